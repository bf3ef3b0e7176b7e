/*
 * Builds a DiningReservationItem from one DTO item. mapCommon fills the shared fields, then the
 * confirmation number, party mix and meal period are copied. The facility, resort area, location
 * and land are then refined from the item's asset, and a private nested mapper turns the party
 * count map into a PartyMix.
 */
package com.evtetec.wdpro.android.mdx.models.my_plan.mapper;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.models.my_plan.DiningReservationItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItemsDTO;
import com.evtetec.wdpro.reservations_linking_ui.model.PartyMix;

import java.util.Map;

public class DiningItineraryItemMapper extends BaseItineraryItemMapper {

    private PartyMixMapper partyMixMapper;

    public DiningItineraryItemMapper(Map<String, ItineraryItemsDTO.Friend> friends,
                                     Map<String, ItineraryItemsDTO.Profile> profiles,
                                     Map<String, ItineraryItemsDTO.Asset> assets) {

        super(friends, profiles, assets);

        partyMixMapper = new PartyMixMapper();
    }

    /**
     * When the item's asset is missing, the facility id, location and land set by mapCommon are
     * kept.
     */
    public DiningReservationItem map(ItineraryItemsDTO.Item item) {

        DiningReservationItem mappedDining = new DiningReservationItem();

        mapCommon(mappedDining, item);

        mappedDining.setConfirmationNumber(item.confirmationNumber);

        mappedDining.setPartyMix(partyMixMapper.map(item.partyMix));

        mappedDining.setMealPeriod(item.mealPeriod);

        ItineraryItemsDTO.Asset asset = findAsset(item.asset);

        if (asset != null) {

            mappedDining.setResortArea(findNameFromAssets(asset.resortArea));

            // The asset's facilityId replaces the item.facility value that mapCommon stored.
            String facilityId = asset.facilityId;

            mappedDining.setFacilityId(facilityId);

            // Location and land prefer the facility's asset and fall back to the item's own asset.
            // Example: if facility asset F points to a location asset named "Lobby", the location
            // is "Lobby"; if F is unknown, the location of item.asset is used.
            String location = findLocationFromAssets(facilityId);

            if (!TextUtils.isEmpty(location)) {

                mappedDining.setLocation(location);

            } else {

                mappedDining.setLocation(findLocationFromAssets(item.asset));
            }

            String land = findLandFromAssets(facilityId);

            if (!TextUtils.isEmpty(land)) {

                mappedDining.setLand(land);

            } else {

                mappedDining.setLand(findLandFromAssets(item.asset));
            }
        }

        return mappedDining;
    }

    private class PartyMixMapper {

        private static final String ADULT = "adults";

        private static final String CHILD = "children";

        private static final String INFANT = "infants";

        /**
         * Returns a PartyMix with counts set only for the keys present. A null map returns it
         * untouched, and junior and senior are set to zero only when the map is non-null. Example:
         * {"adults":2,"children":1} gives 2 adults and 1 child, with infants left at their
         * default.
         */
        public PartyMix map(Map<String, Integer> party) {

            PartyMix partyMix = new PartyMix();

            if (party != null) {

                if (party.containsKey(ADULT)) {

                    partyMix.mNumberOfAdult = party.get(ADULT).intValue();
                }

                if (party.containsKey(CHILD)) {

                    partyMix.mNumberOfChild = party.get(CHILD).intValue();
                }

                if (party.containsKey(INFANT)) {

                    partyMix.mNumberOfInfant = party.get(INFANT).intValue();
                }

                partyMix.mNumberOfJunior = 0;

                partyMix.mNumberOfSenior = 0;
            }

            return partyMix;
        }
    }
}
