/*
 * Binds a guest-entered reminder row. On top of the shared bind it shows the time, its reminder
 * label and the reminder view, and it shows the note text when there is one.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.view_itinerary;

import android.content.Context;
import android.view.View;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.GuestEnteredUserPlan;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.UserPlan;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.photopasslib.util.StringUtils;

public final class GuestEnteredUserPlanAdapter extends BaseUserPlanAdapter {

    public GuestEnteredUserPlanAdapter(Context context) {
        super(context);
    }


    public GuestEnteredUserPlanAdapter(Context context, int resourceId) {

        super(context, resourceId);

    }

    @Override
    protected final int getIconDrawable() {
        return R.drawable.user_plan_notes;
    }

    @Override
    public final void onBindViewHolder(BaseUserPlanViewHolder holder, UserPlan userPlan) {
        super.onBindViewHolder(holder, userPlan);
        // The cast requires the item to be a GuestEnteredUserPlan.
        GuestEnteredUserPlan guestEnteredUserPlan = (GuestEnteredUserPlan) userPlan;
        holder.timeLabel.setVisibility(View.VISIBLE);
        holder.time.setVisibility(View.VISIBLE);
        holder.reminder.setVisibility(View.VISIBLE);
        holder.timeLabel.setText(context.getString(R.string.fp_view_itinerary_reminder_for));

        // An empty description keeps the container hidden by the base reset; otherwise the
        // container and its text are shown.
        if (!StringUtils.isEmpty(guestEnteredUserPlan.description)) {
            holder.descriptionContainer.setVisibility(View.VISIBLE);
            holder.description.setText(guestEnteredUserPlan.description);
        }
    }
}
