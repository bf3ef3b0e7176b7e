/*
 * Supplies the data manager behind the ticket sales screens. On each get() call it takes the
 * remote config client, the product assembler client and the crash helper from their providers and
 * builds a new TicketSalesFragmentDataManagerImpl. That object is wrapped by the ProxyFactory, and
 * the proxy is returned as a TicketSalesFragmentDataManager. The static create method is the only
 * way to build the factory.
 */
package com.evtetec.wdpro.android.mdx.features.tickets;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.ProductAssemblerApiClient;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesFragmentDataManager;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesFragmentDataManagerImpl;
import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxTicketSalesUIModule_ProvideTicketSalesFragmentManagerFactory implements Factory<TicketSalesFragmentDataManager> {
  private final MdxTicketSalesUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<RemoteConfigApiClient> remoteConfigAPIClientProvider;
  private final Provider<ProductAssemblerApiClient> productAssemblerApiClientProvider;
  private final Provider<CrashHelper> crashHelperProvider;

  private MdxTicketSalesUIModule_ProvideTicketSalesFragmentManagerFactory(
      MdxTicketSalesUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<RemoteConfigApiClient> remoteConfigAPIClientProvider,
      Provider<ProductAssemblerApiClient> productAssemblerApiClientProvider,
      Provider<CrashHelper> crashHelperProvider) {
    // Each assert guards its provider only when assertions are enabled. Without them, a null
    // provider is stored and surfaces as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert remoteConfigAPIClientProvider != null;
    this.remoteConfigAPIClientProvider = remoteConfigAPIClientProvider;
    assert productAssemblerApiClientProvider != null;
    this.productAssemblerApiClientProvider = productAssemblerApiClientProvider;
    assert crashHelperProvider != null;
    this.crashHelperProvider = crashHelperProvider;
  }

  @Override
  public TicketSalesFragmentDataManager get() {
    // The providers are queried again on every call, so whether callers share client instances
    // depends on how those providers are scoped. Two get() calls always produce two distinct
    // implementation objects before proxying. A proxy that is not a TicketSalesFragmentDataManager
    // fails at the cast. A null proxy fails the non-null check with the message shown.
    return Preconditions.checkNotNull(
        (TicketSalesFragmentDataManager) proxyFactoryProvider.get().createProxy(new TicketSalesFragmentDataManagerImpl(remoteConfigAPIClientProvider.get(), productAssemblerApiClientProvider.get(), crashHelperProvider.get())),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The arguments are passed through in constructor order, and no provider is called at this
   * point.
   */
  public static Factory<TicketSalesFragmentDataManager> create(
      MdxTicketSalesUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<RemoteConfigApiClient> remoteConfigAPIClientProvider,
      Provider<ProductAssemblerApiClient> productAssemblerApiClientProvider,
      Provider<CrashHelper> crashHelperProvider) {
    return new MdxTicketSalesUIModule_ProvideTicketSalesFragmentManagerFactory(module, proxyFactoryProvider, remoteConfigAPIClientProvider, productAssemblerApiClientProvider, crashHelperProvider);
  }
}
