/*
 * Replaces the facet row binding for the price-range category. It builds the value text from the
 * facets itself instead of using the parent's group lookup, and it sets one spoken description for
 * the whole row.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

/**
 * Binds the price range of a restaurant. Several price facets show as a range of their symbols,
 * "$$ - $$$"; a single one shows its whole value. A screen reader reads the symbols as amounts.
 */
public final class FacilityPriceRangeDelegateAdapter extends FacilityFacetDelegateAdapter {

    @Inject
    public FacilityPriceRangeDelegateAdapter(Context context) {
        super(context, FacetCategory.FacetCategoryTypes.PRICE_RANGE);
    }

    @Override
    public void onBindViewHolder(FacetViewHolder holder, FinderDetailViewModel finderDetailViewModel) {
        // Only the direct category lookup is used; the parent's group-first fallback is skipped
        // here.
        List<FacilityFacet> prices = finderDetailViewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.PRICE_RANGE);
        String value;
        // With two or more facets, each contributes its url-friendly id, joined in list order.
        // With exactly one, its value is shown instead, and with none the value view is set to an
        // empty string.
        if (prices.size() > 1) {
            value = Joiner.on(" - ").join(Lists.transform(prices, new Function<FacilityFacet, String>() {
                @Override
                public String apply(FacilityFacet facet) {
                    return facet.getUrlFriendlyId();
                }
            }));
        } else {
            value = prices.isEmpty() ? "" : prices.get(0).getValue();
        }
        String header = finderDetailViewModel.getFacetDisplayStringByType(FacetCategory.FacetCategoryTypes.PRICE_RANGE);
        holder.header.setText(header);
        holder.value.setText(value);
        // The description goes on the whole row, with the header first, so a screen reader reads
        // one phrase instead of the text of the two views separately.
        holder.itemView.setContentDescription(header + ", "
                + FinderAdapterUtils.getAccessiblePriceRange(context, prices, true));
    }
}
