package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.evtetec.wdpro.facilityui.model.FinderItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.inject.Inject;

/**
 * Binds the days an event runs, from its start date to its end date. A one day event, or one
 * without an end date, shows its start date alone; dates that cannot be read are shown as given.
 */
public final class EventDatesDelegateAdapter extends FacilityFacetDelegateAdapter {

    private static final String SERVICE_DATE_FORMAT = "yyyy-MM-dd";

    private final Time time;

    @Inject
    public EventDatesDelegateAdapter(Context context, Time time) {
        super(context, null);
        this.time = time;
    }

    @Override
    public void onBindViewHolder(FacetViewHolder holder, FinderDetailViewModel finderDetailViewModel) {
        FinderItem finderItem = finderDetailViewModel.finderDetailModel.finderItem;
        String start = null;
        String end = null;
        if (finderItem instanceof FacilityFinderItem) {
            start = formatDate(((FacilityFinderItem) finderItem).facility.getStartDate());
            end = formatDate(((FacilityFinderItem) finderItem).facility.getEndDate());
        }
        holder.header.setText(R.string.finder_detail_event_dates);
        if (start == null) {
            holder.value.setText("");
        } else if (end == null || end.equals(start)) {
            holder.value.setText(start);
        } else {
            holder.value.setText(context.getString(R.string.events_dates_subtext_display_format, start, end));
        }
    }

    /**
     * @return the date in the display format, the given text when it is not a yyyy-MM-dd date, or
     *         null for an empty one
     */
    private String formatDate(String date) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        SimpleDateFormat serviceFormat = time.createFormatter(SERVICE_DATE_FORMAT);
        SimpleDateFormat displayFormat = time.createFormatter(context.getString(R.string.finder_detail_event_date_format));
        try {
            return displayFormat.format(serviceFormat.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
