/*
 * Contract for searching a destination's facilities with a query string. It supplies ready-made
 * destination id strings to pass as destinationId, each ending in an entityType=destination
 * suffix.
 */
package com.evtetec.wdpro.facility.business;

import com.evtetec.wdpro.facility.model.Facility;

import java.util.List;

public interface FacilitySearchApiClient {

    String DESTINATION_WDW = "80007798;entityType=destination";
    String DESTINATION_DLR = "80008297;entityType=destination";
    String DESTINATION_SHDR = "shdr;entityType=destination";
    String DESTINATION_DLP = "dlp;entityType=destination";
    String DESTINATION_HKDL = "hkdl;entityType=destination";

    List<Facility> search(String destinationId, String query);

}
