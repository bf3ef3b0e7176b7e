/*
 * Guava function that pulls the per-group selection list out of a remaining-selection response,
 * returning the response's own list, possibly null, without copying.
 */
package com.evtetec.wdpro.service.business.tranformer;

import com.evtetec.wdpro.service.business.model.RemainingSelectionResponse;
import com.evtetec.wdpro.service.business.model.SelectionByGroupResponse;
import com.google.common.base.Function;

import java.util.List;

public final class SelectionByGroupListFunction implements Function<RemainingSelectionResponse, List<SelectionByGroupResponse>> {

  @Override
  public List<SelectionByGroupResponse> apply(final RemainingSelectionResponse input) {
    return input.selectionByGroupList;
  }
}
