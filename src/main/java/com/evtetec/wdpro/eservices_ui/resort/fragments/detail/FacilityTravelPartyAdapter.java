/*
 * Builds the travel party section of a resort detail screen: one row per accommodation, each with
 * a count heading and a horizontal carousel of party members. onBindViewHolder reads the
 * accommodations and the index-keyed member lists from a ResortDetailModel. It sorts each list
 * with a comparator built from the signed-in user's profile, which is fetched once at
 * construction, and hands the list to a nested TravelPartyAdapter. A NullPointerException anywhere
 * during binding hides the whole section.
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.commons.di.CommonsComponentProvider;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.resort.model.TravelPartyMember;
import com.evtetec.wdpro.eservices_ui.resort.utils.GuestListComparator;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAccessibilityUtils;
import com.evtetec.wdpro.eservices_ui.resort.views.TravelPartyAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.service.model.UserMinimumProfile;

import java.util.Collections;
import java.util.List;

/**
 * Adapter for handling different party members in travel party section.
 */
public final class FacilityTravelPartyAdapter implements DelegateAdapter<FacilityTravelPartyAdapter.FacilityTravelPartySectionViewHolder, FinderDetailViewModel> {

    /**
     * Holds the vertical LinearLayout that onBindViewHolder fills with one inflated section view
     * per accommodation.
     */
    public final class FacilityTravelPartySectionViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mTravelPartySectionParentLayout;

        public FacilityTravelPartySectionViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finderitem_row_travel_party_section_parent,
                    parent, false));
            mTravelPartySectionParentLayout = (LinearLayout) itemView.findViewById(R.id.finder_detail_travel_party_layout_parent);
        }
    }

    /**
     * Spaces carousel items horizontally: the first item gets only a right margin, the last only a
     * left margin, and middle items both, so adjacent items sit two margins apart. With three
     * items and margin 16, item 0 gets right 16, item 1 left and right 16, item 2 left 16. A
     * single item matches the first branch and gets only a right margin.
     */
    private final class TravelPartyItemDecoration extends RecyclerView.ItemDecoration {

        private int margin;

        public TravelPartyItemDecoration(float margin) {
            // The cast truncates fractional pixels, so a dimension of 16.5 becomes 16.
            this.margin = (int) margin;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.right = margin;
            } else if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                outRect.left = margin;
            } else {
                outRect.left = margin;
                outRect.right = margin;
            }
        }
    }

    // Members
    private Context context;
    /**
     * Read once in the constructor; GuestListComparator uses it to order every member list bound
     * later.
     */
    private UserMinimumProfile userMinimumProfile;
    private ResortAccessibilityUtils resortAccessibilityUtils;

    public FacilityTravelPartyAdapter(Context context, ResortAccessibilityUtils resortAccessibilityUtils) {
        this.context = context;
        this.resortAccessibilityUtils = resortAccessibilityUtils;
        // Requires the application context to implement CommonsComponentProvider, or this cast
        // throws ClassCastException; the returned user data is also cast to UserMinimumProfile.
        userMinimumProfile = (UserMinimumProfile) ((CommonsComponentProvider) context.getApplicationContext())
                .getCommonsComponent().getAuthenticationManager().getUserData();
    }

    @Override
    public FacilityTravelPartySectionViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new FacilityTravelPartySectionViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final FacilityTravelPartySectionViewHolder holder,
                                 final FinderDetailViewModel viewModel) {
        // This cast sits outside the try, so a model of another type throws ClassCastException to
        // the caller instead of hiding the section.
        ResortDetailModel finderDetailModel = (ResortDetailModel) viewModel.finderDetailModel;
        TravelPartyMember member;
        LayoutInflater inflater = LayoutInflater.from(context);
        float marginBetweenItems;

        try {
            // Clears sections from an earlier bind so a rebound holder does not stack duplicate
            // rows, and undoes a GONE left by a previous failed bind.
            holder.mTravelPartySectionParentLayout.removeAllViews();
            holder.mTravelPartySectionParentLayout.setVisibility(View.VISIBLE);
            int accommodationCount = finderDetailModel.resortItem.getAccommodations().size();
            for (int reservationIndex = 0; reservationIndex < accommodationCount; reservationIndex++) {
                // The map is keyed by accommodation index, boxed from the int; a missing key
                // yields null, the sort below then throws NullPointerException, and the section is
                // hidden.
                final List<TravelPartyMember> partyMembersList = finderDetailModel.partyMembers.get(reservationIndex);
                View travelPartySectionView = inflater.inflate(
                        R.layout.finderitem_row_travel_party_section, holder.mTravelPartySectionParentLayout, false);
                TextView finderDetailTravelPartyCount = (TextView) travelPartySectionView.findViewById(
                        R.id.finder_detail_travel_party_count);
                RecyclerView finderDetailCarouselRecyclerView = (RecyclerView) travelPartySectionView.findViewById(
                        R.id.finder_detail_travel_party_carousel);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(
                        context, LinearLayoutManager.HORIZONTAL, false);
                finderDetailCarouselRecyclerView.setLayoutManager(mLayoutManager);
                // Each pass inflates a fresh carousel, so adding the decoration here attaches it
                // once per RecyclerView.
                marginBetweenItems = context.getResources().getDimension(R.dimen.margin_normal);
                finderDetailCarouselRecyclerView.addItemDecoration(
                        new TravelPartyItemDecoration(marginBetweenItems));
                TravelPartyAdapter travelPartyAdapter = new TravelPartyAdapter(context);
                finderDetailCarouselRecyclerView.setAdapter(travelPartyAdapter);
                // Sorts in place, so the list held in the model is reordered too, and the count,
                // content description and adapter below all see the sorted order.
                Collections.sort(partyMembersList, new GuestListComparator(userMinimumProfile));
                // The plural form is chosen by the number of accommodations, while the arguments
                // are the 1-based section number and the member count; with two accommodations
                // where the second has three members, the call passes quantity 2 and arguments 2
                // and 3.
                finderDetailTravelPartyCount.setText(
                    context.getResources().getQuantityString(
                         R.plurals.travel_party_count,
                         accommodationCount,
                         reservationIndex + 1,
                         partyMembersList.size()));
                // Starts from the utility's summary text; the loop then appends ", First Last" for
                // each member in sorted order.
                String travelPartyLayoutContentDescription = resortAccessibilityUtils.getTravelPartyAccessibilityText(partyMembersList);
                for (int travelPartyIndex = 0; travelPartyIndex < partyMembersList.size(); ++travelPartyIndex) {
                    member = partyMembersList.get(travelPartyIndex);
                    travelPartyLayoutContentDescription +=
                                    ", " +
                                    member.getFirstName() + " " +
                                    member.getLastName();
                }
                travelPartySectionView.setContentDescription(travelPartyLayoutContentDescription);
                travelPartyAdapter.setPartyMembersList(partyMembersList);
                holder.mTravelPartySectionParentLayout.addView(travelPartySectionView);
            }
            // SHOW_DIVIDER_MIDDLE draws the line only between sections, so a single accommodation
            // shows no divider.
            holder.mTravelPartySectionParentLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.line_divider));
            holder.mTravelPartySectionParentLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        } catch (NullPointerException e) {
            holder.mTravelPartySectionParentLayout.setVisibility(View.GONE);
            holder.mTravelPartySectionParentLayout.setVisibility(View.GONE);
        }
    }
}
