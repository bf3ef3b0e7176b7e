/*
 * Builds APCommerceCheckoutManagerImpl for Dagger. It keeps one Provider for each of the seven
 * constructor arguments, plus a MembersInjector. get() draws a fresh value from each provider,
 * passes them to the constructor and then runs member injection on the result before returning it.
 * The order matters: member injection can only run on an object that is already built, so it comes
 * last.
 */
package com.evtetec.wdpro.ap_commerce_checkout;

import android.content.Context;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.ListServiceApiClient;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.product.assemblerapi.ProductAssemblerApiClient;
import com.evtetec.wdpro.ticket_sales_managers.BookingApiSessionStore;
import com.evtetec.wdpro.ticket_sales_managers.GeneralTicketSalesCheckoutManagerImpl;
import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class APCommerceCheckoutManagerImpl_Factory implements Factory<APCommerceCheckoutManagerImpl> {
  /**
   * Applied to each new instance after construction, for any members the class or its bases mark
   * for injection.
   */
  private final MembersInjector<APCommerceCheckoutManagerImpl> aPCommerceCheckoutManagerImplMembersInjector;
  /**
   * One provider per constructor argument, kept in the constructor's parameter order; none is
   * asked for a value until get() runs.
   */
  private final Provider<Context> appContextProvider;
  private final Provider<GeneralTicketSalesCheckoutManagerImpl.Creator> creatorProvider;
  private final Provider<BookingApiSessionStore> sessionStoreProvider;
  private final Provider<CrashHelper> crashHelperProvider;
  private final Provider<ProductAssemblerApiClient> productAssemblerApiClientProvider;
  private final Provider<RemoteConfigApiClient> remoteConfigApiClientProvider;
  private final Provider<ListServiceApiClient> listServiceApiClientProvider;

  public APCommerceCheckoutManagerImpl_Factory(
      MembersInjector<APCommerceCheckoutManagerImpl> aPCommerceCheckoutManagerImplMembersInjector,
      Provider<Context> appContextProvider,
      Provider<GeneralTicketSalesCheckoutManagerImpl.Creator> creatorProvider,
      Provider<BookingApiSessionStore> sessionStoreProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<ProductAssemblerApiClient> productAssemblerApiClientProvider,
      Provider<RemoteConfigApiClient> remoteConfigApiClientProvider,
      Provider<ListServiceApiClient> listServiceApiClientProvider) {
    // Java checks these asserts only when assertions are enabled; otherwise a null provider is
    // stored and fails with a NullPointerException only when get() calls it.
    assert aPCommerceCheckoutManagerImplMembersInjector != null;
    this.aPCommerceCheckoutManagerImplMembersInjector = aPCommerceCheckoutManagerImplMembersInjector;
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

  /**
   * Keeps no instance, so every call builds a new manager.
   */
  @Override
  public APCommerceCheckoutManagerImpl get() {
    // Providers are asked in argument order, then the constructor runs, then the members injector
    // fills the new object, and injectMembers returns that same object.
    return MembersInjectors.injectMembers(
        aPCommerceCheckoutManagerImplMembersInjector,
        new APCommerceCheckoutManagerImpl(
            appContextProvider.get(),
            creatorProvider.get(),
            sessionStoreProvider.get(),
            crashHelperProvider.get(),
            productAssemblerApiClientProvider.get(),
            remoteConfigApiClientProvider.get(),
            listServiceApiClientProvider.get()));
  }

  /**
   * Builds the factory from the same arguments, in the same order, as the constructor, typed as
   * Factory so callers see only get().
   */
  public static Factory<APCommerceCheckoutManagerImpl> create(
      MembersInjector<APCommerceCheckoutManagerImpl> aPCommerceCheckoutManagerImplMembersInjector,
      Provider<Context> appContextProvider,
      Provider<GeneralTicketSalesCheckoutManagerImpl.Creator> creatorProvider,
      Provider<BookingApiSessionStore> sessionStoreProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<ProductAssemblerApiClient> productAssemblerApiClientProvider,
      Provider<RemoteConfigApiClient> remoteConfigApiClientProvider,
      Provider<ListServiceApiClient> listServiceApiClientProvider) {
    // No checks happen here beyond the constructor's asserts.
    return new APCommerceCheckoutManagerImpl_Factory(
        aPCommerceCheckoutManagerImplMembersInjector,
        appContextProvider,
        creatorProvider,
        sessionStoreProvider,
        crashHelperProvider,
        productAssemblerApiClientProvider,
        remoteConfigApiClientProvider,
        listServiceApiClientProvider);
  }
}
