/*
 * Orders ancestor link keys by a fixed rank from land up to destination. Unranked keys sort after
 * ranked ones, and unranked keys sort alphabetically among themselves.
 */
package com.evtetec.wdpro.android.mdx.contentprovider.model.comparator;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

public class AncestorLinkComparator implements Comparator<String> {

  public static final Map<String, Integer> ANCESTORS;

  static {
    // LinkedHashMap keeps insertion order, so iterating ANCESTORS also yields ranks 0 to 6 in
    // sequence.
    Map<String, Integer> ancestors = new LinkedHashMap<String, Integer>();
    int position = 0;
    ancestors.put("ancestorLand", position++);
    ancestors.put("ancestorResort", position++);
    ancestors.put("ancestorEntertainmentVenue", position++);
    ancestors.put("ancestorWaterPark", position++);
    ancestors.put("ancestorThemePark", position++);
    ancestors.put("ancestorResortArea", position++);
    ancestors.put("ancestorDestination", position++);
    ANCESTORS = Collections.unmodifiableMap(ancestors);
  }

  private static final AncestorLinkComparator SINGLETON = new AncestorLinkComparator();

  /**
   * Only singleton instances are allowed.
   * 
   * @return the single instance of {@link AncestorLinkComparator}
   */
  public static AncestorLinkComparator getInstance() {
    return SINGLETON;
  }

  private AncestorLinkComparator() {
  }

  @Override
  public int compare(String key1, String key2) {
    int val = 0;
    Integer rank1 = ANCESTORS.get(key1);
    Integer rank2 = ANCESTORS.get(key2);
    
    if ( rank1 == null && rank2 == null ) {
      // Both unranked: plain String order, which is case-sensitive.
      val = key1.compareTo(key2);
    } else if ( rank1 == null && rank2 != null ) {
      // An unranked key sorts after any ranked one.
      val = 1;
    } else if ( rank1 != null && rank2 == null ) {
      val = -1;
    } else if ( rank1 != null && rank2 != null ) {
      // Both ranked: the rank difference, so ancestorLand (0) against ancestorDestination (6)
      // gives -6 and land sorts first.
      val = rank1 - rank2;
    }
    return val;
  }
}
