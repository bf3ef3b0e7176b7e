/*
 * Dagger factory for CheckInCheckOutAdapter, held as a single enum constant; each get call builds
 * a new adapter because the adapter needs no dependencies.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.adapters;

import dagger.internal.Factory;

public enum CheckInCheckOutAdapter_Factory implements Factory<CheckInCheckOutAdapter> {
  INSTANCE;

  @Override
  public CheckInCheckOutAdapter get() {
    return new CheckInCheckOutAdapter();
  }

  public static Factory<CheckInCheckOutAdapter> create() {
    return INSTANCE;
  }
}
