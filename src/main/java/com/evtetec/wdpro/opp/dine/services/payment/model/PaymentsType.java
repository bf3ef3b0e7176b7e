package com.evtetec.wdpro.opp.dine.services.payment.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Entity class containing the relevant details of a payment processed by the Credit Card processor and can be
 * considered as composite map entries from payment service response.
 */
@SuppressWarnings("PMD")
public final class PaymentsType {

	private static final String SUCCESS_CRITERIA_PARTIAL = "PARTIAL";

	public List<PaymentDetailsType> payment = new ArrayList<PaymentDetailsType>();

	// True when payments requests using more than one payment.
	private boolean split = false;

	// True if the payment should be reversed when the payment transaction fails after the partial successful attempt.
	private boolean reverseOnFailure = false;

	// Represents the success criteria used to process a payment request when received by the payment services.
	private String successCriteria = SUCCESS_CRITERIA_PARTIAL;

	// Represents the number of individual payments sent at once.
	private int paymentCount = 0;

	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		PaymentsType paymentsType = (PaymentsType) o;
		return Objects.equals(this.payment, paymentsType.payment)
				&& Objects.equals(this.split, paymentsType.split)
				&& Objects.equals(this.reverseOnFailure, paymentsType.reverseOnFailure)
				&& Objects.equals(this.successCriteria, paymentsType.successCriteria)
				&& Objects.equals(this.paymentCount, paymentsType.paymentCount);
	}

	@Override
	public int hashCode() {
		return Objects.hash(payment, split, reverseOnFailure, successCriteria, paymentCount);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class PaymentsType {\n");

		sb.append("    payment: ").append(toIndentedString(payment)).append("\n");
		sb.append("    split: ").append(toIndentedString(split)).append("\n");
		sb.append("    reverseOnFailure: ").append(toIndentedString(reverseOnFailure)).append("\n");
		sb.append("    successCriteria: ").append(toIndentedString(successCriteria)).append("\n");
		sb.append("    paymentCount: ").append(toIndentedString(paymentCount)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private static String toIndentedString(java.lang.Object o) {
		if (o == null) {
			return "null";
		}
		return o.toString().replace("\n", "\n    ");
	}

	public void addPayment(final PaymentDetailsType paymentItem) {
		this.payment.add(paymentItem);
	}
}
