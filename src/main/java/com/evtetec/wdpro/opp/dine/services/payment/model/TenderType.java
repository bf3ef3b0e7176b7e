package com.evtetec.wdpro.opp.dine.services.payment.model;

import java.util.Objects;

/**
 * A payment made through a tender type
 */
public final class TenderType  {
  
  /**
   * Null unless set; equals, hashCode and toString all accept null here.
   */
  public CardTenderType paymentCardDetails = null;


  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    TenderType tenderType = (TenderType) o;
    return Objects.equals(this.paymentCardDetails, tenderType.paymentCardDetails);
  }

  @Override
  public int hashCode() {
    return Objects.hash(paymentCardDetails);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TenderType {\n");
    
    sb.append("    paymentCardDetails: ").append(toIndentedString(paymentCardDetails)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null prints as "null" instead of failing.
    if (o == null) {
      return "null";
    }
    // Indents the nested object's later lines so they sit under this field, e.g. "a\nb" becomes
    // "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

  public void setPaymentCardDetails(final CardTenderType paymentCardDetails) {
      this.paymentCardDetails = paymentCardDetails;
  }
}
