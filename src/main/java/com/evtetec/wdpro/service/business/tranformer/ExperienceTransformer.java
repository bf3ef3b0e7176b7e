package com.evtetec.wdpro.service.business.tranformer;

import com.evtetec.wdpro.service.business.model.StandardPartyResponse;
import com.evtetec.wdpro.service.model.Experience;

/**
 * Transforms source data from services to Experience entities at the DB.
 * 
 */

public final class ExperienceTransformer {

  public static final String NULL_STRING = "null";

  /**
   * Transforms a StandardPartyResponse into an Experience entity.
   * 
   * @param response the StandardPartyResponse
   * @return the Experience
   */
  public static Experience transformExperience(final StandardPartyResponse response) {

    String facilityDbId = createDbId(response.facility, response.facilityType);
    String viewingAreaDbId = createLocationDbId(response.facility, response.locationId, facilityDbId);

    return new Experience(response.parkId, response.facility, response.facilityType,
        response.locationId, response.locationType, facilityDbId, viewingAreaDbId);
  }

  /**
   * Creates an Experience DB id
   * 
   * @param id of the facility
   * @param type of the facility
   * @return facility id of the Experience in the DB
   */
  public static String createDbId(String id, String type) {
    // Example: id "F1" and type "Attraction" give "F1;entityType=Attraction". A null id or type is
    // printed as the text "null".
    return String.format("%s;entityType=%s", id, type);
  }

  /**
   * Gives a viewing-area id only when the facility id is non-null and differs from the location
   * id. For example, "F1" and "L2" give "L2;entityType=viewing-area". Otherwise facilityDBId is
   * returned unchanged.
   */
  public static String createLocationDbId(String facilityId, String locationId, String facilityDBId) {
    return facilityId != null && !facilityId.equals(locationId)
        ? String.format("%s;entityType=viewing-area", locationId)
        : facilityDBId;
  }

}
