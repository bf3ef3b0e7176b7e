/*
 * Shows one row for each closed facility in the park hours list. onBindViewHolder copies the
 * facility id and type into the holder, fills the title, the optional park name and the optional
 * hours, loads the image with a fallback placeholder, and builds a spoken description from the
 * text that is visible. A tap on the row asks the facility manager for that facility by id and
 * sends an analytics action built from the values stored at bind time. Bind must therefore run
 * before a click can be handled.
 */
package com.evtetec.wdpro.facilityui.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.model.ClosedFacilityItem;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.widget.CircleImageView;
import com.google.common.collect.Maps;
import com.squareup.picasso.Picasso;

public final class ParkHoursClosedDelegateAdapter implements DelegateAdapter {

    FacilityUIManager facilityManager;
    AnalyticsHelper analyticsHelper;
    private FragmentActivity activity;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        ParkHoursClosedViewHolder viewHolder = (ParkHoursClosedViewHolder) holder;

        ClosedFacilityItem closedFacilityItem = (ClosedFacilityItem) item;

        // Id and type are kept on the holder because the click handler has no reference to the
        // item; it reads these fields, not the model.
        viewHolder.facilityId = closedFacilityItem.facilityId;
        viewHolder.facilityType = closedFacilityItem.facilityType;
        viewHolder.title.setText(closedFacilityItem.facilityName);

        // A null or empty park name hides the subtitle with GONE, so it takes no space. The
        // visibility set here also decides, further down, whether the subtitle is included in the
        // spoken description.
        if (!TextUtils.isEmpty(closedFacilityItem.parkName)) {
            viewHolder.subTitle.setVisibility(View.VISIBLE);
            viewHolder.subTitle.setText(closedFacilityItem.parkName);
        } else {
            viewHolder.subTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(closedFacilityItem.facilityHours)) {
            viewHolder.hoursTextView.setVisibility(View.VISIBLE);
            viewHolder.hoursTextView.setText(closedFacilityItem.facilityHours);
        } else {
            viewHolder.hoursTextView.setVisibility(View.GONE);
        }

        // A placeHolderImage of 0 means no resource was supplied, so the attractions icon is used
        // instead; any nonzero id replaces it.
        int placeholderDrawable = R.drawable.icon_attractions_blue_bg;
        if (closedFacilityItem.placeHolderImage != 0) {
            placeholderDrawable = closedFacilityItem.placeHolderImage;
        }

        Picasso.with(activity).load(closedFacilityItem.imageUrl).placeholder(placeholderDrawable).into(viewHolder
                .imageView);

        // The description follows on-screen order: title, then subtitle and hours only if visible,
        // then the button suffix. For example, a row with a park name but no hours gives title,
        // park name, suffix.
        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(activity).append(viewHolder.title.getText
                ().toString());

        if (viewHolder.subTitle.getVisibility() == View.VISIBLE) {
            builder.appendWithSeparator(viewHolder.subTitle.getText().toString());
        }

        if (viewHolder.hoursTextView.getVisibility() == View.VISIBLE) {
            builder.appendWithSeparator(viewHolder.hoursTextView.getText().toString());
        }

        builder.appendWithSeparator(R.string.accessibility_button_suffix);
        viewHolder.itemView.setContentDescription(builder.toString());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ParkHoursClosedViewHolder(parent);
    }

    /**
     * The activity serves as the context for Picasso and ContentDescriptionBuilder. The manager
     * and the analytics helper are used only by the click handler.
     */
    public ParkHoursClosedDelegateAdapter(FacilityUIManager facilityManager, AnalyticsHelper analyticsHelper, FragmentActivity activity) {
        this.facilityManager = facilityManager;
        this.analyticsHelper = analyticsHelper;
        this.activity = activity;
    }

    public final class ParkHoursClosedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private String facilityId;
        private Facility.FacilityDataType facilityType;
        private CircleImageView imageView;
        private TextView title;
        private TextView subTitle;
        private TextView hoursTextView;


        public ParkHoursClosedViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_park_closed, parent, false));

            imageView = (CircleImageView) itemView.findViewById(R.id.park_refub_image);
            title = (TextView) itemView.findViewById(R.id.park_refub_title);
            subTitle = (TextView) itemView.findViewById(R.id.park_refub_subtitle);
            hoursTextView = (TextView) itemView.findViewById(R.id.park_subtitle_hours);

            // The holder is its own listener, so each row handles taps in onClick using the data
            // from its latest bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            facilityManager.getFinderItemByFacilityId(facilityId);

            // The analytics values come from the holder's views and fields, so they describe the
            // last bound item. oneSourceId keeps only the part of the id before the first
            // semicolon: "abc;def" becomes "abc", and an id with no semicolon is sent whole.
            analyticsHelper.trackAction("TodayEventDetails",
                    Maps.immutableEntry("link.category", "TimesGuide"),
                    Maps.immutableEntry("entity.type", facilityType.name()),
                    Maps.immutableEntry("page.detailName", title.getText().toString()),
                    Maps.immutableEntry("location", subTitle.getText().toString()),
                    Maps.immutableEntry("oneSourceId", facilityId.split(";")[0]),
                    Maps.immutableEntry("refurb", "1"));

        }
    }
}
