/*
 * Binds FacilityCardItem rows into a FacilityCardView and makes the holder an AnimatedViewHolder.
 * Its hero animation URL comes from the facility bound last, and its section key is a fixed
 * constant. The holder keeps the bound FacilityFinderItem, so it must be bound before anything
 * asks for its animation URL.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.evtetec.wdpro.facilityui.views.FacilityCardView;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.models.FacilityCardItem;
import com.evtetec.wdpro.support.views.AnimatedImageView;
import com.evtetec.wdpro.support.views.AnimatedViewHolder;

import javax.inject.Inject;

public final class FacilityCardDelegateAdapter implements DelegateAdapter<FacilityCardDelegateAdapter.FacilityCardViewHolder, FacilityCardItem> {

     public final class FacilityCardViewHolder extends RecyclerView.ViewHolder implements AnimatedViewHolder {

        private FacilityCardView facilityCardView;
        private AnimatedImageView animatedImageView;
         /**
          * Set on each bind and null until the first one.
          */
         FacilityFinderItem facilityFinderItem;

         FacilityCardViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_facilitycard_section, parent, false));
            facilityCardView = (FacilityCardView) itemView;
            animatedImageView = facilityCardView.getAnimatedImageView();
        }

         @Override
         public String getAnimationUrl() {
             // Reads the facility stored by the last bind; before any bind the field is null and
             // this throws NullPointerException.
             return facilityFinderItem.facility.getDashboardHeroAnimationUrl();
         }

         @Override
         public String getAnimationSectionKey() {
             // The same key for every facility card holder, whichever facility is bound.
             return SPOTLIGHT_SECTION_ANIMATION;
         }

         @Override
         public AnimatedImageView getAnimatedImageView() {
             return animatedImageView;
         }
    }

    private static final String SPOTLIGHT_SECTION_ANIMATION = "SPOTLIGHT_ANIMATION_SECTION";

    @Override
    public void onBindViewHolder(FacilityCardViewHolder holder, FacilityCardItem item) {
        FacilityFinderItem facilityFinderItem = item.facility;
        holder.facilityCardView.setFacility(facilityFinderItem.facility);
        holder.facilityCardView.setCardText(item.subtitle);

        // Stored after the view is updated, so later animation requests use the facility now on
        // screen.
        holder.facilityFinderItem = facilityFinderItem;
    }

    @Override
    public FacilityCardViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FacilityCardViewHolder(parent);
    }


    @Inject
    public FacilityCardDelegateAdapter() {

    }
}
