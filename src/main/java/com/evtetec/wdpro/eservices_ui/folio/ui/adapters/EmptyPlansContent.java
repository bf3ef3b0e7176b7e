/*
 * Placeholder row shown when the folio has no transactions to list.
 */
package com.evtetec.wdpro.eservices_ui.folio.ui.adapters;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

final class EmptyPlansContent implements RecyclerViewType {

    public int getViewType() {
        return FolioAdapter.EMPTY_VIEW_TYPE;
    }
}
