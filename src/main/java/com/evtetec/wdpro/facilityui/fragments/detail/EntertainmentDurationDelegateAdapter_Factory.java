/*
 * Supplies EntertainmentDurationDelegateAdapter objects to the dependency graph: get() builds one
 * from a Context and then hands it to the stored members injector before returning it. The
 * constructor is private, so the static create method is the only entry point; the injector and
 * provider it captures are reused by every get().
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new EntertainmentDurationDelegateAdapter on every get(), from the current values of its providers.
 */
public final class EntertainmentDurationDelegateAdapter_Factory implements Factory<EntertainmentDurationDelegateAdapter> {
  /**
   * Applied to each new adapter only after its constructor has run, so members it sets are not yet
   * present inside that constructor.
   */
  private final MembersInjector<EntertainmentDurationDelegateAdapter> entertainmentDurationDelegateAdapterMembersInjector;
  private final Provider<Context> contextProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private EntertainmentDurationDelegateAdapter_Factory(MembersInjector<EntertainmentDurationDelegateAdapter> entertainmentDurationDelegateAdapterMembersInjector, Provider<Context> contextProvider) {
    assert entertainmentDurationDelegateAdapterMembersInjector != null;
    this.entertainmentDurationDelegateAdapterMembersInjector = entertainmentDurationDelegateAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public EntertainmentDurationDelegateAdapter get() {
    // If the Context provider throws, no adapter is built; the adapter returned is the same object
    // the injector just filled.
    return MembersInjectors.injectMembers(entertainmentDurationDelegateAdapterMembersInjector, new EntertainmentDurationDelegateAdapter(contextProvider.get()));
  }

  public static Factory<EntertainmentDurationDelegateAdapter> create(MembersInjector<EntertainmentDurationDelegateAdapter> entertainmentDurationDelegateAdapterMembersInjector, Provider<Context> contextProvider) {
    return new EntertainmentDurationDelegateAdapter_Factory(entertainmentDurationDelegateAdapterMembersInjector, contextProvider);
  }
}
