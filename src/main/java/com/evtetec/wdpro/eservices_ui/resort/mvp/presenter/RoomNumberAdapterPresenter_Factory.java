/*
 * Builds a new RoomNumberAdapterPresenter on each get() call, passing the date-time helper the
 * provider returns at that moment. The constructor is private, so the static create method is the
 * only way to obtain the factory.
 */
package com.evtetec.wdpro.eservices_ui.resort.mvp.presenter;

import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory used to generate presenter instances
 */

public final class RoomNumberAdapterPresenter_Factory implements Factory<RoomNumberAdapterPresenter> {
    private final Provider<DateTimeUtils> dateTimeUtilsProvider;

    @Override
    public final RoomNumberAdapterPresenter get() {
        return new RoomNumberAdapterPresenter(dateTimeUtilsProvider.get());
    }

    private RoomNumberAdapterPresenter_Factory(final Provider<DateTimeUtils> dateTimeUtilsProvider) {
        // Checked only when JVM assertions are enabled; otherwise a null provider is kept and
        // fails at get().
        assert (dateTimeUtilsProvider != null);
        this.dateTimeUtilsProvider = dateTimeUtilsProvider;
    }

    public static Factory<RoomNumberAdapterPresenter> create(final Provider<DateTimeUtils> dateTimeUtilsProvider) {
        return new RoomNumberAdapterPresenter_Factory(dateTimeUtilsProvider);
    }


}
