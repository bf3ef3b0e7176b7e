/*
 * Holds one facility's fields, filled either from a cursor row through FacilityDatabaseMapper or
 * through setters, and answers questions about that facility. Its ancestors sit in a map keyed by
 * AncestorType, and the ancestor getters pick from that map in fixed priority orders. Locations
 * and facets are fetched on first request and kept in fields. Schedules are queried again on every
 * call. The map point comes from the experience location when it has points, and otherwise from
 * the stored coordinates. Equality and hashing use only the id, alt id, name and facility type,
 * and clone copies the fields but shares the collections.
 */
package com.evtetec.wdpro.android.mdx.contentprovider.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.GuestServiceFacilityType;
import com.evtetec.wdpro.android.mdx.dao.mapper.FacilityDatabaseMapper;
import com.evtetec.wdpro.android.mdx.models.Gps;
import com.evtetec.wdpro.android.mdx.models.my_plan.XPassItem;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.google.android.m4b.maps.model.LatLng;
import com.google.common.base.Function;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Ordering is by id alone, while equals also checks alt id, name and facility type. So two
 * facilities with the same id but different names compare as 0 yet are not equal. Keep this in
 * mind before putting them in a sorted set.
 */
public class Facility extends AbstractEntity implements Cloneable, Comparable<Facility> {

    public static final Uri CONTENT_URI = Uri.parse("content://com.evtetec.mdx.wdw.google.contentprovider/Facilities");

    public Facility() {
    }

    /**
     * Reads the current row of a facility query of FacilityDAO (its aliased columns), as
     * {@link AbstractEntity#initFromCursor} builds entities from a cursor.
     */
    public Facility(Cursor cursor) {
        FacilityDatabaseMapper.createModelfromCursor(cursor, this, null);
    }

    @Deprecated
    public static final String FACILITY_ID = "facilityId";

    @Deprecated
    public static final String NAME = "name";

    /**
     * Pairs a location name with a map of named GPS points. When the map is not empty,
     * getPrimaryLocation takes its point from here instead of the stored coordinates.
     */
    public static class ExperienceLocation implements java.io.Serializable {

        /**
         * Uses the facility's name and an empty immutable map. getPrimaryLocation then still falls
         * back to the facility's own latitude and longitude.
         */
        public static ExperienceLocation getExperienceLocationInstance(Facility facility) {
            return new ExperienceLocation(facility.name, Collections.<String, Gps> emptyMap());
        }

        public static ExperienceLocation getExperienceLocationInstance(List<XPassItem.Experience> experiences) {
            // Returns null for a null or empty list, so a caller that stores the result leaves
            // hasExperiencesLocation false.
            if (CollectionsUtils.isNullOrEmpty(experiences)) {
                return null;
            }
            // Only the first experience is read, and any further experiences in the list are
            // ignored.
            String viewLocationName = experiences.get(0).getViewingLocation();
            Map<String, Gps> stringGpsMap = experiences.get(0).getLocationsMap();
            return new ExperienceLocation(viewLocationName, stringGpsMap);
        }

        private final String locationName;

        private final Map<String, Gps> locations;

        private ExperienceLocation(String locationName, Map<String, Gps> locations) {
            this.locationName = locationName;
            this.locations = locations;
        }

        public String getLocationName() {
            return locationName;
        }

        public Map<String, Gps> getLocations() {
            return locations;
        }
    }

	/**
	 * A parent of the facility at one level of the hierarchy, identified by id and name and tagged
	 * with the level it sits at.
	 */
	public static class Ancestor implements Serializable {

		private static final long serialVersionUID = 6223676459005201988L;

		/** Allowed values */

		public static enum AncestorType {
			/**
			 * Each level carries a string key, read through getAncestorType. The facility's
			 * ancestor map is keyed by the enum constant itself, not by that string.
			 */
			ANCESTOR_LAND("ancestorLand"), ANCESTOR_THEME_PARK("ancestorThemePark"), ANCESTOR_WATER_PARK(
					"ancestorWaterPark"), ANCESTOR_RESORT("ancestorResort"), ANCESTOR_ENTERTAINMENT_VENUE(
					"ancestorEntertainmentVenue"), ANCESTOR_RESORT_AREA("ancestorResortArea"), ANCESTOR_DESTINATION(
					"ancestorDestination");

			private String ancestorType;

			public final String getAncestorType() {
				return ancestorType;
			}

			private AncestorType(String ancestorType) {
				this.ancestorType = ancestorType;
			}

		}

		private String id;
		private String name;
		private AncestorType type;

		public Ancestor() {
		}

		public Ancestor(String id, String name, AncestorType type) {
			this.id = id;
			this.name = name;
			this.type = type;

		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public AncestorType getType() {
			return type;
		}

		public void setType(AncestorType type) {
			this.type = type;
		}

	}

    private static final long serialVersionUID = 3293178397919559082L;

	private String ancestorDestinationId;
    private String altId;
    private String name;
    private String type;
    /**
     * May be null, and it may hold any subset of the levels. Every ancestor getter checks for null
     * and then returns null or an empty name rather than throwing.
     */
    private Map<Ancestor.AncestorType, Ancestor> ancestorMap;
    private String smallThumbUrl;
    private String detailImageUrl;
    private String description;
    private boolean fastPassPlus;
    private boolean fastPass = false;
    private String ancestorFacility;
    private String ancestorFacilityType;
    private String priceRange;
    private String resortGrouping;
    /**
     * Starts at -1 until setProximity stores a distance.
     */
    private double proximity = -1;

    /**
     * Set on the rows that stand for a section title in the facility lists, not for a facility.
     */
    private boolean isHeader;
    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative one. An unset coordinate
     * therefore gives a LatLng at practically zero rather than an invalid value.
     */
    private double primaryLocationLatitude = Double.MIN_VALUE;
    private double primaryLocationLongitude = Double.MIN_VALUE;
    private FacilityType facilityType;
    /**
     * Filled on the first getLocations call and then reused. setLocations replaces the cached
     * collection.
     */
    private Collection<Location> locations;
    /**
     * Facets grouped by category string. It stays null until a fetch returns a map or setFacets
     * stores one.
     */
    private Map<String, List<Facet>> facets;
    private GuestServiceFacilityType guestServiceFacilityType;
    private String sponsorName;

    /**
     * When set with a non-empty points map, this overrides primaryLocationLatitude and
     * primaryLocationLongitude in getPrimaryLocation.
     */
    private ExperienceLocation experienceLocation = null;

    private boolean prepaidRequired;

	public String getAncestorDestinationId() {
		return ancestorDestinationId;
	}

	public void setAncestorDestinationId(final String ancestorDestinationId) {
		this.ancestorDestinationId = ancestorDestinationId;
	}

    public boolean isPrepayRequired() {
        return prepaidRequired;
    }

    public void setPrepayRequired(final boolean prepay) {
        this.prepaidRequired = prepay;
    }

    public String getAltId() {
        return altId;
    }

    public void setAltId(final String altId) {
        this.altId = altId;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public FacilityType getFacilityType() {
        return facilityType;
    }

    public void setFacilityType(final FacilityType newType) {
        this.facilityType = newType;
    }

    public String getType() {
        return type;
    }

    public void setType(final String newType) {
        this.type = newType;
    }

    public GuestServiceFacilityType getGuestServiceFacilityType() {
        return guestServiceFacilityType;
    }

    public void setGuestServiceFacilityType(final GuestServiceFacilityType newType) {
        this.guestServiceFacilityType = newType;
    }

    public String getSmallThumbUrl() {
        return smallThumbUrl;
    }

    public void setSmallThumbUrl(final String smallThumbUrl) {
        this.smallThumbUrl = smallThumbUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public boolean isFastPassPlus() {
    	return fastPassPlus;
    }

    public void setFastPassPlus(final boolean fastPassPlus) {
        this.fastPassPlus = fastPassPlus;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(final String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public Collection<Location> getLocations(Context context) {
        // The provider query runs only while the field is null. If it returns null, nothing is
        // cached, and the next call queries again.
        if (locations == null) {
            locations = Location.getCoordinatesFrom(context, getId());
        }
        return locations;
    }

    public void setLocations(Collection<Location> locations) {
        this.locations = locations;
    }

    public String getLevel3AncestorFacilityId() {
    	// Returns an empty string, not null, when no level-3 ancestor exists.
    	Ancestor ancestor = getLevel3AncestorFacility();
		return ( ancestor != null ? ancestor.getId() : "" );
    }

	public Ancestor getLevel3AncestorFacility() {
		Ancestor ancestor = null;
		// Checks theme park, water park, resort and entertainment venue in that order, and the
		// first one present wins. For example, a facility with both a resort and a theme park
		// ancestor yields the theme park. Land, resort area and destination are never returned
		// here.
		if (getAncestorThemePark() != null) {
			ancestor = getAncestorThemePark();
		} else if (getAncestorWaterPark() != null) {
			ancestor = getAncestorWaterPark();
		} else if (getAncestorResort() != null) {
			ancestor = getAncestorResort();
		} else if (getAncestorEntertainmentVenue() != null) {
			ancestor = getAncestorEntertainmentVenue();
		}
		return ancestor;
    }

	public String getAncestorFacilityName(Ancestor.AncestorType type) {

		// Returns an empty string when the map is missing or has no entry for the type. It returns
		// null when the ancestor exists but its name is null.
		String ancestorFacility = "";
		if (ancestorMap == null) {
			return ancestorFacility;
		}
		if (ancestorMap.get(type) != null) {
			ancestorFacility = ancestorMap.get(type).getName();
		}

		return ancestorFacility;
	}
	/**
	 * The method take into account if map is null
	 * 
	 * @return the immediate ancestor of the Facility (querying from level 1 to level 4), or null in case the
	 *         facility does not have a parent
	 */
	public Ancestor getImmediateAncestorFacility() {
		// The list runs from the nearest level (land) to the farthest (destination), and missing
		// levels stay in it as nulls. For example, a facility with a theme park and a destination
		// but no land yields the theme park.
		final List<Ancestor> ancestorList = Lists.newArrayList(getAncestorLand(), getAncestorThemePark(),
				getAncestorWaterPark(), getAncestorResort(),getAncestorEntertainmentVenue(),getAncestorResortArea(), getAncestorDestination());

		Ancestor anc = null;
		try {
			// Iterables.find throws NoSuchElementException when every entry is null. The catch
			// logs this and leaves the result null.
			anc = Iterables.find(ancestorList, Predicates.<Ancestor> notNull());

		} catch (NoSuchElementException e) {
			DLog.e(e, "Facility %s does not have an immediate ancestor.", getId());
		}
		return anc;
	}

	public String getImmediateAncestorFacilityName() {
		Ancestor ancestor = getImmediateAncestorFacility();
		// Maps both a missing ancestor and a nameless one to an empty string.
		if (ancestor == null || ancestor.getName() == null) {
			return "";
		}
		return ancestor.getName();
	}

	public Ancestor getAncestorLand() {
		return ancestorMap != null ? ancestorMap.get(Ancestor.AncestorType.ANCESTOR_LAND) : null;
	}

	public Ancestor getAncestorEntertainmentVenue(){
		return ancestorMap != null ? ancestorMap.get(Ancestor.AncestorType.ANCESTOR_ENTERTAINMENT_VENUE) : null;
	}

	public Ancestor getAncestorThemePark() {
		return ancestorMap != null ? ancestorMap.get(Ancestor.AncestorType.ANCESTOR_THEME_PARK) : null;
	}

	public Ancestor getAncestorWaterPark() {
		return ancestorMap != null ? ancestorMap.get(Ancestor.AncestorType.ANCESTOR_WATER_PARK) : null;
	}

	public Ancestor getAncestorResort() {
		return ancestorMap != null ? ancestorMap.get(Ancestor.AncestorType.ANCESTOR_RESORT) : null;
	}

	public Ancestor getAncestorResortArea() {
		return ancestorMap != null ? ancestorMap.get(Ancestor.AncestorType.ANCESTOR_RESORT_AREA) : null;
	}

	public Ancestor getAncestorDestination() {
		return ancestorMap != null ? ancestorMap.get(Ancestor.AncestorType.ANCESTOR_DESTINATION) : null;
	}

	public String getAncestorFacility() {
        return ancestorFacility;
    }

    public void setAncestorFacility(String ancestorFacility) {
        this.ancestorFacility = ancestorFacility;
    }

    public String getAncestorFacilityType() {
        return ancestorFacilityType;
    }

    public void setAncestorFacilityType(String ancestorFacilityType) {
        this.ancestorFacilityType = ancestorFacilityType;
    }

	public Map<Ancestor.AncestorType, Ancestor> getAncestorMap() {
		return ancestorMap;
	}
	
	public void setAncestorMap(Map<Ancestor.AncestorType, Ancestor> ancestorMap) {
		this.ancestorMap = ancestorMap;
	}

    public Collection<Schedule> getSchedules(Context context) {
        // Queries the provider anew on each call. The callers below repeat that query every time
        // they run.
        return Schedule.getSchedulesFrom(context, getId());
    }

    /**
     * Get schedules of the given type
     * 
     * @param context
     * @param type
     */
    public Collection<Schedule> getSchedule(Context context, Schedule.ScheduleType type) {
        final ArrayList<Schedule> theSchedules = new ArrayList<Schedule>();

        for (Schedule schedule : getSchedules(context)) {
            // The type match ignores case. Each schedule's type must be non-null, or
            // equalsIgnoreCase would be called on null.
            if (schedule.getType().equalsIgnoreCase(type.getType())) {
                theSchedules.add(schedule);
            }
        }

        return theSchedules;
    }

    /**
     * fetch all schedules for which startTime is on the same day (local time) as the specified unixDate
     */
    public List<Schedule> getSchedules(Context context, final long unixDate) {
        final ArrayList<Schedule> theSchedules = new ArrayList<Schedule>();

        for (Schedule schedule : getSchedules(context)) {
            if (TimeUtility.isSameDay(unixDate, schedule.getStartTime())) {
                theSchedules.add(schedule);
            }
        }

        return theSchedules;
    }

    /**
     * Get all the Facets associated with a Facility. The grouping is done based on category.
     * 
     * @return Map with Key being category string and value being a list of Facets associated with this Facility
     *         within the category.
     */
    public Map<String, List<Facet>> getFacets() {
        return getFacets(false);
    }

    public Map<String, List<Facet>> getFacets(boolean requery) {
        // With requery false, a cached map is reused. With requery true, the global application's
        // facet manager fetches synchronously and replaces the cache.
        if (facets == null || requery) {
            facets = MdxApplication.getGlobalContext().getApiClientComponent().getFacetManager()
                    .getfacetsForFacilitySync(getId());
        }

        // A null fetch leaves the field null and hands back a fresh empty map without storing it.
        // So the next call fetches again.
        return MoreObjects.firstNonNull(facets, new HashMap<String, List<Facet>>());
    }

    public void setFacets(Map<String, List<Facet>> facets) {
        this.facets = facets;
    }

    public List<Facet> getFacets(final String category) {
        // Called only to fill the cache. The field is read directly afterwards so that a failed
        // fetch gives null. The result is null when the category has no entry.
        getFacets();
        return (facets != null ? facets.get(category) : null);
    }

    /**
     * The facets of a category, fetched through the application of the given context when none
     * are cached; null when the category has no entry.
     */
    public List<Facet> getFacets(final Context context, final String category) {
        // Unlike getFacets(boolean), this has no requery option and reaches the facet manager
        // through the given context's application object.
        if (facets == null) {
            facets = ((MdxApplication) context.getApplicationContext()).getApiClientComponent().getFacetManager()
                    .getfacetsForFacilitySync(getId());
        }
        return (facets != null ? facets.get(category) : null);
    }

    public String getDetailImageUrl() {
        return detailImageUrl;
    }

    public void setDetailImageUrl(final String detailImageUrl) {
        this.detailImageUrl = detailImageUrl;
    }

    public double getProximity() {
        return proximity;
    }

    /**
     * This method to store distance from the user location to this facility
     * 
     * @param proximity
     *            (distance)
     */
    public void setProximity(final double proximity) {
        this.proximity = proximity;
    }

    /**
     * @return whether this row stands for a section title of a list rather than for a facility
     */
    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(final boolean isHeader) {
        this.isHeader = isHeader;
    }

    public double getPrimaryLocationLatitude() {
        return primaryLocationLatitude;
    }

    public double getPrimaryLocationLongitude() {
        return primaryLocationLongitude;
    }

    public LatLng getPrimaryLocation() {
        // Without an experience location, or with one whose map is empty, the stored coordinates
        // are used.
        if (experienceLocation == null) {
            return new LatLng(primaryLocationLatitude, primaryLocationLongitude);
        }
        Map<String, Gps> experiencesMap = experienceLocation.locations;
        if (CollectionsUtils.isNullOrEmpty(experiencesMap)) {
            return new LatLng(primaryLocationLatitude, primaryLocationLongitude);
        }

        // Returns the point of the first entry in the map's iteration order. With the empty map
        // from getExperienceLocationInstance(Facility), this loop is never reached.
        for (Map.Entry<String, Gps> stringGpsEntry : experiencesMap.entrySet()) {
            return stringGpsEntry.getValue().getLatLng();
        }

        return null;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public String getDisplayPriceRange() {
        // Removes a run of dollar signs and the one whitespace after it, but only where that
        // whitespace comes right before "(". For example, "$$ ($15 to $29 per adult)" becomes
        // "($15 to $29 per adult)". The "$15" inside is kept because no whitespace follows its
        // "$". A null range gives an empty string.
        return null != priceRange ? priceRange.replaceAll("\\$+\\s(?=\\()", "") : "";
    }

    public String getDisplaySymbolPriceRange() {
        // Removes every parenthesized group and keeps the symbols. For example, "$$ ($15 to $29
        // per adult)" becomes "$$ " with its trailing space. A null range gives an empty string.
        return null != priceRange ? priceRange.replaceAll("\\([^\\)]*\\)", "") : "";
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public void setPrimaryLocationLatitude(final double primaryLocationLatitude) {
        this.primaryLocationLatitude = primaryLocationLatitude;
    }

    public void setPrimaryLocationLongitude(final double primaryLocationLongitude) {
        this.primaryLocationLongitude = primaryLocationLongitude;
    }

    public String getResortGrouping() {
        return resortGrouping;
    }

    public void setResortGrouping(final String newResortGrouping) {
        this.resortGrouping = newResortGrouping;
    }

    @Override
    public int compareTo(Facility another) {
        // Both ids must be non-null, since the comparison calls compareTo on this facility's id.
        return getId().compareTo(another.getId());
    }

    public static Function<Facility, String> entityToIdTransform() {
        // Builds a new function on each call. Its output is null for a facility whose id is null.
        return new Function<Facility, String>() {
            @Override
            public String apply(Facility from) {
                return from.getId();
            }
        };
    }

    @Override
    public boolean equals(final Object obj) {
        // The getClass check means an instance of a subclass is never equal to a plain Facility.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final Facility other = (Facility) obj;
        /* @formatter:off */
        return //
            Objects.equal(getId(), other.getId()) //
            && Objects.equal(altId, other.altId) //
            && Objects.equal(name, other.name) //
            && Objects.equal(facilityType, other.facilityType);
        /* @formatter:on */
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares, so equal facilities always share a hash
        // code.
        return Arrays.hashCode(new Object[] { getId(), altId, name, facilityType });
    }

    public void setExperienceLocation(ExperienceLocation experienceLocation) {
        this.experienceLocation = experienceLocation;
    }

    public ExperienceLocation getExperienceLocation() {
        return experienceLocation;
    }

    public boolean hasExperiencesLocation() {
        return experienceLocation != null;
    }
    
    /** tableService of {@link Facet.FacetIds} will be parsed to decide whether the Facility accepts reservations or not. */
    public boolean acceptsReservations() {
        // This may trigger the synchronous facet fetch on first use. It returns false when the
        // table-service category has no list.
        final List<Facet> tableServiceFacets = getFacets(Facet.FacetCategory.TABLE_SERVICE);
        // The third argument makes find return null instead of throwing when no facet's
        // urlFriendlyId matches the reservations id.
        return tableServiceFacets != null
                && Iterables.find(tableServiceFacets,
                        Facet.getNewInstanceOfFacetIdPredicate(Facet.FacetIds.RESERVATIONS_ACCEPTED), null) != null;
    }

    @Override
    public Facility clone() {
        // Starts from a fresh instance and copies the id and _id through the inherited setters
        // before copying the fields directly.
        Facility clonedObj = new Facility();
        clonedObj.setId(this.getId());
        clonedObj.set_id(this.get_id());
        clonedObj.ancestorDestinationId = this.ancestorDestinationId;
        clonedObj.altId = this.altId;
        clonedObj.name = this.name;
        clonedObj.facilityType = this.facilityType;
        clonedObj.type = this.type;
        clonedObj.guestServiceFacilityType = this.guestServiceFacilityType;
        clonedObj.smallThumbUrl = this.smallThumbUrl;
        clonedObj.detailImageUrl = this.detailImageUrl;
        clonedObj.description = this.description;
        clonedObj.fastPass = this.fastPass;
        clonedObj.fastPassPlus = this.fastPassPlus;
        clonedObj.ancestorFacility = this.ancestorFacility;
        clonedObj.ancestorFacilityType = this.ancestorFacilityType;
        clonedObj.priceRange = this.priceRange;
        clonedObj.resortGrouping = this.resortGrouping;
        clonedObj.proximity = this.proximity;
        // Locations, the ancestor map, the facets and the experience location are shared by
        // reference, not copied. A change to one of those collections shows in both the clone and
        // the original.
        clonedObj.locations = this.locations;
        clonedObj.ancestorMap = this.ancestorMap;
        clonedObj.facets = this.facets;
        clonedObj.primaryLocationLatitude = this.primaryLocationLatitude;
        clonedObj.primaryLocationLongitude = this.primaryLocationLongitude;
        clonedObj.experienceLocation = this.experienceLocation;
        clonedObj.prepaidRequired = this.prepaidRequired;
        clonedObj.sponsorName = this.sponsorName;

        return clonedObj;
    }

}
