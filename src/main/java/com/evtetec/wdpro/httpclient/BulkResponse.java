/*
 * Holds one result of a bulk request: its status code, headers and an optional body wrapper.
 * getPayload unwraps the body's object and returns null when there is no body. getErrorMessage
 * reads the bulk-request error header and returns null when the headers are absent or lack it.
 */
package com.evtetec.wdpro.httpclient;

import java.util.Map;

public final class BulkResponse {
    private static final String X_DISNEY_BULK_REQUEST_ERROR = "X-Disney-Bulk-Request-Error";
    
	private String finalUrl;
	public int responseCode;
	private Map<String, String> headers;
	private BulkResponseBody body;
	
	public final Object getPayload(){
		return body != null ? body.response : null;
	} 
	
	public final String getErrorMessage() {
	    String message = null;
	    
	    if (headers != null) {
	        message = headers.get(X_DISNEY_BULK_REQUEST_ERROR);
	    }
	    
	    return message;
	}

	public static class BulkResponseBody {
	    private Object response;
	    public BulkResponseBody(Object response) {
	        this.response = response;
	    }
	}
}
