/*
 * Passes a standard entitlement exactly when its can-modify flag is set; status and time are not
 * checked here.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.functions;

import com.evtetec.wdpro.service.model.StandardEntitlement;
import com.google.common.base.Predicate;

public final class StandardEntitlementCanModifyPredicate
    implements
    Predicate<StandardEntitlement> {
  @Override
  public boolean apply(StandardEntitlement input) {
    return input.isCanModify();
  }
};
