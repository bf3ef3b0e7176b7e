/*
 * Card model for resort stays, view type 5001, adding the resort area, whether the logged-in user
 * is among the guests, and the olciStatusDescription text.
 */
package com.evtetec.wdpro.my_plans_ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.google.common.base.Objects;

import java.util.Arrays;

public class UIResortItem extends UIItineraryItem implements RecyclerViewType {
    public String resortArea;
    /**
     * Set by the transformer from the accommodation guest lists and compared in equals.
     */
    boolean loggedUserPresent;
    public String olciStatusDescription;

    @Override
    public int getViewType() {
        return 5001;
    }

    public final String getOlciStatusDescription() {
        return olciStatusDescription;
    }

    @Override
    public boolean equals(Object object) {
        // Unlike the base class, this also compares the source itineraryItem; leaving it out of
        // hashCode still keeps equal objects hashing equally, since the hash uses only compared
        // fields.
        return super.equals(object) &&
                Objects.equal(loggedUserPresent, ((UIResortItem) object).loggedUserPresent) &&
                Objects.equal(resortArea, ((UIResortItem) object).resortArea) &&
                Objects.equal(itineraryItem, ((UIResortItem) object).itineraryItem) &&
                Objects.equal(olciStatusDescription, ((UIResortItem) object).olciStatusDescription);
    }

    @Override
    public int hashCode() {
        return super.hashCode() +
                Arrays.hashCode(new Object[]{
                        loggedUserPresent,
                        resortArea,
                        olciStatusDescription
                });
    }
}
