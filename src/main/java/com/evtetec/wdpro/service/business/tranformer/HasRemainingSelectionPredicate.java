/*
 * Guava predicate that keeps a selection group only when its remaining count is above zero.
 */
package com.evtetec.wdpro.service.business.tranformer;

import com.evtetec.wdpro.service.business.model.SelectionByGroupResponse;
import com.google.common.base.Predicate;

public final class HasRemainingSelectionPredicate implements Predicate<SelectionByGroupResponse> {

  @Override
  public boolean apply(final SelectionByGroupResponse input) {
    return input.remaining > 0;
  }
}
