/*
 * A single enum constant is the whole factory, since WelcomeToDelegateAdapter takes no arguments;
 * each get() still returns a new adapter.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import dagger.internal.Factory;

public enum WelcomeToDelegateAdapter_Factory implements Factory<WelcomeToDelegateAdapter> {
  INSTANCE;

  @Override
  public WelcomeToDelegateAdapter get() {
    return new WelcomeToDelegateAdapter();
  }

  public static Factory<WelcomeToDelegateAdapter> create() {
    return INSTANCE;
  }
}
