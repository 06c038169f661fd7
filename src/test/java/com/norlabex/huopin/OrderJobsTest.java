/*
 * Robolectric tests of the order flows reached from 我的: the list activities with one
 * OrderTypeFragment page per status, the details screen, and the cancel, pay, receipt, review and
 * refund actions. Each is checked both on screen and against the backend through app.post. Each
 * order page is found by the type string in its fragment arguments, and its orders are read
 * straight from the OrderAdapter's data list, so the checks see every loaded order, not just the
 * visible rows. Buttons inside a page or row are pressed through app.click(view, text), and
 * dialogs are reached through Robolectric's ShadowDialog. The pay test swaps the IWXAPI held in
 * WeChatUtil for a recording proxy and restores it in a finally block.
 */
package com.norlabex.huopin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norlabex.huopin.activity.AllTypeOrderActivity;
import com.norlabex.huopin.activity.OrderDetailsActivity;
import com.norlabex.huopin.activity.PostCommentActivity;
import com.norlabex.huopin.activity.PostRefundActivity;
import com.norlabex.huopin.activity.RefundActivity;
import com.norlabex.huopin.adapter.AddImageAdapter;
import com.norlabex.huopin.adapter.OrderAdapter;
import com.norlabex.huopin.bean.OrderBean;
import com.norlabex.huopin.fragment.OrderTypeFragment;
import com.norlabex.huopin.receivers.PayCallbackReceiver;
import com.norlabex.huopin.util.WeChatUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order lists, details, cancel, pay again, confirm receipt, review and after-sale, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    @Rule
    public final App app = new App();

    /** Logs in with the seeded account (orders in each status) and opens 我的. */
    private void me() {
        app.login("13800000000", "123456").click("我的");
    }

    /** The list of the order page with this type ("-1" all, "0".."3", "4567" after-sale) on the top screen. */
    private View page(String type) {
        // Pages are told apart by the type argument of each fragment, not by their position in the
        // pager. The helper fails, naming the top screen, when no page matches.
        for (Fragment f : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments())
            if (f instanceof OrderTypeFragment && type.equals(f.getArguments().getString("type"))) return f.getView();
        throw new AssertionError("no order page " + type + " on " + app.top().getClass().getSimpleName());
    }

    private List<OrderBean.ResponseBean> rows(String type) {
        // Reads the adapter's data list, so it covers every loaded order, including rows not on
        // screen.
        RecyclerView list = page(type).findViewById(R.id.order_recycle_view);
        return ((OrderAdapter) list.getAdapter()).getDataList();
    }

    private List<String> states(String type) {
        // Turns the page's orders into their status names, in list order, for direct comparison
        // with List.of(...).
        return rows(type).stream().map(OrderBean.ResponseBean::getStatusName).collect(Collectors.toList());
    }

    private View row(String type, int position) {
        RecyclerView list = page(type).findViewById(R.id.order_recycle_view);
        list.scrollToPosition(position);   // as a finger scrolls the row into view
        // The short wait lets layout bind the row after the scroll; before that,
        // findViewHolderForAdapterPosition can return null for a position that is not laid out.
        app.waitMs(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Dialog dialog() {
        // The latest dialog must still be showing, so a dialog dismissed earlier is not mistaken
        // for the one just opened.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return d;
    }

    @Test
    public void orderRowAndCountersOpenTheirTabsAndTheListPages() {
        me();
        assertEquals("1", app.text("tv_no_pay_num"));
        assertEquals("1", app.text("tv_no_receive_num"));
        app.click("rl_all_type_order");
        assertEquals(AllTypeOrderActivity.class, app.top().getClass());
        assertEquals(0, ((CommonTabLayout) app.find("tabLayout")).getCurrentTab());
        // The all-orders page loads ten orders first. A pull-up loads one more, and that eleventh
        // order (index 10) is the cancelled one.
        assertEquals(10, rows("-1").size());
        assertEquals("退款审核中", states("-1").get(0));
        app.pull("custom_refresh_layout", false);
        assertEquals(11, rows("-1").size());
        assertEquals("已取消", states("-1").get(10));
        app.back();

        // Each entry holds the tip id to click, the ViewPager index it must select, the type
        // argument of that page, and the one status expected there. The pager index runs one ahead
        // of the type because index 0 is the all-orders page, as the check above shows.
        String[][] tips = {{"tv_no_pay_tip", "1", "0", "待付款"}, {"tv_no_delever_tip", "2", "1", "待发货"},
                {"tv_no_receive_tip", "3", "2", "待收货"}, {"tv_no_commend_tip", "4", "3", "待评价"}};
        for (String[] t : tips) {
            app.click(t[0]);
            assertEquals(Integer.parseInt(t[1]), ((ViewPager) app.find("viewPager")).getCurrentItem());
            assertEquals(List.of(t[3]), states(t[2]));
            app.back();
        }
        app.click("tv_after_sale_tip");
        assertEquals(RefundActivity.class, app.top().getClass());
        assertEquals(List.of("退款审核中"), states("4567"));
        app.top().recreate();   // turned: the saved list comes back, and only it
        app.settle();
        // After recreation exactly one OrderTypeFragment must exist, so the restored page is not
        // joined by a second, freshly added one.
        assertEquals(1, ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderTypeFragment).count());
    }

    @Test
    public void detailsShowTheOrderAndEachKindOfShopOpens() {
        me();
        app.click("tv_no_pay_tip");
        // Clicking the status text inside the unpaid page's row opens that order's details.
        app.click(page("0"), "待付款");
        assertEquals(OrderDetailsActivity.class, app.top().getClass());
        assertEquals("等待买家付款", app.text("tv_order_status"));
        // The countdown is checked only by pattern, since its numbers depend on the time left.
        assertTrue(app.text("tv_left_time").matches("剩下\\d+分\\d+秒自动关闭"));
        assertEquals("林小芳", app.text("iv_name"));
        assertEquals("福建省厦门市思明区湖滨南路100号", app.text("tv_address"));
        assertEquals("HP202404180930000001", app.text("tv_order_no"));
        assertNotNull(app.find("赣南脐橙 5斤装"));
        assertNotNull(app.find("¥29.90"));
        assertEquals("付款", app.text("tv_auction_right"));
        app.click("rl_shop");
        assertEquals("NormalShopActivity", app.top().getClass().getSimpleName());
        // Three back presses close the shop, the details and the order list, returning to 我的 for
        // the next tip.
        app.back().back().back();

        // the group-buy shop (sType 2) and the community shop (sType 3) open their own screens
        app.click("tv_no_receive_tip");
        app.click(page("2"), "待收货");
        assertEquals("卖家已发货", app.text("tv_order_status"));
        app.click("rl_shop");
        assertEquals("CummnityGroupBuyActivity", app.top().getClass().getSimpleName());
        app.back().back().back();
        app.click("tv_no_commend_tip");
        app.click(page("3"), "待评价");
        assertEquals("交易成功", app.text("tv_order_status"));
        assertNotNull(app.find("社区鲜鸡蛋 30枚"));                // every goods of the order
        assertNotNull(app.find("本地青菜 500g"));
        app.click("rl_shop");
        assertEquals("CummnityBuyActivity", app.top().getClass().getSimpleName());
    }

    @Test
    public void aReusedRowAwaitingShipmentOnlyOpensItsOrder() {
        me();
        app.click("rl_all_type_order");
        // Scrolling to rows 4, 9 and 0 first binds those orders into the pooled row views. Row 3
        // is then shown in a view that earlier held another order, and clicking its status must
        // still open its own order.
        for (int p : new int[]{4, 9, 0}) row("-1", p);      // the rows' views are reused for other orders
        app.click(row("-1", 3), "等待卖家发货");              // no pay or receipt action of an earlier order
        assertEquals(OrderDetailsActivity.class, app.top().getClass());
        assertEquals("HP202404191015000002", app.text("tv_order_no"));
    }

    @Test
    public void cancellingAnUnpaidOrderTakesItOutOfUnpaid() {
        me();
        app.click("rl_all_type_order");
        app.click("待付款");
        // The first attempt is dismissed with the negative button and the order stays. The second
        // attempt confirms with the positive button.
        app.click(page("0"), "取消订单");
        ((AlertDialog) dialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        app.settle();
        assertEquals(List.of("待付款"), states("0"));
        app.click(page("0"), "取消订单");
        ((AlertDialog) dialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals("取消成功", app.toast());
        assertEquals(List.of(), states("0"));

        // the 全部 page, loaded before, still offers to cancel it: the backend refuses and no success shows
        int toasts = ShadowToast.shownToastCount();
        // The toast count taken before the second cancel on 全部 lets the check prove that no toast
        // at all appears for it.
        app.click("全部");
        app.click(row("-1", 4), "取消订单");
        ((AlertDialog) dialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        app.back();
        // Back on 我的 the unpaid counter reads 0, and a fresh all-orders list shows the order at
        // index 4 as cancelled.
        assertEquals("0", app.text("tv_no_pay_num"));
        app.click("rl_all_type_order");
        assertEquals("已取消", states("-1").get(4));
    }

    @Test
    public void payingAgainHandsTheOrderToWeChatAndItStaysUnpaid() {
        me();
        app.click("tv_no_pay_tip");
        List<Object> sent = new ArrayList<>();
        // The real API is kept so the proxy can forward every call to it, and so the finally block
        // can put it back even when an assertion fails.
        IWXAPI real = WeChatUtil.api;
        WeChatUtil.api = (IWXAPI) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IWXAPI.class}, (px, m, a) -> {
            // Only the arguments of sendReq are recorded, and every call is still passed on to the
            // real API.
            if (m.getName().equals("sendReq")) sent.add(a[0]);
            return m.invoke(real, a);
        });
        try {
            app.click(page("0"), "付款");
            app.click(page("0"), "待付款");
            // At this point there has been one pay from the list and the details are open, and
            // exactly one pay receiver is registered.
            assertEquals(1, payReceivers());
            app.click("付款");
        } finally {
            WeChatUtil.api = real;
        }
        // Two requests went out, one from the list row and one from the details, and each carries
        // a prepay id starting with wx.
        assertEquals(2, sent.size());
        for (Object req : sent) assertTrue(((PayReq) req).prepayId.startsWith("wx"));
        Activity details = app.top();
        // A cancelled payment leaves the same details activity on top. Leaving the details
        // unregisters the receiver, and the order is still unpaid.
        pay("取消支付");
        assertEquals(details, app.top());
        app.back();
        assertEquals(0, payReceivers());
        assertEquals(List.of("待付款"), states("0"));

        // a paid answer (set here by the test alone) closes the details
        app.click(page("0"), "待付款");
        pay("支付成功");
        assertEquals(AllTypeOrderActivity.class, app.top().getClass());
    }

    /** Pay receivers registered at run time (the manifest's own entry has no action). */
    private long payReceivers() {
        // Counts the receivers registered on the application whose intent filter includes
        // PayCallbackReceiver.PAY_ACTION.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.getIntentFilter().hasAction(PayCallbackReceiver.PAY_ACTION)).count();
    }

    /** What WeChat's pay answer broadcasts (wxapi.WXPayEntryActivity). */
    private void pay(String message) {
        // The broadcast is limited to the app's own package and carries the outcome in the message
        // extra. settle() then lets the screens react before the caller asserts.
        Intent in = new Intent("HUOIN_PAY_ACTION").setPackage(app.top().getPackageName()).putExtra("message", message);
        app.top().sendBroadcast(in);
        app.settle();
    }

    @Test
    public void confirmingReceiptMovesTheOrderToReview() {
        me();
        app.click("tv_no_receive_tip");
        app.click(page("2"), "确认收货");
        // Confirming from the list shows a toast with the same words and empties the 待收货 page. On
        // 我的, the receive counter drops to 0 and the review counter rises to 2.
        assertEquals("确认收货", app.toast());
        assertEquals(List.of(), states("2"));
        app.back();
        assertEquals("0", app.text("tv_no_receive_num"));
        assertEquals("2", app.text("tv_no_commend_num"));
        app.click("tv_no_commend_tip");
        assertEquals(List.of("待评价", "待评价"), states("3"));
    }

    @Test
    public void confirmingReceiptOnTheDetailsClosesThem() {
        me();
        app.click("tv_no_receive_tip");
        app.click(page("2"), "待收货");
        // Confirming on the details closes them back to the list, and settle lets the list reload
        // before it is checked to be empty.
        app.click("确认收货");
        assertEquals("确认收货", app.toast());
        assertEquals(AllTypeOrderActivity.class, app.top().getClass());
        app.settle();
        assertEquals(List.of(), states("2"));
    }

    @Test
    public void reviewWithStarsTextAndUpToThreePhotos() throws Exception {
        me();
        app.click("tv_no_commend_tip");
        app.click(page("3"), "评价");
        assertEquals(PostCommentActivity.class, app.top().getClass());
        // Submitting is refused first for a missing rating and then for missing text, each with
        // its own toast.
        app.click("tvTitleRight");
        assertEquals("请选择评价", app.toast());
        // Four stars show the word 好.
        app.rate("sidrbar", 4);
        assertEquals("好", app.text("tv_star"));
        app.click("tvTitleRight");
        assertEquals("请填写评价内容", app.toast());
        app.type("et_comment", "新鲜，包装好。");

        RecyclerView grid = (RecyclerView) app.find("recycler_upload");
        // Position 0 of the upload grid is tapped to add photos. After two photos the grid counts
        // three items, and position 2 is tapped next to add more.
        app.tap(grid.findViewHolderForAdapterPosition(0).itemView).photos(2);
        assertEquals(3, grid.getAdapter().getItemCount());
        app.tap(grid.findViewHolderForAdapterPosition(2).itemView).photos(2);   // one place left: the picker keeps the first
        // The files keep the picker's names in order, so the third picture is picked-2.png.
        assertEquals(List.of("picked-0.png", "picked-1.png", "picked-2.png"), ((AddImageAdapter) grid.getAdapter()).getDataList().stream()
                .map(x -> new java.io.File(x).getName()).collect(Collectors.toList()));

        app.click("tvTitleRight");
        assertEquals("评价成功", app.toast());
        assertEquals(AllTypeOrderActivity.class, app.top().getClass());
        app.settle();
        assertEquals(List.of(), states("3"));
        app.back();
        assertEquals("0", app.text("tv_no_commend_num"));

        // the goods' reviews hold the text and the three uploaded pictures
        JsonObject review = JsonParser.parseString(app.post("ApiHome/Evaluation", "goodsId=6&type=0&pageSize=10&pageIndex=0").substring(4))
                .getAsJsonObject().getAsJsonObject("response").getAsJsonArray("pingjiaList").get(0).getAsJsonObject();
        // The review is read back through the goods' review list: its first entry must hold the
        // typed text and three picture addresses, and the bytes of the third picture must equal
        // App.PNG.
        assertEquals("新鲜，包装好。", review.get("details").getAsString());
        assertEquals(3, review.getAsJsonArray("picArr").size());
        try (InputStream in = new URL(review.getAsJsonArray("picArr").get(2).getAsString()).openStream()) {
            assertArrayEquals(App.PNG, in.readAllBytes());
        }
    }

    @Test
    public void refundIsAppliedForSeenAndWithdrawn() throws Exception {
        me();
        app.click("tv_no_delever_tip");
        app.click(page("1"), "申请退款");
        assertEquals(PostRefundActivity.class, app.top().getClass());
        // Submitting without a reason is refused, and typed text alone does not get past that
        // check.
        app.click("tv_commit");
        assertEquals("请选择退货原因", app.toast());
        app.type("et_comment", "发成了别的米").click("tv_commit");
        assertEquals(PostRefundActivity.class, app.top().getClass());   // no reason chosen: refused
        assertEquals("请选择退货原因", app.toast());
        app.click("tv_select");
        app.click("卖家发错货");
        assertEquals("卖家发错货", app.text("tv_select"));
        RecyclerView grid = (RecyclerView) app.find("recycler_upload");
        // One photo is added from position 0 of the grid before submitting.
        app.tap(grid.findViewHolderForAdapterPosition(0).itemView).photos(1);
        app.click("tv_commit");
        assertEquals("提交成功", app.toast());
        assertEquals(AllTypeOrderActivity.class, app.top().getClass());
        app.settle();
        assertEquals(List.of(), states("1"));
        app.back();
        // The order leaves 待发货, and the after-sale counter on 我的 rises to 2.
        assertEquals("2", app.text("tv_after_sale_num"));

        app.click("tv_after_sale_tip");
        assertEquals(List.of("退款审核中", "退款审核中"), states("4567"));
        // The new refund sits second in the after-sale list (index 1). Its goods title, and the
        // photo fetched back through SeeRefund, identify it.
        assertEquals("五常大米 10kg", rows("4567").get(1).getOrderDetails().get(0).getTitle());
        JsonObject refund = JsonParser.parseString(app.post("ApiOrder/SeeRefund", "orderNo=" + rows("4567").get(1).getOrderNo())
                .substring(4)).getAsJsonObject().getAsJsonObject("response");
        try (InputStream in = new URL(refund.get("picArr").getAsString()).openStream()) {   // the uploaded photo
            assertArrayEquals(App.PNG, in.readAllBytes());
        }
        // Viewing opens the refund form with the chosen reason, and its button reads 关闭 and closes
        // it.
        app.click(row("4567", 1), "查看退款");
        assertEquals("卖家发错货", app.text("tv_select"));
        assertEquals("关闭", app.text("tv_commit"));
        app.click("tv_commit");
        // Withdrawing uses the same form with the button labelled 撤销. Afterwards only the earlier
        // refund remains, now at index 0.
        app.click(row("4567", 1), "撤销退款");
        assertEquals("撤销", app.text("tv_commit"));
        app.click("tv_commit");
        assertEquals("撤销成功", app.toast());
        assertEquals(RefundActivity.class, app.top().getClass());
        app.settle();
        assertEquals(List.of("退款审核中"), states("4567"));
        assertEquals("海南金钻凤梨 2个装", rows("4567").get(0).getOrderDetails().get(0).getTitle());
    }
}
