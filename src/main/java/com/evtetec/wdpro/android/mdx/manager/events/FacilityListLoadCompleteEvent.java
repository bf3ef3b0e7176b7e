/*
 * Holds a loaded list of Facility models with its request type, built through one of three
 * constructors that each record different context about the request.
 */
package com.evtetec.wdpro.android.mdx.manager.events;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;

import java.util.List;

public class FacilityListLoadCompleteEvent extends BaseDaoEvent<List<Facility>> {

	protected List<Facility> mFacilities;

	protected FacilityType mRequestedFacilityType;

	public FacilityListLoadCompleteEvent(DaoRequestType requestType, List<Facility> facilities) {
		super(requestType);
		mFacilities = facilities;
	}

	public FacilityListLoadCompleteEvent(DaoRequestType requestType, List<Facility> facilities,
			String ancestorFacilityId, String[] entitlementCodes) {
		super(requestType, ancestorFacilityId, entitlementCodes);
		mFacilities = facilities;
	}

	/**
	 * Only this constructor sets the requested facility type; the other two leave it null.
	 */
	public FacilityListLoadCompleteEvent(DaoRequestType requestType, List<Facility> facilities,
			FacilityType facilityType) {
		super(requestType);
		mFacilities = facilities;
		mRequestedFacilityType = facilityType;
	}

	@Override
	public List<Facility> getQueryResult() {
		return mFacilities;
	}

	/**
	 * Null unless the event was built with the FacilityType constructor.
	 */
	public FacilityType getRequestedFacilityType() {
		return mRequestedFacilityType;
	}
}
