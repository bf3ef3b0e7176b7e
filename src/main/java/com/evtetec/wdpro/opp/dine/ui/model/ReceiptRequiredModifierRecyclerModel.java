/*
 * Receipt row that joins the names of a product's required modifiers into one comma-separated
 * label.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import com.google.common.base.Strings;

public final class ReceiptRequiredModifierRecyclerModel extends ReceiptModifierRecyclerModel {

    public final StringBuilder labelBuilder;

    public ReceiptRequiredModifierRecyclerModel(String id) {
        super(id);
        labelBuilder = new StringBuilder();
    }

    public void addModifierName(String modifierName) {
        // Null or empty names are skipped, and a separator is added only before the second and
        // later names, so adding Large then Ice gives Large, Ice.
        if (!Strings.isNullOrEmpty(modifierName)) {
            if (labelBuilder.length() > 0) {
                labelBuilder.append(", ");
            }
            labelBuilder.append(modifierName);
        }
    }

    @Override
    public int getViewType() {
        return 2013;
    }
}
