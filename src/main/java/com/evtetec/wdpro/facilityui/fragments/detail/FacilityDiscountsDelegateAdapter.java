/*
 * Builds the expandable annual passholder row of the detail list, which lists discounts and the
 * policies that apply to them. Each bind inflates a fresh details view, adds one list entry per
 * discount percentage, joins the policy names into bulleted text, and hands that view to the
 * ExpandableView with the header text, arrow icons and color. A toggle listener then records an
 * analytics tap whenever the section is expanded. The injected context is used throughout for
 * inflating views and for reading string and color resources.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facility.model.FacilityDiscount;
import com.evtetec.wdpro.facility.model.FacilityPolicy;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.support.widget.ExpandableView;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;

import java.util.List;

import javax.inject.Inject;

public final class FacilityDiscountsDelegateAdapter implements DelegateAdapter {
    /**
     * Tag given to the ExpandableView on every bind to mark this section's type.
     */
    private static final String EXPANDABLE_VIEW_ANNUAL_PASS_TYPE = "ANNUAL_PASS";
    private final Context context;
    final FacilityUIAnalyticsTracker facilityUIAnalyticsTracker;

    @Inject
    public FacilityDiscountsDelegateAdapter(Context context, FacilityUIAnalyticsTracker facilityUIAnalyticsTracker) {
        this.context = context;
        this.facilityUIAnalyticsTracker = facilityUIAnalyticsTracker;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        ViewHolder viewHolder = (ViewHolder) holder;

        FinderDetailViewModel model = (FinderDetailViewModel) item;
        LayoutInflater inflater = LayoutInflater.from(context);
        FinderDetailModel finderDetailModel = model.finderDetailModel;
        List<FacilityDiscount> facilityDiscounts = finderDetailModel.facilityDiscounts;
        List<FacilityPolicy> facilityPolicies = finderDetailModel.facilityPolicies;

        // Load annual passholder details
        View annualPassDetails = inflater.inflate(R.layout.finder_detail_facility_discounts_details, viewHolder
                        .expandableView, false);

        LinearLayout discountList = (LinearLayout) annualPassDetails
                .findViewById(R.id.finder_detail_facility_discounts_list);
        TextView policiesText = (TextView) annualPassDetails
                .findViewById(R.id.finder_detail_facility_discounts_policies);

        boolean displayDiscountTitle;
        // Holds the title of the last entry added, so a title is shown only where it changes.
        // Because it starts as the empty string, the first entry shows its title unless that title
        // is itself empty.
        String previousTitle = "";
        // Add discount details from each list item
        for (FacilityDiscount discount : facilityDiscounts) {
            for (FacilityDiscount.FacilityDiscountPercentage percentage : discount.getDiscounts()) {
                // This is computed for each percentage, so a discount with several percentages
                // shows its title on the first one only. For example, discount A with two
                // percentages followed by B with one gives entries titled A, untitled, B.
                // Consecutive discounts that share a title are merged the same way.
                displayDiscountTitle = facilityDiscounts.size() > 0
                        && !TextUtils.equals(previousTitle, discount.getTitle());
                previousTitle = discount.getTitle();

                View discountItem = inflater.inflate(R.layout.finder_detail_facility_discounts_list_item, discountList,
                        false);

                TextView discountTitle = (TextView) discountItem
                        .findViewById(R.id.finder_detail_facility_discount_title);
                TextView discountDesc = (TextView) discountItem
                        .findViewById(R.id.finder_detail_facility_discount_description);
                TextView discountPercentage = (TextView) discountItem
                        .findViewById(R.id.finder_detail_facility_discount_percentage);

                // Only the first entry in each run of equal titles sets the title view; the other
                // entries leave it as it was inflated.
                if (displayDiscountTitle) {
                    discountTitle.setVisibility(View.VISIBLE);
                    discountTitle.setText(previousTitle);
                }

                discountDesc.setText(percentage.getDiscountDescription());
                discountPercentage.setText(percentage.getPercentage());

                discountList.addView(discountItem);
            }
        }

        // Add policy details
        if (!facilityPolicies.isEmpty()) {
            // The separator is a newline plus a bullet, so bullets start only the second and later
            // lines. For example, policies P and Q give the formatted P text, then a new line that
            // starts with a bullet and holds the formatted Q text. With no policies, the text view
            // keeps whatever the layout gives it.
            policiesText.setText(Joiner.on("\n\u2022").skipNulls().join(Iterables.transform(facilityPolicies, new Function<FacilityPolicy, String>() {
                @Override
                public String apply(FacilityPolicy input) {
                    return context.getString(R.string.finder_detail_facility_discount_policy, input.getName());
                }
            })));
        }

        viewHolder.expandableView.setTagString(EXPANDABLE_VIEW_ANNUAL_PASS_TYPE);
        viewHolder.expandableView.setValues(context.getString(R.string.facet_category_annual_passholder_type),
                R.drawable.ic_det_arrow_down_blue, R.drawable.ic_det_arrow_up_blue,
                context.getResources().getColor(R.color.disney_blue), annualPassDetails);

        // Kept final so the listener below can read it when the section is toggled.
        final FinderItem finderItem = finderDetailModel.finderItem;
        // Each bind replaces the listener, so the tap is reported for the item bound last;
        // collapsing the section reports nothing.
        viewHolder.expandableView.setOnExpandableViewToggleListener(new ExpandableView.OnExpandableViewToggleListener() {
            @Override
            public void onExpandableViewToggled(boolean expanded) {
                if (expanded) {
                    facilityUIAnalyticsTracker.trackTabTap(finderItem, ExpandableView.TapEvent.DISCOUNTS_ANNUAL_PASS);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(parent);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        ExpandableView expandableView;

        public ViewHolder(ViewGroup groupParent) {
            super(LayoutInflater.from(groupParent.getContext()).inflate(R.layout.finderitem_row_accessibility_info,
                    groupParent, false));
            // The root of the inflated layout is itself the ExpandableView, so this cast needs
            // that root to be one.
            expandableView = (ExpandableView) itemView;
        }
    }
}
