/*
 * Sticky date header row for the folio list, carrying the transaction rows that belong under it.
 * The adapter adds the header and then its items to the list, and uses the section's view type as
 * its sticky-header key.
 */
package com.evtetec.wdpro.eservices_ui.folio.mvp.view;

import android.content.Context;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

import java.util.ArrayList;
import java.util.List;

public final class FolioSection implements RecyclerViewType {

    /**
     * Also serves as the sticky-header type: FolioAdapter registers a header delegate under this
     * value and looks the section up by it.
     */
    private final int viewType;
    public List<TransactionViewModel> items;
    public final Context context;
    public final int sectionIndex;
    public String sectionText;

    public FolioSection(final Context context, final int viewType, final String sectionText, final int sectionIndex) {
        this.viewType = viewType;
        this.sectionText = sectionText;
        // Starts empty; rows must be added before the section reaches FolioAdapter.addSection,
        // which leaves out sections that have no items.
        items = new ArrayList<>();
        this.context = context;
        this.sectionIndex = sectionIndex;
    }

    public final int getViewType() {
        return viewType;
    }
}
