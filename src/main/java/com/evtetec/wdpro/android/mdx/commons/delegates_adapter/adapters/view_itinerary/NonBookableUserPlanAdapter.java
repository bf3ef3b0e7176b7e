/*
 * Binds a non-bookable plan row. After the shared bind it shows the time, its starts-at label and
 * the reminder view, and it fills a start-to-end range when the plan gives no single time.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.view_itinerary;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.NonBookableUserPlan;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.UserPlan;
import com.evtetec.wdpro.my_plans_ui.R;

public final class NonBookableUserPlanAdapter extends BaseUserPlanAdapter {
    public NonBookableUserPlanAdapter(Context context) {
        super(context);
    }

    public NonBookableUserPlanAdapter(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    protected final int getIconDrawable() {
        return R.drawable.user_plan_non_bookeable;
    }

    @Override
    public final void onBindViewHolder(BaseUserPlanViewHolder holder, UserPlan userPlan) {
        super.onBindViewHolder(holder, userPlan);
        NonBookableUserPlan nonBookableUserPlan = (NonBookableUserPlan) userPlan;
        holder.time.setVisibility(View.VISIBLE);
        holder.reminder.setVisibility(View.VISIBLE);
        holder.timeLabel.setVisibility(View.VISIBLE);
        holder.timeLabel.setText(context.getString(R.string.fp_view_itinerary_starts_at));
        String startTime = nonBookableUserPlan.startTime;
        String endTime = nonBookableUserPlan.endTime;
        // The range is used only when time is empty and both ends are present. For example, a null
        // time with a start and an end set gives a range, while a non-empty time keeps the single
        // value set by the base bind.
        if (TextUtils.isEmpty(nonBookableUserPlan.time) && !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            holder.time.initHourValues(startTime, endTime);
        }
    }
}
