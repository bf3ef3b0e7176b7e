/*
 * Builds a DashboardAdapter for Dagger. create stores a members injector and one provider per
 * constructor parameter. Each get() call asks every provider for a value, passes the values to the
 * DashboardAdapter constructor in its parameter order, and runs member injection on the new
 * adapter before returning it. This factory constructs a new adapter on each call, but whether the
 * delegates inside are shared or fresh depends on the providers' own bindings. The argument order
 * in get() has to keep matching the constructor, where the merchandise delegate is the seventh
 * parameter and is typed as the general DelegateAdapter.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter;

import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.CTADelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.DiningDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.FastPassDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.HeaderDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.NonBookableDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.PhotoPassDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.ResortDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.SubtitleDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.TitleDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
* @see DashboardAdapter#DashboardAdapter(
    com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.TitleDelegateAdapter,
    com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.SubtitleDelegateAdapter,
    com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.NonBookableDelegateAdapter,
    com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.DiningDelegateAdapter,
    com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.ResortDelegateAdapter,
    com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.PhotoPassDelegateAdapter,
    com.evtetec.wdpro.commons.adapter.DelegateAdapter,
    com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.FastPassDelegateAdapter,
    com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.HeaderDelegateAdapter,
    com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.CTADelegateAdapter)
*/
public final class DashboardAdapter_Factory implements Factory<DashboardAdapter> {
  /**
   * Applies the adapter's injectable fields and methods after construction, through
   * MembersInjectors.injectMembers in get().
   */
  private final MembersInjector<DashboardAdapter> dashboardAdapterMembersInjector;
  /**
   * One provider per constructor parameter; each is queried exactly once per get() call.
   */
  private final Provider<TitleDelegateAdapter> titleDelegateAdapterProvider;
  private final Provider<SubtitleDelegateAdapter> subtitleDelegateAdapterProvider;
  private final Provider<NonBookableDelegateAdapter> nonBookableDelegateAdapterProvider;
  private final Provider<DiningDelegateAdapter> diningDelegateAdapterProvider;
  private final Provider<ResortDelegateAdapter> resortDelegateAdapterProvider;
  private final Provider<PhotoPassDelegateAdapter> photoPassDelegateAdapterProvider;
  /**
   * Typed as the general DelegateAdapter, so whatever binding exists for that type supplies the
   * merchandise delegate.
   */
  private final Provider<DelegateAdapter> merchandiseDelegateAdapterProvider;
  private final Provider<FastPassDelegateAdapter> fastPassDelegateAdapterProvider;
  private final Provider<HeaderDelegateAdapter> headerDelegateAdapterProvider;
  private final Provider<CTADelegateAdapter> ctaDelegateAdapterProvider;

  /**
   * Java evaluates the constructor arguments left to right, so the providers are called from title
   * through CTA, in that order, before the adapter is constructed.
   */
  @Override
  public DashboardAdapter get() {
    // The freshly built adapter passes through the members injector, and that same instance is
    // returned.
    return MembersInjectors.injectMembers(
        dashboardAdapterMembersInjector,
        new DashboardAdapter(
            titleDelegateAdapterProvider.get(),
            subtitleDelegateAdapterProvider.get(),
            nonBookableDelegateAdapterProvider.get(),
            diningDelegateAdapterProvider.get(),
            resortDelegateAdapterProvider.get(),
            photoPassDelegateAdapterProvider.get(),
            merchandiseDelegateAdapterProvider.get(),
            fastPassDelegateAdapterProvider.get(),
            headerDelegateAdapterProvider.get(),
            ctaDelegateAdapterProvider.get()));
  }

  /**
   * The only way to obtain this factory, since the constructor is private; every argument is
   * passed through unchanged.
   */
  public static Factory<DashboardAdapter> create(
      MembersInjector<DashboardAdapter> dashboardAdapterMembersInjector,
      Provider<TitleDelegateAdapter> titleDelegateAdapterProvider,
      Provider<SubtitleDelegateAdapter> subtitleDelegateAdapterProvider,
      Provider<NonBookableDelegateAdapter> nonBookableDelegateAdapterProvider,
      Provider<DiningDelegateAdapter> diningDelegateAdapterProvider,
      Provider<ResortDelegateAdapter> resortDelegateAdapterProvider,
      Provider<PhotoPassDelegateAdapter> photoPassDelegateAdapterProvider,
      Provider<DelegateAdapter> merchandiseDelegateAdapterProvider,
      Provider<FastPassDelegateAdapter> fastPassDelegateAdapterProvider,
      Provider<HeaderDelegateAdapter> headerDelegateAdapterProvider,
      Provider<CTADelegateAdapter> ctaDelegateAdapterProvider) {  
    return new DashboardAdapter_Factory(
        dashboardAdapterMembersInjector,
        titleDelegateAdapterProvider,
        subtitleDelegateAdapterProvider,
        nonBookableDelegateAdapterProvider,
        diningDelegateAdapterProvider,
        resortDelegateAdapterProvider,
        photoPassDelegateAdapterProvider,
        merchandiseDelegateAdapterProvider,
        fastPassDelegateAdapterProvider,
        headerDelegateAdapterProvider,
        ctaDelegateAdapterProvider);
  }

  /**
   * Stores the injector and providers for later get() calls; nothing is fetched from them here.
   */
  private DashboardAdapter_Factory(
      MembersInjector<DashboardAdapter> dashboardAdapterMembersInjector,
      Provider<TitleDelegateAdapter> titleDelegateAdapterProvider,
      Provider<SubtitleDelegateAdapter> subtitleDelegateAdapterProvider,
      Provider<NonBookableDelegateAdapter> nonBookableDelegateAdapterProvider,
      Provider<DiningDelegateAdapter> diningDelegateAdapterProvider,
      Provider<ResortDelegateAdapter> resortDelegateAdapterProvider,
      Provider<PhotoPassDelegateAdapter> photoPassDelegateAdapterProvider,
      Provider<DelegateAdapter> merchandiseDelegateAdapterProvider,
      Provider<FastPassDelegateAdapter> fastPassDelegateAdapterProvider,
      Provider<HeaderDelegateAdapter> headerDelegateAdapterProvider,
      Provider<CTADelegateAdapter> ctaDelegateAdapterProvider) {  
    // These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
    // stored and surfaces as a NullPointerException the first time get() calls it.
    assert dashboardAdapterMembersInjector != null;
    this.dashboardAdapterMembersInjector = dashboardAdapterMembersInjector;
    assert titleDelegateAdapterProvider != null;
    this.titleDelegateAdapterProvider = titleDelegateAdapterProvider;
    assert subtitleDelegateAdapterProvider != null;
    this.subtitleDelegateAdapterProvider = subtitleDelegateAdapterProvider;
    assert nonBookableDelegateAdapterProvider != null;
    this.nonBookableDelegateAdapterProvider = nonBookableDelegateAdapterProvider;
    assert diningDelegateAdapterProvider != null;
    this.diningDelegateAdapterProvider = diningDelegateAdapterProvider;
    assert resortDelegateAdapterProvider != null;
    this.resortDelegateAdapterProvider = resortDelegateAdapterProvider;
    assert photoPassDelegateAdapterProvider != null;
    this.photoPassDelegateAdapterProvider = photoPassDelegateAdapterProvider;
    assert merchandiseDelegateAdapterProvider != null;
    this.merchandiseDelegateAdapterProvider = merchandiseDelegateAdapterProvider;
    assert fastPassDelegateAdapterProvider != null;
    this.fastPassDelegateAdapterProvider = fastPassDelegateAdapterProvider;
    assert headerDelegateAdapterProvider != null;
    this.headerDelegateAdapterProvider = headerDelegateAdapterProvider;
    assert ctaDelegateAdapterProvider != null;
    this.ctaDelegateAdapterProvider = ctaDelegateAdapterProvider;
  }
}
