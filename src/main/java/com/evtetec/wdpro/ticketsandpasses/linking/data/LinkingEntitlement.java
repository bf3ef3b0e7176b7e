/*
 * Common Parcelable contract for entitlements being linked, where getType reports which of the
 * three Type kinds an instance is.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.data;

import android.os.Parcelable;

public interface LinkingEntitlement extends Parcelable {

  enum Type {
    LINKING_ANNUAL_PASS,
    LINKING_TICKET,
    LINKING_HARD_MEDIA
  }

  String getEntitlementId();

  String getEntitlementName();

  String getGuestId();

  Type getType();
}
