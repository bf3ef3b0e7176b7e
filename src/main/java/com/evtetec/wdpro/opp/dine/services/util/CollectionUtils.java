/*
 * Null-tolerant helpers: null counts as empty, and first-item lookup returns null for a null or
 * empty list.
 */
package com.evtetec.wdpro.opp.dine.services.util;

import java.util.Collection;
import java.util.List;

public final class CollectionUtils {

  public static boolean isNullOrEmpty(final Collection<?> list) {
    return list == null || list.isEmpty();
  }

  public static String getFirstItemIfPresent(List<String> list) {
    return isNullOrEmpty(list) ? null : list.get(0);
  }
}
