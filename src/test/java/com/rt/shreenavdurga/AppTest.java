package com.rt.shreenavdurga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rt.shreenavdurga.UI.LoginActivity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.DairyServer;

/** Runs the app's screens in Robolectric against the stand-in server, started in-process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * A new server per test, started before it and stopped after it, so tests share no rows.
     */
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
        // Gives up after 20 seconds of real time. Each round moves looper time on by 200 ms, so
        // delayed UI work runs while Volley's threads answer in real time.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.getAsBoolean()) {
                return;
            }
            // Gives the network threads a moment before the next round.
            Thread.sleep(20);
        }
        // A last check, so a condition met on the final round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Signs in through the launcher as Android starts it, and answers the home it opened. */
    protected Intent signIn(String mobile, String password) throws InterruptedException {
        // setup runs create, start and resume, as Android does for the launcher.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.mobiletxt, mobile);
        type(login, R.id.passwordtxt, password);
        click(login, R.id.logintxt);
        // Either a started home (signed in) or a toast (refused) ends the wait.
        until(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        // Consumes the intent, and answers null when the sign-in was refused.
        return shadowOf(login).getNextStartedActivity();
    }

    /** Starts the screen the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Signs in and opens the screen that the home's button leads to. */
    protected <T extends Activity> T fromHome(String mobile, String password, int button) throws Exception {
        Activity home = open(signIn(mobile, password));
        click(home, button);
        return open(shadowOf(home).getNextStartedActivity());
    }

    /** The view of a RecyclerView row once it is laid out, else null. */
    protected static View row(Activity screen, int position) {
        // Null until the row has been laid out, so callers wait with until.
        RecyclerView.ViewHolder holder = ((RecyclerView) screen.findViewById(R.id.listview))
                .findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void click(Activity screen, int id) {
        // performClick answers false when the view has no listener, which fails the test.
        assertTrue(screen.findViewById(id).performClick());
    }

    /**
     * Dec 1 and Dec 3 fall inside showRange's 12/01 to 12/05; Nov 20 falls before it, to show that
     * the range filters.
     */
    protected static final LocalDate DEC1 = LocalDate.of(2026, 12, 1), DEC3 = LocalDate.of(2026, 12, 3),
            NOV20 = LocalDate.of(2026, 11, 20);
    /**
     * Any non-empty Base64 works here; these bytes are not an image.
     */
    protected static final String PHOTO = Base64.getEncoder().encodeToString("a photo".getBytes());

    /** Vendor 5: two purchases in 12/01 - 12/05, the second with a photo, and one before. */
    protected void seedPurchases() throws Exception {
        // Each total is quantity times rate: 2 × 40 = 80 plus 1 × 45 = 45 gives 125, with 25 paid.
        // The two rows in range total 125 + 130 = 255.
        add("InsertPurchaseOrder", DEC1, "VendorID", "5", "CMQuantity", "2", "BMQuantity", "1", "CMAmount", "80",
                "BMAmount", "45", "GrandTotalAmount", "125", "paid", "25");
        add("InsertPurchaseOrder", DEC3, "VendorID", "5", "CMQuantity", "1", "BMQuantity", "2", "CMAmount", "40",
                "BMAmount", "90", "GrandTotalAmount", "130", "paid", "0", "DescriptionImage", PHOTO);
        add("InsertPurchaseOrder", NOV20, "VendorID", "5", "CMQuantity", "5", "BMQuantity", "0", "CMAmount", "200",
                "BMAmount", "0", "GrandTotalAmount", "200", "paid", "0");
    }

    /** Driver 2's deliveries: client 3 on 12/01 with a photo and on 11/20, client 4 on 12/03. */
    protected void seedDeliveries() throws Exception {
        // 2 × 50 = 100 plus 60 gives 160, with 60 paid.
        add("InsertClientDelivery", DEC1, "ClientID", "3", "DriverID", "2", "CMQuantity", "2", "BMQuantity", "1",
                "CMAmount", "100", "BMAmount", "60", "GrandTotalAmount", "160", "paid", "60", "DescriptionImage", PHOTO,
                "Description", "morning round");
        add("InsertClientDelivery", DEC3, "ClientID", "4", "DriverID", "2", "CMQuantity", "1", "BMQuantity", "0",
                "CMAmount", "48", "BMAmount", "0", "GrandTotalAmount", "48", "paid", "0");
        add("InsertClientDelivery", NOV20, "ClientID", "3", "DriverID", "2", "CMQuantity", "4", "BMQuantity", "0",
                "CMAmount", "200", "BMAmount", "0", "GrandTotalAmount", "200", "paid", "0");
    }

    /** Shows 12/01/2026 - 12/05/2026 on the screen and taps its go button. */
    protected static void showRange(Activity screen) throws InterruptedException {
        // Dates are typed month/day/year; the report rows show them day/month/year.
        type(screen, R.id.fromdatetxt, "12/01/2026");
        type(screen, R.id.todatetxt, "12/05/2026");
        click(screen, R.id.entertxt);
    }

    /** The URL or text that Glide was asked to load into the image view. */
    protected static Object loaded(View image) throws Exception {
        Object request = image.getTag();
        // Reads the private field "model" of the request Glide left as the view's tag;
        // getDeclaredField throws if that class has none.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    /** The text of the PDF at the URL the ACTION_VIEW intent names. */
    protected static String pdfText(Intent view) throws Exception {
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // Downloads from the server, so it must still be running.
        try (InputStream in = new URL(view.getDataString()).openStream();
             PDDocument pdf = PDDocument.load(in)) {
            return new PDFTextStripper().getText(pdf);
        }
    }

    /** Adds a row to the server as the screens would, dated the given day. */
    protected void add(String call, LocalDate day, String... pairs) throws Exception {
        // The row is dated by the server clock, fixed at the start of the given day in the default
        // zone.
        server.clock = Clock.fixed(day.atStartOfDay(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
        Map<String, String> params = new HashMap<>();
        // Pairs are key, value; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        server.call(call, params);
        // Restored so that later calls are dated now.
        server.clock = Clock.systemDefaultZone();
    }
}
