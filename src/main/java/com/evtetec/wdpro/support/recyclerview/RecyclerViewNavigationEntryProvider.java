package com.evtetec.wdpro.support.recyclerview;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * Tells where a tapped list item leads.
 *
 * @param <T> the type of the items
 */
public interface RecyclerViewNavigationEntryProvider<T extends RecyclerViewType> {

    /**
     * @param item the tapped item
     * @return where the item leads, or null when it leads nowhere
     */
    NavigationEntry getNavigationEntry(T item);
}
