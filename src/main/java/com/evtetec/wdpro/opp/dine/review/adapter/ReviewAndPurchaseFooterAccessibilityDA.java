/*
 * Gives the footer's terms text view a spoken description made of the full purchase info text
 * followed by a button suffix, so the text is announced as something that can be activated. It
 * expects the holder made by ReviewAndPurchaseFooterDA; the item is not read.
 */
package com.evtetec.wdpro.opp.dine.review.adapter;

import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

/**
 * Delegate Adapter for the footer item (includes T&C) for Review screen.
 */
public final class ReviewAndPurchaseFooterAccessibilityDA implements AccessibilityDelegateAdapter {

    @Override
    public void onBindViewHolderAccessibility(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        ReviewAndPurchaseFooterDA.ReviewAndPurchaseFooterViewHolder viewHolder =
                (ReviewAndPurchaseFooterDA.ReviewAndPurchaseFooterViewHolder) holder;

        ContentDescriptionBuilder contentDescription = new ContentDescriptionBuilder(viewHolder.itemView.getContext());
        contentDescription.append(R.string.opp_dine_review_payment_purchase_info_text)
                .appendWithSeparator(R.string.opp_dine_accessibility_button_suffix);
        // The builder's builder field is passed straight in as the CharSequence instead of calling
        // toString.
        viewHolder.tncTextView.setContentDescription(contentDescription.builder);
    }
}
