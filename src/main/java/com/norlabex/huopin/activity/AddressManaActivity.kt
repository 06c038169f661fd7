/*
 * Shows the user's saved addresses from the server and lets them add or edit one, or, when opened
 * from order confirmation, pick one to return. initView reads the "isFromConfirmOrder" flag, sets
 * up the title action and the list, and starts loading. The adapter's item-click and edit
 * callbacks read the adapter's dataList by position. Add and edit both open AddAddressActivity
 * with request code 100, and the list reloads when a result comes back with result code 100. A
 * picked address is returned with result code 106.
 */
package com.norlabex.huopin.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norlabex.huopin.R
import com.norlabex.huopin.adapter.AddressManaAdapter
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.AddressEntity
import com.norlabex.huopin.listener.OnItemClickListener
import com.norlabex.huopin.net.HttpHelper

import org.xutils.common.Callback

class AddressManaActivity() : BaseActivity(), View.OnClickListener {

    private var addressManaAdapter: AddressManaAdapter? = null
    /**
     * "1" means the screen was opened from order confirmation; with any other value, tapping an
     * item does nothing.
     */
    private var isFromConfirmOrder = ""

    @SuppressLint("WrongConstant")
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitleLeft).text = "地址管理"
        isFromConfirmOrder = intent.getStringExtra("isFromConfirmOrder")
        tvTitleRight.visibility = View.VISIBLE
        tvTitleRight.text = "添加收货地址"
        tvTitleRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Empty strings for name, phone, region, details and id open the form for a new
                // address; the edit callback passes the real values.
                startActivityForResult(AddAddressActivity.newIntent(getContext(), "", "", "", "", ""), 100)

            }

        })
        addressManaAdapter = AddressManaAdapter()
        findViewById<RecyclerView>(R.id.rv_address).layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_address).adapter = addressManaAdapter


        // Loading is asynchronous, so the list stays empty until onSuccess fills the adapter.
        getData()

        addressManaAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // 点击返回地址信息
                if (TextUtils.equals("1", isFromConfirmOrder)) {
                    val intent = Intent()
                    // The returned address is province, city, country and details joined with no
                    // separators.
                    intent.putExtra("address", addressManaAdapter!!.dataList[position].province + addressManaAdapter!!.dataList[position].city + addressManaAdapter!!.dataList[position].country + addressManaAdapter!!.dataList[position].details)
                    intent.putExtra("id", addressManaAdapter!!.dataList[position].id)
                    intent.putExtra("name", addressManaAdapter!!.dataList[position].name)
                    intent.putExtra("mobile", addressManaAdapter!!.dataList[position].phone)
                    // The result code is 106 rather than RESULT_OK, so the caller has to check for
                    // 106.
                    setResult(106, intent)
                    finish()

                }
            }

        })

        // Edit passes the joined region as one display string and also sends the three parts as
        // separate extras.
        addressManaAdapter!!.setEditAddressListener(object : AddressManaAdapter.EditAddressListener {
            override fun onEditAddress(position: Int) {
                startActivityForResult(
                        AddAddressActivity.newIntent(
                                getContext(),
                                addressManaAdapter!!.dataList[position].name,
                                addressManaAdapter!!.dataList[position].phone,
                                addressManaAdapter!!.dataList[position].province + addressManaAdapter!!.dataList[position].city + addressManaAdapter!!.dataList[position].country,
                                addressManaAdapter!!.dataList[position].details,
                                addressManaAdapter!!.dataList[position].id)
                                .putExtra("province", addressManaAdapter!!.dataList[position].province)
                                .putExtra("city", addressManaAdapter!!.dataList[position].city)
                                .putExtra("country", addressManaAdapter!!.dataList[position].country),
                        100)
            }

        })
    }

    override fun onClick(v: View?) {
    }

    override fun layoutId(): Int {
        return R.layout.activity_address_mana
    }

    fun getData() {
        // Each call replaces the adapter's whole list with the response and redraws it.
        HttpHelper.addressList(object : Callback.CommonCallback<AddressEntity> {
            override fun onSuccess(result: AddressEntity) {
                addressManaAdapter!!.setDataList(result.response)
                addressManaAdapter!!.notifyDataSetChanged()
            }

            override fun onFinished() {
            }

            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            // Errors are ignored, and the list keeps whatever it showed before.
            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the result code is checked, so any returning screen that sets result code 100
        // triggers a reload.
        if (resultCode == 100) {
            getData()
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, isFromConfirmOrder: String): Intent {
            val intent = Intent(context, AddressManaActivity::class.java)
            intent.putExtra("isFromConfirmOrder", isFromConfirmOrder)
            return intent
        }

    }
}
