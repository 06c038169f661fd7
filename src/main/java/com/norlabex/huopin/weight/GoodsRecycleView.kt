/*
 * A RecyclerView that lays out rows vertically with a GoodsAdapter and forwards events to a
 * GoodsListener. Row clicks come from the adapter's OnItemClickListener and reach
 * goodsListener.onItemClick with the row position. setGoodsListener also hands the same listener
 * to the adapter. Only the two-argument constructor creates the adapter that setDataList, refresh
 * and setGoodsListener use.
 */
package com.norlabex.huopin.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norlabex.huopin.adapter.GoodsAdapter
import com.norlabex.huopin.listener.OnItemClickListener

class GoodsRecycleView : RecyclerView {
    private lateinit var goodsAdapter: GoodsAdapter
    private var goodsListener: GoodsListener? = null

    interface GoodsListener {
        fun onItemClick(position: Int)
        fun onShare(position: Int)
        fun onBuy(position: Int)
    }
    
    constructor(context: Context) : super(context)
    
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.layoutManager = LinearLayoutManager(context)
        goodsAdapter = GoodsAdapter()
        this.adapter = goodsAdapter
        goodsAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // This is checked on each click, so clicks before setGoodsListener are ignored.
                if (goodsListener != null) {
                    goodsListener!!.onItemClick(position);
                }
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {

    }

    fun setDataList(list: List<String>) {
        goodsAdapter.setFinalDataList(list)
    }

    fun refresh() {
        goodsAdapter.notifyDataSetChanged()
    }

    /**
     * The listener is kept here for row clicks and also given to the adapter. The adapter must
     * already exist, which needs the two-argument constructor.
     */
    fun setGoodsListener(listener: GoodsListener) {
        this.goodsListener = listener
        goodsAdapter.setGoodsListener(listener)
    }
}
