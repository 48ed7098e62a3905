/*
 * Shows a client's deliveries between two chosen dates as a list, and lets each row open an
 * invoice PDF, share a text summary or enlarge its image. The two date labels start at today and
 * are changed through pickers that share one Calendar. getdata posts the labels' current text
 * through the app's shared Volley queue, rebuilds datalist from the JSON reply and installs a
 * fresh RewardAdapter over it. A row's print button stores that row's id in pdfidstr and then
 * calls getdata1, which posts the id and hands the returned URI to a PDF viewer.
 */
package com.rt.shreenavdurga.UI;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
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

public class ClientReport extends BaseActivity {

    ListView listView;
    ImageView entertxt;
    TextView tiltetxt,nodatatxt;
    AlertDialog alertDialog;
    /**
     * Backing list for the rows. Each RewardAdapter is built over this same list object, and
     * getdata clears and refills it in place.
     */
    private List<WeeklyData> datalist = new ArrayList<>();
    /**
     * Shared by both date listeners and both pickers. Whichever label was set last decides the
     * date the next picker opens on. For example, after picking a from date three days back, the
     * to picker also opens three days back.
     */
    Calendar myCalendar;
    /**
     * Used only by getdata1; getdata builds its own local dialog of the same name.
     */
    IOSDialog iosDialog;
    String fromdatestr,datetsr;
    String todatestr;
    /**
     * Carries the tapped row's id from the print button into getdata1's getParams, where it is
     * sent as InvoiceNumber.
     */
    String pdfidstr;
    TextView  fromdatetxt, todatetxt;

    /**
     * Writes the picked day into the shared calendar, then reformats it into the from label. The
     * time of day in the calendar is left unchanged.
     */
    DatePickerDialog.OnDateSetListener date =  new DatePickerDialog.OnDateSetListener() {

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
    DatePickerDialog.OnDateSetListener date1 =  new DatePickerDialog.OnDateSetListener() {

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
     * Parses text in the same MM/dd/yyyy shape as the labels. This parser uses the default locale,
     * unlike the labels' Locale.ENGLISH. Malformed text throws ParseException to the caller.
     */
    public Date getdate(String dateade) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        Date strDate = format.parse(dateade);
        return strDate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_report);

        listView = findViewById(R.id.listview);
        // Starts at the current moment, so both labels show today and the first load asks for a
        // one-day range.
        myCalendar = Calendar.getInstance();
        nodatatxt = findViewById(R.id.nodatatxt);

        String myFormate1 = "MM/dd/yyyy";
        // The fixed locale keeps the label text independent of the device's locale settings. This
        // matters because the same text is posted to the server as the date range.
        SimpleDateFormat sdff = new SimpleDateFormat(myFormate1, Locale.ENGLISH);

        fromdatetxt = findViewById(R.id.fromdatetxt);
        todatetxt = findViewById(R.id.todatetxt);
        entertxt = findViewById(R.id.entertxt);
        todatetxt.setText(sdff.format(myCalendar.getTime()));

        fromdatetxt.setText(sdff.format(myCalendar.getTime()));

        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the shared calendar's date, not on the date currently shown in the from
                // label.
                DatePickerDialog dialog = new DatePickerDialog(ClientReport.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Caps the picker at the current moment, so future days cannot be chosen. Past
                // days are not limited.
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                dialog.show();
            }
        });

        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(ClientReport.this, date1, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                dialog.show();
            }
        });

        // Reloads with whatever the two labels show now. The Handler posts to the main thread, so
        // getdata runs there about 150 ms after the tap.
        entertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Handler handler = new Handler();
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
            public void onClick(View v) {
                finish();
            }
        });
        // The initial load, run the same way as a tap on entertxt.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getdata();
            }
        }, 150);
    }

    /**
     * Formats the shared calendar into the from label. fromdatestr keeps a copy, but the request
     * reads the label itself.
     */
    private void updateLabelfrom() {
        String myFormate1 = "MM/dd/yyyy";
        SimpleDateFormat sdff = new SimpleDateFormat(myFormate1, Locale.ENGLISH);
        fromdatetxt.setText(sdff.format(myCalendar.getTime()));
        fromdatestr = fromdatetxt.getText().toString();

    }

    /**
     * Mirrors updateLabelfrom for the to label and logs the result.
     */
    private void updateLabelto() {
        String myFormate1 = "MM/dd/yyyy";
        SimpleDateFormat sdff = new SimpleDateFormat(myFormate1, Locale.ENGLISH);
        todatetxt.setText(sdff.format(myCalendar.getTime()));
        todatestr = todatetxt.getText().toString();
        Log.d("dateto", "" + todatestr);
    }

    /**
     * Each call shows a new spinner and queues a new POST. Both callbacks capture this call's own
     * dialog, so overlapping loads each dismiss their own spinner.
     */
    private void getdata()  {
        // The spinner is cancelable, but cancelling only hides it. The queued request still runs,
        // and its callbacks still dismiss this load's own dialog and update the list.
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

        // The endpoint is the base-URL resource joined directly to the report path resource, with
        // no separator added.
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.ClientReportandInvoice);
        Log.d("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Volley delivers on the main thread, possibly after finish(). Returning here
                // keeps the callback from touching a destroyed activity's dialog and views.
                if (isDestroyed()) {
                    return;
                }
                iosDialog.dismiss();
                Log.e("ClientDeliveryPDF", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // JSONObject.get returns a String only when the reply quotes the value. A bare
                    // JSON true arrives as a Boolean and does not match. With any other Status,
                    // datalist and the current adapter stay as they were.
                    if (jsonObject.get("Status").equals("True")) {
                        JSONArray ResponseArray = jsonObject.getJSONArray("Response");
                        // Cleared before the loop, so a reload replaces the rows rather than
                        // appending to them.
                        datalist.clear();
                        for (int i = 0; i < ResponseArray.length(); i++) {
                            JSONObject jsonObject1 = ResponseArray.getJSONObject(i);
                            // getString and getDouble throw JSONException when a key is missing or
                            // the value is not convertible. The loop then stops in the catch: rows
                            // added before that point stay in datalist, but no new adapter is set
                            // for this reply.
                            String CM = jsonObject1.getString("CM");
                            Log.d("dvfhgdfhgsdf",CM);
                            String BM = jsonObject1.getString("BM");
                            // getDouble turns a number such as 150 into the text "150.0".
                            String CMTotalAmount = String.valueOf(jsonObject1.getDouble("CMTotalAmount"));
                            String BMTotalAmount = String.valueOf(jsonObject1.getDouble("BMTotalAmount"));
                            String GrandTotalAmount = String.valueOf(jsonObject1.getDouble("GrandTotalAmount"));
                            String ActualDate = jsonObject1.getString("ActualDate");
                            String Driver = jsonObject1.getString("Driver");
                            String VehicleNumber = jsonObject1.getString("vehicleNumber");
                            String Balance = String.valueOf(jsonObject1.getDouble("Balance"));
                            String Description =jsonObject1.getString("Description");
                            String DescriptionImage =jsonObject1.getString("DescriptionImage");
                            String InvoiceNumber =jsonObject1.getString("InvoiceNumber");
                            String Paid =jsonObject1.getString("paid");
                            Log.d("opoooooo2w2",Paid);

                            WeeklyData weeklyData = new WeeklyData(GrandTotalAmount, Driver, CM, BM, Description, DescriptionImage, CMTotalAmount, BMTotalAmount, VehicleNumber, ActualDate, Balance,Paid,InvoiceNumber);
                            datalist.add(weeklyData);
                        }
                        // The empty-state text shows only when the reply had Status "True" and an
                        // empty Response array.
                        if(datalist.size()>0){
                            nodatatxt.setVisibility(View.GONE);
                        }else {
                            nodatatxt.setVisibility(View.VISIBLE);
                        }
                        // A new adapter is created on every successful load, over the same
                        // datalist object. The adapter gets the application context, which it uses
                        // for inflating rows and for Glide.
                        RewardAdapter rewardAdapter = new RewardAdapter(getApplication(), datalist);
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
                // A toast appears only when the error carries an HTTP response. Errors without
                // one, such as a timeout with no reply, are only logged.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(ClientReport.this, "Network Error", Toast.LENGTH_SHORT).show();

                }
                // Order matters: in Volley, NoConnectionError is a subclass of NetworkError, so it
                // must be tested first or it would be logged as NetworkError.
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

            // Volley calls this when it builds the form body, so the label text is read at send
            // time, not at the moment getdata was called.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();


                // The client id is whatever is stored under the shared-preferences key "username".
                // DriverID and Type are fixed values sent with every report request.
                params.put("ClientID", SharePrefs.getSharePrefStringValue("username"));
                params.put("DriverID", "0");
                params.put("Type", "MonthlyReport");
                params.put("FromDate",fromdatetxt.getText().toString());
                params.put("Todate",todatetxt.getText().toString());

                Log.d("fdsfdsgfvds", params.toString());
                return params;

            }

        };
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Posts the invoice id held in pdfidstr and opens the returned document. The spinner is kept
     * in the iosDialog field, and both callbacks read that field when they run.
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

        // Uses a different path resource from getdata, with the same base URL.
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.ClientDeliveryadmin);
        Log.d("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Same early return as in getdata, for a reply that arrives after the activity is
                // destroyed.
                if (isDestroyed()) {
                    return;
                }
                iosDialog.dismiss();
                Log.e("ClientDeliveryadmin", response);

                try {
                    // If the reply has no Response string, the JSONException catch only prints the
                    // trace. The spinner is already dismissed and nothing else is shown.
                    JSONObject jsonObject = new JSONObject(response);
                    // The Response value is used directly as the document URI and handed to any
                    // app that views application/pdf; with none installed, the user is told so.
                    String invoicepath = jsonObject.getString("Response");
                    Log.d("dhgvhfdjgh",invoicepath);
                    // Open the returned invoice PDF in an external viewer
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(invoicepath);
                    intent.setDataAndType(uri, "application/pdf");
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ClientReport.this, "No app to open the PDF", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isDestroyed()) {
                    return;
                }
                // Dismisses whatever dialog the field holds when the error arrives.
                iosDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                // As in getdata, a toast appears only when an HTTP status came back; other
                // failures are only logged by type.
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(ClientReport.this, "Network Error", Toast.LENGTH_SHORT).show();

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

                // pdfidstr is read when the body is built. The print tap sets it just before
                // calling getdata1.
                params.put("InvoiceNumber", pdfidstr);

                Log.d("dfhgdsfgdsg", params.toString());
                return params;

            }

        };
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Returning false lets a WebView load each requested URL itself, rather than the app handling
     * it.
     */
    private class Callback extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return (false);
        }
    }
    /**
     * Binds each WeeklyData in heroList to a clientreportitem row and wires the row's image, print
     * and share buttons. heroList is the list reference passed in, which is datalist when built by
     * getdata.
     */
    class RewardAdapter extends BaseAdapter {
        private Context act;
        private List<WeeklyData> heroList;
        boolean[] array;

        public RewardAdapter(Application act, List<WeeklyData> heroList) {
            super();
            Log.d("byeeeeee", "adapter");
            this.heroList = heroList;
            this.act = act;
            // Sized once from the list's length when the adapter is built; it does not change size
            // if the list later changes.
            array = new boolean[this.heroList.size()];
        }

        @Override
        public int getCount() {
            return heroList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as an Integer, not the WeeklyData. Code that needs the row's
            // data must index heroList.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            View rowView = convertView;
            final WeeklyData data = heroList.get(position);
            final ViewHolder holder;
            // Inflates a row only when no recycled view is offered, and stores the looked-up views
            // in a ViewHolder set as the row's tag. Recycled rows reuse that holder without
            // calling findViewById again.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(act);
                rowView = inflater.inflate(R.layout.clientreportitem, null);
                holder.vehiclenotxt = rowView.findViewById(R.id.vehiclenotxt);
                holder.nametxt = rowView.findViewById(R.id.nametxt);
                holder.cmlttxt = rowView.findViewById(R.id.cmlttxt);
                holder.cmrstxt = rowView.findViewById(R.id.cmrstxt);
                holder.bmrstxt = rowView.findViewById(R.id.bmrstxt);
                holder.cmtotal = rowView.findViewById(R.id.cmtotal);
                holder.baltxt = rowView.findViewById(R.id.baltxt);
                holder.opbaltxt = rowView.findViewById(R.id.opbaltxt);
                holder.datetxt = rowView.findViewById(R.id.datetxt);
                holder.desctxt = rowView.findViewById(R.id.desctxt);
                holder.imgtxt = rowView.findViewById(R.id.imgtxt);
                holder.printimg= rowView.findViewById(R.id.printimg);
                holder.shareimg= rowView.findViewById(R.id.shareimg);
                holder.gtotatltxt= rowView.findViewById(R.id.gtotatltxt);

                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // WeeklyData's getters are reused for report fields (e.g. getcMpriceperLitre holds the description)
            holder.nametxt.setText(data.getName());
            // Each label shows the getter on its line, whatever its id suggests; for example
            // cmlttxt shows getBmL. The share text below uses the same getters with its own
            // captions.
            holder.cmlttxt.setText(data.getBmL());
            holder.cmrstxt.setText(data.getCmL());
            holder.bmrstxt.setText(data.getBMtotalAmount());
            holder.gtotatltxt.setText(data.getcMtotalAmount());
            holder.datetxt.setText(data.getActualDate());
            holder.cmtotal.setText(data.getClientDeliveryID());
            holder.baltxt.setText(data.getTotalAmount());
            holder.opbaltxt.setText(data.getInvoicePath());
            holder.vehiclenotxt.setText(data.getVehicleNumber());
            holder.desctxt.setText(data.getcMpriceperLitre());


            // This value serves both as the thumbnail URL and as the URL for the enlarged dialog.
            final String imgurl = data.getbMpriceperLitre();

            // The image view is made visible and loaded only when a URL is present. An empty
            // string hides it, as a recycled row may still show an earlier row's picture.
            if (!imgurl.isEmpty()) {
                holder.imgtxt.setVisibility(View.VISIBLE);
                Glide.with(act).load(imgurl).centerCrop().into(holder.imgtxt);
            } else {
                holder.imgtxt.setVisibility(View.GONE);
            }
            // The listener is set again on every bind, so a recycled row opens the current row's
            // image, not the one it showed earlier.
            holder.imgtxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String imgurl = data.getbMpriceperLitre();
                    dialog_imageview(imgurl);
                }
            });
            holder.printimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The id goes through the pdfidstr field because getdata1 takes no arguments.
                    // datetsr keeps the row's date alongside it.
                    pdfidstr=data.getClientID();
                    datetsr=data.getActualDate();
                    Log.d("hgsdfchgsfgh",pdfidstr+datetsr);

                    getdata1();
                }
            });
            holder.shareimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a plain-text summary from the same getters the row displays. For
                    // example, getClientDeliveryID is captioned Grand Total and getInvoicePath is
                    // captioned Paid. The text is handed to any app that accepts ACTION_SEND for
                    // text/plain.
                    Intent intent1 = new Intent();
                    intent1.setAction(Intent.ACTION_SEND);
                    intent1.putExtra(Intent.EXTRA_TEXT,"Your Order Details   "+ "Bm(lt)-"+data.getBmL()+"  "+"Cm(lt)-"+data.getCmL()+" "+"BmTotal-₹"+data.getBMtotalAmount()+"  "+
                            "CmTotal-₹"+data.getcMtotalAmount()+"  "+"Grand Total-₹"+data.getClientDeliveryID()+"  "+"Paid-₹"+data.getInvoicePath()+"  "+"Balance-₹"+data.getTotalAmount());
                    intent1.setType("text/plain");
                    startActivity(intent1);
                }
            });

            return rowView;
        }
        /**
         * Inflates the image dialog layout and shows it at once. The Glide load into the dialog's
         * ImageView is posted 150 ms later on the main thread and uses the application context.
         * The alertDialog field keeps the most recently shown dialog.
         */
        public void dialog_imageview(String imgurl) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ClientReport.this);
            LayoutInflater inflater = ClientReport.this.getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.dilog_imageview, null);
            alertDialogBuilder.setView(dialogView);

            final ImageView ivImage_dialog = dialogView.findViewById(R.id.ivImage_dialog);
            RelativeLayout llLinear = dialogView.findViewById(R.id.llLinear);

            Handler h = new Handler();
            h.postDelayed(new Runnable() {

                @Override
                public void run() {
                    Glide.with(getApplicationContext()).load(imgurl).centerCrop().into(ivImage_dialog);
                }
            }, 150);
            alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

    }
    /**
     * Holds one row's looked-up views, attached to the row as its tag. Only the views assigned in
     * getView are used when binding.
     */
    class ViewHolder {
        TextView nametxt;
        TextView cmlttxt;
        TextView cmrstxt;
        TextView bmrstxt;
        TextView cmtotal;
        TextView baltxt;
        TextView opbaltxt;
        TextView bmltxt;
        TextView bmtotal;
        TextView datetxt;
        TextView vehiclenotxt;
        TextView desctxt;
        ImageView imgtxt;
        LinearLayout vehiclell;
        ImageView printimg;
        ImageView shareimg;
        TextView gtotatltxt;

    }
}
