/*
 * Renders the detail-list row that expands to show the HTML help text held in the
 * detail_get_fp_text string resource. Each bind inflates a fresh body view and gives it to the
 * row's ExpandableView along with the header text, arrow icons and color. It then fills the body's
 * text view and installs a listener that records an analytics tap when the section is expanded.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.wdpro.support.widget.ExpandableView;

import javax.inject.Inject;

public final class FacilityHowToGetFPDelegateAdapter implements DelegateAdapter {
    private final Context context;
    final FacilityUIAnalyticsTracker analyticsTracker;

    @Inject
    public FacilityHowToGetFPDelegateAdapter(Context context, FacilityUIAnalyticsTracker analyticsTracker) {
        this.context = context;
        this.analyticsTracker = analyticsTracker;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Final so the toggle listener can read the item's finder item when the user expands the
        // section.
        final FinderDetailViewModel itemModel = ((FinderDetailViewModel) item);

        // The ExpandableView is passed only so layout parameters resolve. Because attachToRoot is
        // false, the view is not added here; it is handed to setValues instead.
        View view = LayoutInflater.from(context).inflate(R.layout.expand_fp_sec, viewHolder.expandableView, false);
        viewHolder.expandableView.setValues(context.getString(R.string.detail_get_fp_header), R.drawable.ic_det_arrow_down_blue,
                R.drawable.ic_det_arrow_up_blue,
                context.getResources().getColor(R.color.disney_blue), view);

        TextView fpTextView = (TextView) view.findViewById(R.id.detail_get_fp_text);
        if (fpTextView != null) {
            // The string holds markup, so Html.fromHtml turns it into styled text rather than
            // showing the tags.
            fpTextView.setText(Html.fromHtml(context.getResources().getString(R.string.detail_get_fp_text)));
        }

        viewHolder.expandableView.setOnExpandableViewToggleListener(new ExpandableView.OnExpandableViewToggleListener() {
            @Override
            public void onExpandableViewToggled(boolean expanded) {
                // Only expansion is tracked; collapsing the section reports nothing.
                if (expanded) {
                    analyticsTracker.trackTabTap(itemModel.finderDetailModel.finderItem, ExpandableView.TapEvent.DISNEY_FASTPASS_SERVICE);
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
            super(LayoutInflater.from(groupParent.getContext()).inflate(R.layout.finderitem_row_how_to_get_fp, groupParent, false));
            expandableView = (ExpandableView) itemView.findViewById(R.id.finder_detail_fastpass_info_section);
        }
    }
}
