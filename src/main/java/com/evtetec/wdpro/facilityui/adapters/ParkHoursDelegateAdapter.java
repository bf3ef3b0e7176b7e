/*
 * Binds the open-park rows of the park hours list; each row has an image, a name, opening hours
 * and a varying set of extra-hours rows. Each bind first empties and hides the extras container.
 * setExtras then inflates one labelled row per entry for extra morning hours, extra hours and
 * special ticketed events, in that order. The same lists feed a spoken description that ends with
 * the row's position in the fragment's parkHourItems, so that list must hold the bound item.
 */
package com.evtetec.wdpro.facilityui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.fragments.ParkHoursFragment;
import com.evtetec.wdpro.facilityui.model.ParkHourItem;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * ParkHoursDelegateAdapter for recycler view item of Park Hours
 */

public final class ParkHoursDelegateAdapter implements DelegateAdapter {

    /**
     * The fragment supplies the context for image loading and accessibility text, and the
     * parkHourItems list used to compute the row's position.
     */
    private ParkHoursFragment parkHoursFragment;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        ParkHoursViewHolder viewHolder = (ParkHoursViewHolder) holder;
        // Clearing first is required because holders are recycled. Without it, a reused row would
        // keep the previous park's extras and show them stacked with the new ones.
        viewHolder.extraHourItemsContainer.removeAllViews();
        viewHolder.extraHourItemsContainer.setVisibility(View.GONE);

        ParkHourItem parkHour = (ParkHourItem) item;

        viewHolder.title.setText(parkHour.parkName);
        viewHolder.hours.setText(parkHour.openHours);

        // Row order follows call order. For example, two morning entries, no extra hours and one
        // special event give three rows (morning, morning, special), and the container becomes
        // visible.
        viewHolder.setExtras(parkHour.extraMorningHours, R.string.extra_magic_morning_hours);
        viewHolder.setExtras(parkHour.extraHours, R.string.extra_magic_hours);
        viewHolder.setExtras(parkHour.specialTicketedEvent, R.string.special_ticketed_event);

        Picasso.with(parkHoursFragment.getActivity()).load(parkHour.image).into(viewHolder.imageView);
        View view = viewHolder.itemView;
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(parkHoursFragment
                .getActivity()).appendWithSeparator(parkHour.parkName).appendWithSeparator(parkHour.openHours);
        // Each non-empty group adds its label once, followed by every entry in the group, which
        // matches the visible rows. Empty groups add nothing.
        if (!parkHour.extraMorningHours.isEmpty()) {
            contentDescriptionBuilder.appendWithSeparator(R.string.extra_magic_morning_hours);
            for (String morningHours : parkHour.extraMorningHours) {
                contentDescriptionBuilder.appendWithSeparator(morningHours);
            }
        }
        if (!parkHour.extraHours.isEmpty()) {
            contentDescriptionBuilder.appendWithSeparator(R.string.extra_magic_hours);
            for (String extraMagicHours : parkHour.extraHours) {
                contentDescriptionBuilder.appendWithSeparator(extraMagicHours);
            }
        }
        if (!parkHour.specialTicketedEvent.isEmpty()) {
            contentDescriptionBuilder.appendWithSeparator(R.string.special_ticketed_event);
            for (String specialTicketedEvents : parkHour.specialTicketedEvent) {
                contentDescriptionBuilder.appendWithSeparator(specialTicketedEvents);
            }
        }
        // Position is one-based, so the third of five items gives appendPosition(3, 5). indexOf
        // uses equals and returns the first match; if the item is absent it returns -1, which
        // gives position 0.
        contentDescriptionBuilder.appendPosition(parkHoursFragment.parkHourItems.indexOf(parkHour) + 1, parkHoursFragment.parkHourItems.size());
        view.setContentDescription(contentDescriptionBuilder.toString());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new com.evtetec.wdpro.facilityui.adapters.ParkHoursDelegateAdapter.ParkHoursViewHolder(parent);
    }

    public ParkHoursDelegateAdapter(ParkHoursFragment parkHoursFragment) {
        this.parkHoursFragment = parkHoursFragment;
    }

    public final class ParkHoursViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView imageView;
        private TextView title;
        private TextView hours;
        LinearLayout extraHourItemsContainer;

        public ParkHoursViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_park_hours, parent, false));

            imageView = (CircleImageView) itemView.findViewById(R.id.park_hours_image);
            title = (TextView) itemView.findViewById(R.id.park_hours_title);
            hours = (TextView) itemView.findViewById(R.id.park_hours_hours);
            extraHourItemsContainer = (LinearLayout) itemView.findViewById(R.id.park_hours_extra_items);
        }

        /**
         * Adds rows to the container without clearing it, so callers must clear it before the
         * first call in a bind. An empty list leaves the container's visibility unchanged, so it
         * stays hidden only if no earlier call showed it.
         */
        final void setExtras(final List<String> extras, final int title) {

            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());

            if (!extras.isEmpty()) {
                for (String item : extras) {
                    // Inflating with attachToRoot set to false and then calling addView gives the
                    // row the container's layout params while adding it explicitly.
                    ViewGroup row = (ViewGroup) inflater.inflate(R.layout.item_park_hours_row, extraHourItemsContainer,
                            false);
                    TextView rowTitle = (TextView) row.findViewById(R.id.extra_hours_title);
                    TextView rowItem = (TextView) row.findViewById(R.id.extra_hours_text);

                    rowTitle.setText(title);
                    rowItem.setText(item);

                    extraHourItemsContainer.addView(row);
                }

                extraHourItemsContainer.setVisibility(View.VISIBLE);
            }
        }
    }
}
