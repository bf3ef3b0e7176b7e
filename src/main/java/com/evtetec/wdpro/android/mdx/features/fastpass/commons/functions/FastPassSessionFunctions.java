package com.evtetec.wdpro.android.mdx.features.fastpass.commons.functions;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolutionManager;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/** The FastPass Session functions. */
public final class FastPassSessionFunctions {

  /**
   * Gets the List of entitlements to be canceled for "All Conflict".
   *
   * @param session the {@link FastPassConflictResolutionManager}
   */
  public static List<String> getEntitlementsToCancelConflictAll(
      FastPassConflictResolutionManager session) {
    // Flattens every value list into one new list, in map iteration order, and keeps duplicates.
    // For example, {a:[x,y], b:[z]} gives [x,y,z]. With no all-level conflict, the result is an
    // empty mutable list.
    return session.hasAllLevelConflict() ? Lists
        .newArrayList(FluentIterable.concat(session.conflictResolutionLevelAll.conflictEntitlementToCancel.values()))
        : new ArrayList<String>();
  }
}
