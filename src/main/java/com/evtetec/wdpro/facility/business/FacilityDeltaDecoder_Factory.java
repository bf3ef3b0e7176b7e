/*
 * Builds FacilityDeltaDecoder instances from a DAO, a report writer and a crash helper provider.
 * Each get asks all three providers again, so any sharing of those values comes from the
 * providers, not from this class.
 */
package com.evtetec.wdpro.facility.business;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.facility.dao.FacilityUpdateDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new FacilityDeltaDecoder from the providers' current values.
 */
public final class FacilityDeltaDecoder_Factory implements Factory<FacilityDeltaDecoder> {
  private final Provider<FacilityUpdateDAO> daoProvider;
  private final Provider<ReportWriter> syncReportWriterProvider;
  private final Provider<CrashHelper> crashHelperProvider;

  /**
   * The null checks run only with Java assertions enabled.
   */
  private FacilityDeltaDecoder_Factory(Provider<FacilityUpdateDAO> daoProvider, Provider<ReportWriter> syncReportWriterProvider, Provider<CrashHelper> crashHelperProvider) {
    assert daoProvider != null;
    this.daoProvider = daoProvider;
    assert syncReportWriterProvider != null;
    this.syncReportWriterProvider = syncReportWriterProvider;
    assert crashHelperProvider != null;
    this.crashHelperProvider = crashHelperProvider;
  }

  @Override
  public FacilityDeltaDecoder get() {
    // A new decoder on each call; the providers are asked in constructor order.
    return new FacilityDeltaDecoder(daoProvider.get(), syncReportWriterProvider.get(), crashHelperProvider.get());
  }

  /**
   * Private construction makes this the only way to obtain the factory.
   */
  public static Factory<FacilityDeltaDecoder> create(Provider<FacilityUpdateDAO> daoProvider, Provider<ReportWriter> syncReportWriterProvider, Provider<CrashHelper> crashHelperProvider) {
    return new FacilityDeltaDecoder_Factory(daoProvider, syncReportWriterProvider, crashHelperProvider);
  }
}
