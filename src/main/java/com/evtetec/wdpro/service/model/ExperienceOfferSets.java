/*
 * Pairs one Experience with the list of OfferTime values offered for it; both references are
 * stored as given and never reassigned.
 */
package com.evtetec.wdpro.service.model;

import java.io.Serializable;
import java.util.List;

public final class ExperienceOfferSets implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Experience experience;
    private final List<OfferTime> offerTimes;

    public ExperienceOfferSets(Experience experience, List<OfferTime> offerTimes) {
        this.experience = experience;
        this.offerTimes = offerTimes;
    }

    public final Experience getExperience() {
        return experience;
    }

    public final List<OfferTime> getOfferTimes() {
        return offerTimes;
    }

}
