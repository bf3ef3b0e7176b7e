/*
 * Turns a standard party into the name of its entity type constant, using
 * FastPassBaseAnalytics.getStandarPartyToEntityType. trackPageLoad uses it to list entity types.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.landing;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.wdpro.service.model.StandardParty;
import com.google.common.base.Function;

public final class StandardPartyEntityTypeFunction implements Function<StandardParty, String> {

  public StandardPartyEntityTypeFunction() {
  }

  @Override
  public String apply(StandardParty from) {
    return FastPassBaseAnalytics.getStandarPartyToEntityType(from).name();
  }

}
