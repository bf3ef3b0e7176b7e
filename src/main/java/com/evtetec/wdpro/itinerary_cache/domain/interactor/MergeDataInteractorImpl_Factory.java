/*
 * Supplies MergeDataInteractorImpl instances to Dagger by holding one Provider per constructor
 * dependency and asking each of them for a value whenever an instance is built. The constructor is
 * private, so create is the only way to obtain the factory; get then calls every provider in the
 * constructor's parameter order and passes the results straight through. The factory keeps no
 * built instance, so each get call constructs a new interactor.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.DiningItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.FastPassItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.NonBookableItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.PersonalScheduleItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.ResortItemWrapperTransformer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MergeDataInteractorImpl_Factory implements Factory<MergeDataInteractorImpl> {
  /**
   * One provider per MergeDataInteractorImpl constructor parameter, in the same order; they are
   * stored but not called until get runs, so a dependency is only obtained when an interactor is
   * built.
   */
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<ItineraryDatabase> databaseProvider;
  private final Provider<ItineraryCacheDao> itineraryCacheDaoProvider;
  private final Provider<ResortItemDao> resortItemDaoProvider;
  private final Provider<FastPassItemDao> fastPassItemDaoProvider;
  private final Provider<DiningItemDao> diningItemDaoProvider;
  private final Provider<NonBookableItemDao> nonBookableItemDaoProvider;
  private final Provider<PersonalScheduleItemDao> personalScheduleItemDaoProvider;
  private final Provider<GuestDao> guestDaoProvider;
  private final Provider<ItineraryItemEntityInserter> itineraryItemEntityInserterProvider;
  private final Provider<ResortItemWrapperTransformer> resortItemWrapperTransformerProvider;
  private final Provider<FastPassItemWrapperTransformer> fastPassItemWrapperTransformerProvider;
  private final Provider<DiningItemWrapperTransformer> diningItemWrapperTransformerProvider;
  private final Provider<NonBookableItemWrapperTransformer> nonBookableItemWrapperTransformerProvider;
  private final Provider<PersonalScheduleItemWrapperTransformer> personalScheduleItemWrapperTransformerProvider;

  /**
   * Private so that instances come only from create; the fifteen providers arrive in the order in
   * which the interactor's constructor lists its dependencies.
   */
  private MergeDataInteractorImpl_Factory(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<ItineraryDatabase> databaseProvider,
      Provider<ItineraryCacheDao> itineraryCacheDaoProvider,
      Provider<ResortItemDao> resortItemDaoProvider,
      Provider<FastPassItemDao> fastPassItemDaoProvider,
      Provider<DiningItemDao> diningItemDaoProvider,
      Provider<NonBookableItemDao> nonBookableItemDaoProvider,
      Provider<PersonalScheduleItemDao> personalScheduleItemDaoProvider,
      Provider<GuestDao> guestDaoProvider,
      Provider<ItineraryItemEntityInserter> itineraryItemEntityInserterProvider,
      Provider<ResortItemWrapperTransformer> resortItemWrapperTransformerProvider,
      Provider<FastPassItemWrapperTransformer> fastPassItemWrapperTransformerProvider,
      Provider<DiningItemWrapperTransformer> diningItemWrapperTransformerProvider,
      Provider<NonBookableItemWrapperTransformer> nonBookableItemWrapperTransformerProvider,
      Provider<PersonalScheduleItemWrapperTransformer> personalScheduleItemWrapperTransformerProvider) {  
    // Each null check runs only when the JVM has assertions enabled; without them a null provider
    // is stored as is and fails with a NullPointerException only when get calls it.
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert itineraryCacheDaoProvider != null;
    this.itineraryCacheDaoProvider = itineraryCacheDaoProvider;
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
    assert guestDaoProvider != null;
    this.guestDaoProvider = guestDaoProvider;
    assert itineraryItemEntityInserterProvider != null;
    this.itineraryItemEntityInserterProvider = itineraryItemEntityInserterProvider;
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
  }

  /**
   * Calls get on all fifteen providers every time, so providers that build fresh objects yield
   * fresh dependencies for each interactor, and a new MergeDataInteractorImpl is returned on every
   * call. The argument order must match the interactor's constructor; every parameter type
   * differs, so a swapped pair would not compile. The EncryptionHelper is taken by the
   * interactor's constructor from EncryptionHelper.getInstance(), so it has no provider here.
   */
  @Override
  public MergeDataInteractorImpl get() {  
    return new MergeDataInteractorImpl(
        authenticationManagerProvider.get(), 
        databaseProvider.get(), 
        itineraryCacheDaoProvider.get(), 
        resortItemDaoProvider.get(), 
        fastPassItemDaoProvider.get(), 
        diningItemDaoProvider.get(), 
        nonBookableItemDaoProvider.get(), 
        personalScheduleItemDaoProvider.get(), 
        guestDaoProvider.get(), 
        itineraryItemEntityInserterProvider.get(), 
        resortItemWrapperTransformerProvider.get(), 
        fastPassItemWrapperTransformerProvider.get(), 
        diningItemWrapperTransformerProvider.get(), 
        nonBookableItemWrapperTransformerProvider.get(), 
        personalScheduleItemWrapperTransformerProvider.get());
  }

  /**
   * Static entry point that wraps the given providers without calling any of them; nothing is
   * resolved until get, so building the factory does not require any dependency to be ready yet.
   */
  public static Factory<MergeDataInteractorImpl> create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<ItineraryDatabase> databaseProvider,
      Provider<ItineraryCacheDao> itineraryCacheDaoProvider,
      Provider<ResortItemDao> resortItemDaoProvider,
      Provider<FastPassItemDao> fastPassItemDaoProvider,
      Provider<DiningItemDao> diningItemDaoProvider,
      Provider<NonBookableItemDao> nonBookableItemDaoProvider,
      Provider<PersonalScheduleItemDao> personalScheduleItemDaoProvider,
      Provider<GuestDao> guestDaoProvider,
      Provider<ItineraryItemEntityInserter> itineraryItemEntityInserterProvider,
      Provider<ResortItemWrapperTransformer> resortItemWrapperTransformerProvider,
      Provider<FastPassItemWrapperTransformer> fastPassItemWrapperTransformerProvider,
      Provider<DiningItemWrapperTransformer> diningItemWrapperTransformerProvider,
      Provider<NonBookableItemWrapperTransformer> nonBookableItemWrapperTransformerProvider,
      Provider<PersonalScheduleItemWrapperTransformer> personalScheduleItemWrapperTransformerProvider) {  
    // Hands the providers over unchanged and in the same order as its own parameters.
    return new MergeDataInteractorImpl_Factory(
        authenticationManagerProvider, 
        databaseProvider, 
        itineraryCacheDaoProvider, 
        resortItemDaoProvider, 
        fastPassItemDaoProvider, 
        diningItemDaoProvider, 
        nonBookableItemDaoProvider, 
        personalScheduleItemDaoProvider, 
        guestDaoProvider, 
        itineraryItemEntityInserterProvider, 
        resortItemWrapperTransformerProvider, 
        fastPassItemWrapperTransformerProvider, 
        diningItemWrapperTransformerProvider, 
        nonBookableItemWrapperTransformerProvider, 
        personalScheduleItemWrapperTransformerProvider);
  }
}
