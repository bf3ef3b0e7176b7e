/*
 * Guava predicate that keeps an entitlement when its issued count is nonzero, so filtering with it
 * drops entitlements that were never issued.
 */
package com.evtetec.wdpro.eservices_ui.dine_plans.dto;

import com.google.common.base.Predicate;

/**
 * Removes entitlements that have not been issued
 */
public final class IssuedEntitlementPredicate implements Predicate {

  final DinePlansDetails dinePlansDetails;

  public IssuedEntitlementPredicate(DinePlansDetails dinePlansDetails) {
    this.dinePlansDetails = dinePlansDetails;
  }

  @Override
  public boolean apply(Object input) {
    // Any input that is not an Entitlement throws ClassCastException here; a negative issued count
    // also passes.
    DinePlansDetails.Entitlement entitlement = (DinePlansDetails.Entitlement) input;
    if (entitlement.issued != 0) {
      return true;
    } else {
      return false;
    }
  }

}
