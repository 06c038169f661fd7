/*
 * Shows the signed-in user's account page. It loads the account record from the server and fills
 * in the avatar, name, phone, balance, voucher count, order-status counts and the team section.
 * init starts the first load, wires the taps and builds the pull-to-refresh helper. The page
 * reloads on every onResume and on every pull. A successful load stores the result in
 * myAccoutEntity, which several onClick branches read, and writes teamId into the SelfBean
 * singleton. A server error answer clears the SelfBean sign and sends the user to login.
 */
package com.norlabex.huopin.fragment

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.norlabex.huopin.R
import com.norlabex.huopin.activity.AddWechatGroupActivity
import com.norlabex.huopin.activity.AddressManaActivity
import com.norlabex.huopin.activity.AllTypeOrderActivity
import com.norlabex.huopin.activity.ApplyCaptainActivity
import com.norlabex.huopin.activity.LoginActivity
import com.norlabex.huopin.activity.MsgActivity
import com.norlabex.huopin.activity.MyVoucherActivity
import com.norlabex.huopin.activity.ProfileActivity
import com.norlabex.huopin.activity.PromotionRewardActivity
import com.norlabex.huopin.activity.RefundActivity
import com.norlabex.huopin.activity.SettingActivity
import com.norlabex.huopin.activity.ShopEnterActivity
import com.norlabex.huopin.activity.UserFeedbackActivity
import com.norlabex.huopin.activity.VoucherRewardActivity
import com.norlabex.huopin.activity.WalletActivity
import com.norlabex.huopin.activity.WebActivity
import com.norlabex.huopin.base.BaseFragment
import com.norlabex.huopin.bean.MyAccoutEntity
import com.norlabex.huopin.bean.SelfBean
import com.norlabex.huopin.listener.OnCustomRefreshListener
import com.norlabex.huopin.net.HttpHelper
import com.norlabex.huopin.util.ActivityManagerUtil
import com.norlabex.huopin.util.ImageUtil
import com.norlabex.huopin.util.RefreshHelper
import com.norlabex.huopin.util.ToastUtil
import com.norlabex.huopin.weight.CustomRefreshLayout
import com.norlabex.huopin.weight.LoadingDialog
import org.xutils.common.Callback
import org.xutils.ex.HttpException

class MeFragment : BaseFragment(), View.OnClickListener, OnCustomRefreshListener {

     /**
      * Built at the end of init, so it is still null during the first getMyAccountData call. The
      * callbacks reach it through ?., so a response that arrives before it exists just skips
      * finishLoading.
      */
     private var refreshHelper: RefreshHelper<MyAccoutEntity.ResponseBean>? = null
    private var isTeam: String? = "0"
    /**
     * Set only in onSuccess. The onClick branches that read it do nothing until a load has
     * succeeded.
     */
    lateinit var myAccoutEntity:MyAccoutEntity



    /**
     * Layout whose views init, onClick and the load callbacks all look up again by id instead of
     * caching them.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    /**
     * Called by RefreshHelper when the user pulls down. offset and limit are ignored because the
     * page shows one account record, not a paged list, and load-more is turned off in init.
     */
    override fun onRefreshData(offset: String?, limit: String?) {
         getMyAccountData()
     }

    /**
     * Starts the first load before any listeners exist, then makes this fragment the click handler
     * for each tappable view. It finally wraps the refresh layout. This relies on the fragment
     * view already existing, since every lookup uses view!!.
     */
    override fun init() {

        getMyAccountData()

        view!!.findViewById<ImageView>(R.id.iv_setting).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_promotion_reward).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_shop_enter).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_user_guide).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_user_fedback).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_address_mana).setOnClickListener(this)

        view!!.findViewById<TextView>(R.id.tv_captain_reward).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_captain_guide).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_captain_msg).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.iv_avatar).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_name).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_mobile).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.iv_avatar).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rl_profile).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rl_all_type_order).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.iv_msg).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_add_wechat_group).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_no_pay_tip).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_no_delever_tip).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_no_receive_tip).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_no_commend_tip).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_after_sale_tip).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ly_voucher).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ly_balance).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ly_team).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_captian_profile).setOnClickListener(this)





        // Passing this as the OnCustomRefreshListener is what routes a pull gesture to
        // onRefreshData.
        refreshHelper = RefreshHelper<MyAccoutEntity.ResponseBean>(view!!.findViewById<CustomRefreshLayout>(R.id.refresh), this)
        // The account page has nothing to append, so only pull-to-refresh stays active.
        view!!.findViewById<CustomRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
    }

    /**
     * Each branch compares v by identity with a fresh findViewById of the same id, and the first
     * match wins. A view with no matching branch does nothing when tapped.
     */
    override fun onClick(v: View) {
        if (v === view!!.findViewById<ImageView>(R.id.iv_setting)) {
            startActivity(SettingActivity.newIntent(mContext))
        }else if (v === view!!.findViewById<TextView>(R.id.tv_promotion_reward) && this::myAccoutEntity.isInitialized) {
            // The reward amounts come from the last successful load, not from a new request at tap
            // time.
            startActivity(PromotionRewardActivity.newIntent(myAccoutEntity.response.obtainRmb,myAccoutEntity.response.obtainVoucher,mContext))
        }else if (v === view!!.findViewById<TextView>(R.id.tv_shop_enter)) {
            startActivity(ShopEnterActivity.newIntent(mContext))
        }else if (v === view!!.findViewById<TextView>(R.id.tv_user_guide)) {
            // WebActivity takes a title and then the page address to open.
            startActivity(WebActivity.newIntent(mContext,"新手指南", "http://www.shop.example/H5/About/6"))
        }else if (v === view!!.findViewById<TextView>(R.id.tv_user_fedback)) {
            startActivity(UserFeedbackActivity.newIntent(mContext))
        }else if (v === view!!.findViewById<TextView>(R.id.tv_address_mana)) {
            startActivity(AddressManaActivity.newIntent(mContext,"0"))
        }else if (v === view!!.findViewById<TextView>(R.id.tv_captain_reward)) {
            startActivity(VoucherRewardActivity.newIntent("",mContext,"2"))
        }else if (v === view!!.findViewById<TextView>(R.id.tv_captian_profile) && this::myAccoutEntity.isInitialized) {
            // Passes the raw isTeam value, so the captain screen sees the same status that chose
            // the label on tv_captian_profile: "1" shows the captain-profile text, anything else
            // shows the apply text.
            startActivity(ApplyCaptainActivity.newIntent(mContext,myAccoutEntity.response.isTeam))
        }else if (v === view!!.findViewById<TextView>(R.id.tv_captain_guide)) {
            startActivity(WebActivity.newIntent(mContext,"团长攻略","http://www.shop.example/H5/About/4"))
        }else if (v === view!!.findViewById<TextView>(R.id.tv_captain_msg)) {
            startActivity(MsgActivity.newIntent(mContext))
        }
        else if (v === view!!.findViewById<ImageView>(R.id.iv_msg)) {
            startActivity(MsgActivity.newIntent(mContext))
        }
        else if (v === view!!.findViewById<RelativeLayout>(R.id.rl_profile) && this::myAccoutEntity.isInitialized) {
            startActivity(ProfileActivity.newIntent(myAccoutEntity.response.headImg,myAccoutEntity.response.name,myAccoutEntity.response.phone,mContext))
        }
        else if (v === view!!.findViewById<RelativeLayout>(R.id.rl_all_type_order)) {
            // Opens the all-orders list; the status tips below open the same screen with a status
            // code.
            startActivity(AllTypeOrderActivity.newInstance(mContext,""))
        }
        else if (v === view!!.findViewById<TextView>(R.id.tv_add_wechat_group)) {
            startActivity(AddWechatGroupActivity.newIntent(mContext))
        }
        else if (v === view!!.findViewById<TextView>(R.id.tv_no_pay_tip)) {
            // The codes "1" to "4" follow the order of the count views filled on success:
            // tv_no_pay_num, tv_no_delever_num, tv_no_receive_num and tv_no_commend_num.
            startActivity(AllTypeOrderActivity.newInstance(mContext,"1"))
        }
        else if (v === view!!.findViewById<TextView>(R.id.tv_no_delever_tip)) {
            startActivity(AllTypeOrderActivity.newInstance(mContext,"2"))
        }
        else if (v === view!!.findViewById<TextView>(R.id.tv_no_receive_tip)) {
            startActivity(AllTypeOrderActivity.newInstance(mContext,"3"))
        }
        else if (v === view!!.findViewById<TextView>(R.id.tv_no_commend_tip)) {
            startActivity(AllTypeOrderActivity.newInstance(mContext,"4"))
        }
        else if (v === view!!.findViewById<TextView>(R.id.tv_after_sale_tip)) {
            // After-sale is the one order tip that opens a separate refund screen instead of the
            // order list.
            startActivity(RefundActivity.newInstance(mContext))
        }
        else if (v === view!!.findViewById<LinearLayout>(R.id.ly_voucher)) {
            startActivity(MyVoucherActivity.newIntent(mContext))
        }
        else if (v === view!!.findViewById<LinearLayout>(R.id.ly_balance) && this::myAccoutEntity.isInitialized) {
            // Hands the wallet the same rmb string that is shown in tv_balance.
            startActivity(WalletActivity.newIntent(myAccoutEntity.response.rmb,mContext))
        }

    }



     /**
      * Shows the shared loading dialog and requests the account. Both onSuccess and onError hide
      * the dialog and end the refresh spinner, so neither stays up after a reply. init,
      * onRefreshData and onResume all call this, so requests can overlap. Each success then
      * overwrites the fields with its own result.
      */
     fun getMyAccountData() {
        LoadingDialog.getInstance(mContext).setMessage("加载中").show()
        HttpHelper.myAccount(object : Callback.CommonCallback<MyAccoutEntity> {
            override fun onSuccess(result: MyAccoutEntity) {
                LoadingDialog.getInstance(mContext).hide()
                refreshHelper?.finishLoading()
                // Stored before the views are filled so that the guarded onClick branches can work
                // from this point on.
                myAccoutEntity = result

                ImageUtil.load(result.response.headImg).isCircle().on(requireView().findViewById(R.id.iv_avatar))
                requireView().findViewById<TextView>(R.id.tv_name).setText(result.response.name)
                requireView().findViewById<TextView>(R.id.tv_mobile).setText(result.response.phone)
                requireView().findViewById<TextView>(R.id.tv_balance).setText(result.response.rmb)
                requireView().findViewById<TextView>(R.id.tv_voucher).setText(result.response.voucher)
                requireView().findViewById<TextView>(R.id.tv_no_pay_num).setText(result.response.dai_fu_kuan)
                requireView().findViewById<TextView>(R.id.tv_no_delever_num).setText(result.response.dai_fa_huo)
                requireView().findViewById<TextView>(R.id.tv_no_receive_num).setText(result.response.dai_shou_huo)
                requireView().findViewById<TextView>(R.id.tv_no_commend_num).setText(result.response.evaluate)
                requireView().findViewById<TextView>(R.id.tv_after_sale_num).setText(result.response.shou_hou)
                // TextUtils.equals treats null as unequal to "1". For example, isTeam "1" shows
                // the team block and sets teamId to response.id. An isTeam of "0" or null hides
                // the block and sets teamId to "0".
                if(TextUtils.equals("1",result.response.isTeam)){
                    requireView().findViewById<LinearLayout>(R.id.ly_team).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_captian_profile).setText("团长资料")
                    // SelfBean is a process-wide singleton, so other screens reading teamId see
                    // the value from the latest load.
                    SelfBean.getInstance().teamId = result.response.id
                }else{
                    requireView().findViewById<LinearLayout>(R.id.ly_team).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_captian_profile).setText("申请社群团长")
                    SelfBean.getInstance().teamId = "0"
                }



            }

            // In xUtils, isOnCallback is true when the exception was thrown inside onSuccess
            // itself. Such errors, and a timeout or a lost connection, do not log the user out:
            // only the server's error answer (an HttpException) means the session expired.
            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                LoadingDialog.getInstance(mContext).hide()
                refreshHelper?.finishLoading()
                // Session is treated as expired: clear it and go back to login
                if(!isOnCallback && ex is HttpException){
                    // The sign is cleared before every open activity is finished and LoginActivity
                    // is started. The login screen therefore starts without the old session value.
                    ToastUtil.showToast("登录失效")
                    SelfBean.getInstance().sign = ""
                    ActivityManagerUtil.getInstance().finishAllActivity()
                    startActivity(LoginActivity.newIntent(mContext))
                }
            }

            // Cancel and finish need no work here because onSuccess and onError already hide the
            // dialog and stop the refresh.
            override fun onCancelled(cex: Callback.CancelledException?) {}
            override fun onFinished() {}
        })
    }

    /**
     * Reloading on each resume makes the page show fresh balances, counts and profile data after
     * the user comes back from the profile, wallet or order screens.
     */
    override fun onResume() {
        super.onResume()
        getMyAccountData()
    }




}
