/*
 * Binds one itinerary plan row in a RecyclerView built from delegate adapters. onCreateViewHolder
 * inflates the layout fixed at construction into a BaseUserPlanViewHolder. The raw
 * onBindViewHolder casts the holder and item and passes them to the typed overload. That overload
 * fills the shared parts (the icon from the subclass's getIconDrawable, the title and the
 * location) and then hides every optional section. Subclasses call it first and show again only
 * the sections their plan type uses, so a reused row keeps nothing from an earlier plan.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.view_itinerary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.UserPlan;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.FastPassHourView;
import com.evtetec.wdpro.my_plans_ui.R;
import com.squareup.picasso.Picasso;

public abstract class BaseUserPlanAdapter implements ViewTypeDelegateAdapter {

    /**
     * Fixed in the constructor: the overlapping experience row, or the layout given.
     */
    private int resourceId;
    protected final Context context;

    /**
     * Uses the overlapping experience row as the layout when no layout id is given.
     */
    public BaseUserPlanAdapter(Context context) {
        this(context, R.layout.fp_overlapping_experience);
    }

    public BaseUserPlanAdapter(Context context, int resourceId) {
        this.context = context;
        this.resourceId = resourceId;
    }

    /**
     * Final, so every subclass creates the same holder type and only the layout id differs.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BaseUserPlanViewHolder(parent, resourceId);
    }

    /**
     * Casts without checking, so a holder or item of another type throws ClassCastException here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, ViewType viewType) {
        onBindViewHolder((BaseUserPlanViewHolder) viewHolder, (UserPlan) viewType);
    }

    public void onBindViewHolder(BaseUserPlanViewHolder holder, UserPlan userPlan) {
        holder.icon.setVisibility(View.VISIBLE);
        // Picasso loads the subclass's drawable id into the icon asynchronously on every bind.
        Picasso.with(context).load(getIconDrawable()).into(holder.icon);

        holder.title.setVisibility(View.VISIBLE);
        holder.title.setText(userPlan.title);

        String location = userPlan.location;
        // A null or empty location hides the row, but the text is still set so a reused view holds
        // no old value.
        holder.location.setVisibility(TextUtils.isEmpty(location) ? View.GONE : View.VISIBLE);
        holder.location.setText(location);

        // The formatted start time only goes into the hour view here; that view is hidden below
        // until a subclass shows it.
        if (userPlan.time != null) {
            holder.time.initHourValues(context.getString(R.string.home_myplans_starttime_reservation, userPlan.time));
        }

        // Resets all optional sections, which is needed because holders are reused across rows.
        holder.reminder.setVisibility(View.GONE);
        holder.descriptionContainer.setVisibility(View.GONE);
        holder.timeLabel.setVisibility(View.GONE);
        holder.time.setVisibility(View.GONE);
        holder.guestsLabel.setVisibility(View.GONE);
        holder.guests.setVisibility(View.GONE);
    }

    /**
     * Drawable resource id for the row icon, loaded on each bind.
     */
    protected abstract int getIconDrawable();

    public static final class BaseUserPlanViewHolder extends RecyclerView.ViewHolder {
        protected final ImageView icon;
        protected final TextView title;
        protected final TextView location;
        protected final TextView description;
        protected final LinearLayout descriptionContainer;
        protected final TextView timeLabel;
        protected final TextView guestsLabel;
        protected final TextView guests;
        protected final FastPassHourView time;
        protected final TextView reminder;
        protected final TextView dasLabel;

        /**
         * Inflates without attaching to the parent, as RecyclerView requires. A layout that lacks
         * any of these ids leaves that field null.
         */
        public BaseUserPlanViewHolder(ViewGroup parent, int resourceId) {
            super(LayoutInflater.from(parent.getContext()).inflate(resourceId, parent, false));
            icon = (ImageView) itemView.findViewById(R.id.fp_user_plan_icon);
            title = (TextView) itemView.findViewById(R.id.fp_user_plan_title);
            location = (TextView) itemView.findViewById(R.id.fp_user_plan_location);
            description = (TextView) itemView.findViewById(R.id.fp_user_plan_description);
            descriptionContainer = (LinearLayout) itemView.findViewById(R.id.fp_user_plan_description_container);
            timeLabel = (TextView) itemView.findViewById(R.id.fp_user_plan_time_label);
            guestsLabel = (TextView) itemView.findViewById(R.id.fp_user_plan_guest_number_label);
            guests = (TextView) itemView.findViewById(R.id.fp_user_plan_guest_number);
            time = (FastPassHourView) itemView.findViewById(R.id.fp_user_plan_time);
            reminder = (TextView) itemView.findViewById(R.id.fp_user_plan_reminder);
            dasLabel = (TextView) itemView.findViewById(R.id.fps_das_indicator);
        }
    }
}
