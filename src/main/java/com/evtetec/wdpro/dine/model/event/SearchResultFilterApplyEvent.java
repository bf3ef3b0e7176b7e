package com.evtetec.wdpro.dine.model.event;

/**
 * Notifies that the user has applied filters on the search screen
 */
public final class SearchResultFilterApplyEvent {

    /**
     * Flag to let the receiver know if the user clicked "Done"
     */
    public boolean clickedDone;
    
    /**
     * Receivers read clickedDone to tell a Done click from other applies.
     */
    public SearchResultFilterApplyEvent(final boolean clickedDone) {
        this.clickedDone = clickedDone;
    }
}
