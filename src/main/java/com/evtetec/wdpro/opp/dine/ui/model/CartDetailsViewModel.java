/*
 * Groups the parts of a cart screen: a facility header, a footer, an optional upsell row, and
 * per-entry wrappers keyed by a string. The map is a LinkedHashMap, so iteration returns wrappers
 * in insertion order. Putting an existing key again replaces the value but keeps its original
 * position.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CartDetailsViewModel {

    public final FacilityDetailRecyclerModel facilityDetailRecyclerModel;
    public CartFooterRecyclerModel cartFooterRecyclerModel;
    public CartUpsellRecyclerModel cartUpsellRecyclerModel;
    public final Map<String, CartItemRecyclerModelWrapper> cartItemRecyclerModelWrapperHashMap = new LinkedHashMap<>();

    public CartDetailsViewModel(FacilityDetailRecyclerModel facilityDetailRecyclerModel, CartFooterRecyclerModel cartFooterRecyclerModel) {
        this.facilityDetailRecyclerModel = facilityDetailRecyclerModel;
        this.cartFooterRecyclerModel = cartFooterRecyclerModel;
    }

    /**
     * Holds one cart entry's rows: an optional price row plus an ordered list of other rows
     * appended through addRecyclerObject.
     */
    public static final class CartItemRecyclerModelWrapper {
        public RecyclerViewType productPriceRecyclerView;
        public final List<RecyclerViewType> recyclerViews = new ArrayList<>();

        public final void addRecyclerObject(RecyclerViewType recyclerView) {
            this.recyclerViews.add(recyclerView);
        }
    }
}
