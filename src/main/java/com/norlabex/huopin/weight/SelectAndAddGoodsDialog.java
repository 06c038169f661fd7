/*
 * Shows a full-width dialog where the user picks one product option, sets a quantity, and then
 * buys, adds to cart or confirms. onCreateDialog reads parallel string lists, a preselected index,
 * a level type and a serialized ProductDetailsEntity from the arguments. It collects every option
 * title into colorList, builds the window and then calls initView. initView wires the views, sets
 * the NumberCounter bounds from levelType and feeds colorList to the grid adapter. Both the preset
 * index and grid taps go through setDefaultData, and onClick reads the shared selectPosition and
 * goodsNum to hand the chosen option and quantity to a listener.
 */
package com.norlabex.huopin.weight;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlabex.huopin.R;
import com.norlabex.huopin.adapter.ProdectsSizeAdapter;
import com.norlabex.huopin.bean.GoodsDetailEntity;
import com.norlabex.huopin.bean.ProductDetailsEntity;
import com.norlabex.huopin.util.ImageUtil;
import com.norlabex.huopin.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品规格Dialog
 */

public class SelectAndAddGoodsDialog extends DialogFragment implements View.OnClickListener {

    private ImageView ivCancel;
    private ProductDetailsEntity mProductDetailsEntity;
    private TextView tvPrice, tvSize, tvStock, tvBuyNow;
    private NumberCounter buyNumberCounter;
    private RecyclerView recyclerView;
    private ProdectsSizeAdapter adapter;
    private ImageView ivProduct;

    private List<String> imgUrlList = new ArrayList<>();

    /**
     * The per-option lists are read from the arguments. The ly_confirn branch indexes every one of
     * them by selectPosition, so each must hold at least selectPosition + 1 entries.
     */
    private List<String> priceList = new ArrayList<>();
    private List<String> stockList = new ArrayList<>();
    private List<String> idList = new ArrayList<>();
    private List<String> dailyIdList = new ArrayList<>();
    private List<String> goodNameList = new ArrayList<>();

    /**
     * A value of -1 means no option is chosen, and all three action buttons refuse to proceed
     * while it holds -1. Any other value indexes both getOption() and the parallel lists.
     */
    private int selectPosition = -1;
    OnSelectGoodsListener onSelectGoodsListener;

    OnConfirmListener onConfirmListener;
    /**
     * This is the quantity sent to the listeners as a string. It starts at 1 and afterwards
     * follows the counter's change callback.
     */
    private int goodsNum = 1;
    private LinearLayout lySizeContain;
    private TextView tvAddShoppingCart;

    private List<String> sizeList = new ArrayList<>();
    private List<String> goodsDescriptionList = new ArrayList<>();
    /**
     * initView compares this against "2" to choose a minimum of 10 instead of 1. It must be
     * present in the arguments because equals is called on it directly.
     */
    private String levelType;
    /**
     * Holds the titles of the getOption() entries in order, so a grid cell's index equals its
     * option index.
     */
    private List<String> colorList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        Bundle bundle = getArguments();
        // Each list is replaced by the argument list, or by null when the key is absent. sizeList
        // must be present because initView calls size() on it.
        sizeList = bundle.getStringArrayList("sizeList") != null ? bundle.getStringArrayList("sizeList") : null;
        imgUrlList = bundle.getStringArrayList("imgUrlList") != null ? bundle.getStringArrayList("imgUrlList") : null;
        priceList = bundle.getStringArrayList("priceList") != null ? bundle.getStringArrayList("priceList") : null;
        stockList = bundle.getStringArrayList("stockList") != null ? bundle.getStringArrayList("stockList") : null;
        idList = bundle.getStringArrayList("idList") != null ? bundle.getStringArrayList("idList") : null;
        dailyIdList = bundle.getStringArrayList("dailyIdList") != null ? bundle.getStringArrayList("dailyIdList") : null;
        goodNameList = bundle.getStringArrayList("goodNameList") != null ? bundle.getStringArrayList("goodNameList") : null;
        goodsDescriptionList = bundle.getStringArrayList("goodsDescriptionList") != null ? bundle.getStringArrayList("goodsDescriptionList") : null;
        // getInt returns 0 for a missing key, so a caller that wants no preselection must pass -1
        // explicitly.
        selectPosition = bundle.getInt("selectPosition");
        // The entity is required, since its response is dereferenced on the next line.
        mProductDetailsEntity = (ProductDetailsEntity) bundle.getSerializable("productDetailsEntity");
        if (mProductDetailsEntity.getResponse().getOption() != null) {
            for (int i = 0; i < mProductDetailsEntity.getResponse().getOption().size(); i++) {
                colorList.add(mProductDetailsEntity.getResponse().getOption().get(i).getTitle());
            }
        }
        levelType = bundle.getString("levelType");
        // The window is widened to match the parent and pinned to the top. The transparent
        // background lets the layout's own drawing show.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_select_add_goods);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);

        // Runs after setContentView, because findViewById searches the content that was just set.
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        ivCancel = dialog.findViewById(R.id.iv_cancel);
        LinearLayout lyConform = dialog.findViewById(R.id.ly_confirn);
        tvPrice = dialog.findViewById(R.id.tv_price);
        ivProduct = dialog.findViewById(R.id.iv_product);
        tvSize = dialog.findViewById(R.id.tv_size);
        tvStock = dialog.findViewById(R.id.tv_stock);
        tvAddShoppingCart = dialog.findViewById(R.id.iv_add_shopping_cart);
        tvBuyNow = dialog.findViewById(R.id.tv_buy);
        lySizeContain = dialog.findViewById(R.id.ly_middle);
        buyNumberCounter = dialog.findViewById(R.id.buy_number_counter);
        recyclerView = dialog.findViewById(R.id.recycler_view);
        // Lays out four option cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));


        ivCancel.setOnClickListener(this);
        lyConform.setOnClickListener(this);
        buyNumberCounter.setOnClickListener(this);
        tvAddShoppingCart.setOnClickListener(this);
        tvBuyNow.setOnClickListener(this);

        buyNumberCounter.setCurrentNumber(1);
        // Level type "2" opens the counter at 10 and forbids going below 10; every other value
        // uses 1 for both.
        if (levelType.equals("2")) {
            buyNumberCounter.setCurrentNumber(10);
            buyNumberCounter.setMinNumber(10);
        } else {
            buyNumberCounter.setCurrentNumber(1);
            buyNumberCounter.setMinNumber(1);
        }
        buyNumberCounter.setOnNumberChangeListener(new NumberCounter.OnNumberChangeListener() {
            @Override
            public void onNumberChange(int number, boolean byHand) {
                // Keeps the last reported count, which onClick later sends to the listeners.
                goodsNum = number;
                buyNumberCounter.setCurrentNumber(goodsNum);
            }
        });

        adapter = new ProdectsSizeAdapter(getActivity(), colorList);
        // The grid starts with no highlighted cell, even when selectPosition is preset; only the
        // header text reflects the preset.
        adapter.setDefaultSelectPostion(-1);
        recyclerView.setAdapter(adapter);
        // Shows either the preselected option's details or the placeholder state for -1.
        setDefaultData(selectPosition);
        adapter.setOnSizeClickListener(new ProdectsSizeAdapter.OnSizeClickListener() {
            @Override
            public void onSizeClickListener(int index) {
                // A tap first refreshes the header for the tapped option, then notifies the host.
                setDefaultData(index);
                if (onSelectGoodsListener != null) {
                    onSelectGoodsListener.OnSelectGoods(index);
                    selectPosition = index;
                }


            }
        });

        // The middle option section is hidden when the caller passes an empty sizeList.
        if (sizeList.size() == 0) {
            lySizeContain.setVisibility(View.GONE);
        } else {
            lySizeContain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For index >= 0, shows the option's title, its price prefixed with ¥ and its picture, and
     * caps the counter at its stock. The stock is parsed with Integer.valueOf, so a non-numeric
     * string throws NumberFormatException, and a null or empty option list gives blank text and a
     * cap of 0. For a negative index, shows a color prompt plus the first option's price and
     * stock.
     */
    private void setDefaultData(int index) {
        if (index >= 0) {
            tvSize.setText(mProductDetailsEntity.getResponse().getOption() != null && mProductDetailsEntity.getResponse().getOption().size() != 0 ?
                    mProductDetailsEntity.getResponse().getOption().get(index).getTitle() : "");

            tvPrice.setText(mProductDetailsEntity.getResponse().getOption() != null && mProductDetailsEntity.getResponse().getOption().size() != 0 ?
                    "¥" + mProductDetailsEntity.getResponse().getOption().get(index).getPrice() : "");

            ImageUtil.load(mProductDetailsEntity.getResponse().getOption() != null && mProductDetailsEntity.getResponse().getOption().size() != 0 ?
                    mProductDetailsEntity.getResponse().getOption().get(index).getPic() : "").on(ivProduct);
            buyNumberCounter.setMaxNumber(Integer.valueOf(mProductDetailsEntity.getResponse().getOption() != null && mProductDetailsEntity.getResponse().getOption().size() != 0 ? mProductDetailsEntity.getResponse().getOption().get(index).getStock() : "0"));
        } else {
            tvSize.setText("请选择颜色");
            tvPrice.setText(mProductDetailsEntity.getResponse().getOption() != null && mProductDetailsEntity.getResponse().getOption().size() != 0 ?
                    "¥" + mProductDetailsEntity.getResponse().getOption().get(0).getPrice() : "");
            tvStock.setText(mProductDetailsEntity.getResponse().getOption() != null && mProductDetailsEntity.getResponse().getOption().size() != 0 ?
                    "¥" + mProductDetailsEntity.getResponse().getOption().get(0).getStock() : "");
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.tv_buy:
                // All three action buttons stop at this toast while nothing is selected.
                if (selectPosition == -1) {
                    ToastUtils.showToast(getActivity(), "请选择规格");
                    return;
                }
                if (onSelectGoodsListener != null) {
                    // Sends the quantity and the id of the selected entry in getOption().
                    onSelectGoodsListener.OnBuyNow(goodsNum + "", mProductDetailsEntity.getResponse().getOption().get(selectPosition).getId());
                }
                dismiss();

                break;
            case R.id.iv_add_shopping_cart:
                if (selectPosition == -1) {
                    ToastUtils.showToast(getActivity(), "请选择规格");
                    return;
                }
                if (onSelectGoodsListener != null) {
                    // Also passes the option title and index, so the host can show which variant
                    // was added.
                    onSelectGoodsListener.OnAddShoppingCart(goodsNum + "", mProductDetailsEntity.getResponse().getOption().get(selectPosition).getId(), mProductDetailsEntity.getResponse().getOption().get(selectPosition).getTitle(), selectPosition);
                }
                dismiss();
                break;
            case R.id.ly_confirn:
                if (selectPosition == -1) {
                    ToastUtils.showToast(getActivity(), "请选择规格");
                    return;
                }
                if (onConfirmListener != null) {
                    // Builds a GoodsDetailEntity from the argument lists at selectPosition, but
                    // only the quantity and the idList entry reach the listener. In this branch
                    // dismiss runs only when a confirm listener is set.
                    GoodsDetailEntity entity = new GoodsDetailEntity();
                    entity.setId(idList.get(selectPosition));
                    entity.setDailyId(dailyIdList.get(selectPosition));
                    entity.setTitle(goodNameList.get(selectPosition));
                    entity.setUrl(imgUrlList.get(selectPosition));
                    entity.setDescription(goodsDescriptionList.get(selectPosition));
                    entity.setPrice(priceList.get(selectPosition));
                    onConfirmListener.OnConfirm(goodsNum + "", entity.getId());
                    dismiss();

                }
                break;

        }

    }

    /**
     * Host callbacks for a changed selection, for adding to the cart with quantity, option id,
     * title and index, and for buying now with quantity and option id.
     */
    public interface OnSelectGoodsListener {
        void OnSelectGoods(int position);

        void OnAddShoppingCart(String num, String skuId, String color, int postion);

        void OnBuyNow(String num, String skuId);
    }

    public void setOnSelectGoodsListener(OnSelectGoodsListener onSelectGoodsListener) {
        this.onSelectGoodsListener = onSelectGoodsListener;
    }

    /**
     * Receives the quantity and the id taken from idList at the selected index.
     */
    public interface OnConfirmListener {
        void OnConfirm(String num, String skuId);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }


}
