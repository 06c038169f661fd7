package com.norlabex.huopin.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The orchard's fruit area: each view added is placed at the position (in pixels from the top
 * left) last given to setChildPosition.
 */
class AppleContainer(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var nextX = 0
    private var nextY = 0

    fun setChildPosition(x: Int, y: Int) {
        nextX = x
        nextY = y
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, LayoutParams(params.width, params.height).apply {
            leftMargin = nextX
            topMargin = nextY
        })
    }
}
