/*
 * Hands out reserve-dining call-to-action navigation entries by passing the Context from its
 * provider into the entry's constructor whenever get runs.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.my_plans_ui.ui.view.ReserveDiningCTA;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the reserve-dining call-to-action navigation entry as a new ReserveDiningNavigationEntry,
 * bound to the current context, on every get.
 */
public final class MyPlansLandingModule_ProvideReserveDiningCTANavigationEntryFactory implements Factory<ReserveDiningCTA.ReserveDiningCTANavigationEntry> {
  private final MyPlansLandingModule module;
  private final Provider<Context> contextProvider;

  /**
   * Keeps the module and the Context provider. The asserts reject null only when assertions are
   * enabled; otherwise a null provider throws at the first get.
   */
  private MyPlansLandingModule_ProvideReserveDiningCTANavigationEntryFactory(MyPlansLandingModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReserveDiningCTA.ReserveDiningCTANavigationEntry get() {  
    // The Context is fetched on each call, so every entry holds whichever Context the provider
    // returns at that moment.
    Context context = contextProvider.get();
    return Preconditions.checkNotNull(
        new ReserveDiningNavigationEntry(context), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point, needed because the constructor is private. The Context provider is not
   * called until get.
   */
  public static Factory<ReserveDiningCTA.ReserveDiningCTANavigationEntry> create(MyPlansLandingModule module, Provider<Context> contextProvider) {  
    return new MyPlansLandingModule_ProvideReserveDiningCTANavigationEntryFactory(module, contextProvider);
  }
}
