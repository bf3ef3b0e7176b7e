/*
 * Holds a button row and, on top of the base holder's inflation and click wiring, keeps the
 * affiliation title TextView that AffiliationButtonAdapter fills on bind.
 */
package com.evtetec.wdpro.apcommerce.ui.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.apcommerce.R;

/**
 * View holder class for affiliation button.
 */
public final class AffiliationButtonViewHolder extends ButtonAdapter.ButtonViewHolder {
    public TextView affiliationTextView;

    public AffiliationButtonViewHolder(ViewGroup parent,
            int layout,
            ButtonAdapter.ButtonAdapterListener listener,
            int id) {
        super(parent, layout, listener, id);
        affiliationTextView = (TextView) itemView.findViewById(R.id.textview_affiliation_title);
    }
}
