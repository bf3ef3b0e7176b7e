/*
 * Dagger factory that yields a DineSearchCalendarManager. On each get it fetches
 * DineSearchCalendarManagerImpl from its provider and hands it to
 * DineHostModule.provideDineResortReservationManager, which returns the same object typed as the
 * interface.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.dine.DineSearchCalendarManagerImpl;
import com.evtetec.wdpro.dine.service.manager.DineSearchCalendarManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DineHostModule_ProvideDineResortReservationManagerFactory implements
    Factory<DineSearchCalendarManager> {
  private final DineHostModule module;
  private final Provider<DineSearchCalendarManagerImpl> dineSearchCalendarManagerProvider;

  @Override
  public final DineSearchCalendarManager get() {  
    // Instance sharing rests on the scope of dineSearchCalendarManagerProvider, since it is called
    // on every get. A null result throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        DineHostModule.provideDineResortReservationManager(dineSearchCalendarManagerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private DineHostModule_ProvideDineResortReservationManagerFactory(
      DineHostModule module, 
      Provider<DineSearchCalendarManagerImpl> dineSearchCalendarManagerProvider) {  
    // The constructor's checks run only when assertions are enabled. Because the constructor is
    // private, create is the sole public route.
    assert module != null;
    this.module = module;
    assert dineSearchCalendarManagerProvider != null;
    this.dineSearchCalendarManagerProvider = dineSearchCalendarManagerProvider;
  }

  public static Factory<DineSearchCalendarManager> create(
      DineHostModule module, 
      Provider<DineSearchCalendarManagerImpl> dineSearchCalendarManagerProvider) {  
    return new DineHostModule_ProvideDineResortReservationManagerFactory(
        module, 
        dineSearchCalendarManagerProvider);
  }
}
