package com.evtetec.wdpro.dine.model.event;

/**
 * Notifies that the search filters have been cleared 
 */
public final class SearchResultFilterClearEvent {
}
