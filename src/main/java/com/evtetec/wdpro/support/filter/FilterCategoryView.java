/*
 * Shows one filter group as a header, a flow of checkable buttons and a toggle that expands or
 * collapses that flow. setFilterGroup, and setSelectedFilters if any item should start checked,
 * are needed before setItems or setItemsByGroup, because building buttons reads the selection and
 * refreshing the header reads the group title. Each button's check change refreshes the header
 * counter, notifies the listener, announces the new state and rebuilds that button's description.
 * In SINGLE mode the inner manager makes a click uncheck every other button. setState updates the
 * toggle's text and icon, flips the flow layout only when it differs, notifies the listener and
 * sets the toggle's description one second later.
 */
package com.evtetec.wdpro.support.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.views.ExpandableFlowLayout;
import com.evtetec.wdpro.support.widget.CheckableButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Filter area that contains all the buttons for this group.
 */
public final class FilterCategoryView extends LinearLayout {

    /**
     * NOT_EXPANDABLE only hides the toggle in setState; EXPANDED and COLLAPSED drive the flow
     * layout and the toggle's text and icon.
     */
    public enum ViewState {
        NOT_EXPANDABLE, EXPANDED, COLLAPSED
    }

    /**
     * Whether only one or several items of the group can be selected.
     */
    public enum SelectionMode {
        SINGLE, MULTIPLE
    }

    /**
     * onItemChecked fires from each button's check-change listener, whether the change came from a
     * click or from code; onChangeState fires on every setState call, even when the state is
     * unchanged.
     */
    public interface FilterCategoryViewListener {
        void onItemChecked(FilterItem facetItem, boolean active);

        void onChangeState(ViewState state);
    }

    private TextView txtGroupName;
    private TextView txtToggleButton;
    private ExpandableFlowLayout expandableFlowLayout;
    /**
     * Buttons in creation order, which matches filterItems; FilterFragment reads this list
     * directly to uncheck every button when clearing.
     */
    List<CheckableButton> checkableButtonList = new ArrayList<>();
    CheckableButtonManager buttonManager;

    private FilterCategoryViewListener listener;

    private FilterGroup filterGroup;
    private ViewState state;
    private SelectionMode selectionMode;

    private List<FilterItem> filterItems = new ArrayList<>();
    /**
     * Read only while buttons are created, so setting it afterwards does not re-check existing
     * buttons; null means every new button starts unchecked.
     */
    private Collection<FilterItem> selectedFilters;
    private LayoutInflater inflater;

    /**
     * Delay in milliseconds before setState posts the toggle's content description.
     */
    private final int CONTENT_DESC_DELAY_FULL_MS = 1000;


    /**
     * Manager of all the Category buttons
     *  - When the {@link SelectionMode} is {@link SelectionMode#SINGLE}, only one item can be selected.
     */
    final class CheckableButtonManager {

        /** When the button is clicked, unselects all the other buttons. */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View currentCheckableButton) {
                // Runs on a click of one button and unchecks every other one, so at most one stays
                // checked through clicks; each uncheck fires that button's change listener, so the
                // listener hears onItemChecked with false for the previous choice.
                for (CheckableButton aButton : checkableButtonList) {
                    if (aButton != currentCheckableButton) {
                        aButton.setChecked(false);
                    }
                }
            }
        };

        public void init() {
            for (CheckableButton aButton : checkableButtonList) {
                // Listeners are cleared first so that switching from SINGLE to MULTIPLE removes
                // the exclusive behaviour from existing buttons.
                aButton.setOnClickListener(null);
            }
            if (selectionMode == SelectionMode.SINGLE) {
                for (CheckableButton aButton : checkableButtonList) {
                    if (aButton != null) {
                        aButton.setOnClickListener(onClickListener);
                    }
                }
            }
        }
    }

    /**
     * Creates the view and inflates its layout.
     *
     * @param context Context
     */
    public FilterCategoryView(final Context context) {
        super(context);
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.item_filter_radio, this, true);
        buttonManager = new CheckableButtonManager();
        // MULTIPLE until setSelectionMode says otherwise; the manager reads this field each time
        // init runs.
        selectionMode = SelectionMode.MULTIPLE;
        txtGroupName = (TextView) findViewById(R.id.group_header);
        txtToggleButton = (TextView) findViewById(R.id.more_options_tv);
        expandableFlowLayout = (ExpandableFlowLayout) findViewById(R.id.options_layout);

        txtToggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Decides from the flow layout's own isExpanded flag rather than the state field,
                // so a tap always flips what is on screen.
                if (expandableFlowLayout.isExpanded) {
                    setState(ViewState.COLLAPSED, true);
                } else {
                    setState(ViewState.EXPANDED, true);
                }
            }
        });
        expandableFlowLayout.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom,
                    final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
                // Once the flow layout reports that its content cannot expand, the toggle is
                // hidden; the change is posted so visibility is not altered inside the layout
                // pass. No code here shows the toggle again.
                if (!expandableFlowLayout.isExpandable) {
                    txtToggleButton.post(new Runnable() {
                        @Override
                        public void run() {
                            txtToggleButton.setVisibility(GONE);
                        }
                    });
                }
            }
        });

    }

    public void setListener(final FilterCategoryViewListener listener) {
        this.listener = listener;
    }

    public void setFilterGroup(final FilterGroup filterGroup) {
        this.filterGroup = filterGroup;
    }

    /**
     * Sets up the view state based on a list of Items.
     *
     * @param itemsList
     *        List with the items to be shown.
     */
    public void setItems(final List<FilterItem> itemsList) {
        filterItems.clear();
        // Every item is in filterItems before any button is built, so each button's "index of
        // size" description uses the final list.
        filterItems.addAll(itemsList);
        checkableButtonList.clear();
        for (FilterItem facetItem : itemsList) {
            checkableButtonList.add(createFilterItemView(facetItem));
        }
        // Runs after the buttons exist so the SINGLE-mode click listener reaches all of them.
        buttonManager.init();
        refreshSubgroupTitle();
        // Runs after refreshSubgroupTitle, so the spoken title includes the selection counter when
        // one is shown; the quantity is the button count, e.g. five items pick the plural form for
        // five.
        String groupTitle = getResources().getQuantityString(R.plurals.accessibility_filter_group_title,
                checkableButtonList.size(), txtGroupName.getText().toString(), checkableButtonList.size());
        txtGroupName.setContentDescription(groupTitle);
    }

    /**
     * Sets up the view with items arranged in titled subgroups.
     *
     */
    public void setItemsByGroup(final Map<String, List<FilterItem>> groups) {
        // filterGroup must already be set. A subgroup whose title equals the group title gets no
        // header. Only the first header added becomes the first collapsible view. Subgroups follow
        // the map's key order.
        // As in setItems, every item is in filterItems before the first button reads its index
        // and the list size for its description.
        filterItems.clear();
        for (List<FilterItem> groupItems : groups.values()) {
            filterItems.addAll(groupItems);
        }
        checkableButtonList.clear();
        for (String groupTitle : groups.keySet()) {
            // Each header is added to the flow layout before its group's buttons, so it sits
            // directly ahead of them.
            if (!groupTitle.equals(filterGroup.getGroupTitle())) {
                TextView txtSubcategoryTitle =
                        (TextView) inflater.inflate(R.layout.item_filter_subcategory, expandableFlowLayout, false);
                txtSubcategoryTitle.setText(groupTitle);
                expandableFlowLayout.addView(txtSubcategoryTitle);
                if (!expandableFlowLayout.isCollapsibleByView()) {
                    expandableFlowLayout.setFirstCollapsibleView(txtSubcategoryTitle);
                }
            }
            for (FilterItem facetItem : groups.get(groupTitle)) {
                checkableButtonList.add(createFilterItemView(facetItem));
            }
        }
        buttonManager.init();
        refreshSubgroupTitle();
    }


    /**
     * Creates the view for each single item.
     *
     * @param filterItem
     *        FilterItem with the item's info.
     * @return CheckableButton of the created view.
     */
    private CheckableButton createFilterItemView(final FilterItem filterItem) {
        CheckableButton button =
                (CheckableButton) inflater.inflate(R.layout.item_filter_button, expandableFlowLayout, false);
        button.setText(filterItem.getValue());
        // Set before the change listener is attached, so initial checks reach neither the listener
        // nor the header counter.
        button.setChecked(selectedFilters != null && selectedFilters.contains(filterItem));
        setFormattedContentDescription(button, filterItem);
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // The counter is refreshed before the listener runs, so the header already matches
                // when the fragment reacts.
                refreshSubgroupTitle();
                if (listener != null) {
                    listener.onItemChecked(filterItem, isChecked);
                }
                buttonView.announceForAccessibility((isChecked) ? getResources().getString(R.string.accessibility_selected) : getResources().getString(R.string.accessibility_unselected));
                setFormattedContentDescription((CheckableButton)buttonView, filterItem);
            }
        });
        expandableFlowLayout.addView(button);
        return button;
    }
    
    private void setFormattedContentDescription(final CheckableButton button, final FilterItem filterItem) {
    	StringBuffer buffer = new StringBuffer();
        // Joins the item value, the selected string (or another string when unchecked), and a
        // position such as 3 and 5 for the third of five items; indexOf uses equals, so duplicate
        // items share the first index, and an item not in the list reads as 0.
        buffer.append(new ContentDescriptionBuilder(getContext()).appendWithSeparator(filterItem.getValue())
                .appendWithSeparator(
                        (button.isChecked()) ? getResources().getString(R.string.accessibility_selected) : getResources().getString(R.string.letter_split))
                .appendWithSeparator(getResources().getString(R.string.accessibility_filter_items_counter,
                        filterItems.indexOf(filterItem) + 1, filterItems.size()))
                .toString());
        AccessibilityUtil.addButtonSuffix(button, buffer.toString(), -1);
    }

    private void refreshSubgroupTitle() {
        int checkedTotal = 0;
        // Counts checked buttons, e.g. two checked gives the counter format with the group title
        // and 2; zero gives the plain title.
        for (CheckableButton button : checkableButtonList) {
            if (button.isChecked()) {
                checkedTotal++;
            }
        }
        if (checkedTotal > 0) {
            String groupTitle = filterGroup.getGroupTitle();
            txtGroupName.setText(getContext().getString(R.string.filter_group_counter, groupTitle, checkedTotal));
        } else {
            txtGroupName.setText(filterGroup.getGroupTitle());
        }
    }

    public ViewState getState() {
        return state;
    }

    public void setState(final ViewState state) {
        setState(state, false);
    }

    public void setState(final ViewState state, final boolean animate) {
        this.state = state;
        // The flow layout is toggled only when its isExpanded flag disagrees with the requested
        // state, so repeated calls with the same state do not flip it twice.
        switch (this.state) {
            case EXPANDED:
                txtToggleButton.setText(R.string.filter_less_options);
                txtToggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.minus_icon, 0, 0, 0);
                if (!expandableFlowLayout.isExpanded) {
                    expandableFlowLayout.toggle(animate);
                }
                break;
            case COLLAPSED:
                txtToggleButton.setText(R.string.filter_more_options);
                txtToggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.plus_icon, 0, 0, 0);
                if (expandableFlowLayout.isExpanded) {
                    expandableFlowLayout.toggle(animate);
                }
                break;
            default:
                // NOT_EXPANDABLE hides the toggle and leaves the flow layout untouched.
                txtToggleButton.setVisibility(GONE);
                break;
        }
        if (listener != null) {
            listener.onChangeState(state);
        }
        // Uses the state passed in: COLLAPSED gives the more-options text, any other state the
        // fewer-options text.
        txtToggleButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                AccessibilityUtil.addButtonSuffix(
                        txtToggleButton,
                        new ContentDescriptionBuilder(getContext()).appendWithSeparator(
                                ViewState.COLLAPSED.equals(state) ? getResources().getString(
                                        R.string.accessibility_filter_more_options) : getResources().getString(
                                        R.string.accessibility_filter_fewer_options)).toString(),
                        -1);
            }
        }, CONTENT_DESC_DELAY_FULL_MS);
    }

    /**
     * Affects only buttons created afterwards, so call it before setItems or setItemsByGroup.
     */
    public void setSelectedFilters(final Collection<FilterItem> selectedFilters) {
        this.selectedFilters = selectedFilters;
    }

    public void setSelectionMode(final SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
        // Reapplies the click listeners so buttons already built follow the new mode.
        buttonManager.init();
    }

}
