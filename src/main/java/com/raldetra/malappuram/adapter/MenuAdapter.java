/*
 * Binds a list of MenuModel entries to rows built from a layout the caller supplies, one row per
 * list entry. Each row shows the entry's text in the app font, an icon chosen by matching the
 * entry's target string without regard to case, and an optional relation line. A call button
 * appears only for the special-profile target. Rows are recycled through a ViewHolder stored as
 * the row's tag. setAdapater swaps the backing list and triggers a redraw.
 */
package com.raldetra.malappuram.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetra.malappuram.R;
import com.raldetra.malappuram.listener.CallUserListener;
import com.raldetra.malappuram.model.MenuModel;
import com.raldetra.malappuram.utils.EntityUtils;

import java.util.ArrayList;

public class MenuAdapter extends ArrayAdapter<MenuModel> {
    
    /**
     * Must be an Activity, because getView casts it to get the layout inflater.
     */
    Context context;
    int resource;
    ArrayList<MenuModel> menu_items;
    /**
     * Shared across getView calls and reassigned on every call, so it refers only to the row
     * currently being bound.
     */
    ViewHolder holder;
    /**
     * A new CallUserListener is created each time a special-profile row is bound, and that
     * listener is attached to the row's button.
     */
    CallUserListener callListener;
    
    public MenuAdapter(Context con, int res, ArrayList<MenuModel> l){
        super(con, res, l);
        
        context = con;
        resource = res;
        menu_items = l;
    }
    
    @Override
    public int getCount(){
        // Counts from menu_items rather than from the list handed to the superclass, so the list
        // set by setAdapater decides how many rows exist.
        return menu_items.size();
    }

 

    @Override
    public MenuModel getItem(int pos){
        return null;
        
    }
    
    @Override
    public long getItemId(int pos){
        return 0;
    }

 

    @Override
    public View getView(int pos, View v, ViewGroup p){
        View row = v;
        // A null convertView means there is no row to reuse. A new row is inflated and its four
        // child views are cached in a holder tag, so later recycling skips the findViewById
        // lookups.
        if(row == null){
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            
            row = inflater.inflate(resource,p, false);
            
            holder = new ViewHolder();
            holder.txView = row.findViewById(R.id.menuText);
            holder.imButton = row.findViewById(R.id.imageButton1);
            holder.related_to = row.findViewById(R.id.relation_to);
            holder.Menu_Icon= row.findViewById(R.id.menu_icons);
            row.setTag(holder);
        }
        else{
            holder = (ViewHolder)row.getTag();
        }

 

        MenuModel menumodel = menu_items.get(pos);
        holder.txView.setText(menumodel.getText());
        holder.txView.setTypeface(EntityUtils.app_font);
        // Only the special-profile target gets a visible call button, wired to the entry's id.
        // Every other row sets the button to GONE so it takes no space, which also hides a button
        // left visible on a recycled row.
        if(menumodel.getTarget().equalsIgnoreCase("malappuramspecial_profile")){
            
            holder.imButton.setVisibility(View.VISIBLE);
            callListener = new CallUserListener(menumodel.getId(), context);
            holder.imButton.setOnClickListener(callListener);
        }
        else{
            holder.imButton.setVisibility(View.GONE);
        }
        //setting icon image according to the menu item
        if(menumodel.getTarget().equalsIgnoreCase("malappuramspecial_profile")){
            // The special-profile target and the family target both show the same family icon.
            holder.Menu_Icon.setImageResource(R.drawable.family);
        }
        else if(menumodel.getTarget().equalsIgnoreCase("malappuramlink")){
            holder.Menu_Icon.setImageResource(R.drawable.link);
        }
        else if(menumodel.getTarget().equalsIgnoreCase("malappuramgallery")){
            holder.Menu_Icon.setImageResource(R.drawable.gallery);
        }
        else if(menumodel.getTarget().equalsIgnoreCase("malappurammenu")){
            holder.Menu_Icon.setImageResource(R.drawable.menu);
        }
        else if(menumodel.getTarget().equalsIgnoreCase("malappuramhtml")){
            holder.Menu_Icon.setImageResource(R.drawable.pagecreation);
        }
        else if(menumodel.getTarget().equalsIgnoreCase("malappurammessage")){
            holder.Menu_Icon.setImageResource(R.drawable.message);
        }
        else if(menumodel.getTarget().equalsIgnoreCase("malappuramcontacts")){
            holder.Menu_Icon.setImageResource(R.drawable.contact);
        }
        else if(menumodel.getTarget().equalsIgnoreCase("malappurammagazine")){
            holder.Menu_Icon.setImageResource(R.drawable.magazine);
        }
        else if(menumodel.getTarget().equalsIgnoreCase("malappuramfile")){
            holder.Menu_Icon.setImageResource(R.drawable.files);
        }
        else if(menumodel.getTarget().equalsIgnoreCase("malappuramfamily")){
            holder.Menu_Icon.setImageResource(R.drawable.family);
        }
        
        

 

        // A blank relation hides the line: null, empty or whitespace-only text such as "  "
        // (trimmed length 0) gives GONE. Anything else is shown in the app font.
        if(menumodel.getRelation_to() == null || menumodel.getRelation_to().trim().length() <= 0)
            holder.related_to.setVisibility(View.GONE);
        else{
            holder.related_to.setVisibility(View.VISIBLE);
            holder.related_to.setTypeface(EntityUtils.app_font);
            holder.related_to.setText(menumodel.getRelation_to());
        }
        return row;
    }
    
    /**
     * Replaces the list reference that getCount and getView read, then notifies observers so the
     * list view rebinds from the new data.
     */
    public void setAdapater(ArrayList<MenuModel> model){
        menu_items = model;
        notifyDataSetChanged();
    }
    
    /**
     * Caches one row's child views. It is stored with setTag when the row is inflated and read
     * back with getTag when the row is recycled.
     */
    static class ViewHolder{
        TextView txView;
        ImageView imButton;
        TextView related_to;
        ImageView Menu_Icon;
    }

 
}
