/*
 * Base fragment that builds one FilterCategoryView per FilterGroup passed in its arguments,
 * leaving selection storage and the filter object to subclasses through the abstract methods. The
 * host context must implement FilterActionsListener; onAttach throws otherwise. onCreateView wires
 * the apply, clear and footer actions, onViewCreated builds and configures the group views, and
 * each group's listener forwards checks to the subclass, emits a live filter and refreshes the
 * clear button and title. Titles of expanded groups are kept in a set that is saved with the
 * instance state, so those groups reopen expanded.
 */
package com.evtetec.wdpro.support.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.widget.CheckableButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Abstract class for filter fragments that adds filter implementation specifics.<br>
 */
public abstract class FilterFragment<T> extends BaseFragment {

    public interface FilterActionsListener {
        void onApplyFilter(Object object);

        void onApplyLiveFilter(Object object);

        void onClearFilter();

        void onShouldDismissFilter();
    }

    /**
     * Bundle key for the set of expanded group titles.
     */
    private static final String EXPANDED_FILTERS = "EXPANDED_FILTERS";
    /**
     * Argument key for the serialized list of groups that onViewCreated reads.
     */
    protected static final String FILTER_ITEMS = "FILTER_ITEMS";

    FilterActionsListener filterActionsListener;
    Set<String> listExpandedFilters;
    /**
     * True only while clearFilters runs, so the unchecks it causes update the subclass but send no
     * live filter.
     */
    boolean clearingFilters = false;
    LinearLayout filterGroupContainer;
    ScrollView scrollViewFilter;
    protected List<FilterGroup> filterGroupList;
    /**
     * Stays null until onViewCreated finds FILTER_ITEMS in the arguments; clearFilters iterates
     * it.
     */
    private List<FilterCategoryView> filterCategoryViews;
    private TextView clearTextView;
    private TextView titleScreenTextView;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof FilterActionsListener) {
            filterActionsListener = (FilterActionsListener) context;
        } else {
            throw new IllegalStateException("Context must implement FilterActionsListener.");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listExpandedFilters = new HashSet<>();
        filterGroupList = new ArrayList<>();
        if (savedInstanceState != null) {
            // Replaces the empty set with the saved one; onSaveInstanceState stores it as a
            // HashSet, which the cast relies on.
            listExpandedFilters = (HashSet<String>) savedInstanceState.getSerializable(EXPANDED_FILTERS);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_fragment, container, false);
        // The header consumes every touch so taps do not reach the views beneath it.
        view.findViewById(R.id.filter_header).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                // Absorb all the events in here.
                return true;
            }
        });
        TextView applyTv = (TextView) view.findViewById(R.id.filter_apply);
        AccessibilityUtil.addButtonSuffix(
                applyTv,
                new ContentDescriptionBuilder(getContext()).appendWithSeparator(
                        getString(R.string.accessibility_filter_action_done)).toString(),
                -1);
        applyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Sends whatever the subclass builds from the current selection at tap time.
                filterActionsListener.onApplyFilter(getFilter());
            }
        });
        titleScreenTextView = (TextView) view.findViewById(R.id.filter_title);
        clearTextView = (TextView) view.findViewById(R.id.filter_clear);
        AccessibilityUtil.addButtonSuffix(
                clearTextView,
                new ContentDescriptionBuilder(getContext()).appendWithSeparator(
                        getString(R.string.accessibility_filter_action_clear)).toString(),
                -1);
        clearTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                clearFilters();
            }
        });
        filterGroupContainer = (LinearLayout) view.findViewById(R.id.filter_group_container);
        scrollViewFilter = (ScrollView) view.findViewById(R.id.scroll_finder_filter);
        view.findViewById(R.id.filter_footer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A tap on the footer only asks the host to dismiss; it does not apply anything.
                filterActionsListener.onShouldDismissFilter();
            }
        });
        // Runs before onViewCreated builds the groups, so the subclass's isSelectedFilterEmpty is
        // called with filterGroupList still empty; the title starts without a counter.
        onFilterSelectionChanged();
        setFilterTitle(0);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initAccessibility();
    }

    /**
     * Initialize the way that Talkback is going to focus the screen, setting a focusable element
     * after some time of reaching this screen.
     */
    public final void initAccessibility() {
        if (clearTextView != null) {
            // Posted through the utility with zero delay, and only once the views exist.
            AccessibilityUtil.getInstance(getContext()).sendPostDelayForFocus(clearTextView, 0);
        }
    }

    protected final void clearFilters() {
        // The flag is set before unchecking because each setChecked(false) fires onItemChecked,
        // which updates the subclass but must not send live filters; one onClearFilter is sent at
        // the end instead. Collapsing expanded groups also fires onChangeState, which scrolls and
        // removes titles, before the set is cleared outright.
        clearingFilters = true;
        for (FilterCategoryView categoryView : filterCategoryViews) {
            for (CheckableButton button : categoryView.checkableButtonList) {
                button.setChecked(false);
            }
            if (FilterCategoryView.ViewState.EXPANDED == categoryView.getState()) {
                categoryView.setState(FilterCategoryView.ViewState.COLLAPSED, true);
            }
        }
        listExpandedFilters.clear();
        filterGroupContainer.invalidate(); // Just to be sure it's updated
        clearSelectedFilters();

        clearingFilters = false;
        filterActionsListener.onClearFilter();
        // Disabled directly after the subclass has cleared its store, so the button ends disabled
        // however the per-item callbacks left it.
        clearTextView.setEnabled(false);
        scrollViewFilter.smoothScrollTo(0, 0);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must be non-null here; without FILTER_ITEMS no groups are built and
        // filterCategoryViews stays null.
        if (getArguments().containsKey(FILTER_ITEMS)) {
            List<FilterGroup> filterGroups = (List<FilterGroup>) getArguments().getSerializable(FILTER_ITEMS);
            filterGroupList.clear();
            filterGroupList.addAll(filterGroups);
            // Old group views are removed so a re-created view does not show duplicates.
            filterGroupContainer.removeAllViews();
            List<FilterCategoryView> categoryViewList = new ArrayList<>();
            for (final FilterGroup group : filterGroupList) {
                final FilterCategoryView groupView = new FilterCategoryView(getContext());
                groupView.setFilterGroup(group);
                // The selection must be in place before the subclass adds items, since buttons
                // take their initial check only at creation.
                groupView.setSelectedFilters(getSelectedItemForGroup(group));
                setItemsToGroupView(group, groupView);
                // Set after the items exist so the new mode's listeners reach every button.
                if (group.getCategory().isMultipleSelectionAllowed()) {
                    groupView.setSelectionMode(FilterCategoryView.SelectionMode.MULTIPLE);
                } else {
                    groupView.setSelectionMode(FilterCategoryView.SelectionMode.SINGLE);
                }
                // The state is restored before the listener is attached, so restoring neither
                // scrolls nor edits listExpandedFilters.
                if (listExpandedFilters.contains(group.getGroupTitle())) {
                    groupView.setState(FilterCategoryView.ViewState.EXPANDED);
                } else {
                    groupView.setState(FilterCategoryView.ViewState.COLLAPSED);
                }
                groupView.setListener(new FilterCategoryView.FilterCategoryViewListener() {
                    @Override
                    public void onChangeState(final FilterCategoryView.ViewState state) {
                        if (FilterCategoryView.ViewState.NOT_EXPANDABLE != state) {
                            if (groupView != null && scrollViewFilter != null && filterGroupContainer != null) {
                                // The index is -1 while the view is not yet in the container, in
                                // which case no scroll happens.
                                int index = filterGroupContainer.indexOfChild(groupView);
                                if (index != -1) {
                                    scrollViewFilter.smoothScrollTo(0, filterGroupContainer.getChildAt(index).getTop());
                                }
                            }
                            // Any state other than EXPANDED here is COLLAPSED, so the title is
                            // dropped from the saved set.
                            if (FilterCategoryView.ViewState.EXPANDED == state) {
                                listExpandedFilters.add(group.getGroupTitle());
                            } else {
                                listExpandedFilters.remove(group.getGroupTitle());
                            }
                        }
                    }

                    @Override
                    public void onItemChecked(final FilterItem filterItem, final boolean active) {
                        // The subclass store is updated first so getFilter, the clear button and
                        // the title all read the new selection.
                        updateFilterItemSelection(group, filterItem, active);
                        if (!clearingFilters) {
                            filterActionsListener.onApplyLiveFilter(getFilter());
                        }
                        onFilterSelectionChanged();
                        updateFilterTitle();
                    }
                });

                categoryViewList.add(groupView);
            }
            // Views are added only after every group is fully configured.
            filterCategoryViews = categoryViewList;
            for (FilterCategoryView categoryView : filterCategoryViews) {
                filterGroupContainer.addView(categoryView);
            }
            onFilterSelectionChanged();
            updateFilterTitle();
        }
    }

    /**
     * Update the title at the top, adding a "( number of filters selected)"
     */
    final void updateFilterTitle() {
        // The counter comes from the subclass's full selection, e.g. three selected items give the
        // counter format with 3.
        int size = getAllSelectedItems().size();
        setFilterTitle(size);
    }

    /**
     * Change the state of the clear button depending if there is something selected.
     */
    final void onFilterSelectionChanged() {
        boolean selectedFilterEmpty = isSelectedFilterEmpty();
        clearTextView.setEnabled(!selectedFilterEmpty);
    }

    /**
     * Set the title for the filter, with the number of selected filters.
     *
     * @param size number of selected filters.
     */
    private void setFilterTitle(final int size) {
        // Zero or a negative count shows the plain title.
        if (size <= 0) {
            titleScreenTextView.setText(getString(R.string.filter_title));
        } else {
            titleScreenTextView.setText(getString(R.string.filter_title_with_counter, size));
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXPANDED_FILTERS, (HashSet<String>) listExpandedFilters);
    }

    /** Returns all filter items selected.
     * @return Collection<FilterItem> selected items.
     */
    protected abstract Collection<FilterItem> getAllSelectedItems();

    /**
     * Update the selection of the filter item for the group.
     *
     * @param group Group of the Filter.
     * @param filterItem Item of the Filter.
     * @param active If is active.
     */
    protected abstract void updateFilterItemSelection(FilterGroup group, FilterItem filterItem, boolean active);

    /**
     * Checks if the filter is empty.
     *
     * @return boolean if the filter is empty.
     */
    protected abstract boolean isSelectedFilterEmpty();

    /**
     * Set the items to the group (list of filter item).
     *
     * @param group Current group.
     * @param groupView View of the current group.
     */
    protected abstract void setItemsToGroupView(FilterGroup group, FilterCategoryView groupView);

    /**
     * Returns an instance of the filter type..
     *
     * @return Object instantiated.
     */
    public abstract T getFilter();

    /**
     * Get the selected items of a group.
     *
     * @param group group whose selected items are returned.
     * @return the selected items of the group.
     */
    protected abstract Collection<FilterItem> getSelectedItemForGroup(FilterGroup group);
    
    /** This method will clear the selected filters. */
    protected abstract void clearSelectedFilters();
}
