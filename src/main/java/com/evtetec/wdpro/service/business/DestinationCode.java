/*
 * Pairs each destination code with a source id string; DCL carries an empty id.
 */
package com.evtetec.wdpro.service.business;

public enum DestinationCode {
  WDW("WDW", "80007798;entityType=destination"), DLR("DLR", "80008297;entityType=destination"), DCL("DCL", "");

  public String destCode;
  public String oneSourceId;

  DestinationCode(String destCode, String oneSourceId) {
    this.destCode = destCode;
    this.oneSourceId = oneSourceId;
  }
}
