/*
 * Fills a fast pass list row with a "valid from" time range. render looks up the TextView once and
 * keeps it in a ViewHolder stored as the view's tag. When the item is an XPassItem, it formats the
 * start and end times with the short time formatter and passes the joined string into a localized
 * format string. Items of any other type leave the row's text as it was.
 */
package com.evtetec.wdpro.android.mdx.fragments.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.XPassItem;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;

import java.util.Date;

/**
 * Renderer class which Renders the NonStandardFastPass for Home Myplans fragment
 */
public class HomeNonStandardFastpassRenderer extends Renderer<ItineraryItem> {

    @Override
    public void render(Context context, View view, ItineraryItem itineraryItem) {

        ViewHolder viewHolder;

        // A fresh view has no tag, so the findViewById lookup runs only on the first bind of each
        // view, and later binds reuse the cached holder.
        if (view.getTag() == null) {
            viewHolder = new ViewHolder();
            viewHolder.dateRange = (TextView) view.findViewById(R.id.textview_date_range);

            view.setTag(viewHolder);
        }

        viewHolder = (ViewHolder) view.getTag();

        if (itineraryItem instanceof XPassItem) {
            XPassItem item = (XPassItem) itineraryItem;

            String displayableDate = getDisplayableDate(item.getStartDateTime(), item.getEndDateTime());
            viewHolder.dateRange.setText(context.getString(R.string.common_valid_from, displayableDate));
        }
    }

    private String getDisplayableDate(Date startDateTime, Date endDateTime) {

        String returnValue = "";

        // If both dates are null, the result is the empty string. If only one is null, its side is
        // left blank, so a start with no end gives a string such as "10:00 AM - ".
        if (startDateTime != null || endDateTime != null) {

            String validTimeStart = "";
            String validTimeEnd = "";

            if (startDateTime != null) {
                validTimeStart = TimeUtility.getShortTimeFormatter().format(startDateTime);
            }

            if (endDateTime != null) {
                validTimeEnd = TimeUtility.getShortTimeFormatter().format(endDateTime);
            }

            returnValue = validTimeStart + " - " + validTimeEnd;
        }
        return returnValue;

    }

    static class ViewHolder {
        TextView dateRange;
    }
}
