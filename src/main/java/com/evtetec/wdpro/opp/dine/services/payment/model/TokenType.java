/*
 * Holds a card token, a vault code and a list of retrieval keys, and compares and hashes by all
 * three. tokenVaultCode is private, starts as the STTKVLT constant and has no setter, so nothing
 * in this class changes it.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A tokenized card.
 */
public final class TokenType  {
  
  public String token = null;

  private static final String TOKEN_VAULT_CODE_STRATUS = "STTKVLT";

  private String tokenVaultCode = TOKEN_VAULT_CODE_STRATUS;

  public List<String> futureRetrievalKeys = new ArrayList<>();



  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    TokenType tokenType = (TokenType) o;
    // List equality is order-sensitive and counts duplicates, so adding keys a then b differs from
    // b then a.
    return Objects.equals(this.token, tokenType.token) &&
        Objects.equals(this.tokenVaultCode, tokenType.tokenVaultCode) &&
        Objects.equals(this.futureRetrievalKeys, tokenType.futureRetrievalKeys);
  }

  @Override
  public int hashCode() {
    return Objects.hash(token, tokenVaultCode, futureRetrievalKeys);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TokenType {\n");
    
    sb.append("    token: ").append(toIndentedString(token)).append("\n");
    sb.append("    tokenVaultCode: ").append(toIndentedString(tokenVaultCode)).append("\n");
    // The list prints in its own bracket form, e.g. [k1, k2], or [] when empty.
    sb.append("    futureRetrievalKeys: ").append(toIndentedString(futureRetrievalKeys)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private static String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces so nested multi-line output lines up.
    return o.toString().replace("\n", "\n    ");
  }

  public void setToken(final String token) {
      this.token = token;
  }

  /**
   * Appends without checks, so duplicate and null keys are kept in insertion order.
   */
  public void addFutureRetrievalKeys(final String futureRetrievalKey) {
    this.futureRetrievalKeys.add(futureRetrievalKey);
  }
}
