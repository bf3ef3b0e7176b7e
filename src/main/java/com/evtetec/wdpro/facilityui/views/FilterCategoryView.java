/*
 * Builds one collapsible group of filter option buttons: a header with the group legend and a
 * checked count, a flow layout of checkable buttons, and a toggle that expands or collapses that
 * layout. Callers set the filter group before calling setItems or setItemsByGroup, because button
 * creation reads it. Selected filters and an option content processor only take effect if they are
 * also set first. Each button's check change refreshes the header and that button's spoken text,
 * then reports to the listener. The selection mode decides whether the inner manager makes a click
 * clear the other buttons.
 */
package com.evtetec.wdpro.facilityui.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderFilterFragment;
import com.evtetec.wdpro.facilityui.model.finderfilter.FinderFacetItem;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.widget.CheckableButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FilterCategoryView extends LinearLayout {

  /**
   * Interface definition for callbacks invoked on changes in this view.
   */
  public interface FilterCategoryViewListener {

    /**
     * Called when a item is checked / unchecked.
     *
     * @param filterItem
     *          - Item selected / unselected.
     */
    void onItemChecked(FinderFacetItem filterItem, boolean isChecked);

    /**
     * Called when the view is expanded / collapsed.
     *
     * @param state
     *          - State of the view.
     */
    void onChangeState(ViewState state);
  }

  /**
   * Interface definition for a processor of options content to be invoked.
   */
  public interface OptionContentProcessor {

    /**
     * Called when display value option will be show.
     * @return processed option.
     */
    String processContent(String option);
 }


  /**
   * Expansion state of the view.
   */
  public enum ViewState {
    /**
     * Item isn't expandable.
     */
    NOT_EXPANDABLE,
    /**
     * Item is expanded.
     */
    EXPANDED,
    /**
     * Item is NOT expanded.
     */
    COLLAPSED
  }

  public enum SelectionMode {
    SINGLE,
    MULTIPLE
  }

  private LayoutInflater inflater;

  /**
   * Null until setState is first called; the toggle's click reads the layout's own isExpanded
   * rather than this field.
   */
  private ViewState state;

  private TextView txtGroupName;

  private TextView txtToggleButton;

  private ExpandableFlowLayout expandableFlowLayout;

  private FinderFilterFragment.FilterGroup filterGroup;

  /**
   * Source of the position counter in each button's accessibility text; it comes from the filter
   * group, not from the items passed to setItems.
   */
  private List<FinderFacetItem> itemsList;

  /**
   * Read only when buttons are created, so changing it later does not re-check buttons that
   * already exist.
   */
  private List<FinderFacetItem> selectedFilters;

  private FilterCategoryViewListener listener;

  private OptionContentProcessor optionContentProcessor;

  private SelectionMode selectionMode;

  /**
   * Rebuilt by setItems and setItemsByGroup in display order; the title counter and the selection
   * manager both iterate it.
   */
  public List<CheckableButton> checkableButtonList = new ArrayList<>();
  public CheckableButtonManager buttonManager;

  public FilterCategoryView(Context context) {
    super(context);
    inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.item_finder_filter_radio, this, true);
    buttonManager = new CheckableButtonManager();
    // Multiple selection is the default, so clicks leave other buttons alone until
    // setSelectionMode picks SINGLE.
    selectionMode = SelectionMode.MULTIPLE;

    txtGroupName = findViewById(R.id.group_header);
    txtToggleButton = findViewById(R.id.more_options_tv);
    expandableFlowLayout = findViewById(R.id.options_layout);

    AccessibilityUtil.addButtonSuffix(txtToggleButton, R.string.finder_filter_more_options);
    txtToggleButton.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        // Deciding from the layout's real expansion keeps the label and layout in step even if no
        // state was ever set.
        if (expandableFlowLayout.isExpanded) {
          setState(ViewState.COLLAPSED, true);
        } else {
          setState(ViewState.EXPANDED, true);
        }
      }
    });

    expandableFlowLayout.addOnLayoutChangeListener(new OnLayoutChangeListener() {

      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
          int oldBottom) {
        // When the laid-out content fits without expanding, the toggle is hidden; the change is
        // posted so it runs after the current layout pass instead of inside it.
        if (!expandableFlowLayout.canBeExpanded) {
          txtToggleButton.post(new Runnable() {

            @Override
            public void run() {
              txtToggleButton.setVisibility(View.GONE);
            }
          });
        }
      }
    });
  }

  /**
   * Sets the {@link FilterCategoryViewListener}.
   *
   * @param listener
   *          Listener that will be set.
   */
  public void setListener(FilterCategoryViewListener listener) {
    this.listener = listener;
  }

  /**
   * Must come before setItems or setItemsByGroup, since the title and the accessibility counter
   * read the group and its values.
   */
  public void setFilterGroup(FinderFilterFragment.FilterGroup filterGroup) {
    this.filterGroup = filterGroup;
    itemsList = filterGroup.filterValues;
  }

  /**
   * Create the filters's items.
   *
   * @param items
   *          List of {@link FinderFacetItem}.
   */
  public void setItems(List<FinderFacetItem> items) {
    checkableButtonList.clear();

    for (FinderFacetItem item : items) {
      CheckableButton button = createFilterItemView(item);
      checkableButtonList.add(button);
    }

    // Runs after the buttons exist so that, in SINGLE mode, the shared click listener reaches
    // every new button.
    buttonManager.init();

    refreshSubgroupTitle();
  }

  /**
   * Create the filters's items and group if necessary.
   *
   * @param itemsByGroup
   *          Map of subgroup title and the list of {@link FinderFacetItem}.
   */
  public void setItemsByGroup(Map<String, List<FinderFacetItem>> itemsByGroup) {
    checkableButtonList.clear();

    // Sections follow the map's own iteration order; a section named like the group legend gets no
    // subheader, so its buttons sit directly under the group title.
    for (String sectionName : itemsByGroup.keySet()) {
      if (!TextUtils.equals(sectionName, filterGroup.categoryWrapper.categoryLegend)) {
        // subcategory
        TextView txtSubcategoryTitle = (TextView) inflater.inflate(R.layout.item_filter_facet_subcategory, expandableFlowLayout,
            false);
        txtSubcategoryTitle.setText(sectionName);

        expandableFlowLayout.addView(txtSubcategoryTitle);

        // Only the first subheader added becomes the point where collapsing starts; later
        // subheaders leave it unchanged.
        if (!expandableFlowLayout.isCollapsibleByView()) {
          expandableFlowLayout.setFirstCollapsibleView(txtSubcategoryTitle);
        }
      }

      for (FinderFacetItem item : itemsByGroup.get(sectionName)) {
        CheckableButton button = createFilterItemView(item);
        checkableButtonList.add(button);
      }
    }

    buttonManager.init();

    refreshSubgroupTitle();
  }

  public void setOptionContentProcessor(OptionContentProcessor optionContentProcessor) {
    this.optionContentProcessor = optionContentProcessor;
  }

  private void setFormattedContentDescription(CheckableButton button, FinderFacetItem filterItem) {
    // The processor, when set, changes only the spoken value; the button's visible text stays the
    // raw value.
    String facetValue = optionContentProcessor != null ? optionContentProcessor.processContent(filterItem.getValue()) : filterItem.getValue();
    // Counter example: the third of five values in itemsList gives 3 and 5; an item absent from
    // itemsList gives indexOf -1, so position 0.
    ContentDescriptionBuilder contentDescriptionBuilder =
        new ContentDescriptionBuilder(getContext())
            .appendWithSeparator(facetValue)
            .appendWithSeparator(button.isChecked() ?
                    getResources().getString(R.string.accessibility_selected) : getResources().getString(R.string.letter_split))
            .appendWithSeparator(getResources().getString(R.string.accessibility_filter_items_counter,
                itemsList.indexOf(filterItem) + 1, itemsList.size()));
    button.setContentDescription(contentDescriptionBuilder.toString());
  }

  private CheckableButton createFilterItemView(final FinderFacetItem filterItem) {
    final CheckableButton button = (CheckableButton) inflater.inflate(R.layout.item_filter_facet_button,
        expandableFlowLayout, false);
    button.setText(filterItem.getValue());
    // The checked state is set before the listener is attached, so restoring a saved selection
    // fires no onItemChecked callback.
    button.setChecked(selectedFilters != null && selectedFilters.contains(filterItem));

    setFormattedContentDescription(button, filterItem);

    button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The title goes first because its count covers all buttons, then this button's spoken
        // state, then the outside listener.
        refreshSubgroupTitle();
        setFormattedContentDescription(button, filterItem);
        if (listener != null) {
          listener.onItemChecked(filterItem, isChecked);
        }
      }
    });

    expandableFlowLayout.addView(button);

    return button;
  }

  private void refreshSubgroupTitle() {
    int totalItemsChecked = 0;
    String title;
    String titleContentDescription;

    for (CheckableButton b : checkableButtonList) {
      if (b.isChecked()) {
        totalItemsChecked++;
      }
    }

    // Example: with 2 of 6 buttons checked, the title is the counter string built from the legend
    // and 2, while the plural form is chosen by 6, the number of buttons, not by the checked
    // count.
    if (totalItemsChecked > 0) {
      String groupName = filterGroup.categoryWrapper.categoryLegend;
      title = getContext().getString(R.string.finder_filter_group_counter, groupName, totalItemsChecked);
      titleContentDescription = getResources().getQuantityString(R.plurals.accessibility_filter_group_title, checkableButtonList.size(), title, checkableButtonList.size());
    } else {
      title = filterGroup.categoryWrapper.categoryLegend;
      titleContentDescription = title;
    }

    txtGroupName.setText(title);
    txtGroupName.setContentDescription(titleContentDescription);
  }

  /**
   * @return the option buttons of the group, in display order
   */
  public List<CheckableButton> getCheckableButtons() {
    return checkableButtonList;
  }

  public ViewState getState() {
    return state;
  }

  public void setState(ViewState state) {
    setState(state, false);
  }

  /**
   * The layout is toggled only when its state differs, so repeating a state leaves the layout
   * alone, but the listener is still told every time.
   */
  public void setState(ViewState state, boolean animated) {
    this.state = state;

    switch (state) {
    case EXPANDED:
      txtToggleButton.setText(R.string.finder_filter_less_options);
      AccessibilityUtil.addButtonSuffix(txtToggleButton, R.string.finder_filter_less_options);
      txtToggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.minus_icon, 0, 0, 0);

      if (!expandableFlowLayout.isExpanded) {
        expandableFlowLayout.toggle(animated);
      }

      break;

    case COLLAPSED:
      txtToggleButton.setText(R.string.finder_filter_more_options);
      AccessibilityUtil.addButtonSuffix(txtToggleButton, R.string.finder_filter_more_options);
      txtToggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.plus_icon, 0, 0, 0);

      if (expandableFlowLayout.isExpanded) {
        expandableFlowLayout.toggle(animated);
      }

      break;

    case NOT_EXPANDABLE:
    default:
      // Only hides the toggle; the flow layout keeps whatever expansion it has.
      txtToggleButton.setVisibility(View.GONE);
      break;
    }

    if (listener != null) {
      listener.onChangeState(state);
    }
  }

  public void setSelectedFilters(List<FinderFacetItem> selectedFilters) {
    this.selectedFilters = selectedFilters;
  }

  /**
   * Reapplies the click listeners at once, so it works whether called before or after the items
   * are set.
   */
  public void setSelectionMode(SelectionMode mode) {
    selectionMode = mode;
    buttonManager.init();
  }


  /**
   * Its private constructor means only the enclosing view creates it, one per view.
   */
  public final class CheckableButtonManager {

    /**
     * In SINGLE mode a click unchecks every other button in the list, while the clicked button
     * keeps the state its own click gave it.
     */
    private OnClickListener onClickListener = new OnClickListener() {
      @Override
      public void onClick(View v) {
        CheckableButton checkableButtonClicked = (CheckableButton) v;
        for (CheckableButton aButton : checkableButtonList) {
          if (aButton != checkableButtonClicked) aButton.setChecked(false);
        }
      }
    };

    private CheckableButtonManager() {
    }

    /**
     * Clearing every listener first means switching back to MULTIPLE leaves no single-select
     * behaviour behind.
     */
    public void init() {
      for (final CheckableButton button : checkableButtonList) {
        button.setOnClickListener(null);
      }

      if (selectionMode == SelectionMode.SINGLE) {
        for (final CheckableButton button : checkableButtonList) {
          if (button != null) {
            button.setOnClickListener(onClickListener);
          }
        }
      }
    }
  }
}
