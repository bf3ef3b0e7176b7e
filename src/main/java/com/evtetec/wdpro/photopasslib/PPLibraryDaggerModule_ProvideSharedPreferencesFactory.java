/*
 * Supplies the app's default SharedPreferences: get takes the Context from its provider and
 * returns PreferenceManager.getDefaultSharedPreferences for it, after a non-null check.
 */
package com.evtetec.wdpro.photopasslib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PPLibraryDaggerModule_ProvideSharedPreferencesFactory implements Factory {
  private final PPLibraryDaggerModule module;
  private final Provider<Context> contextProvider;

  private PPLibraryDaggerModule_ProvideSharedPreferencesFactory(PPLibraryDaggerModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    Context context = contextProvider.get();
    // Android caches preferences by file name, so repeated calls in one process return the same
    // object for the same package's default file.
    return Preconditions.checkNotNull(PreferenceManager.getDefaultSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only entry point; the constructor is private.
   */
  public static Factory<SharedPreferences> create(PPLibraryDaggerModule module, Provider<Context> contextProvider) {
    return new PPLibraryDaggerModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }
}
