/*
 * Holds the message text and loader visibility for one list row, and always reports view type 2.
 */
package com.evtetec.wdpro.dine.model;

import com.evtetec.wdpro.dine.adapter.DineRecyclerViewType;

import java.io.Serializable;

/**
 * Holds data for empty Reservation list messaging.
 */
public final class NoReservationsViewDataItem implements DineRecyclerViewType, Serializable {

	public String mMessage;
	public boolean mLoaderVisible = false;

	@Override
	public int getViewType() {
		return 2;
	}
}
