package com.evtetec.wdpro.service.model;

import java.io.Serializable;
import java.util.Map;

public final class UpdatePartyOffers implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ExperienceOfferSets experienceOfferSets;
	private final String requestId;
	private final Map<String, Object> assets;

	/**
	 * Same shape as TimeAndExperienceOffers, but with a single offer set instead of a grouped map.
	 * Nothing is copied or checked.
	 */
	public UpdatePartyOffers(final String requestId, final ExperienceOfferSets experienceOfferSets,
			final Map<String, Object> assets) {
		this.experienceOfferSets = experienceOfferSets;
		this.requestId = requestId;
		this.assets = assets;
	}

	/**
	 * Getter for requestId.
	 * @return String with the requestId.
	 */
	public final String getRequestId() {
		return requestId;
	}

	/**
	 * Getter for the experienceOfferSets.
	 * @return {@link ExperienceOfferSets} with the result.
	 */
	public final ExperienceOfferSets getExperienceOfferSets() {
		return experienceOfferSets;
	}

	public final Map<String, Object> getAssets() {
		return assets;
	}
}
