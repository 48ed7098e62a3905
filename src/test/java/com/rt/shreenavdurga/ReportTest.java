/*
 * Drives the report screens end to end under Robolectric, against the server and seed that the
 * AppTest helpers provide. Each test first adds rows and signs in as the admin, client or driver
 * account. It then opens one report from that account's home screen, picks the date range and
 * waits until the list is filled. Last, it checks the totals, row cells, photo preview, share text
 * and printed PDF against the server's stored rows. The share and print checks take started
 * intents off the shadow's queue one at a time, so each check sees only what its own tap started.
 */
package com.rt.shreenavdurga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.rt.shreenavdurga.UI.AssignDriverReport;
import com.rt.shreenavdurga.UI.ClientReport;
import com.rt.shreenavdurga.UI.DriverIncomeActivity;
import com.rt.shreenavdurga.UI.DriverReport;
import com.rt.shreenavdurga.UI.PurchaseReport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The tall screen lets the few seeded rows be laid out without scrolling, so rows can be reached
 * by child index; photosStayWithTheirRows overrides it with a short screen.
 */
@Config(qualifiers = "h2000dp")
public class ReportTest extends AppTest {

    /**
     * The listview id is a RecyclerView on the purchase, driver and driver income screens and a
     * ListView on the others, so each helper fits one kind and a wrong pairing throws
     * ClassCastException. The adapter is null until the screen sets it, which is why the waits
     * test for null first.
     */
    private static RecyclerView.Adapter<?> rowsOf(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.listview)).getAdapter();
    }

    /**
     * getChildAt counts only laid-out children, so the index equals the row's position only while
     * the list sits at its top, and it gives null past the last laid-out child.
     */
    private static View listRow(Activity screen, int position) {
        return ((ListView) screen.findViewById(R.id.listview)).getChildAt(position);
    }

    /** Taps the row's photo and answers what the preview dialog loads. */
    private static Object preview(View row) throws Exception {
        // performClick answers true only when a click listener ran, so the tap itself is checked
        // as well as its effect.
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgtxt).getVisibility());
        assertTrue(row.findViewById(R.id.imgtxt).performClick());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The preview image fills in after the tap returns, so the test polls until the image
        // view's tag is set before reading what was loaded.
        until(() -> dialog.findViewById(R.id.ivImage_dialog).getTag() != null);
        return loaded(dialog.findViewById(R.id.ivImage_dialog));
    }

    private static String shared(Activity screen, View row) {
        assertTrue(row.findViewById(R.id.shareimg).performClick());
        // getNextStartedActivity removes the intent from the queue, so a print check made later
        // sees only intents started after this share.
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** On a device with no PDF viewer, the print tap tells so and the screen stays. */
    private static void assertNoPdfViewerIsTold(Activity screen, View print) throws Exception {
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for an intent no
        // activity resolves, as a device without a viewer would. The screen must catch it, show
        // the toast and stay open. The setting stays on for the rest of the test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(print.performClick());
        until(() -> "No app to open the PDF".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    /** Scrolls the list to its end a little at a time: only its first row has a photo. */
    private static void assertPhotoOnlyOnFirstRow(Activity screen) {
        ViewGroup list = screen.findViewById(R.id.listview);
        // Forty steps of 60 px move up to 2400 px, past the end of twelve rows on the short
        // screen. ListView moves its rows with scrollListBy; RecyclerView takes scrollBy.
        for (int step = 0; step < 40; step++) {
            if (list instanceof ListView) {
                ((ListView) list).scrollListBy(60);
            } else {
                list.scrollBy(0, 60);
            }
            // Every child on screen is checked after every step, so a reused view still showing
            // row 0's photo fails, and the message names its position.
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                // The position comes from the list, not from the child index, because after
                // scrolling the first child is no longer row 0.
                int position = list instanceof ListView ? ((ListView) list).getPositionForView(child)
                        : ((RecyclerView) list).getChildAdapterPosition(child);
                assertEquals("row " + position, position == 0 ? View.VISIBLE : View.GONE,
                        child.findViewById(R.id.imgtxt).getVisibility());
            }
        }
    }

    @Test
    @Config(qualifiers = "h480dp")
    public void photosStayWithTheirRows() throws Exception {
        // Twelve purchases and twelve deliveries, with a photo only on the first of each, so on
        // the short screen row views are reused as the list scrolls.
        for (int i = 0; i < 12; i++) {
            add("InsertPurchaseOrder", DEC1, "VendorID", "5", "CMQuantity", "1", "BMQuantity", "0", "CMAmount", "40",
                    "BMAmount", "0", "GrandTotalAmount", "40", "paid", "0", "DescriptionImage", i == 0 ? PHOTO : "");
            add("InsertClientDelivery", DEC1, "ClientID", "3", "DriverID", "2", "CMQuantity", "1", "BMQuantity", "0",
                    "CMAmount", "50", "BMAmount", "0", "GrandTotalAmount", "50", "paid", "0", "DescriptionImage", i == 0 ? PHOTO : "");
        }
        // The admin account opens the purchase report, a RecyclerView. The client account opens
        // its deliveries, a ListView. Both go through the same scrolling check.
        PurchaseReport purchases = fromHome("9000000001", "admin123", R.id.purchasereporttxt);
        showRange(purchases);
        until(() -> row(purchases, 0) != null);
        assertPhotoOnlyOnFirstRow(purchases);

        ClientReport deliveries = fromHome("9000000003", "client123", R.id.clientreporttxt);
        showRange(deliveries);
        until(() -> listRow(deliveries, 0) != null);
        assertPhotoOnlyOnFirstRow(deliveries);
    }

    @Test
    public void purchaseReportShowsTheRange() throws Exception {
        seedPurchases();
        PurchaseReport screen = fromHome("9000000001", "admin123", R.id.purchasereporttxt);
        showRange(screen);
        until(() -> rowsOf(screen) != null && rowsOf(screen).getItemCount() == 2);
        View root = screen.getWindow().getDecorView();
        assertEquals("3", text(root, R.id.cmtxt));
        assertEquals("3", text(root, R.id.bmtxt));
        // Row 0's share text below gives 125 total and 25 paid, so row 1 holds 255 − 125 = 130
        // with 25 − 25 = 0 paid. If both rows run on one ledger, the range balance is 400 + 130 −
        // 0 = 530.
        assertEquals("255", text(root, R.id.total));
        assertEquals("25", text(root, R.id.pidtxt));
        assertEquals("530", text(root, R.id.balancetxt));
        until(() -> row(screen, 1) != null);
        assertEquals("03/12/2026", text(row(screen, 1), R.id.datetxt));
        // Row 0 has no photo, so its photo cell is GONE; row 1's preview must load the URL the
        // server stored for purchases.get(1).
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.imgtxt).getVisibility());
        assertEquals(server.purchases.get(1).getString("DescriptionImage"), preview(row(screen, 1)));
        assertTrue(shared(screen, row(screen, 0)).contains("Grand Total-₹125.0  Paid-₹25.0  Balance-₹400.0"));

        click(screen, R.id.printimg);
        // peek leaves the intent queued, so getNextStartedActivity can still hand it to pdfText.
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        String pdf = pdfText(shadowOf(screen).getNextStartedActivity());
        // The stub server's purchase PDF selects from FromDate to FromDate, so the first day's row
        // with 125.0 is listed. Row 1's 130, worked out above, must stay out, which needs row 1 to
        // fall on a later day.
        assertTrue(pdf.contains("Purchases of 12/01/2026"));
        assertTrue(pdf.contains("125.0"));
        assertTrue(!pdf.contains("130.0"));
    }

    @Test
    public void purchaseEditIsSavedAndReloaded() throws Exception {
        seedPurchases();
        PurchaseReport screen = fromHome("9000000001", "admin123", R.id.purchasereporttxt);
        showRange(screen);
        until(() -> rowsOf(screen) != null && rowsOf(screen).getItemCount() == 2 && row(screen, 0) != null);
        assertTrue(row(screen, 0).findViewById(R.id.editimg).performClick());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        until(() -> true);
        ((EditText) dialog.findViewById(R.id.cmrstxt)).setText(".");
        ((EditText) dialog.findViewById(R.id.cmrstxt)).setText("3");
        assertEquals("120.0", text(dialog.getWindow().getDecorView(), R.id.cmtotal));
        assertEquals("165.0", text(dialog.getWindow().getDecorView(), R.id.gttxt));
        assertTrue(dialog.findViewById(R.id.tvPsave).performClick());
        until(() -> !dialog.isShowing());
        assertEquals("Updated  Successfully !", ShadowToast.getTextOfLatestToast());
        assertEquals(165.0, server.purchases.get(0).getDouble("GrandTotalAmount"), 0);
        // The screen fetches again after saving. Its total moves by the edit's difference, 255 +
        // (165 − 125) = 295, and its CM count rises by one, from 3 to 4.
        until(() -> text(screen.getWindow().getDecorView(), R.id.total).equals("295"));
        assertEquals("4", text(screen.getWindow().getDecorView(), R.id.cmtxt));
    }

    @Test
    public void deliveriesReportShowsTheRange() throws Exception {
        seedDeliveries();
        AssignDriverReport screen = fromHome("9000000001", "admin123", R.id.deliveryreporttxt);
        showRange(screen);
        until(() -> listRow(screen, 1) != null);
        // The no-data label must be hidden once rows arrive.
        assertEquals(View.GONE, screen.findViewById(R.id.nodatatxt).getVisibility());
        assertEquals(2, ((ListView) screen.findViewById(R.id.listview)).getCount());
        assertEquals("Hotel Sagar", text(listRow(screen, 0), R.id.nametxt));
        assertEquals("Cafe Milan", text(listRow(screen, 1), R.id.nametxt));
        assertEquals(server.deliveries.get(0).getString("DescriptionImage"), preview(listRow(screen, 0)));
        // A total of 160 with 60 paid leaves 500, so this client's balance before the row was 500
        // − 160 + 60 = 400.
        assertTrue(shared(screen, listRow(screen, 0)).contains("Grand Total-₹160.0  Paid-₹60.0  Balance-₹500.0"));

        assertTrue(listRow(screen, 1).findViewById(R.id.printimg).performClick());
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        String pdf = pdfText(shadowOf(screen).getNextStartedActivity());
        // Row 1's print tap must yield the PDF of that row's own invoice number; the same button
        // then meets the no-viewer case.
        assertTrue(pdf.contains("Invoice " + server.deliveries.get(1).getString("InvoiceNumber")));
        assertTrue(pdf.contains("Cafe Milan"));
        assertNoPdfViewerIsTold(screen, listRow(screen, 1).findViewById(R.id.printimg));
    }

    @Test
    public void deliveryEditIsSavedAndReloaded() throws Exception {
        seedDeliveries();
        AssignDriverReport screen = fromHome("9000000001", "admin123", R.id.deliveryreporttxt);
        showRange(screen);
        until(() -> listRow(screen, 1) != null);
        assertTrue(listRow(screen, 0).findViewById(R.id.editimg).performClick());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.cmrstxt)).setText(".");
        ((EditText) dialog.findViewById(R.id.cmrstxt)).setText("3");
        assertEquals("210.0", text(dialog.getWindow().getDecorView(), R.id.gttxt));
        assertTrue(dialog.findViewById(R.id.tvPsave).performClick());
        until(() -> !dialog.isShowing());
        assertEquals(210.0, server.deliveries.get(0).getDouble("GrandTotalAmount"), 0);
        // The row is rebuilt only after the list is fetched again, so the test waits for the new
        // total instead of reading it at once.
        until(() -> listRow(screen, 0) != null && text(listRow(screen, 0), R.id.gtotatltxt).equals("₹210.0"));
    }

    @Test
    public void clientSeesOnlyOwnDeliveries() throws Exception {
        seedDeliveries();
        // A further delivery for client 3 by driver 2, appended after the seeded ones, so it is
        // deliveries.get(3) below.
        add("InsertClientDelivery", DEC3, "ClientID", "3", "DriverID", "2", "CMQuantity", "1", "BMQuantity", "1",
                "CMAmount", "50", "BMAmount", "60", "GrandTotalAmount", "110", "paid", "10");
        ClientReport screen = fromHome("9000000003", "client123", R.id.clientreporttxt);
        showRange(screen);
        until(() -> listRow(screen, 1) != null);
        // The client sees only its own rows: deliveries.get(0) as row 0, shown by its photo, and
        // the delivery added above as row 1.
        assertEquals(2, ((ListView) screen.findViewById(R.id.listview)).getCount());
        assertEquals("MH12AB1234", text(listRow(screen, 0), R.id.vehiclenotxt));
        assertEquals("Ramesh Driver", text(listRow(screen, 0), R.id.nametxt));
        assertEquals("160.0", text(listRow(screen, 0), R.id.cmtotal));
        assertEquals(server.deliveries.get(0).getString("DescriptionImage"), preview(listRow(screen, 0)));
        // The added row follows row 0 in this client's ledger, so 500 + 110 − 10 = 600, where 500
        // is row 0's balance, also seen in the admin report.
        assertTrue(shared(screen, listRow(screen, 1)).contains("Grand Total-₹110.0  Paid-₹10  Balance-₹600.0"));

        assertTrue(listRow(screen, 1).findViewById(R.id.printimg).performClick());
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(pdfText(shadowOf(screen).getNextStartedActivity())
                .contains("Invoice " + server.deliveries.get(3).getString("InvoiceNumber")));
        assertNoPdfViewerIsTold(screen, listRow(screen, 1).findViewById(R.id.printimg));
    }

    @Test
    public void driverReportTotalsTheDriversDeliveries() throws Exception {
        seedDeliveries();
        DriverReport screen = fromHome("9000000002", "driver123", R.id.driverreporttxt);
        showRange(screen);
        until(() -> rowsOf(screen) != null && rowsOf(screen).getItemCount() == 2 && row(screen, 1) != null);
        View root = screen.getWindow().getDecorView();
        assertEquals("3", text(root, R.id.cmtxt));
        assertEquals("1", text(root, R.id.bmtxt));
        // The driver account sees the seeded deliveries it drove, totalled over the range.
        assertEquals("208", text(root, R.id.total));
        assertEquals("Cafe Milan", text(row(screen, 1), R.id.nametxt));
        assertEquals("48.0", text(row(screen, 1), R.id.baltxt));
    }

    @Test
    public void driverIncomeIsPerClient() throws Exception {
        seedDeliveries();
        // The added delivery is paid in full, so it raises paid without changing the client's
        // balance.
        add("InsertClientDelivery", DEC3, "ClientID", "3", "DriverID", "2", "CMQuantity", "1", "BMQuantity", "0",
                "CMAmount", "50", "BMAmount", "0", "GrandTotalAmount", "50", "paid", "50");
        DriverIncomeActivity screen = fromHome("9000000002", "driver123", R.id.driverincometxt);
        showRange(screen);
        until(() -> rowsOf(screen) != null && rowsOf(screen).getItemCount() == 2 && row(screen, 0) != null);
        View root = screen.getWindow().getDecorView();
        // Against the driver report's figures for the same seed, CM rises by 1, from 3 to 4, and
        // the total by 50, from 208 to 258. Row 0's paid grows from delivery 0's 60 to 110, and
        // its balance stays at 500.
        assertEquals("4", text(root, R.id.cmtxt));
        assertEquals("258", text(root, R.id.total));
        assertEquals("110", text(root, R.id.pidtxt));
        assertEquals("Hotel Sagar", text(row(screen, 0), R.id.nametxt));
        assertEquals("3", text(row(screen, 0), R.id.qtytxt));
        assertEquals("₹110.0", text(row(screen, 0), R.id.paidtxt));
        assertEquals("₹500.0", text(row(screen, 0), R.id.baltxt));

        click(screen, R.id.img);
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The printed PDF must list delivery 0's 160.0 total.
        assertTrue(pdfText(shadowOf(screen).getNextStartedActivity()).contains("160.0"));
        assertNoPdfViewerIsTold(screen, screen.findViewById(R.id.img));

        // A range with no deliveries, so the print tap must start nothing; checkActivities is
        // still on from above.
        type(screen, R.id.fromdatetxt, "12/10/2026");
        type(screen, R.id.todatetxt, "12/11/2026");
        click(screen, R.id.img);
        until(() -> true);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
