/*
 * Shows a profile as a list whose first row is a header image and whose later rows are head/tail
 * text pairs, so the row count is one more than the item count. Rows from position 1 onward map to
 * list index position - 1. A row whose model is a number also shows a button that opens the phone
 * dialer with that number. addItem appends one item and setSearchItems swaps the whole list; each
 * then asks the view to redraw.
 */
package com.raldetra.malappuram.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetra.malappuram.R;
import com.raldetra.malappuram.model.SpecialProfileListModel;
import com.raldetra.malappuram.utils.EntityUtils;

import java.util.ArrayList;

public class SpecialProfileAdapter extends BaseAdapter{
    Context context;
    ArrayList<SpecialProfileListModel> items;
    /**
     * Set to true whenever the header row is bound.
     */
    boolean profShown = false;
    /**
     * Address of the header image. When it is null or blank, no image is loaded into the header.
     */
    String imageUrl;
    
    public SpecialProfileAdapter(Context context, ArrayList<SpecialProfileListModel> items, String imageUrl)
    {
        this.context = context;
        this.items = items;
        this.imageUrl = imageUrl;
    }
        
    public void addItem(SpecialProfileListModel item)
    {
        // Appends to the same list object given to the constructor or to setSearchItems.
        items.add(item);
        notifyDataSetChanged();
    }
    
    public void setSearchItems(ArrayList<SpecialProfileListModel> item){
        items = item;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        // Adds one row for the header. For example, 3 items give 4 rows, at positions 0 to 3.
        return items.size() + 1;
    }

 

    @Override
    public Object getItem(int index) {
        // Takes a list index, not a row position; getView passes position - 1.
        return items.get(index);
    }

 

    @Override
    public long getItemId(int position) {
        return position;
    }

 

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View row = view;
        ViewHolder holder;
        // New rows get a holder built here. The tag is set in both binding branches below, and
        // recycled rows read it back.
        if(row == null)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(R.layout.splprofile_listitem, parent, false);
            holder = new ViewHolder();
            holder.head = row.findViewById(R.id.head);
            holder.tail = row.findViewById(R.id.tail);
            holder.call = row.findViewById(R.id.callbtn);
            holder.profImage = row.findViewById(R.id.profileImage);
        }
        else
        {
            holder = (ViewHolder)row.getTag();
        }

 

        // Header row: shows only the profile image and hides the other three views, since a
        // recycled item row may still have them visible.
        if(position == 0){
            holder.profImage.setVisibility(View.VISIBLE);
            holder.call.setVisibility(View.GONE);
            holder.head.setVisibility(View.GONE);
            holder.tail.setVisibility(View.GONE);
            if(imageUrl != null && imageUrl.trim().length() > 0)
                EntityUtils.lazyImageLoad(holder.profImage, imageUrl);
                
            profShown = true;
            row.setTag(holder);
        }
        else{
            // Shifts by one for the header, so position 1 binds items[0] and position 3 binds
            // items[2].
            final SpecialProfileListModel model = (SpecialProfileListModel)this.getItem(position - 1);
            
            // Every visibility is set in this branch as well, so a recycled header row loses its
            // image.
            holder.profImage.setVisibility(View.GONE);
            holder.head.setVisibility(View.VISIBLE);
            holder.tail.setVisibility(View.VISIBLE);

 

            // The tail is trimmed into a final local so the click handler can use it. ACTION_DIAL
            // only opens the dialer with the number filled in; it does not place the call.
            if(model.isNumber()){
                final String val = model.getTail().trim();
                holder.call.setVisibility(View.VISIBLE);
                holder.call.setOnClickListener(new View.OnClickListener(){

 

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_DIAL);
                        i.setData(Uri.parse("tel:" + val));
                        context.startActivity(i);
                    }
                    
                });
            }
            else
                holder.call.setVisibility(View.GONE);
            
            holder.head.setText(model.getHead());
            holder.tail.setText(model.getTail());
            
            row.setTag(holder);
        }

 

        return row;
    }
    
    static class ViewHolder{
        TextView head;
        TextView tail;
        ImageView call;
        ImageView profImage;
    }
}
