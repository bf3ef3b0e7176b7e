package com.evtetec.wdpro.park.helpers;

import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.park.model.LegalEntry;

/**
 * Opens the content of a privacy and legal (or about) entry.
 */
public interface LegalNavigation {

    /**
     * Opens the entry through the given navigator, according to the entry's type.
     */
    void goToLegalDetail(Navigator navigator, LegalEntry legalEntry);
}
