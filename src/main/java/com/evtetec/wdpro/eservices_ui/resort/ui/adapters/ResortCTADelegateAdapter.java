/*
 * Renders a reservation's call-to-action buttons as one RecyclerView row and sends their clicks
 * out to the screen. The injected ResortCTAProvider turns the reservation model into the list of
 * actions. The holder's row view is itself a CTASection, which lays the actions out and reports
 * clicks. On each bind the actions and the listener are set again. A click reaches the hosting
 * context only if that context implements CTASection.CTAListener.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.ResortCTAProvider;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.support.views.CTASection;
import com.evtetec.wdpro.support.views.CallToAction;

import javax.inject.Inject;

public final class ResortCTADelegateAdapter implements DelegateAdapter {
    private final ResortCTAProvider resortCTAProvider;

    @Inject
    public ResortCTADelegateAdapter(final ResortCTAProvider resortCTAProvider) {
        this.resortCTAProvider = resortCTAProvider;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, RecyclerViewType recyclerViewType) {
        final CTAViewHolder ctaViewHolder = (CTAViewHolder) viewHolder;
        final ResortReservationViewModel resortReservationViewModel = (ResortReservationViewModel) recyclerViewType;
        // The provider is asked for the actions on every bind, not once per holder.
        ctaViewHolder.ctaSection.setUpCTAs(resortCTAProvider.getCTAs(resortReservationViewModel));
        ctaViewHolder.ctaSection.setCtaListener(new CTASection.CTAListener() {
            @Override
            public void onCallToActionClicked(CallToAction callToAction) {
                // Forward the click to the hosting context when it listens for CTAs
                Context context = ctaViewHolder.itemView.getContext();
                // If the context is not a listener, the click is dropped without any effect.
                if (context instanceof CTASection.CTAListener) {
                    ((CTASection.CTAListener) context).onCallToActionClicked(callToAction);
                }
            }
        });
    }

    public final class CTAViewHolder extends RecyclerView.ViewHolder {
        CTASection ctaSection;

        public CTAViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finderitem_row_cta, parent, false));
            // The root view of finderitem_row_cta must be a CTASection; any other root makes this
            // cast throw.
            ctaSection = (CTASection) itemView;
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CTAViewHolder(parent);
    }
}
