/*
 * Binds FastPass items into recycled list rows through the DelegateAdapter contract, following the
 * same steps as the dining adapter: header, name, park, land and image, then rebuilt attribute
 * rows. The rows depend on card type. Type 0 shows the arrival window and the guest count, while
 * type 1 retitles the header and shows a date and the arrival window. The injected Time supplies
 * the formatters for times and dates.
 */
package com.evtetec.wdpro.my_plans_ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.decorator.ViewHolderUtils;
import com.evtetec.wdpro.my_plans_ui.model.UIFastPassItem;
import com.evtetec.wdpro.my_plans_ui.viewholder.ItineraryItemViewHolder;
import com.evtetec.wdpro.support.util.StringUtility;
import com.evtetec.wdpro.support.views.AnimatedImageView;
import com.evtetec.wdpro.support.views.AnimatedViewHolder;

import javax.inject.Inject;

public final class FastPassDelegateAdapter implements DelegateAdapter {

    private final Time time;

    @Inject
    public FastPassDelegateAdapter(Time time) {
        this.time = time;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FastPassItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {

        // Both casts assume only FastPass holders and items reach this adapter; any other type
        // throws ClassCastException.
        final FastPassItemViewHolder viewHolder = (FastPassItemViewHolder) holder;
        final UIFastPassItem fastpassItem = (UIFastPassItem) item;
        final Context context = viewHolder.itemView.getContext();

        viewHolder.itineraryItem = fastpassItem;

        viewHolder.itineraryHeaderIcon.setBackgroundResource(R.drawable.ic_fastpass_add_blue);
        viewHolder.itineraryHeaderIcon.setVisibility(View.VISIBLE);
        // Set for every item as the default; card type 1 overwrites it below.
        viewHolder.itineraryHeaderType.setText(R.string.fast_pass_header);

        viewHolder.itineraryName.setText(fastpassItem.name);
        viewHolder.itineraryPark.setText(fastpassItem.park);
        ViewHolderUtils.setText(viewHolder.itineraryLand, fastpassItem.land);
        AnimatedImageView.Options options = new AnimatedImageView.Options();
        options.placeholderImage = R.drawable.itinerary_placeholder_square;
        viewHolder.animatedImageView.setImage(fastpassItem.avatarURL, options);

        // Clears the rows from a previous bind of this recycled holder before new ones are added.
        viewHolder.itineraryExtraAttributesContainer.removeAllViews();
        viewHolder.itineraryExtraAttributesSeparator.setVisibility(View.VISIBLE);

        // Unlike the dining adapter, "h:mm a" does not pad the hour, so 9:05 in the morning shows
        // as 9:05 AM.
        String resortScheduleFromTime = time.createFormatter("h:mm a")
                .format(fastpassItem.startDate);
        String resortScheduleToTime = null;

        // endDate may be null; in that case the window is just the start time.
        if (fastpassItem.endDate != null) {
            resortScheduleToTime = time.createFormatter("h:mm a").format(fastpassItem.endDate);
        }

        String arriveBetweenLabel = context.getString(R.string.fast_pass_arrive_between);
        // Example: a start of 9:05 AM and an end of 10:05 AM are both passed into the
        // resort_schedule_times string. With no end date, the value is just 9:05 AM.
        String resortSchedule = resortScheduleToTime == null ? resortScheduleFromTime :
                context.getString(R.string.resort_schedule_times, resortScheduleFromTime, resortScheduleToTime);

        // A card type other than 0 or 1 gets no attribute rows, only the separator and the default
        // header.
        if (fastpassItem.getCardType() == 0) {
            ViewHolderUtils.addAttribute(viewHolder.itineraryExtraAttributesContainer, context,
                    arriveBetweenLabel, resortSchedule);
            // guestNumber serves both as the plural selector and as the format argument.
            ViewHolderUtils.addAttribute(viewHolder.itineraryExtraAttributesContainer, context,
                    context.getString(R.string.fast_pass_for_label),
                    context.getResources().getQuantityString(R.plurals.number_of_guests, fastpassItem.guestNumber, fastpassItem.guestNumber));
        } else if (fastpassItem.getCardType() == 1){
            // Replaces the default header for the next FastPass. This type shows a date row but no
            // guest row.
            viewHolder.itineraryHeaderType.setText(R.string.next_fast_pass_header);

            ViewHolderUtils.addAttribute(viewHolder.itineraryExtraAttributesContainer, context,
                    context.getString(R.string.date_filter_group_title), StringUtility.getTodayOrTomorrowDate(fastpassItem.startDate,
                            time.createFormatter("MMMM d"), context, time));
            ViewHolderUtils.addAttribute(viewHolder.itineraryExtraAttributesContainer, context,
                    arriveBetweenLabel, resortSchedule);
        }

    }

    public final class FastPassItemViewHolder extends ItineraryItemViewHolder<UIFastPassItem> implements AnimatedViewHolder {

        public FastPassItemViewHolder(ViewGroup parent) {
            super(parent);
        }

        /**
         * Uses the itineraryItem assigned in onBindViewHolder, so it depends on a prior bind.
         */
        @Override
        public String getAnimationUrl() {
            return this.itineraryItem.getSquareAnimationUrl();
        }

        @Override
        public String getAnimationSectionKey() {
            return "MY_PLANS_SECTION_ANIMATION";
        }

        @Override
        public AnimatedImageView getAnimatedImageView() {
            return animatedImageView;
        }
    }
}
