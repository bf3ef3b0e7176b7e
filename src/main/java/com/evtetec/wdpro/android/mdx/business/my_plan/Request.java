/*
 * Holds a base URL and a map of query parameters and joins them into a URL. getQueryString() adds
 * "?" and the encoded parameters only when at least one is set, so base "svc" with a=1 gives
 * "svc?a=1". Because the map is a HashMap, a repeated name replaces the earlier value and
 * parameter order is not fixed.
 */
package com.evtetec.wdpro.android.mdx.business.my_plan;

import com.evtetec.wdpro.service.util.URLUtils;

import java.util.HashMap;
import java.util.Iterator;

public class Request {

	private HashMap<String, String> parameters;
	protected String baseUrl;
	
	public Request() {
		parameters = new HashMap<String, String>();
	}
	
	public Request(String url) {
		this();
		baseUrl = url;
	}
	
	
	protected void setURL(String url) {
		baseUrl = url;
	}
	
	public void addParameter(String name, String value) {
		// Pairs with a null name or value are dropped silently instead of being stored.
		if ( name != null && value != null ) {
			parameters.put(name, value);
		}
	}

	
	protected String getQueryString() {
		StringBuilder sb = new StringBuilder();
		// If no URL was ever set, appending a null String writes the text "null".
		sb.append(baseUrl);
		if ( parameters.size() > 0 ) {
			sb.append("?");
			String params = getQueryParams(true);
			sb.append(params);
		}
	
		return sb.toString();
	}
	
	public String getQueryParams(boolean urlEncoded) {

		StringBuilder sb = new StringBuilder();

		Iterator<String> i = parameters.keySet().iterator();
		while ( i.hasNext() ) {
			String key = i.next();
			
			if ( sb.length() > 0 )
				sb.append("&");
					
			// Keys are never encoded, and only values pass through URLUtils when urlEncoded is
			// true.
			sb.append(key).append("=").append( ( urlEncoded ? URLUtils.urlEncode(parameters.get(key)) : parameters.get(key)) );
		}
		
		return sb.toString();
	}

}
