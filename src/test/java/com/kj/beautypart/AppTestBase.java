package com.kj.beautypart;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.kj.beautypart.login.activity.LoginAliActivity;
import com.kj.beautypart.login.activity.LoginCodeVerifyActivity;
import com.kj.beautypart.login.activity.LoginVerifyActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend replacement, started once on a loopback port
 * and set as the app's one setting (beautypart.server).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws java.io.IOException {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("beautypart.server", server.url());
        }
    }

    /** Closes the screens a test opened, so they hear no later test's events or pay results. */
    @After
    public void closeScreens() {
        settle(); // the requests still on their way answer the screens that sent them first
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) { // popups the app left open
            View root = windows.getRootView(name);
            if (root != null && root.getClass().getName().contains("PopupDecorView")) windows.removeView(root, true);
        }
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the app
            }
        }
        started.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (requests answer on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10000);
    }

    protected static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Idles the main looper until no request of the app is on its way. */
    protected static void settle() {
        okhttp3.Dispatcher calls;
        try {
            Field client = com.lzy.okgo.request.BaseRequest.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            calls = ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0); // also resets ButterKnife's click debounce
    }

    /** Lets the app's delayed work (splash, timers) run. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        controller.windowFocusChanged(true);
        return controller.get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    /** Opens the screen the given activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent;
        do { // skips screens of other apps (no component), e.g. the permission request
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull("no " + expected.getSimpleName() + " started from " + from.getClass().getSimpleName(), intent);
        } while (intent.getComponent() == null || !expected.getName().equals(intent.getComponent().getClassName()));
        return start(expected, intent);
    }

    protected static void waitForNext(Activity from, Class<? extends Activity> expected) {
        waitFor(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            if (i != null && i.getComponent() == null) shadowOf(from).getNextStartedActivity();
            return i != null && i.getComponent() != null && expected.getName().equals(i.getComponent().getClassName());
        });
    }

    /**
     * Logs in through the app's own SMS-code screens (the backend makes the account on first use)
     * and opens the screen the login leads to: MainActivity, or SexSelectedActivity for a new account.
     */
    protected static Activity loginAs(String mobile) {
        LoginAliActivity login = start(LoginAliActivity.class);
        login.findViewById(R.id.iv_agree_all_protocol).performClick();
        login.findViewById(R.id.tv_login_other_phone).performClick();
        LoginVerifyActivity verify = next(login, LoginVerifyActivity.class);
        ((EditText) verify.findViewById(R.id.etPhone)).setText(mobile);
        verify.findViewById(R.id.tvGetVerifyCode).performClick();
        waitForNext(verify, LoginCodeVerifyActivity.class);
        LoginCodeVerifyActivity code = next(verify, LoginCodeVerifyActivity.class);
        ((EditText) code.findViewById(R.id.et_code)).setText(server.lastCode(mobile));
        waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        Intent intent = shadowOf(code).getNextStartedActivity();
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
