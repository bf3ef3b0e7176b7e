/*
 * Builds an EntitlementLinkingLocalContext from an Android Context and a Gson instance, both
 * pulled from providers passed in through create. The constructor is private, so create is the
 * only way to get the factory, and get then builds a fresh context object on each call.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.di;

import android.content.Context;

import com.evtetec.wdpro.ticketsandpasses.linking.EntitlementLinkingConfiguration;
import com.evtetec.wdpro.ticketsandpasses.linking.mocks.EntitlementLinkingLocalContext;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntitlementLinkingModule_ProvideAPCommerceLocalContextFactory implements Factory<EntitlementLinkingLocalContext> {
  private final EntitlementLinkingModule module;

  private final Provider<Context> contextProvider;

  private final Provider<EntitlementLinkingConfiguration> apCommerceConfigurationProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Reads the providers in the order context, configuration, Gson, so an exception from any of
   * them stops the method before the object is built.
   */
  @Override
  public EntitlementLinkingLocalContext get() {
    Context context = contextProvider.get();
    // The configuration is requested but not needed to build the local context.
    apCommerceConfigurationProvider.get();
    Gson gson = gsonProvider.get();
    // checkNotNull throws NullPointerException with the given message when its value is null, but
    // a new expression is never null, so this check always passes.
    return Preconditions.checkNotNull(
        new EntitlementLinkingLocalContext(context, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private EntitlementLinkingModule_ProvideAPCommerceLocalContextFactory(
      EntitlementLinkingModule module,
      Provider<Context> contextProvider,
      Provider<EntitlementLinkingConfiguration> apCommerceConfigurationProvider,
      Provider<Gson> gsonProvider) {
    // Java assert statements run only when assertions are enabled; with them off, a null argument
    // is stored here and surfaces later as a NullPointerException in get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert apCommerceConfigurationProvider != null;
    this.apCommerceConfigurationProvider = apCommerceConfigurationProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static Factory<EntitlementLinkingLocalContext> create(
      EntitlementLinkingModule module,
      Provider<Context> contextProvider,
      Provider<EntitlementLinkingConfiguration> apCommerceConfigurationProvider,
      Provider<Gson> gsonProvider) {
    return new EntitlementLinkingModule_ProvideAPCommerceLocalContextFactory(
        module, contextProvider, apCommerceConfigurationProvider, gsonProvider);
  }
}
