/*
 * Signs a user in by posting the typed mobile and password as form parameters to the BaseUrl +
 * UserLogin endpoint through the app-wide Volley queue, with a cancelable spinner shown meanwhile.
 * When Status is "True" it stores the user's id, role, name, mobile and AssignDriverID in
 * SharePrefs. It then starts DriverActivity for the Driver role, in any letter case, or
 * MainActivity for any other role, and finishes itself. Any other status toasts the server's
 * Response text. Both callbacks do nothing once the activity is destroyed.
 */
package com.rt.shreenavdurga.UI;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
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
import com.rt.shreenavdurga.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: signs in with mobile and password, saves who signed in and opens the home of the
 * role.
 */
public class LoginActivity extends BaseActivity {
    /** ProfileReport keeps its image dialog here. */
    public static AlertDialog alertDialog;
    /**
     * These fields are read only inside getParams, so the values sent are those in the fields when
     * Volley builds the request body.
     */
    EditText mobiletxt, passwordtxt;
    /**
     * This field is replaced on each tap, and the callbacks dismiss whichever dialog it holds when
     * they run.
     */
    IOSDialog iosDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mobiletxt = findViewById(R.id.mobiletxt);
        passwordtxt = findViewById(R.id.passwordtxt);
        TextView logintxt = findViewById(R.id.logintxt);
        // Every tap builds a new spinner and queues a new request.
        logintxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    private void login() {
        // The spinner can be cancelled, but the cancel listener is empty, so the request keeps
        // running and its response is still handled.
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
        // The endpoint is the two string resources joined with nothing between them.
        String url = getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.UserLogin);
        Log.d("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A response can arrive after the screen has closed; it is dropped then, so
                // nothing is dismissed, saved or started for a dead activity.
                if (isDestroyed()) {
                    return;
                }
                Log.e("UserLogin", response);
                // The spinner is dismissed before parsing, so a malformed body cannot leave it
                // showing.
                iosDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The status must be the string "True". A JSON boolean true comes back from
                    // get as a Boolean and does not equal it, so it is treated as a failure.
                    if (jsonObject.get("Status").equals("True")) {
                        JSONObject user = jsonObject.getJSONObject("Response");
                        String role = user.getString("Role");
                        // The same UserId is stored under both "username" and "Idstr".
                        SharePrefs.savesharePrefStringValue("username", user.getString("UserId"));
                        SharePrefs.savesharePrefStringValue("Idstr", user.getString("UserId"));
                        SharePrefs.savesharePrefStringValue("Type", role);
                        SharePrefs.savesharePrefStringValue("ss", user.getString("Name"));
                        SharePrefs.savesharePrefStringValue("mob", user.getString("Mobile"));
                        // getString throws if a key is absent. The catch then skips the remaining
                        // saves and the navigation, but keys already written stay saved.
                        SharePrefs.savesharePrefStringValue("aid", user.getString("AssignDriverID"));
                        // For example, "driver" or "DRIVER" opens DriverActivity, while "Admin"
                        // opens MainActivity.
                        Class<?> home = role.equalsIgnoreCase("Driver") ? DriverActivity.class : MainActivity.class;
                        startActivity(new Intent(LoginActivity.this, home));
                        // The sign-in screen is finished so that Back from the home does not
                        // return to it.
                        finish();
                    } else {
                        // On failure, Response is read as a message string and toasted.
                        Toast.makeText(LoginActivity.this, jsonObject.getString("Response"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged. The spinner is already gone and the user
                    // stays on this screen with no message.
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
                // A toast appears only when an HTTP status came back. Timeouts and lost
                // connections have no networkResponse, so they are logged without telling the
                // user.
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                    Toast.makeText(LoginActivity.this, "Network Error", Toast.LENGTH_LONG).show();
                }
                // The order of the checks matters: in Volley, NoConnectionError is a subclass of
                // NetworkError, so it must be tested first to be told apart.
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
                params.put("Mobile", mobiletxt.getText().toString());
                params.put("Password", passwordtxt.getText().toString());
                return params;
            }
        };
        // The request is queued untagged on the shared queue, so it cannot be cancelled by tag.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }
}
