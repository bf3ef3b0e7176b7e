package com.evtetec.wdpro.android.mdx.features.fastpass.where_and_when.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.LoadingAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.FastPassPartyAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.HeaderAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.where_and_when.adapter.delegates.FastPassDisneyCalendarAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.where_and_when.adapter.delegates.FastPassParkAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.where_and_when.adapter.delegates.FastPassWarningTextAdapter;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.my_plans_ui.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * RecyclerView adapter for the FastPass where and when screen.
 */
public final class FastPassWhereAndWhenFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
    FastPassDisneyCalendarAdapter.FastPassDisneyCalendarAdapterListener,
    FastPassParkAdapter.FastPassParkAdapterListener {

  /**
   * Rows in display order; position 0 is the party view added in the constructor.
   */
  public final List<ViewType> items = new ArrayList<>();
  /**
   * Parks currently shown; the handler removes them from items by equality, so each must also be
   * an entry of items.
   */
  public final List<FastPassPark> availableParks = new ArrayList<>();

  public FastPassDisneyCalendarAdapter.DisneyCalendarViewType disneyCalendarViewType;
  public final HeaderAdapter.HeaderViewType parkSelectionHeader;
  public final FastPassWarningTextAdapter.FastPassWarningTextViewType warningTextViewType;
  public final FastPassPartyAdapter.MemberViewViewType partyView;
  public final LoadingAdapter.LoadingViewType loadingItem = new LoadingAdapter.LoadingViewType();

  public final Handler handler;

  private final SparseArrayCompat<ViewTypeDelegateAdapter> delegateAdapters;

  public final FastPassWhereAndWhenFragmentAdapterListener listener;
  private final Context context;

  /**
   * Creates the adapter with the party, calendar, park, loading, header and warning delegates.
   *
   * @param context
   * @param listener to return when date is selected
   * @param time to start calendar
   * @param onProperty
   */
  public FastPassWhereAndWhenFragmentAdapter(final Context context,
                                             final FastPassWhereAndWhenFragmentAdapterListener listener,
                                             final Time time, final boolean onProperty) {

    super();
    this.listener = listener;

    delegateAdapters = new SparseArrayCompat<>(5);
    // Keys are view type ids and must equal what each item's getViewType returns, or that row has
    // no delegate.
    delegateAdapters.put(FastPassPartyAdapter.VIEW_TYPE,
        new FastPassPartyAdapter());
    delegateAdapters.put(FastPassDisneyCalendarAdapter.VIEW_TYPE,
        new FastPassDisneyCalendarAdapter(context, this, time, onProperty));
    delegateAdapters.put(FastPassParkAdapter.VIEW_TYPE,
        new FastPassParkAdapter(context, this));
    delegateAdapters.put(LoadingAdapter.VIEW_TYPE, new LoadingAdapter(true));
    delegateAdapters.put(HeaderAdapter.VIEW_TYPE, new HeaderAdapter());
    delegateAdapters.put(FastPassWarningTextAdapter.VIEW_TYPE, new FastPassWarningTextAdapter());

    //init the party view
    partyView = new FastPassPartyAdapter.MemberViewViewType();
    items.add(partyView);

    this.context = context;
    parkSelectionHeader =
        new HeaderAdapter.HeaderViewType(context.getString(R.string.fp_tv_eligible_park_select_park), context.getString(R
            .string.fp_accessibility_select_theme_park));

    warningTextViewType =
        new FastPassWarningTextAdapter.FastPassWarningTextViewType(context.getString(R.string.fp_any_parks_unavailable_warning));

    // The handler holds the adapter weakly, so queued messages do not keep it alive.
    handler = new FastPassWhereAndWhenFragmentAdapterHandler(this);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // The view type comes from getItemViewType, so it is one of the keys registered in the
    // constructor.
    return delegateAdapters.get(viewType).onCreateViewHolder(viewGroup);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int viewType = getItemViewType(position);
    ViewType item = items.get(position);
    delegateAdapters.get(viewType).onBindViewHolder(holder, item);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    return items.get(position).getViewType();
  }

  @Override
  public void onDateSelected(final Date date, boolean filterNonefFastPassEligiblePark) {
    listener.onDateSelectionChanged(date, filterNonefFastPassEligiblePark);
  }

  @Override
  public void onNonSelectableDateTapped() {
    // announce the header to accessibility services
    if (((HeaderAdapter) delegateAdapters.get(HeaderAdapter.VIEW_TYPE)).headerText != null) {
      ((HeaderAdapter) delegateAdapters.get(HeaderAdapter.VIEW_TYPE)).headerText
              .sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
  }

  @Override
  public void onParkSelected(FastPassPark fastPassPark) {
    listener.onParkSelected(fastPassPark);
  }

  public void hideLadingFastPassEligibleDates() {
    // Position is read before removal, because indexOf returns -1 once the item is gone.
    final int position = items.indexOf(loadingItem);
    items.remove(loadingItem);
    notifyItemRemoved(position);
  }

  /**
   * Handler used to move the loadingItem to the end of the recyclerView
   * and set the Fast Pass eligible parks to blank.
   */
  private static final class FastPassWhereAndWhenFragmentAdapterHandler extends Handler {

    private static final String SELECTED_DATE = "selected_date";

    private final WeakReference<FastPassWhereAndWhenFragmentAdapter> adapterWeakReference;


    public FastPassWhereAndWhenFragmentAdapterHandler(FastPassWhereAndWhenFragmentAdapter adapter) {
      adapterWeakReference = new WeakReference<>(adapter);
    }

    /**
     * Removes the park section, shows the "Loading" item and scrolls down to it.
     *
     * @param message to handle
     */
    @Override
    public void handleMessage(final Message message) {
      // Reads the selected date from the message bundle; the value is not used further here.
      message.getData().getSerializable(SELECTED_DATE);
      //show loading view for park date and notify adapter
      FastPassWhereAndWhenFragmentAdapter wrapperAdapter = adapterWeakReference.get();
      if (wrapperAdapter == null) {
        return;
      }

      if (wrapperAdapter.items.contains(wrapperAdapter.parkSelectionHeader)) {
        // Index is taken before any removal; the range notification treats header, warning and
        // parks as one contiguous block starting there.
        final int index = wrapperAdapter.items.indexOf(wrapperAdapter.parkSelectionHeader);
        // Counts the parks, plus one each for header and warning when present, e.g. 3 parks with
        // both gives 5.
        int quantity = wrapperAdapter.availableParks.size();
        if (wrapperAdapter.items.contains(wrapperAdapter.parkSelectionHeader)) {
          wrapperAdapter.items.remove(wrapperAdapter.parkSelectionHeader);
          quantity++;
        }
        if (wrapperAdapter.items.contains(wrapperAdapter.warningTextViewType)) {
          wrapperAdapter.items.remove(wrapperAdapter.warningTextViewType);
          quantity++;
        }
        // Removes park rows by equality before the tracking list is cleared.
        wrapperAdapter.items.removeAll(wrapperAdapter.availableParks);
        wrapperAdapter.availableParks.clear();
        wrapperAdapter.notifyItemRangeRemoved(index, quantity);
      }
      // Loading is appended at the end, so its position is the last index, which the fragment then
      // scrolls to.
      wrapperAdapter.items.add(wrapperAdapter.loadingItem);
      final int position = wrapperAdapter.items.indexOf(wrapperAdapter.loadingItem);
      wrapperAdapter.notifyItemInserted(position);
      wrapperAdapter.listener.scrollToPosition(position);
    }
  }

  /**
   * Listener used to respond to {@link FastPassDisneyCalendarAdapter}
   * to let the desired behavior in the where and when fragment
   */
  public interface FastPassWhereAndWhenFragmentAdapterListener {

    /**
     * Called when a calendar date is selected.
     *
     * @param date                  for the calendar date selected
     * @param presetFastPassEligble if can override the behavior and filter properly the FastPassEligble.
     */
    void onDateSelectionChanged(final Date date, boolean presetFastPassEligble);

    /**
     * Scroll to desired position of the recyclerView
     *
     * @param position to scroll
     */
    void scrollToPosition(int position);

    /**
     * Notifies that a park is selected.
     *
     * @param parkSelected
     */
    void onParkSelected(FastPassPark parkSelected);
  }
}
