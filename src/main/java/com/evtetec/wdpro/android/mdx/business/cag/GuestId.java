/*
 * Response model listing a guest's typed identifiers, searched for the xband number.
 */
package com.evtetec.wdpro.android.mdx.business.cag;

public class GuestId {
  GuestIdentifiers[] guestIdentifiers;

  public final class GuestIdentifiers {

    String type;

    String value;

  }

}
