/*
 * Feeds a horizontal list of FastPass time slots, each shown as a checkbox labelled with its
 * formatted time. Selection state lives in the shared FastPassParkAvailableTimes model. A tap
 * clears the previous item's selected flag, stores the tapped position in selectedIndex, marks the
 * new item, redraws every row, smooth-scrolls to it and reports it through mTimeClickedListener.
 * The owning adapter assigns availableTimes and the listener from outside.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.adapter.time_adapters;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassParkAvailableTimes;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassParkTime;
import com.evtetec.wdpro.my_plans_ui.R;

import java.util.ArrayList;

public final class TimeSliderAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    onTimeClickedListener mTimeClickedListener;
    private Context context;
    RecyclerView recyclerView;
    /**
     * Starts as an empty list so getItemCount returns 0 until real times are assigned.
     */
    public FastPassParkAvailableTimes availableTimes = new FastPassParkAvailableTimes(new ArrayList<FastPassParkTime>());

    public TimeSliderAdapter(Context context, RecyclerView recyclerView){
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return availableTimes.times.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.fp_experience_view_select_time, viewGroup, false);
        return new TimeHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        TimeHolder pHolder = (TimeHolder) holder;
        FastPassParkTime time = availableTimes.times.get(position);

        String timeString = time.getTimeString( context.getResources() );

        pHolder.mTimeSelector.setText(timeString);
        // An empty StateListDrawable removes the checkbox's box and leaves only its text; the
        // checked state still comes from the model's selected flag.
        pHolder.mTimeSelector.setButtonDrawable(new StateListDrawable());
        pHolder.mTimeSelector.setChecked(time.selected);
    }

    final class TimeHolder extends RecyclerView.ViewHolder{
        public CheckBox mTimeSelector;

        public TimeHolder(final View itemView) {
            super(itemView);

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (availableTimes.hasSelectedItem()) {
                        availableTimes.getSelectedItem().selected = false;
                    }

                    availableTimes.selectedIndex = getAdapterPosition();

                    availableTimes.getSelectedItem().selected = true;

                    // Every row is refreshed, not just two, so the previously selected row
                    // unchecks. The tapped checkbox, which toggles itself on click, is also reset
                    // to the model state, so tapping the already selected time leaves it checked.
                    notifyItemRangeChanged(0, availableTimes.times.size() );

                    recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, new RecyclerView.State(), getAdapterPosition());
                    if (mTimeClickedListener != null) {
                        mTimeClickedListener.onTimeClicked(availableTimes.hasSelectedItem() ? availableTimes.getSelectedItem() : null);
                    }
                }
            };

            this.mTimeSelector = (CheckBox) itemView.findViewById( R.id.fp_experience_view_select_time_checkbox );
            // The same handler goes on the row and on the checkbox, because the checkbox consumes
            // its own clicks and they would not reach the row.
            itemView.setOnClickListener(clickListener);
            this.mTimeSelector.setOnClickListener(clickListener);
        }
    }

    public interface onTimeClickedListener{
        public void onTimeClicked(FastPassParkTime time);
    }
}
