package com.evtetec.wdpro.eservices_ui.resort.mvp.view;

import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.model.FinderItem;

import java.util.List;

/**
 * Contract for the resort facilities list. showEmptySectionMessage covers an empty venue list, and
 * the showErrorBanner flag only decides whether a retry section appears.
 */
public interface ResortFacilitiesView {

    /**
     * Shows facilities
     *
     * @param facilities        List of reservation details facilities
     * @param schedulesEvent FinderSchedulesEvent
     */
    void showFacilities(List<FinderItem> facilities, SchedulesEvent schedulesEvent);

    /**
     * Shows an error banner
     *
     * @param retry           true if banner has a retry section, false elsewhere
     */
    void showErrorBanner(final boolean retry);

    /**
     * Renders an Empty State Section message when there's no facilities in the venue list
     */
    void showEmptySectionMessage();
}
