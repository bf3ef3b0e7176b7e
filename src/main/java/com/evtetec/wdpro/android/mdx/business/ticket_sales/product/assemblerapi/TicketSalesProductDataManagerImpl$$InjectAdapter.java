/*
 * Supplies TicketSalesProductDataManagerImpl instances to the Dagger 1 object graph through
 * constructor injection. The linker first calls attach, which resolves bindings for the HTTP
 * client, the Creator, the config and the crash helper. getDependencies then reports those four
 * bindings so the graph can check and link them. Finally get asks each binding for its instance
 * and passes them to the constructor, so get relies on attach having run, since the binding fields
 * stay null until then.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.product.assemblerapi;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.util.CrashHelper;
import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} implementation that will inject the constructor parameters of
 * {@link com.evtetec.wdpro.android.mdx.business.ticket_sales.product.assemblerapi.TicketSalesProductDataManagerImpl}
 * and then provide an instance of <code>TicketSalesProductDataManagerImpl</code>.
 */
public final class TicketSalesProductDataManagerImpl$$InjectAdapter extends Binding<TicketSalesProductDataManagerImpl> implements Provider<TicketSalesProductDataManagerImpl> {
  /**
   * Each field holds the binding for one constructor parameter and is filled in by attach.
   */
  private Binding<CrashHelper> crashHelper;
  private Binding<TicketSalesProductDataManagerImpl.Creator> creator;
  private Binding<OAuthApiClient> httpApiClient;
  private Binding<MdxConfig> mdxConfig;

  public TicketSalesProductDataManagerImpl$$InjectAdapter() {
    // The provide key is the class name and the members key adds the members/ prefix; the true
    // flag marks the binding as singleton, matching the @Singleton class, so the graph keeps one
    // instance.
    super("com.evtetec.wdpro.android.mdx.business.ticket_sales.product.assemblerapi.TicketSalesProductDataManagerImpl", "members/com.evtetec.wdpro.android.mdx.business.ticket_sales.product.assemblerapi.TicketSalesProductDataManagerImpl", true, TicketSalesProductDataManagerImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified type name, and the injected class is passed as the requester
    // so an unresolvable dependency is reported against it.
    httpApiClient = (Binding<OAuthApiClient>)linker.requestBinding("com.evtetec.wdpro.httpclient.OAuthApiClient", TicketSalesProductDataManagerImpl.class, getClass().getClassLoader());
    creator = (Binding<TicketSalesProductDataManagerImpl.Creator>)linker.requestBinding("com.evtetec.wdpro.android.mdx.business.ticket_sales.product.assemblerapi.TicketSalesProductDataManagerImpl$Creator", TicketSalesProductDataManagerImpl.class, getClass().getClassLoader());
    mdxConfig = (Binding<MdxConfig>)linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxConfig", TicketSalesProductDataManagerImpl.class, getClass().getClassLoader());
    crashHelper = (Binding<CrashHelper>)linker.requestBinding("com.evtetec.wdpro.android.util.CrashHelper", TicketSalesProductDataManagerImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(httpApiClient);
    getBindings.add(creator);
    getBindings.add(mdxConfig);
    getBindings.add(crashHelper);
  }

  @Override
  public TicketSalesProductDataManagerImpl get() {
    // Arguments must follow the constructor's parameter order: client, creator, config, crash
    // helper.
    TicketSalesProductDataManagerImpl result = new TicketSalesProductDataManagerImpl(httpApiClient.get(), creator.get(), mdxConfig.get(), crashHelper.get());
    return result;
  }

}
