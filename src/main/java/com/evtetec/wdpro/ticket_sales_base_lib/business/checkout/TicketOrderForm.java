package com.evtetec.wdpro.ticket_sales_base_lib.business.checkout;

import com.evtetec.wdpro.service.model.Phone;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.ticket_sales_base_lib.business.DestinationId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.PaymentCard;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.TicketItem;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Set;

/**
 * An order being checked out: its tickets, built once by a {@link TicketOrderFormBuilder}, and what
 * the guest enters on the way, such as the guest each ticket is assigned to, the payment, the
 * acceptance of the terms and, for monthly payments, the contract. The form id identifies the
 * order's stored sessions.
 */
public interface TicketOrderForm extends Serializable {

    /**
     * Reasons a form is not ready for purchase, or for generating its monthly contract.
     */
    enum ValidationReasons {
        TICKETS_NOT_ASSIGNED,
        GOV_ID_NOT_ASSIGNED,
        CREDIT_CARD_MISSING,
        INVALID_SECURITY_CODE,
        TERMS_AND_CONDITIONS_NOT_CONFIRMED,
        ELECTRONIC_CONSENT_NOT_ACCEPTED,
        MONTHLY_CONTRACT_NOT_SIGNED
    }

long getFormId();
    WebStoreId getWebStoreId();
    ProductCategoryType getProductCategoryType();
    String getSessionId();
    Optional<Calendar> getSellableOnDate();
    String getPurchaserSwid();
    DestinationId getDestinationId();
    int getTicketCount();
    TicketItem getTicket(int index);
    void assignTicket(int ticketIndex, UserDataContainer userDataContainer);
    void removeTicket(int ticketIndex);
    UserDataContainer getUserDataContainerForTicketIndex(int ticketIndex);
    ImmutableSet<UserDataContainer> getUsersWithAssignedTickets();
    ImmutableList<TicketItem> getTicketsAssignedToUser(UserDataContainer userDataContainer);
    int getTicketCountAssignedToUser(UserDataContainer userDataContainer);
    void setPayment(CardPaymentMethod cardPaymentMethod, String cardSecurityCode);
    void setPaymentBillingPhone(Phone billingPhone);
    void clearPayments();
    Optional<CardPaymentMethod> getCardPaymentMethod();
    Optional<PaymentCard> getPaymentCard();
    Phone getPaymentBillingPhone();
    void setPurchaser(UserDataContainer purchaser);
    Optional<UserDataContainer> getPurchaser();
    void signMonthlyContract(boolean signed);
    boolean isMonthlyContractSigned();
    void acceptElectronicSignatureConsent(boolean accepted);
    boolean isElectronicSignatureConsentAccepted();
    void acceptServerTermsAndConditions(boolean agreed);
    void acceptLocalTermsAndConditions(boolean agreed);
    boolean hasServerTermsAndConditionsBeenAccepted();
    Set<ValidationReasons> validateForPurchase(Set<SupportedPaymentType> supportedPaymentTypes);
    Set<ValidationReasons> validateForContractGeneration(Set<SupportedPaymentType> supportedPaymentTypes);
    void markCreditCardScanned();
    boolean isCreditCardScanned();
    boolean isGuestOnPaymentPlan();
}
