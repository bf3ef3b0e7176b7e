/*
 * Holds, for each member xid, a list of entitlement strings, and carries that map across Android
 * parcels. writeToParcel writes the entry count and then each key with its string list. The Parcel
 * constructor reads them back in that same order into the map.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EntitlementsByMember implements Parcelable {

    /**
     * A HashMap, so iteration order, and with it parcel order, is not fixed. If a key is repeated
     * while reading a parcel, only its last list is kept.
     */
    public final Map<String, List<String>> entitlementsByMember = Maps.newHashMap();

    public EntitlementsByMember() {
        // do nothing.
    }

    protected EntitlementsByMember(Parcel in) {
        int entitlementListSize = in.readInt();
        for (int i = 0; i < entitlementListSize; i++) {
            String xid = in.readString();
            List<String> entitlementsForXid = new ArrayList<String>();
            in.readStringList(entitlementsForXid);

            entitlementsByMember.put(xid, entitlementsForXid);
        }
    }

    /**
     * Returns the map's live values view, so the lists seen here reflect later changes to the map.
     */
    public Iterable<List<String>> values() {
        return entitlementsByMember.values();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The size goes first so the reading constructor knows how many key/list pairs follow. An
        // empty map writes only 0.
        parcel.writeInt(entitlementsByMember.size());
        for (Map.Entry<String, List<String>> stringListEntry : entitlementsByMember.entrySet()) {
            parcel.writeString(stringListEntry.getKey());
            parcel.writeStringList(stringListEntry.getValue());
        }
    }

    public static final Creator<EntitlementsByMember> CREATOR = new Creator<EntitlementsByMember>() {
        @Override
        public EntitlementsByMember createFromParcel(Parcel in) {
            return new EntitlementsByMember(in);
        }

        @Override
        public EntitlementsByMember[] newArray(int size) {
            return new EntitlementsByMember[size];
        }
    };
}
