/*
 * Translates the host's profile-and-affiliation result into the PhotoPass library's own
 * affiliation event, on the same bus. A success becomes a list with one library affiliation per
 * host affiliation. A failure becomes an event carrying the original throwable.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.fragments.profile.model.GuestAffiliations;
import com.evtetec.wdpro.photopasslib.host.PhotoPassGuestAffiliation;
import com.evtetec.wdpro.photopasslib.host.PhotoPassGuestAffiliationListEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * PhotoPassEntitlementsDelegate listens for the host's guest affiliation results and maps the
 * host models to the PhotoPass library's models, posting them back on the bus.
 */
final class PhotoPassEntitlementsDelegate {

    private final MdxProfileManager mdxProfileManager;
    private final Bus bus;

    @Inject
    public PhotoPassEntitlementsDelegate(final MdxProfileManager mdxProfileManager,
                                         final Bus bus) {
        this.mdxProfileManager = mdxProfileManager;
        this.bus = bus;
        // Registering in the constructor means the instance starts receiving events as soon as it
        // is injected; nothing unregisters it here.
        this.bus.register(this);
    }

    @Subscribe
    public void onGetGuestAffiliationsEvent(MdxProfileManager.ProfileAndGuestAffiliationsEvent event) {
        PhotoPassGuestAffiliationListEvent ppAffiliationListEvent;
        // Only a successful event is read for its payload; on failure the payload is not touched.
        if (event.isSuccess()) {
            List<GuestAffiliations.GuestAffiliation> affiliations = event.payload.affiliations;
            List<PhotoPassGuestAffiliation> ppAffiliations = new ArrayList<>();
            for (GuestAffiliations.GuestAffiliation affiliation : affiliations) {
                // Sub-type and status are each converted by the library enum's from() factory, so
                // unknown host values are handled by those factories.
                PhotoPassGuestAffiliation ppAffiliation = new PhotoPassGuestAffiliation(
                        PhotoPassGuestAffiliation.AffiliationSubType.from(affiliation.subType),
                        PhotoPassGuestAffiliation.Status.from(affiliation.status)
                );
                ppAffiliations.add(ppAffiliation);
            }
            ppAffiliationListEvent = new PhotoPassGuestAffiliationListEvent(ppAffiliations);
        } else {
            // Passes the failure through so library subscribers can tell an error from an empty
            // list.
            ppAffiliationListEvent = new PhotoPassGuestAffiliationListEvent(event.throwable);
        }
        bus.post(ppAffiliationListEvent);
    }
}
