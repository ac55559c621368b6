/*
 * Checks a remote API for fresh content and, when the server reports an update, downloads the
 * menu, dashboard and entity lists and rewrites the local SQLite tables with them. doInBackground
 * only queues the first HTTP request; everything after that runs in Volley listener callbacks, so
 * the task returns before any data arrives. The update check chains into the download only when
 * the server answers with update true. Results reach the UI as broadcasts on the DISPLAY_MESSAGE
 * action, carrying loadingfinish, message, or updatedType and menu_id extras. A successful
 * download also records the time that the next check sends back.
 */
package com.raldetra.malappuram.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gcm.GCMRegistrar;
import com.raldetra.malappuram.app.AppController;
import com.raldetra.malappuram.model.DashboardModel;
import com.raldetra.malappuram.model.MenuModel;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrefetchData extends AsyncTask<Void, Void, Void> {
	Context context;
	/**
	 * Both URLs start as bare endpoints and get their query string appended when the request is
	 * built; updateType and menuID only shape the broadcast sent after a successful download.
	 */
	String get_data_url, update_check_url, updateType, menuID;


	public PrefetchData(Context context,String updateType, String menuID, String density) {
		this.context = context;
		update_check_url = "http://server.example/api.php?api=update" ;
		get_data_url = "http://server.example/api.php?api=get_updates" ;

		this.updateType = updateType;
		this.menuID = menuID;
	}


	@Override
	protected Void doInBackground(Void... arg0) {
			// This returns as soon as the request is queued; the response is handled later in the
			// listeners, not on this background thread.
			makeStringUpdateCheck();
		return null;
	}

	

    /**
     * Asks the server whether new data is available and fetches it if so.
     * */
    private void makeStringUpdateCheck() {
    	// phone1 falls back to the SIM line number from TelephonyManager when AppController holds
    	// none, and time carries the timestamp saved by the last successful download.
    	update_check_url += "&appid=" + AppController.app_id + "&gcmid=" + Uri.encode(AppController.gcm_key) + "&phone1=" + Uri.encode(AppController.phoneNumber1==null?((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE )).getLine1Number():AppController.phoneNumber1) + "&phone2=" + Uri.encode(AppController.phoneNumber2) + "&time=" + AppController.last_update_time;
    	Log.d("Nzm", "check update url:" + update_check_url);
    	
    	StringRequest strReq = new StringRequest(Request.Method.GET,
    			update_check_url, new Response.Listener<String>() {

    		@Override
    		public void onResponse(String response) {
    			Log.d("Nzm", "update check response:\n" + response);

    			try {                   

    				JSONObject obj = new JSONObject(response);

    				// Any status other than ok, compared ignoring case, is treated as a refusal
    				// whose remark is forwarded as a message broadcast.
    				if(obj.getString("status").equalsIgnoreCase("ok"))
    				{

                    // A successful round trip marks the GCM registration as known to the server;
                    // the network error handler clears that flag again.
                    GCMRegistrar.setRegisteredOnServer(context, true);

						JSONObject message = obj.getJSONObject("result");

						// update arrives as a string, so only the text true (in any case) starts
						// the download; any other value ends loading at once.
						if(message.getString("update").equalsIgnoreCase("true"))
						{
							makeUpdateRequest();
						}
						else
						{
							Intent in = new Intent("com.raldetra.malappuram.DISPLAY_MESSAGE");
							in.putExtra("loadingfinish", true);
							context.sendBroadcast(in);
						}

    				}
    				else
    				{

    					
    					String error = obj.getString("remark");

    					Intent in = new Intent("com.raldetra.malappuram.DISPLAY_MESSAGE");
    					in.putExtra("message", error);
    					context.sendBroadcast(in);
    				}


    			} catch (JSONException e) {
    				// Malformed JSON or a missing status, result or update key lands here, and
    				// loadingfinish is still broadcast so anything waiting on it is released.
    				e.printStackTrace();                    
    				Log.e("Error", e.getMessage());
                    Intent in = new Intent("com.raldetra.malappuram.DISPLAY_MESSAGE");
                    in.putExtra("loadingfinish", true);
                    context.sendBroadcast(in);
    			}

    		}
    	}, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Nzm", "Error: " + error.getMessage());
                // A network failure marks the GCM registration as not on the server and ends
                // loading without a message.
                GCMRegistrar.setRegisteredOnServer(context, false);
                Intent in = new Intent("com.raldetra.malappuram.DISPLAY_MESSAGE");
                in.putExtra("loadingfinish", true);
                context.sendBroadcast(in);
            }
        });

    	// Adding request to request queue
    	AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");
    	
    }
    
    /**
     * Downloads menus, dashboard items and entities and replaces the local tables with them.
     * */
    private void makeUpdateRequest() {
    	// The query is the same as the update check's, sent to the get_updates endpoint instead.
    	get_data_url += "&appid=" + AppController.app_id + "&gcmid=" + Uri.encode(AppController.gcm_key) + "&phone1=" + Uri.encode(AppController.phoneNumber1==null?((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE )).getLine1Number():AppController.phoneNumber1) + "&phone2=" + Uri.encode(AppController.phoneNumber2) + "&time=" + AppController.last_update_time;
        Log.d("Nzm", "update url:" + get_data_url);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                get_data_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("Nzm", "update string response:\n" + response);

                try {

                    JSONObject obj = new JSONObject(response);

                    if(obj.getString("status").equalsIgnoreCase("ok"))
                    {

                        JSONObject message = obj.getJSONObject("result");
                        ArrayList<MenuModel> menulist = new ArrayList<MenuModel>();
                        MenuModel mm;
                        // All three arrays are parsed into memory before the database is touched,
                        // so a missing key or bad entry throws here and leaves the existing tables
                        // unchanged.
                        JSONArray mjarr = message.getJSONArray("menu");
                        for(int i=0;i<mjarr.length();i++)
                        {
                            JSONObject jo = mjarr.getJSONObject(i);
                            mm = new MenuModel(jo.getString("text"));
                            // optInt yields 0 for a missing id, parentid or sortorder, while text
                            // and target are read with getString and throw if absent.
                            mm.setId(jo.optInt("id"));
                            mm.setParent_id(jo.optInt("parentid"));
                            // Targets are stored with a malappuram prefix, so a server value of
                            // menu becomes malappurammenu, the form MenuItemClickListener compares
                            // against.
                            mm.setTarget("malappuram"+jo.getString("target"));
                            mm.setSort_order(jo.optInt("sortorder"));
                            menulist.add(mm);
                        }

                        ArrayList<DashboardModel> dashlist = new ArrayList<DashboardModel>();
                        DashboardModel dm;
                        JSONArray djarr = message.getJSONArray("dashboard");
                        for(int i=0;i<djarr.length();i++)
                        {
                            JSONObject jo = djarr.getJSONObject(i);
                            dm = new DashboardModel();
                            dm.setId(jo.optInt("id"));
                            dm.setText(jo.getString("text"));
                            dm.setTarget("malappuram"+jo.getString("target"));
                            dm.setSort_order(jo.optInt("sortorder"));
                            dm.setIcon(jo.getString("icon"));


                            dashlist.add(dm);
                        }

                        ArrayList<EntityModel> entlist = new ArrayList<EntityModel>();
                        EntityModel em;
                        JSONArray ejarr = message.getJSONArray("entities");
                        for(int i=0;i<ejarr.length();i++)
                        {
                            JSONObject jo = ejarr.getJSONObject(i);
                            em = new EntityModel();
                            em.setId(jo.optInt("id"));
                            em.setMenu_id(jo.optInt("menu_id"));
                            em.setProperty(jo.getString("property"));
                            em.setValue(jo.getString("value"));
                            em.setTail(jo.getString("tail"));
                            entlist.add(em);
                        }

                        MySQLiteHelper db = new MySQLiteHelper(context);
                        db.open();
                        // The tables are cleared and then refilled in one open session, so the
                        // download fully replaces the stored content rather than merging with it.
                        db.cleartables();
                        db.insertMenus(menulist);
                        db.insertDashboard(dashlist);
                        db.insertEntities(entlist);
                        db.close();

                        // The new time is kept in memory for the next check in this process and
                        // also written to the indigo preferences under updatetime.
                        AppController.last_update_time = "" + Calendar.getInstance().getTimeInMillis();
                        SharedPreferences prefs = context.getSharedPreferences("indigo", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("updatetime", ""+ Calendar.getInstance().getTimeInMillis());
                        editor.commit();

                        Intent in = new Intent("com.raldetra.malappuram.DISPLAY_MESSAGE");
                        // With a non-empty updateType the broadcast reports what was refreshed
                        // instead of loadingfinish; for example, updateType menu and menuID 7 send
                        // updatedType menu and menu_id 7.
                        if(!(updateType==null || updateType.length() <= 0)){
                            in.putExtra("updatedType", "" +updateType);
                            if(!(menuID==null || menuID.length() <= 0))
                                in.putExtra("menu_id", menuID);
                        }
                        else
                        {
                            in.putExtra("loadingfinish", true);
                        }
                        context.sendBroadcast(in);


                    }
                    else
                    {


                        String error = obj.getString("remark");

                        // On this path a non-ok status shows a toast and sends no broadcast, so no
                        // loadingfinish goes out.
                        Toast.makeText(context, error, Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Intent in = new Intent("com.raldetra.malappuram.DISPLAY_MESSAGE");
                    in.putExtra("loadingfinish", true);
                    context.sendBroadcast(in);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Nzm", "Error: " + error.getMessage());
                // This matches the check's error path: the registration is marked as off the
                // server and loading is ended.
                GCMRegistrar.setRegisteredOnServer(context, false);
                Intent in = new Intent("com.raldetra.malappuram.DISPLAY_MESSAGE");
                in.putExtra("loadingfinish", true);
                context.sendBroadcast(in);
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");

    }

}
