/*
 * Contract the folio presenter uses to fill the adapter with sections, single rows or an empty
 * placeholder.
 */
package com.evtetec.wdpro.eservices_ui.folio.mvp.view;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public interface FolioAdapterView {

    void addSection(FolioSection section);

    void addItem(RecyclerViewType item);

    void showEmptyList();

}
