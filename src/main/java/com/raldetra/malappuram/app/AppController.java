/*
 * Holds app-wide settings in static fields, plus a Volley request queue that is created on first
 * use and reached through the instance saved in onCreate. last_update_time comes from the "indigo"
 * preferences under the key "updatetime", or "0" when it is unset.
 */
package com.raldetra.malappuram.app;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class AppController extends Application {
    public static String app_id = "1";
    public static String gcm_key = "";
    public static String phoneNumber1;
    public static String phoneNumber2 = "";
    public static String last_update_time;

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        last_update_time = getSharedPreferences("indigo", MODE_PRIVATE).getString("updatetime", "0");
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Synchronized so that concurrent first calls share one queue; the tag is set before the
     * request is queued.
     */
    public synchronized <T> void addToRequestQueue(Request<T> req, String tag) {
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        req.setTag(tag);
        mRequestQueue.add(req);
    }
}
