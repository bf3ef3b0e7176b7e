/*
 * Shows the signed-in dashboard as one RecyclerView list built from injected section configs, each
 * wrapped in a view model held in a map keyed by its config. onCreate injects the fields and
 * registers the fragment as listener on every config. onCreateView lays out a header, the sections
 * and a footer through the shared adapter. onResume, and the end of a swipe restore, start loading
 * for each section that has a command. The config callbacks then either swap a section's dynamic
 * rows or hide its loaders and show a retry banner. onActivityCreated requires the host activity
 * to implement DashboardItemsListener, which receives swipes and loaded cards.
 */
package com.evtetec.wdpro.android.mdx.dashboard.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import com.evtetec.wdpro.android.mdx.R;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardCommand;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardConfig;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardConfigViewModel;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardItemsListener;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.model.FooterDashboardItem;
import com.evtetec.wdpro.android.mdx.dashboard.model.HeaderDashboardItem;
import com.evtetec.wdpro.park.fragments.SwipeableFragment;
import com.evtetec.wdpro.park.dashboard.commons.SwipeableAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class MdxAuthenticatedDashboardFragment extends SwipeableFragment implements DashboardConfig.DashboardConfigListener {

    @Inject
    List<DashboardConfig> authenticatedDashboardConfigs;

    @Inject
    DashboardAdapter dashboardAdapter;

    private DashboardItemsListener dashboardItemsListener;
    /**
     * Filled once in onCreate, so callbacks for a config outside the injected list find no view
     * model and are ignored; HashMap iteration gives no fixed section order.
     */
    private Map<DashboardConfig, DashboardConfigViewModel> dashboardSections = new HashMap<>();

    public static MdxAuthenticatedDashboardFragment newInstance() {
        return new MdxAuthenticatedDashboardFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstance) {
        super.onCreate(savedInstance);
        ((MdxApplication)getActivity().getApplication()).getMdxParkLibComponent().inject(this);
        for (DashboardConfig authenticatedDashboardConfig : authenticatedDashboardConfigs) {
            DashboardConfigViewModel viewModel = new DashboardConfigViewModel(authenticatedDashboardConfig);
            dashboardSections.put(authenticatedDashboardConfig, viewModel);
            // With the fragment as listener, each config's load results come back through
            // onLoadData or onLoadDataException.
            authenticatedDashboardConfig.setListener(this);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_wrapper_swipeable_holder, container, false);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // The adapter is given the same layout manager that is set on the RecyclerView just below.
        dashboardAdapter.setUp(recyclerView, this, manager);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(dashboardAdapter);

        List<DashboardConfigViewModel> dashboardConfigViewModelList = new ArrayList<>();

        // Walks the injected list rather than the map so sections appear in injection order; this
        // relies on onCreate having mapped every config.
        for (DashboardConfig dashboardConfig: authenticatedDashboardConfigs) {
            dashboardConfigViewModelList.add(dashboardSections.get(dashboardConfig));
        }

        // The header is added before the section items and the footer after them, keeping the two
        // at the ends of the list.
        dashboardAdapter.addHeader(new HeaderDashboardItem());
        dashboardAdapter.setItems(dashboardConfigViewModelList);
        dashboardAdapter.addFooter(new FooterDashboardItem());
        return recyclerView;
    }

    @Override
    public String getAnalyticsPageName() {
        return "Dashboard";
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // checkArgument throws IllegalArgumentException with this message when the host does not
        // implement the interface, so a wrong host fails here instead of at the cast.
        Preconditions.checkArgument(
                getActivity() instanceof DashboardItemsListener,
                "The Activity should implement DashboardItemsListener");

        dashboardItemsListener = (DashboardItemsListener) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While a swiped item is being restored, loading is skipped; restoreSwipedItemEnded
        // reloads every section once the restore finishes.
        if (!isRestoringSwipedItem()) {
            for (DashboardConfigViewModel dashboardConfigViewModel : dashboardSections.values()) {
                loadSectionItems(dashboardConfigViewModel);
            }
        }
    }

    @Override
    public void restoreSwipedItemEnded() {
        for (DashboardConfigViewModel dashboardConfigViewModel : dashboardSections.values()) {
            loadSectionItems(dashboardConfigViewModel);
        }
    }

    /**
     * Sections without a command are left as they are; otherwise an INNER loader type shows
     * loaders inside the section, any other type inserts the view model's loader row, and only
     * then is loadItems called.
     */
    void loadSectionItems(DashboardConfigViewModel dashboardConfigViewModel) {
        if (dashboardConfigViewModel.hasCommand()) {
            if (dashboardConfigViewModel.showLoader() == DashboardConfigViewModel.LoaderType.INNER) {
                dashboardAdapter.showInnerLoaders(dashboardConfigViewModel, true);
            } else {
                dashboardAdapter.notifyItemInsertedInSection(dashboardConfigViewModel, dashboardConfigViewModel.loader);
            }
            dashboardConfigViewModel.loadItems();
        }
    }

    @Override
    protected SwipeableAdapter getSwipeableAdapter() {
        return dashboardAdapter;
    }

    @Override
    protected void onSwiped(NavigationEntry navigationEntry) {
        dashboardItemsListener.onItemSwiped(navigationEntry);
    }

    @Override
    public void onLoadData(DashboardConfig config, List<RecyclerViewType> items) {
        DashboardConfigViewModel dashboardConfigViewModel = dashboardSections.get(config);

        // A config that has no entry in the map is ignored.
        if (dashboardConfigViewModel != null) {
            // On changed items the old rows are removed while dynamicRows still holds the old
            // list, then replaced and inserted, and the activity is told about the cards;
            // unchanged items only need the loaders hidden.
            if (dashboardConfigViewModel.haveItemsChanged(items)) {
                dashboardAdapter.removeDynamicRowInSection(dashboardConfigViewModel);
                dashboardConfigViewModel.dynamicRows = items;
                dashboardAdapter.insertSectionDynamicRows(dashboardConfigViewModel);
                dashboardItemsListener.onAnalyticsCardsLoaded(items);
            } else {
                dashboardAdapter.hideLoaders(dashboardConfigViewModel);
            }
        }
    }

    @Override
    public void onLoadDataException(DashboardConfig config) {
        final DashboardConfigViewModel viewModel = dashboardSections.get(config);

        if (viewModel != null) {
            // Loaders are hidden even if the fragment is no longer attached, so the section does
            // not stay in a loading state.
            dashboardAdapter.hideLoaders(viewModel);

            FragmentActivity activity = getActivity();
            // getString and the banner need an attached fragment; Fragment.getString throws
            // IllegalStateException when it is detached.
            if (isAdded()) {
                DashboardCommand command = viewModel.dashboardConfig.getCommand();
                // The command's own message is used when it is non-empty; a null command or an
                // empty message falls back to the generic short error string.
                String errorMessage = (command != null && !Strings.isNullOrEmpty(command.getErrorMessage())) ?
                        command.getErrorMessage() : getString(R.string.error_general_short);

                Banner.from(errorMessage, activity)
                        .withTitle(getString(R.string.error_ouch))
                        .ofType(Banner.BannerType.WARNING)
                        .withRetry()
                        .cancelable()
                        .addListener(new ErrorBannerFragment.ErrorBannerListener() {
                            @Override
                            public void onErrorBannerRetry(String tag) {
                                // Retry clears the section's dynamic rows and runs the same load
                                // path again for this section only.
                                dashboardAdapter.removeDynamicRowInSection(viewModel);
                                loadSectionItems(viewModel);
                            }

                            // Dismissing does nothing, so the section stays without rows until the
                            // next onResume or restore.
                            @Override
                            public void onErrorBannerDismiss(String tag) {
                            }
                        })
                        .show();
            }
        }
    }
}
