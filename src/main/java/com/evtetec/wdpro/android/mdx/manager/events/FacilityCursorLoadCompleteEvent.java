/*
 * Carries a facility Cursor from a finished load with its request type; the second constructor
 * also forwards an ancestor facility id and entitlement codes to BaseDaoEvent.
 */
package com.evtetec.wdpro.android.mdx.manager.events;

import android.database.Cursor;

public class FacilityCursorLoadCompleteEvent extends BaseDaoEvent<Cursor> {

	protected Cursor mFacilityCursor;

	public FacilityCursorLoadCompleteEvent(DaoRequestType requestType, Cursor facilityCursor) {
		super(requestType);
		mFacilityCursor = facilityCursor;
	}

	public FacilityCursorLoadCompleteEvent(DaoRequestType requestType, Cursor facilityCursor, String ancestorFacilityId,
			String[] entitlementCodes) {
		super(requestType, ancestorFacilityId, entitlementCodes);
		mFacilityCursor = facilityCursor;
	}

	@Override
	public Cursor getQueryResult() {
		return mFacilityCursor;
	}
}
