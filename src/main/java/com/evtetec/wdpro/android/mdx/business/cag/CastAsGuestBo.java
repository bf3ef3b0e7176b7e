/*
 * Serializable view model filled from a CastAsGuestDto: assignment and partner flags, identifiers,
 * primary and partner names and xband ids, and the sorted guest passes.
 */
package com.evtetec.wdpro.android.mdx.business.cag;

import java.io.Serializable;
import java.util.List;

public final class CastAsGuestBo implements Serializable {

  /**
   * A fixed serialVersionUID keeps earlier serialized instances readable as long as the fields
   * stay compatible.
   */
  private static final long serialVersionUID = 3781036572296168475L;
  public boolean assignStatus;
  public boolean spousePassStatus;
  public String pernr;
  public String guestType;
  public String visualId;
  public String mepLastName;
  public String atsGuestId;
  public String atsCode;
  public List<GuestPassBo> guestPassBos;
  public String wdproAvatarId;
  public String secondaryAvatarUrl;
  public String secondaryXbandId;
  private String secondaryXid;
  public String secondaryFirstName;
  public String secondaryLastName;
  public String primaryXbandId;
  public String primaryFirstName;
  public String primaryLastName;
  public String spouseVisualId;
}
