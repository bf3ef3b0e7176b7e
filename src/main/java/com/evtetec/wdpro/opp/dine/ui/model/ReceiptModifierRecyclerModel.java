/*
 * Abstract base for receipt rows that describe a product's modifiers. It fixes only a final id and
 * leaves the view type to subclasses.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public abstract class ReceiptModifierRecyclerModel implements RecyclerViewType {

    public final String id;

    public ReceiptModifierRecyclerModel(String id) {
        this.id = id;
    }
}
