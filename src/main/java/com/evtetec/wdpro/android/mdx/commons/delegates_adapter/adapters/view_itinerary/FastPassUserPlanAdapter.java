/*
 * Binds a fast pass plan row in two stages around the base adapter's bind. Before the base bind it
 * chooses the icon, which getIconDrawable then returns. After the base bind it replaces the title
 * and location for plans with multiple experiences, shows the time, guest and DAS rows, and fills
 * the arrival label, party size and time range.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.view_itinerary;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.FastPassUserPlan;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.UserPlan;
import com.evtetec.wdpro.facility.model.Facility;

public final class FastPassUserPlanAdapter extends BaseUserPlanAdapter {
    /**
     * Holds the icon chosen by the most recent bind, since one adapter instance binds every fast
     * pass row.
     */
    private int iconDrawable;

    public FastPassUserPlanAdapter(Context context) {
        super(context, R.layout.item_user_plan);
    }

    @Override
    public final void onBindViewHolder(final BaseUserPlanViewHolder holder, UserPlan item) {
        // Reset on every bind; otherwise a DAS icon from an earlier row would carry over to a
        // later non-DAS row.
        this.iconDrawable = R.drawable.user_plan_fast_pass_icon;
        FastPassUserPlan fastPassUserPlan = (FastPassUserPlan)item;
        // A DAS plan of any type other than attractions or entertainment keeps the default fast
        // pass icon.
        if (fastPassUserPlan.das) {
            if (Facility.FacilityDataType.ATTRACTIONS == fastPassUserPlan.type) {
                this.iconDrawable = R.drawable.user_plan_fast_pass_das_attraction_icon;
            } else if (Facility.FacilityDataType.ENTERTAINMENT == fastPassUserPlan.type) {
                this.iconDrawable = R.drawable.user_plan_fast_pass_das_entertainment_icon;
            }
        }
        super.onBindViewHolder(holder, item);

        // Set after the base bind so these texts win. DAS plans change only the location; other
        // plans change the title, and also the location when several parks are involved.
        if (fastPassUserPlan.multipleExperienceForNsfp) {
            if (fastPassUserPlan.das) {
                holder.location.setText(this.context.getString(R.string.user_plan_multiple_locations));
            } else {
                holder.title.setText(this.context.getString(R.string.user_plan_multiple_experiences));
                if (fastPassUserPlan.multipleParkForNsfp) {
                    holder.location.setText(context.getString(R.string.user_plan_multiple_locations));
                }
            }
        }

        // Visibility is set on every bind because recycled holders may keep the state of a row
        // bound earlier.
        holder.timeLabel.setVisibility(View.VISIBLE);
        holder.time.setVisibility(View.VISIBLE);
        holder.guestsLabel.setVisibility(View.VISIBLE);
        holder.guests.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so non-DAS rows take up no space for the label.
        holder.dasLabel.setVisibility(fastPassUserPlan.das ? View.VISIBLE : View.GONE);

        String endTime = fastPassUserPlan.endTime;
        // Only a null or empty end time selects the second label, matching the time shown below.
        if (!TextUtils.isEmpty(endTime)) {
            holder.timeLabel.setText(this.context.getString(R.string.user_plan_fast_pass_arrive_between));
        } else {
            holder.timeLabel.setText(this.context.getString(R.string.user_plan_arrive_at));
        }

        holder.guestsLabel.setText(this.context.getString(R.string.user_plan_fast_pass_for));
        int guestsNumber = fastPassUserPlan.guestsNumber;
        // The guest count is formatted into the party-of string; for example, 4 fills the string's
        // placeholder with 4.
        holder.guests.setText(this.context.getString(R.string.user_plan_party_of, guestsNumber));

        String startTime = fastPassUserPlan.startTime;

        // The time view is filled only when the plan has no preset time string and does have a
        // start time. With an end time it shows a range; without one it shows a single start time,
        // matching the label chosen above.
        if (TextUtils.isEmpty(fastPassUserPlan.time) && !TextUtils.isEmpty(startTime)) {
            if (!TextUtils.isEmpty(endTime)) {
                holder.time.initHourValues(startTime, endTime);
            } else {
                holder.time.initHourValues(startTime);
            }
        }
    }

    @Override
    protected final int getIconDrawable() {
        return iconDrawable;
    }
}
