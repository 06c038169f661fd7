/*
 * Shows reward entries as rows of item_reward, with the remark as the title, the voucher value
 * after a fixed label and the time the reward was added.
 */
package com.norlabex.huopin.adapter

import android.view.View
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseAdapter
import com.norlabex.huopin.base.BaseViewHolder
import com.norlabex.huopin.bean.RewardEntity
import kotlinx.android.synthetic.main.item_reward.view.*

class VoucherRewardAdapter : BaseAdapter<RewardEntity.ResponseBean.DataListBean>() {
    override fun getViewHolder(view: View): BaseViewHolder<*> {
        return Holder(view)
    }

    override fun layoutId(): Int {
        return R.layout.item_reward
    }

    inner class Holder(itemView: View) : BaseViewHolder<RewardEntity.ResponseBean.DataListBean>(itemView) {
        override fun bindData(entity: RewardEntity.ResponseBean.DataListBean) {
            itemView.tv_title.text = entity.remark
            // Puts the voucher value after the label, so a voucher of "5.00" shows as "获取收益：5.00".
            itemView.tv_reward_money.text = "获取收益：%s".format(entity.voucher)
            itemView.tv_reward_date.text = entity.addTime
        }
    }
}
