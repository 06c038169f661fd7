/*
 * Turns address records into list rows showing name, phone, the full address and a default tag,
 * and passes taps on a row's edit control to a listener. The listener is set through
 * setEditAddressListener and read at click time, so it can be registered before or after rows are
 * bound. Holder.bindData looks up every view again on each bind.
 */
package com.norlabex.huopin.adapter

import android.view.View
import android.widget.TextView

import com.norlabex.huopin.R
import com.norlabex.huopin.base.BaseAdapter
import com.norlabex.huopin.base.BaseViewHolder
import com.norlabex.huopin.bean.AddressEntity

class AddressManaAdapter : BaseAdapter<AddressEntity.ResponseBean>(){
    private var editAddressListener : EditAddressListener?=null

    fun setEditAddressListener(listener: EditAddressListener) {
        editAddressListener = listener
    }

    override fun layoutId(): Int {
       return R.layout.item_address
    }

    override fun getViewHolder(view: View): BaseViewHolder<*> {
        return Holder(view)
    }

    inner class Holder(itemView: View) : BaseViewHolder<AddressEntity.ResponseBean>(itemView) {
        override fun bindData(entity: AddressEntity.ResponseBean) {
            val tv_name = itemView.findViewById<TextView>(R.id.tv_name)
            tv_name.text = entity.name

            val tv_mobile = itemView.findViewById<TextView>(R.id.tv_mobile)
            tv_mobile.text = entity.phone

            val tv_address = itemView.findViewById<TextView>(R.id.tv_address)
            // The four parts are joined with no separator, in province, city, country, details
            // order.
            tv_address.text = entity.province + entity.city + entity.country + entity.details

            // Both branches set visibility because holders are reused, so a recycled row must not
            // keep the previous row's tag.
            if (entity.isDefaults) {
                val tv_address_default_tip = itemView.findViewById<TextView>(R.id.tv_address_default_tip)
                tv_address_default_tip.visibility = View.VISIBLE
            } else {
                val tv_address_default_tip = itemView.findViewById<TextView>(R.id.tv_address_default_tip)
                tv_address_default_tip.visibility = View.GONE
            }

            val tv_edit = itemView.findViewById<TextView>(R.id.tv_edit)
            tv_edit.setOnClickListener {
                // The position is read when the tap happens rather than captured at bind time, and
                // nothing is called while no listener is set.
                editAddressListener?.onEditAddress(adapterPosition)
            }

        }
    }

    /**
     * Receives the adapter position of the row whose edit control was tapped.
     */
    interface EditAddressListener{
        fun onEditAddress(position: Int)
    }
}
