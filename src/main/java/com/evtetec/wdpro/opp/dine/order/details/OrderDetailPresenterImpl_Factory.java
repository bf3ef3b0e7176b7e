/*
 * Supplies OrderDetailPresenterImpl instances to Dagger. The static create method stores one
 * MembersInjector and eight Providers. Each get call pulls a value from every provider, passes
 * them in a fixed order to the presenter's constructor, and hands the new presenter to the members
 * injector before returning it. Nothing is cached here, so every get builds a separate presenter;
 * whether the collaborators are shared depends on the providers passed in.
 */
package com.evtetec.wdpro.opp.dine.order.details;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.service.manager.OppProfileManager;
import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.evtetec.wdpro.opp.dine.util.NotificationManagerWrapper;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OrderDetailPresenterImpl_Factory implements Factory<OrderDetailPresenterImpl> {
  /**
   * This injector runs after construction, so anything it sets on the presenter is not yet
   * available inside the presenter's constructor.
   */
  private final MembersInjector<OrderDetailPresenterImpl> orderDetailPresenterImplMembersInjector;

  /**
   * Each Provider field feeds exactly one constructor argument of the presenter, in the order the
   * fields are declared.
   */
  private final Provider<StickyEventBus> eventBusProvider;

  private final Provider<VnManager> vnManagerProvider;

  private final Provider<OppConfiguration> oppConfigurationProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<OppAnalyticsHelper> oppAnalyticsHelperProvider;

  private final Provider<OppProfileManager> oppProfileManagerProvider;

  private final Provider<NotificationManagerWrapper> notificationManagerWrapperProvider;

  /**
   * Each provider's get is evaluated once, left to right, and the results must line up with the
   * constructor's parameter order. MembersInjectors.injectMembers applies the injector to the new
   * object and returns that same object.
   */
  @Override
  public OrderDetailPresenterImpl get() {    return MembersInjectors.injectMembers(orderDetailPresenterImplMembersInjector, new OrderDetailPresenterImpl(eventBusProvider.get(), vnManagerProvider.get(), oppConfigurationProvider.get(), authenticationManagerProvider.get(), profileManagerProvider.get(), oppAnalyticsHelperProvider.get(), oppProfileManagerProvider.get(), notificationManagerWrapperProvider.get()));
  }

  /**
   * This is the only way to build the factory, since the constructor is private. The argument
   * order matches the field list, and each argument is stored as given.
   */
  public static Factory<OrderDetailPresenterImpl> create(MembersInjector<OrderDetailPresenterImpl> orderDetailPresenterImplMembersInjector, Provider<StickyEventBus> eventBusProvider, Provider<VnManager> vnManagerProvider, Provider<OppConfiguration> oppConfigurationProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<ProfileManager> profileManagerProvider, Provider<OppAnalyticsHelper> oppAnalyticsHelperProvider, Provider<OppProfileManager> oppProfileManagerProvider, Provider<NotificationManagerWrapper> notificationManagerWrapperProvider) {  
    return new OrderDetailPresenterImpl_Factory(orderDetailPresenterImplMembersInjector, eventBusProvider, vnManagerProvider, oppConfigurationProvider, authenticationManagerProvider, profileManagerProvider, oppAnalyticsHelperProvider, oppProfileManagerProvider, notificationManagerWrapperProvider);
  }

  private OrderDetailPresenterImpl_Factory(MembersInjector<OrderDetailPresenterImpl> orderDetailPresenterImplMembersInjector, Provider<StickyEventBus> eventBusProvider, Provider<VnManager> vnManagerProvider, Provider<OppConfiguration> oppConfigurationProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<ProfileManager> profileManagerProvider, Provider<OppAnalyticsHelper> oppAnalyticsHelperProvider, Provider<OppProfileManager> oppProfileManagerProvider, Provider<NotificationManagerWrapper> notificationManagerWrapperProvider) {  
    // These null checks run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and causes a NullPointerException only later, when get is called.
    assert orderDetailPresenterImplMembersInjector != null;
    this.orderDetailPresenterImplMembersInjector = orderDetailPresenterImplMembersInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert vnManagerProvider != null;
    this.vnManagerProvider = vnManagerProvider;
    assert oppConfigurationProvider != null;
    this.oppConfigurationProvider = oppConfigurationProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
    assert oppAnalyticsHelperProvider != null;
    this.oppAnalyticsHelperProvider = oppAnalyticsHelperProvider;
    assert oppProfileManagerProvider != null;
    this.oppProfileManagerProvider = oppProfileManagerProvider;
    assert notificationManagerWrapperProvider != null;
    this.notificationManagerWrapperProvider = notificationManagerWrapperProvider;
  }

}
