/*
 * Pairs a StandardParty with a flag telling whether selections remain. Both are fixed at
 * construction and read back through getters, and the party reference is stored without copying.
 */
package com.evtetec.wdpro.service.model;

import java.io.Serializable;

public final class BookStatus implements Serializable {

  private static final long serialVersionUID = 1L;

  private final StandardParty standardParty;

  private final boolean remainingSelections;

  public BookStatus(StandardParty standardParty,
      boolean remainingSelections) {
    this.standardParty = standardParty;
    this.remainingSelections = remainingSelections;
  }

  public final StandardParty getStandardParty() {
    return standardParty;
  }

  public final boolean hasRemainingSelections() {
    return remainingSelections;
  }
}
