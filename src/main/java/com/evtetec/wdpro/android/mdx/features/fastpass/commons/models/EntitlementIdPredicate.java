/*
 * Guava predicate that accepts a StandardEntitlement when its entitlement ID appears in the list
 * given at construction.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import com.evtetec.wdpro.service.model.StandardEntitlement;
import com.google.common.base.Predicate;

import java.util.List;

final class EntitlementIdPredicate implements Predicate<StandardEntitlement> {

  /**
   * The list is stored by reference, not copied, so later changes to it change what matches.
   */
  final List<String> entitlements;

  EntitlementIdPredicate(List<String> entitlements) {
    this.entitlements = entitlements;
  }

  @Override
  public boolean apply(StandardEntitlement standardEntitlement) {
    return entitlements.contains(standardEntitlement.getEntitlementId());
  }
}
