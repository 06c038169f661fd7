/*
 * Shows an orchard screen in which one request loads the avatar, the voucher total, a record list,
 * a ranking list and one tappable apple per tree. Tapping an apple looks up that tree's voucher,
 * plays a Lottie animation and sends a pick request. On success, that voucher is added to the
 * shown total, and when the animation ends a dialog names it. While the activity is started, an Rx
 * timer steps the record list forward through a smooth scroller, but only after the load has
 * created that scroller. Picks depend on the loaded data, since apples are only built from it.
 */
package com.norlabex.huopin.activity

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import com.airbnb.lottie.LottieAnimationView
import com.norlabex.huopin.R
import com.norlabex.huopin.adapter.OrchardInviteAdapter
import com.norlabex.huopin.adapter.OrchardRecordAdapter
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.OrchardEntity
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.util.DeviceUtils
import com.norlabex.huopin.util.ImageUtil
import com.norlabex.huopin.util.ToastUtil
import com.norlabex.huopin.weight.AppleView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.activity_orchard.*
import org.xutils.common.Callback
import qiu.niorgai.StatusBarCompat

class OrchardActivity : BaseActivity(), View.OnClickListener {


    /**
     * Assigned only in orchard's success callback, so the timer checks isInitialized before
     * touching it.
     */
    lateinit var mSmoothScroll: LinearSmoothScroller
    lateinit var orchardEntity: OrchardEntity
    /**
     * Running voucher total shown in tv_count. It starts from the loaded value and grows by each
     * successful pick.
     */
    var voucherInt: Int = 0
    /**
     * Holds the voucher of the tree last passed to takeFruit. It is read by the end-of-animation
     * dialog.
     */
    var voucher: String = ""
    /**
     * Handle of the record auto-scroll timer. It is non-null only between startAuto and stopAuto.
     */
    var mAutoTask: Disposable? = null

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, OrchardActivity::class.java)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_orchard
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarCompat.translucentStatusBar(this, true)
        titleBar.visibility = View.GONE
        tvTitleBar.setOnClickListener(this)
        vStrategy.setOnClickListener(this)
        vSteal.setOnClickListener(this)
        orchard()
        recyclerViewInvite.layoutManager = LinearLayoutManager(this)


        animation_view.addAnimatorListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                animation_view.visibility = View.GONE
                val builder = AlertDialog.Builder(context)
                var message = String.format("恭喜获得%s券", voucher)
                builder.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("确定", {_, _-> })
                val alert = builder.create()
                alert.show()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                animation_view.visibility = View.VISIBLE
            }

        })

    }

    override fun onClick(v: View) {
        when (v) {
            tvTitleBar -> {
                finish()
            }
            vStrategy -> {
                startActivity(WebActivity.newIntent(this,"果园偷券攻略","https://www.baidu.com"))
            }
            vSteal -> {
               startActivity(OrchardRecordActivity.newIntent(context))
            }
        }
    }

    /**
     * Builds one AppleView with a fixed 60dp by 60dp size, tells appleContainer where it goes and
     * wires its click to takeFruit. The index passed in is the tree id, so takeFruit later matches
     * it against the same id field.
     */
    fun addChildView(context: Context, index: Int, posx: Int, posy: Int, text: String) {
        val width = DeviceUtils.dpToPixel(context, 60f)
        val height = DeviceUtils.dpToPixel(context, 60f)
        val params = ViewGroup.LayoutParams(width.toInt(), height.toInt())
        val childView = AppleView(context)
        childView.setPosition(index, posx, posy, text)

        childView.setOnClickAppleListener(object : AppleView.OnClickAppleListener {
            override fun onClickApple(index: Int) {
                takeFruit(index.toString())
            }
        })
        childView.layoutParams = params
        appleContainer.setChildPosition(posx, posy)
        appleContainer.addView(childView)
    }

    /**
     * 果园页面数据
     */
    private fun orchard() {
        // An error, cancel or finish leaves the screen unfilled, and orchardEntity stays unset. No
        // apples are created in that case, so takeFruit cannot run.
        HttpHelper.apiOrchard(object : Callback.CommonCallback<OrchardEntity> {
            override fun onError(ex: Throwable?, isOnCallback: Boolean) {

            }

            override fun onSuccess(result: OrchardEntity) {
                orchardEntity = result
                ImageUtil.load(result.response.headImg).isCircle().on(iv_avatar)
                // toInt throws NumberFormatException if the server sends a non-numeric voucher
                // string.
                voucherInt = result.response.voucher.toInt()
                tv_count.text = voucherInt.toString()

                recyclerViewRecord.layoutManager = LinearLayoutManager(context)
                val recordAdapter = OrchardRecordAdapter()
                recyclerViewRecord.adapter = recordAdapter
                recordAdapter.dataList = result.response.record

                recyclerViewInvite.layoutManager = LinearLayoutManager(context)
                // Each successful load adds another divider decoration, because decorations
                // accumulate on the RecyclerView.
                recyclerViewInvite.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                recyclerViewInvite.adapter = OrchardInviteAdapter(result.response.ranking)

                // SNAP_TO_START scrolls each target item to the top of the list. The speed is
                // milliseconds per pixel: at density 2 it gives 1.5 ms, so a 100 px move takes 150
                // ms.
                mSmoothScroll= object : LinearSmoothScroller(context) {
                    override fun getVerticalSnapPreference(): Int {
                        return LinearSmoothScroller.SNAP_TO_START
                    }
                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                        return 3 / (displayMetrics?.density ?: 1f)
                    }
                }

                // Posting defers apple placement until the view's message queue runs it, after the
                // current layout pass.
                vTree.post(object : Runnable {
                    override fun run() {
                        val width = DeviceUtils.dpToPixel(context, 70f).toInt()
                        val height = DeviceUtils.dpToPixel(context, 70f).toInt()
                        // The first tree sits at 70dp by 70dp. Each later tree multiplies both
                        // base values by an independent random factor from 1 to 3. For example,
                        // factors 2 and 3 place it at 140dp by 210dp. Positions can therefore
                        // repeat between trees.
                        for (i in 0 until result.response.orchard.size) {
                            if (i == 0) {
                                val id = result.response.orchard[i].id.toInt()
                                val voucher = result.response.orchard[i].voucher
                                addChildView(context, id,width, height, voucher)
                            } else {
                                val id = result.response.orchard[i].id.toInt()
                                val width = width * (1..3).shuffled().last()
                                val height = height * (1..3).shuffled().last()
                                val voucher = result.response.orchard[i].voucher
                                addChildView(context, id,width, height, voucher)
                            }
                        }
                    }
                })
            }

            override fun onFinished() {

            }

            override fun onCancelled(cex: Callback.CancelledException?) {

            }
        })
    }

    /**
     * 摘果子
     */
    fun takeFruit(position:String) {
        // first throws NoSuchElementException if no tree id equals position. The animation starts
        // before the request and ends in the dialog whether or not the request succeeds.
        voucher = orchardEntity.response.orchard.first { it.id == position }.voucher
        val picked = voucher
        animation_view.setAnimation("fruit.json")
        // Speed 2 plays the animation at double rate, so the dialog appears sooner.
        animation_view.speed = 2f
        animation_view.visibility = View.VISIBLE
        animation_view.playAnimation()
        HttpHelper.takeFruit(position, object : Callback.CommonCallback<String> {
            override fun onSuccess(result: String?) {
                // Adds the voucher of the tree this request picked, whatever was tapped since.
                voucherInt+=picked.toInt()
                tv_count.text = voucherInt.toString()
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                // Failure shows the exception text and leaves voucherInt unchanged.
                ToastUtil.showToast(ex.toString())

            }

            override fun onCancelled(cex: Callback.CancelledException?) {

            }

            override fun onFinished() {

            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Starting here and stopping in onStop keeps the timer alive only while the screen is
        // visible. recyclerViewInvite's start and stop are paired the same way.
        startAuto()
        recyclerViewInvite.start()
    }

    override fun onStop() {
        super.onStop()
        stopAuto()
        recyclerViewInvite.stop()
    }

    fun startAuto() {
        // Disposing any live timer first keeps repeated onStart calls from running two timers at
        // once.
        if (mAutoTask != null && !mAutoTask!!.isDisposed) {
            mAutoTask?.dispose()
        }
        // The first tick comes after 1 second and the next ones every 2 seconds, with t counting
        // 0, 1, 2 and so on. Each new subscription starts again from 0, so after a restart the
        // list scrolls back toward the top. observeOn moves each tick to the main thread because
        // the scroll touches views.
        mAutoTask =
                Observable.interval(1,2,TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { t ->
                            if (::mSmoothScroll.isInitialized) {
                                // Targets are reused by one scroller object, so each tick
                                // retargets it to item t before starting it again.
                                mSmoothScroll.targetPosition = t.toInt()
                                recyclerViewRecord.layoutManager?.startSmoothScroll(mSmoothScroll)
                            }
                        }
    }

    /**
     * Nulling the handle after disposing lets startAuto create a fresh timer on the next onStart.
     */
    fun stopAuto() {
        if (mAutoTask!=null && !mAutoTask!!.isDisposed) {
            mAutoTask?.dispose()
            mAutoTask = null
        }
    }

}
