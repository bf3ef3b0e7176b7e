/*
 * Dagger factory that supplies ProfileManager. Each get() builds a new ProfileManagerImpl from the
 * user and payment API client providers, passes it through ProxyFactory.createProxy, and returns
 * the proxy. A null proxy makes Preconditions.checkNotNull throw NullPointerException with the
 * given message.
 */
package com.evtetec.wdpro.android.mdx.features.tickets;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.service.business.PaymentApiClient;
import com.evtetec.wdpro.service.business.UserApiClient;
import com.evtetec.wdpro.ticket_sales_ui.manager.ProfileManager;
import com.evtetec.wdpro.ticket_sales_ui.manager.ProfileManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxTicketSalesUIModule_ProvideProfileManagerFactory
  implements Factory<ProfileManager> {
  private final MdxTicketSalesUIModule module;
  
  /**
   * Proxy builder asked on every get(), so each call wraps a fresh implementation.
   */
  private final Provider<ProxyFactory> proxyFactoryProvider;
  
  private final Provider<UserApiClient> userApiClientProvider;
  
  private final Provider<PaymentApiClient> paymentApiClientProvider;
  
  /**
   * The user client is fetched before the payment client, and each provider is asked once per
   * call.
   */
  public ProfileManager get() {
    return Preconditions.checkNotNull(
        (ProfileManager)((ProxyFactory)this.proxyFactoryProvider.get())
        .createProxy(
          new ProfileManagerImpl((UserApiClient)this.userApiClientProvider
          .get(), 
            (PaymentApiClient)this.paymentApiClientProvider.get())), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
  
  /**
   * The asserts run only when assertions are enabled; otherwise a null provider is stored and
   * fails on the first get().
   */
  private MdxTicketSalesUIModule_ProvideProfileManagerFactory(MdxTicketSalesUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<UserApiClient> userApiClientProvider, Provider<PaymentApiClient> paymentApiClientProvider) {
    assert (module != null);
    this.module = module;
    assert (proxyFactoryProvider != null);
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert (userApiClientProvider != null);
    this.userApiClientProvider = userApiClientProvider;
    assert (paymentApiClientProvider != null);
    this.paymentApiClientProvider = paymentApiClientProvider;
  }
  
  /**
   * Static entry point, because the constructor is private.
   */
  public static Factory<ProfileManager> create(MdxTicketSalesUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<UserApiClient> userApiClientProvider, Provider<PaymentApiClient> paymentApiClientProvider)
  {
    return 
      new MdxTicketSalesUIModule_ProvideProfileManagerFactory(module, proxyFactoryProvider, userApiClientProvider, paymentApiClientProvider);
  }
}
