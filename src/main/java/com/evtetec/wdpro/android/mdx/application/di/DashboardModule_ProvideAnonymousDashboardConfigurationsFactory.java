/*
 * Wraps DashboardModule.provideAnonymousDashboardConfigurations as a Factory producing a list of
 * DashboardConfig. The authenticated variant receives ready-made DashboardSection values. This
 * factory instead feeds the module raw call-to-action objects, an MdxConfig and a Context, and
 * leaves section assembly to the module. Each get resolves all seven providers again and rejects a
 * null list; an empty list passes the check.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardConfig;
import com.evtetec.wdpro.android.mdx.dashboard.cta.AnnualPassBlockoutCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.BuyTicketsCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.MyTicketsCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.ParkHoursCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.ShowTimesCTA;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DashboardModule_ProvideAnonymousDashboardConfigurationsFactory implements Factory<List<DashboardConfig>> {
  private final DashboardModule module;

  private final Provider<ShowTimesCTA> showTimesCTAProvider;

  private final Provider<ParkHoursCTA> parkHoursCTAProvider;

  /**
   * Holds the AnnualPassBlockoutCTA provider despite the shorter field name; the constructor and
   * create use the same name, annualPassCTAProvider, for that argument.
   */
  private final Provider<AnnualPassBlockoutCTA> annualPassCTAProvider;

  private final Provider<BuyTicketsCTA> buyTicketsCTAProvider;

  private final Provider<MyTicketsCTA> myTicketsCTAProvider;

  private final Provider<MdxConfig> mdxConfigProvider;

  /**
   * Kept last here, while the park info factory takes Context first, so argument lists cannot be
   * copied between the two without reordering.
   */
  private final Provider<Context> contextProvider;

  private DashboardModule_ProvideAnonymousDashboardConfigurationsFactory(DashboardModule module,
                                                                        Provider<ShowTimesCTA> showTimesCTAProvider, Provider<ParkHoursCTA> parkHoursCTAProvider,
                                                                        Provider<AnnualPassBlockoutCTA> annualPassCTAProvider, Provider<BuyTicketsCTA> buyTicketsCTAProvider,
                                                                        Provider<MyTicketsCTA> myTicketsCTAProvider, Provider<MdxConfig> mdxConfigProvider,
                                                                        Provider<Context> contextProvider) {
    // The asserts check nothing unless the runtime enables them, so this class relies on the
    // callers of create for non-null providers.
    assert module != null;
    this.module = module;
    assert showTimesCTAProvider != null;
    this.showTimesCTAProvider = showTimesCTAProvider;
    assert parkHoursCTAProvider != null;
    this.parkHoursCTAProvider = parkHoursCTAProvider;
    assert annualPassCTAProvider != null;
    this.annualPassCTAProvider = annualPassCTAProvider;
    assert buyTicketsCTAProvider != null;
    this.buyTicketsCTAProvider = buyTicketsCTAProvider;
    assert myTicketsCTAProvider != null;
    this.myTicketsCTAProvider = myTicketsCTAProvider;
    assert mdxConfigProvider != null;
    this.mdxConfigProvider = mdxConfigProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public List<DashboardConfig> get() {
    // Provider calls happen left to right in argument order: show times, park hours, annual pass,
    // buy tickets, my tickets, MdxConfig, Context. Preconditions.checkNotNull tests only the list
    // reference, so an empty list, or one holding null entries, is returned unchanged.
    return Preconditions.checkNotNull(
            module.provideAnonymousDashboardConfigurations(showTimesCTAProvider.get(), parkHoursCTAProvider.get(), annualPassCTAProvider.get(),
                    buyTicketsCTAProvider.get(), myTicketsCTAProvider.get(), mdxConfigProvider.get(), contextProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Every provider here has a distinct element type, so passing them out of order fails to compile
   * instead of mixing up values. The authenticated factory differs: its section providers share
   * one type.
   */
  public static Factory<List<DashboardConfig>> create(DashboardModule module,
                                                      Provider<ShowTimesCTA> showTimesCTAProvider,
                                                      Provider<ParkHoursCTA> parkHoursCTAProvider,
                                                      Provider<AnnualPassBlockoutCTA> annualPassCTAProvider,
                                                      Provider<BuyTicketsCTA> buyTicketsCTAProvider,
                                                      Provider<MyTicketsCTA> myTicketsCTAProvider,
                                                      Provider<MdxConfig> mdxConfigProvider,
                                                      Provider<Context> contextProvider) {
    return new DashboardModule_ProvideAnonymousDashboardConfigurationsFactory(module,
            showTimesCTAProvider, parkHoursCTAProvider, annualPassCTAProvider,
            buyTicketsCTAProvider, myTicketsCTAProvider, mdxConfigProvider,
            contextProvider);
  }

}
