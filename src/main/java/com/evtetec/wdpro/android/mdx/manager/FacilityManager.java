package com.evtetec.wdpro.android.mdx.manager;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Pair;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facet;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.GuestServiceFacilityType;
import com.evtetec.wdpro.android.mdx.dao.FacilityDAO;
import com.evtetec.wdpro.android.mdx.dao.mapper.FacilityDatabaseMapper;
import com.evtetec.wdpro.android.mdx.db.TableDefinition.FacilityColumn;
import com.evtetec.wdpro.android.mdx.manager.events.BaseDaoEvent.DaoRequestType;
import com.evtetec.wdpro.android.mdx.manager.events.FacilityCursorLoadCompleteEvent;
import com.evtetec.wdpro.android.mdx.manager.events.FacilityListLoadCompleteEvent;
import com.evtetec.wdpro.android.mdx.manager.events.SingleFacilityLoadCompleteEvent;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Synchronous facility lookups through FacilityDAO.
 */
public final class FacilityManager extends BaseManager {
	public static final String IGNORE = "ignore";
	public static final String DEFAULT_FACETS_KEY = "facets";
	public static final String LAND = "land";
	private static final String INVALID_FACILITY_ID = "this_facilityid_should_never_exist";
	/**
	 * The parks the nearest-facility lookup chooses from.
	 */
	private static final List<FacilityType> PARK_TYPES = Collections.unmodifiableList(Arrays.asList(
			FacilityType.THEME_PARK, FacilityType.WATER_PARK, FacilityType.ENTERTAINMENT_VENUE));
	/**
	 * The places dining is looked for at, in the order the location selection groups them.
	 */
	private static final List<FacilityType> DINING_LOCATION_TYPES = Collections.unmodifiableList(Arrays.asList(
			FacilityType.THEME_PARK, FacilityType.WATER_PARK, FacilityType.ENTERTAINMENT_VENUE, FacilityType.RESORT));
	private static final double FEET_PER_METER = 3.28084;

	final Bus bus;

    public FacilityManager(Context context, Bus bus) {
        super(context);
        this.bus = bus;
    }

    /**
     * For the older screens and models, which build the manager themselves: it uses the
     * application's data and bus.
     */
    public FacilityManager() {
        super();
        this.bus = application.getBus();
    }

    @Deprecated
    public final List<Facility> getL3FacilitiesWithFilterSync() {
        List<FacilityType> facilityTypes = Lists.newArrayList(FacilityType.RESORT,
                FacilityType.THEME_PARK, FacilityType.WATER_PARK,
                FacilityType.ENTERTAINMENT_VENUE);

        FacilityDAO.FacilityDAOParameters.Builder builder = new FacilityDAO.FacilityDAOParameters.Builder();
        builder.withFacilityTypes(facilityTypes);
        return dataComponent.getFacilityDAO().getFacilities(builder.build());
    }

    @Deprecated
    public final List<Facility> getFacilitiesWithFilterSync(List<String> keys) {
        FacilityDAO.FacilityDAOParameters.Builder builder = new FacilityDAO.FacilityDAOParameters.Builder();
        builder.withFacilityTypes(null);
        Preconditions.checkArgument(!builder.paramMapBuilder.containsKey("facet_types"),
                "withFacets was previously used");
        // Start and end time both set to -1
        builder.paramMapBuilder.put("start_and_end_time_param", Pair.create(-1L, -1L));

        builder.withFacilities(keys);
        return dataComponent.getFacilityDAO().getFacilities(builder.build());
    }

    @Deprecated
    public final Facility getSingleFacilitySync(String id) {
        FacilityDAO.FacilityDAOParameters.Builder builder = new FacilityDAO.FacilityDAOParameters.Builder();
        builder.withFacility(id);
        List<Facility> facilities = dataComponent.getFacilityDAO().getFacilities(
                builder.build());
        return (facilities != null && facilities.size() > 0) ? facilities.get(0) : null;
    }

    /**
     * Builds a location label such as "Land, Park" when the level-3 ancestor has a name. Otherwise
     * it uses the immediate ancestor's name. Returns "" for a null facility or when nothing is
     * found.
     */
    public final String getImmediateAncestorNameSync(Facility parentFacility) {
        StringBuilder locationStringBuilder = new StringBuilder();
        if (parentFacility != null) {
            Facility.Ancestor entitledAncestor = parentFacility.getLevel3AncestorFacility();
            if (entitledAncestor != null && entitledAncestor.getName() != null) {
                Facility.Ancestor landAncestor = parentFacility.getAncestorLand();
                if (landAncestor != null && landAncestor.getName() != null) {
                    // The land part is optional. Without it, only the level-3 name is used.
                    locationStringBuilder.append(landAncestor.getName()).append(", ");
                }

                locationStringBuilder.append(entitledAncestor.getName());
            } else {
                Facility.Ancestor immediateAncestor = parentFacility.getImmediateAncestorFacility();
                if (immediateAncestor != null) {
                    String ancestorId = immediateAncestor.getId();
                    String ancestorName = immediateAncestor.getName();
                    if (ancestorName != null) {
                        locationStringBuilder.append(ancestorName);
                    } else if (ancestorId != null){
                        Facility ancestorFacility = getSingleFacilitySync(ancestorId);
                        if (ancestorFacility != null) {
                            locationStringBuilder.append(ancestorFacility.getName());
                        }
                    }
                }
            }
        }
        return locationStringBuilder.toString();
    }
	
	// ///////////////////////////////////////////////////////////////////////////
	// DATA ACCESS
	// ///////////////////////////////////////////////////////////////////////////

	/**
	 * @param facilityIds
	 * @return A map of facilities by id.
	 */
	public final Map<String, Facility> getMapFacilitiesSync(List<String> facilityIds) {
		FacilityDAO.FacilityDAOParameters.Builder builder = new FacilityDAO.FacilityDAOParameters.Builder();
		builder.withFacilities(facilityIds);
		Cursor cursor = dataComponent.getFacilityDAO().getFacilitiesCursor(builder.build());

		com.google.common.collect.ImmutableMap.Builder<String, Facility> immutableMapBuilder = ImmutableMap.builder();
		// Shared by every row passed to the mapper, and cleared once the cursor has been read.
		Map<String, Facet> facetLookupMap = Maps.newHashMap();
		// A null cursor yields an empty map.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Facility item;
				if (cursor == null) {
					item = null;
				} else {
					item = new Facility();
					FacilityDatabaseMapper.createModelfromCursor(cursor, item, facetLookupMap);
				}
				immutableMapBuilder.put(item.getId(), item);
			}
		}
		facetLookupMap.clear();
		Map<String, Facility> mapFacilities = immutableMapBuilder.build();
		if (cursor != null) {
			cursor.close();
		}
		return mapFacilities;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// LOOKUPS OF THE OLDER SCREENS
	// ///////////////////////////////////////////////////////////////////////////

	/**
	 * The distance between two points in feet, along the earth's surface.
	 */
	public static double getProximity(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {
		float[] meters = new float[1];
		Location.distanceBetween(fromLatitude, fromLongitude, toLatitude, toLongitude, meters);
		return meters[0] * FEET_PER_METER;
	}

	/**
	 * A loader of the parks, venues and resorts dining can be looked for at, grouped by type; its
	 * rows are _id, id, url_friendly_id, name and type.
	 */
	public static Loader<Cursor> getAllDiningLocationsCursorLoader(final FragmentActivity activity) {
		return new CursorLoader(activity) {
			@Override
			public Cursor loadInBackground() {
				Cursor cursor = ((MdxApplication) activity.getApplicationContext()).getDataComponent().getFacilityDAO()
						.getFacilityLocationsCursor(DINING_LOCATION_TYPES);
				// Fills the window here, on the loader's thread, as CursorLoader does.
				cursor.getCount();
				return cursor;
			}
		};
	}

	/**
	 * The facilities of the type, ordered by name; an unknown type leaves the type unfiltered. The
	 * caller must close the cursor.
	 */
	public final Cursor getFacilitiesCursorWithFilterSync(String facilityType) {
		return dataComponent.getFacilityDAO().getFacilitiesCursor(
				filter(null, facilityType, null, -1L, -1L, Double.MIN_VALUE, Double.MIN_VALUE).build());
	}

	/**
	 * Every facility of the destination; the caller must close the cursor.
	 */
	public final Cursor getAllWDWFacilitiesSync() {
		return dataComponent.getFacilityDAO().getFacilitiesCursor(new FacilityDAO.FacilityDAOParameters.Builder().build());
	}

	/**
	 * The facilities under the ancestor, of the type and with the facets, that have a schedule
	 * between the start and end times (epoch values above 0), or those with the given ids.
	 * PROXIMITY needs a location and is not an option here; DONT_SORT keeps the name order.
	 */
	public final List<Facility> getFacilitiesWithFilterSync(String ancestorId, String facilityType,
			Map<String, List<String>> facets, long startTime, long endTime, Constants.SortingOption sortingOption,
			String... facilityIds) {
		return distinct(dataComponent.getFacilityDAO().getFacilities(
				filter(ancestorId, facilityType, facets, startTime, endTime, Double.MIN_VALUE, Double.MIN_VALUE,
						facilityIds).build()));
	}

	/**
	 * Posts a {@link FacilityCursorLoadCompleteEvent} with the facilities under the location, of
	 * the type and with the facets, nearest first when a location is given (Double.MIN_VALUE for
	 * none).
	 */
	public final void getFacilitiesCursorWithFilterAsync(String locationId, String facilityType, double latitude,
			double longitude, Map<String, List<String>> facets) {
		postCursor(DaoRequestType.FILTERED_LIST_FACILITIES_CURSOR,
				filter(locationId, facilityType, facets, -1L, -1L, latitude, longitude).build());
	}

	/**
	 * Posts a {@link FacilityCursorLoadCompleteEvent} with the facilities under the location, of
	 * the type, having any of the facets and a schedule between the times (values above 0).
	 */
	public final void getFacilitiesCursorWithFilterAsync(String locationId, String facilityType, long startTime,
			long endTime, double latitude, double longitude, String[] facetIds) {
		postCursor(DaoRequestType.FILTERED_LIST_FACILITIES_CURSOR, filter(locationId, facilityType,
				anyOf(facetIds), startTime, endTime, latitude, longitude).build());
	}

	/**
	 * Posts a {@link FacilityListLoadCompleteEvent} with the facilities as
	 * {@link #getFacilitiesWithFilterSync} finds them, nearest first when a location is given.
	 */
	public final void getFacilitiesWithFilterAsync(String locationId, String facilityType,
			Map<String, List<String>> facets, long startTime, long endTime, double latitude, double longitude,
			String... facilityIds) {
		postList(DaoRequestType.FILTERED_LIST_FACILITIES, filter(locationId, facilityType, facets, startTime,
				endTime, latitude, longitude, facilityIds).build(), null);
	}

	/**
	 * Posts a {@link SingleFacilityLoadCompleteEvent} with the facility, null when it is not
	 * stored.
	 */
	public final void getSingleFacilityAsync(final String facilityId) {
		runInBackground(new Runnable() {
			@Override
			public void run() {
				final Facility facility = getSingleFacilitySync(facilityId);
				runInForeground(new Runnable() {
					@Override
					public void run() {
						bus.post(new SingleFacilityLoadCompleteEvent(DaoRequestType.SINGLE_FACILITY, facility,
								new String[] { facilityId }));
					}
				});
			}
		});
	}

	/**
	 * Posts a {@link FacilityListLoadCompleteEvent} with the entertainment and the places it is
	 * seen from, the locations stored under it.
	 */
	public final void getEntertainmentFacilitiesAsync(String facilityId) {
		getEntertainmentFacilitiesAsync(Lists.newArrayList(facilityId));
	}

	public final void getEntertainmentFacilitiesAsync(List<String> facilityIds) {
		String placeholders = placeholders(facilityIds.size());
		List<String> args = Lists.newArrayList(facilityIds);
		args.addAll(facilityIds);
		FacilityDAO.FacilityDAOParameters.Builder builder = new FacilityDAO.FacilityDAOParameters.Builder();
		builder.withAdditionalWhereClause(String.format(Locale.US, "(%s IN (%s) OR %s IN (%s))",
				FacilityColumn.FACILITY_ID.getQualifiedColumnName(), placeholders,
				FacilityColumn.ANCESTOR_FACILITY.getQualifiedColumnName(), placeholders),
				args.toArray(new String[args.size()]));
		postList(DaoRequestType.ENTERTAINMENT_VANTAGE_POINTS, builder.build(), null);
	}

	/**
	 * Posts a {@link FacilityListLoadCompleteEvent} with the restrooms under the location: the
	 * points of interest of the restroom service.
	 */
	public final void getGuestServicePoisForRestroom(String locationId) {
		FacilityDAO.FacilityDAOParameters.Builder builder = new FacilityDAO.FacilityDAOParameters.Builder();
		builder.withFacilityTypes(Lists.newArrayList(FacilityType.POINT_OF_INTEREST));
		builder.withAncestorFacilityIds(Lists.newArrayList(GuestServiceFacilityType.RESTROOM.getFacilityId()));
		builder.withAncestorIds(ids(locationId));
		postList(DaoRequestType.FILTERED_GUEST_SERVICE_FACILITIES, builder.build(), null);
	}

	/**
	 * Posts a {@link FacilityCursorLoadCompleteEvent} with the guest services under the location
	 * but the given one, with the facets, nearest first when a location is given.
	 */
	public final void getTopLevelGuestServicePoisCursorExceptGivenTypeAsync(String locationId,
			GuestServiceFacilityType exceptType, double latitude, double longitude, Map<String, List<String>> facets) {
		FacilityDAO.FacilityDAOParameters.Builder builder =
				filter(locationId, FacilityType.SERVICE1.getType(), facets, -1L, -1L, latitude, longitude);
		builder.withAdditionalWhereClause(FacilityColumn.FACILITY_ID.getQualifiedColumnName() + " <> ?",
				exceptType.getFacilityId());
		postCursor(DaoRequestType.FILTERED_TOP_LEVEL_GUEST_SERVICE_FACILITIES, builder.build());
	}

	/**
	 * Posts a {@link FacilityListLoadCompleteEvent} with the points of interest of the guest
	 * services under the location but those of the given service.
	 */
	public final void getGuestServicePoisExceptGivenTypeAsync(String locationId, GuestServiceFacilityType exceptType,
			double latitude, double longitude, Map<String, List<String>> facets) {
		FacilityDAO.FacilityDAOParameters.Builder builder =
				filter(locationId, FacilityType.POINT_OF_INTEREST.getType(), facets, -1L, -1L, latitude, longitude);
		builder.withAdditionalWhereClause(String.format(Locale.US, "%s = ? AND %s <> ?",
				FacilityColumn.ANCESTOR_FACILITY_TYPE.getQualifiedColumnName(),
				FacilityColumn.ANCESTOR_FACILITY.getQualifiedColumnName()), FacilityType.SERVICE1.getType(),
				exceptType.getFacilityId());
		postList(DaoRequestType.FILTERED_GUEST_SERVICE_FACILITIES, builder.build(), null);
	}

	/**
	 * Posts a {@link FacilityListLoadCompleteEvent} with the points of interest of the guest
	 * service under the destination, nearest first when a location is given.
	 */
	public final void getGuestServicePoisForAncestorFacilityAsync(String destinationId, String ancestorFacilityId,
			double latitude, double longitude) {
		FacilityDAO.FacilityDAOParameters.Builder builder = new FacilityDAO.FacilityDAOParameters.Builder();
		builder.withAncestorIds(ids(destinationId));
		builder.withAncestorFacilityIds(Lists.newArrayList(ancestorFacilityId));
		builder.withLatitudeAndLongitude(latitude, longitude);
		postList(DaoRequestType.SINGLE_GUEST_SERVICE_FACILITIES, builder.build(), null);
	}

	/**
	 * The id of the park, water park or venue nearest to the location, null when none is stored.
	 */
	public final String getNearestFacilityId(double latitude, double longitude) {
		FacilityDAO.FacilityDAOParameters.Builder builder = new FacilityDAO.FacilityDAOParameters.Builder();
		builder.withFacilityTypes(PARK_TYPES);
		builder.withLatitudeAndLongitude(latitude, longitude);
		builder.withLimit("1");
		List<Facility> facilities = dataComponent.getFacilityDAO().getFacilities(builder.build());
		return facilities.isEmpty() ? null : facilities.get(0).getId();
	}

	/**
	 * Posts a {@link FacilityListLoadCompleteEvent} of request type
	 * RANDOM_SELECTED_FACILITIES_FOR_SUGGESTION, carrying the type, with up to limit facilities of
	 * the type picked at random under the locations, leaving out those to ignore and keeping those
	 * with any of the facets (null for all).
	 */
	public final void getRandomlySelectFacilitiesAsync(List<String> locationIds, FacilityType facilityType,
			List<String> ignoreList, String[] facetIds, String limit) {
		getRandomlySelectFacilitiesAsync(locationIds, facilityType, ignoreList, facetIds, limit, -1L, -1L);
	}

	/**
	 * As above, among the facilities with a schedule between the start and end times.
	 */
	public final void getRandomlySelectFacilitiesAsync(List<String> locationIds, FacilityType facilityType,
			List<String> ignoreList, String[] facetIds, String limit, long startTime, long endTime) {
		FacilityDAO.FacilityDAOParameters.Builder builder = new FacilityDAO.FacilityDAOParameters.Builder();
		builder.withAncestorIds(locationIds);
		builder.withFacilityTypes(Lists.newArrayList(facilityType));
		builder.withFacetsMap(anyOf(facetIds));
		builder.withStartAndEndTime(startTime, endTime);
		if (ignoreList != null && !ignoreList.isEmpty()) {
			builder.withAdditionalWhereClause(String.format(Locale.US, "%s NOT IN (%s)",
					FacilityColumn.FACILITY_ID.getQualifiedColumnName(), placeholders(ignoreList.size())),
					ignoreList.toArray(new String[ignoreList.size()]));
		}
		builder.withOrder("RANDOM()");
		builder.withLimit(limit);
		postList(DaoRequestType.RANDOM_SELECTED_FACILITIES_FOR_SUGGESTION, builder.build(), facilityType);
	}

	/**
	 * The query of the filtered lookups. A null or empty value leaves its filter out, and so does
	 * a time not above 0 or Double.MIN_VALUE for the location.
	 */
	private static FacilityDAO.FacilityDAOParameters.Builder filter(String ancestorId, String facilityType,
			Map<String, List<String>> facets, long startTime, long endTime, double latitude, double longitude,
			String... facilityIds) {
		FacilityDAO.FacilityDAOParameters.Builder builder = new FacilityDAO.FacilityDAOParameters.Builder();
		builder.withAncestorIds(ids(ancestorId));
		FacilityType type = Strings.isNullOrEmpty(facilityType) ? null : FacilityType.lookup(facilityType);
		if (type != null) {
			builder.withFacilityTypes(Lists.newArrayList(type));
		}
		builder.withFacetsMap(facets);
		builder.withStartAndEndTime(startTime, endTime);
		builder.withLatitudeAndLongitude(latitude, longitude);
		if (facilityIds != null && facilityIds.length > 0) {
			builder.withFacilities(Arrays.asList(facilityIds));
		}
		return builder;
	}

	private static List<String> ids(String id) {
		return Strings.isNullOrEmpty(id) ? null : Lists.newArrayList(id);
	}

	/**
	 * One facet group matched when any of the facets is, or null for none.
	 */
	private static Map<String, List<String>> anyOf(String[] facetIds) {
		if (facetIds == null || facetIds.length == 0) {
			return null;
		}
		Map<String, List<String>> facets = Maps.newHashMap();
		facets.put(DEFAULT_FACETS_KEY, Arrays.asList(facetIds));
		return facets;
	}

	/**
	 * For example 3 gives "?,?,?".
	 */
	private static String placeholders(int count) {
		return Joiner.on(',').join(Collections.nCopies(count, "?"));
	}

	/**
	 * Keeps the first row of each facility; a schedule join gives one row per schedule.
	 */
	private static List<Facility> distinct(List<Facility> facilities) {
		Map<String, Facility> byId = new LinkedHashMap<String, Facility>();
		for (Facility facility : facilities) {
			if (!byId.containsKey(facility.getId())) {
				byId.put(facility.getId(), facility);
			}
		}
		return new ArrayList<Facility>(byId.values());
	}

	private void postCursor(final DaoRequestType requestType, final FacilityDAO.FacilityDAOParameters parameters) {
		runInBackground(new Runnable() {
			@Override
			public void run() {
				final Cursor cursor = dataComponent.getFacilityDAO().getFacilitiesCursor(parameters);
				// Fills the cursor's window here, off the main thread.
				cursor.getCount();
				runInForeground(new Runnable() {
					@Override
					public void run() {
						bus.post(new FacilityCursorLoadCompleteEvent(requestType, cursor));
					}
				});
			}
		});
	}

	private void postList(final DaoRequestType requestType, final FacilityDAO.FacilityDAOParameters parameters,
			final FacilityType facilityType) {
		runInBackground(new Runnable() {
			@Override
			public void run() {
				final List<Facility> facilities = distinct(dataComponent.getFacilityDAO().getFacilities(parameters));
				runInForeground(new Runnable() {
					@Override
					public void run() {
						bus.post(new FacilityListLoadCompleteEvent(requestType, facilities, facilityType));
					}
				});
			}
		});
	}
}
