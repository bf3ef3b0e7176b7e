/*
 * Drives the resort details screen. fetchReservationDetails shows loading and asks the UI manager
 * to load the reservation named by reservationNumber, and the result comes back as a bus event
 * handled by onReservationRetrieved. On success it stores the view model, loads the resort image
 * or its error state, and fills the screen at the selected tab; on failure it shows an error
 * banner. Callers set reservationNumber and tabSelectedIndex before fetching, and a view must be
 * attached for results to appear.
 */
package com.evtetec.wdpro.eservices_ui.resort.mvp.presenter;

import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.manager.ResortUIManager;
import com.evtetec.wdpro.eservices_ui.resort.mvp.view.ResortView;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.FindResortOnMapCTA;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.sticky.StickyEventListener;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * This class is a presenter for Resort Details screen.
 */
public final class ResortPresenter implements StickyEventListener {

    public static final String TAB_INDEX = "tab_index";

    private final ResortUIManager resortUIManager;
    private final String stickyListenerId;

    public ResortView view;
    public ResortReservationViewModel resortReservationViewModel;
    public String reservationNumber;
    public int tabSelectedIndex;

    @Inject
    ResortPresenter(final ResortUIManager resortUIManager) {
        this.resortUIManager = resortUIManager;
        stickyListenerId = getClass().getSimpleName() + ":" + System.currentTimeMillis();
    }

    @Override
    public final String getStickyListenerId() {
        return stickyListenerId;
    }

    @Subscribe
    public final void onReservationRetrieved(final ResortUIManager.ResortReservationEvent resortReservationEvent) {
        // Without a view, the whole event is ignored, the payload included, so
        // resortReservationViewModel keeps its earlier value.
        if (null != view) {
            view.dismissLoading();

            if (resortReservationEvent.success) {
                resortReservationViewModel = resortReservationEvent.payload;

                view.hideErrorBanner();
                String resortImgUrl = resortReservationViewModel.resortImageUrl;
                if (!Strings.isNullOrEmpty(resortImgUrl)) {
                    view.loadResortImage(resortImgUrl);
                } else {
                    view.loadResortImageWithError();
                }

                // showing items
                view.populateScreen(resortReservationViewModel, tabSelectedIndex);
            } else {
                Throwable throwable = resortReservationEvent.throwable;
                // The first banner flag is true only for an UnSuccessStatusException with status
                // code 500. For example, a 404 response or any other exception type gives false.
                view.showErrorBanner(null != throwable && throwable instanceof UnSuccessStatusException
                        && ((UnSuccessStatusException) throwable).statusCode == 500, true);
            }
        }
    }

    @Subscribe
    public final void onFindOnMapEvent(final FindResortOnMapCTA.FindResortOnMapEvent finderOnMapEvent) {
        if (null != view) {
            view.showMap();
        }
    }

    /**
     * Fetch details using resortUIManager
     */
    public final void fetchReservationDetails() {
        if (null != view) {
            view.showLoading();
        }

        // The request is sent even when no view is attached.
        resortUIManager.fetchReservationDetails(reservationNumber);
    }
}
