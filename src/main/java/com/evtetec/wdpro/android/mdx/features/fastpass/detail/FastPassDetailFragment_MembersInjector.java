/*
 * Fills a FastPassDetailFragment's injected fields from four providers. create wraps the providers
 * in an injector, and injectMembers then asks each provider for a value and writes it straight
 * into the matching fragment field. Any later use of those fields in the fragment must wait until
 * injectMembers has run.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.detail;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.detail_view.FastPassDetailViewAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.SoftDeleteItineraryItemInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FastPassDetailFragment_MembersInjector implements MembersInjector<FastPassDetailFragment> {
  // Feeds the fastPassManager field, which FastPassBaseDetailFragment declares package-private;
  // this class can write it only because both share this package.
  private final Provider<FastPassManager> fastPassManagerProvider;

  private final Provider<FastPassDetailViewAnalyticsHelper> fastPassDetailViewAnalyticsHelperProvider;

  private final Provider<Time> timeProvider;

  private final Provider<SoftDeleteItineraryItemInteractor> softDeleteItineraryItemInteractorProvider;

  private FastPassDetailFragment_MembersInjector(
      Provider<FastPassManager> fastPassManagerProvider,
      Provider<FastPassDetailViewAnalyticsHelper> fastPassDetailViewAnalyticsHelperProvider,
      Provider<Time> timeProvider,
      Provider<SoftDeleteItineraryItemInteractor> softDeleteItineraryItemInteractorProvider) {  
    // These asserts run only when assertions are enabled, so otherwise a null provider surfaces
    // later as a NullPointerException inside injectMembers.
    assert fastPassManagerProvider != null;
    this.fastPassManagerProvider = fastPassManagerProvider;
    assert fastPassDetailViewAnalyticsHelperProvider != null;
    this.fastPassDetailViewAnalyticsHelperProvider = fastPassDetailViewAnalyticsHelperProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert softDeleteItineraryItemInteractorProvider != null;
    this.softDeleteItineraryItemInteractorProvider = softDeleteItineraryItemInteractorProvider;
  }

  // The constructor is private, so this factory is the only way to build the injector.
  public static MembersInjector<FastPassDetailFragment> create(
      Provider<FastPassManager> fastPassManagerProvider,
      Provider<FastPassDetailViewAnalyticsHelper> fastPassDetailViewAnalyticsHelperProvider,
      Provider<Time> timeProvider,
      Provider<SoftDeleteItineraryItemInteractor> softDeleteItineraryItemInteractorProvider) {  
      return new FastPassDetailFragment_MembersInjector(
          fastPassManagerProvider, 
          fastPassDetailViewAnalyticsHelperProvider, 
          timeProvider, 
          softDeleteItineraryItemInteractorProvider);
  }

  @Override
  public void injectMembers(FastPassDetailFragment instance) {
    // Fails fast with a clear message instead of on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider once, so whether fragments share an instance depends on how
    // each provider is scoped.
    instance.fastPassManager = fastPassManagerProvider.get();
    instance.fastPassDetailViewAnalyticsHelper = fastPassDetailViewAnalyticsHelperProvider.get();
    instance.time = timeProvider.get();
    instance.softDeleteItineraryItemInteractor = softDeleteItineraryItemInteractorProvider.get();
  }
}
