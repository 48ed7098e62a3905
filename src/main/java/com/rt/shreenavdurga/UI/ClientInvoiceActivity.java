/*
 * Builds a delivery invoice for a client: it loads clients from the server into a searchable
 * spinner, fills the two rate fields from the chosen client, and keeps the CM, BM and grand total
 * labels in step as quantity and rate fields change. Four text watchers and the paid field's click
 * handler all run the same quantity × rate calculation for both products and write the results
 * into the total labels. Those labels are what the two submit buttons read back. Both buttons copy
 * the form into shared string fields and post the same parameters to the same endpoint, and differ
 * only in where the app goes after a successful insert. An optional photo is picked and cropped
 * through Croperino, and onActivityResult stores it as Base64 in a field that both requests send.
 */
package com.rt.shreenavdurga.UI;

import android.app.Activity;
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
 * Extends BaseActivity, from which it inherits the isNumber check that every total calculation
 * here uses to decide whether a field's text may be parsed.
 */
public class ClientInvoiceActivity extends BaseActivity{
    /**
     * The total labels cmtotal, bmtotal and gtotal both display results and store them: the submit
     * handlers read their text back as the amounts to send, so they hold whatever the last
     * calculation wrote.
     */
    TextView savennewtxt,bmtxt,balancetxt,cmtxt,cmtotal,gtotal,desctxt,addtxt,openbaltxt,nametxt,mobiletxt,bmtotal;
   TextView submittxt;
    /**
     * The quantity fields are cmlttxt and bmltxt, the rate fields are cmrstxt and bmrstxt, and
     * paidtxt is the amount paid; the paid amount never enters the totals and is only read at
     * submit.
     */
    EditText paidtxt, cmlttxt, cmrstxt, bmrstxt, bmltxt;
    /**
     * Reassigned on every submit click from the checked id in paymentgroup, and then read for its
     * label text.
     */
    private RadioButton paymentbutton;
    RadioGroup relation,paymentgroup;
    SearchableSpinner Clientnamesp, productsp;
    /**
     * clientdatalist and clientlist run in parallel: position i in the spinner's name list is the
     * client record at index i here.
     */
    ArrayList<DriverList> clientdatalist;
    ArrayList<String> clientlist;
    /**
     * Scratch record reused while parsing each row of the client response; each row gets a new
     * instance before it is added.
     */
    DriverList clientdata;
    /**
     * Holds the progress dialog of the latest submit, and the request callbacks dismiss whichever
     * dialog this field holds when they run.
     */
    IOSDialog iosDialog;
    String type1[] = {"CM", "BM"};
    /**
     * The numeric strings start as "0.0", so a request built before any edit still sends parseable
     * numbers. An empty clientidstr means no client has been selected, and both submit handlers
     * test for exactly that.
     */
    String cmltstr = "0.0",bmltstr = "0.0",bmtotalstr="0.0",cmtotalstr = "0.0",gtotalstr = "0.0",paidstr = "0.0",cmrsstr = "0.0",bmrsstr = "0.0",balancestr = "0.0",clientidstr = "",valuestr,openstr,
    bmtotalrs,cmtotalrs,modestr,paymentmethodstr;
    LinearLayout descll;
    /**
     * Double copies of the parsed quantities, rates and their products, overwritten by every
     * recalculation.
     */
    double cmAmount = 0, cmRate = 0, bmAmount = 0, bmRate = 0, cmLitres = 0, bmLitres = 0;
    /**
     * profilepicimgstr stays "" until a cropped photo is encoded, and that empty value is what
     * gets sent when there is no photo. cmstr and bmstr hold the selected client's rates.
     */
    String profilepicimgstr = "",productstr = "",cmstr = "0.0",bmstr = "0.0";
    /**
     * Buffers left over from the last encoded photo, kept as fields rather than locals.
     */
    byte[] byteArray;
    ByteArrayOutputStream byteArrayOutputStream;
    private String userChoosenTask;
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1,SELECT_FILE1 = 2;
ImageView img;
    /**
     * Renders a view into a new ARGB_8888 bitmap of the given size, which costs 4 bytes per pixel
     * (a 1080 × 1920 render takes about 8.3 MB). Width and height must be positive, or
     * Bitmap.createBitmap throws. The view draws at its own size, so a larger bitmap leaves the
     * rest transparent.
     */
    public static Bitmap loadBitmapFromView(View view, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);
        return b;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_invoice);
         submittxt = findViewById(R.id.submittxt);
         // The payment radio group is the view with id radioSex; both submit handlers read its
         // checked button.
         paymentgroup = findViewById(R.id.radioSex);
         savennewtxt = findViewById(R.id.savennewtxt);
         submittxt = findViewById(R.id.submittxt);
         // The client spinner is the view with id positionsp.
         Clientnamesp = findViewById(R.id.positionsp);
         mobiletxt = findViewById(R.id.mobiletxt);
         openbaltxt = findViewById(R.id.openbaltxt);
         productsp= findViewById(R.id.productsp);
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
         // Back closes the screen without sending anything, so any entered values are lost.
         backimg.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 finish();
             }
         });
        // The description field only becomes visible through this tap; the image tap hides it
        // again.
        addtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                desctxt.setVisibility(View.VISIBLE);
            }
        });
        // Tapping the image hides the description and opens the photo chooser, but only when
        // Croperino's storage permission check passes; otherwise this tap does nothing further.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                desctxt.setVisibility(View.GONE);
                if (CroperinoFileUtil.verifyStoragePermissions(ClientInvoiceActivity.this)) {
                    prepareChooser();
                }
            }
        });
        // Configures where Croperino writes the captured or cropped file. The file name includes
        // the current time in milliseconds, computed once here in onCreate.
        new CroperinoConfig("IMG_" + System.currentTimeMillis() + ".jpg", "/MikeLau/Pictures",
                "/sdcard/MikeLau/Pictures");
        // The output directory has to exist before the chooser or camera writes into it, so this
        // runs in onCreate before any image tap can happen.
        CroperinoFileUtil.setupDirectory(ClientInvoiceActivity.this);
        // The bmltxt, cmlttxt, bmrstxt and cmrstxt watchers all run this calculation. Example: CM
        // 10 litres at 45 gives 450.0, BM 5 at 50 gives 250.0, and the grand total is 700.0. With
        // the BM quantity blank, BM becomes 0.0 and the grand total is 450.0.
        bmltxt.addTextChangedListener(new TextWatcher() {
                                          @Override
                                          public void onTextChanged(CharSequence s, int start, int before, int count) {
                                              // onTextChanged runs after the edit is applied, so
                                              // these reads already see the new text, including
                                              // that of the field being edited.
                                              String bmlt = bmltxt.getText().toString();
                                              String cmlt = cmlttxt.getText().toString();
                                              cmltstr = cmlttxt.getText().toString();
                                              cmrsstr = cmrstxt.getText().toString();
                                              bmltstr = bmltxt.getText().toString();
                                              bmrsstr = bmrstxt.getText().toString();
                                              // The number test uses the raw field text, not the
                                              // fields it overwrites. This keeps a blanked or
                                              // half-typed quantity showing "0.0" in its total
                                              // label.
                                              if(!isNumber(bmlt)){
                                                  bmtotal.setText("0.0");
                                                  bmltstr = "0.0";
                                              }
                                              if(!isNumber(cmlt)){
                                                  cmtotal.setText("0.0");
                                                  cmltstr = "0.0";
                                              }
                                              // Rate fields are tested on the copied string
                                              // itself. A non-number rate becomes 0, which makes
                                              // that product's amount 0.0, so no separate label
                                              // reset is needed.
                                              if(!isNumber(cmrsstr)){
                                                  cmrsstr = "0.0";
                                              }
                                              if(!isNumber(bmrsstr)){
                                                  bmrsstr = "0.0";
                                              }
                                              // By this point every string has either passed
                                              // isNumber or been replaced by "0.0", and
                                              // parseDouble relies on that.
                                              cmLitres = Double.parseDouble(cmltstr);
                                              cmRate = Double.parseDouble(cmrsstr);
                                              cmAmount = cmLitres * cmRate;
                                              Log.d("vcgdsddsdg444", String.valueOf(cmAmount));
                                              // No rounding is applied, so the label shows
                                              // String.valueOf of the raw double product, for
                                              // example "450.0".
                                              cmtotalrs = String.valueOf(cmAmount);
                                              cmtotal.setText(cmtotalrs);
                                              Log.d("dgjfkdghjfdhgj",bmltstr);
                                              bmLitres = Double.parseDouble(bmltstr);
                                              bmRate = Double.parseDouble(bmrsstr);
                                              bmAmount = bmLitres * bmRate;
                                              Log.d("vcgdsddsdg333", String.valueOf(bmAmount));
                                              bmtotalstr = String.valueOf(bmAmount);
                                              bmtotal.setText(bmtotalstr);
                                              // sum3 and sum4 only feed the log line below; the
                                              // grand total is built from the double amounts
                                              // instead.
                                              Double sum3 = Double.valueOf(bmtotalstr);
                                              Double sum4 = Double.valueOf(cmtotalstr);
                                              Log.d("total1212", sum3 + " " + sum4);
                                              // The grand total adds the freshly computed doubles,
                                              // so it always matches the two labels just written.
                                              String alltotal = String.valueOf(cmAmount + bmAmount);
                                              gtotal.setText(alltotal);
                                              Log.d("dgfdgfgdf", alltotal);

                                          }

                                          @Override
                                          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                          }

                                          @Override
                                          public void afterTextChanged(Editable s) {
                                          }
                                      });

        // Same recalculation, triggered by edits to the CM quantity field.
        cmlttxt.addTextChangedListener(new TextWatcher() {
                                           @Override
                                           public void onTextChanged(CharSequence s, int start, int before, int count) {
                                               String bmlt = bmltxt.getText().toString();
                                               String cmlt = cmlttxt.getText().toString();
                                               cmltstr = cmlttxt.getText().toString();
                                               cmrsstr = cmrstxt.getText().toString();
                                               bmltstr = bmltxt.getText().toString();
                                               bmrsstr = bmrstxt.getText().toString();
                                               if(!isNumber(bmlt)){
                                                   bmtotal.setText("0.0");
                                                   bmltstr = "0.0";
                                               }
                                               if(!isNumber(cmlt)){
                                                   cmtotal.setText("0.0");
                                                   cmltstr = "0.0";
                                               }
                                               if(!isNumber(cmrsstr)){
                                                   cmrsstr = "0.0";
                                               }
                                               if(!isNumber(bmrsstr)){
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
                                               Double sum3 = Double.valueOf(bmtotalstr);
                                               Double sum4 = Double.valueOf(cmtotalstr);
                                               Log.d("total1212", sum3 + " " + sum4);
                                               String alltotal = String.valueOf(cmAmount + bmAmount);
                                               gtotal.setText(alltotal);
                                               Log.d("dgfdgfgdf", alltotal);
                                           }

                                           @Override
                                           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                           }

                                           @Override
                                           public void afterTextChanged(Editable s) {
                                           }
                                       });
        // Same recalculation for the BM rate field. It also fires when a client selection writes
        // that client's rate into the field.
        bmrstxt.addTextChangedListener(new TextWatcher() {
                                           @Override
                                           public void onTextChanged(CharSequence s, int start, int before, int count) {
                                               String bmlt = bmltxt.getText().toString();
                                               String cmlt = cmlttxt.getText().toString();
                                               cmltstr = cmlttxt.getText().toString();
                                               cmrsstr = cmrstxt.getText().toString();
                                               bmltstr = bmltxt.getText().toString();
                                               bmrsstr = bmrstxt.getText().toString();
                                               if(!isNumber(bmlt)){
                                                   bmtotal.setText("0.0");
                                                   bmltstr = "0.0";
                                               }
                                               if(!isNumber(cmlt)){
                                                   cmtotal.setText("0.0");
                                                   cmltstr = "0.0";
                                               }
                                               if(!isNumber(cmrsstr)){
                                                   cmrsstr = "0.0";
                                               }
                                               if(!isNumber(bmrsstr)){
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
                                               Double sum3 = Double.valueOf(bmtotalstr);
                                               Double sum4 = Double.valueOf(cmtotalstr);
                                               Log.d("total1212", sum3 + " " + sum4);
                                               String alltotal = String.valueOf(cmAmount + bmAmount);
                                               gtotal.setText(alltotal);
                                               Log.d("dgfdgfgdf", alltotal);
                                           }

                                           @Override
                                           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                           }

                                           @Override
                                           public void afterTextChanged(Editable s) {
                                           }
                                       });
        // Same recalculation for the CM rate field, which a client selection also writes into.
        cmrstxt.addTextChangedListener(new TextWatcher() {
                                           @Override
                                           public void onTextChanged(CharSequence s, int start, int before, int count) {
                                               String bmlt = bmltxt.getText().toString();
                                               String cmlt = cmlttxt.getText().toString();
                                               cmltstr = cmlttxt.getText().toString();
                                               cmrsstr = cmrstxt.getText().toString();
                                               bmltstr = bmltxt.getText().toString();
                                               bmrsstr = bmrstxt.getText().toString();
                                               if(!isNumber(bmlt)){
                                                   bmtotal.setText("0.0");
                                                   bmltstr = "0.0";
                                               }
                                               if(!isNumber(cmlt)){
                                                   cmtotal.setText("0.0");
                                                   cmltstr = "0.0";
                                               }
                                               if(!isNumber(cmrsstr)){
                                                   cmrsstr = "0.0";
                                               }
                                               if(!isNumber(bmrsstr)){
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
                                               Double sum3 = Double.valueOf(bmtotalstr);
                                               Double sum4 = Double.valueOf(cmtotalstr);
                                               Log.d("total1212", sum3 + " " + sum4);
                                               String alltotal = String.valueOf(cmAmount + bmAmount);
                                               gtotal.setText(alltotal);
                                               Log.d("dgfdgfgdf", alltotal);
                                           }

                                           @Override
                                           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                           }

                                           @Override
                                           public void afterTextChanged(Editable s) {
                                           }
                                       });
        // The request is asynchronous and its response is delivered on the main thread after
        // onCreate returns, so the lists assigned below exist by the time the response fills them.
        getClient();
        clientlist = new ArrayList<String>();
        clientdatalist = new ArrayList<DriverList>();
        // Tapping the paid field recomputes both amounts and the grand total from the current
        // quantity and rate fields, as the watchers do.
        paidtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mytxt = paidtxt.getText().toString();
                // Nothing is recalculated while the paid field is empty; its content otherwise
                // plays no part in the arithmetic.
                if(!mytxt.equalsIgnoreCase("")){
                    cmltstr = cmlttxt.getText().toString();
                    cmrsstr = cmrstxt.getText().toString();
                    // Here quantities are tested on the same string that is replaced, so a
                    // non-number quantity counts as 0 and its amount comes out as 0.0.
                    if(!isNumber(cmltstr)){
                        cmltstr = "0.0";
                    }
                    if(!isNumber(cmrsstr)){
                        cmrsstr = "0.0";
                    }
                    cmLitres = Double.parseDouble(cmltstr);
                    cmRate = Double.parseDouble(cmrsstr);
                    cmAmount = cmLitres * cmRate;
                    Log.d("vcgdsddsdg444", String.valueOf(cmAmount));
                    cmtotalrs = String.valueOf(cmAmount);cmtotal.setText(cmtotalrs);
                    bmltstr = bmltxt.getText().toString();
                    bmrsstr = bmrstxt.getText().toString();
                    if(!isNumber(bmltstr)){
                        bmltstr = "0.0";
                    }
                    if(!isNumber(bmrsstr)){
                        bmrsstr = "0.0";
                    }
                    bmLitres = Double.parseDouble(bmltstr);
                    bmRate = Double.parseDouble(bmrsstr);
                    bmAmount = bmLitres * bmRate;
                    Log.d("vcgdsddsdg333", String.valueOf(bmAmount));
                    bmtotalstr = String.valueOf(bmAmount);
                    bmtotal.setText(bmtotalstr);
                    Double sum3 = Double.valueOf(bmtotalstr);
                    Double sum4 = Double.valueOf(cmtotalstr);
                    Log.d("total1212", sum3 + " " + sum4);
                    // Example: CM 0 and BM 4 × 60 give a grand total of 240.0.
                    String alltotal = String.valueOf(cmAmount + bmAmount);
                    gtotal.setText(alltotal);
                    Log.d("dgfdgfgdf", alltotal);
                }
            }
        });
        // "Save and new" path: it gathers the same fields as submit, then calls Purchaseorder1,
        // which reopens this screen when the insert succeeds.
        savennewtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button colours swap so that the button last used is shown in white and the
                // other in the primary dark colour.
                submittxt.setBackgroundColor(ContextCompat.getColor(ClientInvoiceActivity.this, R.color.colorPrimaryDark));
                savennewtxt.setBackgroundColor(ContextCompat.getColor(ClientInvoiceActivity.this, R.color.white));
                // A payment option must be checked here: getCheckedRadioButtonId returns -1 when
                // none is, and findViewById then finds no button to read.
                int selectedId = paymentgroup.getCheckedRadioButtonId();
                paymentbutton = findViewById(selectedId);
                paymentmethodstr = paymentbutton.getText().toString();
                cmltstr = cmlttxt.getText().toString();
                bmltstr = bmltxt.getText().toString();
                // The amounts are taken from the labels' text, not recomputed, so they reflect the
                // last watcher or paid-field calculation.
                cmtotalstr = cmtotal.getText().toString();
                bmtotalstr = bmtotal.getText().toString();
                gtotalstr = gtotal.getText().toString();
                paidstr = paidtxt.getText().toString();
                // Only an empty string is replaced by "0.0"; any other text, numeric or not, is
                // sent exactly as typed.
                if(paidstr.equalsIgnoreCase("")){
                    paidstr = "0.0";
                }
                if(cmltstr.equalsIgnoreCase("")){
                    cmltstr = "0.0";
                }
                if(bmltstr.equalsIgnoreCase("")){
                    bmltstr = "0.0";
                }
                // clientidstr is set only when a client is picked in the spinner. Until then, no
                // request is sent.
                if (clientidstr.equalsIgnoreCase("")) {
                    Toast.makeText(ClientInvoiceActivity.this, "Select Vendor", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("dhfdhjs", "dhgfhdj");
                    // Runs only after all the string fields above are set, because the request's
                    // parameters are read from them.
                    Purchaseorder1();
                }
            }
        });

        // Submit path: it sends the same parameters as "save and new" but calls Purchaseorder,
        // which goes on to DriverActivity after a successful insert.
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
                if(paidstr.equalsIgnoreCase("")){
                    paidstr = "0.0";
                }
                if(cmltstr.equalsIgnoreCase("")){
                    cmltstr = "0.0";
                }
                if(bmltstr.equalsIgnoreCase("")){
                    bmltstr = "0.0";
                }
                // The payment mode is read after the empty-field defaults, with the same
                // checked-button precondition as the other handler.
                paymentmethodstr = paymentbutton.getText().toString();
                submittxt.setBackgroundColor(ContextCompat.getColor(ClientInvoiceActivity.this, R.color.white));
                savennewtxt.setBackgroundColor(ContextCompat.getColor(ClientInvoiceActivity.this, R.color.colorPrimaryDark));
                if (clientidstr.equalsIgnoreCase("")) {
                    Toast.makeText(ClientInvoiceActivity.this, "Select Vendor", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("dhfdhjs", "dhgfhdj");
                    // clientidstr is non-empty here, so the ClientID parameter carries a selected
                    // client.
                    Purchaseorder();
                }
            }
        });

        // This is the last assignment before onCreate returns, so these are the list instances
        // that getClient's response fills.
        clientlist = new ArrayList<String>();
        clientdatalist = new ArrayList<DriverList>();
    }


    /**
     * Shows Croperino's choice between camera and gallery; the result comes back through
     * onActivityResult.
     */
    private void prepareChooser() {
        Croperino.prepareChooser(ClientInvoiceActivity.this, "Capture photo...", ContextCompat.getColor(this, android.R.color.background_dark));
    }

    /**
     * Opens the camera directly through Croperino, skipping the chooser.
     */
    private void prepareCamera(){
        Croperino.prepareCamera(this);
    }

    /**
     * Each step of the photo flow returns here. The branches for request codes 1 and 2 start
     * cropping, and the branch for code 3 reads the cropped file. A result other than RESULT_OK
     * leaves every field untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The captured image is already in Croperino's temp file, so it goes straight to
            // cropping with fixed parameters.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Croperino.runCropImage(CroperinoFileUtil.getTempFile(), this, true, 1, 1, R.color.gray, R.color.gray_variant);
                }
                break;
            // A gallery pick is copied into the temp file first, so cropping works on the same
            // path as after a capture.
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    CroperinoFileUtil.newGalleryFile(data, ClientInvoiceActivity.this);
                    Croperino.runCropImage(CroperinoFileUtil.getTempFile(), this, true, 1, 1, R.color.gray, R.color.gray_variant);
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    // The cropped output is read back from the same temp file the cropper was
                    // given.
                    Uri uri = Uri.fromFile(CroperinoFileUtil.getTempFile());
                    Bitmap bitmap = null;
                    try {
                        // If reading the file throws, profilepicimgstr keeps its previous value
                        // ("" when no earlier photo exists), yet the image view below still shows
                        // the file.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        Log.d("bitmap", String.valueOf(bitmap));
                        byteArrayOutputStream = new ByteArrayOutputStream();
                        // Re-encodes at JPEG quality 100, so the output can be larger than the
                        // cropped file.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        byteArray = byteArrayOutputStream.toByteArray();
                        // Base64.DEFAULT inserts line breaks, and the text is about 4/3 the byte
                        // size: a 300 KB JPEG becomes roughly 400 KB of request parameter.
                        profilepicimgstr = Base64.encodeToString(byteArray, Base64.DEFAULT);
                        Log.d("abc",profilepicimgstr);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The preview comes from the file URI, not from the decoded bitmap.
                    img.setImageURI(uri);
                }
                break;
        }
    }

    /**
     * Fetches the client list (UserID "0", Role "Client") and fills the client spinner. Each
     * spinner position i maps to clientdatalist entry i, so both lists must be appended in the
     * same order.
     */
    private void getClient() {
        // The endpoint is the BaseUrl string resource followed by the FetchUserRegistration path
        // resource.
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.FetchUserRegistration);
        Log.d("url", url);
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response may arrive after the screen has closed; returning early avoids
                // touching its views.
                if (isDestroyed()) {
                    return;
                }
                Log.e("FetchVehicle", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Status must equal the string "True" exactly; any other value leaves the
                    // spinner without an adapter. A missing key throws JSONException, which is
                    // only printed.
                    if (object.get("Status").equals("True")) {

                        JSONArray jsonArray = object.getJSONArray("Response");
                        // Only the name list is cleared before rows are appended.
                        clientlist.clear();
                        for (int f = 0; f < jsonArray.length(); f++) {
                            final JSONObject jsonObject = jsonArray.getJSONObject(f);
                            clientdata = new DriverList();
                            // optString returns "" for a missing key, so a row without UserId
                            // yields a client id that the submit check treats as unselected.
                            clientdata.setUserId(jsonObject.optString("UserId"));
                            clientdata.setName(jsonObject.optString("Name"));
                            clientdata.setCM(jsonObject.optString("CM"));
                            clientdata.setBM(jsonObject.optString("BM"));
                            clientdata.setOpBal(jsonObject.optString("CurrentBalance"));
                            clientlist.add(jsonObject.optString("Name"));
                            clientdatalist.add(clientdata);
                            Log.e("Banks_Size", " " + clientdatalist.size());

                        }

                        // The adapter takes the names in response order, which keeps spinner
                        // positions aligned with clientdatalist indices.
                        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(ClientInvoiceActivity.this, android.R.layout.simple_spinner_item,
                                clientlist);
                        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        Clientnamesp.setAdapter(dataAdapter2);
                        Clientnamesp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Looks up the client record at the same index as the selected
                                // name and makes it the current client.
                                clientidstr = clientdatalist.get(i).getUserId();
                                cmstr = clientdatalist.get(i).getCM();
                                bmstr = clientdatalist.get(i).getBM();
                                openstr = clientdatalist.get(i).getOpBal();
                                // Writing the rates fires the rate-field watchers, so the CM, BM
                                // and grand totals update for the new client at once.
                                cmrstxt.setText(cmstr);
                                bmrstxt.setText(bmstr);
                                openbaltxt.setText(openstr);
                                Log.d("bank_name", i+cmstr);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isDestroyed()) {
                    return;
                }
                // A toast is shown only when the server actually returned an HTTP status; timeouts
                // and lost connections are only logged.
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                    Toast.makeText(ClientInvoiceActivity.this, "Network Error", Toast.LENGTH_LONG).show();
                }

                // Volley's NoConnectionError is a subclass of NetworkError, so it must be tested
                // before NetworkError to be logged under its own name.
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
                // Volley sends these as form-encoded POST parameters.
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserID","0");
                params.put("Role","Client");
                return params;
            }
        };
        // The request goes through the application-wide queue; the response listener runs later on
        // the main thread.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Shows a progress dialog, then posts the invoice. On success it opens a new instance of this
     * screen for the next entry. The user can cancel the dialog, but the request still runs.
     */
    private void Purchaseorder1(){
        iosDialog = new IOSDialog.Builder(this)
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
        // The dialog is shown before the request is queued so that either callback can dismiss it.
        iosDialog.show();
        // Uses the same endpoint as Purchaseorder.
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.InsertClientDelivery);
        Log.d("url", url);
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (isDestroyed()) {
                    return;
                }
                Log.e("InsertPurchaseOrder", response);
                // Dismissing before parsing means a malformed response still closes the dialog.
                iosDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);

                    // This endpoint's success value is lowercase "true", unlike the "True" the
                    // client list expects.
                    if (object.get("Status").equals("true")) {
                        Toast.makeText(ClientInvoiceActivity.this, "Added Successfully !", Toast.LENGTH_SHORT).show();
                        // startActivity without finish leaves this filled form on the back stack
                        // under the fresh one.
                        Intent achints = new Intent(ClientInvoiceActivity.this, ClientInvoiceActivity.class);
                        startActivity(achints);
                    } else {
                        // On failure the server's Response text is shown as the message.
                        Toast.makeText(ClientInvoiceActivity.this, object.getString("Response"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isDestroyed()) {
                    return;
                }
                // Errors also close the dialog unless the screen has already been destroyed.
                iosDialog.dismiss();
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                    Toast.makeText(ClientInvoiceActivity.this, "Network Error", Toast.LENGTH_LONG).show();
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
            // Volley calls this when it builds the request body, so the values are those held in
            // the fields at that moment, as set by the click handler.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("ClientID",clientidstr);
                params.put("CMQuantity",cmltstr);
                params.put("BMQuantity",bmltstr);
                params.put("CMAmount",cmtotalstr);
                params.put("BMAmount",bmtotalstr);
                params.put("GrandTotalAmount",gtotalstr);
                // balancestr keeps the value it was given when the activity was created, as no
                // code here assigns it again.
                params.put("Balance",balancestr);
                // The description is sent whether or not its field is visible.
                params.put("Description",desctxt.getText().toString());
                // Sends "" when no photo was encoded.
                params.put("DescriptionImage",profilepicimgstr);
                // The driver identifiers come from SharePrefs under the keys aid and username.
                params.put("AssignDriverID",SharePrefs.getSharePrefStringValue("aid"));
                params.put("DriverID",SharePrefs.getSharePrefStringValue("username"));
                params.put("Event","Insert");
                params.put("paid",paidstr);
                params.put("PaymentMode",paymentmethodstr);
                Log.d("addrretailers111", params.toString());
                return params;
            }
        };
        // Queued with the extra argument "kkkkk", as Purchaseorder does.
        MyApplication.getInstance().addToRequestQueue(stringRequest, "kkkkk");
    }

    /**
     * Same dialog, endpoint and parameters as Purchaseorder1; only the screen opened after a
     * successful insert differs.
     */
    private void Purchaseorder(){
        iosDialog = new IOSDialog.Builder(this)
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
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.InsertClientDelivery);
        Log.d("url", url);
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (isDestroyed()) {
                    return;
                }
                Log.e("InsertPurchaseOrder", response);
                iosDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);

                    // Success again requires the lowercase string "true".
                    if (object.get("Status").equals("true")) {
                        Toast.makeText(ClientInvoiceActivity.this, "Added Successfully !", Toast.LENGTH_SHORT).show();
                        // After a successful submit the app moves to DriverActivity instead of a
                        // fresh invoice screen.
                        Intent achints = new Intent(ClientInvoiceActivity.this, DriverActivity.class);
                        startActivity(achints);
                    } else {
                        Toast.makeText(ClientInvoiceActivity.this, object.getString("Response"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isDestroyed()) {
                    return;
                }
                // The dialog is closed on every delivered error before the error is reported.
                iosDialog.dismiss();
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                    Toast.makeText(ClientInvoiceActivity.this, "Network Error", Toast.LENGTH_LONG).show();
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
            // Builds the same parameter set as Purchaseorder1's request, read from the same shared
            // fields.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("ClientID",clientidstr);
                params.put("CMQuantity",cmltstr);
                params.put("BMQuantity",bmltstr);
                params.put("CMAmount",cmtotalstr);
                params.put("BMAmount",bmtotalstr);
                params.put("GrandTotalAmount",gtotalstr);
                params.put("Balance",balancestr);
                params.put("Description",desctxt.getText().toString());
                params.put("DescriptionImage",profilepicimgstr);
                params.put("AssignDriverID",SharePrefs.getSharePrefStringValue("aid"));
                params.put("DriverID",SharePrefs.getSharePrefStringValue("username"));
                params.put("Event","Insert");
                params.put("paid",paidstr);
                params.put("PaymentMode",paymentmethodstr);
                Log.d("addrretailers111", params.toString());
                return params;
            }
        };
        // Queued like the request in Purchaseorder1.
        MyApplication.getInstance().addToRequestQueue(stringRequest, "kkkkk");
    }
}
