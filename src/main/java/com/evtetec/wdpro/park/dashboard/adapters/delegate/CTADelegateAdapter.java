/*
 * Binds ClickToActionItem rows. The inflated layout's root is a CTASection, which is filled from
 * the item's action list. A click on any action sends that action's navigation entry to the
 * RecyclerView click listener.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.models.ClickToActionItem;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewUtil;
import com.evtetec.wdpro.support.views.CTASection;
import com.evtetec.wdpro.support.views.CallToAction;

import javax.inject.Inject;

public final class CTADelegateAdapter implements DelegateAdapter<CTADelegateAdapter.CTAViewHolder, ClickToActionItem> {



    public final class CTAViewHolder extends RecyclerView.ViewHolder{

        CTASection ctaSection;

        public CTAViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_cta_section, parent, false));
            // The layout's root view must itself be a CTASection, or this cast throws
            // ClassCastException.
            ctaSection = (CTASection) itemView;
        }
    }


    @Override
    public void onBindViewHolder(final CTAViewHolder holder, ClickToActionItem item) {

        holder.ctaSection.setUpCTAs(item.actionList);

        // A new listener is set on each bind, replacing the one from the holder's earlier bind.
        holder.ctaSection.setCtaListener(new CTASection.CTAListener() {

            @Override
            public void onCallToActionClicked(CallToAction callToActionItem) {
                // The click listener is looked up at click time, not at bind time.
                RecyclerViewUtil.extractRecyclerViewClickListener(holder.itemView)
                        .onItemClicked(callToActionItem.getNavigationEntry());
            }
        });
    }

    @Override
    public CTAViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CTAViewHolder(parent);
    }


    @Inject
    public CTADelegateAdapter() {

    }
}
