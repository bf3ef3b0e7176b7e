/*
 * Binds a row holding a horizontal, scrollable list of FastPass times. onBindViewHolder builds a
 * fresh TimeSliderAdapter for the row, sets up the list's layout manager and spacing once, scrolls
 * to the selected time and passes taps on to the TimeSelectionListener. The most recently bound
 * list, the overlay view and two alpha animators are kept in fields. So enableTimes does nothing
 * before the first bind and afterwards always targets the latest bound row. While a times model
 * has not yet reported it is ready, a bind shows the list dimmed behind a click-absorbing overlay;
 * otherwise the overlay is hidden.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.adapter.time_adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassParkAvailableTimes;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassParkTime;
import com.evtetec.wdpro.android.mdx.features.fastpass.decoration.SpacesItemDecoration;
import com.evtetec.wdpro.android.mdx.features.fastpass.utils.ResourcesUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.FastPassCustomLayoutManager;
import com.evtetec.wdpro.android.mdx.views.time_picker.TimeRecyclerView;
import com.evtetec.wdpro.opp.dine.R;

public final class TimeSelectionAdapter implements ViewTypeDelegateAdapter {

    private final Context context;
    /**
     * Replaced with a new instance on every bind, so callers reading it see only the most recently
     * bound row's adapter.
     */
    public TimeSliderAdapter timeAdapter;
    protected TimeRecyclerView rvTimeList;
    protected View fadeView;
    final TimeSelectionListener actions;

    /**
     * Both animators are rebuilt on each bind against the current list; enableTimes reads them
     * only when its posted task runs.
     */
    ObjectAnimator timePickerFadeOut;
    ObjectAnimator timePickerFadeIn;

    /**
     * Inflates the time-selection row and caches its time list and the overlay view laid over it.
     */
    public static final class ExperienceTimesViewHolder extends RecyclerView.ViewHolder {
        protected final TimeRecyclerView rvTimeList;
        protected final View fadeView;

        public ExperienceTimesViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(com.evtetec.wdpro.my_plans_ui.R.layout.fp_experience_time_selection,
                    parent, false));

            rvTimeList = (TimeRecyclerView) this.itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_experiences_time_list);
            fadeView = this.itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_experiences_time_layer);
        }

    }

    public TimeSelectionAdapter(final Context context, final TimeSelectionListener timeSelectionListener) {
        this.context = context;
        actions = timeSelectionListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new ExperienceTimesViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final ViewType item) {
        // Both casts assume this delegate only receives its own view holder and a
        // FastPassParkAvailableTimes item; anything else throws ClassCastException.
        ExperienceTimesViewHolder timePickerViewHolder = (ExperienceTimesViewHolder) holder;
        FastPassParkAvailableTimes timesList = (FastPassParkAvailableTimes) item;
        timeAdapter = new TimeSliderAdapter(context, timePickerViewHolder.rvTimeList);
        this.rvTimeList = timePickerViewHolder.rvTimeList;
        this.fadeView = timePickerViewHolder.fadeView;

        //disable background click
        this.fadeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {}
        });

        // The medium margin is used twice: as the custom layout manager's extra horizontal scroll
        // and as the offset when scrolling to the selected time, so the chosen time sits that far
        // from the start edge.
        final int rvMarginStart = context.getResources().getDimensionPixelSize(R.dimen.margin_medium);
        // Recycled holders keep their layout manager, so this block runs once per list. That also
        // stops SpacesItemDecoration from being added again on every bind, which would stack the
        // spacing.
        if (timePickerViewHolder.rvTimeList.getLayoutManager() == null) {
            FastPassCustomLayoutManager customLayoutManager = new FastPassCustomLayoutManager(context,
                    LinearLayoutManager.HORIZONTAL, false,
                    ResourcesUtils.getFloat(context.getResources(), com.evtetec.wdpro.my_plans_ui.R.dimen.fp_speed_per_pixel_fast));
            customLayoutManager.additionalXScrollToAdd = rvMarginStart;
            timePickerViewHolder.rvTimeList.setLayoutManager(customLayoutManager);

            int startPadding = (int) ( context.getResources().getDimension(com.evtetec.wdpro.park.R.dimen.margin_normal));
            int endPadding = (int) (context.getResources().getDimension(R.dimen.margin_medium));
            timePickerViewHolder.rvTimeList.addItemDecoration(new SpacesItemDecoration(startPadding, endPadding));

        }

        timeAdapter.mTimeClickedListener = new TimeSliderAdapter.onTimeClickedListener() {
            @Override
            public void onTimeClicked(final FastPassParkTime selectedTime) {
                actions.timeSelected(selectedTime);
            }
        };

        timePickerViewHolder.rvTimeList.setAdapter(timeAdapter);
        // With no selected time the list starts at position 0; otherwise it scrolls to
        // selectedIndex.
        int scrollPosition = 0;
        timeAdapter.availableTimes = timesList;
        timeAdapter.notifyDataSetChanged();

        if (timesList.hasSelectedItem()) {
            scrollPosition = timesList.selectedIndex;
        }

        // The cast relies on the layout manager installed above; a list given a different layout
        // manager elsewhere would throw here.
        FastPassCustomLayoutManager customLayoutManager =
                (FastPassCustomLayoutManager) timePickerViewHolder.rvTimeList.getLayoutManager();
        customLayoutManager.scrollToPositionWithOffset(scrollPosition, rvMarginStart);

        // Fade out goes from the opaque alpha to the medium alpha and fade in reverses it, both
        // over the medium animation duration; the locals shadow the fields and are then copied
        // into them.
        ObjectAnimator timePickerFadeOut = ObjectAnimator
                .ofFloat(timePickerViewHolder.rvTimeList, View.ALPHA,
                        ResourcesUtils.getFloat(context.getResources(), com.evtetec.wdpro.my_plans_ui.R.dimen.fp_alpha_opaque),
                        ResourcesUtils.getFloat(context.getResources(), com.evtetec.wdpro.my_plans_ui.R.dimen.fp_alpha_medium));
        timePickerFadeOut.setDuration(context.getResources().getInteger(R.integer.fast_pass_anim_duration_medium));
        this.timePickerFadeOut = timePickerFadeOut;

        ObjectAnimator timePickerFadeIn = ObjectAnimator
                .ofFloat(timePickerViewHolder.rvTimeList, View.ALPHA,
                        ResourcesUtils.getFloat(context.getResources(), com.evtetec.wdpro.my_plans_ui.R.dimen.fp_alpha_medium),
                        ResourcesUtils.getFloat(context.getResources(), com.evtetec.wdpro.my_plans_ui.R.dimen.fp_alpha_opaque));
        timePickerFadeIn.setDuration(context.getResources().getInteger(R.integer.fast_pass_anim_duration_medium));
        this.timePickerFadeIn = timePickerFadeIn;

        // On a model not yet marked ready, the bind dims the list behind the overlay and then
        // calls setTimesReadyToShow. Once the flag reads true, binds only hide the overlay, so the
        // list shows enabled.
        if (!timesList.timesReadyToShow.get()) {
            enableTimes(false);
            timesList.setTimesReadyToShow();
        }else {
            fadeView.setVisibility(View.GONE);
        }

    }

    /**
     * Does nothing until a row has been bound, since the list and overlay fields are null before
     * that. The work is posted to the list's message queue so it runs on the UI thread after
     * pending layout. Passing true hides the overlay and fades the list to opaque; passing false
     * shows the overlay and dims the list. The task reads the fields when it runs, so a rebind in
     * between redirects it to the new row.
     */
    public void enableTimes(final boolean enableTimes) {
        if((rvTimeList != null) && (fadeView != null)){
            rvTimeList.post(new Runnable() {
                @Override
                public void run() {
                    fadeView.setVisibility(enableTimes ? View.GONE : View.VISIBLE);
                    if (enableTimes) {
                        timePickerFadeIn.start();
                    }else{
                        timePickerFadeOut.start();
                    }
                }
            });
        }
    }

    /**
     * Called from the slider adapter's click handler with the newly tapped time.
     */
    public interface TimeSelectionListener {
        void timeSelected(FastPassParkTime selectedTime);
    }



}
