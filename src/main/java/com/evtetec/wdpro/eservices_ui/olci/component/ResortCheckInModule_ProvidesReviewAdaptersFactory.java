/*
 * Supplies the review screen's list of delegate adapters. get() takes one instance from each of
 * eight adapter providers and returns them in a fixed order: intro, notifications, arrival, card,
 * pins, requests, address, terms. Instances are made only through the static create(), which
 * passes the module and providers to the private constructor. The providers are kept and asked
 * again on every get() call, so each call builds a new list.
 */
package com.evtetec.wdpro.eservices_ui.olci.component;

import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewAddressAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewArrivalAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewCardAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewDelegateAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewIntroAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewNotificationsAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewPinsAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewRequestsAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewTermsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

public final class ResortCheckInModule_ProvidesReviewAdaptersFactory implements Factory<List<ReviewDelegateAdapter>> {
  private final ResortCheckInModule module;

  private final Provider<ReviewIntroAdapter> introAdapterProvider;

  private final Provider<ReviewNotificationsAdapter> notificationsAdapterProvider;

  private final Provider<ReviewArrivalAdapter> arrivalAdapterProvider;

  private final Provider<ReviewCardAdapter> cardAdapterProvider;

  private final Provider<ReviewPinsAdapter> pinsAdapterProvider;

  private final Provider<ReviewRequestsAdapter> roomRequestsAdapterProvider;

  private final Provider<ReviewAddressAdapter> addressAdapterProvider;

  private final Provider<ReviewTermsAdapter> termsAdapterProvider;

  private ResortCheckInModule_ProvidesReviewAdaptersFactory(ResortCheckInModule module,
      Provider<ReviewIntroAdapter> introAdapterProvider,
      Provider<ReviewNotificationsAdapter> notificationsAdapterProvider,
      Provider<ReviewArrivalAdapter> arrivalAdapterProvider,
      Provider<ReviewCardAdapter> cardAdapterProvider,
      Provider<ReviewPinsAdapter> pinsAdapterProvider,
      Provider<ReviewRequestsAdapter> roomRequestsAdapterProvider,
      Provider<ReviewAddressAdapter> addressAdapterProvider,
      Provider<ReviewTermsAdapter> termsAdapterProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
    // stored as is and fails later, with a NullPointerException at the first get().
    assert module != null;
    this.module = module;
    assert introAdapterProvider != null;
    this.introAdapterProvider = introAdapterProvider;
    assert notificationsAdapterProvider != null;
    this.notificationsAdapterProvider = notificationsAdapterProvider;
    assert arrivalAdapterProvider != null;
    this.arrivalAdapterProvider = arrivalAdapterProvider;
    assert cardAdapterProvider != null;
    this.cardAdapterProvider = cardAdapterProvider;
    assert pinsAdapterProvider != null;
    this.pinsAdapterProvider = pinsAdapterProvider;
    assert roomRequestsAdapterProvider != null;
    this.roomRequestsAdapterProvider = roomRequestsAdapterProvider;
    assert addressAdapterProvider != null;
    this.addressAdapterProvider = addressAdapterProvider;
    assert termsAdapterProvider != null;
    this.termsAdapterProvider = termsAdapterProvider;
  }

  @Override 
  public List<ReviewDelegateAdapter> get() {
    // A new ArrayList is made on each call, so a caller that changes the returned list does not
    // affect later calls. Whether each adapter is a new object depends on its own provider.
    List<ReviewDelegateAdapter> list = new ArrayList<>();
    // The order of these add calls is the order of the adapters in the list. Moving a line changes
    // that order for every consumer; for example, terms is added last and so sits at index 7.
    list.add(introAdapterProvider.get());
    list.add(notificationsAdapterProvider.get());
    list.add(arrivalAdapterProvider.get());
    list.add(cardAdapterProvider.get());
    list.add(pinsAdapterProvider.get());
    list.add(roomRequestsAdapterProvider.get());
    list.add(addressAdapterProvider.get());
    list.add(termsAdapterProvider.get());
    // The list is built locally and is never null at this point, so the check returns it
    // unchanged. The message would only show if this body could return null.
    return Preconditions.checkNotNull(list, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This is the public way to build the factory. It does no work itself and leaves every provider
   * call until get().
   */
  public static Factory<List<ReviewDelegateAdapter>> create(ResortCheckInModule module,
      Provider<ReviewIntroAdapter> introAdapterProvider,
      Provider<ReviewNotificationsAdapter> notificationsAdapterProvider,
      Provider<ReviewArrivalAdapter> arrivalAdapterProvider,
      Provider<ReviewCardAdapter> cardAdapterProvider,
      Provider<ReviewPinsAdapter> pinsAdapterProvider,
      Provider<ReviewRequestsAdapter> roomRequestsAdapterProvider,
      Provider<ReviewAddressAdapter> addressAdapterProvider,
      Provider<ReviewTermsAdapter> termsAdapterProvider) {  
    return new ResortCheckInModule_ProvidesReviewAdaptersFactory(module, introAdapterProvider, notificationsAdapterProvider, arrivalAdapterProvider, cardAdapterProvider, pinsAdapterProvider, roomRequestsAdapterProvider, addressAdapterProvider, termsAdapterProvider);
  }
}
