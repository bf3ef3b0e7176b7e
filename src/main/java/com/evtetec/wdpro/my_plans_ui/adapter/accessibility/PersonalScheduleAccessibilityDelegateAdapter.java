/*
 * Builds the spoken content description for a personal schedule card and sets it on the card's
 * item view. With no header, it reads the name, park, a time label with the start time, a
 * not-a-reservation notice, and then the row's position, group size and button suffix. Time
 * formats the start time, and GroupAccessibilityProvider supplies the position and group size.
 */
package com.evtetec.wdpro.my_plans_ui.adapter.accessibility;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.adapter.PersonalScheduleDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.model.UIPersonalScheduleItem;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.accessibility.GroupAccessibilityProvider;

public final class PersonalScheduleAccessibilityDelegateAdapter implements AccessibilityDelegateAdapter {
    private Time time;
    private GroupAccessibilityProvider groupAccessibilityProvider;

    public PersonalScheduleAccessibilityDelegateAdapter(Time time, GroupAccessibilityProvider groupAccessibilityProvider) {
        this.time = time;
        this.groupAccessibilityProvider = groupAccessibilityProvider;
    }

    @Override
    public void onBindViewHolderAccessibility(RecyclerView.ViewHolder viewHolder, RecyclerViewType recyclerViewType) {
        // Precondition: the holder and model must be the personal schedule types, or these casts
        // throw ClassCastException.
        PersonalScheduleDelegateAdapter.PersonalScheduleViewHolder holder = (PersonalScheduleDelegateAdapter.PersonalScheduleViewHolder) viewHolder;
        UIPersonalScheduleItem model = (UIPersonalScheduleItem) recyclerViewType;
        Context context = holder.itemView.getContext();

        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(context);
        // The name is the first segment, so it uses append rather than appendWithSeparator. Unlike
        // the other card types, no land or guest count is read. The start time uses "hh:mm a"
        // without a null check, so startDate must be set. Example: position 1 in a group of 4 ends
        // the text with "1", the "of" suffix, "4" and the button suffix.
        builder.append(model.name)
                .appendWithSeparator(model.park)
                .appendWithSeparator(R.string.personal_schedule_time)
                .append(time.createFormatter("hh:mm a").format((model.startDate)))
                .appendWithSeparator(R.string.accessibility_this_is_not_a_reservation)
                .appendWithSeparator(String.valueOf(groupAccessibilityProvider.positionInGroup(model)))
                .append(R.string.accessibility_of_suffix)
                .append(String.valueOf(groupAccessibilityProvider.size(model)))
                .appendWithSeparator(R.string.accessibility_button_suffix);

        // The finished string replaces any content description left on a recycled item view.
        holder.itemView.setContentDescription(builder.toString());
    }
}
