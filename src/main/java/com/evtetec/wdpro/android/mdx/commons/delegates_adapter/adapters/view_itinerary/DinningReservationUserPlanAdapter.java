/*
 * Binds a dining reservation row. After the shared bind it always shows the time with a
 * reservation label, and it shows the guest count only when that count is positive.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.view_itinerary;

import android.content.Context;
import android.view.View;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.DiningReservationUserPlan;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.UserPlan;
import com.evtetec.wdpro.my_plans_ui.R;

public final class DinningReservationUserPlanAdapter extends BaseUserPlanAdapter {
    public DinningReservationUserPlanAdapter(Context context) {
        super(context);
    }

    public DinningReservationUserPlanAdapter(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    protected final int getIconDrawable() {
        return R.drawable.user_plan_dinning;
    }

    @Override
    public final void onBindViewHolder(BaseUserPlanViewHolder holder, UserPlan userPlan) {
        super.onBindViewHolder(holder, userPlan);
        holder.timeLabel.setVisibility(View.VISIBLE);
        holder.time.setVisibility(View.VISIBLE);
        holder.timeLabel.setText(context.getString(R.string.fp_view_itinerary_reservation_at));
        // The cast throws ClassCastException if this adapter is given another UserPlan subtype.
        DiningReservationUserPlan dinningReservationfooterViewType = (DiningReservationUserPlan) userPlan;
        // A count of zero or less leaves the guest views hidden by the base reset. For example, 4
        // guests shows the label and the count string formatted with 4.
        if (dinningReservationfooterViewType.guestsNumber > 0) {
            holder.guestsLabel.setVisibility(View.VISIBLE);
            holder.guests.setVisibility(View.VISIBLE);
            holder.guestsLabel.setText(context.getString(R.string.fp_view_itinerary_dinner_for));
            // Screen readers get a string that differs from the visible label.
            holder.guestsLabel.setContentDescription(context.getString(R.string.fp_view_itinerary_dining_reservation_for));
            int guestNumbers = dinningReservationfooterViewType.guestsNumber;
            holder.guests.setText(context.getString(R.string.fp_view_itinerary_guests_number, guestNumbers));
        }
    }
}
