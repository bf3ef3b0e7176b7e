/*
 * Pairs an Experience with one OfferTime; LockOffer wraps it with a changed flag.
 */
package com.evtetec.wdpro.service.model;

public final class Offer {

    private final Experience experience;
    private final OfferTime offerTime;

    public Offer(Experience experience, OfferTime offerTime) {
        this.experience = experience;
        this.offerTime = offerTime;
    }

    public final Experience getExperience() {
        return experience;
    }

    public final OfferTime getOfferTime() {
        return offerTime;
    }

}
