/*
 * Builds the spoken content description for a dining reservation card and sets it on the card's
 * item view. The holder and row model are cast to the dining types, then text is appended in a
 * fixed order: header, name, park, optional land, start time, meal period, guest count, and the
 * row's "N of M" position with a button suffix. Time supplies the date formatter, and
 * GroupAccessibilityProvider supplies both the position and the group size.
 */
package com.evtetec.wdpro.my_plans_ui.adapter.accessibility;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.adapter.DiningDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.model.UIDiningItem;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.accessibility.GroupAccessibilityProvider;
import com.google.common.base.Strings;

public final class DiningAccessibilityDelegateAdapter implements AccessibilityDelegateAdapter {
    private Time time;
    private GroupAccessibilityProvider groupAccessibilityProvider;

    public DiningAccessibilityDelegateAdapter(Time time, GroupAccessibilityProvider groupAccessibilityProvider) {
        this.time = time;
        this.groupAccessibilityProvider = groupAccessibilityProvider;
    }

    @Override
    public void onBindViewHolderAccessibility(RecyclerView.ViewHolder viewHolder, RecyclerViewType recyclerViewType) {
        // Precondition: the holder and model must be the dining types, or these casts throw
        // ClassCastException.
        DiningDelegateAdapter.DiningItemViewHolder holder = (DiningDelegateAdapter.DiningItemViewHolder) viewHolder;
        UIDiningItem model = (UIDiningItem) recyclerViewType;
        Context context = holder.itemView.getContext();

        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(context);
        builder.appendWithSeparator(R.string.dining_reservation_header)
                .appendWithSeparator(model.name)
                .appendWithSeparator(model.park);
        // A null or empty land is skipped, so no empty segment is appended.
        if (!Strings.isNullOrEmpty(model.land)) {
            builder.appendWithSeparator(model.land);
        }
        // The time uses the two-letter "hh" hour pattern, unlike the single "h" used for FastPass
        // cards. The guest count picks a plural form and is also the format argument. For example,
        // 3 guests uses the plural for 3 with 3 filled in. Position 2 in a group of 5 appends "2",
        // the "of" suffix, then "5".
        builder.appendWithSeparator(R.string.dining_reservation_at)
                .append(time.createFormatter("hh:mm a").format((model.startDate))).appendWithSeparator(context.getString(R.string.dining_meal_period_for_label, model.mealPeriod))
                .append(context.getResources().getQuantityString(R.plurals.number_of_guests, model.guestNumber, model.guestNumber))
                .appendWithSeparator(String.valueOf(groupAccessibilityProvider.positionInGroup(model)))
                .append(R.string.accessibility_of_suffix)
                .append(String.valueOf(groupAccessibilityProvider.size(model)))
                .appendWithSeparator(R.string.accessibility_button_suffix);

        holder.itemView.setContentDescription(builder.toString());
    }
}
