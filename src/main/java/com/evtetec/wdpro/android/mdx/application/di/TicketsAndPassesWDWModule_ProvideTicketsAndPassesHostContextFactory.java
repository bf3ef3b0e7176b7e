/*
 * Builds the TicketsAndPassesHostContext binding as a TicketsAndPassesWDWHostContext created from
 * an Android Context and a NavigationEntriesProvider, each taken from its own provider. Each get()
 * resolves both dependencies again and constructs a new host context. Callers receive the object
 * typed as TicketsAndPassesHostContext.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.application.TicketsAndPassesWDWHostContext;
import com.evtetec.wdpro.park.NavigationEntriesProvider;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesHostContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsAndPassesWDWModule_ProvideTicketsAndPassesHostContextFactory implements Factory<TicketsAndPassesHostContext> {
  private final TicketsAndPassesWDWModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NavigationEntriesProvider> navigationEntriesProvider;

  private TicketsAndPassesWDWModule_ProvideTicketsAndPassesHostContextFactory(TicketsAndPassesWDWModule module, Provider<Context> contextProvider, Provider<NavigationEntriesProvider> navigationEntriesProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert navigationEntriesProvider != null;
    this.navigationEntriesProvider = navigationEntriesProvider;
  }

  @Override
  public TicketsAndPassesHostContext get() {  
    // Both dependencies are resolved before construction, so an exception from either provider
    // surfaces before any host context object is created.
    Context context = contextProvider.get();
    NavigationEntriesProvider provider = navigationEntriesProvider.get();
    // The null check cannot fail on a new object.
    return Preconditions.checkNotNull(new TicketsAndPassesWDWHostContext(context, provider), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TicketsAndPassesHostContext> create(TicketsAndPassesWDWModule module, Provider<Context> contextProvider, Provider<NavigationEntriesProvider> navigationEntriesProvider) {  
    return new TicketsAndPassesWDWModule_ProvideTicketsAndPassesHostContextFactory(module, contextProvider, navigationEntriesProvider);
  }
}
