package com.evtetec.wdpro.android.mdx.features.fastpass.utils;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.service.business.ItineraryType;
import com.evtetec.wdpro.service.model.fastpass.FastPassItem;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Utilities to help process FastPass data with the Itinerary cache
 */
public final class ItineraryCacheUtils {


    /**
     * Suffix appended to entitlement ids to form itinerary cache ids, e.g. "123" becomes
     * "123;type=FASTPASS". Creation and deletion use the same suffix, so their ids match.
     */
    private static final String TYPE_FASTPASS = ";type=FASTPASS";
    private static final String TYPE_FASTPASS_STANDARD = "STANDARD";

    /**
     * create FastPass itinerary item
     * @param fastPassPartyModel current FP model
     * @param parkName park name string
     * @param modifiedPartySize modified Party Size to be used, or 0 to use the model's party size
     * @return FastPassItem
     */
    public static FastPassItem createFastPassItem(final FastPassPartyModel fastPassPartyModel,
                                           final String parkName,
                                           final int modifiedPartySize) {

        FastPassItem.Builder builder = new FastPassItem.Builder();
        // entitlementId must not be null, since concat is called on it.
        builder.id(fastPassPartyModel.entitlementId.concat(TYPE_FASTPASS));
        builder.type(ItineraryType.FASTPASS_ITINERARY_TYPE.itemType);
        builder.subType(TYPE_FASTPASS_STANDARD);
        builder.startDateTime(fastPassPartyModel.getStartDateTime());
        builder.endDateTime(fastPassPartyModel.getEndDateTime());
        builder.facilityId(fastPassPartyModel.facilityDbId);
        builder.setFacilityAvatarUrl(fastPassPartyModel.experienceUri);
        builder.facilityName(fastPassPartyModel.experienceName);
        builder.location(parkName);
        builder.land(fastPassPartyModel.experienceLocation);

        // Zero falls back to the model's party size. Any other value, including a negative one, is
        // used as given.
        builder.guestsWithRedemptionsRemaining(modifiedPartySize == 0 ? fastPassPartyModel.getPartySize() : modifiedPartySize);

        return builder.build();
    }

    /**
     * Create List of fast pass entitlement items that you want delete from the cache
     * @param entitlementsToCancelIds entitlements to be deleted
     * @return List of strings of entitlement ids to delete
     */
    public static List<String> createListOfFastPassEntitlementsToDelete(final List<String> entitlementsToCancelIds) {

        // Each id gets the same suffix as createFastPassItem, in input order. The result is an
        // immutable copy, and a null id throws.
        return ImmutableList.copyOf(
                FluentIterable.from(entitlementsToCancelIds)
                        .transform(new Function<String, String>() {
                            @Override
                            public String apply(final String id) {
                                return id.concat(TYPE_FASTPASS);
                            }
                        })
        );
    }
}
