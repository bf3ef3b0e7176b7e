/*
 * Builds the adapter that presents facility show times, pulling an Android Context and a Time from
 * injected providers and passing both to its constructor. Each get() call resolves both providers
 * and constructs a fresh adapter.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facilityui.fragments.detail.FacilityShowTimesDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FinderModule_ProvideShowTimesAdapterFactory implements Factory<FacilityShowTimesDelegateAdapter>  {
  private final FinderModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Time> timeProvider;

  private FinderModule_ProvideShowTimesAdapterFactory(
          FinderModule module, 
          Provider<Context> contextProvider, 
          Provider<Time> timeProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public FacilityShowTimesDelegateAdapter get() {  
    // Both dependencies are resolved in this order before construction, so a provider that throws
    // stops the call before any adapter is made.
    Context context = contextProvider.get();
    Time time = timeProvider.get();
    // A constructor call cannot return null, so this check never fires here.
    return Preconditions.checkNotNull(
        new FacilityShowTimesDelegateAdapter(context, time), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FacilityShowTimesDelegateAdapter> create(
      FinderModule module,
      Provider<Context> contextProvider,
      Provider<Time> timeProvider) {  
    return new FinderModule_ProvideShowTimesAdapterFactory(module, contextProvider, timeProvider);
  }
};
