/*
 * Shows one community group-buy shop: its header, a paged product list, the buy and pickup times
 * with a countdown to the end of pickup, and a pickup-address link that opens a map at the
 * device's latest location. init wires the list to a RefreshHelper that calls back onRefreshData,
 * whose reply fills the header and stores the shop id, picture and name that the search, detail,
 * share and reload handlers later read. A location client started in init keeps latitude and
 * longitude current through MyLocationListener, and onDestroyView stops it and the countdown.
 * Picking a shop in the search screen swaps the shop id and reloads.
 */
package com.norlabex.huopin.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norlabex.huopin.R;
import com.norlabex.huopin.activity.PickUpAddressMapActivity;
import com.norlabex.huopin.activity.ProductDetailsActivity;
import com.norlabex.huopin.activity.ScanActivity;
import com.norlabex.huopin.activity.SearchProductActivity;
import com.norlabex.huopin.activity.SearchShopActivity;
import com.norlabex.huopin.adapter.ProductAdapter;
import com.norlabex.huopin.base.BaseFragment;
import com.norlabex.huopin.bean.CityEntity;
import com.norlabex.huopin.bean.CummunityShopGoodsEntity;
import com.norlabex.huopin.bean.HotProductEntity;
import com.norlabex.huopin.bean.SelfBean;
import com.norlabex.huopin.listener.OnCustomRefreshListener;
import com.norlabex.huopin.listener.OnItemClickListener;
import com.norlabex.huopin.net.HttpHelper;
import com.norlabex.huopin.util.ImageUtil;
import com.norlabex.huopin.util.RefreshHelper;
import com.norlabex.huopin.util.TimeFormatUtil;
import com.norlabex.huopin.util.WeChatUtil;
import com.norlabex.huopin.weight.CustomRefreshLayout;
import com.norlabex.huopin.weight.SharePopHelperPlus;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.zhuxu.citypicker.model.City;
import com.zhuxu.citypicker.model.CityPickerConfig;
import com.zhuxu.citypicker.model.HotCity;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

/**
 * Implements OnCustomRefreshListener so the RefreshHelper built in init can ask this fragment for
 * pages through onRefreshData.
 */
public class CummnityBuyFragmentForBack extends BaseFragment implements OnCustomRefreshListener {

    /**
     * These views are assigned from the layout ids by the generated binding class and set back to
     * null when it unbinds, so they are usable only between binding and unbinding.
     */
    @BindView(R.id.cummunity_rv)
    RecyclerView cummunityRv;
    @BindView(R.id.tv_city)
    TextView city;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_describe_a)
    TextView tvDescribeA;
    @BindView(R.id.tv_describe_b)
    TextView tvDescribeB;
    @BindView(R.id.tv_scan_qr)
    ImageView ivQr;
    @BindView(R.id.tv_buy_time)
    TextView tvBuyTime;
    @BindView(R.id.tv_get_goods_time)
    TextView tvGetGoodsTime;
    @BindView(R.id.tv_get_goods_address)
    TextView tvGetGoodsAddress;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.ly_contain)
    LinearLayout lyContain;
    @BindView(R.id.ly_search)
    LinearLayout lySearch;
    @BindView(R.id.customRefreshLayout)
    CustomRefreshLayout customRefreshLayout;

    private ProductAdapter productAdapter;
    /**
     * Built in init, and it must exist before autoRefresh runs and before any reply reaches
     * setData or finishLoading.
     */
    private RefreshHelper<HotProductEntity.ResponseBean.GoodsListBean> refreshHelper;

    /**
     * These start as empty strings so concatenation and the map intent have a value before the
     * location fix or the first shop reply arrives; mShopId can still become null if the shopId
     * argument is absent.
     */
    private String cityStr = "";
    private String mShopId = "";
    private String mShopPic = "";
    private String mShopName = "";
    private String mIsShowBack = "";
    private String latitudeStr = "";
    private String longitudeStr = "";

    /**
     * Holds the one running countdown so that a new one can cancel it first.
     */
    private CountDownTimer timer;// 倒计时
    File file = new File("");

    public CummnityBuyFragmentForBack() {
    }

    /**
     * Stores the shop id under "shopId", the key init reads back; with a null or empty id the
     * first request goes out without a shopId parameter and the server's reply decides the shop.
     */
    public static CummnityBuyFragmentForBack newInstance(String shopId) {
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        CummnityBuyFragmentForBack fragment = new CummnityBuyFragmentForBack();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cummunity_buy;
    }

    @Override
    protected void init() {
        // getString returns null when the key is absent, and onRefreshData then leaves shopId out
        // of the request.
        mShopId = getArguments().getString("shopId");
        cummunityRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The helper is given this fragment as its listener, so its refresh requests come back to
        // onRefreshData with a page index and size.
        refreshHelper = new RefreshHelper<>(customRefreshLayout, this);
        productAdapter = new ProductAdapter();
        cummunityRv.setAdapter(productAdapter);
        cummunityRv.setNestedScrollingEnabled(false);
        // Runs after the adapter is attached so the first reply has a list to fill.
        refreshHelper.autoRefresh();
        tvTitleLeft.setVisibility(View.VISIBLE);
        // The city label is hidden here, so its click handler below only fires if it is shown
        // again.
        city.setVisibility(View.GONE);
        // The client and listener are kept in fields so onDestroyView can unregister and stop
        // these same instances.
        locationClient = new LocationClient(getActivity());
        locationOption = new LocationClientOption();
        myLocationListener = new MyLocationListener();
        locationClient.registerLocationListener(myLocationListener);
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //设置定位模式为高精度
        locationOption.setCoorType("gcj02"); //设置返回的定位结果坐标系
        locationOption.setScanSpan(1000); //设置发起定位请求的间隔
        locationOption.setIsNeedAddress(true); //需要地址信息
        locationOption.setIsNeedLocationDescribe(true); //需要地址描述
        locationOption.setNeedDeviceDirect(false);  //不需要设备方向结果
        locationOption.setLocationNotify(true); //GPS有效时按照1S/1次频率输出GPS结果
        locationOption.setIgnoreKillProcess(true); //stop的时候不杀死定位进程
        locationOption.setIsNeedLocationDescribe(true); //需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        locationOption.setIsNeedLocationPoiList(true); //需要POI结果，可以在BDLocation.getPoiList里得到
        locationOption.SetIgnoreCacheException(false);
        locationOption.setOpenGps(true); //开启Gps定位
        locationOption.setIsNeedAltitude(false); //不需要海拔信息
        locationOption.setOpenAutoNotifyMode();
        locationOption.setOpenAutoNotifyMode(3000, 1, 1);
        locationClient.setLocOption(locationOption);
        locationClient.start();

        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Both a row tap and the buy action open the detail screen for that product's id
                // with the current mShopId, which after the first reply is the server's shop id.
                startActivity(ProductDetailsActivity.newIntent(mContext, productAdapter.getDataList().get(position).getId(), mShopId));
            }
        });
        productAdapter.setGoodsListener(new ProductAdapter.GoodsListener() {
            @Override
            public void onItemClick(int pos) {

            }

            @Override
            public void onShare(int pos) {

                // Shares the product as a mini program page whose path carries the product id,
                // with the product title and picture; the popup is shown over lyContain.
                SharePopHelperPlus.with(getActivity())
                        .setMiniProgramUrl("/pages/product/detail?id=" + productAdapter.getDataList().get(pos).getId())
                        .setMiniProgramName("YOUR_PRODUCT_MINI_PROGRAM_ID")
                        .setContents(productAdapter.getDataList().get(pos).getTitle(), "")
                        .setImgUrl("")
                        .setShareImgUrl(productAdapter.getDataList().get(pos).getPic())
                        .show(lyContain);
            }

            @Override
            public void onBuy(int pos) {
                startActivity(ProductDetailsActivity.newIntent(mContext, productAdapter.getDataList().get(pos).getId(), mShopId));
            }

            @Override
            public void onCommissionTip(int pos) {
                // Only products whose isShow is exactly "1" get the dialog; TextUtils.equals also
                // copes with a null value.
                if (TextUtils.equals("1", productAdapter.getDataList().get(pos).getIsShow())) {
                    // The array is sized from the product's text list and filled in order, one
                    // dialog row per entry; for an empty list the dialog shows only the title and
                    // button.
                    String[] items = new String[productAdapter.getDataList().get(pos).getText().size()];
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    TextView title = new TextView(mContext);
                    title.setText("获取佣金方式");
                    // Padding is in pixels and the text size in scaled points, as these plain
                    // TextView setters take them.
                    title.setPadding(0, 40, 0, 20);//设置内间距
                    title.setTextSize(18);
                    title.setTextColor(getResources().getColor(R.color.text_black));
                    title.setGravity(Gravity.CENTER);
                    builder.setCustomTitle(title);
                    for (int i = 0; i < productAdapter.getDataList().get(pos).getText().size(); i++) {
                        items[i] = productAdapter.getDataList().get(pos).getText().get(i);
                    }
                    // Row taps and the confirm button have empty handlers, so either one only
                    // closes the dialog.
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            }
        });
        lySearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchProductActivity.getInstance(mContext, mShopId));
            }
        });
        ivQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ScanActivity.newInstance(mContext));
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop picture is loaded as a bitmap first and the share runs only once it is
                // ready; before the first shop reply mShopPic and mShopName are still empty.
                ImageUtil.load(mShopPic, true).getBitmap(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The shop name fills both the title and description slots, and the page
                        // path carries mShopId.
                        WeChatUtil.shareMiniProgram("YOUR_SHOP_MINI_PROGRAM_ID",
                                "/pages/index/CommunityShopGoods?id=" + mShopId,
                                mShopName,
                                mShopName,
                                resource);
                    }
                });
            }
        });
        tvTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });
        tvGetGoodsAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the latest fix as strings; before the listener has run at least once they
                // are empty.
                startActivity(PickUpAddressMapActivity.newInstance(mContext, latitudeStr, longitudeStr));
            }
        });
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is the one onActivityResult treats as a shop choice.
                startActivityForResult(SearchShopActivity.newIntent(mContext), 100);
            }
        });
    }

    /**
     * Replaces any running countdown with one of countTime ms that ticks every second; cancelling
     * first keeps two timers from writing the same view after a repeated refresh.
     */
    private void getCountDownTime(long countTime) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(countTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // For 90,061,000 ms left: day = 1 (86,400,000), the 3,661,000 left give hour = 1,
                // the 61,000 left give min = 1, and ss = 1, shown as 1天1小时1分钟1秒; the int products
                // such as 24*60*60*1000 stay below the int limit, and multiplying by the long day
                // keeps the rest in long.
                long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                long hour = (millisUntilFinished - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                long min = ((millisUntilFinished - day * (24 * 60 * 60 * 1000)) - hour * (60 * 60 * 1000)) / (60 * 1000);
                long ss = (((millisUntilFinished - day * (24 * 60 * 60 * 1000)) - hour * (60 * 60 * 1000)) - min * (60 * 1000)) / 1000;
                // Each tick overwrites the pickup-time text that onSuccess set just before
                // starting the timer.
                tvGetGoodsTime.setText("团购结束时间：" + day + "天" + hour + "小时" + min + "分钟" + ss + "秒");
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();
    }

    /**
     * The countdown and the location client were started for this view (init runs again for a
     * new one), so both end with it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
        locationClient.unregisterLocationListener(myLocationListener);
        locationClient.stop();
    }

    @Override
    public void onRefreshData(String pageIndex, String pageSize) {
        // pageIndex and pageSize come from RefreshHelper as strings and go into the request
        // unchanged; shopId is added only when non-empty.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pageIndex", pageIndex);
        hashMap.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(mShopId)) {
            hashMap.put("shopId", mShopId);
        }
        HttpHelper.communityShopGoods(hashMap, new Callback.CommonCallback<CummunityShopGoodsEntity>() {
            @Override
            public void onSuccess(CummunityShopGoodsEntity result) {
                // The reply's shop id replaces mShopId and the shared SelfBean value, so later
                // pages, search, detail and share all use the shop the server returned.
                mShopId = result.getResponse().getShop().getShopId();
                SelfBean.getInstance().setShopId(result.getResponse().getShop().getShopId());
                mShopPic = result.getResponse().getShop().getShopImg();
                mShopName = result.getResponse().getShop().getShopName();
                // Passes this page's goods to productAdapter through the helper.
                refreshHelper.setData(productAdapter, result.getResponse().getGoodsList());

                ImageUtil.load(result.getResponse().getShop().getShopImg()).isCircle().on(ivShop);
                tvShopName.setText(result.getResponse().getShop().getShopName());
                tvDescribeA.setText(result.getResponse().getShop().getDescribeA());
                tvDescribeB.setText(result.getResponse().getShop().getDescribeB());
                tvBuyTime.setText("团购时间：" + result.getResponse().getShop().getStartBuyTime() + "-" + result.getResponse().getShop().getEndBuyTime());
                tvGetGoodsTime.setText("提货时间：" + result.getResponse().getShop().getStartPickTime() + "-" + result.getResponse().getShop().getEndPickTime());
                // If the pickup end time cannot be parsed, end stays 0 and the duration passed to
                // the countdown is negative.
                long end = 0;
                try {
                    end = TimeFormatUtil.dateToStamp(result.getResponse().getShop().getEndPickTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                //获得当前时间的毫秒数
                long current = Calendar.getInstance().getTimeInMillis();
                // Example: an end two hours after current gives 7,200,000 ms, and since the first
                // tick sees slightly less, it shows 0天1小时59分钟59秒.
                getCountDownTime(end - current);
                tvGetGoodsAddress.setText("提货地址：" + result.getResponse().getShop().getSelfAddress());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                String msg = ex.getMessage();
                // Only the refresh indicator is stopped; the list and header keep what they showed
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
     * Created in init and released in onDestroyView.
     */
    LocationClient locationClient;
    LocationClientOption locationOption;
    MyLocationListener myLocationListener;

    /**
     * Runs for each fix the client reports (requested every 1000 ms in init); only city, latitude
     * and longitude are kept, and each fix replaces the previous one.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            cityStr = location.getCity();
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // Kept as strings because the pickup map intent takes them in that form.
            latitudeStr = String.valueOf(latitude);
            longitudeStr = String.valueOf(longitude);
            LogUtil.d("latitude==" + latitude + "-----------longitude==" + longitude + "address=" + location.getCity());
            float radius = location.getRadius();
            String coorType = location.getCoorType();
            int errorCode = location.getLocType();
        }
    }

    /**
     * Hides the hot-city grid, shows the located city, and switches the picker to custom city and
     * hot-city data.
     */
    private CityPickerConfig getConfig() {
        CityPickerConfig cityPickerConfig = new CityPickerConfig();
        cityPickerConfig.setShowHotCities(false); //是否显示热门城市GridSelect
        cityPickerConfig.setShowLocation(true); //是否显示定位城市GridSelect
        cityPickerConfig.setStrHotCities(""); //以逗号分隔自定义热门城市
        cityPickerConfig.setUseCustomData(true);  //是否使用自定义城市数据
        cityPickerConfig.setUseCustomHotData(true); //是否使用自定义热门城市数据
        return cityPickerConfig;
    }

    /**
     * Builds 20 City entries numbered 0 to 19, with the number as text in both the name and the
     * last argument.
     */
    private ArrayList<City> getListData() {
        ArrayList<City> list = new ArrayList<City>();
        for (int i = 0; i < 20; i++) {
            list.add(new City("测试" + i, "测试", "", i + ""));
        }
        return list;
    }

    /**
     * Returns the list right away; the city-list callback adds one City per returned city name to
     * that same list when the reply arrives, so its contents depend on when it is read.
     */
    private ArrayList<City> getCityData() {
        final ArrayList<City> listData = new ArrayList<City>();
        HttpHelper.cityList(new Callback.CommonCallback<CityEntity>() {
            @Override
            public void onSuccess(CityEntity result) {
                for (int i = 0; i < result.getResponse().size(); i++) {
                    listData.add(new City(result.getResponse().get(i).getCity(), "", "", ""));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On error the list stays as it is and only the refresh indicator is stopped.
                refreshHelper.finishLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
        return listData;
    }

    /**
     * Builds 20 HotCity entries numbered 0 to 19.
     */
    private ArrayList<HotCity> getHotListData() {
        ArrayList<HotCity> list = new ArrayList<HotCity>();
        for (int i = 0; i < 20; i++) {

            list.add(new HotCity("热门" + i, "测试", i + ""));
        }
        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 50 carries a CityInfoBean under "cityinfo"; request 100 carries a shop choice as
        // "cityName" and "id" extras.
        switch (requestCode) {
            case 50:
                // Any result other than Activity.RESULT_OK is ignored.
                if (resultCode == Activity.RESULT_OK) {
                    // Returns early when no intent or no city bean came back.
                    if (null == data) {
                        return;
                    }
                    CityInfoBean mCityInfoBean = data.getExtras().getParcelable("cityinfo");
                    if (null == mCityInfoBean) {
                        return;
                    }
                    String cityName = mCityInfoBean.getName();
                }
                break;
            case 100:
                // This case checks only for a missing intent, not the result code. It stores the
                // chosen id here, which the reload reads, and on SelfBean, and reloads the list.
                if (null != data) {
                    String cityC = data.getStringExtra("cityName");
                    mShopId = data.getStringExtra("id");
                    SelfBean.getInstance().setShopId(data.getStringExtra("id"));
                    refreshHelper.autoRefresh();
                }

                break;
        }
    }
}
