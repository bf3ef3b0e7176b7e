/*
 * Builds the spoken content description for a non-bookable plan card and sets it on the card's
 * item view. In order, it appends the header, name, park, optional land, a "starts at" label with
 * the start time, and the guest count. Then comes a notice that the item is not a reservation,
 * followed by the row's position, group size and a button suffix. Time formats the start time, and
 * GroupAccessibilityProvider supplies the position and group size.
 */
package com.evtetec.wdpro.my_plans_ui.adapter.accessibility;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.adapter.NonBookableDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.model.UINonBookableItem;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.accessibility.GroupAccessibilityProvider;
import com.google.common.base.Strings;

public final class NonBookableAccessibilityDelegateAdapter implements AccessibilityDelegateAdapter {
    private Time time;
    private GroupAccessibilityProvider groupAccessibilityProvider;

    public NonBookableAccessibilityDelegateAdapter(Time time, GroupAccessibilityProvider groupAccessibilityProvider) {
        this.time = time;
        this.groupAccessibilityProvider = groupAccessibilityProvider;
    }

    @Override
    public void onBindViewHolderAccessibility(RecyclerView.ViewHolder viewHolder, RecyclerViewType recyclerViewType) {
        // Precondition: the holder and model must be the non-bookable types, or these casts throw
        // ClassCastException.
        NonBookableDelegateAdapter.NonBookableItemViewHolder holder = (NonBookableDelegateAdapter.NonBookableItemViewHolder) viewHolder;
        UINonBookableItem model = (UINonBookableItem) recyclerViewType;
        Context context = holder.itemView.getContext();

        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(context);
        builder.appendWithSeparator(R.string.non_bookable_header)
                .appendWithSeparator(model.name)
                .appendWithSeparator(model.park);
        // Land is optional; a null or empty value adds nothing rather than an empty segment.
        if (!Strings.isNullOrEmpty(model.land)) {
            builder.appendWithSeparator(model.land);
        }

        // The start time uses the "hh:mm a" pattern. It is formatted without a null check, so
        // startDate must be set. The not-a-reservation notice sits between the guest count and the
        // position, so it is read before the "N of M" part.
        builder.appendWithSeparator(R.string.non_bookable_starts_at)
                .append(time.createFormatter("hh:mm a").format((model.startDate)))
                .appendWithSeparator(R.string.non_bookable_plan_for_label)
                .append(context.getResources().getQuantityString(R.plurals.number_of_guests, model.guestNumber, model.guestNumber))
                .appendWithSeparator(R.string.accessibility_this_is_not_a_reservation)
                .appendWithSeparator(String.valueOf(groupAccessibilityProvider.positionInGroup(model)))
                .append(R.string.accessibility_of_suffix)
                .append(String.valueOf(groupAccessibilityProvider.size(model)))
                .appendWithSeparator(R.string.accessibility_button_suffix);

        holder.itemView.setContentDescription(builder.toString());
    }
}
