/*
 * Runs one of two message jobs, chosen by the option passed to the constructor. An upload sends a
 * message as a form POST. A download fetches the message list and stores it in the local database.
 * The upload runs synchronously inside doInBackground, and its success becomes the task's result.
 * The download only queues a Volley GET through AppController and returns false at once, reporting
 * its outcome later through the listener. Before executing, callers must set the form fields with
 * setParams for an upload and call initServiceFinishListener for a download, because both download
 * callbacks call the listener.
 */
package com.raldetra.malappuram.data;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.raldetra.malappuram.Messages;
import com.raldetra.malappuram.app.AppController;
import com.raldetra.malappuram.interfaces.OnServiceFinishListener;
import com.raldetra.malappuram.model.MessageModel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageOps extends AsyncTask<Integer, Integer, Boolean>{
    /**
     * Values for option. Any value other than MESSAGE_DOWNLOAD is treated as an upload.
     */
    public static final int MESSAGE_UPLOAD = 0;
    public static final int MESSAGE_DOWNLOAD = 1;
    
    int option;
    
    Context context;
    
    /**
     * Base request URLs. The app id, phone numbers and other query parameters are appended to them
     * when a request is built.
     */
    String msgGet = "http://api.example/api.php?api=get_messages";
    String msgUpload = "http://api.example/api.php?api=send_message";

 

    ArrayList<NameValuePair> params;
    
    OnServiceFinishListener listener;
    
    public MessageOps(Context context, int option){
        this.context = context;
        this.option = option;
    }
    
    public ArrayList<NameValuePair> getParams(){
        return params;
    }
    
    public void setParams(ArrayList<NameValuePair> nvp){
        params = nvp;
    }
    
    @Override
    protected Boolean doInBackground(Integer... arg0) {
        // The download path returns false immediately because the Volley request finishes
        // asynchronously.
        if(option == MESSAGE_DOWNLOAD)
            getMessages();
        else
            return putMessage();
        
        return false;
    }
    
    private boolean putMessage(){
        boolean status = false;
        // The phone number is URL-encoded so that characters such as + are not misread in the
        // query string.
        msgUpload += "&appid=" + AppController.app_id + 
                "&phone1=" + Uri.encode(AppController.phoneNumber1);
        
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(msgUpload);
        try {
            // The list set through setParams becomes the URL-encoded POST body.
            post.setEntity( new UrlEncodedFormEntity(params));
            
            HttpResponse response = client.execute(post);

 

            HttpEntity ent = response.getEntity();
            String res = EntityUtils.toString(ent);
            JSONObject obj = new JSONObject(res);
            String string_status = obj.getString("status");
            // Counts as success only when the JSON "status" is "ok" in any letter case. Any other
            // status, a JSON parse failure or an I/O error leaves the result false.
            if(string_status.equalsIgnoreCase("ok"))
                status = true;
            else{
                obj.getString("remark");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
         catch (UnsupportedEncodingException e){
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the connection manager is shut down after success and after
            // every caught failure.
            client.getConnectionManager().shutdown();
        }
        return status;
    }
    
    private void getMessages(){
        // The query carries the app id, gcm key, both phone numbers and
        // AppController.last_update_time, with the string values URL-encoded.
        msgGet += "&appid=" + AppController.app_id + 
                "&gcmid=" + Uri.encode(AppController.gcm_key) +
                "&phone1=" + Uri.encode(AppController.phoneNumber1) + 
                "&phone2=" + Uri.encode(AppController.phoneNumber2) + 
                "&time="   + AppController.last_update_time;
        
      //Volley server request
        StringRequest strReq = new StringRequest(Request.Method.GET,
                msgGet, new Response.Listener<String>() {
 

            @Override
            public void onResponse(String response) {
               Log.d("Nzm", "message get response:\n" + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    String status = obj.getString("status");
                    if(status.equalsIgnoreCase("ok")){
                        JSONArray result = obj.getJSONArray("result");
                        ArrayList<MessageModel> models = new ArrayList<MessageModel>();
                        for(int i = 0; i < result.length(); i++){
                            JSONObject model_obj = result.getJSONObject(i);
                            // The id arrives as a JSON string and is parsed to an int.
                            MessageModel model = new MessageModel(Integer.parseInt(model_obj.getString("id")),
                                    model_obj.getString("heading"),
                                    model_obj.getString("description"),
                                    model_obj.getString("date"),
                                    model_obj.getString("image"),
                                    model_obj.getString("image"));
                            models.add(model);
                        }
                        // On an ok status, the stored messages are cleared and replaced with this
                        // batch, so the table holds only the latest server result. open must come
                        // before these writes and close after them.
                        MySQLiteHelper db = new MySQLiteHelper(context);
                        db.open();
                        db.clearMessages();
                        db.insertMessages(models);
                        db.close();
                    }
                    else{
                        // A non-ok response shows the server's remark in a long toast.
                        String error = obj.getString("remark");
                        Toast.makeText(context, error, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after success, after a non-ok status, or after a caught JSON error, so
                // the listener is notified in each of these cases.
                listener.onServiceFinish();
            }
        }, new Response.ErrorListener() {
 

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Nzm", "Error: " + error.getMessage());
                // Network or HTTP failures also notify the listener, so the caller learns the
                // request ended even when no data arrived.
                listener.onServiceFinish();
            }
        });
        AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");     
    }
    
    public void initServiceFinishListener(){
        // Requires the context to be a Messages instance; otherwise the cast throws a
        // ClassCastException.
        listener = (Messages) context;
    }
}
