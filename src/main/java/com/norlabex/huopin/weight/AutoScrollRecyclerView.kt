/*
 * A RecyclerView that scrolls itself down on a timer and swallows all touch input. start() cancels
 * any running timer held in mAutoTask and starts a new one, stop() cancels it, and detaching from
 * the window calls stop().
 */
package com.norlabex.huopin.weight

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class AutoScrollRecyclerView : RecyclerView {
    private var mAutoTask: Disposable? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    fun start() {
        if (mAutoTask != null) {
            if (!mAutoTask!!.isDisposed) {
                mAutoTask!!.dispose()
            }
        }
        // The first tick comes after 1000 ms and the rest every 100 ms, each scrolling 20 px, so
        // about 200 px per second. Ticks are observed on the main thread because smoothScrollBy
        // touches the view.
        mAutoTask =
            Observable.interval(1000, 100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    smoothScrollBy(0, 20)
                })
    }

    fun stop() {
        if (mAutoTask != null) {
            if (!mAutoTask!!.isDisposed) {
                mAutoTask!!.dispose()
                mAutoTask = null
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    /**
     * Returning true without calling super consumes every event, so neither the list nor its rows
     * react to drags or taps.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
