/*
 * Supplies fully injected GeneralTicketSalesCheckoutManagerImpl instances to Dagger. It holds a
 * members injector plus seven providers, one per constructor argument, set once in the constructor
 * and never changed. Each get() first calls the providers and builds the manager through its
 * constructor. It then runs the members injector on that new object and returns the same instance.
 * Nothing is cached here, so every get() yields a new manager, and any sharing comes from how the
 * providers themselves are scoped.
 */
package com.evtetec.wdpro.ticket_sales_managers;

import android.content.Context;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.ListServiceApiClient;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.product.assemblerapi.ProductAssemblerApiClient;
import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GeneralTicketSalesCheckoutManagerImpl_Factory implements Factory<GeneralTicketSalesCheckoutManagerImpl> {
  /**
   * Fills the manager's injectable fields and methods after construction, which is why get() hands
   * it the freshly built object rather than building it alone.
   */
  private final MembersInjector<GeneralTicketSalesCheckoutManagerImpl> generalTicketSalesCheckoutManagerImplMembersInjector;
  private final Provider<Context> appContextProvider;
  private final Provider<GeneralTicketSalesCheckoutManagerImpl.Creator> creatorProvider;
  private final Provider<BookingApiSessionStore> sessionStoreProvider;
  private final Provider<CrashHelper> crashHelperProvider;
  private final Provider<ProductAssemblerApiClient> productAssemblerApiClientProvider;
  private final Provider<RemoteConfigApiClient> remoteConfigApiClientProvider;
  private final Provider<ListServiceApiClient> listServiceApiClientProvider;

  public GeneralTicketSalesCheckoutManagerImpl_Factory(
      MembersInjector<GeneralTicketSalesCheckoutManagerImpl> generalTicketSalesCheckoutManagerImplMembersInjector,
      Provider<Context> appContextProvider,
      Provider<GeneralTicketSalesCheckoutManagerImpl.Creator> creatorProvider,
      Provider<BookingApiSessionStore> sessionStoreProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<ProductAssemblerApiClient> productAssemblerApiClientProvider,
      Provider<RemoteConfigApiClient> remoteConfigApiClientProvider,
      Provider<ListServiceApiClient> listServiceApiClientProvider) {
    // These asserts run only when assertions are enabled; with them off, a null provider surfaces
    // as a NullPointerException on the first get().
    assert generalTicketSalesCheckoutManagerImplMembersInjector != null;
    this.generalTicketSalesCheckoutManagerImplMembersInjector = generalTicketSalesCheckoutManagerImplMembersInjector;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert creatorProvider != null;
    this.creatorProvider = creatorProvider;
    assert sessionStoreProvider != null;
    this.sessionStoreProvider = sessionStoreProvider;
    assert crashHelperProvider != null;
    this.crashHelperProvider = crashHelperProvider;
    assert productAssemblerApiClientProvider != null;
    this.productAssemblerApiClientProvider = productAssemblerApiClientProvider;
    assert remoteConfigApiClientProvider != null;
    this.remoteConfigApiClientProvider = remoteConfigApiClientProvider;
    assert listServiceApiClientProvider != null;
    this.listServiceApiClientProvider = listServiceApiClientProvider;
  }

  @Override
  public GeneralTicketSalesCheckoutManagerImpl get() {
    // Java evaluates the constructor arguments left to right, so the providers are called in the
    // order listed, each once per get(). Injection happens after the constructor returns, so the
    // constructor must not rely on member-injected fields. injectMembers returns the instance it
    // was given.
    return MembersInjectors.injectMembers(
        generalTicketSalesCheckoutManagerImplMembersInjector,
        new GeneralTicketSalesCheckoutManagerImpl(
            appContextProvider.get(),
            creatorProvider.get(),
            sessionStoreProvider.get(),
            crashHelperProvider.get(),
            productAssemblerApiClientProvider.get(),
            remoteConfigApiClientProvider.get(),
            listServiceApiClientProvider.get()));
  }

  /**
   * Static entry point that only forwards to the constructor. Callers must pass the providers in
   * the same order as the constructor parameters, because the four API-client providers are
   * matched by position and type, not by name.
   */
  public static Factory<GeneralTicketSalesCheckoutManagerImpl> create(
      MembersInjector<GeneralTicketSalesCheckoutManagerImpl> generalTicketSalesCheckoutManagerImplMembersInjector,
      Provider<Context> appContextProvider,
      Provider<GeneralTicketSalesCheckoutManagerImpl.Creator> creatorProvider,
      Provider<BookingApiSessionStore> sessionStoreProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<ProductAssemblerApiClient> productAssemblerApiClientProvider,
      Provider<RemoteConfigApiClient> remoteConfigApiClientProvider,
      Provider<ListServiceApiClient> listServiceApiClientProvider) {
    return new GeneralTicketSalesCheckoutManagerImpl_Factory(
        generalTicketSalesCheckoutManagerImplMembersInjector,
        appContextProvider,
        creatorProvider,
        sessionStoreProvider,
        crashHelperProvider,
        productAssemblerApiClientProvider,
        remoteConfigApiClientProvider,
        listServiceApiClientProvider);
  }
}
