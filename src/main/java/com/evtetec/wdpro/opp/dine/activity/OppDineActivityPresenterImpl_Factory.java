/*
 * Dagger factory that builds OppDineActivityPresenterImpl. create stores a members injector and
 * six providers. Each get() pulls a value from every provider, passes them to the constructor in
 * its parameter order, and then runs member injection on the new presenter. No instance is cached,
 * so each get() yields a new presenter.
 */
package com.evtetec.wdpro.opp.dine.activity;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignManager;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.common.order.OrdersDataProcessingManager;
import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OppDineActivityPresenterImpl_Factory implements Factory<OppDineActivityPresenterImpl> {
  /**
   * Applied to each presenter after it is constructed, before get() returns it.
   */
  private final MembersInjector<OppDineActivityPresenterImpl> oppDineActivityPresenterImplMembersInjector;
  private final Provider<StickyEventBus> eventBusProvider;
  private final Provider<VnManager> vnManagerProvider;
  private final Provider<OrdersDataProcessingManager> ordersDataProcessingManagerProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<OppConfiguration> oppConfigurationProvider;
  private final Provider<OppCampaignManager> oppCampaignManagerProvider;
  
  private OppDineActivityPresenterImpl_Factory(MembersInjector<OppDineActivityPresenterImpl> oppDineActivityPresenterImplMembersInjector, Provider<StickyEventBus> eventBusProvider, Provider<VnManager> vnManagerProvider, Provider<OrdersDataProcessingManager> ordersDataProcessingManagerProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<OppConfiguration> oppConfigurationProvider, Provider<OppCampaignManager> oppCampaignManagerProvider) {
    // These asserts run only when the JVM has assertions enabled; without them, null arguments are
    // stored as given.
    assert oppDineActivityPresenterImplMembersInjector != null;
    this.oppDineActivityPresenterImplMembersInjector = oppDineActivityPresenterImplMembersInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert vnManagerProvider != null;
    this.vnManagerProvider = vnManagerProvider;
    assert ordersDataProcessingManagerProvider != null;
    this.ordersDataProcessingManagerProvider = ordersDataProcessingManagerProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert oppConfigurationProvider != null;
    this.oppConfigurationProvider = oppConfigurationProvider;
    assert oppCampaignManagerProvider != null;
    this.oppCampaignManagerProvider = oppCampaignManagerProvider;
  }

  @Override
  public OppDineActivityPresenterImpl get() {
    // Provider order is the event bus, VnManager, orders processing manager, authentication
    // manager, configuration and campaign manager, matching the constructor parameters exactly.
    // Swapping two of them of compatible types would wire the wrong dependency without a compile
    // error. injectMembers then returns the presenter after the injector fills its injected
    // members.
    return MembersInjectors.injectMembers(oppDineActivityPresenterImplMembersInjector, new OppDineActivityPresenterImpl(eventBusProvider.get(), vnManagerProvider.get(), ordersDataProcessingManagerProvider.get(), authenticationManagerProvider.get(), oppConfigurationProvider.get(), oppCampaignManagerProvider.get()));
  }

  /**
   * The constructor is private, so this is the only way to build the factory; it just wraps its
   * arguments and calls no provider until get().
   */
  public static Factory<OppDineActivityPresenterImpl> create(MembersInjector<OppDineActivityPresenterImpl> oppDineActivityPresenterImplMembersInjector, Provider<StickyEventBus> eventBusProvider, Provider<VnManager> vnManagerProvider, Provider<OrdersDataProcessingManager> ordersDataProcessingManagerProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<OppConfiguration> oppConfigurationProvider, Provider<OppCampaignManager> oppCampaignManagerProvider) {
    return new OppDineActivityPresenterImpl_Factory(oppDineActivityPresenterImplMembersInjector, eventBusProvider, vnManagerProvider, ordersDataProcessingManagerProvider, authenticationManagerProvider, oppConfigurationProvider, oppCampaignManagerProvider);
  }
}
