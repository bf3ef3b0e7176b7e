/*
 * Pairs a facility id with its list of untyped available times; both are fixed at construction,
 * and the getter returns the stored list itself rather than a copy.
 */
package com.evtetec.wdpro.service.model.dining.explorer;

import java.io.Serializable;
import java.util.List;

public final class ExplorerDiningAvailableTimeWrapper implements Serializable {
	  private static final long serialVersionUID = 1L;
	    private final String facilityId;
	    private final List<Object> availableTimes;
	  
	  public ExplorerDiningAvailableTimeWrapper(String facilityId,List<Object> availableTimes){
		  this.facilityId =facilityId;
		  this.availableTimes = availableTimes;
		  
	  }
	  
	  public final List<Object> getAvailableTimes() {
	        return this.availableTimes;
	    }

	    public final String getFacilityId() {
	       return this.facilityId;
	    }
}
