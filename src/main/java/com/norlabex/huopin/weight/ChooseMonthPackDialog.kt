/*
 * A full-screen, title-less dialog that lists a fixed set of return reasons in a ChoosePackView
 * and reports the one picked. onCreateView builds the list and wires the cancel view and the item
 * clicks. onActivityCreated then makes the window background transparent and stretches the window
 * to match its parent. A pick goes to the Callback given to setCallback, if there is one, and the
 * dialog closes either way.
 */
package com.norlabex.huopin.weight

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import com.norlabex.huopin.R

class ChooseMonthPackDialog : DialogFragment() {
    private var callback: Callback? = null

    public interface Callback {
        fun onShare(id: String, type: String)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must come before the dialog's content is set, which happens as soon as this view is
        // created; requesting a window feature after content is added throws.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_choose_month_pack, container)
        // The insertion order is the display order. ChoosePackView reports a click as an empty id
        // plus the entry its adapter holds at the clicked position as type.
        val reasons: MutableList<String> = ArrayList()
        reasons.add("拍错/不喜欢/效果不好")
        reasons.add("使用后过敏")
        reasons.add("效果与商品描述不符")
        reasons.add("保质期于商品描述不符")
        reasons.add("版本/批次/颜色/容量等商品描述不符")
        reasons.add("卖家发错货")
        reasons.add("其他")
        view.findViewById<ChoosePackView>(R.id.choosePackView).visibility = View.VISIBLE
        view.findViewById<ChoosePackView>(R.id.choosePackView).setDataList(reasons)
        view.findViewById<View>(R.id.vCancel).setOnClickListener { dismiss() }
        view.findViewById<ChoosePackView>(R.id.choosePackView)
            .setItemClickListener(object : ChoosePackView.ItemClickListener {
                // The callback is optional, so without one a click only dismisses.
                override fun onItemClick(id: String, type: String) {
                    callback?.onShare(id, type)
                    dismiss()
                }
            })
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // These calls run once the dialog and its window exist. The transparent background lets
        // the layout draw its own backdrop, and MATCH_PARENT on both axes replaces the dialog's
        // default wrap-content size.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * The callback is held only in a plain field, so a fragment recreated by the system has none
     * until this is called again.
     */
    fun setCallback(callback: Callback) {
        this.callback = callback
    }
}
