/*
 * Carries one processor confirmation from a payment service response, with public fields for the
 * code, processor name, transaction id and retrieval keys, and private fields for the time,
 * transaction type and parameters. equals, hashCode and toString all cover the same seven fields,
 * so two instances compare equal only when every field, public or private, matches.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Entity class containing relevant details of a confirmation from third party services and can be considered as composite map entries
 * from payment service response.
 */
@SuppressWarnings("PMD")
public final class ProcessorConfirmationType {

	/**
	 * Public name values that callers can pass to setProcessorName; nothing in this class checks
	 * processorName against them.
	 */
	public static final String PROCESSOR_NAME_PP = "PP";
	public static final String PROCESSOR_NAME_STRATUS = "STRATUS";

	public String confirmationCode = null;

	public String processorName = null;

	// Time when the confirmation code was generated.
	private Long confirmationTime = null;

	private String processorTransactionType = null;

	public String processorTransactionID = null;

	// Holds future retrieval keys related to the request.
	public List<DescriptorType> futureRetrievalKeys = new ArrayList<DescriptorType>();

	private List<DescriptorType> processorParameters = new ArrayList<DescriptorType>();

	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		ProcessorConfirmationType processorConfirmationType = (ProcessorConfirmationType) o;
		// The lists compare element by element in order, so the same keys in a different order
		// make the objects unequal, and an empty list is not equal to a null one.
		return Objects.equals(this.confirmationCode, processorConfirmationType.confirmationCode)
				&& Objects.equals(this.processorName, processorConfirmationType.processorName)
				&& Objects.equals(this.confirmationTime, processorConfirmationType.confirmationTime)
				&& Objects.equals(this.processorTransactionType, processorConfirmationType.processorTransactionType)
				&& Objects.equals(this.processorTransactionID, processorConfirmationType.processorTransactionID)
				&& Objects.equals(this.futureRetrievalKeys, processorConfirmationType.futureRetrievalKeys)
				&& Objects.equals(this.processorParameters, processorConfirmationType.processorParameters);
	}

	@Override
	public int hashCode() {
		// Hashes the same seven fields that equals compares, so equal objects always give equal
		// hash codes.
		return Objects.hash(confirmationCode,
				processorName,
				confirmationTime,
				processorTransactionType,
				processorTransactionID,
				futureRetrievalKeys,
				processorParameters);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class ProcessorConfirmationType {\n");

		sb.append("    confirmationCode: ").append(toIndentedString(confirmationCode)).append("\n");
		sb.append("    processorName: ").append(toIndentedString(processorName)).append("\n");
		sb.append("    confirmationTime: ").append(toIndentedString(confirmationTime)).append("\n");
		sb.append("    processorTransactionType: ").append(toIndentedString(processorTransactionType)).append("\n");
		sb.append("    processorTransactionID: ").append(toIndentedString(processorTransactionID)).append("\n");
		sb.append("    futureRetrievalKeys: ").append(toIndentedString(futureRetrievalKeys)).append("\n");
		sb.append("    processorParameters: ").append(toIndentedString(processorParameters)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private static String toIndentedString(java.lang.Object o) {
		// Null prints as the text "null" rather than throwing.
		if (o == null) {
			return "null";
		}
		// Each line break gets four spaces after it so nested output stays under its label; for
		// example "a\nb" becomes "a\n    b".
		return o.toString().replace("\n", "\n    ");
	}

	public void setProcessorName(final String processorName) {
		this.processorName = processorName;
	}

	/**
	 * Stores the id as given; since processorTransactionID is also public, writing it directly has
	 * the same effect.
	 */
	public void setProcessorTransactionID(final String processorTransactionID) {
		this.processorTransactionID = processorTransactionID;
	}
}
