/*
 * Shows a confirmation dialog built entirely in code. It has a title, a round avatar loaded from
 * the "headUrl" argument, the "nickName" argument, and a row of two equal-width buttons. The host
 * registers a WithdrawConfirmListener through setWithdrawConfirmListener. The red confirm button
 * calls that listener without dismissing the dialog, while the grey cancel button only dismisses
 * it.
 */
package com.norlabex.huopin.weight

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.norlabex.huopin.util.ImageUtil

/**
 * Asks the user to confirm a withdrawal to the bound WeChat account (arguments "nickName" and
 * "headUrl"); 确认提现 calls the listener, 取消 closes.
 */
class WithdrawNoticeDialog : DialogFragment() {
    /**
     * Kept only in this field and not in the arguments. When it is null, the ?. call on confirm
     * does nothing.
     */
    private var listener: WithdrawConfirmListener? = null

    interface WithdrawConfirmListener {
        fun withdrawConfirm()
    }

    fun setWithdrawConfirmListener(listener: WithdrawConfirmListener) {
        this.listener = listener
    }

    /**
     * Removes the title bar, so only the view returned by onCreateView is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val dp = context.resources.displayMetrics.density
        // Local factory for every label and button: centred text with 8 dp of padding above and
        // below. The button loop further down replaces that padding with 14 dp.
        fun text(value: String, size: Float, color: Int) = TextView(context).apply {
            text = value
            textSize = size
            setTextColor(color)
            gravity = Gravity.CENTER
            setPadding(0, (8 * dp).toInt(), 0, (8 * dp).toInt())
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // The card is at least 280 dp wide. Its bottom padding is 0, so the button row reaches
            // the card's lower edge.
            minimumWidth = (280 * dp).toInt()
            setPadding((16 * dp).toInt(), (16 * dp).toInt(), (16 * dp).toInt(), 0)
            background = GradientDrawable().apply { setColor(Color.WHITE); cornerRadius = 8 * dp }
        }
        root.addView(text("提现到以下微信账号", 17f, Color.BLACK))
        val avatar = ImageView(context)
        root.addView(avatar, LinearLayout.LayoutParams((56 * dp).toInt(), (56 * dp).toInt()))
        // With no arguments the URL is null, and the next line shows an empty nickname.
        ImageUtil.load(arguments?.getString("headUrl")).isCircle().on(avatar)
        root.addView(text(arguments?.getString("nickName") ?: "", 15f, Color.DKGRAY))
        val buttons = LinearLayout(context)
        val cancel = text("取消", 16f, Color.GRAY).apply { setOnClickListener { dismiss() } }
        val confirm = text("确认提现", 16f, Color.RED).apply { setOnClickListener { listener?.withdrawConfirm() } }
        for (button in listOf(cancel, confirm)) {
            button.setPadding(0, (14 * dp).toInt(), 0, (14 * dp).toInt())
            // Width 0 with weight 1 splits the row's width evenly between cancel and confirm.
            buttons.addView(button, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        root.addView(buttons)
        return root
    }

    override fun onStart() {
        super.onStart()
        // Makes the window's own background transparent, so only the rounded white card drawn by
        // root is visible around its corners.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
