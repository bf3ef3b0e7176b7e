/*
 * Shows a reservation's resort address as one RecyclerView row. onCreateViewHolder inflates the
 * address layout and keeps its text view. onBindViewHolder casts the holder and the item back and
 * passes the address string to DelegateAdapterUtils to fill that view.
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

public final class ResortAddressAdapter implements DelegateAdapter {

    @Inject
    public ResortAddressAdapter() {
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, RecyclerViewType recyclerViewType) {
        // The holder must come from this adapter's onCreateViewHolder and the item must be a
        // ResortReservationViewModel, or these casts throw ClassCastException.
        FacilityResortAddressSectionViewHolder facilityResortAddressSectionViewHolder = (FacilityResortAddressSectionViewHolder) viewHolder;
        ResortReservationViewModel resortReservationViewModel = (ResortReservationViewModel) recyclerViewType;
        DelegateAdapterUtils.setViewContent(facilityResortAddressSectionViewHolder.mResortAddress,
                resortReservationViewModel.resortAddress);
    }

    public final class FacilityResortAddressSectionViewHolder extends RecyclerView.ViewHolder {

        private final TextView mResortAddress;

        /**
         * The row is inflated with attachToRoot false because the RecyclerView attaches it itself.
         */
        FacilityResortAddressSectionViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.resort_address_info, parent, false));
            mResortAddress = itemView.findViewById(R.id.resort_address);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FacilityResortAddressSectionViewHolder(parent);
    }

}
