/*
 * Drives the folio screen. loadData shows a loading message, reads the reservation number from the
 * view's arguments and asks FolioUIManager for the folio. onFolioDataLoaded then takes a
 * FolioEvent, stamps the update time and chooses between the error, details and empty screens. The
 * view field is set from outside, and both methods do nothing while it is null.
 */
package com.evtetec.wdpro.eservices_ui.folio.mvp.presenter;

import android.os.Bundle;

import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.folio.R;
import com.evtetec.wdpro.eservices_ui.folio.manager.FolioUIManager;
import com.evtetec.wdpro.eservices_ui.folio.mvp.view.FolioView;
import com.evtetec.wdpro.eservices_ui.folio.utils.FolioAnalyticsUtils;
import com.evtetec.wdpro.sticky.StickyEventListener;
import com.squareup.otto.Subscribe;

import java.util.Date;

import javax.inject.Inject;

public final class FolioPresenter implements StickyEventListener {
    public FolioView view;

    private final DateTimeUtils dateTimeUtils;
    public final FolioAnalyticsUtils folioAnalyticsUtils;
    private final FolioUIManager folioUIManager;
    private final String stickyListenerId;

    @Inject
    public FolioPresenter(DateTimeUtils dateTimeUtils,
                          FolioUIManager folioUIManager,
                          FolioAnalyticsUtils folioAnalyticsUtils) {
        this.dateTimeUtils = dateTimeUtils;
        this.folioUIManager = folioUIManager;
        // Gives an id such as "FolioPresenter:" followed by the current milliseconds, fixed for
        // the life of this instance.
        stickyListenerId = getClass().getSimpleName() + ":" + System.currentTimeMillis();
        this.folioAnalyticsUtils = folioAnalyticsUtils;
    }

    @Override
    public final String getStickyListenerId() {
        return stickyListenerId;
    }

    public final void loadData() {
        if(this.view == null) {
            return;
        }

        view.showLoadingMessage();
        final Bundle bundle = view.getArguments();
        // A missing bundle or key gives null, and fetchFolio answers that with an
        // IllegalArgumentException on the event.
        final String reservationNumber = bundle == null ? null : bundle.getString("RESERVATION_PARAM");
        // The returned event is ignored here; the outcome is handled in onFolioDataLoaded.
        folioUIManager.fetchFolio(reservationNumber);
    }

    @Subscribe
    public final void onFolioDataLoaded(FolioUIManager.FolioEvent folioEvent) {
        if(this.view == null) {
            return;
        }

        // The stamp is set and loading is hidden before the outcome check, so the error and empty
        // screens show the time too.
        final String dateFormatted = DateTimeUtils.getLastUpdatedFormattedDate(new Date());
        final String timeStamp = String.format(
                view.getActivity().getString(R.string.last_updated), dateFormatted);
        view.setTimeStamp(timeStamp);

        view.hideLoadingMessage();

        // Short-circuiting means the payload is read only when success is true.
        if (!folioEvent.success || folioEvent.payload.folioDetails == null || !folioEvent.payload.folioDetails.hasValidInformation()) {
            view.showErrorScreen();
            return;
        }

        if (folioEvent.payload.isActiveAndHasTransactions()) {
            // Multiple rooms means more than one accommodation; a null list counts as a single
            // room.
            final boolean withMultipleRooms = folioEvent.payload.resortItem.getAccommodations() != null && folioEvent.payload.resortItem.getAccommodations().size() > 1;
            view.showDetails(folioEvent.payload.folioDetails, withMultipleRooms);
        } else {
            view.showEmptyScreen();
        }
    }
}
