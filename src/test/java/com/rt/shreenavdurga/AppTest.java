package com.rt.shreenavdurga;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rt.shreenavdurga.UI.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.DairyServer;

/** Runs the app's screens in Robolectric against the stand-in server, started in-process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected DairyServer server;

    @Before
    public void startServer() throws Exception {
        server = DairyServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the main looper run, with time passing, until the condition holds. */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Signs in through the launcher as Android starts it, and answers the home it opened. */
    protected Intent signIn(String mobile, String password) throws InterruptedException {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.mobiletxt, mobile);
        type(login, R.id.passwordtxt, password);
        click(login, R.id.logintxt);
        until(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(login).peekNextStartedActivity();
    }

    /** Starts the screen the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Signs in and opens the screen that the home's button leads to. */
    protected <T extends Activity> T fromHome(String mobile, String password, int button) throws Exception {
        Activity home = open(signIn(mobile, password));
        click(home, button);
        return open(shadowOf(home).getNextStartedActivity());
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void click(Activity screen, int id) {
        assertTrue(screen.findViewById(id).performClick());
    }

    protected void setRange(Activity screen, String from, String to) {
        type(screen, R.id.fromdatetxt, from);
        type(screen, R.id.todatetxt, to);
    }

    /** Adds a row to the server as the screens would, dated the given day. */
    protected void add(String call, LocalDate day, String... pairs) throws Exception {
        server.clock = Clock.fixed(day.atStartOfDay(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        server.call(call, params);
        server.clock = Clock.systemDefaultZone();
    }
}
