/*
 * Dagger Factory for MyPlanHelper. It keeps one provider for each constructor argument and builds
 * the helper on request.
 */
package com.evtetec.wdpro.android.mdx.business.my_plan;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.android.mdx.manager.FacilityManager;
import com.evtetec.wdpro.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPlanHelper_Factory implements Factory<MyPlanHelper> {
  private final Provider<FacilityManager> facilityManagerProvider;
  private final Provider<CrashHelper> crashHelperProvider;
  private final Provider<Time> timeProvider;

  @Override
  public MyPlanHelper get() {
    return new MyPlanHelper(
        facilityManagerProvider.get(), crashHelperProvider.get(), timeProvider.get());
  }

  private MyPlanHelper_Factory(
      Provider<FacilityManager> facilityManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Time> timeProvider) {
    // These null checks only run when JVM assertions are enabled.
    assert facilityManagerProvider != null;
    this.facilityManagerProvider = facilityManagerProvider;
    assert crashHelperProvider != null;
    this.crashHelperProvider = crashHelperProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  /**
   * The only way to obtain the factory, because the constructor is private.
   */
  public static Factory<MyPlanHelper> create(
      Provider<FacilityManager> facilityManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Time> timeProvider) {
    return new MyPlanHelper_Factory(facilityManagerProvider, crashHelperProvider, timeProvider);
  }
}
