/*
 * Returns three fetches as Futures, so a caller blocks only on Future.get, which waits for the
 * value or throws ExecutionException when the fetch failed.
 */
package com.evtetec.wdpro.profile_ui.manager;

import com.evtetec.wdpro.service.model.Affiliations;
import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.service.model.ManagedGuestAffiliation;

import java.util.List;
import java.util.concurrent.Future;

/**
 * Calls that the profile manager starts together and collects afterwards.
 */
public interface ProfileManagerAsyncApiCalls {

    Future<Affiliations> getAffiliations(String swid, String host);

    Future<List<ManagedGuestAffiliation>> getManagedGuestsAffiliations(String swid, String host);

    /**
     * Takes no swid or host, unlike the two affiliation calls.
     */
    Future<List<Avatar>> getAllAvatars();
}
