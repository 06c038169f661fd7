package com.norlabex.huopin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Bundle;
import android.widget.PopupWindow;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import backend.StandInServer;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.cookie.DbCookieStore;

/**
 * Drives the app under Robolectric as a user would, for RunApp and the tests: starts the stand-in backend on
 * 127.0.0.1 and points the app at it (the system properties read where HttpHelper defines BASE_URL and the geocoder
 * URL), starts the launcher activity (the Application first), then types, taps, presses back and lets time pass.
 * After each action it lets background work come back (xUtils' pool, the main looper) and follows the activities
 * the app starts and finishes.
 */
public class App extends ExternalResource implements AutoCloseable {
    public StandInServer server;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    /** Starts the backend and points the app at it (a test's rule does this before each test). */
    public App open() throws Exception {
        // the backend's log (the SMS line with a verification code) is read back as a user reads a message
        System.setOut(new PrintStream(new TeeStream(out, log), true, "UTF-8"));
        server = new StandInServer();
        System.setProperty("huopin.base.url", server.baseUrl());
        System.setProperty("huopin.geocoder.url", server.geocoderUrl());
        return this;
    }

    @Override
    protected void before() throws Exception {
        open();
    }

    @Override
    protected void after() {
        close();
    }

    /** A form POST to the backend as another client of the same account would make it: "status body". */
    public String post(String path, String form) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", "Name=" + com.norlabex.huopin.bean.SelfBean.getInstance().getSign());
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        int status = c.getResponseCode();
        try (java.io.InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            return status + " " + new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Starts the app, waits out the splash screen and logs in on the login screen. */
    public App login(String phone, String password) {
        return launch().waitMs(1300).type("etPhone", phone).type("etPwd", password).click("vLogin");
    }

    /** Starts the app at its launcher activity, as Android does. */
    public App launch() {
        Context ctx = RuntimeEnvironment.getApplication();
        start(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
        return this;
    }

    /** The screen on top, or null once the app has closed. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    public App type(String id, String text) {
        ((EditText) find(id)).setText(text);
        return settle();
    }

    /** Taps the view with this id name, or else the visible TextView showing exactly this text (a row: where it
     *  is clickable, as a finger would). */
    public App click(String idOrText) {
        return tap(find(idOrText));
    }

    /** Taps the visible view showing exactly this text inside root (a page of a pager, a list). */
    public App click(View root, String text) {
        View v = byText(root, text);
        if (v == null) throw new IllegalArgumentException("no view " + text + " in " + root);
        return tap(v);
    }

    /** Taps this view as a finger does: its nearest clickable parent takes the tap, and a row of a list
     *  (an AdapterView: a dialog's items, a ListView) that nothing inside takes gives the list's item click. */
    public App tap(View v) {
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (!v.isClickable() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        return settle();
    }

    /** Touches the n-th star of the rating bar with this id, as a finger does: down and up at that star's centre
     *  (the bar's five stars share its width), through the bar's own touch handling. */
    public App rate(String id, int n) {
        View bar = find(id);
        float star = (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 5f;
        float x = bar.getPaddingLeft() + star * (n - 0.5f), y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        return settle();
    }

    /** Drags the list or scroll view with this id up by about its height, as a finger does, and holds still
     *  before lifting (no fling): the rows below are laid out, printed and tappable. */
    public App scroll(String id) {
        View v = find(id);
        float x = v.getWidth() / 2f, from = v.getHeight() - 1f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30L * i, MotionEvent.ACTION_MOVE, x, from - from * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_MOVE, x, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, x, 0, 0));
        return settle();
    }

    public App back() {
        top().onBackPressed();
        return settle();
    }

    /** Lets this much time pass on the main looper (timers, delayed posts). */
    public App waitMs(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
        return settle();
    }

    /** The text of the latest toast (the app also shows toasts with a view of its own). */
    public String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) return ShadowToast.getTextOfLatestToast();
        StringBuilder sb = new StringBuilder();
        dump(t.getView(), sb);
        return sb.toString().replaceAll("(?s)^.*?\"(.*)\"\\s*$", "$1");
    }

    /** The last verification code the backend sent (to this phone; null: to any), read from its SMS log line. */
    public String smsCode(String phone) {
        Matcher m = Pattern.compile("SMS to " + (phone == null ? "\\d+" : phone) + ": code (\\d+)").matcher(log.toString());
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    public View find(String idOrText) {
        Activity a = top();
        int id = a.getResources().getIdentifier(idOrText, "id", a.getPackageName());
        View v = null;
        for (View w : windows()) {
            if (v == null && id != 0) v = shownById(w, id);
            if (v == null) v = byText(w, idOrText);
        }
        if (v == null && id != 0) v = a.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + idOrText + " on " + a.getClass().getSimpleName());
        return v;
    }

    /** The view with this id that is on screen (a hidden tab's fragment keeps its views). */
    static View shownById(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = shownById(g.getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The text of the shown view with this id (a hidden tab keeps its views). */
    public String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    /** The texts of the visible views with this id on the top screen, in order. */
    public List<String> all(String id) {
        List<String> l = new ArrayList<>();
        Matcher m = Pattern.compile("#" + id + " \"([^\"]*)\"").matcher(texts());
        while (m.find()) l.add(m.group(1));
        return l;
    }

    static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = byText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The visible texts of the top screen, one view a line: "Class #id "text" (hint: ...)". */
    public String texts() {
        StringBuilder sb = new StringBuilder();
        List<View> w = windows();
        for (int i = w.size() - 1; i >= 0; i--) {
            if (i < w.size() - 1) sb.append("  -- on top:\n");
            dump(w.get(i), sb);
        }
        return sb.toString();
    }

    /** What the user sees, top first: a showing popup, a showing dialog (of a screen still open), the screen. */
    public List<View> windows() {
        List<View> w = new ArrayList<>();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) w.add(popup.getContentView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
        if (dialog != null && dialog.isShowing() && !(owner instanceof Activity && ((Activity) owner).isDestroyed())) {
            w.add(dialog.getWindow().getDecorView());
        }
        if (top() != null) w.add(top().getWindow().getDecorView());
        return w;
    }

    /** Pulls the list in the refresh layout with this id down (refresh) or up (its next page). */
    public App pull(String id, boolean down) {
        SmartRefreshLayout layout = (SmartRefreshLayout) find(id);
        if (down) layout.autoRefresh(); else layout.autoLoadMore();
        return settle();
    }

    /** The camera of the scan screen reads this text. */
    public App scan(String text) {
        ((QRCodeView) find("zxingview")).onScanned(text);
        return settle();
    }

    /** The gallery that the top screen opened hands back this many small pictures, as the user picked them. */
    public App photos(int count) throws java.io.IOException {
        ShadowActivity.IntentForResult asked;
        do {
            asked = shadowOf(top()).getNextStartedActivityForResult();
        } while (asked != null && !Intent.ACTION_GET_CONTENT.equals(asked.intent.getAction()));
        if (asked == null) throw new IllegalStateException("the screen opened no gallery");
        Intent result = new Intent();
        for (int i = 0; i < count; i++) {
            java.io.File f = new java.io.File(top().getCacheDir(), "picked-" + picked++ + ".png");
            java.nio.file.Files.write(f.toPath(), PNG);
            Uri uri = Uri.fromFile(f);
            if (i == 0) result.setData(uri);
            if (result.getClipData() == null) result.setClipData(ClipData.newRawUri("picked", uri));
            else result.getClipData().addItem(new ClipData.Item(uri));
        }
        shadowOf(top()).receiveResult(asked.intent, Activity.RESULT_OK, result);
        return settle();
    }

    /** How many pictures the gallery has handed back: they are named picked-0.png, picked-1.png... */
    private int picked;

    /** A 1x1 PNG: each picture the gallery hands back. */
    static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    /** WeChat's answer to a sign-in request ("" = the user cancelled), handed to WXEntryActivity as WeChat starts it. */
    public App weChatSignIn(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = code.isEmpty() ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_bind";
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = top().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = b;
        MMessageActV2.send(top(), args);
        return settle();
    }

    private static void dump(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String id = "";
            if (v.getId() != View.NO_ID) {
                try { id = "#" + v.getResources().getResourceEntryName(v.getId()) + " "; } catch (RuntimeException ignored) { }
            }
            String hint = t.getHint() == null ? "" : " (hint: " + t.getHint() + ")";
            if (t.getText().length() > 0 || !hint.isEmpty()) {
                out.append("  ").append(v.getClass().getSimpleName()).append(' ').append(id)
                        .append('"').append(t.getText()).append('"').append(hint).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), out);
        }
    }

    private void start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.push(Robolectric.buildActivity(c, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    /**
     * Idles the main looper until xUtils' HTTP pool and the looper are quiet (5 checks in a row, 10 ms apart;
     * bounded), then follows the activities: a finished one is destroyed (its result goes to the one below), a
     * started one is created and resumed.
     */
    public App settle() {
        long deadline = System.currentTimeMillis() + 15_000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            quiet = httpIdle() && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            try { Thread.sleep(10); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        boolean popped = false;
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            popped = true;
            ActivityController<? extends Activity> done = stack.pop();
            done.pause().stop().destroy();
            if (!stack.isEmpty()) {
                try {   // the result goes back only where the finished screen was started for a result
                    shadowOf(stack.peek().get()).receiveResult(done.get().getIntent(),
                            shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                } catch (RuntimeException notForResult) { }
                if (!stack.peek().get().isFinishing()) stack.peek().resume();
            }
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            if (!stack.isEmpty()) stack.peek().pause();
            start(next);
        } else if (popped) {
            settle();   // what the resumed screen (its onResume, its result) asks for
        }
        return this;
    }

    /** xUtils 3.5.1 runs requests on the private static HttpTask.HTTP_EXECUTOR. */
    static boolean httpIdle() {
        try {
            java.lang.reflect.Field f = Class.forName("org.xutils.http.HttpTask").getDeclaredField("HTTP_EXECUTOR");
            f.setAccessible(true);
            java.util.concurrent.ThreadPoolExecutor pool =
                    ((org.xutils.common.task.PriorityExecutor) f.get(null)).getThreadPoolExecutor();
            return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("xUtils internals changed", e);
        }
    }

    @Override
    public void close() {
        server.close();
        System.clearProperty("huopin.base.url");
        System.clearProperty("huopin.geocoder.url");
        System.clearProperty("standin.location.lat");
        System.clearProperty("standin.location.lng");
        System.clearProperty("standin.location.city");
        // one SQLite cookie store for the whole JVM (x.Ext.init keeps the first Application)
        DbCookieStore.INSTANCE.removeAll();
        // Bugly's initCrashReport replaces the JVM's handler
        Thread.setDefaultUncaughtExceptionHandler(handler);
        System.setOut(out);
    }

    /** Writes to two streams. */
    static final class TeeStream extends java.io.OutputStream {
        private final java.io.OutputStream a, b;
        TeeStream(java.io.OutputStream a, java.io.OutputStream b) { this.a = a; this.b = b; }
        @Override public void write(int c) throws java.io.IOException { a.write(c); synchronized (b) { b.write(c); } }
        @Override public void write(byte[] buf, int off, int len) throws java.io.IOException {
            a.write(buf, off, len);
            synchronized (b) { b.write(buf, off, len); }
        }
    }
}
