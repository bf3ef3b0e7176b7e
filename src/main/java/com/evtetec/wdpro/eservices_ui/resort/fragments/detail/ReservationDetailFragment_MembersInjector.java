/*
 * Fills the injected fields of a ReservationDetailFragment from three providers: the resort UI
 * manager, the time source and the analytics utils. create stores the providers, and each
 * injectMembers call pulls a fresh value from every provider and writes it straight into the
 * fragment's protected fields, which is why those fields cannot be private.
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.eservices_ui.resort.manager.ResortUIManager;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReservationDetailFragment_MembersInjector implements MembersInjector<ReservationDetailFragment> {
  private final Provider<ResortUIManager> resortUIManagerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<ResortAnalyticsUtils> analyticsUtilsProvider;

  private ReservationDetailFragment_MembersInjector(
      Provider<ResortUIManager> resortUIManagerProvider,
      Provider<Time> timeProvider,
      Provider<ResortAnalyticsUtils> analyticsUtilsProvider) {
    // Checked only when Java assertions are enabled.
    assert resortUIManagerProvider != null;
    this.resortUIManagerProvider = resortUIManagerProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert analyticsUtilsProvider != null;
    this.analyticsUtilsProvider = analyticsUtilsProvider;
  }

  @Override
  public void injectMembers(ReservationDetailFragment instance) {
    // Fails with a clear message before any field write instead of at the first assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.resortUIManager = resortUIManagerProvider.get();
    instance.time = timeProvider.get();
    instance.analyticsUtils = analyticsUtilsProvider.get();
  }

  public static MembersInjector<ReservationDetailFragment> create(
      Provider<ResortUIManager> resortUIManagerProvider,
      Provider<Time> timeProvider,
      Provider<ResortAnalyticsUtils> analyticsUtilsProvider) {
    return new ReservationDetailFragment_MembersInjector(resortUIManagerProvider, timeProvider, analyticsUtilsProvider);
  }
}
