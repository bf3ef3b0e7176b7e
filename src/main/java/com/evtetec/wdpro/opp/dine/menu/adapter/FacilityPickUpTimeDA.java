/*
 * Binds the facility pick-up header row: the facility name, a formatted location line, a pick-up
 * message with the meal period name and end time, and an optional order-for-today banner. When the
 * holder is created, it reads the formats, a font size, and the layout's starting visibility, text
 * size and paddings once. Each bind then either switches to the banner style or puts those saved
 * defaults back, so a reused holder does not keep the other style. The Time given to the adapter
 * decides how end times are formatted.
 */
package com.evtetec.wdpro.opp.dine.menu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.FacilityPickUpTimeRecyclerModel;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class FacilityPickUpTimeDA implements DelegateAdapter {
    /**
     * View type number for this row, apart from the 500 and 100 used by the error and product rows
     * in this package.
     */
    public static final int VIEW_TYPE = 2600;
    /**
     * Read by each holder's constructor. When it is null, holders fall back to a fixed 24-hour
     * format.
     */
    Time time;

    public FacilityPickUpTimeDA(Time time) {
        this.time = time;
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new HeaderDetailViewHolder(viewGroup);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                       RecyclerViewType recyclerViewType) {
        HeaderDetailViewHolder headerDetailViewHolder = (HeaderDetailViewHolder) viewHolder;
        FacilityPickUpTimeRecyclerModel facilityPickUpTimeRecyclerModel =
                (FacilityPickUpTimeRecyclerModel) recyclerViewType;
        headerDetailViewHolder.facilityName.setText(facilityPickUpTimeRecyclerModel.facilityName);
        // Park resort fills the first format argument and land area the second.
        headerDetailViewHolder.facilityLocation.setText(String.format(Locale.getDefault(),
                headerDetailViewHolder.locationFormat, facilityPickUpTimeRecyclerModel.locationParkResort,
                facilityPickUpTimeRecyclerModel.locationLandArea));
        Object[] formatArgs = new Object[2];
        formatArgs[0] = facilityPickUpTimeRecyclerModel.mealPeriodName;
        // A null end time gives an empty string for the second argument, so the message is still
        // built with the meal period name.
        formatArgs[1] = facilityPickUpTimeRecyclerModel.mealPeriodEndTime == null ? ""
                : headerDetailViewHolder.timeFormat.format(facilityPickUpTimeRecyclerModel.mealPeriodEndTime);
        // The array is passed as the varargs array itself, so its two entries become the format's
        // two arguments.
        headerDetailViewHolder.pickUpTimeMessage.setText(String.format(Locale.getDefault(),
                headerDetailViewHolder.pickUpMessageFormat, formatArgs));
        if (facilityPickUpTimeRecyclerModel.displayOrderForTodayMessage) {
            // The size unit is pixels, which matches getDimension because it returns pixels.
            headerDetailViewHolder.orderForToday.setVisibility(View.VISIBLE);
            headerDetailViewHolder.facilityName.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerDetailViewHolder.facilityFontSize);
            // Only the left and right padding change. Top and bottom are read back from the view
            // and kept.
            headerDetailViewHolder.facilityInformationSection.setPadding(0,
                    headerDetailViewHolder.facilityInformationSection.getPaddingTop(), 0,
                    headerDetailViewHolder.facilityInformationSection.getPaddingBottom());
            headerDetailViewHolder.pickUpTimeMessageSection.setPadding(0, 0, 0, 0);
        } else {
            // Restores the values captured in the holder constructor, which undoes any banner
            // style a reused holder still carries.
            headerDetailViewHolder.orderForToday.setVisibility(headerDetailViewHolder.defaultOrderForTodayVisibility);
            headerDetailViewHolder.facilityName.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerDetailViewHolder.defaultFacilityFontSize);
            headerDetailViewHolder.facilityInformationSection.setPadding(headerDetailViewHolder.defaultInfoPadding[0],
                    headerDetailViewHolder.facilityInformationSection.getPaddingTop(), headerDetailViewHolder.defaultInfoPadding[2],
                    headerDetailViewHolder.facilityInformationSection.getPaddingBottom());
            headerDetailViewHolder.pickUpTimeMessageSection.setPadding(headerDetailViewHolder.defaultPickUpPadding[0],
                    headerDetailViewHolder.defaultPickUpPadding[1], headerDetailViewHolder.defaultPickUpPadding[2],
                    headerDetailViewHolder.defaultPickUpPadding[3]);
        }
    }

    /**
     * Holds the row's views and the per-holder formats. As an inner class, it reads the adapter's
     * time when it is built.
     */
    public final class HeaderDetailViewHolder extends RecyclerView.ViewHolder {
        final TextView facilityLocation;
        final TextView facilityName;
        /**
         * Banner-style name size in pixels, taken from a dimension resource.
         */
        float facilityFontSize;
        final View facilityInformationSection;
        final View orderForToday;
        final String locationFormat;
        final String pickUpMessageFormat;
        final View pickUpTimeMessageSection;
        final TextView pickUpTimeMessage;
        /**
         * Chosen once per holder, so a change to the device 24-hour setting shows only in holders
         * created later.
         */
        SimpleDateFormat timeFormat;
        final int defaultOrderForTodayVisibility;
        final float defaultFacilityFontSize;
        final int[] defaultInfoPadding;
        final int[] defaultPickUpPadding;

        public HeaderDetailViewHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.opp_dine_facility_pick_up_time, viewGroup, false));
            Context context = itemView.getContext();
            facilityName = (TextView) itemView.findViewById(R.id.oppDineFacilityName);
            facilityLocation = (TextView) itemView.findViewById(R.id.oppDineFacilityLocation);
            pickUpTimeMessage = (TextView) itemView.findViewById(R.id.oppDinePickUpTimeText);
            facilityInformationSection = itemView.findViewById(R.id.oppDineFacilityInfoContainer);
            orderForToday = itemView.findViewById(R.id.oppDineOrderForToday);
            pickUpTimeMessageSection = itemView.findViewById(R.id.oppDinePickUpTimeContainer);
            locationFormat = context.getString(R.string.opp_dine_facility_location_format);
            pickUpMessageFormat = context.getString(R.string.opp_dine_menu_header_pick_up_time_format);
            facilityFontSize = context.getResources().getDimension(R.dimen.opp_dine_facility_pick_up_font_size);
            // Captured before any bind, so these values come from the inflated layout. The else
            // branch of onBindViewHolder restores them.
            defaultOrderForTodayVisibility = orderForToday.getVisibility();
            defaultFacilityFontSize = facilityName.getTextSize();
            // Padding arrays are ordered left, top, right, bottom, which matches indexes 0 to 3
            // used when restoring.
            defaultInfoPadding = new int[] {facilityInformationSection.getPaddingLeft(),
                    facilityInformationSection.getPaddingTop(), facilityInformationSection.getPaddingRight(),
                    facilityInformationSection.getPaddingBottom()};
            defaultPickUpPadding = new int[] {pickUpTimeMessageSection.getPaddingLeft(),
                    pickUpTimeMessageSection.getPaddingTop(), pickUpTimeMessageSection.getPaddingRight(),
                    pickUpTimeMessageSection.getPaddingBottom()};
            // With a Time, the pattern follows the device 24-hour setting. For example, an end of
            // 14:30 shows as 14:30, or as 2:30 PM under h:mm a in an English locale. Without a
            // Time, a US-locale HH:mm formatter is used.
            if (time != null) {
                timeFormat =
                        DateFormat.is24HourFormat(context) ? time.createFormatter("HH:mm")
                                : time.createFormatter("h:mm a");
            } else {
                timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
            }
        }
    }
}
