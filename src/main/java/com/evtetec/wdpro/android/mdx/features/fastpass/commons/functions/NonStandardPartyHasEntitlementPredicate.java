/*
 * Matches a non-standard party when any of its entitlements carries the id given at construction.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.functions;

import com.evtetec.wdpro.service.model.NonStandardEntitlement;
import com.evtetec.wdpro.service.model.NonStandardParty;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

public final class NonStandardPartyHasEntitlementPredicate implements Predicate<NonStandardParty> {

  final String entitlementId;

  public NonStandardPartyHasEntitlementPredicate(String entitlementId) {
    this.entitlementId = entitlementId;
  }

  @Override
  public boolean apply(NonStandardParty input) {
    return FluentIterable.from(input.getNonStandardEntitlements())
        .firstMatch(new Predicate<NonStandardEntitlement>() {
          @Override
          public boolean apply(NonStandardEntitlement nonStandardEntitlement) {
            // Calling equals on the stored id lets an entitlement with a null id simply not match,
            // but a null stored id throws NullPointerException; a party with no entitlements never
            // matches.
            return entitlementId.equals(nonStandardEntitlement.getEntitlementId());
          }
        }).isPresent();
  }
};
