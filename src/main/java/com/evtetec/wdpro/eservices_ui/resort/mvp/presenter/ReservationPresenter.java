/*
 * Presenter for a single reservation screen. It reacts to find-on-map events delivered through the
 * Otto bus by asking its attached view to show the map, and ignores the event when no view is set.
 * It identifies itself to the sticky-event mechanism with an id fixed at construction. The view
 * and view model are public fields assigned by the caller.
 */
package com.evtetec.wdpro.eservices_ui.resort.mvp.presenter;

import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.mvp.view.ReservationView;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.FindResortOnMapCTA;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils;
import com.evtetec.wdpro.sticky.StickyEventListener;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * This class is a presenter for an individual resort of resort reservation screens.
 */
public final class ReservationPresenter implements StickyEventListener {

    private static final String FACILITY_STATE = "facilityState";
    private static final String LIST_STATE = "listState";
    private final String stickyListenerId;
    public ReservationView view;
    public ResortReservationViewModel resortReservationViewModel;
    public final ResortAnalyticsUtils analyticsUtils;

    @Inject
    ReservationPresenter(final ResortAnalyticsUtils resortAnalyticsUtils) {
        analyticsUtils = resortAnalyticsUtils;
        // The id is the class name plus the construction time in milliseconds, so two presenters
        // created in the same millisecond would share an id.
        stickyListenerId = this.getClass().getSimpleName() + ":" + System.currentTimeMillis();
    }

    @Override
    public final String getStickyListenerId() {
        return stickyListenerId;
    }

    @Subscribe
    public final void onFindOnMapEvent(final FindResortOnMapCTA.FindResortOnMapEvent finderOnMapEvent) {
        if (null != view) {
            view.showMap();
        }
    }
}
