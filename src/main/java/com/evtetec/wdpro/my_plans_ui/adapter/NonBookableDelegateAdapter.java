/*
 * Binds non-bookable itinerary items to their card rows. onCreateViewHolder makes a holder, and
 * onBindViewHolder fills the name, park, land and avatar, then rebuilds the extra-attributes
 * container with start time, guest count and a trailing "not a reservation" view. A card type of 1
 * adds a date row and a different header first. The injected Time supplies the date and time
 * formatters, and the inner holder exposes the item's square animation URL for animated images.
 */
package com.evtetec.wdpro.my_plans_ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.decorator.ViewHolderUtils;
import com.evtetec.wdpro.my_plans_ui.model.UINonBookableItem;
import com.evtetec.wdpro.my_plans_ui.viewholder.ItineraryItemViewHolder;
import com.evtetec.wdpro.support.util.StringUtility;
import com.evtetec.wdpro.support.views.AnimatedImageView;
import com.evtetec.wdpro.support.views.AnimatedViewHolder;

import javax.inject.Inject;

/**
 * Delegate adapter for Non Bookable items
 *
 */
public final class NonBookableDelegateAdapter implements DelegateAdapter {
    /**
     * Shared by every bind for creating formatters and for the date helper.
     */
    final private Time time;

    @Inject
    public NonBookableDelegateAdapter(final Time time) {
        this.time = time;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new NonBookableItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        NonBookableItemViewHolder itemHolder = (NonBookableItemViewHolder) holder;

        // Grab the data and use it to populate the row items
        UINonBookableItem nonBookableItemAux = (UINonBookableItem) item;
        Context context = itemHolder.itemView.getContext();

        // Stored on the holder so getAnimationUrl can later read the item's square animation URL.
        itemHolder.itineraryItem = nonBookableItemAux;

        // itineraryName
        itemHolder.itineraryName.setText(nonBookableItemAux.getName());

        // itineraryPark
        itemHolder.itineraryPark.setText(nonBookableItemAux.park);

        // itineraryLand
        ViewHolderUtils.setText(itemHolder.itineraryLand, nonBookableItemAux.getLand());

        // Avatar image with a square placeholder
        AnimatedImageView animatedImageView = itemHolder.getAnimatedImageView();
        String avatarURL = nonBookableItemAux.avatarURL;
        AnimatedImageView.Options options = new AnimatedImageView.Options();
        options.placeholderImage = R.drawable.itinerary_placeholder_square;
        // The square placeholder is set in the options before the URL is loaded.
        animatedImageView.setImage(avatarURL, options);

        // View extra categories
        itemHolder.itineraryExtraAttributesContainer.removeAllViews();
        itemHolder.itineraryExtraAttributesSeparator.setVisibility(View.VISIBLE);

        // Card type 1 sets the next header and adds a date row formatted with the pattern "MMMM
        // d". Card type 0 gets the plain header below, and any other value keeps the header text
        // left by an earlier bind.
        if(nonBookableItemAux.getCardType() == 1){
            itemHolder.itineraryHeaderType.setText(R.string.next_non_bookable_header);

            ViewHolderUtils.addAttribute(itemHolder.itineraryExtraAttributesContainer, context, context.getString(R.string.date_filter_group_title),
                    StringUtility.getTodayOrTomorrowDate(nonBookableItemAux.startDate, time.createFormatter("MMMM d"), context, time));

        }

        // Start time uses the pattern "hh:mm a", so 14:05 is shown as 02:05 followed by the PM
        // marker.
        ViewHolderUtils.addAttribute(itemHolder.itineraryExtraAttributesContainer, context, context.getString(R.string.non_bookable_starts_at),
                time.createFormatter("hh:mm a").format(nonBookableItemAux.startDate));

        // The guest count is passed twice, once to pick the plural form and once as the format
        // argument, so 1 and 4 guests choose different strings.
        ViewHolderUtils.addAttribute(itemHolder.itineraryExtraAttributesContainer, context,
                context.getString(R.string.non_bookable_plan_for_label), context.getResources()
                        .getQuantityString(R.plurals.number_of_guests, nonBookableItemAux.getGuestNumber(), nonBookableItemAux.getGuestNumber()));

        // Add "NonBookable" Header Outside of the What's next branches
        if(nonBookableItemAux.getCardType() == 0){
            itemHolder.itineraryHeaderType.setText(R.string.non_bookable_header);
        }

        // This is not a Reservation
        LayoutInflater.from(context).inflate(R.layout.view_my_plans_this_is_not_a_reservation,
                itemHolder.itineraryExtraAttributesContainer, true);
    }

    /**
     * Delegate View Holder for Non Bookable
     */
    public final class NonBookableItemViewHolder extends ItineraryItemViewHolder<UINonBookableItem> implements
            AnimatedViewHolder {

        public NonBookableItemViewHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public String getAnimationUrl() {
            return itineraryItem.getSquareAnimationUrl();
        }

        @Override
        public String getAnimationSectionKey() {
            // A constant key, so every holder of this class reports the same animation section.
            return "MY_PLANS_SECTION_ANIMATION";
        }

        @Override
        public AnimatedImageView getAnimatedImageView() {
            // Returns the image view field held by the ItineraryItemViewHolder base class.
            return animatedImageView;
        }
    }
}
