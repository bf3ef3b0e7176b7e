/*
 * Dagger factory that builds a new OppDineAssetManager from the provider's current Context on each
 * get; the private constructor leaves create as the only way to obtain one.
 */
package com.evtetec.wdpro.opp.dine.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OppDineAssetManager_Factory
    implements Factory<OppDineAssetManager> {
  private final Provider<Context> contextProvider;

  private OppDineAssetManager_Factory(Provider<Context> contextProvider) {
    // Checked only when Java assertions are enabled; a null provider otherwise fails in get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public OppDineAssetManager get() {
    return new OppDineAssetManager(contextProvider.get());
  }

  public static Factory<OppDineAssetManager> create(Provider<Context> contextProvider) {
    return new OppDineAssetManager_Factory(contextProvider);
  }
}
