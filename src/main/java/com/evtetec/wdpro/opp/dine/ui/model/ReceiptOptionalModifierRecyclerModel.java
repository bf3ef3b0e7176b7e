/*
 * Receipt row for one optional modifier, formatting its label and its price from Android string
 * resources.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import android.content.Context;

import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.product.model.ProductPriceModel;
import com.evtetec.wdpro.opp.dine.util.OppDineUtils;

public final class ReceiptOptionalModifierRecyclerModel extends ReceiptModifierRecyclerModel {

    public final int price;
    private final String modifierName;
    private final String productName;

    public ReceiptOptionalModifierRecyclerModel(String id, String modifierName, String productName, int price) {
        super(id);
        this.modifierName = modifierName;
        this.productName = productName;
        this.price = price;
    }

    @Override
    public int getViewType() {
        return 2012;
    }

    public String getPriceOrDetail(Context context) {
        // A zero price yields null instead of a formatted string, so callers must handle the null.
        if (price == 0) {
            return null;
        } else {
            // OppDineUtils splits the integer price into dollars and cents, and both parts fill
            // the common price format string.
            ProductPriceModel priceModel = OppDineUtils.getPriceInDollarsAndCentsFormat(price);
            return context.getString(R.string.opp_dine_common_price_format, priceModel.dollars, priceModel.cents);
        }
    }

    /**
     * The label comes from a format resource filled with the modifier name first, then the product
     * name.
     */
    public String getLabel(Context context) {
        return context.getString(R.string.opp_dine_receipt_optional_modifier_label_format, modifierName, productName);
    }
}
