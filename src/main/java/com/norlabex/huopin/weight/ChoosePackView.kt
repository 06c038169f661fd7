/*
 * A LinearLayout that inflates a layout holding a RecyclerView and fills it through a
 * MonthPackTypeAdapter with a list of strings. The adapter's position-based clicks become
 * ItemClickListener calls that carry an empty id and the clicked string as type. Only the
 * two-argument constructor, the one used when inflating from XML, creates the content and the
 * adapter. setDataList and refresh rely on that adapter.
 */
package com.norlabex.huopin.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norlabex.huopin.R
import com.norlabex.huopin.adapter.MonthPackTypeAdapter
import com.norlabex.huopin.listener.OnItemClickListener

class ChoosePackView : LinearLayout {
    private var listener: ItemClickListener? = null
    private lateinit var adapter: MonthPackTypeAdapter

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(
            R.layout.layout_choose_pack,
            this
        )
        adapter = MonthPackTypeAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        // With nested scrolling disabled, this list does not share its scroll with a scrolling
        // parent.
        findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The listener is read at click time, so one set after construction still gets
                // clicks. With none set, clicks are dropped.
                if (listener != null) {
                    listener!!.onItemClick("", adapter.getDataList().get(position))
                }
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {

    }

    fun setDataList(list: List<String>) {
        adapter.setFinalDataList(list)
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        listener = itemClickListener
    }

    /**
     * This redraws every row from the adapter's current data without replacing that data.
     */
    fun refresh() {
        adapter.notifyDataSetChanged()
    }

    interface ItemClickListener {
        fun onItemClick(id: String, type: String)
    }
}
