/*
 * Serializable holder of an address's three lines, city, country, postal code, state and type,
 * with no constructors or methods of its own.
 */
package com.evtetec.wdpro.friendsservices.model;

import java.io.Serializable;

/**
 * Value Object to represent an Address.
 */
public final class Address implements Serializable {

  public static final String TYPE_SHIPPING = "shipping";
  public static final String TYPE_BILLING = "BILLING";
  private static final long serialVersionUID = 1L;

  private String addressLine1;
  private String addressLine2;
  private String addressLine3;
  private String city;
  /**
   * Package-private, unlike the other fields, so code in the same package can read or set it
   * directly.
   */
  String country;
  private String postalCode;
  private String state;
  private String type;
}
