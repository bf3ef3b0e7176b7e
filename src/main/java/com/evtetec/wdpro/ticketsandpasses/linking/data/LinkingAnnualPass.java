/*
 * Annual pass kind of LinkingTicket that adds the guest's first, last and full name. The full name
 * is joined once at construction and then travels through the Parcel as its own string, after the
 * four strings that LinkingTicket writes.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Joiner;

public final class LinkingAnnualPass extends LinkingTicket {

  public static final Parcelable.Creator<LinkingAnnualPass> CREATOR =
      new Parcelable.Creator<LinkingAnnualPass>() {
        @Override
        public LinkingAnnualPass createFromParcel(Parcel parcel) {
          return new LinkingAnnualPass(parcel);
        }


        @Override
        public LinkingAnnualPass[] newArray(int i) {
          return new LinkingAnnualPass[i];
        }
      };

  private final String guestFirstName;
  private final String guestLastName;
  public final String guestFullName;


  public LinkingAnnualPass(final String entitlementId,
                           final String entitlementName,
                           final String guestId,
                           final String calendarId,
                           final String guestFirstName,
                           final String guestLastName) {
    super(entitlementId, entitlementName, guestId, calendarId);

    this.guestFirstName = guestFirstName;
    this.guestLastName = guestLastName;
    // skipNulls drops only null parts: A and B give A B, a null last name gives A, both null give
    // an empty string, and an empty last name still leaves a trailing space.
    this.guestFullName = Joiner.on(" ").
      skipNulls().join(guestFirstName, guestLastName);
  }

  @Override
  public LinkingEntitlement.Type getType() {
    return LinkingEntitlement.Type.LINKING_ANNUAL_PASS;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(guestFirstName);
    dest.writeString(guestLastName);
    dest.writeString(guestFullName);
  }


  /**
   * Reached only through CREATOR; super(in) must consume the parent's strings first so the name
   * reads start where writeToParcel put them.
   */
  private LinkingAnnualPass(final Parcel in) {
    super(in);
    this.guestFirstName = in.readString();
    this.guestLastName = in.readString();
    this.guestFullName = in.readString();

  }

}
