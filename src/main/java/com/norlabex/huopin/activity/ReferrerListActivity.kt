/*
 * Fetches the referrer list with HttpHelper.pushMember and shows it in a divided vertical list.
 * Tapping an entry posts a ReferrerEvent with that entry's invitation code and closes the screen.
 * That is how the code reaches ReferrerActivity, which is listening on the same EventBus.
 */
package com.norlabex.huopin.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.norlabex.huopin.R
import com.norlabex.huopin.adapter.ReferrerAdapter
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.ReferrerBean
import com.norlabex.huopin.event.ReferrerEvent
import com.norlabex.huopin.listener.OnItemClickListener
import com.norlabex.huopin.net.BaseCallback
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.weight.LineDecoration

import kotlinx.android.synthetic.main.activity_base.*
import kotlinx.android.synthetic.main.activity_references_list.*
import org.greenrobot.eventbus.EventBus
import org.xutils.common.util.LogUtil

class ReferrerListActivity : BaseActivity() {

    /**
     * The adapter is created in initView before getData runs, because the response callback writes
     * into it.
     */
    private lateinit var adapter: ReferrerAdapter

    override fun initView(savedInstanceState: Bundle?) {
        tvTitleLeft.text = getString(R.string.references)
        adapter = ReferrerAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(LineDecoration())
        recyclerView.adapter = adapter
        getData()
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The position indexes the list that the last onResponse assigned.
                val data = adapter.dataList[position]
                // EventBus's default mode delivers the event to ReferrerActivity before post
                // returns, so the code is already filled in when this screen finishes.
                EventBus.getDefault().post(ReferrerEvent(data.invitationCode))
                finish()
            }
        })
    }

    override fun layoutId(): Int {
        return R.layout.activity_references_list
    }

    private fun getData() {
        HttpHelper.pushMember(object : BaseCallback<ReferrerBean>() {
            override fun onFail(msg: String) {
                // A failure is only logged, and the adapter keeps whatever list it already held.
                LogUtil.e(msg)
            }

            override fun onResponse(bean: ReferrerBean) {
                // The whole list is replaced with the response, not appended to.
                adapter.dataList = bean.response
            }

        })
    }
}
