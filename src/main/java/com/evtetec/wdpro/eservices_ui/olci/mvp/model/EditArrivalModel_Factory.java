/*
 * Supplies EditArrivalModel instances for Dagger: create stores a members injector and providers
 * for the validation, date-time and analytics helpers. Each get call builds a new model from those
 * providers' values, then runs member injection on it.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.model;

import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.OlciAnalyticsUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.ValidationUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EditArrivalModel_Factory implements Factory<EditArrivalModel> {
  private final MembersInjector<EditArrivalModel> editArrivalModelMembersInjector;

  private final Provider<ValidationUtils> validationUtilsProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  private final Provider<OlciAnalyticsUtils> analyticsUtilsProvider;

  @Override
  public final EditArrivalModel get() {
    // Provider values go in the constructor's parameter order: validation, date-time, analytics.
    EditArrivalModel instance =
        new EditArrivalModel(
            validationUtilsProvider.get(), dateTimeUtilsProvider.get(), analyticsUtilsProvider.get());
    // Runs only after construction, so any injected fields or methods are still unset while the
    // constructor runs.
    MembersInjectors.injectMembers(editArrivalModelMembersInjector, instance);
    return instance;
  }

  /**
   * Private, so instances come only from create; the asserts catch a null argument only when
   * assertions are enabled.
   */
  private EditArrivalModel_Factory(
      MembersInjector<EditArrivalModel> editArrivalModelMembersInjector,
      Provider<ValidationUtils> validationUtilsProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<OlciAnalyticsUtils> analyticsUtilsProvider) {
    assert editArrivalModelMembersInjector != null;
    this.editArrivalModelMembersInjector = editArrivalModelMembersInjector;
    assert validationUtilsProvider != null;
    this.validationUtilsProvider = validationUtilsProvider;
    assert dateTimeUtilsProvider != null;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
    assert analyticsUtilsProvider != null;
    this.analyticsUtilsProvider = analyticsUtilsProvider;
  }

  /**
   * The members injector comes first, then the providers in constructor order.
   */
  public static Factory<EditArrivalModel> create(
      MembersInjector<EditArrivalModel> editArrivalModelMembersInjector,
      Provider<ValidationUtils> validationUtilsProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<OlciAnalyticsUtils> analyticsUtilsProvider) {
    return new EditArrivalModel_Factory(
        editArrivalModelMembersInjector,
        validationUtilsProvider,
        dateTimeUtilsProvider,
        analyticsUtilsProvider);
  }
}
