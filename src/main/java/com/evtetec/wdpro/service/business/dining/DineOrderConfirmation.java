/*
 * Holds the confirmation returned for a submitted dining order: top-level links and a list of
 * order item entries, each with a confirmation number and its own links, type, subtype and status.
 */
package com.evtetec.wdpro.service.business.dining;

import com.evtetec.wdpro.service.dto.LinkDTO;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DineOrderConfirmation implements Serializable {

  /**
   * Starts as an empty HashMap rather than null.
   */
  public Map<String, LinkDTO> links = Maps.newHashMap();

  public OrderItems orderItems;

  /**
   * The order's items.
   */
  public static final class OrderItems implements Serializable {

    private Map<String, LinkDTO> links;

    public List<Entry> entries;

    public static final class Entry implements Serializable {

      private Map<String, LinkDTO> links = Maps.newHashMap();

      public String confirmationNumber;
      private String subtype;
      private String type;
      private String status;
    }
  }
}
