/*
 * Binds a resort reservation row. After the base bind it shows the time and guest rows, sets the
 * check-in and resort-for labels, and formats the party size. getIconDrawable always returns the
 * same resort icon, whatever the plan.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.view_itinerary;

import android.content.Context;
import android.view.View;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.ResortReservationUserPlan;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.UserPlan;

public final class ResortReservationUserPlanAdapter extends BaseUserPlanAdapter {
    private final Context context;

    public ResortReservationUserPlanAdapter(Context context) {
        super(context, R.layout.item_user_plan);
        // Kept in this class's own field and used for every string lookup in the bind below.
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(final BaseUserPlanViewHolder holder, UserPlan item) {
        // Runs first, so the labels and visibility set below replace anything the base bind set on
        // the same views.
        super.onBindViewHolder(holder, item);

        ResortReservationUserPlan resortReservationUserPlan = (ResortReservationUserPlan) item;

        // Set on every bind, since a recycled holder may come from a row type that hid these
        // views.
        holder.timeLabel.setVisibility(View.VISIBLE);
        holder.time.setVisibility(View.VISIBLE);
        holder.guestsLabel.setVisibility(View.VISIBLE);
        holder.guests.setVisibility(View.VISIBLE);

        holder.timeLabel.setText(this.context.getString(R.string.user_plan_check_in));
        holder.guestsLabel.setText(this.context.getString(R.string.user_plan_resort_for));

        int guestsNumber = resortReservationUserPlan.guestsNumber;
        holder.guests.setText(this.context.getString(R.string.user_plan_party_of, guestsNumber));
    }

    @Override
    protected final int getIconDrawable() {
        return R.drawable.user_plan_resort_reservation_icon;
    }
}
