/*
 * Declares the order form that the checkout steps fill in and the booking clients read. Tickets
 * are addressed by index from 0 to getTicketCount() - 1, and each index maps to one assigned
 * UserDataContainer. BookingApiClientImpl posts the tickets in that index order. Later it groups
 * them by guest, through getUsersWithAssignedTickets and getTicketsAssignedToUser, to link guests
 * to order items.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.checkout;

import com.evtetec.wdpro.service.model.Phone;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.ticket_sales_lib.business.DestinationId;
import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.PaymentCard;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.TicketItem;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.Contact;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNames;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryType;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Set;

/**
 * An order being checked out: its tickets, built once by a {@link TicketOrderFormBuilder}, and what
 * the guest enters on the way, such as the guest each ticket is assigned to, the payment and the
 * acceptance of the terms. The form id identifies the order's stored sessions.
 */
public interface TicketOrderForm extends Serializable {

    /**
     * Kinds of government issued ids a purchaser may give.
     */
    enum CitizenshipType {
        GOVERNMENT_ID,
        PASSPORT
    }

    /**
     * Reasons a form is not ready for purchase.
     */
    enum ValidationReasons {
        TICKETS_NOT_ASSIGNED,
        GOV_ID_NOT_ASSIGNED,
        CREDIT_CARD_MISSING,
        INVALID_SECURITY_CODE,
        TERMS_AND_CONDITIONS_NOT_CONFIRMED
    }

/**
 * Copied into BookingApiSession.formId when a session is made for this form.
 */
long getFormId();
    WebStoreId getWebStoreId();
    ProductCategoryType getProductCategoryType();
    Optional<DisplayNames> getTicketDisplayNames();
    Optional<String> getTicketOneDayDisplayDate();
    Optional<String> getTicketTwoDayDisplayDate();
    /**
     * Sent with every booking call as the conversation id.
     */
    String getSessionId();
    /**
     * When present, BookingApiClientImpl formats it in UTC for the date override header.
     */
    Optional<Calendar> getSellableOnDate();
    String getPurchaserSwid();
    String getStartDateTime();
    SupportedPaymentType getSupportedPaymentType();
    DestinationId getDestinationId();
    int getTicketCount();
    TicketItem getTicket(int index);
    void assignTicket(int ticketIndex, UserDataContainer userDataContainer);
    void removeTicket(int ticketIndex);
    void setGovernmentId(CitizenshipType citizenshipType, String governmentId);
    void removeGovernmentId();
    void setCitizenButtonCaption(String citizenButtonCaption);
    String getCitizenButtonCaption();
    UserDataContainer getUserDataContainerForTicketIndex(int ticketIndex);
    ImmutableSet<UserDataContainer> getUsersWithAssignedTickets();
    /**
     * BookingApiClientImpl looks up each returned ticket's local id in the session's orderItemMap,
     * so every assigned ticket needs a matched order item.
     */
    ImmutableList<TicketItem> getTicketsAssignedToUser(UserDataContainer userDataContainer);
    int getTicketCountAssignedToUser(UserDataContainer userDataContainer);
    /**
     * expressCheckout takes the card from this method and also sends its paymentMethodId,
     * preferring it over getPaymentCard.
     */
    void setPayment(CardPaymentMethod cardPaymentMethod, String cvv);
    void setSupportedPaymentType(SupportedPaymentType supportedPaymentType);
    void setPaymentBillingPhone(Phone phone);
    void clearPayments();
    Optional<CardPaymentMethod> getCardPaymentMethod();
    Optional<PaymentCard> getPaymentCard();
    /**
     * expressCheckout sends the phone's number only when this is non-null.
     */
    Phone getPaymentBillingPhone();
    void setPurchaser(UserDataContainer userDataContainer);
    /**
     * Required for express checkout, which sends this guest's email and marks the equal guest as
     * primary.
     */
    Optional<UserDataContainer> getPurchaser();
    void setContactCode(String contactCode);
    String getContactCode();
    void setContactBuilder(Contact.ContactBuilder contactBuilder);
    Contact.ContactBuilder getContactBuilder();
    boolean isGovIdRequired();
    String getGovernmentId();
    CitizenshipType getCitizenType();
    void setLegalClauses(Set<String> legalClauses);
    Set<String> getLegalClauses();
    void acceptServerTermsAndConditions(boolean confirmed);
    void acceptLocalTermsAndConditions(boolean confirmed);
    /**
     * Sent to the booking service as termsAndConditionsAccepted; the local acceptance is not sent.
     */
    boolean hasServerTermsAndConditionsBeenAccepted();
    Set<ValidationReasons> validateForPurchase(Set<SupportedPaymentType> supportedPaymentTypes);
    void markCreditCardScanned();
    boolean isCreditCardScanned();
}
