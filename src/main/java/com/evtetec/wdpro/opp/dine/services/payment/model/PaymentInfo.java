/*
 * Holds one payment's details (identifiers, an integer amount, card details, name and address,
 * phone and two flags) in an object whose fields cannot be reassigned after construction. The
 * nested Builder gathers values through chained setters, its public fields and addAddressLine, and
 * build() passes them through the public constructor to the private one that assigns each field.
 * Nothing is validated: unset strings stay null, amount stays 0 and both flags stay false. The
 * address line list is the exception to a plain value copy, since the built object holds the
 * builder's own list.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity class containing relevant details of a payment and can be considered as composite map entries
 * from payment service request.
 */
public final class PaymentInfo {

	public final String tmxSessionId;
	public final int amount;
	public final String rrnKey;
	public final String rrn;
	public final String issuerName;
	public final String cardType;
	public final boolean isCardScanned;
	public final List<String> addressLines;
	public final String city;
	public final String stateCode;
	public final String postalCode;
	public final String countryCode;
	public final String firstName;
	public final String middleName;
	public final String lastName;
	public final String embossedName;
	public final String cardExpirationMonth;
	public final String cardExpirationYear;
	public final boolean isCardOnFile;
	public final String phoneNumber;
	public final String phoneNumberType;

	// The trailing byte only distinguishes this constructor from the private one.
	public PaymentInfo(String tmxSessionId, int amount, String rrnKey, String rrn, String issuerName, String cardType,
					   boolean isCardScanned, List<String> addressLines, String city, String stateCode,
					   String postalCode, String countryCode, String firstName, String middleName, String lastName,
					   String embossedName, String cardExpirationMonth, String cardExpirationYear, boolean isCardOnFile,
					   String phoneNumber, String phoneNumberType, byte unused) {
		// Forwards all twenty-one values in the order received.
		this(tmxSessionId, amount, rrnKey, rrn, issuerName, cardType, isCardScanned, addressLines, city, stateCode,
				postalCode, countryCode, firstName, middleName, lastName, embossedName, cardExpirationMonth,
				cardExpirationYear, isCardOnFile, phoneNumber, phoneNumberType);
	}

	/**
	 * Most parameters are Strings and the two flags, seventh and nineteenth, are both booleans, so
	 * a swapped pair still compiles; keep this order matched in the public constructor and in
	 * Builder.build().
	 */
	private PaymentInfo(String tmxSessionId, int amount, String rrnKey, String rrn, String issuerName, String cardType,
						boolean isCardScanned, List<String> addressLines, String city, String stateCode,
						String postalCode, String countryCode, String firstName, String middleName, String lastName,
						String embossedName, String cardExpirationMonth, String cardExpirationYear, boolean isCardOnFile,
						String phoneNumber, String phoneNumberType) {

		this.tmxSessionId = tmxSessionId;
		this.amount = amount;
		this.rrnKey = rrnKey;
		this.rrn = rrn;
		this.issuerName = issuerName;
		this.cardType = cardType;
		this.isCardScanned = isCardScanned;
		// The list is stored by reference, not copied, so later changes made through the builder
		// or any other holder of that list show up here.
		this.addressLines = addressLines;
		this.city = city;
		this.stateCode = stateCode;
		this.postalCode = postalCode;
		this.countryCode = countryCode;
		this.firstName = firstName;
		this.middleName = middleName;
		this.lastName = lastName;
		this.embossedName = embossedName;
		this.cardExpirationMonth = cardExpirationMonth;
		this.cardExpirationYear = cardExpirationYear;
		this.isCardOnFile = isCardOnFile;
		this.phoneNumber = phoneNumber;
		this.phoneNumberType = phoneNumberType;
	}

	/**
	 * Builder class for payment info
	 */
	public static final class Builder {
		/**
		 * Public fields may be set directly as well as through the setters; build() reads whatever
		 * they hold at the time of the call.
		 */
		public String tmxSessionId;
		public int amount;
		public String rrnKey;
		public String rrn;
		public String issuerName;
		public String cardType;
		public boolean isCardScanned;
		public List<String> addressLines;
		public String city;
		public String stateCode;
		public String postalCode;
		public String countryCode;
		public String firstName;
		public String middleName;
		public String lastName;
		public String embossedName;
		public String cardExpirationMonth;
		public String cardExpirationYear;
		public boolean isCardOnFile;
		public String phoneNumber;
		public String phoneNumberType;

		/**
		 * Starts with an empty list so addAddressLine can append without a null check; assigning
		 * null to the public addressLines field would make the next addAddressLine throw
		 * NullPointerException.
		 */
		public Builder() {
			addressLines = new ArrayList<>();
		}

		/**
		 * Adds a line of the address.
		 */
		public final Builder addAddressLine(String addressLine) {
			// Lines keep the order in which they are added, and duplicates or null are kept as
			// given.
			this.addressLines.add(addressLine);
			return this;
		}

		/**
		 * Scalar values are copied into the new object, but addressLines is passed as the same
		 * list, so adding a line after build() also changes every PaymentInfo built from this
		 * builder. Example: addAddressLine("A") then build() gives p1 with ["A"]; a later
		 * addAddressLine("B") makes p1.getAddressLines() return ["A", "B"].
		 */
		public final PaymentInfo build() {
			return new PaymentInfo(tmxSessionId, amount, rrnKey, rrn, issuerName, cardType, isCardScanned, addressLines, city, stateCode, postalCode, countryCode, firstName, middleName, lastName, embossedName, cardExpirationMonth, cardExpirationYear, isCardOnFile, phoneNumber, phoneNumberType, (byte) 0);
		}

		/**
		 * The amount is stored as given with no range check; zero or a negative number is
		 * accepted.
		 */
		public final Builder setAmount(final int amount) {
			this.amount = amount;
			return this;
		}

		public final Builder setCardExpirationMonth(final String cardExpirationMonth) {
			this.cardExpirationMonth = cardExpirationMonth;
			return this;
		}

		public final Builder setCardExpirationYear(final String cardExpirationYear) {
			this.cardExpirationYear = cardExpirationYear;
			return this;
		}

		/**
		 * Sets the isCardOnFile field; setCardScanned below follows the same pattern for
		 * isCardScanned.
		 */
		public final Builder setCardOnFile(final boolean isCardOnFile) {
			this.isCardOnFile = isCardOnFile;
			return this;
		}

		public final Builder setCardScanned(final boolean isCardScanned) {
			this.isCardScanned = isCardScanned;
			return this;
		}

		public final Builder setCardType(final String cardType) {
			this.cardType = cardType;
			return this;
		}

		public final Builder setCity(final String city) {
			this.city = city;
			return this;
		}

		public final Builder setCountryCode(final String countryCode) {
			this.countryCode = countryCode;
			return this;
		}

		public final Builder setEmbossedName(final String embossedName) {
			this.embossedName = embossedName;
			return this;
		}

		public final Builder setFirstName(final String firstName) {
			this.firstName = firstName;
			return this;
		}

		public final Builder setLastName(final String lastName) {
			this.lastName = lastName;
			return this;
		}

		public final Builder setMiddleName(final String middleName) {
			this.middleName = middleName;
			return this;
		}

		public final Builder setPhoneNumber(final String phoneNumber) {
			this.phoneNumber = phoneNumber;
			return this;
		}

		public final Builder setPhoneNumberType(final String phoneNumberType) {
			this.phoneNumberType = phoneNumberType;
			return this;
		}

		public final Builder setPostalCode(final String postalCode) {
			this.postalCode = postalCode;
			return this;
		}

		public final Builder setRrn(final String rrn) {
			this.rrn = rrn;
			return this;
		}

		public final Builder setRrnKey(final String rrnKey) {
			this.rrnKey = rrnKey;
			return this;
		}

		public final Builder setStateCode(final String stateCode) {
			this.stateCode = stateCode;
			return this;
		}

		public final Builder setTmxSessionId(final String tmxSessionId) {
			this.tmxSessionId = tmxSessionId;
			return this;
		}

		/**
		 * The issuer is sent as its code (for example "VIS").
		 */
		public final Builder setIssuerCode(final String issuerName) {
			// The value lands in issuerName, which getIssuerName() returns; no other setter writes
			// that field.
			this.issuerName = issuerName;
			return this;
		}
	}

	/**
	 * Returns the stored list itself, so a caller that modifies it changes this object's address
	 * lines too.
	 */
	public final List<String> getAddressLines() {
		return addressLines;
	}

	public final String getCardExpirationMonth() {
		return cardExpirationMonth;
	}

	public final String getCardExpirationYear() {
		return cardExpirationYear;
	}

	public final String getCity() {
		return city;
	}

	public final String getCountryCode() {
		return countryCode;
	}

	public final String getEmbossedName() {
		return embossedName;
	}

	public final String getPostalCode() {
		return postalCode;
	}

	public final String getStateCode() {
		return stateCode;
	}

	public final int getAmount() {
		return amount;
	}

	public final String getCardType() {
		return cardType;
	}

	public final String getFirstName() {
		return firstName;
	}

	public final String getIssuerName() {
		return issuerName;
	}

	public final String getLastName() {
		return lastName;
	}

	public final String getMiddleName() {
		return middleName;
	}

	public final String getPhoneNumber() {
		return phoneNumber;
	}

	public final String getPhoneNumberType() {
		return phoneNumberType;
	}

	public final String getRrn() {
		return rrn;
	}

	public final String getRrnKey() {
		return rrnKey;
	}

	public final String getTmxSessionId() {
		return tmxSessionId;
	}

	/**
	 * The flag getters use the is prefix and return the values given to setCardOnFile and
	 * setCardScanned, or false when never set.
	 */
	public final boolean isCardOnFile() {
		return isCardOnFile;
	}

	public final boolean isCardScanned() {
		return isCardScanned;
	}
}
