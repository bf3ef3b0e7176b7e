/*
 * An event that carries either a list of affiliations or a failure; whichever one was not supplied
 * is null.
 */
package com.evtetec.wdpro.photopasslib.host;

import com.google.common.base.Preconditions;

import java.util.List;

public final class PhotoPassGuestAffiliationListEvent {

    private final List<PhotoPassGuestAffiliation> affiliations;

    private final Throwable failureReason;

    public PhotoPassGuestAffiliationListEvent(final List<PhotoPassGuestAffiliation> affiliations) {
        // A null list is rejected here, but the failure constructor accepts a null reason.
        Preconditions.checkNotNull(affiliations, "affiliation list is null");
        this.affiliations = affiliations;
        failureReason = null;
    }

    public PhotoPassGuestAffiliationListEvent(final Throwable failureReason) {
        affiliations = null;
        this.failureReason = failureReason;
    }
}
