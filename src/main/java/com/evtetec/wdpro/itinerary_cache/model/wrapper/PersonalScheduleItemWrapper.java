package com.evtetec.wdpro.itinerary_cache.model.wrapper;

import android.arch.persistence.room.Embedded;

import com.evtetec.wdpro.itinerary_cache.model.entity.PersonalScheduleItemEntity;

/**
 * A personal schedule entry: item and personal_schedule_item rows.
 */
public class PersonalScheduleItemWrapper extends ItineraryItemWrapper {

    @Embedded
    public PersonalScheduleItemEntity personalScheduleItem;
}
