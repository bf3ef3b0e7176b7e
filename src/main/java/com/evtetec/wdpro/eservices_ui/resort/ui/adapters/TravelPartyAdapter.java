/*
 * Fills the travel-party part of a resort reservation row. For each TravelParty it builds a
 * TravelPartySection, titles it with a plural string, and gives its carousel a views-package
 * TravelPartyAdapter loaded with that party's members. It then sets accessibility descriptions on
 * the carousel, title and section, and once the loop ends adds every section to the holder's
 * LinearLayout with dividers between them. A holder is filled only once, the first time it is
 * bound while empty.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.domain.TravelParty;
import com.evtetec.wdpro.eservices_ui.resort.domain.TravelPartyMember;
import com.evtetec.wdpro.eservices_ui.resort.ui.views.TravelPartySection;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAccessibilityUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class TravelPartyAdapter implements DelegateAdapter {
    private Context context;
    private ResortAccessibilityUtils resortAccessibilityUtils;

    @Inject
    TravelPartyAdapter(Context context, ResortAccessibilityUtils resortAccessibilityUtils) {
        this.context = context;
        this.resortAccessibilityUtils = resortAccessibilityUtils;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FacilityTravelPartySectionViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType type) {
        FacilityTravelPartySectionViewHolder facilityHolder = (FacilityTravelPartySectionViewHolder) holder;
        ResortReservationViewModel reservation = (ResortReservationViewModel) type;

        // Content is built only while the container is empty, so binding a holder again does not
        // duplicate the sections.
        if (facilityHolder.mTravelPartySectionParentLayout.getChildCount() == 0) {

            // Sections are collected first and attached together after the loop.
            List<TravelPartySection> travelPartySections = new ArrayList<>();

            for (TravelParty travelParty : reservation.travelParties) {

                // The plural form is chosen by the number of travel parties, not by the party
                // size. One party gives the "one" form and two or more give the other form, while
                // the room number and member count are only format arguments.
                String travelPartyTitleText = context.getResources().getQuantityString(R.plurals.travel_party_count, reservation.travelParties.size(), travelParty.roomNumber, travelParty.partyMembers.size());
                List<TravelPartyMember> partyMembers = travelParty.partyMembers;
                String roomNumber = travelParty.roomNumber;

                TravelPartySection travelPartySection = new TravelPartySection(context, roomNumber, resortAccessibilityUtils);
                travelPartySection.travelPartyTitle.setText(travelPartyTitleText);
                // A fully qualified name is needed because this carousel adapter has the same
                // simple name as the enclosing class.
                com.evtetec.wdpro.eservices_ui.resort.ui.views.TravelPartyAdapter adapter = new com.evtetec.wdpro.eservices_ui.resort.ui.views.TravelPartyAdapter(travelPartySection.getContext(),travelPartySection.roomNumber, travelPartySection.resortAccessibilityUtils);
                // The party's own member list is assigned by reference. It is notified before
                // being attached so the carousel starts with the current data.
                adapter.mPartyMembers = partyMembers;
                adapter.notifyDataSetChanged();
                travelPartySection.travelPartyCarousel.setAdapter(adapter);

                // set content descriptions for accessibility
                travelPartySection.travelPartyCarousel.setContentDescription(String.format(travelPartySection.resortAccessibilityUtils.context.getString(R.string.travel_party_carousel_accessibility),
                        travelPartySection.roomNumber));
                // String.format inserts this section's room number into the localized template.
                travelPartySection.travelPartyTitle.setContentDescription(String.format(travelPartySection.resortAccessibilityUtils.context.getString(R.string.travel_party_guests_title_accessibility),
                        travelPartySection.roomNumber));
                // The whole section gets a description built from its members and room number.
                travelPartySection.travelPartyParentLayout.setContentDescription(travelPartySection.resortAccessibilityUtils.getTravelPartyContentDescription(partyMembers, travelPartySection.roomNumber));

                travelPartySections.add(travelPartySection);

            }

            for (View travelPartySection : travelPartySections) {
                facilityHolder.mTravelPartySectionParentLayout.addView(travelPartySection);
            }

            facilityHolder.mTravelPartySectionParentLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.line_divider));
            // getDimension returns pixels as a float, and the cast truncates that value for the
            // divider inset.
            facilityHolder.mTravelPartySectionParentLayout.setDividerPadding((int) context.getResources().getDimension(R.dimen.margin_normal));
            facilityHolder.mTravelPartySectionParentLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }
    }

    /**
     * Holds the LinearLayout that receives one TravelPartySection per travel party.
     */
    public final class FacilityTravelPartySectionViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mTravelPartySectionParentLayout;

        FacilityTravelPartySectionViewHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.resort_travel_party_container, viewGroup, false));
            mTravelPartySectionParentLayout = (LinearLayout) itemView.findViewById(R.id.travel_party_layout_parent);
        }
    }

}
