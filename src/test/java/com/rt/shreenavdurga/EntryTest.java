/*
 * Checks the entry screens end to end against the in-process server: adding a vendor, saving
 * purchases with and without a cropped photo, and saving a driver's delivery. Screens are either
 * built directly or reached by signing in and tapping the home's button. The tests then type,
 * click, let the main looper run with until, and read the server's users, purchases and deliveries
 * lists. The server starts with 5 users, and the vendor tests compare against that count to show
 * that nothing was added.
 */
package com.rt.shreenavdurga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import com.mikelau.croperino.CropImage;
import com.mikelau.croperino.CroperinoFileUtil;
import com.rt.shreenavdurga.UI.AddVendorActivity;
import com.rt.shreenavdurga.UI.ClientInvoiceActivity;
import com.rt.shreenavdurga.UI.DriverActivity;
import com.rt.shreenavdurga.UI.MainActivity;
import com.rt.shreenavdurga.UI.PurchaseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class EntryTest extends AppTest {

    @Test
    public void vendorWithoutNameIsNotSent() throws Exception {
        // The screen is built directly, without signing in.
        AddVendorActivity screen = Robolectric.buildActivity(AddVendorActivity.class).setup().get();
        type(screen, R.id.mobiletxt, "9800000000");
        click(screen, R.id.submittxt);
        assertEquals("Enter Name", ((EditText) screen.findViewById(R.id.nametxt)).getError().toString());
        // With no name, the field shows an error. One looper step then lets any queued request
        // reach the server; none does, so there are still 5 users and the screen stays open.
        until(() -> true);
        assertEquals(5, server.users.size());
        assertFalse(screen.isFinishing());
    }

    private AddVendorActivity fillVendor(String mobile) throws Exception {
        // This signs in with the first seeded mobile and reaches the form through the home's
        // button, then submits once with the given mobile.
        AddVendorActivity screen = fromHome("9000000001", "admin123", R.id.addvendortxt);
        type(screen, R.id.nametxt, "Ganesh More");
        type(screen, R.id.companynamtxt, "More Milk");
        type(screen, R.id.mobiletxt, mobile);
        type(screen, R.id.cmtxt, "42");
        type(screen, R.id.bmtxt, "47");
        click(screen, R.id.submittxt);
        return screen;
    }

    @Test
    public void addedVendorIsOfferedForPurchases() throws Exception {
        AddVendorActivity screen = fillVendor("9811111111");
        // Success both toasts and finishes the screen.
        until(screen::isFinishing);
        assertEquals("Added Successfully !", ShadowToast.getTextOfLatestToast());
        // A fresh purchase screen fetches the vendor list, and the new company is the second of
        // two entries.
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        Spinner vendors = purchase.findViewById(R.id.positionsp);
        until(() -> vendors.getCount() == 2);
        assertEquals("More Milk", vendors.getItemAtPosition(1));
    }

    @Test
    public void registeredMobileIsRefused() throws Exception {
        // This mobile already belongs to a seeded user, so the server refuses it. A toast appears,
        // no user is added and the form stays open.
        AddVendorActivity screen = fillVendor("9000000005");
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Mobile number already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(5, server.users.size());
    }

    @Test
    public void purchaseNeedsAVendor() throws Exception {
        // The server is stopped before the screen opens, so the vendor fetch fails and the spinner
        // stays empty. Submit then refuses locally with a toast.
        server.stop();
        PurchaseActivity screen = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        until(() -> true);
        click(screen, R.id.submittxt);
        assertEquals("Select Vendor", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((Spinner) screen.findViewById(R.id.positionsp)).getCount());
    }

    /** Takes a 200 x 100 photo through the Croperino stand-in's camera and its square crop. */
    private void takePhoto(Activity screen) throws Exception {
        // Tapping the image opens a chooser; item 0 is the camera, which is started for a result
        // with ACTION_IMAGE_CAPTURE.
        click(screen, R.id.img);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // No camera runs, so the JPEG is written straight into the temp file that the crop library
        // reads.
        try (FileOutputStream out = new FileOutputStream(CroperinoFileUtil.getTempFile())) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        // The crop is started with request code 3. CropImage, built on that intent, must finish
        // with RESULT_OK before its result is handed back to the screen.
        assertEquals(3, crop.requestCode);
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop.intent).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, null);
    }

    /**
     * Native graphics makes Bitmap compress and decode work on real pixels, so the served photo
     * has true dimensions.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void purchaseIsSavedWithItsPhoto() throws Exception {
        PurchaseActivity screen = fromHome("9000000001", "admin123", R.id.purchasetxt);
        // The rates (40 and 45) and the opening balance (100) arrive over the network, so the test
        // waits on the CM rate before typing.
        until(() -> text(screen.getWindow().getDecorView(), R.id.cmrstxt).equals("40"));
        assertEquals("45", text(screen.getWindow().getDecorView(), R.id.bmrstxt));
        assertEquals("100", text(screen.getWindow().getDecorView(), R.id.openbaltxt));
        // Typing a lone "." first checks that a half-typed quantity leaves the totals without an
        // exception before 2.5 is typed.
        type(screen, R.id.cmlttxt, ".");
        type(screen, R.id.cmlttxt, "2.5");
        type(screen, R.id.bmltxt, "2");
        // The totals are doubles: 2.5 × 40 = 100.0, 2 × 45 = 90.0, and 100.0 + 90.0 = 190.0.
        assertEquals("100.0", text(screen.getWindow().getDecorView(), R.id.cmtotal));
        assertEquals("90.0", text(screen.getWindow().getDecorView(), R.id.bmtotal));
        assertEquals("190.0", text(screen.getWindow().getDecorView(), R.id.gtotal));
        type(screen, R.id.paidtxt, "50");
        // Save-and-new stores the row and starts PurchaseActivity again.
        click(screen, R.id.savennewtxt);
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(PurchaseActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The second entry reuses this screen with a photo, and submit leads back to MainActivity.
        takePhoto(screen);
        click(screen, R.id.submittxt);
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        assertEquals(2, server.purchases.size());
        JSONObject first = server.purchases.get(0), second = server.purchases.get(1);
        // The first row holds vendor 5, the typed values, Cash as the payment mode and an empty
        // image.
        assertEquals("5", first.getString("owner"));
        assertEquals(2.5, first.getDouble("CMQuantity"), 0);
        assertEquals(190.0, first.getDouble("GrandTotalAmount"), 0);
        assertEquals(50.0, first.getDouble("paid"), 0);
        assertEquals("Cash", first.getString("PaymentMode"));
        assertEquals("", first.getString("DescriptionImage"));
        // The second row's image comes back as a URL. Its 100 × 100 size shows that the 200 × 100
        // photo was cropped square.
        try (InputStream photo = new URL(second.getString("DescriptionImage")).openStream()) {
            Bitmap served = BitmapFactory.decodeStream(photo);
            assertEquals(100, served.getWidth());
            assertEquals(100, served.getHeight());
        }
    }

    @Test
    public void deliveryIsSavedForTheDriver() throws Exception {
        // The driver signs in and reaches the delivery form through the home's button.
        ClientInvoiceActivity screen = fromHome("9000000002", "driver123", R.id.clientinvoicetxt);
        Spinner clients = screen.findViewById(R.id.positionsp);
        // The client list holds two entries, and choosing the second loads a CM rate of 48.
        until(() -> clients.getCount() == 2);
        clients.setSelection(1);
        until(() -> text(screen.getWindow().getDecorView(), R.id.cmrstxt).equals("48"));
        type(screen, R.id.cmlttxt, ".");
        type(screen, R.id.cmlttxt, "3");
        type(screen, R.id.bmltxt, "1");
        // 3 × 48 = 144, so the single BM litre adds 58 to reach 202.0.
        assertEquals("202.0", text(screen.getWindow().getDecorView(), R.id.gtotal));
        click(screen, R.id.submittxt);
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DriverActivity.class.getName(), next.getComponent().getClassName());
        // The stored row names client 4 as owner and carries DriverID 2 and AssignDriverID 7.
        JSONObject row = server.deliveries.get(0);
        assertEquals("4", row.getString("owner"));
        assertEquals("2", row.getString("DriverID"));
        assertEquals("7", row.getString("AssignDriverID"));
        assertEquals(202.0, row.getDouble("GrandTotalAmount"), 0);
    }
}
