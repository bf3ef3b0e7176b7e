/*
 * Guava function that builds a StandardParty from a standard party response alone, with no outside
 * state. Each party guest becomes a StandardEntitlement with its own PartyMember, and the response
 * supplies the experience, park, dates and bonus flag.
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

import static com.google.common.collect.FluentIterable.from;
import static com.google.common.collect.ImmutableList.copyOf;

public final class StandardPartyFromResponseFunction implements Function<StandardPartyResponse, StandardParty> {

  @Override
  public StandardParty apply(StandardPartyResponse input) {
    Preconditions.checkNotNull(input, "The server returns null inside a list");
    // copyOf runs the lazy transform at once, so a null guest fails inside apply with
    // NullPointerException.
    ImmutableList<StandardEntitlement> standardEntitlments =
        copyOf(from(input.partyGuests)
            .transform(new Function<PartyGuestResponse, StandardEntitlement>() {
              @Override
              public StandardEntitlement apply(PartyGuestResponse input) {
                Preconditions.checkNotNull(input, "The server returns null inside a list");
                // No member map is consulted: each guest gets a new PartyMember holding only its
                // guest id, so no guest id is rejected.
                PartyMember partyMember = new PartyMember(input.guestId);
                return new StandardEntitlement(input.entitlementId, partyMember,
                    input.status, input.canModify, input.canCancel);
              }
            }));

    // The experience and both of its db ids come from the party's facility and location through
    // ExperienceTransformer.
    Experience experience = ExperienceTransformer.transformExperience(input);
    // showStartTime is copied into a new Date, as StandardPartyTransformer does.
    return new StandardParty(experience, standardEntitlments, input.parkId,
        input.operationalDate, input.getShowTime(), input.getStartDateTime(),
        input.getEndDateTime(), input.bonus, (input.showStartTime != null ?
            new Date(input.showStartTime.getTime()) : null), input.getShowEndTime());

  }
}
