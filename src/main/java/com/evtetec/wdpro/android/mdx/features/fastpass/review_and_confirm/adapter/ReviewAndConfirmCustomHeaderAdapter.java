/*
 * Supplies header-description rows for the review-and-confirm list, keeping
 * HeaderDescriptionAdapter's binding but inflating each holder from the
 * fp_review_and_confirm_custom_title layout.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.HeaderDescriptionAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.HeaderDescriptionViewType;
import com.evtetec.wdpro.my_plans_ui.R;

public final class ReviewAndConfirmCustomHeaderAdapter extends HeaderDescriptionAdapter
        <HeaderDescriptionAdapter.HeaderDescriptionViewHolder, HeaderDescriptionViewType> {


    public ReviewAndConfirmCustomHeaderAdapter(@NonNull final Context context) {
        super(context);
    }

    @Override
    public HeaderDescriptionAdapter<HeaderDescriptionAdapter.HeaderDescriptionViewHolder,
            HeaderDescriptionViewType>.HeaderDescriptionViewHolder onCreateViewHolder(ViewGroup parent) {
        HeaderDescriptionAdapter<HeaderDescriptionAdapter.HeaderDescriptionViewHolder,
                HeaderDescriptionViewType>.HeaderDescriptionViewHolder createdViewHolder =
                new HeaderDescriptionAdapter.HeaderDescriptionViewHolder(parent, R.layout.fp_review_and_confirm_custom_title);
        // Every holder made here has animate set to false, so any base-adapter behaviour gated on
        // that flag is off for these headers.
        createdViewHolder.animate=false;
        return  createdViewHolder;
    }
}
