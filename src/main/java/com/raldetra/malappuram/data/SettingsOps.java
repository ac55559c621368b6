/*
 * Fetches app settings from the server's get_settings endpoint, identifying the caller by app id
 * and first phone number. As in the prefetch task, doInBackground only queues a Volley request,
 * and the outcome is handled in its callbacks. An ok reply is only logged. A non-ok reply
 * broadcasts its remark as a message on the DISPLAY_MESSAGE action. Malformed JSON and network
 * errors are only logged and broadcast nothing.
 */
package com.raldetra.malappuram.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.raldetra.malappuram.app.AppController;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsOps extends AsyncTask<Void, Integer, Void> {
    Context context;
    String settings_url = "http://server.example/api.php?api=get_settings";


    public SettingsOps(Context context) {
        this.context = context;
    }


    @Override
    protected Void doInBackground(Void... arg0) {
        getSettings();
        return null;
    }


    /**
     * Requests the app settings from the server.
     * */
    private void getSettings() {
        // Unlike the update calls, phone1 has no TelephonyManager fallback here, and no gcm id or
        // time is sent.
        settings_url += "&appid=" + AppController.app_id + "&phone1=" + Uri.encode(AppController.phoneNumber1);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                settings_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("Nzm", "update check response:\n" + settings_url);

                try {

                    JSONObject obj = new JSONObject(response);

                    if(obj.getString("status").equalsIgnoreCase("ok"))
                    {
                        Log.d("Tester", "Chumma:\n" +obj);
                    }
                    else
                    {


                        // remark is read with getString, so if it is absent this throws into the
                        // catch below and nothing is broadcast.
                        String error = obj.getString("remark");

                        Intent in = new Intent("com.raldetra.malappuram.DISPLAY_MESSAGE");
                        in.putExtra("message", error);
                        context.sendBroadcast(in);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Nzm", "Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");

    }
}
