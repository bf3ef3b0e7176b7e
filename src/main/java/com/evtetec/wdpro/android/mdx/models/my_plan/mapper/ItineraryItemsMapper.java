/*
 * Converts a whole ItineraryItemsDTO into a flat list of ItineraryItem models. The constructor
 * creates one mapper per itinerary type, and all of them share the DTO's friends, profiles and
 * assets maps. map() then walks the items in order, looks up each item's type and sends the item
 * to the matching mapper. Resort items can expand into several entries, while items of unknown
 * types are logged and left out.
 */
package com.evtetec.wdpro.android.mdx.models.my_plan.mapper;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItemsDTO;
import com.evtetec.wdpro.android.mdx.models.my_plan.ResortReservationItem;
import com.evtetec.wdpro.dlog.DLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItineraryItemsMapper {

    private ItineraryItemsDTO itineraryItemsDTO;

    private DiningItineraryItemMapper diningMapper;

    private FastpassItineraryItemMapper fastpassMapper;

    private ResortItineraryItemMapper resortMapper;

    private PersonalScheduleItineraryItemMapper peresonalItemMapper;

    private NonbookableItineraryItemMapper nonbookableMapper;

    private PersonalMagicItineraryItemMapper memoryMakerMapper;

    /**
     * Each mapper gets references to the same three lookup maps from the DTO.
     */
    public ItineraryItemsMapper(ItineraryItemsDTO itineraryItemsDTO) {
        this.itineraryItemsDTO = itineraryItemsDTO;
        diningMapper = new DiningItineraryItemMapper(itineraryItemsDTO.friends, itineraryItemsDTO.profiles,
                itineraryItemsDTO.assets);
        fastpassMapper = new FastpassItineraryItemMapper(itineraryItemsDTO.friends, itineraryItemsDTO.profiles,
                itineraryItemsDTO.assets);
        resortMapper = new ResortItineraryItemMapper(itineraryItemsDTO.friends, itineraryItemsDTO.profiles,
                itineraryItemsDTO.assets);
        peresonalItemMapper = new PersonalScheduleItineraryItemMapper(itineraryItemsDTO.friends, itineraryItemsDTO.profiles,
                itineraryItemsDTO.assets);
        nonbookableMapper = new NonbookableItineraryItemMapper(itineraryItemsDTO.friends, itineraryItemsDTO.profiles,
                itineraryItemsDTO.assets);
        memoryMakerMapper = new PersonalMagicItineraryItemMapper(itineraryItemsDTO.friends, itineraryItemsDTO.profiles,
                itineraryItemsDTO.assets);
    }

    /**
     * Returns a new mutable list in input order. When the DTO is null, the result is the immutable
     * Collections.emptyList().
     */
    public List<ItineraryItem> map() {

        List<ItineraryItem> itineraryItems = new ArrayList<>();

        if (itineraryItemsDTO != null) {

            if (itineraryItemsDTO.items != null) {

                for (ItineraryItemsDTO.Item anItem : itineraryItemsDTO.items) {

                    // Both results are reset for each item, so an entry from an earlier iteration
                    // is never added twice.
                    ItineraryItem itineraryItem = null;
                    List<ResortReservationItem> resortItems = null;

                    Constants.ItineraryType itineraryType = Constants.ItineraryType.lookup(anItem.type);

                    switch (itineraryType) {

                        case RESORT_ITINERARY_TYPE:
                            // The resort mapper returns a list, because one resort DTO item can
                            // give several reservation items; they are appended together where the
                            // single item would go.
                            resortItems = resortMapper.map(anItem);
                            break;
                        case DINING_ITINERARY_TYPE:
                            itineraryItem = diningMapper.map(anItem);
                            break;
                        case FASTPASS_ITINERARY_TYPE:
                            itineraryItem = fastpassMapper.map(anItem);
                            break;
                        case NON_BOOKABLE_ITINERARY_TYPE:
                            itineraryItem = nonbookableMapper.map(anItem);
                            break;
                        case PERSONAL_SCHEDULE_ITINERARY_TYPE:
                            itineraryItem = peresonalItemMapper.map(anItem);
                            break;
                        case PERSONAL_MAGIC:
                            itineraryItem = memoryMakerMapper.map(anItem);
                            break;
                        // Types without a case are logged at debug level and left out of the
                        // result.
                        default:
                            DLog.d("No matching itineraryType found: " + anItem.type);
                            break;
                    }

                    // When a mapper returns null, the item is left out of the result.
                    if (itineraryItem != null) {

                        itineraryItems.add(itineraryItem);
                    }

                    if (resortItems != null) {

                        itineraryItems.addAll(resortItems);
                    }
                }
            }

        } else {

            itineraryItems = Collections.emptyList();
        }

        return itineraryItems;
    }


}
