/*
 * A stateless dagger Factory held as a single enum constant; each get still returns a new
 * SubtitleDelegateAdapter.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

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
