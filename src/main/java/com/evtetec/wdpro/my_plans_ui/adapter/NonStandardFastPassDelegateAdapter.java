/*
 * Renders non-standard FastPass itinerary items as RecyclerView rows for a delegating adapter:
 * onCreateViewHolder builds a NonStandardFastPassItemViewHolder, and onBindViewHolder fills it
 * from a UINonStandardFastPassItem. The injected Time supplies the date formatters and the day
 * count that decide which validity rows appear. Binding first resets the extras container and the
 * DAS title, then branches on the DAS flag, on multiple experiences and on all-day validity. The
 * item stored on the holder during binding is what the holder's animation methods later read.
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
import com.evtetec.wdpro.my_plans_ui.model.UINonStandardFastPassItem;
import com.evtetec.wdpro.my_plans_ui.model.util.MyPlansDateUtils;
import com.evtetec.wdpro.my_plans_ui.viewholder.ItineraryItemViewHolder;
import com.evtetec.wdpro.support.views.AnimatedImageView;
import com.evtetec.wdpro.support.views.AnimatedViewHolder;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/**
 * Delegate adapter for non-standard FastPass itinerary items
 */
public final class NonStandardFastPassDelegateAdapter implements DelegateAdapter {

    /**
     * Supplies the SimpleDateFormat-style formatters and the day difference used on every bind;
     * the same instance serves all rows.
     */
    private final Time time;

    @Inject
    public NonStandardFastPassDelegateAdapter(Time time) {
        this.time = time;
    }

    /**
     * ViewHolder used by {@link NonStandardFastPassDelegateAdapter} to display FastPass item
     */
    public final class NonStandardFastPassItemViewHolder extends ItineraryItemViewHolder<UINonStandardFastPassItem> implements AnimatedViewHolder {

        /**
         * The holder is built from the parent alone; being an inner class, it also keeps a
         * reference to the enclosing adapter.
         */
        public NonStandardFastPassItemViewHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public String getAnimationUrl() {
            // Returns the square animation URL of the item last bound to this holder, which
            // onBindViewHolder assigns before it sets any view.
            return itineraryItem.getSquareAnimationUrl();
        }

        @Override
        public String getAnimationSectionKey() {
            // The same constant for every holder of this type, whatever item is bound.
            return "MY_PLANS_SECTION_ANIMATION";
        }

        @Override
        public AnimatedImageView getAnimatedImageView() {
            return animatedImageView;
        }
    }

    /**
     * Both arguments are cast unchecked, so the delegating adapter must pair this delegate only
     * with its own holders and UINonStandardFastPassItem rows, or a ClassCastException is thrown.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType itineraryItem) {
        NonStandardFastPassItemViewHolder nonStandardFastPassItemViewHolder = ((NonStandardFastPassItemViewHolder) holder);
        UINonStandardFastPassItem uiFastPassItem = (UINonStandardFastPassItem) itineraryItem;
        Context context = nonStandardFastPassItemViewHolder.itemView.getContext();
        // Keep the bound item on the ViewHolder
        nonStandardFastPassItemViewHolder.itineraryItem = uiFastPassItem;
        // Item's icon, header type
        nonStandardFastPassItemViewHolder.itineraryHeaderIcon.setBackgroundResource(R.drawable.ic_fastpass_add_blue);
        nonStandardFastPassItemViewHolder.itineraryHeaderIcon.setVisibility(View.VISIBLE);
        nonStandardFastPassItemViewHolder.itineraryHeaderType.setText(R.string.fast_pass_header);
        // Item's name, park and land name
        nonStandardFastPassItemViewHolder.itineraryName.setText(uiFastPassItem.name);
        nonStandardFastPassItemViewHolder.itineraryPark.setText(uiFastPassItem.park);
        ViewHolderUtils.setText(nonStandardFastPassItemViewHolder.itineraryLand, uiFastPassItem.land);
        // Clean attributes of item
        nonStandardFastPassItemViewHolder.itineraryExtraAttributesContainer.removeAllViews();
        // Name extra attributes
        nonStandardFastPassItemViewHolder.itineraryDASTitle.setVisibility(View.GONE);
        // The DAS title is hidden here and shown again only in the DAS branch, so a recycled
        // holder never keeps a title from an earlier DAS item.
        nonStandardFastPassItemViewHolder.itineraryExtraAttributesSeparator.setVisibility(View.VISIBLE);
        // Item image
        if (uiFastPassItem.multipleExperiences) {
            // Multiple-experience items get a fixed local drawable, scaled to fill the static
            // image view, instead of the item's avatar.
            Picasso.with(context).load(R.drawable.my_plans_multiple_experiences).fit().centerCrop().into(nonStandardFastPassItemViewHolder.animatedImageView.getStaticImageView());
        } else {
            // Otherwise the avatar URL is loaded through the animated view, with the square
            // placeholder shown meanwhile.
            AnimatedImageView.Options options = new AnimatedImageView.Options();
            options.placeholderImage = R.drawable.itinerary_placeholder_square;
            nonStandardFastPassItemViewHolder.animatedImageView.setImage(uiFastPassItem.avatarURL, options);
        }
        // For DAS items, allDay and multipleExperiences change no text rows: the card shows only
        // the return time and the guest count.
        if (uiFastPassItem.isDAS()) {
            nonStandardFastPassItemViewHolder.itineraryDASTitle.setVisibility(View.VISIBLE);
            // The return time is the start date in the h:mm a pattern; a 14:05 start shows as 2:05
            // PM in an English locale.
            ViewHolderUtils.addAttribute(nonStandardFastPassItemViewHolder.itineraryExtraAttributesContainer, context, context.getString(R.string.fast_pass_das_return_at), time.createFormatter("h:mm a").format(uiFastPassItem.startDate));
            addFastPassForAttribute(nonStandardFastPassItemViewHolder.itineraryExtraAttributesContainer, context, uiFastPassItem.guestNumber);
        } else {
            // The single-experience name is replaced with a generic label and the land is hidden;
            // the park line is overwritten only when the locations also differ, otherwise the
            // item's own park stays.
            if (uiFastPassItem.multipleExperiences) {
                nonStandardFastPassItemViewHolder.itineraryName.setText(context.getString(R.string.non_standard_multiple_experiences));
                nonStandardFastPassItemViewHolder.itineraryLand.setVisibility(View.GONE);
                if (uiFastPassItem.multipleLocations) {
                    nonStandardFastPassItemViewHolder.itineraryPark.setText(context.getString(R.string.non_standard_multiple_locations));
                }
            }
            // All-day passes list their validity dates plus the guest count; timed passes get a
            // fixed extras layout instead.
            if (uiFastPassItem.allDay) {
                long daysBetween = time.daysBetween(uiFastPassItem.startDate, uiFastPassItem.endDate);
                // When Time.daysBetween reports more than one day, the card gets a starting row
                // and a through row, both using the MMM d pattern. A result of 0 or 1 gives a
                // single valid-on row with the start date only.
                if (daysBetween > 1) {
                    ViewHolderUtils.addAttribute(nonStandardFastPassItemViewHolder.itineraryExtraAttributesContainer, context, context.getString(R.string.non_standard_valid_starting), time.createFormatter("MMM d").format(uiFastPassItem.startDate));
                    ViewHolderUtils.addAttribute(nonStandardFastPassItemViewHolder.itineraryExtraAttributesContainer, context, context.getString(R.string.non_standard_valid_through), MyPlansDateUtils.getFormattedPreviousDayOfDate(uiFastPassItem.endDate, time.createFormatter("MMM d")));
                } else {
                    ViewHolderUtils.addAttribute(nonStandardFastPassItemViewHolder.itineraryExtraAttributesContainer, context, context.getString(R.string.non_standard_valid_on), time.createFormatter("MMM d").format(uiFastPassItem.startDate));
                }
                addFastPassForAttribute(nonStandardFastPassItemViewHolder.itineraryExtraAttributesContainer, context, uiFastPassItem.guestNumber);
            } else {
                // The true argument attaches the inflated layout directly to the extras container
                // emptied above; no guest-count row is added on this path.
                LayoutInflater.from(context).inflate(R.layout.view_my_plans_card_itinerary_items_extras_non_standard,
                        nonStandardFastPassItemViewHolder.itineraryExtraAttributesContainer, true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        // Each call creates a new holder; no holders are cached here.
        return new NonStandardFastPassItemViewHolder(parent);
    }

    private static void addFastPassForAttribute(ViewGroup parent, Context context, int guestNumber) {
        // number_of_guests is resolved with guestNumber both as the quantity that picks the plural
        // form and as its format argument, so 1 and 3 guests can get different wording.
        String guestNumberString = context.getResources().getQuantityString(R.plurals.number_of_guests, guestNumber, guestNumber);
        ViewHolderUtils.addAttribute(parent, context, context.getString(R.string.fast_pass_for_label), guestNumberString);
    }
}
