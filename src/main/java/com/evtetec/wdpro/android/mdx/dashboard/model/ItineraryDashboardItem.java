package com.evtetec.wdpro.android.mdx.dashboard.model;

import com.evtetec.wdpro.android.mdx.dashboard.comons.InnerCardLoader;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;

/**
 * Model item for a {@link com.evtetec.wdpro.service.model.itinerary.ItineraryItem} for MXP RecyclerView.
 */
public final class ItineraryDashboardItem implements InnerCardLoader, RecyclerViewType {

	/**
	 * Itinerary Item.
	 */
	public ItineraryItem itineraryItem;

	/**
	 * View type constant.
	 */
	private final int viewType;

    /**
     * If the inner card loader is being displayed.
     */
    public boolean displayingLoader;

	/**
	 * Constructor.
	 * 
	 * @param itineraryItem
	 *            Mobile Itinerary Item.
	 * @param viewType
	 *            view type.
	 */
	public ItineraryDashboardItem(final ItineraryItem itineraryItem, final int viewType) {
		// itineraryItem is public and mutable, and replacing it changes equals and hashCode.
		this.itineraryItem = itineraryItem;
		this.viewType = viewType;
	}

	@Override
	public int getViewType() {
		return this.viewType;
	}

    @Override
    public void setDisplayingLoader(boolean displayingLoader) {
        this.displayingLoader = displayingLoader;
    }

    /**
     * displayingLoader is ignored, so toggling the inner loader leaves equality unchanged.
     * itineraryItem must be non-null, or equals and hashCode throw NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ItineraryDashboardItem that = (ItineraryDashboardItem) o;

        if (viewType != that.viewType) return false;
        return itineraryItem.equals(that.itineraryItem);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals. With viewType 5 the result is
        // itineraryItem.hashCode() * 31 + 5.
        int result = itineraryItem.hashCode();
        result = 31 * result + viewType;
        return result;
    }
}
