/*
 * Shows each brand as a row with its name and a picture. The base class inflates the layout from
 * layoutId and wraps it through getViewHolder, then Holder.bindData fills the row from one entity.
 */
package com.norlabex.huopin.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseAdapter
import com.norlabex.huopin.base.BaseViewHolder
import com.norlabex.huopin.bean.BrandEntity
import com.norlabex.huopin.util.ImageUtil

class BrandAdapter : BaseAdapter<BrandEntity.ResponseBean>(){
    override fun layoutId(): Int {
        return R.layout.item_brand
    }

    override fun getViewHolder(view: View): BaseViewHolder<*> {
        return Holder(view)
    }

    inner class Holder(itemView: View) : BaseViewHolder<BrandEntity.ResponseBean>(itemView) {
        override fun bindData(entity: BrandEntity.ResponseBean) {
         val name = itemView.findViewById<TextView>(R.id.iv_brand_name)
            name.text = entity.name

            // The picture address is given to ImageUtil.load first and the target view afterwards
            // through on.
            ImageUtil.load(entity.pic)
                    .on(itemView.findViewById<ImageView>(R.id.image))
        }
    }
}
