/*
 * Lists FastPass states, each with a display name that findStatus matches case-insensitively to
 * map incoming text to a constant.
 */
package com.evtetec.wdpro.service.model.fastpass;

import com.google.common.base.Strings;

/**
 * Status for Fast Pass
 */
public enum FastPassStatus {
	
	UNKNOWN("Unknown"), BOOKED("Booked"), EXPIRED("Expired"), REDEEMED("Redeemed"), IN_QUEUE("InQueue");
	
	private final String statusName;
	
	private FastPassStatus(final String statusName) {
		this.statusName = statusName;
	}

    public final String getStatusName() {
    	return statusName;
	}

    public static FastPassStatus findStatus(final String statusParam) {
    	// Null, empty or unmatched text falls back to UNKNOWN; for example inqueue yields IN_QUEUE
    	// while queued yields UNKNOWN.
    	FastPassStatus fastPassStatus = UNKNOWN;
    	if (!Strings.isNullOrEmpty(statusParam)) {
    		for (FastPassStatus status : FastPassStatus.values()) {
    			if (status.getStatusName().equalsIgnoreCase(statusParam)) {
                    fastPassStatus = status;
    				break;
    			}
    		}
    	}
    	return fastPassStatus;
	}
	
}
