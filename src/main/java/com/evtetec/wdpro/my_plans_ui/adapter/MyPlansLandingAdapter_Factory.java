/*
 * Creates MyPlansLandingAdapter instances for Dagger. create stores the four providers, and each
 * get() pulls a Context, Time and MyPlansConfiguration, builds a new adapter and runs it through
 * the members injector before returning it. The null asserts take effect only when Java assertions
 * are enabled; otherwise a null provider fails later, at get().
 */
package com.evtetec.wdpro.my_plans_ui.adapter;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.my_plans_ui.MyPlansConfiguration;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyPlansLandingAdapter_Factory implements Factory<MyPlansLandingAdapter> {
  private final MembersInjector<MyPlansLandingAdapter> myPlansLandingAdapterMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Time> timeProvider;
  private final Provider<MyPlansConfiguration> myPlansConfigurationProvider;

  private MyPlansLandingAdapter_Factory(
      MembersInjector<MyPlansLandingAdapter> myPlansLandingAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<Time> timeProvider,
      Provider<MyPlansConfiguration> myPlansConfigurationProvider) {  
    assert myPlansLandingAdapterMembersInjector != null;
    this.myPlansLandingAdapterMembersInjector = myPlansLandingAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert myPlansConfigurationProvider != null;
    this.myPlansConfigurationProvider = myPlansConfigurationProvider;
  }

  @Override
  public MyPlansLandingAdapter get() {  
    // Nothing is cached: two get() calls build and inject two separate adapters.
    return MembersInjectors.injectMembers(
        myPlansLandingAdapterMembersInjector,
        new MyPlansLandingAdapter(
            contextProvider.get(), timeProvider.get(), myPlansConfigurationProvider.get()));
  }

  public static Factory<MyPlansLandingAdapter> create(
      MembersInjector<MyPlansLandingAdapter> myPlansLandingAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<Time> timeProvider,
      Provider<MyPlansConfiguration> myPlansConfigurationProvider) {  
    // The private constructor is reachable only through this method, so each factory is built from
    // exactly these four providers.
    return new MyPlansLandingAdapter_Factory(
        myPlansLandingAdapterMembersInjector,
        contextProvider,
        timeProvider,
        myPlansConfigurationProvider);
  }
}
