/*
 * A country with a dial code, a code and a name; its string form is the name.
 */
package com.evtetec.wdpro.support.international_phone_numbers;

public final class UICountry {
  String dialCode;
  String code;
  String name;

  @Override
  public final String toString() {
    return name;
  }
}
