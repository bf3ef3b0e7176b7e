/*
 * Shows a facility's address section: a fixed header resource plus the address text taken from the
 * view model on each bind.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import com.evtetec.wdpro.facilityui.R;

import javax.inject.Inject;

/**
 * Binds the postal address of a hotel.
 */
public final class HotelAddressDelegateAdapter extends FacilityFacetDelegateAdapter {

    @Inject
    public HotelAddressDelegateAdapter() {
        // Both super arguments are null because this bind reads only the holder and the view
        // model.
        super(null, null);
    }

    @Override
    public void onBindViewHolder(FacetViewHolder holder, FinderDetailViewModel finderDetailViewModel) {
        holder.header.setText(R.string.finder_detail_address);
        holder.value.setText(finderDetailViewModel.getAddress());
    }
}
