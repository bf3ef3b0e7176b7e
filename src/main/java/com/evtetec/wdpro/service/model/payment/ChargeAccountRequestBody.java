/*
 * Builds the nested object tree for a charge account creation request. The public constructor
 * creates a root request, which creates a common request holding the payment method info, a start
 * period, a fixed description and one guest entry. Every value is set at construction, and no
 * field has a getter or setter.
 */
package com.evtetec.wdpro.service.model.payment;

import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.Profile;
import com.google.common.collect.Lists;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The model object for the charge account request body.
 */
public final class ChargeAccountRequestBody {

    static final class RootChargeAccountRequest {

        ChargeAccountCommonRequest chargeAccountCommonRequest;

        RootChargeAccountRequest(String swid, Card card, String paymentRefNumberKey, String paymentRefNumber,
                String maskedCardNumber, Profile profile) {

            chargeAccountCommonRequest = new ChargeAccountCommonRequest(swid, card, paymentRefNumberKey,
                    paymentRefNumber, maskedCardNumber, profile);

        }

    }

    static final class ChargeAccountCommonRequest {
        static final class GuestInfoTo {

            static final class ExternalReference {
                String referenceName;
                String referenceValue;
            }

            String firstName;
            String lastName;
            List<ExternalReference> externalReference;

            GuestInfoTo(String swid, Profile profile) {
                // Requires the profile to have both a first and a last name; get on an absent
                // value throws, so construction fails.
                firstName = profile.getName().getFirstName().get();
                lastName = profile.getName().getLastName().get();

                // The swid is carried as a single external reference labelled SWID, so each guest
                // entry built here has exactly one reference.
                ExternalReference guestReference = new ExternalReference();
                guestReference.referenceName = "SWID";
                guestReference.referenceValue = swid;

                externalReference = Lists.newArrayList(guestReference);
            }

        }

        static final class Period {
            String startDate;

            /**
             * The start date is the moment this object is created, formatted in the EST zone with
             * a numeric offset such as -0500. A new SimpleDateFormat per call avoids sharing that
             * non-thread-safe class.
             */
            Period() {
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
                sdf.setTimeZone(TimeZone.getTimeZone("EST"));
                startDate = sdf.format(date);
            }
        }

        /**
         * 
         * @param swid SWID
         * @param card Card details
         * @param paymentRefNumberKey Key
         * @param paymentRefNumber Number
         * @param maskedCardNumber CCN
         * @param profile User Profile
         */
        @SuppressWarnings("unchecked")
        ChargeAccountCommonRequest(String swid, Card card, String paymentRefNumberKey, String paymentRefNumber,
                String maskedCardNumber, Profile profile) {
            // Card details go through PaymentMethodInfo, which converts the expiration year to two
            // digits and defaults a missing brand.
            chargeAccountPaymentMethodInfo = new PaymentMethodInfo(card, paymentRefNumberKey, paymentRefNumber,
                    maskedCardNumber);
            period = new Period();
            description = "From Booking";
            guestInfoTO = Lists.newArrayList(new GuestInfoTo(swid, profile));
        }

        /**
         * Field initializers run before the constructor body, so active is already true when the
         * other fields are assigned.
         */
        String active = "true";
        PaymentMethodInfo chargeAccountPaymentMethodInfo;
        Period period;
        String description;
        List<GuestInfoTo> guestInfoTO;
    }

    private RootChargeAccountRequest rootChargeAccountRequest;
    /**
     * Fixed to GUEST_ACCOUNT for every instance; nothing in this class assigns it elsewhere.
     */
    private String chargeAccountType = "GUEST_ACCOUNT";

    /**
     * 
	 * constructor for the {@link ChargeAccountRequestBody}
     * 
     * @param swid SWID
     * @param card Card details
     * @param paymentRefNumberKey Key 
     * @param paymentRefNumber Number
     * @param maskedCardNumber CCN
     * @param profile User Profile
     */
    public ChargeAccountRequestBody(String swid, Card card, String paymentRefNumberKey, String paymentRefNumber,
            String maskedCardNumber, Profile profile) {
        rootChargeAccountRequest = new RootChargeAccountRequest(swid, card, paymentRefNumberKey, paymentRefNumber,
                maskedCardNumber, profile);
    }
}
