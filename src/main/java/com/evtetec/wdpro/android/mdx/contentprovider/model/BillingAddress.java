/*
 * Holds seven address strings in a mutable, Serializable holder with plain getters and setters.
 * Equality and the hash code compare all seven fields by value through Guava's null-tolerant
 * Objects helpers. Two addresses with the same text in every field, including nulls in the same
 * places, are therefore equal and hash alike. The toString method lists every field.
 */
package com.evtetec.wdpro.android.mdx.contentprovider.model;

import com.google.common.base.Objects;

import java.io.Serializable;

/**
 * The billing address of a payment card, as the payment service sends and takes it.
 */
public class BillingAddress implements Serializable {
  /**
   * An explicit serialVersionUID keeps the stream identifier fixed, instead of letting the JVM
   * derive one from the shape of the class.
   */
  private static final long serialVersionUID = 1L;

  private String addressLine1;
  private String addressLine2;
  private String addressLine3;
  private String city;
  private String state;
  private String postalCode;
  private String country;

  public String getAddressLine1() {
    return addressLine1;
  }

  public void setAddressLine1(String addressLine1) {
    this.addressLine1 = addressLine1;
  }

  public String getAddressLine2() {
    return addressLine2;
  }

  public void setAddressLine2(String addressLine2) {
    this.addressLine2 = addressLine2;
  }

  public String getAddressLine3() {
    return addressLine3;
  }

  public void setAddressLine3(String addressLine3) {
    this.addressLine3 = addressLine3;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getPostalCode() {
    return postalCode;
  }

  public void setPostalCode(String postalCode) {
    this.postalCode = postalCode;
  }

  public String getCountry() {
    return country;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // The instanceof test also rejects null and admits subclasses, which are then compared on
    // these seven fields only.
    if (!(obj instanceof BillingAddress)) {
      return false;
    }
    BillingAddress other = (BillingAddress) obj;
    return Objects.equal(addressLine1, other.addressLine1) && Objects.equal(addressLine2, other.addressLine2)
        && Objects.equal(addressLine3, other.addressLine3) && Objects.equal(city, other.city)
        && Objects.equal(state, other.state) && Objects.equal(postalCode, other.postalCode)
        && Objects.equal(country, other.country);
  }

  @Override
  public int hashCode() {
    // The hash uses the same seven fields as equals, so equal addresses get equal hashes; null
    // fields are allowed.
    return Objects.hashCode(addressLine1, addressLine2, addressLine3, city, state, postalCode, country);
  }

  @Override
  public String toString() {
    // Null fields are printed as the text null.
    return "BillingAddress [addressLine1=" + addressLine1 + ", addressLine2=" + addressLine2 + ", addressLine3="
        + addressLine3 + ", city=" + city + ", state=" + state + ", postalCode=" + postalCode + ", country="
        + country + "]";
  }
}
