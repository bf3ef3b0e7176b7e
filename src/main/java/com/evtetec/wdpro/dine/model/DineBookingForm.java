/*
 * Collects everything a dining booking needs in one serializable form: the chosen slot, the
 * primary guest's contact details, the profile and the payment choice. Helper methods derive the
 * participant list, the owner guest record, and the charge account and card payment method ids
 * from these fields.
 */
package com.evtetec.wdpro.dine.model;

import com.evtetec.wdpro.dine.util.CardPaymentMethodUtils;
import com.evtetec.wdpro.dine.util.DineUtils;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.service.dto.GuestDTO;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.dining.DiningOrder;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.service.model.payment.PaymentAccount;
import com.evtetec.wdpro.service.model.payment.PaymentReference;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public final class DineBookingForm implements Serializable {

    private static final long serialVersionUID = 1L;

    public DineReservationItemPresenter conflictReservation;

    public DineBookingSelection bookingSelection;

    public String firstName;

    public String lastName;

    public String phoneNumber;

    public String email;

    public Profile profile;

    public Card oneTimeCard;

    public DiningOrder diningOrder;

    public PaymentReference oneTimePaymentReference;

    public String swid;

    public boolean termsAndConditionsAccepted;

    public boolean requiredFieldMissing;

    public boolean useOneTimePayment;

    /**
     * Source for getChargeAccountId and getPaymentMethodId; both return null while this is null.
     */
    public PaymentAccount profilePaymentAccount;

    /**
     * Builds placeholder participants for everyone except the primary guest: a party size of 4
     * gives 3 fake friends, which are then turned into itinerary guests. Requires bookingSelection
     * to be set.
     */
    public List<Guest> getParticipants() {
        final List<Friend> friends = DineUtils.createFakeGuests(bookingSelection.mPartySize - 1);
        return DineUtils.transformFriendsIntoGuests(friends);
    }

    /**
     * Creates the owner guest from the form's name, swid, email and phone. The email list and the
     * phone list each hold exactly one entry, built even when the value is null, and the only role
     * is OWNER.
     */
    public Guest buildPrimaryGuest() {
        Guest.Builder builder = new Guest.Builder();
        builder.firstName(firstName)
               .lastName(lastName)
               .swid(swid);
        GuestDTO.EmailDTO.Builder emailBuilder = new GuestDTO.EmailDTO.Builder();
        emailBuilder.emailAddress = email;
        List<GuestDTO.EmailDTO> emails = new LinkedList<>();
        emails.add(emailBuilder.build());
        builder.guestEmails(emails);

        GuestDTO.PhoneDTO.Builder phoneBuilder = new GuestDTO.PhoneDTO.Builder();
        phoneBuilder.phoneNumber = phoneNumber;
        List<GuestDTO.PhoneDTO> phones = new LinkedList<>();
        phones.add(phoneBuilder.build());
        builder.guestPhones(phones);

        builder.roles(Lists.newArrayList(Guest.Role.OWNER.name()));

        return builder.build();
    }

    /**
     * Returns null when no profile payment account was chosen.
     */
    public String getChargeAccountId() {
        return profilePaymentAccount == null ? null : profilePaymentAccount.getChargeAccountId();
    }

    /**
     * Uses the first card payment method on the profile account; returns null when there is no
     * account or the account has no card method.
     */
    public String getPaymentMethodId() {
        String paymentMethodId = null;
        if (profilePaymentAccount != null) {
            CardPaymentMethod cardPaymentMethod = CardPaymentMethodUtils
                    .getFirstCardPaymentMethod(profilePaymentAccount);
            if (cardPaymentMethod != null) {
                paymentMethodId = cardPaymentMethod.getPaymentMethodId();
            }
        }
        return paymentMethodId;
    }

    public DineReservationItemPresenter getConflictReservation() {
        return conflictReservation;
    }

    public void setConflictReservation(DineReservationItemPresenter conflictReservation) {
        this.conflictReservation = conflictReservation;
    }

    public DineBookingSelection getBookingSelection() {
        return bookingSelection;
    }

    public void setBookingSelection(DineBookingSelection bookingSelection) {
        this.bookingSelection = bookingSelection;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setOneTimeCard(Card oneTimeCard) {
        this.oneTimeCard = oneTimeCard;
    }

    public DiningOrder getDiningOrder() {
        return diningOrder;
    }

    public void setDiningOrder(DiningOrder diningOrder) {
        this.diningOrder = diningOrder;
    }

    public void setOneTimePaymentReference(PaymentReference oneTimePaymentReference) {
        this.oneTimePaymentReference = oneTimePaymentReference;
    }
}
