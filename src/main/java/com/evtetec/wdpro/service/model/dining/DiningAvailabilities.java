/*
 * Sorts dining availability results into three lists (available, unavailable and to-call). Each
 * DiningAvailability holds Products, and each Product holds Offers with a time string. The three
 * top-level lists have no initializer and may be null, whereas the nested product and offer lists
 * start as empty lists.
 */
package com.evtetec.wdpro.service.model.dining;

import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class DiningAvailabilities implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<DiningAvailability> available;
    private List<DiningAvailability> unavailable;
    private List<DiningAvailability> toCall;

    public List<DiningAvailability> getAvailable() {
        return available;
    }

    public List<DiningAvailability> getUnavailable() {
        return unavailable;
    }

    public List<DiningAvailability> getToCall() {
        return toCall;
    }

    public static final class Product implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        private List<Offer> offers = Collections.emptyList();

        public final String getId() {
            return id;
        }

        public final List<Offer> getOffers() {
            // Returns a fresh ImmutableList copy on every call, so callers cannot alter the stored
            // offers; Guava's copyOf throws NullPointerException if the list or any element is
            // null.
            return ImmutableList.copyOf(offers);
        }
    }

    public static final class Offer implements Serializable {
        private static final long serialVersionUID = 1L;

        private String time;
        private String offer;

        public final String getTime() {
            return time;
        }

        public final String getOffer() {
            return offer;
        }

    }

    public static final class DiningAvailability implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        private List<Product> products = Collections.emptyList();

        /**
         * Returns the products list itself, not a copy, under the name getAvailabilities.
         */
        public final List<Product> getAvailabilities() {
            return products;
        }

        public final String getId() {
            return id;
        }

        /**
         * True when at least one product is present; with the default empty list this is false.
         */
        public final boolean hasBookingAvailability() {
            return !products.isEmpty();
        }

    }

}
