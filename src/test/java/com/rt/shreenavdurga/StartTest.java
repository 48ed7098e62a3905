/*
 * Checks start-up and sign-in against the stub server. Each listed activity must build and resume.
 * Each role's credentials must open its own home screen and save its profile to shared
 * preferences. A refused sign-in must leave the preferences empty, and signIn gives null in that
 * case.
 */
package com.rt.shreenavdurga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.rt.shreenavdurga.UI.AddVendorActivity;
import com.rt.shreenavdurga.UI.AssignDriverReport;
import com.rt.shreenavdurga.UI.ClientInvoiceActivity;
import com.rt.shreenavdurga.UI.ClientReport;
import com.rt.shreenavdurga.UI.DriverActivity;
import com.rt.shreenavdurga.UI.DriverIncomeActivity;
import com.rt.shreenavdurga.UI.DriverReport;
import com.rt.shreenavdurga.UI.LoginActivity;
import com.rt.shreenavdurga.UI.MainActivity;
import com.rt.shreenavdurga.UI.PurchaseActivity;
import com.rt.shreenavdurga.UI.PurchaseReport;
import com.rt.shreenavdurga.UI.SharePrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    @Test
    public void everyScreenInflatesAndResumes() {
        for (Class<? extends Activity> screen : java.util.List.of(LoginActivity.class, MainActivity.class,
                DriverActivity.class, AddVendorActivity.class, PurchaseActivity.class, PurchaseReport.class,
                ClientInvoiceActivity.class, AssignDriverReport.class, ClientReport.class, DriverReport.class,
                DriverIncomeActivity.class)) {
            // setup() runs create, start, post-create, resume and visible in turn, so a layout
            // that fails to inflate or a crash while resuming fails the test.
            Robolectric.buildActivity(screen).setup();
        }
    }

    @Test
    public void driverSignsInToDriverHome() throws Exception {
        Intent home = signIn("9000000002", "driver123");
        assertEquals(DriverActivity.class.getName(), home.getComponent().getClassName());
        // The server's UserId of 2 is saved under both username and Idstr, and its AssignDriverID
        // of 7 under aid.
        assertEquals("2", SharePrefs.getSharePrefStringValue("username"));
        assertEquals("2", SharePrefs.getSharePrefStringValue("Idstr"));
        assertEquals("Driver", SharePrefs.getSharePrefStringValue("Type"));
        assertEquals("Ramesh Driver", SharePrefs.getSharePrefStringValue("ss"));
        assertEquals("9000000002", SharePrefs.getSharePrefStringValue("mob"));
        assertEquals("7", SharePrefs.getSharePrefStringValue("aid"));
    }

    @Test
    public void adminSignsInToMainHome() throws Exception {
        assertEquals(MainActivity.class.getName(), signIn("9000000001", "admin123").getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        assertNull(signIn("9000000001", "wrong"));
        // The server's refusal message reaches the toast unchanged.
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        // The saved user id reads "" because nothing was saved.
        assertEquals("", SharePrefs.getSharePrefStringValue("username"));
    }
}
