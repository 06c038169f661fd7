/*
 * Shows withdrawal records as rows of item_withdraw_record, with the name, a line giving the
 * amount and fee, the status text and the time the record was added.
 */
package com.norlabex.huopin.adapter

import android.view.View
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseAdapter
import com.norlabex.huopin.base.BaseViewHolder
import com.norlabex.huopin.bean.WithdrawRecordEntity
import kotlinx.android.synthetic.main.item_withdraw_record.view.*

class WithdrawRecordAdapter : BaseAdapter<WithdrawRecordEntity.ResponseBean>() {
    override fun getViewHolder(view: View): BaseViewHolder<*> {
        return Holder(view)
    }

    override fun layoutId(): Int {
        return R.layout.item_withdraw_record
    }

    inner class Holder(itemView: View) : BaseViewHolder<WithdrawRecordEntity.ResponseBean>(itemView) {
        override fun bindData(entity: WithdrawRecordEntity.ResponseBean) {
            itemView.tv_name.text = entity.name
            // Joins two formatted pieces, so rmb "100" and rate "2" give "提现金额：100含手续费（2 ）", with
            // a space before the closing bracket.
            itemView.tv_detail.text = "提现金额：%s含手续费（".format(entity.rmb) + ("%s ）".format(entity.rate))
            itemView.tv_status.text = entity.status
            itemView.tv_date.text = entity.addTime
        }
    }
}
