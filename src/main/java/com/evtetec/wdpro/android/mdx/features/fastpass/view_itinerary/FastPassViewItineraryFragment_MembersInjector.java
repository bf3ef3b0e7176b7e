/*
 * Sets FastPassViewItineraryFragment's package-visible fastPassManager field from a provider,
 * calling get on each injectMembers call; instances are made only through create, since the
 * constructor is private.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.view_itinerary;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassViewItineraryFragment_MembersInjector implements MembersInjector<FastPassViewItineraryFragment> {
  private final Provider<FastPassManager> fastPassManagerProvider;

  private FastPassViewItineraryFragment_MembersInjector(Provider<FastPassManager> fastPassManagerProvider) {  
    assert fastPassManagerProvider != null;
    this.fastPassManagerProvider = fastPassManagerProvider;
  }

  @Override
  public void injectMembers(FastPassViewItineraryFragment instance) {  
    // A null target throws rather than being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fastPassManager = fastPassManagerProvider.get();
  }

  public static MembersInjector<FastPassViewItineraryFragment> create(Provider<FastPassManager> fastPassManagerProvider) {  
      return new FastPassViewItineraryFragment_MembersInjector(fastPassManagerProvider);
  }
}
