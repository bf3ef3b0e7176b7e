/*
 * Builds PersistenceManagerImpl from a context provider and a calendar data manager provider.
 * Construction goes through create because the constructor is private, and each get call builds a
 * new instance from fresh provider values.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersistenceManagerImpl_Factory
        implements Factory {
    private final Provider<CalendarDataManager> calendarDataManagerProvider;
    private final Provider<Context> contextProvider;

    private PersistenceManagerImpl_Factory(Provider<Context> contextProvider,
                                           Provider<CalendarDataManager> calendarDataManagerProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;

        assert calendarDataManagerProvider != null;
        this.calendarDataManagerProvider = calendarDataManagerProvider;

    }

    @Override
    public final Object get() {
        // Arguments are passed as context first, then calendar data manager, which is the order
        // the constructor takes.
        return new PersistenceManagerImpl(this.contextProvider.get(),
                this.calendarDataManagerProvider.get());
    }

    public static Factory<PersistenceManagerImpl> create(Provider<Context> contextProvider,
                                                         Provider<CalendarDataManager> calendarDataManagerProvider) {

        return new PersistenceManagerImpl_Factory(contextProvider, calendarDataManagerProvider);
    }
}
