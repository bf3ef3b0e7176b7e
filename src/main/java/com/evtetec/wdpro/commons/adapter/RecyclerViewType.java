package com.evtetec.wdpro.commons.adapter;

/**
 * RecyclerViewType definition given the adapter delegate pattern.
 */
public interface RecyclerViewType {
    /**
     * Provides the adapter delegate type.
     *
     * @return int represents an delegate type specification.
     */
    int getViewType();
}
