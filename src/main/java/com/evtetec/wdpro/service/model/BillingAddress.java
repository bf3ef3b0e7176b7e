/*
 * Stores a six-field postal billing address that is filled either through the deprecated
 * positional constructor or through BillingAddressBuilder, whose values the builder constructor
 * copies into a new instance. Field values are exposed only through getters. equals, hashCode and
 * toString all cover the same six fields, so equal addresses hash alike. The no-argument
 * constructor leaves every field null.
 */
package com.evtetec.wdpro.service.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.Arrays;

public final class BillingAddress implements Serializable {

  private static final long serialVersionUID = 1L;

  private String country;
  /**
   * This field is read through getAddressLine1 and set through the builder's setAddressLine1, so
   * its name differs from those accessors.
   */
  private String line1; // NOSONAR

  private String addressLine2;
  private String city;
  private String postalCode;
  private String stateOrProvince;

  /**
   * Parameters are taken in the order country, line1, addressLine2, city, postalCode,
   * stateOrProvince. Swapping two strings still compiles, whereas the builder names each value.
   */
  @Deprecated
  public BillingAddress(String country, String line1, String addressLine2, String city, String postalCode, String stateOrProvince) {
    this.country = country;
    this.line1 = line1;
    this.addressLine2 = addressLine2;
    this.city = city;
    this.postalCode = postalCode;
    this.stateOrProvince = stateOrProvince;
  }

  /**
   * Copies the builder's current values, so later setter calls on the same builder do not affect
   * this instance. A null builder throws NullPointerException on the first field read.
   */
  public BillingAddress(BillingAddressBuilder builder) {
    this.country = builder.country;
    this.line1 = builder.line1; // NOSONAR
    this.addressLine2 = builder.addressLine2;
    this.city = builder.city;
    this.postalCode = builder.postalCode;
    this.stateOrProvince = builder.stateOrProvince;
  }

  public final String getCountry() {
    return country;
  }

  public final String getAddressLine1() {
    return line1; // NOSONAR
  }

  public final String getAddressLine2() {
    return addressLine2;
  }

  public final String getCity() {
    return city;
  }

  public final String getPostalCode() {
    return postalCode;
  }

  public final String getState() {
    return stateOrProvince;
  }

  public BillingAddress() {
  }

  @Override
  public final String toString() {
    return MoreObjects.toStringHelper(this)
        .add("country", country)
        .add("line1", line1) // NOSONAR
        .add("addressLine2", addressLine2)
        .add("city", city)
        .add("postalCode", postalCode)
        .add("stateOrProvince", stateOrProvince)
        .toString();
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[] { country, line1, addressLine2, city, postalCode, stateOrProvince });
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    BillingAddress other = (BillingAddress) obj;
    // The six-field comparison is split between two helpers. Each helper uses null-safe
    // Objects.equal, so two null fields compare equal.
    return isAddressLinesAndCitySame(other) && isRegionAndCountrySame(other);
  }

  private boolean isAddressLinesAndCitySame(BillingAddress other) {
    return Objects.equal(line1, other.line1)  // NOSONAR
        && Objects.equal(addressLine2, other.addressLine2)
        && Objects.equal(city, other.city);
  }


  private boolean isRegionAndCountrySame(BillingAddress other) {
    return Objects.equal(country, other.country) && Objects.equal(postalCode, other.postalCode) &&
        Objects.equal(stateOrProvince, other.stateOrProvince);
  }

  /**
   * Setters return void, so calls cannot be chained: set the fields needed, then pass the builder
   * to new BillingAddress(builder). Fields that are never set stay null.
   */
  public static final class BillingAddressBuilder {
    private String country;
    private String line1; // NOSONAR
    private String addressLine2;
    private String city;
    private String postalCode;
    private String stateOrProvince;

    public final void setCountry(String country) {
      this.country = country;
    }

    public final void setAddressLine1(String addressLine1) {
      this.line1 = addressLine1;
    }

    public final void setAddressLine2(String addressLine2) {
      this.addressLine2 = addressLine2;
    }

    public final void setCity(String city) {
      this.city = city;
    }

    public final void setPostalCode(String postalCode) {
      this.postalCode = postalCode;
    }

    public final void setStateOrProvince(String stateOrProvince) {
      this.stateOrProvince = stateOrProvince;
    }
  }
}
