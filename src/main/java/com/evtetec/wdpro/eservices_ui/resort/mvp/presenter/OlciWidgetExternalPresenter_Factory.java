/*
 * Builds OlciWidgetExternalPresenter instances for Dagger in two steps. It first calls the
 * constructor with six resolved providers. It then runs a members injector over the new object, so
 * any injectable fields or methods, including ones declared in superclasses, are filled in after
 * construction.
 */
package com.evtetec.wdpro.eservices_ui.resort.mvp.presenter;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.eservices_ui.commons.component.ResortConfiguration;
import com.evtetec.wdpro.eservices_ui.commons.domain.AccessManager;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.facility.dao.FacilityDAO;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OlciWidgetExternalPresenter_Factory implements Factory<OlciWidgetExternalPresenter> {
  /**
   * Applies member injection to each presenter after it is constructed. It is separate from the
   * providers because it handles injection points outside the constructor.
   */
  private final MembersInjector<OlciWidgetExternalPresenter> olciWidgetExternalPresenterMembersInjector;
  private final Provider<ResortConfiguration> resortConfigurationProvider;
  private final Provider<AccessManager> accessManagerProvider;
  private final Provider<DateTimeUtils> dateTimeUtilsProvider;
  private final Provider<Context> contextProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<FacilityDAO> facilityDAOProvider;

  /**
   * Private, so the factory is only created through create. The asserts guard all seven arguments,
   * but only when assertions are enabled.
   */
  private OlciWidgetExternalPresenter_Factory(
      MembersInjector<OlciWidgetExternalPresenter> olciWidgetExternalPresenterMembersInjector,
      Provider<ResortConfiguration> resortConfigurationProvider,
      Provider<AccessManager> accessManagerProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FacilityDAO> facilityDAOProvider) {
    assert olciWidgetExternalPresenterMembersInjector != null;
    this.olciWidgetExternalPresenterMembersInjector = olciWidgetExternalPresenterMembersInjector;
    assert resortConfigurationProvider != null;
    this.resortConfigurationProvider = resortConfigurationProvider;
    assert accessManagerProvider != null;
    this.accessManagerProvider = accessManagerProvider;
    assert dateTimeUtilsProvider != null;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert facilityDAOProvider != null;
    this.facilityDAOProvider = facilityDAOProvider;
  }

  @Override
  public OlciWidgetExternalPresenter get() {
    // The argument order resortConfiguration, accessManager, dateTimeUtils, context,
    // analyticsHelper, facilityDAO must match the presenter's constructor. injectMembers runs on
    // the fully constructed presenter and returns it, so callers never receive an instance whose
    // members have not been injected.
    return MembersInjectors.injectMembers(olciWidgetExternalPresenterMembersInjector, new OlciWidgetExternalPresenter(resortConfigurationProvider.get(), accessManagerProvider.get(), dateTimeUtilsProvider.get(), contextProvider.get(), analyticsHelperProvider.get(), facilityDAOProvider.get()));
  }

  /**
   * Static entry point that passes the members injector and all six providers unchanged to the
   * private constructor, keeping the same order.
   */
  public static Factory<OlciWidgetExternalPresenter> create(
      MembersInjector<OlciWidgetExternalPresenter> olciWidgetExternalPresenterMembersInjector,
      Provider<ResortConfiguration> resortConfigurationProvider,
      Provider<AccessManager> accessManagerProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FacilityDAO> facilityDAOProvider) {  
    return new OlciWidgetExternalPresenter_Factory(olciWidgetExternalPresenterMembersInjector, resortConfigurationProvider, accessManagerProvider, dateTimeUtilsProvider, contextProvider, analyticsHelperProvider, facilityDAOProvider);
  }
}
