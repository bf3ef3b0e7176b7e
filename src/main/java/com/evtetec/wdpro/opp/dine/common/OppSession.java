/*
 * Carries the current ordering state: the selected facility, its menu and the cart. It can travel
 * between components as a Parcelable. Each field is written as a Serializable, and the Parcel
 * constructor reads them back in the same order, so reordering either side breaks restoring.
 * setFacility keeps the cart's facility and the stand in its VN cart in step with the session
 * facility, once the cart has been initialized.
 */
package com.evtetec.wdpro.opp.dine.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.opp.dine.services.order.model.Cart;
import com.evtetec.wdpro.opp.dine.services.order.model.Facility;
import com.evtetec.wdpro.opp.dine.services.order.model.FacilityMenu;
import com.evtetec.wdpro.opp.dine.services.order.wrapper.VNCart2Wrapper;
import com.cynetor.vnfmdata.data.Stand;

public final class OppSession implements Parcelable {

    public Facility facility;
    public FacilityMenu facilityMenu;
    public Cart cart;

    /**
     * Starts with an empty built facility and a new cart; facilityMenu stays null until assigned.
     */
    public OppSession() {
        facility = new Facility.Builder().build();
        cart = new Cart();
    }

    public final void setFacility(Facility facility) {
        this.facility = facility;
        // Before the cart wrapper exists there is no VN cart to update, so only the session field
        // changes.
        if (isCartInitialized()) {
            Cart cart = this.cart;
            cart.facility = facility;
            VNCart2Wrapper vnCart2Wrapper = cart.vnCart2Wrapper;
            Stand vnStand = facility.vnStand;
            vnCart2Wrapper.vnCart.setStand(vnStand);
        }
    }

    /**
     * The cart counts as initialized once its vnCart2Wrapper has been set.
     */
    public boolean isCartInitialized() {
        return cart.vnCart2Wrapper != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.facility);
        dest.writeSerializable(this.facilityMenu);
        dest.writeSerializable(this.cart);
    }

    /**
     * Must read in the exact order writeToParcel writes: facility, facilityMenu, cart.
     */
    protected OppSession(Parcel in) {
        this.facility = (Facility) in.readSerializable();
        this.facilityMenu = (FacilityMenu) in.readSerializable();
        this.cart = (Cart) in.readSerializable();
    }

    public static final Parcelable.Creator<OppSession> CREATOR = new Parcelable.Creator<OppSession>() {
        @Override
        public OppSession createFromParcel(Parcel source) {
            return new OppSession(source);
        }

        @Override
        public OppSession[] newArray(int size) {
            return new OppSession[size];
        }
    };
}
