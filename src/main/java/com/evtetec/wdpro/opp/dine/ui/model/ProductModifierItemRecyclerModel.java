/*
 * Immutable item for one modifier choice that can be shown as a label and passed between
 * components through a Parcel. getDisplayLabel formats the price with OppDineUtils and two string
 * resources, while writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.product.model.ProductPriceModel;
import com.evtetec.wdpro.opp.dine.util.OppDineUtils;

/**
 * One choice of a modifier group (for example a size or a topping), with its price in cents.
 */
public final class ProductModifierItemRecyclerModel implements Parcelable {

    public final String id;
    public final String name;
    /**
     * Price in cents; zero marks a free choice, which getDisplayLabel shows without any price.
     */
    public final int price;

    public ProductModifierItemRecyclerModel(String id, String name, int price) {
        this.id = id;
        this.name = name;
        this.price = price;
    }

    /**
     * The name alone for a choice that costs nothing, otherwise the name followed by its price.
     */
    public final String getDisplayLabel(Context context) {
        if (price == 0) {
            return name;
        }
        // The cents value is split into a dollars part and a cents part, which fill the common
        // price format string before it goes into the label format.
        ProductPriceModel priceModel = OppDineUtils.getPriceInDollarsAndCentsFormat(price);
        String formattedPrice = context.getString(R.string.opp_dine_common_price_format, priceModel.dollars, priceModel.cents);
        return context.getString(R.string.opp_dine_product_modifier_item_label_format, name, formattedPrice);
    }

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, name, price must match the reads in the Parcel constructor; reordering one
        // side would read fields back as the wrong values.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(price);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; CREATOR calls this to rebuild
     * an item.
     */
    ProductModifierItemRecyclerModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        price = in.readInt();
    }

    public static final Parcelable.Creator<ProductModifierItemRecyclerModel> CREATOR = new Parcelable.Creator<ProductModifierItemRecyclerModel>() {
        @Override
        public ProductModifierItemRecyclerModel createFromParcel(Parcel source) {
            return new ProductModifierItemRecyclerModel(source);
        }

        @Override
        public ProductModifierItemRecyclerModel[] newArray(int size) {
            return new ProductModifierItemRecyclerModel[size];
        }
    };
}
