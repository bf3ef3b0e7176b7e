/*
 * Gives spoken descriptions to the three sections of the menu footer row: the mickey check,
 * special dietary request and alcohol policy sections. Unlike the other accessibility adapters
 * here, it reads text already in the views, taking each section's title and description. The
 * description therefore matches whatever text those views hold when it runs. The holder is cast to
 * GenericDelegateAdapter.GenericViewHolder.
 */
package com.evtetec.wdpro.opp.dine.menu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.GenericDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class MenuFooterAccessibilityDA<T extends RecyclerViewType>
        implements AccessibilityDelegateAdapter {
    public final void onBindViewHolderAccessibility(RecyclerView.ViewHolder viewHolder,
                                                    RecyclerViewType recyclerViewType) {
        View view = ((GenericDelegateAdapter.GenericViewHolder) viewHolder).itemView;
        // Each section has its own title and description ids, which are looked up inside that
        // section's view.
        View mickeyCheckSection = view.findViewById(R.id.menu_footer_mickey_check_container);
        mickeyCheckSection.setContentDescription(
                buildSectionContentDescription((TextView) mickeyCheckSection.findViewById(R.id.menu_footer_title),
                        (TextView) mickeyCheckSection.findViewById(R.id.menu_footer_desc)).toString());
        View dietaryRequestSection = view.findViewById(R.id.menu_footer_special_dietary_request_container);
        dietaryRequestSection.setContentDescription(
                buildSectionContentDescription((TextView) dietaryRequestSection.findViewById(R.id.menu_footer_one_title),
                        (TextView) dietaryRequestSection.findViewById(R.id.menu_footer_one_desc)).toString());
        View alcoholPolicySection = view.findViewById(R.id.menu_footer_alcohol_policy_container);
        alcoholPolicySection.setContentDescription(
                buildSectionContentDescription((TextView) alcoholPolicySection.findViewById(R.id.menu_footer_two_title),
                        (TextView) alcoholPolicySection.findViewById(R.id.menu_footer_two_desc)).toString());
    }

    /**
     * Combines a section's title, the header suffix and then the description after a separator. A
     * title and a description give title, suffix, description, in that order. The context comes
     * from the title view.
     */
    private static ContentDescriptionBuilder buildSectionContentDescription(TextView title,
                                                                            TextView description) {
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(title.getContext());
        contentDescriptionBuilder.append(title.getText().toString())
                .append(R.string.opp_dine_accessibility_header_suffix)
                .appendWithSeparator(description.getText().toString());
        return contentDescriptionBuilder;
    }
}
