/*
 * Shows voucher entries as rows of item_voucher, copying each entry's title, voucher value and
 * date into text views unchanged.
 */
package com.norlabex.huopin.adapter

import android.view.View
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseAdapter
import com.norlabex.huopin.base.BaseViewHolder
import com.norlabex.huopin.bean.VoucherBean
import kotlinx.android.synthetic.main.item_voucher.view.*

class VoucherAdapter : BaseAdapter<VoucherBean>() {

    override fun layoutId(): Int {
        return R.layout.item_voucher
    }

    // Declaring the return type as Holder instead of BaseViewHolder<*> still satisfies the
    // override.
    override fun getViewHolder(view: View): Holder {
        return Holder(view)
    }

    inner class Holder(itemView: View) : BaseViewHolder<VoucherBean>(itemView) {
        override fun bindData(entity: VoucherBean) {
            itemView.tvTitle.text = entity.title
            itemView.tvVoucher.text = entity.voucher
            itemView.vDate.text = entity.date
        }

    }
}
