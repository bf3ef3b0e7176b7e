/*
 * Optional modifier group row that starts with its default modifier selected and can report
 * whether the selection has moved away from that default. Display text comes from the selected
 * modifier when one resolves; otherwise it is the group title. Instances round-trip through a
 * Parcel. The Parcel constructor and writeToParcel must stay mirror images: the superclass part
 * first, then the default id, then the expanded flag as one byte.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Strings;

public final class OptionalModifierRecyclerModel extends ProductModifierRecyclerModel {
    public boolean expanded;
    private final String defaultModifierId;

    public OptionalModifierRecyclerModel(String modifierGroupId, String title,
                                         String defaultModifierId,
                                         String imageUrl,
                                         boolean isUpsell) {
        super(modifierGroupId, title);
        this.defaultModifierId = defaultModifierId;
        this.imageUrl = imageUrl;
        this.isUpsell = isUpsell;
        // Starts the selection at the default modifier id, the baseline that isCustomized compares
        // against.
        setSelectedModifierId(defaultModifierId);
    }

    public final String getPriceOrDetail(Context context) {
        String priceOrDetail = title;
        final ProductModifierItemRecyclerModel selectedModifier = getSelectedModifier();
        // When getSelectedModifier returns null, the group title set in the constructor stays as
        // the result.
        if (null != selectedModifier) {
            priceOrDetail = selectedModifier.getDisplayLabel(context);
        }
        return priceOrDetail;
    }

    public final boolean isCustomized() {
        // With no default, any non-empty selection counts as customized. With a default, any
        // different selection counts, including a null one. For example, with default a, a
        // selection of b or null gives true, and a gives false.
        return defaultModifierId == null ? (!Strings.isNullOrEmpty(selectedModifierId))
                : !defaultModifierId.equals(selectedModifierId);
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    private static final int VIEW_TYPE = 2015;

    public OptionalModifierRecyclerModel(Parcel in) {
        super(in);
        // Reads must follow writeToParcel's order exactly. A byte of 1 restores expanded as true;
        // any other value restores it as false.
        this.defaultModifierId = in.readString();
        this.expanded = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.defaultModifierId);
        dest.writeByte(expanded ? (byte) 1 : 0);
    }

    /**
     * Creator that Android uses to rebuild single instances and arrays of this class from a
     * Parcel.
     */
    public static final Parcelable.Creator<OptionalModifierRecyclerModel> CREATOR = new Parcelable.Creator<OptionalModifierRecyclerModel>() {
        @Override
        public OptionalModifierRecyclerModel createFromParcel(Parcel source) {
            return new OptionalModifierRecyclerModel(source);
        }

        @Override
        public OptionalModifierRecyclerModel[] newArray(int size) {
            return new OptionalModifierRecyclerModel[size];
        }
    };
}
