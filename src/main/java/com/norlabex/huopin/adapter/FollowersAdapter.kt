/*
 * Shows followers as rows with a round avatar, a labelled nickname, a labelled registration time
 * and a status text. The base class supplies the layout and holder, and bindData fills one row per
 * entity.
 */
package com.norlabex.huopin.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseAdapter
import com.norlabex.huopin.base.BaseViewHolder
import com.norlabex.huopin.bean.FollowersEntity
import com.norlabex.huopin.util.ImageUtil

class FollowersAdapter : BaseAdapter<FollowersEntity.ResponseBean>(){
    override fun layoutId(): Int {
        return R.layout.item_followers
    }

    override fun getViewHolder(view: View): BaseViewHolder<*> {
        return Holder(view)
    }

    inner class Holder(itemView: View) : BaseViewHolder<FollowersEntity.ResponseBean>(itemView) {
        override fun bindData(entity: FollowersEntity.ResponseBean) {

            // isCircle is chained before on, so the round shape applies to this load.
            ImageUtil.load(entity.headImg).isCircle().on(itemView.findViewById<ImageView>(R.id.avatar))

            val name = itemView.findViewById<TextView>(R.id.tv_name)
            // The value follows the label, so a nickname of "abc" gives "昵称：abc", and with %s a
            // null nickname shows as "null".
            name.text =String.format("昵称：%s",entity.nickname)

            val registerDate = itemView.findViewById<TextView>(R.id.iv_register_date)
            registerDate.text = String.format("注册时间：%s",entity.regTime)

            val status = itemView.findViewById<TextView>(R.id.iv_status)
            // The vip value is shown exactly as received.
            status.text = entity.vip

        }
    }
}
