/*
 * Converts a map of age-category names to counts into a PartyMix, reading only the keys adult,
 * child, infant, junior and senior.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.mapper;

import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.PartyMix;

import java.util.Map;

public final class PartyMixMapper {
    private static final String ADULT = "adult";
    private static final String CHILD = "child";
    private static final String INFANT = "infant";
    private static final String JUNIOR = "junior";
    private static final String SENIOR = "senior";

    public static PartyMix map(Map<String, Integer> party) {
        PartyMix partyMix = new PartyMix();

        // Missing keys and a null map leave those counts untouched, so {adult=2, child=1} gives 2
        // adults and 1 child. Each value is null-checked before intValue(), so an absent key
        // cannot throw.
        if (party != null) {
            if (party.get(ADULT) != null) partyMix.mNumberOfAdult = party.get(ADULT).intValue();
            if (party.get(CHILD) != null) partyMix.mNumberOfChild = party.get(CHILD).intValue();
            if (party.get(INFANT) != null) partyMix.mNumberOfInfant = party.get(INFANT).intValue();
            if (party.get(JUNIOR) != null) partyMix.mNumberOfJunior = party.get(JUNIOR).intValue();
            if (party.get(SENIOR) != null) partyMix.mNumberOfSenior = party.get(SENIOR).intValue();
        }

        return partyMix;
    }
}
