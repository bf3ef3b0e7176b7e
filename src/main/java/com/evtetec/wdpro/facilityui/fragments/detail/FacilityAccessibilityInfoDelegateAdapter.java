/*
 * Binds the guest policies row, an ExpandableView whose content has four sections: accessibility
 * categories with icons, interest facets, facility policy texts, and a physical-considerations
 * warning. onBindViewHolder shows or hides each section's header and container depending on
 * whether it has data, and rebuilds the lists of the visible sections. It then sets the expandable
 * title, arrow drawables and color, and installs a toggle listener that sends expansion events to
 * the analytics tracker. AccessibilityInfoViewHolder looks up every section view once, inside a
 * content layout it inflates itself.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.model.FacilityPolicy;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.wdpro.facilityui.model.AccessibilityCategory;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.support.widget.ExpandableView;

import java.util.List;

import javax.inject.Inject;

public final class FacilityAccessibilityInfoDelegateAdapter implements DelegateAdapter {
    /**
     * This tag is set on the expandable view at every bind and is public so other code can refer
     * to the same value.
     */
    public static final String EXPANDABLE_VIEW_GUEST_POLICY_TYPE = "GUEST_PASS";

    private final Context context;

    final FacilityUIAnalyticsTracker analyticsTracker;

    @Inject
    public FacilityAccessibilityInfoDelegateAdapter(Context context, FacilityUIAnalyticsTracker analyticsTracker) {
        this.context = context;
        this.analyticsTracker = analyticsTracker;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new AccessibilityInfoViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, RecyclerViewType data) {
        AccessibilityInfoViewHolder holder = (AccessibilityInfoViewHolder) viewHolder;
        final FinderDetailViewModel viewModel = (FinderDetailViewModel) data;
        List<AccessibilityCategory> categories = viewModel.getAccessibilityCategories();
        List<FacilityFacet> interests = viewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.INTERESTS);
        List<FacilityPolicy> policies = viewModel.finderDetailModel.facilityPolicies;
        // Handling ride thrill level
        final int physicalConsiderationDescription = viewModel.getPhysicalConsiderationsDescription();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // categories is dereferenced without a null check, so getAccessibilityCategories must
        // return a list. interests and policies, by contrast, may be null.
        if (categories.isEmpty()) {
            holder.accessibilityHeader.setVisibility(View.GONE);
            holder.accessibilityContainer.setVisibility(View.GONE);
        } else {
            holder.accessibilityHeader.setVisibility(View.VISIBLE);
            holder.accessibilityContainer.setVisibility(View.VISIBLE);
            // Containers are cleared only when their section is shown. A hidden section keeps its
            // old children out of sight until its next refill.
            holder.accessibilityContainer.removeAllViews();

            for (AccessibilityCategory category : categories) {
                View v = layoutInflater.inflate(R.layout.finder_detail_guest_policies_accessibility_list_item, holder
                        .accessibilityContainer, false);
                TextView textView = (TextView) v.findViewById(R.id.finder_detail_bullet_text);
                ImageView icon = (ImageView) v.findViewById(R.id.finder_detail_guest_policies_icon);
                textView.setText(category.getDisplayString());
                // Each category supplies both its text and an icon resource id, so the bullet and
                // icon always come from the same category.
                icon.setImageResource(category.getIconResourceId());
                holder.accessibilityContainer.addView(v);
            }
        }

        // A null or empty interest list hides both the header and the container, so no heading is
        // left without items.
        if (interests != null && !interests.isEmpty()) {
            holder.interestsHeader.setVisibility(View.VISIBLE);
            holder.interestsContainer.setVisibility(View.VISIBLE);
            holder.interestsContainer.removeAllViews();

            for (FacilityFacet facet : interests) {
                View v = layoutInflater.inflate(R.layout.finder_detail_expandable_list_item, holder
                        .interestsContainer, false);
                TextView textView = (TextView) v.findViewById(R.id.finder_detail_bullet_text);
                textView.setText(facet.getValue());
                holder.interestsContainer.addView(v);
            }
        } else {
            holder.interestsHeader.setVisibility(View.GONE);
            holder.interestsContainer.setVisibility(View.GONE);
        }

        // Policies come straight from the detail model's facilityPolicies, and each bullet shows
        // one policy's text.
        if (policies != null && !policies.isEmpty()) {
            holder.guestPoliciesHeader.setVisibility(View.VISIBLE);
            holder.guestPoliciesContainer.setVisibility(View.VISIBLE);
            holder.guestPoliciesContainer.removeAllViews();

            for (FacilityPolicy policy : policies) {
                View v = layoutInflater.inflate(R.layout.finder_detail_expandable_list_item, holder
                        .guestPoliciesContainer, false);
                TextView textView = (TextView) v.findViewById(R.id.finder_detail_bullet_text);
                textView.setText(policy.getText());
                holder.guestPoliciesContainer.addView(v);
            }
        } else {
            holder.guestPoliciesHeader.setVisibility(View.GONE);
            holder.guestPoliciesContainer.setVisibility(View.GONE);
        }

        // Visibility is set in both branches because a recycled holder may still show the warning
        // from a previous item.
        if (physicalConsiderationDescription != -1) {
            holder.thrillLevelWarningContainer.setVisibility(View.VISIBLE);
            if (holder.txtWarningMessage != null) {
                // The int overload of setText treats the value as a string resource id, so
                // getPhysicalConsiderationsDescription must return one whenever it is not -1.
                holder.txtWarningMessage.setText(physicalConsiderationDescription);
            }
        } else {
            holder.thrillLevelWarningContainer.setVisibility(View.GONE);
        }

        holder.expandableView.setTagString(EXPANDABLE_VIEW_GUEST_POLICY_TYPE);
        holder.expandableView.setValues(context.getString(R.string.finder_detail_guest_policy),
                R.drawable.ic_det_arrow_down_blue, R.drawable.ic_det_arrow_up_blue,
                context.getResources().getColor(R.color.disney_blue), holder.collapsedView);
        // The finder item is captured for the listener. The listener is replaced on each bind, so
        // a recycled holder reports the item it currently shows.
        final FinderItem finderItem = viewModel.finderDetailModel.finderItem;
        holder.expandableView.setOnExpandableViewToggleListener(new ExpandableView.OnExpandableViewToggleListener() {

            @Override
            public void onExpandableViewToggled(boolean expanded) {
                // Only expansion is tracked.
                if (expanded) {
                    analyticsTracker.trackDetailAccessibilityExpandedState(finderItem);
                }
            }
        });
    }

    /**
     * itemView is cast to ExpandableView, so the root of the row layout must be an ExpandableView.
     * This is the same row layout the dining plans adapter inflates.
     */
    public final class AccessibilityInfoViewHolder extends RecyclerView.ViewHolder {
        ExpandableView expandableView = (ExpandableView) itemView;
        View collapsedView;
        LinearLayout accessibilityContainer;
        LinearLayout interestsContainer;
        LinearLayout thrillLevelWarningContainer;
        TextView txtWarningMessage;
        View interestsHeader;
        View accessibilityHeader;
        LinearLayout guestPoliciesContainer;
        View guestPoliciesHeader;

        public AccessibilityInfoViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finderitem_row_accessibility_info, parent,
                    false));

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // The content is inflated once per holder with expandableView supplying layout
            // parameters, but it is not attached. Every bind passes it to setValues, and all
            // section views below are looked up inside it.
            collapsedView = layoutInflater.inflate(R.layout.finder_detail_guest_policies_details, expandableView,
                    false);
            accessibilityContainer = (LinearLayout) collapsedView
                    .findViewById(R.id.finder_detail_guest_policies_accessibility_container);
            interestsContainer = (LinearLayout) collapsedView
                    .findViewById(R.id.finder_detail_guest_policies_interests);
            thrillLevelWarningContainer = (LinearLayout) collapsedView
                    .findViewById(R.id.finder_detail_health_warning_container);
            // The message is looked up inside the warning container rather than the whole content,
            // so it must be a descendant of that container.
            txtWarningMessage = (TextView) thrillLevelWarningContainer
                    .findViewById(R.id.finder_detail_health_warning_text);
            interestsHeader = collapsedView.findViewById(R.id.finder_detail_guest_policies_interests_header);
            accessibilityHeader = collapsedView.findViewById(R.id.finder_detail_guest_policies_accessibility_header);
            guestPoliciesContainer = (LinearLayout) collapsedView
                    .findViewById(R.id.finder_detail_guest_policies_container);
            guestPoliciesHeader = collapsedView.findViewById(R.id.finder_detail_guest_policies_header);
        }
    }
}
