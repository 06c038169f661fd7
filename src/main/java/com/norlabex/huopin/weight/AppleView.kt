package com.norlabex.huopin.weight

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * One fruit of the orchard, a red ball showing its voucher amount. A tap picks it: the fruit goes
 * away and the listener hears the index given to setPosition.
 */
class AppleView(context: Context) : AppCompatTextView(context) {
    private var index = 0
    private var listener: OnClickAppleListener? = null

    interface OnClickAppleListener {
        fun onClickApple(index: Int)
    }

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        textSize = 13f
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(0xFFE53935.toInt())
        }
        setOnClickListener {
            visibility = View.GONE
            listener?.onClickApple(index)
        }
    }

    /**
     * index identifies the fruit to the listener; the place (posx, posy) is applied by the
     * AppleContainer it is added to.
     */
    fun setPosition(index: Int, posx: Int, posy: Int, text: String) {
        this.index = index
        this.text = text
    }

    fun setOnClickAppleListener(listener: OnClickAppleListener) {
        this.listener = listener
    }
}
