/*
 * Holds a payment card's details as Gson reads them from JSON, gives masked views of the card
 * number for display and logging, and defines when two cards match. isSameCard compares the card
 * details other than cvv2 and expirationYear as written, checking the year only in its two-digit
 * form. equals adds an exact check of cvv2 and expirationYear, then hands every other field to
 * isSameCard. hashCode mixes all nine fields, cvv2 and billingPhone included.
 */
package com.evtetec.wdpro.android.mdx.contentprovider.model;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.business.AccountInfo;
import com.evtetec.wdpro.android.mdx.utils.CreditCardUtils;
import com.evtetec.wdpro.android.mdx.utils.CreditCardUtils.CreditCardType;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Card implements Serializable {
  private static final long serialVersionUID = 1L;

  private BillingAddress billingAddress;
  private String cardNumber;
  /**
   * Gson reads this field from the JSON key "cardSubType", while paymentMethodType below takes the
   * key "cardType"; the Java names and JSON keys are crossed, so renaming either side changes what
   * gets parsed.
   */
  @SerializedName("cardSubType")
  private String cardType;
  public String cardholderName;
  private String cvv2;
  private AccountInfo.Phone.Entry billingPhone;
  private String expirationMonth;
  private String expirationYear;

  @SerializedName("cardType")
  private String paymentMethodType;

  public String getCardHolderName() {
    return cardholderName;
  }

  public void setCardHolderName(String cardHolderName) {
    this.cardholderName = cardHolderName;
  }

  public BillingAddress getBillingAddress() {
    return billingAddress;
  }

  public void setBillingAddress(BillingAddress billingAddress) {
    this.billingAddress = billingAddress;
  }

  public String getExpirationYear() {
    return expirationYear;
  }

  /**
   * Wraps the phone so callers get an absent Optional rather than null when no billing phone is
   * set.
   */
  public Optional<AccountInfo.Phone.Entry> getBillingPhone() {
    return Optional.fromNullable(billingPhone);
  }

  public void setBillingPhone(AccountInfo.Phone.Entry phone) {
    this.billingPhone = phone;
  }

  public void setExpirationYear(String expirationYear) {
    this.expirationYear = expirationYear;
  }

  public String getCardType() {
    return cardType;
  }

  public void setCardType(String cardType) {
    this.cardType = cardType;
  }

  public String getCvv2() {
    return cvv2;
  }

  public void setCvv2(String cvv2) {
    this.cvv2 = cvv2;
  }

  public String getCardNumber() {
    return cardNumber;
  }

  /**
   * Gives the whole string when it is exactly four characters, the last four when it is longer,
   * and null for a null, empty or shorter number; for "5500001234" the substring from index 6
   * gives "1234".
   */
  public String getCardNumberLastFourDigits() {
    String lastFour = null;
    if (!Strings.isNullOrEmpty(cardNumber)) {
      if (cardNumber.length() == 4) {
        lastFour = cardNumber;
      } else if (cardNumber.length() > 4) {
        lastFour = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
      }
    }
    return lastFour;
  }

  /**
   * Puts twelve x characters before the last four digits, so any number ending in 1234 becomes
   * "xxxxxxxxxxxx1234" whatever its real length; when there are no last four, such as for a
   * three-digit number, the result is null.
   */
  public String getCardNumberMasked() {

    String cardNumberMask = null;
    String lastFour = getCardNumberLastFourDigits();
    if (!Strings.isNullOrEmpty(lastFour)) {
      cardNumberMask = "xxxxxxxxxxxx" + lastFour;
    }
    return cardNumberMask;
  }

  public void setCardNumber(String cardNumber) {
    this.cardNumber = cardNumber;
  }

  public String getExpirationMonth() {
    return expirationMonth;
  }

  public void setExpirationMonth(String expirationMonth) {
    this.expirationMonth = expirationMonth;
  }

  public String getPaymentMethodType() {
    return paymentMethodType;
  }

  public void setPaymentMethodType(String paymentType) {
    this.paymentMethodType = paymentType;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("Card [cardholderName=");
    sb.append(cardholderName);

    sb.append(", expirationYear=");
    sb.append(expirationYear);
    sb.append(", billingAddress=");
    sb.append(billingAddress);
    // don't show user's CVV ever!
    sb.append(", cvv2=");
    sb.append("not shown");

    sb.append(", billingPhone=");
    sb.append(billingPhone);

    // Only show the last four digits of the card number
    String cardNumObf = null;
    // Unlike getCardNumberLastFourDigits, a number of exactly four characters is not printed here,
    // so it shows as null, as do shorter or null numbers.
    if (this.cardNumber != null && this.cardNumber.length() > 4) {
      cardNumObf = this.cardNumber.substring(this.cardNumber.length() - 4, this.cardNumber.length());
    }

    sb.append(", cardNumber=");
    sb.append(cardNumObf);

    sb.append(", expirationMonth=");
    sb.append(expirationMonth);

    sb.append(", paymentMethodType=");
    sb.append(paymentMethodType);

    sb.append(", cardType=");
    sb.append(cardType);
    sb.append("]");
    return sb.toString();
  }

  @Override
  public int hashCode() {
    // Mixes all nine fields with the multiply-by-31 scheme, a null field adding 0.
    final int prime = 31;
    int result = 1;
    result = prime * result + ((billingAddress == null) ? 0 : billingAddress.hashCode());
    result = prime * result + ((cardNumber == null) ? 0 : cardNumber.hashCode());
    result = prime * result + ((cardType == null) ? 0 : cardType.hashCode());
    result = prime * result + ((cardholderName == null) ? 0 : cardholderName.hashCode());
    result = prime * result + ((cvv2 == null) ? 0 : cvv2.hashCode());
    result = prime * result + ((billingPhone == null) ? 0 : billingPhone.hashCode());
    result = prime * result + ((expirationMonth == null) ? 0 : expirationMonth.hashCode());
    result = prime * result + ((expirationYear == null) ? 0 : expirationYear.hashCode());
    result = prime * result + ((paymentMethodType != null ? paymentMethodType.hashCode() : 0));
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // An exact class check, so an instance of a subclass never equals a plain Card.
    if (getClass() != obj.getClass()) {
      return false;
    }
    Card other = (Card) obj;

    // cvv2 and the exact expirationYear string are checked here because isSameCard compares
    // neither of them as written.
    if (cvv2 == null) {
      if (other.cvv2 != null) {
        return false;
      }
    } else if (!cvv2.equals(other.cvv2)) {
      return false;
    }

    if (expirationYear == null) {
      if (other.expirationYear != null) {
        return false;
      }
    } else if (!expirationYear.equals(other.expirationYear)) {
      return false;
    }

    return isSameCard(other);

  }

  /**
   * Compares card details without cvv2; other must not be null, since its fields are read
   * directly. Fields are checked in order and the first mismatch returns false.
   */
  public boolean isSameCard(Card other) {
    if (billingAddress == null) {
      if (other.billingAddress != null) {
        return false;
      }
    } else if (!billingAddress.equals(other.billingAddress)) {
      return false;
    }
    if (cardNumber == null) {
      if (other.cardNumber != null) {
        return false;
      }
    } else if (!cardNumber.equals(other.cardNumber)) {
      return false;
    }
    if (cardType == null) {
      if (other.cardType != null) {
        return false;
      }
    } else if (!cardType.equals(other.cardType)) {
      // Different type strings still match when both resolve to the same CreditCardType, looked up
      // by name first and by short name when that gives null; two strings that neither lookup
      // knows both end as null and so count as the same.
      CreditCardType ct = null;
      ct = CreditCardType.getFromName(cardType);
      if (ct == null) {
        ct = CreditCardType.getFromShortName(cardType);
      }
      CreditCardType otherCt = null;
      otherCt = CreditCardType.getFromName(other.cardType);
      if (otherCt == null) {
        otherCt = CreditCardType.getFromShortName(other.cardType);
      }
      if (ct != otherCt) {
        return false;
      }
    }

    if (cardholderName == null) {
      if (other.cardholderName != null) {
        return false;
      }
    } else if (!cardholderName.equals(other.cardholderName)) {
      return false;
    }

    if (expirationMonth == null) {
      if (other.expirationMonth != null) {
        return false;
      }
    } else if (!expirationMonth.equals(other.expirationMonth)) {
      return false;
    }

    if (paymentMethodType == null) {
      if (other.paymentMethodType != null) {
        return false;
      }
    } else if (!paymentMethodType.equals(other.paymentMethodType)) {
      return false;
    }

    // compare the expiration years in their two-digit form
    String thisYear = CreditCardUtils.ensureTwoDigitYear(expirationYear);
    // This is the only year check in isSameCard, so two years match here when their two-digit
    // forms are equal as text, even if the strings as written differ.
    String otherYear = CreditCardUtils.ensureTwoDigitYear(other.expirationYear);
    if (!TextUtils.equals(thisYear, otherYear)) {
      return false;
    }

    return true;
  }

}
