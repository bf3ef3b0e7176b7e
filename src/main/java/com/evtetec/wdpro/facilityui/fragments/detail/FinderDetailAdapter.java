/*
 * Builds the detail list for one finder item on top of the split-capable base adapter. The public
 * constructor supplies fixed "title_section" and "cta_section" sections, and the private one
 * injects dependencies, wraps the model in a FinderDetailViewModel and fills delegateAdapters and
 * items from the configuration's section map. Wait-time and schedule updates are written into the
 * FinderDetailModel and then refresh the whole list. The refresh may drop the schedule section
 * first.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.app.Activity;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facilityui.FacilityUIComponentProvider;
import com.evtetec.wdpro.facilityui.business.FacilityLocationRule;
import com.evtetec.wdpro.facilityui.business.FacilityStatusRule;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FinderDetailConfiguration;
import com.evtetec.wdpro.facilityui.fragments.detail.split.SplitAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.split.SplitRecyclerView;
import com.evtetec.wdpro.facilityui.manager.FacetCategoryConfig;
import com.evtetec.wdpro.facilityui.manager.FacilityTypeContainer;
import com.evtetec.wdpro.facilityui.model.Property;
import com.evtetec.wdpro.facilityui.util.SchedulesFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Finder detail's adapter.
 */
public final class FinderDetailAdapter extends SplitAdapter {

    @Inject protected Time time;
    @Inject protected FacetCategoryConfig facetCategoryConfig;
    @Inject protected FacilityTypeContainer facilityTypeContainer;
    @Inject protected FacilityLocationRule facilityLocationRule;
    @Inject protected FacilityStatusRule facilityStatusRule;
    @Inject protected SchedulesFilter schedulesFilter;
    @Inject protected List<Property> properties;
    final FinderDetailModel finderDetailModel;
    @Inject protected FinderDetailConfiguration finderDetailConfiguration;
    final FinderDetailViewModel finderDetailViewModel;

    public FinderDetailAdapter(Activity context, FinderDetailModel finderDetailModel,
                               final SplitRecyclerView splitRecyclerView, boolean oppFlow,
                               boolean hideRelatedLocationArea) {
        // The title section goes to the base class's viewTypeToStick parameter and the CTA section
        // to its viewTypeForSplit parameter.
        this(context, finderDetailModel, new FacilitySection("title_section"), new FacilitySection(
                "cta_section"), splitRecyclerView, oppFlow, hideRelatedLocationArea);
    }

    private FinderDetailAdapter(Activity context, FinderDetailModel finderDetailModel,
                               final FacilitySection viewTypeToStick, final FacilitySection viewTypeForSplit,
                               SplitRecyclerView splitRecyclerView, boolean oppFlow,
                               boolean hideRelatedLocationArea) {
        super(context, splitRecyclerView, viewTypeToStick, viewTypeForSplit);

        ((FacilityUIComponentProvider) context.getApplicationContext()).getFacilityUiComponent().inject(this);
        this.finderDetailModel = finderDetailModel;
        // This reads time, schedulesFilter and the other injected fields, so the inject call above
        // must stay before it or they would still be null.
        finderDetailViewModel =
                new FinderDetailViewModel(finderDetailModel, time, schedulesFilter,
                        facilityTypeContainer, facetCategoryConfig, facilityLocationRule,
                        oppFlow, hideRelatedLocationArea);

        this.recyclerViewType = finderDetailViewModel;

        final Map<FacilitySection, DelegateAdapter> adapters =
                finderDetailConfiguration.sectionsAdapterForFinderItem(finderDetailViewModel);

        // Each section's delegate is keyed by its view type, so two sections with the same view
        // type would leave only the later delegate.
        for (Map.Entry<FacilitySection, DelegateAdapter> entry : adapters.entrySet()) {
            delegateAdapters.put(entry.getKey().getViewType(), entry.getValue());
        }

        // Items appear in the key iteration order of the map the configuration returns.
        items.addAll(adapters.keySet());
    }

    public final void onWaitTimesUpdated(WaitTimesEvent waitTimesEvent) {
        // The event is stored on the same model object given to the view model, so the view
        // model's sections read it on the next bind.
        finderDetailModel.waitTimesEvent = waitTimesEvent;
        updateAdapter();
    }

    public final void onSchedulesUpdated(SchedulesEvent schedulesEvent) {
        finderDetailModel.schedulesEvent = schedulesEvent;
        // The cast requires the facility's schedule list to be an ArrayList, and a different List
        // type fails here.
        finderDetailModel.scheduleList =
                (ArrayList<Schedule>)schedulesEvent.getSchedulesForFacility(finderDetailModel.finderItem.getId());
        updateAdapter();
    }

    private void updateAdapter() {
        // The schedule section is removed if filtering the model's schedules by today's trimmed
        // date gives nothing, or if today has any REFURBISHMENT or CLOSED schedule.
        if (finderDetailViewModel.schedulesFilter.filterByDay(
                finderDetailViewModel.time.getNowTrimedCalendar().getTime(), finderDetailViewModel.finderDetailModel.scheduleList).isEmpty()
                || !finderDetailViewModel.getScheduleTypeForToday(Schedule.ScheduleType.REFURBISHMENT, Schedule.ScheduleType.CLOSED).isEmpty()) {
            removeViewTypeAndNotify(new FacilitySection("schedule_section"));
        }
        // A full refresh follows even when nothing was removed, so the other sections redraw with
        // the new wait times or schedules.
        notifyDataSetChanged();
    }
}
