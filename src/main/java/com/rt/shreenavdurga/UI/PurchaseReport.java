/*
 * Shows purchase orders between two chosen dates. The two date labels feed a POST whose reply
 * fills summary totals and a RecyclerView of WeeklyData rows. The print button posts the start
 * date and opens the returned link as a PDF. Each row can share its figures as text, enlarge its
 * image, or open an edit dialog. Editing copies the row's values into activity string fields,
 * which the dialog shows and recalculates from; saving posts those fields back, and a successful
 * update closes the dialog and reloads the list.
 */
package com.rt.shreenavdurga.UI;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * isNumber, called by the edit dialog watchers, is inherited, since this class does not declare
 * it.
 */
public class PurchaseReport extends BaseActivity {
    RecyclerView listView;
    IOSDialog iosDialog;
    ImageView printimg;
    /**
     * Summary labels that getdata fills from the reply's Tot* keys; the list rows below them come
     * from the Response array.
     */
    TextView fromdatetxt, bmrstxt, gtotatltxt,prebaltxt, balancetxt1, bmtxt1, cmtxt1, total1, pidtxt1, todatetxt;
    /**
     * One calendar shared by both date pickers, so each picker opens at the last date chosen in
     * either of them, not at its own label's date.
     */
    Calendar myCalendar;
    /**
     * The latest edit dialog; the save reply dismisses whichever dialog this holds when it
     * arrives.
     */
    AlertDialog dialog;
    /**
     * The image preview dialog built by dialog_imageview, replaced on each open.
     */
    AlertDialog alertDialog;
    /**
     * Strings passed between the row edit click, calldialog_payout1, the watchers and updatedta.
     * The n-prefixed ones and mpaidstr prefill the dialog, bmstrv and cmstrv are the rates the
     * watchers multiply by, and the save handler refills the rest just before updatedta reads them
     * into the request.
     */
    String  bmstrv,datetsr, bmtotaltstr, cmtotalstr, cmtotalrs,bmtotalrs, bmtstr, cmstrv, gttolatlstr, baltstr, cmtstr,
        mpaidstr, nbmtotalstr, idstr, pdfidstr, todatestr, paidstr, fromdatestr, datastr, nbmtstr, ncmtstr, ncmtotalstr, nbaltstr, ngtotalstr;
    TextView tiltetxt;
    ImageView entertxt;
    /**
     * Last grand total computed by a watcher: the BM amount plus the CM amount.
     */
    double grandTotal;
    /**
     * Row data shared with the adapter. RewardAdapter keeps this same list object, so clearing it
     * also empties the source of the attached adapter.
     */
    private List<WeeklyData> datalist = new ArrayList<WeeklyData>();
    /**
     * Results of the latest watcher run: litres come from the dialog fields, rates from bmstrv and
     * cmstrv, and each amount is litres times rate.
     */
    double cmAmount = 0.0, cmRate = 0.0, bmAmount = 0.0, bmRate = 0.0, cmLitres = 0.0, bmLitres = 0.0;
    String driverdstr = "";

    /**
     * Parses a month-first MM/dd/yyyy string with the device's default locale; text that does not
     * match throws ParseException to the caller.
     */
    public Date getdate(String datee) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        Date newDate = sdf.parse(datee);
        return newDate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_report);
        listView = findViewById(R.id.listview);
        // Starts at the current moment, so both labels show today until a picker changes them.
        myCalendar = Calendar.getInstance();

        // Same month-first pattern as the pickers and getdate, with a fixed locale so the label
        // text does not depend on the device language.
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        printimg = findViewById(R.id.printimg);
        fromdatetxt = findViewById(R.id.fromdatetxt);
        todatetxt = findViewById(R.id.todatetxt);
        entertxt = findViewById(R.id.entertxt);

        // Both labels default to today, so the first load covers a single day.
        todatetxt.setText(sdf1.format(myCalendar.getTime()));

        fromdatetxt.setText(sdf1.format(myCalendar.getTime()));

        bmrstxt = findViewById(R.id.bmrstxt);
        gtotatltxt = findViewById(R.id.gtotatltxt);
        bmtxt1 = findViewById(R.id.bmtxt);
        cmtxt1 = findViewById(R.id.cmtxt);
        total1 = findViewById(R.id.total);
        pidtxt1 = findViewById(R.id.pidtxt);
        balancetxt1 = findViewById(R.id.balancetxt);


        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date listener writes the result into the from label.
                DatePickerDialog datePickerDialog = new DatePickerDialog(PurchaseReport.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Caps the picker at the current time, so no chosen date can lie in the future.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
            }
        });

        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the from picker, but date1 writes the result into the to label.
                DatePickerDialog datePickerDialog = new DatePickerDialog(PurchaseReport.this, date1, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
            }
        });


        entertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reloads with the labels' current dates after 150 ms, run on the main thread by
                // this Handler.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        getdata();
                    }
                }, 150);


            }
        });

        ImageView backimg = findViewById(R.id.backimg);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // First load, 150 ms after creation, using today for both dates as set above.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                getdata();
            }
        }, 150);

        printimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests the printable report; only the from-date is sent.
                getdata1();
            }
        });

    }

    /**
     * Writes the chosen day into the shared calendar, then copies it to the from label; requests
     * read the label text, not the calendar.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabelfrom();
        }

    };


    /**
     * Same as date, but the result goes to the to label.
     */
    DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabelto();
        }

    };

    /**
     * Formats the shared calendar into the from label; getdata and getdata1 read the label itself
     * when they build their params.
     */
    private void updateLabelfrom() {

        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        fromdatetxt.setText(sdf1.format(myCalendar.getTime()));
        fromdatestr = fromdatetxt.getText().toString();


    }

    /**
     * Formats the shared calendar into the to label and logs the text.
     */
    private void updateLabelto() {

        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        todatetxt.setText(sdf1.format(myCalendar.getTime()));
        todatestr = todatetxt.getText().toString();
        Log.d("dateto", "" + todatestr);


    }

    /**
     * Fetches BM and CM values for the given id and stores them in bmstrv and cmstrv, the rates
     * the edit dialog watchers multiply by. The request is asynchronous, so the fields change only
     * when the reply arrives, after the caller's following statements have run. A missing BM key
     * leaves both fields unchanged; a missing CM key after a present BM leaves bmstrv already
     * updated.
     */
    private void getvalue(final String idstr11) {
        // Kept in the shared field so the reply can close it; getdata1 assigns the same field.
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

        // Endpoint is the BaseUrl string resource followed by the getcmbm path resource.
        String url = getResources().getString(R.string.BaseUrl) + "" + getResources().getString(R.string.getcmbm);
        Log.d("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Stops here once the activity is destroyed, so neither the dialog nor any
                        // field is touched after teardown.
                        if (isDestroyed()) {
                            return;
                        }
                        iosDialog.dismiss();
                        Log.e("getcmbm", response);

                        JSONObject json = null;
                        try {
                            json = new JSONObject(response);
                            String dataa = json.getString("BM");
                            bmstrv = dataa;
                            String dataa1 = json.getString("CM");
                            cmstrv = dataa1;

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
                        // A toast appears only for errors carrying an HTTP response; errors
                        // without one just dismiss the dialog and are logged below.
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                            Toast.makeText(PurchaseReport.this, "Network Error", Toast.LENGTH_SHORT).show();
                        }

                        // Logs the first matching Volley type; NoConnectionError is tested before
                        // NetworkError because Volley makes it a subclass of NetworkError, so
                        // reversing them would log it as NetworkError.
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
                })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // Volley sends these params form-encoded in the POST body.
                params.put("userID", idstr11);

                Log.d("fghsdfhsd", params.toString());
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Loads the orders between the two label dates. On Status "True" it fills the seven summary
     * labels, rebuilds datalist from the Response array and attaches a fresh adapter and layout
     * manager. Any other Status leaves the screen as it was, and a JSONException stops parsing
     * where it occurs and is only logged.
     */
    private void getdata() {
        // A local final dialog, so these callbacks close exactly this one even if the shared
        // iosDialog field is reassigned meanwhile.
        final IOSDialog iosDialog = new IOSDialog.Builder(this)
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

        String url = getResources().getString(R.string.BaseUrl) + "" + getResources().getString(R.string.FetchPurchaseOrder);
        Log.d("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (isDestroyed()) {
                            return;
                        }
                        iosDialog.dismiss();
                        Log.e("FetchPurchaseOrder", response);

                        JSONObject json = null;
                        try {
                            json = new JSONObject(response);
                            // Status is compared as text and must be exactly "True" with a capital
                            // T.
                            String Status = json.get("Status").toString();
                            if (Status.equals("True")) {
                                String  dfdsf=    json.getString("TotBMQuantity");
                                bmtxt1.setText(dfdsf);
                                cmtxt1.setText(json.getString("TotCMQuantity"));
                                bmrstxt.setText(json.getString("TotBMAmount"));
                                gtotatltxt.setText(json.getString("TotCMAmount"));
                                total1.setText(json.getString("TotGrandTotalAmount"));
                                pidtxt1.setText(json.getString("TotPaid"));
                                balancetxt1.setText(json.getString("TotBalance"));

                                // A missing Response array throws after the summary labels are
                                // already filled, so the totals update while the rows do not.
                                JSONArray  dataArray = json.getJSONArray("Response");



                                // Cleared before refilling so repeated loads replace rows instead
                                // of appending to them.
                                datalist.clear();
                                for (int i = 0; i < dataArray.length(); i++) {
                                    // Each default is overwritten below; getString and getDouble
                                    // throw on a missing key, so a row is either fully read or the
                                    // loop stops.
                                    String delieveryid="",retailerID="", date="", companyname="", bmquantity="", cmquantity="", totaltanker="", totalbalance="", totalbm="", totalcm="", paid="",gtotal="",imaname="";
                                    JSONObject dataobj = dataArray.getJSONObject(i);
                               companyname =     dataobj.getString("Companyname");
                               cmquantity =     dataobj.getString("CMQuantity");
                                    Log.d("dvfhgdfhgsdf", cmquantity);
                                        bmquantity =         dataobj.getString("BMQuantity");
                                     // Amounts pass through getDouble, so they display as Java
                                     // doubles: a server value of 1500 becomes "1500.0", while
                                     // quantities keep the server's own text.
                                     totalcm =             String.valueOf(dataobj.getDouble("CMAmount"));
                                          totalbm =        String.valueOf(dataobj.getDouble("BMAmount"));
                               gtotal =                String.valueOf(dataobj.getDouble("GrandTotalAmount"));
                                 date =                   dataobj.getString("PurchaseDate");
                                  totaltanker =         dataobj.getString("Description");
                                 imaname =            dataobj.getString("DescriptionImage");
                               paid =               String.valueOf(dataobj.getDouble("paid"));
                                 totalbalance=         String.valueOf(dataobj.getDouble("Balance"));
                                 retailerID =             dataobj.getString("UserId");
                                delieveryid =             dataobj.getString("PurchaseOrderID");



                                    // The constructor argument order decides which getter returns
                                    // each value, and the adapter, share text and edit dialog all
                                    // rely on those getters.
                                    WeeklyData hero = new WeeklyData(delieveryid, companyname, cmquantity, bmquantity, totalcm, totalbm, paid, totalbalance, totaltanker, date, imaname, retailerID, gtotal);
                                    datalist.add(hero);
                                }

                                // A new adapter and layout manager are set on every successful
                                // load, replacing the previous ones entirely.
                                RewardAdapter adapter = new RewardAdapter(getApplication(), datalist);
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                listView.setLayoutManager(mLayoutManager);
                                listView.setAdapter(adapter);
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
                            Toast.makeText(PurchaseReport.this, "Network Error", Toast.LENGTH_SHORT).show();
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
                })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // userID is always "0" here, and both dates are sent exactly as the labels show
                // them.
                params.put("userID", "0");
                params.put("FromDate", fromdatetxt.getText().toString());
                params.put("Todate", todatetxt.getText().toString());
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Requests a report for the from-date and hands the reply's Response string to a PDF viewer;
     * errors are handled like the list request.
     */
    private void getdata1() {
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

        String url = getResources().getString(R.string.BaseUrl) + "" + getResources().getString(R.string.PurchaseOrderReport);
        Log.d("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (isDestroyed()) {
                            return;
                        }
                        iosDialog.dismiss();
                        Log.e("PurchaseOrderReport", response);

                        JSONObject json = null;
                        try {
                            json = new JSONObject(response);
                            String dataa = json.getString("Response");
                            Log.d("dhgvhfdjgh", dataa);

                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            // The Response value is used as a PDF URI, and startActivity needs an
                            // app that can handle application/pdf; without one, the user is told so.
                            intent.setDataAndType(Uri.parse(dataa), "application/pdf");
                            startActivity(intent);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(PurchaseReport.this, "No app to open the PDF", Toast.LENGTH_SHORT).show();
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
                            Toast.makeText(PurchaseReport.this, "Network Error", Toast.LENGTH_SHORT).show();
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
                })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();


                // FromDate is the only param, so the to label plays no part in the report.
                params.put("FromDate", fromdatetxt.getText().toString());


                Log.d("dfhgdsfgdsg", params.toString());
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Binds each WeeklyData row to the purchaseitemdata layout and wires three actions per row:
     * share, image preview and edit. Being an inner class lets those handlers call the activity's
     * methods and write its fields.
     */
    public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.MyViewHolder> {


        private Context context;
        private ArrayList<WeeklyData> list = new ArrayList<>();

        /**
         * The cast requires an ArrayList and keeps the caller's list object; another List type
         * would throw ClassCastException.
         */
        public RewardAdapter(Context context, List<WeeklyData> Mylist) {
            this.context = context;
            this.list = (ArrayList<WeeklyData>) Mylist;

        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // hero is final so each click handler below reads the data of the row it was bound
            // with.
            final WeeklyData hero = list.get(position);

            String s6name = hero.getVehicleNumber();

            String finalid = hero.getName();
            holder.nametxt.setText(finalid);


            // As the share text labels them, getBmL and getCmL are the BM and CM litres,
            // getbMpriceperLitre and getcMpriceperLitre the BM and CM totals, getClientID the
            // grand total, getcMtotalAmount the paid amount and getBMtotalAmount the balance; the
            // edit dialog uses the same pairing.
            String as = hero.getBmL();
            holder.cmlttxt.setText(as);

            holder.bmrstxt.setText(hero.getbMpriceperLitre());
            holder.cmtotal.setText(hero.getClientID());

            holder.gtotatltxt.setText(hero.getcMpriceperLitre());
            holder.cmrstxt.setText(hero.getCmL());
            holder.baltxt.setText(hero.getBMtotalAmount());
            holder.opbaltxt.setText(hero.getcMtotalAmount());

            holder.datetxt.setText(hero.getActualDate());
            holder.desctxt.setText(s6name);

            // holds the description image URL
            String totalAmount = hero.getTotalAmount();


            // DescriptionImage is loaded only when it is non-empty. A bound row whose image text
            // is empty hides imgtxt, which a recycled holder may still show, and getString never
            // returns null here.
            if (!totalAmount.isEmpty()) {
                holder.imgtxt.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(totalAmount)
                        .centerCrop()
                        .into(holder.imgtxt);
            } else {
                holder.imgtxt.setVisibility(View.GONE);
            }

            holder.editimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String dateee = hero.getInvoicePath();
                    // getvalue only queues a request, so the assignments below run first and the
                    // reply later overwrites bmstrv and cmstrv.
                    getvalue(dateee);

                    // Until the getcmbm reply lands, the watchers use these row values as their
                    // rates.
                    cmstrv = hero.getbMpriceperLitre();
                    bmstrv = hero.getcMpriceperLitre();
                    // idstr is what updatedta sends as PurchaseOrderID.
                    idstr = hero.getClientDeliveryID();


                    // Copies of the row's values that calldialog_payout1 reads to prefill its
                    // fields.
                    nbmtstr = hero.getBmL();
                    ncmtstr =hero.getCmL();
                    nbmtotalstr =hero.getcMpriceperLitre();
                    ncmtotalstr =hero.getbMpriceperLitre();
                    mpaidstr =hero.getcMtotalAmount();
                    ngtotalstr =hero.getClientID();
                    nbaltstr =hero.getBMtotalAmount();




                    // Opens the edit dialog at once, before getvalue's reply, with the values
                    // copied above.
                    calldialog_payout1();
                }
            });

            holder.imgtxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the same image the row loaded, enlarged in a dialog.
                    String orderID = hero.getTotalAmount();
                    dialog_imageview(orderID);
                }
            });
            holder.shareimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // Amounts are shared as displayed, for example "1500.0" from getDouble, each
                    // prefixed with the rupee sign.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Your Order Details   Bm(lt)-" + hero.getBmL() + "  Cm(lt)-" + hero.getCmL() + " bmTotal-₹" + hero.getbMpriceperLitre() + "  CmTotal-₹" + hero.getcMpriceperLitre() + "  Grand Total-₹" + hero.getClientID() + "  Paid-₹" + hero.getcMtotalAmount() + "  Balance-₹" + hero.getBMtotalAmount());
                    shareIntent.setType("text/plain");
                    // Started without Intent.createChooser, so the system resolver decides which
                    // app receives the text.
                    startActivity(shareIntent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so it reports datalist's current size.
            return list.size();
        }

        @Override
        public RewardAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView;
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.purchaseitemdata, viewGroup, false);
            return new MyViewHolder(itemView);


        }

        /**
         * Looks up the row views once per holder, so binding only sets text, visibility and
         * listeners.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView nametxt, bmtotal,bmrstxt,  gtotatltxt, bmltxt,  cmlttxt,  cmrstxt, datetxt,cmtotal,prebaltxt,desctxt, opbaltxt,baltxt;
            ImageView imgtxt,shareimg,editimg;
            LinearLayout vehiclell;


            public MyViewHolder(View view) {
                super(view);
                bmrstxt = view.findViewById(R.id.bmrstxt);
                nametxt = view.findViewById(R.id.nametxt);
                cmlttxt = view.findViewById(R.id.cmlttxt);
                bmltxt = view.findViewById(R.id.bmlttxt);
                cmrstxt =view.findViewById(R.id.cmrstxt);
                gtotatltxt =view.findViewById(R.id.gtotatltxt);
                prebaltxt =view.findViewById(R.id.prebaltxt);
                cmtotal =view.findViewById(R.id.cmtotal);
                baltxt =view.findViewById(R.id.baltxt);
                opbaltxt =view.findViewById(R.id.opbaltxt);
                datetxt =view.findViewById(R.id.datetxt);
                desctxt =view.findViewById(R.id.desctxt);
                imgtxt =view.findViewById(R.id.imgtxt);
                shareimg =view.findViewById(R.id.shareimg);
                editimg =view.findViewById(R.id.editimg);
                // Set once per new holder, before any binding: prebaltxt hidden and editimg shown.
                prebaltxt.setVisibility(View.GONE);
               editimg.setVisibility(View.VISIBLE);

            }
        }

    }

    /**
     * Shows a dialog at once and loads imgurl into its image 150 ms later with the application
     * context, so the picture appears shortly after the dialog opens.
     */
    public void dialog_imageview(String imgurl) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseReport.this);
        View view = getLayoutInflater().inflate(R.layout.dilog_imageview, null);
        builder.setView(view);
        final ImageView ivImage_dialog = view.findViewById(R.id.ivImage_dialog);
        RelativeLayout llLinear = view.findViewById(R.id.llLinear);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Glide.with(getApplicationContext())
                        .load(imgurl)
                        .centerCrop()
                        .into(ivImage_dialog);

            }
        }, 150);

        // Stored in alertDialog, replacing the reference to any earlier preview.
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Builds the edit dialog from the n-prefixed fields, attaches watchers that recompute amounts
     * when either quantity changes, and on save copies every field into the shared strings for
     * updatedta. Example: CM 10 with cmstrv "45" and BM 20 with bmstrv "50" give CM 450.0, BM
     * 1000.0 and grand total 1450.0. Paid and balance are never recalculated; they keep what is
     * typed.
     */
    public void calldialog_payout1(){

        // Inflated with a null parent because the AlertDialog supplies its own container.
        View view = getLayoutInflater().inflate(R.layout.dilog_paid, null);


          EditText  bmt,cmt,paidt,balt;
          TextView tvPsave,tvPcancel,bmrst,cmtotalt,gtotatltxt1;

        paidt = view.findViewById(R.id.opbaltxt);
        cmtotalt = view.findViewById(R.id.cmtotal);
        tvPsave = view.findViewById(R.id.tvPsave);
        tvPcancel = view.findViewById(R.id.tvPcancel);

        bmt = view.findViewById(R.id.cmlttxt);
        cmt = view.findViewById(R.id.cmrstxt);

        bmrst = view.findViewById(R.id.bmrstxt);

        gtotatltxt1 = view.findViewById(R.id.gttxt);
        balt = view.findViewById(R.id.baltxt);


        AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseReport.this);
        builder.setView(view);
        builder.setCancelable(true);
        // Kept in the dialog field so the cancel button and the save reply can dismiss it.
        dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        // A transparent window background lets the inflated layout draw its own background instead
        // of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Prefilled before the watchers are attached, so the row's values show unchanged and no
        // recalculation runs until a quantity is edited.
        bmt.setText(nbmtstr);
        cmt.setText(ncmtstr);
        bmrst.setText(ncmtotalstr);
        cmtotalt.setText(nbmtotalstr);
        paidt.setText(mpaidstr);
        gtotatltxt1.setText(ngtotalstr);
        balt.setText(nbaltstr);



        // Both watchers run the same computation, so editing either quantity refreshes all three
        // totals.
        bmt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String totalD = cmt.getText().toString();
                String LocationE = bmt.getText().toString();


                // Recalculation waits until both quantity fields and both rates from getvalue()
                // are numbers, so half-typed text such as "." or "-" never reaches parseDouble.
                if (!isNumber(totalD) || !isNumber(LocationE) || !isNumber(cmstrv) || !isNumber(bmstrv)) {

                } else {
                    cmtstr = cmt.getText().toString();
                    Log.d("cmrs11222",cmtstr+" "+cmstrv);
                    // Reads the CM field text rather than charSequence, so the CM amount is
                    // recomputed even though it was the BM field that changed.
                    cmLitres = Double.parseDouble(cmtstr);
                    cmRate = Double.parseDouble(cmstrv);


                    cmAmount = cmLitres * cmRate;
                    Log.d("cmtotl111", String.valueOf(cmAmount));
                    cmtotalrs = String.valueOf(cmAmount);
                    cmtotalt.setText(cmtotalrs);


                    bmtstr = bmt.getText().toString();
                    Log.d("bmmmrs11222", bmtstr+" "+bmstrv);

                    bmLitres = Double.parseDouble(bmtstr);
                    bmRate = Double.parseDouble(bmstrv);


                    bmAmount = bmLitres * bmRate;
                    Log.d("bmrs34234", String.valueOf(bmAmount));
                    bmtotaltstr = String.valueOf(bmAmount);
                    bmrst.setText(bmtotaltstr);


                    // The grand total is only the two amounts; the paid and balance fields are
                    // left as they are.
                    grandTotal = cmAmount + bmAmount;
                    String total = String.valueOf(grandTotal);
                    gtotatltxt1.setText(total);
                    Log.d("dgfdgfgdf", total);



                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Mirror of the BM watcher, triggered when the CM quantity changes.
        cmt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String totalD = cmt.getText().toString();
                String LocationE = bmt.getText().toString();


                if (!isNumber(totalD) || !isNumber(LocationE) || !isNumber(cmstrv) || !isNumber(bmstrv)) {

                } else {
                    cmtstr = cmt.getText().toString();
                    Log.d("vcgdsddsdg333",cmtstr+" "+cmstrv);

                    cmLitres = Double.parseDouble(cmtstr);
                    cmRate = Double.parseDouble(cmstrv);

                    cmAmount = cmLitres * cmRate;
                    Log.d("vcgdsddsdg444", String.valueOf(cmAmount));
                    cmtotalrs = String.valueOf(cmAmount);
                    cmtotalt.setText(cmtotalrs);


                    bmtstr = bmt.getText().toString();

                    bmLitres = Double.parseDouble(bmtstr);
                    bmRate = Double.parseDouble(bmstrv);


                    bmAmount = bmLitres * bmRate;
                    Log.d("vcgdsddsdg5555", String.valueOf(bmAmount));
                    bmtotaltstr = String.valueOf(bmAmount);
                    bmrst.setText(bmtotaltstr);


                    grandTotal = cmAmount + bmAmount;
                    String total = String.valueOf(grandTotal);
                    gtotatltxt1.setText(total);
                    Log.d("dgfdgfgdf", total);



                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tvPcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without saving; the shared strings keep the row's values.
                dialog.dismiss();
            }
        });

        tvPsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads each field as plain text, so a value typed by hand is sent even if the
                // watchers never accepted it as a number.
                paidstr=paidt.getText().toString();
                
                cmtstr= cmt.getText().toString();
                bmtstr= bmt.getText().toString();
                bmtotaltstr=bmrst.getText().toString();
                cmtotalstr = cmtotalt.getText().toString();
                gttolatlstr=gtotatltxt1.getText().toString();
                baltstr=balt.getText().toString();
                // The dialog stays open until the reply confirms the update.
                updatedta();
            }
        });
    }

    /**
     * Posts the edited order. On success it closes the dialog and reloads the list with getdata;
     * any other Status shows the server's Response text. Unlike the other requests, no loading
     * dialog is shown.
     */
    private void updatedta() {

        String url = getResources().getString(R.string.BaseUrl) + "" + getResources().getString(R.string.UpdatePurchaseOrder);
        Log.d("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (isDestroyed()) {
                            return;
                        }

                        Log.e("UpdatePurchaseOrder", response);

                        JSONObject json = null;
                        try {
                            json = new JSONObject(response);
                            // json.get returns an Object, so only a JSON string "true" in lower
                            // case matches; a JSON boolean true is a Boolean and takes the else
                            // branch.
                            if (json.get("Status").equals("true")) {
                                Toast.makeText(PurchaseReport.this, "Updated  Successfully !", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();

                              // Reloads with the current label dates so the edited row shows its
                              // saved values.
                              getdata();
                            } else {
                                // A missing Response key throws and is only logged, so no toast
                                // appears.
                                String statusCode = json.getString("Response");
                                Toast.makeText(PurchaseReport.this, statusCode, Toast.LENGTH_SHORT).show();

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

                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                            Toast.makeText(PurchaseReport.this, "Network Error", Toast.LENGTH_LONG).show();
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
                Map<String, String> params = new HashMap<>();

                // Values come from the strings the save handler filled just before calling
                // updatedta; Description, DescriptionImage and PaymentMode are always sent empty.
                params.put("PurchaseOrderID", idstr);
                params.put("CMQuantity", cmtstr);
                params.put("BMQuantity", bmtstr);
                params.put("CMAmount", cmtotalstr);
                params.put("BMAmount", bmtotaltstr);
                params.put("GrandTotalAmount", gttolatlstr);
                params.put("Description", "");
                params.put("DescriptionImage", "");
                params.put("Paid", paidstr);
                params.put("PaymentMode", "");
                // Balance is sent as the dialog's balance field shows it.
                params.put("Balance", baltstr);

                Log.d("addrretailers111", params.toString());
                return params;
            }
        };
        // Queued with a tag argument, unlike the other requests in this activity.
        MyApplication.getInstance().addToRequestQueue(stringRequest,"kkkkk");
    }

    /**
     * Returning false from shouldOverrideUrlLoading lets a WebView using this client load every
     * link itself instead of handing it to another app.
     */
    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

    }
}
