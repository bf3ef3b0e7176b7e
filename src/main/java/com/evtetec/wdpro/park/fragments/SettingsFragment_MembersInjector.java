/*
 * Sets six injected fields of an existing SettingsFragment: settings, authentication manager,
 * SQLite open helper, app configuration, sync operations group and map configuration. create() is
 * the only entry and takes one provider per field in that order. injectMembers reads every
 * provider each time it runs, so repeated injection can swap objects depending on how the
 * providers are scoped. The fields are written directly, so SettingsFragment must keep them
 * non-private.
 */
package com.evtetec.wdpro.park.fragments;

import com.evtetec.wdpro.commons.sync.SyncOperationsGroup;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.park.AppConfiguration;
import com.evtetec.wdpro.park.settings.Settings;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<Settings> settingsProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<DisneySqliteOpenHelper> disneySqliteProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<SyncOperationsGroup> syncOperationsGroupProvider;

  private final Provider<MapConfiguration> mapConfigurationProvider;

  /**
   * Each assert runs only when Java assertions are enabled; without them, a null provider shows up
   * as a NullPointerException on the first injectMembers call.
   */
  private SettingsFragment_MembersInjector(Provider<Settings> settingsProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<DisneySqliteOpenHelper> disneySqliteProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<SyncOperationsGroup> syncOperationsGroupProvider, Provider<MapConfiguration> mapConfigurationProvider) {
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert disneySqliteProvider != null;
    this.disneySqliteProvider = disneySqliteProvider;
    assert appConfigurationProvider != null;
    this.appConfigurationProvider = appConfigurationProvider;
    assert syncOperationsGroupProvider != null;
    this.syncOperationsGroupProvider = syncOperationsGroupProvider;
    assert mapConfigurationProvider != null;
    this.mapConfigurationProvider = mapConfigurationProvider;
  }

  public static MembersInjector<SettingsFragment> create(Provider<Settings> settingsProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<DisneySqliteOpenHelper> disneySqliteProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<SyncOperationsGroup> syncOperationsGroupProvider, Provider<MapConfiguration> mapConfigurationProvider) {
    return new SettingsFragment_MembersInjector(settingsProvider, authenticationManagerProvider, disneySqliteProvider, appConfigurationProvider, syncOperationsGroupProvider, mapConfigurationProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // The null check comes before any provider is read, so a rejected call never asks a provider
    // for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned in declaration order; if a provider throws, the fields already set keep their new
    // values and the rest keep their old ones.
    instance.settings = settingsProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.disneySqlite = disneySqliteProvider.get();
    instance.appConfiguration = appConfigurationProvider.get();
    instance.syncOperationsGroup = syncOperationsGroupProvider.get();
    instance.mapConfiguration = mapConfigurationProvider.get();
  }
}
