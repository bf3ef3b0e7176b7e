/*
 * Adapts facilities from FacilityDAO into dining-module DiningFacility objects. Both lookups build
 * FacilityDAOParameters, query the injected FacilityDAO, and pass each Facility through
 * facilityToDiningFacility, which copies fields, resolves ancestor names and ids, and flattens
 * facets.
 */
package com.evtetec.wdpro.android.mdx.dao;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Facet;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.MDXFacilityType;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.dine.ui.commons.dao.DiningFacilityDAO;
import com.evtetec.wdpro.dine.ui.commons.model.DineFacilityFacet;
import com.evtetec.wdpro.dine.ui.model.DiningFacility;
import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DiningFacilityDAOImpl implements DiningFacilityDAO {

    private FacilityDAO mFacilityDAO;

    public DiningFacilityDAOImpl(final FacilityDAO facilityDAO) {
        this.mFacilityDAO = facilityDAO;
    }

    @Override
    public final List<DiningFacility> getFacilitiesByIds(final List<String> facilityId) {
        // All ids go into one FacilityDAO query; the returned list's order and length are whatever
        // that query yields.
        FacilityDAO.FacilityDAOParameters params = new FacilityDAO.FacilityDAOParameters.Builder()
                .withFacilities(facilityId).build();
        List<Facility> facilities = mFacilityDAO.getFacilities(params);

        // Collections2.transform is a lazy view, so copyOf runs the conversion once per element; a
        // null Facility converts to null, which ImmutableList.copyOf rejects with
        // NullPointerException.
        return ImmutableList.copyOf(Collections2.transform(facilities, new Function<Facility, DiningFacility>() {
            @Override
            public DiningFacility apply(final Facility input) {
                return facilityToDiningFacility(input);
            }
        }));
    }

    /**
     * Returns null for a null facility; otherwise every result is tagged DINING whatever the
     * facility's own type.
     */
    final DiningFacility facilityToDiningFacility(final Facility facility) {
        DiningFacility dinFacility = null;
        if (facility == null) {
            return dinFacility;
        }
        DiningFacility dFacility = new DiningFacility();
        dFacility.id = facility.getId();
        dFacility.description = facility.getDescription();
        dFacility.detailImageUrl = facility.getDetailImageUrl();
        dFacility.name = facility.getName();
        // Ancestors can be absent, so the helpers below map a missing ancestor to a null name or
        // id instead of throwing.
        dFacility.ancestorEntertainmentVenue = getAncestorName(facility.getAncestorEntertainmentVenue());
        dFacility.ancestorLand = getAncestorName(facility.getAncestorLand());
        dFacility.ancestorResort = getAncestorName(facility.getAncestorResort());
        dFacility.ancestorResortId = getAncestorId(facility.getAncestorResort());
        dFacility.ancestorResortArea = getAncestorName(facility.getAncestorResortArea());
        dFacility.ancestorThemePark = getAncestorName(facility.getAncestorThemePark());
        dFacility.ancestorThemeParkId = getAncestorId(facility.getAncestorThemePark());

        dFacility.latitude = facility.getPrimaryLocationLatitude();
        dFacility.longitude = facility.getPrimaryLocationLongitude();
        dFacility.facilityType = MDXFacilityType.DINING;
        Map<String, List<Facet>> facets = facility.getFacets();

        // The facets field is never null: a null or empty facet map yields an empty list.
        List<DineFacilityFacet> finalFacets = new ArrayList<DineFacilityFacet>();
        if (!CollectionsUtils.isNullOrEmpty(facets)) {
            // Facets from all categories are merged into one flat list in the map's value order; a
            // null Facet inside a category list is added as a null element.
            for (List<Facet> f : facets.values()) {
                finalFacets.addAll(Collections2.transform(f, new Function<Facet, DineFacilityFacet>() {
                    @Override
                    public DineFacilityFacet apply(Facet input) {
                        DineFacilityFacet rslt = null;
                        if (input == null) {
                            return rslt;
                        }
                        rslt = new DineFacilityFacet();
                        // The value of get_id is converted with String.valueOf for m_id,
                        // separately from the facet id copied into mFacetId.
                        rslt.m_id = String.valueOf(input.get_id());
                        rslt.mFacetId = input.getId();
                        rslt.mFacetCategory = input.getCategory();
                        rslt.mFacetValue = input.getValue();
                        return rslt;
                    }
                }));
            }
        }
        dFacility.facets = finalFacets;
        return dFacility;
    }

    private static String getAncestorName(final Facility.Ancestor ancestor) {
        return (ancestor == null) ? null : ancestor.getName();
    }
    
    private static String getAncestorId(final Facility.Ancestor ancestor) {
        return (ancestor == null) ? null : ancestor.getId();
    }

    @Override
    public final DiningFacility getFacilityById(final String facilityId) {
        DiningFacility dFacility = null;

        FacilityDAO.FacilityDAOParameters params =
                new FacilityDAO.FacilityDAOParameters.Builder().withFacility(facilityId).build();
        List<Facility> facilities = mFacilityDAO.getFacilities(params);
        // When several facilities come back only the first is converted; an empty or null result
        // returns null.
        if (!CollectionsUtils.isNullOrEmpty(facilities)) {
            Facility facility = facilities.get(0);
            dFacility = facilityToDiningFacility(facility);
        }
        return dFacility;
    }
}
