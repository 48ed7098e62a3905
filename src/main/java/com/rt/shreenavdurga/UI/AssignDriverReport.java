/*
 * Loads delivery records for a chosen date range from the server, lists them, and lets the user
 * edit a record's quantities and paid amount or open and share its invoice. The two date labels
 * feed getdata, which parses the POST response into WeeklyData rows in datalist and hands them to
 * RewardAdapter for display. Each row button first copies that row's values into activity fields,
 * then calls calldialog_payout1, getdata1 or a share intent, and those read the fields. The edit
 * dialog recomputes totals from the quantities and per-row rates, and its save button posts them
 * through updatedta, which reloads the list on success. All requests go through one Volley queue
 * obtained from MyApplication.
 */
package com.rt.shreenavdurga.UI;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.rt.shreenavdurga.Model.WeeklyData;
import com.rt.shreenavdurga.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each network callback checks isDestroyed first. Volley delivers responses on the main thread
 * even after the screen has closed, and without the check the callbacks would dismiss dialogs and
 * touch views of a destroyed activity.
 */
public class AssignDriverReport extends BaseActivity {

    ListView listView;
    /**
     * Both date pickers share this one calendar, so each picker opens on the last date chosen in
     * either of them, not on the date its own label shows.
     */
    Calendar myCalendar;
    String fromdatestr,todatestr, driverdstr = "";
    TextView fromdatetxt, todatetxt, nodatatxt, tiltetxt;
    AlertDialog dialog, alertDialog;
    IOSDialog iosDialog;
    ImageView entertxt;
    /**
     * Holds the latest CM plus BM sum computed by the edit dialog's watchers; the grand total that
     * gets saved is read from the dialog's label instead.
     */
    double grandTotal;
    /**
     * Rows from the latest successful load. getdata clears and refills this list and passes it to
     * the adapter by reference, so the adapter and the activity hold the same list object.
     */
    private List<WeeklyData> datalist = new ArrayList<WeeklyData>();
    /**
     * These strings carry values from one step to the next. A row's edit or print click fills
     * them, the edit dialog reads and overwrites them, and the request bodies of getdata1 and
     * updatedta read them when Volley builds the body.
     */
    String idstr, cmtstr, bmtstr, baltstr, cmtotalstr, bmtotaltstr, gttolatlstr,
            paidstr, ngtotalstr, nbaltstr, nbmtstr, ncmtstr, nbmtotalstr,
            ncmtotalstr, mpaidstr, pdfidstr, datetsr, cmtotalrs, bmtotalrs,
            bmstrv, cmstrv;

    public Date getdate(String dt) throws ParseException {
        String old = dt;
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        Date datev = df.parse(old);
        return datev;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_driver_report);
        listView = findViewById(R.id.listview);
        myCalendar = Calendar.getInstance();
        nodatatxt = findViewById(R.id.nodatatxt);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        fromdatetxt = findViewById(R.id.fromdatetxt);
        todatetxt = findViewById(R.id.todatetxt);
        entertxt = findViewById(R.id.entertxt);
        // Both labels start at today's date, so the first automatic load in onCreate asks for a
        // single day's records.
        todatetxt.setText(simpleDateFormat.format(myCalendar.getTime()));

        fromdatetxt.setText(simpleDateFormat.format(myCalendar.getTime()));

        // Picking a date here only changes the label; the list reloads only when entertxt is
        // tapped.
        fromdatetxt.setOnClickListener(v -> {
            DatePickerDialog dialog = new DatePickerDialog(AssignDriverReport.this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));

            // Caps the picker at the present moment, so no future date can be chosen as the start.
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            dialog.show();
        });
        todatetxt.setOnClickListener(v -> {
            DatePickerDialog dialog = new DatePickerDialog(AssignDriverReport.this, date1, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            // Same cap as the start picker: no date after today can be chosen as the end.
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            dialog.show();
        });
        entertxt.setOnClickListener(v -> {

            // getdata runs 150 ms later on the main thread's looper rather than inside the click
            // callback, and each quick tap schedules a load of its own.
            Handler handler = new Handler();
            Runnable runnable = this::getdata;
            handler.postDelayed(runnable, 150);

        });
        ImageView backimg = findViewById(R.id.backimg);
        backimg.setOnClickListener(v -> finish());


        // The first load uses today's dates and is scheduled the same way as a tap on entertxt.
        Handler handler = new Handler();
        Runnable runnable = this::getdata;
        handler.postDelayed(runnable, 150);
    }

    /**
     * Listener for the end-date picker. It writes into the shared calendar, which is why the start
     * picker later opens on this date too.
     */
    DatePickerDialog.OnDateSetListener date1 = (view, year, monthOfYear, dayOfMonth) -> {
        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.MONTH, monthOfYear);
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateLabelto();
    };

    DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.MONTH, monthOfYear);
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateLabelfrom();
    };

    /**
     * Formats the shared calendar as MM/dd/yyyy with Locale.ENGLISH, so the digits do not depend
     * on the device language; getParams posts this label text as it is.
     */
    private void updateLabelfrom() {

        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

        fromdatetxt.setText(simpleDateFormat.format(myCalendar.getTime()));
        // fromdatestr only mirrors the label; the request reads the label itself in getParams.
        fromdatestr = fromdatetxt.getText().toString();
    }

    private void updateLabelto() {

        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

        todatetxt.setText(simpleDateFormat.format(myCalendar.getTime()));
        todatestr = todatetxt.getText().toString();
        Log.d("dateto", "" + todatestr);
    }


    // Loads the deliveries between the selected from/to dates into the list
    private void getdata() {
        // Each call builds a new loading dialog into the shared iosDialog field, and the callbacks
        // dismiss whichever dialog that field holds when they run.
        iosDialog = new IOSDialog.Builder(this)
                .setOnCancelListener(dialog -> {

                })
                .setDimAmount(3f)
                .setSpinnerColorRes(R.color.datespiker)
                .setMessageColorRes(R.color.white)
                .setTitle("")
                .setTitleColorRes(R.color.white)
                .setMessageContent("Loading...")
                .setCancelable(true)
                .setMessageContentGravity(Gravity.END)
                .build();

        iosDialog.show();
        // The endpoint is the BaseUrl resource joined directly to the FetchClient resource, so any
        // slash between them has to be inside one of the two strings.
        String loginurl = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.FetchClient);
        Log.d("url", loginurl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, loginurl, response -> {
            if (isDestroyed()) {
                return;
            }
            // The spinner is dismissed before parsing, so it closes even when the body fails to
            // parse.
            iosDialog.dismiss();
            Log.e("DeleiveryAdminReport", response);
            try {
                // A JSONException, from a body that is not JSON or from a missing key in any row,
                // jumps to the catch. The adapter and the empty-state text are then left untouched
                // for this load.
                JSONObject jsonObject = new JSONObject(response);

                // Compares against the exact string "True". Any other value, including a JSON
                // boolean true or the string "true", skips the whole block, so datalist and the
                // adapter are not touched.
                if (jsonObject.get("Status").equals("True")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("Response");
                    // Clearing before the loop means a new date range replaces the rows instead of
                    // adding to them.
                    datalist.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject dataobj = jsonArray.getJSONObject(i);
                        String ClientDeliveryID = dataobj.getString("ClientDeliveryID");
                        String Name = dataobj.getString("Name");
                        String CMQuantity = dataobj.getString("CMQuantity");
                        Log.d("dvfhgdfhgsdf", CMQuantity);
                        String BMQuantity = dataobj.getString("BMQuantity");
                        // getDouble accepts a JSON number or a numeric string, and String.valueOf
                        // then renders it in Java's double form, e.g. 150 becomes "150.0".
                        // Quantity fields read with getString keep the server's text as sent.
                        String CMAmount = String.valueOf(dataobj.getDouble("CMAmount"));
                        String BMAmount = String.valueOf(dataobj.getDouble("BMAmount"));
                        String GrandTotalAmount = String.valueOf(dataobj.getDouble("GrandTotalAmount"));
                        String Description = dataobj.getString("Description");
                        String DescriptionImage = dataobj.getString("DescriptionImage");
                        String CreatedOn = dataobj.getString("CreatedOn");
                        String Balance = String.valueOf(dataobj.getDouble("Balance"));
                        String paid = String.valueOf(dataobj.getDouble("paid"));
                        String cm = String.valueOf(dataobj.getDouble("CM"));
                        String bm = String.valueOf(dataobj.getDouble("BM"));
                        String InvoiceNumber = dataobj.getString("InvoiceNumber");

                        // The constructor arguments are positional. The adapter reads them back
                        // through WeeklyData getters with names unlike these keys, so reordering
                        // the arguments changes what each row label shows.
                        WeeklyData weeklyData = new WeeklyData(ClientDeliveryID, Name,
                                CMQuantity, BMQuantity, CMAmount,
                                BMAmount, paid, Balance, Description, CreatedOn,
                                DescriptionImage, InvoiceNumber, GrandTotalAmount,
                                cm, bm);

                        datalist.add(weeklyData);
                    }
                    // A successful reply with an empty Response array clears the list and shows
                    // the no-data text.
                    if (datalist.size() > 0) {
                        nodatatxt.setVisibility(View.GONE);
                    } else {
                        nodatatxt.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is built on every successful load, and its list argument is
                    // datalist itself. The application context passed here is what the adapter
                    // uses to inflate rows and to start Glide.
                    RewardAdapter rewardAdapter = new RewardAdapter(getApplication(), datalist);
                    listView.setAdapter(rewardAdapter);




                }


            } catch (JSONException e) {
                // The error is only printed; the user sees the spinner close with no message.
                e.printStackTrace();
            }
        }, error -> {
            // On this path the spinner is dismissed, and a toast appears only when the server
            // actually replied with an HTTP status. Timeouts and no-connection errors only log
            // their type.
            if (isDestroyed()) {
                return;
            }

            iosDialog.dismiss();
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null) {
                Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                Toast.makeText(AssignDriverReport.this, "Network Error", Toast.LENGTH_SHORT).show();

            }

            // The first matching branch wins. In Volley, NoConnectionError is a subclass of
            // NetworkError, so it has to be tested before NetworkError to get its own log line.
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


        }) {
            // Volley calls getParams when it builds the form-encoded POST body, so the label text
            // is read at send time, not when getdata was called.
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> details = new HashMap<>();
                // The keys go to the server exactly as spelled here, FromDate and Todate, with
                // MM/dd/yyyy values.
                details.put("FromDate", fromdatetxt.getText().toString());
                details.put("Todate", todatetxt.getText().toString());

                return details;
            }
        };

        // The request runs asynchronously on the queue held by MyApplication, and getdata returns
        // at once.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    // Requests the invoice PDF link and opens it in a viewer
    private void getdata1() {

        iosDialog = new IOSDialog.Builder(this)
                .setOnCancelListener(dialog -> {

                })
                .setDimAmount(3f)
                .setSpinnerColorRes(R.color.datespiker)
                .setMessageColorRes(R.color.white)
                .setTitle("")
                .setTitleColorRes(R.color.white)
                .setMessageContent("Loading...")
                .setCancelable(true)
                .setMessageContentGravity(Gravity.END)
                .build();
        iosDialog.show();
        // Uses the ClientDeliveryadmin path. The reply's Response field is taken as the PDF
        // address.
        String loginurl = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.ClientDeliveryadmin);
        Log.d("url", loginurl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, loginurl, response -> {
            if (isDestroyed()) {
                return;
            }
            iosDialog.dismiss();
            Log.e("ClientDeliveryPDF", response);
            try {
                // Only the Response key is read here, and Status is not checked.
                JSONObject jsonObject = new JSONObject(response);
                // "Response" is taken as a URL and handed to any app that views PDFs; with no
                // such app installed, the user is told so.
                String Response = jsonObject.getString("Response");
                Log.d("dhgvhfdjgh", Response);
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(Response), "application/pdf");
                startActivity(i);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                Toast.makeText(AssignDriverReport.this, "No app to open the PDF", Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            if (isDestroyed()) {
                return;
            }

            iosDialog.dismiss();
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null) {
                Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                Toast.makeText(AssignDriverReport.this, "Network Error", Toast.LENGTH_SHORT).show();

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


        }) {
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> details = new HashMap<>();
                // pdfidstr is set by the row's print button just before getdata1 runs. It holds
                // the row's getInvoicePath value and is sent under the key InvoiceNumber.
                details.put("InvoiceNumber", pdfidstr);
                Log.d("dfhgdsfgdsg", details.toString());
                return details;
            }
        };

        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Posts the edited values of one delivery record. Unlike the two loaders it shows no spinner;
     * on success it closes the edit dialog and reloads the list for the current labels' dates.
     */
    private void updatedta() {

        String loginurl = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.UpdateClientDelivery);
        Log.d("url", loginurl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, loginurl, response -> {
            if (isDestroyed()) {
                return;
            }

            Log.e("UpdateClientDelivery", response);
            try {
                JSONObject jsonObject = new JSONObject(response);

                // Here the status is compared with lowercase "true". Any other value shows the
                // server's Response text as a toast and leaves the edit dialog open.
                if (jsonObject.get("Status").equals("true")) {

                    Toast.makeText(AssignDriverReport.this, "Updated  Successfully !", Toast.LENGTH_SHORT).show();
                    // dialog is the field set by calldialog_payout1, which is the most recently
                    // opened edit dialog.
                    dialog.dismiss();
                    // Reloads with the labels' current dates, so the edited row shows the values
                    // the server now returns.
                    getdata();

                } else {
                    String Response = jsonObject.getString("Response");
                    Toast.makeText(AssignDriverReport.this, Response, Toast.LENGTH_SHORT).show();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            if (isDestroyed()) {
                return;
            }


            // A failure leaves the edit dialog open, so the values the user entered stay in its
            // boxes.
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null) {
                Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                Toast.makeText(AssignDriverReport.this, "Network Error", Toast.LENGTH_LONG).show();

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


        }) {
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> details = new HashMap<>();
                // Each value is the text the dialog held when save was tapped. For example,
                // CMAmount "100.0" and BMAmount "120.0" go with GrandTotalAmount "220.0" when the
                // watchers last ran on those quantities.
                details.put("ClientDeliveryID", idstr);
                details.put("Paid", paidstr);
                details.put("CMQuantity", cmtstr);
                details.put("BMQuantity", bmtstr);
                details.put("CMAmount", cmtotalstr);
                details.put("BMAmount", bmtotaltstr);
                details.put("GrandTotalAmount", gttolatlstr);

                Log.d("addrretailers111", details.toString());
                return details;
            }
        };
        MyApplication.getInstance().addToRequestQueue(stringRequest, "kkkkk");
    }

    /**
     * Working values for the edit dialog's calculation. Both text watchers share them and
     * overwrite them on every keystroke that passes the number check.
     */
    double cmAmount = 0, cmRate = 0, bmAmount = 0, bmRate = 0, cmLitres = 0, bmLitres = 0;

    /**
     * Binds each WeeklyData row to the adminreport layout and wires its buttons. The click lambdas
     * capture that row's own WeeklyData, so they act on the row bound last, even after views are
     * recycled.
     */
    class RewardAdapter extends BaseAdapter {


        boolean[] array;

        /**
         * heroList is the same list object as the activity's datalist.
         */
        private List<WeeklyData> heroList;
        private Context act;

        public RewardAdapter(final Application act, List<WeeklyData> heroList) {
            Log.d("byeeeeee", "adapter");
            this.heroList = heroList;
            this.act = act;
            this.array = new boolean[this.heroList.size()];
        }

        @Override
        public int getCount() {
            return heroList.size();
        }

        /**
         * Returns the position itself, not the WeeklyData; code that needs the record has to index
         * heroList.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            final ViewHolder holder;
            final WeeklyData hero = heroList.get(position);


            // Only a new row inflates its layout and looks up its views; a recycled row reuses the
            // holder stored in its tag. Every label and listener below is set again because a
            // recycled row still carries the previous record's text and handlers.
            if (convertView == null) {
                holder = new ViewHolder();
                // With a null parent, the layout root's own layout params are dropped and the
                // ListView applies its defaults.
                rowView = LayoutInflater.from(act).inflate(R.layout.adminreport, null);
                holder.bmrstxt = rowView.findViewById(R.id.bmrstxt);
                holder.nametxt = rowView.findViewById(R.id.nametxt);
                holder.cmlttxt = rowView.findViewById(R.id.cmlttxt);
                holder.bmltxt = rowView.findViewById(R.id.bmlttxt);
                holder.cmrstxt = rowView.findViewById(R.id.cmrstxt);
                holder.gtotatltxt = rowView.findViewById(R.id.gtotatltxt);
                holder.cmtotal = rowView.findViewById(R.id.cmtotal);
                holder.baltxt = rowView.findViewById(R.id.baltxt);
                holder.imgtxt = rowView.findViewById(R.id.imgtxt);
                holder.opbaltxt = rowView.findViewById(R.id.opbaltxt);
                holder.datetxt = rowView.findViewById(R.id.datetxt);
                holder.desctxt = rowView.findViewById(R.id.desctxt);
                holder.editimg = rowView.findViewById(R.id.editimg);
                holder.okimg = rowView.findViewById(R.id.okimg);
                holder.printimg = rowView.findViewById(R.id.printimg);
                holder.shareimg = rowView.findViewById(R.id.shareimg);
                rowView.setTag(holder);
            } else {
                rowView = convertView;
                holder = (ViewHolder) convertView.getTag();

            }

            // The share text below reads these same getters under matching labels, so the row and
            // the shared message show the same figures.
            holder.nametxt.setText(hero.getName());
            holder.cmlttxt.setText(hero.getBmL());
            holder.cmrstxt.setText(hero.getCmL());
            holder.bmrstxt.setText("₹" + hero.getbMpriceperLitre());
            holder.gtotatltxt.setText("₹" + hero.getClientID());
            holder.cmtotal.setText(hero.getcMpriceperLitre());
            holder.baltxt.setText(hero.getBMtotalAmount());
            holder.opbaltxt.setText(hero.getcMtotalAmount());
            holder.datetxt.setText(hero.getActualDate());
            holder.desctxt.setText(hero.getVehicleNumber());

            // getTotalAmount is used as the image address. An empty string hides the thumbnail, so
            // a recycled row does not show the previous row's image.
            String imurl = hero.getTotalAmount();
            if (imurl.isEmpty()) {
                holder.imgtxt.setVisibility(View.GONE);
            } else {
                holder.imgtxt.setVisibility(View.VISIBLE);
                Glide.with(act).load(imurl).centerCrop().into(holder.imgtxt);
            }
            // Copies this row's values into activity fields before opening the dialog, because
            // calldialog_payout1 takes no arguments and reads only those fields. cmstrv and bmstrv
            // become the rates its calculation uses.
            holder.editimg.setOnClickListener(v -> {
                cmstrv = hero.getCm();
                bmstrv = hero.getBm();
                idstr = hero.getClientDeliveryID();
                nbmtstr = hero.getBmL();
                ncmtstr = hero.getCmL();
                nbmtotalstr = hero.getbMpriceperLitre();
                ncmtotalstr = hero.getcMpriceperLitre();
                mpaidstr = hero.getcMtotalAmount();
                ngtotalstr = hero.getClientID();
                nbaltstr = hero.getBMtotalAmount();
                calldialog_payout1();
            });

            holder.imgtxt.setOnClickListener(v -> {
                String imagestr = hero.getTotalAmount();
                dialog_imageview(imagestr);
            });
            // Stores the row's invoice path for getdata1's request body, then starts that request;
            // datetsr is only logged.
            holder.printimg.setOnClickListener(v -> {
                pdfidstr = hero.getInvoicePath();
                datetsr = hero.getActualDate();
                Log.d("hgsdfchgsfgh", pdfidstr + datetsr);
                getdata1();
            });
            // Builds a plain-text summary with rupee amounts and hands it to ACTION_SEND without a
            // chooser.
            holder.shareimg.setOnClickListener(v -> {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Your Order Details   Bm(lt)-" + hero.getBmL() + "  Cm(lt)-" + hero.getCmL() + " bmTotal-₹" + hero.getbMpriceperLitre() + "  " +
                        "CmTotal-₹" + hero.getcMpriceperLitre() + "  Grand Total-₹" + hero.getClientID() + "  Paid-₹" + hero.getcMtotalAmount() + "  Balance-₹" + hero.getBMtotalAmount());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            });

            return rowView;
        }

        /**
         * Shows the full image in a dialog. The Glide load is posted 150 ms later and uses the
         * application context, so that request follows the application's lifecycle rather than
         * this activity's.
         */
        public void dialog_imageview(String imgurl) {


            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AssignDriverReport.this);

            View dialogLayout = getLayoutInflater().inflate(R.layout.dilog_imageview, null);

            alertDialogBuilder.setView(dialogLayout);


            ImageView ivImage_dialog = dialogLayout.findViewById(R.id.ivImage_dialog);
            RelativeLayout llLinear = dialogLayout.findViewById(R.id.llLinear);

            Handler handler = new Handler();
            Runnable runnable = () -> Glide.with(getApplicationContext()).load(imgurl).centerCrop(

            ).into(ivImage_dialog);
            handler.postDelayed(runnable, 150);


            // Each tap creates a new dialog, and this field holds the latest one.
            alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Holds a row's child views so getView does not call findViewById again for recycled rows.
     */
    class ViewHolder {
        ImageView imgtxt, editimg, printimg, shareimg, okimg;
        TextView nametxt, cmlttxt, bmltxt, cmrstxt, gtotatltxt,
                cmtotal, baltxt, bmrstxt, opbaltxt, datetxt, desctxt, bmtotal;
        LinearLayout vehiclell;

    }

    // Edit dialog: recalculates the CM/BM totals and grand total as quantities change
    public void calldialog_payout1() {

        // Builds the edit dialog from the values the row's edit click copied. cmlt holds the BM
        // quantity and cmrstxt the CM quantity, matching how the watchers read them.
        View dialogLayout = getLayoutInflater().inflate(R.layout.dilog_paid, null);
        EditText cmlt = dialogLayout.findViewById(R.id.cmlttxt);
        EditText opbaltxt = dialogLayout.findViewById(R.id.opbaltxt);
        TextView bmrstxt = dialogLayout.findViewById(R.id.bmrstxt);
        EditText cmrstxt = dialogLayout.findViewById(R.id.cmrstxt);
        TextView gtotatltxt = dialogLayout.findViewById(R.id.gttxt);
        TextView cmtotal = dialogLayout.findViewById(R.id.cmtotal);
        EditText baltxt = dialogLayout.findViewById(R.id.baltxt);
        TextView save = dialogLayout.findViewById(R.id.tvPsave);

        TextView cancel = dialogLayout.findViewById(R.id.tvPcancel);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(dialogLayout);
        builder.setCancelable(true);

        // The dialog has to be created before getWindow is used. The transparent background
        // removes the default dialog frame behind the layout.
        dialog = builder.create();
        dialog.show();
        //noinspection ConstantConditions
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The text is set before the watchers are attached, so prefilling does not start a
        // recalculation, and the first totals shown are the server's.
        cmlt.setText(nbmtstr);
        cmrstxt.setText(ncmtstr);
        bmrstxt.setText(nbmtotalstr);
        cmtotal.setText(ncmtotalstr);
        opbaltxt.setText(mpaidstr);
        gtotatltxt.setText(ngtotalstr);
        baltxt.setText(nbaltstr);

        // Both watchers run the same calculation, so editing either quantity refreshes all three
        // totals. Nothing is computed while either box or rate is empty or half-typed.
        cmlt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Recomputes from both boxes whichever one changed. For example, CM box 2 at rate
            // cmstrv 50 gives cmAmount 100.0, and cmlt 3 at rate bmstrv 40 gives bmAmount 120.0,
            // so the grand total label reads 220.0.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String lu = cmrstxt.getText().toString();
                String cml = cmlt.getText().toString();
                // When this check fails, the labels keep the totals from the last valid run.
                if (!isNumber(lu) || !isNumber(cml) || !isNumber(cmstrv) || !isNumber(bmstrv)) {

                } else {
                    cmtstr = cmrstxt.getText().toString();
                    Log.d("vcgdsddsdg333", cmtstr + " " + cmstrv);
                    cmLitres = Double.parseDouble(cmtstr);
                    cmRate = Double.parseDouble(cmstrv);

                    cmAmount = (cmLitres * cmRate);
                    Log.d("vcgdsddsdg444", String.valueOf(cmAmount));
                    cmtotalrs = String.valueOf(cmAmount);
                    cmtotal.setText(cmtotalrs);

                    bmtstr = cmlt.getText().toString();
                    bmLitres = Double.parseDouble(bmtstr);
                    bmRate = Double.parseDouble(bmstrv);

                    bmAmount = (bmLitres * bmRate);
                    Log.d("vcgdsddsdg333", String.valueOf(bmAmount));
                    bmtotaltstr = String.valueOf(bmAmount);
                    bmrstxt.setText(bmtotaltstr);

                    // Paid and balance are not recalculated; the balance box keeps whatever the
                    // server or the user put there.
                    grandTotal = cmAmount + bmAmount;
                    String ttptotalrs = String.valueOf(grandTotal);
                    gtotatltxt.setText(ttptotalrs);
                    Log.d("dgfdgfgdf", ttptotalrs);


                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Its body matches the cmlt watcher line for line, so the totals do not depend on which
        // box was edited last.
        cmrstxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                String lu = cmrstxt.getText().toString();
                String cml = cmlt.getText().toString();
                if (!isNumber(lu) || !isNumber(cml) || !isNumber(cmstrv) || !isNumber(bmstrv)) {

                } else {
                    cmtstr = cmrstxt.getText().toString();
                    Log.d("vcgdsddsdg333", cmtstr + " " + cmstrv);
                    cmLitres = Double.parseDouble(cmtstr);
                    cmRate = Double.parseDouble(cmstrv);

                    cmAmount = (cmLitres * cmRate);
                    Log.d("vcgdsddsdg444", String.valueOf(cmAmount));
                    cmtotalrs = String.valueOf(cmAmount);
                    cmtotal.setText(cmtotalrs);

                    bmtstr = cmlt.getText().toString();
                    bmLitres = Double.parseDouble(bmtstr);
                    bmRate = Double.parseDouble(bmstrv);

                    bmAmount = (bmLitres * bmRate);
                    Log.d("vcgdsddsdg333", String.valueOf(bmAmount));
                    bmtotaltstr = String.valueOf(bmAmount);
                    bmrstxt.setText(bmtotaltstr);
                    grandTotal = cmAmount + bmAmount;
                    String ttptotalrs = String.valueOf(grandTotal);

                    gtotatltxt.setText(ttptotalrs);
                    Log.d("dgfdgfgdf", ttptotalrs);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Cancel only dismisses. The fields filled by the row click stay set until the next edit
        // click.
        cancel.setOnClickListener(view -> dialog.dismiss());
        // Save reads every box when tapped. If no quantity was edited, the totals sent are the
        // server's own values as prefilled, and the dialog stays open until updatedta gets a
        // "true" status.
        save.setOnClickListener(view -> {

            paidstr = opbaltxt.getText().toString();
            cmtstr = cmrstxt.getText().toString();
            bmtstr = cmlt.getText().toString();
            bmtotaltstr = bmrstxt.getText().toString();
            cmtotalstr = cmtotal.getText().toString();
            gttolatlstr = gtotatltxt.getText().toString();
            baltstr = baltxt.getText().toString();
            updatedta();

        });

    }

    private class Callback extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return (false);
        }
    }

}
