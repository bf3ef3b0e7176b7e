/*
 * Converts each experience-offers response into an ExperienceOfferSets that pairs one Experience
 * with its offer times. The experience takes its location from the first offer of the first offer
 * set. Its database ids are built by ExperienceTransformer, and OfferTimeTransformer turns each
 * offer set into an OfferTime.
 */
package com.evtetec.wdpro.service.business.tranformer;

import com.evtetec.wdpro.service.business.model.ExperiencesOffersResponse;
import com.evtetec.wdpro.service.business.model.OfferResponse;
import com.evtetec.wdpro.service.business.model.OfferSetResponse;
import com.evtetec.wdpro.service.model.Experience;
import com.evtetec.wdpro.service.model.ExperienceOfferSets;
import com.evtetec.wdpro.service.model.ExperienceStatus;
import com.evtetec.wdpro.service.model.OfferTime;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static com.google.common.collect.FluentIterable.from;
import static com.google.common.collect.ImmutableList.copyOf;
import static java.util.Collections.emptyList;

public final class ExperienceOfferSetsTransformer {

  /**
   * Transforms a list of ExperiencesOffersResponse into a List of {@link ExperienceOfferSets}
   */
  public static List<ExperienceOfferSets> transformExperiencesOffersResponse(
      List<ExperiencesOffersResponse> experiencesOffersResponses) throws IOException {

    // A null input list yields an empty list. Otherwise copyOf runs the lazy transform at once, so
    // any element that fails the check below makes this method throw.
    return (experiencesOffersResponses != null)
        ? copyOf(
            from(experiencesOffersResponses)
                .transform(new Function<ExperiencesOffersResponse, ExperienceOfferSets>() {
                  @Override
                  public ExperienceOfferSets apply(ExperiencesOffersResponse input) {
                    // a present first offer set must hold exactly one offer
                    boolean response = true;
                    if ((input.offersets != null && !input.offersets.isEmpty()
                        && (input.offersets.get(0).offers == null || input.offersets.get(0).offers.size() != 1))) {
                      response = false;
                    }
                    // Throws IllegalArgumentException, with no message, when the first offer set
                    // breaks that rule; a null or empty offersets list passes.
                    Preconditions.checkArgument(response);
                    ExperienceStatus status = input.status;
                    // The facility id has the form experienceId;entityType=type, so E1 with
                    // attraction gives E1;entityType=attraction.
                    String facilityDbid = ExperienceTransformer.createDbId(input.experienceId, input.type);
                    // The location fields start as null, and a viewing-area db id is computed from
                    // them for the case where no offer supplies a location.
                    String viewingAreaId = null;
                    String viewingAreaType = null;
                    String viewingAreaDbid = ExperienceTransformer.createLocationDbId(input.experienceId, 
                        viewingAreaId, facilityDbid);
                    // After the check above, the first set's offers are non-null and hold one
                    // offer, so this branch runs whenever any offer set is present.
                    if (input.offersets != null && !input.offersets.isEmpty() && !input.offersets.get(0).offers.isEmpty()) {
                      OfferResponse offer = input.offersets.get(0).offers.get(0);
                      viewingAreaId = offer.locationId;
                      // A location equal to the experience id reuses the facility db id; a
                      // location L1 gives L1;entityType=viewing-area.
                      viewingAreaDbid = ExperienceTransformer.createLocationDbId(input.experienceId, 
                          viewingAreaId, facilityDbid);
                      viewingAreaType = offer.locationType;
                    }
                    Experience experience = new Experience(null, input.experienceId,
                        input.type, viewingAreaId, viewingAreaType, facilityDbid, viewingAreaDbid);
                    experience.setExperienceStatus(status);
                    // Each offer set becomes one OfferTime, in order, and a null offersets list
                    // gives no times.
                    List<OfferTime> offerTimes = input.offersets != null ? copyOf(
                        from(input.offersets).transform(OfferTimeTransformer.getTransformOfferTimeFunction()))
                        : emptyList();
                    return new ExperienceOfferSets(experience, offerTimes);
                  }
                })) : Collections.<ExperienceOfferSets>emptyList();
  }

}
