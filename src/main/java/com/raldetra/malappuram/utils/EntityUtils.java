/*
 * Copies one column of an entity cursor into a list of strings, and loads images into views
 * through the app's Volley queue. app_font is a shared typeface, set to the default here.
 */
package com.raldetra.malappuram.utils;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.raldetra.malappuram.app.AppController;

import java.util.ArrayList;

public class EntityUtils {
    public static Typeface app_font = Typeface.DEFAULT;

    public static ArrayList<String> getProperties(Cursor c) {
        return getColumn(c, 0);
    }

    public static ArrayList<String> getValues(Cursor c) {
        return getColumn(c, 1);
    }

    private static ArrayList<String> getColumn(Cursor c, int column) {
        ArrayList<String> list = new ArrayList<String>();
        // Starting at moveToFirst rewinds the cursor, so both getters can run on the same cursor
        // one after the other. An empty cursor gives an empty list.
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
            list.add(c.getString(column));
        return list;
    }

    /** Loads the image at url into the view through the app's Volley queue. */
    public static void lazyImageLoad(final ImageView view, String url) {
        ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                view.setImageBitmap(bitmap);
            }
        }, 0, 0, Bitmap.Config.ARGB_8888, null);
        AppController.getInstance().addToRequestQueue(request, "image");
    }
}
