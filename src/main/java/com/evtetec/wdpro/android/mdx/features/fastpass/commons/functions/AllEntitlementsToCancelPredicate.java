/*
 * Tests whether every entitlement id of a party model is in the cancel list, and, when not,
 * removes from the party's own list the ids that are.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.functions;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class AllEntitlementsToCancelPredicate
    implements
    Predicate<FastPassPartyModel> {
  final List entitlementsToCancel;

  public AllEntitlementsToCancelPredicate(List entitlementsToCancel) {
    this.entitlementsToCancel = entitlementsToCancel;
  }

  @Override
  public boolean apply(FastPassPartyModel input) {
    // A party with no ids passes, since containsAll of an empty list is true; a null list on
    // either side throws NullPointerException.
    boolean canCancel = entitlementsToCancel.containsAll(input.allEntitlementsIds);

    if (canCancel == false) {
      // Example: cancel list [a, b] and party ids [a, c] return false and leave the party with
      // [c]. The filter is a lazy view over the same list, so it is copied first to avoid changing
      // the list while iterating it.
      input.allEntitlementsIds.removeAll(ImmutableList.copyOf(FluentIterable
          .from(input.allEntitlementsIds).filter(new Predicate() {
            @Override
            public boolean apply(Object input) {
              String allEntId = (String) input;
              return entitlementsToCancel.contains(allEntId);
            }
          })));
    }

    return canCancel;
  }
};
