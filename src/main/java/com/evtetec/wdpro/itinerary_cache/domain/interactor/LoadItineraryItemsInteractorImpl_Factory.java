/*
 * Builds LoadItineraryItemsInteractorImpl instances for Dagger from twelve Providers, one per
 * constructor argument. The static create method is the only way in; it hands the providers to the
 * private constructor, which asserts each is non-null and stores it. Every get() call asks each
 * provider for its value and passes the twelve results to the interactor's constructor in its
 * declared order, so each get() returns a new interactor. There is no EncryptionHelper provider
 * because the interactor obtains that helper itself.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.DiningItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.FastPassItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.NonBookableItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.PersonalScheduleItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.ResortItemWrapperTransformer;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Only providers are held, never built objects, so nothing is resolved until get() is called.
 */
public final class LoadItineraryItemsInteractorImpl_Factory implements Factory<LoadItineraryItemsInteractorImpl> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<ResortItemWrapperTransformer> resortItemWrapperTransformerProvider;

  private final Provider<FastPassItemWrapperTransformer> fastPassItemWrapperTransformerProvider;

  private final Provider<DiningItemWrapperTransformer> diningItemWrapperTransformerProvider;

  private final Provider<NonBookableItemWrapperTransformer> nonBookableItemWrapperTransformerProvider;

  private final Provider<PersonalScheduleItemWrapperTransformer> personalScheduleItemWrapperTransformerProvider;

  private final Provider<ResortItemDao> resortItemDaoProvider;

  private final Provider<FastPassItemDao> fastPassItemDaoProvider;

  private final Provider<DiningItemDao> diningItemDaoProvider;

  private final Provider<NonBookableItemDao> nonBookableItemDaoProvider;

  private final Provider<PersonalScheduleItemDao> personalScheduleItemDaoProvider;

  /**
   * Time is the last constructor argument; the interactor uses it for its date filter.
   */
  private final Provider<Time> timeProvider;

  /**
   * The argument order must match the interactor constructor exactly: the authentication manager,
   * then five transformers (resort, FastPass, dining, non-bookable, personal schedule), then five
   * DAOs in that same kind order, then Time. All twelve types differ, so swapping two arguments
   * fails to compile rather than miswiring. An exception thrown by any provider propagates out of
   * get() before the interactor is built.
   */
  @SuppressWarnings("unchecked")
  @Override public LoadItineraryItemsInteractorImpl get() {    return new LoadItineraryItemsInteractorImpl(
        authenticationManagerProvider.get(), 
        resortItemWrapperTransformerProvider.get(), 
        fastPassItemWrapperTransformerProvider.get(), 
        diningItemWrapperTransformerProvider.get(), 
        nonBookableItemWrapperTransformerProvider.get(), 
        personalScheduleItemWrapperTransformerProvider.get(), 
        resortItemDaoProvider.get(), 
        fastPassItemDaoProvider.get(), 
        diningItemDaoProvider.get(), 
        nonBookableItemDaoProvider.get(), 
        personalScheduleItemDaoProvider.get(), 
        timeProvider.get());  }

  /**
   * The parameter order here mirrors get() and the interactor constructor, which keeps the three
   * lists easy to check side by side.
   */
  private LoadItineraryItemsInteractorImpl_Factory(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<ResortItemWrapperTransformer> resortItemWrapperTransformerProvider,
      Provider<FastPassItemWrapperTransformer> fastPassItemWrapperTransformerProvider,
      Provider<DiningItemWrapperTransformer> diningItemWrapperTransformerProvider,
      Provider<NonBookableItemWrapperTransformer> nonBookableItemWrapperTransformerProvider,
      Provider<PersonalScheduleItemWrapperTransformer> personalScheduleItemWrapperTransformerProvider,
      Provider<ResortItemDao> resortItemDaoProvider,
      Provider<FastPassItemDao> fastPassItemDaoProvider,
      Provider<DiningItemDao> diningItemDaoProvider,
      Provider<NonBookableItemDao> nonBookableItemDaoProvider,
      Provider<PersonalScheduleItemDao> personalScheduleItemDaoProvider,
      Provider<Time> timeProvider) {  
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails with a NullPointerException on the first get().
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;  
    assert resortItemWrapperTransformerProvider != null;
    this.resortItemWrapperTransformerProvider = resortItemWrapperTransformerProvider;  
    assert fastPassItemWrapperTransformerProvider != null;
    this.fastPassItemWrapperTransformerProvider = fastPassItemWrapperTransformerProvider;  
    assert diningItemWrapperTransformerProvider != null;
    this.diningItemWrapperTransformerProvider = diningItemWrapperTransformerProvider;  
    assert nonBookableItemWrapperTransformerProvider != null;
    this.nonBookableItemWrapperTransformerProvider = nonBookableItemWrapperTransformerProvider;  
    assert personalScheduleItemWrapperTransformerProvider != null;
    this.personalScheduleItemWrapperTransformerProvider = personalScheduleItemWrapperTransformerProvider;  
    assert resortItemDaoProvider != null;
    this.resortItemDaoProvider = resortItemDaoProvider;  
    assert fastPassItemDaoProvider != null;
    this.fastPassItemDaoProvider = fastPassItemDaoProvider;  
    assert diningItemDaoProvider != null;
    this.diningItemDaoProvider = diningItemDaoProvider;  
    assert nonBookableItemDaoProvider != null;
    this.nonBookableItemDaoProvider = nonBookableItemDaoProvider;  
    assert personalScheduleItemDaoProvider != null;
    this.personalScheduleItemDaoProvider = personalScheduleItemDaoProvider;  
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  /**
   * The return type is the Factory interface, so callers depend only on get(). It expects the same
   * twelve providers, in the same order as the constructor.
   */
  public static Factory<LoadItineraryItemsInteractorImpl> create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<ResortItemWrapperTransformer> resortItemWrapperTransformerProvider,
      Provider<FastPassItemWrapperTransformer> fastPassItemWrapperTransformerProvider,
      Provider<DiningItemWrapperTransformer> diningItemWrapperTransformerProvider,
      Provider<NonBookableItemWrapperTransformer> nonBookableItemWrapperTransformerProvider,
      Provider<PersonalScheduleItemWrapperTransformer> personalScheduleItemWrapperTransformerProvider,
      Provider<ResortItemDao> resortItemDaoProvider,
      Provider<FastPassItemDao> fastPassItemDaoProvider,
      Provider<DiningItemDao> diningItemDaoProvider,
      Provider<NonBookableItemDao> nonBookableItemDaoProvider,
      Provider<PersonalScheduleItemDao> personalScheduleItemDaoProvider,
      Provider<Time> timeProvider) {  
	  // The providers are passed through unchanged, and the returned factory keeps no built
	  // instance between get() calls.
	  return new LoadItineraryItemsInteractorImpl_Factory(authenticationManagerProvider, resortItemWrapperTransformerProvider, fastPassItemWrapperTransformerProvider, diningItemWrapperTransformerProvider, nonBookableItemWrapperTransformerProvider, personalScheduleItemWrapperTransformerProvider, resortItemDaoProvider, fastPassItemDaoProvider, diningItemDaoProvider, nonBookableItemDaoProvider, personalScheduleItemDaoProvider, timeProvider);
  }
}
