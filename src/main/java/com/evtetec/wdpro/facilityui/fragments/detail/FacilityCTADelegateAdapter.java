/*
 * Renders a CTASection row in the detail list. Each bind asks CTAProvider for the actions of the
 * bound FinderDetailViewModel and installs a new listener that forwards taps to the view's
 * context. Holders are inflated from the finderitem_row_cta layout, whose root view must be a
 * CTASection.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.CTAProvider;
import com.evtetec.wdpro.support.views.CTASection;
import com.evtetec.wdpro.support.views.CallToAction;

import javax.inject.Inject;

/**
 * Binds the row of call-to-action buttons that apply to the item. Taps go to the hosting screen
 * when it listens for them.
 */
public final class FacilityCTADelegateAdapter implements DelegateAdapter {

    private final CTAProvider ctaProvider;

    @Inject
    public FacilityCTADelegateAdapter(CTAProvider ctaProvider) {
        this.ctaProvider = ctaProvider;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CTAViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        // The cast holds only if this delegate is bound to holders made by its own
        // onCreateViewHolder, and if item is a FinderDetailViewModel.
        final CTAViewHolder viewHolder = (CTAViewHolder) holder;
        viewHolder.ctaSection.setUpCTAs(ctaProvider.getCTAs((FinderDetailViewModel) item));
        // A new listener is set on every bind, so a recycled holder forwards taps for its current
        // item.
        viewHolder.ctaSection.setCtaListener(new CTASection.CTAListener() {
            @Override
            public void onCallToActionClicked(CallToAction callToAction) {
                // The context is read when the tap happens. If it does not implement CTAListener,
                // the tap has no effect.
                Context context = viewHolder.itemView.getContext();
                if (context instanceof CTASection.CTAListener) {
                    ((CTASection.CTAListener) context).onCallToActionClicked(callToAction);
                }
            }
        });
    }

    public final class CTAViewHolder extends RecyclerView.ViewHolder {
        final CTASection ctaSection;

        public CTAViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finderitem_row_cta, parent, false));
            // Throws ClassCastException if the layout's root view is not a CTASection.
            ctaSection = (CTASection) itemView;
        }
    }
}
