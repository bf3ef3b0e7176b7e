/*
 * Guava function that builds a NonStandardParty from a non-standard entitlement response.
 * Experiences are converted with ExperienceTransformer's id helpers, and each party guest is
 * resolved to a PartyMember through the map given to the constructor. Show times are copied.
 * Return dates pass through unchanged, while operational dates fall back to the entitlement's
 * start and end date-times and then to the current day from Time.
 */
package com.evtetec.wdpro.service.business.tranformer;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.service.business.model.ExperienceResponse;
import com.evtetec.wdpro.service.business.model.NonStandardEntitlementResponse;
import com.evtetec.wdpro.service.business.model.NonStandardPartyGuestResponse;
import com.evtetec.wdpro.service.model.Experience;
import com.evtetec.wdpro.service.model.NonStandardEntitlement;
import com.evtetec.wdpro.service.model.NonStandardParty;
import com.evtetec.wdpro.service.model.PartyMember;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static com.evtetec.wdpro.service.business.tranformer.PartyMemberTransformer.getTransformPartyMembersFunction;
import static com.google.common.collect.FluentIterable.from;
import static com.google.common.collect.ImmutableList.copyOf;

public final class NonStandardPartyFunction implements Function<NonStandardEntitlementResponse, NonStandardParty> {

  /**
   * Guest id to PartyMember lookup that every apply call shares; a guest id missing from it makes
   * apply throw.
   */
  final Map<String, PartyMember> partyMembersMap;
  /**
   * Supplies the date formatter, and the current day used when the response has no start date.
   */
  final Time time;

  public NonStandardPartyFunction(Map<String, PartyMember> partyMembersMap, Time time) {
    this.partyMembersMap = partyMembersMap;
    this.time = time;
  }

  @Override
  public NonStandardParty apply(NonStandardEntitlementResponse response) {
    Preconditions.checkNotNull(response, "The server returns null inside a list");

    NonStandardParty.Builder builder =
        new NonStandardParty.Builder(response.entitlementType, response.getStartDateTime(), response.getEndDateTime());
    builder.withExperiences(copyOf(from(copyOf(from(response.experiences)))
        .transform(new Function<ExperienceResponse, Experience>() {
          @Override
          public Experience apply(ExperienceResponse input) {
            Preconditions.checkNotNull(input, "The server returns null inside a list");
            String id = ExperienceTransformer.createDbId(input.facility, input.facilityType);
            // A location id that is the literal string "null" counts as absent, so for facility F1
            // of type attraction both location ids fall back to F1 and F1;entityType=attraction.
            String locationDBId  = "null".equals(input.locationId) ? id : ExperienceTransformer.createLocationDbId(input.facility, input.locationId, id);
            String locationId = "null".equals(input.locationId) ? input.facility : input.locationId;
            return new Experience(input.parkId, input.facility, input.facilityType,
                locationId, input.locationType, id, locationDBId);
          }
        })));
    builder.withReason(response.reason);
    // Each show time is copied into a new Date so the party holds its own mutable instance; null
    // stays null.
    builder.withShowTime(response.showTime != null ? new Date(response.showTime.getTime()) : null);
    builder.withShowStartTime(response.showStartTime != null ? new Date(response.showStartTime.getTime()) : null);
    builder.withShowEndTime(response.showEndTime != null ? new Date(response.showEndTime.getTime()) : null);
    builder.withUsesAllowed(response.usesAllowed);
    builder.withNoStandarEntitlements(copyOf(from(response.partyGuests)
        .transform(new Function<NonStandardPartyGuestResponse, NonStandardEntitlement>() {
          @Override
          public NonStandardEntitlement apply(NonStandardPartyGuestResponse input) {
            // PartyMemberTransformer logs and throws an unchecked exception wrapping an
            // IOException when the guest id has no entry in the map.
            PartyMember partyMember = getTransformPartyMembersFunction(partyMembersMap).
                apply(input.guestId);
            Preconditions.checkNotNull(input, "The server returns null inside a list");
            return new NonStandardEntitlement(input.entitlementId, partyMember, input.status, input.usesRemaining);
          }
        })));
    // Return dates are stored as the strings received, possibly null.
    builder.setReturnDates(response.returnStartDate, response.returnEndDate);

    String startDate;
    String endDate;
    SimpleDateFormat dateFormat = time.createFormatter("yyyy-MM-dd");
    // The start date comes from the explicit return start string if present, else from the start
    // date-time formatted as yyyy-MM-dd, else from today's trimmed calendar in Time.
    if (response.returnStartDate != null) {
      startDate = response.returnStartDate;
    } else if (response.getStartDateTime() != null) {
      startDate = dateFormat.format(response.getStartDateTime());
    } else {
      startDate = dateFormat.format(time.getNowTrimedCalendar().getTime());
    }

    // The end date uses the same first two fallbacks, but it has no current-day default.
    if (response.returnEndDate != null) {
      endDate = response.returnEndDate;
    } else if (response.getEndDateTime() != null) {
      endDate = dateFormat.format(response.getEndDateTime());
    } else {
      endDate = null;
    }
    // A missing end date collapses to a one-day range whose end equals the start.
    builder.setOperationalDates(startDate, endDate == null ? startDate : endDate);
    return builder.build();
  }
}
