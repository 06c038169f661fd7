/*
 * Shows one page of the order list, filtered by a type string from the fragment arguments ("all"
 * or a status code). init reads that type, builds a RefreshHelper over the refresh layout with
 * this fragment as its OnCustomRefreshListener, and attaches an adapter. Rows report clicks and
 * action-button codes back through a private OnItemClickListener. init ends with an automatic
 * refresh, and onRefreshData receives the page number and size as strings. Each row shows the
 * order number, status text, the first goods line and status-dependent buttons. A RESULT_OK for
 * request code 1 triggers another refresh.
 */
package com.norlabex.huopin.order.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlabex.huopin.R;
import com.norlabex.huopin.base.BaseAdapter;
import com.norlabex.huopin.base.BaseFragment;
import com.norlabex.huopin.base.BaseViewHolder;
import com.norlabex.huopin.bean.OrderListEntity;
import com.norlabex.huopin.listener.OnCustomRefreshListener;
import com.norlabex.huopin.util.ImageUtil;
import com.norlabex.huopin.util.OrderHelper;
import com.norlabex.huopin.util.RefreshHelper;
import com.norlabex.huopin.util.TimeFormatUtil;
import com.norlabex.huopin.weight.CustomRefreshLayout;
import com.norlabex.huopin.weight.OrderActionLayout;

public class RealThingOrderFragment extends BaseFragment implements OnCustomRefreshListener {

    private String type;
    private RecyclerView mRecyclerView;
    private CustomRefreshLayout mRefreshLayout;
    private ListAdapter mAdapter;

    private RefreshHelper<OrderListEntity.ItemBean> refreshHelper;

    /**
     * Keeping type in the arguments bundle lets it survive when the system recreates the fragment.
     */
    public static RealThingOrderFragment newInstance(String type) {
        RealThingOrderFragment fragment = new RealThingOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        initPayReceiver();
        Bundle bundle = getArguments();
        // With no arguments, type stays null.
        if (bundle != null) {
            type = bundle.getString("type");
        }
        mRecyclerView = bindView(R.id.mRecyclerView);
        mRefreshLayout = bindView(R.id.mRefreshLayout);
        setTitle("订单列表");
        // Created before autoRefresh below and onActivityResult, both of which call it.
        refreshHelper = new RefreshHelper<>(mRefreshLayout, this);


        // Every callback gets an adapter position, which can be RecyclerView.NO_POSITION (-1) if
        // the row was just removed.
        mAdapter = new ListAdapter(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onCancelItem(int position) {

            }

            @Override
            public void onPayItem(int position) {

            }

            @Override
            public void onConfirmItem(int position) {

            }

            @Override
            public void onDeleteItemClick(int position) {

            }

            @Override
            public void onLogisticsItemClick(int position) {

            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Runs last, once the adapter and layout manager are attached to the RecyclerView.
        refreshHelper.autoRefresh();
    }


    private void walletPay() {

    }

    private void wechatPay() {
        // Sends the payItem field with an empty pay type. payItem is null unless it was assigned
        // beforehand.
        getPayInfo(payItem, "");
    }


    private void show() {
    }

    private void showAskDialog(String orderId, int position) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefreshData(String pageNo, String pageSize) {
    }

    public void goodsOrderCallbackSyn() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK reloads the list. Every other result goes to the
        // superclass.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshHelper.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    private void cancelOrder(String orderId, int position) {
    }


    private void getPayInfo(OrderListEntity.ItemBean itemBean, String payType) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_real_thing_order_list;
    }


    /**
     * Being static, the adapter holds no implicit reference to the fragment. All row events reach
     * the fragment only through the listener passed in.
     */
    private static class ListAdapter extends BaseAdapter<OrderListEntity.ItemBean> {

        private OnItemClickListener onItemClickListener;

        public ListAdapter(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        protected BaseViewHolder getViewHolder(View view) {
            // Every holder shares the one listener given to the adapter.
            return new ViewHolder(view, onItemClickListener);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_real_thing_order;
        }

        private static class ViewHolder extends BaseViewHolder<OrderListEntity.ItemBean> {

            private TextView orderStatusTextView;
            private TextView orderNo;
            private ImageView goodsIconView;
            private TextView goodsNameTextView;
            private TextView goodsDescriptionTextView;
            private TextView goodsPriceTextView;
            private TextView goodsNumberTextView;
            private TextView totalTextView;
            private OrderActionLayout bottomActionLayout;
            private TextView endDateTip;
            private View endDateLine;

            /**
             * Listeners are installed once per holder, not per bind. The position is read with
             * getAdapterPosition when the click happens, so it follows the item's current place in
             * the list.
             */
            ViewHolder(View itemView, OnItemClickListener onItemClickListener) {
                super(itemView);
                orderStatusTextView = itemView.findViewById(R.id.orderStatusTextView);
                orderNo = itemView.findViewById(R.id.orderNo);
                goodsIconView = itemView.findViewById(R.id.goodsIconView);
                goodsNameTextView = itemView.findViewById(R.id.goodsNameTextView);
                goodsDescriptionTextView = itemView.findViewById(R.id.goodsDescriptionTextView);
                goodsPriceTextView = itemView.findViewById(R.id.goodsPriceTextView);
                goodsNumberTextView = itemView.findViewById(R.id.goodsNumberTextView);
                totalTextView = itemView.findViewById(R.id.totalTextView);
                bottomActionLayout = itemView.findViewById(R.id.bottomActionLayout);
                endDateTip = itemView.findViewById(R.id.tv_enddate_tip);
                endDateLine = itemView.findViewById(R.id.line_date_tip);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(getAdapterPosition());
                    }
                });
                bottomActionLayout.setOnOrderActionClickListener(new OrderActionLayout.OnOrderActionClickListener() {
                    @Override
                    public void onActionClick(int action) {
                        // Codes: 0 cancel, 1 pay, 2 confirm receipt, 5 delete, 3 logistics. Code 6
                        // and any other code are ignored here.
                        if (action == 0) {
                            onItemClickListener.onCancelItem(getAdapterPosition());
                        } else if (action == 1) {
                            onItemClickListener.onPayItem(getAdapterPosition());
                        } else if (action == 2) {
                            onItemClickListener.onConfirmItem(getAdapterPosition());
                        } else if (action == 5) {
                            onItemClickListener.onDeleteItemClick(getAdapterPosition());
                        } else if (action == 3) {
                            onItemClickListener.onLogisticsItemClick(getAdapterPosition());
                        }
                    }
                });
            }

            @Override
            protected void bindData(OrderListEntity.ItemBean data) {

                // For status "20" the close-time tip and its divider are shown. Otherwise both are
                // hidden, so a reused row does not keep them.
                if (data.getStatus().equals("20")) {
                    endDateTip.setVisibility(View.VISIBLE);
                    endDateLine.setVisibility(View.VISIBLE);
                    String endDate = TimeFormatUtil.date2TimeStamp(data.getCreateDate(), "yyyy-MM-dd HH:mm:ss");
                    // Keeps the last eight characters of the converted string. A shorter string
                    // makes substring throw StringIndexOutOfBoundsException.
                    endDate = endDate.substring(endDate.length() - 8, endDate.length());
                    endDateTip.setText("订单于" + endDate + "后将自动关闭，请及时付款");
                } else {
                    endDateTip.setVisibility(View.GONE);
                    endDateLine.setVisibility(View.GONE);
                }
                orderNo.setText(data.getOrderNo());
                orderStatusTextView.setText(OrderHelper.getOrderStatusText(data.getStatus()));
                OrderListEntity.ItemBean.GoodsOrderDetailListBean bean;
                // Only the first goods line of the order is shown. With an empty list, the goods
                // views are not written at all.
                if (data.getGoodsOrderDetailList().size() == 0) {
                    bean = null;
                } else {
                    bean = data.getGoodsOrderDetailList().get(0);
                }
                if (bean != null) {
                    goodsNameTextView.setText(bean.getGoodsName());
                    goodsPriceTextView.setText(bean.getMoney());
                    goodsNumberTextView.setText(String.valueOf(bean.getAmount()));
                    // The count comes from the first line's amount, not a sum over lines. For
                    // example, amount 2, total "30.00" and fare "5.00" give "共2件商品 合计: ¥
                    // 30.00（含运费¥5.00）".
                    totalTextView.setText(String.format("共%s件商品 合计: ¥ %s（含运费¥%s）", bean.getAmount(), data.getTotalMoney(), data.getFare()));
                    OrderListEntity.ItemBean.GoodsOrderDetailListBean.GoodsInfo goodsInfo = bean.getGoods();
                    String goodsImg="";
                    // The URL field may hold several ';'-separated URLs, and the first is loaded.
                    // For example, "a.jpg;b.jpg" gives "a.jpg".
                    if (!TextUtils.isEmpty(goodsInfo.getUrl())&&goodsInfo.getUrl().contains(";")) {
                         goodsImg = goodsInfo.getUrl().split(";")[0];
                    }
                    ImageUtil.load(goodsImg).on(goodsIconView);
                    goodsDescriptionTextView.setText(goodsInfo.getSecondTitle());

                }

                // Cleared on each bind so a reused row shows only this order's buttons. 10 gets
                // delete, 20 gets cancel plus pay, and 60 gets confirm receipt. 40, 80 and
                // unlisted statuses get none.
                bottomActionLayout.clear();
                String status = data.getStatus();
                if ("10".equals(status)) {
                    bottomActionLayout.addActionDefaultButton(5, "删除订单");
                } else if ("20".equals(status)) {
                    bottomActionLayout.addActionDefaultButton(0, "取消订单");
                    bottomActionLayout.addActionAttractiveButton(1, "立即支付");
                } else if ("40".equals(status)) {
                } else if ("60".equals(status)) {
                    bottomActionLayout.addActionDefaultButton(2, "确认收货");
                } else if ("80".equals(status)) {
                }
            }
        }
    }


    /**
     * Row events from ListAdapter, each carrying the adapter position read at click time.
     */
    private interface OnItemClickListener {

        void onItemClick(int position);

        void onCancelItem(int position);

        void onPayItem(int position);

        void onConfirmItem(int position);

        void onDeleteItemClick(int position);

        void onLogisticsItemClick(int position);

    }

    /**
     * The order that wechatPay hands to getPayInfo.
     */
    private OrderListEntity.ItemBean payItem;
    private String payPrderId;
    private String payType;
    private String goodsId;

    private void initPayReceiver() {

    }

}
