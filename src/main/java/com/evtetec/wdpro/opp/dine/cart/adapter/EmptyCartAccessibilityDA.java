/*
 * Gives screen readers role-qualified descriptions for the empty-cart row's header, sub-header and
 * view-menu button. It runs on a holder already built by EmptyCartDA, which is registered under
 * the same view type. Each view gets a fresh builder that pairs its text resource with a role
 * suffix resource.
 */
package com.evtetec.wdpro.opp.dine.cart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

/**
 * Delegate the creation and binding accessibility of empty cart row.
 */
public final class EmptyCartAccessibilityDA implements AccessibilityDelegateAdapter {

    @Override
    public void onBindViewHolderAccessibility(final RecyclerView.ViewHolder holder, final RecyclerViewType type) {
        // The cast assumes EmptyCartDA created the holder; any other holder type would throw
        // ClassCastException.
        EmptyCartDA.EmptyCartViewHolder emptyCartViewHolder = (EmptyCartDA.EmptyCartViewHolder) holder;
        Context context = emptyCartViewHolder.itemView.getContext();

        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(context);
        builder.append(R.string.opp_dine_empty_cart_header)
                .appendWithSeparator(R.string.opp_dine_accessibility_header_suffix);
        emptyCartViewHolder.header.setContentDescription(builder.builder);

        // A new builder is needed for each view so the previous view's text is not carried over.
        builder = new ContentDescriptionBuilder(context);
        builder.append(R.string.opp_dine_empty_cart_description)
                .appendWithSeparator(R.string.opp_dine_accessibility_sub_header_suffix);
        emptyCartViewHolder.subHeader.setContentDescription(builder.builder);

        builder = new ContentDescriptionBuilder(context);
        builder.append(R.string.opp_dine_view_menu)
                .appendWithSeparator(R.string.opp_dine_accessibility_button_suffix);
        emptyCartViewHolder.viewMenuButton.setContentDescription(builder.builder);
    }
}
