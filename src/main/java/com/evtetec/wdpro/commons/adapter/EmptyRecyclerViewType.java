package com.evtetec.wdpro.commons.adapter;

/**
 * Represents, within the adapter, an empty view type.
 */
public final class EmptyRecyclerViewType implements RecyclerViewType {
    private final int viewType;

    /**
     * The caller picks the view type so the adapter can map this item to its delegate.
     */
    public EmptyRecyclerViewType(final int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }
}
