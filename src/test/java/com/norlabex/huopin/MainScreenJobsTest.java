/*
 * Robolectric tests that log in through the App rule and check the main screen's tab host: the
 * five tab titles and which one is highlighted, what each tab loads from the backend, the
 * same-city shortcut, the two-press back exit, and how a dropped connection or an unaccepted sign
 * is handled. JUnit builds a new test instance for each test, so each test gets its own App rule.
 * Every test except the ended-session one calls login() first; that one sets a sign and launches
 * the app itself. Tabs are read through the FragmentTabHost found under android.R.id.tabhost on
 * the top activity.
 */
package com.norlabex.huopin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TabWidget;
import android.widget.TextView;
import com.norlabex.huopin.activity.LoginActivity;
import com.norlabex.huopin.activity.MainActivity;
import com.norlabex.huopin.bean.SelfBean;
import com.norlabex.huopin.util.FragmentTabHost;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen after login: its five tabs, what each shows, the same-city entry, back, an ended session. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    /**
     * The highlight colour of the selected tab's title. A tab counts as selected when its
     * indicator text has exactly this colour, and as unselected when the colour differs.
     */
    private static final int RED = Color.parseColor("#E53935");
    @Rule
    public final App app = new App();

    /**
     * Logs in with the seeded credentials and fails at once unless MainActivity ends up on top, so
     * later tab-host lookups cannot land on another screen.
     */
    private void login() {
        app.login("13800000000", "123456");
        assertEquals(MainActivity.class, app.top().getClass());
    }

    private FragmentTabHost tabs() {
        return app.top().findViewById(android.R.id.tabhost);
    }

    /**
     * Reads the current text colour of the txt_indicator TextView inside one tab's indicator view.
     * tab is a zero-based index: 0 is 首页 and 4 is 我的 in the titles checked below.
     */
    private int titleColour(int tab) {
        TabWidget widget = tabs().getTabWidget();
        return ((TextView) widget.getChildTabViewAt(tab).findViewById(R.id.txt_indicator)).getCurrentTextColor();
    }

    @Test
    public void tabsOpenOnHomeAndSwitchWhenTapped() {
        login();
        String[] titles = {"首页", "社区团购", "权益", "购物车", "我的"};
        TabWidget widget = tabs().getTabWidget();
        assertEquals(5, widget.getTabCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], ((TextView) widget.getChildTabViewAt(i).findViewById(R.id.txt_indicator)).getText());
        }
        // Right after login the first tab is current and highlighted, before any tap.
        assertEquals(0, tabs().getCurrentTab());
        assertEquals(RED, titleColour(0));

        app.click("我的");
        assertEquals(4, tabs().getCurrentTab());
        assertEquals(RED, titleColour(4));
        // Switching tabs must also clear the old tab's highlight, not only set the new one.
        assertFalse(RED == titleColour(0));
        assertTrue(app.texts().contains("#tv_mobile \"13800000000\""));
    }

    @Test
    public void eachTabShowsWhatTheBackendHolds() {
        login();
        assertTrue(app.texts().contains("\"生鲜水果\""));          // navigation tabs
        assertTrue(app.texts().contains("\"竹浆抽纸\""));          // hot sales
        app.click("社区团购");
        assertTrue(app.texts().contains("#tv_shop_name \"湖滨社区店\""));
        assertTrue(app.texts().contains("\"社区鲜鸡蛋 30枚\""));
        app.click("权益");
        assertTrue(app.texts().contains("\"邀请码：HP0001\""));
        app.click("购物车");
        assertTrue(app.texts().contains("#tv_goods_name \"海南金钻凤梨 2个装\""));
        app.click("我的");
        assertTrue(app.texts().contains("#tv_balance \"128.50\""));
        assertTrue(app.texts().contains("#tv_voucher \"35\""));
    }

    @Test
    public void sameCityEntrySwitchesToTheCommunityTab() {
        login();
        // The shortcut is clicked by view id rather than by text, and it lands on index 1, the
        // 社区团购 tab.
        app.click("tv_same_city");
        assertEquals(1, tabs().getCurrentTab());
        assertEquals(RED, titleColour(1));
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceQuickly() {
        login();
        // The first back press only warns with a toast and keeps the activity alive. The second
        // press, right after, finishes it, so no activity is left and top() returns null.
        app.back();
        assertEquals("再按一次退出程序", app.toast());
        assertFalse(app.top().isFinishing());
        app.back();
        assertEquals(null, app.top());
    }

    @Test
    public void aLostConnectionKeepsTheSessionAndMeRowsWaitForTheAccount() {
        login();
        String sign = SelfBean.getInstance().getSign();
        // With the server closed every request fails. Switching to 我的 and 权益 must neither leave
        // MainActivity nor clear the stored sign.
        app.server.close();                                   // the network is gone
        for (String tab : new String[] {"我的", "权益"}) {
            app.click(tab);
            assertEquals(tab, MainActivity.class, app.top().getClass());
            assertEquals(sign, SelfBean.getInstance().getSign());
        }
        // Tapping the balance row before any account has loaded keeps MainActivity on top; after a
        // normal load the same row opens the wallet.
        app.click("我的").click("ly_balance");                 // no account loaded yet
        assertEquals(MainActivity.class, app.top().getClass());
    }

    @Test
    public void anEndedSessionReturnsToLoginFromMeAndEquity() {
        for (String tab : new String[] {"我的", "权益"}) {
            // The sign is set again at the start of each pass because the previous pass emptied
            // it. Waiting 1300 ms after launch comes before checking that MainActivity is on top.
            SelfBean.getInstance().setSign("ended-sign");
            app.launch().waitMs(1300);
            assertEquals(MainActivity.class, app.top().getClass());
            app.click(tab);
            assertEquals(tab, LoginActivity.class, app.top().getClass());
            // Being sent back to login also empties the stored sign.
            assertEquals("", SelfBean.getInstance().getSign());
        }
    }
}
