/*
 * newInstance packs the facilities, wait times, schedules and ancestor map into the arguments
 * bundle. onCreate injects the dependencies and reads the facilities back sorted, and onCreateView
 * builds a list whose adapter gets all four values. A row tap goes through openDetails to the host
 * activity, and the adapter's directions callback goes to the activity as a navigation; both close
 * the dialog. Everything the dialog shows comes from its arguments, so it is rebuilt the same way
 * when the fragment is recreated.
 */
package com.evtetec.wdpro.facilityui.maps;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.navigation.NavigationExecutor;
import com.evtetec.wdpro.facilityui.FacilityUIComponentProvider;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.adapters.FinderListViewHolder;
import com.evtetec.wdpro.facilityui.adapters.FinderMapAdapter;
import com.evtetec.wdpro.facilityui.business.FacilityLocationRule;
import com.evtetec.wdpro.facilityui.business.FacilityStatusRule;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.fragments.FinderListener;
import com.evtetec.wdpro.facilityui.manager.FacetCategoryConfig;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.model.FinderItemSorter;
import com.evtetec.wdpro.facilityui.model.Property;
import com.evtetec.wdpro.support.views.RecyclerItemClickListener;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the facilities of a tapped pin stack, or of pins too close to tell apart. Tapping one
 * opens its detail screen, or that of the facility it belongs to.
 */
public final class FinderInfoWindowDialogFragment extends DialogFragment
        implements FinderMapAdapter.OnFinderMapAdapterListener {

    /**
     * Keys of the arguments bundle; newInstance writes each one and the lifecycle methods read
     * them back, so both sides must use these same constants.
     */
    private static final String FACILITIES_ARG = "facilities";
    private static final String WAIT_TIMES_ARG = "waitTimes";
    private static final String SCHEDULES_ARG = "schedules";
    private static final String ANCESTORS_ARG = "ancestors";

    @Inject
    protected AnalyticsHelper analyticsHelper;
    @Inject
    protected Time time;
    @Inject
    protected FacetCategoryConfig facetCategoryConfig;
    @Inject
    protected FacilityLocationRule facilityLocationRule;
    @Inject
    protected FacilityStatusRule facilityStatusRule;
    @Inject
    protected List<Property> properties;
    @Inject
    protected FinderItemSorter finderItemSorter;
    @Inject
    protected FacilityConfig facilityConfig;

    /**
     * Created in onCreateView and kept so onDestroyView can detach its listeners; it stays null
     * until the view exists.
     */
    private FinderMapAdapter adapter;
    /**
     * The sorted copy of the argument list, handed to the adapter together with the ancestors.
     */
    private List<FinderItem> facilities;
    /**
     * Maps an ancestor facility id to that facility; openDetails also copes with it being null.
     */
    private ImmutableMap<String, FinderItem> ancestors;

    /**
     * @param ancestors the facilities the points of interest belong to, by id; may be empty
     */
    public static FinderInfoWindowDialogFragment newInstance(ImmutableList<FinderItem> facilities,
            WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent, ImmutableMap<String, FinderItem> ancestors) {
        // Each value goes in as Serializable, so the dialog can be rebuilt from its arguments
        // alone; the casts in onCreate and onCreateView rely on the types written here.
        Bundle args = new Bundle();
        args.putSerializable(FACILITIES_ARG, facilities);
        args.putSerializable(WAIT_TIMES_ARG, waitTimesEvent);
        args.putSerializable(SCHEDULES_ARG, schedulesEvent);
        args.putSerializable(ANCESTORS_ARG, ancestors);
        FinderInfoWindowDialogFragment fragment = new FinderInfoWindowDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((FacilityUIComponentProvider) getActivity().getApplication()).getFacilityUiComponent().inject(this);
        // Injection has to come first, since finderItemSorter is one of the injected fields; the
        // sorter gets its own mutable copy, so the argument list is left as it was.
        facilities = finderItemSorter.sort(new ArrayList<>((List<FinderItem>) getArguments().getSerializable(FACILITIES_ARG)));
        ancestors = (ImmutableMap<String, FinderItem>) getArguments().getSerializable(ANCESTORS_ARG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Android needs window features requested before the dialog's content is set, and
        // DialogFragment sets that content after this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.finder_info_window_dialog, container, false);
        // Final so the click listener below can look up the holder of a tapped row.
        final RecyclerView list = (RecyclerView) view.findViewById(R.id.finder_info_window_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FinderMapAdapter(getContext(), this, facilityLocationRule, facilityStatusRule, facilityConfig);
        adapter.setWaitTimes((WaitTimesEvent) getArguments().getSerializable(WAIT_TIMES_ARG));
        adapter.setSchedules((SchedulesEvent) getArguments().getSerializable(SCHEDULES_ARG));
        adapter.setFacilities(facilities, ancestors);
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new RecyclerItemClickListener(getContext(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View row, int position) {
                        FinderListViewHolder holder = (FinderListViewHolder) list.getChildViewHolder(row);
                        // Rows whose holder carries no facility do nothing when tapped.
                        if (holder.finderItem != null) {
                            openDetails(holder.finderItem);
                        }
                    }
                }));
        return view;
    }

    private void openDetails(FinderItem facility) {
        // A facility whose ancestor id has an entry opens its ancestor's details, otherwise its
        // own. For example, a point of interest with ancestor id A, where A is in the map,
        // navigates to A's item, while the tracking call still names the tapped facility.
        FinderItem ancestor = ancestors == null ? null : ancestors.get(facility.getAncestorFacilityId());
        // Hosts that are not a FinderListener get neither the tracking nor the navigation, but the
        // dialog still closes.
        if (getActivity() instanceof FinderListener) {
            ((FinderListener) getActivity()).onPinStackDetailTrackAction(facility);
            ((FinderListener) getActivity()).onNavigateToDetails(ancestor != null ? ancestor : facility);
        }
        dismiss();
    }

    @Override
    public void onGetDirectionsClicked(String facilityId) {
        NavigationEntry directions = facilityConfig.getWayfindingFacilityConfig().navigationEntries
                .getFacilityDirectionsNavigationEntry(facilityId, getContext(), null);
        // The directions entry is built first, even when the host cannot navigate; the dialog
        // closes either way.
        if (getActivity() instanceof NavigationExecutor) {
            ((NavigationExecutor) getActivity()).navigate("", directions);
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // adapter is only set in onCreateView, so this check covers a view that was never built.
        if (adapter != null) {
            adapter.clearListeners();
        }
    }
}
