/*
 * Result of locking an offer set; "hasOfferChanged" fills offerChanged, which reads false when the
 * key is absent.
 */
package com.evtetec.wdpro.service.business.model;

import com.google.gson.annotations.SerializedName;

public class LockOfferResponse {
	
	@SerializedName("hasOfferChanged")
	public boolean offerChanged;
	public OfferSetResponse offerset;
}
