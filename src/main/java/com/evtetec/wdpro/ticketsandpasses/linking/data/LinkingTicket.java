/*
 * Base entitlement for the linking flow, holding an id, a name, a guest id and a calendar id,
 * along with the Parcel layout its subclasses extend. writeToParcel and the protected Parcel
 * constructor share one four-string order. Subclasses call them first and append their own fields
 * after.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.data;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkingTicket implements LinkingEntitlement {

  private final String entitlementId;
  private final String entitlementName;
  private final String guestId;
  /**
   * Public but outside LinkingEntitlement, so code holding only the interface type cannot reach
   * it.
   */
  public final String calendarId;

  /**
   * This CREATOR builds a plain LinkingTicket; each subclass declares its own CREATOR so that a
   * parcelled subclass comes back as its own type.
   */
  public static final Parcelable.Creator<LinkingTicket> CREATOR =
      new Parcelable.Creator<LinkingTicket>() {
        @Override
        public LinkingTicket createFromParcel(Parcel parcel) {
          return new LinkingTicket(parcel);
        }


        @Override
        public LinkingTicket[] newArray(int i) {
          return new LinkingTicket[i];
        }
      };

  public LinkingTicket(final String entitlementId,
                       final String entitlementName,
                       final String guestId,
                       final String calendarId) {

    this.entitlementId = entitlementId;
    this.entitlementName = entitlementName;
    this.guestId = guestId;
    this.calendarId = calendarId;
  }

  @Override
  public Type getType() {
    return Type.LINKING_TICKET;
  }

  /**
   * The getters are final, so subclasses cannot change the values the interface reports.
   */
  @Override
  public final String getEntitlementId() {
    return entitlementId;
  }

  @Override
  public final String getEntitlementName() {
    return entitlementName;
  }

  @Override
  public final String getGuestId() {
    return guestId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeString(entitlementId);
    dest.writeString(entitlementName);
    dest.writeString(guestId);
    dest.writeString(calendarId);
  }

  /**
   * Protected so subclasses can read the shared prefix; the reads must stay in writeToParcel's
   * order or every later field shifts.
   */
  protected LinkingTicket(final Parcel in) {
    this.entitlementId = in.readString();
    this.entitlementName = in.readString();
    this.guestId = in.readString();
    this.calendarId = in.readString();
  }

}
