/*
 * Lists referrers in item_referrer rows, each with avatar, name and an ID line, and Holder fills
 * one row from one Referrer.
 */
package com.norlabex.huopin.adapter

import android.view.View
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseAdapter
import com.norlabex.huopin.base.BaseViewHolder
import com.norlabex.huopin.bean.ReferrerBean.Referrer
import com.norlabex.huopin.util.loadAvatar
import kotlinx.android.synthetic.main.item_referrer.view.*

class ReferrerAdapter: BaseAdapter<Referrer>() {

    inner class Holder(itemView: View): BaseViewHolder<Referrer>(itemView) {
        override fun bindData(referrer: Referrer) {
            itemView.ivAvatar.loadAvatar(referrer.headImg)
            itemView.tvName.text = referrer.name
            // The full-width colon is part of the fixed label, so an id of 42 reads as "ID：42".
            itemView.tvIdentifier.text=String.format("ID：%s",referrer.id)
        }
    }

    override fun getViewHolder(view: View): Holder = Holder(view)

    override fun layoutId() = R.layout.item_referrer

}
