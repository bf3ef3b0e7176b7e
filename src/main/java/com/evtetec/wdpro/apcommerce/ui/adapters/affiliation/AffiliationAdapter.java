/*
 * Shows a single-choice list of affiliation rows. Each row reports a tap by its adapter position.
 * This adapter then clears any selected item, marks the tapped one, passes it to the outer
 * listener and refreshes each row that changed.
 */
package com.evtetec.wdpro.apcommerce.ui.adapters.affiliation;

import android.support.v4.util.SparseArrayCompat;

import com.evtetec.wdpro.apcommerce.ui.model.AffiliationItem;
import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

import java.util.List;

/**
 * This Adapter is used to show a list of different affiliations
 * where an Annual Pass can be acquired.
 */
public final class AffiliationAdapter extends BaseRecyclerViewAdapter
        implements AffiliationItemAdapter.AffiliationItemListener {

    private static final int VIEW_TYPES_COUNT = 1;
    private AffiliationListener listener;

    public AffiliationAdapter(AffiliationListener listener) {
        this.listener = listener;
        delegateAdapters = new SparseArrayCompat<>(VIEW_TYPES_COUNT);
        // The row delegate is registered under view type 450. Only items reporting that type are
        // built and bound by AffiliationItemAdapter.
        delegateAdapters.put(450, new AffiliationItemAdapter(this));
    }

    public void addAffiliations(List<AffiliationItem> affiliations) {
        items.addAll(affiliations);
        notifyDataSetChanged();
    }

    @Override
    public void onAffiliationSelected(int position) {
        // i must advance for every item, including those that are not AffiliationItem, so that it
        // stays equal to the adapter position sent by the row.
        int i = 0;
        for (RecyclerViewType item : items) {
            if (item instanceof AffiliationItem) {
                AffiliationItem affiliationItem = (AffiliationItem) item;
                // Clearing happens before the match check. Tapping the row that is already
                // selected therefore clears it and sets it again, leaving it selected.
                if (affiliationItem.selected) {
                    affiliationItem.selected = false;
                    notifyItemChanged(i);
                }
                if (position == i) {
                    affiliationItem.selected = true;
                    listener.onAffiliationSelected(affiliationItem);
                    notifyItemChanged(i);
                }
            }
            i++;
        }
    }

    public interface AffiliationListener {
        void onAffiliationSelected(AffiliationItem affiliationName);
    }
}
