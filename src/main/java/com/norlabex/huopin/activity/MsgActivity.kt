/*
 * Shows messages in a RecyclerView whose pull-to-refresh and paging are driven by RefreshHelper.
 * The helper is built with this activity as its OnCustomRefreshListener, so autoRefresh ends up in
 * onRefreshData, which hands offset and limit to getData. getData calls HttpHelper.article with
 * the fixed first argument "1". It passes the response list back to the helper to fill msgAdapter,
 * or tells the helper to stop loading on error. Tapping a row opens WebActivity with that row's
 * title and details.
 */
package com.norlabex.huopin.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.norlabex.huopin.R
import com.norlabex.huopin.adapter.MsgAdapter
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.MsgEntity
import com.norlabex.huopin.listener.OnCustomRefreshListener
import com.norlabex.huopin.listener.OnItemClickListener
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.util.RefreshHelper

import kotlinx.android.synthetic.main.activity_base.*
import kotlinx.android.synthetic.main.activity_msg.*
import org.xutils.common.Callback

class MsgActivity : BaseActivity(), View.OnClickListener, OnCustomRefreshListener {

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, MsgActivity::class.java)
        }
    }

    private var msgAdapter: MsgAdapter? = null
    private var refreshHelper: RefreshHelper<MsgEntity.ResponseBean>? = null

    @SuppressLint("WrongConstant")
    override fun initView(savedInstanceState: Bundle?) {
        tvTitleLeft.text = "消息"
        msgAdapter = MsgAdapter()
        refreshHelper = RefreshHelper(refresh, this@MsgActivity)
        rv_msg.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        rv_msg.adapter = msgAdapter
        // The first load starts only after msgAdapter is attached, because setData puts the
        // response into that adapter.
        refreshHelper!!.autoRefresh()

        msgAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // position indexes dataList directly, so the tap reads whatever entry the adapter
                // holds at that index when tapped.
                startActivity(WebActivity.newIntent(getContext(), msgAdapter!!.dataList[position].title, msgAdapter!!.dataList[position].details))
            }

        })

    }

    override fun onRefreshData(offset: String, limit: String) {
        getData(offset, limit)
    }

    fun getData(offset: String, limit: String) {
        // article takes limit before offset, the reverse of the order onRefreshData receives them
        // in.
        HttpHelper.article("1", limit, offset, object : Callback.CommonCallback<MsgEntity> {
            override fun onSuccess(result: MsgEntity) {
                refreshHelper?.setData(msgAdapter, result.response)
            }

            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                // On error the refresh or load indicator is stopped and the current list is kept;
                // a cancelled request leaves the indicator as it is.
                refreshHelper?.finishLoading()
            }

            override fun onFinished() {
            }
        })
    }


    override fun layoutId(): Int {
        return R.layout.activity_msg
    }

    override fun onClick(v: View?) {

    }
}
