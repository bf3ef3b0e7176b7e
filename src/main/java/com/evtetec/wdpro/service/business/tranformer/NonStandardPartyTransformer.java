/*
 * Holds two public hour constants, START_HOUR 0 and END_HOUR 6.
 */
package com.evtetec.wdpro.service.business.tranformer;

public final class NonStandardPartyTransformer {

  // Time constants
  public static final int START_HOUR = 0;
  public static final int END_HOUR = 6;

}
