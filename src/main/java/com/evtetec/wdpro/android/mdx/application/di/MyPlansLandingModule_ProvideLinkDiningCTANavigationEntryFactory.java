/*
 * Supplies a LinkDiningCTA.LinkDiningCTANavigationEntry to Dagger. get() takes a Context and a
 * MyPlansRequestCodeProvider from its providers and passes both to
 * MyPlansLandingModule.provideLinkDiningCTANavigationEntry, keeping nothing between calls.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.my_plans_ui.navigation.MyPlansRequestCodeProvider;
import com.evtetec.wdpro.my_plans_ui.ui.view.LinkDiningCTA;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlansLandingModule_ProvideLinkDiningCTANavigationEntryFactory implements Factory<LinkDiningCTA.LinkDiningCTANavigationEntry> {
  private final MyPlansLandingModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MyPlansRequestCodeProvider> requestCodeProvider;

  private MyPlansLandingModule_ProvideLinkDiningCTANavigationEntryFactory(
      MyPlansLandingModule module, Provider<Context> contextProvider,
      Provider<MyPlansRequestCodeProvider> requestCodeProvider) {
    // These asserts run only with assertions enabled; otherwise nulls are stored as given.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert requestCodeProvider != null;
    this.requestCodeProvider = requestCodeProvider;
  }

  @Override
  public LinkDiningCTA.LinkDiningCTANavigationEntry get() {  
    // The Context provider is asked before the request code provider. A null entry from the module
    // becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideLinkDiningCTANavigationEntry(contextProvider.get(), requestCodeProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This is the only way to build the factory, since the constructor is private.
   */
  public static Factory<LinkDiningCTA.LinkDiningCTANavigationEntry> create(
      MyPlansLandingModule module, Provider<Context> contextProvider,
      Provider<MyPlansRequestCodeProvider> requestCodeProvider) {  
    return new MyPlansLandingModule_ProvideLinkDiningCTANavigationEntryFactory(module, contextProvider, requestCodeProvider);
  }
}
