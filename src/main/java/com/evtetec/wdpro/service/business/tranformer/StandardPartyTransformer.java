/*
 * Builds a StandardParty from a standard party response and resolves each guest against a map of
 * known party members. The factory captures the map in the returned function, so every response it
 * is applied to uses that same map. A guest id missing from the map makes the call throw, while
 * the experience, park, dates and bonus flag come from the response.
 */
package com.evtetec.wdpro.service.business.tranformer;

import com.evtetec.wdpro.service.business.model.PartyGuestResponse;
import com.evtetec.wdpro.service.business.model.StandardPartyResponse;
import com.evtetec.wdpro.service.model.Experience;
import com.evtetec.wdpro.service.model.PartyMember;
import com.evtetec.wdpro.service.model.StandardEntitlement;
import com.evtetec.wdpro.service.model.StandardParty;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Date;
import java.util.Map;

import static com.evtetec.wdpro.service.business.tranformer.PartyMemberTransformer.getTransformPartyMembersFunction;
import static com.google.common.collect.FluentIterable.from;
import static com.google.common.collect.ImmutableList.copyOf;

/**
 * Transform source model of type StandardPartyResponse to a StandardParty.
 * 
 */
public final class StandardPartyTransformer {

  /**
   * The map is held by reference, so entries changed after this call are seen by later apply
   * calls.
   */
  public static Function<StandardPartyResponse, StandardParty> getTransformStandardPartyFunction(
      final Map<String, PartyMember> partyMembersMap) {
    return new Function<StandardPartyResponse, StandardParty>() {
      @Override
      public StandardParty apply(StandardPartyResponse input) {
        Preconditions.checkNotNull(input, "The server returns null inside a list");
        // copyOf runs the lazy transform at once, so guest lookups and null checks all happen
        // inside apply.
        ImmutableList<StandardEntitlement> standardEntitlments =
            copyOf(from(input.partyGuests)
                .transform(new Function<PartyGuestResponse, StandardEntitlement>() {
                  @Override
                  public StandardEntitlement apply(PartyGuestResponse input) {
                    Preconditions.checkNotNull(input, "The server returns null inside a list");
                    // A lookup function is built for each guest; PartyMemberTransformer logs and
                    // throws an unchecked exception wrapping an IOException when the id is
                    // missing.
                    PartyMember partyMember = getTransformPartyMembersFunction(partyMembersMap).
                        apply(input.guestId);
                    return new StandardEntitlement(input.entitlementId, partyMember,
                        input.status, input.canModify, input.canCancel);
                  }
                }));

        Experience experience = ExperienceTransformer.transformExperience(input);
        // Only the show start time is copied into a new Date; the other times come from the
        // response getters as returned.
        return new StandardParty(experience, standardEntitlments, input.parkId,
            input.operationalDate, input.getShowTime(), input.getStartDateTime(),
            input.getEndDateTime(), input.bonus, (input.showStartTime != null ?
                new Date(input.showStartTime.getTime()) : null), input.getShowEndTime());

      }
    };
  }
}
