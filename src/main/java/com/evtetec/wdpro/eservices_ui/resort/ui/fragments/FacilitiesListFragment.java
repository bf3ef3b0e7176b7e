/*
 * Shows one tab of a resort reservation as a vertical list of facilities related to the
 * reservation's finder item. The finder item and tab arrive as serialized arguments from
 * newInstance, and onCreate injects the adapter, presenter and analytics helper before reading
 * them back. onViewCreated binds the presenter to this view and either redisplays its stored list
 * or starts the fetches. The presenter, on the bus only between onResume and onPause, answers
 * through showFacilities, showEmptySectionMessage or showErrorBanner. Taps and tab selection send
 * analytics events.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.resort.component.ResortUIComponentProvider;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortReservationTabs;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.FacilitiesListPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.view.ResortFacilitiesView;
import com.evtetec.wdpro.eservices_ui.resort.ui.fragments.listeners.OnErrorListener;
import com.evtetec.wdpro.eservices_ui.resort.ui.fragments.listeners.OnFacilityItemClickListener;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils;
import com.evtetec.wdpro.facilityui.adapters.FinderListAdapter;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.support.views.RecyclerItemClickListener;
import com.evtetec.wdpro.support.widget.LineDividerItemDecoration;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Fragment represents the Facilities list.
 */
public final class FacilitiesListFragment extends TabFragment implements ResortFacilitiesView {

    /**
     * Argument keys written by newInstance and read back in onCreate; both values go through
     * putSerializable.
     */
    public static final String FINDER_ITEM_PARAM = "finder_item";
    public static final String RESORT_RESERVATION_TAB = "resort_reservation_tab";
    /**
     * Used as both margin arguments of the list's LineDividerItemDecoration.
     */
    private static final int MARGIN_LINE_DIVIDER = 16;
    /**
     * Both listeners are the host activity, cast in onAttach.
     */
    private OnFacilityItemClickListener facilityItemClickListener;
    private OnErrorListener onErrorListener;
    private FinderItem finderItem;
    private ResortReservationTabs resortReservationTab;

    @Inject
    protected FinderListAdapter finderListAdapter;

    @Inject
    protected FacilitiesListPresenter presenter;

    @Inject
    protected ResortAnalyticsUtils resortAnalyticsUtils;

    private RecyclerView finderListView;
    private RelativeLayout noResultsView;
    private ImageView noResultsImageView;
    private TextView noResultsTextView;
    /**
     * Only the view model's finderItem is stored in the arguments, not the whole view model.
     */
    public static FacilitiesListFragment newInstance(ResortReservationTabs resortReservationTab, ResortReservationViewModel resortReservationViewModel) {
        FacilitiesListFragment fragment = new FacilitiesListFragment();
        Bundle args = new Bundle();
        args.putSerializable(FINDER_ITEM_PARAM, resortReservationViewModel.finderItem);
        args.putSerializable(RESORT_RESERVATION_TAB, resortReservationTab);
        fragment.setArguments(args);
        return fragment;
    }

    public FacilitiesListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, including the injected presenter and its loaded
        // list, across configuration changes. onViewCreated relies on this to redisplay instead of
        // refetching.
        setRetainInstance(true);
        // The application object must implement ResortUIComponentProvider, or this cast throws
        // ClassCastException.
        ResortUIComponentProvider resortUiComponentProvider = (ResortUIComponentProvider) getActivity().getApplication();
        resortUiComponentProvider.getResortUiComponent().inject(this);

        // Needs the arguments set by newInstance; a fragment made with the bare constructor has
        // none here.
        finderItem = (FinderItem) getArguments().getSerializable(FINDER_ITEM_PARAM);
        resortReservationTab = (ResortReservationTabs) getArguments().getSerializable(RESORT_RESERVATION_TAB);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_facility_list, container, false);

        noResultsView = (RelativeLayout) view.findViewById(R.id.view_no_results);
        noResultsImageView = (ImageView) view.findViewById(R.id.view_no_results_image);
        noResultsTextView = (TextView) view.findViewById(R.id.view_no_results_title);

        finderListView = (RecyclerView) view.findViewById(R.id.facilities_list);
        finderListView.addItemDecoration(new LineDividerItemDecoration(getActivity(), MARGIN_LINE_DIVIDER, MARGIN_LINE_DIVIDER));

        RecyclerItemClickListener clickListener = new RecyclerItemClickListener(inflater.getContext(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The touch position is used directly as an index into the adapter's
                        // facilities list.
                        FinderItem clickedFacility = finderListAdapter.facilities.get(position);
                        // Navigation runs before the analytics block, so an analytics failure
                        // cannot stop it.
                        facilityItemClickListener.navigateToDetails(clickedFacility, resortReservationTab.getTitle(getActivity()));

                        String title = resortReservationTab.getTitle(getActivity());
                        String name = clickedFacility.getName();
                        // Any analytics exception is logged and swallowed, so the tap handler
                        // never throws.
                        try {
                            Map<String, Object> defaultContext = resortAnalyticsUtils.analyticsHelper.getDefaultContext();
                            defaultContext.put("entity.type", title);
                            defaultContext.put("page.detailname", name);
                            defaultContext.put("link.category", "ResortDetail");
                            // The action name embeds the tab title: a title "Pools" gives
                            // "Choose_Pools".
                            resortAnalyticsUtils.analyticsHelper.trackAction(String.format("Choose_%s", title), defaultContext);
                        } catch (Exception e) {
                            DLog.e(e, "Exception trying to send analytics report");
                        }
                    }
                });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.VERTICAL, false);

        finderListView.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView its own size does not change with adapter contents, so data
        // changes need not re-measure the list.
        finderListView.setHasFixedSize(true);
        finderListView.addOnItemTouchListener(clickListener);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter holds a direct reference to this view until onDestroyView clears it.
        presenter.view = this;
        presenter.type = resortReservationTab.facilityDataType;

        // Both checks only log and show the error banner; neither returns, so the loading step
        // below still runs.
        if (presenter.type == null) {
            DLog.e("FacilityDataType is null, setFacilityDataType must be called first");
            presenter.showErrorBanner(false);
        }
        if (finderItem == null || TextUtils.isEmpty(finderItem.getId())) {
            DLog.e("FinderItem was not specified");
            presenter.showErrorBanner(false);
        }

        // Reuse the retained list if it was already loaded, otherwise fetch it
        if (presenter.facilityList != null) {
            presenter.showFacilities();
        } else if (finderItem != null) {
            // Results of these three requests come back to the presenter, which is registered on
            // the bus in onResume.
            presenter.resortFacilitiesUIManager.fetchGroupedFacets();
            presenter.resortFacilitiesUIManager.lookupSchedules();
            presenter.resortFacilitiesUIManager.fetchRelatedFacilities(finderItem.getId(), presenter.type);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.view = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A context missing either interface ends in the rethrown ClassCastException.
            facilityItemClickListener = (OnFacilityItemClickListener) context;
            onErrorListener = (OnErrorListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFacilityItemClickListener");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter listens on the bus only between onResume and onPause.
        bus.register(presenter);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(presenter);
    }

    @Override
    public String getAnalyticsPageName() {
        // No page name is reported here; onTabSelected sends its own state event instead.
        return null;
    }

    @Override
    public void showFacilities(List<FinderItem> facilities, SchedulesEvent schedulesEvent) {
        finderListAdapter.setFacilities(facilities);
        finderListAdapter.setSchedules(schedulesEvent);

        // The adapter is reattached on every call, after its facilities and schedules are
        // replaced.
        finderListView.setAdapter(finderListAdapter);
    }

    @Override
    public void showEmptySectionMessage() {
        finderListView.setVisibility(View.GONE);
        noResultsView.setVisibility(View.VISIBLE);
        noResultsImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.resort_content_empty));
        // The message is formatted from the finder item's name and the tab title, so finderItem
        // must be non-null when this runs.
        noResultsTextView.setText(getString(R.string.empty_facility_section_text, finderItem.getName(), resortReservationTab.getTitle(getActivity())));
    }


    @Override
    public void showErrorBanner(boolean serviceError) {
        // serviceError is passed through unchanged, and the second argument is always false from
        // this fragment.
        onErrorListener.showErrorScreen(serviceError, false);
    }

    @Override
    public void onTabSelected() {
        String title = resortReservationTab.getTitle(getActivity());
        // The reported result count is whatever the adapter holds when the tab is selected.
        int itemCount = this.finderListAdapter.getItemCount();
        ResortAnalyticsUtils analyticsUtils = presenter.analyticsUtils;
        // The presenter's class name is sent as the second trackStateWithSTEM argument.
        String simpleName = presenter.getClass().getSimpleName();
        try {
            Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
            defaultContext.put("entity.type", title);
            defaultContext.put("results.number", String.valueOf(itemCount));
            analyticsUtils.analyticsHelper.trackStateWithSTEM("content/myplans/detail/resort", simpleName, defaultContext);
        } catch (Exception e) {
            DLog.e(e, "Exception trying to send analytics report");
        }
    }

}
