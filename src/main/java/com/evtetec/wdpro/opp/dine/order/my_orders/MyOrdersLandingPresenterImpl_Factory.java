/*
 * Builds MyOrdersLandingPresenterImpl for Dagger. It keeps one provider for each constructor
 * argument plus a members injector. Each get call asks every provider for a value, constructs a
 * new presenter and runs member injection on it. Instances of this factory come only from the
 * static create method.
 */
package com.evtetec.wdpro.opp.dine.order.my_orders;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.service.manager.OppProfileManager;
import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyOrdersLandingPresenterImpl_Factory implements Factory<MyOrdersLandingPresenterImpl> {
  /**
   * Applied to each new presenter after construction, through MembersInjectors.injectMembers,
   * whose result get returns.
   */
  private final MembersInjector<MyOrdersLandingPresenterImpl> myOrdersLandingPresenterImplMembersInjector;

  /**
   * Providers are asked again on every get, so whether presenters share these objects depends on
   * each provider's scope.
   */
  private final Provider<StickyEventBus> eventBusProvider;

  private final Provider<VnManager> vnManagerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<OppProfileManager> oppProfileManagerProvider;

  private final Provider<OppAnalyticsHelper> analyticsHelperProvider;

  private final Provider<OppConfiguration> oppConfigurationProvider;

  @Override
  public MyOrdersLandingPresenterImpl get() {
    return MembersInjectors.injectMembers(myOrdersLandingPresenterImplMembersInjector, new MyOrdersLandingPresenterImpl(eventBusProvider.get(), vnManagerProvider.get(), authenticationManagerProvider.get(), oppProfileManagerProvider.get(), analyticsHelperProvider.get(), oppConfigurationProvider.get()));
  }

  private MyOrdersLandingPresenterImpl_Factory(MembersInjector<MyOrdersLandingPresenterImpl> myOrdersLandingPresenterImplMembersInjector, Provider<StickyEventBus> eventBusProvider, Provider<VnManager> vnManagerProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<OppProfileManager> oppProfileManagerProvider, Provider<OppAnalyticsHelper> analyticsHelperProvider, Provider<OppConfiguration> oppConfigurationProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, in get.
    assert myOrdersLandingPresenterImplMembersInjector != null;
    this.myOrdersLandingPresenterImplMembersInjector = myOrdersLandingPresenterImplMembersInjector;  
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;  
    assert vnManagerProvider != null;
    this.vnManagerProvider = vnManagerProvider;  
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;  
    assert oppProfileManagerProvider != null;
    this.oppProfileManagerProvider = oppProfileManagerProvider;  
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;  
    assert oppConfigurationProvider != null;
    this.oppConfigurationProvider = oppConfigurationProvider;
  }

  /**
   * The only way to obtain the factory, since the constructor is private; its arguments are passed
   * through unchanged.
   */
  public static Factory<MyOrdersLandingPresenterImpl> create(MembersInjector<MyOrdersLandingPresenterImpl> myOrdersLandingPresenterImplMembersInjector, Provider<StickyEventBus> eventBusProvider, Provider<VnManager> vnManagerProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<OppProfileManager> oppProfileManagerProvider, Provider<OppAnalyticsHelper> analyticsHelperProvider, Provider<OppConfiguration> oppConfigurationProvider) {  
    return new MyOrdersLandingPresenterImpl_Factory(myOrdersLandingPresenterImplMembersInjector, eventBusProvider, vnManagerProvider, authenticationManagerProvider, oppProfileManagerProvider, analyticsHelperProvider, oppConfigurationProvider);
  }
}
