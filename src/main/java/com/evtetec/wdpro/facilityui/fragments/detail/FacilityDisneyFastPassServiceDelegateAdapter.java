package com.evtetec.wdpro.facilityui.fragments.detail;

import com.evtetec.wdpro.facilityui.R;

import javax.inject.Inject;

/**
 * Binds the explanation of the FastPass service shown for attractions that take FastPass.
 */
public final class FacilityDisneyFastPassServiceDelegateAdapter extends FacilityFacetDelegateAdapter {

    @Inject
    public FacilityDisneyFastPassServiceDelegateAdapter() {
        super(null, null);
    }

    @Override
    public void onBindViewHolder(FacetViewHolder holder, FinderDetailViewModel finderDetailViewModel) {
        holder.header.setText(R.string.finder_detail_fastpass_service_title);
        holder.value.setText(R.string.finder_detail_fastpass_service_text);
    }
}
