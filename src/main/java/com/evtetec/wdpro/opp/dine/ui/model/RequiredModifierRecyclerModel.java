/*
 * Required modifier group whose view type is given per instance rather than fixed. The view type
 * travels through a Parcel after the base fields.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class RequiredModifierRecyclerModel extends ProductModifierRecyclerModel {

    private final int viewType;

    private RequiredModifierRecyclerModel(final String id, final int viewType, final String title) {
        super(id, title);
        this.viewType = viewType;
    }

    /**
     * Sets the initial selection after the base constructor has run, turning a null id into the
     * empty string.
     */
    public RequiredModifierRecyclerModel(final String id, final int viewType, final String title,
                                         final String selectedModifierId) {
        this(id, viewType, title);
        setSelectedModifierId(selectedModifierId);
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields, so the Parcel constructor reads it last, after super(in).
        dest.writeInt(viewType);
    }

    protected RequiredModifierRecyclerModel(Parcel in) {
        super(in);
        viewType = in.readInt();
    }

    /**
     * Restores through the Parcel constructor, which must read fields in the same order that
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<RequiredModifierRecyclerModel> CREATOR = new Parcelable.Creator<RequiredModifierRecyclerModel>() {
        @Override
        public RequiredModifierRecyclerModel createFromParcel(Parcel parcel) {
            return new RequiredModifierRecyclerModel(parcel);
        }

        @Override
        public RequiredModifierRecyclerModel[] newArray(int size) {
            return new RequiredModifierRecyclerModel[size];
        }
    };

}
