/*
 * Supplies a LinkHotelCTA.LinkHotelCTANavigationEntry to Dagger by handing the Context from its
 * provider to MyPlansLandingModule.provideLinkHotelCTANavigationEntry on every get() call.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.my_plans_ui.ui.view.LinkHotelCTA;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlansLandingModule_ProvideLinkHotelCTANavigationEntryFactory implements Factory<LinkHotelCTA.LinkHotelCTANavigationEntry> {
  private final MyPlansLandingModule module;

  private final Provider<Context> contextProvider;

  private MyPlansLandingModule_ProvideLinkHotelCTANavigationEntryFactory(MyPlansLandingModule module,
      Provider<Context> contextProvider) {
    // Assertions are usually disabled at run time, so a null module here would only show up as a
    // NullPointerException in get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LinkHotelCTA.LinkHotelCTANavigationEntry get() {  
    // A null return from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideLinkHotelCTANavigationEntry(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LinkHotelCTA.LinkHotelCTANavigationEntry> create(
      MyPlansLandingModule module, Provider<Context> contextProvider) {  
    return new MyPlansLandingModule_ProvideLinkHotelCTANavigationEntryFactory(module, contextProvider);
  }
}
