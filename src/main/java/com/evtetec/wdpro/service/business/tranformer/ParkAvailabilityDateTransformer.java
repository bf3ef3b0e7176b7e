/*
 * Holds the format that appends the theme-park entity type to a park id.
 */
package com.evtetec.wdpro.service.business.tranformer;

public final class ParkAvailabilityDateTransformer {

  public static final String PARK_ID_DB_FORMAT = "%s;entityType=theme-park";

}
