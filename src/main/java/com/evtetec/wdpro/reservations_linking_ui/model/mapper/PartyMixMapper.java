/*
 * Converts a category-to-count map from a reservation response into a PartyMix. map is static, so
 * callers use it without the injected instance.
 */
package com.evtetec.wdpro.reservations_linking_ui.model.mapper;

import com.evtetec.wdpro.reservations_linking_ui.model.PartyMix;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class PartyMixMapper {

    private static final String ADULT = "adult";
    private static final String CHILD = "child";
    private static final String INFANT = "infant";
    private static final String JUNIOR = "junior";
    private static final String SENIOR = "senior";

    @Inject
    public PartyMixMapper() {
    }

    /**
     * A null map or a missing key leaves that count at 0, and keys other than the five constants
     * are ignored, so adult=2, child=1, pet=1 gives 2 adults and 1 child. Each value is unboxed
     * into an int field, which is why the null check comes before the assignment.
     */
    public static PartyMix map(final Map<String, Integer> partyMixDTO) {
        PartyMix partyMix = new PartyMix();

        if (partyMixDTO != null) {
            if (partyMixDTO.get(ADULT) != null) partyMix.mNumberOfAdult = partyMixDTO.get(ADULT);
            if (partyMixDTO.get(CHILD) != null) partyMix.mNumberOfChild = partyMixDTO.get(CHILD);
            if (partyMixDTO.get(INFANT) != null) partyMix.mNumberOfInfant = partyMixDTO.get(INFANT);
            if (partyMixDTO.get(JUNIOR) != null) partyMix.mNumberOfJunior = partyMixDTO.get(JUNIOR);
            if (partyMixDTO.get(SENIOR) != null) partyMix.mNumberOfSenior = partyMixDTO.get(SENIOR);
        }

        return partyMix;
    }
}
