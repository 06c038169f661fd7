/*
 * Lists strings and puts each one, unchanged, into the reason text view of the row layout from
 * layoutId.
 */
package com.norlabex.huopin.adapter

import android.view.View
import android.widget.TextView

import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseAdapter
import com.norlabex.huopin.base.BaseViewHolder

class MonthPackTypeAdapter : BaseAdapter<String>(){

    override fun layoutId(): Int {
       return R.layout.item_month_pack_type
    }

    override fun getViewHolder(view: View): BaseViewHolder<*> = ViewHolder(view)

    inner class ViewHolder(itemView: View) : BaseViewHolder<String>(itemView) {
        // The whole item string becomes the row's text.
        override fun bindData(itemBean: String) {
            val reason = itemView.findViewById<TextView>(R.id.tv_reason)
            reason.text = itemBean
        }

    }
}
