/*
 * Shows a driver's delivery report for a date range. Two date labels start at today, and a tap on
 * either opens a picker capped at today that writes the chosen day back as MM/dd/yyyy text. The
 * screen's start and a tap on the enter image each schedule getdata 150 ms later. getdata shows a
 * spinner and POSTs the stored driver ID with both label texts. A successful reply fills the total
 * labels and rebuilds datalist into a new Review_Adapter on the RecyclerView, while both pickers
 * share one Calendar.
 */
package com.rt.shreenavdurga.UI;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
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

public class DriverReport extends BaseActivity {
    AlertDialog alertDialog;
    TextView todatetxt,fromdatetxt,prebaltxt;
    String mopbilestr,Namestr;
    /**
     * Reused across requests: it is cleared and refilled on each successful reply and handed by
     * reference to every new adapter, so the activity and the adapter hold the same list object.
     */
    private List<WeeklyData> datalist = new ArrayList<>();
    ImageView entertxt;
    /**
     * One Calendar shared by both pickers and both listeners; picking a from-date moves it, so the
     * to-date picker then opens on that same day, and the reverse.
     */
    Calendar myCalendar;
    /**
     * Set by the label updaters, but getParams reads the label text directly, so these strings
     * only keep a copy of the last picked value.
     */
    String todatestr,fromdatestr ;
    RecyclerView listView;
    TextView bmrstxt,pidtxt1, openbaltxt, balancetxt1, bmtxt1, cmtxt1, gtotatltxt, total1;
    /**
     * Parses MM/dd/yyyy text with the device default locale; text not in that shape throws
     * ParseException to the caller.
     */
    public Date getdate(String datetoget) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        Date date = format.parse(datetoget);
        return date;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_report);
        listView=findViewById(R.id.listview);
        myCalendar = Calendar.getInstance();
        // Locale.ENGLISH keeps the output as ASCII digits and slashes whatever the device
        // language, which matters because the label text is later sent as-is.
        final SimpleDateFormat fectch = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

        bmrstxt = findViewById(R.id.bmrstxt);
        gtotatltxt = findViewById(R.id.gtotatltxt);
        bmtxt1 = findViewById(R.id.bmtxt);
        cmtxt1 = findViewById(R.id.cmtxt);
        total1 = findViewById(R.id.total);
        fromdatetxt = findViewById(R.id.fromdatetxt);
        todatetxt = findViewById(R.id.todatetxt);
        entertxt = findViewById(R.id.entertxt);
        // Both labels start at today, so the automatic first request and any request before a pick
        // covers a single day.
        todatetxt.setText(fectch.format(myCalendar.getTime()));
        fromdatetxt.setText(fectch.format(myCalendar.getTime()));
        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(DriverReport.this,
                        date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // The picker refuses days after the current moment; every earlier day stays
                // selectable.
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                dialog.show();
            }
        });
        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(DriverReport.this,
                        date1, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                dialog.show();
            }
        });

        entertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delay posts getdata to the main looper 150 ms later so the tap returns at
                // once; each tap schedules its own request, so quick repeated taps send several.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        getdata();
                    }
                }, 150);

            }
        });
        ImageView  back = findViewById(R.id.backimg);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });




        // Loads today's report as soon as the screen opens, with the same 150 ms delay the enter
        // button uses.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getdata();
            }
        }, 150);
    }
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear is zero-based like Calendar.MONTH, so picking March 5 gives 2 here and
            // the label then shows 03/05 followed by the year.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateLabelfrom();
        }
    };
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
     * Formats the shared calendar into the from label, then copies that label text into
     * fromdatestr; only the from-date listener calls it.
     */
    private void updateLabelfrom() {
        SimpleDateFormat fectch = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

        fromdatetxt.setText(fectch.format(myCalendar.getTime()));
        fromdatestr=fromdatetxt.getText().toString();

    }

    /**
     * Same as updateLabelfrom but for the to label and todatestr, with the value also logged.
     */
    private void updateLabelto() {
        SimpleDateFormat fectch = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        todatetxt.setText(fectch.format(myCalendar.getTime()));
        todatestr=todatetxt.getText().toString();
        Log.d("dateto",""+todatestr);


    }
    /**
     * Shows a cancellable spinner, then queues a POST whose body getParams builds from the labels.
     * The reply is handled on the main thread: success fills the totals and list, and failure only
     * logs and maybe toasts. Cancelling the spinner has an empty listener, so the request still
     * runs and its reply is still applied.
     */
    private void getdata() {
        final IOSDialog iosDialog = new  IOSDialog.Builder(DriverReport.this)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                })
                .setDimAmount(3)     //Layout's Dim amount
                .setSpinnerColorRes(R.color.datespiker)   //Color of spinner
                .setMessageColorRes(R.color.white)//Color of message content TextView text color
                .setTitle("")
                .setTitleColorRes(R.color.white)
                .setMessageContent("Loading...")
                .setCancelable(true)
                .setMessageContentGravity(Gravity.END)
                //Position of the MessageContent TextView text
                .build();
        // Shown before the request is queued; both the success and error paths dismiss it, unless
        // the activity was destroyed first.
        iosDialog.show();
        String url = getResources().getString(R.string.BaseUrl) +
                getResources().getString(R.string.FetchClientDeleivery);
        Log.d("url",url);

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // If the activity was destroyed while the request was in flight, the reply is
                // dropped before any view or the dialog is touched.
                if (isDestroyed()) {
                    return;
                }
                iosDialog.dismiss();
                Log.e("FetchPurchaseOrder", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // get returns the raw value, so this branch runs only when Status is the exact
                    // string "True"; a JSON boolean true or "true" skips it and the screen keeps
                    // its previous totals and rows.
                    if ((jsonObject.get("Status")).equals("True")) {
                        bmtxt1.setText(jsonObject.getString("TotBMQuantity"));
                        cmtxt1.setText(jsonObject.getString("TotCMQuantity"));
                        bmrstxt.setText(jsonObject.getString("TotBMAmount"));
                        gtotatltxt.setText(jsonObject.getString("TotCMAmount"));
                        total1.setText(jsonObject.getString("TotGrandTotalAmount"));

                        // getJSONArray throws if Response is missing or not an array; by then the
                        // totals above are already on screen.
                        JSONArray serviceArr =  jsonObject.getJSONArray("Response");
                        // Cleared only after the totals parsed, so a reply with a bad Status
                        // leaves the old rows untouched.
                        datalist.clear();
                        for(int i=0;i<serviceArr.length();i++)
                        {

                            JSONObject subobject =  serviceArr.getJSONObject(i);
                            String Name= subobject.getString("Name");
                            String CMQuantity= subobject.getString("CMQuantity");
                            Log.d("dvfhgdfhgsdf",CMQuantity);
                            String BMQuantity = subobject.getString("BMQuantity");
                            // getDouble accepts a number or a numeric string, and String.valueOf
                            // always adds a decimal part, so 250 becomes "250.0"; plain getString
                            // fields keep the server's text unchanged.
                            String CMAmount= String.valueOf(subobject.getDouble("CMAmount"));

                            String BMAmount= String.valueOf(subobject.getDouble("BMAmount"));

                            String GrandTotalAmount= String.valueOf(subobject.getDouble("GrandTotalAmount"));
                            String Description= subobject.getString("Description");

                            String DescriptionImage = subobject.getString("DescriptionImage");
                            String CreatedOn= subobject.getString("CreatedOn");
                            String Balance= String.valueOf(subobject.getDouble("Balance"));
                            // The "paid" value is passed to WeeklyData as its cMtotalAmount argument.
                            String paid= String.valueOf(subobject.getDouble("paid"));
                            String InvoicePath = subobject.getString("InvoicePath");
                            String InvoiceNumber = subobject.getString("InvoiceNumber");

                            // Argument order must match the WeeklyData constructor exactly, since
                            // every argument is a String and a swap would compile silently.
                            WeeklyData weeklyData = new WeeklyData(InvoiceNumber,Name,CMQuantity,BMQuantity,CMAmount,BMAmount,paid,Balance,Description,CreatedOn,DescriptionImage,InvoicePath,GrandTotalAmount);
                            datalist.add(weeklyData);

                        }
                        // A new adapter is built on every success instead of notifying the old
                        // one; it gets the application context and the same datalist object.
                        Review_Adapter ac = new Review_Adapter(getApplication(), datalist);
                        LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext());
                        listView.setLayoutManager(lm);
                        listView.setAdapter(ac);


                    }


                } catch (JSONException e) {
                    // Any missing key or wrong type ends parsing here; rows added before the
                    // failure stay in datalist, but no new adapter is attached.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isDestroyed()) {
                    return;
                }

                iosDialog.dismiss();


                // networkResponse is set only when the server answered with a status code;
                // timeouts and no-connection failures have none, so they are logged without a
                // toast.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(DriverReport.this, "Network Error", Toast.LENGTH_SHORT).show();
                }

                // In Volley NoConnectionError extends NetworkError, so it has to be tested before
                // NetworkError to get its own log line.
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

            // Volley calls this while building the form body, so the dates are read from the
            // labels at send time rather than when getdata ran.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // ClientID is always "0" here; the report is filtered by DriverID and the two
                // dates.
                params.put("ClientID", "0");
                // The driver ID is whatever string was stored under "username" in shared
                // preferences.
                params.put("DriverID", SharePrefs.getSharePrefStringValue("username"));
                params.put("FromDate",fromdatetxt.getText().toString());
                params.put("Todate",todatetxt.getText().toString());

                return params;
            }
        };
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);


    }


    /**
     * Binds each WeeklyData to one inflated driverreport row; the list it shows is the activity's
     * datalist object.
     */
    public class Review_Adapter extends RecyclerView.Adapter<Review_Adapter.MyViewHolder>  {
        private Context context;

        private ArrayList<WeeklyData> list= new ArrayList<>();

        /**
         * The cast needs an ArrayList, since any other List implementation would throw
         * ClassCastException; no copy is made, so later changes to datalist show through here.
         */
        public  Review_Adapter(Context context, List<WeeklyData> datalist){
            this.context = context;
            this.list= (ArrayList<WeeklyData>) datalist;
        }

        @Override
        public Review_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.driverreport, parent, false);
            Review_Adapter.MyViewHolder vh = new Review_Adapter.MyViewHolder(v);
            return vh;
        }
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Each getter fills the row view named beside it; a value from one getter may land in
            // a view whose name suggests another column, so check both sides when changing either.
            WeeklyData info = list.get(position);
            holder.nametxt.setText(info.getName());
            holder.cmlttxt.setText(info.getBmL());
            holder.bmrstxt.setText(info.getCmL());
            holder.cmtotal.setText(info.getbMpriceperLitre());
            holder.gtotatltxt.setText(info.getcMpriceperLitre());
            holder.baltxt.setText(info.getClientID());
            holder.opbaltxt.setText(info.getcMtotalAmount());
            holder.datetxt.setText(info.getActualDate());
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so clearing datalist also empties the adapter's reported
            // size.
            return list.size();
        }

        /**
         * Finds the row's views once per inflated row, so recycled rows in onBindViewHolder reuse
         * them without further lookups.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder  {
            TextView cmrstxt,desctxt,nametxt
                    ,cmlttxt,bmltxt,opbaltxt,cmtotal,baltxt,bmrstxt,gtotatltxt,bmtotal,datetxt;
            LinearLayout lllll;



            public MyViewHolder(View itemView) {
                super(itemView);
                bmrstxt = itemView.findViewById(R.id.bmrstxt);
                nametxt = itemView.findViewById(R.id.nametxt);
                cmlttxt = itemView.findViewById(R.id.cmlttxt);
                bmltxt = itemView.findViewById(R.id.bmlttxt);
                cmrstxt = itemView.findViewById(R.id.cmrstxt);
                gtotatltxt = itemView.findViewById(R.id.gtotatltxt);
                cmtotal = itemView.findViewById(R.id.cmtotal);
                baltxt = itemView.findViewById(R.id.baltxt);
                opbaltxt = itemView.findViewById(R.id.opbaltxt);
                datetxt = itemView.findViewById(R.id.datetxt);

            }

        }
    }




    /**
     * Plain holder of row view references with no constructor; every field stays null until
     * something assigns it.
     */
    class ViewHolder {
        TextView cmrstxt, desctxt, nametxt, cmlttxt, bmltxt, opbaltxt, cmtotal, baltxt, bmrstxt, gtotatltxt, bmtotal,datetxt;
        ImageView shareimg, printimg, imgtxt;
       RelativeLayout lllll;

    }
}
