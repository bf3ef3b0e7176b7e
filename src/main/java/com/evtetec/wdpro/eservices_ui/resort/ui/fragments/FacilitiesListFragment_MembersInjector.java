/*
 * Fills the three injected fields of a FacilitiesListFragment. create stores one provider per
 * field, and injectMembers pulls a value from each and assigns resortAnalyticsUtils, presenter and
 * finderListAdapter directly, which needs those fields to be non-private. The fragment's onCreate
 * requests this injection through the resort UI component before using any of them.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.fragments;

import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.FacilitiesListPresenter;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils;
import com.evtetec.wdpro.facilityui.adapters.FinderListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FacilitiesListFragment_MembersInjector implements MembersInjector<FacilitiesListFragment> {
  private final Provider<ResortAnalyticsUtils> resortAnalyticsUtilsProvider;
  private final Provider<FacilitiesListPresenter> presenterProvider;
  private final Provider<FinderListAdapter> finderListAdapterProvider;

  @Override
  public void injectMembers(FacilitiesListFragment instance) {
    // A null fragment is rejected up front with an explicit NullPointerException and message,
    // before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried once per injection, in this fixed order.
    instance.resortAnalyticsUtils = resortAnalyticsUtilsProvider.get();
    instance.presenter = presenterProvider.get();
    instance.finderListAdapter = finderListAdapterProvider.get();
  }

  public static MembersInjector<FacilitiesListFragment> create(Provider<ResortAnalyticsUtils> resortAnalyticsUtilsProvider, Provider<FacilitiesListPresenter> presenterProvider, Provider<FinderListAdapter> finderListAdapterProvider) {
    return new FacilitiesListFragment_MembersInjector(resortAnalyticsUtilsProvider, presenterProvider, finderListAdapterProvider);
  }

  /**
   * Built only via create; the asserts catch null providers only when assertions are enabled.
   */
  private FacilitiesListFragment_MembersInjector(Provider<ResortAnalyticsUtils> resortAnalyticsUtilsProvider, Provider<FacilitiesListPresenter> presenterProvider, Provider<FinderListAdapter> finderListAdapterProvider) { 
    assert resortAnalyticsUtilsProvider != null;
    this.resortAnalyticsUtilsProvider = resortAnalyticsUtilsProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert finderListAdapterProvider != null;
    this.finderListAdapterProvider = finderListAdapterProvider;
  }
}
