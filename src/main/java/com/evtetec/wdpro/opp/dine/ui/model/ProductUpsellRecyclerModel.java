/*
 * Upsell variant of a product modifier group: it marks itself as upsell, stores an image URL,
 * copies in a given map of options and applies an initial selection. Instances come from the
 * nested Builder or from a Parcel through CREATOR, which reuses the base class's read order.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public final class ProductUpsellRecyclerModel extends ProductModifierRecyclerModel {

    /**
     * The trailing byte is ignored; it only separates this public signature from the private one.
     */
    public ProductUpsellRecyclerModel(final String id, final String title,
                                      final Map<String, ProductModifierItemRecyclerModel> modifiers,
                                      final String imageUrl, final String selectedModifierId, final byte unused) {
        this(id, title, modifiers, imageUrl, selectedModifierId);
    }

    private ProductUpsellRecyclerModel(final String id, final String title,
                                       final Map<String, ProductModifierItemRecyclerModel> modifiers,
                                       final String imageUrl, final String selectedModifierId) {
        super(id, title);
        this.imageUrl = imageUrl;
        isUpsell = true;
        // putAll throws NullPointerException if modifiers is null, so the builder's modifiers
        // field must be set before build.
        this.modifierMap.putAll(modifiers);
        // A null selection becomes the empty string, which means nothing is selected.
        setSelectedModifierId(selectedModifierId);
    }

    @Override
    public int getViewType() {
        return 2101;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This class adds no fields, so the base layout makes up the whole parcel.
        super.writeToParcel(dest, flags);
    }

    protected ProductUpsellRecyclerModel(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ProductUpsellRecyclerModel> CREATOR = new Parcelable.Creator<ProductUpsellRecyclerModel>() {
        @Override
        public ProductUpsellRecyclerModel createFromParcel(Parcel parcel) {
            return new ProductUpsellRecyclerModel(parcel);
        }

        @Override
        public ProductUpsellRecyclerModel[] newArray(int size) {
            return new ProductUpsellRecyclerModel[size];
        }
    };

    /**
     * Each build creates a new model. The options are copied into the model's own map, so later
     * changes to the builder's map don't reach it.
     */
    public static final class Builder {

        public String id;
        public String title;
        public Map<String, ProductModifierItemRecyclerModel> modifiers;
        public String imageUrl;
        public String selectedModifierId;

        public final ProductUpsellRecyclerModel build() {
            return new ProductUpsellRecyclerModel(id, title, modifiers, imageUrl, selectedModifierId, (byte) 0);
        }
    }
}
