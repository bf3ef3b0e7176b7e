/*
 * Row model for a single cart entry. It carries the title, base price, quantity and total price as
 * passed, plus a list of receipt modifier rows attached after construction. All prices are plain
 * ints taken as given; nothing here computes totalPrice from basePrice and quantity. The view type
 * is fixed at 2001.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import android.support.annotation.Nullable;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.services.util.CollectionUtils;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.util.ArrayList;
import java.util.List;

public final class CartEntryRecyclerModel implements RecyclerViewType {

    private final String cartEntryId;

    public final String title;
    public final int basePrice;
    public final int quantity;
    public final int totalPrice;

    public final List<ReceiptModifierRecyclerModel> modifierRecyclerModelList = new ArrayList<>();

    public CartEntryRecyclerModel(String id, String title, int basePrice, int quantity, int totalPrice) {
        this.cartEntryId = id;
        this.title = title;
        this.basePrice = basePrice;
        this.quantity = quantity;
        this.totalPrice = totalPrice;
    }

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }

    public final void addCartEntryModifierRecyclerModel(ReceiptModifierRecyclerModel receiptModifierRecyclerModel) {
        modifierRecyclerModelList.add(receiptModifierRecyclerModel);
    }

    /**
     * Returns true only when the list holds at least one ReceiptOptionalModifierRecyclerModel.
     * Other modifier types and null elements do not count. For example, a list of a required
     * modifier and a null gives false, while a required plus an optional modifier gives true. An
     * empty list returns false before the FluentIterable is built.
     */
    public final boolean hashOptionalModifiers() {
        return !CollectionUtils.isNullOrEmpty(modifierRecyclerModelList) &&
                FluentIterable
                .from(modifierRecyclerModelList).anyMatch(new Predicate<ReceiptModifierRecyclerModel>() {
                    @Override
                    public boolean apply(@Nullable ReceiptModifierRecyclerModel input) {
                        return input != null && input instanceof ReceiptOptionalModifierRecyclerModel;
                    }
                });
    }

    private static final int VIEW_TYPE = 2001;

}
