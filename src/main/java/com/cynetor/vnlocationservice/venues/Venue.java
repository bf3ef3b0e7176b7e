/*
 * Models one venue parsed from a server JSON object and decides whether the device is inside it.
 * load copies fields using org.json defaults. isInVenueZone first tests the GPS fix against a
 * centre and threshold when "gps" is among the location determiners. Otherwise it matches the
 * device IP against the venue's local IP list, and it records the method that matched on the
 * Venues singleton. Nested Point, PolygonLocation and GPS types hold parsed map and location data.
 * Venue.List builds venues from a JSON array, optionally through a configured subclass, and finds
 * the first venue around a coordinate.
 */
package com.cynetor.vnlocationservice.venues;

import android.location.Location;

import com.cynetor.vncoredata.CoreDataModule;
import com.cynetor.vncoredata.data.Device;
import com.cynetor.vncoredata.utils.Utils;
import com.cynetor.vnlocationservice.CoreLocationManager;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The nested GPS, PolygonLocation and Point types implement Serializable as well, so they can be
 * serialized along with a Venue.
 */
public class Venue implements Serializable {
	private String uuid;
	private String name;
	/**
	 * -100 when the JSON has no numeric "code".
	 */
	private int code;
	private String venueName;
	private String imageUrl;
	private GPS gpsLocation;
	private java.util.List<String> ipAddresses;
	private String address;
	private String privacyPolicy;
	private String termsOfService;
	private java.util.List<PolygonLocation> meridianMapsLocation;
	private String orderAheadStandUuid;
	private String intermissionStandUuid;
	private boolean canOrderAhead;
	private boolean canOrderFoodDelivery;
	private boolean canOrderIntermission;
	private boolean canOrderFoodConcessions;
	private boolean allowCartPromoCode;
	private boolean fmHasMenuImages;
	private boolean fmHasMenuDetailImages;
	/**
	 * Only the "gps" entry is consulted, by isInVenueZone; load adds it when the parsed list is
	 * empty.
	 */
	private java.util.List<String> locationDeterminers;
	/**
	 * Venues uses the first venue with this flag as its fallback when no venue is current.
	 */
	public boolean isDefault;

	/**
	 * A null object skips load, so every field keeps its Java default (null, 0, false) rather than
	 * load's defaults such as code -100.
	 */
	public Venue(JSONObject jsonData) {
		load (jsonData);
	}

	/**
	 * Protected so a subclass built by Venue.List through reflection can parse extra keys. It runs
	 * from the constructor, before any subclass field initializers.
	 */
	protected void load (JSONObject jsonData) {
		if (jsonData != null) {
			// optString without a fallback yields an empty string, not null, for a missing key.
			// The two stand uuids below pass null, so they stay null when absent.
			String uuid = jsonData.optString("uuid");
			int code = jsonData.optInt("code", -100);
			String name = jsonData.optString("display_name");
			String venueName = jsonData.optString("name");
			String address = jsonData.optString("display_address");
			String privacyPolicy = jsonData.optString("privacy_policy");
			String termsOfService = jsonData.optString("terms_of_service");
			String imageUrl = jsonData.optString("venue_image_url");

			GPS gpsLocation = null;
			// A missing or non-object "gps" value leaves gpsLocation null, and then the GPS test
			// always fails.
			JSONObject gpsLocationData = jsonData.optJSONObject("gps");
			if (gpsLocationData != null) {
				gpsLocation = GPS.fromJSON(gpsLocationData);
			}

			java.util.List<PolygonLocation> meridianMapsLocation = null;
			JSONArray meridianMapsLocationData = jsonData.optJSONArray("meridian_maps");
			if (meridianMapsLocationData != null) {
				meridianMapsLocation = new ArrayList<>();

				// Every index is added, so a non-object entry becomes a null PolygonLocation in
				// the list.
				for (int i = 0; i < meridianMapsLocationData.length(); i++) {
					JSONObject meridianMapsLocationObject = meridianMapsLocationData.optJSONObject(i);
					PolygonLocation polygonLocation = PolygonLocation.fromJSON(meridianMapsLocationObject);
					meridianMapsLocation.add(polygonLocation);
				}
			}

			// The venue's IPs arrive as one string, with "," passed to optList as the separator;
			// the exact-match test in isInVenueZone(String) reads the result.
			java.util.List<String> ipAddresses = Utils.JSON.optList(jsonData.optString("local_ip_addresses"), ",");
			java.util.List<String> locationDeterminers = Utils.JSON.optList(jsonData.optJSONArray("location_determiners"));
			if (locationDeterminers.size() == 0) {
				locationDeterminers.add("gps"); // Default to GPS detection
			}
			String orderAheadStandUuid = jsonData.optString("order_ahead_stand_uuid", null);
			String intermissionStandUuid= jsonData.optString("intermission_stand_uuid", null);

			// The order flags and the promo-code flag are false when absent, whether or not a
			// fallback is passed. Only the two fm image flags below default to true.
			Boolean isDefault = jsonData.optBoolean("default_venue", false);
			Boolean canOrderFoodConcessions = jsonData.optBoolean("can_order_food_concessions");
			Boolean canOrderFoodDelivery = jsonData.optBoolean("can_order_food_delivery");
			Boolean canOrderAhead = jsonData.optBoolean("can_order_ahead", false);
			Boolean canOrderIntermission = jsonData.optBoolean("can_order_intermission", false);
			Boolean allowCardPromoCode = jsonData.optBoolean("allow_cart_promo_code");

			this.uuid = uuid;
			this.name = name;
			this.venueName = venueName;
			this.code = code;
			this.gpsLocation = gpsLocation;
			this.ipAddresses = ipAddresses;
			this.imageUrl = imageUrl;
			this.address = address;
			this.privacyPolicy = privacyPolicy;
			this.termsOfService = termsOfService;
			this.meridianMapsLocation = meridianMapsLocation;
			this.orderAheadStandUuid = orderAheadStandUuid;
			this.intermissionStandUuid = intermissionStandUuid;
			this.isDefault = isDefault;
			this.locationDeterminers = locationDeterminers;
			this.canOrderFoodConcessions = canOrderFoodConcessions;
			this.canOrderFoodDelivery = canOrderFoodDelivery;
			this.canOrderAhead = canOrderAhead;
			this.canOrderIntermission = canOrderIntermission;
			this.allowCartPromoCode = allowCardPromoCode;
			this.fmHasMenuImages = jsonData.optBoolean("fm_has_menu_images", true);
			this.fmHasMenuDetailImages = jsonData.optBoolean("fm_has_menu_detail_images", true);
		}
	}

	public String getUuid() {
		return uuid;
	}

	public int getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getVenueName() {
		return venueName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public GPS getGpsLocation() {
		return gpsLocation;
	}

	public java.util.List<String> getIpAddresses() {
		return ipAddresses;
	}

	public String getAddress() {
		return address;
	}

	public String getPrivacyPolicy() {
		return privacyPolicy;
	}

	public String getTermsOfService() {
		return termsOfService;
	}

	public java.util.List<PolygonLocation> getMeridianMapsLocation() {
		return meridianMapsLocation;
	}

	public String getOrderAheadStandUuid() {
		return orderAheadStandUuid;
	}

	public String getIntermissionStandUuid() {
		return intermissionStandUuid;
	}

	public boolean isCanOrderAhead() {
		return canOrderAhead;
	}

	public boolean isCanOrderFoodDelivery() {
		return canOrderFoodDelivery;
	}

	public boolean isCanOrderIntermission() {
		return canOrderIntermission;
	}

	public boolean isCanOrderFoodConcessions() {
		return canOrderFoodConcessions;
	}

	public boolean isAllowCartPromoCode() {
		return allowCartPromoCode;
	}

	public boolean getFmHasMenuImages() {
		return fmHasMenuImages;
	}

	public boolean getFmHasMenuDetailImages() {
		return fmHasMenuDetailImages;
	}

	public java.util.List<String> getLocationDeterminers() {
		return locationDeterminers;
	}

	/**
	 * GPS is tried first, and only when it is allowed and a fix exists. The IP test runs whenever
	 * GPS did not match, even if "gps" is the only determiner. A match writes "GPS" or "WIFI_IP"
	 * to Venues as the reason; a miss leaves the earlier reason in place.
	 */
	public boolean isInVenueZone() {
		boolean result = false;
		boolean considerGPS = locationDeterminers.contains("gps");

		Location location = CoreLocationManager.getInstance().getLocation();
		if (considerGPS && location != null) {
			result = isInVenueZone(location.getLatitude(), location.getLongitude());
			if (result== true)
				Venues.getInstance().setReasonInsideVenueDetected("GPS");
		}
		if (result == false) {
			String ipAddress = Device.getInstance().getIpAddress();
			if (ipAddress != null) {
				result = isInVenueZone(ipAddress);
				if (result == true)
					Venues.getInstance().setReasonInsideVenueDetected("WIFI_IP");
			}
		}
		return result;
	}

	/**
	 * This needs an exact string match against one of the venue's IPs; an empty device IP never
	 * matches.
	 */
	protected boolean isInVenueZone(String ip) {
		boolean result = false;
		if (Utils.Str.lenght(ip) != 0) {
			for (String venueIpAddress : ipAddresses) {
				if (Utils.Str.equals(venueIpAddress, ip)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}


	/**
	 * The value from Utils.Location.getDistance is multiplied by 1000 before the threshold test. A
	 * returned 0.25 becomes 250, which is inside for a threshold of 300 and outside for 200. A NaN
	 * coordinate or threshold from a missing JSON key makes the comparison false.
	 */
	protected boolean isInVenueZone(double userLatitude, double userLongitude) {
		boolean	result = false;
		if (gpsLocation == null)
			return result;

		double vLat = gpsLocation.getLat();
		double vLong = gpsLocation.getLng();
		double vThreshold = gpsLocation.getThreshold();

		double distance = Utils.Location.getDistance(vLat, vLong, userLatitude, userLongitude);
		distance = distance * 1000.0;

		result = distance <= vThreshold;
		return result;
	}

	public boolean hasLocationDependentServiceType() { return true;}

	/**
	 * Returns null for empty terms. Otherwise each CRLF-separated line becomes a {"text": line}
	 * entry under "content". The LF split runs when the text holds no CRLF.
	 */
	public JSONObject getTermsOfServiceAsJson()
	{
		String tosString = getTermsOfService();
		JSONObject result = null;
		if( !Utils.Str.isEmpty(tosString) ) {
			java.util.List<Map<String, Object>> content = new ArrayList<Map<String, Object>>();
			String[] separated = tosString.split("\\r\\n");
			// With no CRLF the text is split on LF instead, so "a\nb" gives
			// [{"text":"a"},{"text":"b"}]. String.split drops trailing empty parts, so a final
			// line break adds no empty entry.
			if (separated == null || !tosString.contains("\r\n")) {
				separated = tosString.split("\\n");
			}
			for(String stringPart : separated)
			{
				Map<String, Object> stringMap = new HashMap<String, Object>();
				stringMap.put("text", stringPart);
				content.add(stringMap);
			}
			result = new JSONObject();
			// If put throws, the empty result object is returned without "content".
			try {
				result.put("content", content);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return result;
	}

	public static class Point implements Serializable {
		public double x;
		public double y;

		public Point(double x, double y) {
			this.x = x;
			this.y = y;
		}

		/**
		 * A missing "x" or "y" becomes NaN through optDouble.
		 */
		public static Point fromJSON(JSONObject jsonData) {
			Point point = null;
			if (jsonData != null)
			{
				double x = jsonData.optDouble("x");
				double y = jsonData.optDouble("y");
				point = new Point(x, y);
			}
			return point;
		}

		public static class List extends ArrayList<Point> {
			private static final long serialVersionUID = 1L;

			public List() {
				super();
			} // List

			protected List(JSONArray list) {
				load(list);
			} // List

			/**
			 * Returns null for a null array but an empty list for an empty array.
			 */
			public static Point.List fromJSON(JSONArray list) {
				return list != null ? new Point.List(list) : null;
			} // fromJSON

			/**
			 * Non-object entries are skipped, so the list can be shorter than the JSON array.
			 */
			protected void load(JSONArray list) {
				clear();
				int count = list != null ? list.length() : 0;
				for (int i = 0; i < count; i++) {
					JSONObject jsonData = list.optJSONObject(i);
					Point point = jsonData != null ? Point.fromJSON(jsonData) : null;
					if (point != null)
						add(point);
				}
			} // load
		} // List
	}

	public static class PolygonLocation implements Serializable {
		public String mapId;
		public java.util.List<Point> points;

		public PolygonLocation(String mapId, java.util.List<Point> points) {
			this.mapId = mapId;
			this.points = points;
		}

		/**
		 * mapId is empty for a missing "map_id", and points is null when "points" is absent.
		 */
		public static PolygonLocation fromJSON(JSONObject jsonData) {
			PolygonLocation polygonLocation = null;
			if (jsonData != null)
			{
				String mapId = jsonData.optString("map_id");
				jsonData.optDouble("y");
				Point.List points = Point.List.fromJSON(jsonData.optJSONArray("points"));
				polygonLocation = new PolygonLocation(mapId, points);
			}
			return polygonLocation;
		}
	}


	public static class GPS implements Serializable {
		private double lat;
		private double lng;
		private double threshold;

		public GPS(double lat, double lng, double threshold) {
			this.lat = lat;
			this.lng = lng;
			this.threshold = threshold;
		}

		public double getLat() {
			return lat;
		}

		public double getLng() {
			return lng;
		}

		public double getThreshold() {
			return threshold;
		}

		/**
		 * Longitude is read from the "long" key. Each missing key becomes NaN.
		 */
		public static GPS fromJSON(JSONObject jsonData) {
			GPS gps = null;
			if (jsonData != null)
			{
				double lat = jsonData.optDouble("lat");
				double lng = jsonData.optDouble("long");
				double threshold = jsonData.optDouble("distance_threshold");
				gps = new GPS(lat, lng, threshold);
			}
			return gps;
		}
	}

	public static class List extends ArrayList<Venue> {
		private static final long serialVersionUID = 1L;

		public List() {
			super();
		} // List

		protected List(JSONArray list) {
			load(list);
		} // List

		public static List fromJSON(JSONArray list) {
			return list != null ? new List(list) : null;
		} // fromJSON

		/**
		 * When the core data service names a venue class, each entry is built through that class's
		 * public (JSONObject) constructor; otherwise a plain Venue is made. Entries whose
		 * construction fails are left out.
		 */
		protected void load(JSONArray list) {
			clear();
			int count = list != null ? list.length() : 0;

			String venueClassName = CoreDataModule.getInstance().getCoreDataService().venueClassName;

			for (int i = 0; i < count; i++) {
				JSONObject jsonData = list.optJSONObject(i);

				Venue venue = null;
				if (venueClassName == null) {
					venue = new Venue(jsonData);
				} else {
					venue = createVenueObject(venueClassName, jsonData);
				}

				if (venue != null)
					add(venue);
			}
		} // load

		/**
		 * Any failure is swallowed and yields null, for example an unknown class, a missing
		 * constructor, or a class that is not a Venue.
		 */
		private Venue createVenueObject(String venueClassName, JSONObject jsonData) {
			Venue venue = null;
			try {
				Class<?> venueClass = Class.forName(venueClassName);
				Constructor<?> ctor = venueClass.getConstructor(JSONObject.class);
				Object obj = ctor.newInstance(jsonData);
				venue = (Venue) obj;
			} catch (Exception e) {

			}

			return venue;
		}

		/**
		 * Returns the first venue in list order whose GPS circle holds the point, or null. Unlike
		 * isInVenueZone(), this ignores location determiners and IPs.
		 */
		public Venue getVenueByGPS(double latitude, double longitude) {
			Venue selected = null;

			for (Venue venue : this) {
				if (venue.isInVenueZone(latitude, longitude)) {
					selected = venue;
					break;
				}
			}
			return selected;
		}
	}
}
