/*
 * Lists brands in a six-column grid that fills page by page. The activity is passed to
 * RefreshHelper as its OnCustomRefreshListener, and onRefreshData loads the page for a given
 * offset and limit through HttpHelper.brand. Each page goes to RefreshHelper.setData together with
 * the adapter, while an error only ends loading. Tapping a brand opens NormalShopActivity with
 * that brand's id.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norlabex.huopin.R
import com.norlabex.huopin.adapter.BrandAdapter
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.BrandEntity
import com.norlabex.huopin.listener.OnCustomRefreshListener
import com.norlabex.huopin.listener.OnItemClickListener
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.util.RefreshHelper
import com.norlabex.huopin.weight.CustomRefreshLayout

import org.xutils.common.Callback

class SearchBrandActivity : BaseActivity(), OnCustomRefreshListener, View.OnClickListener {
    private var brandAdapter: BrandAdapter? = null
    private var refreshHelper: RefreshHelper<BrandEntity.ResponseBean>? = null
    override fun layoutId() = R.layout.activity_search_brand

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitleLeft).text = "品牌优选"
        // A span count of 6 puts six brands in each row.
        findViewById<RecyclerView>(R.id.recycler_view_goods).layoutManager = GridLayoutManager(context, 6)
        refreshHelper = RefreshHelper(findViewById(R.id.refresh), this)
        brandAdapter = BrandAdapter()
        findViewById<RecyclerView>(R.id.recycler_view_goods).adapter = brandAdapter
        findViewById<CustomRefreshLayout>(R.id.refresh).autoRefresh()
        // The click handler reads brandAdapter.dataList when the tap happens, so the position
        // indexes whatever list the adapter holds at that moment.
        brandAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                startActivity(NormalShopActivity.newInstance(context, brandAdapter!!.dataList[position].id))
            }
        })
    }

    override fun onClick(v: View?) {
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, SearchBrandActivity::class.java)
        }
    }

    /**
     * offset and limit arrive as strings and are passed to HttpHelper.brand unchanged.
     */
    override fun onRefreshData(offset: String, limit: String) {
        HttpHelper.brand(offset, limit, object : Callback.CommonCallback<BrandEntity> {
            override fun onSuccess(result: BrandEntity?) {
                // RefreshHelper.setData receives both the adapter and the page's response list, so
                // placing the rows is left to it.
                refreshHelper!!.setData(brandAdapter, result!!.response)
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                // On error no data is passed on, and only finishLoading is called.
                refreshHelper!!.finishLoading()
            }

            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            override fun onFinished() {
            }
        })
    }
}
