/*
 * Creates and binds the title row, which has name, location and status text views. The status
 * comes from FacilityStatusRule, which is given the item together with the wait-time and schedule
 * events held by the detail model. The sticky-header binding calls the normal binding, so both
 * copies of the row show the same text.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.wdpro.facilityui.business.FacilityStatusRule;
import com.evtetec.wdpro.support.sticky_header.StickyHeaderDelegateAdapter;

import javax.inject.Inject;

/**
 * Binds the title row: the name of the item, where it is, and its status now. The same row sticks
 * on top of the list while the map is shown.
 */
public final class FacilityTitleDelegateAdapter implements StickyHeaderDelegateAdapter {

    /**
     * Source of the status text, which is recomputed on every bind.
     */
    private final FacilityStatusRule facilityStatusRule;

    @Inject
    public FacilityTitleDelegateAdapter(FacilityStatusRule facilityStatusRule) {
        this.facilityStatusRule = facilityStatusRule;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TitleViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        // Both casts assume that this adapter only receives its own holders and detail view
        // models; anything else throws ClassCastException.
        TitleViewHolder viewHolder = (TitleViewHolder) holder;
        FinderDetailViewModel model = (FinderDetailViewModel) item;
        FinderDetailModel detail = model.finderDetailModel;
        viewHolder.name.setText(detail.finderItem.getName());
        // Location and status go through setTextOrHide, while the name is set directly with
        // setText.
        FinderAdapterUtils.setTextOrHide(viewHolder.location, model.getLocationString());
        // The status is computed from the events stored in the detail model at bind time, so a
        // rebind after new events are stored picks them up.
        FinderAdapterUtils.setTextOrHide(viewHolder.status,
                facilityStatusRule.getDetailStatus(detail.finderItem, detail.waitTimesEvent, detail.schedulesEvent));
    }

    @Override
    public void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        // Delegating here keeps the sticky copy identical to the list row, so any change to
        // onBindViewHolder reaches both.
        onBindViewHolder(holder, item);
    }

    public final class TitleViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView location;
        final TextView status;

        public TitleViewHolder(ViewGroup parent) {
            // Inflates with attachToRoot false, so the holder's view is not added to the parent
            // here.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finderitem_row_title, parent, false));
            name = (TextView) itemView.findViewById(R.id.finder_detail_title_name);
            location = (TextView) itemView.findViewById(R.id.finder_detail_title_location);
            status = (TextView) itemView.findViewById(R.id.finder_detail_title_status);
        }
    }
}
