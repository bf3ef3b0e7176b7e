/*
 * Matches a non-standard party when at least one of its entitlements still has uses; an empty
 * entitlement list never matches.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.functions;

import com.evtetec.wdpro.service.model.NonStandardEntitlement;
import com.evtetec.wdpro.service.model.NonStandardParty;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

public final class NonStandardPartyHasUsesRemainingPredicate
    implements
    Predicate<NonStandardParty> {
  @Override
  public boolean apply(NonStandardParty input) {
    return FluentIterable.from(input.getNonStandardEntitlements())
        .anyMatch(new Predicate<NonStandardEntitlement>() {
          @Override
          public boolean apply(NonStandardEntitlement input) {
            // Strictly positive: uses of [0, 2] match through the second entitlement, while [0, 0]
            // do not.
            return input.getUsesRemaining() > 0;
          }
        });
  }
};
