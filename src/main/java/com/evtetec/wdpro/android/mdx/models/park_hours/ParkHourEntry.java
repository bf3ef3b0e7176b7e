/*
 * Lists the venues whose park hours are shown, giving each a facility id string, a small icon
 * drawable and a name string resource through the facilityui ParkHourEntry interface. That
 * interface shares this enum's simple name, which is why the implements clause spells out its full
 * package.
 */
package com.evtetec.wdpro.android.mdx.models.park_hours;

import com.evtetec.wdpro.android.mdx.R;

/**
 * Enum containing the information for which park hours are displayed.
 */
public enum ParkHourEntry implements com.evtetec.wdpro.facilityui.model.ParkHourEntry {

  /**
   * values() returns these constants in declaration order, so any caller iterating it sees this
   * sequence.
   */
  MAGIC_KINGDOM("80007944;entityType=theme-park", R.drawable.magic_kingdom_small_icon, R.string.park_magic_kingdom),
  EPCOT("80007838;entityType=theme-park", R.drawable.epcot_small_icon, R.string.park_epcot),
  HOLLYWOOD_STUDIOS("80007998;entityType=theme-park", R.drawable.hollywood_studios_small_icon, R.string.park_hollywood_studios),
  ANIMAL_KINGDOM("80007823;entityType=theme-park", R.drawable.ak_small_icon, R.string.park_animal_kingdom),
  TYPHOON_LAGOON("80007981;entityType=water-park", R.drawable.typhoon_lagoon_small_icon, R.string.park_typhoon_lagoon),
  BLIZZARD_BEACH("80007834;entityType=water-park", R.drawable.blizzard_beach_small_icon, R.string.park_blizzard_beach),
  BOARDWALK("80008259;entityType=Entertainment-Venue", R.drawable.boardwalk_small_icon, R.string.entertainment_venue_boardwalk),
  ESPN_SPORTS_COMPLEX("80008033;entityType=Entertainment-Venue", R.drawable.espn_sports_complex_small_icon, R.string.entertainment_venue_espn_resort),
  DISNEY_SPRINGS("10460;entityType=Entertainment-Venue", R.drawable.disney_springs_small_icon, R.string.disney_springs_resort_location);

  /**
   * The ID of the drawable shown in front of the park name.
   */
  private int iconId;

  /**
   * The facility id.<br/>
   * For example: 80007944;entityType=theme-park
   */
  private String facilityId;

  /**
   * The ID of the string for the park/entertainment venue name.
   */
  private int nameResourceId;

  /**
   * Arguments come as facility id, icon, then name, which differs from the field order above. Both
   * ints share a type, so swapping them still compiles and shows the wrong icon or name.
   */
  private ParkHourEntry(String facilityId, int iconId, int nameResourceId) {
    this.facilityId = facilityId;
    this.iconId = iconId;
    this.nameResourceId = nameResourceId;
  }

  @Override
  public final int getIconResourceId() {
    return iconId;
  }

  @Override
  public final String getFacilityId() {
    return facilityId;
  }

  @Override
  public final int getNameResourceId() {
    return nameResourceId;
  }
}
