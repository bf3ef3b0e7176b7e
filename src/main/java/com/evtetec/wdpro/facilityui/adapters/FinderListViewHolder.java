package com.evtetec.wdpro.facilityui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.model.FinderItem;

/**
 * A row of the finder list or of a map info window. Views that a layout lacks stay null.
 */
public class FinderListViewHolder extends RecyclerView.ViewHolder {

    /**
     * The item the row shows; null for rows that do not open a detail screen.
     */
    public FinderItem finderItem;
    public final ImageView image;
    public final TextView title;
    public final TextView location;
    public final TextView waitTime;
    public final View divider;
    public final View getDirectionsButton;
    public final View orderFoodButton;

    public FinderListViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.finder_item_image);
        title = (TextView) itemView.findViewById(R.id.finder_item_title);
        location = (TextView) itemView.findViewById(R.id.finder_item_location);
        waitTime = (TextView) itemView.findViewById(R.id.finder_item_status);
        divider = itemView.findViewById(R.id.finder_item_divider);
        getDirectionsButton = itemView.findViewById(R.id.finder_item_get_directions);
        orderFoodButton = itemView.findViewById(R.id.finder_item_order_food);
    }
}
