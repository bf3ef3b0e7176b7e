/*
 * Dagger factory for MyPlansCTAProvider. create() captures one Provider per constructor argument,
 * and get() pulls one value from each and passes them to the constructor. The argument order in
 * get() must follow the constructor's parameter order, with reserve dining first and Vendomatic
 * last. Each parameter has its own type, so a mismatch fails to compile rather than silently
 * mixing CTAs.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import com.evtetec.wdpro.park.dashboard.ctas.ReserveDiningCTA;
import com.evtetec.wdpro.park.sync.Vendomatic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPlansCTAProvider_Factory implements Factory<MyPlansCTAProvider> {
  private final Provider<ReserveDiningCTA> reserveDiningCTAProvider;
  private final Provider<GetFastPassPlusCTA> fastPassPlusCTAProvider;
  private final Provider<LinkDiningCTA> linkDiningCTAProvider;
  private final Provider<LinkHotelCTA> linkHotelCTAProvider;
  private final Provider<CallToBookHotelCTA> callToBookHotelCTAProvider;
  private final Provider<MobileDiningListCTA> mobileOrderCTAProvider;
  private final Provider<Vendomatic> vendomaticProvider;

  @Override
  public MyPlansCTAProvider get() {
    return new MyPlansCTAProvider(
        reserveDiningCTAProvider.get(),
        fastPassPlusCTAProvider.get(),
        linkDiningCTAProvider.get(),
        linkHotelCTAProvider.get(),
        callToBookHotelCTAProvider.get(),
        mobileOrderCTAProvider.get(),
        vendomaticProvider.get());
  }

  private MyPlansCTAProvider_Factory(
      Provider<ReserveDiningCTA> reserveDiningCTAProvider,
      Provider<GetFastPassPlusCTA> fastPassPlusCTAProvider,
      Provider<LinkDiningCTA> linkDiningCTAProvider,
      Provider<LinkHotelCTA> linkHotelCTAProvider,
      Provider<CallToBookHotelCTA> callToBookHotelCTAProvider,
      Provider<MobileDiningListCTA> mobileOrderCTAProvider,
      Provider<Vendomatic> vendomaticProvider) {
    // These checks run only with Java assertions enabled. Without them, a null provider is stored
    // and fails with NullPointerException on the first get().
    assert reserveDiningCTAProvider != null;
    this.reserveDiningCTAProvider = reserveDiningCTAProvider;
    assert fastPassPlusCTAProvider != null;
    this.fastPassPlusCTAProvider = fastPassPlusCTAProvider;
    assert linkDiningCTAProvider != null;
    this.linkDiningCTAProvider = linkDiningCTAProvider;
    assert linkHotelCTAProvider != null;
    this.linkHotelCTAProvider = linkHotelCTAProvider;
    assert callToBookHotelCTAProvider != null;
    this.callToBookHotelCTAProvider = callToBookHotelCTAProvider;
    assert mobileOrderCTAProvider != null;
    this.mobileOrderCTAProvider = mobileOrderCTAProvider;
    assert vendomaticProvider != null;
    this.vendomaticProvider = vendomaticProvider;
  }

  /**
   * Static entry point; the constructor is private, so instances come only from here, with
   * providers in the same order as the fields.
   */
  public static Factory<MyPlansCTAProvider> create(
      Provider<ReserveDiningCTA> reserveDiningCTAProvider,
      Provider<GetFastPassPlusCTA> fastPassPlusCTAProvider,
      Provider<LinkDiningCTA> linkDiningCTAProvider,
      Provider<LinkHotelCTA> linkHotelCTAProvider,
      Provider<CallToBookHotelCTA> callToBookHotelCTAProvider,
      Provider<MobileDiningListCTA> mobileOrderCTAProvider,
      Provider<Vendomatic> vendomaticProvider) {
    return new MyPlansCTAProvider_Factory(
        reserveDiningCTAProvider,
        fastPassPlusCTAProvider,
        linkDiningCTAProvider,
        linkHotelCTAProvider,
        callToBookHotelCTAProvider,
        mobileOrderCTAProvider,
        vendomaticProvider);
  }
}
