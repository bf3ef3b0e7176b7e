/*
 * Provides the fixed link row that leads to information about extra hours in the park hours list.
 * The row always shows the same string resource plus an accessibility button suffix, whatever item
 * is bound. A tap forwards to the activity's onParkAdmissionClick.
 */
package com.evtetec.wdpro.facilityui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.activities.ParkHoursActivity;
import com.evtetec.wdpro.support.util.AccessibilityUtil;

public final class ParkHoursEarlyAdmissionDelegateAdapter implements DelegateAdapter {

    ParkHoursActivity activity;
    private Context context;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        ParkHoursEarlyAdmissionViewHolder viewHolder = (ParkHoursEarlyAdmissionViewHolder) holder;

        // The text comes from the context, not from the item, so every bound item looks the same.
        String title = context.getString(R.string.about_extra_hours);
        viewHolder.title.setText(title);
        AccessibilityUtil.addButtonSuffix(viewHolder.title, title, -1);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new com.evtetec.wdpro.facilityui.adapters.ParkHoursEarlyAdmissionDelegateAdapter
                .ParkHoursEarlyAdmissionViewHolder(parent);
    }

    public ParkHoursEarlyAdmissionDelegateAdapter(ParkHoursActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public static final class EarlyAdmissionItem implements RecyclerViewType {

        private int titleRes;

        @Override
        public int getViewType() {
            // This is a fixed view type for the row; every instance reports the same value.
            return 15503;
        }

    }

    public final class ParkHoursEarlyAdmissionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView title;

        public ParkHoursEarlyAdmissionViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_park_admission, parent, false));

            title = (TextView) itemView.findViewById(R.id.park_admission_link);

            // The holder is its own click listener, so a tap reaches the activity held by the
            // enclosing adapter.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            activity.onParkAdmissionClick();
        }
    }
}
