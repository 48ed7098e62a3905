/*
 * Runs a purchase-order form: it loads vendors from the server into a searchable spinner, fills
 * the CM and BM rate fields from the chosen vendor, keeps the line totals and the grand total in
 * step as values are typed, and posts the order with an optional cropped photo encoded as Base64.
 * Four TextWatchers and the paid field's click handler compute totals into shared fields
 * (cmAmount, bmAmount and the *str strings). The two send buttons then overwrite those strings
 * from the visible text before building a request. Neither button sends until vendoridstr has been
 * set by the spinner. Save-and-new calls Purchaseorder1, which reopens this screen on success,
 * while submit calls Purchaseorder, which opens MainActivity.
 */
package com.rt.shreenavdurga.UI;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.mikelau.croperino.Croperino;
import com.mikelau.croperino.CroperinoConfig;
import com.mikelau.croperino.CroperinoFileUtil;
import com.rt.shreenavdurga.Model.DriverList;
import com.rt.shreenavdurga.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request builders read the string fields below, not the views, so the click handlers must
 * copy the current view text into those fields before a request is queued.
 */
public class PurchaseActivity extends BaseActivity {
    String[] type = {"Driver One", "Driver Two", "Driver Three", "Driver Four", "Driver Five"};
    TextView savennewtxt, submittxt, addtxt, desctxt, nametxt;
    SearchableSpinner Vendornamesp, productsp;
    String[] type1 = {"CM", "BM"};
    EditText cmlttxt, cmrstxt, bmltxt, bmrstxt, paidtxt;
    /**
     * JPEG bytes of the most recent crop result, kept so they can be Base64-encoded into
     * profilepicimgstr.
     */
    byte[] byteArray;
    private RadioButton paymentbutton;
    TextView mobiletxt, cmtotal, bmtotal, gtotal, balancetxt, openbaltxt;
    ArrayList<String> vendorlist;
    ArrayList<DriverList> vendordatalist;
    ImageView img;
    RadioGroup paymentgroup;
    /**
     * Most of these strings start at "0.0", so a field that is never edited still parses as a
     * number. vendoridstr starts as "", which both send handlers treat as "no vendor chosen".
     */
    String cmltstr = "0.0", valuestr, bmltstr = "0.0", bmtotalstr = "0.0", cmtotalstr = "0.0", gtotalstr = "0.0",
            cmrsstr = "0.0", bmrsstr = "0.0", balancestr = "0.0", vendoridstr = "", modestr, openstr, paymentmethodstr;
    /**
     * Parsed values from the most recent recalculation. Every TextWatcher and the paid click
     * handler rewrite all six of them.
     */
    double cmAmount = 0, cmRate = 0, bmAmount = 0, bmRate = 0, cmLitres = 0, bmLitres = 0;
    /**
     * Base64 text of the cropped image. If no image has been cropped, it stays "" and is sent that
     * way as DescriptionImage.
     */
    String profilepicimgstr = "";
    private String userChoosenTask;
    String cmtotalrs, bmtotalrs;
    /**
     * cmstr and bmstr hold the rates taken from the selected vendor record. paidstr is refreshed
     * from paidtxt by the send handlers.
     */
    String productstr = "", cmstr = "0.0", bmstr = "0.0", paidstr = "0.0";
    ByteArrayOutputStream byteArrayOutputStream;
    IOSDialog iosDialog;
    RadioGroup relation;
    LinearLayout descll;

    /**
     * The bitmap takes its size from the arguments, not from the view. Anything the view draws
     * outside width×height is clipped, and unused pixels stay transparent. At 4 bytes per pixel,
     * 1080×1920 needs about 8.3 MB.
     */
    public static Bitmap loadBitmapFromView(View v, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    private int REQUEST_CAMERA = 0, SELECT_FILE = 1, SELECT_FILE1 = 2;

    /**
     * Opens Croperino's source chooser with the given title and dark background. The picked or
     * captured image comes back later through onActivityResult.
     */
    private void prepareChooser() {
        Croperino.prepareChooser(PurchaseActivity.this, "Capture photo...", ContextCompat.getColor(this, android.R.color.background_dark));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_purchase);
        Vendornamesp = findViewById(R.id.positionsp);
        savennewtxt = findViewById(R.id.savennewtxt);
        submittxt = findViewById(R.id.submittxt);
        mobiletxt = findViewById(R.id.mobiletxt);
        openbaltxt = findViewById(R.id.openbaltxt);
        productsp = findViewById(R.id.productsp);
        cmlttxt = findViewById(R.id.cmlttxt);
        cmrstxt = findViewById(R.id.cmrstxt);
        cmtotal = findViewById(R.id.cmtotal);
        bmltxt = findViewById(R.id.bmltxt);
        bmrstxt = findViewById(R.id.bmrstxt);
        bmtotal = findViewById(R.id.bmtotal);
        gtotal = findViewById(R.id.gtotal);
        balancetxt = findViewById(R.id.balancetxt);
        addtxt = findViewById(R.id.addtxt);
        desctxt = findViewById(R.id.desctxt);
        paidtxt = findViewById(R.id.paidtxt);
        img = findViewById(R.id.img);
        paymentgroup = findViewById(R.id.radioSex);
        ImageView backimg = findViewById(R.id.backimg);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The configured file name embeds the time onCreate ran, as "IMG_" followed by
        // System.currentTimeMillis() and ".jpg".
        new CroperinoConfig(
                "IMG_" + System.currentTimeMillis() + ".jpg",
                "/MikeLau/Pictures",
                "/sdcard/MikeLau/Pictures"
        );

        CroperinoFileUtil.setupDirectory(this);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                desctxt.setVisibility(View.GONE);
                // When the permission check returns false, the chooser is not opened in this tap,
                // so the user has to tap the image again after granting access.
                if (CroperinoFileUtil.verifyStoragePermissions(PurchaseActivity.this)) {
                    prepareChooser();
                }
            }
        });
        addtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                desctxt.setVisibility(View.VISIBLE);
            }
        });
        // The request runs asynchronously. Volley delivers its response later on the main thread,
        // after onCreate has returned, so the two lists created just below already exist when the
        // callback fills them.
        getVendor();

        vendorlist = new ArrayList<>();

        vendordatalist = new ArrayList<>();
        // All four watchers (BM quantity, CM quantity, BM rate, CM rate) run the same body.
        // Editing any one of the four fields therefore recomputes both line totals and the grand
        // total from the current contents of all four.
        bmltxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // All fields are read from their views rather than from s, so the result reflects
                // both lines no matter which field changed.
                String str = bmltxt.getText().toString();
                String str1 = cmlttxt.getText().toString();
                cmltstr = cmlttxt.getText().toString();
                cmrsstr = cmrstxt.getText().toString();
                bmltstr = bmltxt.getText().toString();
                bmrsstr = bmrstxt.getText().toString();

                // An empty or half-typed field (for example a lone ".") is treated as "0.0" so
                // that Double.parseDouble does not throw.
                if (!isNumber(str)) {
                    bmtotal.setText("0.0");
                    bmltstr = "0.0";
                }
                if (!isNumber(str1)) {
                    cmtotal.setText("0.0");
                    cmltstr = "0.0";
                }
                if (!isNumber(cmrsstr)) {
                    cmrsstr = "0.0";
                }
                if (!isNumber(bmrsstr)) {
                    bmrsstr = "0.0";
                }
                // For example, CM 10 at rate 55.5 gives 555.0, shown as "555.0" because
                // String.valueOf(double) always prints a decimal point.
                cmLitres = Double.parseDouble(cmltstr);
                cmRate = Double.parseDouble(cmrsstr);
                cmAmount = cmLitres * cmRate;
                Log.d("vcgdsddsdg444", String.valueOf(cmAmount));
                cmtotalrs = String.valueOf(cmAmount);
                cmtotal.setText(cmtotalrs);

                Log.d("dgjfkdghjfdhgj", bmltstr);
                // For example, BM 4 at rate 60 gives 240.0. With the CM example above, the grand
                // total is 795.0.
                bmLitres = Double.parseDouble(bmltstr);
                bmRate = Double.parseDouble(bmrsstr);
                bmAmount = bmLitres * bmRate;
                Log.d("vcgdsddsdg333", String.valueOf(bmAmount));
                bmtotalstr = String.valueOf(bmAmount);
                bmtotal.setText(bmtotalstr);

                // These two values only feed the log line. The displayed totals come from cmAmount
                // and bmAmount.
                Double bbmm = Double.valueOf(bmtotalstr);
                Double cmbmm = Double.valueOf(cmtotalstr);
                Log.d("total1212", bbmm + " " + cmbmm);

                // The grand total is summed from the doubles, not from the text in cmtotal and
                // bmtotal. This avoids parsing the displayed strings again.
                String alltotal = String.valueOf(cmAmount + bmAmount);

                gtotal.setText(alltotal);
                Log.d("dgfdgfgdf", alltotal);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same recalculation as the BM quantity watcher, triggered by edits to the CM quantity.
        cmlttxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = bmltxt.getText().toString();
                String str1 = cmlttxt.getText().toString();
                cmltstr = cmlttxt.getText().toString();
                cmrsstr = cmrstxt.getText().toString();
                bmltstr = bmltxt.getText().toString();
                bmrsstr = bmrstxt.getText().toString();
                if (!isNumber(str)) {
                    bmtotal.setText("0.0");
                    bmltstr = "0.0";
                }
                if (!isNumber(str1)) {
                    cmtotal.setText("0.0");
                    cmltstr = "0.0";
                }
                if (!isNumber(cmrsstr)) {
                    cmrsstr = "0.0";
                }
                if (!isNumber(bmrsstr)) {
                    bmrsstr = "0.0";
                }
                cmLitres = Double.parseDouble(cmltstr);
                cmRate = Double.parseDouble(cmrsstr);
                cmAmount = cmLitres * cmRate;
                Log.d("vcgdsddsdg444", String.valueOf(cmAmount));
                cmtotalrs = String.valueOf(cmAmount);
                cmtotal.setText(cmtotalrs);

                bmLitres = Double.parseDouble(bmltstr);
                bmRate = Double.parseDouble(bmrsstr);
                bmAmount = bmLitres * bmRate;
                Log.d("vcgdsddsdg333", String.valueOf(bmAmount));
                bmtotalstr = String.valueOf(bmAmount);
                bmtotal.setText(bmtotalstr);

                Double bbmm = Double.valueOf(bmtotalstr);
                Double cmbmm = Double.valueOf(cmtotalstr);
                Log.d("total1212", bbmm + " " + cmbmm);

                String alltotal = String.valueOf(cmAmount + bmAmount);

                gtotal.setText(alltotal);
                Log.d("dgfdgfgdf", alltotal);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same recalculation, triggered by edits to the BM rate, including the setText done when a
        // vendor is selected.
        bmrstxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = bmltxt.getText().toString();
                String str1 = cmlttxt.getText().toString();
                cmltstr = cmlttxt.getText().toString();
                cmrsstr = cmrstxt.getText().toString();
                bmltstr = bmltxt.getText().toString();
                bmrsstr = bmrstxt.getText().toString();
                if (!isNumber(str)) {
                    bmtotal.setText("0.0");
                    bmltstr = "0.0";
                }
                if (!isNumber(str1)) {
                    cmtotal.setText("0.0");
                    cmltstr = "0.0";
                }
                if (!isNumber(cmrsstr)) {
                    cmrsstr = "0.0";
                }
                if (!isNumber(bmrsstr)) {
                    bmrsstr = "0.0";
                }
                cmLitres = Double.parseDouble(cmltstr);
                cmRate = Double.parseDouble(cmrsstr);
                cmAmount = cmLitres * cmRate;
                Log.d("vcgdsddsdg444", String.valueOf(cmAmount));
                cmtotalrs = String.valueOf(cmAmount);
                cmtotal.setText(cmtotalrs);

                bmLitres = Double.parseDouble(bmltstr);
                bmRate = Double.parseDouble(bmrsstr);
                bmAmount = bmLitres * bmRate;
                Log.d("vcgdsddsdg333", String.valueOf(bmAmount));
                bmtotalstr = String.valueOf(bmAmount);
                bmtotal.setText(bmtotalstr);

                Double bbmm = Double.valueOf(bmtotalstr);
                Double cmbmm = Double.valueOf(cmtotalstr);
                Log.d("total1212", bbmm + " " + cmbmm);

                String alltotal = String.valueOf(cmAmount + bmAmount);

                gtotal.setText(alltotal);
                Log.d("dgfdgfgdf", alltotal);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same recalculation, triggered by edits to the CM rate, including the setText done when a
        // vendor is selected.
        cmrstxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = bmltxt.getText().toString();
                String str1 = cmlttxt.getText().toString();
                cmltstr = cmlttxt.getText().toString();
                cmrsstr = cmrstxt.getText().toString();
                bmltstr = bmltxt.getText().toString();
                bmrsstr = bmrstxt.getText().toString();
                if (!isNumber(str)) {
                    bmtotal.setText("0.0");
                    bmltstr = "0.0";
                }
                if (!isNumber(str1)) {
                    cmtotal.setText("0.0");
                    cmltstr = "0.0";
                }
                if (!isNumber(cmrsstr)) {
                    cmrsstr = "0.0";
                }
                if (!isNumber(bmrsstr)) {
                    bmrsstr = "0.0";
                }
                cmLitres = Double.parseDouble(cmltstr);
                cmRate = Double.parseDouble(cmrsstr);
                cmAmount = cmLitres * cmRate;
                Log.d("vcgdsddsdg444", String.valueOf(cmAmount));
                cmtotalrs = String.valueOf(cmAmount);
                cmtotal.setText(cmtotalrs);

                bmLitres = Double.parseDouble(bmltstr);
                bmRate = Double.parseDouble(bmrsstr);
                bmAmount = bmLitres * bmRate;
                Log.d("vcgdsddsdg333", String.valueOf(bmAmount));
                bmtotalstr = String.valueOf(bmAmount);
                bmtotal.setText(bmtotalstr);

                Double bbmm = Double.valueOf(bmtotalstr);
                Double cmbmm = Double.valueOf(cmtotalstr);
                Log.d("total1212", bbmm + " " + cmbmm);

                String alltotal = String.valueOf(cmAmount + bmAmount);

                gtotal.setText(alltotal);
                Log.d("dgfdgfgdf", alltotal);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Tapping the paid field refreshes the totals only when it already holds text. The paid
        // amount itself is not used in the calculation here.
        paidtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pp = paidtxt.getText().toString();
                if (!pp.equalsIgnoreCase("")) {
                    cmltstr = cmlttxt.getText().toString();
                    cmrsstr = cmrstxt.getText().toString();

                    // Here the raw field strings are checked directly, so an empty or non-numeric
                    // quantity or rate counts as zero for that line.
                    if (!isNumber(cmltstr)) {
                        cmltstr = "0.0";
                    }
                    if (!isNumber(cmrsstr)) {
                        cmrsstr = "0.0";
                    }

                    cmLitres = Double.parseDouble(cmltstr);
                    cmRate = Double.parseDouble(cmrsstr);
                    cmAmount = cmLitres * cmRate;
                    Log.d("vcgdsddsdg444", String.valueOf(cmAmount));
                    cmtotalrs = String.valueOf(cmAmount);
                    cmtotal.setText(cmtotalrs);

                    bmltstr = bmltxt.getText().toString();
                    bmrsstr = bmrstxt.getText().toString();

                    if (!isNumber(bmltstr)) {
                        bmltstr = "0.0";
                    }
                    if (!isNumber(bmrsstr)) {
                        bmrsstr = "0.0";
                    }

                    bmLitres = Double.parseDouble(bmltstr);
                    bmRate = Double.parseDouble(bmrsstr);
                    bmAmount = bmLitres * bmRate;
                    Log.d("vcgdsddsdg333", String.valueOf(bmAmount));
                    bmtotalstr = String.valueOf(bmAmount);
                    bmtotal.setText(bmtotalstr);

                    Double bbmm = Double.valueOf(bmtotalstr);
                    Double cmbmm = Double.valueOf(cmtotalstr);
                    Log.d("total1212", bbmm + " " + cmbmm);

                    String alltotal = String.valueOf(cmAmount + bmAmount);

                    gtotal.setText(alltotal);
                    Log.d("dgfdgfgdf", alltotal);
                }
            }
        });

        // Save-and-new swaps the two button colours to mark the pressed one. It then copies the
        // view text into the fields that Purchaseorder1's getParams reads.
        savennewtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submittxt.setBackgroundColor(ContextCompat.getColor(PurchaseActivity.this, R.color.colorPrimaryDark));
                savennewtxt.setBackgroundColor(ContextCompat.getColor(PurchaseActivity.this, R.color.white));
                int selectedId = paymentgroup.getCheckedRadioButtonId();

                paymentbutton = findViewById(selectedId);

                cmltstr = cmlttxt.getText().toString();
                bmltstr = bmltxt.getText().toString();
                // The totals are sent exactly as displayed, for example "555.0", and are not
                // recomputed here.
                cmtotalstr = cmtotal.getText().toString();
                bmtotalstr = bmtotal.getText().toString();
                gtotalstr = gtotal.getText().toString();

                paidstr = paidtxt.getText().toString();

                // Only emptiness is checked at this point. Any non-empty text, numeric or not, is
                // sent unchanged.
                if (paidstr.equalsIgnoreCase("")) {
                    paidstr = "0.0";
                }
                if (cmltstr.equalsIgnoreCase("")) {
                    cmltstr = "0.0";
                }
                if (bmltstr.equalsIgnoreCase("")) {
                    bmltstr = "0.0";
                }
                // The payment mode sent to the server is the label text of the checked radio
                // button.
                paymentmethodstr = paymentbutton.getText().toString();

                // vendoridstr stays "" until a vendor is picked in the spinner, so an order cannot
                // be sent without a vendor ID.
                if (vendoridstr.equalsIgnoreCase("")) {
                    Toast.makeText(PurchaseActivity.this, "Select Vendor", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("dhfdhjs", "dhgfhdj");
                    Purchaseorder1();
                }
            }
        });
        // Submit gathers the same values as save-and-new, but the colours swap the other way and
        // it sends through Purchaseorder.
        submittxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int selectedId = paymentgroup.getCheckedRadioButtonId();

                paymentbutton = findViewById(selectedId);
                cmltstr = cmlttxt.getText().toString();
                bmltstr = bmltxt.getText().toString();
                cmtotalstr = cmtotal.getText().toString();
                bmtotalstr = bmtotal.getText().toString();
                gtotalstr = gtotal.getText().toString();

                paidstr = paidtxt.getText().toString();

                if (paidstr.equalsIgnoreCase("")) {
                    paidstr = "0.0";
                }
                if (cmltstr.equalsIgnoreCase("")) {
                    cmltstr = "0.0";
                }
                if (bmltstr.equalsIgnoreCase("")) {
                    bmltstr = "0.0";
                }
                paymentmethodstr = paymentbutton.getText().toString();
                submittxt.setBackgroundColor(ContextCompat.getColor(PurchaseActivity.this, R.color.white));
                savennewtxt.setBackgroundColor(ContextCompat.getColor(PurchaseActivity.this, R.color.colorPrimaryDark));

                if (vendoridstr.equalsIgnoreCase("")) {
                    Toast.makeText(PurchaseActivity.this, "Select Vendor", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("dhfdhjs", "dhgfhdj");
                    Purchaseorder();
                }
            }
        });
    }

    private void prepareCamera() {
        Croperino.prepareCamera(PurchaseActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);

        switch (requestCode) {

            case 1:
                if (resultCode == RESULT_OK) {
                    Croperino.runCropImage(CroperinoFileUtil.getTempFile(), PurchaseActivity.this, true, 1, 1, R.color.gray, R.color.gray_variant);
                }
                break;

            case 2:
                if (resultCode == RESULT_OK) {
                    CroperinoFileUtil.newGalleryFile(i, PurchaseActivity.this);
                    Croperino.runCropImage(CroperinoFileUtil.getTempFile(), PurchaseActivity.this, true, 1, 1, R.color.gray, R.color.gray_variant);
                }
                break;

            // result of the crop screen
            case 3:
                if (resultCode == RESULT_OK) {
                    // The crop result is read from the same temp file the cropper was started on.
                    Uri i1 = Uri.fromFile(CroperinoFileUtil.getTempFile());
                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), i1);
                        Log.d("bitmap", String.valueOf(bitmap));
                        byteArrayOutputStream = new ByteArrayOutputStream();
                        // JPEG at quality 100 keeps full quality but gives large payloads.
                        // Base64.DEFAULT adds about a third to the size and inserts a line break
                        // every 76 characters, so a 300 KB JPEG becomes roughly 400 KB of text.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        byteArray = byteArrayOutputStream.toByteArray();

                        profilepicimgstr = Base64.encodeToString(byteArray, Base64.DEFAULT);
                        Log.d("abc", profilepicimgstr);

                    } catch (IOException e) {
                        // If decoding fails, profilepicimgstr keeps its earlier value, which is ""
                        // if no crop has succeeded yet.
                        e.printStackTrace();
                    }
                    // The preview is loaded from the file URI, separately from the encoded copy.
                    img.setImageURI(i1);
                }
                break;

        }

    }

    /**
     * Posts UserID "0" and Role "Vendor" to the registration-fetch endpoint. It then fills
     * vendorlist (display names) and vendordatalist (records) in parallel, and attaches the
     * spinner adapter and selection listener. The form's vendor ID and rates come only from this
     * listener.
     */
    private void getVendor() {
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.FetchUserRegistration);
        Log.d("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        // Once the activity is destroyed, its views are no longer shown, so a late
                        // response is dropped instead of updating them.
                        if (isDestroyed()) {
                            return;
                        }
                        Log.e("FetchVehicle", result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The check matches only the exact string "True". The insert requests
                            // compare against lowercase "true".
                            if (jsonObject.get("Status").equals("True")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Response");
                                // The lists are appended to and never cleared here, so each call
                                // adds its vendors after any already present. An empty Response
                                // array leaves the spinner with an empty adapter, and vendoridstr
                                // stays "".
                                for (int i = 0; i < jsonArray.length(); i++) {


                                    JSONObject object = jsonArray.getJSONObject(i);

                                    DriverList item = new DriverList();
                                    // optString returns "" for a missing key, so a record without
                                    // CM or BM puts an empty rate in the field. The watchers then
                                    // treat that rate as 0.0.
                                    item.setUserId(object.optString("UserId"));
                                    item.setName(object.optString("Name"));
                                    item.setCM(object.optString("CM"));
                                    item.setBM(object.optString("BM"));
                                    item.setOpBal(object.optString("CurrentBalance"));

                                    // The spinner shows the Companyname value, while the record
                                    // keeps Name. The two lists stay index-aligned because each
                                    // pass adds exactly one entry to both.
                                    vendorlist.add(object.optString("Companyname"));
                                    vendordatalist.add(item);
                                    Log.e("Banks_Size", " " + vendordatalist.size());
                                }
                                ArrayAdapter adapter = new ArrayAdapter(PurchaseActivity.this, android.R.layout.simple_spinner_item, vendorlist);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                Vendornamesp.setAdapter(adapter);
                                Vendornamesp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        // The spinner position indexes vendordatalist directly.
                                        // This works because the loop above appends to vendorlist
                                        // and vendordatalist together, one entry per JSON object,
                                        // so position i refers to the same vendor in both lists.
                                        vendoridstr = vendordatalist.get(i).getUserId();
                                        cmstr = vendordatalist.get(i).getCM();
                                        bmstr = vendordatalist.get(i).getBM();
                                        openstr = vendordatalist.get(i).getOpBal();
                                        // Setting the rate text fires the CM and BM rate
                                        // TextWatchers. This recomputes all totals at once with
                                        // the new vendor's rates.
                                        cmrstxt.setText(cmstr);
                                        bmrstxt.setText(bmstr);
                                        openbaltxt.setText(openstr);

                                        Log.d("bank_name", i + cmstr);
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });


                            }

                        } catch (JSONException e) {
                            // A malformed body is only printed. The spinner is left without an
                            // adapter, so no vendor can be chosen.
                            e.printStackTrace();
                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isDestroyed()) {
                            return;
                        }
                        // Volley leaves networkResponse null when no HTTP reply arrived, as with a
                        // timeout or no connection. The "Network Error" toast therefore appears
                        // only when the server answered with a status code.
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                            Toast.makeText(PurchaseActivity.this, "Network Error", Toast.LENGTH_LONG).show();


                        }
                        if (error instanceof TimeoutError) {
                            Log.e("Volley", "TimeoutError");
                        } else if (error instanceof NoConnectionError) {
                            Log.e("Volley", "NoConnectionError");
                        } else if (error instanceof AuthFailureError) {
                            Log.e("Volley", "AuthFailureError");
                        } else if (error instanceof ServerError) {
                            Log.e("Volley", "ServerError");
                        } else if (error instanceof NetworkError) {
                            Log.e("Volley", "NetworkError");
                        } else if (error instanceof ParseError) {
                            Log.e("Volley", "ParseError");
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("UserID", "0");
                params.put("Role", "Vendor");
                return params;
            }
        };
        // Queued on the application-wide request queue. The result arrives in one of the two
        // listeners above.
        MyApplication.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Sends the order and, on success, starts a new PurchaseActivity so a fresh, empty form
     * appears. It relies on the save-and-new handler having refreshed every string field first.
     */
    private void Purchaseorder1() {
        iosDialog = new IOSDialog.Builder(PurchaseActivity.this)

                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .setDimAmount(3)
                .setSpinnerColorRes(R.color.datespiker)
                .setMessageColorRes(R.color.white)
                .setTitle("")
                .setTitleColorRes(R.color.white)
                .setMessageContent("Loading...")
                .setCancelable(true)
                .setMessageContentGravity(Gravity.END)
                .build();
        // The dialog is cancelable, but its cancel listener is empty, so dismissing it does not
        // stop the request in flight.
        iosDialog.show();

        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.InsertPurchaseOrder);
        Log.d("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        if (isDestroyed()) {
                            return;
                        }
                        Log.e("InsertPurchaseOrder", result);
                        // The dialog is dismissed before parsing, so it closes even when the body
                        // is not valid JSON.
                        iosDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // equals matches only a JSON string "true". A JSON boolean true is
                            // returned as a Boolean and would fall to the else branch.
                            if (jsonObject.get("Status").equals("true")) {


                                Toast.makeText(PurchaseActivity.this, "Added Successfully !", Toast.LENGTH_SHORT).show();
                                Intent redirect = new Intent(PurchaseActivity.this, PurchaseActivity.class);
                                startActivity(redirect);

                            } else {
                                // getString throws when "Response" is absent. That exception is
                                // caught below, so no toast appears in that case.
                                Toast.makeText(PurchaseActivity.this, jsonObject.getString("Response"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isDestroyed()) {
                            return;
                        }
                        // The dialog is dismissed on every error path, before the error type is
                        // inspected.
                        iosDialog.dismiss();
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                            Toast.makeText(PurchaseActivity.this, "Network Error", Toast.LENGTH_LONG).show();


                        }
                        if (error instanceof TimeoutError) {
                            Log.e("Volley", "TimeoutError");
                        } else if (error instanceof NoConnectionError) {
                            Log.e("Volley", "NoConnectionError");
                        } else if (error instanceof AuthFailureError) {
                            Log.e("Volley", "AuthFailureError");
                        } else if (error instanceof ServerError) {
                            Log.e("Volley", "ServerError");
                        } else if (error instanceof NetworkError) {
                            Log.e("Volley", "NetworkError");
                        } else if (error instanceof ParseError) {
                            Log.e("Volley", "ParseError");
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("VendorID", vendoridstr);
                params.put("CMQuantity", cmltstr);
                params.put("BMQuantity", bmltstr);
                params.put("CMAmount", cmtotalstr);
                params.put("BMAmount", bmtotalstr);
                params.put("GrandTotalAmount", gtotalstr);
                params.put("Description", desctxt.getText().toString());
                params.put("DescriptionImage", profilepicimgstr);
                params.put("Event", "Insert");
                params.put("paid", paidstr);
                params.put("PaymentMode", paymentmethodstr);

                // Nothing in this class reassigns balancestr, so Balance is sent as its initial
                // "0.0".
                params.put("Balance", balancestr);
                Log.d("addrretailers111", params.toString());

                return params;
            }
        };
        // The string "kkkkk" is passed to MyApplication's addToRequestQueue as its second
        // argument.
        MyApplication.getInstance().addToRequestQueue(stringRequest, "kkkkk");

    }

    /**
     * Sends the same parameters as Purchaseorder1, but on success it opens MainActivity instead of
     * a new copy of this form.
     */
    private void Purchaseorder() {
        iosDialog = new IOSDialog.Builder(PurchaseActivity.this)

                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .setDimAmount(3)
                .setSpinnerColorRes(R.color.datespiker)
                .setMessageColorRes(R.color.white)
                .setTitle("")
                .setTitleColorRes(R.color.white)
                .setMessageContent("Loading...")
                .setCancelable(true)
                .setMessageContentGravity(Gravity.END)
                .build();
        iosDialog.show();

        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.InsertPurchaseOrder);
        Log.d("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        if (isDestroyed()) {
                            return;
                        }
                        Log.e("InsertPurchaseOrder", result);
                        iosDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // As with Purchaseorder1, only the exact string "true" counts as
                            // success.
                            if (jsonObject.get("Status").equals("true")) {
                                Toast.makeText(PurchaseActivity.this, "Added Successfully !", Toast.LENGTH_SHORT).show();
                                // This activity is not finished here, so it stays beneath
                                // MainActivity on the back stack.
                                Intent redirect = new Intent(PurchaseActivity.this, MainActivity.class);
                                startActivity(redirect);

                            } else {
                                Toast.makeText(PurchaseActivity.this, jsonObject.getString("Response"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isDestroyed()) {
                            return;
                        }
                        iosDialog.dismiss();
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                            Toast.makeText(PurchaseActivity.this, "Network Error", Toast.LENGTH_LONG).show();


                        }
                        if (error instanceof TimeoutError) {
                            Log.e("Volley", "TimeoutError");
                        } else if (error instanceof NoConnectionError) {
                            Log.e("Volley", "NoConnectionError");
                        } else if (error instanceof AuthFailureError) {
                            Log.e("Volley", "AuthFailureError");
                        } else if (error instanceof ServerError) {
                            Log.e("Volley", "ServerError");
                        } else if (error instanceof NetworkError) {
                            Log.e("Volley", "NetworkError");
                        } else if (error instanceof ParseError) {
                            Log.e("Volley", "ParseError");
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("VendorID", vendoridstr);
                params.put("CMQuantity", cmltstr);
                params.put("BMQuantity", bmltstr);
                params.put("CMAmount", cmtotalstr);
                params.put("BMAmount", bmtotalstr);
                params.put("GrandTotalAmount", gtotalstr);
                params.put("Description", desctxt.getText().toString());
                params.put("DescriptionImage", profilepicimgstr);
                params.put("Event", "Insert");
                params.put("paid", paidstr);
                params.put("PaymentMode", paymentmethodstr);
                params.put("Balance", balancestr);
                Log.d("addrretailers111", params.toString());

                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(stringRequest, "kkkkk");

    }

}
