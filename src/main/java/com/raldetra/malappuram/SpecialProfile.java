/*
 * Builds a profile from the entities of one menu. Rows whose property is "image" give the picture
 * URL, every other row becomes a list item, and rows named "phone" are flagged as numbers.
 */
package com.raldetra.malappuram;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;

import com.raldetra.malappuram.adapter.SpecialProfileAdapter;
import com.raldetra.malappuram.data.MySQLiteHelper;
import com.raldetra.malappuram.model.SpecialProfileListModel;
import com.raldetra.malappuram.utils.EntityUtils;

import java.util.ArrayList;

/** A profile: its image, then one row per entity of the menu given by the "id" extra. */
public class SpecialProfile extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MySQLiteHelper db = new MySQLiteHelper(this);
        db.open();
        Cursor c = db.getEntityContents(getIntent().getIntExtra("id", 0));
        // Both helpers rewind the same cursor, so index i of each list comes from the same row.
        ArrayList<String> properties = EntityUtils.getProperties(c);
        ArrayList<String> values = EntityUtils.getValues(c);
        c.close();
        db.close();
        String imageUrl = null;
        ArrayList<SpecialProfileListModel> items = new ArrayList<SpecialProfileListModel>();
        for (int i = 0; i < properties.size(); i++) {
            // With several image rows the last one wins, and with none imageUrl stays null. For
            // example, properties [image, Name, phone] give one image and two items, the second
            // one flagged.
            if (properties.get(i).equalsIgnoreCase("image"))
                imageUrl = values.get(i);
            else
                items.add(new SpecialProfileListModel(properties.get(i), values.get(i), properties.get(i).equalsIgnoreCase("phone")));
        }
        setListAdapter(new SpecialProfileAdapter(this, items, imageUrl));
    }
}
