package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new CharacterAppearanceDelegateAdapter on every get(), from the current values of its providers.
 */
public final class CharacterAppearanceDelegateAdapter_Factory implements Factory<CharacterAppearanceDelegateAdapter> {
  private final Provider<Context> contextProvider;
  private final Provider<Time> timeProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private CharacterAppearanceDelegateAdapter_Factory(Provider<Context> contextProvider, Provider<Time> timeProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public CharacterAppearanceDelegateAdapter get() {
    return new CharacterAppearanceDelegateAdapter(contextProvider.get(), timeProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<CharacterAppearanceDelegateAdapter> create(Provider<Context> contextProvider, Provider<Time> timeProvider) {
    return new CharacterAppearanceDelegateAdapter_Factory(contextProvider, timeProvider);
  }
}
