/*
 * Represents a payment card with holder, billing address, number, security code, expiry, payment
 * method type and id, card sub-type and brand, built either positionally or through CardBuilder.
 * It derives the last four digits and a masked number from cardNumber, and keeps cvv2 and the full
 * number out of toString. Equality works on two levels: isSameCard compares the card's details
 * with the expiration year and sub-type resolved through CreditCardUtils, and equals adds exact
 * matches on cvv2 and the raw expiration year. Only cardType and brandName can be changed after
 * construction.
 */
package com.evtetec.wdpro.service.model;

import com.evtetec.wdpro.service.util.CreditCardUtils;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class Card implements Serializable {

  private static final long serialVersionUID = 1L;
  private String cardholderName;
  private BillingAddress billingAddress;
  private String cvv2;
  private String cardNumber;
  private String expirationMonth;
  private String expirationYear;

  /**
   * In JSON, the "cardType" property maps to this payment method type, while the cardType field
   * below maps to "cardSubType". The names are therefore swapped between Java and JSON.
   */
  @SerializedName("cardType")
  private String paymentMethodType;

  private String paymentMethodId;

  // Card sub-type
  @SerializedName("cardSubType")
  private String cardType;

  /**
   * Set only by the builder constructor or by setBrandName, and not used in equals, hashCode or
   * toString.
   */
  private CreditCardUtils.BrandName brandName;
  private static final int FOUR_DIGITS = 4;

  public Card() {
  }

  /**
   * The positional constructor leaves paymentMethodId and brandName null.
   */
  @Deprecated
  public Card(String cardholderName, BillingAddress billingAddress, String cvv2, String cardNumber, String expirationMonth, String expirationYear,
      String paymentMethodType, String cardType) {
    this.cardholderName = cardholderName;
    this.billingAddress = billingAddress;
    this.cvv2 = cvv2;
    this.cardNumber = cardNumber;
    this.expirationMonth = expirationMonth;
    this.expirationYear = expirationYear;
    this.paymentMethodType = paymentMethodType;
    this.cardType = cardType;
  }

  public Card(CardBuilder builder) {
    this.cardholderName = builder.cardholderName;
    this.billingAddress = builder.billingAddress;
    this.cvv2 = builder.cvv2;
    this.cardNumber = builder.cardNumber;
    this.expirationMonth = builder.expirationMonth;
    this.expirationYear = builder.expirationYear;
    this.paymentMethodType = builder.paymentMethodType;
    this.paymentMethodId = builder.paymentMethodId;
    this.cardType = builder.cardType;
    this.brandName = builder.brandName;
  }

  public String getCardHolderName() {
    return cardholderName;
  }

  public BillingAddress getBillingAddress() {
    return billingAddress;
  }

  public String getExpirationYear() {
    return expirationYear;
  }

  public String getCardType() {
    return cardType;
  }

  public CreditCardUtils.BrandName getBrandName() {
    return brandName;
  }

  public String getCvv2() {
    return cvv2;
  }

  public String getCardNumber() {
    return cardNumber;
  }

  /**
   * Returns null for a null or empty number and for one shorter than four characters. Otherwise it
   * returns the last four characters: for example "4111111111111111" gives "1111", and "1234" is
   * returned as is.
   */
  public String getCardNumberLastFourDigits() {

    if (!Strings.isNullOrEmpty(cardNumber)) {
      if (cardNumber.length() == FOUR_DIGITS) {
        return cardNumber;
      } else if (cardNumber.length() > FOUR_DIGITS) {
        return cardNumber.substring(cardNumber.length() - FOUR_DIGITS, cardNumber.length());
      }
    }
    return null;
  }

  public String getCardNumberMasked() {
    String lastFour = getCardNumberLastFourDigits();
    // Prefixes twelve x's to the last four whatever the real length, for example
    // "xxxxxxxxxxxx1111". Returns null whenever getCardNumberLastFourDigits returns null.
    return Strings.isNullOrEmpty(lastFour) ? null : "xxxxxxxxxxxx" + lastFour;
  }

  public String getExpirationMonth() {
    return expirationMonth;
  }

  public String getPaymentMethodType() {
    return paymentMethodType;
  }

  public String getPaymentMethodId() {
    return paymentMethodId;
  }

  public void setCardType(String cardType) {
    this.cardType = cardType;
  }

  public void setBrandName(CreditCardUtils.BrandName brandName) {
    this.brandName = brandName;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("cardHolderName", cardholderName)
        .add("expirationYear", expirationYear)
        .add("billingAddress", billingAddress)
        .add("cvv2", "not shown")
        .add("cardNumber", getCardNumberLastFourDigits())
        .add("expirationMonth", expirationMonth)
        .add("expirationYear", expirationYear)
        .add("paymentMethodType", paymentMethodType)
        .add("paymentMethodId", paymentMethodId)
        .add("cardTpye", cardType)
        .toString();
  }

  /**
   * Hashes eight fields. paymentMethodId and brandName play no part in hashing or in equality.
   */
  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{billingAddress, cardNumber, cardType, cardholderName, cvv2, expirationMonth, expirationYear, paymentMethodType});
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null || getClass() != obj.getClass())
      return false;

    Card that = (Card) obj;
    // cvv2 and the raw expiration year are compared only here, not in isSameCard. Two cards can
    // therefore pass isSameCard yet be unequal when their cvv2 values differ or their year strings
    // differ but resolve alike.
    return Objects.equal(cvv2, that.cvv2) &&
        Objects.equal(expirationYear, that.expirationYear) &&
        isSameCard(that);
  }

  /**
   * Ignores cvv2, paymentMethodId and brandName and compares the remaining fields null-safely. The
   * years are compared only after both pass through CreditCardUtils.ensureTwoDigitYear.
   */
  public boolean isSameCard(Card that) {

    String thatExpirationYear = CreditCardUtils.ensureTwoDigitYear(that.expirationYear);
    String thisExpirationYear = CreditCardUtils.ensureTwoDigitYear(this.expirationYear);

    // Resolves the sub-type string by full name first, and by short name only when that returns
    // null. If the sub-type resolves on neither card, the two nulls compare equal.
    CreditCardUtils.CreditCardType thisType = CreditCardUtils.CreditCardType.getFromName(this.cardType);
    if (thisType == null) {
      thisType = CreditCardUtils.CreditCardType.getFromShortName(this.cardType);
    }

    CreditCardUtils.CreditCardType thatType = CreditCardUtils.CreditCardType.getFromName(that.cardType);
    if (thatType == null) {
      thatType = CreditCardUtils.CreditCardType.getFromShortName(that.cardType);
    }

    return Objects.equal(billingAddress, that.billingAddress) &&
        Objects.equal(cardNumber, that.cardNumber) &&
        Objects.equal(cardholderName, that.cardholderName) &&
        Objects.equal(expirationMonth, that.expirationMonth) &&
        Objects.equal(paymentMethodType, that.paymentMethodType) &&
        Objects.equal(thisExpirationYear, thatExpirationYear) &&
        Objects.equal(thisType, thatType);
  }

  public boolean isCardMasked() {
    // Matches when cardNumber is one or more of 'x', 'X' or ',' followed only by digits; for
    // example "xxxxxxxxxxxx1111" matches but "4111111111111111" does not. cardNumber must be
    // non-null here.
    return cardNumber.matches("[x,X]+(\\d+)");
  }

  /**
   * A mutable holder whose void setters fill fields one at a time. Pass it to new Card(builder),
   * which copies all ten values, so later builder changes do not reach the card.
   */
  public static final class CardBuilder {
    private String cardholderName;
    private BillingAddress billingAddress;
    private String cvv2;
    private String cardNumber;
    private String expirationMonth;
    private String expirationYear;
    private String paymentMethodType;
    private String paymentMethodId;
    private String cardType;
    private CreditCardUtils.BrandName brandName;

    public final void setCardholderName(String cardholderName) {
      this.cardholderName = cardholderName;
    }

    public final void setBillingAddress(BillingAddress billingAddress) {
      this.billingAddress = billingAddress;
    }

    public final void setCvv2(String cvv2) {
      this.cvv2 = cvv2;
    }

    public final void setCardNumber(String cardNumber) {
      this.cardNumber = cardNumber;
    }

    public final void setExpirationMonth(String expirationMonth) {
      this.expirationMonth = expirationMonth;
    }

    public final void setExpirationYear(String expirationYear) {
      this.expirationYear = expirationYear;
    }

    public final void setPaymentMethodType(String paymentMethodType) {
      this.paymentMethodType = paymentMethodType;
    }

    public final void setPaymentMethodId(String paymentMethodId) {
      this.paymentMethodId = paymentMethodId;
    }

    public final void setCardType(String cardType) {
      this.cardType = cardType;
    }

    public final void setBrandName(CreditCardUtils.BrandName brandName) {
      this.brandName = brandName;
    }
  }
}
