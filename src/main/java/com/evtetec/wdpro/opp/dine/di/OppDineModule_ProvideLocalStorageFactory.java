package com.evtetec.wdpro.opp.dine.di;

import android.content.Context;

import com.evtetec.wdpro.geofence.storage.Storage;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the named geofence Storage: get resolves a Context and a Gson from its providers and
 * passes both to the module, which constructs a new LocalStorageSharedPreference.
 */
public final class OppDineModule_ProvideLocalStorageFactory
  implements Factory<Storage> {
  private final OppDineModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Gson> gsonProvider;
  
  public Storage get()
  {
    // Each call here constructs a fresh storage object; having only one instance relies on the
    // component applying the module method's @Singleton scope around this factory.
    return Preconditions.checkNotNull(
      OppDineModule.provideLocalStorage(this.contextProvider.get(), 
      this.gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  private OppDineModule_ProvideLocalStorageFactory(OppDineModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider)
  {
    assert (module != null);
    this.module = module;
    assert (contextProvider != null);
    this.contextProvider = contextProvider;
    assert (gsonProvider != null);
    this.gsonProvider = gsonProvider;
  }
  
  public static Factory<Storage> create(OppDineModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider)
  {
    return new OppDineModule_ProvideLocalStorageFactory(module, contextProvider, gsonProvider);
  }
}
