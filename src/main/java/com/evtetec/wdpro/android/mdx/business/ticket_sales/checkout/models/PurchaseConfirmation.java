/*
 * Holds the details shown after an order is booked: delivery option, confirmation numbers, card
 * used, amount paid, date and status. Every field is set in the constructor. The getters return
 * the values as stored, except that the card used is wrapped in Optional and the delivery option
 * is reduced to its will call pickup texts.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models;

import com.evtetec.wdpro.android.mdx.business.ticket_sales.DeliveryOption;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.Price;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.BookingStatus;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Set;

/**
 * What the confirmation screen shows for a booked or pended order.
 */
public class PurchaseConfirmation implements Serializable {

    private static final long serialVersionUID = 1L;

    private final SupportedDeliveryOption selectedDeliveryOption;
    private final ImmutableSet<String> confirmationNumbers;
    private final TicketOrderResponse.PaymentUsed paymentUsed;
    private final Price amountPaid;
    private final Calendar bookingDate;
    private final BookingStatus orderStatus;

    public PurchaseConfirmation(final SupportedDeliveryOption selectedDeliveryOption, final Set<String> confirmationNumbers,
                                final TicketOrderResponse.PaymentUsed paymentUsed, final Price amountPaid,
                                final Calendar bookingDate, final BookingStatus orderStatus) {
        this.selectedDeliveryOption = selectedDeliveryOption;
        // The set is copied into an immutable one, so later changes to the caller's set have no
        // effect. Guava's copyOf throws a NullPointerException for a null set or for null entries.
        this.confirmationNumbers = ImmutableSet.copyOf(confirmationNumbers);
        this.paymentUsed = paymentUsed;
        this.amountPaid = amountPaid;
        this.bookingDate = bookingDate;
        this.orderStatus = orderStatus;
    }

    public BookingStatus getOrderStatus() {
        return orderStatus;
    }

    public Calendar getBookingDate() {
        return bookingDate;
    }

    public Set<String> getConfirmationNumber() {
        return confirmationNumbers;
    }

    /**
     * paymentUsed may be null, so it is wrapped here, while the other getters return their values
     * as stored.
     */
    public Optional<TicketOrderResponse.PaymentUsed> getPaymentUsed() {
        return Optional.fromNullable(paymentUsed);
    }

    public Price getAmountPaid() {
        return amountPaid;
    }

    /**
     * @return the pickup texts of the will call option; empty ones when the tickets are not
     * picked up at will call or the service sent none
     */
    public SupportedDeliveryOption.DisplayDeliveryMethodDescription getWillCallDeliveryMethodDescription() {
        // A null option, an id that DeliveryOption does not know, or any method other than will
        // call all fall through to an empty description.
        if (selectedDeliveryOption != null && selectedDeliveryOption.getDeliveryOption() == DeliveryOption.WILL_CALL) {
            return selectedDeliveryOption.getDisplayDeliveryMethodDescription();
        }
        return new SupportedDeliveryOption.DisplayDeliveryMethodDescription();
    }
}
