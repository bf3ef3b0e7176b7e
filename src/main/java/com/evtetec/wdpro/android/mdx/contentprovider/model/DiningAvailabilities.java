/*
 * Holds a list of per-facility dining availability records and answers lookups by facility id
 * through a map built lazily from that list on first use. Each DiningAvailability carries booking
 * slots. Each slot holds a Product whose Facets hold table-service and meal-period facets. The
 * query methods walk this tree with null checks and fall back to false, an empty string or a
 * shared empty record. The list must be set before any lookup runs, and the map is built only
 * once, so later changes to the list are not seen by lookups.
 */
package com.evtetec.wdpro.android.mdx.contentprovider.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiningAvailabilities implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Shared fallback returned for unknown facility ids. Its id is null and its booking list is
     * the immutable empty list, so every query on it returns false or an empty string.
     */
    private static final DiningAvailability EMPTY_AVAILABILITY = new DiningAvailability();

    private List<DiningAvailability> diningFacilities;

    /**
     * Stays null until getDiningAvailabilities first runs; the null value is the signal to build
     * the map.
     */
    private Map<String, DiningAvailability> bookingAvailabilityMap = null;

    public int countDiningAvailabilities() {
        // Counts list entries, duplicates included. With two records sharing one id this returns
        // 2, while the map behind hasDiningAvailabilities holds 1.
        return diningFacilities.size();
    }

    /**
     * returns dining availabilities by facility.
     *
     * @param facilityId id of the facility to look up
     * @return diningAvailability
     */
    public DiningAvailability getByFacility(String facilityId) {
        DiningAvailability diningAvailability;
        // Unknown ids get the shared empty record instead of null, so callers can chain calls such
        // as hasBookingAvailability() without a null check. Example: an id absent from the list
        // gives a record whose hasBookingAvailability and isPrepaid are false and whose
        // getMealPeriod is "".
        if (getDiningAvailabilities().containsKey(facilityId)) {
            diningAvailability = getDiningAvailabilities().get(facilityId);
        } else {
            diningAvailability = EMPTY_AVAILABILITY;
        }
        return diningAvailability;
    }

    /**
     * Getter for map of dining availabilities per facility.
     * Lazy init
     *
     * @return bookingAvailabilityMap
     */
    private Map<String, DiningAvailability> getDiningAvailabilities() {
        if (bookingAvailabilityMap == null) {
            bookingAvailabilityMap = new HashMap<>();
            // On duplicate ids, HashMap.put keeps the record that comes last in the list.
            for (DiningAvailability availability : diningFacilities) {
                bookingAvailabilityMap.put(availability.getId(), availability);
            }
            // initialize it as immutable
            bookingAvailabilityMap = Collections.unmodifiableMap(bookingAvailabilityMap);
        }
        return bookingAvailabilityMap;
    }

    public boolean hasDiningAvailabilities() {
        return !getDiningAvailabilities().isEmpty();
    }

    public boolean containsKey(String id) {
        return getDiningAvailabilities().containsKey(id);
    }

    public static class Facets implements Serializable {
        private static final long serialVersionUID = 1L;

        private static final String RESERVATIONS_ACCEPTED_ID = "reservations-accepted";

        private Facet[] tableService;

        private Facet[] mealPeriod;

        public boolean isReservationsAccepted() {
            boolean reservationsAccepted = false;
            if (tableService != null) {
                for (Facet facet : tableService) {
                    // Comparing from the constant side keeps a facet whose urlFriendlyId is null
                    // from throwing; a null tableService array gives false.
                    if (RESERVATIONS_ACCEPTED_ID.equals(facet.urlFriendlyId)) {
                        reservationsAccepted = true;
                        break;
                    }
                }
            }
            return reservationsAccepted;
        }

        public Facet[] getMealPeriod() {
            return mealPeriod;
        }
    }

    private static class Facet implements Serializable {

        private static final long serialVersionUID = 1L;

        private String urlFriendlyId;

        private String value;

        public String getUrlFriendlyId() {
            return urlFriendlyId;
        }

        public void setUrlFriendlyId(String urlFriendlyId) {
            this.urlFriendlyId = urlFriendlyId;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class Product implements Serializable{
        private static final long serialVersionUID = 1L;

        private boolean prepayRequired;

        private Facets facets;

        public boolean isPrepayRequired() {
            return prepayRequired;
        }

        public Facets getFacets() {
            return facets;
        }

        /**
         * Return true if specific product contains a facet identified by the param facetId
         * @param facetId urlFriendly id of a facet
         * @return true if Facet is found in Facets object
         */
        boolean hasFacetById(String facetId) {
            boolean returnValue = false;
            // Only tableService facets are searched, so a facet present only under mealPeriod is
            // not found.
            if (facets != null && facets.tableService != null) {
                for (Facet facet : facets.tableService) {
                    if (facetId.equals(facet.urlFriendlyId)) {
                        returnValue = true;
                        break;
                    }
                }
            }
            return returnValue;
        }
    }

    public static class BookingAvailability implements Serializable {
        private static final long serialVersionUID = 1L;

        private String date;

        private String startTime;

        private String offer;

        private Product product;

        public String getDate() {
            return date;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getOffer() {
            return offer;
        }

        public Product getProduct() {
            return product;
        }
    }

    public static class DiningAvailability implements Serializable {

        private static final long serialVersionUID = 1L;

        private String id;

        private List<BookingAvailability> bookingAvailability;

        public DiningAvailability() {
            // Starting with an empty list lets isPrepaid, hasBookingAvailability and getMealPeriod
            // iterate without a null check when no list has been assigned.
            this.bookingAvailability = Collections.emptyList();
        }

        public List<BookingAvailability> getAvailabilities() {
            return bookingAvailability;
        }

        public String getId() {
            return id;
        }

        /**
         * Check the inner fields of this instance of DiningAvailability to check if any of the Product has prepayRequired
         * @return true if any/all product has prepay as true
         */
        public boolean isPrepaid() {
            boolean returnValue = false;
            // Stops at the first slot whose product needs prepay, so one such slot among many is
            // enough; slots with no product are skipped.
            for (BookingAvailability item : bookingAvailability) {
                if (item.product != null && item.product.prepayRequired) {
                    returnValue = true;
                    break;
                }
            }
            return returnValue;
        }

        public boolean hasBookingAvailability() {
            return !bookingAvailability.isEmpty();
        }

        public String getMealPeriod(String facilityId) {
            String mealPeriod = "";
            if (hasBookingAvailability()) {
                // Only the first booking slot and its first meal-period facet are read. Example:
                // if that slot's mealPeriod holds facets with values "Dinner" then "Lunch", the
                // result is "Dinner". With no slots, no product, no facets or an empty array the
                // result stays "". A facet whose value is null yields null.
                BookingAvailability availability = bookingAvailability.get(0);
                Product product = availability.product;
                if (product != null && product.facets != null && product.facets.mealPeriod != null && product.facets.mealPeriod.length > 0) {
                    mealPeriod = product.facets.mealPeriod[0].value;
                }
            }
            return mealPeriod;
        }
    }
}
