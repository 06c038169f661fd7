/*
 * Lets the user create or edit a delivery address through a form with recipient name, phone,
 * region, street detail and a default-address switch. initView fills the form from intent extras
 * and wires the listeners. The region picker stores the province, city and district parts in
 * fields. commit validates the form and posts every value through HttpHelper. A non-empty id puts
 * the screen in edit mode, which also allows deleteAddress. A successful save or delete sets
 * result code 100 and closes the screen.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.AddAddressEntity
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.util.ToastUtils
import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import com.lljjcoder.citywheel.CityConfig
import com.lljjcoder.style.citypickerview.CityPickerView
import com.suke.widget.SwitchButton

import org.xutils.common.Callback

class AddAddressActivity : BaseActivity(), View.OnClickListener {


    /**
     * Gates commit on a chosen region. It becomes true only when the picker reports a selection or
     * when an existing address is opened for editing.
     */
    private var isSelectAdr: Boolean = false
    /**
     * The three region parts are filled by the picker, or from the edited address, and are sent
     * as province, city and country.
     */
    private var provinceStr: String = ""
    private var cityStr: String = ""
    private var districtStr: String = ""
    /**
     * Sent as the "defaults" parameter, where "1" marks the address as default and "0" does not.
     * It starts as "1" and changes only when the switch fires its listener.
     */
    private var defaultAdr: String = "1"
    /**
     * Empty in add mode. commit sends "0" in that case and this id otherwise, and deleteAddress
     * posts it.
     */
    private var id: String = ""
    /**收件人*/
    private var name: String = ""
    /**电话*/
    private var mobile: String = ""
    /**省市区*/
    private var address: String = ""

    /**详细地址*/
    private var addressDetail: String = ""

    companion object {
        @JvmStatic
        fun newIntent(context: Context, name: String, mobile: String, address: String, addressDetail: String, id: String): Intent {
            val intent = Intent(context, AddAddressActivity::class.java)
            intent.putExtra("name", name)
            intent.putExtra("mobile", mobile)
            intent.putExtra("addressDetail", addressDetail)
            intent.putExtra("address", address)
            intent.putExtra("id", id)
            return intent

        }
    }

    override fun layoutId() = R.layout.activity_add_address

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitleLeft).text = "添加收货地址"
        id = intent.getStringExtra("id")
        name = intent.getStringExtra("name")
        mobile = intent.getStringExtra("mobile")
        address = intent.getStringExtra("address")
        addressDetail = intent.getStringExtra("addressDetail")
        // A non-empty id means an existing address is being edited. The delete button is shown,
        // and the region counts as already chosen: its parts come from the address's extras.
        if (!TextUtils.isEmpty(id)) {
            findViewById<TextView>(R.id.tv_delete).visibility = View.VISIBLE
            isSelectAdr = true
            provinceStr = intent.getStringExtra("province")
            cityStr = intent.getStringExtra("city")
            districtStr = intent.getStringExtra("country")
        }
        findViewById<EditText>(R.id.et_name).setText(name)
        findViewById<EditText>(R.id.et_mobile).setText(mobile)
        findViewById<EditText>(R.id.et_address_detail).setText(addressDetail)
        findViewById<TextView>(R.id.tv_address).text = address
        // The title bar's right button becomes the save action, so tapping it runs the whole
        // validation and submit path in commit.
        tvTitleRight.visibility = View.VISIBLE
        tvTitleRight.text = "保存"
        tvTitleRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                commit()
            }
        })
        findViewById<LinearLayout>(R.id.ly_select_address).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_mobile_clear).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_name_clear).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_delete).setOnClickListener(this)
        findViewById<EditText>(R.id.et_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Shows the clear icon while the name field has text and hides it when the field is
            // empty. Clicking the icon empties the field through onClick, which makes this
            // listener hide the icon again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString() != "") {
                    findViewById<ImageView>(R.id.iv_name_clear).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_name_clear).visibility = View.GONE

                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        findViewById<EditText>(R.id.et_mobile).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Same visibility rule as the name field, applied to the phone field's clear icon.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString() != "") {
                    findViewById<ImageView>(R.id.iv_mobile_clear).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_mobile_clear).visibility = View.GONE

                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        findViewById<SwitchButton>(R.id.sb_default).setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                if (isChecked) {
                    defaultAdr = "1"
                } else {
                    defaultAdr = "0"
                }
            }

        })

    }

    /**
     * Posts the current id for deletion. On success it shows a toast, sets result 100 and
     * finishes. Errors and cancellation are not handled, so the screen stays open when the call
     * fails.
     */
    fun deleteAddress() {
        HttpHelper.addressDel(id, object : Callback.CommonCallback<String> {
            /**
             * 成功
             */
            override fun onSuccess(result: String?) {
                ToastUtils.showToast(context, "删除成功")
                setResult(100)
                finish()
            }

            /**
             * 错误
             */
            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
            }

            /**
             * 取消
             */
            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            /**
             * 完成
             */
            override fun onFinished() {
            }

        })
    }


    /**
     * Checks name, phone, region and detail in that order and stops at the first one that is
     * missing, so only one message shows per tap. Text checks compare against the empty string
     * only, so text made of spaces passes.
     */
    fun commit() {
        if (findViewById<EditText>(R.id.et_name).text.toString().equals("")) {
            ToastUtils.showToast(context, "请填写收件人")
            return
        }
        if (findViewById<EditText>(R.id.et_mobile).text.toString().equals("")) {
            ToastUtils.showToast(context, "请填写手机号")
            return
        }
        if (!isSelectAdr) {
            ToastUtils.showToast(context, "请选择地区")
            return
        }
        if (findViewById<EditText>(R.id.et_address_detail).text.toString().equals("")) {
            ToastUtils.showToast(context, "请填写详细地址")
            return
        }
        // LinkedHashMap keeps the parameters in the order they are put below.
        val params: MutableMap<String, String> = LinkedHashMap()
        // "0" is the id sent for a new address.
        if (TextUtils.isEmpty(id)) {
            params["id"] = "0"
        } else {
            params["id"] = id
        }
        params["name"] = findViewById<EditText>(R.id.et_name).text.toString()
        params["phone"] = findViewById<EditText>(R.id.et_mobile).text.toString()
        // The region parts come from the fields set by the picker or the edit extras, not from the
        // text shown in tv_address.
        params["province"] = provinceStr
        params["city"] = cityStr
        params["country"] = districtStr
        params["address"] = findViewById<EditText>(R.id.et_address_detail).text.toString()
        params["defaults"] = defaultAdr

        HttpHelper.addOrEditAddress(params, object : Callback.CommonCallback<AddAddressEntity> {
            /**
             * 成功
             */
            override fun onSuccess(result: AddAddressEntity) {
                // Shows the message the server returned, then reports result 100 so the caller can
                // react before this screen closes.
                ToastUtils.showToast(context, result.msg)
                setResult(100)
                finish()
            }

            /**
             * 错误
             */
            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
            }

            /**
             * 取消
             */
            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            /**
             * 完成
             */
            override fun onFinished() {
            }

        })
    }

    override fun onClick(v: View?) {
        // Tells the clicked view apart by comparing it by reference with each view, looking each
        // one up again on every click.
        if (v == findViewById<LinearLayout>(R.id.ly_select_address)) {
            val cityConfig: CityConfig = CityConfig.Builder().build()
            // Preselect the previously chosen region
            if (!provinceStr.equals("") && !cityStr.equals("") && !districtStr.equals("")) {
                cityConfig.defaultProvinceName = provinceStr
                cityConfig.defaultCityName = cityStr
                cityConfig.defaultDistrict = districtStr
            }
            // The picker is a shared instance, so the config and listener are set again before
            // each show, replacing whatever was set earlier.
            CityPickerView.getInstance().setConfig(cityConfig)
            CityPickerView.getInstance().setOnCityItemClickListener(object : OnCityItemClickListener() {
                override fun onSelected(province: ProvinceBean, city: CityBean, district: DistrictBean) {
                    isSelectAdr = true
                    provinceStr = province.name
                    cityStr = city.name
                    districtStr = district.name
                    // Joins the names with no separator. For example, parts "A", "B" and "C"
                    // display as "ABC".
                    findViewById<TextView>(R.id.tv_address).text = "${province.name}${city.name}${district.name}"
                }

                override fun onCancel() {

                }
            })
            CityPickerView.getInstance().showCityPicker()
        } else if (v == findViewById<ImageView>(R.id.iv_mobile_clear)) {
            findViewById<EditText>(R.id.et_mobile).text.clear()

        } else if (v == findViewById<ImageView>(R.id.iv_name_clear)) {
            findViewById<EditText>(R.id.et_name).text.clear()

        } else if (v == findViewById<TextView>(R.id.tv_delete)) {
            // The delete button is made visible only in edit mode, so this runs only with a
            // non-empty id.
            deleteAddress()

        }
    }

}
