/*
 * Handles a click by reading an entity's stored properties and opening the phone dialer with its
 * number. The first property named phone, ignoring case, supplies the number at the same index in
 * the values list, so the two lists must stay parallel.
 */
package com.raldetra.malappuram.listener;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.raldetra.malappuram.data.MySQLiteHelper;
import com.raldetra.malappuram.utils.EntityUtils;

import java.util.ArrayList;

public class CallUserListener implements View.OnClickListener{

	Context con;
	int id;
	public CallUserListener(int id,Context con)
	{
        this.id = id;
		this.con = con;
	}

	@Override
	public void onClick(View v) {
			// An id of 0, the value a missing id becomes when parsed with optInt, makes the click
			// do nothing.
			if(id != 0){
                MySQLiteHelper db= new MySQLiteHelper(con);
                db.open();
                Cursor c = db.getEntityContents(id);
                ArrayList<String> properties = EntityUtils.getProperties(c);
                ArrayList<String> values = EntityUtils.getValues(c);
                c.close();
                db.close();
                // If no phone property exists, the dialer opens with an empty tel: URI.
                String number = "";
                for(int i=0;i<properties.size();i++)
                {
                    if(properties.get(i).equalsIgnoreCase("phone"))
                    {
                        number = values.get(i);
                        break;
                    }
                }

                // ACTION_DIAL only fills in the dialer and the user still places the call, so no
                // call permission is needed.
                Intent i = new Intent(Intent.ACTION_DIAL);
                i.setData(Uri.parse("tel:"+ number));
                con.startActivity(i);
            }
	}

}
