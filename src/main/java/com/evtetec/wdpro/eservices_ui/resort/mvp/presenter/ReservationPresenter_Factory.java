/*
 * Builds a new ReservationPresenter on each get() call, supplying the analytics helper the
 * provider returns at that time. The constructor is private, so the static create method is the
 * only way to obtain the factory.
 */
package com.evtetec.wdpro.eservices_ui.resort.mvp.presenter;

import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This class is a factory for creating presenter for Reservation Items
 *
 */

public final class ReservationPresenter_Factory implements Factory<ReservationPresenter> {
    private final Provider<ResortAnalyticsUtils> analyticsUtilsProvider;

    @Override
    public final ReservationPresenter get() {
        return new ReservationPresenter(analyticsUtilsProvider.get());
    }

    private ReservationPresenter_Factory(final Provider<ResortAnalyticsUtils> analyticsUtilsProvider) {
        // Checked only when JVM assertions are enabled; otherwise a null provider fails at get().
        assert (analyticsUtilsProvider != null);
        this.analyticsUtilsProvider = analyticsUtilsProvider;
    }

    public static Factory<ReservationPresenter> create(final Provider<ResortAnalyticsUtils> analyticsUtilsProvider) {
        return new ReservationPresenter_Factory(analyticsUtilsProvider);
    }
}
