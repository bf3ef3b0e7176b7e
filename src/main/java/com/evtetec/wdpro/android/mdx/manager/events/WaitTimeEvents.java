/*
 * Groups two wait-time response events: one holds a string-keyed map of WaitTimeInfo, the other a
 * string-keyed map of such maps.
 */
package com.evtetec.wdpro.android.mdx.manager.events;

import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;
import com.evtetec.wdpro.android.mdx.models.WaitTimeInfo;

import java.util.Map;

public class WaitTimeEvents {
	
	public static class WaitTimeResponseEvent extends ResponseEvent<Map<String, WaitTimeInfo>> {
		
	}
	public static class WaitTimeThemeParksResponseEvent extends ResponseEvent<Map<String, Map<String,WaitTimeInfo>>> {
		
	}

}
