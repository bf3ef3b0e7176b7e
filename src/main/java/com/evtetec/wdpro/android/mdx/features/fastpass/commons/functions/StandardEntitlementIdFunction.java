/*
 * Maps a standard entitlement to its entitlement id, for turning entitlement collections into
 * lists of ids.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.functions;

import com.evtetec.wdpro.service.model.StandardEntitlement;
import com.google.common.base.Function;

public final class StandardEntitlementIdFunction
    implements
    Function<StandardEntitlement, String> {
  @Override
  public String apply(StandardEntitlement input) {
    return input.getEntitlementId();
  }
};
