/*
 * Carries eligible dates as three collections: plain dates, per-park data keyed by park name, and
 * resort-stay dates. The constructor stores the given references, and the getters return them
 * unchanged.
 */
package com.evtetec.wdpro.service.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class EligibleDates implements Serializable {
	private static final long serialVersionUID = 1;
	private final List<Date> dates;
	private final Map<String, Object> parks; // map from park key name to different object of eligible dates
	private final List<Date> resortStays;

	public EligibleDates(List<Date> dates, Map<String, Object> parks, List<Date> resortStays) {
		super();
		this.dates = dates;
		this.parks = parks;
		this.resortStays = resortStays;
	}
	
	public List<Date> getDates() {
		return dates;
	}
	public List<Date> getResortStays() {
		return resortStays;
	}
	
	public Map<String, Object> getParks() {
		return parks;
	}	
	
}
