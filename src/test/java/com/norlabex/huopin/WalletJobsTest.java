/*
 * Drives the app's money and membership screens under Robolectric through the App rule: each test
 * logs in with a phone and password, taps views by id or visible text, and asserts on texts,
 * toasts, list sizes and which activity is on top. The helpers on, rows and lists all read
 * whatever screen is on top, so each assertion depends on where the preceding taps and backs left
 * the app. Within a test, state carries forward: a withdrawal or shop payment lowers the balance
 * or voucher count that later screens show. The orchard and application tests also wait in real
 * time, because their answers and dialogs arrive asynchronously.
 */
package com.norlabex.huopin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.norlabex.huopin.activity.ApplyCaptainActivity;
import com.norlabex.huopin.activity.MainActivity;
import com.norlabex.huopin.activity.MyFollowersActivity;
import com.norlabex.huopin.activity.OrchardRecordActivity;
import com.norlabex.huopin.activity.ProductDetailsActivity;
import com.norlabex.huopin.activity.SelectAddressByMapActivity;
import com.norlabex.huopin.activity.ShopEnterActivity;
import com.norlabex.huopin.activity.SuperValueActivity;
import com.norlabex.huopin.activity.VoucherActivity;
import com.norlabex.huopin.activity.VoucherConsumActivity;
import com.norlabex.huopin.activity.VoucherRewardActivity;
import com.norlabex.huopin.activity.WalletActivity;
import com.norlabex.huopin.activity.WithdrawActivty;
import com.norlabex.huopin.activity.WithdrawRecordActivity;
import com.norlabex.huopin.bean.SelfBean;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Wallet and withdraw, vouchers and rewards, paying a shop, the 权益 tab, followers, the orchard and the applications. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * JUnit builds a new test-class instance for each test method, so each test gets its own App
     * rule object.
     */
    @Rule
    public final App app = new App();

    /**
     * Compares exact classes with equals, so a subclass of the expected activity fails the check.
     */
    private void on(Class<?> screen) {
        assertEquals(screen, app.top().getClass());
    }

    /**
     * Counts adapter items rather than laid-out children, so rows scrolled off screen still count;
     * a view that is not a RecyclerView, or has no adapter yet, throws.
     */
    private int rows(String id) {
        return ((RecyclerView) app.find(id)).getAdapter().getItemCount();
    }

    /** The lists with this id on the top screen (the pages of a pager), in order. */
    private List<RecyclerView> lists(String id) {
        // The id name is resolved at run time because a ViewPager's pages can repeat one layout,
        // so several views share the id and find alone cannot tell them apart.
        List<RecyclerView> found = new ArrayList<>();
        // The walk is depth-first and pre-order from the decor view, so pages come in the pager's
        // child order; an unknown name resolves to 0, which normally matches nothing and yields an
        // empty list.
        collect(app.top().getWindow().getDecorView(), app.top().getResources().getIdentifier(id, "id", app.top().getPackageName()), found);
        return found;
    }

    private static void collect(View v, int id, List<RecyclerView> found) {
        // The view is checked before its children, so a matching list also has its own descendants
        // searched.
        if (v.getId() == id && v instanceof RecyclerView) found.add((RecyclerView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
    }

    private void confirmWithdraw() {
        // The tests expect validation toasts only after 确认提现, so this button opens the confirm
        // dialog even when the fields are empty.
        app.click("tv_withdraw");
        app.click("确认提现");
    }

    @Test
    public void walletBindsWeChatThenWithdrawsWithTheSmsCode() {
        // This account starts with 20.00 and one balance record, and has no WeChat bound.
        app.login("13900000000", "654321");
        on(MainActivity.class);
        app.click("我的").click("ly_balance");
        on(WalletActivity.class);
        assertEquals("20.00", app.text("tv_balance"));
        assertEquals(1, rows("recycler"));
        app.click("iv_withdraw");           // WeChat is not bound: its sign-in comes first
        app.weChatSignIn("wx-auth-code");
        on(WithdrawActivty.class);
        assertEquals("陈大海", app.text("iv_name"));
        app.type("et_withdraw", "5").click("tv_get_code");
        // Requesting a code starts a countdown whose label ends in 秒后获取, and the button stays
        // unclickable until it runs out.
        assertTrue(app.text("tv_get_code").endsWith("秒后获取"));
        assertFalse(app.find("tv_get_code").isClickable());
        // smsCode returns the code last sent to that phone, so it has to come after tv_get_code.
        app.type("et_code", app.smsCode("13900000000"));
        confirmWithdraw();
        assertEquals("提现成功", app.toast());
        on(WalletActivity.class);
        // Back returns to the main screen, and reopening 我的 reloads the balance: 20.00 − 5 =
        // 15.00.
        app.back().click("我的");
        assertEquals("15.00", app.text("tv_balance"));
        app.click("ly_balance");
        assertEquals("15.00", app.text("tv_balance"));
        // The withdrawal adds one record to the original one, and its title tv_title reads 提现到微信.
        assertEquals(2, rows("recycler"));
        assertEquals("提现到微信", app.text("tv_title"));
    }

    @Test
    public void withdrawNeedsTheBindTheAmountTheCodeAndTheBalance() {
        app.login("13900000000", "654321");
        on(MainActivity.class);
        app.click("我的").click("ly_balance");
        app.click("iv_withdraw");
        // An empty auth code leaves the wallet on screen; the second sign-in then opens the
        // withdraw screen without a further tap on iv_withdraw.
        app.weChatSignIn("");               // cancelled in WeChat: nothing is bound
        on(WalletActivity.class);
        app.weChatSignIn("wx-auth-code");
        on(WithdrawActivty.class);
        // The checks run in this order: amount, code entered, code valid, balance; each step below
        // fills in one more field to reach the next check.
        confirmWithdraw();
        assertEquals("请输入提现金额", app.toast());
        app.type("et_withdraw", "5");
        confirmWithdraw();
        assertEquals("请输入验证码", app.toast());
        // No code has been requested yet, so any code is refused as wrong or expired.
        app.type("et_code", "000000");
        confirmWithdraw();
        assertEquals("验证码错误或已过期", app.toast());
        // 20.01 exceeds the 20.00 balance by one cent, and the code is freshly sent and valid, so
        // only the balance check can refuse it.
        app.type("et_withdraw", "20.01").click("tv_get_code").type("et_code", app.smsCode("13900000000"));
        confirmWithdraw();
        assertEquals("余额不足", app.toast());
        on(WithdrawActivty.class);
        // Two backs close the withdraw screen and the wallet; the refused attempts left the
        // balance at 20.00.
        app.back().back();
        assertEquals("20.00", app.text("tv_balance"));
        app.click("ly_balance");
        // Replacing the session sign makes the bind lookup fail, yet the test expects the withdraw
        // screen to open and its confirm dialog to be cancellable with 取消.
        SelfBean.getInstance().setSign("ended-sign");   // the bind info cannot be had: withdrawing still asks to confirm
        app.click("iv_withdraw").click("tv_withdraw").click("取消");
        on(WithdrawActivty.class);
    }

    @Test
    public void walletAndWithdrawRecordsComePageByPage() {
        app.login("13800000000", "123456");
        on(MainActivity.class);
        app.click("我的").click("ly_balance");
        // Passing false loads the next page: this account's wallet shows 10 rows, then 14 after
        // one more page.
        assertEquals(10, rows("recycler"));
        app.pull("refresh", false);
        assertEquals(14, rows("recycler"));
        app.click("tvTitleRight");
        on(WithdrawRecordActivity.class);
        assertEquals(10, rows("recycler"));
        // The withdraw records list shows this date in its first tv_date.
        assertEquals("2024-05-10 12:00:00", app.text("tv_date"));
        app.pull("refresh", false);
        assertEquals(11, rows("recycler"));
        // A further pull after the last page adds nothing, so the count stays at 11.
        app.pull("refresh", false);
        assertEquals(11, rows("recycler"));
    }

    @Test
    public void vouchersInAndOutAndTheRewardLists() {
        app.login("13800000000", "123456");
        on(MainActivity.class);
        app.click("我的").click("ly_voucher");
        // lists returns one RecyclerView for each pager page; index 0 holds obtained vouchers and
        // index 1 holds used ones.
        List<RecyclerView> tabs = lists("rewardRecycleView");
        assertEquals(3, tabs.get(0).getAdapter().getItemCount());     // obtained
        assertEquals(5, tabs.get(1).getAdapter().getItemCount());     // used
        app.click("使用的代金券");
        // Tapping a tab title switches the pager to that page.
        assertEquals(1, ((ViewPager) app.find("viewPager")).getCurrentItem());

        app.back().click("tv_captain_reward");                        // team rewards (type "2")
        on(VoucherRewardActivity.class);
        assertEquals(3, rows("recycler"));
        assertEquals("团队周收益", app.text("tv_title"));
        app.back();
        // newIntent takes a type code; "2" shows team rewards and "1" voucher rewards, with 3 and
        // 8 rows for this account. settle lets the started activity run before the rows are
        // counted.
        app.top().startActivity(VoucherRewardActivity.newIntent("", app.top(), "1"));   // voucher rewards: no screen opens this type
        app.settle();
        assertEquals(8, rows("recycler"));
        app.top().startActivity(new Intent(app.top(), VoucherActivity.class));   // the other voucher screen: its tabs differ too
        app.settle();
        assertEquals(3, lists("rewardRecycleView").get(0).getAdapter().getItemCount());
        assertEquals(5, lists("rewardRecycleView").get(1).getAdapter().getItemCount());
        app.back();

        // Closing the reward screen started by hand brings back the main screen that was left open
        // after the team rewards.
        app.back().click("tv_promotion_reward");
        // The promotion screen shows a cash total and a voucher total above its two reward lists,
        // which have three rows each.
        assertEquals("208.50", app.text("tv_cash_reward"));
        assertEquals("70", app.text("tv_voucher_reward"));
        tabs = lists("rewardRecycleView");
        assertEquals(3, tabs.get(0).getAdapter().getItemCount());
        assertEquals(3, tabs.get(1).getAdapter().getItemCount());
    }

    @Test
    public void payAShopWithVouchersFromItsCode() {
        // Granting camera and storage first keeps any permission prompt out of the scanning flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.login("13800000000", "123456");
        on(MainActivity.class);
        app.click("社区团购").click("tv_scan_qr");
        // The scanned text identifies the shop whose name the payment screen shows.
        app.scan("SHOP1003");
        on(VoucherConsumActivity.class);
        assertEquals("湖滨社区店", app.text("tv_shop_name"));
        app.click("tv_comfirm");
        assertEquals("请填写金额", app.toast());
        // Once the amount is set, submitting with more than the 35 vouchers held fails and the
        // payment screen stays open.
        app.type("et_price", "36").click("tv_comfirm");               // more than the 35 vouchers held
        on(VoucherConsumActivity.class);
        assertEquals("支付失败", app.toast());
        app.type("et_price", "5").type("et_tip", "买菜").click("tv_comfirm");
        assertEquals("支付成功", app.toast());
        on(MainActivity.class);
        app.click("我的");
        // Paying 5 of the 35 vouchers leaves 30, and the used-voucher page grows from 5 to 6 rows.
        assertEquals("30", app.text("tv_voucher"));
        app.click("ly_voucher");
        assertEquals(6, lists("rewardRecycleView").get(1).getAdapter().getItemCount());
    }

    @Test
    public void equityTabShowsTheMemberCardAndItsLinks() {
        app.login("13800000000", "123456");
        on(MainActivity.class);
        app.click("权益");
        assertEquals("林小芳", app.text("tv_name"));
        assertEquals("团员：1", app.text("tv_group_num"));
        assertEquals("邀请码：HP0001", app.text("tv_invite_code"));
        // The clipboard receives only the code, without the 邀请码： label shown on screen.
        app.click("tv_copy");
        assertEquals("复制成功", app.toast());
        ClipboardManager clip = (ClipboardManager) app.top().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HP0001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // 邀新 opens a poster dialog for the first goods, and the price it shows is looked up by
        // text.
        app.click("邀新");                                              // the first goods' invite poster
        Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster.isShowing());
        assertTrue(app.find("¥29.90") != null);
        // The poster is dismissed so that the following clicks reach the equity screen behind it.
        poster.dismiss();
        app.click("赣南脐橙");
        on(ProductDetailsActivity.class);
        assertEquals("赣南脐橙", app.text("tv_goods_name"));
        app.back().click("tv_all");
        on(SuperValueActivity.class);
        // tv_all opens the full goods list, which holds 3 goods.
        assertEquals(3, rows("mycummunity_rv"));
    }

    @Test
    public void followersAndTheirOrdersAreTwoLists() {
        app.login("13900000000", "654321");
        on(MainActivity.class);
        app.click("权益").click("ly_voucher");
        on(MyFollowersActivity.class);
        List<RecyclerView> tabs = lists("rewardRecycleView");
        assertEquals(1, tabs.get(0).getAdapter().getItemCount());     // 林小芳
        assertEquals(4, tabs.get(1).getAdapter().getItemCount());     // her four paid orders
        app.click("粉丝订单");
        // byText searches inside one given list, which tells the two pages apart even though they
        // share an id.
        assertTrue(App.byText(tabs.get(1), "订单￥69.00 待发货") != null);
        assertTrue(App.byText(tabs.get(0), "团长") != null);
    }

    @Test
    public void orchardPicksFruitIntoVouchers() throws Exception {
        app.login("13800000000", "123456");
        on(MainActivity.class);
        app.click("权益").click("ly_fruit");
        // This account starts with 35 vouchers, three fruits on the tree and two record rows.
        assertEquals("35", app.text("tv_count"));
        ViewGroup trees = (ViewGroup) app.find("appleContainer");
        assertEquals(3, trees.getChildCount());
        assertEquals(2, rows("recyclerViewRecord"));
        pick(trees, "3");                                               // the fruit worth 3 vouchers
        assertEquals("38", app.text("tv_count"));
        // performClick is used instead of pick, so no dialog is awaited here.
        App.byText(trees, "2").performClick();                         // its answer is read only after the next tap
        // quiet resets to 0 whenever a request is in flight, so the loop ends only after 20 idle
        // checks in a row, about 200 ms.
        for (int quiet = 0; quiet < 20; quiet = App.httpIdle() ? quiet + 1 : 0) Thread.sleep(10);   // answered, not yet read
        pick(trees, "1");
        // The tap on fruit 2 is counted once fruit 1 is picked: 38 + 2 + 1 = 41.
        assertEquals("41", app.text("tv_count"));
        // Every fruit is GONE, so the visible count is 3 − 3 = 0.
        assertEquals(0, trees.getChildCount() - countGone(trees));
        RecyclerView ranking = (RecyclerView) app.find("recyclerViewInvite");
        // The ranking advances on timed work, so real time passes first and the main looper is
        // then run for 500 ms.
        Thread.sleep(1200);
        app.waitMs(500);
        assertTrue(ranking.computeVerticalScrollOffset() > 0);         // the ranking scrolls by itself
        app.click("vSteal");
        on(OrchardRecordActivity.class);
        assertEquals(4, rows("rv_msg"));
        // Opening vSteal shows four message rows, with tvMoney reading 1.
        assertEquals("1", app.text("tvMoney"));
    }

    /** Taps the fruit showing this many vouchers; the picking animation ends in a dialog telling them, closed with 确定. */
    private void pick(ViewGroup trees, String vouchers) throws InterruptedException {
        app.tap(App.byText(trees, vouchers));
        String said = "";
        // Each round sleeps 50 ms in real time and runs the looper for 100 ms, for at most 50
        // rounds; the message text is compared, not just the dialog's presence, because the latest
        // dialog may be an older one.
        for (int i = 0; i < 50 && !said.equals("恭喜获得" + vouchers + "券"); i++) {
            Thread.sleep(50);
            app.waitMs(100);
            View message = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            said = message == null ? "" : ((TextView) message).getText().toString();
        }
        assertEquals("恭喜获得" + vouchers + "券", said);
        // The dialog is closed so that the next tap reaches the trees.
        app.click("确定");
    }

    private static int countGone(ViewGroup g) {
        int n = 0;
        // Only GONE children count; INVISIBLE ones still take space and are not counted.
        for (int i = 0; i < g.getChildCount(); i++) if (g.getChildAt(i).getVisibility() == View.GONE) n++;
        return n;
    }

    @Test
    public void captainApplicationIsSentAgainAsShownAndShowsAgain() {
        app.login("13800000000", "123456");
        on(MainActivity.class);
        app.click("我的").click("tv_captian_profile");
        on(ApplyCaptainActivity.class);
        // The form opens filled in from the earlier application, which is why the second phone
        // already reads 13900000000.
        assertEquals("13900000000", app.text("et_phone_2"));               // the earlier application
        app.type("et_phone_2", "13911112222").click("tv_submit");
        assertEquals("提交成功", app.toast());
        on(MainActivity.class);
        app.click("tv_captian_profile");
        // Reopening shows the new phone, while the address fields keep the values of the earlier
        // application.
        assertEquals("13911112222", app.text("et_phone_2"));
        assertEquals("湖滨南路100号", app.text("et_address_detail"));
        assertEquals("福建省厦门市思明区", app.text("tv_address"));
    }

    @Test
    public void captainApplicationRefusesEachMissingItem() throws Exception {
        app.login("13700000000", "111111");
        on(MainActivity.class);
        app.click("我的").click("tv_captian_profile");
        on(ApplyCaptainActivity.class);
        // The checks run in this order: front photo, back photo, contact, address, detailed
        // address.
        app.click("tv_submit");
        assertEquals("请上传身份证正面照", app.toast());
        app.click("iv_fount");
        // the back's picker is opened before the front's upload has answered
        new Handler(Looper.getMainLooper()).post(() -> app.find("iv_back").performClick());
        app.photos(1);
        assertEquals("上传成功", app.toast());
        app.click("tv_submit");
        assertEquals("请上传身份证反面照", app.toast());
        // This photo answers the back's picker that was opened by the posted click, so iv_back is
        // not tapped again.
        app.photos(1);
        assertEquals("上传成功", app.toast());
        app.click("tv_submit");
        assertEquals("请输入联系方式", app.toast());
        app.type("et_phone_1", "13700000000").type("et_phone_2", "13911112222").click("tv_submit");
        assertEquals("请选择地址", app.toast());
        app.click("ly_address");
        on(SelectAddressByMapActivity.class);
        // The region shown in tv_address comes from the map screen's result, even with the search
        // text left empty.
        app.type("et_address", "").click("tv_confirm").settle();   // the region comes on the result
        assertEquals("福建省厦门市思明区", app.text("tv_address"));
        app.click("tv_submit");
        assertEquals("请填写详细地址", app.toast());
        app.type("et_address_detail", "湖滨南路200号").click("tv_submit");
        assertEquals("提交成功", app.toast());
        on(MainActivity.class);
    }

    @Test
    public void shopApplicationIsCheckedSentAndShownAsPending() throws Exception {
        app.login("13700000000", "111111");
        on(MainActivity.class);
        app.click("我的").click("tv_shop_enter");
        // The checks run in this order: shop type, shop name, licence photo, authorisation photo,
        // then email after the remaining details.
        app.click("tv_submit");
        assertEquals("请选择入驻商铺", app.toast());
        app.click("cb_4").click("tv_submit");
        assertEquals("请输入商铺名称", app.toast());
        app.type("et_other_shop", "小明果铺").type("et_other_shop_link", "https://shop.example/xm")
                .type("et_shop_name", "小明商贸有限公司").type("et_credit_code", "91350200MA0000000X").click("tv_submit");
        assertEquals("请上传营业执照", app.toast());
        app.click("iv_business_license");
        app.photos(1);
        assertEquals("上传成功", app.toast());
        app.click("tv_submit");
        assertEquals("请上传授权资质", app.toast());
        app.click("iv_authorization");
        app.photos(1);
        assertEquals("上传成功", app.toast());
        app.type("et_goods_details", "水果").type("et_sales_scale", "100万").type("et_orders_num", "200")
                .type("et_name", "王小明").type("et_mobile", "13700000000").click("tv_submit");
        assertEquals("请输入邮箱", app.toast());
        app.type("et_email", "xm@example.com").click("tv_submit");
        assertEquals("提交成功", app.toast());
        on(MainActivity.class);
        app.click("tv_shop_enter");
        on(ShopEnterActivity.class);
        // After submitting, the screen shows the pending state on its submit button and reloads
        // the fields sent, including the checked shop type.
        assertEquals("申请中", app.text("tv_submit"));
        assertEquals("小明果铺", app.text("et_other_shop"));
        assertTrue(((CheckBox) app.find("cb_4")).isChecked());
        assertFalse(((CheckBox) app.find("cb_1")).isChecked());
    }
}
