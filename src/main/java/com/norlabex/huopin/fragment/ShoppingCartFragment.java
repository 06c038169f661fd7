/*
 * Shows the cart as a RecyclerView of shop groups with their goods, loads it over HTTP, and keeps
 * a total-price label in step with the check boxes. init sets up the titles and the adapter, then
 * starts an automatic refresh. RefreshHelper calls back onRefreshData, which calls getData, and a
 * successful load hands the groups to the helper along with the adapter. It also rebuilds the
 * local groups list and childs map. The adapter's price listener and the select-all box both
 * change check flags in the adapter's data list, then call getTotalPrice, which reads those flags
 * back from the same list.
 */
package com.norlabex.huopin.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norlabex.huopin.R;
import com.norlabex.huopin.adapter.ShoppingCartAdapter;
import com.norlabex.huopin.base.BaseFragment;
import com.norlabex.huopin.bean.ShoppingCarEntity;
import com.norlabex.huopin.listener.OnCustomRefreshListener;
import com.norlabex.huopin.net.HttpHelper;
import com.norlabex.huopin.util.RefreshHelper;
import com.norlabex.huopin.util.ToastUtils;
import com.norlabex.huopin.weight.CustomRefreshLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

/**
 * 购物车
 */
public class ShoppingCartFragment extends BaseFragment implements OnCustomRefreshListener {
    /**
     * Created in init with this fragment as the listener, so both autoRefresh and pull-to-refresh
     * come back through onRefreshData.
     */
    private RefreshHelper<ShoppingCarEntity.ResponseBean> refreshHelper;
    /**
     * Its data list is where the check states live, and getTotalPrice reads them from there.
     */
    private ShoppingCartAdapter shoppingCartAdapter;

    /**
     * These fields are filled by ShoppingCartFragment_ViewBinding, so init may only run once the
     * views are bound.
     */
    @BindView(R.id.tvTitleLeft)
    TextView mTitleLeft;
    @BindView(R.id.tvTitleRight)
    TextView mTitleRight;
    @BindView(R.id.cb_all)
    CheckBox mCheckAll;
    @BindView(R.id.rv_shopping_cart)
    RecyclerView shoppingCart;
    @BindView(R.id.swipeRefreshLayout)
    CustomRefreshLayout customRefreshLayout;
    @BindView(R.id.tvPrice)
    TextView mTotalPrice;


    /**
     * Holds the groups from the last successful load, in the same order as the response.
     */
    private List<ShoppingCarEntity.ResponseBean> groups = new ArrayList<>();
    /**
     * Maps each group id, as a string, to its own list of that group's goods. A put for an id that
     * is already present replaces its list.
     */
    private Map<String, List<ShoppingCarEntity.ResponseBean.ShopGoodsBean>> childs = new HashMap<>();

    public static ShoppingCartFragment newInstance() {
        return new ShoppingCartFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    protected void init() {
        mTitleLeft.setText("购物车");
        // Passing zeros removes every compound drawable from the left title.
        mTitleLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mTitleRight.setText("管理");
        mTitleRight.setVisibility(View.VISIBLE);
        shoppingCart.setLayoutManager(new LinearLayoutManager(mContext));
        refreshHelper = new RefreshHelper<>(customRefreshLayout, this);
        shoppingCartAdapter = new ShoppingCartAdapter();
        shoppingCart.setAdapter(shoppingCartAdapter);
        shoppingCart.setNestedScrollingEnabled(false);
        // This runs after the adapter exists, because the load result is passed to
        // refreshHelper.setData together with shoppingCartAdapter.
        refreshHelper.autoRefresh();//自动刷新

        // The adapter reports a group after a check change. Its goods are written into the group
        // at groupPosition, and then the whole list is redrawn.
        shoppingCartAdapter.setPriceListener(new ShoppingCartAdapter.PriceListener() {
            @Override
            public void onCheckOut(@NotNull ShoppingCarEntity.ResponseBean allCheckBean, int groupPosition, int childPosition) {
                shoppingCartAdapter.getDataList().get(groupPosition).setShopGoods(allCheckBean.getShopGoods());
                shoppingCartAdapter.notifyDataSetChanged();
                ToastUtils.showToast(mContext,"我是总价");
                LogUtil.d( "我是总价");
                // getTotalPrice scans every group in the adapter, so allCheckBean counts only
                // through the goods list copied in above.
                getTotalPrice(allCheckBean);
            }
        });
        // Select-all writes the same state to every group flag and every item, then redraws once
        // and recomputes the total. With an empty cart only the redraw happens.
        mCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    for (int i = 0; i < shoppingCartAdapter.getDataList().size(); i++) {
                        shoppingCartAdapter.getDataList().get(i).setCheckAll(true);
                        // Every group must have a non-null goods list, or this loop throws.
                        for (int j = 0; j < shoppingCartAdapter.getDataList().get(i).getShopGoods().size(); j++) {
                            shoppingCartAdapter.getDataList().get(i).getShopGoods().get(j).setCheck(true);
                        }
                    }
                } else {
                    for (int i = 0; i < shoppingCartAdapter.getDataList().size(); i++) {
                        shoppingCartAdapter.getDataList().get(i).setCheckAll(false);
                        for (int j = 0; j < shoppingCartAdapter.getDataList().get(i).getShopGoods().size(); j++) {
                            shoppingCartAdapter.getDataList().get(i).getShopGoods().get(j).setCheck(false);
                        }
                    }
                }
                shoppingCartAdapter.notifyDataSetChanged();
                // null is enough here, because the total is read from the adapter's list and not
                // from the argument.
                getTotalPrice(null);
            }
        });
    }

    /**
     * Sums price × num over checked items in every group, exactly (decimal, not float). For example,
     * price 12.50 and num 2 give 25.00, shown as "25.00". With nothing checked it shows "0.00".
     */
    private void getTotalPrice(ShoppingCarEntity.ResponseBean allCheckBean) {
        shoppingCartAdapter.getDataList();
        // The starting scale of two keeps at least two decimals, because add keeps the larger
        // scale. For example, price "3.5" times num "3" is 10.5, and adding it to 0.00 gives
        // 10.50.
        BigDecimal totalPrice = new BigDecimal("0.00");
        for (int i = 0; i < shoppingCartAdapter.getDataList().size(); i++) {
            for (int j = 0; j < shoppingCartAdapter.getDataList().get(i).getShopGoods().size(); j++) {
                if (shoppingCartAdapter.getDataList().get(i).getShopGoods().get(j).isCheck()) {
                    // new BigDecimal throws if a price or num is not a number.
                    totalPrice = totalPrice.add(new BigDecimal(shoppingCartAdapter.getDataList().get(i).getShopGoods().get(j).getPrice()).multiply(new BigDecimal(shoppingCartAdapter.getDataList().get(i).getShopGoods().get(j).getNum())));
                }
            }
        }
        // The concatenation uses BigDecimal.toString, so the label shows the accumulated scale,
        // for example "10.50".
        mTotalPrice.setText(totalPrice + "");
    }

    private void getData() {
        HttpHelper.shoppingCart(new Callback.CommonCallback<ShoppingCarEntity>() {
            @Override
            public void onSuccess(ShoppingCarEntity result) {
                LogUtil.d("获取购物车成功");
                // The full response list goes to the refresh helper before the local copies are
                // rebuilt from it.
                refreshHelper.setData(shoppingCartAdapter, result.getResponse());
                // Clearing first makes index i in groups match index i in the response, which the
                // key lookup below relies on.
                groups.clear();
                for (int i = 0; i < result.getResponse().size(); i++) {
                    groups.add(result.getResponse().get(i));
                    List<ShoppingCarEntity.ResponseBean.ShopGoodsBean> childList = new ArrayList<>();
                    for (int j = 0; j < result.getResponse().get(i).getShopGoods().size(); j++) {
                        childList.add(result.getResponse().get(i).getShopGoods().get(j));
                    }
                    // Throws if a group has a null id.
                    childs.put(groups.get(i).getId().toString(), childList);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.d("获取购物车失败");
                // Only the loading state is ended, and the adapter keeps whatever data it showed
                // before.
                refreshHelper.finishLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The paging arguments are ignored, so each refresh loads the whole cart again.
     */
    @Override
    public void onRefreshData(String pageIndex, String pageSize) {
        getData();
    }

}
