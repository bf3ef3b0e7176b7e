/*
 * Builds an immutable dashboard row through a Builder whose public fields are copied into the item
 * by build(). Changing the builder afterwards does not affect items already built. Equality
 * compares only orderId, state and primaryStatus, and ignores name, location and analytics text.
 * The hash combines orderId and state, a subset of the equality fields, so equal items hash alike.
 */
package com.evtetec.wdpro.android.mdx.dashboard.model;

import android.text.TextUtils;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * The dashboard card of the guest's latest mobile order: the restaurant, where it is, the order's state
 * (1 ordered, 2 preparing, 3 ready) and the status text shown.
 */
public final class OrderCardItem implements RecyclerViewType {

	/**
	 * The only state named here; MobileOrderDelegateAdapter compares against it to choose the
	 * prepare action.
	 */
	public static final int STATE_ORDERED = 1;

	private final String orderId;
	private final String name;
	private final String locationLandArea;
	private final String locationParkResort;
	private final int state;
	private final String primaryStatus;
	private final String productAnalyticsString;

	private OrderCardItem(Builder builder) {
		this.orderId = builder.orderId;
		this.name = builder.name;
		this.locationLandArea = builder.locationLandArea;
		this.locationParkResort = builder.locationParkResort;
		this.state = builder.state;
		this.primaryStatus = builder.primaryStatus;
		this.productAnalyticsString = builder.productAnalyticsString;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getName() {
		return name;
	}

	public String getLocationLandArea() {
		return locationLandArea;
	}

	public String getLocationParkResort() {
		return locationParkResort;
	}

	public int getState() {
		return state;
	}

	public String getPrimaryStatus() {
		return primaryStatus;
	}

	public String getProductAnalyticsString() {
		return productAnalyticsString;
	}

	@Override
	public int getViewType() {
		// Every order card reports the same view type.
		return 2500;
	}

	@Override
	public boolean equals(Object o) {
		// Also returns false for null.
		if (!(o instanceof OrderCardItem)) {
			return false;
		}
		OrderCardItem other = (OrderCardItem) o;
		return TextUtils.equals(orderId, other.orderId) && state == other.state
				&& TextUtils.equals(primaryStatus, other.primaryStatus);
	}

	@Override
	public int hashCode() {
		// For example, a null orderId with state 2 gives 0 * 31 + 2 = 2.
		return (orderId == null ? 0 : orderId.hashCode()) * 31 + state;
	}

	public static final class Builder {
		public String orderId;
		public String name;
		public String locationLandArea;
		public String locationParkResort;
		/**
		 * Stays 0 unless set; 0 is not STATE_ORDERED, so an unset state takes the check-order path
		 * in MobileOrderDelegateAdapter.
		 */
		public int state;
		public String primaryStatus;
		public String productAnalyticsString;

		public OrderCardItem build() {
			return new OrderCardItem(this);
		}
	}
}
