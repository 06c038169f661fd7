/*
 * Gives every screen a shared shell: onCreate sets the base layout with its title bar, adds the
 * subclass's layoutId() view into the content frame, binds ButterKnife, then calls initView. A
 * subclass that returns a nonzero color from getStatusBarColor tints both the status bar and the
 * title bar with it.
 */
package com.norlabex.huopin.base

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import butterknife.ButterKnife

import com.norlabex.huopin.R
import com.lljjcoder.style.citypickerview.CityPickerView

import qiu.niorgai.StatusBarCompat

abstract class BaseActivity : AppCompatActivity() {
    @get:JvmName("context")
    lateinit var context: Context
    fun getContext(): Context = context
    protected lateinit var titleBar: View
    protected lateinit var tvTitle: TextView
    protected lateinit var  tvTitleRight: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // context is lateinit and set only here, so reading it before onCreate throws.
        context = this
        CityPickerView.getInstance().init(context)
        setContentView(R.layout.activity_base)
        titleBar = findViewById(R.id.titleBar)
        tvTitle =  findViewById(R.id.tvTitleLeft)
        tvTitleRight =  findViewById(R.id.tvTitleRight)
        // With the default 0, both bars keep their layout colors.
        if (getStatusBarColor() != 0) {
            StatusBarCompat.setStatusBarColor(this, getStatusBarColor())
            titleBar.setBackgroundColor(getStatusBarColor())
        }
        // Tapping the left title acts as the back button.
        tvTitle.setOnClickListener {
            onBackPressed()
        }

        // Inflate the subclass layout into the shared content container
        val view = layoutInflater.inflate(layoutId(), null, false)
        var layoutContent = findViewById<FrameLayout>(R.id.layoutContent)
        layoutContent.addView(view)
        // Binding runs after the subclass view is attached, so its annotated views resolve before
        // initView uses them.
        ButterKnife.bind(this, this)
        initView(savedInstanceState)
        Log.d("activity",this::class.java.name)
    }

    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 如果要特殊处理返回返回颜色值 0 用户不处理
     *
     * @return 颜色值
     */
    open fun getStatusBarColor(): Int {
        return 0
    }

    /**
     * This method is not open, so it always returns true.
     */
    fun isNeedOrientation(): Boolean {
        return true;
    }

    abstract fun layoutId(): Int
}
