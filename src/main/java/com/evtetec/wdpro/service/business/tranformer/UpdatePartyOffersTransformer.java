/*
 * Picks one ExperienceOfferSets out of an offers response and wraps it in an UpdatePartyOffers
 * with the response's request id and assets.
 */
package com.evtetec.wdpro.service.business.tranformer;

import com.evtetec.wdpro.service.business.model.ExperienceGroupResponse;
import com.evtetec.wdpro.service.business.model.TimeAndExperienceOffersResponse;
import com.evtetec.wdpro.service.model.ExperienceOfferSets;
import com.evtetec.wdpro.service.model.UpdatePartyOffers;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import static com.evtetec.wdpro.service.business.tranformer.ExperienceOfferSetsTransformer.transformExperiencesOffersResponse;

public final class UpdatePartyOffersTransformer {

  /**
   * Creates the {@link UpdatePartyOffers}.
   * 
   * @param response the response transform
   * @return the loaded UpdatePartyOffers
   * @throws IOException if there is no experience offers on the response
   */
  public static UpdatePartyOffers transformTimeAndExperienceOfferResponse(TimeAndExperienceOffersResponse response)
      throws IOException {

    ExperienceOfferSets experienceOffers = null;

    if (response.experienceGroups != null) {

      Iterator<ExperienceGroupResponse> iterator = response.experienceGroups.iterator();

      // Groups are scanned in order until one yields a non-empty list, and its first entry is
      // used; later groups are never transformed. For example, a group with no experiences
      // followed by one with two selects the first of those two.
      while (experienceOffers == null && iterator.hasNext()) {
        List<ExperienceOfferSets> offers = transformExperiencesOffersResponse(iterator.next().experiences);
        if (!offers.isEmpty()) {
          experienceOffers = offers.get(0);
        }
      }

    }

    // No groups, or only groups with no experiences, end in this checked exception.
    if (experienceOffers == null) {
      throw new IOException("Experience was not returned");
    }

    return new UpdatePartyOffers(response.requestId, experienceOffers, response.assets);
  }

}
