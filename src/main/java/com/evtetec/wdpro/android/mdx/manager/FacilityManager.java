package com.evtetec.wdpro.android.mdx.manager;

import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Facet;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.dao.FacilityDAO;
import com.evtetec.wdpro.android.mdx.dao.mapper.FacilityDatabaseMapper;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Bus;

import java.util.List;
import java.util.Map;

/**
 * Synchronous facility lookups through FacilityDAO.
 */
public final class FacilityManager extends BaseManager {
	public static final String IGNORE = "ignore";
	public static final String DEFAULT_FACETS_KEY = "facets";
	public static final String LAND = "land";
	private static final String INVALID_FACILITY_ID = "this_facilityid_should_never_exist";

	final Bus bus;

    public FacilityManager(Context context, Bus bus) {
        super(context);
        this.bus = bus;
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
        Facility facility = (facilities != null && facilities.size() > 0) ? facilities.get(0) : null;
        return facility;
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
}
