/*
 * Shows one community shop's header and its paged goods list, and tracks the device location for
 * the pickup-address map. init builds the list and RefreshHelper, starts the first load and starts
 * the location client. RefreshHelper calls onRefreshData, which sends the shop id kept in
 * SelfBean. The response then sets that id, the shop fields used by share, search and detail
 * screens, the header texts and a countdown toward the pickup end time. Choosing a shop from the
 * city search writes a new id into SelfBean and reloads; onDestroyView stops the countdown and
 * location updates.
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
 * Implements OnCustomRefreshListener so the RefreshHelper created in init can ask this fragment
 * for a page through onRefreshData.
 */
public class CummnityBuyFragment extends BaseFragment implements OnCustomRefreshListener {

    private String cityStr = "";
    LocationClient locationClient; //定位服务客户端
    MyLocationListener myLocationListener; //自定义BDLocationListener监听函数
    LocationClientOption locationOption; //可选的定位参数
    @BindView(R.id.ly_search)
    LinearLayout lySearch;
    @BindView(R.id.tv_scan_qr)
    ImageView ivQr;
    @BindView(R.id.tv_city)
    TextView city;
    @BindView(R.id.cummunity_rv)
    RecyclerView cummunityRv;
    @BindView(R.id.customRefreshLayout)
    CustomRefreshLayout customRefreshLayout;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.ly_contain)
    LinearLayout lyContain;

    /**
     * Wraps customRefreshLayout and calls back into this fragment; created in init before any load
     * can run, because onRefreshData's callbacks use it.
     */
    private RefreshHelper<HotProductEntity.ResponseBean.GoodsListBean> refreshHelper;

    private ProductAdapter productAdapter;
    private CountDownTimer timer;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    /**
     * These three stay empty until the first successful load fills them from the response, so a
     * search, detail or share started before then passes empty values.
     */
    private String mShopId = "";
    private String mShopPic = "";
    private String mShopName = "";

    private String mIsShowBack = "";
    /**
     * Empty until the first location callback, and refreshed on every callback after that; the
     * pickup map receives whatever values they hold at the moment it is tapped.
     */
    private String latitudeStr = "";
    private String longitudeStr = "";
    /**
     * The flag goes into the fragment arguments under "isShowBack", which Android keeps when it
     * recreates the fragment.
     */
    public static CummnityBuyFragment newInstance(String isShowBack) {
        Bundle args = new Bundle();
        args.putString("isShowBack", isShowBack);
        CummnityBuyFragment fragment = new CummnityBuyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cummunity_buy;
    }

    @Override
    protected void init() {
            // The adapter and layout manager must be attached before autoRefresh, because the
            // first page's onSuccess hands its goods to productAdapter.
            cummunityRv.setLayoutManager(new LinearLayoutManager(mContext));
            refreshHelper = new RefreshHelper<>(customRefreshLayout, this);
            productAdapter = new ProductAdapter();
            cummunityRv.setAdapter(productAdapter);
            cummunityRv.setNestedScrollingEnabled(false);
            // Starts the first page load through onRefreshData before location setup, so the list
            // never waits for a location fix.
            refreshHelper.autoRefresh();

            tvTitleLeft.setVisibility(View.GONE);
            city.setVisibility(View.VISIBLE);
            //百度定位服务
            locationClient = new LocationClient(getActivity()); //构造LocationClient类
            locationOption = new LocationClientOption();
            myLocationListener = new MyLocationListener();
            // The listener is registered before start, so the first fix reaches
            // MyLocationListener.
            locationClient.registerLocationListener(myLocationListener);

            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
            locationOption.setCoorType("gcj02");//设置返回的定位结果坐标系
            // Asks for a new fix every 1000 ms, so the coordinate strings keep being overwritten
            // while the client runs.
            locationOption.setScanSpan(1000);//设置发起定位请求的间隔（毫秒）
            locationOption.setIsNeedAddress(true);//需要地址信息
            locationOption.setIsNeedLocationDescribe(true);//需要地址描述
            locationOption.setNeedDeviceDirect(false);//不需要设备方向结果
            locationOption.setLocationNotify(true);//gps有效时按照1S1次频率输出GPS结果
            locationOption.setIgnoreKillProcess(true);//stop的时候不杀死定位进程
            locationOption.setIsNeedLocationDescribe(true);//需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
            locationOption.setIsNeedLocationPoiList(true);//需要POI结果，可以在BDLocation.getPoiList里得到
            locationOption.SetIgnoreCacheException(false);
            locationOption.setOpenGps(true);//开启Gps定位
            locationOption.setIsNeedAltitude(false);//不需要海拔信息

            locationOption.setOpenAutoNotifyMode();//开启自动回调位置模式
            locationOption.setOpenAutoNotifyMode(3000, 1, 1);//自动回调位置模式，参数为回调间隔时间、精度范围、静止判断灵敏度
            locationClient.setLocOption(locationOption);
            // Location updates continue until onDestroyView unregisters the listener and stops the
            // client.
            locationClient.start();

        productAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Opens the product detail with the tapped item's id and the current shop id;
                    // onBuy below does the same.
                    startActivity(ProductDetailsActivity.newIntent(mContext, productAdapter.getDataList().get(position).getId(), mShopId));
                }
            });

            productAdapter.setGoodsListener(new ProductAdapter.GoodsListener() {
                @Override
                public void onItemClick(int position) {
                }

                @Override
                public void onCommissionTip(int position) {
                    // TextUtils.equals also accepts null, so a missing isShow flag, like any value
                    // other than "1", shows no dialog.
                    if (TextUtils.equals("1", productAdapter.getDataList().get(position).getIsShow())){
                        // The array has the same length as the item's text list and is filled from
                        // it in order; an empty list gives a dialog with only the title and the OK
                        // button.
                        String[] items = new String[productAdapter.getDataList().get(position).getText().size()];
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        TextView view = new TextView(mContext);
                        view.setText("获取佣金方式");
                        view.setPadding(0,40,0,20);
                        view.setTextSize(18);
                        view.setTextColor(getResources().getColor(R.color.text_black));
                        view.setGravity(Gravity.CENTER);
                        builder.setCustomTitle(view);
                        for (int i = 0; i < productAdapter.getDataList().get(position).getText().size(); i++) {
                            items[i] = productAdapter.getDataList().get(position).getText().get(i);
                        }
                        // Both handlers are empty, so tapping a line or OK just closes the dialog.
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

                @Override
                public void onShare(int position) {
                    // The product share popup uses a mini-program path built from the item id, the
                    // item title as its text and the item picture as its image, and is anchored on
                    // lyContain.
                    SharePopHelperPlus.with(getActivity())
                            .setMiniProgramUrl("/pages/product/detail?id=" + productAdapter.getDataList().get(position).getId())
                            .setMiniProgramName("YOUR_PRODUCT_MINI_PROGRAM_ID")
                            .setContents(productAdapter.getDataList().get(position).getTitle(), "")
                            .setImgUrl("")
                            .setShareImgUrl(productAdapter.getDataList().get(position).getPic())
                            .show(lyContain);
                }

                @Override
                public void onBuy(int position) {
                startActivity(ProductDetailsActivity.newIntent(mContext, productAdapter.getDataList().get(position).getId(), mShopId));
                }
            });

            lySearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The product search is scoped to the shop id from the last load.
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
                // The shop picture is loaded as a bitmap, and the mini-program share is sent from
                // that callback, so it goes out only once the bitmap exists, with the shop name as
                // both title and description.
                ImageUtil.load(mShopPic, true).getBitmap(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        WeChatUtil.shareMiniProgram("YOUR_SHOP_MINI_PROGRAM_ID", "/pages/index/CommunityShopGoods?id=" + mShopId , mShopName, mShopName, resource);
                    }
                });
            }
        });

        tvGetGoodsAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PickUpAddressMapActivity.newInstance(mContext, latitudeStr, longitudeStr));
            }
        });

        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is the branch in onActivityResult that takes the chosen shop id
                // and reloads.
                startActivityForResult(SearchShopActivity.newIntent(mContext), 100);
            }
        });

    }

    /**
     * An inner class, so each fix can write the fragment's cityStr and coordinate fields directly.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location){
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的结果
            cityStr = location.getCity();
            //获取纬度信息
            double latitude = location.getLatitude();
            //获取经度信息
            double longitude = location.getLongitude();
            // Only these string forms of the coordinates are read outside this callback, by the
            // pickup-address click.
            latitudeStr = String.valueOf(latitude);
            longitudeStr = String.valueOf(longitude);
            LogUtil.d("latitude==" +  latitude + "-----------longitude==" + longitude + "address=" + location.getCity());
            //获取定位精度
            float radius = location.getRadius();
            //获取经纬度坐标类型
            String coorType = location.getCoorType();
            //获取定位类型、定位错误返回码
            int errorCode = location.getLocType();

        }
    }

    /**
     * 倒计时，按时、分、秒显示剩余时间：
     *
     * @param countTime 倒计时总时长（毫秒）
     */
    private void getCountDownTime(long countTime) {
        // Ticks every 1000 ms; each call builds a new timer and stores it in the field, after
        // cancelling the running one so two timers never write to the same view.
        if (timer != null) timer.cancel();
        timer = new CountDownTimer(countTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each constant is an int product: 1000*24*60*60 = 86400000 fits in an int, and
                // multiplying it by the long day widens the result to long.
                long day = millisUntilFinished / (1000 * 24 * 60 * 60); //单位天
                long hour = (millisUntilFinished - day * (1000 * 24 * 60 * 60)) / (1000 * 60 * 60);   //单位时
                long minute = (millisUntilFinished - day * (1000 * 24 * 60 * 60) - hour * (1000 * 60 * 60)) / (1000 * 60);     //单位分
                // Integer division drops the part below a second, so 1500 ms left shows as 1秒.
                long second = (millisUntilFinished - day * (1000 * 24 * 60 * 60) - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;           //单位秒

                // Days are shown before the hours, so the hour count never reaches 24. For
                // example, 90061000 ms gives day 1, hour 1, minute 1, second 1 and reads 1天1小时1分钟1秒.
                // Once ticking starts, this text replaces the pickup-time line set in onSuccess.
                tvGetGoodsTime.setText("团购结束时间：" + day + "天" + hour + "小时" + minute + "分钟" + second + "秒");

            }

            // With no action here, the last tick's text stays on screen when the countdown ends.
            @Override
            public void onFinish() {

            }
        };
        // Android's CountDownTimer calls onFinish at once and never ticks when the duration is
        // zero or negative, so an end time already past leaves the pickup-time line unchanged.
        timer.start();
    }

    /**
     * The countdown and the location client were started for this view (init runs again for a
     * new one), so both end with it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) timer.cancel();
        // The listener is removed before the client stops, so no fix arrives for a view that is
        // being torn down.
        locationClient.unregisterLocationListener(myLocationListener);
        locationClient.stop();
    }

    @Override
    public void onRefreshData(String pageIndex, String pageSize) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        // The id is read from SelfBean on every refresh, so an id stored by onActivityResult is
        // sent with the next load; when it is empty, the request has no shopId key.
        mShopId = SelfBean.getInstance().getShopId();
        if (!TextUtils.isEmpty(mShopId)) {
            map.put("shopId", mShopId);
        }
        HttpHelper.communityShopGoods(map, new Callback.CommonCallback<CummunityShopGoodsEntity>() {
            @Override
            public void onSuccess(CummunityShopGoodsEntity result) {
                // The returned shop id replaces both the local and the global one, so later loads,
                // searches and detail screens use the shop the response named.
                mShopId = result.getResponse().getShop().getShopId();
                SelfBean.getInstance().setShopId(result.getResponse().getShop().getShopId());
                mShopPic = result.getResponse().getShop().getShopImg();
                mShopName = result.getResponse().getShop().getShopName();
                // The goods page goes through refreshHelper with productAdapter, so the helper
                // decides how the page is applied and ends its loading state.
                refreshHelper.setData(productAdapter, result.getResponse().getGoodsList());
                ImageUtil.load(result.getResponse().getShop().getShopImg()).isCircle().on(ivShop);
                tvShopName.setText(result.getResponse().getShop().getShopName());
                tvDescribeA.setText(result.getResponse().getShop().getDescribeA());
                tvDescribeB.setText(result.getResponse().getShop().getDescribeB());
                tvBuyTime.setText("团购时间：" + result.getResponse().getShop().getStartBuyTime() + "-" + result.getResponse().getShop().getEndBuyTime());
                tvGetGoodsTime.setText("提货时间：" + result.getResponse().getShop().getStartPickTime() + "-" + result.getResponse().getShop().getEndPickTime());
                // If the date cannot be parsed, end stays 0, so end - current is negative and the
                // countdown ends at once without ticking.
                long end = 0;
                try {
                    end = TimeFormatUtil.dateToStamp(result.getResponse().getShop().getEndPickTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Current wall-clock time in ms; end minus this is the remaining time. For
                // example, an end one hour away gives 3600000 ms and a first tick of 0天0小时59分钟59秒.
                long current = Calendar.getInstance().getTimeInMillis();
                getCountDownTime(end - current);
                tvGetGoodsAddress.setText("提货地址：" + result.getResponse().getShop().getSelfAddress());
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                throwable.getMessage();
                // Ends the helper's loading state so the refresh layout stops waiting when the
                // request fails.
                refreshHelper.finishLoading();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @BindView(R.id.tv_buy_time)
    TextView tvBuyTime;
    @BindView(R.id.tv_describe_a)
    TextView tvDescribeA;
    @BindView(R.id.tv_describe_b)
    TextView tvDescribeB;
    @BindView(R.id.tv_get_goods_time)
    TextView tvGetGoodsTime;
    @BindView(R.id.tv_get_goods_address)
    TextView tvGetGoodsAddress;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 50, a non-OK result, missing data or a missing "cityinfo" bean each end
        // the method without further work.
        if (requestCode == 50) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                } else {
                    //获取选择地区的信息
                    CityInfoBean areInfo = data.getExtras().getParcelable("cityinfo");
                    if (areInfo == null) {
                        return;
                    }
                    areInfo.getName();
                }
            }
        } else if (requestCode == 100) {
            if (data != null) {
                data.getStringExtra("cityName");
                SelfBean.getInstance().setShopId(data.getStringExtra("id"));
                refreshHelper.autoRefresh();
            }
        }
    }

    File file = new File("");

    /**
     * 构造默认配置
     *
     * @return
     */
    private CityPickerConfig getConfig() {
        CityPickerConfig config = new CityPickerConfig();
        config.setShowHotCities(false);
        config.setShowLocation(true);
        config.setStrHotCities("");
        config.setUseCustomData(true);
        config.setUseCustomHotData(true);
        return config;
    }

    /**
     * 测试用的城市数据
     *
     * @return
     */
    private ArrayList<City> getListData() {
        // Builds 20 placeholder cities, 测试0 to 测试19, each with its loop index as the last field.
        ArrayList<City> listData = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            listData.add(new City("测试" + i, "测试", "", i + ""));
        }
        return listData;
    }

    /**
     * 从服务器获取城市列表，列表在请求回调中异步填充
     *
     * @return
     */
    private ArrayList<City> getCityData() {
        // The request only completes later, so the list is empty when returned and gains one entry
        // per response city when onSuccess runs, each holding just the city name.
        ArrayList<City> listData = new ArrayList<>();
        HttpHelper.cityList(new Callback.CommonCallback<CityEntity>() {
            @Override
            public void onSuccess(CityEntity result) {
                for (int i = 0; i < result.getResponse().size(); i++) {
                    listData.add(new City(result.getResponse().get(i).getCity(), "", "", ""));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // A failed city request also ends the refresh helper's loading state.
                refreshHelper.finishLoading();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
         return listData;
    }

    /**
     * 测试用的热门城市数据
     *
     * @return
     */
    private ArrayList<HotCity> getHotListData() {
        // Builds 20 placeholder hot cities, 热门0 to 热门19, with the loop index as the last field.
        ArrayList<HotCity> listData = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            listData.add(new HotCity("热门" + i, "测试", i + ""));
        }
        return listData;
    }

}
