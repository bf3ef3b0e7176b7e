/*
 * Turns the profile manager's guest-affiliation result events into PhotoPass affiliation list
 * events on the same Otto bus. The constructor registers the instance, so it starts receiving
 * events from then on. Each incoming event is answered by exactly one posted event: a mapped list
 * on success, or the original throwable on failure.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.business.ReservationsManager;
import com.evtetec.wdpro.android.mdx.fragments.profile.model.GuestAffiliations;
import com.evtetec.wdpro.photopasslib.host.PhotoPassGuestAffiliation;
import com.evtetec.wdpro.photopasslib.host.PhotoPassGuestAffiliationListEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts guest affiliation events into PhotoPass guest affiliation events.
 */
final class PPEntitlementsDelegate {
    private final ReservationsManager reservationsManager;
    private final MdxProfileManager mdxProfileManager;
    /**
     * Used both to receive profile events and to post the converted PhotoPass events.
     */
    private final Bus bus;

    public PPEntitlementsDelegate(final ReservationsManager reservationsManager,
                                  final MdxProfileManager mdxProfileManager,
                                  final Bus bus) {
        this.reservationsManager = reservationsManager;
        this.mdxProfileManager = mdxProfileManager;
        this.bus = bus;
        // Registration in the constructor means a new instance starts handling events immediately.
        this.bus.register(this);
    }

    @Subscribe
    public final void onGetGuestAffiliationsEvent(MdxProfileManager.ProfileAndGuestAffiliationsEvent event) {
        PhotoPassGuestAffiliationListEvent ppAffiliationListEvent;

        // On success the affiliations keep their order and count, and an empty list yields an
        // event with an empty list.
        if (event.success) {
            GuestAffiliations guestAffiliations = event.payload;
            List<GuestAffiliations.GuestAffiliation> affiliations = guestAffiliations.affiliations;
            List<PhotoPassGuestAffiliation> ppAffiliations = new ArrayList<>();
            for (GuestAffiliations.GuestAffiliation affiliation : affiliations) {
                // An unknown or null status reads as INVALID, as in PhotoPassEntitlementsDelegate.
                PhotoPassGuestAffiliation ppAffiliation =
                        new PhotoPassGuestAffiliation(PhotoPassGuestAffiliation.AffiliationSubType
                                .from(affiliation.subType), PhotoPassGuestAffiliation.Status.from(affiliation
                                .status));
                ppAffiliations.add(ppAffiliation);
            }
            ppAffiliationListEvent = new PhotoPassGuestAffiliationListEvent(ppAffiliations);
        } else {
            // A failed lookup is forwarded as an error event carrying the same throwable, so
            // listeners still receive a reply.
            ppAffiliationListEvent = new PhotoPassGuestAffiliationListEvent(event.throwable);
        }
        bus.post(ppAffiliationListEvent);
    }
}
