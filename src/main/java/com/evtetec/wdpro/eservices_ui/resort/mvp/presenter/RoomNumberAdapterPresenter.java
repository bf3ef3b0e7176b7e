package com.evtetec.wdpro.eservices_ui.resort.mvp.presenter;

import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.resort.mvp.view.RoomNumberAdapterView;

import javax.inject.Inject;

/**
 * Presenter part of the room number adapter interaction
 */
public final class RoomNumberAdapterPresenter {

    /**
     * View attached to this presenter
     */
    public RoomNumberAdapterView view;

    /**
     * Date and time helper
     */
    public DateTimeUtils dateTimeUtils;

    /**
     * Only stores the injected helper. The view starts null and is assigned separately.
     */
    @Inject
    public RoomNumberAdapterPresenter(final DateTimeUtils dateTimeUtils) {
        this.dateTimeUtils = dateTimeUtils;
    }
}
