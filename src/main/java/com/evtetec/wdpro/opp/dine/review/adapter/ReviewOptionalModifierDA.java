/*
 * Renders an optional modifier row under a cart entry's title on the Review screen. Inflation and
 * binding come from ReceiptOptionalModifierViewHolder. This delegate supplies the Review layout
 * and adds a container reference for ReviewOptionalModifierAccessibilityDA.
 */
package com.evtetec.wdpro.opp.dine.review.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.adapter.ReceiptOptionalModifierViewHolder;
import com.evtetec.wdpro.opp.dine.ui.model.ReceiptOptionalModifierRecyclerModel;

/**
 * Delegate Adapter for the optional modifiers item for product in cart on the Review Screen.
 */
public final class ReviewOptionalModifierDA implements DelegateAdapter {

    /**
     * View type 2012, shared in the Review screen adapter by this delegate and its accessibility
     * counterpart.
     */
    public static final int VIEW_TYPE = 2012;

    public ReviewOptionalModifierDA() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ReviewOptionalModifierViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        ReviewOptionalModifierViewHolder viewHolder = (ReviewOptionalModifierViewHolder) holder;
        // The item must be a ReceiptOptionalModifierRecyclerModel; all view filling happens in the
        // inherited bind.
        viewHolder.bind((ReceiptOptionalModifierRecyclerModel) item);
    }

    public final class ReviewOptionalModifierViewHolder extends ReceiptOptionalModifierViewHolder {

        /* package */ View container;

        public ReviewOptionalModifierViewHolder(ViewGroup parent) {
            super(parent, R.layout.opp_dine_review_optional_modifier_view);
            // The container id is looked up in the layout passed to super, so that layout must
            // contain it for the accessibility description to have a target.
            this.container = itemView.findViewById(R.id.opp_dine_receipt_optional_modifier_container);
        }
    }
}
