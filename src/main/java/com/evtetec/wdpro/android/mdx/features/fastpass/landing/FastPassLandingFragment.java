/*
 * Shows the user's FastPass+ list grouped by date in a pull-to-refresh RecyclerView and hands taps
 * and header-button clicks to the host activity. Loading is asynchronous: the fragment asks
 * FastPassManager to clear its cache and fetch, and the result arrives later as an Otto event that
 * either fills the adapter or shows the empty screen with an error banner. onCreateView must run
 * before onActivityCreated, because the latter reads the adapter and refresh container built
 * there. The fetched list and the uncapped-eligible flag live in fields, are saved with the
 * instance state, and are restored instead of fetching again.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.landing;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.AnimUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassBaseFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.landing.FastPassLandingAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassNonStandardPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModelGroupByDate;
import com.evtetec.wdpro.android.mdx.features.fastpass.landing.adapter.FastPassLandingAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.utils.ResourcesUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.FastPassCustomLayoutManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.FastPassPtrHeaderView;
import com.evtetec.wdpro.android.mdx.views.HidingScrollListener;
import com.evtetec.wdpro.android.mdx.views.anim.SnowballItemAnimator;
import com.evtetec.wdpro.support.widget.pull_to_refresh.handler.PtrHandler;
import com.evtetec.wdpro.support.widget.pull_to_refresh.view.PtrDisneyContainer;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.support.widget.SnowballHeader;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class FastPassLandingFragment extends FastPassBaseFragment
                                           implements FastPassLandingAdapter.FastPassLandingAdapterListener {
    /**
     * Bundle keys written in onSaveInstanceState and read back in onActivityCreated.
     */
    private static final String KEY_FASTPASS_PARTY_MODEL_GROUPED = "KEY_FASTPASS_PARTY_MODEL_GROUPED";
    private static final String KEY_FAST_PASS_UNCAPPED_ELIGIBLE_GUESTS = "KEY_FAST_PASS_UNCAPPED_ELIGIBLE_GUESTS";

    /**
     * Assigned by FastPassLandingFragment_MembersInjector when doInjectDependencies runs, so it is
     * null before injection.
     */
    @Inject
    FastPassManager fastPassManager;

    @Inject
    FastPassLandingAnalyticsHelper fastPassLandingAnalyticsHelper;

    /**
     * The host activity, cast in onActivityCreated; every click handler calls through it, so
     * clicks before that point would hit null.
     */
    private FastPassLandingActions landingActions;
    /**
     * Blocks a second detail screen from rapid repeated card taps: set on the first tap and
     * cleared only in onResume.
     */
    private boolean experienceSelected;

    private PtrDisneyContainer pullToRefreshLayout;
    /**
     * Kept so autoRefresh can run exactly the same reload that a pull starts.
     */
    private PtrHandler ptrHandler;
    private RecyclerView recyclerView;
    private FastPassLandingAdapter fastPassLandingAdapter;
    /**
     * Last successful payload or restored list; it stays null until one of those happens, and then
     * it is not saved.
     */
    private List<FastPassPartyModelGroupByDate> fastPassPartyModelGroupByDates;
    /**
     * Taken from the last successful event and passed both to the adapter and to the
     * uncapped-guest booking flow.
     */
    private boolean hasUncappedEligibleGuests;

    /**
     * Navigation callbacks the host activity must implement; onActivityCreated throws if it does
     * not.
     */
    public interface FastPassLandingActions {
        /**
         * Starts the creation of a new FastPass+ from the given fragment.
         */
        void createFastPass(Fragment fragment);

        void showFAQ();

        void showFastPassDetail(final FastPassPartyModel fastPassPartyModel, Fragment fragment);

        void showFastPassDetail(final FastPassNonStandardPartyModel nonStandardPartyModel, Fragment fragment);

        void showFastPassChoosePartyForUncappedGuest(boolean isAdditionalFastPass, Fragment fragment);
        }

    public static FastPassLandingFragment newInstance() {
        return new FastPassLandingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View shellRoot = inflater.inflate(R.layout.fp_landing_fragment, container, false);

        FastPassPtrHeaderView header = new FastPassPtrHeaderView(getActivity());

        pullToRefreshLayout = (PtrDisneyContainer)shellRoot.findViewById(R.id.fp_base_landing_ptr_container);
        pullToRefreshLayout.addPtrUIHandler(header);
        // Pull stays off until a fetch result arrives or saved data is restored, so a second fetch
        // can't start while the first is pending.
        pullToRefreshLayout.setEnablePtr(false);
        pullToRefreshLayout.setHeaderView(header);
        pullToRefreshLayout.setPtrHandler(ptrHandler = new PtrHandler() {
            @Override
            public void onRefreshBegin() {
                // The cache is cleared before the fetch so the manager loads fresh data; the
                // header is stopped later by refreshComplete in the event handler, not here.
                dismissErrorBanner();

                fastPassManager.cleanFastPassCache();
                fastPassManager.getAllFastPassPartyModelGroupByDate();
                fastPassLandingAnalyticsHelper.analyticsHelper.trackAction("pull.refresh",
                        fastPassLandingAnalyticsHelper.analyticsHelper.getDefaultContext());
            }

            @Override
            public boolean checkCanDoRefresh(View content) {
                boolean canScrollUp = false;
                // Refresh is allowed only when the content is already at its top. For a list, it
                // can scroll up if the first visible row is past position 0 or the first child's
                // top sits above the top padding, e.g. top 4 with padding 10.
                if (Build.VERSION.SDK_INT < 14) {
                    if (content instanceof AbsListView) {
                        AbsListView absListView = (AbsListView)content;

                        /*Above Android 4.0 canScrollVertically() was added to View, so copy implementation from there*/
                        canScrollUp = absListView.getChildCount() > 0
                                && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                                    .getTop() < absListView.getPaddingTop());
                    } else {
                        canScrollUp = content.getScrollY() > 0;
                    }
                } else {
                    // A negative direction asks about scrolling up, toward the start of the
                    // content.
                    canScrollUp = content.canScrollVertically(-1);
                }
                return !canScrollUp; //if can scroll up, can't refresh
            }
        });

        SnowballItemAnimator itemAnimator;
        itemAnimator = AnimUtils.getMediumFastPassItemAnimatorWithZeroChangeDuration(getResources());

        // The adapter shares the RecyclerView's item animator and calls back into this fragment
        // through FastPassLandingAdapterListener.
        fastPassLandingAdapter = new FastPassLandingAdapter(getActivity(), this, itemAnimator);
        float speedPerPixel = ResourcesUtils.getFloat(getResources(), R.dimen.fp_speed_per_pixel_slow);
        // Scroll speed per pixel is read from a dimension resource and handed to the custom layout
        // manager.
        RecyclerView.LayoutManager layoutManager = new FastPassCustomLayoutManager(getActivity(), speedPerPixel);

        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        // The RecyclerView id comes from another module's R class, not this module's.
        recyclerView = (RecyclerView) shellRoot.findViewById(com.evtetec.wdpro.apcommerce.R.id.scrollable_child);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(fastPassLandingAdapter);
        recyclerView.addOnScrollListener(new HidingScrollListener(getActivity(), 2) {

            @Override
            public void onHide() {
                // nothing is hidden while scrolling
            }

            @Override
            public void onShow() {
                // nothing is shown while scrolling
            }
        });

        return shellRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // Fails fast at creation with a message naming the activity, rather than on the first
            // tap.
            landingActions = (FastPassLandingActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() +
                    " must implement FastPassLandingActions.");
        }

        // On a fresh start, the list is reduced to the loading row and a fetch begins. On
        // recreation, the saved list is reused and no fetch starts. If nothing was saved, a fetch
        // begins again.
        if (savedInstanceState == null) {
            // Paired with trackLoadTimeAction in the success branch of the event handler.
            fastPassLandingAnalyticsHelper.initLoadTimeAction();
            // show only the loading item while the FastPasses are fetched
            if (!fastPassLandingAdapter.items.contains(fastPassLandingAdapter.loadingViewType)) {
                // The old size is captured before clearing because notifyItemRangeRemoved needs
                // it: with 5 rows, positions 0 to 4 are removed, then the loading row is inserted
                // at 0. If the loading row is already present, the list is left as is.
                int size = fastPassLandingAdapter.items.size();
                fastPassLandingAdapter.items.clear();
                fastPassLandingAdapter.notifyItemRangeRemoved(0, size);
                fastPassLandingAdapter.items.add(fastPassLandingAdapter.loadingViewType);
                fastPassLandingAdapter.notifyItemInserted(0);
            }

            fastPassManager.cleanFastPassCache();
            fastPassManager.getAllFastPassPartyModelGroupByDate();
        } else {
            // Only the list key decides. The flag is always saved, but the list only after a
            // successful fetch, so a missing key means there was no data yet and a fetch starts.
            if (savedInstanceState.containsKey(KEY_FASTPASS_PARTY_MODEL_GROUPED)) {
                fastPassPartyModelGroupByDates = savedInstanceState.getParcelableArrayList(
                        KEY_FASTPASS_PARTY_MODEL_GROUPED);
                hasUncappedEligibleGuests = savedInstanceState.getBoolean(KEY_FAST_PASS_UNCAPPED_ELIGIBLE_GUESTS, false);
                fastPassLandingAdapter.setAdapterValues(fastPassPartyModelGroupByDates, hasUncappedEligibleGuests);
                // Data is on screen and no fetch is pending, so pull-to-refresh can be offered at
                // once.
                pullToRefreshLayout.setEnablePtr(true);
            } else {
                fastPassManager.cleanFastPassCache();
                fastPassManager.getAllFastPassPartyModelGroupByDate();
            }
        }

        getActionListener().showRightHeaderButton(true);
        getActionListener().setRightHeaderButtonContentDescription(getString(R.string
                .fp_accessibility_header_right_plus_button));
        // Header clicks go to createFastPassButtonListener, which clears itself on click; onResume
        // installs it again.
        getActionListener().changeRightHeaderButtonListener(createFastPassButtonListener);
        getActivity().setTitle(R.string.fastpass_landing_title);
        getActionListener().showRightHeaderText(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The list is saved only when non-null, and it is copied into an ArrayList because
        // putParcelableArrayList takes only that type.
        if (fastPassPartyModelGroupByDates != null) {
            outState.putParcelableArrayList(KEY_FASTPASS_PARTY_MODEL_GROUPED,
                    Lists.newArrayList(fastPassPartyModelGroupByDates));
        }
        outState.putBoolean(KEY_FAST_PASS_UNCAPPED_ELIGIBLE_GUESTS, hasUncappedEligibleGuests);
    }

    @Override
    public void onResume() {
        super.onResume();
        SnowballHeader snowballHeader = getActionListener().getSnowballHeader();
        snowballHeader.forceAnimate();

        // Restores the header listener that a click cleared, and resets the tap guard, once the
        // user is back on this screen.
        getActionListener().changeRightHeaderButtonListener(createFastPassButtonListener);
        experienceSelected = false;
        announceTitleScreenAndFocusDismissButton();
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_landing_screen_fragment_title);
    }

    /**
     * Tracks the booking tap, starts creation, then removes itself from the header button so a
     * second tap does nothing until onResume puts it back.
     */
    private View.OnClickListener createFastPassButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Map<String, Object> defaultContext = fastPassLandingAnalyticsHelper.analyticsHelper.getDefaultContext();
            defaultContext.put("link.category", "FastPass+");
            fastPassLandingAnalyticsHelper.analyticsHelper.trackAction("Book New", defaultContext);
            landingActions.createFastPass(FastPassLandingFragment.this);
            getActionListener().changeRightHeaderButtonListener(null);
        }
    };

    @Override
    protected void doInjectDependencies(FastPassComponent fastPassComponent) {
        fastPassComponent.inject(this);
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    /**
     * Receives the result of every fetch started in onActivityCreated, onRefreshBegin or
     * autoRefresh. Both branches first stop the refresh header and enable pulling, so after a
     * failure the user can pull to retry.
     */
    @Subscribe
    public void onAllFastPassPartyModelGroupByDateEvent(FastPassManager.AllFastPassPartyModelGroupByDateEvent event) {
        pullToRefreshLayout.refreshComplete();
        pullToRefreshLayout.setEnablePtr(true);

        if (event.isSuccess()) {
            fastPassPartyModelGroupByDates = event.payload;
            hasUncappedEligibleGuests = event.uncappedEligibleGuests;
            fastPassLandingAdapter.setAdapterValues(fastPassPartyModelGroupByDates, hasUncappedEligibleGuests);
            // The load-time event carries the number of standard parties in this result.
            fastPassLandingAnalyticsHelper.trackLoadTimeAction(event.standardParties.size());
            fastPassLandingAnalyticsHelper.trackPageLoad(fastPassPartyModelGroupByDates, event.standardParties,
                    event.nonStandardParties, event.loggedXid, getClass());
            // An extra alert event is tracked whenever the result reports any uncapped-eligible
            // guest.
            if(hasUncappedEligibleGuests){
                Map<String, Object> defaultFastPassContext = fastPassLandingAnalyticsHelper.getDefaultFastPassContext();
                defaultFastPassContext.put("alert.message", "Additional FastPass");
                fastPassLandingAnalyticsHelper.analyticsHelper.trackAction("User Alert", defaultFastPassContext);
            }
        } else {
            // remove the loading item before showing the empty screen
            if (fastPassLandingAdapter.items.contains(fastPassLandingAdapter.loadingViewType)) {
                // The index is read before removal because notifyItemRemoved needs the row's old
                // position.
                int loadingIndex = fastPassLandingAdapter.items.indexOf(fastPassLandingAdapter.loadingViewType);
                fastPassLandingAdapter.items.remove(fastPassLandingAdapter.loadingViewType);
                fastPassLandingAdapter.notifyItemRemoved(loadingIndex);
            }
            fastPassLandingAdapter.showNoExperiencesScreen();
            showGenericErrorBanner();
        }
    }

    @Override
    public void onClickItem(FastPassPartyModel fastPassPartyModel) {
        // Only the first tap opens a detail screen; later taps are ignored until onResume clears
        // the flag.
        if (!experienceSelected) {
            experienceSelected = true;
            landingActions.showFastPassDetail(fastPassPartyModel, this);
            Map<String, Object> defaultContext = fastPassLandingAnalyticsHelper.analyticsHelper.getDefaultContext();
            defaultContext.put("link.category", "FastPass+");
            fastPassLandingAnalyticsHelper.analyticsHelper.trackAction("Experience Card Tap", defaultContext);
        }
    }

    @Override
    public void onClickItem(FastPassNonStandardPartyModel itemUI) {
        // Same single-tap guard as the standard card, but no analytics action is tracked here.
        if (!experienceSelected) {
            experienceSelected = true;
            landingActions.showFastPassDetail(itemUI, this);
        }
    }

    @Override
    public void onFAQClicked() {
        Map<String, Object> defaultContext = fastPassLandingAnalyticsHelper.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "FastPass+");
        fastPassLandingAnalyticsHelper.analyticsHelper.trackAction("View FAQ", defaultContext);
        // Tracks the tap and then a state for the help page before navigating to the FAQ.
        fastPassLandingAnalyticsHelper.analyticsHelper.trackStateWithSTEM("tools/helpcenter/fastpass",
                this.getClass().getSimpleName(), fastPassLandingAnalyticsHelper.analyticsHelper.getDefaultContext());
        landingActions.showFAQ();
    }

    @Override
    public void onCreateFastPassGetStartedClicked() {
        Map<String, Object> defaultContext = fastPassLandingAnalyticsHelper.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "FastPass+ Landing");
        fastPassLandingAnalyticsHelper.analyticsHelper.trackAction("GetStarted", defaultContext);
        landingActions.createFastPass(this);
    }

    @Override
    public void onBookForUncappedGuestsButtonClicked() {
        // The stored flag is passed as the isAdditionalFastPass argument of the uncapped-guest
        // flow.
        landingActions.showFastPassChoosePartyForUncappedGuest(hasUncappedEligibleGuests, this);
        fastPassLandingAnalyticsHelper.trackActionFastPass("AdditionalFastPass");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are matched as literals. Request 1001 with RESULT_OK, or
        // request 1002 with result 1004 or 1003, reloads the list; any other pair leaves it as it
        // is.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // reload the list
            autoRefresh();
        }

        if (requestCode == 1002) {
            if (resultCode == 1004) {
                data.getParcelableExtra("FAST_PASS_PARTY_EXTRA_NAME");

                // reload the list
                autoRefresh();
            } else if (resultCode == 1003) {
                // reload the list
                autoRefresh();
            }
        }
    }

    /**
     * Shows the refresh header and reloads the list, as a pull does.
     */
    private void autoRefresh() {
        // Calling onRefreshBegin directly also clears the error banner and records the
        // pull.refresh analytics action, even though the user did not pull.
        pullToRefreshLayout.showLoadingHeader();
        ptrHandler.onRefreshBegin();
    }
}
