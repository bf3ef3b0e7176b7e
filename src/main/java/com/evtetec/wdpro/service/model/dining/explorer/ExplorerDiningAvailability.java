/*
 * Holds an ordered list of per-facility available-time wrappers built through the nested Builder:
 * callers create a Builder, add wrappers one by one, then call build, which hands the collected
 * list to the private constructor.
 */
package com.evtetec.wdpro.service.model.dining.explorer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExplorerDiningAvailability implements Serializable {
	private static final long serialVersionUID = 1L;
	private final List<ExplorerDiningAvailableTimeWrapper> diningAvailableTimeWrapperList;
	
	  private ExplorerDiningAvailability(List<ExplorerDiningAvailableTimeWrapper> availableTimeWrapperList) {
		  this.diningAvailableTimeWrapperList = availableTimeWrapperList;
	}
	  
	public List<ExplorerDiningAvailableTimeWrapper> getDiningAvailableTimeList() {
	    // Returns a fresh copy, so callers editing the returned list leave this object's list
	    // unchanged.
	    return new ArrayList (this.diningAvailableTimeWrapperList);
	}

	
	public static final class Builder {
		private List<ExplorerDiningAvailableTimeWrapper> diningAvailableTimeWrapperList;
		public Builder() {
			diningAvailableTimeWrapperList = new ArrayList<>();
		}
	
			public final Builder addAvailableTime(ExplorerDiningAvailableTimeWrapper availableTimeWrapper) {
				// Null wrappers are dropped silently, so the built list never holds null entries.
				if(availableTimeWrapper != null)
		            this.diningAvailableTimeWrapperList.add(availableTimeWrapper);
		        return this;
			}
		   public final ExplorerDiningAvailability build() {
		       return new ExplorerDiningAvailability(diningAvailableTimeWrapperList);
		    }
		}
	
}
