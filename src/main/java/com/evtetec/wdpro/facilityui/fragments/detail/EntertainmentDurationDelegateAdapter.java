package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.google.common.base.Strings;
import com.google.common.primitives.Ints;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Formats a facility duration such as "1:30" as hours or minutes.
 */
public final class EntertainmentDurationDelegateAdapter extends FacilityFacetDelegateAdapter {

    @Inject
    public EntertainmentDurationDelegateAdapter(Context context) {
        super(context, null);
    }

    @Override
    public void onBindViewHolder(FacetViewHolder facetviewholder, FinderDetailViewModel finderDetailViewModel) {
        FacilityFinderItem finderItem = (FacilityFinderItem) finderDetailViewModel.finderDetailModel.finderItem;
        String duration = finderItem.facility.getDuration();
        // At least hour and minute fields are needed, and any later fields are ignored. An empty
        // or short value leaves the holder unchanged.
        String[] durationArray = Strings.isNullOrEmpty(duration) ? null
                : duration.split(":");

        if (durationArray == null || durationArray.length < 2) {
            return;
        }

        Integer hour = Ints.tryParse(durationArray[0]);
        Integer minute = Ints.tryParse(durationArray[1]);

        if (hour == null || minute == null) {
            DLog.w("%s could not be parsed as entertainment duration", finderItem.facility.getDuration());
            return;
        }

        StringBuilder result = new StringBuilder();

        // Hours with minutes become one decimal: "1:30" gives "1.5", "1:20" gives "1.3", and
        // "1:59" rounds to "2.0". Whole hours and minute-only values use the plural forms, so
        // "2:00" gives 2 hours and "0:45" gives 45 minutes.
        if (hour != 0) {
            if (minute != 0) {
                // Fixed locale so the decimal separator is always "."
                String hoursDecimalPart = String.format(Locale.US, "%.1f", hour + minute / 60f);
                // The hour and fraction are formatted together, so a fraction that rounds up
                // carries into the hour.
                result.append(hoursDecimalPart).append(" ")
                        .append(context.getResources().getString(R.string.hours));
            } else {
                result.append(context.getResources().getQuantityString(R.plurals.hours, hour, hour));
            }
        } else {
            result.append(context.getResources().getQuantityString(R.plurals.minutes, minute, minute));
        }

        facetviewholder.header.setText(R.string.duration);
        facetviewholder.value.setText(result.toString());
    }
}
