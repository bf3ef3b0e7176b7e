package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.reservations_linking_ui.ReservationsLinkingSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides a reservations-linking session backed by the MDX session.
 */
public final class ReservationsLinkingHostModule_ProvideReservationsLinkingSessionFactory
    implements Factory<ReservationsLinkingSession> {
  private final ReservationsLinkingHostModule module;

  private final Provider<MdxSession> mdxSessionProvider;

  private ReservationsLinkingHostModule_ProvideReservationsLinkingSessionFactory(
      ReservationsLinkingHostModule module, Provider<MdxSession> mdxSessionProvider) {
    assert module != null;
    this.module = module;
    assert mdxSessionProvider != null;
    this.mdxSessionProvider = mdxSessionProvider;
  }

  @Override
  public ReservationsLinkingSession get() {
    // Every call builds a new ReservationsLinkingHostModule.MdxReservationsLinkingSession from the
    // module and the MdxSession current at that moment, so this factory never hands out the same
    // instance twice. The null check cannot fail on a fresh object.
    return Preconditions.checkNotNull(
        new ReservationsLinkingHostModule.MdxReservationsLinkingSession(module, mdxSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReservationsLinkingSession> create(
      ReservationsLinkingHostModule module, Provider<MdxSession> mdxSessionProvider) {
    return new ReservationsLinkingHostModule_ProvideReservationsLinkingSessionFactory(
        module, mdxSessionProvider);
  }
}
