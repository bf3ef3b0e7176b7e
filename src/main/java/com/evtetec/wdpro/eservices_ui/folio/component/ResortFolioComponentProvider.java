package com.evtetec.wdpro.eservices_ui.folio.component;

/**
 * An object which provides the necessary dependencies for resort's Folio to work.
 */
public interface ResortFolioComponentProvider {
    /**
     * Supplies the component used to inject FolioDetailFragment.
     */
    public abstract ResortFolioComponent getResortFolioComponent();
}
