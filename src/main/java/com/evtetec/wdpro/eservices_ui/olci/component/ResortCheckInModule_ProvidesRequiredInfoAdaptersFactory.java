/*
 * Builds the ordered list of required-information adapters for check-in. Each get() call pulls one
 * adapter from each of six providers and puts them in a new ArrayList in a fixed order. The add
 * calls, not the order in which providers are read, decide placement. Providers are read intro,
 * notifications, arrival, pins, address, card, but the list puts card before pins and address.
 * Every call returns a new mutable list, so changing one caller's list does not touch another's.
 * Whether the adapters inside are shared depends on the providers.
 */
package com.evtetec.wdpro.eservices_ui.olci.component;

import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredAddressAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredArrivalAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredCardAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredDelegateAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredIntroAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredNotificationsAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredPinsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

public final class ResortCheckInModule_ProvidesRequiredInfoAdaptersFactory implements Factory<List<RequiredDelegateAdapter>> {
  private final ResortCheckInModule module;
  private final Provider<RequiredIntroAdapter> introAdapterProvider;
  private final Provider<RequiredNotificationsAdapter> notificationsAdapterProvider;
  private final Provider<RequiredArrivalAdapter> arrivalAdapterProvider;
  private final Provider<RequiredPinsAdapter> pinsAdapterProvider;
  private final Provider<RequiredAddressAdapter> addressAdapterProvider;
  private final Provider<RequiredCardAdapter> cardAdapterProvider;

  /**
   * Stores the module and six adapter providers. When assertions are enabled, a null provider is
   * rejected here at construction.
   */
  private ResortCheckInModule_ProvidesRequiredInfoAdaptersFactory(ResortCheckInModule module, Provider<RequiredIntroAdapter> introAdapterProvider, Provider<RequiredNotificationsAdapter> notificationsAdapterProvider, Provider<RequiredArrivalAdapter> arrivalAdapterProvider, Provider<RequiredPinsAdapter> pinsAdapterProvider, Provider<RequiredAddressAdapter> addressAdapterProvider, Provider<RequiredCardAdapter> cardAdapterProvider) {
    assert module != null;
    this.module = module;
    assert introAdapterProvider != null;
    this.introAdapterProvider = introAdapterProvider;
    assert notificationsAdapterProvider != null;
    this.notificationsAdapterProvider = notificationsAdapterProvider;
    assert arrivalAdapterProvider != null;
    this.arrivalAdapterProvider = arrivalAdapterProvider;
    assert pinsAdapterProvider != null;
    this.pinsAdapterProvider = pinsAdapterProvider;
    assert addressAdapterProvider != null;
    this.addressAdapterProvider = addressAdapterProvider;
    assert cardAdapterProvider != null;
    this.cardAdapterProvider = cardAdapterProvider;
  }

  @Override
  public List<RequiredDelegateAdapter> get() {
    // All six providers are read before the list is built, so a provider that throws does so
    // before any adapter is added.
    RequiredIntroAdapter introAdapter = introAdapterProvider.get();
    RequiredNotificationsAdapter notificationsAdapter = notificationsAdapterProvider.get();
    RequiredArrivalAdapter arrivalAdapter = arrivalAdapterProvider.get();
    RequiredPinsAdapter pinsAdapter = pinsAdapterProvider.get();
    RequiredAddressAdapter addressAdapter = addressAdapterProvider.get();
    RequiredCardAdapter cardAdapter = cardAdapterProvider.get();
    // Display order of the required info sections
    List<RequiredDelegateAdapter> adapters = new ArrayList<>();
    // Resulting positions are 0 intro, 1 notifications, 2 arrival, 3 card, 4 pins and 5 address;
    // moving an add line changes the section order.
    adapters.add(introAdapter);
    adapters.add(notificationsAdapter);
    adapters.add(arrivalAdapter);
    adapters.add(cardAdapter);
    adapters.add(pinsAdapter);
    adapters.add(addressAdapter);
    // The list is built here and is never null, so checkNotNull passes. It always has six entries,
    // but an entry is null if its provider returned null, since ArrayList accepts null elements.
    return Preconditions.checkNotNull(adapters, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<RequiredDelegateAdapter>> create(ResortCheckInModule module, Provider<RequiredIntroAdapter> introAdapterProvider, Provider<RequiredNotificationsAdapter> notificationsAdapterProvider, Provider<RequiredArrivalAdapter> arrivalAdapterProvider, Provider<RequiredPinsAdapter> pinsAdapterProvider, Provider<RequiredAddressAdapter> addressAdapterProvider, Provider<RequiredCardAdapter> cardAdapterProvider) {
    return new ResortCheckInModule_ProvidesRequiredInfoAdaptersFactory(module, introAdapterProvider, notificationsAdapterProvider, arrivalAdapterProvider, pinsAdapterProvider, addressAdapterProvider, cardAdapterProvider);
  }
}
