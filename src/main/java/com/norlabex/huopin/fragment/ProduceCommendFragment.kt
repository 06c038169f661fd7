/*
 * Shows the paged comments for one product, filtered into all, good, middle and bad tabs. init
 * wires a RefreshHelper with this fragment as its listener and calls autoRefresh, which comes back
 * through onRefreshData into getDataPro with an offset and limit. getDataPro sends productId and
 * the current typeComment, gives the comment page to the helper, and rewrites the four tab
 * captions with their counts. Tapping a tab sets typeComment, recolors the tabs through switch and
 * refreshes again, so the filter is fragment state shared by the click handler and every later
 * request.
 */
package com.norlabex.huopin.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norlabex.huopin.R
import com.norlabex.huopin.adapter.MsgAdapter
import com.norlabex.huopin.adapter.ProductComentAdapter
import com.norlabex.huopin.base.BaseFragment
import com.norlabex.huopin.bean.MsgEntity
import com.norlabex.huopin.bean.ProductCommentEntity
import com.norlabex.huopin.bean.ProductDetailsEntity
import com.norlabex.huopin.listener.OnCustomRefreshListener
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.util.RefreshHelper
import com.norlabex.huopin.weight.CustomRefreshLayout

import org.xutils.common.Callback

/**
 * @function ：评论
 * */
class ProduceCommendFragment : BaseFragment(), View.OnClickListener, OnCustomRefreshListener {

    private var refreshHelper: RefreshHelper<MsgEntity.ResponseBean>? = null

    /**
     * Drives the comment list's paging; it is created in init, and every refresh or page load
     * passes through it to getDataPro.
     */
    private var refreshHelperPro: RefreshHelper<ProductDetailsEntity.ResponseBean.PingjiaListBean>? = null

    private var msgAdapter: MsgAdapter? = null

    private var productComentAdapter: ProductComentAdapter? = null

    private var tabList: MutableList<TextView> = mutableListOf()

    /**
     * Holds the four filter tabs, but only a successful response fills it, so switch recolors
     * nothing until the first page has loaded.
     */
    private var tabListForSwitch: MutableList<TextView> = mutableListOf()

    private var productId = ""

    /**
     * Read at request time, so a new value takes effect only on the next refresh.
     */
    private var typeComment = "0"//评价类型 (0:所有评价 1：好评 2:中评 3:差评)

    companion object {
        /**
         * Puts the product id in the argument bundle, where init reads it back; a fragment created
         * without these arguments throws at the !! in init.
         */
        fun newInstance(productId: String): ProduceCommendFragment {
            val arg = Bundle()
            arg.putString("productId", productId)
            val fragment = ProduceCommendFragment()
            fragment.arguments = arg
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_product_comment
    }

    @SuppressLint("WrongConstant")
    override fun init() {
        productId = arguments!!.getString("productId")
        productComentAdapter = ProductComentAdapter()

        refreshHelperPro = RefreshHelper(requireView().findViewById<CustomRefreshLayout>(R.id.refresh), this)
        requireView().findViewById<RecyclerView>(R.id.rv_msg).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_msg).adapter = productComentAdapter
        // Starts the first load; the helper calls onRefreshData, which fetches with typeComment
        // still "0" (all comments).
        refreshHelperPro!!.autoRefresh()

        requireView().findViewById<TextView>(R.id.tv_all).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_top).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_middle).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_low).setOnClickListener(this)

    }

    override fun onClick(v: View) {
        // Matches the clicked view by identity against the four tab views; a click from any other
        // view changes nothing.
        if (v == requireView().findViewById<TextView>(R.id.tv_all)) {
            typeComment = "0"
            switch(requireView().findViewById<TextView>(R.id.tv_all))
        } else if (v == requireView().findViewById<TextView>(R.id.tv_top)) {
            typeComment = "1"
            switch(requireView().findViewById<TextView>(R.id.tv_top))
        } else if (v == requireView().findViewById<TextView>(R.id.tv_middle)) {
            typeComment = "2"
            switch(requireView().findViewById<TextView>(R.id.tv_middle))
        } else if (v == requireView().findViewById<TextView>(R.id.tv_low)) {
            typeComment = "3"
            switch(requireView().findViewById<TextView>(R.id.tv_low))
        }
    }

    @SuppressLint("ResourceAsColor")
    fun switch(tv: TextView) {
        tabList.clear()
        tabList.add(tv)
        for (i in tabListForSwitch.indices) {
            if (tabListForSwitch[i] == tv) {
                tabListForSwitch[i].setTextColor(mContext.resources.getColor(R.color.red))
                tabListForSwitch[i].setBackgroundResource(R.drawable.shape_bg_frame_red_oval_20)
            } else {
                tabListForSwitch[i].setTextColor(mContext.resources.getColor(R.color.gray))
                tabListForSwitch[i].setBackgroundResource(R.drawable.shape_bg_frame_gray_oval_20)
            }
        }
        refreshHelperPro!!.autoRefresh()
    }

    override fun onRefreshData(offset: String, limit: String) {
        getDataPro(offset, limit)
    }

    fun getDataPro(offset: String, limit: String) {
        // typeComment is read when the call is made, so a tab tapped while a request is pending
        // affects only the next request.
        HttpHelper.productComment(productId, typeComment, offset, limit, object : Callback.CommonCallback<ProductCommentEntity> {
            override fun onSuccess(result: ProductCommentEntity) {
                refreshHelperPro?.setData(productComentAdapter, result.response.pingjiaList)

                tabList.clear()
                // Captions come from the server counts on every page load; for example, a count of
                // 12 gives "全部(12)".
                requireView().findViewById<TextView>(R.id.tv_all).setText(String.format("全部(%s)", result.response.count))
                requireView().findViewById<TextView>(R.id.tv_top).setText(String.format("好评(%s)", result.response.praise))
                requireView().findViewById<TextView>(R.id.tv_middle).setText(String.format("中评(%s)", result.response.average))
                requireView().findViewById<TextView>(R.id.tv_low).setText(String.format("差评(%s)", result.response.badreview))

                tabList.add(requireView().findViewById<TextView>(R.id.tv_all))
                // Cleared before refilling, so repeated loads do not add duplicate tab entries
                // that switch would walk again.
                tabListForSwitch.clear()
                tabListForSwitch.add(requireView().findViewById<TextView>(R.id.tv_all))
                tabListForSwitch.add(requireView().findViewById<TextView>(R.id.tv_top))
                tabListForSwitch.add(requireView().findViewById<TextView>(R.id.tv_middle))
                tabListForSwitch.add(requireView().findViewById<TextView>(R.id.tv_low))
            }

            override fun onCancelled(cex: Callback.CancelledException?) {

            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                // Stops the loading indicator so the list does not stay in its loading state after
                // a failed request.
                refreshHelperPro?.finishLoading()
            }

            override fun onFinished() {

            }
        })
    }
}
