/*
 * Supplies a PPFeatureOptionsProvider built from the SharedPreferences and Otto Bus that its
 * providers return. Each get call queries the context, preferences and bus providers in that order
 * and constructs a new instance, which must pass a non-null check.
 */
package com.evtetec.wdpro.photopasslib;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtetec.wdpro.photopasslib.host.PPFeatureOptionsProvider;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PPLibraryDaggerModule_ProvidePpFeatureOptionsProviderFactory implements Factory {
  private final PPLibraryDaggerModule module;
  private final Provider<Context> contextProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<Bus> busProvider;

  private PPLibraryDaggerModule_ProvidePpFeatureOptionsProviderFactory(PPLibraryDaggerModule module, Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<Bus> busProvider) {
    // Null checks here are Java asserts, enforced only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public final Object get() {
    contextProvider.get();
    SharedPreferences sharedPreferences = sharedPreferencesProvider.get();
    Bus bus = busProvider.get();
    // Each call returns a distinct object; checkNotNull throws a NullPointerException with the
    // message if the result were null.
    return Preconditions.checkNotNull(new PPFeatureOptionsProvider(sharedPreferences, bus), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor is private, so this static method is the way to obtain the factory.
   */
  public static Factory<PPFeatureOptionsProvider> create(PPLibraryDaggerModule module, Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<Bus> busProvider) {
    return new PPLibraryDaggerModule_ProvidePpFeatureOptionsProviderFactory(module, contextProvider, sharedPreferencesProvider, busProvider);
  }
}
