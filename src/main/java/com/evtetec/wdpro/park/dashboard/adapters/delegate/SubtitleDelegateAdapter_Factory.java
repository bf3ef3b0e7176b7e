/*
 * A single enum constant is the whole factory and create() returns it, yet each get() builds a new
 * SubtitleDelegateAdapter.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import dagger.internal.Factory;

public enum SubtitleDelegateAdapter_Factory implements Factory<SubtitleDelegateAdapter> {
  INSTANCE;

  @Override
  public SubtitleDelegateAdapter get() {
    return new SubtitleDelegateAdapter();
  }

  public static Factory<SubtitleDelegateAdapter> create() {
    return INSTANCE;
  }
}
