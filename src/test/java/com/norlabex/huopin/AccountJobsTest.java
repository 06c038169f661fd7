/*
 * Robolectric tests that drive the account screens through the App rule. The rule launches the app
 * from its launcher activity, types into views found by id name, taps views by id or exact text,
 * and advances the main looper. Each test checks which activity is on top, the latest toast, and
 * the SelfBean singleton's sign and profile fields. Registration and password reset read the
 * verification code back from the backend's log with smsCode, instead of knowing it beforehand.
 */
package com.norlabex.huopin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import com.norlabex.huopin.activity.ForgetPwdActivity;
import com.norlabex.huopin.activity.LoginActivity;
import com.norlabex.huopin.activity.MainActivity;
import com.norlabex.huopin.activity.ReferrerActivity;
import com.norlabex.huopin.activity.RegisterActivity;
import com.norlabex.huopin.activity.SplashActivity;
import com.norlabex.huopin.activity.WebActivity;
import com.norlabex.huopin.bean.SelfBean;
import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start, register, log in, forget password and the user agreement, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * A fresh App for each test. As a JUnit rule, it opens the backend before the test and closes
     * it afterwards.
     */
    @Rule
    public final App app = new App();

    /**
     * Lets 1300 ms pass, which the first test shows is past the splash screen's switch, then
     * requires the login screen to be on top.
     */
    private void loginScreen() {
        app.launch().waitMs(1300);
        assertEquals(LoginActivity.class, app.top().getClass());
    }

    /**
     * Fills the fields by resource id name and taps login; the caller checks the outcome.
     */
    private void login(String phone, String password) {
        app.type("etPhone", phone).type("etPwd", password).click("vLogin");
    }

    @Test
    public void splashLeadsToLoginWithoutASign() {
        app.launch();
        assertEquals(SplashActivity.class, app.top().getClass());
        // These two waits pin the splash timing: the app is still on the splash after 1000 ms and
        // on the login screen by 1300 ms in total.
        app.waitMs(1000);
        assertEquals(SplashActivity.class, app.top().getClass());
        app.waitMs(300);
        assertEquals(LoginActivity.class, app.top().getClass());
    }

    @Test
    public void splashLeadsToMainWithAStoredSign() {
        // A non-empty sign stored before launch sends the splash to MainActivity instead of the
        // login screen.
        SelfBean.getInstance().setSign("stored-sign");
        app.launch().waitMs(1300);
        assertEquals(MainActivity.class, app.top().getClass());
    }

    @Test
    public void registerWithCodeAndReferrerCreatesTheAccount() {
        loginScreen();
        app.click("vRegister");
        assertEquals(RegisterActivity.class, app.top().getClass());
        // With every field empty, the nickname message comes first. After a name is typed, a
        // ten-digit phone gets the phone-number message.
        app.click("vGetCode");
        assertEquals("请填写昵称", app.toast());
        app.type("et_name", "Ann").type("etPhone", "1390000000").click("vGetCode");
        assertEquals("请输入正确的手机号", app.toast());

        app.type("etPhone", "13900000011").click("vGetCode");
        // The code the backend logged for this number when vGetCode was tapped with a valid phone.
        String code = app.smsCode("13900000011");
        app.type("etCaptcha", code).type("etPwd", "secret1").click("vConfirm");
        assertEquals(ReferrerActivity.class, app.top().getClass());
        app.type("etInvitationCode", "HP9999").click("vBind");       // an unknown code: refused, and the user is told
        assertEquals(ReferrerActivity.class, app.top().getClass());
        assertEquals("推荐码不存在", app.toast());
        Activity referrer = app.top();
        // Picking a listed referrer fills the invitation field, which is checked next, and returns
        // to the referrer screen instead of finishing registration.
        app.click("vNoReferrer").click("陈大海");
        assertEquals(ReferrerActivity.class, app.top().getClass());
        assertEquals("HP0002", ((TextView) app.find("etInvitationCode")).getText().toString());
        app.click("vBind");
        assertEquals(MainActivity.class, app.top().getClass());
        // Binding completes registration: a sign is stored and the mobile is the registered
        // number.
        assertFalse(SelfBean.getInstance().getSign().isEmpty());
        assertEquals("13900000011", SelfBean.getInstance().getMobile());
        assertFalse(EventBus.getDefault().isRegistered(referrer));   // the closed screen hears no more events
    }

    @Test
    public void loginStoresTheAccountAndRefusesWrongInput() {
        loginScreen();
        // An empty phone is refused before an empty password.
        app.click("vLogin");
        assertEquals("请输入手机号", app.toast());
        app.type("etPhone", "13800000000").click("vLogin");
        assertEquals("请输入密码", app.toast());
        login("13800000000", "wrong");
        assertEquals(LoginActivity.class, app.top().getClass());
        // A refused login leaves the stored sign empty.
        assertEquals("", SelfBean.getInstance().getSign());

        login("13800000000", "123456");
        assertEquals(MainActivity.class, app.top().getClass());
        SelfBean self = SelfBean.getInstance();
        assertFalse(self.getSign().isEmpty());
        assertEquals("13800000000", self.getMobile());
        // After a successful login, the profile fields (team id, avatar) are filled from the
        // backend's answer.
        assertEquals("1", self.getTeamId());
        assertFalse(self.getHeadImg().isEmpty());
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        loginScreen();
        app.click("vForgetPwd");
        assertEquals(ForgetPwdActivity.class, app.top().getClass());
        app.type("etPhone", "13800000000").click("vGetCode");
        // The two passwords differ by one letter, so the commit is refused with the mismatch toast
        // and the screen stays open.
        app.type("etCaptcha", app.smsCode("13800000000")).type("etPwd1", "newpass").type("etPwd2", "newpas")
                .click("vCommit");
        assertEquals("两次输入的密码不一致", app.toast());
        app.type("etPwd2", "newpass").click("vCommit");
        assertEquals(LoginActivity.class, app.top().getClass());

        // After the reset, the old password no longer works and the new one does.
        login("13800000000", "123456");
        assertEquals(LoginActivity.class, app.top().getClass());
        login("13800000000", "newpass");
        assertEquals(MainActivity.class, app.top().getClass());
    }

    @Test
    public void agreementLinkOpensTheWebPageWithItsTitle() {
        loginScreen();
        // The agreement link sits on the register screen, not on the login screen.
        app.click("vRegister").click("tv_agreement");
        assertEquals(WebActivity.class, app.top().getClass());
        assertEquals("用户协议", ((TextView) app.find("tvTitleLeft")).getText().toString());
        // Checked before startsWith, so a missing url extra fails as an assertion rather than a
        // NullPointerException.
        assertNotEquals(null, app.top().getIntent().getStringExtra("url"));
        assertTrue(app.top().getIntent().getStringExtra("url").startsWith("http"));
    }
}
