/*
 * Wraps a Facility as a home-screen suggestion. The constructor rejects null through Guava's
 * Preconditions, which throw a NullPointerException, so getType can read the facility type without
 * a null check.
 */
package com.evtetec.wdpro.android.mdx.fragments.home;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.google.common.base.Preconditions;

/**
 * Encapsulates the suggestion data class along with some behaviours.
 */
public class Suggestion {

    private Facility mFacility;

    public Suggestion(Facility facility) {

        Preconditions.checkNotNull(facility);
        mFacility = facility;
    }

    public Facility getFacility() {
        return mFacility;
    }

    public FacilityType getType() {
        return mFacility.getFacilityType();
    }

}
