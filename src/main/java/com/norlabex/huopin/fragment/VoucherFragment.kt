/*
 * Shows six identical hard-coded voucher entries in a vertical list inside the fragment_recycle
 * layout, with init building the data and attaching VoucherAdapter to recyclerView.
 */
package com.norlabex.huopin.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.norlabex.huopin.R
import com.norlabex.huopin.adapter.VoucherAdapter
import com.norlabex.huopin.base.BaseFragment
import com.norlabex.huopin.bean.VoucherBean
import kotlinx.android.synthetic.main.fragment_recycle.*

class VoucherFragment : BaseFragment(){
    override fun getLayoutId(): Int {
        return R.layout.fragment_recycle
    }

    override fun init() {
        val dataList = ArrayList<VoucherBean>()
        dataList.add(VoucherBean("代金券代金券代金券","10","2019-05-10"))
        dataList.add(VoucherBean("代金券代金券代金券","10","2019-05-10"))
        dataList.add(VoucherBean("代金券代金券代金券","10","2019-05-10"))
        dataList.add(VoucherBean("代金券代金券代金券","10","2019-05-10"))
        dataList.add(VoucherBean("代金券代金券代金券","10","2019-05-10"))
        dataList.add(VoucherBean("代金券代金券代金券","10","2019-05-10"))

        val adapter = VoucherAdapter()
        // recyclerView is the view with that id in fragment_recycle, reached through Kotlin
        // synthetic properties, and mContext comes from BaseFragment.
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        adapter.setDataList(dataList)
    }

}
