/*
 * Binds the schedule parser handler interface, nested in the schedule stream client, to its
 * implementation class. get() takes an instance from the implementation's provider, rejects null
 * and hands it out as the interface type. The graph builds the factory once through create() and
 * then queries it for each dependant. Whether dependants share one handler is decided by the
 * wrapped provider, not here.
 */
package com.evtetec.wdpro.facilityui;

import com.evtetec.wdpro.facility.business.ScheduleApiStreamClientImpl;
import com.evtetec.wdpro.facility.business.ScheduleParserHandlerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the schedule parser handler implementation under its interface.
 */
public final class FacilityUIModule_ProvideScheduleParserHandlerFactory implements Factory<ScheduleApiStreamClientImpl.ScheduleParserHandler> {
  private final FacilityUIModule module;
  private final Provider<ScheduleParserHandlerImpl> scheduleParserHandlerImplProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityUIModule_ProvideScheduleParserHandlerFactory(FacilityUIModule module, Provider<ScheduleParserHandlerImpl> scheduleParserHandlerImplProvider) {
    assert module != null;
    this.module = module;
    assert scheduleParserHandlerImplProvider != null;
    this.scheduleParserHandlerImplProvider = scheduleParserHandlerImplProvider;
  }

  @Override
  public ScheduleApiStreamClientImpl.ScheduleParserHandler get() {
    // A null implementation throws NullPointerException here with the message below, so dependants
    // never receive a null handler.
    return Preconditions.checkNotNull(scheduleParserHandlerImplProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScheduleApiStreamClientImpl.ScheduleParserHandler> create(FacilityUIModule module, Provider<ScheduleParserHandlerImpl> scheduleParserHandlerImplProvider) {
    return new FacilityUIModule_ProvideScheduleParserHandlerFactory(module, scheduleParserHandlerImplProvider);
  }
}
