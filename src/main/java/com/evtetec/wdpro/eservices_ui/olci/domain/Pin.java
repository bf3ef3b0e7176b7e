package com.evtetec.wdpro.eservices_ui.olci.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.PinInnerItem;

import java.util.List;

/**
 * Pin POJO to keep guest pin preferences.
 */
public final class Pin implements Parcelable {

  public String guestId;

  public String pin;

  /**
   * An empty pin, filled by the pins screen; parcels are read back through CREATOR.
   */
  public Pin() {}

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.guestId);
    dest.writeString(this.pin);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  private Pin(Parcel in) {
    this.guestId = in.readString();
    this.pin = in.readString();
  }

  public static final Parcelable.Creator<Pin> CREATOR = new Parcelable.Creator<Pin>() {
    @Override
    public Pin createFromParcel(Parcel source) {
      return new Pin(source);
    }

    @Override
    public Pin[] newArray(int size) {
      return new Pin[size];
    }
  };

  /**
   * Helpers for Pin items.
   */
  public static final class PinBuilder {

    /**
     * Finds the pin item of the logged user.
     *
     * @param pinItems list with all pin objects
     * @return PinInnerItem containing loggedUser or null
     */
    public static PinInnerItem findLoggedUserPin(final List<PinInnerItem> pinItems) {

      // A null list throws NullPointerException here. An empty list returns null.
      for (PinInnerItem p : pinItems) {
        // Returns the first match only; any later logged-user items are ignored.
        if (p.loggedUser) {
          return p;
        }
      }

      return null;
    }

  }

}
