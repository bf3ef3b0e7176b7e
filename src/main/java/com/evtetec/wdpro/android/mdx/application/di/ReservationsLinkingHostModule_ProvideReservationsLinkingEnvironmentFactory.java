/*
 * Supplies the reservations-linking environment as a Dagger Factory. Each get() asks the Settings
 * provider for the current Settings, casts its getEnvironment() result to
 * ReservationsLinkingEnvironment, and refuses to return null.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.reservations_linking_ui.service.model.ReservationsLinkingEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReservationsLinkingHostModule_ProvideReservationsLinkingEnvironmentFactory
    implements Factory<ReservationsLinkingEnvironment> {
  private final ReservationsLinkingHostModule module;

  private final Provider<Settings> settingsProvider;

  /**
   * The constructor is private, so instances come only from create. Each assert rejects a null
   * argument only when the JVM runs with assertions enabled.
   */
  private ReservationsLinkingHostModule_ProvideReservationsLinkingEnvironmentFactory(
      ReservationsLinkingHostModule module, Provider<Settings> settingsProvider) {
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ReservationsLinkingEnvironment get() {
    // An environment of another type throws ClassCastException at the cast. A null environment
    // passes the cast and then makes checkNotNull throw NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        (ReservationsLinkingEnvironment) settingsProvider.get().getEnvironment(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReservationsLinkingEnvironment> create(
      ReservationsLinkingHostModule module, Provider<Settings> settingsProvider) {
    return new ReservationsLinkingHostModule_ProvideReservationsLinkingEnvironmentFactory(
        module, settingsProvider);
  }
}
