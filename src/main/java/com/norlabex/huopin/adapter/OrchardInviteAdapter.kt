/*
 * Feeds a ranking list to BaseQuickAdapter and makes it loop without end. The item count is fixed
 * at Integer.MAX_VALUE, and getItem and getItemViewType fold any position back onto the data by
 * modulo. convert fills each row with date, name, round avatar and level.
 */
package com.norlabex.huopin.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norlabex.huopin.R
import com.norlabex.huopin.bean.OrchardEntity
import com.norlabex.huopin.util.ImageUtil

/*
    果园排行榜
 */
class OrchardInviteAdapter(data: List<OrchardEntity.ResponseBean.RankingBean>) : BaseQuickAdapter<OrchardEntity.ResponseBean.RankingBean, BaseViewHolder>(R.layout.item_orchard_invite, data) {

    override fun convert(helper: BaseViewHolder?, item: OrchardEntity.ResponseBean.RankingBean?) {

        // The item!! calls throw if the adapter passes a null item.
        helper?.setText(R.id.tv_date, item!!.addTime)
        helper?.setText(R.id.tv_name,item!!.name)

        ImageUtil.load(item!!.headImg).isCircle().on(helper?.getView<ImageView>(R.id.avatar))

        helper?.setText(R.id.tvLevel,item.vip)

    }

    //无限轮播
    override fun getItemCount(): Int = Integer.MAX_VALUE

    /**
     * With 5 entries, position 12 gives 12 % 5 = 2, the third entry.
     */
    override fun getItem(position: Int): OrchardEntity.ResponseBean.RankingBean? {
        return data[position % data.size]
    }

    /**
     * With 3 entries and 1 header the cycle is 4, so position 9 maps to index 1. A cycle of 0 is
     * replaced by 1 so the modulo never divides by zero.
     */
    override fun getItemViewType(position: Int): Int {
        val cycleLength = data.size + headerLayoutCount
        val index = position % (if (cycleLength <= 0) 1 else cycleLength)
        return super.getItemViewType(index)
    }



}
