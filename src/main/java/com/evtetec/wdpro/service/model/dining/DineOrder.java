/*
 * Holds a dining order as a read-only object graph: status and type strings, an Item with the
 * existing reservation and a SpecialRequest form, Pricing, terms in both plain-string and
 * structured TermsAndContidions form, and link maps keyed by string at three levels. Nothing in
 * the class assigns its fields apart from the link-map initializers, so each getter returns
 * whatever was filled in from outside, or null. The link maps start empty rather than null, so
 * callers can read them without a null check. Each map getter returns the map itself, so a change
 * made through it is seen by every later caller.
 */
package com.evtetec.wdpro.service.model.dining;

import com.evtetec.wdpro.service.dto.LinkDTO;
import com.evtetec.wdpro.service.model.itinerary.PartyMix;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Map;

public class DineOrder {

    private static final long serialVersionUID = 1L;

    private String status;
    private String type;
    private Item item;
    private Pricing pricing;
    /**
     * bookingTermsAndConditions is a plain string, while termsAndConditions carries the structured
     * id, name, policies and disclaimers; the two are independent fields and neither is derived
     * from the other.
     */
    private String bookingTermsAndConditions;
    private TermsAndContidions termsAndConditions;
    private Map<String, LinkDTO> links = Maps.newHashMap();

    public TermsAndContidions getTermsAndConditions() {
        return termsAndConditions;
    }

    public Item getItem() {
        return item;
    }

    public String getBookingTermsAndConditions() {
        return bookingTermsAndConditions;
    }

    public Pricing getPricing() {
        return pricing;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public Map<String, LinkDTO> getLinks() {
        return links;
    }

    /**
     * Item is an inner, non-static class, so each instance is tied to an enclosing DineOrder
     * instance; its links map is separate from the order-level one.
     */
    public final class Item implements Serializable {
        private static final long serialVersionUID = 1L;

        private ExistingDiningReservation existingDiningReservation;
        private SpecialRequest specialRequestForm;
        private Map<String, LinkDTO> links = Maps.newHashMap();

        public final Map<String, LinkDTO> getLinks() {
            return links;
        }

        public final ExistingDiningReservation getExistingDiningReservation() {
            return existingDiningReservation;
        }

        public final SpecialRequest getSpecialRequestForm() {
            return specialRequestForm;
        }

        /**
         * The service date and time are kept as two separate strings, not a parsed date, and the
         * modification and cancellation booleans stay false when not filled in.
         */
        public final class ExistingDiningReservation implements Serializable {
            private static final long serialVersionUID = 1L;

            private String reservationId;
            private String origin;
            private String serviceStartDate;
            private String serviceStartTime;
            private PartyMix partyMix;
            private String productType;
            private boolean modificationAvailable;
            private boolean cancellationAvailable;
            private String reservationStatus;
            private Map<String, LinkDTO> links = Maps.newHashMap();

            public final Map<String, LinkDTO> getLinks() {
                return links;
            }

            public final String getReservationId() {
                return reservationId;
            }

            public final String getOrigin() {
                return origin;
            }

            public final String getServiceStartDate() {
                return serviceStartDate;
            }

            public final String getServiceStartTime() {
                return serviceStartTime;
            }

            public final PartyMix getPartyMix() {
                return partyMix;
            }

            public final String getProductType() {
                return productType;
            }

            public final boolean isModificationAvailable() {
                return modificationAvailable;
            }

            public final boolean isCancellationAvailable() {
                return cancellationAvailable;
            }

            public final String getReservationStatus() {
                return reservationStatus;
            }
        }
    }
}
