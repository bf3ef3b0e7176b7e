/*
 * Assembles the MyPlansConfiguration from nine injected pieces: five call-to-action views, a
 * Vendomatic, a request-code provider, a MyPlansManager and an Integer-keyed map of
 * DelegateAdapter sections. Each piece comes through its own Provider field, set once via create()
 * and the private constructor. get() resolves all nine providers and passes them, in a fixed
 * order, to CoreModule.provideMyPlansConfiguration. It then throws NullPointerException if the
 * configuration is null.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.my_plans.navigation.MyPlansRequestCodeProviderImpl;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.MyPlansConfiguration;
import com.evtetec.wdpro.my_plans_ui.manager.MyPlansManager;
import com.evtetec.wdpro.my_plans_ui.ui.view.BookHotelCTA;
import com.evtetec.wdpro.my_plans_ui.ui.view.FPPlusCTA;
import com.evtetec.wdpro.my_plans_ui.ui.view.LinkDiningCTA;
import com.evtetec.wdpro.my_plans_ui.ui.view.LinkHotelCTA;
import com.evtetec.wdpro.my_plans_ui.ui.view.ReserveDiningCTA;
import com.evtetec.wdpro.park.sync.Vendomatic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class CoreModule_ProvideMyPlansConfigurationFactory implements Factory<MyPlansConfiguration> {

  private final CoreModule module;

  private final Provider<FPPlusCTA> fpPlusCTAProvider;

  private final Provider<ReserveDiningCTA> reserveDiningCTAProvider;

  private final Provider<LinkDiningCTA> linkDiningCTAProvider;

  private final Provider<LinkHotelCTA> linkHotelCTAProvider;

  private final Provider<BookHotelCTA> bookHotelCTAProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  private final Provider<MyPlansRequestCodeProviderImpl> myPlansRequestCodeProvider;

  private final Provider<MyPlansManager> myPlansManagerProvider;

  /**
   * Maps Integer keys to DelegateAdapter instances. The map is passed through whole, so an empty
   * map reaches provideMyPlansConfiguration unchanged and is not rejected here.
   */
  private final Provider<Map<Integer, DelegateAdapter>> sectionAdaptersProvider;

  @Override
  public MyPlansConfiguration get() {
    // Java evaluates arguments left to right, so the providers are called in field order,
    // FPPlusCTA first and the section-adapter map last. If one provider throws, the later ones are
    // not called and no configuration is built.
    return Preconditions.checkNotNull(
        CoreModule.provideMyPlansConfiguration(
            fpPlusCTAProvider.get(),
            reserveDiningCTAProvider.get(),
            linkDiningCTAProvider.get(),
            linkHotelCTAProvider.get(),
            bookHotelCTAProvider.get(),
            vendomaticProvider.get(),
            myPlansRequestCodeProvider.get(),
            myPlansManagerProvider.get(),
            sectionAdaptersProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Parameters follow the same order as create() and the argument list in get(). Adding a
   * dependency means extending all three, plus a field, together.
   */
  private CoreModule_ProvideMyPlansConfigurationFactory(
      CoreModule module,
      Provider<FPPlusCTA> fpPlusCTAProvider,
      Provider<ReserveDiningCTA> reserveDiningCTAProvider,
      Provider<LinkDiningCTA> linkDiningCTAProvider,
      Provider<LinkHotelCTA> linkHotelCTAProvider,
      Provider<BookHotelCTA> bookHotelCTAProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<MyPlansRequestCodeProviderImpl> myPlansRequestCodeProvider,
      Provider<MyPlansManager> myPlansManagerProvider,
      Provider<Map<Integer, DelegateAdapter>> sectionAdaptersProvider) {
    // Each assert checks one argument, and only when assertions are enabled. Otherwise a null
    // provider is stored and fails with NullPointerException when get() first calls it.
    assert module != null;
    this.module = module;
    assert fpPlusCTAProvider != null;
    this.fpPlusCTAProvider = fpPlusCTAProvider;
    assert reserveDiningCTAProvider != null;
    this.reserveDiningCTAProvider = reserveDiningCTAProvider;
    assert linkDiningCTAProvider != null;
    this.linkDiningCTAProvider = linkDiningCTAProvider;
    assert linkHotelCTAProvider != null;
    this.linkHotelCTAProvider = linkHotelCTAProvider;
    assert bookHotelCTAProvider != null;
    this.bookHotelCTAProvider = bookHotelCTAProvider;
    assert vendomaticProvider != null;
    this.vendomaticProvider = vendomaticProvider;
    assert myPlansRequestCodeProvider != null;
    this.myPlansRequestCodeProvider = myPlansRequestCodeProvider;
    assert myPlansManagerProvider != null;
    this.myPlansManagerProvider = myPlansManagerProvider;
    assert sectionAdaptersProvider != null;
    this.sectionAdaptersProvider = sectionAdaptersProvider;
  }

  /**
   * The way to obtain this factory. It only stores the ten references and calls none of the
   * providers, so no CTA, manager or adapter is created until get().
   */
  public static Factory<MyPlansConfiguration> create(
      CoreModule module,
      Provider<FPPlusCTA> fpPlusCTAProvider,
      Provider<ReserveDiningCTA> reserveDiningCTAProvider,
      Provider<LinkDiningCTA> linkDiningCTAProvider,
      Provider<LinkHotelCTA> linkHotelCTAProvider,
      Provider<BookHotelCTA> bookHotelCTAProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<MyPlansRequestCodeProviderImpl> myPlansRequestCodeProvider,
      Provider<MyPlansManager> myPlansManagerProvider,
      Provider<Map<Integer, DelegateAdapter>> sectionAdaptersProvider) {
    return new CoreModule_ProvideMyPlansConfigurationFactory(module, fpPlusCTAProvider, reserveDiningCTAProvider,
        linkDiningCTAProvider, linkHotelCTAProvider, bookHotelCTAProvider, vendomaticProvider,
        myPlansRequestCodeProvider, myPlansManagerProvider, sectionAdaptersProvider);
  }
}
