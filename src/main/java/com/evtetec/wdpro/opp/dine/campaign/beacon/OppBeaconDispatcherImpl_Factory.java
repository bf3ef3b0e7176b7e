/*
 * Dagger factory that builds a new OppBeaconDispatcherImpl on every get call from whatever context
 * its provider yields, keeping no instance of its own.
 */
package com.evtetec.wdpro.opp.dine.campaign.beacon;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconDispatcherImpl} instances.
 */
public final class OppBeaconDispatcherImpl_Factory implements Factory<OppBeaconDispatcherImpl> {
  private final Provider<Context> contextProvider;

  private OppBeaconDispatcherImpl_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public OppBeaconDispatcherImpl get() {
    return new OppBeaconDispatcherImpl(contextProvider.get());
  }

  /**
   * The constructor is private, so create is the only way to obtain this factory.
   */
  public static Factory<OppBeaconDispatcherImpl> create(Provider<Context> contextProvider) {
    return new OppBeaconDispatcherImpl_Factory(contextProvider);
  }
}
