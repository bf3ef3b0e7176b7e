package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.mapper;

import static org.junit.Assert.assertEquals;

import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.PartyMix;
import com.google.common.collect.ImmutableMap;

import org.junit.Test;

/**
 * The party of a reservation is read from the service's counts per age group.
 */
public class PartyMixMapperTest {

    @Test
    public void anAgeGroupThatTheServiceLeavesOutCountsNoGuests() {
        PartyMix party = PartyMixMapper.map(ImmutableMap.of("adult", 2, "child", 1));

        assertEquals(2, party.getNumberOfAdult());
        assertEquals(3, party.getNumberOfGuests());
    }
}
