/*
 * Shows a date-range report for the signed-in user and lets the user correct rows and the opening
 * balance, with every branch chosen by the role string read from shared preferences. onCreateView
 * wires the widgets and fetches one of three reports at once: the driver report (getdata), the
 * vendor purchase-order report (getdata1), or, for any other role, the client delivery report
 * (getdata2). Each fetch POSTs the text of the two date TextViews through the application's Volley
 * queue, fills the totals, refills the shared datalist and binds a new adapter. Vendor and client
 * rows open an edit dialog whose watchers recompute amounts from rates fetched by getvalue; saving
 * posts through updatedta or updatedta1 and then refetches the list and the opening balance
 * through getData. A separate dialog sets the opening balance through updatebalance or
 * updatebalance1, which also write it to preferences so the next onCreateView can show it.
 */
package com.rt.shreenavdurga.Fragment;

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
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.rt.shreenavdurga.Model.WeeklyData1;
import com.rt.shreenavdurga.R;
import com.rt.shreenavdurga.UI.BaseActivity;
import com.rt.shreenavdurga.UI.LoginActivity;
import com.rt.shreenavdurga.UI.MyApplication;
import com.rt.shreenavdurga.UI.SharePrefs;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Report screen. The views are found once in onCreateView, and the network callbacks later write
 * into them. Several String and double fields act as a scratchpad between the edit dialogs and the
 * update requests, so the order of clicks and responses decides what gets sent.
 */
public class ProfileReport extends Fragment
{
    /**
     * Single row list used by all three reports. Each successful fetch clears and refills this
     * same instance, and the adapters keep a reference to it rather than a copy. Sorting it in
     * place and notifying the adapter therefore reorders the rows on screen.
     */
    private List<WeeklyData> datalist=new ArrayList<>();
    private List<WeeklyData1> datalist1=new ArrayList<>();

    ImageView entertxt,edittxt1,filtertxt,filtertxt1;
    Calendar myCalendar;
    TextView fromdatetxt, todatetxt,total1,openbaltxt;
    TextView bmrstxt,gtotatltxt,prebaltxt,bmtxt1,cmtxt1,pidtxt1,balancetxt1,drcmlt,drbmlt,dsbmlt,dscmlt,dbmlt,dcmlt;
    RecyclerView listView;
    RewardAdapter adapter;
    RewardAdapter22 adapter2;
    /**
     * idstr and typestr are read from shared preferences in onCreateView and go into most request
     * bodies. typestr must be non-null by then, because it is logged and compared with
     * equalsIgnoreCase before any null check could happen.
     */
    String idstr,typestr,mopbilestr,mpaidstr;
    String url1,baltstr;
    String Namestr, datastr;
    String driverdstr = "";
    boolean state = true;
    LinearLayout content,cll,totalll,drivertotalll,driverll;
    RelativeLayout imgll;

    /**
     * Loading spinner shared by vendorpdf, Clientpdf, getvalue and the two balance updates. Each
     * of those methods replaces it with a new instance, and their callbacks read the field when
     * the response arrives, so they dismiss whichever spinner was stored last. The three report
     * fetches use their own local spinner instead.
     */
    IOSDialog iosDialog;
    /**
     * Parses a string in month/day/year order with the default locale, for example two-digit
     * month, two-digit day and four-digit year separated by slashes. A string that does not match
     * throws ParseException to the caller rather than returning null.
     */
    public Date getdate(String date) throws ParseException {
        DateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date date1=simpleDateFormat.parse(date);
        return date1;
    }
    ImageView printimg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container, because the fragment manager
        // adds the returned view itself.
        final View view = inflater.inflate(R.layout.fragment_profile_report, container, false);
        listView = view.findViewById(R.id.listview);
        // One Calendar backs both date pickers. Picking a from-date therefore moves the calendar,
        // and the to-date picker then opens on that day rather than on today.
        myCalendar = Calendar.getInstance();
        edittxt1=view.findViewById(R.id.edittxt1);

        // The English locale keeps the digits and separators in the date labels the same on every
        // device, and this text is exactly what the requests send as FromDate and Todate.
        SimpleDateFormat d = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        openbaltxt=view.findViewById(R.id.openbaltxt);
        fromdatetxt = view.findViewById(R.id.fromdatetxt);
        todatetxt = view.findViewById(R.id.todatetxt);
        entertxt = view.findViewById(R.id.entertxt);
        cll = view.findViewById(R.id.cll);
        totalll = view.findViewById(R.id.totalll);
        drivertotalll = view.findViewById(R.id.drivertotalll);
        printimg = view.findViewById(R.id.printimg);
        filtertxt=view.findViewById(R.id.filtertxt);
        filtertxt1=view.findViewById(R.id.filtertxt1);
        driverll = view.findViewById(R.id.driverll);
        // Both bounds start at today, so the first automatic fetch below covers a single day until
        // the user picks other dates.
        todatetxt.setText(d.format(myCalendar.getTime()));
        fromdatetxt.setText(d.format(myCalendar.getTime()));
        imgll = view.findViewById(R.id.imgll);
        // The pencil icon opens the opening-balance dialog. What it sends depends on the role: a
        // vendor balance update, a client balance update, or nothing for drivers.
        edittxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calldialog_payout33();
            }
        });
        bmrstxt = view.findViewById(R.id.bmrstxt);
        gtotatltxt = view.findViewById(R.id.gtotatltxt);
        prebaltxt = view.findViewById(R.id.prebaltxt);
        bmtxt1 = view.findViewById(R.id.bmtxt);
        cmtxt1 = view.findViewById(R.id.cmtxt);
        total1 = view.findViewById(R.id.total);
        pidtxt1 = view.findViewById(R.id.pidtxt);
        balancetxt1 = view.findViewById(R.id.balancetxt);
        drcmlt = view.findViewById(R.id.drcmlt);
        drbmlt = view.findViewById(R.id.drbmlt);
        dsbmlt = view.findViewById(R.id.dsbmlt);
        dscmlt = view.findViewById(R.id.dscmlt);
        dbmlt = view.findViewById(R.id.dbmlt);
        dcmlt = view.findViewById(R.id.dcmlt);
        // Session values saved at login. idstr identifies the user to every request, typestr
        // selects the report branch, and namestr and mopbilestr are sent only with the PDF
        // requests.
        idstr = SharePrefs.getSharePrefStringValue("Idstr");
        typestr = SharePrefs.getSharePrefStringValue("Type");
        Log.d("dbgvjhfdghjdfg", typestr);
        namestr = SharePrefs.getSharePrefStringValue("ss");
        mopbilestr = SharePrefs.getSharePrefStringValue("mob");
        fromdatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The from-date picker reports through the date listener, which rewrites
                // fromdatetxt. Nothing is refetched until the enter icon is tapped.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Days after the current moment cannot be picked, so neither bound can be later
                // than today. The from-date is not checked against the to-date.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
            }
        });
        content=view.findViewById(R.id.content);

        todatetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Same setup as the from-date picker, but the result goes to date1 and so to
                // todatetxt.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), date1, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
            }
        });

        // The enter icon reruns the role's fetch with whatever the two date labels show at that
        // moment.
        entertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The refetch runs 150 ms after the tap, posted to the main thread's Handler. The
                // visibility changes inside run with it.
                new android.os.Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Drivers get the driver totals bar and driver header, and the client and
                        // vendor sections plus the print area are hidden. Vendors and all other
                        // roles get the reverse layout. Only the fetch method differs between
                        // those two.
                        if (typestr.equalsIgnoreCase("Driver")) {
                            drivertotalll.setVisibility(View.VISIBLE);
                            cll.setVisibility(View.GONE);
                            imgll.setVisibility(View.GONE);
                            totalll.setVisibility(View.GONE);
                            driverll.setVisibility(View.VISIBLE);
                            getdata();
                        }
                        else if (typestr.equalsIgnoreCase("Vendor")) {
                            getdata1();
                            cll.setVisibility(View.VISIBLE);
                            drivertotalll.setVisibility(View.GONE);
                            imgll.setVisibility(View.VISIBLE);
                            totalll.setVisibility(View.VISIBLE);
                            driverll.setVisibility(View.GONE);
                        } else {
                            getdata2();
                            cll.setVisibility(View.VISIBLE);
                            drivertotalll.setVisibility(View.GONE);
                            imgll.setVisibility(View.VISIBLE);
                            totalll.setVisibility(View.VISIBLE);
                            driverll.setVisibility(View.GONE);
                        }
                    }
                }, 150);
            }
        });

        Log.d("atr4444", typestr);
        // The same role branch as the enter icon, run once at creation so the screen opens already
        // filled with today's data.
        if (typestr.equalsIgnoreCase("Driver")) {
            drivertotalll.setVisibility(View.VISIBLE);
            cll.setVisibility(View.GONE);
            totalll.setVisibility(View.GONE);
            imgll.setVisibility(View.GONE);
            driverll.setVisibility(View.VISIBLE);
            getdata();
        }else if (typestr.equalsIgnoreCase("Vendor")) {
            getdata1();
            cll.setVisibility(View.VISIBLE);
            drivertotalll.setVisibility(View.GONE);
            imgll.setVisibility(View.VISIBLE);
            totalll.setVisibility(View.VISIBLE);
            driverll.setVisibility(View.GONE);

        } else {
            getdata2();
            cll.setVisibility(View.VISIBLE);
            totalll.setVisibility(View.VISIBLE);
            imgll.setVisibility(View.VISIBLE);
            drivertotalll.setVisibility(View.GONE);
            driverll.setVisibility(View.GONE);
        }
        // The print icon asks the server for a PDF covering the chosen dates: vendorpdf for
        // vendors and Clientpdf for every role except Driver. A driver tap does nothing.
        printimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // drivers have no PDF report
                if (typestr.equalsIgnoreCase("Driver")) {
                } else {
                    if (typestr.equalsIgnoreCase("Vendor")) {
                        vendorpdf();
                    } else {
                        Clientpdf();
                    }
                }
            }
        });

        // filtertxt and filtertxt1 act as a two-state toggle: tapping one hides it and shows the
        // other. filtertxt sorts oldest first, filtertxt1 newest first.
        filtertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Log.d("fcdgfgdsfc","one");

                filtertxt1.setVisibility(View.VISIBLE);
                filtertxt.setVisibility(View.GONE);

                // Sorts the shared list in place by row date, oldest first. Each row date must
                // parse as day/month/year. Otherwise the comparator throws
                // IllegalArgumentException, which nothing here catches, so it escapes the click
                // handler.
                Collections.sort(datalist, new Comparator<WeeklyData>() {
                    DateFormat f = new SimpleDateFormat("dd/MM/yyyy");
                    @Override
                    public int compare(WeeklyData o1, WeeklyData o2) {
                        try {
                            // The parsed Date objects are compared, not the strings, so a row with
                            // an earlier year sorts first even when its day number is larger.
                            return f.parse(o1.getActualDate()).compareTo(f.parse(o2.getActualDate()));
                        } catch (ParseException e) {
                            throw new IllegalArgumentException(e);
                        }
                    }
                });

                // The vendor list is bound through adapter; every other role goes through
                // adapter2. Neither is there before the first rows arrive.
                if (typestr.equalsIgnoreCase("Vendor")) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (adapter2 != null) {
                    adapter2.notifyDataSetChanged();

                }
            }
        });


        filtertxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Log.d("fcdgfgdsfc","two");

                filtertxt.setVisibility(View.VISIBLE);
                filtertxt1.setVisibility(View.GONE);
                // Mirror of the ascending sort: the operands are swapped in compare, so the newest
                // row comes first. The same day/month/year parse rule and the same exception path
                // apply.
                Collections.sort(datalist, new Comparator<WeeklyData>() {

                    DateFormat f = new SimpleDateFormat("dd/MM/yyyy");
                    @Override
                    public int compare(WeeklyData o1, WeeklyData o2) {
                        try {
                            return f.parse(o2.getActualDate()).compareTo(f.parse(o1.getActualDate()));
                        } catch (ParseException e) {
                            throw new IllegalArgumentException(e);
                        }
                    }
                });
                // The rows were sorted through the list the adapter already holds, so notifying it
                // is enough to redraw them in the new order.
                if (typestr.equalsIgnoreCase("Vendor")) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (adapter2 != null) {
                    adapter2.notifyDataSetChanged();

                }
            }
        });
        // Shows the balance cached under preference key "0". updatebalance and updatebalance1
        // write that key after a successful server update, so the value survives recreation of the
        // view.
        openbaltxt.setText(SharePrefs.getSharePrefStringValue("0"));

        return view;
    }

    /**
     * Shared scratch fields. fromdatestr and todatestr mirror the labels but the requests read the
     * labels directly. purchaseid and clientid name the row being edited, the n-prefixed strings
     * carry that row's values into the edit dialogs, and paidstr carries the paid or balance
     * amount into the update requests.
     */
    String fromdatestr, todatestr,namestr,nbmtstr,clientid,ncmtstr,nbmtotalstr,ncmtotalstr,ngtotalstr,nbaltstr,purchaseid,paidstr;
    /**
     * Copies the picked year, month and day into the shared calendar and then relabels the
     * from-date. The month arrives zero-based, just as Calendar.MONTH stores it, so it is passed
     * through unchanged.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener()
    {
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
     * Same as date, but relabels the to-date.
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
     * Writes the calendar's day into the from label in month/day/year order and keeps a copy in
     * fromdatestr.
     */
    private void updateLabelfrom() {
        SimpleDateFormat d = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        fromdatetxt.setText(d.format(myCalendar.getTime()));
        fromdatestr = fromdatetxt.getText().toString();

    }

    /**
     * Writes the calendar's day into the to label and keeps a copy in todatestr.
     */
    private void updateLabelto() {
        SimpleDateFormat d = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        todatetxt.setText(d.format(myCalendar.getTime()));
        todatestr = todatetxt.getText().toString();
        Log.d("dateto", todatestr + "");
    }

    /**
     * Driver report fetch. It POSTs the date range and DriverID to the FetchDriverReport endpoint.
     * On a "True" status it fills six driver totals and rebuilds the list with RewardAdapter2. On
     * any other status, a parse failure or a network error, the previous rows stay on screen.
     */
    private void getdata() {

        final IOSDialog iosDialog = new IOSDialog.Builder(getContext())
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .setDimAmount(3)
                .setSpinnerColorRes(R.color.datespiker)  //color spinner
                .setMessageColorRes(R.color.white)      //color message
                .setTitle("")
                .setTitleColorRes(R.color.white)
                .setMessageContent("Loading...")
                .setCancelable(true)
                .setMessageContentGravity(Gravity.END)
                .build();

        iosDialog.show();
        // The endpoint path is built from two string resources, BaseUrl followed by the endpoint
        // name, so changing the server means editing resources only.
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.FetchDriverReport);
        Log.d("url", url);


        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley can deliver after the fragment has been detached. Returning early
                        // keeps getContext and the views from being used in that state; the
                        // spinner is left undismissed.
                        if (!isAdded()) {
                            return;
                        }
                        iosDialog.dismiss();
                        Log.e("FetchDailyClientReport", response);

                        try {
                            JSONObject obj = new JSONObject(response);

                            // Only the exact string "True" counts as success here. A JSON boolean
                            // or "true" in lowercase would fall through silently with no message.
                            // The update endpoints further down expect lowercase "true" instead.
                            if (obj.get("Status").equals("True")) {

                                // Each total is shown as the server's string form. getString also
                                // converts numbers, so a numeric 12.5 is displayed as "12.5".
                                dbmlt.setText(obj.getString("TotBMQuantity"));
                                dcmlt.setText(obj.getString("TotCMQuantity"));
                                dsbmlt.setText(obj.getString("TotsoldBML"));
                                dscmlt.setText(obj.getString("TotsoldCML"));
                                drbmlt.setText(obj.getString("TotBalanceBML"));
                                drcmlt.setText(obj.getString("TotBalanceCML"));

                                JSONArray jsonArray1 = obj.getJSONArray("Response");
                                // The old rows are cleared only after a successful status, so a
                                // failed fetch keeps showing the previous range's rows.
                                datalist.clear();
                                for (int i = 0; i < jsonArray1.length(); i++) {

                                    JSONObject jsonObject1 = jsonArray1.getJSONObject(i);

                                    String cml = jsonObject1.getString("CML");
                                    String bml = jsonObject1.getString("BML");
                                    Log.d("dvfhgdfhgsdf", bml);
                                    String sccml = jsonObject1.getString("SoldCML");
                                    String ssbml = jsonObject1.getString("SoldBML");
                                    // Balances go through getDouble before String.valueOf, so
                                    // whole numbers gain a decimal: a balance of 40 is shown as
                                    // "40.0", while the quantities read with getString keep the
                                    // server's text.
                                    String btcml = String.valueOf(jsonObject1.getDouble("BalanceCML"));
                                    String btbml = String.valueOf(jsonObject1.getDouble("BalanceBML"));
                                    String actualDate = jsonObject1.getString("Date");

                                    // The constructor takes 13 positional strings. The driver
                                    // report fills only seven of them and passes empty strings for
                                    // the rest, and RewardAdapter2 reads them back through getters
                                    // whose names do not match these JSON keys. Check WeeklyData's
                                    // parameter order before moving any argument.
                                    WeeklyData locationInfoModel = new WeeklyData(sccml, cml, bml, ssbml, btcml, btbml, "", "", "", actualDate, "", "", "");
                                    datalist.add(locationInfoModel);
                                }
                                // A new adapter is made on every fetch and kept only in this local
                                // variable, with a fresh LinearLayoutManager each time. This
                                // replaces whatever adapter the RecyclerView held before.
                                RewardAdapter2 adapter111 = new RewardAdapter2(getContext(), datalist);
                                RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getContext());
                                listView.setLayoutManager(mLayoutManager1);
                                listView.setAdapter(adapter111);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                iosDialog.dismiss();
                // networkResponse is non-null only when the server actually answered with a status
                // code. The toast appears in that case only, while timeouts and lost connections
                // are just logged.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
                }
                // NoConnectionError extends NetworkError in Volley, so it must be tested before
                // NetworkError or it would be logged under the wider name.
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
            // Volley calls getParams when the request is sent, not when it is built, so the date
            // labels are read at send time. Note the lowercase d in "Todate" for the report
            // endpoints; the PDF endpoints use "ToDate".
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("FromDate", fromdatetxt.getText().toString());
                params.put("Todate", todatetxt.getText().toString());
                params.put("DriverID", idstr);
                Log.d("gfdghjdg", params.toString());
                return params;
            }

        };
        // Queued on the application-wide Volley queue, so the request outlives this fragment. The
        // isAdded guards in both callbacks depend on this.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Adapter for driver rows, using the driverperreportitem layout. It shows seven text values
     * per row and has no click actions.
     */
    public class RewardAdapter2 extends RecyclerView.Adapter<RewardAdapter2.MyViewHolder> {
        private ArrayList<WeeklyData> list = new ArrayList<>();
        private Context context;

        public RewardAdapter2(Context context, List<WeeklyData> list1) {
            this.context = context;
            // Keeps the caller's list by reference, so later changes to datalist show through
            // after a notify. The cast needs an ArrayList, which datalist is.
            this.list = (ArrayList<WeeklyData>) list1;
        }

        @Override
        public RewardAdapter2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.driverperreportitem, parent, false);

            return new RewardAdapter2.MyViewHolder(view);

        }


        @Override
        public void onBindViewHolder(@NonNull RewardAdapter2.MyViewHolder holder, final int position) {
            // The position comes from RecyclerView and is always below getItemCount, so get cannot
            // go out of range while the list is unchanged between notify calls.
            final WeeklyData hero = list.get(position);

            holder.bmlttxt.setText(hero.getCmL());
            holder.cmlttxt.setText(hero.getName());
            holder.sbmlttxt.setText(hero.getBmL());
            holder.scmlttxt.setText(hero.getClientDeliveryID());
            holder.rbmlttxt.setText(hero.getbMpriceperLitre());
            holder.rcmlttxt.setText(hero.getcMpriceperLitre());
            holder.datetxt.setText(hero.getActualDate());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imgtxt, okimg, printimg, editimg, shareimg;
            TextView bmrstxt, nametxt, bmltxt, cmrstxt, gtotatltxt, prebaltxt, cmtotal, baltxt, opbaltxt, desctxt, vehiclenotxt, qtytxt, total, paidtxt, modetxt;
            LinearLayout vehiclell;
            RelativeLayout lllll;
            TextView bmlttxt,cmlttxt,sbmlttxt,scmlttxt,rbmlttxt,rcmlttxt,datetxt;

            public MyViewHolder(View itemView) {
                super(itemView);
                bmlttxt=itemView.findViewById(R.id.bmlttxt);
                cmlttxt=itemView.findViewById(R.id.cmlttxt);
                sbmlttxt=itemView.findViewById(R.id.sbmlttxt);
                scmlttxt=itemView.findViewById(R.id.scmlttxt);
                rbmlttxt=itemView.findViewById(R.id.rbmlttxt);
                rcmlttxt=itemView.findViewById(R.id.rcmlttxt);
                datetxt=itemView.findViewById(R.id.datetxt);
            }
        }
    }

    /**
     * Vendor purchase-order fetch. It POSTs userID and the date range to FetchPurchaseOrder, fills
     * eight totals, rebuilds the list and stores the adapter in the field so the sort toggles can
     * notify it.
     */
    private void getdata1() {

        final IOSDialog iosDialog = new IOSDialog.Builder(getContext())
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .setDimAmount(3)
                .setSpinnerColorRes(R.color.datespiker)  //color spinner
                .setMessageColorRes(R.color.white)      //color message
                .setTitle("")
                .setTitleColorRes(R.color.white)
                .setMessageContent("Loading...")
                .setCancelable(true)
                .setMessageContentGravity(Gravity.END)
                .build();

        iosDialog.show();
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.FetchPurchaseOrder);
        Log.d("url", url);


        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!isAdded()) {
                            return;
                        }
                        iosDialog.dismiss();
                        Log.e("FetchPurchaseOrder", response);

                        try {
                            JSONObject obj = new JSONObject(response);

                            // Same case-sensitive "True" check as the driver fetch. Any other
                            // value leaves the totals and the list as they were.
                            if (obj.get("Status").equals("True")) {

                                // The eight totals run from quantities through amounts to previous
                                // balance, paid and balance, each shown exactly as the server
                                // sends it.
                                bmtxt1.setText(obj.getString("TotBMQuantity"));
                                cmtxt1.setText(obj.getString("TotCMQuantity"));
                                bmrstxt.setText(obj.getString("TotBMAmount"));
                                gtotatltxt.setText(obj.getString("TotCMAmount"));
                                total1.setText(obj.getString("TotGrandTotalAmount"));
                                prebaltxt.setText(obj.getString("TotPreviousBalance"));
                                pidtxt1.setText(obj.getString("TotPaid"));
                                balancetxt1.setText(obj.getString("TotBalance"));

                                JSONArray jsonArray1 = obj.getJSONArray("Response");
                                datalist.clear();
                                for (int i = 0; i < jsonArray1.length(); i++) {

                                    JSONObject jsonObject1 = jsonArray1.getJSONObject(i);

                                    String preBalance = jsonObject1.getString("PreviousBalance");
                                    String cml = jsonObject1.getString("CMQuantity");
                                    Log.d("dvfhgdfhgsdf", cml);
                                    String bml = jsonObject1.getString("BMQuantity");
                                    // The CMAmount value goes into a variable named bmtotal and
                                    // BMAmount into totaBmtBAl. The names are crossed, but each
                                    // value keeps its constructor position, and that position is
                                    // what the getters read.
                                    String bmtotal = String.valueOf(jsonObject1.getDouble("CMAmount"));
                                    String totaBmtBAl = String.valueOf(jsonObject1.getDouble("BMAmount"));
                                    String cmtotal = String.valueOf(jsonObject1.getDouble("GrandTotalAmount"));
                                    String actualDate = jsonObject1.getString("PurchaseDate");
                                    String desc = jsonObject1.getString("Description");
                                    String img = jsonObject1.getString("DescriptionImage");
                                    String pid = String.valueOf(jsonObject1.getDouble("paid"));
                                    String bal = String.valueOf(jsonObject1.getDouble("Balance"));
                                    String id = jsonObject1.getString("PurchaseOrderID");
                                    String vendorId = jsonObject1.getString("UserId");

                                    // The argument order here is shared with getdata2: id first,
                                    // description tenth-from-last, image path eleventh, owner id
                                    // twelfth and grand total last. RewardAdapter and
                                    // RewardAdapter22 both depend on that order.
                                    WeeklyData locationInfoModel = new WeeklyData(id, preBalance, cml, bml, bmtotal, totaBmtBAl, pid, bal, desc, actualDate, img, vendorId, cmtotal);
                                    datalist.add(locationInfoModel);
                                }
                                // An empty result hides the RecyclerView entirely instead of
                                // showing a blank list. The driver and client fetches do not
                                // toggle visibility this way.
                                if (datalist.size() <= 0) {
                                    listView.setVisibility(View.GONE);
                                } else {
                                    listView.setVisibility(View.VISIBLE);
                                }
                                // Assigned to the field, not a local, because the ascending and
                                // descending sort handlers notify this adapter when the role is
                                // Vendor.
                                adapter = new RewardAdapter(getContext(), datalist);
                                RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getContext());
                                listView.setLayoutManager(mLayoutManager1);
                                listView.setAdapter(adapter);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                iosDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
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

                // The vendor fetch sends the user id under "userID". The driver fetch uses
                // "DriverID" and the client fetch "ClientID".
                params.put("userID", idstr);
                params.put("FromDate", fromdatetxt.getText().toString());
                params.put("Todate", todatetxt.getText().toString());
                Log.d("parameters111", params.toString());

                return params;


            }

        };
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Adapter for vendor purchase-order rows, using the purchaseitemdata layout. Besides the text
     * values it loads an optional picture and wires an edit action that opens calldialog_payout1
     * for the tapped row.
     */
    public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.MyViewHolder> {
        private ArrayList<WeeklyData> list = new ArrayList<>();
        private Context context;

        public RewardAdapter(Context context, List<WeeklyData> list1) {
            this.context = context;
            this.list = (ArrayList<WeeklyData>) list1;
        }

        @Override
        public RewardAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchaseitemdata, parent, false);

            return new RewardAdapter.MyViewHolder(view);

        }


        @Override
        public void onBindViewHolder(@NonNull RewardAdapter.MyViewHolder holder, final int position) {
            final WeeklyData hero = list.get(position);

            holder.prebaltxt.setText(hero.getName());
            holder.nametxt.setText(hero.getActualDate());
            holder.cmlttxt.setText(hero.getBmL());
            holder.bmrstxt.setText(hero.getbMpriceperLitre());
            holder.cmtotal.setText(hero.getClientID());
            holder.gtotatltxt.setText(hero.getcMpriceperLitre());
            holder.cmrstxt.setText(hero.getCmL());
            holder.baltxt.setText(hero.getBMtotalAmount());
            holder.opbaltxt.setText(hero.getcMtotalAmount());
            holder.datetxt.setText(hero.getActualDate());
            holder.desctxt.setText(hero.getVehicleNumber());

            // The image path is read through getTotalAmount. If that getter returns null, isEmpty
            // throws here, so rows must carry at least an empty string in that position.
            String timg = hero.getTotalAmount();
            // A bitmap loads only when the image path is non-empty. Otherwise the view is hidden,
            // as a recycled row may still show an earlier row's picture.
            if (!timg.isEmpty()) {
                holder.imgtxt.setVisibility(View.VISIBLE);
                // Glide loads the picture asynchronously, cropped to fill the view, and is bound
                // to the adapter's context.
                Glide.with(context).load(timg).centerCrop().into(holder.imgtxt);
            } else {
                holder.imgtxt.setVisibility(View.GONE);
            }


            // Tapping the thumbnail opens the same path full size in dialog_imageview.
            holder.imgtxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String urlstr = hero.getTotalAmount();
                    dialog_imageview(urlstr);
                }
            });


            // Copies the tapped row into the shared fields, then opens the edit dialog. The dialog
            // reads those fields once, when it is built, so they must be set before
            // calldialog_payout1 runs.
            holder.editimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String urlstr=hero.getInvoicePath();

                    // Starts the asynchronous rate lookup. Its response overwrites cmstrv and
                    // bmstrv, so the row values assigned on the next two lines hold only until the
                    // server answers. Keystrokes after that use the server's rates.
                    getvalue(urlstr);
                    cmstrv=hero.getCm();
                    bmstrv=hero.getBm();
                    purchaseid=hero.getClientDeliveryID();
                    nbmtstr=hero.getBmL();
                    ncmtstr=hero.getCmL();
                    // These two assignments are crossed compared with RewardAdapter22, and
                    // calldialog_payout1 crosses them back when filling its views. In the end both
                    // edit dialogs show the same getters in the same views.
                    nbmtotalstr=hero.getcMpriceperLitre();
                    ncmtotalstr=hero.getbMpriceperLitre();
                    mpaidstr=hero.getcMtotalAmount();
                    ngtotalstr=hero.getClientID();
                    nbaltstr=hero.getBMtotalAmount();
                    // purchaseid is set above for updatedta. clientid is left as it was, so the
                    // vendor save sends PurchaseOrderID only.
                    calldialog_payout1();
                }
            });

            holder.shareimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Your Order Details " + "  " + "Bm(lt)" + "-" + hero.getBmL() +
                            "  " + "Cm(lt)" + "-" + hero.getCmL() + " " + "bmTotal" + "-" + (char) 0x20B9 + hero.getbMpriceperLitre() +
                            "  " + "CmTotal" + "-" + (char) 0x20B9 + hero.getcMpriceperLitre() + "  " + "Grand Total" + "-" + (char) 0x20B9 + hero.getClientID() + "  " + "Paid" + "-" + (char) 0x20B9 + hero.getcMtotalAmount() + "  " + "Balance" + "-" + (char) 0x20B9 + hero.getBMtotalAmount());
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imgtxt, okimg, printimg, editimg, shareimg;
            TextView bmrstxt, nametxt, cmlttxt, bmltxt, cmrstxt, gtotatltxt, prebaltxt, cmtotal, baltxt, opbaltxt, datetxt, desctxt, vehiclenotxt, qtytxt, total, paidtxt, modetxt;
            LinearLayout vehiclell;
            RelativeLayout lllll;
            TextView bmlttxt,sbmlttxt,scmlttxt,rbmlttxt,rcmlttxt;

            public MyViewHolder(View itemView) {
                super(itemView);
                bmrstxt = itemView.findViewById(R.id.bmrstxt);
                nametxt = itemView.findViewById(R.id.nametxt);
                cmlttxt = itemView.findViewById(R.id.cmlttxt);
                bmltxt = itemView.findViewById(R.id.bmlttxt);
                cmrstxt = itemView.findViewById(R.id.cmrstxt);
                gtotatltxt = itemView.findViewById(R.id.gtotatltxt);
                prebaltxt = itemView.findViewById(R.id.prebaltxt);
                cmtotal = itemView.findViewById(R.id.cmtotal);
                baltxt = itemView.findViewById(R.id.baltxt);
                opbaltxt = itemView.findViewById(R.id.opbaltxt);
                datetxt = itemView.findViewById(R.id.datetxt);
                desctxt = itemView.findViewById(R.id.desctxt);
                imgtxt = itemView.findViewById(R.id.imgtxt);
                shareimg = itemView.findViewById(R.id.shareimg);
                editimg=itemView.findViewById(R.id.editimg);
                shareimg.setVisibility(View.GONE);
                prebaltxt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Client delivery fetch, used for any role other than Driver and Vendor. It POSTs ClientID, an
     * empty DriverID and the date range to FetchClientDeleivery, and binds the rows through
     * adapter2.
     */
    private void getdata2() {

        // This spinner is built with the hosting activity, while the other fetches use getContext;
        // both refer to the same activity while the fragment is attached.
        final IOSDialog iosDialog = new IOSDialog.Builder(getActivity())
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .setDimAmount(3)
                .setSpinnerColorRes(R.color.datespiker)  //color spinner
                .setMessageColorRes(R.color.white)      //color message
                .setTitle("")
                .setTitleColorRes(R.color.white)
                .setMessageContent("Loading...")
                .setCancelable(true)
                .setMessageContentGravity(Gravity.END)
                .build();

        iosDialog.show();
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.FetchClientDeleivery);
        Log.d("url", url);


        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!isAdded()) {
                            return;
                        }
                        iosDialog.dismiss();
                        Log.e("FetchPurchaseOrder", response);

                        try {
                            JSONObject obj = new JSONObject(response);

                            if (obj.get("Status").equals("True")) {

                                bmtxt1.setText(obj.getString("TotBMQuantity"));
                                cmtxt1.setText(obj.getString("TotCMQuantity"));
                                bmrstxt.setText(obj.getString("TotBMAmount"));
                                gtotatltxt.setText(obj.getString("TotCMAmount"));
                                total1.setText(obj.getString("TotGrandTotalAmount"));
                                prebaltxt.setText(obj.getString("TotPreviousBalance"));
                                pidtxt1.setText(obj.getString("TotPaid"));
                                balancetxt1.setText(obj.getString("TotBalance"));

                                JSONArray jsonArray1 = obj.getJSONArray("Response");
                                datalist.clear();
                                for (int i = 0; i < jsonArray1.length(); i++) {

                                    JSONObject jsonObject1 = jsonArray1.getJSONObject(i);

                                    String preBalance = jsonObject1.getString("PreviousBalance");
                                    String cml = jsonObject1.getString("CMQuantity");
                                    Log.d("dvfhgdfhgsdf", cml);
                                    String bml = jsonObject1.getString("BMQuantity");
                                    String bmtotal = String.valueOf(jsonObject1.getDouble("CMAmount"));
                                    String totaBmtBAl = String.valueOf(jsonObject1.getDouble("BMAmount"));
                                    String cmtotal = String.valueOf(jsonObject1.getDouble("GrandTotalAmount"));
                                    String desc = jsonObject1.getString("Description");
                                    String img = jsonObject1.getString("DescriptionImage");
                                    // For client deliveries the row date comes from CreatedOn.
                                    // Purchase orders use PurchaseDate and the driver report uses
                                    // Date, and the sort toggles parse all of them the same way.
                                    String Actualdate = jsonObject1.getString("CreatedOn");
                                    String bal = String.valueOf(jsonObject1.getDouble("Balance"));
                                    String pid = String.valueOf(jsonObject1.getDouble("paid"));
                                    String id = jsonObject1.getString("ClientDeliveryID");
                                    String name = jsonObject1.getString("ClientID");

                                    // Same 13-argument order as the vendor rows, with
                                    // ClientDeliveryID as the id and ClientID in the twelfth
                                    // position, so RewardAdapter22 can bind both kinds of row the
                                    // same way.
                                    WeeklyData locationInfoModel = new WeeklyData(id, preBalance, cml, bml, bmtotal, totaBmtBAl, pid, bal, desc, Actualdate, img, name, cmtotal);
                                    datalist.add(locationInfoModel);
                                }
                                // Stored in the field so the sort toggles can notify it for any
                                // role other than Vendor.
                                adapter2 = new RewardAdapter22(getContext(), datalist);
                                RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getContext());
                                listView.setLayoutManager(mLayoutManager1);
                                listView.setAdapter(adapter2);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                iosDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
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

                params.put("ClientID", idstr);
                // The DriverID key is always sent, with an empty value, so the client endpoint
                // filters by ClientID alone.
                params.put("DriverID", "");
                params.put("FromDate", fromdatetxt.getText().toString());
                params.put("Todate", todatetxt.getText().toString());
                return params;
            }

        };
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Adapter for client delivery rows. It uses the same layout and bindings as RewardAdapter, but
     * its edit action fills clientid and opens calldialog_payout22, whose save goes to the client
     * delivery update.
     */
    public class RewardAdapter22 extends RecyclerView.Adapter<RewardAdapter22.MyViewHolder> {
        private ArrayList<WeeklyData> list = new ArrayList<>();
        private Context context;

        public RewardAdapter22(Context context, List<WeeklyData> list1) {
            this.context = context;
            this.list = (ArrayList<WeeklyData>) list1;
        }

        @Override
        public RewardAdapter22.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchaseitemdata, parent, false);

            return new RewardAdapter22.MyViewHolder(view);

        }


        @Override
        public void onBindViewHolder(@NonNull RewardAdapter22.MyViewHolder holder, final int position) {
            final WeeklyData hero = list.get(position);

            holder.prebaltxt.setText(hero.getName());
            holder.nametxt.setText(hero.getActualDate());
            holder.cmlttxt.setText(hero.getBmL());
            holder.bmrstxt.setText(hero.getbMpriceperLitre());
            holder.cmtotal.setText(hero.getClientID());
            holder.gtotatltxt.setText(hero.getcMpriceperLitre());
            holder.cmrstxt.setText(hero.getCmL());
            holder.baltxt.setText(hero.getBMtotalAmount());
            holder.opbaltxt.setText(hero.getcMtotalAmount());
            holder.datetxt.setText(hero.getActualDate());
            holder.desctxt.setText(hero.getVehicleNumber());

            String timg = hero.getTotalAmount();
            // Same rule as RewardAdapter: the picture is loaded only for a non-empty path, and the
            // view is hidden otherwise so a recycled row does not keep another row's picture.
            if (!timg.isEmpty()) {
                holder.imgtxt.setVisibility(View.VISIBLE);
                Glide.with(context).load(timg).centerCrop().into(holder.imgtxt);
            } else {
                holder.imgtxt.setVisibility(View.GONE);
            }


            holder.imgtxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String urlstr = hero.getTotalAmount();
                    dialog_imageview(urlstr);
                }
            });


            holder.editimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String urlstr=hero.getInvoicePath();

                    getvalue(urlstr);
                    cmstrv=hero.getCm();
                    bmstrv=hero.getBm();
                    // clientid identifies the delivery for updatedta1. purchaseid is not touched,
                    // so a vendor edit made earlier in this session does not leak into the client
                    // save.
                    clientid=hero.getClientDeliveryID();
                    nbmtstr=hero.getBmL();
                    ncmtstr=hero.getCmL();
                    // Unlike RewardAdapter, the bm value goes to nbmtotalstr and the cm value to
                    // ncmtotalstr directly, and calldialog_payout22 shows them without swapping.
                    nbmtotalstr=hero.getbMpriceperLitre();
                    ncmtotalstr=hero.getcMpriceperLitre();
                    mpaidstr=hero.getcMtotalAmount();
                    ngtotalstr=hero.getClientID();
                    nbaltstr=hero.getBMtotalAmount();
                    calldialog_payout22();
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imgtxt, okimg, printimg, editimg, shareimg;
            TextView bmrstxt, nametxt, cmlttxt, bmltxt, cmrstxt, gtotatltxt, prebaltxt, cmtotal, baltxt, opbaltxt, datetxt, desctxt, vehiclenotxt, qtytxt, total, paidtxt, modetxt;
            LinearLayout vehiclell;
            RelativeLayout lllll;
            TextView bmlttxt,sbmlttxt,scmlttxt,rbmlttxt,rcmlttxt;

            public MyViewHolder(View itemView) {
                super(itemView);
                bmrstxt = itemView.findViewById(R.id.bmrstxt);
                nametxt = itemView.findViewById(R.id.nametxt);
                cmlttxt = itemView.findViewById(R.id.cmlttxt);
                bmltxt = itemView.findViewById(R.id.bmlttxt);
                cmrstxt = itemView.findViewById(R.id.cmrstxt);
                gtotatltxt = itemView.findViewById(R.id.gtotatltxt);
                prebaltxt = itemView.findViewById(R.id.prebaltxt);
                cmtotal = itemView.findViewById(R.id.cmtotal);
                baltxt = itemView.findViewById(R.id.baltxt);
                opbaltxt = itemView.findViewById(R.id.opbaltxt);
                datetxt = itemView.findViewById(R.id.datetxt);
                desctxt = itemView.findViewById(R.id.desctxt);
                imgtxt = itemView.findViewById(R.id.imgtxt);
                shareimg = itemView.findViewById(R.id.shareimg);
                editimg=itemView.findViewById(R.id.editimg);
                shareimg.setVisibility(View.GONE);
                prebaltxt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Vendor PDF request. It POSTs the range, name, mobile number and VendorID to
     * InvoicePDFasperDate and opens the returned link in any app that handles PDFs.
     */
    private void vendorpdf() {

        // The spinner is stored in the shared field, so the callbacks below dismiss whatever that
        // field holds when the response arrives.
        iosDialog = new IOSDialog.Builder(getContext())
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .setDimAmount(3)
                .setSpinnerColorRes(R.color.datespiker)  //color spinner
                .setMessageColorRes(R.color.white)      //color message
                .setTitle("")
                .setTitleColorRes(R.color.white)
                .setMessageContent("Loading...")
                .setCancelable(true)
                .setMessageContentGravity(Gravity.END)
                .build();

        iosDialog.show();
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.InvoicePDFasperDate);
        Log.d("url", url);


        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isAdded()) {
                    return;
                }
                iosDialog.dismiss();
                Log.e("InvoicePDFasperDate", response);
                try {


                    JSONObject obj = new JSONObject(response);

                    // The "Response" field is used as the PDF location as it stands; Status is not
                    // checked. A missing field throws JSONException, which is only logged.
                    String urlstr = obj.getString("Response");
                    Log.d("dhgvhfdjgh", urlstr);

                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    // Setting the data and the MIME type together makes the system offer only apps
                    // registered for "application/pdf" on that URI.
                    intent.setDataAndType(Uri.parse(urlstr), "application/pdf");
                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    // With no PDF viewer installed, startActivity throws
                    // ActivityNotFoundException. It is turned into a short toast instead of ending
                    // the callback abruptly.
                    Toast.makeText(getContext(), "No app to open the PDF", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                iosDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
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
                // The PDF endpoints spell the key "ToDate" with a capital D, unlike the report
                // fetches.
                params.put("ToDate", todatetxt.getText().toString());
                params.put("Name", namestr);
                params.put("Mobilenumber", mopbilestr);
                params.put("VendorID", idstr);
                Log.d("dfhgdsfgdsg", params.toString());
                return params;


            }

        };


        MyApplication.getInstance().addToRequestQueue(sr);
    }

    /**
     * Values read out of the edit dialogs on save and sent by updatedta and updatedta1.
     * bmtotaltstr also receives each recomputed bm amount from the watchers.
     */
    String cmtstr, bmtstr, bmtotaltstr, cmtotalstr, gttolatlstr;

    /**
     * Client PDF request. Same flow as vendorpdf, but it posts to InvoicePDF and identifies the
     * user as ClientID.
     */
    private void Clientpdf() {

        iosDialog = new IOSDialog.Builder(getContext())
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .setDimAmount(3)
                .setSpinnerColorRes(R.color.datespiker)  //color spinner
                .setMessageColorRes(R.color.white)      //color message
                .setTitle("")
                .setTitleColorRes(R.color.white)
                .setMessageContent("Loading...")
                .setCancelable(true)
                .setMessageContentGravity(Gravity.END)
                .build();

        iosDialog.show();
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.InvoicePDF);
        Log.d("url", url);


        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isAdded()) {
                    return;
                }
                iosDialog.dismiss();
                Log.e("InvoicePDFasperDate", response);
                try {

                    JSONObject obj = new JSONObject(response);

                    String urlstr = obj.getString("Response");
                    Log.d("dhgvhfdjgh", urlstr);

                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(urlstr), "application/pdf");
                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getContext(), "No app to open the PDF", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                iosDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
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
                params.put("ToDate", todatetxt.getText().toString());
                params.put("Name", namestr);
                params.put("Mobilenumber", mopbilestr);
                // ClientID here carries the same session id that the vendor variant sends as
                // VendorID.
                params.put("ClientID", idstr);
                Log.d("dfhgdsfgdsg", params.toString());
                return params;


            }

        };


        MyApplication.getInstance().addToRequestQueue(sr);
    }

    /**
     * Shows a picture full size in a plain dialog built from dilog_imageview.
     */
    public void dialog_imageview(final String imgurl) {

        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        final View mView = getActivity().getLayoutInflater().inflate(R.layout.dilog_imageview, null);
        mBuilder.setView(mView);


        ImageView ivImage_dialog = mView.findViewById(R.id.ivImage_dialog);
        RelativeLayout llLinear = mView.findViewById(R.id.llLinear);


        // The load is posted 150 ms later on the main thread, after the dialog is created and
        // shown, into the ImageView captured from the inflated layout.
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                Glide.with(getContext()).load(imgurl).into(ivImage_dialog);
            }
        }, 150);

        // The dialog is stored in LoginActivity's static alertDialog field before it is shown, so
        // other code holding that field can reach the currently open image dialog.
        LoginActivity.alertDialog = mBuilder.create();
        LoginActivity.alertDialog.show();


    }

    /**
     * Fetches the two rates used by the edit dialogs. It POSTs the given value under "userID" to
     * getcmbm and stores the reply's BM and CM strings in bmstrv and cmstrv.
     */
    private void getvalue(String userID) {
        iosDialog = new IOSDialog.Builder(getContext())
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .setDimAmount(3)
                .setSpinnerColorRes(R.color.datespiker)  //color spinner
                .setMessageColorRes(R.color.white)      //color message
                .setTitle("")
                .setTitleColorRes(R.color.white)
                .setMessageContent("Loading...")
                .setCancelable(true)
                .setMessageContentGravity(Gravity.END)
                .build();

        iosDialog.show();
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.getcmbm);
        Log.d("url", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!isAdded()) {
                            return;
                        }
                        iosDialog.dismiss();

                        Log.e("getcmbm", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // The rates are stored as raw strings. The watchers test them with
                            // BaseActivity.isNumber before parsing, so a non-numeric reply stops
                            // recalculation instead of crashing it.
                            bmstrv = jsonObject.getString("BM");

                            cmstrv = jsonObject.getString("CM");


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                iosDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();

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
                // The row's invoice path is what the edit handlers pass in as userID.
                params.put("userID", userID);

                Log.d("fghsdfhsd", params.toString());
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * cmstrv and bmstrv hold the current per-litre rates. Each edit click first sets them from the
     * row, and the getcmbm response then replaces them. cmtotalrs keeps the last computed cm
     * amount as text.
     */
    String cmstrv, bmstrv, cmtotalrs, bmtotalrs;
    /**
     * Last values worked out by whichever watcher ran most recently. They start at zero and are
     * overwritten in full on each valid recalculation.
     */
    double cmAmount = 0, cmRate = 0, bmAmount = 0, bmRate = 0, cmLitres = 0, bmLitres = 0;
    /**
     * The dialog opened most recently by calldialog_payout1, calldialog_payout22 or
     * calldialog_payout33. The update and balance callbacks dismiss whatever this field holds when
     * they succeed.
     */
    AlertDialog dialog;

    /**
     * Vendor purchase-order edit dialog. It shows the row's values, recomputes the amounts while
     * the user edits either quantity, and on save copies every field into the shared strings and
     * calls updatedta.
     */
    public void calldialog_payout1() {
        final View mView = getLayoutInflater().inflate(R.layout.dilog_paid, null);

        // In dilog_paid the local names and the view ids differ: bmlttxt is R.id.cmlttxt and
        // cmlttxt is R.id.cmrstxt. The watchers and the save go by these local names.
        final EditText bmlttxt = mView.findViewById(R.id.cmlttxt);
        final EditText opbaltxt = mView.findViewById(R.id.opbaltxt);
        final TextView bmrstxt = mView.findViewById(R.id.bmrstxt);
        final EditText cmlttxt = mView.findViewById(R.id.cmrstxt);
        final TextView gtotatltxt1 = mView.findViewById(R.id.gttxt);
        final TextView cmtotal1 = mView.findViewById(R.id.cmtotal);
        final EditText baltxt = mView.findViewById(R.id.baltxt);
        final TextView savebtn = mView.findViewById(R.id.tvPsave);
        TextView cancelbtn = mView.findViewById(R.id.tvPcancel);


        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        mBuilder.setView(mView);
        mBuilder.setCancelable(true);
        // The dialog is kept in the shared field so that cancel here and a successful updatedta
        // can dismiss it.
        dialog = mBuilder.create();
        dialog.show();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame. getWindow is non-null only after show, which is why this comes after it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The prefills run before the watchers are attached, so they do not trigger a
        // recalculation. The dialog first shows the row's stored amounts unchanged.
        bmlttxt.setText(nbmtstr);
        cmlttxt.setText(ncmtstr);
        bmrstxt.setText(ncmtotalstr);
        cmtotal1.setText(nbmtotalstr);
        opbaltxt.setText(mpaidstr);
        gtotatltxt1.setText(ngtotalstr);
        baltxt.setText(nbaltstr);

        TextWatcher textWatcher;
        // Runs on every change to the bm quantity. Both quantities and both rates must be numbers;
        // otherwise nothing changes and the last totals stay on screen.
        bmlttxt.addTextChangedListener(textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                String cmlt = cmlttxt.getText().toString();
                String bmlt = bmlttxt.getText().toString();
                // recalculate totals only when both quantities and both rates are numbers
                if (!BaseActivity.isNumber(cmlt) || !BaseActivity.isNumber(bmlt) || !BaseActivity.isNumber(cmstrv) || !BaseActivity.isNumber(bmstrv)) {

                } else {


                    cmtstr = cmlttxt.getText().toString();
                    Log.d("cmrs11222", cmtstr + " " + cmstrv);
                    // The parses cannot throw here, because isNumber has already accepted all four
                    // strings.
                    cmLitres = Double.parseDouble(cmtstr);
                    cmRate = Double.parseDouble(cmstrv);
                    // cm amount is litres times rate. For example, 10 litres at a rate of 55 gives
                    // 550.0, which appears as "550.0" in cmtotal1.
                    cmAmount = cmLitres * cmRate;
                    Log.d("cmtotl111", String.valueOf(cmAmount));
                    cmtotalrs = String.valueOf(cmAmount);
                    cmtotal1.setText(cmtotalrs);

                    bmtstr = bmlttxt.getText().toString();
                    Log.d("bmmmrs11222", bmtstr + " " + bmstrv);
                    bmLitres = Double.parseDouble(bmtstr);
                    bmRate = Double.parseDouble(bmstrv);
                    bmAmount = bmLitres * bmRate;
                    Log.d("bmrs34234", String.valueOf(bmAmount));
                    bmtotaltstr = String.valueOf(bmAmount);
                    // The bm amount goes into the view named bmrstxt. For example, 4 litres at 60
                    // gives 240.0, and with the cm figure above the grand total becomes 790.0.
                    bmrstxt.setText(bmtotaltstr);


                    // grandTotal and the litre, rate and amount fields are shared by both dialogs
                    // and all four watchers. They hold only the most recent calculation.
                    grandTotal = cmAmount + bmAmount;


                    String tottalstr = String.valueOf(grandTotal);


                    gtotatltxt1.setText(tottalstr);

                    Log.d("dgfdgfgdf", tottalstr);
                }


            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The same calculation attached to the cm quantity, so a change in either field refreshes
        // both amounts and the grand total. The balance field is not recalculated and keeps
        // whatever the user typed.
        cmlttxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                String cmlt = cmlttxt.getText().toString();
                String bmlt = bmlttxt.getText().toString();
                if (!BaseActivity.isNumber(cmlt) || !BaseActivity.isNumber(bmlt) || !BaseActivity.isNumber(cmstrv) || !BaseActivity.isNumber(bmstrv)) {

                } else {


                    cmtstr = cmlttxt.getText().toString();
                    Log.d("vcgdsddsdg333", cmtstr + " " + cmstrv);
                    cmLitres = Double.parseDouble(cmtstr);
                    cmRate = Double.parseDouble(cmstrv);
                    cmAmount = cmLitres * cmRate;
                    Log.d("vcgdsddsdg444", String.valueOf(cmAmount));
                    cmtotalrs = String.valueOf(cmAmount);
                    cmtotal1.setText(cmtotalrs);

                    bmtstr = bmlttxt.getText().toString();


                    bmLitres = Double.parseDouble(bmtstr);
                    bmRate = Double.parseDouble(bmstrv);
                    bmAmount = bmLitres * bmRate;
                    Log.d("vcgdsddsdg5555", String.valueOf(bmAmount));
                    bmtotaltstr = String.valueOf(bmAmount);
                    bmrstxt.setText(bmtotaltstr);


                    grandTotal = cmAmount + bmAmount;


                    String tottalstr = String.valueOf(grandTotal);


                    gtotatltxt1.setText(tottalstr);

                    Log.d("dgfdgfgdf", tottalstr);
                }


            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Cancel only closes the dialog. The shared fields keep the values copied in from the row.
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        // Save reads whatever the views show right now, whether recalculated or typed by hand,
        // into the shared strings that updatedta sends. The dialog stays open until the server
        // confirms.
        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paidstr = opbaltxt.getText().toString();
                cmtstr = cmlttxt.getText().toString();
                bmtstr = bmlttxt.getText().toString();
                bmtotaltstr = bmrstxt.getText().toString();
                cmtotalstr = cmtotal1.getText().toString();
                gttolatlstr = gtotatltxt1.getText().toString();
                baltstr = baltxt.getText().toString();

                // An empty paid field is sent as "0.0" rather than as an empty value. Other empty
                // fields are sent as they are.
                if (paidstr.equalsIgnoreCase("")) {
                    paidstr = "0.0";

                }
                updatedta();


            }
        });
    }

    /**
     * Sum of the two most recently computed amounts, shared by all four watchers.
     */
    double grandTotal;

    /**
     * Client delivery edit dialog. It uses the same layout, watchers and save flow as
     * calldialog_payout1, but prefills the amounts without crossing them and saves through
     * updatedta1.
     */
    public void calldialog_payout22() {

        final View mView = getLayoutInflater().inflate(R.layout.dilog_paid, null);

        final EditText bmlttxt = mView.findViewById(R.id.cmlttxt);
        final EditText opbaltxt = mView.findViewById(R.id.opbaltxt);
        final TextView bmrstxt = mView.findViewById(R.id.bmrstxt);
        final EditText cmlttxt = mView.findViewById(R.id.cmrstxt);
        final TextView gtotatltxt1 = mView.findViewById(R.id.gttxt);
        final TextView cmtotal1 = mView.findViewById(R.id.cmtotal);
        final EditText baltxt = mView.findViewById(R.id.baltxt);
        final TextView savebtn = mView.findViewById(R.id.tvPsave);
        TextView cancelbtn = mView.findViewById(R.id.tvPcancel);


        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        mBuilder.setView(mView);
        mBuilder.setCancelable(true);
        dialog = mBuilder.create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        bmlttxt.setText(nbmtstr);
        cmlttxt.setText(ncmtstr);
        // Direct mapping: nbmtotalstr, which RewardAdapter22 filled from the bm getter, goes into
        // the bm amount view, and ncmtotalstr into the cm amount view.
        bmrstxt.setText(nbmtotalstr);
        cmtotal1.setText(ncmtotalstr);
        opbaltxt.setText(mpaidstr);
        gtotatltxt1.setText(ngtotalstr);
        baltxt.setText(nbaltstr);

        TextWatcher textWatcher;
        // Same guard and arithmetic as the vendor dialog: for example 8 and 5 litres at rates 50
        // and 70 give 400.0 plus 350.0, shown as a grand total of "750.0".
        bmlttxt.addTextChangedListener(textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                String cmlt = cmlttxt.getText().toString();
                String bmlt = bmlttxt.getText().toString();
                // recalculate totals only when both quantities and both rates are numbers
                if (!BaseActivity.isNumber(cmlt) || !BaseActivity.isNumber(bmlt) || !BaseActivity.isNumber(cmstrv) || !BaseActivity.isNumber(bmstrv)) {

                } else {


                    cmtstr = cmlttxt.getText().toString();
                    Log.d("vcgdsddsdg333", cmtstr + " " + cmstrv);
                    cmLitres = Double.parseDouble(cmtstr);
                    cmRate = Double.parseDouble(cmstrv);
                    cmAmount = cmLitres * cmRate;
                    Log.d("vcgdsddsdg444", String.valueOf(cmAmount));
                    cmtotalrs = String.valueOf(cmAmount);
                    cmtotal1.setText(cmtotalrs);

                    bmtstr = bmlttxt.getText().toString();


                    bmLitres = Double.parseDouble(bmtstr);
                    bmRate = Double.parseDouble(bmstrv);
                    bmAmount = bmLitres * bmRate;
                    Log.d("vcgdsddsdg333", String.valueOf(bmAmount));
                    bmtotaltstr = String.valueOf(bmAmount);
                    bmrstxt.setText(bmtotaltstr);


                    grandTotal = cmAmount + bmAmount;


                    String tottalstr = String.valueOf(grandTotal);


                    gtotatltxt1.setText(tottalstr);

                    Log.d("dgfdgfgdf", tottalstr);
                }


            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        cmlttxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                String cmlt = cmlttxt.getText().toString();
                String bmlt = bmlttxt.getText().toString();
                if (!BaseActivity.isNumber(cmlt) || !BaseActivity.isNumber(bmlt) || !BaseActivity.isNumber(cmstrv) || !BaseActivity.isNumber(bmstrv)) {

                } else {


                    cmtstr = cmlttxt.getText().toString();
                    Log.d("vcgdsddsdg333", cmtstr + " " + cmstrv);
                    cmLitres = Double.parseDouble(cmtstr);
                    cmRate = Double.parseDouble(cmstrv);
                    cmAmount = cmLitres * cmRate;
                    Log.d("vcgdsddsdg444", String.valueOf(cmAmount));
                    cmtotalrs = String.valueOf(cmAmount);
                    cmtotal1.setText(cmtotalrs);

                    bmtstr = bmlttxt.getText().toString();


                    bmLitres = Double.parseDouble(bmtstr);
                    bmRate = Double.parseDouble(bmstrv);
                    bmAmount = bmLitres * bmRate;
                    Log.d("vcgdsddsdg333", String.valueOf(bmAmount));
                    bmtotaltstr = String.valueOf(bmAmount);
                    bmrstxt.setText(bmtotaltstr);


                    grandTotal = cmAmount + bmAmount;


                    String tottalstr = String.valueOf(grandTotal);


                    gtotatltxt1.setText(tottalstr);

                    Log.d("dgfdgfgdf", tottalstr);
                }


            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        cancelbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        // Same save as the vendor dialog, except that it ends in updatedta1, which does not send
        // the balance field even though it is read here.
        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paidstr = opbaltxt.getText().toString();
                cmtstr = cmlttxt.getText().toString();
                bmtstr = bmlttxt.getText().toString();
                bmtotaltstr = bmrstxt.getText().toString();
                cmtotalstr = cmtotal1.getText().toString();
                gttolatlstr = gtotatltxt1.getText().toString();
                baltstr = baltxt.getText().toString();

                if (paidstr.equalsIgnoreCase("")) {
                    paidstr = "0.0";

                }
                updatedta1();


            }
        });
    }

    /**
     * Posts the edited purchase order to UpdatePurchaseOrder. No spinner is shown; on success the
     * dialog closes and both the vendor list and the opening balance are refetched.
     */
    private void updatedta() {

        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.UpdatePurchaseOrder);

        Log.d("url", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,


                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!isAdded()) {
                            return;
                        }
                        Log.e("UpdatePurchaseOrder", response);


                        try {
                            JSONObject obj = new JSONObject(response);

                            // Update endpoints are checked for lowercase "true". A failure shows
                            // the server's Response text and leaves the dialog open so the user
                            // can retry.
                            if (obj.get("Status").equals("true")) {

                                Toast.makeText(getContext(), "Updated  Successfully !", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                // getdata1 reloads the rows for the current date labels and
                                // getData reloads the opening balance. The two requests run
                                // independently on the queue.
                                getdata1();
                                getData();

                            } else {

                                Toast.makeText(getContext(), obj.getString("Response"), Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(getContext(), "Network Error", Toast.LENGTH_LONG).show();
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

                // purchaseid is whatever the most recent RewardAdapter edit click stored. The
                // parameters are read at send time from the shared fields.
                params.put("PurchaseOrderID", purchaseid);

                params.put("CMQuantity", cmtstr);

                params.put("BMQuantity", bmtstr);
                params.put("CMAmount", cmtotalstr);

                params.put("BMAmount", bmtotaltstr);

                params.put("GrandTotalAmount", gttolatlstr);

                params.put("Description", "");

                params.put("DescriptionImage", "");
                params.put("Paid", paidstr);
                params.put("PaymentMode", "");

                // The purchase-order update sends the dialog's balance field, and empty
                // Description, DescriptionImage and PaymentMode.
                params.put("Balance", baltstr);

                Log.d("addrretailers111", params.toString());
                return params;
            }

        };
        // The "kkkkk" tag is handed to MyApplication's queue helper together with the request; the
        // same tag is used by every update and getData.
        MyApplication.getInstance().addToRequestQueue(stringRequest, "kkkkk");
    }

    /**
     * Posts the edited client delivery to UpdateClientDelivery. On success the dialog closes, the
     * client list is refetched through getdata2 and the opening balance through getData.
     */
    private void updatedta1() {

        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.UpdateClientDelivery);

        Log.d("url", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,


                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!isAdded()) {
                            return;
                        }
                        Log.e("UpdateClientDelivery", response);


                        try {
                            JSONObject obj = new JSONObject(response);

                            if (obj.get("Status").equals("true")) {

                                Toast.makeText(getContext(), "Updated  Successfully !", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                getdata2();
                                getData();

                            } else {

                                Toast.makeText(getContext(), obj.getString("Response"), Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(getContext(), "Network Error", Toast.LENGTH_LONG).show();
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

                // clientid here is the ClientDeliveryID set by the most recent RewardAdapter22
                // edit click, not the user id.
                params.put("ClientDeliveryID", clientid);
                params.put("Paid", paidstr);

                params.put("CMQuantity", cmtstr);

                params.put("BMQuantity", bmtstr);
                params.put("CMAmount", cmtotalstr);

                params.put("BMAmount", bmtotaltstr);

                params.put("GrandTotalAmount", gttolatlstr);
                Log.d("addrretailers111", params.toString());
                return params;
            }

        };
        MyApplication.getInstance().addToRequestQueue(stringRequest, "kkkkk");
    }

    /**
     * Opening-balance dialog. A non-empty value is sent through the role's balance endpoint, and
     * the dialog is replaced in the shared dialog field so a successful update can close it.
     */
    public void calldialog_payout33() {

        final View mView = getLayoutInflater().inflate(R.layout.dilog_paid1111, null);
        final EditText openbaltxt1 = mView.findViewById(R.id.opbaltxt);
        final TextView savebtn = mView.findViewById(R.id.tvPsave);
        TextView cancelbtn = mView.findViewById(R.id.tvPcancel);

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        mBuilder.setView(mView);
        mBuilder.setCancelable(true);
        dialog = mBuilder.create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        cancelbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paidstr = openbaltxt1.getText().toString();
                if (paidstr.equalsIgnoreCase("")) {
                    // An empty entry marks the field with an error and stops there, so no request
                    // is made and the dialog stays open.
                    openbaltxt1.setError("Enter Value");

                } else {
                    // Vendors use updatebalance, drivers send nothing, and every other role uses
                    // updatebalance1, the same three-way split as the reports.
                    if (typestr.equalsIgnoreCase("Vendor")) {
                        updatebalance();

                    } else if (typestr.equalsIgnoreCase("Driver")) {
                        // drivers have no balance update

                    } else {
                        updatebalance1();

                    }
                }
            }
        });
    }

    /**
     * Posts the new opening balance for a vendor to UpdateVendorBalance. On success it shows the
     * balance returned by the server and caches it for the next onCreateView.
     */
    private void updatebalance() {
        iosDialog = new IOSDialog.Builder(getContext())
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .setDimAmount(3)
                .setSpinnerColorRes(R.color.datespiker)  //color spinner
                .setMessageColorRes(R.color.white)      //color message
                .setTitle("")
                .setTitleColorRes(R.color.white)
                .setMessageContent("Loading...")
                .setCancelable(true)
                .setMessageContentGravity(Gravity.END)
                .build();

        iosDialog.show();
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.UpdateVendorBalance);
        Log.d("url", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,


                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!isAdded()) {
                            return;
                        }
                        iosDialog.dismiss();
                        Log.e("UpdateVendorBalance", response);


                        try {
                            JSONObject obj = new JSONObject(response);

                            // Lowercase "true" counts as success. Any other status shows the
                            // server's Response text and leaves the dialog open.
                            if (obj.get("Status").equals("true")) {
                                Toast.makeText(getContext(), "Updated  Successfully !", Toast.LENGTH_SHORT).show();

                                String bal = obj.getString("Balance");
                                Log.d("gjfhgfhgjfdh", bal);
                                // The label shows the server's Balance rather than the typed
                                // value, and the same string is saved under key "0", which
                                // onCreateView reads back into this label.
                                openbaltxt.setText(bal);
                                SharePrefs.savesharePrefStringValue("0", bal);


                                dialog.dismiss();
                            } else {

                                Toast.makeText(getContext(), obj.getString("Response"), Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                iosDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(getContext(), "Network Error", Toast.LENGTH_LONG).show();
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
                // paidstr holds the typed opening balance here, not a payment, because
                // calldialog_payout33 reused that field.
                params.put("VendorId", idstr);
                params.put("Balance", paidstr);

                Log.d("addrretailers111", params.toString());
                return params;
            }

        };
        MyApplication.getInstance().addToRequestQueue(stringRequest, "kkkkk");
    }

    /**
     * Client counterpart of updatebalance. It posts ClientID and the new balance to
     * UpdateClientBalance and caches the returned balance the same way.
     */
    private void updatebalance1() {
        iosDialog = new IOSDialog.Builder(getContext())
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .setDimAmount(3)
                .setSpinnerColorRes(R.color.datespiker)  //color spinner
                .setMessageColorRes(R.color.white)      //color message
                .setTitle("")
                .setTitleColorRes(R.color.white)
                .setMessageContent("Loading...")
                .setCancelable(true)
                .setMessageContentGravity(Gravity.END)
                .build();

        iosDialog.show();
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.UpdateClientBalance);
        Log.d("url", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,


                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!isAdded()) {
                            return;
                        }
                        Log.e("UpdateClientBalance", response);
                        iosDialog.dismiss();

                        try {
                            JSONObject obj = new JSONObject(response);

                            if (obj.get("Status").equals("true")) {

                                Toast.makeText(getContext(), "Updated  Successfully !", Toast.LENGTH_SHORT).show();
                                String bal = obj.getString("Balance");
                                Log.d("gjfhgfhgjfdh", bal);
                                openbaltxt.setText(bal);
                                SharePrefs.savesharePrefStringValue("0", bal);
                                dialog.dismiss();
                            } else {

                                Toast.makeText(getContext(), obj.getString("Response"), Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                iosDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(getContext(), "Network Error", Toast.LENGTH_LONG).show();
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
                // The session id goes in under ClientID for every role except Vendor and Driver.
                params.put("ClientID", idstr);
                params.put("Balance", paidstr);

                Log.d("addrretailers111", params.toString());
                return params;
            }

        };
        MyApplication.getInstance().addToRequestQueue(stringRequest, "kkkkk");
    }

    /**
     * Refreshes the opening balance from the user's profile. It POSTs UserID and Role to
     * FetchUserRegistration and shows Response.OPBalance, without writing it to preferences, so
     * the cached value under key "0" is left unchanged.
     */
    public void getData() {

        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.FetchUserRegistration);

        Log.d("url", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,


                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!isAdded()) {
                            return;
                        }
                        Log.e("FetchUserRegistration", "profile received");


                        try {
                            JSONObject obj = new JSONObject(response);

                            // getString converts the status to text before comparing, so a JSON
                            // boolean true becomes "true" and still fails this check, which needs
                            // the capitalised "True".
                            if (obj.getString("Status").equals("True")) {
                                JSONObject jsonObject1 = obj.getJSONObject("Response");
                                // OPBalance is read from the nested Response object; a missing key
                                // throws JSONException, which is logged and leaves the label as it
                                // was.
                                openbaltxt.setText(jsonObject1.getString("OPBalance"));
                            } else {

                                Toast.makeText(getContext(), obj.getString("Response"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(getContext(), "Network Error", Toast.LENGTH_LONG).show();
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

                // Role sends the raw type string read at creation, in whatever case it was stored.
                params.put("UserID", idstr);
                params.put("Role", typestr);
                Log.d("Password44", params.toString());

                return params;
            }

        };
        MyApplication.getInstance().addToRequestQueue(stringRequest, "kkkkk");
    }

    class ViewHolder {
        ImageView imgtxt, okimg, printimg, editimg, shareimg;
        TextView bmrstxt, nametxt, cmlttxt, bmltxt, cmrstxt, gtotatltxt, prebaltxt, cmtotal, baltxt, opbaltxt, datetxt, desctxt, vehiclenotxt, qtytxt, total, paidtxt, modetxt;
        LinearLayout vehiclell;
        RelativeLayout lllll;
        TextView bmlttxt,sbmlttxt,scmlttxt,rbmlttxt,rcmlttxt;
    }

}
