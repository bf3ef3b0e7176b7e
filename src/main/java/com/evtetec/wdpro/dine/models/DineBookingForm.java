/*
 * Serializable holder for one dining booking. It carries contact details, the chosen payment (a
 * profile account, or a one-time card and reference), the order, the selection, a conflicting
 * reservation and form flags. Four string codes name validation failures. The two getters derive
 * ids from the profile payment account alone.
 */
package com.evtetec.wdpro.dine.models;

import com.evtetec.wdpro.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.ui.reservation.booking.model.DineBookingSelection;
import com.evtetec.wdpro.dine.utils.CardPaymentMethodUtils;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.dining.DiningOrder;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.service.model.payment.PaymentAccount;
import com.evtetec.wdpro.service.model.payment.PaymentReference;

import java.io.Serializable;

public final class DineBookingForm implements Serializable {


    /**
     * Changing this makes forms serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    public static final String REQUIRED_FIELD_MISSING = "required_filed_missing";
    public static final String MISSING_PAYMENT_METHOD = "missing_payment";
    public static final String INVALID_SECURITY_CODE = "invalid_security_code";
    public static final String TERMS_AND_CONDITIONS_NOT_CONFIRMED = "terms_and_conditions_not_confirmed";

    /**
     * Java serialization of a form fails unless every non-null field's object is itself
     * serializable.
     */
    public PaymentAccount profilePaymentAccount;
    public String swid;
    public String firstName;
    public String lastName;
    public String email;
    public String phoneNumber;
    public PaymentReference oneTimePaymentReference;
    public Card oneTimeCard;
    public DiningOrder diningOrder;
    public DineReservationItemPresenter conflictReservation;
    public DineBookingSelection bookingSelection;
    public boolean requiredFieldMissing;
    public boolean useOneTimePayment;
    public boolean termsAndConditionsAccepted;

    /**
     * Returns the id of the profile account's first card payment method, or null when there is no
     * account or no card method; the one-time payment fields are not consulted.
     */
    public final String getPaymentMethodId() {
        if (profilePaymentAccount != null) {
            CardPaymentMethod cardPaymentMethod = CardPaymentMethodUtils.getFirstCardPaymentMethod(profilePaymentAccount);
            if (cardPaymentMethod != null) {
                return cardPaymentMethod.getPaymentMethodId();
            }
        }
        return null;
    }

    /**
     * Null when no profile account is set; otherwise the account supplies the id.
     */
    public final String getChargeAccountId() {
        return profilePaymentAccount == null? null : profilePaymentAccount.getChargeAccountId();
    }
}
