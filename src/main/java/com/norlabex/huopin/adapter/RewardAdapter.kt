/*
 * Lists earnings records in item_reward rows, showing the remark as the title, the amount after a
 * fixed label meaning "earned income", and the time it was added.
 */
package com.norlabex.huopin.adapter

import android.view.View
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseAdapter
import com.norlabex.huopin.base.BaseViewHolder
import com.norlabex.huopin.bean.RewardEntity.ResponseBean
import kotlinx.android.synthetic.main.item_reward.view.*

class RewardAdapter : BaseAdapter<ResponseBean.DataListBean>() {
    inner class Holder(itemView: View) : BaseViewHolder<ResponseBean.DataListBean>(itemView) {
        override fun bindData(entity: ResponseBean.DataListBean) {
            //标题
            itemView.tv_title.text = entity.remark
            //获取收益
            itemView.tv_reward_money.text = String.format("获取收益：%s", entity.rmb)
            //时间
            itemView.tv_reward_date.text = entity.addTime
        }

    }

    override fun layoutId(): Int {
        return R.layout.item_reward
    }

    override fun getViewHolder(view: View): BaseViewHolder<*> {
        return Holder(view)
    }
}
