/*
 * Dagger factory for the terms presenter. Each get call builds a new
 * TermsAndConditionsPresenterImpl from the event bus and asset manager providers, then runs the
 * members injector on it before returning it. The constructor is private, so instances come from
 * the static create method.
 */
package com.evtetec.wdpro.opp.dine.terms_and_conditions;

import com.evtetec.wdpro.opp.dine.util.OppDineAssetManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TermsAndConditionsPresenterImpl_Factory implements Factory<TermsAndConditionsPresenterImpl> {

  private final MembersInjector<TermsAndConditionsPresenterImpl> termsAndConditionsPresenterImplMembersInjector;
  private final Provider<StickyEventBus> eventBusProvider;
  private final Provider<OppDineAssetManager> assetManagerProvider;

  private TermsAndConditionsPresenterImpl_Factory(
      MembersInjector<TermsAndConditionsPresenterImpl> termsAndConditionsPresenterImplMembersInjector,
      Provider<StickyEventBus> eventBusProvider,
      Provider<OppDineAssetManager> assetManagerProvider) {
    // These asserts run only with assertions enabled. With them off, a null argument is accepted
    // and fails later in get.
    assert termsAndConditionsPresenterImplMembersInjector != null;
    this.termsAndConditionsPresenterImplMembersInjector = termsAndConditionsPresenterImplMembersInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert assetManagerProvider != null;
    this.assetManagerProvider = assetManagerProvider;
  }

  @Override
  public TermsAndConditionsPresenterImpl get() {
    // The providers are queried on every call, so nothing is cached here. The injector fills any
    // injected fields after construction and returns that same instance.
    return MembersInjectors.injectMembers(
        termsAndConditionsPresenterImplMembersInjector,
        new TermsAndConditionsPresenterImpl(eventBusProvider.get(), assetManagerProvider.get()));
  }

  public static Factory<TermsAndConditionsPresenterImpl> create(
      MembersInjector<TermsAndConditionsPresenterImpl> termsAndConditionsPresenterImplMembersInjector,
      Provider<StickyEventBus> eventBusProvider,
      Provider<OppDineAssetManager> assetManagerProvider) {  
    return new TermsAndConditionsPresenterImpl_Factory(
        termsAndConditionsPresenterImplMembersInjector, eventBusProvider, assetManagerProvider);
  }
}
