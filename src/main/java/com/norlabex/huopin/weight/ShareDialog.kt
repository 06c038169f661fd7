/*
 * A transparent, title-less share dialog, built on the platform DialogFragment, whose prices and
 * images come from arguments packed by getInstance. onCreateView prepares the window and inflates
 * the layout. onViewCreated then fills the price texts, loads the goods image, a second picture
 * and the current user's head image, and wires two buttons. Tapping share notifies the
 * LuckDrawDialogCallback in listener, if set, and both buttons close the dialog.
 */
package com.norlabex.huopin.weight

import android.app.DialogFragment
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.norlabex.huopin.R
import com.norlabex.huopin.bean.SelfBean
import com.norlabex.huopin.util.ImageUtil

class ShareDialog : DialogFragment() {
    /**
     * This is a plain public field that is not saved with the fragment. Assign it after creating
     * the dialog and before share can be tapped.
     */
    var listener: LuckDrawDialogCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window setup runs before the inflated view becomes the dialog's content, which the
        // window-feature request needs. The soft keyboard starts hidden.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        return inflater.inflate(R.layout.layout_share_draw, container)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, such as when the dialog is created directly rather than through
        // getInstance, the texts and images keep their layout defaults, but both buttons still
        // work.
        val arguments = arguments
        if (arguments != null) {
            // A missing key falls back to an empty string, so a missing price shows as just "¥".
            view!!.findViewById<TextView>(R.id.tv_vip_price).text = "¥" + arguments.getString("vipPrice","")
            view.findViewById<TextView>(R.id.tv_marketprice).text = "¥" + arguments.getString("marketPrice","")
            ImageUtil.load(arguments.getString("goodsPic","")).on(view.findViewById(R.id.iv_goods_pic))
            ImageUtil.load(arguments.getString("pic","")).on(view.findViewById(R.id.iv_pic))
            // Assigning paintFlags outright leaves strike-through as the only flag on the vip
            // price text.
            view.findViewById<TextView>(R.id.tv_vip_price).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            // The head image comes from SelfBean's current user, not from the arguments.
            ImageUtil.load(SelfBean.getInstance().headImg).on(view.findViewById(R.id.iv_head))
        }
        // view is asserted again because the earlier assertion sits inside the if block and does
        // not cover the path without arguments.
        view!!.findViewById<TextView>(R.id.tv_share).setOnClickListener {
            if (listener != null) {
                listener!!.onLuckDrawing();
            }
            dismiss();
        }
        view.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener { dismiss() }

    }

    companion object {
        @JvmStatic
         fun getInstance(
            headUrl: String,
            vipPrice: String,
            marketPrice: String,
            goodsPic: String,
            pic: String
        ): ShareDialog {
            // Arguments survive the system recreating the fragment, unlike constructor parameters,
            // so the values go into a Bundle under the keys onViewCreated reads.
            val shareDialog = ShareDialog()
            val bundle = Bundle()
            bundle.putString("headUrl", headUrl)
            bundle.putString("vipPrice", vipPrice)
            bundle.putString("marketPrice", marketPrice)
            bundle.putString("goodsPic", goodsPic)
            bundle.putString("pic", pic)
            shareDialog.arguments = bundle
            return shareDialog
        }
    }

    interface LuckDrawDialogCallback {
        fun onLuckDrawing()
    }
}
