/*
 * Lists messages, each row showing the message title and when it was added. The base class
 * inflates the layout from layoutId and wraps it through getViewHolder.
 */
package com.norlabex.huopin.adapter

import android.view.View
import android.widget.TextView

import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseAdapter
import com.norlabex.huopin.base.BaseViewHolder
import com.norlabex.huopin.bean.MsgEntity

class MsgAdapter : BaseAdapter<MsgEntity.ResponseBean>(){
    override fun layoutId(): Int {
        return R.layout.item_msg
    }

    override fun getViewHolder(view: View): BaseViewHolder<*> {
        return Holder(view)
    }

    inner class Holder(itemView: View) : BaseViewHolder<MsgEntity.ResponseBean>(itemView) {
        override fun bindData(entity: MsgEntity.ResponseBean) {

            val content = itemView.findViewById<TextView>(R.id.tv_content)
            // The title, not a separate body, fills the content view.
            content.text = entity.title

            val date = itemView.findViewById<TextView>(R.id.tv_date)
            // The add time is shown as received, without any formatting.
            date.text = entity.addTime
        }
    }
}
