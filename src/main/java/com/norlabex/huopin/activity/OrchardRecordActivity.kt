/*
 * Shows a vertically scrolling list of orchard records fetched from the server one page at a time.
 * initView connects a RecyclerView to OrchardRecordAdapter, gives the CustomRefreshLayout to a
 * RefreshHelper with this activity as its listener, and starts a first refresh. Refresh requests
 * come in through onRefreshData, which calls getData. The HTTP callback passes the response and
 * the adapter to the helper, or ends loading if the request fails.
 */
package com.norlabex.huopin.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norlabex.huopin.R
import com.norlabex.huopin.adapter.OrchardRecordAdapter
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.OrchardEntity
import com.norlabex.huopin.bean.OrchardRecordEntity
import com.norlabex.huopin.listener.OnCustomRefreshListener
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.util.RefreshHelper
import com.norlabex.huopin.weight.CustomRefreshLayout

import org.xutils.common.Callback

class OrchardRecordActivity : BaseActivity(),View.OnClickListener,OnCustomRefreshListener {

    companion object {
        @JvmStatic
        fun newIntent(context: Context):Intent{
            return Intent(context, OrchardRecordActivity::class.java)
        }
    }
    override fun onClick(v: View?) {
    }

    /**
     * lateinit: it must exist before any request finishes, because getData's callback passes it to
     * setData. initView creates it before calling autoRefresh.
     */
    private lateinit var orchardRecordAdapter: OrchardRecordAdapter
    /**
     * Nullable, but initView assigns it before autoRefresh, so the !! there holds. The network
     * callbacks reach it through ?. instead.
     */
    private var refreshHelper: RefreshHelper<OrchardEntity.ResponseBean.RecordBean>? = null

    /**
     * Lint would otherwise flag LinearLayout.VERTICAL, a constant from another class, used as the
     * RecyclerView orientation.
     */
    @SuppressLint("WrongConstant")
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitleLeft).text = "偷券记录"
        orchardRecordAdapter = OrchardRecordAdapter()
        // The activity is passed as the OnCustomRefreshListener, and its onRefreshData override
        // supplies the helper's data requests.
        refreshHelper = RefreshHelper(findViewById<CustomRefreshLayout>(R.id.refresh),this)
        findViewById<RecyclerView>(R.id.rv_msg).apply {
            layoutManager = LinearLayoutManager(this@OrchardRecordActivity.context, LinearLayout.VERTICAL, false)
            adapter = orchardRecordAdapter
        }
        // Runs last, once the adapter and helper both exist, to start the first load.
        refreshHelper!!.autoRefresh()

    }

    override fun layoutId(): Int {
        return R.layout.activity_msg
    }

    override fun onRefreshData(offset: String, limit: String) {
        getData(offset,limit)
    }


    fun getData(
        offset: String,limit: String){
        // The arguments go in limit-then-offset order, the reverse of this method's own
        // parameters. Both stay strings as received.
        HttpHelper.orchardRecord(limit,offset,object :Callback.CommonCallback<OrchardRecordEntity> {
            override fun onSuccess(result: OrchardRecordEntity) {

                refreshHelper?.setData(orchardRecordAdapter,result.response)


            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {

                // On failure only the loading state ends. setData is not called, so the adapter
                // keeps the items it already held.
                refreshHelper?.finishLoading()


            }

            override fun onCancelled(cex: Callback.CancelledException?) {

            }

            override fun onFinished() {

            }
        })
    }

}
