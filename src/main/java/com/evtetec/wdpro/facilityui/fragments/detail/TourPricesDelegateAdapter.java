/*
 * Binds the price row of a facility detail screen. It scans the view model's price facets, takes
 * the first adult or group facet with a value, strips that value to a number and formats it with a
 * pattern from string resources. The sub-header starts as the per-adult string and takes any
 * non-empty sub-category seen up to and including the chosen facet. If no price parses, none of
 * the three text views are set.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.model.FacetCategory;

import java.text.DecimalFormat;
import java.util.List;

import javax.inject.Inject;

public final class TourPricesDelegateAdapter implements DelegateAdapter {
    private final Context context;
    private static final String FACET_ID_ADULT = "adult";
    private static final String FACET_ID_GROUP = "group";

    /**
     * The row item must be a FinderDetailViewModel and the holder this adapter's ViewHolder, or
     * the casts throw ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, RecyclerViewType viewType) {
        ViewHolder holder = (ViewHolder) viewHolder;
        FinderDetailViewModel viewModel = (FinderDetailViewModel) viewType;
        List<FacilityFacet> prices = viewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.PRICE);
        String subHeader = context.getString(R.string.finder_detail_per_adult);
        String value = "";
        // The loop stops at the first adult or group facet with a value even when its parse fails,
        // so later prices are never tried.
        for (FacilityFacet price : prices) {
            if (!TextUtils.isEmpty(price.getSubCategory())) {
                subHeader = price.getSubCategory();
            }

            if ((FACET_ID_ADULT.equals(price.getFacetId()) || FACET_ID_GROUP.equals(price.getFacetId())) && !TextUtils.isEmpty(price.getValue())) {
                value = "";
                // Strips a currency code of up to three capitals, whitespace and thousands separators,
                // so "USD 1,129.00" becomes "1129.00".
                String priceAmount = price.getValue().replaceAll("[A-Z]{1,3}|[,\\s]", "");
                try {
                    float amount = Float.parseFloat(priceAmount);
                    value = new DecimalFormat(context.getString(R.string.price_display_format)).format(amount);
                } catch (NumberFormatException nfe) {
                    // leave default value in place
                }
                break;
            }
        }
        if (!value.isEmpty()) {
            holder.header.setText(R.string.finder_detail_price);

            holder.value.setText(value);

            holder.subHeader.setText(subHeader);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(parent);
    }

    @Inject
    public TourPricesDelegateAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds the three text views of the three-line facet layout, which the bind method sets
     * directly.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        TextView header;

        TextView value;

        TextView subHeader;

        public ViewHolder(ViewGroup viewGroup) {
            // Inflates without attaching to the parent, because RecyclerView adds the item view
            // itself.
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.finder_detail_module_three_line_facet, viewGroup, false));
            this.header = (TextView) itemView.findViewById(R.id.finder_detail_three_line_heading);
            this.value = (TextView) itemView.findViewById(R.id.finder_detail_three_line_middle);
            this.subHeader = (TextView) itemView.findViewById(R.id.finder_detail_three_line_sub_heading);
        }
    }
}
