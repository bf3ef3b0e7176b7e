/*
 * Copies a cached guest's entity fields, identifiers and relationships onto a Guest.Builder. The
 * builder is returned unbuilt so that callers, such as the accommodation and itinerary item
 * transformers, can add roles before calling build(). This class never builds a Guest itself and
 * has no fields, so one instance can serve every transformer.
 */
package com.evtetec.wdpro.itinerary_cache.model.transfomer;

import com.evtetec.wdpro.itinerary_cache.model.entity.GuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestIdentifierEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestRelationshipEntity;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.GuestWrapper;
import com.evtetec.wdpro.service.model.GuestIdentifier;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * transform from GuestWrapper to Guest
 */
@Singleton
public final class GuestWrapperTransformer {
  @Inject
  GuestWrapperTransformer() {
  }

  /**
   * Mutates and returns the builder passed in. from.guestEntity supplies the scalar fields, and
   * the two lists on the wrapper supply identifiers and relationships.
   */
  final Guest.Builder fillInformationOnGuestBuilder(Guest.Builder builder, GuestWrapper from) {
    GuestEntity guestEntity = from.guestEntity;
    // xid, ageGroup and both redemption counts are unwrapped with getValue(); emails and phones
    // are passed as the entity holds them, with no copy made here.
    builder.xid(guestEntity.xid.getValue())
        .ageGroup(guestEntity.ageGroup.getValue())
        .redemptionsAllowed(guestEntity.redemptionsAllowed.getValue())
        .redemptionsRemaining(guestEntity.redemptionsRemaining.getValue())
        .profileHref(guestEntity.profileHref)
        .firstName(guestEntity.firstName)
        .lastName(guestEntity.lastName)
        .avatarId(guestEntity.avatarId)
        .guestId(guestEntity.guestId)
        .accessClassification(guestEntity.accessClassification)
        .groupClassification(guestEntity.groupClassification)
        .groupClassificationDescription(guestEntity.groupClassificationDescription)
        .age(guestEntity.age)
        .guestType(guestEntity.guestType)
        .avatar(guestEntity.avatar)
        .guestEmails(guestEntity.emails)
        .guestPhones(guestEntity.phones)
        .guestIdentifiers(
            ImmutableList.copyOf(FluentIterable.from(from.guestIdentifierEntity).transform(new Function<GuestIdentifierEntity, GuestIdentifier>() {
              @Override
              public GuestIdentifier apply(GuestIdentifierEntity from) {
                // Each identifier row becomes a GuestIdentifier built from its type and value,
                // kept in row order.
                return new GuestIdentifier(from.type, from.value);
              }
            })))
        .relationships(ImmutableList.copyOf(FluentIterable.from(from.relationships).transform(new Function<GuestRelationshipEntity, String>() {
          @Override
          public String apply(GuestRelationshipEntity from) {
            // ImmutableList.copyOf evaluates this lazy transform immediately and throws
            // NullPointerException if any relationship string is null.
            return from.relationship;
          }
        })));
    return builder;
  }
}
