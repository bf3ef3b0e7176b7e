/*
 * Dagger factory that turns a Context provider into DistinctlyPreferences; each get() reads the
 * provider and builds a preferences object from that context.
 */
package com.evtetec.wdpro.park.distinctly;

import android.content.Context;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DistinctlyPreferences_Factory implements Factory<DistinctlyPreferences> {

  private final Provider<Context> contextProvider;

  private DistinctlyPreferences_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DistinctlyPreferences get() {
    // No caching here: every call constructs a fresh instance.
    return new DistinctlyPreferences(contextProvider.get());
  }

  public static Factory<DistinctlyPreferences> create(Provider<Context> contextProvider) {
    return new DistinctlyPreferences_Factory(contextProvider);
  }
}
