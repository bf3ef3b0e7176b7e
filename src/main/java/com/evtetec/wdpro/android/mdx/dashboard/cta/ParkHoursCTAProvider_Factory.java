/*
 * Dagger factory for ParkHoursCTAProvider. create() records six providers, and each get() asks
 * every provider once, in constructor parameter order, and builds a new ParkHoursCTAProvider from
 * the results. The field todayCTAProvider feeds the todayShowTimesCTA parameter.
 * buyTicketsCTAProvider comes before myTicketsCTAProvider, matching the constructor rather than
 * the list order used by getCTAs().
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import com.evtetec.wdpro.park.dashboard.ctas.BuyTicketsCTA;
import com.evtetec.wdpro.park.dashboard.ctas.ParkHoursCTA;
import com.evtetec.wdpro.park.dashboard.ctas.TodayCTA;
import com.evtetec.wdpro.park.dashboard.utils.TicketSalesAvailability;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParkHoursCTAProvider_Factory implements Factory<ParkHoursCTAProvider> {
  private final Provider<TodayCTA> todayCTAProvider;
  private final Provider<ParkHoursCTA> parkHoursCTAProvider;
  private final Provider<BuyTicketsCTA> buyTicketsCTAProvider;
  private final Provider<WDWMyTicketsCTA> myTicketsCTAProvider;
  private final Provider<AnnualPassBlockoutCTA> annualPassCTAProvider;
  private final Provider<TicketSalesAvailability> ticketSalesAvailabilityProvider;

  @Override
  public ParkHoursCTAProvider get() {
    return new ParkHoursCTAProvider(
        todayCTAProvider.get(),
        parkHoursCTAProvider.get(),
        buyTicketsCTAProvider.get(),
        myTicketsCTAProvider.get(),
        annualPassCTAProvider.get(),
        ticketSalesAvailabilityProvider.get());
  }

  private ParkHoursCTAProvider_Factory(
      Provider<TodayCTA> todayCTAProvider,
      Provider<ParkHoursCTA> parkHoursCTAProvider,
      Provider<BuyTicketsCTA> buyTicketsCTAProvider,
      Provider<WDWMyTicketsCTA> myTicketsCTAProvider,
      Provider<AnnualPassBlockoutCTA> annualPassCTAProvider,
      Provider<TicketSalesAvailability> ticketSalesAvailabilityProvider) {
    // These asserts reject null providers only when Java assertions are enabled; otherwise a null
    // surfaces as a NullPointerException in get().
    assert todayCTAProvider != null;
    this.todayCTAProvider = todayCTAProvider;
    assert parkHoursCTAProvider != null;
    this.parkHoursCTAProvider = parkHoursCTAProvider;
    assert buyTicketsCTAProvider != null;
    this.buyTicketsCTAProvider = buyTicketsCTAProvider;
    assert myTicketsCTAProvider != null;
    this.myTicketsCTAProvider = myTicketsCTAProvider;
    assert annualPassCTAProvider != null;
    this.annualPassCTAProvider = annualPassCTAProvider;
    assert ticketSalesAvailabilityProvider != null;
    this.ticketSalesAvailabilityProvider = ticketSalesAvailabilityProvider;
  }

  /**
   * Only way to obtain the factory, since the constructor is private; arguments are taken in the
   * same order as the fields.
   */
  public static Factory<ParkHoursCTAProvider> create(
      Provider<TodayCTA> todayCTAProvider,
      Provider<ParkHoursCTA> parkHoursCTAProvider,
      Provider<BuyTicketsCTA> buyTicketsCTAProvider,
      Provider<WDWMyTicketsCTA> myTicketsCTAProvider,
      Provider<AnnualPassBlockoutCTA> annualPassCTAProvider,
      Provider<TicketSalesAvailability> ticketSalesAvailabilityProvider) {
    return new ParkHoursCTAProvider_Factory(
        todayCTAProvider,
        parkHoursCTAProvider,
        buyTicketsCTAProvider,
        myTicketsCTAProvider,
        annualPassCTAProvider,
        ticketSalesAvailabilityProvider);
  }
}
