/*
 * Builds ResortUIManagerImpl instances from ten injected providers, one per constructor
 * dependency. The static create method wraps the providers in a factory, and each later get call
 * resolves every provider and passes the results to the manager's constructor. The factory holds
 * no manager itself, only the providers. So whether callers share one manager or get a fresh one
 * each time depends on how this factory is wrapped or scoped where it is used.
 */
package com.evtetec.wdpro.eservices_ui.resort.manager;

import android.content.Context;

import com.evtetec.wdpro.eservices_ui.commons.business.RoomDetailsApiClient;
import com.evtetec.wdpro.eservices_ui.commons.component.ResortConfiguration;
import com.evtetec.wdpro.eservices_ui.commons.manager.ReservationRetriever;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.facility.dao.BuildingLocationDAO;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facilityui.manager.FacilityTypeContainer;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory contract, so a Dagger component can ask it for a fully built
 * ResortUIManagerImpl without knowing its dependencies.
 */
public final class ResortUIManagerImpl_Factory implements Factory<ResortUIManagerImpl> {
  /**
   * Each provider field is final and set once in the constructor. The ten fields mirror the ten
   * constructor parameters of ResortUIManagerImpl.
   */
  private final Provider<Context> contextProvider;
  private final Provider<ReservationRetriever> reservationRetrieverProvider;
  private final Provider<FacilityDAO> facilityDAOProvider;
  private final Provider<BuildingLocationDAO> buildingLocationDAOProvider;
  private final Provider<FacilityTypeContainer> facilityTypeContainerProvider;
  private final Provider<AvatarApiClient> avatarApiClientProvider;
  private final Provider<RoomDetailsApiClient> roomDetailsApiClientProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<ResortConfiguration> resortConfigurationProvider;
  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  /**
   * Private, so the only way to obtain a factory is through create. The asserts only run when the
   * JVM has assertions enabled. With them off, a null provider is stored silently and fails later
   * with a NullPointerException when get dereferences it.
   */
  private ResortUIManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<ReservationRetriever> reservationRetrieverProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<BuildingLocationDAO> buildingLocationDAOProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<AvatarApiClient> avatarApiClientProvider,
      Provider<RoomDetailsApiClient> roomDetailsApiClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<ResortConfiguration> resortConfigurationProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert reservationRetrieverProvider != null;
    this.reservationRetrieverProvider = reservationRetrieverProvider;
    assert facilityDAOProvider != null;
    this.facilityDAOProvider = facilityDAOProvider;
    assert buildingLocationDAOProvider != null;
    this.buildingLocationDAOProvider = buildingLocationDAOProvider;
    assert facilityTypeContainerProvider != null;
    this.facilityTypeContainerProvider = facilityTypeContainerProvider;
    assert avatarApiClientProvider != null;
    this.avatarApiClientProvider = avatarApiClientProvider;
    assert roomDetailsApiClientProvider != null;
    this.roomDetailsApiClientProvider = roomDetailsApiClientProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert resortConfigurationProvider != null;
    this.resortConfigurationProvider = resortConfigurationProvider;
    assert dateTimeUtilsProvider != null;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
  }

  /**
   * Calls get on every provider in the order the manager's constructor expects, from context first
   * through dateTimeUtils last, then builds a new ResortUIManagerImpl on each call. Reordering
   * these arguments would pass dependencies into the wrong parameters wherever types allow it, so
   * the order must track the constructor.
   */
  @Override
  public ResortUIManagerImpl get() {
    return new ResortUIManagerImpl(contextProvider.get(), reservationRetrieverProvider.get(), facilityDAOProvider.get(), buildingLocationDAOProvider.get(), facilityTypeContainerProvider.get(), avatarApiClientProvider.get(), roomDetailsApiClientProvider.get(), authenticationManagerProvider.get(), resortConfigurationProvider.get(), dateTimeUtilsProvider.get());
  }

  /**
   * Static entry point used by the wiring code. It forwards the providers unchanged to the private
   * constructor, keeping the same parameter order.
   */
  public static Factory<ResortUIManagerImpl> create(Provider<Context> contextProvider,
      Provider<ReservationRetriever> reservationRetrieverProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<BuildingLocationDAO> buildingLocationDAOProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<AvatarApiClient> avatarApiClientProvider,
      Provider<RoomDetailsApiClient> roomDetailsApiClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<ResortConfiguration> resortConfigurationProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {  
    return new ResortUIManagerImpl_Factory(contextProvider, reservationRetrieverProvider, facilityDAOProvider, buildingLocationDAOProvider, facilityTypeContainerProvider, avatarApiClientProvider, roomDetailsApiClientProvider, authenticationManagerProvider, resortConfigurationProvider, dateTimeUtilsProvider);
  }
}
