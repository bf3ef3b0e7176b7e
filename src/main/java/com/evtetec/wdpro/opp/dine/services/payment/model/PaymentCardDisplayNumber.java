package com.evtetec.wdpro.opp.dine.services.payment.model;

import java.util.Objects;

/**
 * Entity class containing relevant details of an encoded card number and can be considered as composite map entries
 * from payment service response.
 */
@SuppressWarnings("PMD")
public final class PaymentCardDisplayNumber {

	/**
	 * The masked primary account number.
	 */
	public String displayNumber = null;

	@Override
	public boolean equals(java.lang.Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		PaymentCardDisplayNumber paymentCardDisplayNumber = (PaymentCardDisplayNumber) obj;
		return Objects.equals(this.displayNumber, paymentCardDisplayNumber.displayNumber);
	}

	@Override
	public int hashCode() {
		return Objects.hash(displayNumber);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class paymentCardDisplayNumber {\n");
		sb.append("    displayNumber: ").append(toIndentedString(displayNumber)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(java.lang.Object o) {
		if (o == null) {
			return "null";
		}
		return o.toString().replace("\n", "\n    ");
	}
}
