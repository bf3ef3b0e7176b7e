/*
 * Builds ReviewAndPurchasePresenterImpl objects for Dagger. The factory holds one MembersInjector
 * and eleven Providers, one Provider for each constructor argument. Callers get the factory
 * through create, which wraps the private constructor. Each get call pulls a value from every
 * Provider, passes the values in the constructor's parameter order, and hands the new presenter to
 * the MembersInjector before returning it. The fields are set once and never changed, so one
 * factory can serve any number of get calls.
 */
package com.evtetec.wdpro.opp.dine.review;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignManager;
import com.evtetec.wdpro.opp.dine.review.util.ImHereCampaignNotificationStrings;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManager;
import com.evtetec.wdpro.opp.dine.service.manager.PaymentPlatformManager;
import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Exposes get through Dagger's Factory interface, which extends javax.inject.Provider, so the
 * factory can be passed wherever a Provider of the presenter is expected.
 */
public final class ReviewAndPurchasePresenterImpl_Factory implements
    Factory<ReviewAndPurchasePresenterImpl> {
  /**
   * Creates a new presenter on every call and keeps no cached copy; whether dependencies are
   * shared depends on how each Provider is bound. Constructor injection happens first, then
   * MembersInjectors.injectMembers runs member injection on the finished object and returns that
   * same object. The eleven get calls run left to right, in the constructor's parameter order.
   */
  public final ReviewAndPurchasePresenterImpl get() {
    return MembersInjectors.injectMembers(
          this.reviewAndPurchasePresenterImplMembersInjector,
          new ReviewAndPurchasePresenterImpl(
            this.busProvider.get(), 
            this.authenticationManagerProvider.get(), 
            this.profileManagerProvider.get(), 
            this.paymentPlatformManagerProvider.get(), 
            this.vnManagerProvider.get(), 
            this.oppDataStorageManagerProvider.get(), 
            this.oppAnalyticsHelperProvider.get(), 
            this.timeProvider.get(), 
            this.locationMonitorProvider.get(), 
            this.oppCampaignManagerProvider.get(), 
            this.imHereCampaignNotificationStringsProvider.get()));
  }
  
  /**
   * Private, so instances come only from create. Each assert rejects a null argument, but Java
   * runs asserts only when they are enabled with -ea; otherwise a null is stored and fails with a
   * NullPointerException later, when it is used.
   */
  private ReviewAndPurchasePresenterImpl_Factory(
      MembersInjector<ReviewAndPurchasePresenterImpl> reviewAndPurchasePresenterImplMembersInjector, Provider<StickyEventBus> busProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<ProfileManager> profileManagerProvider, Provider<PaymentPlatformManager> paymentPlatformManagerProvider, Provider<VnManager> vnManagerProvider, Provider<OppDataStorageManager> oppDataStorageManagerProvider, Provider<OppAnalyticsHelper> oppAnalyticsHelperProvider, Provider<Time> timeProvider, Provider<LocationMonitor> locationMonitorProvider, Provider<OppCampaignManager> oppCampaignManagerProvider, Provider<ImHereCampaignNotificationStrings> imHereCampaignNotificationStringsProvider) {  
    assert reviewAndPurchasePresenterImplMembersInjector != null;
    this.reviewAndPurchasePresenterImplMembersInjector = reviewAndPurchasePresenterImplMembersInjector;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
    assert paymentPlatformManagerProvider != null;
    this.paymentPlatformManagerProvider = paymentPlatformManagerProvider;
    assert vnManagerProvider != null;
    this.vnManagerProvider = vnManagerProvider;
    assert oppDataStorageManagerProvider != null;
    this.oppDataStorageManagerProvider = oppDataStorageManagerProvider;
    assert oppAnalyticsHelperProvider != null;
    this.oppAnalyticsHelperProvider = oppAnalyticsHelperProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert locationMonitorProvider != null;
    this.locationMonitorProvider = locationMonitorProvider;
    assert oppCampaignManagerProvider != null;
    this.oppCampaignManagerProvider = oppCampaignManagerProvider;
    assert imHereCampaignNotificationStringsProvider != null;
    this.imHereCampaignNotificationStringsProvider = imHereCampaignNotificationStringsProvider;
  }
  
  /**
   * Static entry point that passes its twelve arguments to the private constructor in the same
   * order and returns the result typed only as Factory.
   */
  public static Factory<ReviewAndPurchasePresenterImpl> create(
      MembersInjector<ReviewAndPurchasePresenterImpl> reviewAndPurchasePresenterImplMembersInjector, Provider<StickyEventBus> busProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<ProfileManager> profileManagerProvider, Provider<PaymentPlatformManager> paymentPlatformManagerProvider, Provider<VnManager> vnManagerProvider, Provider<OppDataStorageManager> oppDataStorageManagerProvider, Provider<OppAnalyticsHelper> oppAnalyticsHelperProvider, Provider<Time> timeProvider, Provider<LocationMonitor> locationMonitorProvider, Provider<OppCampaignManager> oppCampaignManagerProvider, Provider<ImHereCampaignNotificationStrings> imHereCampaignNotificationStringsProvider) {  
    return new ReviewAndPurchasePresenterImpl_Factory(reviewAndPurchasePresenterImplMembersInjector, busProvider, authenticationManagerProvider, profileManagerProvider, paymentPlatformManagerProvider, vnManagerProvider, oppDataStorageManagerProvider, oppAnalyticsHelperProvider, timeProvider, locationMonitorProvider, oppCampaignManagerProvider, imHereCampaignNotificationStringsProvider);
  }
  
  /**
   * Applied in get after construction, to finish injecting the members the constructor does not
   * take.
   */
  private final MembersInjector<ReviewAndPurchasePresenterImpl> reviewAndPurchasePresenterImplMembersInjector;
  /**
   * One Provider for each presenter constructor parameter; get reads each one and none is ever
   * replaced.
   */
  private final Provider<StickyEventBus> busProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<ProfileManager> profileManagerProvider;
  private final Provider<PaymentPlatformManager> paymentPlatformManagerProvider;
  private final Provider<VnManager> vnManagerProvider;
  private final Provider<OppDataStorageManager> oppDataStorageManagerProvider;
  private final Provider<OppAnalyticsHelper> oppAnalyticsHelperProvider;
  private final Provider<Time> timeProvider;
  private final Provider<LocationMonitor> locationMonitorProvider;
  private final Provider<OppCampaignManager> oppCampaignManagerProvider;
  private final Provider<ImHereCampaignNotificationStrings> imHereCampaignNotificationStringsProvider;
}
