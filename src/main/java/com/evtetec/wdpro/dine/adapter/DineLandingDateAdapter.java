/*
 * Renders the date heading rows of the landing reservations list. The holder inflates the group
 * row layout into the given parent, and binding copies the item's day name and date strings into
 * its two text views.
 */
package com.evtetec.wdpro.dine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.dine.model.DineReservationListItem;
import com.evtetec.wdpro.dine.ui.R;

/**
 * Adapter for day, date
 */
public final class DineLandingDateAdapter implements DelegateAdapter<DineLandingDateAdapter.LandingCardDateViewHolder, DineReservationListItem>{

   private Context mContext;

   /**
    * Public Constructor
    * @param context the context
    */
   public DineLandingDateAdapter(Context context) {
      mContext = context;
   }

   @Override
   public DineLandingDateAdapter.LandingCardDateViewHolder onCreateViewHolder(ViewGroup parent) {
      // The parent is handed to the holder, which inflates the row itself.
      return new DineLandingDateAdapter.LandingCardDateViewHolder(parent);
   }

   @Override
   public void onBindViewHolder(LandingCardDateViewHolder holder, DineReservationListItem object) {
      // A comma is appended to the day name, so "Monday" shows as "Monday," before the date text.
      holder.mTvDayName.setText(object.mDayName + ",");
      holder.mTvDate.setText(object.mDate);

   }

   /**
    * Holds a header view.
    */
   public static final class LandingCardDateViewHolder extends RecyclerView.ViewHolder {
      TextView mTvDayName;
      TextView mTvDate;

      /**
       * Public Constructor
       * @param itemView the parent the row layout is inflated into
       */
      public LandingCardDateViewHolder(ViewGroup itemView) {
         // Inflating with attachToRoot false gives the row the parent's layout params but leaves
         // attaching it to the RecyclerView.
         super(LayoutInflater.from(itemView.getContext()).inflate(R.layout.row_dine_landing_card_group_view, itemView, false));
         mTvDayName = (TextView) this.itemView.findViewById(R.id.tv_dine_landing_card_group_day_name);
         mTvDate = (TextView) this.itemView.findViewById(R.id.tv_dine_landing_card_group_date);
      }
   }
}
