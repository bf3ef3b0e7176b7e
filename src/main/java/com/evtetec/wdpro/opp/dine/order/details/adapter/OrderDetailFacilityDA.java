/*
 * Fills the facility row of the order detail screen. Each holder inflates its layout, looks up its
 * three text views and reads two format strings from resources once. onBindViewHolder then puts
 * the order number into the first format, puts the park or resort and the land area into the
 * second in that order, and sets the facility name as given. The delegate keeps no state of its
 * own.
 */
package com.evtetec.wdpro.opp.dine.order.details.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.OrderDetailFacilityRecyclerModel;

import java.util.Locale;

/**
 * Facility row of the order detail screen: the order number, then the facility where the order is
 * picked up and its location.
 */
public final class OrderDetailFacilityDA implements DelegateAdapter {

    /**
     * Distinct from the view types of the other order detail rows (2400, 2402, 2403 and 2404), so
     * each model kind maps to one delegate.
     */
    public static final int VIEW_TYPE = 2401;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new OrderDetailFacilityViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final RecyclerViewType item) {
        final OrderDetailFacilityViewHolder viewHolder = (OrderDetailFacilityViewHolder) holder;
        final OrderDetailFacilityRecyclerModel model = (OrderDetailFacilityRecyclerModel) item;
        // The default locale decides how numeric placeholders in the format are written. The
        // format string comes from the holder, so a bind does no resource lookup.
        viewHolder.orderNumber.setText(String.format(Locale.getDefault(), viewHolder.orderNumberFormat, model.orderNumber));
        viewHolder.name.setText(model.name);
        // Park or resort first, then the land area, as in the cart's facility row.
        viewHolder.location.setText(String.format(Locale.getDefault(), viewHolder.facilityLocationFormat,
            model.locationParkResort, model.locationLandArea));
    }

    public final class OrderDetailFacilityViewHolder extends RecyclerView.ViewHolder {

        final TextView orderNumber;
        final TextView name;
        final TextView location;
        /**
         * Both formats are read in the constructor from the item view's context and reused on
         * every bind of this holder.
         */
        final String orderNumberFormat;
        final String facilityLocationFormat;

        /**
         * The layout is inflated with attachToRoot false, which leaves adding the row to the
         * parent to the RecyclerView.
         */
        public OrderDetailFacilityViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.opp_dine_order_detail_facility_view, parent, false));
            orderNumber = (TextView) itemView.findViewById(R.id.opp_dine_order_detail_order_number);
            name = (TextView) itemView.findViewById(R.id.opp_dine_facility_name);
            location = (TextView) itemView.findViewById(R.id.opp_dine_facility_location);
            orderNumberFormat = itemView.getContext().getString(R.string.opp_dine_order_detail_order_number_format);
            facilityLocationFormat = itemView.getContext().getString(R.string.opp_dine_facility_location_format);
        }
    }
}
