/*
 * Gson target for an affiliation response: a list of affiliated guests, each with xband numbers
 * read from the xband-external-number key, names, identifiers, a sub type and links to the guest
 * and avatar resources.
 */
package com.evtetec.wdpro.android.mdx.business.cag;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AffiliatedGuests {

  List<Guests> guest;

  public final class Guests {

    @SerializedName("xband-external-number")
    List<String> xbandId;

    String entitlementId;

    private String type;

    private String category;

    private String guestType;

    String subType;

    String firstName;

    String lastName;

    String visualId;

    String mepSerialNumber;

    Link links;
  }

  public final class Link {

    Guest guest;

    WdproAvatar wdproAvatar;
  }

  public final class Guest {

    String href;
  }

  public final class WdproAvatar {

    String href;
  }

}
