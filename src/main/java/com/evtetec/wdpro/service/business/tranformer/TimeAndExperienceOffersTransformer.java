/*
 * Builds a TimeAndExperienceOffers by converting the experiences of each group with
 * ExperienceOfferSetsTransformer and keying the results by group id. The response's request id and
 * assets are carried along.
 */
package com.evtetec.wdpro.service.business.tranformer;

import com.evtetec.wdpro.service.business.model.ExperienceGroupResponse;
import com.evtetec.wdpro.service.business.model.TimeAndExperienceOffersResponse;
import com.evtetec.wdpro.service.model.ExperienceOfferSets;
import com.evtetec.wdpro.service.model.TimeAndExperienceOffers;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import static com.evtetec.wdpro.service.business.tranformer.ExperienceOfferSetsTransformer.transformExperiencesOffersResponse;
import static com.google.common.collect.Maps.newHashMap;

public final class TimeAndExperienceOffersTransformer {

  /**
   * Creates the {@link TimeAndExperienceOffers}.
   * 
   * @param response the response to transform
   * @return the loaded TimeAndExperienceOffers
   */
  public static TimeAndExperienceOffers transformAllPartyMembersResponse(TimeAndExperienceOffersResponse response)
      throws IOException {
    Map<String, List<ExperienceOfferSets>> experienceOfferSetByGroup = newHashMap();

    // With no groups the map stays empty rather than null.
    if (response.experienceGroups != null) {

      for (ExperienceGroupResponse experienceResponse : response.experienceGroups) {
        // A repeated group id overwrites the earlier entry, so the last group wins, and a null
        // experiences list maps to an empty list.
        experienceOfferSetByGroup.put(experienceResponse.experienceGroupId, transformExperiencesOffersResponse(experienceResponse.experiences));
      }
    }

    return new TimeAndExperienceOffers(response.requestId, experienceOfferSetByGroup, response.assets);
  }

}
