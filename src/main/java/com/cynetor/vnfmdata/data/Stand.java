/*
 * Models a vendor stand read from JSON, along with its menus, product categories and modifier
 * categories. It also holds a list type, code tables for service and usage types, and an image
 * spec. Parsing runs from the JSON constructor into load, which reads the scalar fields, builds
 * the menus, then builds both kinds of category from the same item_categories array and hands them
 * to every menu. Menus must exist before that category step, or the mapping skips them. apply can
 * later overlay non-null POI values on the location fields, and Stand.List builds stands from an
 * array and offers lookups, an active count and a category/section sort.
 */
package com.cynetor.vnfmdata.data;

import android.graphics.PointF;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.cynetor.vncoredata.data.Environments;
import com.cynetor.vncoredata.utils.Utils;
import com.cynetor.vnlocationservice.stadium.Crowdedness;
import com.cynetor.vnlocationservice.stadium.POI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parsed scalar fields and menus are protected so subclasses can read them directly, while
 * categories and modifiersCategories are private and set only through setItemCategories during
 * load.
 */
public class Stand extends FMBaseType implements Serializable {

	// Members
	protected String          m_StandUuid;
	protected String          m_MicroStandId;
	protected String          name;
	protected String          category;
	protected String          section;
	protected int             serviceType;
	protected int             m_ProductType;
	protected boolean         m_Active;
	protected String          m_POIMeridianId;
	protected String          vendorId;
	protected String          poiName;
	protected String          mapId;
	protected String          mapUrl;
	protected String          mapDetail;
	protected float           mapX;
	protected float           mapY;
	protected String          ancestorLocationParkResort;
	protected String          ancestorLocationLandArea;
	protected int             walkupCrowdedness;
	protected int             expressCrowdedness;
	protected ConfigImageSpec toutImageSpec;
	protected String          alcoholWarningMessage;
	protected String          alcoholLimitMessage;
	protected HashSet<String> serviceTypes;
	protected boolean         useMenuCategories;
	protected boolean         useItemCategories;

	protected Menu.List             menus;
	private ProductCategory.List    categories;
	private ModifierCategory.List   modifiersCategories;

	// Constructor
	public Stand() {
		// do nothing
		;  
	}

	/**
	 * Fills every field through load; outside callers use fromJSON, which returns null for a null
	 * object instead of letting load fail on it.
	 */
	protected Stand( JSONObject object ) {
		load(object);
	}

	public static Stand fromJSON( JSONObject object ) {
		return (object != null) ? new Stand(object) : null; 
	}

	// Methods
	protected void load( JSONObject object ) {
		// Accepts either the stand object itself or a wrapper that holds it under the "stand" key.
		if( object.has("stand") ) {
			object = object.optJSONObject("stand");
		}

		m_StandUuid = Utils.JSON.optString(object, "uuid", null);
		m_MicroStandId = Utils.JSON.optString(object, "micros_stand_id", null);
		name = Utils.JSON.optString(object, "name", null);
		// An absent or unrecognized vendor_type becomes Type.Unknown (0).
		serviceType = Type.fromString(Utils.JSON.optString(object, "vendor_type", null));
		m_ProductType = Product.Type.fromString(Utils.JSON.optString(object, "product_type", null));
		m_POIMeridianId = Utils.JSON.optString(object, "poi_meridian_id", null);
		m_Active = Utils.JSON.optBoolean(object, "active", false);
		vendorId = Utils.JSON.optString(object, "vendor_id", null);
		poiName = Utils.JSON.optString(object, "poi_name", null);
		category = Utils.JSON.optString(object, "poi_category", null);
		section = Utils.JSON.optString(object, "poi_section", null);
		mapId = Utils.JSON.optString(object, "map_id", null);
		// Coordinates default to 0.0 when absent; apply replaces them only when a POI supplies a
		// point other than the origin.
		mapX = Utils.JSON.optFloat(object, "map_x", 0.0f);
		mapY = Utils.JSON.optFloat(object, "map_y", 0.0f);
		mapDetail = Utils.JSON.optString(object, "map_detail", null);
		mapUrl = Utils.JSON.optString(object, "map_url", null);
		ancestorLocationParkResort = Utils.JSON.optString(object, "ancestor_location_park_resort", null);
		ancestorLocationLandArea = Utils.JSON.optString(object, "ancestor_location_land_area", null);

		walkupCrowdedness = Crowdedness.fromString(Utils.JSON.optString(object, "walkup_crowdedness", null));
		expressCrowdedness = Crowdedness.fromString(Utils.JSON.optString(object, "express_crowdedness", null));

		// toutImageSpec stays null when there is no tout object, so getToutImageSpec can return
		// null.
		JSONObject imageSpec = object.optJSONObject("tout");
		if (imageSpec != null) {
			toutImageSpec = new ConfigImageSpec(imageSpec);
		}

		alcoholWarningMessage = Utils.JSON.optString(object, "alcohol_warning_message", null);
		alcoholLimitMessage = Utils.JSON.optString(object, "alcohol_limit_message", null);

		// Copies the result into a new HashSet owned by this stand, with an empty set as the
		// default for a missing key.
		serviceTypes = new HashSet<String>(Utils.JSON.optSet(object, "service_types", new HashSet<String>()));
		useMenuCategories = Utils.JSON.optBoolean(object, "use_menu_categories", false);
		useItemCategories = Utils.JSON.optBoolean(object, "use_item_categories", false);

		// Menus are built before setItemCategories because applyCategoriesMapping does nothing
		// while menus is null.
		menus = Menu.List.fromJSON(object.optJSONArray("stand_menus"));
		setItemCategories(object.optJSONArray("item_categories"));
	}

	/**
	 * The function takes a POI object and applies its properties to a stand object.
	 * 
	 * @param poi The parameter "poi" is an object of type POI, which likely contains information about
	 * a point of interest on a map, such as its name, category, section, map ID, and coordinates.
	 */
	protected void apply( POI poi ) {
		// Only non-null POI values replace parsed ones, so a sparse POI never blanks a field, and
		// a null poi leaves the stand unchanged.
		if( poi != null ) {
			if( poi.getName() != null ) {
				name = poi.getName();
			} 
			if( poi.getCategory() != null ) {
				category = poi.getCategory();
			}
			if( poi.getSection() != null ) {
				section = poi.getSection();
			} 
			if( poi.getMapId() != null ) {
				mapId = poi.getMapId();
			}
			PointF mapPoint = poi.getPoint();
			if( mapPoint != null ) {
				// A point of exactly (0,0) counts as unset: a POI point of (0,0) keeps map_x/map_y
				// from JSON, while (12.5,0) replaces both coordinates.
				if( !mapPoint.equals(0.0f, 0.0f) ) {
					mapX = mapPoint.x;
					mapY = mapPoint.y;
				}
			}
		}
	}

	// Getters
	public String getStandUuid() {
		return m_StandUuid;
	}

	public String getMicroStandId() {
		return m_MicroStandId;
	}

	public String getName() {
		return name;
	}

	public String getCategory() {
		return category;
	}

	public String getSection() {
		return section;
	}

	public int getServiceType() {
		return serviceType;
	}

	public int getProductType() {
		return m_ProductType;
	}

	public boolean getActive() {
		return m_Active;
	}

	public String getPOIMeridianId() {
		return m_POIMeridianId;
	}

	/**
	 * Returns the same field as getName, including a name later applied from a POI.
	 */
	public String getDisplayName() {
		return name;
	}

	public String getVendorId() {
		return vendorId;
	}

	public String getPOIName() {
		return poiName;
	}

	public String getMapId() {
		return mapId;
	}

	public String getMapUrl() {
		return mapUrl;
	}

	public String getAncestorLocationParkResort() {
		return ancestorLocationParkResort;
	}

	public String getAncestorLocationLandArea() {
		return ancestorLocationLandArea;
	}

	public String getMapDetail() {
		return mapDetail;
	}

	/**
	 * Builds a new PointF on each call, so changing the returned point does not move the stand.
	 */
	public PointF getPoint() {
		return new PointF(mapX, mapY);
	}

	public int getWalkupCrowdedness() {
		return walkupCrowdedness;
	}

	public int getExpressCrowdedness() {
		return expressCrowdedness;
	}

	public ConfigImageSpec getToutImageSpec() {
		return toutImageSpec;
	}

	public String getAlcoholWarningMessage() {
		return alcoholWarningMessage;
	}

	public String getAlcoholLimitMessage() {
		return alcoholLimitMessage;
	}

	/**
	 * Returns the stand's own set, so changes made by callers show up in this stand.
	 */
	public HashSet getServiceTypes() {
		return serviceTypes;
	}

	public boolean isUseMenuCategories() {
		return useMenuCategories;
	}

	public boolean isUseItemCategories() {
		return useItemCategories;
	}

	public Menu.List getMenus() {
		return menus;
	}

	/**
	 * Reads one array twice, once as product categories and once as modifier categories, then maps
	 * both onto the menus; the mapping comes last because it reads both fields.
	 */
	private void setItemCategories( JSONArray object ) {
		setCategories(ProductCategory.List.fromJSON(object));
		setModifiersCategories(ModifierCategory.List.fromJSON(object));
		applyCategoriesMapping();
	}

	private void setCategories(ProductCategory.List categories) {
		this.categories = categories;
		// A missing array still yields a list here, so categories is never null after load and
		// always ends with the Uncategorized entry.
		if (this.categories == null) {
			this.categories = new ProductCategory.List();
		}

		// Always append the default "Uncategorized" category
		this.categories.add(new ProductCategory(-1, Menu.DEFAULT_CATEGORY_UUID, null, "Uncategorized", null, false, new ProductGroup.List()));
	}

	/**
	 * The list includes the trailing Uncategorized entry (id -1, Menu.DEFAULT_CATEGORY_UUID), so
	 * its size is one more than the number of parsed categories.
	 */
	public ProductCategory.List getCategories() {
		return categories;
	}

	public ModifierCategory.List getModifiersCategories() {
		return modifiersCategories;
	}

	private void setModifiersCategories(ModifierCategory.List modifiersCategories) {
		this.modifiersCategories = modifiersCategories;
	}

	public String getStandImageUrl() {
		Environments.Environment env = Environments.getInstance().getEnvironment();
		// Joins the parts with no separator after the host, e.g. host "H/" and uuid "abc" give
		// "H/stand/abc.webp"; returns null when either the uuid or the current environment is
		// missing.
		return (m_StandUuid != null) && (env != null) ? String.format("%sstand/%s.webp", env.getImageServerHost(), m_StandUuid) : null;
	}

	public String getOrderImageUrl() {
		Environments.Environment env = Environments.getInstance().getEnvironment();
		// Same pattern as getStandImageUrl, but under the order/ path.
		return (m_StandUuid != null) && (env != null) ? String.format("%sorder/%s.webp", env.getImageServerHost(), m_StandUuid) : null;
	}

	/**
	 * The function applies a categories mapping to a list of menu items and modifier categories.
	 */
	private void applyCategoriesMapping() {
		// Runs once per load after both category lists are set; with no menus, nothing is mapped.
		if (categories != null && menus != null) {
			for (Menu menu : menus) {
				// Each menu receives newly constructed list objects built from the stand's lists,
				// not the stand's own fields.
				menu.applyCategoriesMapping(new ProductCategory.List(categories), new ModifierCategory.List(modifiersCategories));
			}
		}
	}

	//
	// List Class
	public static class List extends ArrayList<Stand> {
		// Members
		private static final long serialVersionUID = 1L;
        
		// Constructor
		public List() {
			;
		}

		/**
		 * Reached only through fromJSON or subclasses; fromJSON returns null for a null array, and
		 * a non-null array always yields a list, which may be empty.
		 */
		protected List( JSONArray list ) {
			load(list);
		}

		public static List fromJSON( JSONArray list ) {
			return (list != null) ? new List(list) : null; 
		}

		// Methods
		protected void load( JSONArray list ) {
			// reset our list
			clear();

			// Our total number of elements
			int numElements = 0;
			if( list != null ) {
				numElements = list.length();
			}

			// Add each element in our list
			for( int i = 0; i < numElements; i++ ) {
				// Entries that are not JSON objects are skipped rather than failing the whole
				// parse, so the list can be shorter than the array.
				JSONObject e = list.optJSONObject(i);
				Stand nd = null;

				if( e != null ) {
					nd = Stand.fromJSON(e);
				}

				if( nd != null ) {
					add(nd);
				}
			}
		}

		/**
		 * Linear search that returns the first stand whose uuid equals the argument; a null uuid,
		 * or no match, gives null, and stands with a null uuid never match.
		 */
		public Stand getVendor(String uuid) {
			if (uuid != null) {
				for (Stand obj : this) {
					if ((obj.getStandUuid() != null) && (obj.getStandUuid().equals(uuid))) {
						return obj;
					}
				}
			}
			return null;
		}

		public Stand getStand( int productType, String poiMeridianId ) {
			Stand stand;
			Iterator<Stand> iter = iterator();
			while( iter.hasNext() ) {
				stand = iter.next();
				// Both the POI id and the product type must match, and the first such stand wins;
				// a null poiMeridianId argument never matches, because equals on a non-null id is
				// false for null.
				if( (stand.getPOIMeridianId() != null) && stand.getPOIMeridianId().equals(poiMeridianId) && (stand.getProductType() == productType) )         {
					return stand;
				}
			}
			stand = null;

			return stand;
		}

		public int getActiveStandsCount() {
			// getActiveStands returns null rather than an empty list when no stand is active, and
			// this method maps that case to 0.
			return getActiveStands() == null ? 0 : getActiveStands().size();
		}

		private List getActiveStands() {
			Stand.List activeStands = new Stand.List();
			for (Stand stand : this) {
				if (stand.getActive()) {
					activeStands.add(stand);
				}
			}

			if (activeStands.isEmpty()) {
				activeStands = null;
			}
			return activeStands;
		}

		private static int compareNullable( String a, String b ) {
			if (a == null || b == null) {
				// Nulls sort after non-null values and tie with each other: a null against "x"
				// gives 1 - 0 = 1, placing a after b, and two nulls give 0.
				return (a == null ? 1 : 0) - (b == null ? 1 : 0);
			}
			// Compares ignoring case, so "Food" and "food" tie and the section decides.
			return a.compareToIgnoreCase(b);
		}

		/**
		 * Sorts this list in place by category, then by section on ties, so stands missing a
		 * category end up last. Collections.sort is stable, so stands equal on both keys keep
		 * their prior order.
		 */
		protected void sortByCategoryAndSection () {
			// Sort the list by category and section
			Collections.sort(this, new Comparator<Stand>() {
				public int compare( Stand v1, Stand v2 ) {

					int result = 0;
					result = compareNullable(v1.getCategory(), v2.getCategory());

					if (result==0) {
						result = compareNullable(v1.getSection(), v2.getSection());
					}

					return result;
				}
			});
		}
	}


	/*
	 *  Stand service types
	 */
	public static class Type {
		public static final int Unknown          = 0;
		public static final int Pickup           = 1;
		public static final int Delivery         = 2;
		public static final int FriendDelivery   = 3;
		public static final int OrderAHead       = 4;
		public static final int DeliverForPickup = 5;
		public static final int DeliveryFind     = 6;


		/**
		 * Matches vendor_type strings ignoring case, where "Concessions" maps to Pickup; null or
		 * any other text gives Unknown.
		 */
		public static int fromString( String vendorType ) {
			if( vendorType != null ) {
				if( vendorType.compareToIgnoreCase("Concessions") == 0 ) {
					return Pickup;
				} else if( vendorType.compareToIgnoreCase("Delivery") == 0 ) {
					return Delivery;
				} else if( vendorType.compareToIgnoreCase("Friend Delivery") == 0 ) {
					return FriendDelivery;
				} else if( vendorType.compareToIgnoreCase("OrderAhead") == 0 ) {
					return OrderAHead;
				} else if( vendorType.compareToIgnoreCase("DeliverForPickup") == 0 ) {
					return DeliverForPickup;
				} else if( vendorType.compareToIgnoreCase("DeliveryFind") == 0 ) {
					return DeliveryFind;
				}
			}

			return Unknown;
		}

		public static String toString( int serviceMode ) {
			// Returns the string form of a code, e.g. Pickup gives "Concessions" and
			// FriendDelivery gives its name with the space written as %20; a code outside 0..6
			// gives null.
			switch( serviceMode ) {
			case Unknown:
				return "Unknown";
			case Pickup:
				return "Concessions";
			case Delivery:
				return "Delivery";
			case FriendDelivery:
				return "Friend%20Delivery";
			case OrderAHead:
				return "OrderAHead";
			case DeliverForPickup:
				return "DeliverForPickup";
			case DeliveryFind:
				return "DeliveryFind";
			}
			return null;
		}

		public static boolean hasWalkupCrowdedness(int serviceMode) {
			// Unknown and the pickup-style modes count as having walk-up crowdedness; Delivery,
			// FriendDelivery and DeliveryFind do not.
			return serviceMode == Unknown || serviceMode == Pickup  || serviceMode == OrderAHead || serviceMode == DeliverForPickup;
		}

		public static boolean hasExpressCrowdedness(int serviceMode) {
			// Same set as hasWalkupCrowdedness without OrderAHead.
			return serviceMode == Unknown || serviceMode == Pickup || serviceMode == DeliverForPickup;
		}
	}

	public static class UsageType {
		public static final int Unknown  = 0;
		public static final int Pickup   = 1;
		public static final int Delivery = 2;

		/**
		 * Folds the six known service types into pickup or delivery; Type.Unknown and any unlisted
		 * code give Unknown.
		 */
		public static int getUsageType( int serviceType ) {
			switch( serviceType ) {
			case Type.Pickup:
			case Type.OrderAHead:
			case Type.DeliverForPickup:
				return Pickup;
			case Type.Delivery:
			case Type.FriendDelivery:
			case Type.DeliveryFind:
				return Delivery;
			}

			// Unknown service type
			return Unknown;
		}

		public static int fromString( String usageType ) {
			if( usageType != null ) {
				if( usageType.compareToIgnoreCase("Pickup") == 0 ) {
					return Pickup;
				} else if( usageType.compareToIgnoreCase("Delivery") == 0 ) {
					return Delivery;
				}
			}

			// Unknown usage type
			return Unknown;
		}

		/**
		 * Returns lowercase names, while fromString accepts any case; Unknown and any other code
		 * give the empty string.
		 */
		public static String toString( int usageType ) {
			if( usageType == Pickup ) {
				return "pickup";
			} else if( usageType == Delivery ) {
				return "delivery";
			}
			return "";
		}
	}

	/**
	 * Holds a tout image's URL and height ratio, and keeps the raw JSON as a string that getData
	 * parses back into a new object on each call.
	 */
	public static class ConfigImageSpec implements Serializable {
		private String jsonData;
		private String url;
		private double heightRatio;

		public ConfigImageSpec( JSONObject data ) {

			if (data != null) {

				jsonData = data instanceof JSONObject ? JSONObjectInstrumentation.toString(data) : data.toString();

				// org.json optString returns an empty string, not null, when "url" is absent.
				url = data.optString("url");

				JSONObject sizeRatioDict = data.optJSONObject("size-ratio");
				if (sizeRatioDict != null) {
					// Prefers an explicit height ratio, otherwise takes the inverse of the width
					// ratio, e.g. w = 2.0 gives 0.5. A missing key reads as NaN and NaN > 0.0 is
					// false, so a missing h falls back to w, and a missing or non-positive w
					// leaves heightRatio at 0.0.
					double heightRatio = sizeRatioDict.optDouble("h");
					if (heightRatio > 0.0) {
						this.heightRatio = heightRatio;
					}
					else {
						double widthRatio = sizeRatioDict.optDouble("w");
						if (widthRatio > 0.0) {
							this.heightRatio = 1.0 / widthRatio;
						}
					}
				}
			}
		}

		public String getAbsoluteUrl() {
			return url;
		}

		public void setHeightRatio(double heightRatio) {
			this.heightRatio = heightRatio;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}

		public double getHeightRatio() {
			return heightRatio;
		}

		public JSONObject getData() {
			JSONObject result = null;
			try {
			// On a parse failure the stack trace is printed and null is returned.
			result = JSONObjectInstrumentation.init(jsonData);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return result;
		}
	}

}
