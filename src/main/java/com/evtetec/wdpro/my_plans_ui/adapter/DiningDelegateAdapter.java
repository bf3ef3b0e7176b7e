/*
 * Binds dining reservation items into recycled list rows through the DelegateAdapter contract:
 * onCreateViewHolder creates a DiningItemViewHolder and onBindViewHolder fills it from a
 * UIDiningItem. Binding sets the header icon, name, park, land and image, then rebuilds the
 * attribute rows, and the rows added depend on the item's card type. The injected Time supplies
 * the date and time formatters. The holder also exposes its animated image view and square
 * animation URL under a shared section animation key.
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
import com.evtetec.wdpro.my_plans_ui.model.UIDiningItem;
import com.evtetec.wdpro.my_plans_ui.viewholder.ItineraryItemViewHolder;
import com.evtetec.wdpro.support.util.StringUtility;
import com.evtetec.wdpro.support.views.AnimatedImageView;
import com.evtetec.wdpro.support.views.AnimatedViewHolder;

import javax.inject.Inject;

public final class DiningDelegateAdapter implements DelegateAdapter {

    private final Time time;

    @Inject
    public DiningDelegateAdapter(Time time) {
        this.time = time;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DiningItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {

        // Both casts assume the list sends only dining holders and items here; any other type
        // throws ClassCastException.
        final DiningItemViewHolder viewHolder = (DiningItemViewHolder) holder;
        final UIDiningItem diningItem = (UIDiningItem) item;
        final Context context = viewHolder.itemView.getContext();

        // Stored so the holder's getAnimationUrl can read the bound item later.
        viewHolder.itineraryItem = diningItem;

        viewHolder.itineraryHeaderIcon.setBackgroundResource(R.drawable.ic_dining_dining);
        viewHolder.itineraryHeaderIcon.setVisibility(View.VISIBLE);

        viewHolder.itineraryName.setText(diningItem.name);
        viewHolder.itineraryPark.setText(diningItem.park);
        ViewHolderUtils.setText(viewHolder.itineraryLand, diningItem.land);
        AnimatedImageView.Options options = new AnimatedImageView.Options();
        options.placeholderImage = R.drawable.itinerary_placeholder_square;
        viewHolder.animatedImageView.setImage(diningItem.avatarURL, options);

        // Holders are recycled, so attribute rows left from an earlier bind are cleared before new
        // ones are added; without this they would pile up.
        viewHolder.itineraryExtraAttributesContainer.removeAllViews();
        viewHolder.itineraryExtraAttributesSeparator.setVisibility(View.VISIBLE);
        
        // Card type 1 marks the next reservation: it gets its own header and a date row built by
        // StringUtility.getTodayOrTomorrowDate with a "MMMM d" formatter. Type 0 only sets the
        // plain header.
        if (diningItem.getCardType() == 1) {
            viewHolder.itineraryHeaderType.setText(R.string.next_dining_reservation_header);
            ViewHolderUtils.addAttribute(viewHolder.itineraryExtraAttributesContainer, context,
                    context.getString(R.string.date_filter_group_title), StringUtility.getTodayOrTomorrowDate(diningItem.startDate,
                            time.createFormatter("MMMM d"), context, time));
        } else if (diningItem.getCardType() == 0) {
            viewHolder.itineraryHeaderType.setText(R.string.dining_reservation_header);
        }

        // The "hh:mm a" pattern pads the hour, so 9:05 in the evening shows as 09:05 PM.
        ViewHolderUtils.addAttribute(viewHolder.itineraryExtraAttributesContainer, context,
                context.getString(R.string.dining_reservation_at), time.createFormatter("hh:mm a").format(diningItem.startDate));
        // guestNumber is passed twice: once to pick the plural form and once as the format
        // argument, so 1 guest and 4 guests use different wordings.
        ViewHolderUtils.addAttribute(viewHolder.itineraryExtraAttributesContainer, context,
                context.getString(R.string.dining_meal_period_for_label, diningItem.mealPeriod),
                context.getResources().getQuantityString(R.plurals.number_of_guests,
                        diningItem.guestNumber, diningItem.guestNumber));
    }

    public final class DiningItemViewHolder extends ItineraryItemViewHolder<UIDiningItem> implements AnimatedViewHolder {

        public DiningItemViewHolder(ViewGroup parent) {
            super(parent);
        }

        /**
         * Reads the itineraryItem assigned in onBindViewHolder, so the result depends on a prior
         * bind.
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
