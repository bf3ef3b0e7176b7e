/*
 * Holds one location record and derives lookups from its nested maps and related-location data.
 * The cache id comes from the "CACHE" alternate identifier. An ancestor id is the linked facility
 * id joined with the entity type that the static key-to-type mapping gives for that ancestor key.
 * Titles, the first primary location's GPS point, image URLs and description text are looked up by
 * key. Each helper checks every link of its chain and returns null when one is absent, so callers
 * must expect null rather than an empty value.
 */
package com.evtetec.wdpro.android.mdx.sync.dto;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Strings;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a Facility or "Location" obtained during sync.
 *
 */
public class FacilityDTO {

    private String name;
    private String id;
    private DataFacilityType type;
    /**
     * Maps a string key to the list of facets filed under it.
     */
    private Map<String, List<FacetDTO>> facets;
    private boolean admissionRequired;
    /**
     * Keyed by MediaDTO.MediaType.getType() strings, which is the key getImageUrl looks up.
     */
    private Map<String, MediaDTO> mobileMedia;
    /**
     * Keyed by DescriptionDTO.DescriptionType.getType() strings, which is the key getDescription
     * looks up.
     */
    private Map<String, DescriptionDTO> mobileDescriptions;
    private boolean fastPass;
    private boolean fastPassPlus;
    private String urlFriendlyId;
    private String ancestorDestinationId;
    /**
     * The single source for the ancestor and primary-location helpers below; while it is null, all
     * of them return null.
     */
    private RelatedLocationsDTO relatedLocations;
    /**
     * getCacheId reads the entry stored under the exact key "CACHE".
     */
    private Map<String, AlternateIdentifierDTO> alternateIdentifiers;
    private String priceRange;
    private String subType;
    private List<PhoneDTO> phones;
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DataFacilityType getType() {
        return type;
    }

    public void setType(DataFacilityType type) {
        this.type = type;
    }

    public Map<String, List<FacetDTO>> getFacets() {
        return facets;
    }

    public void setFacets(Map<String, List<FacetDTO>> facets) {
        this.facets = facets;
    }

    public boolean isAdmissionRequired() {
        return admissionRequired;
    }

    public void setAdmissionRequired(boolean admissionRequired) {
        this.admissionRequired = admissionRequired;
    }

    public Map<String, MediaDTO> getMobileMedia() {
        return mobileMedia;
    }

    public void setMobileMedia(Map<String, MediaDTO> mobileMedia) {
        this.mobileMedia = mobileMedia;
    }
    
    public Map<String, DescriptionDTO> getMobileDescriptions() {
		return mobileDescriptions;
	}

	public void setMobileDescriptions(Map<String, DescriptionDTO> mobileDescriptions) {
		this.mobileDescriptions = mobileDescriptions;
	}

    public boolean isFastPass() {
        return fastPass;
    }

    public void setFastPass(boolean fastPass) {
        this.fastPass = fastPass;
    }

    public boolean isFastPassPlus() {
        return fastPassPlus;
    }

    public void setFastPassPlus(boolean fastPassPlus) {
        this.fastPassPlus = fastPassPlus;
    }

    public String getUrlFriendlyId() {
        return urlFriendlyId;
    }

    public void setUrlFriendlyId(String urlFriendlyId) {
        this.urlFriendlyId = urlFriendlyId;
    }

	public String getAncestorDestinationId() {
		return ancestorDestinationId;
	}

	public void setAncestorDestinationId(String ancestorDestinationId) {
		this.ancestorDestinationId = ancestorDestinationId;
	}
    
	public RelatedLocationsDTO getRelatedLocations() {
		return relatedLocations;
	}

	public void setRelatedLocations(RelatedLocationsDTO relatedLocations) {
		this.relatedLocations = relatedLocations;
	}

	public Map<String, AlternateIdentifierDTO> getAlternateIdentifiers() {
		return alternateIdentifiers;
	}

	public void setAlternateIdentifiers(Map<String, AlternateIdentifierDTO> alternateIdentifiers) {
		this.alternateIdentifiers = alternateIdentifiers;
	}
	
	public String getPriceRange() {
		return priceRange;
	}

	public void setPriceRange(String priceRange) {
		this.priceRange = priceRange;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}
	public List<PhoneDTO> getPhones() {
		return phones;
	}

	public void setPhones(List<PhoneDTO> phones) {
		this.phones = phones;
	}

	/**
     * Get the "CACHE" alternate identifier value for this place
     * @return the cache id, or null if not available
     */
	public String getCacheId() {
		String cacheId;
		// The result is null in three cases: no map, no "CACHE" entry, or an entry whose value is
		// null.
		if (getAlternateIdentifiers() != null) {
			AlternateIdentifierDTO cacheIdentifier = getAlternateIdentifiers().get("CACHE");
			cacheId = cacheIdentifier != null ? cacheIdentifier.getValue() : null;
		} else {
			cacheId =  null;
		}
    	return cacheId;
    }

	/**
	 * Gets the "id" for the given ancestor key of this facility.
	 * The ancestor id is arrived at by appending the entity type to the ID.
	 * @param ancestorType the ancestor key to find the ancestor for
	 * @return the "id" that represents the ancestor, or null if one is not available
	 */
	public String getAncestor(String ancestorType) {
		String id = null;
		// A null or empty key returns null before the ancestors map is read.
		if (!Strings.isNullOrEmpty(ancestorType)
				&& relatedLocations != null
				&& relatedLocations.getAncestors() != null) {
			Map<String, RelatedLocationsDTO.Ancestor> ancestors = relatedLocations.getAncestors();
			if (ancestors.get(ancestorType) != null 
					&& ancestors.get(ancestorType).getLink() != null) {
				// For key "ancestorLand" and a link facility id "123", the result is
				// "123;entityType=land". A key that is in the map but not in the fixed mapping
				// still produces a string, with "null" as the entity type, and logs a warning.
				id = String.format("%s;entityType=%s", ancestors.get(ancestorType).getLink()
						.getFacilityId(), getEntityTypeForAncestor(ancestorType));
			}
		}
		return id;
	}

	/**
	 * Gets the "title" for the given ancestor key of this facility.
	 * @param ancestorType the ancestor key to find the ancestor for
	 * @return the "title" that represents the ancestor, or null if one is not available
	 */
	public String getAncestorName(String ancestorType) {
		String name = null;
		if (!Strings.isNullOrEmpty(ancestorType)
				&& relatedLocations != null
				&& relatedLocations.getAncestors() != null) {
			Map<String, RelatedLocationsDTO.Ancestor> ancestors = relatedLocations.getAncestors();
			// A found ancestor can still yield null when its own title is unset.
			if (ancestors.get(ancestorType) != null ) {
				name = ancestors.get(ancestorType).getTitle();
			}
		}
		return name;
	}

	public RelatedLocationsDTO.Gps getPrimaryLocation(RelatedLocationsDTO.CoordinateKey key){
		RelatedLocationsDTO.Gps gps = null;
		if (getRelatedLocations() != null) {
			RelatedLocationsDTO.Location location;
			// Only index 0 is read, and any further primary locations are ignored. A null or empty
			// list gives null.
			if (getRelatedLocations().getPrimaryLocations() != null && !getRelatedLocations().getPrimaryLocations()
					.isEmpty()) {
				location = getRelatedLocations().getPrimaryLocations().get(0);
				// Once that location has a coordinates map, getGpsForKey dereferences the key, so
				// the key must not be null.
				gps = location.getGpsForKey(key);
			}
		}
		return gps;
	}

	/**
     * Returns the entity type for an ancestor key.
     * @param ancestorKey the ancestor key to search by
     * @return the entity type
     */
	public static String getEntityTypeForAncestor(String ancestorKey) {
		// The comparison uses exact string equality against the Ancestor key constants. Seven keys
		// map to entity types. A null or empty key returns null silently, and any other key logs a
		// warning and returns null.
		String type = null;
		if (!Strings.isNullOrEmpty(ancestorKey)) {
			if (ancestorKey.equals(RelatedLocationsDTO.Ancestor.KEY_ANCESTOR_LAND)) {
				type = DataFacilityType.LAND.getType();
			} else if (ancestorKey.equals(RelatedLocationsDTO.Ancestor.KEY_ANCESTOR_THEME_PARK)) {
				type = DataFacilityType.THEME_PARK.getType();
			} else if (ancestorKey.equals(RelatedLocationsDTO.Ancestor.KEY_ANCESTOR_WATER_PARK)) {
				type = DataFacilityType.WATER_PARK.getType();
			} else if (ancestorKey.equals(RelatedLocationsDTO.Ancestor.KEY_ANCESTOR_RESORT)) {
				type = DataFacilityType.RESORT.getType();
			} else if (ancestorKey.equals(RelatedLocationsDTO.Ancestor.KEY_ANCESTOR_RESORT_AREA)) {
				type = DataFacilityType.RESORT_AREA.getType();
			} else if (ancestorKey.equals(RelatedLocationsDTO.Ancestor.KEY_ANCESTOR_ENTERTAINMENT_VENUE)) {
				type = DataFacilityType.ENTERTAINMENT_VENUE.getType();
			} else if (ancestorKey.equals(RelatedLocationsDTO.Ancestor.KEY_ANCESTOR_DESTINATION)) {
				type = DataFacilityType.DESTINATION.getType();
			} else {
				DLog.w("Ancestor Key %s didn't match any predefined set", ancestorKey);
			} 
		}
		return type;
	}
	
	/**
	 * Each constant carries the exact type string used for lookup. Casing differs between
	 * constants, for example "Attraction" versus "restaurant", so matching is case-sensitive.
	 */
	public enum DataFacilityType {
        ENTERTAINMENT("Entertainment"),
        RESTAURANT("restaurant"),
        SHOP("MerchandiseFacility"),
        ATTRACTION("Attraction"),
        EVENT("Event"),
        GUEST_SERVICE("guest-service"),
        TOUR("tour"),
        SPA("Spa"),
        RECREATION("Recreation"),
        RECREATION_ACTIVITY("recreation-activity"),
        RESORT_AREA("resort-area"),
        THEME_PARK("theme-park"),
        WATER_PARK("water-park"),
        ENTERTAINMENT_VENUE("Entertainment-Venue"),
        RESORT("resort"),
        LAND("land"),
        DESTINATION("destination");

        /**
         * Reverse index from type string to constant, filled once when the enum class is
         * initialized.
         */
        private static final Map<String, DataFacilityType> lookup = new HashMap<String, DataFacilityType>();
        
        static {
        	// The static block runs after every constant has been constructed, so each one is
        	// registered under its getType() value.
        	for (DataFacilityType t : EnumSet.allOf(DataFacilityType.class)) {
        		lookup.put(t.getType(), t);
        	}
        }

        private String type;

        private DataFacilityType(String typeValue) {
            this.type = typeValue;
        }

        public String getType() {
            return type;
        }

        /**
         * Returns null for any string that is not an exact type value, including null input, since
         * a HashMap accepts a null key lookup.
         */
        public static DataFacilityType get(String name) 
        {
            return lookup.get(name);
        }
    }
	
	public String getImageUrl(MediaDTO.MediaType mediaType) {
		String imageUrl = null;
		// The map is read twice with the same key, once to test for an entry and once to take its
		// URL. A null mediaType or a missing entry gives null.
		if (getMobileMedia() != null && mediaType != null 
				&& getMobileMedia().get(mediaType.getType()) != null ) {
			imageUrl = getMobileMedia().get(mediaType.getType()).getUrl();
		}
		return imageUrl;
	}
	
	public String getDescription(DescriptionDTO.DescriptionType descriptionType) {		
		String desc = null;
		// Follows the same pattern as getImageUrl, keyed by the description type string, and
		// returns null when the map, the type or the entry is missing.
		if (getMobileDescriptions() != null && descriptionType != null
				&& getMobileDescriptions().get(descriptionType.getType()) != null) {
			desc = getMobileDescriptions().get(descriptionType.getType()).getText();
		}
		return desc;
	}
}
