/*
 * Hands out one shared enum instance; each get call still builds a new AnchorPointDelegateAdapter
 * with no arguments.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import dagger.internal.Factory;

public enum AnchorPointDelegateAdapter_Factory implements Factory<AnchorPointDelegateAdapter> {
  INSTANCE;

  @Override
  public AnchorPointDelegateAdapter get() {
    return new AnchorPointDelegateAdapter();
  }

  public static Factory<AnchorPointDelegateAdapter> create() {
    return INSTANCE;
  }
}
