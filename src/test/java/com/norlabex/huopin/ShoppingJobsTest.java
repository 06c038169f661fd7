/*
 * End-to-end checks of the shopping flows, each driven through the App rule from login onward
 * against the local backend. Taps, typing and pulls go through App and are checked on the screen
 * that ends up on top. Some results are checked by asking the backend directly, as a second client
 * of the same account would. The login helper replaces WeChatUtil.api with a proxy that records
 * each sendReq into sent and forwards every call to the SDK, so share and pay requests can be
 * inspected. Pay results are then fed in by calling WXPayEntryActivity.onResp directly.
 */
package com.norlabex.huopin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norlabex.huopin.activity.AddressManaActivity;
import com.norlabex.huopin.activity.ConfirmOrderActivity;
import com.norlabex.huopin.activity.NormalShopActivity;
import com.norlabex.huopin.activity.OrderDetailsActivity;
import com.norlabex.huopin.activity.PaySucActivity;
import com.norlabex.huopin.activity.ProductDetailsActivity;
import com.norlabex.huopin.activity.SearchBrandActivity;
import com.norlabex.huopin.activity.SearchProductActivity;
import com.norlabex.huopin.activity.ShoppingCarActivity;
import com.norlabex.huopin.activity.SuperValueActivity;
import com.norlabex.huopin.adapter.ProductAdapter;
import com.norlabex.huopin.bean.HotProductEntity;
import com.norlabex.huopin.fragment.GoodsByClassIdFragment;
import com.norlabex.huopin.fragment.HotSaleFragment;
import com.norlabex.huopin.util.WeChatUtil;
import com.norlabex.huopin.wxapi.WXPayEntryActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Home, search, the product page, the option dialog and cart, the cart, buy now and paying, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingJobsTest {
    /**
     * A fresh App is built for each test, so login, backend state and the shown screens start over
     * every time.
     */
    @Rule
    public final App app = new App();

    /** What the app asked the WeChat SDK to send; the SDK itself answers (WeChat is not on this machine). */
    private final List<BaseReq> sent = new ArrayList<>();


    /**
     * The proxy is installed only after login returns, so it wraps whatever api object is set by
     * then; a test that calls app.login directly records nothing in sent.
     */
    private void login(String phone, String password) {
        app.login(phone, password);
        IWXAPI sdk = WeChatUtil.api;
        // The handler records only sendReq arguments and still forwards every method, sendReq
        // included, to the wrapped object, so the app sees the SDK's own results unchanged.
        WeChatUtil.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, a) -> {
            if (m.getName().equals("sendReq")) sent.add((BaseReq) a[0]);
            return m.invoke(sdk, a);
        });
    }

    /** The titles of all goods a list holds (also the rows scrolled out of sight). */
    private List<String> goods(RecyclerView list) {
        // Reads the adapter's data list rather than the views, so rows the RecyclerView has not
        // laid out are included; it works only for lists backed by ProductAdapter, and any other
        // adapter fails the cast.
        List<String> l = new ArrayList<>();
        for (HotProductEntity.ResponseBean.GoodsListBean g : ((ProductAdapter) list.getAdapter()).getDataList()) l.add(g.getTitle());
        return l;
    }

    /** A page of the home tab's pager: the tab's own fragments. */
    private <T extends Fragment> T page(Class<T> type, String id) {
        // Searches two levels: each fragment of the top activity, then that fragment's child
        // fragments. It returns the first one of the wanted type whose "id" argument matches, or
        // the first of that type when id is null. requireArguments is reached only when an id is
        // given, and it throws for a typed fragment without arguments.
        for (Fragment tab : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments())
            for (Fragment f : tab.getChildFragmentManager().getFragments())
                if (type.isInstance(f) && (id == null || id.equals(f.requireArguments().getString("id")))) return type.cast(f);
        // Failing with AssertionError makes a missing page show up as a test failure rather than
        // as a null used later.
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Counts adapter items, so rows scrolled out of sight count too.
     */
    private static int rows(Fragment f, int listId) {
        return ((RecyclerView) f.requireView().findViewById(listId)).getAdapter().getItemCount();
    }

    /** The backend's answer to a form POST as another client of the same account would make it. */
    private JsonObject backend(String path, String form) throws Exception {
        // The first four characters of the answer are dropped before parsing, so the answer must
        // carry exactly that lead in front of the JSON object.
        return JsonParser.parseString(app.post(path, form).substring(4)).getAsJsonObject();
    }

    private JsonObject newestUnpaidOrder() throws Exception {
        // Asks for the first page of ten orders with status 0 and takes entry 0, which these tests
        // treat as the newest unpaid order.
        return backend("ApiOrder", "pageSize=10&pageIndex=0&status=0").getAsJsonArray("response").get(0).getAsJsonObject();
    }

    private void product(String title) {
        // The title is found by its visible text, so the product must be on the current screen.
        app.click(title);
        assertEquals(ProductDetailsActivity.class, app.top().getClass());
    }

    /** The WeChat pay result as WeChat hands it to WXPayEntryActivity (only a test may say "paid"). */
    private void weChatPayResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // A new WXPayEntryActivity is created, started and resumed, and onResp is called on it
        // directly. settle then lets the work this posts run before the test looks at the top
        // screen.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        app.settle();
    }

    @Test
    public void homePagesHotSalesAndShowsEachCategoryWithItsBanner() {
        login("13800000000", "123456");
        HotSaleFragment hot = page(HotSaleFragment.class, null);
        SmartRefreshLayout refresh = hot.requireView().findViewById(R.id.customRefreshLayout);
        // The first page holds 10 goods; the load below adds 2 for 12, after which autoLoadMore
        // returns false, and a refresh goes back to the first 10.
        assertEquals(10, rows(hot, R.id.goodsRecycleView));
        assertEquals("竹浆抽纸", app.all("tvGoodsName").get(0));
        TextView old = (TextView) app.find("tvPriceOld");
        assertEquals("59.90", old.getText().toString());     // the list price, struck through beside the price
        assertEquals("39.90", app.text("tvPrice"));
        // Checks the paint flag, since the struck-through look is not part of the text.
        assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        assertTrue(refresh.autoLoadMore());
        app.settle();
        assertEquals(12, rows(hot, R.id.goodsRecycleView));
        assertFalse(refresh.autoLoadMore());                 // end of the list
        assertTrue(refresh.autoRefresh());
        app.settle();
        assertEquals(10, rows(hot, R.id.goodsRecycleView));

        app.click("生鲜水果");
        GoodsByClassIdFragment fruit = page(GoodsByClassIdFragment.class, "1");
        assertEquals(3, rows(fruit, R.id.rc_goods_list));
        // Tapping the price header sorts the class's goods by price, so the cheapest moves to row
        // 0.
        app.click("tv_price_holder");
        assertEquals("本地青菜 500g", goods(fruit.requireView().findViewById(R.id.rc_goods_list)).get(0));   // cheapest first
        ViewGroup banner = fruit.requireView().findViewById(R.id.bannerView);
        app.tap(banner.getChildAt(0));
        assertEquals("3", app.toast());                      // the slide's id
    }

    @Test
    public void homeOpensBrandsSuperValueTheCommissionTipAndTheShare() {
        login("13800000000", "123456");
        app.click("tv_brand");
        assertEquals(SearchBrandActivity.class, app.top().getClass());
        assertEquals(List.of("果园优选", "北纬粮仓"), app.all("iv_brand_name"));
        app.click("北纬粮仓");
        assertEquals(NormalShopActivity.class, app.top().getClass());
        assertEquals(List.of("五常大米 10kg", "压榨花生油 5L", "洗衣液 3kg", "竹炭牙膏 2支装", "厨房纸巾 6卷", "保鲜袋 200只"),
                goods((RecyclerView) app.find("mycummunity_rv")));
        // back returns the App, so the calls chain: two backs leave the shop and brand search
        // screens, then the super value entry is tapped on home.
        app.back().back().click("iv_super_value");
        assertEquals(SuperValueActivity.class, app.top().getClass());
        assertEquals("超值专区", app.text("tv_title"));
        assertEquals(List.of("海南金钻凤梨", "五常大米 10kg", "社区鲜鸡蛋 30枚"), app.all("tvGoodsName"));
        app.back();

        app.click("tvEarnMoney");                            // 竹浆抽纸 pays a commission
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // Both texts having the dialog's decor view as their root shows they are drawn inside the
        // tip dialog, not on the screen beneath.
        assertEquals(tip.getWindow().getDecorView(), app.find("获取佣金方式").getRootView());
        assertEquals(tip.getWindow().getDecorView(), app.find("分享给好友，好友下单后每件得佣金2.50元").getRootView());
        app.click("确定");
        assertFalse(tip.isShowing());

        app.click("vShare");
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        app.click("微信好友");
        assertFalse(share.isShowing());
        // Polls at most 50 times 100 ms, that is 5 s, and stops as soon as the proxy has recorded
        // a request.
        for (int i = 0; i < 50 && sent.isEmpty(); i++) app.waitMs(100);   // the goods picture loads first
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals("/pages/product/detail?id=5", ((WXMiniProgramObject) req.message.mediaObject).path);
        assertEquals("竹浆抽纸", req.message.title);
    }

    @Test
    public void searchShowsTheMatchingGoodsAndRefusesAnEmptyKeyword() {
        login("13800000000", "123456");
        app.click("ly_search");
        assertEquals(SearchProductActivity.class, app.top().getClass());
        app.click("tv_search");
        assertEquals("请输入关键词", app.toast());
        assertEquals(List.of(), app.all("tvGoodsName"));
        // Typing replaces the keyword field's text, so the search below runs on "鸡" alone.
        app.type("et_serach", "鸡").click("tv_search");
        assertEquals(List.of("社区鲜鸡蛋 30枚", "农家土鸡"), app.all("tvGoodsName"));
        SmartRefreshLayout refresh = (SmartRefreshLayout) app.find("rf_same_city");
        assertFalse(refresh.autoLoadMore());                 // one short page: the end
        // After a new keyword only the one match is listed; a result mixing both keywords would
        // mean the earlier page was kept.
        app.type("et_serach", "米").click("tv_search");       // a new search starts again at page 0
        assertEquals(List.of("五常大米 10kg"), app.all("tvGoodsName"));
        app.click("五常大米 10kg");
        assertEquals(ProductDetailsActivity.class, app.top().getClass());
        assertEquals("五常大米 10kg", app.text("tv_goods_name"));
    }

    @Test
    public void productPageShowsIntroDetailAndComments() {
        login("13800000000", "123456");
        product("赣南脐橙");
        assertEquals("29.90", app.text("tv_price"));
        assertEquals("¥39.90", app.text("tv_price_old"));
        assertEquals("已售320件", app.text("tv_sale"));
        assertEquals("果园优选", app.text("tv_shop_name"));
        assertEquals("商品评价（2)", app.text("tv_commend_count"));
        assertEquals("有两个略小。", app.all("tv_commend").get(0));
        assertEquals("3", app.text("tv_item_num"));
        WebView page = (WebView) app.find("webView");
        // The shadow records the last URL handed to the WebView; id=1 is this product's id in the
        // page address.
        assertEquals(app.server.baseUrl() + "h5/goods?id=1", shadowOf(page).getLastLoadedUrl());
        app.click("rl_shop");                                // opened from the home list: the product's own shop
        assertEquals(NormalShopActivity.class, app.top().getClass());
        assertEquals(List.of("赣南脐橙", "海南金钻凤梨"), goods((RecyclerView) app.find("mycummunity_rv")));
        app.back();

        app.click("评价");
        assertEquals("全部(2)", app.text("tv_all"));
        assertEquals("好评(1)", app.text("tv_top"));
        assertEquals("中评(1)", app.text("tv_middle"));
        assertEquals("差评(0)", app.text("tv_low"));
        app.click("tv_middle");
        RecyclerView comments = (RecyclerView) app.find("rv_msg");
        assertEquals(1, comments.getAdapter().getItemCount());
    }

    @Test
    public void chosenOptionAndQuantityGoToTheCart() throws Exception {
        login("13800000000", "123456");
        product("赣南脐橙");
        app.click("iv_add_shopping_cart");
        app.click("加入购物车");
        assertEquals("请选择规格", app.toast());
        // 10斤装 is chosen first and + then raises the quantity to 2, so the dialog shows that
        // option's price of 55.90.
        app.click("10斤装").click("+");
        assertEquals("¥55.90", app.text("tv_price"));
        app.click("加入购物车");
        assertEquals("添加成功", app.toast());
        assertEquals("5", app.text("tv_item_num"));             // the badge: 3 + 2
        assertEquals("10斤装", app.text("tv_size"));
        // The new line is read as entry 1 of the first shop's shopGoods in the backend's own cart
        // answer, not from the screen.
        JsonObject line = backend("ApiShopping", "appType=android").getAsJsonArray("response").get(0).getAsJsonObject()
                .getAsJsonArray("shopGoods").get(1).getAsJsonObject();
        assertEquals("12", line.get("optionId").getAsString());
        assertEquals("2", line.get("num").getAsString());
        app.click("iv_add_shopping_cart");                   // an option chosen: the same option and quantity again
        assertEquals("7", app.text("tv_item_num"));

        app.click("rl_shopping_car");
        assertEquals(ShoppingCarActivity.class, app.top().getClass());
        assertEquals(List.of("海南金钻凤梨 2个装", "赣南脐橙 10斤装", "社区鲜鸡蛋 30枚"), app.all("tv_goods_name"));
    }

    @Test
    public void aProductThatCannotLoadSaysSoAndItsButtonsWait() {
        login("13800000000", "123456");
        // Closing the server before the product is opened makes its detail request fail, which is
        // reflected in the refused-connection toast below.
        app.server.close();                                  // the network is gone
        product("赣南脐橙");
        assertEquals("Connection refused", app.toast());     // told, not left behind the loading dialog
        // The size, buy and cart buttons are tapped in turn; the product page staying on top shows
        // none of them opened anything without loaded details.
        app.click("rl_size").click("tv_buy").click("iv_add_shopping_cart");
        assertEquals(ProductDetailsActivity.class, app.top().getClass());
    }

    @Test
    public void addingMoreThanTheStockIsRefusedAndTheBadgeStays() {
        login("13800000000", "123456");
        product("海南金钻凤梨");                               // 30 in stock, 1 already in the cart
        app.click("rl_size");
        app.click("2个装");
        View counter = app.find("buy_number_counter");
        ((TextView) ((ViewGroup) counter).getChildAt(1)).setText("99");
        app.settle();
        assertEquals("30", ((TextView) ((ViewGroup) counter).getChildAt(1)).getText().toString());   // cut to the stock
        app.click("加入购物车");
        assertNotEquals("添加成功", app.toast());
        // The 100 ms wait gives any late cart answer time to arrive before the badge is read.
        app.waitMs(100);
        assertEquals("3", app.text("tv_item_num"));
    }

    @Test
    public void cartTotalsTheTickedLines() {
        login("13800000000", "123456");
        app.click("购物车");
        assertEquals(List.of("海南金钻凤梨 2个装", "社区鲜鸡蛋 30枚"), app.all("tv_goods_name"));
        assertEquals("0.00", app.text("tvPrice"));
        app.click("cb_goods");                               // 海南金钻凤梨 1 × 35.90
        assertEquals("35.90", app.text("tvPrice"));
        app.click("cb_all");
        assertEquals("81.70", app.text("tvPrice"));               // + 社区鲜鸡蛋 2 × 22.90
        app.click("cb_goods");
        assertEquals("45.80", app.text("tvPrice"));
        app.click("cb_all");                                 // all off
        assertEquals("0.00", app.text("tvPrice"));
    }

    /** The tick box of the cart line showing this goods name. */
    private View tick(String goods) {
        // Climbs two parents from the name's view to its cart row; the check box is looked up
        // inside that row only, so the helper depends on the name sitting two levels below the
        // row.
        return ((View) app.find(goods).getParent().getParent()).findViewById(R.id.cb_goods);
    }

    @Test
    public void cartShopBoxesAndQuantitiesKeepEachLine() throws Exception {
        login("13800000000", "123456");
        // Added through the backend before the cart opens, so the cart's first load already shows
        // two 果园优选 lines.
        app.post("ApiShopping/AddToCar", "goodsId=1&optionId=11&num=1");   // 果园优选 holds two lines
        app.click("购物车");
        assertEquals(List.of("海南金钻凤梨 2个装", "赣南脐橙 5斤装", "社区鲜鸡蛋 30枚"), app.all("tv_goods_name"));
        app.click("cb_all_goods_for_shop");                  // 果园优选's lines: 35.90 + 29.90
        assertEquals("65.80", app.text("tvPrice"));
        app.tap(tick("社区鲜鸡蛋 30枚"));                     // + 2 × 22.90
        assertEquals("111.60", app.text("tvPrice"));
        assertTrue(((CheckBox) app.find("cb_all_goods_for_shop")).isChecked());
        app.tap(tick("社区鲜鸡蛋 30枚"));                     // the shop rows bound again keep 果园优选's lines
        assertEquals("65.80", app.text("tvPrice"));
        // cb_all ticks all three lines for 111.60; removing 凤梨 leaves 75.70, and removing the eggs
        // below leaves 29.90.
        app.click("cb_all");
        app.tap(tick("海南金钻凤梨 2个装"));                  // one line off in a ticked shop: the other stays
        assertFalse(((CheckBox) app.find("cb_all_goods_for_shop")).isChecked());
        app.tap(tick("社区鲜鸡蛋 30枚"));
        assertEquals("29.90", app.text("tvPrice"));
        // The first "+" found belongs to the 凤梨 row; ticking it again at 2 × 35.90 = 71.80 adds to
        // 29.90 for 101.70.
        app.click("+");                                      // 海南金钻凤梨 × 2
        app.tap(tick("海南金钻凤梨 2个装"));
        assertEquals("101.70", app.text("tvPrice"));
    }

    @Test
    public void buyNowConfirmsAddressGoodsAndTotalAndCreatesTheUnpaidOrder() throws Exception {
        login("13800000000", "123456");
        product("赣南脐橙");
        app.click("tv_buy");
        app.click("10斤装").click("+").click("立即购买");
        assertEquals(ConfirmOrderActivity.class, app.top().getClass());
        assertEquals("姓名：林小芳", app.text("name"));
        assertEquals("福建省厦门市思明区湖滨南路100号", app.text("tv_address"));
        assertEquals("赣南脐橙 10斤装", app.text("iv_title"));
        assertEquals("共计2件商品", app.text("tv_goods_num"));
        assertEquals("优惠券6券值", app.text("tv_coupon"));
        assertEquals("合计：￥105.80", app.text("tv_total_price"));   // 2 × 55.90 less 6 vouchers

        app.click("ly_address");
        assertEquals(AddressManaActivity.class, app.top().getClass());
        // Tapping another address by its text picks it and returns to the order screen, which
        // shows the new address.
        app.click("福建省厦门市湖里区安岭路1号公司前台");
        assertEquals(ConfirmOrderActivity.class, app.top().getClass());
        assertEquals("福建省厦门市湖里区安岭路1号公司前台", app.text("tv_address"));
        app.click("tv_commit");
        assertEquals("请选择支付方式", app.toast());

        // WeChat is chosen before commit, so the order is created and the pay request appears as
        // the first recorded request.
        app.click("rb_wechat").click("tv_commit");
        JsonObject order = newestUnpaidOrder();
        JsonObject item = order.getAsJsonArray("orderDetails").get(0).getAsJsonObject();
        assertEquals("赣南脐橙 10斤装", item.get("title").getAsString());
        assertEquals("12", item.get("optionId").getAsString());
        assertEquals("2", item.get("num").getAsString());
        assertEquals("105.80", order.get("rmb").getAsString());
        // prepayId only has to be present; its value comes from the backend.
        PayReq pay = (PayReq) sent.get(0);                   // handed to WeChat, which is not on this machine
        assertNotNull(pay.prepayId);
        assertEquals(ConfirmOrderActivity.class, app.top().getClass());
        String orderNo = order.get("orderNo").getAsString();

        weChatPayResult(-2);                                 // the user leaves WeChat without paying
        assertEquals(OrderDetailsActivity.class, app.top().getClass());
        assertEquals(orderNo, app.text("tv_order_no"));
        assertEquals("等待买家付款", app.text("tv_order_status"));
    }

    @Test
    public void withoutAnAddressTheOrderAsksForOne() {
        login("13700000000", "111111");
        product("本地青菜 500g");                              // no options: straight to the order
        app.click("tv_buy");
        assertEquals(ConfirmOrderActivity.class, app.top().getClass());
        assertEquals(View.VISIBLE, app.find("ly_no_address").getVisibility());
        assertEquals("合计：￥4.90", app.text("tv_total_price"));
        app.click("rb_alipay").click("tv_commit");
        assertEquals("请先添加地址", app.toast());
        app.click("ly_address");
        assertEquals(AddressManaActivity.class, app.top().getClass());
        assertEquals(List.of(), app.all("tv_name"));
    }

    @Test
    public void payingAnswersUnpaidAndOnlyAPaidResultShowsSuccess() throws Exception {
        login("13800000000", "123456");
        product("社区鲜鸡蛋 30枚");
        app.click("tv_buy").click("rb_alipay").click("tv_commit");
        String orderNo = newestUnpaidOrder().get("orderNo").getAsString();
        // Polls up to 100 times 100 ms while any live thread has a frame from ConfirmOrderActivity
        // or one of its nested classes, as payThreadRuns checks.
        for (int i = 0; i < 100 && payThreadRuns(); i++) app.waitMs(100);   // Alipay's SDK answers on its thread
        assertFalse(payThreadRuns());
        app.settle();
        assertEquals(ConfirmOrderActivity.class, app.top().getClass());
        // The same order is still the newest unpaid one, so the finished Alipay call marked
        // nothing paid.
        assertEquals(orderNo, newestUnpaidOrder().get("orderNo").getAsString());

        weChatPayResult(-5);                                 // a result WeChat sends without a message
        assertEquals(ConfirmOrderActivity.class, app.top().getClass());
        weChatPayResult(0);                                  // paid
        assertEquals(PaySucActivity.class, app.top().getClass());
        assertEquals("20.90元", app.text("tv_price"));           // 22.90 less 2 vouchers
    }

    private static boolean payThreadRuns() {
        // Matching by class name prefix also catches nested and anonymous classes of
        // ConfirmOrderActivity, whose names start with it followed by "$".
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement e : stack) if (e.getClassName().startsWith(ConfirmOrderActivity.class.getName())) return true;
        return false;
    }
}
