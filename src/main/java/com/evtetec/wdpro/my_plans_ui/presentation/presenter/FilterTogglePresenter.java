package com.evtetec.wdpro.my_plans_ui.presentation.presenter;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.my_plans_ui.model.MyPlansFilterStorage;
import com.evtetec.wdpro.my_plans_ui.presentation.analytics.MyPlansAnalyticsManager;
import com.evtetec.wdpro.my_plans_ui.presentation.view.FilterToggleView;
import com.evtetec.wdpro.my_plans_ui.util.MyPlansAnalytics;
import com.evtetec.wdpro.profile_ui.mvp.BasePresenter;
import com.evtetec.wdpro.support.filter.FilterGroup;
import com.evtetec.wdpro.support.filter.FilterItem;
import com.google.common.collect.ArrayListMultimap;
import com.squareup.otto.Bus;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the filter toggle view in step with the filter storage: whether filters exist and whether
 * any are selected.
 */
@Singleton
public final class FilterTogglePresenter extends BasePresenter<FilterToggleView>
        implements MyPlansFilterStorage.OnFilterSelectedChangeObserver, MyPlansFilterStorage.OnFiltersChangeObserver {

    public final MyPlansFilterStorage myPlansFilterStorage;
    public final AuthenticationManager authenticationManager;
    public final MyPlansAnalyticsManager analyticsManager;

    @Inject
    public FilterTogglePresenter(Bus bus,
                          MyPlansFilterStorage myPlansFilterStorage,
                          AuthenticationManager authenticationManager,
                          MyPlansAnalyticsManager analyticsManager) {
        super(bus);
        this.myPlansFilterStorage = myPlansFilterStorage;
        this.authenticationManager = authenticationManager;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void register() {
        // Both observer lists hold this presenter until unregister removes it, so register and
        // unregister calls must stay paired.
        myPlansFilterStorage.filtersChangeObservers.add(this);
        myPlansFilterStorage.addOnFilterSelectedChangeObserver(this);
    }

    @Override
    public void unregister() {
        myPlansFilterStorage.filtersChangeObservers.remove(this);
        myPlansFilterStorage.removeOnFilterSelectedChangeObserver(this);
    }

    @Override
    public void onFiltersChange(ArrayList<FilterGroup> filterGroups) {
        if (isViewAttached()) {
            // Passes true when at least one filter group exists. Nothing happens when no view is
            // attached.
            view.updateFilterView(!filterGroups.isEmpty());
        }
    }

    @Override
    public void onFilterSelectedChange(ArrayListMultimap<FilterGroup, FilterItem> selectedFilterItems) {
        if (isViewAttached()) {
            // A null selection counts the same as no selection.
            view.updateFilterButtonColor(selectedFilterItems != null && !selectedFilterItems.isEmpty());
        }
    }

    public void backAction() {
        analyticsManager.analyticsHelper.trackAction("Back", MyPlansAnalytics.LINK_CATEGORY_MY_PLANS);
    }

}
