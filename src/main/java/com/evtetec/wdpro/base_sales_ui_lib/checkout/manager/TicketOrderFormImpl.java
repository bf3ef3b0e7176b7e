/*
 * Holds one checkout order as it is filled in: a fixed list of tickets set at build time, plus
 * changeable ticket assignment, payment, purchaser and consent state. The nested Builder collects
 * tickets and order data, and build() passes itself to the constructor. The constructor either
 * starts a fresh form with a time-based id and empty assignment maps, or, when oldForm is set,
 * reuses that form's id and the very same assignment map objects. assignTicket and removeTicket
 * address tickets by list index and keep the multimap and the reverse map in step. The validate
 * methods read this state and return the set of reasons the order cannot proceed, which is empty
 * when it can.
 */
package com.evtetec.wdpro.base_sales_ui_lib.checkout.manager;

import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.Phone;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.service.model.payment.PaymentReference;
import com.evtetec.wdpro.ticket_sales_base_lib.business.DestinationId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.TicketOrderFormBuilder;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.UserDataContainer;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.PaymentCard;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.TicketItem;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNames;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Multimap;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Represents a potential order. The TicketSalesCheckoutManager implementations use this object to track progress of
 * check out for an order, and it encapsulates all of the information related to that order. The contents of the form
 * CAN be modified throughout the checkout process as the user enters information.
 *
 * An initial form is created by setting a list of tickets, all of the other fields are optional and can be added as they
 * are known.
 *
 */
public final class TicketOrderFormImpl implements TicketOrderForm {

    private static final long serialVersionUID = 1L;

    /**
     * Security codes of exactly 3 or 4 characters pass the check in checkForMinimumValidations.
     */
    private static final int CVV_MIN_LENGTH = 3;

    private static final int CVV_MAX_LENGTH = 4;

    private final WebStoreId webStoreId;
    private final ProductCategoryType productCategoryType;
    private final String sessionId;
    private final Calendar sellableOnDate;
    private final String purchaserSwid;
    private final DestinationId destinationId;
    /**
     * Fixed at construction from the builder's list; every ticket index passed to the assign,
     * remove and lookup methods points into this list.
     */
    private final List<TicketItem> tickets;

    /**
     * Set to the current time in milliseconds for a new form, or to the old form's id when
     * rebuilding, so it is never null after construction and getFormId can unbox it.
     */
    private Long formId;

    /**
     * Kept in step with ticketToUserDataMap: each assigned ticket appears once here under its user
     * and once there as a key. Its entry count is compared with the ticket count to decide whether
     * every ticket has a user.
     */
    private Multimap<UserDataContainer, TicketItem> userDataToAssignedTicketsMultimap;
    private Map<TicketItem, UserDataContainer> ticketToUserDataMap;
    /**
     * Null when the builder never set display names and there is no old form; absent when the
     * names were set to null explicitly.
     */
    private Optional<DisplayNames> ticketDisplayNames;
    private PaymentCard paymentCard;
    // Payments may be accepted as a credit card or monthly billing, as much information as possible about how
    // payment is to proceed should be tracked here.
    private SupportedPaymentType paymentType;
    private boolean paymentPlan;// is this a monthly payment contract or not ?
    private UserDataContainer purchaser;
    private CardPaymentMethod cardPaymentMethod;
    private boolean serverTermsAndConditionsAccepted;
    /**
     * Absent until acceptLocalTermsAndConditions is called, so validation can tell a form that was
     * never asked from one that was declined.
     */
    private Optional<Boolean> localTermsAndConditionsAccepted = Optional.absent();
    private boolean electronicSignatureConsentAccepted;
    private boolean monthlyContractSigned;
    private Phone billingPhone;
    /**
     * Set only by markCreditCardScanned.
     */
    private boolean isCardScanned = false;

    /**
     * @param builder
     */
    protected TicketOrderFormImpl(Builder builder) {

        // clone the immutable tickets.
        this.tickets = builder.listBuilder.build();

        // if the builder has no old form, create and ID and initialize lists, else copy old list and ID.
        if (builder.oldForm == null) {
            // A fresh form starts with no ticket assignments; in both branches the payment,
            // purchaser and consent fields keep their defaults and are not carried over.
            formId = System.currentTimeMillis();
            userDataToAssignedTicketsMultimap = ArrayListMultimap.create();
            ticketToUserDataMap = new HashMap<TicketItem, UserDataContainer>();

            webStoreId = builder.webStoreId;
            sessionId = builder.sessionId;
            destinationId = builder.destinationId;
            sellableOnDate = builder.sellableOnDate;
            purchaserSwid = builder.purchaserSwid;
            productCategoryType = builder.productCategoryType;
            ticketDisplayNames = builder.ticketDisplayNames;
            paymentPlan = builder.paymentPlan;
        } else {
            // Rebuilding keeps the old id. The two maps below are the same objects as in the old
            // form, not copies, so assignments made through either form show in both. Because they
            // are keyed by TicketItem, entries only match tickets in the new list that are equal
            // to the old ones.
            formId = Preconditions.checkNotNull(builder.oldForm.formId, "Existing form should have a valid formId.");
            userDataToAssignedTicketsMultimap = builder.oldForm.userDataToAssignedTicketsMultimap;
            ticketToUserDataMap = builder.oldForm.ticketToUserDataMap;

            webStoreId = builder.oldForm.webStoreId;
            sessionId = builder.oldForm.sessionId;
            destinationId = builder.oldForm.destinationId;
            sellableOnDate = builder.oldForm.sellableOnDate;
            purchaserSwid = builder.oldForm.purchaserSwid;
            // Builder values override the old form only for category type and display names, and
            // only when they were set (non-null); everything else, including paymentPlan, comes
            // from the old form.
            productCategoryType = builder.productCategoryType != null ? builder.productCategoryType
                    : builder.oldForm.productCategoryType;
            ticketDisplayNames = builder.ticketDisplayNames != null ? builder.ticketDisplayNames
                    : builder.oldForm.ticketDisplayNames;
            paymentPlan = builder.oldForm.paymentPlan;
        }
    }

    @Override
    public final long getFormId() {
        return formId;
    }

    @Override
    public final WebStoreId getWebStoreId() {
        return webStoreId;
    }

    @Override
    public final ProductCategoryType getProductCategoryType() {
        return productCategoryType;
    }

    @Override
    public final String getSessionId() {
        return sessionId;
    }

    @Override
    public final Optional<Calendar> getSellableOnDate() {
        return Optional.fromNullable(sellableOnDate);
    }

    @Override
    public final String getPurchaserSwid() {
        return purchaserSwid;
    }

    @Override
    public final DestinationId getDestinationId() {
        return destinationId;
    }

    @Override
    public final int getTicketCount() {
        return tickets.size();
    }

    @Override
    public final TicketItem getTicket(int index) {
        return tickets.get(index);
    }

    @Override
    public final void assignTicket(int ticketIndex, UserDataContainer userDataContainer) {
        // Rejects a negative index, or one above the ticket count, with IndexOutOfBoundsException
        // before any map is changed.
        Preconditions.checkPositionIndex(ticketIndex, tickets.size(), "Ticket index does not exist");

        // get the ticket
        TicketItem ticketItem = tickets.get(ticketIndex);

        // remove it from the multi-map and assignment maps.
        userDataToAssignedTicketsMultimap.values().remove(ticketItem);
        // Together with the line above, this drops any earlier owner. Reassigning a ticket from A
        // to B therefore moves it: A's count falls by one, B's rises by one, and the multimap size
        // stays equal to the number of assigned tickets.
        ticketToUserDataMap.remove(ticketItem);

        // add the new assignment.
        userDataToAssignedTicketsMultimap.put(userDataContainer, ticketItem);
        ticketToUserDataMap.put(ticketItem, userDataContainer);
    }

    @Override
    public final void removeTicket(int ticketIndex) {
        // The two maps drop the ticket. The ticket stays in the list.
        Preconditions.checkPositionIndex(ticketIndex, tickets.size(), "Ticket index does not exist");

        // get the ticket
        TicketItem ticketItem = tickets.get(ticketIndex);

        // remove it from the multi-map and assignment maps.
        userDataToAssignedTicketsMultimap.values().remove(ticketItem);
        // If the ticket was assigned, the multimap now holds one entry fewer than the ticket
        // count, so validation reports TICKETS_NOT_ASSIGNED until the ticket is assigned again.
        ticketToUserDataMap.remove(ticketItem);
    }

    @Override
    public final UserDataContainer getUserDataContainerForTicketIndex(int ticketIndex) {

        // get the 'userData' for the ticket by index and return it.

        TicketItem ticketItem = tickets.get(ticketIndex);
        // Returns null for a ticket with no user; an out-of-range index throws from the list
        // lookup.
        return ticketToUserDataMap.get(ticketItem);
    }

    @Override
    public final ImmutableSet<UserDataContainer> getUsersWithAssignedTickets() {
        // Walks the tickets in list order, so users come out in the order of their first ticket.
        // The set drops repeats: tickets assigned A, B, A give [A, B].
        ImmutableSet.Builder<UserDataContainer> usersBuilder = ImmutableSet.builder();
        for (TicketItem ticketItem : tickets) {
            UserDataContainer user = ticketToUserDataMap.get(ticketItem);
            if (user != null) {
                usersBuilder.add(user);
            }
        }
        return usersBuilder.build();
    }

    @Override
    public final ImmutableList<TicketItem> getTicketsAssignedToUser(UserDataContainer userDataContainer) {
        Collection<TicketItem> tickets = userDataToAssignedTicketsMultimap.get(userDataContainer);
        if (tickets == null) {
            tickets = Collections.emptyList();
        }
        // Returns a copy, so callers cannot change the form's assignments through it; a user with
        // no tickets yields an empty list.
        return ImmutableList.copyOf(tickets);
    }

    @Override
    public final int getTicketCountAssignedToUser(UserDataContainer userDataContainer) {
        Collection<TicketItem> tickets = userDataToAssignedTicketsMultimap.get(userDataContainer);
        // A user with no assigned tickets gives 0.
        return (tickets == null) ? 0 : tickets.size();
    }

    @Override
    public final void setPayment(CardPaymentMethod cardPaymentMethod, String cardSecurityCode) {
        // The clearing step below also drops any stored PaymentCard, so only the method set here
        // remains.
        Preconditions.checkNotNull(cardPaymentMethod, "missing cardPaymentMethod");
        // if re-setting the payment method.
        clearPayments();

        // With a security code, this builds a new Card that copies every other card field, and a
        // new CardPaymentMethod that keeps the same payment method id and reference key and id.
        // This branch needs the passed method's card and payment reference to be non-null. With a
        // null code, the passed method is stored as given.
        if (cardSecurityCode != null) {
            // Have an existing credit card tokenId, build a new credit card if the security code is passed. Don't
            // modify the existing card since we need to reference the tokenId
            final Card oldCard = cardPaymentMethod.getCard();
            final PaymentReference paymentRefOld = cardPaymentMethod.getPaymentReference();

            final Card newCard = new Card(oldCard.getCardHolderName(), oldCard.getBillingAddress(), cardSecurityCode,
                    oldCard.getCardNumber(), oldCard.getExpirationMonth(), oldCard.getExpirationYear(),
                    oldCard.getPaymentMethodType(), oldCard.getCardType());

            cardPaymentMethod = new CardPaymentMethod(newCard, cardPaymentMethod.getPaymentMethodId(),
                    paymentRefOld.getKey(), paymentRefOld.getId());
        }

        this.cardPaymentMethod = cardPaymentMethod;
    }

    @Override
    public final void setPaymentBillingPhone(Phone billingPhone) {
        // A null phone is rejected with NullPointerException; otherwise the billing phone stays
        // null until this is called.
        Preconditions.checkNotNull(billingPhone, "missing billingPhone");
        this.billingPhone = billingPhone;
    }

    @Override
    public final void clearPayments() {
        // Leaves the billing phone, purchaser, consent flags and card-scanned flag untouched.
        paymentCard = null;
        cardPaymentMethod = null;
    }

    @Override
    public final Optional<CardPaymentMethod> getCardPaymentMethod() {
        return Optional.fromNullable(cardPaymentMethod);
    }

    @Override
    public final Optional<PaymentCard> getPaymentCard() {
        return Optional.fromNullable(paymentCard);
    }

    @Override
    public final Phone getPaymentBillingPhone() {
        return billingPhone;
    }

    @Override
    public final void setPurchaser(UserDataContainer purchaser) {
        // Null is accepted here, and getPurchaser then reports the purchaser as absent.
        this.purchaser = purchaser;

    }

    @Override
    public final Optional<UserDataContainer> getPurchaser() {
        return Optional.fromNullable(purchaser);
    }

    @Override
    public final void signMonthlyContract(boolean signed) {
        this.monthlyContractSigned = signed;
    }

    @Override
    public final boolean isMonthlyContractSigned() {
        return monthlyContractSigned;
    }

    @Override
    public final void acceptElectronicSignatureConsent(boolean accepted) {
        this.electronicSignatureConsentAccepted = accepted;
    }

    @Override
    public final boolean isElectronicSignatureConsentAccepted() {
        return electronicSignatureConsentAccepted;
    }

    @Override
    public final void acceptServerTermsAndConditions(boolean agreed) {
        this.serverTermsAndConditionsAccepted = agreed;
    }

    @Override
    public final void acceptLocalTermsAndConditions(boolean agreed) {
        // Once this is called, the value can change but never returns to absent.
        this.localTermsAndConditionsAccepted = Optional.of(agreed);

    }

    @Override
    public final boolean hasServerTermsAndConditionsBeenAccepted() {
        return serverTermsAndConditionsAccepted;
    }

    @Override
    public final Set<ValidationReasons> validateForPurchase(Set<SupportedPaymentType> supportedPaymentTypes) {

        // Runs the shared minimum checks first, then adds the purchase-only ones. Duplicate
        // reasons collapse in the set, and an empty result means the order may be purchased.
        final ImmutableSet.Builder<ValidationReasons> allValidationsBuilder = ImmutableSet.builder();
        checkForMinimumValidations(allValidationsBuilder, supportedPaymentTypes);

        // terms and conditions; local ones count as accepted when never set
        if (!serverTermsAndConditionsAccepted
                || !localTermsAndConditionsAccepted.or(Boolean.valueOf(true)).booleanValue()) {
            // For example, server terms accepted but local terms explicitly declined still adds
            // this reason.
            allValidationsBuilder.add(ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED);
        }

        // The monthly contract signature is only required for a payment-plan order.
        if (paymentPlan && !monthlyContractSigned) {
            allValidationsBuilder.add(ValidationReasons.MONTHLY_CONTRACT_NOT_SIGNED);
        }
        return allValidationsBuilder.build();
    }

    private void checkForMinimumValidations(ImmutableSet.Builder<ValidationReasons> allValidationsBuilder,
            Set<SupportedPaymentType> supportedPaymentTypes) {
        // The entry count equals the ticket count only when every ticket has a user; 3 tickets
        // with 2 assigned adds TICKETS_NOT_ASSIGNED.
        if (userDataToAssignedTicketsMultimap.size() != getTicketCount()) {
            allValidationsBuilder.add(ValidationReasons.TICKETS_NOT_ASSIGNED);
        }

        // The card checks below do not depend on which type triggered them. They run once for each
        // type that needs validation before booking, and repeated reasons merge in the set. If no
        // type needs it, no card reason is added.
        for (SupportedPaymentType paymentType : supportedPaymentTypes) {
            if (paymentType.validationRequiredBeforeBooking) {
                // check call for credit card
                if (supportedPaymentTypes.contains(SupportedPaymentType.CREDIT_CARD)
                        && !Optional.fromNullable(paymentCard).isPresent()
                        && !Optional.fromNullable(cardPaymentMethod).isPresent()) {
                    // Added only when credit card is among the supported types and neither a
                    // PaymentCard nor a CardPaymentMethod is stored.
                    allValidationsBuilder.add(ValidationReasons.CREDIT_CARD_MISSING);
                }

                if (Optional.fromNullable(cardPaymentMethod).isPresent()) {
                    // Requires the stored method to carry a non-null Card.
                    String cvv2 = Optional.fromNullable(cardPaymentMethod).get().getCard().getCvv2();

                    // A null or empty code fails, and so does any length outside 3 to 4: "123" and
                    // "1234" pass, while "12" or "12345" add INVALID_SECURITY_CODE.
                    if (Strings.isNullOrEmpty(cvv2)) {
                        allValidationsBuilder.add(ValidationReasons.INVALID_SECURITY_CODE);
                    } else if (cvv2.length() < CVV_MIN_LENGTH || cvv2.length() > CVV_MAX_LENGTH) {
                        allValidationsBuilder.add(ValidationReasons.INVALID_SECURITY_CODE);
                    }
                }
            }
        }

        // Electronic consent is checked only for payment-plan orders.
        if (paymentPlan && !electronicSignatureConsentAccepted) {
            allValidationsBuilder.add(ValidationReasons.ELECTRONIC_CONSENT_NOT_ACCEPTED);
        }
    }

    @Override
    public final Set<ValidationReasons> validateForContractGeneration(Set<SupportedPaymentType> supportedPaymentTypes) {
        ImmutableSet.Builder<ValidationReasons> allValidationsBuilder = ImmutableSet.builder();
        // Only the minimum checks apply here, so terms and conditions and the monthly contract
        // signature are not required to generate a contract.
        checkForMinimumValidations(allValidationsBuilder, supportedPaymentTypes);
        return allValidationsBuilder.build();
    }

    @Override
    public final void markCreditCardScanned() {
        // Nothing in this class sets the flag back to false.
        isCardScanned = true;
    }

    @Override
    public final boolean isCreditCardScanned() {
        return isCardScanned;
    }

    /**
     * Collects tickets and order data for build(). Setters return the builder for chaining, and
     * each build() call creates a new form from the current values.
     */
    public static final class Builder implements TicketOrderFormBuilder {
        /**
         * Accumulates across addTickets calls, so a second call appends rather than replaces; the
         * list becomes the form's tickets in this order.
         */
        final ImmutableList.Builder<TicketItem> listBuilder = new ImmutableList.Builder<TicketItem>();
        WebStoreId webStoreId;
        ProductCategoryType productCategoryType;
        String sessionId;
        Calendar sellableOnDate;
        String purchaserSwid;
        /**
         * Stays null until setTicketDisplayName is called; the constructor reads null as not set
         * and then falls back to the old form's names.
         */
        Optional<DisplayNames> ticketDisplayNames;
        DestinationId destinationId;
        /**
         * Defaults to false and is ignored when oldForm is set.
         */
        boolean paymentPlan;
        /**
         * When set, build() continues this form: it gets the same id, the same assignment maps and
         * the same fixed order data, while the tickets still come from this builder.
         */
        public TicketOrderFormImpl oldForm;

        @Override
        public final TicketOrderFormBuilder addTickets(List<TicketItem> ticketItems) {
            Preconditions.checkNotNull(ticketItems, "Ticket Items == null");
            // The ImmutableList builder throws on a null element in the list.
            listBuilder.addAll(ticketItems);
            return this;
        }

        @Override
        public final TicketOrderForm build() {
            return new TicketOrderFormImpl(this);
        }

        @Override
        public final TicketOrderFormBuilder setDestinationId(DestinationId destinationId) {
            this.destinationId = destinationId;
            return this;
        }

        @Override
        public final TicketOrderFormBuilder setProductCategoryType(ProductCategoryType productCategoryType) {
            this.productCategoryType = productCategoryType;
            return this;
        }

        @Override
        public final TicketOrderFormBuilder setPurchaserSwid(String swid) {
            this.purchaserSwid = swid;
            return this;
        }

        @Override
        public final TicketOrderFormBuilder setSellableOnDate(Calendar selectedDate) {
            this.sellableOnDate = selectedDate;
            return this;
        }

        @Override
        public final TicketOrderFormBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        @Override
        public final TicketOrderFormBuilder setWebStoreId(WebStoreId webStoreId) {
            this.webStoreId = webStoreId;
            return this;
        }

        @Override
        public final TicketOrderFormBuilder setTicketDisplayName(DisplayNames displayNames) {
            // A null argument is stored as absent, which overrides an old form's names; never
            // calling this setter keeps them.
            this.ticketDisplayNames = Optional.fromNullable(displayNames);
            return this;
        }

        @Override
        public final TicketOrderFormBuilder setPaymentPlan(boolean isGuestOnPaymentPlan) {
            this.paymentPlan = isGuestOnPaymentPlan;
            return this;
        }
    }

    @Override
    public final boolean isGuestOnPaymentPlan() {
        // Taken from the builder for a new form and from the old form when rebuilding.
        return paymentPlan;
    }
}
