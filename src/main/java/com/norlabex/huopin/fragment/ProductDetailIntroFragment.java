/*
 * Loads one product's details by product id and shop id, then fills the banner, name, prices,
 * sales, shop card, cart count and review list, and handles clicks to open the shop, switch to the
 * review tab, pick an option, buy, add to the cart or open the cart. init wires the click handlers
 * and calls getData. Its success callback stores the response in mProductDetailsEntity, and the
 * click handlers read that field. When the product has options, buy and add-to-cart go through
 * SelectAndAddGoodsDialog, whose callbacks store the chosen option, quantity and position for
 * later clicks. Each successful add calls getData again, which re-sets every view, tvItemNum
 * included, from a fresh response.
 */
package com.norlabex.huopin.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norlabex.huopin.R;
import com.norlabex.huopin.activity.ConfirmOrderActivity;
import com.norlabex.huopin.activity.CummnityBuyActivity;
import com.norlabex.huopin.activity.CummnityGroupBuyActivity;
import com.norlabex.huopin.activity.NormalShopActivity;
import com.norlabex.huopin.activity.ShoppingCarActivity;
import com.norlabex.huopin.adapter.ProductComentAdapter;
import com.norlabex.huopin.base.BaseFragment;
import com.norlabex.huopin.bean.ProductDetailsEntity;
import com.norlabex.huopin.net.HttpHelper;
import com.norlabex.huopin.util.DimensionUtil;
import com.norlabex.huopin.util.ImageUtil;
import com.norlabex.huopin.util.ToastUtils;
import com.norlabex.huopin.weight.LoadingDialog;
import com.norlabex.huopin.weight.SelectAndAddGoodsDialog;

import ezy.ui.view.BannerView;

import java.util.ArrayList;

import org.xutils.common.Callback;

/**
 * Switching to the review tab works only after a parent has passed a listener to
 * setOnConfirmListener.
 */
public class ProductDetailIntroFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.bannerView)
    BannerView bannerView;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_old)
    TextView tvPriceOld;
    @BindView(R.id.tv_sale)
    TextView tvSale;
    @BindView(R.id.rl_shop)
    RelativeLayout rlShop;
    @BindView(R.id.rl_size)
    RelativeLayout rlSize;
    @BindView(R.id.rl_parameter)
    RelativeLayout rlParameter;
    @BindView(R.id.image)
    ImageView ivShop;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_onsale_num)
    TextView tvShopOnSaleNum;
    @BindView(R.id.tv_commend_count)
    TextView tvCommendCount;
    @BindView(R.id.iv_add_shopping_cart)
    TextView tvAddShoppingCart;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_item_num)
    TextView tvItemNum;
    @BindView(R.id.tv_see_all_comment)
    TextView tvSeeAllComment;
    @BindView(R.id.tv_size_tip)
    TextView tvSizeTip;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.rv_commend)
    RecyclerView rvCommend;
    @BindView(R.id.rl_shopping_car)
    RelativeLayout rlShoppingCar;
    private int itemNum = 0;
    /**
     * Changed only in OnAddShoppingCart, then passed to every later showOptionDialog call.
     */
    private int selectPostion = -1;
    /**
     * Both stay "0" and "1" until a dialog add replaces them; these match the values sent for
     * products without options.
     */
    private String selectOptionId = "0";
    private String selectNum = "1";
    /**
     * init fills this list with four fixed strings, and showOptionDialog passes the same list
     * under every list key of the dialog's bundle.
     */
    private ArrayList<String> sizeList = new ArrayList<>();
    private ProductComentAdapter adapter;
    private String productId = "";
    /**
     * Read from the arguments and sent with addToCart, while the shop screens and order
     * confirmation use the shop id from the response.
     */
    private String shopId = "0";
    /**
     * Stays empty until the first response arrives, so no sType branch in onClick matches and
     * tapping rl_shop before loading opens nothing and never reads the still-null entity.
     */
    private String sType="";
    /**
     * Null until the first successful load, which is why the size, buy and cart clicks check it
     * first.
     */
    private ProductDetailsEntity mProductDetailsEntity;

    /**
     * The keys "id" and "shopId" must match the ones init reads; init calls getArguments() without
     * a null check, so the fragment must be created with arguments, as this factory does.
     */
    public static ProductDetailIntroFragment newInstance(String productId, String shopId) {
        Bundle args = new Bundle();
        args.putString("id", productId);
        args.putString("shopId", shopId);
        ProductDetailIntroFragment fragment = new ProductDetailIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments and uses the bound views, so it depends on binding having finished
     * before it runs.
     */
    @Override
    protected void init() {
        productId = getArguments().getString("id");
        shopId = getArguments().getString("shopId");
        // Adds four entries on each call, so running init again on this instance would grow the
        // list.
        sizeList.add("1");
        sizeList.add("2");
        sizeList.add("3");
        sizeList.add("5");
        rlShop.setOnClickListener(this);
        rlSize.setOnClickListener(this);
        rlParameter.setOnClickListener(this);
        tvAddShoppingCart.setOnClickListener(this);
        rlShoppingCar.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        tvSeeAllComment.setOnClickListener(this);
        rvCommend.setLayoutManager(new LinearLayoutManager(mContext));
        getData();
    }

    private void getData() {
        // The dialog comes from getInstance(mContext), so both callbacks below hide the same
        // instance they obtained.
        LoadingDialog.getInstance(mContext).setMessage("加载中").show();
        HttpHelper.goodsDetails(productId,shopId, new Callback.CommonCallback<ProductDetailsEntity>() {
            @Override
            public void onSuccess(ProductDetailsEntity productDetailsEntity) {
                LoadingDialog.getInstance(mContext).hide();
                // Shop type and entity are stored before the views are filled, so clicks see the
                // new data as soon as this callback runs.
                sType=productDetailsEntity.getResponse().getShopData().getsType();
                mProductDetailsEntity = productDetailsEntity;
                tvItemNum.setText(productDetailsEntity.getResponse().getInfo().getCarNum());
                tvGoodsName.setText(productDetailsEntity.getResponse().getInfo().getGoodsName());
                tvPrice.setText(productDetailsEntity.getResponse().getInfo().getVipPrice());
                tvPriceOld.setText("¥"+productDetailsEntity.getResponse().getInfo().getPrice());
                tvPriceOld.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间画线
                // For example, sales "12" gives "已售12件".
                tvSale.setText("已售"+productDetailsEntity.getResponse().getInfo().getSales()+"件");
                // For example, a count of 5 gives "商品评价（5)".
                tvCommendCount.setText("商品评价（"+productDetailsEntity.getResponse().getPingjiaCount()+")");
                bannerView.setViewFactory(new BannerViewFactory());
                bannerView.setDataList(productDetailsEntity.getResponse().getPicture());
                bannerView.start();
                // Makes the banner a square as wide as the screen, for example 1080 by 1080 px on
                // a 1080 px wide display.
                ViewGroup.LayoutParams layoutParams =bannerView.getLayoutParams();
                int screenWith = DimensionUtil.getScreenWith(mContext);
                layoutParams.width=screenWith;
                layoutParams.height=screenWith;
                bannerView.setLayoutParams(layoutParams);
                ImageUtil.load(productDetailsEntity.getResponse().getShopData().getPic()).on(ivShop);
                tvShopName.setText(productDetailsEntity.getResponse().getShopData().getTitle());
                tvShopOnSaleNum.setText(productDetailsEntity.getResponse().getShopData().getCount());

                // A new adapter is built on each load, replacing the previous review list
                // completely.
                adapter = new ProductComentAdapter();
                adapter.setDataList(productDetailsEntity.getResponse().getPingjiaList());
                rvCommend.setAdapter(adapter);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                LoadingDialog.getInstance(mContext).hide();
                // Shows the exception's own message; the views keep whatever the last successful
                // load set.
                ToastUtils.showToast(mContext, throwable.getMessage());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_intro;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_shop:
                // sType "3", "2" and "1" each open a different shop screen. Only the "3" and "1"
                // screens receive a shop id: the product's own shop.
                if (TextUtils.equals("3",sType)){
                    startActivity(CummnityBuyActivity.Companion.newInstance(mContext, mProductDetailsEntity.getResponse().getShopData().getId()));
                }else if (TextUtils.equals("2",sType)){
                    startActivity(CummnityGroupBuyActivity.newInstance(mContext));
                }else if (TextUtils.equals("1",sType)){
                    startActivity(NormalShopActivity.newInstance(mContext, mProductDetailsEntity.getResponse().getShopData().getId()));
                }

                break;
            // Sends tab key "2"; with no listener set, the tap does nothing.
            case R.id.tv_see_all_comment:
                //跳到评论
                if (onChangeTabListener != null) {
                    onChangeTabListener.OnChangeTab("2");
                }
                break;
            case R.id.rl_size:
                // Size, buy and add-to-cart do nothing until the details have loaded.
                if (mProductDetailsEntity == null) break;
                if (mProductDetailsEntity.getResponse().getOption() != null && mProductDetailsEntity.getResponse().getOption().size() != 0) {
                    showOptionDialog(mProductDetailsEntity,selectPostion);
                }
                break;
            // Products with options must pick one in the dialog first; otherwise the order screen
            // opens at once with option "0" and quantity "1".
            case R.id.tv_buy:
                if (mProductDetailsEntity == null) break;
                if (mProductDetailsEntity.getResponse().getOption() != null && mProductDetailsEntity.getResponse().getOption().size() != 0) {
                    showOptionDialog(mProductDetailsEntity,selectPostion);
                }else {
                    startActivity(ConfirmOrderActivity.newIntent(mContext, "", mProductDetailsEntity.getResponse().getShopData().getId(), mProductDetailsEntity.getResponse().getInfo().getGoodsId(), "0", "1"));
                }
                break;
            case R.id.iv_add_shopping_cart:
                if (mProductDetailsEntity == null) break;
                //选过规格直接添加，没有选过跳弹窗
                if (mProductDetailsEntity.getResponse().getOption() != null && mProductDetailsEntity.getResponse().getOption().size() != 0) {
                    // The "已选择" text is set only in OnAddShoppingCart and marks that an option was
                    // picked. The direct add then sends that option and quantity again.
                    if (tvSizeTip.getText().toString().equals("已选择")){
                        addToCart(mProductDetailsEntity.getResponse().getInfo().getGoodsId(), selectOptionId, shopId, selectNum);
                    }else {
                        showOptionDialog(mProductDetailsEntity,selectPostion);
                    }
                }else {
                    // Products without options are added straight away with option "0" and
                    // quantity "1", using the shop id from the arguments.
                    addToCart(mProductDetailsEntity.getResponse().getInfo().getGoodsId(), "0", shopId, "1");
                }

                break;
            // Unlike size, buy and add-to-cart, this works before the details have loaded.
            case R.id.rl_shopping_car:
                startActivity(new Intent(getActivity(),ShoppingCarActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * selectPosition is the index to preselect, or -1 for none.
     */
    private void showOptionDialog(ProductDetailsEntity productDetailsEntity, int selectPosition) {
        // Each call builds a new dialog and hands it the whole entity, serialized into its
        // arguments.
        SelectAndAddGoodsDialog selectAndAddGoodsDialog = new SelectAndAddGoodsDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("productDetailsEntity", productDetailsEntity);
        bundle.putStringArrayList("sizeList", sizeList);
        bundle.putStringArrayList("imgUrlList", sizeList);
        bundle.putStringArrayList("priceList", sizeList);
        bundle.putStringArrayList("stockList", sizeList);
        bundle.putStringArrayList("idList", sizeList);
        bundle.putStringArrayList("dailyIdList", sizeList);
        bundle.putStringArrayList("goodNameList", sizeList);
        bundle.putStringArrayList("goodsDescriptionList", sizeList);
        // For example, after an earlier add at position 2, the dialog opens with position 2
        // preselected.
        bundle.putInt("selectPosition", selectPosition);
        bundle.putString("levelType", "");
        selectAndAddGoodsDialog.setArguments(bundle);
        selectAndAddGoodsDialog.show(getFragmentManager(), "");
        selectAndAddGoodsDialog.setOnSelectGoodsListener(new SelectAndAddGoodsDialog.OnSelectGoodsListener() {
            @Override
            public void OnAddShoppingCart(String num, String optionId,String sizeName, int  selectkPostion) {
                // Remembered so the next dialog opens with this option preselected, and the next
                // direct add sends this option and quantity.
                selectPostion=selectkPostion;
                selectOptionId=optionId;
                selectNum=num;
                tvSize.setText(sizeName);
                tvSizeTip.setText("已选择");
                // Adds with the dialog's quantity and option id, not the stored fields, though
                // both now hold the same values.
                addToCart(mProductDetailsEntity.getResponse().getInfo().getGoodsId(), optionId, shopId, num);
            }

            @Override
            public void OnSelectGoods(int selectPosition) {
            }

            @Override
            public void OnBuyNow(String num, String optionId) {
                startActivity(ConfirmOrderActivity.newIntent(mContext, "", mProductDetailsEntity.getResponse().getShopData().getId(), mProductDetailsEntity.getResponse().getInfo().getGoodsId(), optionId, num));

            }
        });
    }

    /**
     * Banner item factory: builds a new ImageView for each picture URL and loads the URL into it
     * through ImageUtil.
     */
    public class BannerViewFactory implements BannerView.ViewFactory<String> {

        @Override
        public View create(String item, int position, ViewGroup viewGroup) {
            ImageView iv = new ImageView(viewGroup.getContext());
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            ImageUtil.load(item).on(iv);
            return iv;
        }

    }

    /**
     * The shopId parameter shadows the field; the callers pass the field in. On success it shows a
     * toast and reloads through getData, which brings up the loading dialog again and refreshes
     * the cart count.
     */
    private void addToCart(String goodsId, String optionId, String shopId, String num) {
        HttpHelper.addToCar(goodsId, optionId, shopId, num, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showToast(mContext, "添加成功");
                getData();
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Package-private and null until setOnConfirmListener is called.
     */
    OnChangeTabListener onChangeTabListener;

    public void setOnConfirmListener(OnChangeTabListener  onChangeTabListener) {
        this.onChangeTabListener = onChangeTabListener;
    }

    /**
     * Receives a tab key as a string; this fragment only ever sends "2".
     */
    public interface OnChangeTabListener {
        void OnChangeTab(String tab);
    }




}
