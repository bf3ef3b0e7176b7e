/*
 * Abstract base for a product modifier group: an id, a title, an insertion-ordered map of option
 * items keyed by item id, and the id of the selected option. Options are added through
 * addProductModifierItem, and getSelectedModifier looks up the selected id in that map. Subclasses
 * set the image URL and upsell flag and supply the view type and the Parcelable CREATOR. The base
 * writes and reads the shared fields in a fixed order, which the Parcel constructor mirrors.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.google.common.base.Strings;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ProductModifierRecyclerModel implements Parcelable, RecyclerViewType {

    public final String id;
    public final String title;
    public String selectedModifierId;
    /**
     * A LinkedHashMap, so iteration and parcelling follow insertion order.
     */
    protected final Map<String, ProductModifierItemRecyclerModel> modifierMap;
    protected String imageUrl;
    protected boolean isUpsell;

    public ProductModifierRecyclerModel(String id, String title) {
        this.id = id;
        this.title = title;
        modifierMap = new LinkedHashMap<>();
        // An empty string, not null, marks no selection, and setSelectedModifierId keeps that
        // rule.
        selectedModifierId = "";
    }

    public final void addProductModifierItem(ProductModifierItemRecyclerModel productModifierItem) {
        // Items with a null id are dropped. The first item with a given id wins, and a later
        // duplicate is ignored rather than replacing it.
        if (productModifierItem.id != null && !modifierMap.containsKey(productModifierItem.id)) {
            modifierMap.put(productModifierItem.id, productModifierItem);
        }
    }

    public final ProductModifierItemRecyclerModel getSelectedModifier() {
        // Returns null when nothing is selected or when the selected id is not a key in the map.
        return !Strings.isNullOrEmpty(selectedModifierId) ? modifierMap.get(selectedModifierId) : null;
    }

    public final void setSelectedModifierId(String selectedModifierId) {
        if (selectedModifierId == null) {
            this.selectedModifierId = "";
        } else {
            this.selectedModifierId = selectedModifierId;
        }
    }

    /**
     * Returns the live map, so a caller's changes alter this model.
     */
    public final Map<String, ProductModifierItemRecyclerModel> getModifierMap() {
        return modifierMap;
    }

    public final boolean isUpsell() {
        return isUpsell;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(selectedModifierId);
        writeParcelableMap(dest, flags, modifierMap);
        dest.writeString(imageUrl);
        dest.writeByte((byte) (isUpsell ? 1 : 0));
    }

    public ProductModifierRecyclerModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        selectedModifierId = in.readString();
        modifierMap = readParcelableMap(in);
        imageUrl = in.readString();
        // The upsell flag is written as byte 1 for true and 0 for false.
        isUpsell = in.readByte() == 1;
    }

    /**
     * Writes the count, then each key and item pair in map order. readParcelableMap reads this
     * same layout.
     */
    private static void writeParcelableMap(Parcel parcel, int flags, Map<String, ProductModifierItemRecyclerModel> map) {
        parcel.writeInt(map.size());
        if (!map.isEmpty()) {
            for (Map.Entry<String, ProductModifierItemRecyclerModel> entry : map.entrySet()) {
                parcel.writeString(entry.getKey());
                parcel.writeParcelable(entry.getValue(), flags);
            }
        }
    }

    private static Map<String, ProductModifierItemRecyclerModel> readParcelableMap(Parcel parcel) {
        int size = parcel.readInt();
        Map<String, ProductModifierItemRecyclerModel> map = new LinkedHashMap<>();
        for (int i = 0; i < size; ++i) {
            // Items are restored with their own class's loader, and the LinkedHashMap keeps the
            // order in which they were written.
            map.put(parcel.readString(), parcel.<ProductModifierItemRecyclerModel>readParcelable(ProductModifierItemRecyclerModel.class.getClassLoader()));
        }
        return map;
    }

}
