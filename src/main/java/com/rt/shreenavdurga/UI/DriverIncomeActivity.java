/*
 * Shows a driver's client report for a date range picked from two date labels, and can open a PDF
 * invoice for the same range. Both labels start at today and are reformatted as MM/dd/yyyy by the
 * two date listeners, which share one Calendar. getdata posts the label texts and the stored
 * username to the report endpoint, refills the shared list and the total fields, and attaches a
 * new adapter. It runs 150 ms after onCreate and again on each tap of the enter icon. getvalue
 * posts the same range and opens the returned URL with a PDF viewer.
 */
package com.rt.shreenavdurga.UI;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class DriverIncomeActivity extends BaseActivity {
    /**
     * Listener for the "to" date picker; date below serves the "from" picker.
     */
    DatePickerDialog.OnDateSetListener date1;
    DatePickerDialog.OnDateSetListener date;
    String Namestr;
    String mopbilestr, paidstr, datastr;
    /**
     * Shared by both pickers, so choosing a "from" date also moves the date the "to" picker opens
     * on, and the reverse.
     */
    Calendar myCalendar;
    /**
     * Set whenever a date is picked, but the requests read the label text directly, not these
     * strings.
     */
    String fromdatestr, todatestr;
    RecyclerView listView;
    String idstr;
    AlertDialog dialog;
    /**
     * The same list object is handed to each RewardAdapter, so the report callback clears and
     * refills what the adapter shows.
     */
    private List<WeeklyData> datalist = new ArrayList<WeeklyData>();
    TextView totalmilkbm, totalmilkcm, salemilkbm, salemilkcm, remilkbm, remilkcm, cmtxt1, bmtxt1, total1,
            pidtxt1, balancetxt1, fromdatetxt, todatetxt;
    ImageView entertxt, img;
    /**
     * Holds the last non-null "Response" value returned by the PDF endpoint.
     */
    String pdfstr;

    /**
     * Parses with the same MM/dd/yyyy pattern the labels are written in, but uses the default
     * locale; input in any other layout throws ParseException.
     */
    public Date getdate(String dateInString) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        Date date = formatter.parse(dateInString);
        return date;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_income);
        listView = findViewById(R.id.listview);
        myCalendar = Calendar.getInstance();
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        totalmilkbm = findViewById(R.id.totalmilkbm);
        totalmilkcm = findViewById(R.id.totalmilkcm);
        salemilkbm = findViewById(R.id.salemilkbm);
        salemilkcm = findViewById(R.id.salemilkcm);
        remilkbm = findViewById(R.id.remilkbm);
        remilkcm = findViewById(R.id.remilkcm);
        bmtxt1 = findViewById(R.id.bmtxt);
        cmtxt1 = findViewById(R.id.cmtxt);
        total1 = findViewById(R.id.total);
        pidtxt1 = findViewById(R.id.pidtxt);
        balancetxt1 = findViewById(R.id.balancetxt);
        fromdatetxt = findViewById(R.id.fromdatetxt);
        todatetxt = findViewById(R.id.todatetxt);
        entertxt = findViewById(R.id.entertxt);
        // Both labels start at today, so the first automatic fetch covers the current day only.
        todatetxt.setText(sdf1.format(myCalendar.getTime()));
        fromdatetxt.setText(sdf1.format(myCalendar.getTime()));

        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dialog = new DatePickerDialog(
                        DriverIncomeActivity.this,
                        date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Days after today are disabled in the picker; nothing here checks that the "from"
                // date is not after the "to" date.
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                dialog.show();
            }
        });
        // These listeners are assigned after the click listeners are registered, which works
        // because the fields are only read when a label is tapped.
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Writes the label and fromdatestr; the request later reads this same label text.
                updateLabelfrom();
            }
        };
        date1 = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabelto();
            }
        };
        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dialog = new DatePickerDialog(
                        DriverIncomeActivity.this,
                        date1, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                dialog.show();
            }
        });
        entertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Handler is created on the UI thread, so getdata runs there after 150 ms, and
                // each tap queues a separate fetch.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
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
        // Starts the first fetch with the default today-to-today range.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                getdata();
            }
        }, 150);
        img = findViewById(R.id.img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getvalue();
            }
        });
    }

    private void getvalue() {
        // Endpoint is built from two string resources, the base URL followed by the PDF path.
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.ClientInvoicePDF1);
        Log.d("url", url);

        StringRequest jsonobjectRequest1 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response can arrive after the activity is finished; returning early keeps
                // the code from starting an activity from a destroyed one.
                if (isDestroyed()) {
                    return;
                }

                Log.e("ClientInvoicePDF", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    pdfstr = jsonObject.getString("Response");
                    Log.d("dhgvhfdjgh", pdfstr);
                    // An empty Response means there is nothing to open, so no intent is sent; a
                    // missing key throws JSONException instead, which is only printed.
                    if (!pdfstr.equalsIgnoreCase("")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // If no installed app handles application/pdf for this URI, the user is
                        // told so.
                        intent.setDataAndType(Uri.parse(pdfstr), "application/pdf");
                        startActivity(intent);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(DriverIncomeActivity.this, "No app to open the PDF", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isDestroyed()) {
                    return;
                }
                NetworkResponse response = error.networkResponse;

                // networkResponse exists only when the server answered with an HTTP status, so the
                // toast shows just in that case; timeouts and lost connections are only logged.
                if (response != null) {

                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                    Toast.makeText(DriverIncomeActivity.this, "Network Error", Toast.LENGTH_LONG).show();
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
                params.put("FromDate", fromdatetxt.getText().toString());
                params.put("Todate", todatetxt.getText().toString());
                params.put("DriverID", SharePrefs.getSharePrefStringValue("username"));
                // The PDF call sends "0" here, while the report call sends an empty string.
                params.put("ClientID", "0");
                Log.d("dklgvfdjg", params.toString());
                return params;
            }

        };

        // Queued with a string tag; the report request below is queued without one.
        MyApplication.getInstance().addToRequestQueue(jsonobjectRequest1, "kkkkk");

    }

    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the clicked URL itself instead of passing it
            // to another app.
            return (false);
        }
    }

    private void updateLabelfrom() {
        // Same pattern and English locale as onCreate, so a date picked as year 2024, month index
        // 0, day 5 is shown as 01/05/2024.
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        fromdatetxt.setText(sdf1.format(myCalendar.getTime()));
        fromdatestr = fromdatetxt.getText().toString();
    }

    private void updateLabelto() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        todatetxt.setText(sdf1.format(myCalendar.getTime()));
        todatestr = todatetxt.getText().toString();
        Log.d("dateto", "" + todatestr);
    }

    private void getdata() {
        // Cancelable spinner with an empty cancel handler: the user can dismiss it, but the
        // request still runs and its callback dismisses the dialog again.
        final IOSDialog iosDialog = new IOSDialog.Builder(this)

                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {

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

        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.FetchDailyClientReport);
        Log.d("url", url);

        StringRequest jsonobjectRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Checked before dismiss, so a late response neither dismisses the spinner nor
                // touches views of a destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                iosDialog.dismiss();

                Log.e("FetchDailyClientReport", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String str = jsonObject.get("Status").toString();
                    // Only the exact text "True" counts as success; any other status leaves the
                    // previous list, totals and adapter as they were.
                    if (str.equals("True")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Response");
                        // Cleared only after success is confirmed. If a JSONException happens
                        // partway through the loop, the list holds only the rows read before it,
                        // and the totals and adapter are not updated.
                        datalist.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jobj = jsonArray.getJSONObject(i);
                            String name = jobj.getString("ClientName").toString();
                            String invoiceamount = jobj.getString("CM").toString();
                            Log.d("dvfhgdfhgsdf", invoiceamount);
                            String date = jobj.getString("BM").toString();
                            String total = jobj.getString("TotalAmount").toString();
                            // Paid, Balance and PreviousBalance are read as doubles, so a value of
                            // 150 is stored as "150.0", while the other fields and the totals keep
                            // the server's text.
                            String paid = String.valueOf(jobj.getDouble("Paid"));
                            String balance = String.valueOf(jobj.getDouble("Balance"));
                            String prevbal = String.valueOf(jobj.getDouble("PreviousBalance"));
                            String actualdate = jobj.getString("Date").toString();

                            // Empty strings fill the constructor slots this report does not
                            // supply; the adapter reads its columns back through WeeklyData
                            // getters.
                            WeeklyData category = new WeeklyData("", name, invoiceamount, date, paid, balance, "", "", total, actualdate, "", "", prevbal);
                            datalist.add(category);
                        }
                        // A missing "Total" object throws here, after the list has already been
                        // refilled but before the adapter is set.
                        JSONObject jobj = jsonObject.getJSONObject("Total");
                        String cm = jobj.getString("CM").toString();
                        String bm = jobj.getString("BM").toString();
                        String total = jobj.getString("TotalAmount").toString();
                        String pid = jobj.getString("Paid").toString();
                        String balance = jobj.getString("Balance").toString();
                        cmtxt1.setText(cm);
                        bmtxt1.setText(bm);
                        total1.setText(total);
                        pidtxt1.setText(pid);
                        balancetxt1.setText(balance);
                        // A new adapter and layout manager are created on every successful fetch,
                        // sharing datalist.
                        RewardAdapter rewardAdapter = new RewardAdapter(getApplication(), datalist);
                        LinearLayoutManager llm = new LinearLayoutManager(DriverIncomeActivity.this);
                        listView.setLayoutManager(llm);
                        listView.setAdapter(rewardAdapter);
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
                iosDialog.dismiss();
                NetworkResponse response = error.networkResponse;
                // As in getvalue, the toast appears only when the server returned an HTTP status.
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                    Toast.makeText(DriverIncomeActivity.this, "Network Error", Toast.LENGTH_SHORT).show();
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
                params.put("FromDate", fromdatetxt.getText().toString());
                params.put("Todate", todatetxt.getText().toString());
                params.put("DriverID", SharePrefs.getSharePrefStringValue("username"));
                // The report call sends an empty ClientID, unlike the "0" sent by the PDF call.
                params.put("ClientID", "");
                return params;
            }

        };

        MyApplication.getInstance().addToRequestQueue(jsonobjectRequest);

    }

    /**
     * Displays one row per WeeklyData in the report list; the activity recreates it on each
     * successful fetch.
     */
    public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.MyViewHolder> {
        private ArrayList<WeeklyData> list = new ArrayList<WeeklyData>();
        private Context context;

        public RewardAdapter(Context context, List<WeeklyData> chatlist) {
            this.context = context;
            // The cast succeeds because the activity always passes datalist, an ArrayList; the
            // list is shared with the activity, not copied.
            this.list = (ArrayList<WeeklyData>) chatlist;
        }

        @Override
        public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // Inflates with the parent's context and attachToRoot false, as RecyclerView requires;
            // the stored context is not used for this.
            View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.driverincomeitem, parent, false);
            return new MyViewHolder(itemview);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final WeeklyData chatmsg = list.get(position);
            holder.nametxt.setText(chatmsg.getName());
            holder.producttxt.setText(chatmsg.getBmL());
            holder.qtytxt.setText(chatmsg.getCmL());
            // Three of the money columns get a rupee sign prefixed to the stored text, so a paid
            // value of "150.0" is shown as "₹150.0".
            holder.paidtxt.setText("₹" + chatmsg.getcMpriceperLitre());
            holder.total.setText("₹" + chatmsg.getVehicleNumber());
            holder.modetxt.setText(chatmsg.getInvoicePath());
            holder.baltxt.setText("₹" + chatmsg.getbMpriceperLitre());
            holder.datetxt.setText(chatmsg.getActualDate());

        }

        @Override
        public int getItemCount() {
            // Follows the shared list, so clearing datalist empties this count too.
            return list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView nametxt, producttxt, datetxt, qtytxt, total, paidtxt, modetxt, baltxt;

            /**
             * Looks up each row view once when the holder is created, so binding only sets text.
             */
            public MyViewHolder(View itemView) {
                super(itemView);
                nametxt = itemView.findViewById(R.id.nametxt);
                producttxt = itemView.findViewById(R.id.producttxt);
                qtytxt = itemView.findViewById(R.id.qtytxt);
                total = itemView.findViewById(R.id.total);
                paidtxt = itemView.findViewById(R.id.paidtxt);
                modetxt = itemView.findViewById(R.id.modetxt);
                baltxt = itemView.findViewById(R.id.baltxt);
                datetxt = itemView.findViewById(R.id.datetxt);
            }
        }
    }

    /**
     * Declares row view references, including a layout and five image views, but nothing in this
     * activity assigns or reads them.
     */
    class ViewHolder {
        TextView nametxt, producttxt, datetxt, qtytxt, total, paidtxt, modetxt, baltxt;
        LinearLayout vehiclell;
        ImageView shareimg, printimg, editimg, imgtxt, okimg;
    }
}
