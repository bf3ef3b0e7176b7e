/*
 * Data holder for an itinerary: a list of items plus maps of profiles, assets and friends keyed by
 * string. Most item fields are Optional and start absent. A few carry @SerializedName, so their
 * Java name differs from the JSON key. The only logic is a defensive copy of an item's start time.
 */
package com.evtetec.wdpro.service.dto;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class ItineraryDTO {
	public List<ItemDTO> items;

	public Map<String, ProfileDTO> profiles;

	public Map<String, AssetDTO> assets;

	public Map<String, FriendDTO> friends;

	public static final class ItemDTO {
		public String id;
		public String type;
		public boolean manageable;
		/**
		 * Read from the JSON key asset, not assetId.
		 */
		@SerializedName("asset")
		public Optional<String> assetId = Optional.absent();
		public Optional<String> confirmationNumber = Optional.absent();
		public Optional<String> reservationNumber = Optional.absent();
		public Optional<String> travelPlanId = Optional.absent();
		public Optional<Map<String, LinkDTO>> links = Optional.absent();
		public Optional<List<GuestDTO>> guests = Optional.absent();
		public boolean hasSpecialRequests;
		public Optional<String> mealPeriod = Optional.absent();
		private boolean hasDME;
		public Optional<String> ownerId = Optional.absent();
		private boolean externalConfirmationNumber;
		public boolean creditCardGuaranteed;
		public boolean hasAllergies;
		private boolean balanceDue;
		private boolean batched;
		public Optional<String> entitlementName = Optional.absent();
		public Optional<PartyMixDTO> partyMix = Optional.absent();
		public Optional<OlciEligibilityDTO> olciEligibility = Optional.absent();
		/**
		 * Read from the key subType; the name fastPassType exists only in Java code.
		 */
		@SerializedName("subType")
		public Optional<String> fastPassType = Optional.absent();
		/**
		 * Read from the key assets, which inside an item is a list of FastPassAssetDTO, unlike the
		 * top-level assets map of AssetDTO.
		 */
		@SerializedName("assets")
		public Optional<List<FastPassAssetDTO>> fastPassAssets = Optional.absent();
		public Optional<String> facility = Optional.absent();
        private Date startDateTime;
        public Optional<Date> endDateTime = Optional.absent();
        public boolean allDay;

        /**
         * Returns a clone, so callers can change the returned Date without changing the item;
         * startDateTime must be set before this is called, since clone is invoked on it directly.
         */
        public final Date getStartDateTime() {
            return (Date) startDateTime.clone();
        }

		public Optional<List<AccommodationDTO>> accommodations = Optional.absent();
		public Optional<String> description = Optional.absent();
		public Optional<String> status = Optional.absent();

	}

	public static final class AssetDTO {

		private String id;
		public String name;
		public Optional<String> resortArea = Optional.absent();
		public Optional<String> resortAreaName = Optional.absent();
		public Optional<String> location = Optional.absent();
		public Optional<String> land = Optional.absent();
		public Optional<String> standardCheckInTime = Optional.absent();
		public Optional<String> standardCheckOutTime = Optional.absent();
		public Optional<String> facility = Optional.absent();
		public Optional<MediaDTO> media = Optional.absent();
		public Optional<List<Object>> errors = Optional.absent();

	}

	public static final class MediaDTO {

		/**
		 * Not initialized, unlike the Optional fields elsewhere, so these stay null until
		 * assigned.
		 */
		public Optional<SingleMediaDTO> large;
		private Optional<SingleMediaDTO> small;
	}

	public static final class SingleMediaDTO {
		private String title;
		public String url;
	}

	public static final class FastPassAssetDTO {
		private Optional<String> location;
		public String content;

	}


}
