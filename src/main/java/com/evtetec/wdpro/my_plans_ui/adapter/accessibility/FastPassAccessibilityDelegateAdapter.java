/*
 * Builds the spoken content description for a FastPass card and sets it on the card's item view.
 * After the header, name, park and optional land, it reads an arrival window. The window is built
 * from the start and end times formatted with "h:mm a", or from the start time alone when there is
 * no end date. It then appends the guest count and the row's position and group size from
 * GroupAccessibilityProvider, followed by a button suffix.
 */
package com.evtetec.wdpro.my_plans_ui.adapter.accessibility;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.adapter.FastPassDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.model.UIFastPassItem;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.accessibility.GroupAccessibilityProvider;
import com.google.common.base.Strings;

public final class FastPassAccessibilityDelegateAdapter implements AccessibilityDelegateAdapter {
    private Time time;
    private GroupAccessibilityProvider groupAccessibilityProvider;

    public FastPassAccessibilityDelegateAdapter(Time time, GroupAccessibilityProvider groupAccessibilityProvider) {
        this.time = time;
        this.groupAccessibilityProvider = groupAccessibilityProvider;
    }

    @Override
    public void onBindViewHolderAccessibility(RecyclerView.ViewHolder viewHolder, RecyclerViewType recyclerViewType) {
        // Precondition: the holder and model must be the FastPass types, or these casts throw
        // ClassCastException.
        FastPassDelegateAdapter.FastPassItemViewHolder holder = (FastPassDelegateAdapter.FastPassItemViewHolder) viewHolder;
        UIFastPassItem model = (UIFastPassItem) recyclerViewType;
        Context context = holder.itemView.getContext();

        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(context);
        builder.appendWithSeparator(R.string.fast_pass_header)
                .appendWithSeparator(model.name)
                .appendWithSeparator(model.park);
        // A null or empty land is left out so no empty segment is read.
        if (!Strings.isNullOrEmpty(model.land)) {
            builder.appendWithSeparator(model.land);
        }

        // startDate is formatted without a null check, so every FastPass row must have a start
        // date.
        String from = time.createFormatter("h:mm a").format((model.startDate));
        // An end date is optional here; a null end date gives a null "to" and selects the
        // single-time form below.
        String to = model.endDate != null ? time.createFormatter("h:mm a").format((model.endDate)) : null;
        String arrivalBetweenLabel = context.getString(R.string.fast_pass_arrive_between);
        // Example: a start of 9:00 AM and an end of 10:00 AM fill both arguments of the
        // schedule-times string. With a null end, only "9:00 AM" follows the arrival label.
        String arrivalTimesRange = to == null ? from : context.getString(R.string.resort_schedule_times, from, to);

        builder.appendWithSeparator(arrivalBetweenLabel)
                .append(arrivalTimesRange)
                .appendWithSeparator(R.string.fast_pass_for_label)
                .append(context.getResources().getQuantityString(R.plurals.number_of_guests, model.guestNumber, model.guestNumber))
                .appendWithSeparator(String.valueOf(groupAccessibilityProvider.positionInGroup(model)))
                .append(R.string.accessibility_of_suffix)
                .append(String.valueOf(groupAccessibilityProvider.size(model)))
                .appendWithSeparator(R.string.accessibility_button_suffix);

        holder.itemView.setContentDescription(builder.toString());
    }
}
