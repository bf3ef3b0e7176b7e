/*
 * Holds the views of one itinerary card row for a RecyclerView: the constructor inflates the card
 * layout and looks up each child view once, storing them in final fields so binding code can fill
 * them without repeated lookups.
 */
package com.evtetec.wdpro.my_plans_ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.model.UIItineraryItem;
import com.evtetec.wdpro.support.views.AnimatedImageView;

/**
 * Base Row view holder
 */
public class ItineraryItemViewHolder<T extends UIItineraryItem> extends RecyclerView.ViewHolder {

    public final ImageView itineraryHeaderIcon;
    public final TextView itineraryHeaderType;
    public final TextView itineraryDASTitle;
    public final TextView itineraryName;
    public final TextView itineraryPark;
    public final TextView itineraryLand;
    public final AnimatedImageView animatedImageView;
    public final View itineraryExtraAttributesSeparator;
    public final LinearLayout itineraryExtraAttributesContainer;
    public final LinearLayout itineraryExtraViewContainer;
    /**
     * Left null by the constructor; binding code assigns the item shown, and it can change when
     * RecyclerView reuses the row for another position.
     */
    public T itineraryItem;

    public ItineraryItemViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches rows itself; passing the parent
        // still lets the root's layout params be resolved against it.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_plans_itinerary_card, parent, false));

        // A missing id yields null, while a widget of another type fails its cast here with a
        // ClassCastException.
        itineraryHeaderIcon = (ImageView) itemView.findViewById(R.id.resort_header_icon);
        itineraryHeaderType = (TextView) itemView.findViewById(R.id.tv_resort_header_type);
        itineraryDASTitle = (TextView) itemView.findViewById(R.id.tv_itinerary_das_title);
        itineraryName = (TextView) itemView.findViewById(R.id.tv_itinerary_name);
        itineraryPark = (TextView) itemView.findViewById(R.id.tv_itinerary_park_name);
        itineraryLand = (TextView) itemView.findViewById(R.id.tv_itinerary_land_name);
        animatedImageView = (AnimatedImageView) itemView.findViewById(R.id.itinerary_animated_image_view);
        // Kept as a plain View, so no cast is made and any widget type fits this id.
        itineraryExtraAttributesSeparator = itemView.findViewById(R.id.view_itinerary_card_attributes_separator);
        itineraryExtraAttributesContainer = (LinearLayout) itemView.findViewById(R.id.container_itinerary_card_attributes);
        itineraryExtraViewContainer = (LinearLayout) itemView.findViewById(R.id.container_itinerary_card_view);
    }

}
