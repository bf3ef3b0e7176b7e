/*
 * Renders a date header row. The holder inflates the group row layout and looks up the day-name
 * and date text views once. onBindViewHolder then copies a DineReservationListItem's day name and
 * date into those views. The main adapter routes rows of view type 0 here.
 */
package com.evtetec.wdpro.dine.ui.landing.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.ui.landing.model.DineReservationListItem;
import com.evtetec.wdpro.dine.ui.restaurant.menu.adapters.DelegateAdapter;

/**
 * Dine landing view adapter which has the date text view
 */
public final class DineLandingDateAdapter implements DelegateAdapter {
    @SuppressWarnings("unused")
    private Context mContext;

    public DineLandingDateAdapter(Context context) {
        mContext = context;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        final LandingCardDateViewHolder dateViewHolder = (LandingCardDateViewHolder) holder;
        final DineReservationListItem dateItem = (DineReservationListItem) item;
        // The comma is added here rather than held in the model: a day name of Friday shows as
        // "Friday,", and the date text is set unchanged in its own view.
        dateViewHolder.mTvDayName.setText(dateItem.mDayName + ",");
        dateViewHolder.mTvDate.setText(dateItem.mDate);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LandingCardDateViewHolder(parent);
    }

    public static final class LandingCardDateViewHolder extends RecyclerView.ViewHolder {
        TextView mTvDayName;
        TextView mTvDate;

        public LandingCardDateViewHolder(ViewGroup parent) {
            // Inflating with attachToRoot false applies the parent's layout params but leaves
            // attaching the view to the RecyclerView.
            super(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.row_dine_landing_card_group_view, parent, false));
            mTvDayName = (TextView) itemView.findViewById(R.id.tv_dine_landing_card_group_day_name);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_dine_landing_card_group_date);
        }
    }

}
