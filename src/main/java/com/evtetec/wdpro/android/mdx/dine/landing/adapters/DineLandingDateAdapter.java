/*
 * Renders the day header rows that group reservation cards. It inflates
 * row_dine_landing_card_group_view and writes a DineReservationListItem's day name and date into
 * two text views.
 */
package com.evtetec.wdpro.android.mdx.dine.landing.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.dine.landing.model.DineReservationListItem;
import com.evtetec.wdpro.android.mdx.dine.restaurant.menu.adapters.DelegateAdapter;
import com.evtetec.wdpro.android.mdx.views.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.park.R;

public final class DineLandingDateAdapter implements DelegateAdapter {

    private Context mContext;

    public DineLandingDateAdapter(Context context){
        mContext = context;
    }

    public static final class LandingCardDateViewHolder extends
            AnimateRecyclerViewHolder {

        TextView mTvDayName;

        TextView mTvDate;

        public LandingCardDateViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.row_dine_landing_card_group_view, parent, false));
            mTvDayName = (TextView) itemView
                    .findViewById(R.id.tv_dine_landing_card_group_day_name);
            mTvDate = (TextView) itemView
                    .findViewById(R.id.tv_dine_landing_card_group_date);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LandingCardDateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object object) {
        LandingCardDateViewHolder landingCardDateViewHolder = (LandingCardDateViewHolder) holder;
        // The bound object must be a DineReservationListItem, or this cast throws.
        DineReservationListItem dayGroupViewDataItem = (DineReservationListItem) object;
        landingCardDateViewHolder.animate = true;

        // A comma is appended to the day name, so a mDayName of "Friday" is shown as "Friday,".
        landingCardDateViewHolder.mTvDayName.setText(dayGroupViewDataItem.mDayName + ",");
        landingCardDateViewHolder.mTvDate.setText(dayGroupViewDataItem.mDate);
    }

}
