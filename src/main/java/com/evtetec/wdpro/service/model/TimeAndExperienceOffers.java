package com.evtetec.wdpro.service.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Model that contains experience offers grouped by key. This also includes a requestId.
 */
public final class TimeAndExperienceOffers implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<String, List<ExperienceOfferSets>> offerExperienceByGroup;
    private final String requestId;
    private final Map<String, Object> assets;

    /**
     * requestId comes first, which differs from the field order. Both maps are stored and returned
     * by reference without checks, and either may be null.
     */
    public TimeAndExperienceOffers(final String requestId,
                                   final Map<String, List<ExperienceOfferSets>> offerExperienceByGroup,
                                   final Map<String, Object> assets) {
        this.offerExperienceByGroup = offerExperienceByGroup;
        this.requestId = requestId;
        this.assets = assets;
    }


    /**
     * Getter for offerExperienceByGroup.
     * @return {@link Map} of {@link String}, {@link List} with the result.
     */
    public final Map<String, List<ExperienceOfferSets>> getOfferExperienceByGroup() {
        return offerExperienceByGroup;
    }

    /**
     * Getter for requestId.
     * @return String with the requestId.
     */
    public final String getRequestId() {
        return requestId;
    }

    /**
     * Values are untyped, so callers must cast them.
     */
    public final Map<String, Object> getAssets() {
    	return assets;
    }
}
