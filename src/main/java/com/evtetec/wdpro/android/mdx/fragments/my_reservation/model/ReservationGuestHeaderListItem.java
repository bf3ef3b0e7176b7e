/*
 * Guest list item that also holds a map from header string ids to description ids, an
 * accommodation and a message header id that starts at 0.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model;

import android.util.SparseIntArray;

public final class ReservationGuestHeaderListItem extends ReservationGuestListItem {
    public SparseIntArray mHeaderResources;
    public MyResortReservationAccommodation myResortReservationAccommodation;

    public int mMessageHeaderResourceId ;

    public ReservationGuestHeaderListItem() {
        super();
        mHeaderResources = new SparseIntArray();
        mMessageHeaderResourceId=0;
    }

    /**
     * Adds one id-to-description pair and returns the same map, not a copy.
     */
    public SparseIntArray addHeaderText(int id,int descriptionId){
        mHeaderResources.append(id,descriptionId);
        return mHeaderResources;
    }
}
