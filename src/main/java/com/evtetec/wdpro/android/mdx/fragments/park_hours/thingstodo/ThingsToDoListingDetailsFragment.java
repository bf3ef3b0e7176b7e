/*
 * Lists facilities under one ancestor facility inside a destination. Each row is drawn by a
 * FacilityRenderer, and tapping a row opens that facility's DetailActivity. Each onStart asks the
 * facility manager asynchronously for the ancestor's guest service points. The results arrive as a
 * FacilityListLoadCompleteEvent in the Otto-annotated handler, which replaces the adapter contents
 * and shows or hides the empty-state container. Pull-to-refresh, long clicks and the filter and
 * search menu items are turned off, and the title is blanked on resume.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.activities.DetailActivity;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.fragments.BaseListFragment;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.FacilityRenderer;
import com.evtetec.wdpro.android.mdx.manager.events.FacilityListLoadCompleteEvent;
import com.squareup.otto.Subscribe;

import java.util.List;

public class ThingsToDoListingDetailsFragment extends BaseListFragment<Facility> {
    private String mDestinationId;
    private String mAncestorId;
    private FacilityType mFacilityType;
    private FacilityRenderer mFacilityRenderer;

    /**
     * The literal key strings must match the ones read in onCreate exactly. The facility type goes
     * in as a Serializable and is cast back there.
     */
    public static ThingsToDoListingDetailsFragment getInstance(String destinationId, FacilityType facilityType, String ancestorId) {
        ThingsToDoListingDetailsFragment frag = new ThingsToDoListingDetailsFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("com.evtetec.wdpro.android.mdx.fragment.explore.thingstodo.destinationId", destinationId);
        bundle.putString("com.evtetec.wdpro.android.mdx.fragment.explore.thingstodo.ancestorId", ancestorId);
        bundle.putSerializable("com.evtetec.wdpro.android.mdx.fragment.explore.thingstodo.facilitytype", facilityType);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null, and the null type later reaches
        // FacilityRenderer.
        if (getArguments() != null) {
            mDestinationId = getArguments().getString("com.evtetec.wdpro.android.mdx.fragment.explore.thingstodo.destinationId");
            mAncestorId = getArguments().getString("com.evtetec.wdpro.android.mdx.fragment.explore.thingstodo.ancestorId");
            mFacilityType = (FacilityType) getArguments().getSerializable("com.evtetec.wdpro.android.mdx.fragment.explore.thingstodo.facilitytype");
        }

    }

    @Override
    public String getAnalyticsPageName() {
        return "explore/thingstodo/ThingsToDoFragment";
    }

    private void filter(String arg) {
        // Returns nothing. The loaded list is delivered later to onFacilityLoadCompleteEvent.
        // Double.MIN_VALUE is the smallest positive double, about 4.9e-324, not a negative number.
        apiClientregistry.getFacilityManager().getGuestServicePoisForAncestorFacilityAsync(mDestinationId,
                                                                                           mAncestorId,
                                                                                           Double.MIN_VALUE,
                                                                                           Double.MIN_VALUE);
    }

    @Override
    public int getListItemResId() {
        return R.layout.home_facility_list_item;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.default_card_listview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The shared card layout contains a SwipeRefreshLayout. Disabling it turns off
        // pull-to-refresh for this list.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipe.setEnabled(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ListView listview = getListView();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading through the ListView's own adapter means the position already accounts
                // for any header views the list wraps around the data.
                ListAdapter adapter = getListView().getAdapter();
                final Facility item = (Facility) adapter.getItem(position);
                startActivity(DetailActivity.createIntent(application, item));
            }
        });
        // Long clicks are turned off, so a long press on a row does nothing beyond what a tap
        // does.
        listview.setLongClickable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Running in onStart rather than onCreate reloads the list each time the fragment becomes
        // visible again, for example on return from DetailActivity.
        filter("");
    }

    /**
     * The filter and search items are removed after other fragments or the activity have added
     * them, so neither appears on this screen.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Remove menu items for this fragment
        menu.removeItem(R.id.item_menu_filter);
        menu.removeItem(R.id.item_menu_search);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty string blanks any title left by the previous screen.
        setTitle("");

    }

    @Subscribe
    public void onFacilityLoadCompleteEvent(FacilityListLoadCompleteEvent event) {
        final List<Facility> results = event.getQueryResult();
        // Rows are replaced only while the fragment is visible and the adapter exists. An event
        // that arrives while hidden leaves the old rows in place, though the empty container below
        // is still updated.
        if (isVisible() && this.getArrayAdapter() != null) {
            this.getArrayAdapter().clear();
            this.getArrayAdapter().addAll(results);
            this.getArrayAdapter().notifyDataSetChanged();
        }

        ViewGroup container = getEmptyContainer();
        // For example, a result list of size 0 shows the empty-state container, and any other size
        // hides it.
        if (results.size() == 0 && container != null) {
            container.setVisibility(View.VISIBLE);
        } else if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public Renderer<Facility> getItemRenderer() {
        // Built lazily and then reused, so every row shares one renderer. mFacilityType must
        // already be set by onCreate before the first call.
        if (mFacilityRenderer == null) {
            mFacilityRenderer = new FacilityRenderer(Constants.SortingOption.NAME, mFacilityType, session);
        }
        return mFacilityRenderer;
    }

}
