/*
 * Routes a tap on a menu row to the screen its target names. The row is looked up by position in
 * the shared ActiveModels.menu_items list, so that list must match what the adapter shows. The
 * row's id is stored in Menus.currentIdHoler before routing. Three prefixed targets get special
 * handling, and two of them read a stored text from the database; any other target is used
 * directly as an intent action.
 */
package com.raldetra.malappuram.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.raldetra.malappuram.Menus;
import com.raldetra.malappuram.adapter.MenuAdapter;
import com.raldetra.malappuram.data.MySQLiteHelper;
import com.raldetra.malappuram.model.ActiveModels;
import com.raldetra.malappuram.model.MenuModel;

import java.util.ArrayList;

public class MenuItemClickListener implements AdapterView.OnItemClickListener{
	Context con;
	MenuAdapter mAdapter;
	int currId =0;
	public MenuItemClickListener(Context con,MenuAdapter mAdapter)
	{
		this.con = con;
		this.mAdapter =mAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
		MenuModel menu = ActiveModels.menu_items.get(position);

		Menus.currentIdHoler = menu.getId();

		String target = menu.getTarget();

		if(target!=null &&(target.equals("malappurammenu")||target.equals("malappuramlink")||target.equals("malappuramhtml")))
		{
				MySQLiteHelper db = new MySQLiteHelper(con);
				if(target.equals("malappurammenu"))
				{
					// A submenu reopens the menu screen with the id as a string and a dashboard
					// extra, then finishes the current screen, which requires con to be an
					// Activity.
					Intent in = new Intent("malappurammenu");
					in.putExtra("id", menu.getId()+"");
					in.putExtra("dashboard", "dashboard");
					con.startActivity(in);
					((Activity)con).finish();
				}
				else if(target.equals("malappuramlink"))
				{
					db.open();
					// For link items, the stored text for this menu id is the URL handed to
					// ACTION_VIEW.
					String link = db.getText(menu.getId());
					db.close();
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(link));
					con.startActivity(i);
				}
				else if(target.equals("malappuramhtml"))
				{
					Log.d("Nzm", "next activity:" + target);
					// An html item passes its stored text as the url extra to an activity whose
					// action is the target itself.
					Intent i = new Intent(target);
					db.open();
					i.putExtra("url", db.getText(menu.getId()));
					db.close();
					con.startActivity(i);
				}
		}
		else
		{
			Log.d("nzm", "next activity:" + target);
			// Other targets carry the id as an int extra, unlike the string id sent for submenus.
			Intent i = new Intent(target);
			i.putExtra("id", menu.getId());
			con.startActivity(i);
		}

	}

	/**
	 * Uses the adapter's bulk addAll on HONEYCOMB_MR2 and newer, and adds items one at a time on
	 * older releases.
	 */
	private void addAll(MenuAdapter adm,ArrayList<MenuModel> mdl)
	{
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB_MR2)
		adm.addAll(mdl);
		else
		{
			for(int i=0;i<mdl.size();i++)
			{
				adm.add(mdl.get(i));
			}
		}
	}
}
