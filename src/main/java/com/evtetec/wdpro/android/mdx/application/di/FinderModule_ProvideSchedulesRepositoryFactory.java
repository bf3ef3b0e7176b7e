/*
 * Provides the schedules repository by returning the ScheduleDAO from the injected provider as a
 * SchedulesRepository. This compiles only because the DAO type is assignable to the repository
 * type.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.facility.dao.ScheduleDAO;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FinderModule_ProvideSchedulesRepositoryFactory implements Factory<SchedulesRepository>  {
  private final FinderModule module;
  private final Provider<ScheduleDAO> scheduleDAOProvider;

  private FinderModule_ProvideSchedulesRepositoryFactory(FinderModule module, Provider<ScheduleDAO> scheduleDAOProvider) {
    assert module != null;
    this.module = module;
    assert scheduleDAOProvider != null;
    this.scheduleDAOProvider = scheduleDAOProvider;
  }

  @Override
  public SchedulesRepository get() {
    // Every get() goes back to scheduleDAOProvider, so whether the DAO is shared depends on its
    // binding. A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
            scheduleDAOProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SchedulesRepository> create(FinderModule module, Provider<ScheduleDAO> scheduleDAOProvider) {
    return new FinderModule_ProvideSchedulesRepositoryFactory(module, scheduleDAOProvider);
  }
};
