/*
 * Matches a standard party when any of its standard entitlements has booked status; a party with
 * no entitlements never matches.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.functions;

import com.evtetec.wdpro.service.model.EntitlementStatus;
import com.evtetec.wdpro.service.model.StandardEntitlement;
import com.evtetec.wdpro.service.model.StandardParty;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

public final class StandardPartyHasBookedEntitlementPredicate
    implements
    Predicate<StandardParty> {
  @Override
  public boolean apply(StandardParty input) {
    return FluentIterable.from(input.getStandardEntitlements()).anyMatch(
        new Predicate<StandardEntitlement>() {
          @Override
          public boolean apply(StandardEntitlement input) {
            EntitlementStatus entitlementStatus = input.getEntitlementStatus();
            // Calling equals on the constant makes a null status count as not booked instead of
            // throwing.
            return EntitlementStatus.BOOKED.equals(entitlementStatus);
          }
        });
  }
};
