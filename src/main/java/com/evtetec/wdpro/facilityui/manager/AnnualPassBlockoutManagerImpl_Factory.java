/*
 * Supplies AnnualPassBlockoutManagerImpl instances for dependency injection: create() keeps
 * providers of a context, the blockouts and schedules repositories and a clock, and each get()
 * reads all four and hands them to the manager's constructor. The factory caches nothing, so two
 * get() calls give two managers.
 */
package com.evtetec.wdpro.facilityui.manager;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.repository.BlockoutsRepository;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new AnnualPassBlockoutManagerImpl on every get(), from the current values of its providers.
 */
public final class AnnualPassBlockoutManagerImpl_Factory implements Factory<AnnualPassBlockoutManagerImpl> {
  /**
   * Each provider is read only in get(), never while the factory is built.
   */
  private final Provider<Context> contextProvider;
  private final Provider<BlockoutsRepository> blockoutsRepositoryProvider;
  private final Provider<SchedulesRepository> schedulesRepositoryProvider;
  private final Provider<Time> timeProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private AnnualPassBlockoutManagerImpl_Factory(Provider<Context> contextProvider, Provider<BlockoutsRepository> blockoutsRepositoryProvider,
      Provider<SchedulesRepository> schedulesRepositoryProvider, Provider<Time> timeProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert blockoutsRepositoryProvider != null;
    this.blockoutsRepositoryProvider = blockoutsRepositoryProvider;
    assert schedulesRepositoryProvider != null;
    this.schedulesRepositoryProvider = schedulesRepositoryProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public AnnualPassBlockoutManagerImpl get() {
    // Arguments run left to right, so the context is read first and a failing provider stops those
    // after it.
    return new AnnualPassBlockoutManagerImpl(contextProvider.get(), blockoutsRepositoryProvider.get(),
        schedulesRepositoryProvider.get(), timeProvider.get());
  }

  /**
   * Public entry point, as the constructor is private; the providers go in unchanged and in the
   * same order.
   */
  public static Factory<AnnualPassBlockoutManagerImpl> create(Provider<Context> contextProvider, Provider<BlockoutsRepository> blockoutsRepositoryProvider,
      Provider<SchedulesRepository> schedulesRepositoryProvider, Provider<Time> timeProvider) {
    return new AnnualPassBlockoutManagerImpl_Factory(contextProvider, blockoutsRepositoryProvider, schedulesRepositoryProvider, timeProvider);
  }
}
