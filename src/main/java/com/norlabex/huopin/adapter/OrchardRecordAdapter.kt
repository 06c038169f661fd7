/*
 * Shows orchard records as list rows: BaseAdapter is given the item_orchard_record layout and a
 * Holder factory, and each Holder's bindData copies one RecordBean into the row's views.
 */
package com.norlabex.huopin.adapter

import android.view.View
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseAdapter
import com.norlabex.huopin.base.BaseViewHolder
import com.norlabex.huopin.bean.OrchardEntity
import com.norlabex.huopin.util.ImageUtil
import kotlinx.android.synthetic.main.item_orchard_record.view.*

class OrchardRecordAdapter : BaseAdapter<OrchardEntity.ResponseBean.RecordBean>() {
    inner class Holder(itemView: View) : BaseViewHolder<OrchardEntity.ResponseBean.RecordBean>(itemView) {
        override fun bindData(entity: OrchardEntity.ResponseBean.RecordBean) {
            // The avatar is loaded from headImg and cropped to a circle before it is put on
            // ivHead.
            ImageUtil.load(entity.headImg).isCircle().on(itemView.ivHead)
            itemView.tvName.text = entity.name
            itemView.tvApple.text = entity.remark
            itemView.tvMoney.text = entity.voucher
            // Every field is assigned on each bind, so a recycled row does not keep the previous
            // record's text.
            itemView.tvTime.text = entity.addTime
        }

    }

    override fun layoutId(): Int = R.layout.item_orchard_record

    override fun getViewHolder(view: View): Holder = Holder(view)
}
