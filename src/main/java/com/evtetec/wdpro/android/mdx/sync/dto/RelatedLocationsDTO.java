/*
 * Groups the places related to a location. Ancestors are kept by ancestor-key string, alongside
 * lists of primary locations and vantage points. Each Location resolves its own ancestor ids and
 * titles through its links map, in the same way FacilityDTO does, and reuses FacilityDTO's
 * key-to-entity-type mapping. GPS points are found through a coordinates map whose keys are the
 * display names of CoordinateKey constants.
 */
package com.evtetec.wdpro.android.mdx.sync.dto;

import com.google.common.base.Strings;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents the related data for a Location obtained during sync.
 *
 */
public class RelatedLocationsDTO {
	/**
	 * Keys are the KEY_ANCESTOR_* strings declared in Ancestor, which is how FacilityDTO reads
	 * this map.
	 */
	private Map<String, Ancestor> ancestors;
    private List<Location> primaryLocations;
    private List<Location> vantagePoints;
    /**
     * Maps the spaced display names used as coordinate-map keys to constants. get does an exact,
     * case-sensitive match and returns null for anything else.
     */
    public enum CoordinateKey {
    	GUEST_ENTRANCE("Guest Entrance"),
    	NORTH_EAST_BOUND("North East Bounds"),
    	SOUTH_WEST_BOUND("South West Bounds");
    	
    	private static final Map<String, CoordinateKey> lookup = new HashMap<String, CoordinateKey>();
    	
    	static {
    		// Runs after all constants exist, so each display name, such as "Guest Entrance", maps
    		// back to its constant.
    		for (CoordinateKey t: EnumSet.allOf(CoordinateKey.class)) {
    			lookup.put(t.getName(), t);
    		}
    	}
    	
    	private String name;
    	
    	private CoordinateKey(String name) {
    		this.name = name;
    	}
    	
    	public String getName() {
    		return name;
    	}
    	
    	public static CoordinateKey get(String name) {
    		return lookup.get(name);
    	}
    }
    
    public Map<String, Ancestor> getAncestors() {
		return ancestors;
	}
	public void setAncestors(Map<String, Ancestor> ancestors) {
		this.ancestors = ancestors;
	}
	public List<Location> getPrimaryLocations() {
		return primaryLocations;
	}
	public void setPrimaryLocations(List<Location> location) {
		this.primaryLocations = location;
	}
	public List<Location> getVantagePoints() {
		return vantagePoints;
	}
	public void setVantagePoints(List<Location> vantage_point) {
		this.vantagePoints = vantage_point;
	}

	/**
	 * A non-static inner class, so an instance needs an enclosing RelatedLocationsDTO. The String
	 * constants are compile-time constants, which Java allows here. They are the map keys under
	 * which ancestors and location links are stored.
	 */
	public class Ancestor {
    	public static final String KEY_ANCESTOR_LAND = "ancestorLand";
        public static final String KEY_ANCESTOR_THEME_PARK = "ancestorThemePark";
        public static final String KEY_ANCESTOR_WATER_PARK = "ancestorWaterPark";
        public static final String KEY_ANCESTOR_RESORT = "ancestorResort";
        public static final String KEY_ANCESTOR_RESORT_AREA = "ancestorResortArea";	
        public static final String KEY_ANCESTOR_ENTERTAINMENT_VENUE = "ancestorEntertainmentVenue";
        public static final String KEY_ANCESTOR_DESTINATION = "ancestorDestination";
        private String title;
        private LinkDTO link;
		public LinkDTO getLink() {
			return link;
		}
		public void setLink(LinkDTO link) {
			this.link = link;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
    }
    
    /**
     * A non-static inner class, like the other nested types here, so each instance is tied to an
     * enclosing RelatedLocationsDTO.
     */
    public class Location {
    	private String name;
    	private String id;
    	private Map<String, Coordinate> coordinates;
    	/**
    	 * Reuses the Ancestor type and the same KEY_ANCESTOR_* keys as the outer ancestors map.
    	 */
    	private Map<String, Ancestor> links;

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
		public Map<String, Coordinate> getCoordinates() {
			return coordinates;
		}
		
		public void setCoordinates(Map<String, Coordinate> coordinates) {
			this.coordinates = coordinates;
		}

		public Map<String, Ancestor> getLinks() {
			return links;
		}
		public void setLinks(Map<String, Ancestor> links) {
			this.links = links;
		}
		
		/**
		 * Gets the "id" for this location's given ancestor key.
		 * The ancestor id is arrived at by appending the entity type to the ID.
		 * @param ancestor the ancestor key to find the ancestor for
		 * @return the "id" that represents the Ancestor, or null if one is not available
		 */
		public String getLocationAncestor(String ancestor) {
			String id = null;
			if (!Strings.isNullOrEmpty(ancestor)
					&& getLinks() != null) {
				Map<String, Ancestor> ancestors = getLinks();
				// With key "ancestorResort" and a link facility id "55", the result is
				// "55;entityType=resort". A missing entry or link yields null.
				if (ancestors.get(ancestor) != null && ancestors.get(ancestor).getLink() != null) {

					id = String.format("%s;entityType=%s",  ancestors.get(ancestor).getLink().getFacilityId(),FacilityDTO.getEntityTypeForAncestor(ancestor) );
				}
			}
			return id;
		}
		
		/**
		 * Gets the "title" for this location's given ancestor key.
		 * @param ancestor the ancestor key to find the ancestor for
		 * @return the "title" that represents the Ancestor, or null if one is not available
		 */
		public String getLocationAncestorName(String ancestor) {
			String name = null;
			if (!Strings.isNullOrEmpty(ancestor)
					&& getLinks() != null) {
				Map<String, Ancestor> ancestors = getLinks();
				// A present entry can still yield null if its title is unset.
				if (ancestors.get(ancestor) != null ) {
					name = ancestors.get(ancestor).getTitle();
				}
			}
			return name;
		}
		
		public Gps getGpsForKey(RelatedLocationsDTO.CoordinateKey key) {
			Gps gps = null;
			Map<String, Coordinate> coordinates = getCoordinates();
			// The lookup uses the display name, so GUEST_ENTRANCE reads the "Guest Entrance"
			// entry. The key is dereferenced whenever coordinates is non-null.
			if (coordinates!= null && coordinates.get(key.getName()) != null) {
				Coordinate coord = coordinates.get(key.getName());
				gps = coord.getGps();
			} 
			return gps;
		}		
    }
    
    public class Coordinate {
    	private Gps gps;

		public Gps getGps() {
			return gps;
		}

		public void setGps(Gps gps) {
			this.gps = gps;
		}
    }
    
    public class Gps {
    	/**
    	 * Unset primitive doubles read as 0.0, so a point that was never set cannot be told apart
    	 * from coordinates (0, 0).
    	 */
    	private double longitude;
    	private double latitude;
		public double getLongitude() {
			return longitude;
		}
		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}
		public double getLatitude() {
			return latitude;
		}
		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}
    }
}
