/*
 * Shows location suggestions in a RecyclerView, with an optional current-location row kept at
 * index 0. The hosting fragment is cast to SuggestionListener, which decides whether that row
 * appears and receives selections. Rows fade in as new, higher positions are bound, and
 * refreshList resets that tracking after the list changes. A tap on the current-location row
 * removes it and reports the current location; a tap on any other row passes the facility id to
 * the listener.
 */
package com.evtetec.wdpro.wayfindingui.ui.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.support.widget.CircleImageView;
import com.evtetec.wdpro.wayfindingui.R;
import com.evtetec.wdpro.wayfindingui.dataModels.CurrentLocation;
import com.google.common.base.Strings;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for Suggestions
 *
 * @see android.support.v7.widget.RecyclerView.Adapter
 */

public final class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<LocationItem> items = new ArrayList<>();
    public SuggestionListener suggestionListener;
    public Context context;
    /**
     * Highest position animated so far; only rows bound past it fade in.
     */
    private int lastPosition = 0;

    public SuggestionAdapter(Fragment fragment) {
        // The cast throws ClassCastException if the fragment does not implement
        // SuggestionListener. It must come before addCurrentLocation, which calls the listener.
        suggestionListener = (SuggestionListener) fragment;
        context = fragment.getActivity();
        addCurrentLocation();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new LocationViewHolder(inflater.inflate(R.layout.item_location, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocationItem item = items.get(position);
        LocationViewHolder viewHolder = (LocationViewHolder) holder;
        viewHolder.title.setText(item.facilityName);
        // The park text is overwritten only when present; its visibility is set further down from
        // the same test.
        if (!Strings.isNullOrEmpty(item.locationName)) {
            ((LocationViewHolder) holder).park.setText(item.locationName);
        }

        // Rows with an image URL show the placeholder until the image loads. Rows without one load
        // the placeholder resource directly.
        if (!Strings.isNullOrEmpty(item.imageUrl)) {
            Picasso.with(context).load(item.imageUrl).placeholder(item.placeHolderImage).into(viewHolder.imageView);

        } else {
            Picasso.with(context).load(item.placeHolderImage).into(viewHolder.imageView);
        }

        viewHolder.park.setVisibility(Strings.isNullOrEmpty(item.locationName) ? View.GONE : View.VISIBLE);

        View view = holder.itemView;
        // Example: binding positions 0, 1 and 2 in order animates 1 and 2 but not 0, since 0 is
        // not greater than the starting lastPosition of 0. Scrolling back up animates nothing.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            animation.setDuration(750);
            view.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Stops any running fade so a recycled view is not left mid-animation.
        holder.itemView.clearAnimation();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void showCurrentLocationItem(boolean show) {
        if (show) {
            addCurrentLocation();
        } else if (!items.isEmpty() && items.get(0).isCurrentLocation) {
            items.remove(0);
        }
        refreshList();
    }

    public void addCurrentLocation() {
        // Adds the row only when the listener allows it and index 0 is not already a
        // current-location row, so repeated calls add it once. No change notification is sent
        // here.
        if (suggestionListener.showCurrentLocationItem() &&
                (items.isEmpty() || !items.get(0).isCurrentLocation))

            items.add(0, new LocationItem(CurrentLocation.getObject(context)));
    }

    public void clearList() {
        // Sends no notification; the view updates only after refreshList.
        items.clear();
    }

    public void refreshList() {
        if (!items.isEmpty())
            notifyDataSetChanged();
        else notifyDataSetChanged();
        // Resetting to 0 lets rows fade in again after a refresh.
        lastPosition = 0;
    }

    public interface SuggestionListener {
        boolean showCurrentLocationItem();

        void onFacilitySelected(Facility facility);

        void getFinderItem(String itemId);
    }

    public static final class LocationItem implements Serializable {
        private String facilityName;
        private String locationName;
        private String imageUrl;
        private String facilityId;
        private boolean isCurrentLocation;
        private int placeHolderImage;

        /**
         * Current-location rows have no image URL, id or location name, so binding shows the
         * placeholder and hides the park text.
         */
        public LocationItem(Facility facility) {
            facilityName = facility.getName();
            isCurrentLocation = true;
            placeHolderImage = R.drawable.list_current_location_thumb;
        }

        public LocationItem(Facility facility, boolean hasChildren) {
            facilityName = facility.getName();
            isCurrentLocation = false;
            placeHolderImage = R.drawable.icon_attractions_blue_bg;

            // With children the land name is shown, otherwise the theme park name. A null name
            // becomes empty, which hides the park text.
            if (hasChildren) {
                locationName = (facility.getAncestorLand() != null) ?
                        facility.getAncestorLand() : "";

            } else {
                locationName = (facility.getAncestorThemePark() != null) ?
                        facility.getAncestorThemePark() : "";
            }

            imageUrl = facility.getListImageUrl();
            facilityId = facility.getId();
        }
    }

    private final class LocationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView imageView;
        TextView title;
        TextView park;

        public LocationViewHolder(View itemView) {
            super(itemView);
            imageView = (CircleImageView) itemView.findViewById(R.id.facility_image);
            title = (TextView) itemView.findViewById(R.id.facility_title);
            park = (TextView) itemView.findViewById(R.id.facility_park);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, returned when the holder no longer maps to an
            // adapter item.
            if (pos != -1) {
                SuggestionAdapter currentAdapter = SuggestionAdapter.this;
                LocationItem currentItem = currentAdapter.items.get(pos);
                if (currentItem.isCurrentLocation) {
                    // The row is removed and the list refreshed before the listener is told about
                    // the selection.
                    currentAdapter.showCurrentLocationItem(false);
                    currentAdapter.suggestionListener.onFacilitySelected(
                            CurrentLocation.getObject(currentAdapter.context));
                } else {
                    currentAdapter.suggestionListener.getFinderItem(currentItem.facilityId);
                }
            }
        }
    }
}
