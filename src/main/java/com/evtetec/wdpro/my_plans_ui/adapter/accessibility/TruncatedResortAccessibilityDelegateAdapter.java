/*
 * Builds the spoken description for a shortened resort card and sets it as the card view's content
 * description. It reads a "staying at" prefix and the resort name, then the card's position in its
 * group and the group size from the GroupAccessibilityProvider, and ends with a button suffix;
 * there are no dates or area.
 */
package com.evtetec.wdpro.my_plans_ui.adapter.accessibility;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.adapter.TruncatedResortDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.model.UITruncatedResortItem;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.accessibility.GroupAccessibilityProvider;

public final class TruncatedResortAccessibilityDelegateAdapter implements AccessibilityDelegateAdapter {

    private GroupAccessibilityProvider groupAccessibilityProvider;

    public TruncatedResortAccessibilityDelegateAdapter(GroupAccessibilityProvider groupAccessibilityProvider) {
        this.groupAccessibilityProvider = groupAccessibilityProvider;
    }

    @Override
    public void onBindViewHolderAccessibility(RecyclerView.ViewHolder holder, RecyclerViewType viewType) {
        TruncatedResortDelegateAdapter.TruncatedResortViewHolder resortHolder = (TruncatedResortDelegateAdapter.TruncatedResortViewHolder)holder;
        // Unchecked casts: this adapter must only see TruncatedResortViewHolder with
        // UITruncatedResortItem.
        UITruncatedResortItem data = (UITruncatedResortItem)viewType;
        Context context = resortHolder.itemView.getContext();
        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(context);
        builder.append(R.string.resort_staying_at);
        builder.append(data.name);
        // For the third card of four, the text gets "3", the "of" suffix, then "4".
        builder.appendWithSeparator(String.valueOf(groupAccessibilityProvider.positionInGroup(data)));
        builder.append(R.string.accessibility_of_suffix);
        builder.append(String.valueOf(groupAccessibilityProvider.size(data)));
        builder.appendWithSeparator(R.string.accessibility_button_suffix);
        resortHolder.itemView.setContentDescription(builder.toString());
    }
}
