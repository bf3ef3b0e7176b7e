/*
 * Plain data holder for a dine-offer conflict check: a conflict flag, the conflicting itinerary
 * items with owner and eligibility flags, and an asset map keyed by string.
 */
package com.evtetec.wdpro.service.dto;

import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Represent the response for dineOffer-conflicts REST call
 */
public class DineOfferConflictsDTO implements Serializable {

	public boolean conflict;
	/**
	 * Starts as an immutable empty list, so callers can iterate without a null check but cannot
	 * add to it.
	 */
	public List<DineConflictItemsDTO> conflictItems = Collections.emptyList();
    public Map<String, ItineraryDTO.AssetDTO> assets;
    private Map<String, LinkDTO> links = Maps.newHashMap();

    public static final class DineConflictItemsDTO implements Serializable{
        public ItineraryDTO.ItemDTO conflictItem;
        private String ownerSwid;
        private boolean modifyEligible;
        private boolean cancelEligible;
        private boolean isOwner;


    }
}
