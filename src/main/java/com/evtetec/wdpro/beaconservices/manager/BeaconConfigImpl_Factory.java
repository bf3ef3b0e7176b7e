/*
 * Creates BeaconConfigImpl instances from a Context provider; each get call constructs a new one,
 * which re-reads the SharedPreferences cache in its constructor.
 */
package com.evtetec.wdpro.beaconservices.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BeaconConfigImpl_Factory implements Factory<BeaconConfigImpl> {
  private final Provider<Context> contextProvider;

  private BeaconConfigImpl_Factory(Provider<Context> contextProvider) {  
    // Checked only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public BeaconConfigImpl get() {  
    return new BeaconConfigImpl(contextProvider.get());
  }

  public static Factory<BeaconConfigImpl> create(Provider<Context> contextProvider) {  
      return new BeaconConfigImpl_Factory(contextProvider);
  }
}
