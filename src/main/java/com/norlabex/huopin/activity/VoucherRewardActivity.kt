/*
 * Shows a paged reward list under a reward total passed in by the caller. newIntent stores the
 * total and a type code as extras. initView shows the total, attaches VoucherRewardAdapter to a
 * vertical RecyclerView, creates RefreshHelper with this activity as its listener and calls
 * autoRefresh. The helper then calls onRefreshData, which picks the endpoint by type: "1" uses
 * voucherRewardList and "2" uses teamRmb. Both callbacks pass dataList to refreshHelper.setData
 * with the shared adapter, or call finishLoading on error.
 */
package com.norlabex.huopin.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norlabex.huopin.R
import com.norlabex.huopin.adapter.VoucherRewardAdapter
import com.norlabex.huopin.base.BaseActivity
import com.norlabex.huopin.bean.RewardEntity
import com.norlabex.huopin.bean.VoucherRewardEntity
import com.norlabex.huopin.listener.OnCustomRefreshListener
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.util.RefreshHelper
import com.norlabex.huopin.weight.CustomRefreshLayout
import org.xutils.common.Callback

/**
 * 查询代金券奖励
 */
class VoucherRewardActivity : BaseActivity(), View.OnClickListener, OnCustomRefreshListener {

    companion object {

        @JvmStatic
        fun newIntent(voucherReward: String, context: Context, type: String): Intent {

            val intent = Intent(context, VoucherRewardActivity::class.java)

            intent.putExtra("voucherReward", voucherReward)

            intent.putExtra("type", type)

            return intent
        }
    }

    private var voucherReward: String? = null

    private var type: String? = null

    private lateinit var rewardAdapter: VoucherRewardAdapter

    /**
     * Assigned in initView before autoRefresh, because onRefreshData and every callback use it;
     * touching it earlier throws for an uninitialized lateinit property.
     */
    private lateinit var refreshHelper: RefreshHelper<RewardEntity.ResponseBean.DataListBean>

    private var customRefreshLayout: CustomRefreshLayout? = null

    override fun layoutId(): Int {

        return R.layout.activity_voucher_reward
    }

    override fun onClick(v: View?) {

    }

    @SuppressLint("WrongConstant")
    override fun initView(savedInstanceState: Bundle?) {

        findViewById<TextView>(R.id.tvTitleLeft).text = "代金券"

        voucherReward = intent.getStringExtra("voucherReward")

        type = intent.getStringExtra("type")

        findViewById<TextView>(R.id.tv_voucher_reward).text = voucherReward

        // Passing this registers the activity as the OnCustomRefreshListener whose onRefreshData
        // the helper calls.
        refreshHelper = RefreshHelper(findViewById<CustomRefreshLayout>(R.id.refresh), this)

        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        rewardAdapter = VoucherRewardAdapter()

        findViewById<RecyclerView>(R.id.recycler).adapter = rewardAdapter

        // Runs last, after the helper and the adapter both exist, because the refresh it starts
        // uses them.
        refreshHelper.autoRefresh()
    }

    override fun onRefreshData(offset: String, limit: String) {

        // TextUtils.equals accepts null, so a missing type extra matches neither branch and no
        // request is sent.
        if (TextUtils.equals("1", type)) {

            // Arguments are reordered to (pageSize, pageIndex): offset "2" with limit "10"
            // requests pageSize "10", pageIndex "2".
            getData(limit, offset)

        } else if (TextUtils.equals("2", type)) {

            getCaptainReward(limit, offset)
        }
    }

    fun getData(pageSize: String, pageIndex: String) {

        HttpHelper.voucherRewardList(pageSize, pageIndex, object : Callback.CommonCallback<VoucherRewardEntity> {

            override fun onSuccess(result: VoucherRewardEntity) {

                refreshHelper.setData(rewardAdapter, result.response.dataList)
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {

                // On failure no data is set, and finishLoading is the only call back into the
                // helper.
                refreshHelper.finishLoading()
            }

            override fun onCancelled(cex: Callback.CancelledException?) {

            }

            override fun onFinished() {

            }
        })
    }

    fun getCaptainReward(pageSize: String, pageIndex: String) {

        HttpHelper.teamRmb(pageSize, pageIndex, object : Callback.CommonCallback<RewardEntity> {

            override fun onSuccess(result: RewardEntity) {

                // Uses the same adapter and helper as getData, so both sources show in the same
                // list.
                refreshHelper.setData(rewardAdapter, result.response.dataList)
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {

                refreshHelper.finishLoading()
            }

            override fun onCancelled(cex: Callback.CancelledException?) {

            }

            override fun onFinished() {

            }
        })
    }
}
