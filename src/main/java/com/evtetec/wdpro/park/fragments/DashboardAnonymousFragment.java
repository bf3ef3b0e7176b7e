/*
 * Runs the signed-out dashboard as a swipeable RecyclerView of sections driven by the injected
 * DashboardAdapter. onAttach checks that the activity implements the two callback interfaces.
 * onCreate injects dependencies and builds two bus subscribers, and onCreateView wires the adapter
 * to the list. onResume registers the subscribers and asks every section to load; onPause
 * unregisters them. Load events fill, hide or remove each section's cards, or show a retry banner.
 * They also send card and grouping analytics when the dashboard is visible, and an animation-ended
 * event starts the card animation pass.
 */
package com.evtetec.wdpro.park.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsModel;
import com.evtetec.wdpro.analytics.AnalyticsModelProvider;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.park.ParkLibComponentProvider;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.Dashboard;
import com.evtetec.wdpro.park.dashboard.DashboardActivityCallback;
import com.evtetec.wdpro.park.dashboard.DashboardCommand;
import com.evtetec.wdpro.park.dashboard.DashboardConfig;
import com.evtetec.wdpro.park.dashboard.DashboardSectionViewModel;
import com.evtetec.wdpro.park.dashboard.adapters.DashboardAdapter;
import com.evtetec.wdpro.park.dashboard.commons.AnalyticsCardGroupingTracker;
import com.evtetec.wdpro.park.dashboard.commons.AnalyticsCardId;
import com.evtetec.wdpro.park.dashboard.commons.AnalyticsStateCardGroupingTracker;
import com.evtetec.wdpro.park.dashboard.commons.DashboardItemAnimator;
import com.evtetec.wdpro.park.dashboard.commons.DashboardItemsListener;
import com.evtetec.wdpro.park.dashboard.commons.SwipeableAdapter;
import com.evtetec.wdpro.park.dashboard.manager.DashboardManager;
import com.evtetec.wdpro.park.dashboard.models.AnchorPointItem;
import com.evtetec.wdpro.park.dashboard.models.LoginItem;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSection;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.park.distinctly.DistinctlyDashboardAnimationRules;
import com.evtetec.wdpro.profile_ui.utils.LoginRequisites;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.recyclerview.ViewHolderDecorator;
import com.evtetec.wdpro.support.views.AnimatedViewHolder;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class DashboardAnonymousFragment extends SwipeableFragment {

    /**
     * What the sign in dashboard asks of the activity showing it.
     */
    public interface LoginListener {

        /**
         * The dashboard view is laid out; the position is where the dashboard content starts.
         */
        void onFinishCreateView(Float startPosition);

        void onSignInClicked();

        void onCreateAccountClick();

        void onForgotPasswordClick(String email);

        void onAboutClick();

        void onPrivacyAndLegalClick();

        void onLoginSuccessful();

        void onLoginRequisitesMissing(Fragment fragment, LoginRequisites loginRequisites, String password);

        void onAccountLocked(String email);

        void onUserUnderMinAgeLogin();

        void showUserUnderMinAgeDialog(String message);

        boolean isUserUnderMinAge();

        boolean isOnWelcomeScreen();

        void onShowAvatarProgressIndicator();

        void onHideAvatarProgressIndicator();
    }

    /**
     * Set in onAttach; supplies isDashboardVisible, isOnWelcomeScreen and the hook that receives
     * the anchor point.
     */
    protected DashboardActivityCallback dashboardActivityCallback;

    private DashboardItemsListener dashboardItemsListener;

    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    /**
     * Read from the adapter after init in onCreateView, then handed to the activity in
     * onActivityCreated.
     */
    private AnchorPointItem anchorPointItem;

    /**
     * Replaced in onCreate by a subscriber for card load events. It is registered on the bus only
     * between onResume and onPause.
     */
    private Object dashboardEvents = new Object();

    /**
     * Replaced in onCreate by a subscriber that starts the card animation pass when an animation
     * ends.
     */
    private Object animationEndedEvent = new Object();

    @Inject
    @SuppressWarnings("PMD.AtLeastOneConstructor")
    protected Vendomatic vendomatic;

    @Inject
    @SuppressWarnings("PMD.AtLeastOneConstructor")
    protected DistinctlyDashboardAnimationRules distinctlyDashboardAnimationRules;

    @Inject
    protected DashboardLinkCategoryProvider linkCategoryProvider;

    @Inject
    @SuppressWarnings("PMD.AtLeastOneConstructor")
    protected DashboardConfig dashboardConfig;

    @Inject
    protected DashboardAdapter dashboardAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails with IllegalArgumentException and a clear message before the casts below, instead
        // of a bare ClassCastException.
        Preconditions.checkArgument(getActivity() instanceof DashboardActivityCallback, getActivity().toString() + " must implement DashboardActivityCallback");
        Preconditions.checkArgument(getActivity() instanceof DashboardItemsListener, getActivity().toString() + " must implement DashboardItemsListener");

        dashboardActivityCallback = (DashboardActivityCallback) getActivity();
        dashboardItemsListener = (DashboardItemsListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ParkLibComponentProvider)getActivity().getApplication()).getParkLibComponent().inject(this);
        this.dashboardEvents = new Object() {
            @Subscribe
            public final void onLoadCards(final DashboardManager.DashboardCardsEvent event) {
                // A null payload means the event cannot be tied to a section, so it logs, shows a
                // generic warning banner and changes no rows.
                if (event.payload != null) {
                    List<RecyclerViewType> dynamicRows = event.payload.items;
                    DashboardSectionConfiguration dashboardSectionConfiguration = event.payload.dashboardSectionConfiguration;

                    // Finds the section by its configuration. An event for a section the adapter
                    // does not hold is ignored.
                    final DashboardSectionViewModel dashboardConfigViewModel = dashboardAdapter.dashboardConfigViewModels.get(dashboardSectionConfiguration);
                    if (dashboardConfigViewModel != null) {
                        if (event.isSuccess()) {
                            // A successful but empty result removes the whole section when its
                            // configuration asks for that; otherwise the section is kept.
                            if (dynamicRows.isEmpty() && dashboardSectionConfiguration.shouldHideEmptySection()) {
                                dashboardAdapter.hideLoaders(dashboardConfigViewModel);
                                dashboardAdapter.removeConfiguredRow(dashboardConfigViewModel);
                            } else {
                                // Compares only real cards by working on a copy that leaves out
                                // the section's loader. For example, current rows [loader] and
                                // incoming [A] give an empty copy, so the rows are inserted.
                                List<RecyclerViewType> dashboardConfigViewModelDynamicRows = Lists.newArrayList(dashboardConfigViewModel.dynamicRows);
                                dashboardConfigViewModelDynamicRows.remove(dashboardConfigViewModel.loader);

                                // True when the section shows no cards besides its loader and the
                                // incoming list has at least one.
                                boolean isDashAndDynamicListNullOrEmptyAndDiff = (dashboardConfigViewModelDynamicRows == null || dashboardConfigViewModelDynamicRows.isEmpty())
                                        && (dynamicRows != null && !dynamicRows.isEmpty());

                                // List.equals checks order and each element. So if current [A, B]
                                // and incoming [A, B] match, only the loaders are hidden, with no
                                // re-insert and no analytics.
                                boolean areListsDifferent = dashboardConfigViewModelDynamicRows != null
                                        ?  !dashboardConfigViewModelDynamicRows.equals(dynamicRows)
                                        : !dynamicRows.equals(dashboardConfigViewModelDynamicRows);

                                if (areListsDifferent || isDashAndDynamicListNullOrEmptyAndDiff) {
                                    dashboardAdapter.insertSectionDynamicRows(dashboardConfigViewModel, dynamicRows);
                                    // Card analytics go out only while the dashboard is on screen,
                                    // so loads finishing in the background are not counted as
                                    // views.
                                    if (dashboardActivityCallback.isDashboardVisible()) {
                                        trackAnalyticsCardItems(dashboardConfigViewModel.dynamicRows);
                                        trackCardGroupsBySection(dashboardSectionConfiguration);
                                    }
                                } else {
                                    dashboardAdapter.hideLoaders(dashboardConfigViewModel);
                                }
                            }
                        } else {
                            dashboardAdapter.hideLoaders(dashboardConfigViewModel);

                            // getString and the banner need an attached activity, so a failure
                            // after detach only hides the loaders.
                            if (isAdded()) {
                                DashboardCommand cardgetCommand = dashboardConfigViewModel.dashboardSectionConfig.getCommand();
                                // Prefers the error message from the section's command when it has
                                // a non-empty one, and falls back to the generic text.
                                Banner.Builder bannerBuilder = Banner.from(
                                        cardgetCommand != null && !Strings.isNullOrEmpty(cardgetCommand.getErrorMessage())
                                        ? cardgetCommand.getErrorMessage()
                                        : getString(R.string.dashboard_generic_error),
                                        getActivity())
                                        .setTitle(getString(R.string.dashboard_service_error_title))
                                        .setType(Banner.BannerType.WARNING)
                                        .withRetry()
                                        .makeCancelable();
                                bannerBuilder.addListener(new Banner.Listener() {
                                    @Override
                                    public void onCloseButtonTapped(Banner banner) {
                                        // Nothing to do
                                    }

                                    @Override
                                    public void onRetryButtonTapped(Banner banner) {
                                        // Retry reloads only this section, then closes the banner.
                                        dashboardAdapter.loadSectionItems(dashboardConfigViewModel);
                                        banner.dismiss();
                                    }
                                }).show();
                            }
                        }
                    }
                } else {
                    DLog.e("Attempt to show a card on dashboard with a DashboardCardsEvent that has a null payload");
                    Banner.from(getString(R.string.dashboard_generic_error), getActivity()).setType(Banner.BannerType.WARNING).show();
                }
            }
        };
        this.animationEndedEvent = new Object() {

            @Subscribe
            public void onDashboardAnimationEnd(final DistinctlyDashboardAnimationRules.DashboardAnimationEnded event) {
                startDistinctlyAnimation();
            }

        };
    }

    @SuppressWarnings("PMD")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is the RecyclerView itself and is returned as the fragment's root
        // view.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.dashboard_fragment_layout, container, false);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DashboardItemAnimator());
        recyclerView.setAdapter(dashboardAdapter);

        // register dashboard as listener to swipe notifications
        dashboardAdapter.setUp(recyclerView, this, layoutManager);
        dashboardAdapter.init(getDashboard());
        anchorPointItem = dashboardAdapter.getAnchorPointItem();

        return recyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);

        View view = getView();
        // Posted to the view's queue, so the activity gets the anchor point on a later UI-thread
        // pass rather than during creation.
        view.post(new Runnable() {

            @Override
            public void run() {
                // Passes null when the adapter provides no anchor point item.
                dashboardActivityCallback.onDashboardFragmentViewCreated(anchorPointItem != null ? anchorPointItem.anchorPoint : null);
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        // Events are handled only while resumed, matching the unregister calls in onPause.
        bus.register(dashboardEvents);
        bus.register(animationEndedEvent);

        // Skips loading while a swiped item is being restored; restoreSwipedItemEnded loads the
        // sections afterwards.
        if (shouldLoadSectionItems()) {
            loadSectionItems();
        }
    }

    /**
     * checks if should load section items on resume
     *
     * @return
     */
    protected boolean shouldLoadSectionItems() {
        return !isRestoringSwipedItem();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(dashboardEvents);
        bus.unregister(animationEndedEvent);
    }

    /**
     * Used by onCreateView and the analytics methods. A subclass can override it to show a
     * different dashboard through the same code.
     */
    protected Dashboard getDashboard() {
        return dashboardConfig.anonymousDashboard;
    }

    /**
     * Turns off the sign in text of the login row, when the dashboard shows one.
     */
    public void disableSignInText() {
        // Changes only the first row of that view type, and only if it is a LoginItem; otherwise
        // nothing happens. notifyItemChanged rebinds just that row.
        RecyclerViewType loginViewType = dashboardAdapter.getFirstItemByViewType(15015);
        if (loginViewType instanceof LoginItem) {
            ((LoginItem) loginViewType).enableSignInText = false;
            dashboardAdapter.notifyItemChanged(dashboardAdapter.getItemPosition(loginViewType));
        }
    }

    /**
     * Lets the screen reader reach the show password checkbox of the login row, or not, when the
     * dashboard shows one.
     */
    public void enableCheckboxAccessibility(boolean enableCheckboxAccessibility) {
        RecyclerViewType loginViewType = dashboardAdapter.getFirstItemByViewType(15015);
        if (loginViewType instanceof LoginItem) {
            ((LoginItem) loginViewType).enableCheckboxAccessibility = enableCheckboxAccessibility;
            dashboardAdapter.notifyItemChanged(dashboardAdapter.getItemPosition(loginViewType));
        }
    }

    @Override
    protected final SwipeableAdapter getSwipeableAdapter() {
        return dashboardAdapter;
    }

    @Override
    protected final void onSwiped(NavigationEntry navigationEntry) {
        // Hands the swiped row's navigation entry to the activity.
        dashboardItemsListener.onItemSwiped(navigationEntry);
    }

    @Override
    public final void restoreSwipedItemEnded() {
        // Runs the load that onResume skipped during the restore.
        loadSectionItems();
    }

    /**
     * Builds one page view context and sends it. It holds the default context, or a new map if
     * that is null, and the link category. It adds the distinct card ids of section configurations
     * and adapter rows, joined under S.list1, then the state grouping entries of each section.
     */
    public final void trackPageName() {
        Map analyticsDashboardContentContext = analyticsHelper.getDefaultContext();
        if (analyticsDashboardContentContext == null) {
            analyticsDashboardContentContext = Maps.newHashMap();
        }
        Map.Entry linkCategory = linkCategoryProvider.getLinkCategory();
        analyticsDashboardContentContext.put(linkCategory.getKey(), linkCategory.getValue());

        // look for viewtypes to track
        List<RecyclerViewType> itemsToTrack = new ArrayList<>();

        // include card sections
        for (RecyclerViewType dashboardSection : getDashboard().dashboardSections) {
            if (dashboardSection instanceof DashboardSectionConfiguration) {
                itemsToTrack.add(dashboardSection);
            }
        }

        // include dashboard rows
        itemsToTrack.addAll(dashboardAdapter.getRows());

        // A HashSet drops duplicate ids and keeps no order. Ids a, b, a become a, b in some order,
        // joined as "a, b" or "b, a".
        Set<String> analyticsCardIds = new HashSet<>();
        for (RecyclerViewType dashboardRecycleViewTypeItem : itemsToTrack) {
            if (dashboardRecycleViewTypeItem instanceof AnalyticsCardId) {
                if (((AnalyticsCardId) dashboardRecycleViewTypeItem).getAnalyticsCardId() != null) {
                    analyticsCardIds.add(((AnalyticsCardId) dashboardRecycleViewTypeItem).getAnalyticsCardId());
                }
            }
        }

        analyticsDashboardContentContext.put("S.list1", Joiner.on(", ").join(analyticsCardIds));

        Map<String, Object> standardContext = new HashMap<>();
        for (RecyclerViewType dashboardSection : getDashboard().dashboardSections) {
            if (dashboardSection instanceof DashboardSection) {
                DashboardSection analyticsCardStateGroupingDashboardSection = (DashboardSection) dashboardSection;
                // Sections are merged in order, so a later section overwrites any key an earlier
                // one set.
                standardContext.putAll(getCardStateContextBySection(analyticsCardStateGroupingDashboardSection));
            }
        }

        analyticsDashboardContentContext.putAll(standardContext);
        analyticsHelper.trackStateWithSTEM(getAnalyticsPageName(), getClass().getSimpleName(), analyticsDashboardContentContext);
    }

    @Override
    public String getAnalyticsPageName() {

        // The page name depends on whether the activity reports that it is on the welcome screen.
        return dashboardActivityCallback.isOnWelcomeScreen() ? "content/welcome" :
                "tools/signin";
    }

    public final void trackAnalyticsCardItems() {
        trackAnalyticsCardItems(dashboardAdapter.getRows());
    }

    /**
     * Sends grouping analytics for each DashboardSection row in the dashboard. Other row types are
     * skipped.
     */
    public final void trackCardGroups() {
        for (RecyclerViewType currentSectionRow : getDashboard().dashboardSections) {
            if (currentSectionRow instanceof DashboardSection) {
                DashboardSectionConfiguration dashboardSectionConfiguration = (DashboardSection) currentSectionRow;
                trackCardGroupsBySection(dashboardSectionConfiguration);
            }
        }
    }

    /**
     * Does nothing unless the vendomatic flag allows animations. Otherwise it walks adapter
     * positions from the top and stops at the first card whose animation rules report it animated,
     * so at most one card animates per call.
     */
    public final void startDistinctlyAnimation() {
        if (vendomatic.isDistinctlyAnimationsEnabled()) {
            // Checking if any of the cards are available for animation while
            // maintaining the priority of cards. i.e, Starting from top until
            // a first visible card is being found.

            for (int i = 0; i < layoutManager.getItemCount(); i++) {
                // layoutManager returns only the visible cards and
                // recyclerView.findViewHolderForAdapterPosition will return null
                // when it is not visible in the layoutManager.

                AnimatedViewHolder animatedCard = ViewHolderDecorator.getViewHolderByType(recyclerView.findViewHolderForAdapterPosition(i), AnimatedViewHolder.class);
                // A null holder means the position is not on screen or is not an animated card,
                // such as a loader or banner.
                if (animatedCard == null) {
                    // ignore loader and banner view holders
                    continue;
                }
                boolean isAnimated = distinctlyDashboardAnimationRules.animate(animatedCard);
                if (isAnimated) {
                    break;
                }
            }
        }
    }

    /**
     * track analytics card items
     *
     * @param rowsToTrack
     */
    private void trackAnalyticsCardItems(List<RecyclerViewType> rowsToTrack) {
        // Sends one action per row that provides a non-null analytics model; other rows are
        // skipped.
        for (RecyclerViewType currentRow : rowsToTrack) {
            if (currentRow instanceof AnalyticsModelProvider) {
                AnalyticsModelProvider showingCardItem = (AnalyticsModelProvider) currentRow;
                if (showingCardItem.getAnalyticsModel() != null) {
                    analyticsHelper.trackAction(showingCardItem.getAnalyticsModel().getAction(), showingCardItem.getAnalyticsModel().getAnalyticsContext());
                }
            }
        }
    }

    /**
     * track card grouping analytics for a section
     *
     * @param dashboardSectionConfiguration
     */
    private void trackCardGroupsBySection(DashboardSectionConfiguration dashboardSectionConfiguration) {
        // For each grouping, takes the first section row whose view type is in the grouping's set,
        // or null if none matches. The grouping turns that row into a model, and one action is
        // sent per grouping. The section must already have a view model in the adapter.
        List<AnalyticsCardGroupingTracker> groupsToCheck = dashboardSectionConfiguration.getAnalyticsCardGroupings();
        List<RecyclerViewType> rowsToCheck = dashboardAdapter.dashboardConfigViewModels.get(dashboardSectionConfiguration).dynamicRows;

        for (AnalyticsCardGroupingTracker analyticsCardGrouping : groupsToCheck) {
            RecyclerViewType foundCard = null;
            for (RecyclerViewType currentRow : rowsToCheck) {
                if (analyticsCardGrouping.getViewTypes().contains(currentRow.getViewType())) {
                    foundCard = currentRow;
                    break;
                }
            }

            AnalyticsModel groupAnalyticsModel = analyticsCardGrouping.getAnalyticsGroupingModel(foundCard);
            analyticsHelper.trackAction(groupAnalyticsModel.getAction(), groupAnalyticsModel.getAnalyticsContext());
        }
    }

    /**
     * checks if the state card grouping analytics exist for the section and returns the context
     *
     * @param dashboardSectionConfiguration
     * @return
     */
    private Map<String, Object> getCardStateContextBySection(DashboardSectionConfiguration dashboardSectionConfiguration) {
        // Uses the same first-match search as trackCardGroupsBySection but merges context maps. A
        // later grouping overwrites keys set by an earlier one, and no groupings give an empty
        // map.
        Map<String, Object> analyticsContext = new HashMap<>();
        List<AnalyticsStateCardGroupingTracker> groupsToCheck = dashboardSectionConfiguration.getAnalyticsStateCardGroupings();
        List<RecyclerViewType> rowsToCheck = dashboardAdapter.dashboardConfigViewModels.get(dashboardSectionConfiguration).dynamicRows;

        for (AnalyticsStateCardGroupingTracker analyticsStateCardGrouping : groupsToCheck) {
            RecyclerViewType foundCard = null;
            for (RecyclerViewType currentRow : rowsToCheck) {
                if (analyticsStateCardGrouping.getViewTypes().contains(currentRow.getViewType())) {
                    foundCard = currentRow;
                    break;
                }
            }

            Map<String, Object> groupAnalyticsContext = analyticsStateCardGrouping.getAnalyticsStateGroupingContext(foundCard);
            analyticsContext.putAll(groupAnalyticsContext);
        }
        return analyticsContext;
    }

    /*
     * load section items
     */
    private void loadSectionItems() {
        // Requests a load for every section the adapter holds; results come back as card events to
        // the subscriber built in onCreate.
        for (DashboardSectionViewModel dashboardConfigViewModel : dashboardAdapter.dashboardConfigViewModels.values()) {
            dashboardAdapter.loadSectionItems(dashboardConfigViewModel);
        }
    }

}
