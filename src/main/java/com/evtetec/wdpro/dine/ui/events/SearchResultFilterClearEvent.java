/*
 * Event with no payload, posted when search result filters are cleared.
 */
package com.evtetec.wdpro.dine.ui.events;

public final class SearchResultFilterClearEvent {

    public SearchResultFilterClearEvent() {

    }

}
