package com.evtetec.wdpro.service.model.dining;

import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Map;

/**
 * A dining order created for an offer: the reservation item, its pricing and the terms to accept
 * before the order is booked.
 */
public class DiningOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    private String status;
    private DiningOrderItem item;
    private Pricing pricing;
    private String bookingTermsAndConditions;
    private TermsAndContidions termsAndConditions;
    private Map<String, Map<String, String>> links = Maps.newHashMap();

    public String getStatus() {
        return status;
    }

    public DiningOrderItem getItem() {
        return item;
    }

    public Pricing getPricing() {
        return pricing;
    }

    public String getBookingTermsAndConditions() {
        return bookingTermsAndConditions;
    }

    public TermsAndContidions getTermsAndConditions() {
        return termsAndConditions;
    }

    /**
     * Each link is a map holding its "href".
     */
    public Map<String, Map<String, String>> getLinks() {
        return links;
    }
}
