/*
 * Collects a WeChat ID and an address picked on a map, turns the picked coordinates into province,
 * city and district names with a reverse-geocoding request, and submits everything in one request.
 * initView wires up the address row and the commit button and asks for location permission.
 * Tapping the address row opens the map picker with request code 99. Its result fills the detail
 * field, stores the coordinates and starts the region lookup, whose callback fills province, city
 * and country. addWechatGroup reads those fields, so a submit made before the lookup succeeds
 * sends empty region strings.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.ProviceAndAreaEntity
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.util.PermissionHelper
import com.norlabex.huopin.util.ToastUtil

import org.xutils.common.Callback

class AddWechatGroupActivity() : BaseActivity(), View.OnClickListener, PermissionHelper.OnRequestPermissionResult {

    /**
     * Set only after a map pick returns OK, and never reset afterwards; addWechatGroup refuses to
     * submit while it is false.
     */
    private var isSelectAddress = false

    /**
     * Filled by the region lookup's success callback; they stay at their last values, or empty, if
     * that lookup fails or has not returned yet.
     */
    private var province: String = ""
    private var city: String = ""
    private var country: String = ""
    /**
     * Raw coordinate strings from the picker, sent unchanged with the submission.
     */
    private var latitudeStr: String = ""
    private var longitudeStr: String = ""

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitleLeft).text = "我要加群"

        findViewById<LinearLayout>(R.id.ly_select_address).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_commit).setOnClickListener(this)

        //请求权限
        requestPermission()
    }

    private fun requestPermission() {
        // The outcome comes back through onResult, which ignores it, so the screen behaves the
        // same whether or not permission is granted.
        PermissionHelper().requestLocation(this, this)
    }

    override fun onResult(isSuccess: Boolean) {

    }

    override fun layoutId(): Int {
        return R.layout.activity_add_wechat
    }

    override fun onClick(v: View) {
        // Each branch compares the clicked view with a view looked up again by id, so only the two
        // views registered in initView reach a branch.
        when (v) {
            findViewById<LinearLayout>(R.id.ly_select_address) -> {
                // Request code 99 must match the check in onActivityResult for the picked address
                // to be applied.
                startActivityForResult(AddAddressFromMapActivity.newIntent(getContext()), 99)
            }
            findViewById<TextView>(R.id.tv_commit) -> {
                addWechatGroup()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, including a cancelled pick, shows the "no address selected" toast and
        // leaves the earlier state as it was.
        if (requestCode == 99 && resultCode == RESULT_OK) {

            val address = data!!.getStringExtra("address")
            val latitude = data.getStringExtra("latitude")
            val longitude = data.getStringExtra("longitude")
            latitudeStr = latitude
            longitudeStr = longitude
            findViewById<EditText>(R.id.et_address_detail).setText(address)
            isSelectAddress = true
            // For example, latitude "39.9" and longitude "116.4" are sent to the lookup as
            // "39.9,116.4".
            getProviceAndArea(latitude, longitude)
        } else {
            Toast.makeText(this, "未选择地址", Toast.LENGTH_SHORT).show()
        }
    }

    private fun getProviceAndArea(latitude: String, longitude: String) {
        // Arguments are the location as "lat,lng", the response format "json" and a key.
        HttpHelper.getProviceAndArea(
            "$latitude,$longitude",
            "json",
            "YOUR_MAP_API_KEY",
            object : Callback.CommonCallback<ProviceAndAreaEntity> {
                override fun onSuccess(result: ProviceAndAreaEntity) {
                    province = result.result.addressComponent.province
                    city = result.result.addressComponent.city
                    country = result.result.addressComponent.district
                    // The label shows the three names joined with no separator.
                    findViewById<TextView>(R.id.tv_address).setText(
                        result.result.addressComponent.province +
                                result.result.addressComponent.city +
                                result.result.addressComponent.district
                    )
                }

                override fun onFinished() {
                }

                override fun onCancelled(cex: Callback.CancelledException?) {
                }

                // Failures are silent: no toast, and the region fields keep their earlier values.
                override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                }
            })
    }

    fun addWechatGroup() {
        val et_wechat_id = findViewById<EditText>(R.id.et_wechat_id)
        // Checks run in this order and the first failure shows its toast and stops: WeChat ID,
        // then whether an address was picked, then the detail text, which the user may have edited
        // or cleared after the pick.
        if (TextUtils.isEmpty(et_wechat_id.text)) {
            ToastUtil.showToast("请输入微信号")
            return
        } else if (!isSelectAddress) {
            ToastUtil.showToast("请选择收货地址")
            return
        } else if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_address_detail).text)) {
            ToastUtil.showToast("请填写详细的收货地址")
            return
        }

        val params = HashMap<String, String>()
        params.put("wechat", findViewById<EditText>(R.id.et_wechat_id).text.toString())
        params.put("province", province)
        params.put("city", city)
        params.put("country", country)
        // The detail sent is the field's current text, which may differ from the address the
        // picker returned.
        params.put("address", findViewById<EditText>(R.id.et_address_detail).text.toString())
        params.put("latitude", latitudeStr)
        params.put("longitude", longitudeStr)

        HttpHelper.addWechatGroup(params, object : Callback.CommonCallback<String> {
            // Only success closes the screen; errors and cancels leave it open without any
            // message.
            override fun onSuccess(result: String?) {
                ToastUtil.showToast("提交成功")
                finish()
            }

            override fun onFinished() {
            }

            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
            }
        })
    }


    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, AddWechatGroupActivity::class.java)
        }
    }

}
