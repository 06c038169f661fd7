/*
 * Shows a paged list of orders filtered by the type string passed in at creation. RefreshHelper
 * drives paging by calling back onRefreshData, and the server response is handed back to it to
 * fill the OrderAdapter. Buttons on each row reach the adapter listeners set in init, which either
 * open shop, refund, comment or detail screens, or send cancel, confirm or pay requests through
 * HttpHelper. A successful cancel or confirm, and every onResume, calls autoRefresh so the list
 * reloads. Payment goes to WeChat when the order's pay type is "wxpay"; otherwise Alipay runs on a
 * worker thread and posts its result to mHandler.
 */
package com.norlabex.huopin.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.norlabex.huopin.R;
import com.norlabex.huopin.activity.CummnityBuyActivity;
import com.norlabex.huopin.activity.CummnityGroupBuyActivity;
import com.norlabex.huopin.activity.NormalShopActivity;
import com.norlabex.huopin.activity.OrderDetailsActivity;
import com.norlabex.huopin.activity.PostCommentActivity;
import com.norlabex.huopin.activity.PostRefundActivity;
import com.norlabex.huopin.adapter.OrderAdapter;
import com.norlabex.huopin.alipay.PayResult;
import com.norlabex.huopin.base.BaseFragment;
import com.norlabex.huopin.bean.CommitOrderEntity;
import com.norlabex.huopin.bean.OrderBean;
import com.norlabex.huopin.listener.OnCustomRefreshListener;
import com.norlabex.huopin.net.HttpHelper;
import com.norlabex.huopin.util.RefreshHelper;
import com.norlabex.huopin.util.ToastUtils;
import com.norlabex.huopin.util.WeChatUtil;
import com.norlabex.huopin.weight.CustomRefreshLayout;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.xutils.common.Callback;

public class OrderTypeFragment extends BaseFragment implements OnCustomRefreshListener {

    /**
     * Message code that marks an Alipay result for mHandler; it is the only code the handler acts
     * on.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.order_recycle_view)
    RecyclerView orderRecycleView;
    @BindView(R.id.custom_refresh_layout)
    CustomRefreshLayout customRefreshLayout;
    /**
     * Created in init; onResume and the request callbacks dereference it, so they rely on init
     * having run first.
     */
    private RefreshHelper<OrderBean.ResponseBean> refreshHelper;
    private OrderAdapter orderAdapter;
    //类型
    private String orderType = "";
    private String addressId = "";

    /**
     * Puts the type under the "type" key that init reads back, so the value travels in the
     * fragment's arguments rather than a constructor.
     */
    public static OrderTypeFragment newInstance(String orderType) {
        Bundle bundle = new Bundle();
        bundle.putString("type", orderType);
        OrderTypeFragment orderTypeFragment = new OrderTypeFragment();
        orderTypeFragment.setArguments(bundle);
        return orderTypeFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void init() {
        orderType = getArguments().getString("type");
        orderRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        // Passing this as the listener makes every refresh or page load call onRefreshData.
        refreshHelper = new RefreshHelper<>(customRefreshLayout, this);
        orderAdapter = new OrderAdapter();
        orderRecycleView.setAdapter(orderAdapter);
        refreshHelper.autoRefresh();
        orderAdapter.setOrdersListener(new OrderAdapter.OrdersListener() {
            @Override
            public void onClickShop(@NotNull String shopId, String type) {
                // Type "3" and "1" open a shop by id, "2" opens a screen that takes no id, and any
                // other value does nothing.
                if (TextUtils.equals("3", type)) {
                    startActivity(CummnityBuyActivity.Companion.newInstance(mContext, shopId));
                } else if (TextUtils.equals("2", type)) {
                    startActivity(CummnityGroupBuyActivity.newInstance(mContext));
                } else if (TextUtils.equals("1", type)) {
                    startActivity(NormalShopActivity.newInstance(mContext, shopId));
                }
            }

            @Override
            public void UndoRefund(int position) {
                // The three refund actions open the same screen with the first order detail's
                // picture, order number, price and title, differing only in the last argument
                // ("3", "2", "1"); get(0) needs at least one detail line.
                startActivityForResult(PostRefundActivity.newInstance(mContext,
                        orderAdapter.getDataList().get(position).getOrderDetails().get(0).getPic(),
                        orderAdapter.getDataList().get(position).getOrderDetails().get(0).getOrderNo(),
                        orderAdapter.getDataList().get(position).getOrderDetails().get(0).getPrice(),
                        orderAdapter.getDataList().get(position).getOrderDetails().get(0).getTitle(), "3"), 102);
            }

            @Override
            public void onCheckoutRefund(int position) {
                startActivityForResult(PostRefundActivity.newInstance(mContext,
                        orderAdapter.getDataList().get(position).getOrderDetails().get(0).getPic(),
                        orderAdapter.getDataList().get(position).getOrderDetails().get(0).getOrderNo(),
                        orderAdapter.getDataList().get(position).getOrderDetails().get(0).getPrice(),
                        orderAdapter.getDataList().get(position).getOrderDetails().get(0).getTitle(), "2"), 102);
            }

            @Override
            public void onRefund(int position) {
                startActivityForResult(PostRefundActivity.newInstance(mContext,
                        orderAdapter.getDataList().get(position).getOrderDetails().get(0).getPic(),
                        orderAdapter.getDataList().get(position).getOrderDetails().get(0).getOrderNo(),
                        orderAdapter.getDataList().get(position).getOrderDetails().get(0).getPrice(),
                        orderAdapter.getDataList().get(position).getOrderDetails().get(0).getTitle(), "1"), 102);
            }

            @Override
            public void onPostComment(int position) {
                // Request code 101 for comments, 102 for refunds; onActivityResult only forwards
                // to super, and the list reloads in onResume instead.
                startActivityForResult(PostCommentActivity.newInstance(mContext,
                        orderAdapter.getDataList().get(position).getOrderDetails().get(0).getPic(),
                        orderAdapter.getDataList().get(position).getOrderDetails().get(0).getOrderNo()), 101);
            }

            @Override
            public void onCancelOrder(int position) {
                // The cancel request is sent only from the confirm button, with remark "8"; the
                // other button just closes the dialog.
                new AlertDialog.Builder(mContext)
                        .setTitle("确定取消订单？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Looks up the order when the button is pressed, using the adapter
                                // list as it is at that moment.
                                cancelOrder(orderAdapter.getDataList().get(position).getOrderNo(), "8");
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }

            @Override
            public void onPay(int position) {
                // The order's own pay type decides the payment channel in getOderForPay.
                getOderForPay(orderAdapter.getDataList().get(position).getOrderNo(),
                        orderAdapter.getDataList().get(position).getPayType());
            }

            @Override
            public void onConfirmOrder(int position) {
                confirmOrder(orderAdapter.getDataList().get(position).getOrderNo());
            }
        });
        orderAdapter.setOnOrderItemClickListener(new OrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the details screen for the tapped row by its order number.
                startActivity(OrderDetailsActivity.newIntent(mContext, orderAdapter.getDataList().get(position).getOrderNo()));
            }
        });
    }

    /**
     * Asks the server for payment data for an existing order. TextUtils.equals tolerates null, so
     * any pay type other than "wxpay", including null, goes to Alipay with the returned order
     * string.
     */
    private void getOderForPay(String orderNo, final String payType) {
        HttpHelper.orderPay(orderNo, new Callback.CommonCallback<CommitOrderEntity>() {
            @Override
            public void onSuccess(CommitOrderEntity result) {
                if (TextUtils.equals("wxpay", payType)) {
                    WeChatUtil.doPay(result);
                } else {
                    //支付宝
                    aliPay(result.getResponse().getOrderstr());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or parse failures are only shown as a toast; nothing is retried.
                ToastUtils.showToast(mContext, ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * payV2 blocks until the payment flow ends, so it runs on a new thread and hands its result
     * map back through mHandler.
     */
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                //构造PayTask 对象
                PayTask alipay = new PayTask(getActivity());
                //调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // Wrapping the map in a Message tagged with SDK_PAY_FLAG lets handleMessage tell
                // it apart and cast obj back to a map.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // Unknown message codes fall to default and are ignored.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Submits a new order from the "android" client with "wxpay" fixed as the channel and starts
     * WeChat pay on success; errors, cancels and completion are ignored.
     */
    private void pay(final String goodsId, String addressId) {
        HttpHelper.submitOrder("android", goodsId, addressId, "wxpay", "", new Callback.CommonCallback<CommitOrderEntity>() {
            @Override
            public void onSuccess(CommitOrderEntity result) {
                WeChatUtil.doPay(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 取消订单
     */
    private void cancelOrder(String orderNo, String remark) {
        // On success shows a toast and reloads the list; errors leave the list unchanged without
        // any message.
        HttpHelper.cancelOrder(orderNo, remark, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                ToastUtils.showToast(mContext, "取消成功");
                refreshHelper.autoRefresh();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {

            }
        });
    }


    /**
     * 确认收货
     */
    private void confirmOrder(String orderNo) {
        // Marks an order received by sending remark "3" through the same cancelOrder request, then
        // reloads the list on success.
        HttpHelper.cancelOrder(orderNo, "3", new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                ToastUtils.showToast(mContext, "确认收货");
                refreshHelper.autoRefresh();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {

            }
        });
    }


    @Override
    public void onRefreshData(String currentPage, String pageSize) {
        // apiOrder takes page size before current page, the reverse of this method's parameters.
        HttpHelper.apiOrder(pageSize, currentPage, orderType, new Callback.CommonCallback<OrderBean>() {

            @Override
            public void onSuccess(OrderBean result) {
                // Hands the response list to refreshHelper, which applies it to the adapter for
                // the page being loaded.
                refreshHelper.setData(orderAdapter, result.getResponse());
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                String message = e.getMessage();
                // Ends the loading state so the refresh indicator stops after a failed request.
                refreshHelper.finishLoading();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, so returning from refund, comment, detail or
        // payment screens shows current order states.
        refreshHelper.autoRefresh();
    }

}
