/*
 * Supplies SyncOperations instances for dependency injection. It holds one Provider for each
 * constructor argument, plus a MembersInjector. Each get call pulls a value from every provider,
 * builds a new SyncOperations and then applies member injection to it, so nothing is cached here.
 * Callers obtain the factory through the static create method, because the constructor is private.
 */
package com.evtetec.wdpro.android.mdx.sync;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.business.FacilityDeltaApiClientImpl;
import com.evtetec.wdpro.facility.business.ScheduleApiClient;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.opp.dine.campaign.sync.OppRegionsSyncManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SyncOperations_Factory implements Factory<SyncOperations> {
  /**
   * Applied after construction, so any members it sets are filled in only after the constructor
   * has already registered the sync operations.
   */
  private final MembersInjector<SyncOperations> syncOperationsMembersInjector;
  private final Provider<FacilityDeltaApiClientImpl> facilityDeltaApiClientProvider;
  private final Provider<AvatarApiClient> avatarApiClientProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<OppRegionsSyncManager> oppRegionsSyncManagerProvider;
  private final Provider<Time> timeProvider;
  private final Provider<ScheduleApiClient> scheduleApiClientProvider;

  private SyncOperations_Factory(
      MembersInjector<SyncOperations> syncOperationsMembersInjector,
      Provider<FacilityDeltaApiClientImpl> facilityDeltaApiClientProvider,
      Provider<AvatarApiClient> avatarApiClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Context> contextProvider,
      Provider<OppRegionsSyncManager> oppRegionsSyncManagerProvider,
      Provider<Time> timeProvider,
      Provider<ScheduleApiClient> scheduleApiClientProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // in get, with a NullPointerException.
    assert syncOperationsMembersInjector != null;
    this.syncOperationsMembersInjector = syncOperationsMembersInjector;
    assert facilityDeltaApiClientProvider != null;
    this.facilityDeltaApiClientProvider = facilityDeltaApiClientProvider;
    assert avatarApiClientProvider != null;
    this.avatarApiClientProvider = avatarApiClientProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert oppRegionsSyncManagerProvider != null;
    this.oppRegionsSyncManagerProvider = oppRegionsSyncManagerProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert scheduleApiClientProvider != null;
    this.scheduleApiClientProvider = scheduleApiClientProvider;
  }

  @Override
  public SyncOperations get() {
    // Provider order must match the SyncOperations constructor's parameter order; every call
    // creates a new object and repeats each provider lookup.
    return MembersInjectors.injectMembers(
        syncOperationsMembersInjector,
        new SyncOperations(
            facilityDeltaApiClientProvider.get(),
            avatarApiClientProvider.get(),
            authenticationManagerProvider.get(),
            contextProvider.get(),
            oppRegionsSyncManagerProvider.get(),
            timeProvider.get(),
            scheduleApiClientProvider.get()));
  }

  /**
   * The only way to obtain this factory, since the constructor is private; it passes its arguments
   * through unchanged.
   */
  public static Factory<SyncOperations> create(
      MembersInjector<SyncOperations> syncOperationsMembersInjector,
      Provider<FacilityDeltaApiClientImpl> facilityDeltaApiClientProvider,
      Provider<AvatarApiClient> avatarApiClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Context> contextProvider,
      Provider<OppRegionsSyncManager> oppRegionsSyncManagerProvider,
      Provider<Time> timeProvider,
      Provider<ScheduleApiClient> scheduleApiClientProvider) {
    return new SyncOperations_Factory(
        syncOperationsMembersInjector,
        facilityDeltaApiClientProvider,
        avatarApiClientProvider,
        authenticationManagerProvider,
        contextProvider,
        oppRegionsSyncManagerProvider,
        timeProvider,
        scheduleApiClientProvider);
  }
}
