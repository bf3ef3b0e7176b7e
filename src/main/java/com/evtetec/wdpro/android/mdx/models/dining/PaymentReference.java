/*
 * Extends the inherited Card fields with a retrieval id, a key, a masked card number and a billing
 * name. A reference is built either from raw id, key and number strings or from a parsed card
 * payment method, whose card fields are copied across. Every path that stores the number goes
 * through setMaskedCardNumber, so only the last four characters stay readable. equals and hashCode
 * first defer to the superclass and then fold in the four fields declared here. Two references are
 * therefore equal only when both the inherited card state and these fields match.
 */
package com.evtetec.wdpro.android.mdx.models.dining;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.business.PaymentMethodCardParser;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Card;
import com.evtetec.wdpro.android.mdx.utils.CreditCardUtils;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Strings;

import java.io.Serializable;
import java.util.Locale;

/**
 * Entity Payment Reference represents a payment reference to a card.
 */
public class PaymentReference extends Card implements Cloneable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * When built from a CardPaymentMethod, this holds its retrievalReferenceNumber.
	 */
	private String id;
	
	/**
	 * When built from a CardPaymentMethod, this holds its retrievalReferenceKey.
	 */
	private String key;

	/**
	 * Always holds the output of setMaskedCardNumber, never the raw input, unless the input was
	 * four characters or fewer.
	 */
	private String maskedCardNumber;

	private BillingName billingName;

	public PaymentReference() {
	}

	/**
	 * Values pass through the setters so that the given number is masked before it is stored.
	 */
	public PaymentReference(String key, String paymentReferenceId, String maskedCardNumber) {
		setKey(key);
		setId(paymentReferenceId);
		setMaskedCardNumber(maskedCardNumber);
	}

	/**
	 * The card type name is resolved through CreditCardType.getFromName and stored as its short
	 * name. If the name is empty or cannot be resolved, cardType stays null, the card type is left
	 * unset and only a warning is logged.
	 */
	public PaymentReference(PaymentMethodCardParser.CardPaymentMethod cpm) {
		CreditCardUtils.CreditCardType cardType = null;
		Card card = cpm.card;
		if (card != null) {
			if (!TextUtils.isEmpty(card.getCardType())) {
				cardType = CreditCardUtils.CreditCardType.getFromName(card.getCardType());
			}
		}
		setId(cpm.retrievalReferenceNumber);
		setKey(cpm.retrievalReferenceKey);
		setBillingAddress(card.getBillingAddress());
		setCardHolderName(card.getCardHolderName());
		setCardNumber(card.getCardNumber());
		if (cardType != null) {
			setCardType(cardType.shortName);
		} else {
			DLog.w("Invalid Card Entered");
		}
		setCvv2(card.getCvv2());
		setExpirationMonth(card.getExpirationMonth());
		setExpirationYear(card.getExpirationYear());
		// The full card number feeds both fields. cardNumber keeps every digit, while a 16-digit
		// input such as 4111111111111111 is stored here as twelve x characters followed by 1111.
		setMaskedCardNumber(card.getCardNumber());
		setPaymentMethodType(card.getPaymentMethodType());
	}

	/**
	 * Creates a copy of a PaymentReference.
	 *
	 * @param paymentReference the reference to copy
	 * @return copy, or null if cloning is not supported
	 */
	public static PaymentReference copy(PaymentReference paymentReference) {
		PaymentReference copy = null;
		try {
			copy = (PaymentReference) paymentReference.clone();
		}
		catch (CloneNotSupportedException e) {
			/* this should never happen, unless we mis-implement Clonable. */
		}
		return copy;
	}

	/*
	 * FIELD ACCESSOR METHODS
	 */

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Gets the card number with all but the last 4 digits masked.
	 * @return the masked card number
	 */
	public String getMaskedCardNumber() {
		return maskedCardNumber;
	}

	/**
	 * Every character except the last four becomes a lowercase x, including spaces or dashes. For
	 * example, "12345678" (length 8) gives "xxxx" + "5678". Inputs of length 0 to 4 are stored
	 * unchanged, and null is stored as null. Input that is already masked keeps its shape.
	 */
	public void setMaskedCardNumber(String maskedCardNumber) {
		if (maskedCardNumber != null) {
			int maskedCardLength = maskedCardNumber.length();
			if (maskedCardLength > 4) {
				String repeatX = Strings.repeat("x", maskedCardLength - 4);
				maskedCardNumber = repeatX + maskedCardNumber.substring(maskedCardLength - 4);
			}
		}
		this.maskedCardNumber = maskedCardNumber;
	}

	public BillingName getBillingName() {
		return billingName;
	}

	public void setBillingName(BillingName billingName) {
		this.billingName = billingName;
	}

	@Override
	public String toString() {
		// Only the masked number appears here. The full number and the other inherited card fields
		// are left out of the text.
		return String.format(Locale.getDefault(), "PaymentReference [id=%s, key=%s, maskedCardNumber=%s, billingName=%s]",
				 id, key, maskedCardNumber, billingName);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		// Seeding with super.hashCode keeps the hash consistent with equals, which also requires
		// super.equals to match.
		int result = super.hashCode();
		result = prime * result + ((billingName == null) ? 0 : billingName.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((key == null) ? 0 : key.hashCode());
		result = prime * result + ((maskedCardNumber == null) ? 0 : maskedCardNumber.hashCode());
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Comparing inherited Card state first means the fields below are checked only when the
		// superclass already considers the objects equal.
		if (!super.equals(obj)) {
			return false;
		}
		// An exact class check, rather than instanceof, means an instance of a subclass never
		// equals a plain PaymentReference.
		if (getClass() != obj.getClass()) {
			return false;
		}
		PaymentReference other = (PaymentReference) obj;
		// BillingName overrides neither equals nor hashCode, so this field compares by identity.
		// Two references holding separately built names with the same first and last name are
		// unequal. Two null fields count as equal.
		if (billingName == null) {
			if (other.billingName != null) {
				return false;
			}
		} else if (!billingName.equals(other.billingName)) {
			return false;
		}
		if (id == null) {
			if (other.id != null) {
				return false;
			}
		} else if (!id.equals(other.id)) {
			return false;
		}
		if (key == null) {
			if (other.key != null) {
				return false;
			}
		} else if (!key.equals(other.key)) {
			return false;
		}
		if (maskedCardNumber == null) {
			if (other.maskedCardNumber != null) {
				return false;
			}
		} else if (!maskedCardNumber.equals(other.maskedCardNumber)) {
			return false;
		}
		return true;
	}

	/**
	 * Billing Name represents the first and last name used for billing.
	 */
	public static class BillingName implements Serializable {

		private static final long serialVersionUID = 1L;
		
		private String firstName;

		private String lastName;

		/**
		 * Neither name is checked, so either may be null or empty.
		 */
		public BillingName(String firstName, String lastName) {
			this.firstName = firstName;
			this.lastName = lastName;
		}

		/*
		 * FIELD ACCESSOR METHODS
		 */

		public String getFirstName() {
			return firstName;
		}

		public String getLastName() {
			return lastName;
		}


		public void setFirstName(String firstName) {
			this.firstName = firstName;
		}

		public void setLastName(String lastName) {
			this.lastName = lastName;
		}
	}
}
