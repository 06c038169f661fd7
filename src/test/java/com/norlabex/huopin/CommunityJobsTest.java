/*
 * Robolectric tests for the community shop features. Each test logs in through the App rule, then
 * checks views by id name, list texts gathered with all(), the shop id stored in SelfBean, and the
 * intents of the screens opened. Some tests set system properties for a reported location, or
 * grant the camera permission, before the app starts; App clears the location properties when it
 * closes. The sharing test replaces WeChatUtil.api with a dynamic proxy that records each request,
 * so the message the app would send can be inspected.
 */
package com.norlabex.huopin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import com.norlabex.huopin.activity.AllTypeOrderActivity;
import com.norlabex.huopin.activity.ApplyCaptainActivity;
import com.norlabex.huopin.activity.CummnityBuyActivity;
import com.norlabex.huopin.activity.CummnityGroupBuyActivity;
import com.norlabex.huopin.activity.MainActivity;
import com.norlabex.huopin.activity.PickUpAddressMapActivity;
import com.norlabex.huopin.activity.ProductDetailsActivity;
import com.norlabex.huopin.activity.ScanActivity;
import com.norlabex.huopin.activity.SearchProductActivity;
import com.norlabex.huopin.activity.SearchShopActivity;
import com.norlabex.huopin.activity.VoucherConsumActivity;
import com.norlabex.huopin.bean.SelfBean;
import com.norlabex.huopin.util.WeChatUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 社区团购 tab, shops, pick-up map, shop search, scanning a shop code, the group-buy page and sharing a shop. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {
    @Rule
    public final App app = new App();

    /**
     * Logs in with the account the backend accepts, then opens the tab by its label text.
     */
    private void communityTab() {
        assertEquals(MainActivity.class, app.login("13800000000", "123456").top().getClass());
        app.click("社区团购");
    }

    @Test
    public void communityTabShowsTheBackendsShopAndOpensItsGoodsWithIt() {
        communityTab();
        // no shop stored: the backend's choice is shown and stored
        assertEquals("湖滨社区店", app.text("tv_shop_name"));
        assertEquals("今日下单 明日自提", app.text("tv_describe_a"));
        assertEquals("提货地址：思明区湖滨南路88号一楼便利店", app.text("tv_get_goods_address"));
        assertTrue(app.text("tv_get_goods_time").startsWith("团购结束时间："));
        assertEquals(List.of("社区鲜鸡蛋 30枚", "本地青菜 500g"), app.all("tvGoodsName"));
        // The shown shop's id is stored in SelfBean. Later assertions, such as the shopId extra
        // and the shared path, expect this same "3".
        assertEquals("3", SelfBean.getInstance().getShopId());

        // Tapping the name opens that product, with the shop id passed along as the "shopId"
        // extra.
        app.click("本地青菜 500g");
        assertEquals(ProductDetailsActivity.class, app.top().getClass());
        assertEquals("3", app.top().getIntent().getStringExtra("shopId"));
        assertEquals("本地青菜 500g", app.text("tv_goods_name"));
        app.back();
        View row = app.find("社区鲜鸡蛋 30枚");
        while (App.shownById(row, R.id.vBuy) == null) row = (View) row.getParent();
        app.tap(App.shownById(row, R.id.vBuy));
        assertEquals(ProductDetailsActivity.class, app.top().getClass());
        assertEquals("社区鲜鸡蛋 30枚", app.text("tv_goods_name"));
    }

    @Test
    public void choosingAnotherShopReloadsTheTabAndRestartsOneCountdown() {
        communityTab();
        // Lets the first shop's countdown run for over ten seconds before the shop changes.
        app.waitMs(10_500);
        app.click("tv_city");
        assertEquals(SearchShopActivity.class, app.top().getClass());
        assertEquals(List.of("湖滨社区店", "五缘湾社区店"), app.all("tv_shop_name"));
        assertEquals(List.of("思明区湖滨南路88号", "湖里区五缘湾道6号"), app.all("tv_address"));
        assertEquals(List.of("1.2km", "8.3km"), app.all("tv_distance"));

        // The extra settle follows whatever MainActivity starts once the search screen has closed
        // and handed back its choice.
        app.click("五缘湾社区店").settle();
        assertEquals(MainActivity.class, app.top().getClass());
        assertEquals("五缘湾社区店", app.text("tv_shop_name"));
        assertEquals("提货地址：湖里区五缘湾道6号物业前台", app.text("tv_get_goods_address"));
        assertEquals(List.of("农家土鸡"), app.all("tvGoodsName"));
        assertEquals("5", SelfBean.getInstance().getShopId());
        // the countdown starts again from the time left to the new shop's end; the first one no longer writes
        long left = java.time.LocalDateTime.of(2030, 12, 31, 19, 0).atZone(java.time.ZoneId.systemDefault())
                .toInstant().toEpochMilli() - System.currentTimeMillis();
        // Six reads, 250 ms apart. Each remaining time shown must be within 3 s of the one
        // computed before the loop. A second countdown still writing its own time would make a
        // read fail.
        for (int i = 0; i < 6; i++) {
            app.waitMs(250);
            Matcher m = Pattern.compile("团购结束时间：(\\d+)天(\\d+)小时(\\d+)分钟(\\d+)秒").matcher(app.text("tv_get_goods_time"));
            assertTrue(app.text("tv_get_goods_time"), m.matches());
            // Converts the shown days, hours, minutes and seconds to milliseconds. For example,
            // 1天2小时3分钟4秒 gives ((1·24+2)·60+3)·60+4 = 93784 s, which is 93,784,000 ms.
            long shown = (((Long.parseLong(m.group(1)) * 24 + Long.parseLong(m.group(2))) * 60 + Long.parseLong(m.group(3))) * 60
                    + Long.parseLong(m.group(4))) * 1000;
            assertEquals(left, shown, 3000.0);   // double: a float would round these to 8 s steps
        }
    }

    @Test
    public void pickUpMapOpensAtTheReportedPosition() {
        // Set before login; the test expects exactly these strings back as the map screen's
        // latitude and longitude extras.
        System.setProperty("standin.location.lat", "24.5205");
        System.setProperty("standin.location.lng", "118.1783");
        communityTab();
        app.click("tv_get_goods_address");
        assertEquals(PickUpAddressMapActivity.class, app.top().getClass());
        assertEquals("24.5205", app.top().getIntent().getStringExtra("latitude"));
        assertEquals("118.1783", app.top().getIntent().getStringExtra("longitude"));
    }

    @Test
    public void shopSearchLooksForTheTypedKeywordInThatShop() {
        communityTab();
        // The search screen searches within the current shop, so the third keyword, which matches
        // goods of the other shop, finds nothing.
        app.click("ly_search");
        assertEquals(SearchProductActivity.class, app.top().getClass());
        app.type("et_serach", "青菜").click("tv_search");
        assertEquals(List.of("本地青菜 500g"), app.all("tvGoodsName"));
        app.type("et_serach", "鸡蛋").click("tv_search");
        assertEquals(List.of("社区鲜鸡蛋 30枚"), app.all("tvGoodsName"));
        // goods of another shop are not found here
        app.type("et_serach", "土鸡").click("tv_search");
        assertEquals(List.of(), app.all("tvGoodsName"));
    }

    @Test
    public void scanningAShopCodeOpensVoucherPaymentForThatShop() {
        // Granted before the scan screen opens, so the scanner view is available to find on that
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        communityTab();
        app.click("tv_scan_qr");
        assertEquals(ScanActivity.class, app.top().getClass());
        ZXingView scanner = (ZXingView) app.find("zxingview");
        // Calls the scanner directly so its boolean result can be asserted. The settle on the next
        // line then follows the activity it started.
        assertTrue(scanner.onScanned("SHOP1005"));
        app.settle();
        assertEquals(VoucherConsumActivity.class, app.top().getClass());
        // The scanned text arrives as the "shopCode" extra, and the voucher screen shows the shop
        // matching that code.
        assertEquals("SHOP1005", app.top().getIntent().getStringExtra("shopCode"));
        assertEquals("五缘湾社区店", app.text("tv_shop_name"));
        app.back();
        assertEquals(MainActivity.class, app.top().getClass());
    }

    @Test
    public void groupBuyPageShowsItsShopAndSendsNonLeadersToTheCaptainApplication() {
        // A different account from the other tests; for this account, tvTitleRight leads to the
        // captain application.
        assertEquals(MainActivity.class, app.login("13700000000", "111111").top().getClass());
        app.click("tv_cummunity");
        assertEquals(CummnityGroupBuyActivity.class, app.top().getClass());
        assertEquals("火拼团购", app.text("tv_shop_name"));
        assertEquals("每日精选 低价拼团", app.text("tv_describe_a"));
        assertEquals("团购时间：2024-05-01 08:00:00-2030-12-31 22:00:00", app.text("tv_buy_time"));
        assertEquals(List.of("竹浆抽纸"), app.all("tvGoodsName"));
        app.server.close();                                 // no network: the reload fails
        app.pull("customRefreshLayout", true);
        // After the failed reload, no loading text remains on screen.
        assertFalse(app.texts().contains("加载中"));
        app.click("tvTitleRight");
        assertEquals(ApplyCaptainActivity.class, app.top().getClass());
        assertEquals("申请团长", app.text("tvTitleLeft"));
    }

    @Test
    public void shopPageFromAProductOrAnOrderShowsThatShopAndBackCloses() {
        assertEquals(MainActivity.class, app.login("13800000000", "123456").top().getClass());
        // Storing shop id 5 before the tab opens makes the tab show that shop instead of the
        // backend's choice.
        SelfBean.getInstance().setShopId("5");
        app.click("社区团购");
        assertEquals("五缘湾社区店", app.text("tv_shop_name"));   // the stored shop
        // a product of another community shop, opened from the home page
        app.click("首页").click("本地青菜 500g").click("rl_shop");
        assertEquals(CummnityBuyActivity.class, app.top().getClass());
        assertEquals("湖滨社区店", app.text("tv_shop_name"));
        assertEquals(List.of("社区鲜鸡蛋 30枚", "本地青菜 500g"), app.all("tvGoodsName"));
        // When opened for a given shop, the page hides tv_city, which on the tab leads to the shop
        // search.
        assertEquals(View.GONE, app.find("tv_city").getVisibility());
        // The title's left view closes the page and returns to the screen that opened it.
        app.click("tv_title_left");
        assertEquals(ProductDetailsActivity.class, app.top().getClass());

        // Back returns from product details to MainActivity. From there, the shop name on an order
        // opens the same shop page.
        app.back().click("我的").click("rl_all_type_order").click("湖滨社区店");
        assertEquals(CummnityBuyActivity.class, app.top().getClass());
        assertEquals("湖滨社区店", app.text("tv_shop_name"));
        app.click("tv_title_left");
        assertEquals(AllTypeOrderActivity.class, app.top().getClass());
    }

    @Test
    public void sharingTheShopSendsAMiniProgramCardWithItsPathAndPicture() {
        communityTab();
        List<BaseReq> sent = new ArrayList<>();
        // WeChat is outside this machine: the SDK object records what the app asks it to send
        WeChatUtil.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) sent.add((BaseReq) args[0]);
                    // Answers true for boolean methods, 0 for int methods and null otherwise, so
                    // the app's calls to the SDK complete without a real WeChat.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? 0 : null;
                });
        app.click("tv_share");
        // Polls up to 50 times at 100 ms of looper time each, stopping as soon as a request has
        // been recorded.
        for (int i = 0; i < 50 && sent.isEmpty(); i++) app.waitMs(100);   // the shop's picture loads first
        assertEquals(1, sent.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        WXMiniProgramObject card = (WXMiniProgramObject) req.message.mediaObject;
        // The card's path carries shop id 3, the shop stored when the tab first loaded.
        assertEquals("/pages/index/CommunityShopGoods?id=3", card.path);
        assertEquals("湖滨社区店", req.message.title);
        // The thumbnail must be present and non-empty, which the shop's picture supplies once it
        // has loaded.
        assertNotNull(req.message.thumbData);
        assertFalse(req.message.thumbData.length == 0);
    }
}
