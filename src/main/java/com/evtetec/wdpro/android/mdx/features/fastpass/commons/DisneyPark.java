/*
 * Enum of four parks. Each has an id, a db id made of that id plus an entity type suffix, an image
 * resource and a name resource. An immutable map from db id to constant is built once when the
 * class loads and is used for lookups.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons;

import com.evtetec.wdpro.android.mdx.R;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

public enum DisneyPark {

  MAGIC_KINGDOM("80007944", "80007944;entityType=theme-park", R.drawable.disney_park_magic_kingdom, R.string.disney_park_name_magic_kingdom), EPCOT(
      "80007838", "80007838;entityType=theme-park", R.drawable.disney_park_epcot, R.string.disney_park_name_epcot), HOLLYWOOD_STUDIO(
      "80007998", "80007998;entityType=theme-park", R.drawable.disney_park_hollywood_studio, R.string.disney_park_name_hollywood_studio), ANIMAL_KINGDOM(
      "80007823", "80007823;entityType=theme-park", R.drawable.disney_park_animal_kingdom, R.string.disney_park_name_animal_kingdom);

  /**
   * Must be declared before the static block, which reads it; otherwise the loop would see null.
   * The list is in values() order and callers can change it.
   */
  public static final List<DisneyPark> DISNEY_PARK_LIST = Lists.newArrayList(DisneyPark.values());

  private static final Map<String, DisneyPark> DISNEY_PARK_MAP;

  static {
    final ImmutableMap.Builder<String, DisneyPark> mapBuilder = ImmutableMap.builder();
    for (DisneyPark disneyPark : DISNEY_PARK_LIST) {
      mapBuilder.put(disneyPark.dbId, disneyPark);
    }
    DISNEY_PARK_MAP = mapBuilder.build();
  }

  public final String id;
  public final String dbId;
  public final int resId;
  public final int resName;

  private DisneyPark(String id, String dbId, int resId, int resName) {
    this.id = id;
    this.dbId = dbId;
    this.resId = resId;
    this.resName = resName;
  }

  /**
   * The key is the full db id, suffix included. For example, "80007838;entityType=theme-park"
   * gives EPCOT, while "80007838" alone gives null.
   */
  public static DisneyPark getDisneyParkByDbId(String id) {
    return DISNEY_PARK_MAP.get(id);
  }
}
