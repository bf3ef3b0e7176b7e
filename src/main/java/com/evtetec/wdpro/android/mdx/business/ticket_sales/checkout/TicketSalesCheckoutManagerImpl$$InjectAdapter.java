/*
 * Supplies TicketSalesCheckoutManagerImpl instances through Dagger 1's runtime graph by
 * constructor injection. attach resolves one binding per constructor argument, getDependencies
 * reports those bindings to the graph, and get builds a manager from their current values, so
 * attach must run before get. The binding is registered as non-singleton, so every get call
 * constructs a new manager.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout;

import android.content.Context;

import com.evtetec.wdpro.android.util.CrashHelper;
import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<TicketSalesCheckoutManagerImpl>} to generate a {@code TicketSalesCheckoutManagerImpl} instance when needed.
 * 
 */
public final class TicketSalesCheckoutManagerImpl$$InjectAdapter extends Binding<TicketSalesCheckoutManagerImpl> implements Provider<TicketSalesCheckoutManagerImpl> {
  /**
   * Each field holds the binding for one constructor argument and is filled only by attach; before
   * that it is null and get would fail.
   */
  private Binding<Context> appContext;
  private Binding<TicketSalesCheckoutManagerImpl.Creator> creator;
  private Binding<OAuthApiClient> httpApiClient;
  private Binding<BookingApiSessionStore> sessionStore;
  private Binding<CrashHelper> crashHelper;

  public TicketSalesCheckoutManagerImpl$$InjectAdapter() {
    // The keys are the fully qualified class name and its "members/" form; false registers the
    // binding as non-singleton.
    super("com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.TicketSalesCheckoutManagerImpl", "members/com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.TicketSalesCheckoutManagerImpl", false, TicketSalesCheckoutManagerImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Bindings are requested by fully qualified type name, with the manager class as the requiring
    // type and this adapter's class loader to load the type.
    appContext = (Binding<Context>)linker.requestBinding("android.content.Context", TicketSalesCheckoutManagerImpl.class, getClass().getClassLoader());
    // Creator is a nested class, so its key uses the binary name with '$' rather than a dot.
    creator = (Binding<TicketSalesCheckoutManagerImpl.Creator>)linker.requestBinding("com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.TicketSalesCheckoutManagerImpl$Creator", TicketSalesCheckoutManagerImpl.class, getClass().getClassLoader());
    httpApiClient = (Binding<OAuthApiClient>)linker.requestBinding("com.evtetec.wdpro.httpclient.OAuthApiClient", TicketSalesCheckoutManagerImpl.class, getClass().getClassLoader());
    sessionStore = (Binding<BookingApiSessionStore>)linker.requestBinding("com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.BookingApiSessionStore", TicketSalesCheckoutManagerImpl.class, getClass().getClassLoader());
    crashHelper = (Binding<CrashHelper>)linker.requestBinding("com.evtetec.wdpro.android.util.CrashHelper", TicketSalesCheckoutManagerImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only get-bindings are added; nothing goes into injectMembersBindings because this adapter
    // injects through the constructor alone.
    getBindings.add(appContext);
    getBindings.add(creator);
    getBindings.add(httpApiClient);
    getBindings.add(sessionStore);
    getBindings.add(crashHelper);
  }

  @Override
  public TicketSalesCheckoutManagerImpl get() {
    // Argument order must match the constructor's parameters: context, creator, HTTP client,
    // session store, crash helper.
    TicketSalesCheckoutManagerImpl result = new TicketSalesCheckoutManagerImpl(appContext.get(), creator.get(), httpApiClient.get(), sessionStore.get(), crashHelper.get());
    return result;
  }

}
