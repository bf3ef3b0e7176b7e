/*
 * Fills the resort header row of a reservation with the resort name, the area and the date range,
 * plus a spoken version of the dates for accessibility. The row can be bound either as a normal
 * list item or as a sticky header. Both entry points lead into one private bind method, so the two
 * displays stay the same. The holder inflates the layout once and keeps the three text views. The
 * injected ResortAccessibilityUtils supplies the context that loads the localized joining word for
 * the dates.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.utils.DelegateAdapterUtils;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAccessibilityUtils;
import com.evtetec.wdpro.support.sticky_header.StickyHeaderDelegateAdapter;

import javax.inject.Inject;

public final class ReservationInfoAdapter implements StickyHeaderDelegateAdapter {
    private ResortAccessibilityUtils resortAccessibilityUtils;

    @Inject
    public ReservationInfoAdapter(final ResortAccessibilityUtils resortAccessibilityUtils) {
        this.resortAccessibilityUtils = resortAccessibilityUtils;
    }

    /**
     * Called when the row is shown pinned as the sticky header; it uses the same binding as the
     * list item.
     */
    @Override
    public final void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder viewHolder, RecyclerViewType recyclerViewType) {
        onBindViewHolder((FacilityReservationInfoViewHolder) viewHolder, (ResortReservationViewModel) recyclerViewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, RecyclerViewType recyclerViewType) {
        onBindViewHolder((FacilityReservationInfoViewHolder) viewHolder, (ResortReservationViewModel) recyclerViewType);
    }

    private void onBindViewHolder(FacilityReservationInfoViewHolder facilityReservationInfoViewHolder,
                                  ResortReservationViewModel resortReservationViewModel) {
        DelegateAdapterUtils.setTextViewContent(facilityReservationInfoViewHolder.mResortTitleName,
                resortReservationViewModel.resortName);
        DelegateAdapterUtils.setTextViewContent(facilityReservationInfoViewHolder.mResortSubTitle,
                resortReservationViewModel.resortArea);
        DelegateAdapterUtils.setTextViewContent(facilityReservationInfoViewHolder.mResortReservationCheckInDates,
                resortReservationViewModel.getDates());
        // Every hyphen in the dates string is replaced by the localized check_in_dates_to string,
        // so a value "A - B" gets a description of A, that string, then B, while the visible text
        // keeps the hyphen. getDates is called twice, once for the text and once for this
        // description.
        facilityReservationInfoViewHolder.mResortReservationCheckInDates.setContentDescription(
                resortReservationViewModel.getDates().replace("-", resortAccessibilityUtils.context.getString(R.string.check_in_dates_to)));
    }

    public final class FacilityReservationInfoViewHolder extends RecyclerView.ViewHolder {

        private final TextView mResortTitleName;
        private final TextView mResortSubTitle;
        private final TextView mResortReservationCheckInDates;

        FacilityReservationInfoViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.resort_reservation_info, parent, false));
            mResortTitleName = itemView.findViewById(R.id.resort_name);
            mResortSubTitle = itemView.findViewById(R.id.resort_area);
            mResortReservationCheckInDates = itemView.findViewById(R.id.reservation_dates);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FacilityReservationInfoViewHolder(parent);
    }
}
