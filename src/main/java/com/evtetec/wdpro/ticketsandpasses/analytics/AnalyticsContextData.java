package com.evtetec.wdpro.ticketsandpasses.analytics;

/**
 * Simple class for holding the context data variables.
 */
public final class AnalyticsContextData {
	
	public final String entitlementType;
	
	public final String entitlementCode;
	
	/**
	 * Both values are stored as passed, with no null check.
	 */
	public AnalyticsContextData(String entitlementType, String entitlementCode) {
		this.entitlementType = entitlementType;
		this.entitlementCode = entitlementCode;
	}

}
