/*
 * Pairs an Offer with a flag telling whether the offer changed; both are fixed at construction.
 */
package com.evtetec.wdpro.service.model;

public final class LockOffer {
	
	private final boolean offerChanged;
	
	private final Offer offer; 

	public LockOffer(boolean offerChanged, Offer offer) {
		this.offerChanged = offerChanged;
		this.offer = offer;
	}

	public final boolean hasOfferChanged() {
		return offerChanged;
	}

	public final Offer getOffer() {
		return offer;
	}

}
