/*
 * Shows a paged list of withdrawal records. initView sets up a vertical RecyclerView with
 * WithdrawRecordAdapter and a RefreshHelper bound to the refresh layout, then calls autoRefresh.
 * The helper calls back onRefreshData, which passes the page values to withdrawRecord, and that
 * call's result goes back to the helper together with the adapter. Both lateinit fields are set in
 * initView before autoRefresh because the network callbacks read them.
 */
package com.norlabex.huopin.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norlabex.huopin.R
import com.norlabex.huopin.adapter.WithdrawRecordAdapter
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.WithdrawRecordEntity
import com.norlabex.huopin.listener.OnCustomRefreshListener
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.util.RefreshHelper
import com.norlabex.huopin.weight.CustomRefreshLayout
import org.xutils.common.Callback

class WithdrawRecordActivity : BaseActivity(),OnCustomRefreshListener {
    /**
     * Typed to ResponseBean so it matches result.response, the list handed to setData.
     */
    private lateinit var refreshHelper: RefreshHelper<WithdrawRecordEntity.ResponseBean>
    private lateinit var withdrawRecordAdapter: WithdrawRecordAdapter;

    @SuppressLint("WrongConstant")
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitleLeft).text = "提现记录"
        refreshHelper = RefreshHelper(findViewById<CustomRefreshLayout>(R.id.refresh),this)
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        withdrawRecordAdapter = WithdrawRecordAdapter();
        findViewById<RecyclerView>(R.id.recycler).adapter = withdrawRecordAdapter
        // Must come after the adapter is assigned, since the request it leads to uses
        // withdrawRecordAdapter on success.
        refreshHelper.autoRefresh()
    }

    override fun layoutId(): Int {
        return R.layout.ac_withdraw_record
    }

    override fun onRefreshData(offset: String, limit: String) {
        // offset is the page number (pageIndex) and limit the page size, in withdrawRecord's
        // parameter order.
        withdrawRecord(offset,limit)
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context) = Intent(context, WithdrawRecordActivity::class.java)

    }
    fun withdrawRecord(pageIndex:String,pageSize:String){
        HttpHelper.withdrawRecord(pageIndex,pageSize,object :Callback.CommonCallback<WithdrawRecordEntity>{
            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            override fun onSuccess(result: WithdrawRecordEntity?) {
                // Passes the adapter along with the page list, so putting rows into the list is
                // left to RefreshHelper.
                refreshHelper.setData(withdrawRecordAdapter,result!!.response)
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                // Only finishLoading runs on error, so rows already in the adapter stay as they
                // were.
                refreshHelper.finishLoading()
            }

            override fun onFinished() {
            }

        })
    }
}
