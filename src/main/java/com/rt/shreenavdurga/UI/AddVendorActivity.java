/*
 * Shows a form for adding a vendor and sends it to the server as a form-encoded Volley POST. Two
 * tab labels switch the screen between the addresstxt view and the paymentll section. The submit
 * handler reads the payment radio choice and the receive/pay switch into the modestr and
 * paymentmethodstr fields, checks the required fields, and only then calls Registration. The
 * request's getParams reads those two fields and the current text of the inputs, so they must be
 * set before the request is queued. The server's JSON reply decides whether the screen closes or
 * shows the server's message.
 */
package com.rt.shreenavdurga.UI;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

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
import com.rt.shreenavdurga.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddVendorActivity extends BaseActivity {

    Switch switchOne;
    RadioGroup paymentgroup;
    TextView nametxt,opnetxt,addtxt,submittxt,emailtxt,mobiletxt,addresstxt,cmtxt,bmtxt,openbaltxt,pannotxt,companynamtxt;
    private RadioButton paymentbutton;
    IOSDialog iosDialog;
    /**
     * Both are set only in the submit click handler and read later in getParams, so they hold
     * whatever the last submit chose.
     */
    String modestr,paymentmethodstr;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    String PANPattern = "^([a-zA-Z]){5}([0-9]){4}([a-zA-Z]){1}?$";
    private ToggleButton toggleButton1,toggleButton2;
    LinearLayout paymentll;
    RadioGroup relation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vendor);
        switchOne=findViewById(R.id.switch_one);
        paymentgroup=findViewById(R.id.radioSex);
        openbaltxt=findViewById(R.id.openbaltxt);
        submittxt=findViewById(R.id.submittxt);
        nametxt=findViewById(R.id.nametxt);
        emailtxt=findViewById(R.id.emailtxt);
        mobiletxt=findViewById(R.id.mobiletxt);
        cmtxt=findViewById(R.id.cmtxt);
        bmtxt=findViewById(R.id.bmtxt);
        companynamtxt=findViewById(R.id.companynamtxt);
        addtxt=findViewById(R.id.addtxt);
        opnetxt=findViewById(R.id.opnetxt);
        paymentll=findViewById(R.id.paymentll);
        addresstxt=findViewById(R.id.addresstxt);
        ImageView backimg=findViewById(R.id.backimg);

        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This tab and opnetxt act as a two-way switch: exactly one of addresstxt and paymentll is
        // visible, and the active tab gets the primary dark colour while the other turns black.
        addtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addresstxt.setVisibility(View.VISIBLE);
                paymentll.setVisibility(View.GONE);
                opnetxt.setBackgroundColor(getResources().getColor(R.color.black));
                addtxt.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        });
        // Mirror of the addtxt handler: it shows the payment section and hides addresstxt, with
        // the tab colours swapped.
        opnetxt.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                addresstxt.setVisibility(View.GONE);
                paymentll.setVisibility(View.VISIBLE);
                opnetxt.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                addtxt.setBackgroundColor(getResources().getColor(R.color.black));
            }
        });

            submittxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // get selected radio button from radioGroup
                    int selectedId = paymentgroup.getCheckedRadioButtonId();
                    // The label of the checked radio button becomes the PaymentMode value, so the
                    // group needs a checked button when submit is pressed.
                    paymentbutton = findViewById(selectedId);
                    paymentmethodstr = paymentbutton.getText().toString();
                    //switch operation
                    if(switchOne.isChecked()){
                        modestr  ="To Receive";
                    }
                    else{
                        modestr = "To Pay";
                    }
                    paymentmethodstr = paymentbutton.getText().toString();
                    Log.d("fdhfghdfdsf",paymentmethodstr);
                    Log.d("modestr",modestr);
                    String name_txst = nametxt.getText().toString();
                    String mobile_txst = mobiletxt.getText().toString();
                    String cm_txst = cmtxt.getText().toString();
                    String bm_txst = bmtxt.getText().toString();

                    // Checks run in order and stop at the first failure, so only one field shows
                    // an error per tap. For example, an empty name with a 9-digit mobile flags
                    // only the name. A mobile of 10 or more characters passes. Email, opening
                    // balance and company name are not checked here.
                    if (name_txst.equalsIgnoreCase("")) {
                        nametxt.setError("Enter Name");
                    }
                    else if (mobile_txst.equalsIgnoreCase("")) {
                        mobiletxt.setError("Enter Mobile Number");
                    } else if (mobile_txst.length() < 10) {
                        mobiletxt.setError("Enter Valid Number");
                    } else if (cm_txst.equalsIgnoreCase("")) {
                        cmtxt.setError("Enter CM");
                    } else if (bm_txst.equalsIgnoreCase("")) {
                        bmtxt.setError("Enter BM");
                    }
                    else {
                        Registration();
                    }

                }
            });

    }
    private void Registration() {
        // The loading dialog stays up until the response or error callback dismisses it. Because
        // it is cancelable, the user can close it while the request keeps running.
        iosDialog = new IOSDialog.Builder(this)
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
        // The endpoint is the two string resources joined directly, so any separator between them
        // has to be part of the resource text.
        String BaseUrl = getResources().getString(R.string.BaseUrl);
        String UserRegistration = getResources().getString(R.string.UserRegistration);
        String url = BaseUrl + UserRegistration;
        Log.d("url",url);
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The reply can arrive after the activity has been destroyed. In that case this
                // returns before touching the dialog or showing a toast.
                if (isDestroyed()) {
                    return;
                }
                Log.e("UserRegistration", response);
iosDialog.dismiss();
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);

                    // Success needs the Status value to equal the string "true". Any other value
                    // shows the server's Response text and keeps the screen open so the user can
                    // correct and resubmit.
                    if (jObj.get("Status").equals("true")) {
                        Toast.makeText(AddVendorActivity.this, "Added Successfully !", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        String msg = jObj.getString("Response");
                        Toast.makeText(AddVendorActivity.this, msg, Toast.LENGTH_SHORT).show();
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
                NetworkResponse networkResponse = error.networkResponse;
                // A toast appears only when an HTTP response exists. Failures without one, such as
                // a timeout or no connection, are only logged below.
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(AddVendorActivity.this,"Network Error",Toast.LENGTH_LONG).show();
                }


                // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
                // before NetworkError to be logged by its own name.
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
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("Name", nametxt.getText().toString());
                params.put("Mobile", mobiletxt.getText().toString());
                params.put("Role", "Vendor");
                params.put("CM", cmtxt.getText().toString());
                params.put("BM", bmtxt.getText().toString());
                params.put("Address", "");
                params.put("PancardNumber", "");
                params.put("PancardImage", "");
                params.put("PancardImageName", "");
                params.put("AadharNumber", "");
                params.put("AaadharImage", "");
                params.put("AadharImageName", "");
                params.put("ProfileImage", "");
                params.put("ProfileImageName", "");
                params.put("Event", "Insert");
                params.put("UserID", SharePrefs.getSharePrefStringValue("username"));
                params.put("MailID", emailtxt.getText().toString());
                params.put("OPBalance", openbaltxt.getText().toString());
                params.put("Action", modestr);
                params.put("PaymentMode", paymentmethodstr);
                params.put("Companyname", companynamtxt.getText().toString());
                params.put("LicenceCopy","");
                Log.d("addrretailers111", params.toString());
                return params;
            }


        };
        // The request is only queued here, and the listeners run later. The tag string lets the
        // app's queue find or cancel requests added with the same tag.
        MyApplication.getInstance().addToRequestQueue(jsonObjReq, "kkkkk");

    }

}
