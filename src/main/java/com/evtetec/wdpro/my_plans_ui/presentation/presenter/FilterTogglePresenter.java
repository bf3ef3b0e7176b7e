/*
 * Drives the filter toggle by mirroring the MyPlansFilterStorage onto the view and writing the
 * user's panel choices back into it. Once registered, it is called back when the available filter
 * groups change, which shows or hides the filter control, and when the selection changes, which
 * sets the button's applied state. Panel actions store the BasicFilter's selection or clear it.
 * Apply, clear, open, back and the opened state are sent to analytics through
 * MyPlansAnalyticsManager, and the apply report names the selected types and dates.
 */
package com.evtetec.wdpro.my_plans_ui.presentation.presenter;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.my_plans_ui.model.MyPlansFilterStorage;
import com.evtetec.wdpro.my_plans_ui.presentation.analytics.DateFilterGroupPredicate;
import com.evtetec.wdpro.my_plans_ui.presentation.analytics.MyPlansAnalyticsManager;
import com.evtetec.wdpro.my_plans_ui.presentation.analytics.TypeFilterGroupPredicate;
import com.evtetec.wdpro.my_plans_ui.presentation.view.FilterToggleView;
import com.evtetec.wdpro.my_plans_ui.util.MyPlansAnalytics;
import com.evtetec.wdpro.profile_ui.mvp.BasePresenter;
import com.evtetec.wdpro.support.filter.BasicFilter;
import com.evtetec.wdpro.support.filter.FilterGroup;
import com.evtetec.wdpro.support.filter.FilterItem;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.squareup.otto.Bus;
import com.squareup.otto.StickyEventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class FilterTogglePresenter extends BasePresenter<FilterToggleView>
        implements MyPlansFilterStorage.OnFilterSelectedChangeObserver, MyPlansFilterStorage.OnFiltersChangeObserver {

    public final MyPlansFilterStorage myPlansFilterStorage;
    public final AuthenticationManager authenticationManager;
    public final MyPlansAnalyticsManager analyticsManager;

    /**
     * The Bus must really be a StickyEventBus; any other Bus makes the cast in the super call
     * throw ClassCastException when the presenter is built.
     */
    @Inject
    public FilterTogglePresenter(Bus bus,
                          MyPlansFilterStorage myPlansFilterStorage,
                          AuthenticationManager authenticationManager,
                          MyPlansAnalyticsManager analyticsManager) {
        // The app's Bus binding is a StickyEventBus (CommonsModule).
        super((StickyEventBus) bus);
        this.myPlansFilterStorage = myPlansFilterStorage;
        this.authenticationManager = authenticationManager;
        this.analyticsManager = analyticsManager;
    }

    /**
     * Adds this presenter to both of the storage's observer lists. Pair it with unregister, or the
     * storage's lists keep holding this instance and keep calling it.
     */
    @Override
    public void register() {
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
        // A callback that arrives with no view attached is dropped, not queued.
        if (isViewAttached()) {
            // The filter control is offered only when at least one filter group exists.
            view.updateFilterView(!filterGroups.isEmpty());
        }
    }

    @Override
    public void onFilterSelectedChange(ArrayListMultimap<FilterGroup, FilterItem> selectedFilterItems) {
        if (isViewAttached()) {
            // A null multimap and an empty one both count as no selection and pass false.
            view.updateFilterButtonColor(selectedFilterItems != null && !selectedFilterItems.isEmpty());
        }
    }

    public void backAction() {
        analyticsManager.analyticsHelper.trackAction("Back", MyPlansAnalytics.LINK_CATEGORY_MY_PLANS);
    }

    public MyPlansFilterStorage getMyPlansFilterStorage() {
        return myPlansFilterStorage;
    }

    /**
     * True when the signed-in user has at least one filter item selected.
     */
    public boolean isAnyFilterApplied() {
        // Asks the storage for the selection under the current user's swid and returns true only
        // when that multimap has at least one entry.
        return !myPlansFilterStorage.getSelectedFilterItems(authenticationManager.getUserSwid()).isEmpty();
    }

    /**
     * Stores the selection of the filter panel (a {@link BasicFilter}) and reports the applied
     * types and dates.
     */
    public void onApplyFilter(Object selectedItems) {
        // Throws ClassCastException unless the panel passes a BasicFilter. The selection is stored
        // first, and the analytics report is then built from the same multimap.
        Multimap<FilterGroup, FilterItem> selectedFilters = ((BasicFilter) selectedItems).selectedFilters;
        myPlansFilterStorage.setSelectedFilterItems(selectedFilters);
        analyticsManager.analyticsHelper.trackAction(MyPlansAnalytics.ACTION_APPLY_FILTER, MyPlansAnalytics.LINK_CATEGORY_MY_PLANS,
                Maps.immutableEntry(MyPlansAnalytics.FILTERS_APPLIED, getFiltersApplied(selectedFilters)));
    }

    /**
     * Stores the selection as it changes while the panel is open, so the list follows it.
     */
    public void onApplyLiveFilter(Object selectedItems) {
        // Unlike onApplyFilter this sends no analytics, so each intermediate change only updates
        // the storage.
        myPlansFilterStorage.setSelectedFilterItems(((BasicFilter) selectedItems).selectedFilters);
    }

    public void onClearFilter() {
        // Passes null rather than an empty multimap; the storage decides what a null selection
        // means.
        myPlansFilterStorage.setSelectedFilterItems(null);
        analyticsManager.analyticsHelper.trackAction(MyPlansAnalytics.ACTION_CLEAR_FILTER, MyPlansAnalytics.LINK_CATEGORY_MY_PLANS);
    }

    public void onOpenFilter() {
        analyticsManager.analyticsHelper.trackAction(MyPlansAnalytics.ACTION_OPEN_FILTER, MyPlansAnalytics.LINK_CATEGORY_MY_PLANS);
    }

    public void trackSTEMContent() {
        analyticsManager.analyticsHelper.trackStateWithSTEM(MyPlansAnalytics.STATE_FILTER_OPENED, MyPlansAnalytics.PAGE_NAME);
    }

    /**
     * The selected types and dates as "Type:dining,fastPass;Date:2017/05/01", leaving out a kind
     * with nothing selected.
     */
    private String getFiltersApplied(Multimap<FilterGroup, FilterItem> selectedFilters) {
        // Types always come before dates, whatever the key order, and each kind uses only the
        // first matching group. With only a date group selected, the result is the Date part alone
        // with no semicolon. With nothing selected, the result is an empty string.
        List<String> parts = new ArrayList<>();
        Optional<FilterGroup> typeGroup = FluentIterable.from(selectedFilters.keySet()).firstMatch(new TypeFilterGroupPredicate(analyticsManager));
        if (typeGroup.isPresent()) {
            parts.add(MyPlansAnalytics.TYPE_KEY + MyPlansAnalytics.COLON_SEPARATOR
                    + Joiner.on(MyPlansAnalytics.COMMA_SEPARATOR).join(MyPlansAnalytics.getTypes(selectedFilters.get(typeGroup.get()))));
        }
        Optional<FilterGroup> dateGroup = FluentIterable.from(selectedFilters.keySet()).firstMatch(new DateFilterGroupPredicate(analyticsManager));
        if (dateGroup.isPresent()) {
            parts.add(MyPlansAnalytics.DATE_KEY + MyPlansAnalytics.COLON_SEPARATOR
                    + Joiner.on(MyPlansAnalytics.COMMA_SEPARATOR).join(MyPlansAnalytics.getDates(selectedFilters.get(dateGroup.get()))));
        }
        return Joiner.on(MyPlansAnalytics.SEMICOLON_SEPARATOR).join(parts);
    }

}
