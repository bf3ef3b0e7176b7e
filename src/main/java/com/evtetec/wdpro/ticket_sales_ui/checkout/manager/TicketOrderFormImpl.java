/*
 * Holds the state of one ticket checkout. The nested Builder expands each addTicket quantity into
 * separately numbered tickets, and build turns them into the form's fixed ticket list. The form
 * then gathers mutable choices made during checkout: guest assignments, a government id, the card
 * payment, contact data and terms acceptance. These setters can be called in any order.
 * validateForPurchase reads the assignment indexes, the government id map, the payment fields and
 * the terms flags together, and reports every unmet requirement at once rather than stopping at
 * the first.
 */
package com.evtetec.wdpro.ticket_sales_ui.checkout.manager;

import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.Phone;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.service.model.payment.PaymentReference;
import com.evtetec.wdpro.ticket_sales_lib.business.DestinationId;
import com.evtetec.wdpro.ticket_sales_lib.business.Pricing;
import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderFormBuilder;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.UserDataContainer;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.PaymentCard;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.TicketItem;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.Contact;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNames;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryType;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Mutable checkout form. The ticket list is fixed at build time. Ticket assignments live in a
 * multimap and a map, and assignTicket updates both together.
 */
public final class TicketOrderFormImpl implements TicketOrderForm {
    private static final int CVV_MAX_LENGTH = 4;
    private static final int CVV_MIN_LENGTH = 3;
    private static final long serialVersionUID = 1;
    private Phone billingPhone;
    private CardPaymentMethod cardPaymentMethod;
    private String citizenButtonCaption;
    private Contact.ContactBuilder contactBuilder;
    private String contactCode;
    private Set<String> legalClauses;
    private PaymentCard paymentCard;
    private SupportedPaymentType paymentType;
    private UserDataContainer purchaser;
    private boolean serverTermsAndConditionsAccepted;
    /**
     * Absent until acceptLocalTermsAndConditions runs. After that it always holds an explicit true
     * or false and never returns to absent.
     */
    private Optional<Boolean> localTermsAndConditionsAccepted = Optional.absent();
    /**
     * Set only by markCreditCardScanned; no shown method resets it.
     */
    private boolean isCardScanned = false;
    private final List<TicketItem> tickets;
    private long formId;
    /**
     * Reverse index of ticketToUserDataMap: each user key lists that user's tickets in the order
     * they were assigned. assignTicket and removeTicket keep each ticket in at most one user's
     * list, and validateForPurchase relies on this when it counts entries.
     */
    private Multimap<UserDataContainer, TicketItem> userDataToAssignedTicketsMultimap;
    /**
     * Forward index giving the single user who holds each ticket; a ticket with no entry is
     * unassigned.
     */
    private Map<TicketItem, UserDataContainer> ticketToUserDataMap;
    private final WebStoreId webStoreId;
    private final String sessionId;
    private final DestinationId destinationId;
    private final Calendar sellableOnDate;
    private final String purchaserSwid;
    private final ProductCategoryType productCategoryType;
    private final String startDateTime;
    private Optional<DisplayNames> ticketDisplayNames;
    private Optional<String> ticketOneDayDisplayDate;
    private Optional<String> ticketTwoDayDisplayDate;
    private boolean isGovIdRequired;
    /**
     * Keyed by citizenship type. EnumMap iterates in enum declaration order, which decides what
     * getCitizenType returns when several types are stored.
     */
    private EnumMap<TicketOrderForm.CitizenshipType, String> citizenshipTypeToGovernmentId;

    /**
     * Entry point for Builder.build. The byte argument carries no value and only selects this
     * overload before delegating to the private constructor.
     */
    TicketOrderFormImpl(Builder builder, byte b) {
        this(builder);
    }

    private TicketOrderFormImpl(Builder builder) {
        // Snapshot of the tickets added so far; tickets added to the builder afterwards don't
        // reach this form.
        this.tickets = builder.listBuilder.build();
        // The id is the creation time in milliseconds. The response events copy it so that a
        // result can be tied back to its form.
        this.formId = System.currentTimeMillis();
        this.userDataToAssignedTicketsMultimap = ArrayListMultimap.create();
        this.ticketToUserDataMap = Maps.newHashMap();
        this.webStoreId = builder.webStoreId;
        this.sessionId = builder.sessionId;
        this.destinationId = builder.destinationId;
        this.sellableOnDate = builder.sellableOnDate;
        this.purchaserSwid = builder.purchaserSwid;
        this.productCategoryType = builder.productCategoryType;
        this.startDateTime = builder.startDateTime;
        // These Optionals are copied as they are. If the matching builder setter was never called,
        // they are null rather than absent, and their getters return null.
        this.ticketDisplayNames = builder.ticketDisplayNames;
        this.ticketOneDayDisplayDate = builder.ticketOneDayDisplayDate;
        this.ticketTwoDayDisplayDate = builder.ticketTwoDayDisplayDate;
        this.isGovIdRequired = builder.isGovIdRequired;
        // Starts empty for every form; government ids are added only later, through
        // setGovernmentId.
        this.citizenshipTypeToGovernmentId = Maps.newEnumMap(TicketOrderForm.CitizenshipType.class);
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final long getFormId() {
        return this.formId;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final WebStoreId getWebStoreId() {
        return this.webStoreId;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final ProductCategoryType getProductCategoryType() {
        return this.productCategoryType;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final Optional<DisplayNames> getTicketDisplayNames() {
        return this.ticketDisplayNames;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final Optional<String> getTicketOneDayDisplayDate() {
        return this.ticketOneDayDisplayDate;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final Optional<String> getTicketTwoDayDisplayDate() {
        return this.ticketTwoDayDisplayDate;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final String getSessionId() {
        return this.sessionId;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final Optional<Calendar> getSellableOnDate() {
        // Wrapped on read because the builder may leave the date null.
        return Optional.fromNullable(this.sellableOnDate);
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final String getPurchaserSwid() {
        return this.purchaserSwid;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final String getStartDateTime() {
        return this.startDateTime;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final SupportedPaymentType getSupportedPaymentType() {
        return this.paymentType;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final DestinationId getDestinationId() {
        return this.destinationId;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final int getTicketCount() {
        // Counts every ticket built, whether assigned or not; removeTicket doesn't change it.
        return this.tickets.size();
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final TicketItem getTicket(int index) {
        // No range check here, so an out-of-range index throws IndexOutOfBoundsException from the
        // list.
        return this.tickets.get(index);
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final void assignTicket(int ticketIndex, UserDataContainer userDataContainer) {
        // Throws IndexOutOfBoundsException for an index below zero or at or beyond the ticket
        // count, before any state changes.
        Preconditions.checkElementIndex(ticketIndex, this.tickets.size(), "Ticket index does not exist");
        TicketItem ticketItem = this.tickets.get(ticketIndex);
        // Dropping the old assignment from both indexes first keeps the ticket under one user
        // only. Collection.remove deletes a single occurrence, which is enough because the ticket
        // appears at most once. Example: ticket 1 held by A and reassigned to B is taken out of
        // A's list, then added to B's list, and the map is pointed at B.
        this.userDataToAssignedTicketsMultimap.values().remove(ticketItem);
        this.ticketToUserDataMap.remove(ticketItem);
        this.userDataToAssignedTicketsMultimap.put(userDataContainer, ticketItem);
        this.ticketToUserDataMap.put(ticketItem, userDataContainer);
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final void removeTicket(int ticketIndex) {
        Preconditions.checkElementIndex(ticketIndex, this.tickets.size(), "Ticket index does not exist");
        TicketItem ticketItem = this.tickets.get(ticketIndex);
        // Only unassigns the ticket. It stays in the ticket list and its index stays valid, so
        // validateForPurchase will report it as not assigned.
        this.userDataToAssignedTicketsMultimap.values().remove(ticketItem);
        this.ticketToUserDataMap.remove(ticketItem);
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final void setGovernmentId(TicketOrderForm.CitizenshipType citizenshipType, String governmentId) {
        Preconditions.checkNotNull(citizenshipType, "citizenshipType == null");
        // A null or empty id is ignored, which leaves any id already stored for that type in
        // place. Ids for different types accumulate, and getGovernmentId then throws until
        // removeGovernmentId clears them.
        if (!Strings.isNullOrEmpty(governmentId)) {
            this.citizenshipTypeToGovernmentId.put(citizenshipType, governmentId);
        }
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final void removeGovernmentId() {
        this.citizenshipTypeToGovernmentId.clear();
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final void setCitizenButtonCaption(String citizenButtonCaption) {
        this.citizenButtonCaption = citizenButtonCaption;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final String getCitizenButtonCaption() {
        return this.citizenButtonCaption;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final UserDataContainer getUserDataContainerForTicketIndex(int ticketIndex) {
        // Returns null for an unassigned ticket; an out-of-range index throws
        // IndexOutOfBoundsException from the list.
        return this.ticketToUserDataMap.get(this.tickets.get(ticketIndex));
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final ImmutableSet<UserDataContainer> getUsersWithAssignedTickets() {
        ImmutableSet.Builder<UserDataContainer> usersBuilder = ImmutableSet.builder();
        // Walking the tickets in index order makes the set's order follow each user's first
        // ticket, and the set drops repeats. Example: tickets 0, 1 and 2 held by A, B and A yield
        // A, then B.
        for (TicketItem ticketItem : this.tickets) {
            UserDataContainer user = this.ticketToUserDataMap.get(ticketItem);
            if (user != null) {
                usersBuilder.add(user);
            }
        }
        return usersBuilder.build();
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final ImmutableList<TicketItem> getTicketsAssignedToUser(UserDataContainer userDataContainer) {
        // The list is in assignment order, not ticket order: assigning ticket 3 and then ticket 1
        // to A gives 3, then 1.
        Collection<TicketItem> collection = this.userDataToAssignedTicketsMultimap.get(userDataContainer);
        if (collection == null) {
            collection = Collections.emptyList();
        }
        // Copying detaches the result from the live multimap view, so later assignments don't
        // change a list already handed out.
        return ImmutableList.copyOf(collection);
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final int getTicketCountAssignedToUser(UserDataContainer userDataContainer) {
        Collection<TicketItem> collection = this.userDataToAssignedTicketsMultimap.get(userDataContainer);
        if (collection == null) {
            return 0;
        }
        // A user who holds no tickets yields 0.
        return collection.size();
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final void setPayment(CardPaymentMethod cardPaymentMethod, String cvv) {
        // A null method throws here, before clearPayments runs, so the previous payment stays in
        // place.
        Preconditions.checkNotNull(cardPaymentMethod, "missing cardPaymentMethod");
        // Clearing first also discards any stored payment card, so afterwards only the card
        // payment method is held.
        clearPayments();
        // With a null cvv the method is stored unchanged and keeps whatever security code its card
        // already has.
        if (cvv != null) {
            // Rebuild the card so it carries the entered security code
            Card card = cardPaymentMethod.getCard();
            PaymentReference paymentReference = cardPaymentMethod.getPaymentReference();
            Card cardWithCvv = new Card(card.getCardHolderName(), card.getBillingAddress(), cvv, card.getCardNumber(), card.getExpirationMonth(), card.getExpirationYear(), card.getPaymentMethodType(), card.getCardType());
            // The rebuilt method keeps the original payment method id and the payment reference
            // key and id, so only the security code differs.
            cardPaymentMethod = new CardPaymentMethod(cardWithCvv, cardPaymentMethod.getPaymentMethodId(), paymentReference.getKey(), paymentReference.getId());
        }
        this.cardPaymentMethod = cardPaymentMethod;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final void setSupportedPaymentType(SupportedPaymentType supportedPaymentType) {
        // Like setPaymentBillingPhone below, this throws NullPointerException on null and keeps
        // the earlier value.
        Preconditions.checkNotNull(supportedPaymentType, "missing paymentType");
        this.paymentType = supportedPaymentType;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final void setPaymentBillingPhone(Phone phone) {
        Preconditions.checkNotNull(phone, "missing billingPhone");
        this.billingPhone = phone;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final void clearPayments() {
        // With both fields dropped, getCardPaymentMethod and getPaymentCard return absent.
        // validateForPurchase can then report a missing card when card details are required.
        this.paymentCard = null;
        this.cardPaymentMethod = null;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final Optional<CardPaymentMethod> getCardPaymentMethod() {
        return Optional.fromNullable(this.cardPaymentMethod);
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final Optional<PaymentCard> getPaymentCard() {
        return Optional.fromNullable(this.paymentCard);
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final Phone getPaymentBillingPhone() {
        return this.billingPhone;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final void setPurchaser(UserDataContainer userDataContainer) {
        this.purchaser = userDataContainer;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final Optional<UserDataContainer> getPurchaser() {
        return Optional.fromNullable(this.purchaser);
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final void setContactCode(String contactCode) {
        this.contactCode = contactCode;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final String getContactCode() {
        return this.contactCode;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final void setContactBuilder(Contact.ContactBuilder contactBuilder) {
        this.contactBuilder = contactBuilder;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final Contact.ContactBuilder getContactBuilder() {
        return this.contactBuilder;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final boolean isGovIdRequired() {
        return this.isGovIdRequired;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final String getGovernmentId() {
        // Throws IllegalStateException when no id or more than one id is stored. With exactly one,
        // the single entry's value is returned.
        Preconditions.checkState(this.citizenshipTypeToGovernmentId.size() == 1, "Only 1 gov Id is allowed");
        return this.citizenshipTypeToGovernmentId.entrySet().iterator().next().getValue();
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final TicketOrderForm.CitizenshipType getCitizenType() {
        // Returns the first stored type in enum declaration order, or null when no government id
        // has been set.
        return this.citizenshipTypeToGovernmentId.keySet().iterator().hasNext() ? this.citizenshipTypeToGovernmentId.keySet().iterator().next() : null;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final void setLegalClauses(Set<String> legalClauses) {
        this.legalClauses = legalClauses;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final Set<String> getLegalClauses() {
        return this.legalClauses;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final void acceptServerTermsAndConditions(boolean confirmed) {
        // Unlike the local flag, this starts as false, so validateForPurchase fails until it is
        // set to true.
        this.serverTermsAndConditionsAccepted = confirmed;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final void acceptLocalTermsAndConditions(boolean confirmed) {
        // Once this is called, false blocks the purchase; before any call, the local terms don't
        // block it.
        this.localTermsAndConditionsAccepted = Optional.of(Boolean.valueOf(confirmed));
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final boolean hasServerTermsAndConditionsBeenAccepted() {
        return this.serverTermsAndConditionsAccepted;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final Set<TicketOrderForm.ValidationReasons> validateForPurchase(Set<SupportedPaymentType> supportedPaymentTypes) {
        // Collects every failing rule, and an empty set means the form passes. The checks don't
        // stop early, so several reasons can come back together.
        ImmutableSet.Builder<TicketOrderForm.ValidationReasons> builder = ImmutableSet.builder();
        // The multimap's size counts all assignment entries, and each ticket appears at most once,
        // so it equals the ticket count only when every ticket is assigned. Example: 3 tickets
        // with 2 assigned gives 2, not 3, and adds TICKETS_NOT_ASSIGNED.
        if (this.userDataToAssignedTicketsMultimap.size() != getTicketCount()) {
            builder.add(TicketOrderForm.ValidationReasons.TICKETS_NOT_ASSIGNED);
        }
        // Any one stored government id satisfies this check; the type it belongs to isn't
        // examined.
        if (this.isGovIdRequired && this.citizenshipTypeToGovernmentId.isEmpty()) {
            builder.add(TicketOrderForm.ValidationReasons.GOV_ID_NOT_ASSIGNED);
        }
        // Card checks run once for each type flagged as needing validation before booking. Running
        // them for several such types only re-adds the same reasons, which the set absorbs. With
        // no flagged type, no card reason is reported.
        for (SupportedPaymentType supportedPaymentType : supportedPaymentTypes) {
            if (supportedPaymentType.validationRequiredBeforeBooking) {
                // This tests whether CREDIT_CARD is in the offered set, not whether it is the type
                // being looped over. It passes when either a payment card or a card payment method
                // is stored.
                if (supportedPaymentTypes.contains(SupportedPaymentType.CREDIT_CARD) && !Optional.fromNullable(this.paymentCard).isPresent() && !Optional.fromNullable(this.cardPaymentMethod).isPresent()) {
                    builder.add(TicketOrderForm.ValidationReasons.CREDIT_CARD_MISSING);
                }
                if (Optional.fromNullable(this.cardPaymentMethod).isPresent()) {
                    String cvv2 = this.cardPaymentMethod.getCard().getCvv2();
                    if (Strings.isNullOrEmpty(cvv2)) {
                        builder.add(TicketOrderForm.ValidationReasons.INVALID_SECURITY_CODE);
                    } else if (cvv2.length() < 3 || cvv2.length() > 4) {
                        builder.add(TicketOrderForm.ValidationReasons.INVALID_SECURITY_CODE);
                    }
                }
            }
        }
        // Local terms count as accepted when they were never presented
        if (!this.serverTermsAndConditionsAccepted || !this.localTermsAndConditionsAccepted.or(true).booleanValue()) {
            // Reached when the server terms were never accepted or the local terms were explicitly
            // declined; one reason covers both cases.
            builder.add(TicketOrderForm.ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED);
        }
        return builder.build();
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final void markCreditCardScanned() {
        // One-way flag; no shown method clears it, even when clearPayments or setPayment replaces
        // the card.
        this.isCardScanned = true;
    }

    @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm
    public final boolean isCreditCardScanned() {
        return this.isCardScanned;
    }

    /**
     * Collects form settings and tickets. build can be called more than once, and each call makes
     * a new form from the current values and all tickets added so far, with its own id and no
     * assignments.
     */
    static final class Builder implements TicketOrderFormBuilder {
        /**
         * Fields are package-private so the form's constructor can read them directly. Any left
         * unset arrive as null, or as false for isGovIdRequired.
         */
        DestinationId destinationId;
        boolean isGovIdRequired;
        ProductCategoryType productCategoryType;
        String purchaserSwid;
        Calendar sellableOnDate;
        String sessionId;
        String startDateTime;
        Optional<DisplayNames> ticketDisplayNames;
        Optional<String> ticketOneDayDisplayDate;
        Optional<String> ticketTwoDayDisplayDate;
        WebStoreId webStoreId;
        /**
         * Running count of tickets added across all addTicket calls. It serves as each new
         * ticket's index, so indexes never repeat within one builder.
         */
        private int addedItemCount = 0;
        final ImmutableList.Builder<TicketItem> listBuilder = new ImmutableList.Builder<>();

        @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderFormBuilder
        public final TicketOrderFormBuilder addTicket(String productInstanceId, String sku, Pricing pricing, String categoryId, int quantity, String dtiStoreId) {
            // Without a media id, each ticket is stored with a null mediaId.
            return addTicket_2(productInstanceId, sku, pricing, categoryId, quantity, dtiStoreId, null);
        }

        @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderFormBuilder
        public final TicketOrderFormBuilder addTicket(String productInstanceId, String sku, Pricing pricing, String categoryId, int quantity, String dtiStoreId, String mediaId) {
            return addTicket_2(productInstanceId, sku, pricing, categoryId, quantity, dtiStoreId, mediaId);
        }

        @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderFormBuilder
        public final TicketOrderForm build() {
            return new TicketOrderFormImpl(this, (byte) 0);
        }

        @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderFormBuilder
        public final TicketOrderFormBuilder setDestinationId(DestinationId destinationId) {
            this.destinationId = destinationId;
            return this;
        }

        @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderFormBuilder
        public final TicketOrderFormBuilder setIsGovIdRequired(boolean isGovIdRequired) {
            this.isGovIdRequired = isGovIdRequired;
            return this;
        }

        @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderFormBuilder
        public final TicketOrderFormBuilder setProductCategoryType(ProductCategoryType productCategoryType) {
            this.productCategoryType = productCategoryType;
            return this;
        }

        @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderFormBuilder
        public final TicketOrderFormBuilder setPurchaserSwid(String purchaserSwid) {
            this.purchaserSwid = purchaserSwid;
            return this;
        }

        @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderFormBuilder
        public final TicketOrderFormBuilder setSellableOnDate(Calendar calendar) {
            this.sellableOnDate = calendar;
            return this;
        }

        @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderFormBuilder
        public final TicketOrderFormBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderFormBuilder
        public final TicketOrderFormBuilder setStartDateTime(String startDateTime) {
            this.startDateTime = startDateTime;
            return this;
        }

        @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderFormBuilder
        public final TicketOrderFormBuilder setTicketDisplayName(DisplayNames displayNames) {
            this.ticketDisplayNames = Optional.fromNullable(displayNames);
            return this;
        }

        @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderFormBuilder
        public final TicketOrderFormBuilder setTicketOneDayDisplayDate(String displayDate) {
            this.ticketOneDayDisplayDate = Optional.fromNullable(displayDate);
            return this;
        }

        @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderFormBuilder
        public final TicketOrderFormBuilder setTicketTwoDayDisplayDate(String displayDate) {
            this.ticketTwoDayDisplayDate = Optional.fromNullable(displayDate);
            return this;
        }

        @Override // com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderFormBuilder
        public final TicketOrderFormBuilder setWebStoreId(WebStoreId webStoreId) {
            this.webStoreId = webStoreId;
            return this;
        }

        private Builder addTicket_2(String productInstanceId, String sku, Pricing pricing, String categoryId, int quantity, String dtiStoreId, String mediaId) {
            // A quantity of zero or less throws IllegalArgumentException before anything is added.
            Preconditions.checkArgument(quantity > 0, "ticket quantity should be > 0");
            // Each unit of quantity becomes its own TicketItem so that it can be assigned to a
            // different guest. Example: quantity 2 and then quantity 3 yield indexes 0 and 1, then
            // 2, 3 and 4, five tickets in all.
            for (int count = 0; count < quantity; count++) {
                TicketItem ticketItem = new TicketItem(this.addedItemCount, productInstanceId, sku, pricing, dtiStoreId, categoryId, mediaId);
                this.listBuilder.add(ticketItem);
                this.addedItemCount++;
            }
            return this;
        }
    }
}
