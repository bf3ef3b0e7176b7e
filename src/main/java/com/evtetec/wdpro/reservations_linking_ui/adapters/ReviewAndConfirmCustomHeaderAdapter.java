/*
 * Header adapter that keeps HeaderDescriptionAdapter's binding but inflates the
 * review_and_confirm_custom_title layout.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.evtetec.wdpro.reservations_linking_ui.R;

public final class ReviewAndConfirmCustomHeaderAdapter extends HeaderDescriptionAdapter<HeaderDescriptionAdapter.HeaderDescriptionViewHolder, HeaderDescriptionViewType> {

    public ReviewAndConfirmCustomHeaderAdapter(final Context context) {
        super(context);
    }

    @Override
    public final HeaderDescriptionViewHolder onCreateViewHolder(final ViewGroup parent) {
        // This layout must contain header_text and description_text, because the inherited bind
        // uses both.
        HeaderDescriptionViewHolder holder = new HeaderDescriptionViewHolder(parent, R.layout.review_and_confirm_custom_title);
        holder.animate = false;
        return holder;
    }

}
