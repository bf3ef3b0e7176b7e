/*
 * Event for a search filter apply, flagged by whether Done was clicked.
 */
package com.evtetec.wdpro.dine.ui.events;

public final class SearchResultFilterApplyEvent {

    public boolean clickedDone;

    public SearchResultFilterApplyEvent(boolean clickedDone) {
        this.clickedDone = clickedDone;
    }

}
