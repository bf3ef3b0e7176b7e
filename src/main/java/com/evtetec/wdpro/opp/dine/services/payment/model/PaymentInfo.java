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
		this(tmxSessionId, amount, rrnKey, rrn, issuerName, cardType, isCardScanned, addressLines, city, stateCode,
				postalCode, countryCode, firstName, middleName, lastName, embossedName, cardExpirationMonth,
				cardExpirationYear, isCardOnFile, phoneNumber, phoneNumberType);
	}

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

		public Builder() {
			addressLines = new ArrayList<>();
		}

		/**
		 * Adds a line of the address.
		 */
		public final Builder addAddressLine(String addressLine) {
			this.addressLines.add(addressLine);
			return this;
		}
	}
}
