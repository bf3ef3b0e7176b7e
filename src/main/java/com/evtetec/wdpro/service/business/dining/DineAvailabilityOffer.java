/*
 * Holds a restaurant availability result in plain public fields. Each restaurant entry has its
 * bookable offers, each with a service date-time and a link map, and reason codes when the
 * restaurant is unavailable.
 */
package com.evtetec.wdpro.service.business.dining;

import com.evtetec.wdpro.service.dto.LinkDTO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Dining availability offers model.
 */
public class DineAvailabilityOffer {

  /**
   * A TreeMap, so restaurants iterate in ascending key order.
   */
  public TreeMap<String, Restaurant> restaurants;

  /**
   * Restaurant model.
   */
  public static final class Restaurant {

    private Map<String, LinkDTO> links;

    public List<Offer> offers;
    public List<ReasonUnavailable> reasonsUnavailable;

    /**
     * Offer model.
     */
    public final class Offer {
      public Map<String, LinkDTO> links;
      public String serviceDatetime;
    }

    /**
     * ReasonUnavailable model.
     */
    public static final class ReasonUnavailable implements Serializable {
      private Map<String, LinkDTO> links;
      public String reasonCode;
    }
  }
}
