/*
 * Lists the menus stored under one parent. The parent comes from the "id" extra. showMenus reads
 * the rows from the local database into the shared ActiveModels list and hands them to the
 * adapter, and a MenuItemClickListener built on the same adapter handles clicks. Only a start
 * without an "id" extra registers a broadcast receiver and runs PrefetchData and SettingsOps;
 * their broadcasts show toasts and reload the rows, and onDestroy unregisters the receiver.
 */
package com.raldetra.malappuram;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import com.raldetra.malappuram.adapter.MenuAdapter;
import com.raldetra.malappuram.data.MySQLiteHelper;
import com.raldetra.malappuram.data.PrefetchData;
import com.raldetra.malappuram.data.SettingsOps;
import com.raldetra.malappuram.listener.MenuItemClickListener;
import com.raldetra.malappuram.model.ActiveModels;
import com.raldetra.malappuram.model.MenuModel;

import java.util.ArrayList;

/** The launcher and the submenu screen: the menus under the parent given by the "id" extra (0 at start). */
public class Menus extends ListActivity {
    public static int currentIdHoler = 0;

    /**
     * 0 for the launcher; an "id" extra that is not a number makes Integer.parseInt throw before
     * the screen shows.
     */
    int parentId;
    MenuAdapter adapter;
    BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra("id");
        parentId = id == null ? 0 : Integer.parseInt(id);
        adapter = new MenuAdapter(this, R.layout.menu_item, new ArrayList<MenuModel>());
        setListAdapter(adapter);
        getListView().setOnItemClickListener(new MenuItemClickListener(this, adapter));
        showMenus();
        // Submenu screens skip this block, so receiver stays null for them and onDestroy has
        // nothing to unregister.
        if (id == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent in) {
                    if (in.hasExtra("message"))
                        Toast.makeText(context, in.getStringExtra("message"), Toast.LENGTH_LONG).show();
                    if (in.getBooleanExtra("loadingfinish", false) || in.hasExtra("updatedType"))
                        showMenus();
                }
            };
            registerReceiver(receiver, new IntentFilter("com.raldetra.malappuram.DISPLAY_MESSAGE"));
            // The density is passed as a string, so 2.0f becomes "2.0".
            new PrefetchData(this, null, null, "" + getResources().getDisplayMetrics().density).execute();
            new SettingsOps(this).execute();
        }
    }

    /**
     * Reopens the database on each call and replaces the static ActiveModels.menu_items, which
     * then holds the rows of whichever screen loaded last.
     */
    void showMenus() {
        MySQLiteHelper db = new MySQLiteHelper(this);
        db.open();
        ActiveModels.menu_items = db.getMenus(parentId);
        db.close();
        adapter.setAdapater(ActiveModels.menu_items);
    }

    @Override
    protected void onDestroy() {
        if (receiver != null)
            unregisterReceiver(receiver);
        super.onDestroy();
    }
}
