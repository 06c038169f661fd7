package com.norlabex.huopin;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program under Robolectric, its host here: the stand-in backend on 127.0.0.1, then the app at its
 * launcher activity. Prints each screen's visible texts and view ids, and the toasts, and acts as a user from the
 * script given as -Dapp.script, steps separated by ';':
 *   type:ID=TEXT   type into the field ID (TEXT "@sms" is the last verification code the backend sent)
 *   click:X        tap the view with id X, or else the view showing exactly the text X (a row of a list: the row)
 *   rate:ID=N      touch the N-th star of the rating bar ID
 *   scroll:ID      drag the list or scroll view ID up by about one screen (the rows below come into view)
 *   back           press back
 *   wait:MS        let MS milliseconds pass (the splash screen waits 1234 ms)
 *   refresh:ID     pull the list in the refresh layout ID down; more:ID pull it up for the next page
 *   scan:TEXT      the camera of the scan screen reads TEXT
 *   photos:N       the gallery the screen opened hands back N pictures
 *   wechat:CODE    WeChat answers the sign-in request with CODE (wechat: with nothing = the user cancelled)
 * A dialog or popup on top of the screen is printed after it, and taps reach it first.
 * Not a test (its name matches no Surefire pattern); run it with
 *   mvn -q test -Dtest=RunApp -Dapp.script='wait:1500;type:etPhone=13800000000;type:etPwd=123456;click:vLogin'
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        try (App app = new App().open()) {
            // the user allows what the app asks for (camera for scanning, location, storage...)
            android.app.Application application = org.robolectric.RuntimeEnvironment.getApplication();
            String[] asked = application.getPackageManager().getPackageInfo(application.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            org.robolectric.Shadows.shadowOf(application).grantPermissions(asked);
            app.launch();
            Activity shown = null;
            String lastTexts = "", lastToast = null;
            String script = System.getProperty("app.script", "").trim();
            String[] steps = script.isEmpty() ? new String[0] : script.split(";");
            for (int i = 0; i <= steps.length; i++) {
                if (app.top() == null) {
                    System.out.println("=== no screen: the app has closed");
                    break;
                }
                if (app.top() != shown || !app.texts().equals(lastTexts)) {
                    shown = app.top();
                    lastTexts = app.texts();
                    System.out.println("=== " + shown.getClass().getSimpleName());
                    System.out.print(lastTexts);
                }
                if (app.toast() != null && !app.toast().equals(lastToast)) {
                    lastToast = app.toast();
                    System.out.println("--- toast: " + lastToast);
                }
                if (i == steps.length) break;
                String step = steps[i].trim();
                System.out.println(">> " + step);
                if (step.startsWith("type:")) {
                    String[] kv = step.substring(5).split("=", 2);
                    String text = kv.length > 1 ? kv[1] : "";
                    app.type(kv[0], "@sms".equals(text) ? app.smsCode(null) : text);
                    if (app.top() == shown) lastTexts = app.texts();
                } else if (step.startsWith("click:")) {
                    app.click(step.substring(6));
                } else if (step.startsWith("rate:")) {
                    String[] kv = step.substring(5).split("=", 2);
                    app.rate(kv[0], Integer.parseInt(kv[1]));
                } else if (step.startsWith("scroll:")) {
                    app.scroll(step.substring(7));
                } else if (step.equals("back")) {
                    app.back();
                } else if (step.startsWith("wait:")) {
                    app.waitMs(Long.parseLong(step.substring(5)));
                } else if (step.startsWith("refresh:") || step.startsWith("more:")) {
                    app.pull(step.substring(step.indexOf(':') + 1), step.startsWith("refresh:"));
                } else if (step.startsWith("scan:")) {
                    app.scan(step.substring(5));
                } else if (step.startsWith("photos:")) {
                    app.photos(Integer.parseInt(step.substring(7)));
                } else if (step.startsWith("wechat:")) {
                    app.weChatSignIn(step.substring(7));
                } else {
                    throw new IllegalArgumentException("unknown step " + step);
                }
            }
        }
    }
}
