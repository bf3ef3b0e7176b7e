/*
 * LINKING_HARD_MEDIA kind of LinkingTicket that adds two flags, isMagicCard and isMagicBand,
 * exposed through HardMedia. The flags travel through the Parcel as ints after the parent's four
 * strings.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class LinkingHardMedia extends LinkingTicket implements HardMedia {

  public static final Parcelable.Creator<LinkingHardMedia> CREATOR =
      new Parcelable.Creator<LinkingHardMedia>() {
        @Override
        public LinkingHardMedia createFromParcel(Parcel parcel) {
          return new LinkingHardMedia(parcel);
        }


        @Override
        public LinkingHardMedia[] newArray(int i) {
          return new LinkingHardMedia[i];
        }
      };

  /**
   * The two flags are set independently, so an instance may report both, one or neither.
   */
  private final boolean isMagicCard;
  private final boolean isMagicBand;

  public LinkingHardMedia(final String entitlementId,
                          final String entitlementName,
                          final String guestId,
                          final String calendarId,
                          final boolean isMagicCard,
                          final boolean isMagicBand) {
    super(entitlementId, entitlementName, guestId, calendarId);

    this.isMagicCard = isMagicCard;
    this.isMagicBand = isMagicBand;
  }

  @Override
  public LinkingEntitlement.Type getType() {
    return LinkingEntitlement.Type.LINKING_HARD_MEDIA;
  }

  @Override
  public boolean isMagicCard() {
    return isMagicCard;
  }

  @Override
  public boolean isMagicBand() {
    return isMagicBand;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    super.writeToParcel(dest, flags);
    // Booleans are written as ints, 1 for true and 0 for false, card first and band second.
    dest.writeInt(isMagicCard ? 1 : 0);
    dest.writeInt(isMagicBand ? 1 : 0);
  }

  private LinkingHardMedia(final Parcel in) {
    super(in);
    // Any nonzero int reads back as true, and the reads follow the same card then band order as
    // writeToParcel.
    this.isMagicCard = in.readInt() != 0;
    this.isMagicBand = in.readInt() != 0;
  }
}
