/*
 * Builds ScheduleUpdateManagerImpl instances for Dagger from three providers. create is the only
 * way to obtain the factory, because the constructor is private. Every call to get reads each
 * provider again and returns a new manager, so nothing is cached here. The assert statements
 * reject null providers only when the JVM runs with assertions enabled. Otherwise a null provider
 * is only noticed later, as a NullPointerException on the first get.
 */
package com.evtetec.wdpro.android.mdx.business.schedule;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.business.ScheduleApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleUpdateManagerImpl_Factory implements Factory<ScheduleUpdateManagerImpl> {
    private final Provider<Context> contextProvider;

    private final Provider<Time> timeProvider;

    private final Provider<ScheduleApiClient> scheduleApiClientProvider;

    @Override
    public
    ScheduleUpdateManagerImpl get() {
        // Argument order must match the ScheduleUpdateManagerImpl constructor: context, time, then
        // API client.
        return new ScheduleUpdateManagerImpl(contextProvider.get(), timeProvider.get(), scheduleApiClientProvider.get());
    }

    private ScheduleUpdateManagerImpl_Factory(
            Provider<Context> contextProvider,
            Provider<Time> timeProvider,
            Provider<ScheduleApiClient> scheduleApiClientProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert timeProvider != null;
        this.timeProvider = timeProvider;
        assert scheduleApiClientProvider != null;
        this.scheduleApiClientProvider = scheduleApiClientProvider;
    }

    public static Factory<ScheduleUpdateManagerImpl> create(
            Provider<Context> contextProvider,
            Provider<Time> timeProvider,
            Provider<ScheduleApiClient> scheduleApiClientProvider) {
        return new ScheduleUpdateManagerImpl_Factory(contextProvider, timeProvider, scheduleApiClientProvider);
    }
}
