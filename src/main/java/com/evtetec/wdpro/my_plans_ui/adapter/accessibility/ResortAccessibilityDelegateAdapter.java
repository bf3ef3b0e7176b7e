/*
 * Builds the spoken description for a full resort card in the plans list and sets it as the card
 * view's content description. The description is assembled in a fixed order: a header string, the
 * resort name and area, the formatted stay dates, the check-in status text, the card's position
 * and group size, and a closing button suffix. The injected Time supplies date formatters and the
 * GroupAccessibilityProvider supplies the position and count.
 */
package com.evtetec.wdpro.my_plans_ui.adapter.accessibility;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.adapter.ResortDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.model.UIResortItem;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.accessibility.GroupAccessibilityProvider;

public final class ResortAccessibilityDelegateAdapter implements AccessibilityDelegateAdapter {

    private Time time;
    private GroupAccessibilityProvider groupAccessibilityProvider;

    public ResortAccessibilityDelegateAdapter(Time time, GroupAccessibilityProvider groupAccessibilityProvider) {
        this.time = time;
        this.groupAccessibilityProvider = groupAccessibilityProvider;
    }

    @Override
    public void onBindViewHolderAccessibility(RecyclerView.ViewHolder holder, RecyclerViewType viewType) {
        ResortDelegateAdapter.ResortViewHolder resortHolder = (ResortDelegateAdapter.ResortViewHolder)holder;
        // The holder and item are cast without checks, so this adapter must only be bound to
        // ResortViewHolder and UIResortItem pairs, or a ClassCastException is thrown.
        UIResortItem data = (UIResortItem)viewType;
        Context context = resortHolder.itemView.getContext();
        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(context);
        builder.append(R.string.resort_item_header);
        builder.appendWithSeparator(data.name);
        builder.appendWithSeparator(data.resortArea);
        // Both dates use the "MMM d" pattern and are inserted into a string resource, so the
        // spoken range has month and day but no year.
        String dates = context.getString(R.string.accessibility_resort_schedule_times,
                time.createFormatter("MMM d").format(data.startDate),
                time.createFormatter("MMM d").format(data.endDate));
        builder.appendWithSeparator(dates);
        builder.append(data.olciStatusDescription);
        // The position, the "of" suffix and the size follow each other, so position 2 in a group
        // of 5 is read as "2", the suffix, then "5".
        builder.appendWithSeparator(String.valueOf(groupAccessibilityProvider.positionInGroup(data)));
        builder.append(R.string.accessibility_of_suffix);
        builder.append(String.valueOf(groupAccessibilityProvider.size(data)));
        builder.appendWithSeparator(R.string.accessibility_button_suffix);
        resortHolder.itemView.setContentDescription(builder.toString());
    }
}
