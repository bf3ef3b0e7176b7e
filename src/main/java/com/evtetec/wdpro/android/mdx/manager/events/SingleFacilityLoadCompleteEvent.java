/*
 * Carries the outcome of a one-facility DAO load: the base class keeps the request type and
 * requested ids, and getQueryResult hands back the stored Facility.
 */
package com.evtetec.wdpro.android.mdx.manager.events;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;

public final class SingleFacilityLoadCompleteEvent extends BaseDaoEvent<Facility> {

  protected Facility mFacility;

  public SingleFacilityLoadCompleteEvent(DaoRequestType requestType, Facility result,
      String[] requestedFacilityIds) {
    super(requestType, requestedFacilityIds);
    mFacility = result;
  }

  public final Facility getQueryResult() {
    return mFacility;
  }

}
