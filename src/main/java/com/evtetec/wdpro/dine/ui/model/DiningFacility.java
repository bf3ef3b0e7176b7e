/*
 * Serializable dining location record that the facility finder can list, map and show like any
 * other FinderItem. Fields are public and filled directly by the code that builds the record. The
 * getters only read them back, and several interface methods answer with fixed values or reuse
 * another field instead of one of their own.
 */
package com.evtetec.wdpro.dine.ui.model;

import com.evtetec.wdpro.dine.ui.commons.model.DineFacilityFacet;
import com.evtetec.wdpro.dine.ui.commons.model.DineTime;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;

import java.io.Serializable;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DiningFacility implements FinderItem, Serializable {
   public String ancestorEntertainmentVenue;
   public String ancestorLand;
   public String ancestorResort;
   public String ancestorResortArea;
   public String ancestorResortId;
   public String ancestorThemePark;
   public String ancestorThemeParkId;
   private String ancestorWaterParkId;
   public String description;
   public String detailImageUrl;
   public FacilityType facilityType;
   public String id;
   public double latitude;
   public double longitude;
   /**
    * Sets of dine times grouped under integer keys.
    */
   public Map<Integer, Set<DineTime>> mDineTimeMap;
   public String name;
   public Facility.FacilityDataType type;
   private String ancestorDestinationId;
   public List<DineFacilityFacet> facets;
   /**
    * A set of GregorianCalendar values treats two entries as one only when their instants and
    * calendar settings both match, not merely when they fall on the same day.
    */
   public Set<GregorianCalendar> blockedDates;

   /**
    * Pinned so the serialized form does not take a computed default that shifts when members
    * change; incompatible field changes still break old streams.
    */
   private static final long serialVersionUID = 1L;

   @Override
   public final String getId() {
      return this.id;
   }

   @Override
   public final String getName() {
      return this.name;
   }

   @Override
   public final String getDescription() {
      return this.description;
   }

   @Override
   public final String getAncestorLand() {
      return this.ancestorLand;
   }

   @Override
   public final String getAncestorResortArea() {
      return this.ancestorResortArea;
   }

   @Override
   public final String getAncestorThemePark() {
      return this.ancestorThemePark;
   }

   @Override
   public final String getAncestorResortId() {
      return this.ancestorResortId;
   }

   @Override
   public final String getAncestorThemeParkId() {
      return this.ancestorThemeParkId;
   }

   @Override
   public final String getAncestorWaterParkId() {
      return this.ancestorWaterParkId;
   }

   @Override
   public final Facility.FacilityDataType getType() {
      return this.type;
   }

   @Override
   public final FacilityType getFacilityType() {
      return this.facilityType;
   }

   /**
    * Both image getters hand back the single detail image URL, so small and large slots show the
    * same picture.
    */
   @Override
   public final String getSmallImageUrl() {
      return this.detailImageUrl;
   }

   @Override
   public final String getLargeImageUrl() {
      return this.detailImageUrl;
   }

   @Override
   public final double getLatitude() {
      return this.latitude;
   }

   @Override
   public final double getLongitude() {
      return this.longitude;
   }

   @Override
   public final String getAncestorResort() {
      return this.ancestorResort;
   }

   @Override
   public final String getAncestorEntertainmentVenue() {
      return this.ancestorEntertainmentVenue;
   }

   /**
    * No entertainment venue id is kept, so this always returns an empty string, unlike the venue
    * name above.
    */
   @Override
   public final String getAncestorEntertainmentVenueId() {
      return "";
   }

   /**
    * Reports the land name as the facility name, and the destination id below as the facility id.
    */
   @Override
   public final String getAncestorFacilityName() {
      return this.ancestorLand;
   }

   @Override
   public final String getAncestorFacilityId() {
      return this.ancestorDestinationId;
   }

   /**
    * Dining records never report this feature; the answer is fixed at false.
    */
   @Override
   public final boolean hasFastPass() {
      return false;
   }

   @Override
   public final String getAncestorWaterPark() {
      return "";
   }
}
