/*
 * Holds a snapshot of a finished order for the confirmation screen; its fields are final and are
 * set only through the nested Builder. The builder starts every optional part as absent and the
 * order items as an empty list, and it rejects null for those parts. Its build() requires the
 * order id, status and amount paid. The constructor copies the builder's values and derives the
 * confirmation numbers from the ticket entitlements, so the two cannot disagree.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.checkout.models;

import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.TicketEntitlement;
import com.evtetec.wdpro.ticket_sales_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_base_lib.business.calendar.Name;
import com.evtetec.wdpro.ticket_sales_lib.business.calendar.TieredTicketCalendarMap;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.VisitDayName;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;

/**
 * What the order confirmation screen shows for a booked or pended order.
 */
public final class PurchaseConfirmation implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String orderId;
    public final BookingStatus bookingStatus;
    public final Price amountPaid;
    public final Calendar bookingDate;
    /**
     * Absent unless the builder was given a present card.
     */
    public final Optional<TicketOrderResponse.PaymentUsed> paymentCard;
    public final Optional<DeliveryOption> selectedDeliveryOption;
    /**
     * Never null: absent when the builder got no entitlements. It is the only source of
     * confirmationNumbers.
     */
    public final Optional<ImmutableList<TicketOrderResponse.TicketEntitlement>> ticketEntitlements;
    /**
     * The confirmation numbers of the issued tickets, each once; absent when no ticket has one.
     */
    public final Optional<Set<String>> confirmationNumbers;
    /**
     * May be null, because build() does not check it.
     */
    public final String confirmationEmail;
    public final Optional<TieredTicketCalendarMap> tieredTicketCalendarMap;
    /**
     * Names for each kind of calendar day, keyed by VisitDayName.
     */
    public final Optional<Map<VisitDayName, Name>> calendarNamesMap;
    /**
     * An empty list, never null, when the builder was given no items.
     */
    public final ImmutableList<TicketOrderResponse.OrderItem> orderItems;

    private PurchaseConfirmation(final Builder builder) {
        orderId = builder.orderId;
        bookingStatus = builder.bookingStatus;
        amountPaid = builder.amountPaid;
        bookingDate = builder.bookingDate;
        paymentCard = builder.paymentCard;
        selectedDeliveryOption = builder.selectedDeliveryOption;
        ticketEntitlements = builder.ticketEntitlements;
        confirmationEmail = builder.confirmationEmail;
        tieredTicketCalendarMap = builder.tieredTicketCalendarMap;
        calendarNamesMap = builder.calendarNamesMap;
        orderItems = builder.orderItems;
        // Starts as null so that absent entitlements, and entitlements without any number, both
        // end as absent rather than as an empty set.
        Set<String> numbers = null;
        if (ticketEntitlements.isPresent()) {
            final ImmutableSet.Builder<String> numbersBuilder = ImmutableSet.builder();
            for (TicketOrderResponse.TicketEntitlement entitlement : ticketEntitlements.get()) {
                // Entitlements with a null or empty number are skipped.
                if (!Strings.isNullOrEmpty(entitlement.confirmationNumber)) {
                    // ImmutableSet drops repeats and keeps first-seen order: the numbers "A", "B",
                    // "A" and "" give {"A", "B"}.
                    numbersBuilder.add(entitlement.confirmationNumber);
                }
            }
            final Set<String> built = numbersBuilder.build();
            // An empty set is turned back into null, so callers can test isPresent() instead of
            // checking for emptiness.
            numbers = built.isEmpty() ? null : built;
        }
        confirmationNumbers = Optional.fromNullable(numbers);
    }

    public static final class Builder {
        private String orderId;
        private BookingStatus bookingStatus;
        private Price amountPaid;
        private Calendar bookingDate;
        /**
         * Optional parts default to absent and orderItems to an empty list, so a builder given
         * only the required values still builds.
         */
        private Optional<TicketOrderResponse.PaymentUsed> paymentCard = Optional.absent();
        private Optional<DeliveryOption> selectedDeliveryOption = Optional.absent();
        private Optional<ImmutableList<TicketOrderResponse.TicketEntitlement>> ticketEntitlements = Optional.absent();
        private String confirmationEmail;
        private Optional<TieredTicketCalendarMap> tieredTicketCalendarMap = Optional.absent();
        private Optional<Map<VisitDayName, Name>> calendarNamesMap = Optional.absent();
        private ImmutableList<TicketOrderResponse.OrderItem> orderItems = ImmutableList.of();

        public final Builder withOrderId(final String orderId) {
            this.orderId = orderId;
            return this;
        }

        public final Builder withBookingStatus(final BookingStatus bookingStatus) {
            this.bookingStatus = bookingStatus;
            return this;
        }

        public final Builder withAmountPaid(final Price amountPaid) {
            this.amountPaid = amountPaid;
            return this;
        }

        public final Builder withBookingDate(final Calendar bookingDate) {
            this.bookingDate = bookingDate;
            return this;
        }

        public final Builder withPaymentCard(final Optional<TicketOrderResponse.PaymentUsed> paymentCard) {
            // Each Optional setter rejects null with NullPointerException; pass Optional.absent()
            // to clear a value.
            this.paymentCard = Preconditions.checkNotNull(paymentCard);
            return this;
        }

        public final Builder withSelectedDeliveryOption(final Optional<DeliveryOption> selectedDeliveryOption) {
            this.selectedDeliveryOption = Preconditions.checkNotNull(selectedDeliveryOption);
            return this;
        }

        public final Builder withTicketEntitlements(
                final Optional<ImmutableList<TicketOrderResponse.TicketEntitlement>> ticketEntitlements) {
            this.ticketEntitlements = Preconditions.checkNotNull(ticketEntitlements);
            return this;
        }

        public final Builder withConfirmationEmail(final String confirmationEmail) {
            this.confirmationEmail = confirmationEmail;
            return this;
        }

        public final Builder withTieredTicketCalendarMap(final Optional<TieredTicketCalendarMap> tieredTicketCalendarMap) {
            this.tieredTicketCalendarMap = Preconditions.checkNotNull(tieredTicketCalendarMap);
            return this;
        }

        public final Builder withCalendarNamesMap(final Optional<Map<VisitDayName, Name>> calendarNamesMap) {
            this.calendarNamesMap = Preconditions.checkNotNull(calendarNamesMap);
            return this;
        }

        public final Builder withOrderItems(final ImmutableList<TicketOrderResponse.OrderItem> orderItems) {
            this.orderItems = Preconditions.checkNotNull(orderItems);
            return this;
        }

        /**
         * An order id, a booking status and the amount paid are required.
         */
        public final PurchaseConfirmation build() {
            // Each missing required value throws NullPointerException with its own message before
            // the confirmation is created.
            Preconditions.checkNotNull(orderId, "orderId == null");
            Preconditions.checkNotNull(bookingStatus, "bookingStatus == null");
            Preconditions.checkNotNull(amountPaid, "amountPaid == null");
            return new PurchaseConfirmation(this);
        }
    }
}
