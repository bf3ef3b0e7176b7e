/*
 * Drives a RecyclerView of time buttons and tracks the chosen one in selectedIndex. setItems and
 * selectTime change the data or the selection, and onBindViewHolder draws each button. On the
 * first bind after the selected button is laid out, onBindViewHolder scrolls so part of the button
 * before it stays visible. A tap in TimeHolder moves the selection and reports it to listener. The
 * accessibility actions set focusView and scroll to it, and TimeSliderScrollListener then requests
 * focus there and clears focusView. selectedIndex, focusView and firstLoad are shared by all these
 * paths.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;

import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.accessibility.TimeAccessibilityActions;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.accessibility.TimeAccessibilityDelegate;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.TimeSliderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to decorate the time slider {@link RecyclerView}
 */
public final class TimeSliderAdapter extends RecyclerView.Adapter implements TimeAccessibilityActions {

  /**
   * Fraction of the previous item's width used as the first-load scroll offset, so about three
   * quarters of that item stays visible before the selected one.
   */
  private static final float PREVIOUS_TIME_VISIBILITY_PERCENTAGE = 0.75f;
  /**
   * Marks that no item is selected, or that no focus move is pending.
   */
  private static final int UNDEFINED_POSITION = -1;
  public int selectedIndex = UNDEFINED_POSITION;

  /**
   * Replaced as a whole by setItems; getItemCount treats null as empty, but selectTime and clicks
   * expect a non-null list.
   */
  List<TimeSliderItem> timeSliderItems = new ArrayList<>();
  public TimeSliderAdapterListener listener;

  private final int timeHolderResourceId = R.layout.view_time_slide;
  final Context context;
  private final RecyclerView recycler;
  private final TimeAccessibilityDelegate timeAccessibilityDelegate;

  // Custom RecyclerView logic that manages the focus from an accessibility user point of view
  int focusView = -1;
  /**
   * Lets the initial scroll in onBindViewHolder run once, and holds back the first/last focus
   * events in the scroll listener until then.
   */
  boolean firstLoad = true;

  public TimeSliderAdapter(Context context,
        RecyclerView recyclerView,
        TimeAccessibilityDelegate timeAccessibilityDelegate) {
    this.context = context;
    this.recycler = recyclerView;
    this.timeAccessibilityDelegate = timeAccessibilityDelegate;

    // The listener finishes accessibility focus moves once a scroll started by
    // focusAccesibilityItem brings the target on screen.
    recycler.addOnScrollListener(new TimeSliderScrollListener());
  }

  @Override
  public int getItemCount() {
    return timeSliderItems == null ? 0 : timeSliderItems.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(context).inflate(timeHolderResourceId, parent, false);
    return new TimeHolder(itemView);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    TimeHolder timeHolder = (TimeHolder) holder;
    TimeSliderItem item = timeSliderItems.get(position);

    timeHolder.timeSelector.setText(item.timeLabel);
    // The tag stores the adapter position, which findViewWithTag uses later to find the selected
    // or focused button.
    timeHolder.timeSelector.setTag(position);
    // Passes the label, a one-based index and the count, so the third of five items gets 3 and 5.
    timeHolder.timeSelector.setContentDescription(String.format(context.getString(R.string.time_button_content_description),
              item.timeLabel, (position + 1), getItemCount()));


    timeHolder.timeSelector.setSelected(item.selected);
    if (item.selected) {
      // Picks up a selection already flagged in the data, such as right after setItems resets
      // selectedIndex.
      selectedIndex = position;
    }

    // Runs once, only when the selected button is already laid out and no accessibility focus move
    // is pending.
    if (recycler.findViewWithTag(selectedIndex) != null && focusView == -1 && firstLoad) {
      LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();

      final int pos;
      int previousIndex;
      int viewW;
      final View previousView;

      pos = selectedIndex;
      previousIndex = selectedIndex;

      // At index 0 there is no previous item, so the offset uses the selected item's own width.
      if (previousIndex > 0) {
        previousIndex--;
      }

      previousView = recycler.getLayoutManager().findViewByPosition(previousIndex);

      if (previousView != null) {
        viewW = previousView.getMeasuredWidth();
      } else {
        viewW = 0;
      }

      // Example: a previous item 120 px wide gives an offset of 90 px from the start edge.
      int scrollToX = (int) ((PREVIOUS_TIME_VISIBILITY_PERCENTAGE) * viewW);
      layoutManager.scrollToPositionWithOffset(pos, scrollToX);

      firstLoad = false;

    }

    // Custom accessibility actions are attached only when accessibility and touch exploration are
    // both on.
    AccessibilityManager am = (AccessibilityManager)timeHolder.itemView.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    boolean isAccessibilityEnabled = am.isEnabled();
    boolean isExploreByTouchEnabled = am.isTouchExplorationEnabled();
    if (isAccessibilityEnabled && isExploreByTouchEnabled) {
      ViewCompat.setAccessibilityDelegate(timeHolder.itemView, timeAccessibilityDelegate);
    }
  }

  public void setItems(List<TimeSliderItem> timeSliderItems) {
    // Cleared so the next bind pass finds the selection again from the new items' flags.
    selectedIndex = UNDEFINED_POSITION;
    this.timeSliderItems = timeSliderItems;
    notifyDataSetChanged();
  }

  public void selectTime(String timeKey) {
    for (int i = 0; i < timeSliderItems.size(); i++) {
      TimeSliderItem item = timeSliderItems.get(i);
      // Clears every flag before marking the match, so one item stays selected; with no match,
      // flags and selectedIndex stay as they were.
      if (item.key.equals(timeKey)) {
        for (TimeSliderItem other : timeSliderItems) {
          other.selected = false;
        }
        item.selected = true;
        selectedIndex = i;
        // Scrolls to the item before the selection so both are shown, except at index 0.
        if (selectedIndex == 0) {
          recycler.scrollToPosition(selectedIndex);
        } else {
          recycler.scrollToPosition(selectedIndex - 1);
        }
        notifyDataSetChanged();
      }
    }
    final int pos;
    // With nothing selected, e.g. fresh items and no matching key, it smooth-scrolls to the start.
    if (selectedIndex == -1) {
      pos = 0;
    } else {
      pos = selectedIndex;
    }
    LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
    layoutManager.smoothScrollToPosition(recycler, null, pos);
  }

  private class TimeSliderScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(RecyclerView recyclerView,
        int dx,
        int dy) {

      // Acts only once the scroll has put the target holder on screen; until then focusView stays
      // set and later scroll events try again.
      if (focusView != TimeSliderAdapter.UNDEFINED_POSITION
            && (recyclerView.findViewHolderForAdapterPosition(focusView)) != null) {

        recyclerView.findViewHolderForAdapterPosition(focusView).itemView.requestFocus();

        // Only the first and last items get explicit focus events, as set by goToFirstItem and
        // goToLastItem; other targets rely on requestFocus.
        if (focusView == 0 && !firstLoad) {
          recyclerView.findViewWithTag(0).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
          recyclerView.findViewWithTag(0).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        } else if (focusView == getItemCount() - 1 && !firstLoad) {
          recyclerView.findViewWithTag(focusView).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
          recyclerView.findViewWithTag(focusView).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        }

        focusView = TimeSliderAdapter.UNDEFINED_POSITION;
      }
    }
  }

  final class TimeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final Button timeSelector;

    public TimeHolder(View itemView) {
      super(itemView);
      timeSelector = (Button) itemView.findViewById(R.id.modify_time_button);
      itemView.setOnClickListener(this);
      timeSelector.setOnClickListener(this);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(final View v) {
      // Clears the old item's flag first, so one item stays selected.
      if (selectedIndex != -1) {
        timeSliderItems.get(selectedIndex).selected = false;
      }

      selectedIndex = getPosition();
      final TimeSliderItem currentSelection = timeSliderItems.get(selectedIndex);
      currentSelection.selected = true;
      v.announceForAccessibility(String
          .format(context.getString(R.string.selected_accessibility_suffix), currentSelection.timeLabel));

      // Rebinds every item so each button shows its new selected state.
      notifyItemRangeChanged(0, timeSliderItems.size());
      if (listener != null) {
        listener.onTimeClicked(currentSelection);
      }
    }
  }

  /**
   * A listener that reacts to user taps on the list items.
   */
  public interface TimeSliderAdapterListener {

    void onTimeClicked(TimeSliderItem timeSliderItem);

    void onAccessibilityTimeClicked();
  }

  @Override
  public void goToLastItem() {
    // The scroll listener reads focusView once the scroll lands on this position.
    focusView = getItemCount() - 1;
    focusAccesibilityItem();
  }

  @Override
  public void goToFirstItem() {
    focusView = 0;
    focusAccesibilityItem();
  }

  private void focusAccesibilityItem() {
    final Point size = new Point();
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    wm.getDefaultDisplay().getSize(size);
    ViewGroup.MarginLayoutParams pane1Params = (ViewGroup.MarginLayoutParams) recycler.getLayoutParams();
    LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
    // Offset is horizontal padding minus horizontal margins, e.g. padding 16+16 and margins 8+8
    // give 16 px.
    layoutManager.scrollToPositionWithOffset(focusView, recycler.getPaddingLeft() + recycler.getPaddingRight() - (pane1Params.leftMargin + pane1Params.rightMargin));
  }

  @Override
  public void goToResortStandardTime() {
    // listener must be set before this action fires.
    listener.onAccessibilityTimeClicked();
  }

  @Override
  public void goToNextItem(View view) {
    // The child's adapter position becomes the focus target.
    focusView = recycler.getChildAdapterPosition(view);
    focusAccesibilityItem();
  }
}
