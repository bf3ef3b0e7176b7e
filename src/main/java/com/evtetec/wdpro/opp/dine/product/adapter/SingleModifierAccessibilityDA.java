/*
 * Sets accessibility descriptions on a row already built by SingleRequiredModifiersDA. The row's
 * title is read back as its visible text followed by a sub-header suffix, and the radio-button
 * choices are labelled by AccessibilityUtil. It reads the holder's title and radio group, so it
 * must run after the row has been bound.
 */
package com.evtetec.wdpro.opp.dine.product.adapter;

import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.util.AccessibilityUtil;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class SingleModifierAccessibilityDA implements AccessibilityDelegateAdapter {

    @Override
    public void onBindViewHolderAccessibility(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        // The cast fails for any holder that SingleRequiredModifiersDA did not create.
        SingleRequiredModifiersDA.BeverageModifierViewHolder singleViewHolder =
                (SingleRequiredModifiersDA.BeverageModifierViewHolder) holder;

        ContentDescriptionBuilder descriptionBuilder =
                new ContentDescriptionBuilder(singleViewHolder.itemView.getContext());

        // The description is built from the text already on screen, so it reflects whatever the
        // last bind set, with the suffix resource appended after a separator.
        descriptionBuilder.append(singleViewHolder.title.getText().toString());
        descriptionBuilder.appendWithSeparator(R.string.opp_dine_accessibility_sub_header_suffix);
        singleViewHolder.title.setContentDescription(descriptionBuilder.builder);

        // Runs after the title is set, on whatever radio buttons the last bind left in the group.
        AccessibilityUtil.setDescriptionToModifiers(singleViewHolder.radioGroup);
    }
}
