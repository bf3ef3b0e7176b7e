/*
 * Supplies the ticket checkout manager to the dependency graph. Each get() call reads the context,
 * creator, booking and terms session stores, crash helper and feature from their providers, builds
 * a new MdxTicketSalesCheckoutManagerImpl from them, passes it to the ProxyFactory and returns the
 * result as a TicketSalesCheckoutManager. Callers obtain the factory through the static create
 * method, because the constructor is private.
 */
package com.evtetec.wdpro.android.mdx.features.tickets;

import android.content.Context;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.ticket_sales_ui.checkout.manager.BookingApiSessionStore;
import com.evtetec.wdpro.ticket_sales_ui.checkout.manager.TicketSalesCheckoutManager;
import com.evtetec.wdpro.ticket_sales_ui.checkout.manager.TicketSalesCheckoutManagerImpl;
import com.evtetec.wdpro.ticket_sales_ui.checkout.manager.TosApiSessionStore;
import com.kochava.android.tracker.Feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxTicketSalesUIModule_ProvideTicketSalesCheckoutManagerFactory implements Factory<TicketSalesCheckoutManager> {
  private final MdxTicketSalesUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<Context> appContextProvider;
  private final Provider<TicketSalesCheckoutManagerImpl.Creator> creatorProvider;
  private final Provider<BookingApiSessionStore> sessionStoreProvider;
  private final Provider<TosApiSessionStore> sessionTosStoreProvider;
  private final Provider<CrashHelper> crashHelperProvider;
  private final Provider<Feature> featureProvider;

  private MdxTicketSalesUIModule_ProvideTicketSalesCheckoutManagerFactory(
      MdxTicketSalesUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<Context> appContextProvider,
      Provider<TicketSalesCheckoutManagerImpl.Creator> creatorProvider,
      Provider<BookingApiSessionStore> sessionStoreProvider,
      Provider<TosApiSessionStore> sessionTosStoreProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Feature> featureProvider) {
    // The asserts check for null only when the runtime has assertions enabled. Otherwise a null
    // provider is stored here and fails with a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert creatorProvider != null;
    this.creatorProvider = creatorProvider;
    assert sessionStoreProvider != null;
    this.sessionStoreProvider = sessionStoreProvider;
    assert sessionTosStoreProvider != null;
    this.sessionTosStoreProvider = sessionTosStoreProvider;
    assert crashHelperProvider != null;
    this.crashHelperProvider = crashHelperProvider;
    assert featureProvider != null;
    this.featureProvider = featureProvider;
  }

  @Override
  public TicketSalesCheckoutManager get() {
    // Java evaluates arguments left to right, so the proxy factory is fetched first and the six
    // dependencies follow in the order listed. The object built is
    // MdxTicketSalesCheckoutManagerImpl, which takes the Creator of TicketSalesCheckoutManagerImpl
    // as one of its inputs. If the proxy does not implement the interface, the cast throws
    // ClassCastException before the null check runs. A null proxy raises NullPointerException with
    // the message shown.
    return Preconditions.checkNotNull(
        (TicketSalesCheckoutManager) proxyFactoryProvider.get().createProxy(new MdxTicketSalesCheckoutManagerImpl(appContextProvider.get(), creatorProvider.get(), sessionStoreProvider.get(), sessionTosStoreProvider.get(), crashHelperProvider.get(), featureProvider.get())),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The parameter order here matches the constructor's order exactly. Because every parameter is a
   * Provider, nothing is built until get() is called.
   */
  public static Factory<TicketSalesCheckoutManager> create(
      MdxTicketSalesUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<Context> appContextProvider,
      Provider<TicketSalesCheckoutManagerImpl.Creator> creatorProvider,
      Provider<BookingApiSessionStore> sessionStoreProvider,
      Provider<TosApiSessionStore> sessionTosStoreProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Feature> featureProvider) {
    return new MdxTicketSalesUIModule_ProvideTicketSalesCheckoutManagerFactory(module, proxyFactoryProvider, appContextProvider, creatorProvider, sessionStoreProvider, sessionTosStoreProvider, crashHelperProvider, featureProvider);
  }
}
