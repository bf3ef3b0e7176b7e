/*
 * Builds and binds a two-line facet row for a RecyclerView of detail items. onCreateViewHolder
 * inflates the row layout and keeps its header and value text views, and onBindViewHolder fills
 * them from the view model for the one category given at construction. Subclasses reuse the same
 * holder and replace only the binding, and some pass null for the category or the context because
 * their binding never reads them.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * A detail row that shows one facet category: its title as the header and the values of the
 * item's facets of that category, one per line. A category that groups others shows the facets of
 * all of them.
 */
public class FacilityFacetDelegateAdapter implements DelegateAdapter<FacilityFacetDelegateAdapter.FacetViewHolder,
        FinderDetailViewModel> {

    /**
     * Separator placed between facet values in the value view, so each value takes its own line.
     */
    private static final String LINE_BREAK = "\n";

    protected final Context context;
    /**
     * The category whose title and facets this row shows; it is fixed for the life of the adapter.
     */
    private final FacetCategory.FacetCategoryTypes facetCategoryType;

    public FacilityFacetDelegateAdapter(Context context, FacetCategory.FacetCategoryTypes facetCategoryType) {
        this.context = context;
        this.facetCategoryType = facetCategoryType;
    }

    @Override
    public FacetViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FacetViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(FacetViewHolder holder, FinderDetailViewModel finderDetailViewModel) {
        // The group lookup runs first, and the facets filed directly under the category are used
        // only when it returns none. A category that has both kinds therefore shows only the
        // group's facets.
        List<FacilityFacet> facets = finderDetailViewModel.getFacetsListForGroup(facetCategoryType);
        if (facets.isEmpty()) {
            facets = finderDetailViewModel.getFacetByCategory(facetCategoryType);
        }
        holder.header.setText(finderDetailViewModel.getFacetDisplayStringByType(facetCategoryType));
        // Lists.transform gives a lazy view, so getValue runs while joinList walks the list. For
        // two facets with values "A" and "B", the text becomes "A" and "B" on separate lines.
        holder.value.setText(FinderAdapterUtils.joinList(Lists.transform(facets, new Function<FacilityFacet, String>() {
            @Override
            public String apply(FacilityFacet facet) {
                return facet.getValue();
            }
        }), LINE_BREAK));
    }

    /**
     * Holds the header and the value of a facet row.
     */
    public final class FacetViewHolder extends RecyclerView.ViewHolder {
        final TextView header;
        final TextView value;

        /**
         * Passing the parent with attachToRoot false lets the layout params from the XML apply
         * while the RecyclerView attaches the row itself.
         */
        public FacetViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finderitem_row_facet, parent, false));
            header = (TextView) itemView.findViewById(R.id.finderitem_row_facet_header);
            value = (TextView) itemView.findViewById(R.id.finderitem_row_facet_value);
        }
    }
}
