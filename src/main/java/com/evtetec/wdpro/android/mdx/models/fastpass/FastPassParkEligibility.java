/*
 * Holds the parks a guest cannot book, read from the JSON key ineligibleparks, and finds one of
 * them by id.
 */
package com.evtetec.wdpro.android.mdx.models.fastpass;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FastPassParkEligibility implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("ineligibleparks")
    List<FastPassIneligiblePark> ineligibleParks;

    public FastPassIneligiblePark getPark(final String id) {

        FastPassIneligiblePark ineligiblePark = null;

        if (ineligibleParks != null) {
            // Returns the first park whose id equals the given id, or null when the list is
            // missing or no park matches.
            ineligiblePark = Iterables.find(ineligibleParks, new Predicate<FastPassIneligiblePark>() {

                @Override
                public boolean apply(FastPassIneligiblePark park) {
                    return park.getId().equals(id);
                }
            }, null);
        }

        return ineligiblePark;
    }

}
