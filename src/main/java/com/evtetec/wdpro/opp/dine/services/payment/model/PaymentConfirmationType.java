package com.evtetec.wdpro.opp.dine.services.payment.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Entity class containing relevant details of a payment confirmation and can be considered as composite map entries
 * from payment service response.
 */
@SuppressWarnings("PMD")
public final class PaymentConfirmationType {

	// Confirmation details returned from the processor
	public List<ProcessorConfirmationType> processorConfirmation = new ArrayList<ProcessorConfirmationType>();

	// Authorization code from the issuing bank.
	public String issuerAuthCode = null;

	// Time from the issuing bank when the authorization was completed.
	private java.lang.Long issuerAuthTime = null;

	// Information on approval details related to the tender payment type.
	public ApprovalDetailsType approvalDetails = null;

	// Amount for each payment type
	private AmountType amount = null;

	// Issuer raw response
	private String issuerRawResponse = null;

	// Issuer error code
	private String issuerErrorCode = null;

	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		PaymentConfirmationType paymentConfirmationType = (PaymentConfirmationType) o;
		return Objects.equals(this.processorConfirmation, paymentConfirmationType.processorConfirmation)
				&& Objects.equals(this.issuerAuthCode, paymentConfirmationType.issuerAuthCode)
				&& Objects.equals(this.issuerAuthTime, paymentConfirmationType.issuerAuthTime)
				&& Objects.equals(this.approvalDetails, paymentConfirmationType.approvalDetails)
				&& Objects.equals(this.amount, paymentConfirmationType.amount)
				&& Objects.equals(this.issuerRawResponse, paymentConfirmationType.issuerRawResponse)
				&& Objects.equals(this.issuerErrorCode, paymentConfirmationType.issuerErrorCode);
	}

	@Override
	public int hashCode() {
		return Objects
				.hash(processorConfirmation, issuerAuthCode, issuerAuthTime, approvalDetails, amount, issuerRawResponse,
						issuerErrorCode);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class PaymentConfirmationType {\n");

		sb.append("    processorConfirmation: ").append(toIndentedString(processorConfirmation)).append("\n");
		sb.append("    issuerAuthCode: ").append(toIndentedString(issuerAuthCode)).append("\n");
		sb.append("    issuerAuthTime: ").append(toIndentedString(issuerAuthTime)).append("\n");
		sb.append("    approvalDetails: ").append(toIndentedString(approvalDetails)).append("\n");
		sb.append("    issuerRawResponse: ").append(toIndentedString(issuerRawResponse)).append("\n");
		sb.append("    issuerErrorCode: ").append(toIndentedString(issuerErrorCode)).append("\n");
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

	public void addProcessorConfirmation(final ProcessorConfirmationType processorConfirmationItem) {
		this.processorConfirmation.add(processorConfirmationItem);
	}
}
