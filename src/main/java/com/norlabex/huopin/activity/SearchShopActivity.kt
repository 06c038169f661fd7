/*
 * Lets the user pick a shop from a list and returns that choice to the calling screen as an
 * activity result. It reuses the fragment_same_city layout inside an activity, hides the base
 * title bar and closes through the layout's own tv_back. This activity acts as the refresh
 * listener: onRefreshData fetches each page through HttpHelper.cityShop, and RefreshHelper.setData
 * places it in SameCityAdapter.
 */
package com.norlabex.huopin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norlabex.huopin.R
import com.norlabex.huopin.adapter.SameCityAdapter
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.CityShopEntity
import com.norlabex.huopin.listener.OnCustomRefreshListener
import com.norlabex.huopin.listener.OnItemClickListener
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.util.RefreshHelper
import com.norlabex.huopin.weight.CustomRefreshLayout

import java.util.HashMap

import org.xutils.common.Callback

class SearchShopActivity : BaseActivity(), OnCustomRefreshListener, View.OnClickListener {
    private var sameCityAdapter: SameCityAdapter? = null
    private var refreshHelper: RefreshHelper<CityShopEntity.ResponseBean>? = null
    override fun layoutId() = R.layout.fragment_same_city

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitleLeft).text = "商铺"
        // The layout provides its own back control through tv_back, so the title bar inherited
        // from BaseActivity is hidden.
        titleBar.visibility = View.GONE
        findViewById<RecyclerView>(R.id.recycler_view_goods).layoutManager = LinearLayoutManager(context)
        refreshHelper = RefreshHelper(findViewById(R.id.refresh), this)
        sameCityAdapter = SameCityAdapter()
        findViewById<RecyclerView>(R.id.recycler_view_goods).adapter = sameCityAdapter
        findViewById<RecyclerView>(R.id.recycler_view_goods).isNestedScrollingEnabled = false
        findViewById<CustomRefreshLayout>(R.id.refresh).autoRefresh()
        findViewById<TextView>(R.id.tv_back).setOnClickListener(this)

        sameCityAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Hand the chosen shop back to the caller
                val intent = Intent()
                // The shop's name is sent under the key "cityName" and its id under "id", so the
                // caller has to read those keys from a result with code 100.
                intent.putExtra("cityName", sameCityAdapter!!.dataList[position].name)
                intent.putExtra("id", sameCityAdapter!!.dataList[position].id)
                setResult(100, intent)
                finish()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v) {
            findViewById<TextView>(R.id.tv_back) -> {
                finish()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, SearchShopActivity::class.java)
        }
    }

    override fun onRefreshData(offset: String, limit: String) {
        // Search uses a fixed city and location
        val params = HashMap<String, String>()
        params["city"] = "厦门市"
        // The limit goes out as pageSize and the offset as pageIndex.
        params["pageSize"] = limit
        params["pageIndex"] = offset
        params["longitude"] = "118.10388605"
        params["latitude"] = "24.48923061"
        HttpHelper.cityShop(params, object : Callback.CommonCallback<CityShopEntity> {
            override fun onSuccess(result: CityShopEntity?) {
                // As in the brand search, the page list and the adapter go to
                // RefreshHelper.setData, and an error only calls finishLoading.
                refreshHelper!!.setData(sameCityAdapter, result!!.response)
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                refreshHelper!!.finishLoading()
            }

            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            override fun onFinished() {
            }
        })
    }
}
