/*
 * Builds a FacilityUpdateDAO for injection. On every get() call it passes the database helper
 * wrapper, report writer, crash helper and facility services configuration, read from the four
 * providers in that order. The factory keeps only the providers, so whether two DAOs share a
 * helper or writer is up to the providers. The private constructor leaves create() as the only
 * entry point.
 */
package com.evtetec.wdpro.facility.dao;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.configuration.FacilityServicesConfiguration;
import com.evtetec.wdpro.database.DisneySqliteOpenHelperWrapper;
import com.evtetec.wdpro.facility.business.ReportWriter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new FacilityUpdateDAO from the providers' current values.
 */
public final class FacilityUpdateDAO_Factory implements Factory<FacilityUpdateDAO> {
  private final Provider<DisneySqliteOpenHelperWrapper> sqliteOpenHelperProvider;
  private final Provider<ReportWriter> syncReportWriterProvider;
  private final Provider<CrashHelper> crashHelperProvider;
  private final Provider<FacilityServicesConfiguration> configurationProvider;

  private FacilityUpdateDAO_Factory(Provider<DisneySqliteOpenHelperWrapper> sqliteOpenHelperProvider, Provider<ReportWriter> syncReportWriterProvider, Provider<CrashHelper> crashHelperProvider, Provider<FacilityServicesConfiguration> configurationProvider) {
    // These asserts are skipped unless the JVM runs with assertions enabled, so a null provider is
    // otherwise caught only later, when get() calls it.
    assert sqliteOpenHelperProvider != null;
    this.sqliteOpenHelperProvider = sqliteOpenHelperProvider;
    assert syncReportWriterProvider != null;
    this.syncReportWriterProvider = syncReportWriterProvider;
    assert crashHelperProvider != null;
    this.crashHelperProvider = crashHelperProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public FacilityUpdateDAO get() {
    // The report writer may come out null; FacilityUpdateDAO then drops its report lines.
    return new FacilityUpdateDAO(sqliteOpenHelperProvider.get(), syncReportWriterProvider.get(), crashHelperProvider.get(), configurationProvider.get());
  }

  public static Factory<FacilityUpdateDAO> create(Provider<DisneySqliteOpenHelperWrapper> sqliteOpenHelperProvider, Provider<ReportWriter> syncReportWriterProvider, Provider<CrashHelper> crashHelperProvider, Provider<FacilityServicesConfiguration> configurationProvider) {
    return new FacilityUpdateDAO_Factory(sqliteOpenHelperProvider, syncReportWriterProvider, crashHelperProvider, configurationProvider);
  }
}
