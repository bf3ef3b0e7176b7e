/*
 * Hosts a tabbed ViewPager of menus for one facility, starting with a single loading page.
 * onAttach pulls the reachability monitor and facility manager from the application component.
 * onResume asks the manager for menus when the network was last reported reachable and no menus
 * are held yet, and the answer arrives in onMenusLookup. On success it keeps only menus whose type
 * names a MealType, replaces the loading page with one MenuListFragment per menu and rebuilds the
 * tabs. An empty result or a failure instead shows an error on the loading page.
 */
package com.evtetec.wdpro.facilityui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.facility.business.MenuApiClient;
import com.evtetec.wdpro.facility.model.Menu;
import com.evtetec.wdpro.facility.model.Menus;
import com.evtetec.wdpro.facilityui.FacilityUIComponent;
import com.evtetec.wdpro.facilityui.FacilityUIComponentProvider;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.support.adapter.TabViewPagerAdapter;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.google.common.base.Predicate;
import com.google.common.base.Preconditions;
import com.google.common.collect.Collections2;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class MenuListFragmentLanding extends BaseFragment {
    public static final String FACILITY_NAME = "facility_name";
    public static final String FACILITY_ID = "facility_id";

    private String facilityId;
    private String facilityName;
    private TabViewPagerAdapter pagerAdapter;
    private FacilityUIManager facilityManager;
    private LoadingFragment loadingFragment;
    private ReachabilityMonitor reachabilityMonitor;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Stays null until a lookup succeeds, which makes onResume stop requesting again.
     */
    private List<Menu> menus;
    /**
     * Cleared on the first successful lookup, so page-selection analytics skip the loading page.
     */
    private boolean isLoading = true;

    // Creates a new instance for the given facility
    public static Fragment newInstance(String facilityId, String facilityName) {
        // Both values must be non-null, since onCreate rejects null with IllegalArgumentException.
        Bundle args = new Bundle();
        args.putString(FACILITY_ID, facilityId);
        args.putString(FACILITY_NAME, facilityName);

        Fragment fragment = new MenuListFragmentLanding();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The application must implement FacilityUIComponentProvider or this cast throws. Doing
        // this in onAttach makes the dependencies ready before onCreate and onResume.
        FacilityUIComponent component = ((FacilityUIComponentProvider) getActivity().getApplication()).getFacilityUiComponent();
        reachabilityMonitor = component.getReachabilityMonitor();
        facilityManager = component.getFacilityUIManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        facilityId = getArguments().getString(FACILITY_ID);
        facilityName = getArguments().getString(FACILITY_NAME);
        Preconditions.checkArgument(facilityId != null, "FACILITY_ID can not be null");
        Preconditions.checkArgument(facilityName != null, "FACILITY_NAME can not be null");

        // The adapter is built here rather than in onCreateView, so its pages outlive view
        // recreation. The loading fragment is its only page at first, with an empty title.
        pagerAdapter = new MenuPagerAdapter(getChildFragmentManager());
        loadingFragment = new LoadingFragment();
        pagerAdapter.add(loadingFragment, "");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, final ViewGroup container, Bundle savedInstance) {
        ViewGroup viewParent = (ViewGroup) layoutInflater.inflate(R.layout.view_pager_layout, container, false);

        viewPager = (ViewPager) viewParent.findViewById(R.id.viewPager);
        tabLayout = (TabLayout) viewParent.findViewById(R.id.tabLayout);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (!isLoading) {
                    analyticsHelper.trackStateWithSTEM(
                            "content/dining/menu",
                            getClass().getSimpleName(),
                            Maps.immutableEntry("page.detailName", facilityName),
                            Maps.immutableEntry("oneSourceId", facilityId.split(";")[0]),
                            Maps.immutableEntry("menu.time", pagerAdapter.getPageTitle(position).toString()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setAdapter(pagerAdapter);
        // Builds tabs from the adapter's current page titles, initially the loading page's empty
        // one.
        tabLayout.setupWithViewPager(viewPager);


        return viewParent;
    }

    @Override
    public void onResume() {
        super.onResume();
        ReachabilityMonitor.NetworkReachabilityEvent previousEvent = reachabilityMonitor.previousEvent;
        // A null event counts as unreachable, so no lookup happens until a reachability event has
        // been recorded.
        boolean isNetworkReachable = previousEvent == null ? false : previousEvent.reachable;

        // After a failed lookup, menus stays null, so the next resume tries again.
        if (isNetworkReachable && menus == null) {
            facilityManager.lookupMenusForFacility(facilityId);
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Subscribe
    public void onMenusLookup(FacilityUIManager.ReturnDiningMenuEvent event) {
        if (event.isSuccess()) {
            isLoading = false;
            final Menus facilityMenus = event.payload;

            List<Menu> filteredMenus = new LinkedList<>();
            final Set<String> types = new HashSet<>();
            for (MenuApiClient.MealType mealType : MenuApiClient.MealType.values()) {
                // Collects the MealType names in lower case; lowering the menu type below makes
                // the match ignore case.
                types.add(mealType.toString().toLowerCase());
            }
            // Collections2.filter returns a live view, and copying it into the LinkedList keeps a
            // fixed snapshot.
            filteredMenus.addAll(Collections2.filter(facilityMenus.getMenus(), new Predicate<Menu>() {
                @Override
                public boolean apply(Menu input) {
                    return types.contains(input.getMenuType().toLowerCase());
                }
            }));
            menus = filteredMenus;

            // When nothing matched, the loading page stays in place and shows the no-menus
            // message.
            if (menus.isEmpty()) {
                loadingFragment.setErrorMessage(LoadingFragment.LoadingFragmentError.NO_MENUS);
            } else {
                // Emptying both lists and notifying makes MenuPagerAdapter report POSITION_NONE
                // (the count is 0), so the ViewPager drops the loading page before new pages are
                // added.
                pagerAdapter.fragmentList.clear();
                pagerAdapter.titleList.clear();
                pagerAdapter.notifyDataSetChanged();

                for (Menu menu : menus) {
                    Bundle args = new Bundle();
                    args.putString(MenuListFragment.ARG_MEAL, menu.getMenuType());
                    // Passing the menu's own type as the meal guarantees MenuListFragment's type
                    // check passes.
                    args.putSerializable(MenuListFragment.MENU, menu);
                    MenuListFragment fragment = new MenuListFragment();
                    fragment.setArguments(args);
                    pagerAdapter.add(fragment, menu.getMenuType());
                }
                // Existing tabs are removed and rebuilt after the second notify so they match the
                // new titles; the tab text is the raw menu type.
                tabLayout.removeAllTabs();
                pagerAdapter.notifyDataSetChanged();
                tabLayout.setupWithViewPager(viewPager);
                AccessibilityUtil.setTabsSuffix(tabLayout);
                // A single menu needs no tab strip. Here the count is at least 1 because menus is
                // non-empty.
                if (pagerAdapter.getCount() <= 1) {
                    tabLayout.setVisibility(View.GONE);
                } else {
                    tabLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            loadingFragment.setErrorMessage(LoadingFragment.LoadingFragmentError.UNKNOWN);
        }
    }

    /**
     * Returns POSITION_NONE whenever the page count isn't exactly 1, so notifyDataSetChanged
     * recreates every page. For example, after three menu pages are added, all three are rebuilt,
     * while a lone page is left to the superclass.
     */
    private final class MenuPagerAdapter extends TabViewPagerAdapter {

        public MenuPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            return getCount() == 1 ? super.getItemPosition(object) : POSITION_NONE;
        }
    }

    /**
     * Shows a progress view until the landing fragment switches it to one of three error messages.
     */
    public static final class LoadingFragment extends BaseFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.fragment_loading, container, false);
            ReachabilityMonitor reachabilityMonitor = ((FacilityUIComponentProvider) getActivity().getApplication()).getFacilityUiComponent().getReachabilityMonitor();
            ReachabilityMonitor.NetworkReachabilityEvent previousEvent = reachabilityMonitor.previousEvent;

            // Checked once at view creation. Only an explicit unreachable event shows the
            // no-internet message, while a null event keeps the spinner.
            if (previousEvent != null && !previousEvent.reachable) {
                setErrorMessage(LoadingFragmentError.NO_INTERNET, view);
            }

            return view;
        }

        @Override
        public String getAnalyticsPageName() {
            return "ignore";
        }

        final void setErrorMessage(LoadingFragmentError errorType) {
            // getView is null before the view exists or after it is destroyed, and in that case
            // the call below does nothing.
            View view = getView();

            setErrorMessage(errorType, view);
        }

        private void setErrorMessage(LoadingFragmentError errorType, View view) {
            if (view != null) {
                View loaderView = view.findViewById(R.id.menu_loader);
                // Hides the progress view and reveals the shared error container before filling in
                // its texts.
                loaderView.setVisibility(View.GONE);

                View errorContentView = view.findViewById(R.id.view_internet_problems);
                errorContentView.setVisibility(View.VISIBLE);

                TextView title = (TextView) view.findViewById(R.id.view_no_results_title);
                TextView subtitle = (TextView) view.findViewById(R.id.view_no_results_subtitle);

                switch (errorType) {
                    case NO_INTERNET:
                        title.setText(R.string.finder_list_internet_required);
                        subtitle.setText(R.string.finder_list_please_check_connection);

                        // Only the no-internet case reports an analytics state, with the title and
                        // subtitle joined by ". ".
                        analyticsHelper.trackStateWithSTEM(
                                "context/dining/menu/error",
                                getActivity().getClass().getSimpleName(),
                                Maps.immutableEntry("error.message", getResources().getString(R.string.finder_list_internet_required)
                                        + ". "
                                        + getResources().getString(R.string.finder_list_please_check_connection)));


                        break;
                    case NO_MENUS:
                        title.setText(R.string.finder_menu_no_menus);
                        // The other two errors show a title only, with the subtitle blanked.
                        subtitle.setText("");
                        break;
                    case UNKNOWN:
                        title.setText(R.string.finder_menu_error_message);
                        subtitle.setText("");
                        break;
                    // All three enum constants are handled above, so this branch does nothing.
                    default:
                        break;
                }
            }
        }

        enum LoadingFragmentError {
            NO_INTERNET,
            NO_MENUS,
            UNKNOWN
        }
    }
}
