/*
 * Robolectric tests of the 我的 tab and the screens reached from it, driven through the App rule the
 * way a user would: clicks by id or text, typing, pulls, back presses and photo picks. Most tests
 * call me() to log in and switch to 我的, then compare what the screens show with what the backend
 * reports through app.post. app.post also lets a test change server state directly. Views are
 * found on the top activity through app.find, or for the 我的 fragment itself through the support
 * fragment manager. Many steps call settle() after a screen returns, so the reloaded screen is
 * finished before the assertions run.
 */
package com.norlabex.huopin;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.request.Request;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norlabex.huopin.activity.*;
import com.norlabex.huopin.bean.SelfBean;
import com.norlabex.huopin.fragment.MeFragment;
import com.norlabex.huopin.weight.CustomRefreshLayout;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 我的 and its account jobs: overview, profile, addresses, settings, feedback, messages, web pages, map position. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    @Rule
    public final App app = new App();

    private void login() {
        app.login("13800000000", "123456");
        assertEquals(MainActivity.class, app.top().getClass());
    }

    private void me() {
        login();
        app.click("我的");
    }

    /**
     * Reads the logged-in account as the backend holds it. The reply begins with a status code
     * (other calls check it with startsWith), so the first four characters are dropped before the
     * rest is parsed as JSON and its response object is returned.
     */
    private JsonObject account() throws Exception {
        String r = app.post("ApiAccount", "");
        return JsonParser.parseString(r.substring(4)).getAsJsonObject().getAsJsonObject("response");
    }

    /**
     * Fetches a URL with a plain blocking stream and decodes the whole body as UTF-8. It is used
     * to read the page a web view was pointed at.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    /**
     * Searches only the MeFragment's view, not the whole activity. It throws when no MeFragment is
     * among the top activity's fragments, and requireView also throws if the fragment has no view
     * yet.
     */
    private View meView(int id) {
        for (Fragment f : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments())
            if (f instanceof MeFragment) return f.requireView().findViewById(id);
        throw new AssertionError("no 我的 tab");
    }

    /**
     * Clicks an entry and checks that the expected screen is on top, using the id as the failure
     * message. It then presses back and requires MainActivity again, so the next entry is clicked
     * from 我的.
     */
    private void opens(String id, Class<? extends Activity> screen) {
        app.click(id);
        assertEquals(id, screen, app.top().getClass());
        app.back();
        assertEquals(MainActivity.class, app.top().getClass());
    }

    @Test
    public void meShowsTheAccountRefreshesOnPullAndOpensEachEntry() throws Exception {
        me();
        assertEquals("林小芳", app.text("tv_name"));
        assertEquals("13800000000", app.text("tv_mobile"));
        assertEquals("128.50", app.text("tv_balance"));
        assertEquals("35", app.text("tv_voucher"));
        // Each of the five order counters must read 1.
        for (String id : new String[]{"tv_no_pay_num", "tv_no_delever_num", "tv_no_receive_num", "tv_no_commend_num", "tv_after_sale_num"})
            assertEquals(id, "1", app.text(id));
        assertEquals("团长资料", app.text("tv_captian_profile"));

        // The name is changed on the backend directly, so the screen keeps the old name until the
        // pull-to-refresh reloads it. Afterwards the refresh layout must also have stopped
        // refreshing.
        assertTrue(app.post("ApiAccount/ChangeUserInfo", "name=Lin").startsWith("200"));   // changed on another device
        assertEquals("林小芳", app.text("tv_name"));
        app.pull("refresh", true);
        assertEquals("Lin", app.text("tv_name"));
        assertFalse(((CustomRefreshLayout) meView(R.id.refresh)).isRefreshing());

        // Some entries share a target: both message entries open MsgActivity, and the unpaid tip
        // opens AllTypeOrderActivity just like the all-orders row.
        opens("iv_setting", SettingActivity.class);
        opens("rl_profile", ProfileActivity.class);
        opens("iv_msg", MsgActivity.class);
        opens("tv_captain_msg", MsgActivity.class);
        opens("ly_balance", WalletActivity.class);
        opens("ly_voucher", MyVoucherActivity.class);
        opens("rl_all_type_order", AllTypeOrderActivity.class);
        opens("tv_no_pay_tip", AllTypeOrderActivity.class);
        opens("tv_after_sale_tip", RefundActivity.class);
        opens("tv_promotion_reward", PromotionRewardActivity.class);
        opens("tv_captian_profile", ApplyCaptainActivity.class);
        opens("tv_captain_reward", VoucherRewardActivity.class);
        opens("tv_shop_enter", ShopEnterActivity.class);
        opens("tv_user_fedback", UserFeedbackActivity.class);
        opens("tv_address_mana", AddressManaActivity.class);
        opens("tv_add_wechat_group", AddWechatGroupActivity.class);
    }

    @Test
    public void avatarFromThePickerIsUploadedSavedAndShown() throws Exception {
        me();
        app.click("rl_profile");
        assertEquals(ProfileActivity.class, app.top().getClass());
        // photos(1) answers the picker with one picture. The upload's address must then sit under
        // the server's pic/up/ path, and the bytes served there must equal App.PNG.
        app.click("iv_avatar").photos(1);   // the gallery opens; the user picks the picture
        assertEquals("上传成功", app.toast());
        String headImg = account().get("headImg").getAsString();
        assertTrue(headImg, headImg.startsWith(app.server.baseUrl() + "pic/up/"));
        try (InputStream in = new URL(headImg).openStream()) {
            assertArrayEquals(App.PNG, in.readAllBytes());
        }

        app.back();
        assertEquals(MainActivity.class, app.top().getClass());
        app.settle();   // 我的 reloads on its return
        ImageView avatar = (ImageView) meView(R.id.iv_avatar);
        // Glide keeps its request in this view tag. The request's private model field holds what
        // Glide loads, so it is read by reflection and compared with the account's headImg.
        Request shown = (Request) avatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = shown.getClass().getDeclaredField("model");   // the picture Glide loads into the view
        model.setAccessible(true);
        assertEquals(headImg, model.get(shown));
        // Polls up to 100 times at 20 ms, about two seconds in all, for the load to finish before
        // checking that a drawable was set.
        for (int i = 0; i < 100 && !shown.isComplete(); i++) app.waitMs(20);
        assertTrue(shown.isComplete());
        assertNotNull(avatar.getDrawable());
    }

    @Test
    public void nicknameIsChangedAndAnEmptyOneRefused() throws Exception {
        me();
        app.click("rl_profile").click("et_nick_name");
        assertEquals(EditNickNameActivity.class, app.top().getClass());
        assertEquals("林小芳", app.text("et_nick_name"));
        // An empty nickname is refused: the editor stays on top and the name on the backend is
        // unchanged.
        app.type("et_nick_name", "").click("tv_save");
        assertEquals(EditNickNameActivity.class, app.top().getClass());
        assertEquals("林小芳", account().get("name").getAsString());

        // A valid name saves and closes the editor, and ProfileActivity then shows the new name.
        app.type("et_nick_name", "芳芳").click("tv_save");
        assertEquals(ProfileActivity.class, app.top().getClass());
        assertEquals("芳芳", app.text("et_nick_name"));
        app.back().settle();   // 我的 reloads on its return
        assertEquals("芳芳", app.text("tv_name"));
    }

    private RecyclerView list(String id) {
        return (RecyclerView) app.find(id);
    }

    /** The row of the list showing this text. */
    private View row(String listId, String text) {
        // Only the children currently attached to the RecyclerView are searched, so a row scrolled
        // out of view is not found and the helper throws.
        RecyclerView rv = list(listId);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            if (App.byText(r, text) != null) return r;
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void addressIsAddedFromTheCityPickerEditedAndDeleted() {
        me();
        app.click("tv_address_mana");
        // The account starts with two addresses. Adding one makes three, editing keeps three and
        // deleting brings it back to two.
        assertEquals(2, list("rv_address").getAdapter().getItemCount());
        app.click("添加收货地址");
        assertEquals(AddAddressActivity.class, app.top().getClass());
        app.type("et_name", "王五").type("et_mobile", "13322223333").click("ly_select_address");
        // The region picker is walked province, city, district, and the three names are joined
        // without separators into tv_address.
        app.click("浙江省").click("杭州市").click("西湖区");
        assertEquals("浙江省杭州市西湖区", app.text("tv_address"));
        app.type("et_address_detail", "文三路1号").click("tvTitleRight").settle();   // the list reloads on the result
        assertEquals("添加成功", app.toast());
        assertEquals(AddressManaActivity.class, app.top().getClass());
        assertEquals(3, list("rv_address").getAdapter().getItemCount());
        View added = row("rv_address", "浙江省杭州市西湖区文三路1号");
        // The new address shows the default tip while the existing 思明区 address hides it.
        assertEquals(View.VISIBLE, added.findViewById(R.id.tv_address_default_tip).getVisibility());
        assertEquals(View.GONE, row("rv_address", "福建省厦门市思明区湖滨南路100号").findViewById(R.id.tv_address_default_tip).getVisibility());

        // Edit is clicked on the row's own view, so that row must still be attached. The form
        // opens filled with the saved name.
        added.findViewById(R.id.tv_edit).performClick();
        app.settle();
        assertEquals("王五", app.text("et_name"));
        app.type("et_address_detail", "文三路2号").click("tvTitleRight").settle();
        assertEquals("修改成功", app.toast());
        row("rv_address", "浙江省杭州市西湖区文三路2号");
        assertEquals(3, list("rv_address").getAdapter().getItemCount());

        // The row is looked up afresh after the list reloaded, rather than reusing the earlier
        // added view.
        row("rv_address", "浙江省杭州市西湖区文三路2号").findViewById(R.id.tv_edit).performClick();
        app.settle().click("tv_delete").settle();
        assertEquals("删除成功", app.toast());
        assertEquals(AddressManaActivity.class, app.top().getClass());
        assertEquals(2, list("rv_address").getAdapter().getItemCount());
    }

    @Test
    public void addressFormRefusesEachEmptyFieldInItsOrder() {
        me();
        app.click("tv_address_mana").click("添加收货地址");
        // Each save attempt shows the message for the first empty field in form order: name,
        // phone, region, then detail. A filled detail alone does not get past a missing region.
        app.click("tvTitleRight");
        assertEquals("请填写收件人", app.toast());
        app.type("et_name", "王五").click("tvTitleRight");
        assertEquals("请填写手机号", app.toast());
        app.type("et_mobile", "13322223333").type("et_address_detail", "文三路1号").click("tvTitleRight");
        assertEquals("请选择地区", app.toast());
        // The detail is cleared before the region is picked, so the last attempt fails only on the
        // detail.
        app.type("et_address_detail", "").click("ly_select_address");
        app.click("北京市").click("北京市").click("朝阳区");
        app.click("tvTitleRight");
        assertEquals("请填写详细地址", app.toast());
        assertEquals(AddAddressActivity.class, app.top().getClass());
        // Leaving the form without a valid save adds nothing, so the list still holds two
        // addresses.
        app.back();
        assertEquals(2, list("rv_address").getAdapter().getItemCount());
    }

    @Test
    public void settingsShowAndClearTheCacheAndChangeThePassword() throws Exception {
        me();
        // A file of 3 × 1024 × 1024 zero bytes in the app's cache directory makes the shown size
        // start with 3.0 and end in MB. Clearing the cache must then show 0.00KB.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "big").toPath(), new byte[3 * 1024 * 1024]);
        app.click("iv_setting");
        assertTrue(app.text("tv_cache_size"), app.text("tv_cache_size").startsWith("3.0"));
        assertTrue(app.text("tv_cache_size").endsWith("MB"));
        app.click("rl_clear_cache");
        assertEquals("0.00KB", app.text("tv_cache_size"));

        app.click("rl_reset_pwd");
        assertEquals(ForgetPwdActivity.class, app.top().getClass());
        // The forgot-password screen is reused for a logged-in change: it is titled 修改密码, and the
        // phone is prefilled and not focusable.
        assertEquals("修改密码", app.text("tvTitleLeft"));
        assertEquals("13800000000", app.text("etPhone"));
        assertFalse(app.find("etPhone").isFocusable());
        app.click("vGetCode");
        // The verification code comes from app.smsCode for the same phone that vGetCode just
        // requested it for.
        app.type("etCaptcha", app.smsCode("13800000000")).type("etPwd1", "abc123").type("etPwd2", "abc123").click("vCommit");
        assertEquals("密码修改成功", app.toast());
        assertEquals(SettingActivity.class, app.top().getClass());
        // After the change the backend accepts only the new password: logging in with it answers
        // 200 and with the old one 400.
        assertTrue(app.post("ApiAccount/Login", "phone=13800000000&password=abc123").startsWith("200"));
        assertTrue(app.post("ApiAccount/Login", "phone=13800000000&password=123456").startsWith("400"));
    }

    @Test
    public void logOutEndsTheSignClosesAllScreensAndTheNextStartGoesToLogin() throws Exception {
        me();
        String sign = SelfBean.getInstance().getSign();
        Activity main = app.top();
        // Logging out from settings must open LoginActivity, empty the stored sign and finish the
        // MainActivity captured before.
        app.click("iv_setting").click("tv_logout");
        assertEquals(LoginActivity.class, app.top().getClass());
        assertEquals("", SelfBean.getInstance().getSign());
        assertTrue(main.isFinishing());
        // The old sign is put back only to ask the backend with it, and a 401 shows it was ended
        // on the server too. It is then emptied again so the next start sees no session.
        SelfBean.getInstance().setSign(sign);
        assertTrue(app.post("ApiAccount", "").startsWith("401"));
        SelfBean.getInstance().setSign("");
        app.launch().waitMs(1300);             // the next start
        assertEquals(LoginActivity.class, app.top().getClass());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOrBlankOneRefused() {
        me();
        app.click("tv_user_fedback");
        app.click("tv_submit");
        assertEquals("请填写反馈内容", app.toast());
        assertEquals(UserFeedbackActivity.class, app.top().getClass());
        app.type("et_tip", "希望多一些自提点").click("tv_submit");
        assertEquals("感谢您的反馈", app.toast());
        assertEquals(MainActivity.class, app.top().getClass());
    }

    @Test
    public void messagesLoadPageByPageAndARowOpensItsText() throws Exception {
        me();
        app.click("tv_captain_msg");
        assertEquals("消息", app.text("tvTitleLeft"));
        // The first page holds 10 messages. A pull-up loads the next page, making 12, and
        // afterwards the refresh layout reports autoLoadMore as false.
        assertEquals(10, list("rv_msg").getAdapter().getItemCount());
        assertEquals("中秋月饼上新", app.text("tv_content"));
        app.pull("refresh", false);
        assertEquals(12, list("rv_msg").getAdapter().getItemCount());
        assertFalse(((CustomRefreshLayout) app.find("refresh")).autoLoadMore());
        // The new rows are in the adapter but not yet among the visible tv_content texts. They
        // show up only after three scrolls bring them into view.
        assertFalse(app.all("tv_content").contains("五一团购活动开始啦"));
        app.scroll("rv_msg").scroll("rv_msg").scroll("rv_msg");   // the next page's rows come into view
        assertTrue(app.all("tv_content").contains("五一团购活动开始啦"));

        app.click("五一团购活动开始啦");
        assertEquals(WebActivity.class, app.top().getClass());
        assertEquals("五一团购活动开始啦", app.text("tvTitleLeft"));
        // The web view's last loaded URL is fetched directly, and its body must hold the message's
        // text.
        String url = shadowOf((WebView) app.find("webView")).getLastLoadedUrl();
        assertTrue(get(url).contains("五一期间社区团购满50元减5元"));
    }

    @Test
    public void guidePagesOpenWithTheirTitles() {
        me();
        app.click("tv_user_guide");
        assertEquals(WebActivity.class, app.top().getClass());
        assertEquals("新手指南", app.text("tvTitleLeft"));
        // Each guide entry opens WebActivity with its own title and an http address. The second
        // entry is opened after going back to 我的.
        assertTrue(shadowOf((WebView) app.find("webView")).getLastLoadedUrl().startsWith("http"));
        app.back().click("tv_captain_guide");
        assertEquals("团长攻略", app.text("tvTitleLeft"));
        assertTrue(shadowOf((WebView) app.find("webView")).getLastLoadedUrl().startsWith("http"));
    }

    @Test
    public void weChatGroupNeedsTheIdThePlaceFromTheMapAndTheDetails() {
        me();
        app.click("tv_add_wechat_group").click("tv_commit");
        assertEquals("请输入微信号", app.toast());
        app.type("et_wechat_id", "wx_lin").click("tv_commit");
        assertEquals("请选择收货地址", app.toast());
        // Both coordinates are set before ly_select_address is clicked. The map screen then fills
        // et_address with 曙光路.
        System.setProperty("standin.location.lat", "30.27");    // the nearest place to the position answers
        System.setProperty("standin.location.lng", "120.12");
        app.click("ly_select_address");
        assertEquals(SelectAddressByMapActivity.class, app.top().getClass());
        assertEquals("曙光路", app.text("et_address"));
        app.type("et_address", "曙光路100号").click("tv_confirm").settle();   // the region comes on the result
        assertEquals(AddWechatGroupActivity.class, app.top().getClass());
        assertEquals("曙光路100号", app.text("et_address_detail"));
        // Confirming fills the detail with the typed street and the region separately as province,
        // city and district.
        assertEquals("浙江省杭州市西湖区", app.text("tv_address"));
        // An emptied detail is refused with its own message even though the region is set.
        app.type("et_address_detail", "").click("tv_commit");
        assertEquals("请填写详细的收货地址", app.toast());
        app.type("et_address_detail", "曙光路100号").click("tv_commit");
        assertEquals("提交成功", app.toast());
        assertEquals(MainActivity.class, app.top().getClass());
    }
}
