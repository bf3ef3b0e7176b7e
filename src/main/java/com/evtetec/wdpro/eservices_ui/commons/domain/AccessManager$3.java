package com.evtetec.wdpro.eservices_ui.commons.domain;

import com.evtetec.wdpro.service.model.resort.Accommodation;
import com.google.common.base.Predicate;

/**
 * Matches accommodations whose status equals ACCOMMODATION_CHECKED_IN, ignoring case; a null
 * status never matches.
 */
public final class AccessManager$3 implements Predicate {
    final AccessManager accessManager;

    public AccessManager$3(AccessManager accessManager) {
        this.accessManager = accessManager;
    }

    @Override
    public boolean apply(Object o) {
        Accommodation accommodation = (Accommodation) o;
        return accommodation.getStatus() != null && AccessManager.ACCOMMODATION_CHECKED_IN.equalsIgnoreCase(accommodation.getStatus());
    }
}
