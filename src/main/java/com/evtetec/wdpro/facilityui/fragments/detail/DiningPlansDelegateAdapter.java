/*
 * Binds the dining plans row, which is an ExpandableView whose collapsible content lists one
 * bullet per dining-plan facet of the FinderDetailViewModel. The view holder inflates that content
 * layout once. onBindViewHolder refills the bullet list, sets the title, arrow drawables and
 * color, and installs a toggle listener that reports expansion of the current item to the
 * analytics tracker.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.support.widget.ExpandableView;

import java.util.List;

import javax.inject.Inject;

public final class DiningPlansDelegateAdapter implements DelegateAdapter {
    /**
     * This tag is set on the expandable view at every bind and is public so other code can refer
     * to the same value.
     */
    public static final String EXPANDABLE_VIEW_DINING_PLANS = "DINING_PLANS";

    private final Context context;

    final FacilityUIAnalyticsTracker analyticsTracker;

    @Inject
    public DiningPlansDelegateAdapter(Context context, FacilityUIAnalyticsTracker analyticsTracker) {
        this.context = context;
        this.analyticsTracker = analyticsTracker;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, RecyclerViewType data) {
        DiningPlansViewHolder holder = (DiningPlansViewHolder) viewHolder;
        FinderDetailViewModel viewModel = (FinderDetailViewModel) data;
        List<FacilityFacet> diningPlansList = viewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.DINING_PLAN);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The container is emptied before refilling so that rebinding a recycled holder does not
        // duplicate bullets. With no dining-plan facets the list stays empty, but the expandable
        // view is still set up.
        holder.diningPlansContainer.removeAllViews();

        // The list is iterated without a null check, so getFacetByCategory must return a list,
        // which may be empty.
        for (FacilityFacet facet : diningPlansList) {
            View v = layoutInflater.inflate(R.layout.finder_detail_expandable_list_item, holder
                    .diningPlansContainer, false);
            TextView textView = (TextView) v.findViewById(R.id.finder_detail_bullet_text);
            textView.setText(facet.getValue());
            holder.diningPlansContainer.addView(v);
        }

        holder.expandableView.setTagString(EXPANDABLE_VIEW_DINING_PLANS);
        // setValues receives the title, two arrow drawables, a color, and collapsedView as the
        // content to show. The content view is handed over here rather than attached in the
        // holder.
        holder.expandableView.setValues(context.getString(R.string.finder_detail_dining_plans),
                R.drawable.ic_det_arrow_down_blue, R.drawable.ic_det_arrow_up_blue,
                context.getResources().getColor(R.color.disney_blue), holder.collapsedView);
        // The finder item is captured for the listener. The listener is replaced on each bind, so
        // a recycled holder reports the item it currently shows.
        final FinderItem finderItem = viewModel.finderDetailModel.finderItem;
        holder.expandableView.setOnExpandableViewToggleListener(new ExpandableView.OnExpandableViewToggleListener() {

            @Override
            public void onExpandableViewToggled(boolean expanded) {
                // Only expansion is tracked; collapsing sends nothing.
                if (expanded) {
                    analyticsTracker.trackDetailInfoDiningPlanExpandedState(finderItem);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup) {
        return new DiningPlansViewHolder(viewgroup);
    }

    /**
     * itemView is cast to ExpandableView, so the root of the inflated row layout must be an
     * ExpandableView. The accessibility adapter inflates the same row layout.
     */
    public final class DiningPlansViewHolder extends RecyclerView.ViewHolder {
        ExpandableView expandableView = (ExpandableView) itemView;
        View collapsedView;
        LinearLayout diningPlansContainer;

        public DiningPlansViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finderitem_row_accessibility_info, parent,
                    false));
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // The content is inflated with expandableView supplying layout parameters but is not
            // attached. It reaches the view only through setValues during bind.
            collapsedView = layoutInflater.inflate(R.layout.finder_detail_dining_plans_details, expandableView, false);
            diningPlansContainer = (LinearLayout) collapsedView
                    .findViewById(R.id.finder_detail_dining_plans);
        }
    }
}
