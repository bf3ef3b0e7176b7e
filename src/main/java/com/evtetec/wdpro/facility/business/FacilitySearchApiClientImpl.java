/*
 * Searches a destination's facilities. It asks a remote service for an ordered list of ids, loads
 * those facilities from the local DAO and returns them in the service's order. Facilities with a
 * zero latitude or longitude are dropped, and a facility whose ancestor is also a result is
 * grouped into its ancestor's position. IO failures surface as RuntimeException.
 */
package com.evtetec.wdpro.facility.business;

import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.dto.FacilitySearchResponseDTO;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityEnvironment;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class FacilitySearchApiClientImpl implements FacilitySearchApiClient {

    private static final String SERVICE_PATH = "/explorer-service/public/destinations";
    private static final String SEARCH_SEGMENT = "search";
    private static final String QUERY_PARAM = "q";
    private static final String REGION_PARAM = "region";

    private OAuthApiClient httpApiClient;
    private FacilityEnvironment environment;
    private FacilityDAO facilityDAO;
    private DisneyLocale locale;

    @Inject
    public FacilitySearchApiClientImpl(OAuthApiClient httpApiClient, FacilityDAO facilityDAO,
                                       FacilityEnvironment environment, DisneyLocale locale) {
        this.httpApiClient = Preconditions.checkNotNull(httpApiClient);
        this.environment = Preconditions.checkNotNull(environment);
        this.facilityDAO = Preconditions.checkNotNull(facilityDAO);
        this.locale = Preconditions.checkNotNull(locale);
    }

    @Override
    public List<Facility> search(String destinationId, String query) {
        // The request uses public authentication. destinationId and the search segment are
        // appended as already-encoded path segments, so an id such as DESTINATION_WDW keeps its
        // semicolon as is; query and region go in as parameters.
        try {
            // Example URL: base +
            // "/explorer-service/public/destinations/80007798;entityType=destination/search?q=pool&region="
            // + locale region.
            FacilitySearchResponseDTO response = httpApiClient
                    .get(environment.getServiceBaseUrl() + SERVICE_PATH,
                            FacilitySearchResponseDTO.class)
                    .withPublicAuthentication()
                    .appendEncodedPath(destinationId)
                    .appendEncodedPath(SEARCH_SEGMENT)
                    .withParam(QUERY_PARAM, query)
                    .withParam(REGION_PARAM, locale.region)
                    .acceptsJson()
                    .execute().payload;

            List<Facility> facilities = new ArrayList<>();
            // Ids in the service's order; this order decides the order of the returned facilities.
            List<String> facilityIds = response.results;

            // The order of the DAO's result is not relied on; the map below imposes the id order.
            List<Facility> facilityList = facilityDAO.findWithIdList(facilityIds);

            Map<String, List<Facility>> map = new LinkedHashMap<>(); //preserves order of keys
            for (String id : facilityIds) { //need to preserve order of facility id list
                // Every id gets an empty slot first, so containsKey below can tell whether a
                // parent is among the results.
                map.put(id, new ArrayList<Facility>());
            }

            for (Facility facility : facilityList) {
                // A facility with either coordinate exactly 0 is left out: latitude 28.4 with
                // longitude 0 is dropped.
                if (facility.getLatitude() != 0 && facility.getLongitude() != 0) {
                    String parentId = facility.getAncestorFacility();
                    // A facility whose ancestor is among the results is placed in its ancestor's
                    // slot, so children appear where the parent ranked. Ids matching no facility add nothing.
                    String key = parentId == null || !map.containsKey(parentId) ? facility.getId() : parentId;
                    map.get(key).add(facility);
                }
            }

            // Slots are joined in id order, and each slot keeps the DAO's order. For ids [P, C, X]
            // where C's ancestor is P, the output is P and C in DAO order, then X, and C's own
            // slot stays empty.
            for (Map.Entry<String, List<Facility>> entry : map.entrySet()) {
                List<Facility> f = entry.getValue();
                facilities.addAll(f);
            }
            return facilities;
        } catch (IOException e) {
            // Wraps the IOException unchecked, so search declares no checked exception.
            throw new RuntimeException(e);
        }
    }

}
