package com.evtetec.wdpro.opp.dine.payment;

import com.evtetec.wdpro.opp.dine.util.OppDineCardPaymentMethodUtils;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.service.model.payment.PaymentAccount;
import com.evtetec.wdpro.service.model.payment.PaymentReference;

import java.io.Serializable;

/**
 * Model for the Payments use cases.  This object keeps track of the payment settings selected by the user during the
 * Payment screens
 */
public final class OppDinePaymentInfo implements Serializable {

  /**
   * A fixed ID keeps data serialized earlier readable after compatible field changes.
   */
  private static final long serialVersionUID = 1L;

  public PaymentAccount profilePaymentAccount;
  public Profile userProfile;
  public Card oneTimeCard;
  public PaymentReference oneTimePaymentReference;
  public String billingPhone;
  public boolean useOneTimePayment;

  public boolean shouldRefreshCard;
  public boolean isCardScanned; //default false


  public final String getChargeAccountId() {
    // Returns null when no profile account has been selected.
    return profilePaymentAccount == null ? null : profilePaymentAccount.getChargeAccountId();
  }

  /**
   * Get the main credit card Id.  This method assumes the {@link PaymentAccount} object has only one CreditCard entry.
   *
   * @return The credit card id.
   */
  public final String getPaymentMethodId() {
    // Only the first card payment method is used. The method returns null when the helper finds
    // none.
    CardPaymentMethod cardPaymentMethod = OppDineCardPaymentMethodUtils.getFirstCardPaymentMethod(profilePaymentAccount);
    return cardPaymentMethod == null ? null : cardPaymentMethod.getPaymentMethodId();
  }
}
