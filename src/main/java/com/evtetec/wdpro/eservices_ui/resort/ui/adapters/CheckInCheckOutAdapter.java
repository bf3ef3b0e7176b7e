/*
 * Binds the check-in and check-out times of a resort reservation into a single RecyclerView row.
 * onCreateViewHolder inflates the row and keeps its two text views in the holder. onBindViewHolder
 * later casts the holder and the item back to their concrete types and passes each time string to
 * DelegateAdapterUtils to fill its view.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.utils.DelegateAdapterUtils;

import javax.inject.Inject;

public final class CheckInCheckOutAdapter implements DelegateAdapter {

    @Inject
    public CheckInCheckOutAdapter() {
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, RecyclerViewType recyclerViewType) {
        // Both casts assume the holder came from this adapter's onCreateViewHolder and the item is
        // a ResortReservationViewModel; any other type throws ClassCastException.
        FacilityCheckInCheckOutInfoViewHolder facilityCheckInCheckOutInfoViewHolder = (FacilityCheckInCheckOutInfoViewHolder) viewHolder;
        ResortReservationViewModel resortReservationViewModel = (ResortReservationViewModel) recyclerViewType;
        DelegateAdapterUtils.setViewContent(facilityCheckInCheckOutInfoViewHolder.mResortCheckInTime,
                resortReservationViewModel.checkInTime);
        DelegateAdapterUtils.setViewContent(facilityCheckInCheckOutInfoViewHolder.mResortCheckOutTime,
                resortReservationViewModel.checkOutTime);
    }

    public final class FacilityCheckInCheckOutInfoViewHolder extends RecyclerView.ViewHolder {

        private final TextView mResortCheckInTime;
        private final TextView mResortCheckOutTime;

        /**
         * The row is inflated with attachToRoot false because the RecyclerView attaches the row to
         * its parent itself.
         */
        FacilityCheckInCheckOutInfoViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.resort_check_in_check_out_info, parent, false));
            mResortCheckInTime = itemView.findViewById(R.id.check_in_value);
            mResortCheckOutTime = itemView.findViewById(R.id.check_out_value);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FacilityCheckInCheckOutInfoViewHolder(parent);
    }

}
