/*
 * Renders personal schedule items as RecyclerView rows for a delegating adapter.
 * onCreateViewHolder inflates row_personal_schedule_card and caches three of its views in a
 * PersonalScheduleViewHolder. onBindViewHolder sets the name and park text, then rebuilds the
 * attribute area as a separator followed by a single start-time row. The injected Time provides
 * the time formatter.
 */
package com.evtetec.wdpro.my_plans_ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.decorator.ViewHolderUtils;
import com.evtetec.wdpro.my_plans_ui.model.UIPersonalScheduleItem;

import javax.inject.Inject;

/**
 * Delegate adapter for Personal Schedule itinerary items
 */
public final class PersonalScheduleDelegateAdapter implements DelegateAdapter {

    private final Time time;

    @Inject
    public PersonalScheduleDelegateAdapter(Time time) {
        this.time = time;
    }

    /**
     * ViewHolder used by {@link PersonalScheduleDelegateAdapter} to display Personal Schedule item
     */
    public final class PersonalScheduleViewHolder extends RecyclerView.ViewHolder {

        public final TextView noteName;
        public final TextView noteLand;
        public final LinearLayout attributesContainer;

        public PersonalScheduleViewHolder(ViewGroup parent) {
            // With attachToRoot false the row is only inflated; the RecyclerView attaches it to
            // the parent itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_personal_schedule_card, parent, false));

            this.noteName = (TextView) itemView.findViewById(R.id.tv_personal_schedule_name);
            this.noteLand = (TextView) itemView.findViewById(R.id.tv_personal_schedule_land);
            this.attributesContainer = (LinearLayout) itemView.findViewById(R.id.container_itinerary_card_attributes);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType itineraryItem) {
        // Both casts are unchecked: this delegate must only receive its own holder and
        // UIPersonalScheduleItem rows.
        PersonalScheduleViewHolder personalScheduleViewHolder = ((PersonalScheduleViewHolder) holder);
        UIPersonalScheduleItem uiPersonalScheduleItem = (UIPersonalScheduleItem) itineraryItem;
        Context context = personalScheduleViewHolder.itemView.getContext();

        personalScheduleViewHolder.noteName.setText(uiPersonalScheduleItem.name);
        // The land view is filled from the item's park field.
        ViewHolderUtils.setText(personalScheduleViewHolder.noteLand, uiPersonalScheduleItem.park);

        // Cleared on every bind so a recycled holder does not pile up rows from earlier items.
        personalScheduleViewHolder.attributesContainer.removeAllViews();

        String attributeLabel = context.getString(R.string.personal_schedule_time);
        // hh:mm a pads the hour to two digits, so a 9:05 morning start reads 09:05 AM in an
        // English locale.
        String attributeValue = time.createFormatter("hh:mm a").format(uiPersonalScheduleItem.startDate);
        LinearLayout parent = personalScheduleViewHolder.attributesContainer;

        // The separator is inflated detached and added explicitly, so it always sits above the
        // label/value row added next.
        parent.addView(LayoutInflater.from(context).inflate(R.layout.view_separator, parent, false));
        parent.addView(ViewHolderUtils.createCardExtraItem(context, attributeLabel, attributeValue));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new PersonalScheduleViewHolder(parent);
    }
}
