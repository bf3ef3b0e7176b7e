/*
 * Dagger factory that builds MobileDiningListCTA instances. create() stores a members injector and
 * a Context provider. Each get() constructs a fresh CTA from the Context the provider returns,
 * then passes it through the injector before returning it.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MobileDiningListCTA_Factory implements Factory<MobileDiningListCTA> {
  private final MembersInjector<MobileDiningListCTA> mobileDiningListCTAMembersInjector;
  private final Provider<Context> contextProvider;

  @Override
  public MobileDiningListCTA get() {
    return MembersInjectors.injectMembers(
        mobileDiningListCTAMembersInjector, new MobileDiningListCTA(contextProvider.get())
    );
  }

  private MobileDiningListCTA_Factory(
      MembersInjector<MobileDiningListCTA> mobileDiningListCTAMembersInjector,
      Provider<Context> contextProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null argument is
    // stored and surfaces later as a NullPointerException in get().
    assert mobileDiningListCTAMembersInjector != null;
    this.mobileDiningListCTAMembersInjector = mobileDiningListCTAMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<MobileDiningListCTA> create(
      MembersInjector<MobileDiningListCTA> mobileDiningListCTAMembersInjector,
      Provider<Context> contextProvider) {
    return new MobileDiningListCTA_Factory(
        mobileDiningListCTAMembersInjector, contextProvider);
  }
}
