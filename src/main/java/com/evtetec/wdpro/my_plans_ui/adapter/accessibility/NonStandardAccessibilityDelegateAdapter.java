/*
 * Builds the spoken content description for a non-standard FastPass card and sets it on the card's
 * item view. Every description starts with the FastPass header and ends with the row's position,
 * group size and button suffix. What lies between depends on the model's flags. DAS items read a
 * title, location and return time with guests. Other items read either a multiple-experience label
 * or the name and location. All-day items then read a date range and guests, and timed ones point
 * to details. Time supplies the formatters and the day count.
 */
package com.evtetec.wdpro.my_plans_ui.adapter.accessibility;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.adapter.NonStandardFastPassDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.model.UINonStandardFastPassItem;
import com.evtetec.wdpro.my_plans_ui.model.util.MyPlansDateUtils;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.accessibility.GroupAccessibilityProvider;
import com.google.common.base.Strings;

public final class NonStandardAccessibilityDelegateAdapter implements AccessibilityDelegateAdapter {
    private Time time;
    private GroupAccessibilityProvider groupAccessibilityProvider;

    public NonStandardAccessibilityDelegateAdapter(Time time, GroupAccessibilityProvider groupAccessibilityProvider) {
        this.time = time;
        this.groupAccessibilityProvider = groupAccessibilityProvider;
    }

    @Override
    public void onBindViewHolderAccessibility(RecyclerView.ViewHolder viewHolder, RecyclerViewType recyclerViewType) {
        // Precondition: the holder and model must be the non-standard FastPass types, or these
        // casts throw ClassCastException.
        NonStandardFastPassDelegateAdapter.NonStandardFastPassItemViewHolder holder = (NonStandardFastPassDelegateAdapter.NonStandardFastPassItemViewHolder) viewHolder;
        UINonStandardFastPassItem model = (UINonStandardFastPassItem) recyclerViewType;
        Context context = holder.itemView.getContext();

        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(context);
        builder.appendWithSeparator(R.string.fast_pass_header);
        // DAS items take this branch alone; none of the multiple-experience or all-day flags are
        // read for them.
        if (model.isDAS()) {
            builder.appendWithSeparator(R.string.fast_pass_das_title)
                    .appendWithSeparator(model.name)
                    .appendWithSeparator(model.park);
            if (!Strings.isNullOrEmpty(model.land)) {
                builder.appendWithSeparator(model.land);
            }

            // The return time uses "h:mm a" on startDate, and the guest count follows the
            // for-label.
            builder.appendWithSeparator(R.string.fast_pass_das_return_at)
                    .append(time.createFormatter("h:mm a").format((model.startDate)))
                    .appendWithSeparator(R.string.fast_pass_for_label)
                    .append(context.getResources().getQuantityString(R.plurals.number_of_guests, model.guestNumber, model.guestNumber));
        } else {
            // Multiple experiences replace the single name with a generic label. The park is then
            // replaced by a multiple-locations label when that flag is also set, and land is never
            // read on this path.
            if (model.multipleExperiences) {
                builder.appendWithSeparator(R.string.non_standard_multiple_experiences);
                if (model.multipleLocations) {
                    builder.appendWithSeparator(R.string.non_standard_multiple_locations);
                } else {
                    builder.appendWithSeparator(model.park);
                }
            } else {
                builder.appendWithSeparator(model.name)
                        .appendWithSeparator(model.park);
                if (!Strings.isNullOrEmpty(model.land)) {
                    builder.appendWithSeparator(model.land);
                }
            }

            // All-day entries read dates, not times.
            if (model.allDay) {
                // endDate is passed without a null check, so all-day items must carry both dates.
                long daysBetween = time.daysBetween(model.startDate, model.endDate);
                // Example: if daysBetween returns 3, the text reads "valid starting" with the
                // start date and "valid through" with the end date, given to
                // MyPlansDateUtils.getFormattedPreviousDayOfDate. A result of 1 or less takes the
                // single-date "valid on" form with the start date only.
                if (daysBetween > 1) {
                    builder.appendWithSeparator(R.string.non_standard_valid_starting)
                            .append(time.createFormatter("MMM d").format((model.startDate)))
                            .appendWithSeparator(R.string.non_standard_valid_through)
                            .append(MyPlansDateUtils.getFormattedPreviousDayOfDate(model.endDate,
                                    time.createFormatter("MMM d")));

                } else {
                    builder.appendWithSeparator(R.string.non_standard_valid_on)
                            .append(time.createFormatter("MMM d").format((model.startDate)));
                }

                // The guest count is appended only for all-day items; the timed branch below reads
                // no guest count.
                builder.appendWithSeparator(R.string.fast_pass_for_label)
                        .append(context.getResources().getQuantityString(R.plurals.number_of_guests, model.guestNumber, model.guestNumber));
            } else {
                // Timed non-DAS items read a see-details string instead of a time or date.
                builder.appendWithSeparator(R.string.non_standard_fast_pass_see_details);
            }
        }

        // Shared by all branches, so every description ends with the same "N of M" position and
        // button suffix.
        builder.appendWithSeparator(String.valueOf(groupAccessibilityProvider.positionInGroup(model)))
                .append(R.string.accessibility_of_suffix)
                .append(String.valueOf(groupAccessibilityProvider.size(model)))
                .appendWithSeparator(R.string.accessibility_button_suffix);

        holder.itemView.setContentDescription(builder.toString());
    }
}
