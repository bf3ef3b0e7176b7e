/*
 * Binds one tappable time cell: it splits the offer's time text into clock and period, sets an
 * accessibility label, forces the cell width and passes taps to the listener with the bound time.
 * DetailViewTimesAdapter registers this delegate under VIEW_TYPE.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.adapter.time_adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferTime;
import com.evtetec.wdpro.my_plans_ui.R;

/**
 * FastPass time view.
 */
public final class TimeItemDelegateAdapter implements ViewTypeDelegateAdapter {

    final onTimeClickedListener onTimeClickedListener;

    public static final int VIEW_TYPE = 10058;
    private final int itemWidth;

    public TimeItemDelegateAdapter(onTimeClickedListener onTimeClickedListener, int itemWidth) {
        this.onTimeClickedListener = onTimeClickedListener;
        this.itemWidth = itemWidth;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_experience_time, parent, false);
        return new TimeHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final ViewType item) {
        FastPassOfferTime time = (FastPassOfferTime) item;
        TimeHolder timeHolder = (TimeHolder) holder;

        String timeText = time.time;
        // The text must contain a space. The part before the first space goes to timeText and the
        // rest to timePeriod, so "10:30 AM" becomes "10:30" and "AM". Without a space, indexOf
        // gives -1 and substring throws.
        int space = timeText.indexOf(" ");
        String contentDescription = String.format(timeHolder.itemView.getContext().getString(R.string.fp_accessibility_postfix_button), timeText);

        timeHolder.timeText.setText(timeText.substring(0, space));
        timeHolder.timePeriod.setText(timeText.substring(space + 1, timeText.length()));

        timeHolder.itemView.setContentDescription(contentDescription);
        // The listener is set again on every bind because holders are reused across items; a click
        // returns the item captured for this bind.
        timeHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTimeClickedListener.onTimeClicked((FastPassOfferTime) item);
            }
        });

        // Every cell gets the width passed to the constructor, and requestLayout applies the
        // changed layout params.
        timeHolder.itemView.getLayoutParams().width = itemWidth;
        timeHolder.itemView.requestLayout();
    }

    final class TimeHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView timePeriod;

        public TimeHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.fp_experience_time_time);
            timePeriod = (TextView) itemView.findViewById(R.id.fp_experience_time_period);
        }
    }

    public interface onTimeClickedListener {
        void onTimeClicked(FastPassOfferTime time);
    }
}
