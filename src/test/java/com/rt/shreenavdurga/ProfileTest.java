/*
 * Checks the homes' profile and Report tabs for drivers, vendors and clients. It covers which
 * profile sections each role sees, the report's totals and balances for the shown range, sorting,
 * editing a row, printing to PDF and saving the opening balance. Report tests seed rows on fixed
 * days, some before the range, so they also show that out-of-range rows are left out of the list,
 * the totals and the PDF. Results are read from the views, the dialogs and the server's lists
 * after until has let the looper run.
 */
package com.rt.shreenavdurga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.rt.shreenavdurga.UI.DriverActivity;
import com.rt.shreenavdurga.UI.SharePrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * A very tall screen lets the RecyclerView lay out every row; otherwise row() would return null
 * for rows off screen.
 */
@Config(qualifiers = "h2000dp")
public class ProfileTest extends AppTest {

    /** Signs in, opens the Report tab and shows 12/01/2026 - 12/05/2026. */
    private Activity report(String mobile, String password, int rows) throws Exception {
        // The home opens on the profile tab.
        Activity home = open(signIn(mobile, password));
        click(home, R.id.reporttab);
        // The tab swap is a committed fragment transaction, so the report views exist only after
        // the looper runs.
        until(() -> home.findViewById(R.id.filtertxt) != null);
        showRange(home);
        // This waits for the exact row count and, when there are rows, for the last row's view to
        // be laid out.
        until(() -> rows(home).getAdapter() != null && rows(home).getAdapter().getItemCount() == rows
                && (rows == 0 || row(home, rows - 1) != null));
        return home;
    }

    private static RecyclerView rows(Activity home) {
        return home.findViewById(R.id.listview);
    }

    private static String shown(Activity home, int id) {
        return text(home.getWindow().getDecorView(), id);
    }

    private static int visibility(Activity home, int id) {
        return home.findViewById(id).getVisibility();
    }

    @Test
    public void profileShowsTheSectionsOfTheRole() throws Exception {
        // Index 1 is the driver who signs in next. A known ProfileImage lets the preview dialog be
        // checked against it.
        server.users.get(1).put("ProfileImage", "http://localhost:8089/files/driver.jpg");
        Activity driver = open(signIn("9000000002", "driver123"));
        until(() -> shown(driver, R.id.nametxt).equals("Ramesh Driver"));
        // A driver sees KYC with the PAN, while the rate and company-name sections are hidden.
        assertEquals(View.GONE, visibility(driver, R.id.ratell));
        assertEquals(View.VISIBLE, visibility(driver, R.id.kycll));
        assertEquals(View.GONE, visibility(driver, R.id.cnamerl));
        assertEquals("ABCDE1234F", shown(driver, R.id.pannotxt));
        assertTrue(driver.findViewById(R.id.profileimg).performClick());
        AlertDialog preview = ShadowAlertDialog.getLatestAlertDialog();
        // Glide sets the image view's tag when it takes the request, so waiting on the tag avoids
        // reading before the load starts.
        until(() -> preview.findViewById(R.id.ivImage_dialog).getTag() != null);
        assertEquals("http://localhost:8089/files/driver.jpg", loaded(preview.findViewById(R.id.ivImage_dialog)));
        // The PAN must appear in no log line, even though the profile response carries it.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("ABCDE1234F")));

        // The loading is cancelled and the Report tab taken before the profile arrives.
        FragmentActivity left = Robolectric.buildActivity(DriverActivity.class).create().start().resume().get();
        ShadowDialog.getLatestDialog().cancel();
        click(left, R.id.reporttab);
        // This forces the report fragment in while the profile request of the freshly built home
        // is still pending.
        left.getSupportFragmentManager().executePendingTransactions();
        until(() -> rows(left).getAdapter() != null);

        Activity vendor = open(signIn("9000000005", "vendor123"));
        until(() -> shown(vendor, R.id.nametxt).equals("Suresh Patil"));
        // A vendor sees the reverse of a driver: rate and company name shown, KYC hidden.
        assertEquals(View.VISIBLE, visibility(vendor, R.id.ratell));
        assertEquals(View.GONE, visibility(vendor, R.id.kycll));
        assertEquals(View.VISIBLE, visibility(vendor, R.id.cnamerl));
        assertEquals("Patil Dairy Farm", shown(vendor, R.id.cnametxt));
        assertEquals("40", shown(vendor, R.id.cmtxt));
    }

    @Test
    public void driverSeesLoadedSoldAndLeftStock() throws Exception {
        seedDeliveries();
        // Two of the three seeded deliveries fall in the range, so there are 2 rows.
        Activity home = report("9000000002", "driver123", 2);
        assertEquals(View.VISIBLE, visibility(home, R.id.drivertotalll));
        assertEquals(View.GONE, visibility(home, R.id.totalll));
        // The sold totals add up both rows: CM 3 = 2 + 1, and BM 1. Left CM is 197 = 200 − 3.
        assertEquals("200", shown(home, R.id.dcmlt));
        assertEquals("3", shown(home, R.id.dscmlt));
        assertEquals("1", shown(home, R.id.dsbmlt));
        assertEquals("197", shown(home, R.id.drcmlt));
        assertEquals("99", shown(home, R.id.drbmlt));
        // Row 1 is the later day, and dates are shown day first.
        assertEquals("03/12/2026", text(row(home, 1), R.id.datetxt));
        assertEquals("100", text(row(home, 1), R.id.cmlttxt));
        assertEquals("1", text(row(home, 1), R.id.scmlttxt));
        // Per row, the amount left is a double: 100 loaded − 1 sold = 99.0.
        assertEquals("99.0", text(row(home, 1), R.id.rcmlttxt));
    }

    @Test
    public void vendorSeesPurchasesSortsAndPrints() throws Exception {
        seedPurchases();
        Activity home = report("9000000005", "vendor123", 2);
        assertEquals(View.GONE, visibility(home, R.id.drivertotalll));
        // Total 255 = 125 + 130. Balance 530 = previous 300 + 255 − 25 paid, and 300 matches the
        // opening 100 plus the unpaid 200 purchase before the range.
        assertEquals("255", shown(home, R.id.total));
        assertEquals("300", shown(home, R.id.prebaltxt));
        assertEquals("530", shown(home, R.id.balancetxt));
        // filtertxt puts the earlier day first and filtertxt1 the later; until waits for the list
        // to rebind.
        click(home, R.id.filtertxt);
        until(() -> text(row(home, 0), R.id.datetxt).equals("01/12/2026"));
        click(home, R.id.filtertxt1);
        until(() -> text(row(home, 0), R.id.datetxt).equals("03/12/2026"));
        assertEquals("130.0", text(row(home, 0), R.id.cmtotal));
        // A lone "." typed into the edit dialog's rate field must be taken without an exception
        // before the dialog is dismissed.
        assertTrue(row(home, 0).findViewById(R.id.editimg).performClick());
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cmrstxt)).setText(".");
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Print starts an ACTION_VIEW on a served PDF, which pdfText downloads and reads.
        click(home, R.id.printimg);
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        String pdf = pdfText(shadowOf(home).getNextStartedActivity());
        assertTrue(pdf.contains("Suresh Patil 9000000005"));
        // Only the in-range purchases are printed.
        assertTrue(pdf.contains("125.0") && pdf.contains("130.0") && !pdf.contains("200.0"));
    }

    @Test
    public void clientSeesDeliveriesAndEditsARow() throws Exception {
        seedDeliveries();
        Activity home = report("9000000003", "client123", 1);
        // Balance 500 = previous 400 + 160 − 60 paid.
        assertEquals("160", shown(home, R.id.total));
        assertEquals("400", shown(home, R.id.prebaltxt));
        assertEquals("500", shown(home, R.id.balancetxt));

        // The rate field gets "3", a looper run, then "." and "4", so the grand total must follow
        // the last value across a half-typed one.
        assertTrue(row(home, 0).findViewById(R.id.editimg).performClick());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.cmrstxt)).setText("3");
        until(() -> true);
        ((EditText) dialog.findViewById(R.id.cmrstxt)).setText(".");
        ((EditText) dialog.findViewById(R.id.cmrstxt)).setText("4");
        // The original row was 2 CM for 100, so 50 each; 4 × 50 + 60 BM = 260.0.
        assertEquals("260.0", text(dialog.getWindow().getDecorView(), R.id.gttxt));
        assertTrue(dialog.findViewById(R.id.tvPsave).performClick());
        // Save closes the dialog and updates the server's row.
        until(() -> !dialog.isShowing());
        assertEquals(260.0, server.deliveries.get(0).getDouble("GrandTotalAmount"), 0);
        // The report refreshes: total 260, and balance 600 = 400 + 260 − 60.
        until(() -> shown(home, R.id.total).equals("260"));
        assertEquals("600", shown(home, R.id.balancetxt));

        click(home, R.id.printimg);
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertTrue(pdfText(shadowOf(home).getNextStartedActivity()).contains("260.0"));
    }

    @Test
    public void sortBeforeTheRowsArriveKeepsTheReport() throws Exception {
        FragmentActivity home = open(signIn("9000000005", "vendor123"));
        click(home, R.id.reporttab);
        // This forces the report fragment in before any rows are fetched, so both sort taps land
        // on an empty list.
        home.getSupportFragmentManager().executePendingTransactions();
        click(home, R.id.filtertxt);
        click(home, R.id.filtertxt1);
        until(() -> rows(home).getAdapter() != null);
        // Once the rows arrive the report is still shown, with its sort button visible.
        assertEquals(View.VISIBLE, visibility(home, R.id.filtertxt));
    }

    @Test
    public void openingBalanceIsSavedOnlyWithAValue() throws Exception {
        // The vendor has no purchases seeded, so the report has zero rows.
        Activity home = report("9000000005", "vendor123", 0);
        click(home, R.id.edittxt1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText value = dialog.findViewById(R.id.opbaltxt);
        // An empty value shows an error. After a looper run the server still holds 100, so nothing
        // was sent.
        assertTrue(dialog.findViewById(R.id.tvPsave).performClick());
        assertEquals("Enter Value", value.getError().toString());
        until(() -> true);
        assertEquals(100.0, server.users.get(4).getDouble("OPBalance"), 0);

        value.setText("250");
        assertTrue(dialog.findViewById(R.id.tvPsave).performClick());
        // 250 appears on the home, on the server and in SharePrefs under the key "0".
        until(() -> shown(home, R.id.openbaltxt).equals("250"));
        assertEquals(250.0, server.users.get(4).getDouble("OPBalance"), 0);
        assertEquals("250", SharePrefs.getSharePrefStringValue("0"));
    }
}
