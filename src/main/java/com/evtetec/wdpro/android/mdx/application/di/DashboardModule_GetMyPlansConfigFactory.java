package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.dashboard.DashboardSection;
import com.evtetec.wdpro.android.mdx.dashboard.cta.CallToBookHotelCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.GetFastPassPlusCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.LinkDiningCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.LinkHotelCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.ReserveDiningCTA;
import com.evtetec.wdpro.android.mdx.dashboard.manager.DashboardManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the plans DashboardSection from DashboardModule.getMyPlansConfig, built from a
 * DashboardManager, a Context and five call-to-action objects.
 */
public final class DashboardModule_GetMyPlansConfigFactory implements Factory<DashboardSection> {
  private final DashboardModule module;

  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<GetFastPassPlusCTA> fastPassPlusCTAProvider;

  private final Provider<ReserveDiningCTA> reserveDiningCTAProvider;

  private final Provider<LinkDiningCTA> linkDiningCTAProvider;

  private final Provider<LinkHotelCTA> linkHotelCTAProvider;

  private final Provider<CallToBookHotelCTA> callToBookHotelCTAProvider;

  /**
   * Private so instances come only through create. Providers are stored here and only resolved
   * later, in get.
   */
  private DashboardModule_GetMyPlansConfigFactory(DashboardModule module,
      Provider<DashboardManager> dashboardManagerProvider, Provider<Context> contextProvider,
          Provider<GetFastPassPlusCTA> fastPassPlusCTAProvider, Provider<ReserveDiningCTA> reserveDiningCTAProvider, Provider<LinkDiningCTA> linkDiningCTAProvider,
              Provider<LinkHotelCTA> linkHotelCTAProvider, Provider<CallToBookHotelCTA> callToBookHotelCTAProvider) {
    // These checks run only when Java assertions are enabled. With assertions off, a null provider
    // is stored and fails on the first get.
    assert module != null;
    this.module = module;
    assert dashboardManagerProvider != null;
    this.dashboardManagerProvider = dashboardManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert fastPassPlusCTAProvider != null;
    this.fastPassPlusCTAProvider = fastPassPlusCTAProvider;
    assert reserveDiningCTAProvider != null;
    this.reserveDiningCTAProvider = reserveDiningCTAProvider;
    assert linkDiningCTAProvider != null;
    this.linkDiningCTAProvider = linkDiningCTAProvider;
    assert linkHotelCTAProvider != null;
    this.linkHotelCTAProvider = linkHotelCTAProvider;
    assert callToBookHotelCTAProvider != null;
    this.callToBookHotelCTAProvider = callToBookHotelCTAProvider;
  }

  /**
   * Every call resolves all seven providers again and asks the module for a section again.
   */
  @Override
  public DashboardSection get() {
    // A null result from getMyPlansConfig throws NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(
        module.getMyPlansConfig(
            (DashboardManager) dashboardManagerProvider.get(),
            (Context) contextProvider.get(),
            (GetFastPassPlusCTA) fastPassPlusCTAProvider.get(),
            (ReserveDiningCTA) reserveDiningCTAProvider.get(),
            (LinkDiningCTA) linkDiningCTAProvider.get(),
            (LinkHotelCTA) linkHotelCTAProvider.get(),
            (CallToBookHotelCTA) callToBookHotelCTAProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DashboardSection> create(DashboardModule module,
      Provider<DashboardManager> dashboardManagerProvider, Provider<Context> contextProvider,
          Provider<GetFastPassPlusCTA> fastPassPlusCTAProvider, Provider<ReserveDiningCTA> reserveDiningCTAProvider, Provider<LinkDiningCTA> linkDiningCTAProvider,
              Provider<LinkHotelCTA> linkHotelCTAProvider, Provider<CallToBookHotelCTA> callToBookHotelCTAProvider) {
    return new DashboardModule_GetMyPlansConfigFactory(module, dashboardManagerProvider,
            contextProvider, fastPassPlusCTAProvider, reserveDiningCTAProvider, linkDiningCTAProvider, linkHotelCTAProvider, callToBookHotelCTAProvider);
  }

}
