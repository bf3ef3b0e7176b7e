/*
 * Presents a list of related facilities of one data type. It waits for two independent bus events,
 * a schedules result and a facility query result, before rendering. Each event handler stores its
 * own result and calls showFacilities, so rendering happens on whichever event arrives second.
 */
package com.evtetec.wdpro.eservices_ui.resort.mvp.presenter;

import com.evtetec.wdpro.eservices_ui.resort.manager.ResortFacilitiesUIManager;
import com.evtetec.wdpro.eservices_ui.resort.mvp.view.ResortFacilitiesView;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.sticky.StickyEventListener;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public final class FacilitiesListPresenter implements StickyEventListener {

    public final ResortFacilitiesUIManager resortFacilitiesUIManager;
    public final ResortAnalyticsUtils analyticsUtils;
    private final String stickyListenerId;

    public ResortFacilitiesView view;
    /**
     * Set by the caller. Only RelatedFacilitiesEvent payloads whose facilityType is this same
     * value are accepted. The comparison uses ==, which works because the type is compared by
     * identity.
     */
    public Facility.FacilityDataType type;
    public List<FinderItem> facilityList;
    private SchedulesEvent schedulesEvent;

    @Inject
    public FacilitiesListPresenter(ResortFacilitiesUIManager resortFacilitiesUIManager, ResortAnalyticsUtils analyticsUtils) {
        this.analyticsUtils = analyticsUtils;
        this.resortFacilitiesUIManager = resortFacilitiesUIManager;
        stickyListenerId = getClass().getSimpleName() + ":" + System.currentTimeMillis();
    }

    @Override
    public final String getStickyListenerId() {
        return stickyListenerId;
    }

    /**
     * Renders nothing until view, facilityList and schedulesEvent are all non-null. A non-empty
     * list is shown together with the schedules; an empty list shows the empty-section message
     * instead.
     */
    public final void showFacilities(){
        if(view != null && facilityList != null && schedulesEvent != null) {
            if(facilityList != null && !facilityList.isEmpty()) {
                view.showFacilities(facilityList, schedulesEvent);
            } else {
                view.showEmptySectionMessage();
            }
        }
    }

    public final void showErrorBanner(boolean isFatalError) {
        if(view != null){
            view.showErrorBanner(isFatalError);
        }
    }

    /**
     * A new schedules event replaces the previous one, and the list is re-rendered if it is
     * already present.
     */
    @Subscribe
    public final void onSchedules(SchedulesEvent event) {
        this.schedulesEvent = event;
        showFacilities();
    }

    /**
     * Events for other facility types are ignored, so several presenters can share the bus. On
     * failure, the banner is marked fatal only for an UnSuccessStatusException with status code
     * 500. For example, a status of 404 or a timeout exception gives a non-fatal banner.
     */
    @Subscribe
    public final void onFacilityQuery(ResortFacilitiesUIManager.RelatedFacilitiesEvent event) {
        if(type == event.facilityType) {
            if (event.success) {
                facilityList = event.payload;
                showFacilities();
            } else {
                showErrorBanner(event.throwable != null && event.throwable instanceof UnSuccessStatusException
                        && ((UnSuccessStatusException) event.throwable).statusCode == 500);
            }
        }
    }
}
