/*
 * Delegate adapter for a recycler row of call-to-action buttons: each bind asks the injected
 * CustomCTAProvider for the CTAs that fit the bound FinderDetailViewModel and hands them to a
 * CTASection. The row's inflated root view is itself that CTASection, which is how the holder
 * reaches it.
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.resort.fragments.detail.cta.CustomCTAProvider;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.CTASection;

import javax.inject.Inject;

public final class FacilityResortCTADelegateAdapter implements DelegateAdapter {

    private CustomCTAProvider ctaProvider;

    @Inject
    public FacilityResortCTADelegateAdapter(final CustomCTAProvider ctaProvider) {
        this.ctaProvider = ctaProvider;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new CTAViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final RecyclerViewType item) {
        final CTAViewHolder vh = (CTAViewHolder) holder;
        // The cast throws ClassCastException for any item that is not a FinderDetailViewModel.
        final FinderDetailViewModel detailViewModel = ((FinderDetailViewModel) item);
        // The CTAs are recomputed from the item on every bind.
        vh.ctaSection.setUpCTAs(ctaProvider.getCTAs(detailViewModel));
    }

    public final class CTAViewHolder extends RecyclerView.ViewHolder {

        CTASection ctaSection;

        public CTAViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finderitem_row_magicbands_cta, parent, false));
            // finderitem_row_magicbands_cta must have a CTASection as its root view, or this cast
            // fails when the row is created.
            ctaSection = (CTASection) itemView;
        }
    }
}
