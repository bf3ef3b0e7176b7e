/*
 * Binds affiliation button rows: it creates AffiliationButtonViewHolder instances with the stored
 * layout, button id and listener, and on bind lets ButtonAdapter apply the enabled state,
 * visibility and button text before filling the affiliation label.
 */
package com.evtetec.wdpro.apcommerce.ui.adapters;

import android.view.ViewGroup;

import com.evtetec.wdpro.apcommerce.ui.model.AffiliationButtonItem;

/**
 * Delegate Adapter to add AffiliationButton item
 */

public final class AffiliationButtonAdapter extends ButtonAdapter<AffiliationButtonViewHolder, AffiliationButtonItem> {

    public AffiliationButtonAdapter(int layoutId, int buttonId, ButtonAdapter.ButtonAdapterListener buttonAdapterListener) {
        super(layoutId, buttonId, buttonAdapterListener);
    }

    private AffiliationButtonViewHolder createAffiliationViewHolder(ViewGroup parent) {
        return new AffiliationButtonViewHolder(parent, layoutId, buttonAdapterListener, buttonId);
    }

    @Override
    public AffiliationButtonViewHolder onCreateViewHolder(ViewGroup parent) {
        // Overridden because the base adapter builds a plain ButtonViewHolder, which is not an
        // AffiliationButtonViewHolder.
        return createAffiliationViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(AffiliationButtonViewHolder holder, AffiliationButtonItem item) {
        super.onBindViewHolder(holder, item);
        holder.affiliationTextView.setText(item.affiliationText);
    }
}
