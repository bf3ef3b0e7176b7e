/*
 * create returns the enum's only constant, and its get makes a new LoaderDelegateAdapter with the
 * no-argument constructor each time.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import dagger.internal.Factory;

public enum LoaderDelegateAdapter_Factory implements Factory<LoaderDelegateAdapter> {
  INSTANCE;

  @Override
  public LoaderDelegateAdapter get() {
    return new LoaderDelegateAdapter();
  }

  public static Factory<LoaderDelegateAdapter> create() {
    return INSTANCE;
  }
}
