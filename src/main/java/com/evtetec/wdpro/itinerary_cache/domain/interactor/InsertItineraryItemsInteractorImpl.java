/*
 * Writes itinerary items into the cache under the current user's swid by handing them to
 * ItineraryItemEntityInserter, then returns an event that records success; one instance is shared
 * through the @Singleton scope.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.domain.model.InsertItineraryItemsEvent;
import com.evtetec.wdpro.itinerary_cache.model.entity.EntityStatus;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Inserts the toc items into the local cache.
 */
@Singleton
public class InsertItineraryItemsInteractorImpl implements InsertItineraryItemsInteractor {

    private final AuthenticationManager authenticationManager;

    private final ItineraryItemEntityInserter itineraryItemEntityInserter;

    @Inject
    public InsertItineraryItemsInteractorImpl(AuthenticationManager authenticationManager,
                                              ItineraryItemEntityInserter itineraryItemEntityInserter) {
        this.authenticationManager = authenticationManager;
        this.itineraryItemEntityInserter = itineraryItemEntityInserter;
    }

    @Override
    public InsertItineraryItemsEvent execute(List<ItineraryItem> itineraryItems) {
        InsertItineraryItemsEvent event = new InsertItineraryItemsEvent();
        // Items are stored with status SYNCED, and the swid is read on each call, so they are
        // filed under whichever user the authentication manager reports at that moment.
        itineraryItemEntityInserter.insertItineraryItems(authenticationManager.getUserSwid(), itineraryItems, EntityStatus.SYNCED);
        // success is set only once the inserter returns; if it throws, the exception propagates
        // and no event is returned.
        event.success = true;
        return event;
    }
}
