/*
 * Binds review entries to rows of item_commend, each showing the reviewer's phone, time, text and
 * a round avatar above a three-column grid of the review's pictures. The layoutId and
 * getViewHolder overrides give BaseAdapter the row layout and wrap each row view in Holder, whose
 * bindData fills one row from one entry.
 */
package com.norlabex.huopin.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseAdapter
import com.norlabex.huopin.base.BaseViewHolder
import com.norlabex.huopin.bean.ProductDetailsEntity.ResponseBean
import com.norlabex.huopin.util.ImageUtil
import kotlinx.android.synthetic.main.item_commend.view.*

class ProductComentAdapter : BaseAdapter<ResponseBean.PingjiaListBean>() {
    inner class Holder(itemView: View) : BaseViewHolder<ResponseBean.PingjiaListBean>(itemView) {
        var imageAdapter: ImageAdapter? = null
        override fun bindData(entity: ResponseBean.PingjiaListBean) {
            // A new ImageAdapter and grid layout manager are built on every bind, so a recycled
            // row shows only the current entry's pictures; imageAdapter keeps just the latest one.
            imageAdapter = ImageAdapter()
            itemView.rv_commend_pic.layoutManager = GridLayoutManager(itemView.context, 3)
            imageAdapter!!.dataList = entity.picArr
            itemView.rv_commend_pic.adapter = imageAdapter
            //手机
            itemView.tv_mobile.text = entity.phone
            //时间
            itemView.tv_date.text = entity.addTime
            //内容
            itemView.tv_commend.text = entity.details
            //头像
            ImageUtil.load(entity.memberImg).isCircle().on(itemView.image)
        }
    }

    override fun layoutId(): Int {
        return R.layout.item_commend
    }

    override fun getViewHolder(view: View): BaseViewHolder<*> {
        return Holder(view)
    }
}
