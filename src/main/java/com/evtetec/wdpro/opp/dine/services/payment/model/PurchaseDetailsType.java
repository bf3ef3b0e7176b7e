package com.evtetec.wdpro.opp.dine.services.payment.model;

import java.util.Objects;

/**
 * Entity class containing relevant details of a purchase and can be considered as composite map entries
 * from payment service response.
 */
public final class PurchaseDetailsType {

	public String orderID = null;

	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		PurchaseDetailsType purchaseDetailsType = (PurchaseDetailsType) o;
		return Objects.equals(this.orderID, purchaseDetailsType.orderID);
	}

	@Override
	public int hashCode() {
		return Objects.hash(orderID);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class PurchaseDetailsType {\n");
		sb.append("    orderID: ").append(toIndentedString(orderID)).append("\n");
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

	public void setOrderID(final String orderID) {
		this.orderID = orderID;
	}
}
