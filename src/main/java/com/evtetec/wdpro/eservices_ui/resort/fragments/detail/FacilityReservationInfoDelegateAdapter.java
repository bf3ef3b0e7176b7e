/*
 * Delegate adapter for a recycler row showing a resort reservation's header: resort name, an
 * optional area subtitle and the check-in to check-out date range. Binding casts the item to
 * FinderDetailViewModel and its finderDetailModel to ResortDetailModel, so it must only be
 * registered for items carrying that model. Dates are formatted by DateUtils for display and by
 * ResortAccessibilityUtils for the content description of the whole info block. The matching
 * Factory builds instances from those two dependencies.
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.resort.utils.DateUtils;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAccessibilityUtils;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;

import java.text.ParseException;

import javax.inject.Inject;

public final class FacilityReservationInfoDelegateAdapter implements DelegateAdapter {

    /**
     * Formats the reservation start and end times for the visible date range.
     */
    private DateUtils dateUtils;
    /**
     * Supplies both the context used for string lookup and the accessibility wording of the dates.
     */
    private ResortAccessibilityUtils resortAccessibilityUtils;

    @Inject
    public FacilityReservationInfoDelegateAdapter(final DateUtils dateUtils,
                                           final ResortAccessibilityUtils resortAccessibilityUtils) {
        this.dateUtils = dateUtils;
        this.resortAccessibilityUtils = resortAccessibilityUtils;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        // Each call inflates a new row; the holder looks up its child views once.
        return new FacilityReservationInfoViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final RecyclerViewType item) {
        final FacilityReservationInfoViewHolder vh = (FacilityReservationInfoViewHolder) holder;
        // Both casts throw ClassCastException if the item is not a FinderDetailViewModel wrapping
        // a ResortDetailModel.
        final ResortDetailModel detailModel = (ResortDetailModel) ((FinderDetailViewModel) item).finderDetailModel;

        // Resort Title
        vh.mResortTitleName.setText(detailModel.finderItem.getName());

        // Resort Subtitle
        final String resortDescAreaText = detailModel.finderItem.getAncestorResortArea();
        // An empty or null area hides the subtitle.
        if (!TextUtils.isEmpty(resortDescAreaText)) {
            vh.mResortSubTitle.setText(resortDescAreaText);
            vh.mResortSubTitle.setVisibility(View.VISIBLE);
        } else {
            vh.mResortSubTitle.setVisibility(View.GONE);
        }

        // Start and end are joined with a dash: if the formatted dates are A and B the line reads
        // "A - B".
        final String checkInCheckOutDatesFormat = "%s - %s";
        // A ParseException from either date, or a null anywhere in the chain, lands in the catch
        // below; both dates are formatted before anything is shown, so a bad end date hides the
        // whole range rather than half of it.
        try {
            final String startDateStr = dateUtils.getFormattedDate(detailModel.resortItem.getStartDateTime());
            final String endDateStr = dateUtils.getFormattedDate(detailModel.resortItem.getEndDateTime());
            vh.mResortReservationCheckInDates.setText(
                    String.format(checkInCheckOutDatesFormat, startDateStr, endDateStr));
            vh.mResortReservationCheckInDates.setVisibility(View.VISIBLE);

            // The content description is set only after both display dates succeed; name, area and
            // both accessibility dates fill the four format arguments of
            // resort_info_accessibility, in that order.
            vh.mResortInfoLayout.setContentDescription(resortAccessibilityUtils.context.getString(
                    R.string.resort_info_accessibility,
                    detailModel.finderItem.getName(), detailModel.finderItem.getAncestorResortArea(),
                    resortAccessibilityUtils.getFormattedAccessibilityDate(detailModel.resortItem.getStartDateTime()),
                    resortAccessibilityUtils.getFormattedAccessibilityDate(detailModel.resortItem.getEndDateTime())));

        } catch (final ParseException | NullPointerException ex) {
            // Only the date line is hidden on failure; the title and subtitle set above stay, and
            // the info layout's content description is left unchanged.
            vh.mResortReservationCheckInDates.setVisibility(View.GONE);
            DLog.e(ex, "Exception trying to parse dates");
        }
    }

    /**
     * Inner holder that inflates finderitem_row_reservation_info and caches its four child views
     * by id.
     */
    public final class FacilityReservationInfoViewHolder extends RecyclerView.ViewHolder {

        public final TextView mResortTitleName;
        public final TextView mResortSubTitle;
        public final TextView mResortReservationCheckInDates;
        public final LinearLayout mResortInfoLayout;

        public FacilityReservationInfoViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.finderitem_row_reservation_info, parent, false));

            mResortTitleName = (TextView) itemView.findViewById(R.id.finder_detail_name);
            mResortSubTitle = (TextView) itemView.findViewById(R.id.finder_detail_resort_area);
            mResortReservationCheckInDates = (TextView) itemView
                    .findViewById(R.id.finder_detail_resort_check_in_dates);
            mResortInfoLayout = (LinearLayout) itemView.findViewById(R.id.finder_detail_info_layout);
        }
    }
}
