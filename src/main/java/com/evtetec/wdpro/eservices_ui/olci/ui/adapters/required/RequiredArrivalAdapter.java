/*
 * Draws the arrival section (key 2): the expected arrival date, a check-in time description and a
 * horizontal time slider. Each bind builds a new TimeSliderAdapter and TimeAccessibilityDelegate
 * for the row, fills the slider from TimeSliderItemsBuilder and preselects the model's
 * arrivalTime. Slider taps come back through onTimeClicked and go to the ArrivalTimeListener set
 * by RequiredAdapter. Accessibility clicks move focus to the check-in text of the last bound
 * holder.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.TimeSliderAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.accessibility.TimeAccessibilityDelegate;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.RequiredViewModel;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.TimeSliderItem;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.TimeSliderItemsBuilder;
import com.evtetec.wdpro.eservices_ui.olci.utils.StringUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Acts both as a row delegate for RequiredAdapter and as the listener of each slider adapter it
 * creates.
 */
public final class RequiredArrivalAdapter implements TimeSliderAdapter.TimeSliderAdapterListener, RequiredDelegateAdapter {

    public interface ArrivalTimeListener {
        void onArrivalTimeChanged(TimeSliderItem item);
    }

    /**
     * Passed to TimeSliderItemsBuilder as startHour and endHour on each bind.
     */
    public static final int START_TIME = 7;
    public static final int END_TIME = 24;

    /**
     * Set by RequiredAdapter.setArrivalTimeListener. While it is null, time taps are dropped.
     */
    ArrivalTimeListener listener;
    private final Context context;

    /**
     * The last holder bound. onAccessibilityTimeClicked dereferences it, so that callback assumes
     * at least one bind has happened.
     */
    private ArrivalTimeViewHolder holder;

    @Inject
    public RequiredArrivalAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getKey() {
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object object) {
        final ArrivalTimeViewHolder arrivalViewHolder = (ArrivalTimeViewHolder) holder;
        RequiredViewModel requiredViewModel = (RequiredViewModel) object;
        this.holder = arrivalViewHolder;

        final Context context = this.context;
        // Puts arrivalDate into the string resource. The same text is reused as the content
        // description so speech output matches the label.
        String expectedArrivalText = context.getString(R.string.your_resort_expected_arrival_date, requiredViewModel.arrivalDate);
        arrivalViewHolder.expectedArrivalDate.setText(expectedArrivalText);
        arrivalViewHolder.expectedArrivalDate.setContentDescription(expectedArrivalText);
        arrivalViewHolder.standardCheckInTime.setText(ArrivalTimeViewHolder.getArrivalTimeDescription(requiredViewModel, context));

        // The delegate and the slider adapter refer to each other. The delegate is created first
        // and passed to the adapter's constructor, then given the adapter as its actions.
        arrivalViewHolder.timeAccessibilityDelegate = new TimeAccessibilityDelegate();
        arrivalViewHolder.adapter = new TimeSliderAdapter(context, arrivalViewHolder.recycler, arrivalViewHolder.timeAccessibilityDelegate);
        arrivalViewHolder.timeAccessibilityDelegate.actions = arrivalViewHolder.adapter;

        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // The custom delegates are attached only when accessibility and touch exploration are both
        // on; otherwise the two text views keep their default behaviour.
        if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
            ViewCompat.setAccessibilityDelegate(arrivalViewHolder.expectedArrivalDate, arrivalViewHolder.timeAccessibilityDelegate);
            ViewCompat.setAccessibilityDelegate(arrivalViewHolder.standardCheckInTime, arrivalViewHolder.timeAccessibilityDelegate);
        }

        // A new horizontal layout manager is set on each bind, replacing any from an earlier bind
        // of a recycled holder.
        arrivalViewHolder.recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        Resources resources = context.getResources();
        TimeSliderItemsBuilder itemsBuilder = new TimeSliderItemsBuilder();
        itemsBuilder.startHour = START_TIME;
        itemsBuilder.endHour = END_TIME;
        // The builder also receives a fixed interval and the first and last item labels from
        // resources.
        itemsBuilder.interval = 30;
        itemsBuilder.firstItem = resources.getString(R.string.first_item_string);
        itemsBuilder.lastItem = resources.getString(R.string.last_item_string);
        List<TimeSliderItem> items = itemsBuilder.build();

        // Items are set, then the model's arrivalTime is selected, then this class is registered
        // as listener, and finally the adapter is attached to the recycler.
        arrivalViewHolder.adapter.setItems(items);
        arrivalViewHolder.adapter.selectTime(requiredViewModel.arrivalTime);
        arrivalViewHolder.adapter.listener = this;
        arrivalViewHolder.recycler.setAdapter(arrivalViewHolder.adapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ArrivalTimeViewHolder(parent);
    }

    @Override
    public void onTimeClicked(TimeSliderItem timeSliderItem) {
        // Forwards the tapped slider item unchanged.
        if (listener != null) {
            listener.onArrivalTimeChanged(timeSliderItem);
        }
    }

    @Override
    public void onAccessibilityTimeClicked() {
        // Sends a view-focused event and then an accessibility-focused event on the check-in text
        // of the last bound row.
        holder.standardCheckInTime.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        holder.standardCheckInTime.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
    }

    /**
     * A static nested class, so it holds only views and the per-row slider adapter and delegate,
     * with no link to the outer adapter.
     */
    static final class ArrivalTimeViewHolder extends RecyclerView.ViewHolder {
        final RecyclerView recycler;
        final TextView expectedArrivalDate;
        final TextView standardCheckInTime;
        final private LinearLayout requiredArrivalAdapterHeader;
        TimeAccessibilityDelegate timeAccessibilityDelegate;
        TimeSliderAdapter adapter;

        /**
         * With a preselected time, the format receives the decapitalized arrivalTimeLabel and
         * defaultArrivalTime; otherwise only defaultArrivalTime is used, in the standard check-in
         * format.
         */
        static String getArrivalTimeDescription(RequiredViewModel requiredViewModel, Context context) {
            String arrivalTimeStringFormat;
            if (requiredViewModel.hasPreselectedArrivalTime) {
                arrivalTimeStringFormat = String.format(context.getString(R.string.your_resort_preselected_checkin_time), StringUtils.decapitalizeArrivalTimeString(requiredViewModel.arrivalTimeLabel), requiredViewModel.defaultArrivalTime);
            } else {
                arrivalTimeStringFormat = String.format(context.getString(R.string.your_resort_standard_checkin_time), requiredViewModel.defaultArrivalTime);
            }

            return arrivalTimeStringFormat;
        }

        ArrivalTimeViewHolder(ViewGroup parent) {
            // Inflates without attaching; the RecyclerView adds the row itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.resort_arrival_section, parent, false));
            recycler = (RecyclerView) this.itemView.findViewById(R.id.time_selector_recyclerview);
            expectedArrivalDate = (TextView) this.itemView.findViewById(R.id.txt_expected_arrival_date);
            standardCheckInTime = (TextView) this.itemView.findViewById(R.id.txt_standard_checkin_time);
            requiredArrivalAdapterHeader = (LinearLayout) this.itemView.findViewById(R.id.required_arrival_adapter_header);
        }
    }
}
