/*
 * Shows the facility header row: the facility name and a location line built from its park or
 * resort and its land area. The holder inflates the layout and reads the location format string
 * once. Binding casts the model and fills both text views.
 */
package com.evtetec.wdpro.opp.dine.cart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.FacilityDetailRecyclerModel;

import java.util.Locale;

/**
 * Delegate the creation and binding of facility details related rows.
 */
public final class FacilityDetailsDA implements DelegateAdapter {
    /**
     * Key under which the cart adapter registers this delegate and its accessibility counterpart.
     */
    public static final int VIEW_TYPE = 2008;

    /**
     * The {@link RecyclerView.ViewHolder} implementation for the facility details view.
     */
    public final class FacilityDetailsViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView location;
        /**
         * Read once per holder from the holder's own context, so recycled rows reuse it.
         */
        final String facilityLocationFormat;
        public FacilityDetailsViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.opp_dine_facility_details_view, parent, false));
            this.name = (TextView) itemView.findViewById(R.id.opp_dine_facility_name);
            this.location = (TextView) itemView.findViewById(R.id.opp_dine_facility_location);
            this.facilityLocationFormat = itemView.getContext().getString(R.string.opp_dine_facility_location_format);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final RecyclerViewType recyclerViewType) {
        FacilityDetailsViewHolder facilityDetailsViewHolder = (FacilityDetailsViewHolder) viewHolder;
        FacilityDetailRecyclerModel model = (FacilityDetailRecyclerModel) recyclerViewType;
        facilityDetailsViewHolder.name.setText(model.name);
        // The pattern receives two arguments in a fixed order, park or resort first and then land
        // area; the resource string decides how they are joined.
        facilityDetailsViewHolder.location.setText(
            String.format(Locale.getDefault(),
                facilityDetailsViewHolder.facilityLocationFormat,
                model.locationParkResort,
                model.locationLandArea)
        );
    }

    /**
     * Creates a new holder each time it is called; the RecyclerView decides when to recycle
     * holders.
     */
    @Override public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new FacilityDetailsViewHolder(parent);
    }
}
