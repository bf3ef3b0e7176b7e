/*
 * Immutable, parcelable model of a selectable park, with helpers to pick out one park and to sort
 * a list of parks. filterSameParkPredicate matches parks by id. createComparatorToOrderParks puts
 * available parks first and orders each group by the private ordinal, which only that comparator
 * reads and which is carried through the Parcel.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.google.common.base.Predicate;
import com.google.common.collect.ComparisonChain;

import java.util.Comparator;

public class FastPassPark implements Parcelable, ViewType {

    public final String id;
    public final int resId;
    public final int resName;
    public final String dbId;
    public final boolean available;
    public final boolean conflicts;
    private final int ordinal;

    public FastPassPark(String id, String dbId, int resName, int resId, boolean available, boolean conflicts, int ordinal) {
        this.id = id;
        this.dbId = dbId;
        this.resName = resName;
        this.resId = resId;
        this.available = available;
        this.conflicts = conflicts;
        this.ordinal = ordinal;
    }

    @Override
    public final int getViewType() {
        return 10000;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor, which reads id, dbId, resName,
        // resId, the two flags and ordinal in the same sequence.
        dest.writeString(id);
        dest.writeString(dbId);
        dest.writeInt(resName);
        dest.writeInt(resId);
        dest.writeByte((byte) (available ? 1 : 0));
        dest.writeByte((byte) (conflicts ? 1 : 0));
        dest.writeInt(ordinal);
    }

    protected FastPassPark(Parcel in) {
        id = in.readString();
        dbId = in.readString();
        resName = in.readInt();
        resId = in.readInt();
        // Any non-zero byte reads as true; writeToParcel only writes 1 or 0.
        available = in.readByte() != 0;
        conflicts = in.readByte() != 0;
        ordinal = in.readInt();
    }

    public static final Parcelable.Creator<FastPassPark> CREATOR = new Parcelable.Creator<FastPassPark>() {
        public FastPassPark createFromParcel(Parcel in) {
            return new FastPassPark(in);
        }

        public FastPassPark[] newArray(int size) {
            return new FastPassPark[size];
        }
    };

    public static Predicate<FastPassPark> filterSameParkPredicate(final FastPassPark selectedPark) {
        return new Predicate<FastPassPark>() {
            @Override
            public boolean apply(FastPassPark item) {
                // Matching is by id only, so dbId, names and flags are ignored. item.id must be
                // non-null or equals throws NullPointerException.
                return item.id.equals(selectedPark.id);
            }
        };
    }

    public static Comparator<FastPassPark> createComparatorToOrderParks() {

        return new Comparator<FastPassPark>() {
            @Override
            public int compare(FastPassPark lhs, FastPassPark rhs) {

                // Availability decides first and ordinal breaks ties. For an unavailable park with
                // ordinal 0 and an available one with ordinal 5, the available one sorts first.
                // Two available parks with ordinals 2 and 1 sort as 1, then 2.
                return ComparisonChain.start()
                        .compareTrueFirst(lhs.available, rhs.available)
                        .compare(lhs.ordinal, rhs.ordinal)
                        .result();
            }
        };
    }
}
