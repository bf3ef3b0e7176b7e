/*
 * Checked exception signalling that a facility could not be found, carrying a message.
 */
package com.evtetec.wdpro.android.mdx.dao.exception;

public final class FacilityNotFoundException extends Exception {
  public FacilityNotFoundException(String s) {
    super(s);
  }
}
