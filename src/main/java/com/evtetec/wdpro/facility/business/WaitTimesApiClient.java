/*
 * Fetches wait-time info for one or more park ids; the arrays hold park ids grouped by site.
 */
package com.evtetec.wdpro.facility.business;

import com.evtetec.wdpro.facility.model.WaitTimeInfo;
import com.evtetec.wdpro.midichlorian.annotations.Cacheable;

import java.io.IOException;
import java.util.Map;

public interface WaitTimesApiClient {

	/**
	 * Some entries are bare ids and others are full ids with entityType and destination; each is
	 * inserted as-is into the request path by the implementation.
	 */
	String[] WDW_PARKS = { "80007823", "80007998", "80007838", "80007944" };
	String[] DLR_PARKS = { "330339", "336894" };
    String[] DLP_PARKS = { "P1;entityType=theme-park;destination=dlp", "P2;entityType=theme-park;destination=dlp" };
	String[] HKDL_PARKS = { "desHongKongDisneyland;entityType=theme-park;destination=hkdl" };
	String[] SHDR_PARKS = { "desShanghaiDisneyland;entityType=theme-park;destination=shdr" };

	/**
	 * Returns a map keyed by each WaitTimeInfo id.
	 */
	@Cacheable
	public abstract Map<String, WaitTimeInfo> retrieveWaitTimes(final String... parkList) throws IOException;

}
