/*
 * Builds a ScheduleParserHandlerImpl for injection. On each get() call it asks its three
 * providers, in constructor order, for a schedule update DAO, a meal period update DAO and a time
 * source. The factory keeps no instance, so calls share something only when a provider hands out
 * the same object. Only create() makes the factory, since the constructor is private.
 */
package com.evtetec.wdpro.facility.business;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.dao.MealPeriodUpdateDAO;
import com.evtetec.wdpro.facility.dao.ScheduleUpdateDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new ScheduleParserHandlerImpl from the providers' current values.
 */
public final class ScheduleParserHandlerImpl_Factory implements Factory<ScheduleParserHandlerImpl> {
  private final Provider<ScheduleUpdateDAO> daoProvider;
  private final Provider<MealPeriodUpdateDAO> mealPeriodDAOProvider;
  private final Provider<Time> timeProvider;

  private ScheduleParserHandlerImpl_Factory(Provider<ScheduleUpdateDAO> daoProvider, Provider<MealPeriodUpdateDAO> mealPeriodDAOProvider, Provider<Time> timeProvider) {
    // These null checks run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails with a NullPointerException when get() calls it.
    assert daoProvider != null;
    this.daoProvider = daoProvider;
    assert mealPeriodDAOProvider != null;
    this.mealPeriodDAOProvider = mealPeriodDAOProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public ScheduleParserHandlerImpl get() {
    return new ScheduleParserHandlerImpl(daoProvider.get(), mealPeriodDAOProvider.get(), timeProvider.get());
  }

  public static Factory<ScheduleParserHandlerImpl> create(Provider<ScheduleUpdateDAO> daoProvider, Provider<MealPeriodUpdateDAO> mealPeriodDAOProvider, Provider<Time> timeProvider) {
    return new ScheduleParserHandlerImpl_Factory(daoProvider, mealPeriodDAOProvider, timeProvider);
  }
}
