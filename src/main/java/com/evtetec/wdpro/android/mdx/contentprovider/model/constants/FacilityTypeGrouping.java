/*
 * Groups related facility types under one constant and finds the grouping that a given type
 * belongs to.
 */
package com.evtetec.wdpro.android.mdx.contentprovider.model.constants;

import com.google.common.base.Preconditions;

public enum FacilityTypeGrouping {
   ENTERTAINMENT_GROUPING(FacilityType.ENTERTAINMENT, FacilityType.ENTERTAINMENT_APPEARANCES, FacilityType.ENTERTAINMENT_SHOWTIMES), 
   EVENT_GROUPING(FacilityType.EVENT, FacilityType.EVENT_AND_TOUR),
   SERVICE_GROUPING(FacilityType.SERVICE, FacilityType.SERVICE1),
   RECREATION_GROUPING(FacilityType.RECREATION, FacilityType.RECREATION1);

   private FacilityType[] types;

   private FacilityTypeGrouping(FacilityType... types) {
      // The varargs array is kept as is, and getFacilityTypes returns that same array.
      this.types = types;
   }

   public FacilityType[] getFacilityTypes() {
      return types;
   }

   public boolean contains(FacilityType type) {
      boolean contains = false;
      // Scans every entry without stopping early; a null type matches nothing and yields false.
      for (FacilityType facilityType : getFacilityTypes()) {
         if (facilityType == type) {
            contains = true;
         }
      }

      return contains;
   }

   public static FacilityTypeGrouping lookUpFacilityTypeGrouping(FacilityType type) {

      // A null type throws NullPointerException here. Otherwise the first grouping in declaration
      // order that contains the type is returned, or null if none does.
      Preconditions.checkNotNull(type);
      FacilityTypeGrouping grouping = null;
      for (FacilityTypeGrouping group : values()) {

         if (group.contains(type)) {
            grouping = group;
            break;
         }
      }
      return grouping;
   }

}
