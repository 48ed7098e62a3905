/*
 * Shows the profile of the user whose id and role are saved in SharePrefs. onCreateView binds the
 * widgets, reads those two values, and calls getData. getData posts them through Volley to the URL
 * built from the BaseUrl and FetchUserRegistration strings. The reply's Response object fills the
 * text views, uses Role to choose which rate, company and KYC sections are visible, and loads the
 * profile, PAN, Aadhaar and licence images with Glide. Tapping the profile, PAN or Aadhaar image
 * calls dialog_imageview, which shows that same URL in an AlertDialog.
 */
package com.rt.shreenavdurga.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.rt.shreenavdurga.R;
import com.rt.shreenavdurga.UI.MyApplication;
import com.rt.shreenavdurga.UI.SharePrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileShow extends Fragment {
    /**
     * Bound once in onCreateView and written only by the success branch of the response listener.
     */
    TextView nametxt, emailtxt, mobiletxt, addresstxt;
    TextView pannotxt, aadhartxt, openbaltxt;
    ImageView profileimg, panimage, adharimg;
    TextView cmtxt, bmtxt;
    RelativeLayout cnamerl;
    TextView cnametxt;
    ImageView licensimg;
    /**
     * Recreated on every getData call; each listener dismisses whichever dialog this field holds
     * when it runs.
     */
    IOSDialog iosDialog;
    /**
     * Read from SharePrefs under the keys Idstr and Type, then sent as UserID and Role in the POST
     * body.
     */
    String idstr, typestr;
    /**
     * Shown or hidden by the reply's Role, compared ignoring case: ratell is hidden only for
     * Driver, and kycll only for Vendor.
     */
    LinearLayout ratell, kycll;
    AlertDialog alertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile_show, container, false);


        ratell = view.findViewById(R.id.ratell);
        nametxt = view.findViewById(R.id.nametxt);
        emailtxt = view.findViewById(R.id.emailtxt);
        mobiletxt = view.findViewById(R.id.mobiletxt);
        addresstxt = view.findViewById(R.id.addresstxt);

        pannotxt = view.findViewById(R.id.pannotxt);
        aadhartxt = view.findViewById(R.id.aadhartxt);
        openbaltxt = view.findViewById(R.id.openbaltxt);

        profileimg = view.findViewById(R.id.profileimg);
        panimage = view.findViewById(R.id.panimage);
        adharimg = view.findViewById(R.id.adharimg);

        cmtxt = view.findViewById(R.id.cmtxt);
        bmtxt = view.findViewById(R.id.bmtxt);


        cnamerl = view.findViewById(R.id.cnamerl);
        cnametxt = view.findViewById(R.id.cnametxt);
        licensimg = view.findViewById(R.id.licensimg);
        kycll = view.findViewById(R.id.kycll);


        idstr = SharePrefs.getSharePrefStringValue("Idstr");
        typestr = SharePrefs.getSharePrefStringValue("Type");


        // Runs on every view creation, so each new view fetches the profile again; the widgets
        // must be bound first because the listener writes to them.
        getData();


        return view;
    }

    /**
     * Builds and shows a cancelable loading dialog, then posts the fetch; every path through the
     * response or error listener dismisses that dialog, unless the fragment has left its screen
     * by then, when the late reply is dropped.
     */
    public void getData() {
        iosDialog = new IOSDialog.Builder(getContext())
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Does nothing, so cancelling the spinner only hides it; the request keeps
                    // going and its listener still runs.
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
        // The two resources are joined with no separator, so any slash between them must already
        // be in one of them.
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.FetchUserRegistration);
        Log.d("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("FetchUserRegistration", "profile received");
                // After detach getContext() returns null, so the Toast and Glide calls below could
                // not run.
                if (!isAdded()) {
                    return;
                }
                iosDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Status is compared case-sensitively, so only the exact string True fills the
                    // profile; any other value shows the Response field as a Toast instead.
                    if (jsonObject.getString("Status").equals("True")) {
                        // Each getString below throws JSONException when its key is missing, and
                        // the catch stops the fill there. Fields set before that key keep their
                        // new values; later fields, image loads and click listeners stay as they
                        // were.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("Response");
                        jsonObject1.getString("UserId");
                        nametxt.setText(jsonObject1.getString("Name"));
                        mobiletxt.setText(jsonObject1.getString("Mobile"));

                        // Example: Driver hides the rate row and the company row and shows KYC.
                        // Vendor shows the rate row and the company name and hides KYC. Any other
                        // role shows the rate row and KYC without the company row.
                        String type = jsonObject1.getString("Role");
                        if (type.equalsIgnoreCase("Driver")) {
                            ratell.setVisibility(View.GONE);
                        } else {
                            ratell.setVisibility(View.VISIBLE);
                        }

                        if (type.equalsIgnoreCase("Vendor")) {
                            cnamerl.setVisibility(View.VISIBLE);
                            kycll.setVisibility(View.GONE);
                        } else {
                            cnamerl.setVisibility(View.GONE);
                            kycll.setVisibility(View.VISIBLE);
                        }


                        cmtxt.setText(jsonObject1.getString("CM"));
                        bmtxt.setText(jsonObject1.getString("BM"));
                        addresstxt.setText(jsonObject1.getString("Address"));
                        pannotxt.setText(jsonObject1.getString("PancardNumber"));
                        final String PanCardImage = jsonObject1.getString("PanCardImage");
                        aadhartxt.setText(jsonObject1.getString("AadharNumber"));
                        final String AadharImage = jsonObject1.getString("AadharImage");
                        final String ProfileImage = jsonObject1.getString("ProfileImage");
                        emailtxt.setText(jsonObject1.getString("MailID"));
                        openbaltxt.setText(jsonObject1.getString("OPBalance"));
                        cnametxt.setText(jsonObject1.getString("Companyname"));
                        String licensecopy = jsonObject1.getString("LicenceCopy");

                        Log.d("sgdsgadcfgahsdf", AadharImage.isEmpty() ? "no Aadhaar image" : "Aadhaar image set");

                        // Each image loads only when its URL is non-empty; an empty value leaves
                        // the ImageView showing whatever it had.
                        if (!licensecopy.isEmpty()) {
                            Glide.with(getContext()).load(licensecopy).centerCrop()
                                    .into(licensimg);
                        }
                        if (!ProfileImage.isEmpty()) {
                            Glide.with(getContext()).load(ProfileImage).centerCrop()
                                    .into(profileimg);
                        }
                        if (!PanCardImage.isEmpty()) {
                            Glide.with(getContext()).load(PanCardImage).centerCrop()
                                    .into(panimage);
                        }
                        if (!AadharImage.isEmpty()) {
                            Glide.with(getContext()).load(AadharImage).centerCrop()
                                    .into(adharimg);
                        }


                        // Tap handlers are attached only after a successful reply, and the licence
                        // image gets none. An empty URL is still passed on to the dialog.
                        profileimg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog_imageview(ProfileImage);
                            }
                        });
                        panimage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog_imageview(PanCardImage);
                            }
                        });

                        adharimg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog_imageview(AadharImage);
                            }
                        });

                    } else {
                        Toast.makeText(getContext(), jsonObject.getString("Response"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // Malformed JSON or a missing key only prints the trace; no Toast appears, and
                    // the dialog is already dismissed.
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

                // networkResponse is set only when the server answered with an HTTP status.
                // Timeouts and lost connections leave it null, so they are logged but show no
                // Toast.
                NetworkResponse response = error.networkResponse;
                if (response != null) {

                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);

                    Toast.makeText(getContext(), "Network Error", Toast.LENGTH_LONG).show();
                }
                // In Volley NoConnectionError is a subclass of NetworkError, so it must be tested
                // first or it would be logged as NetworkError.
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
                Map<String, String> map = new HashMap<>();
                map.put("UserID", idstr);
                map.put("Role", typestr);
                Log.d("Password44", map.toString());
                return map;
            }
        };

        // Queued on MyApplication's instance under the tag kkkkk. getData returns at once, and the
        // listeners run later on the main thread.
        MyApplication.getInstance().addToRequestQueue(stringRequest, "kkkkk");
    }

    /**
     * Opens a dialog holding one ImageView and loads imgurl into it with center-crop. The load is
     * posted 150 ms later on the calling thread's Handler, so it runs after create and show
     * return. The dialog stays empty until Glide delivers the image.
     */
    public void dialog_imageview(final String imgurl) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View convertView = inflater.inflate(R.layout.dilog_imageview, null);
        alert.setView(convertView);
        final ImageView ivImage_dialog = convertView.findViewById(R.id.ivImage_dialog);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Glide.with(getContext()).load(imgurl).centerCrop().into(ivImage_dialog);
            }
        }, 150);
        alertDialog = alert.create();
        alertDialog.show();
    }

}
