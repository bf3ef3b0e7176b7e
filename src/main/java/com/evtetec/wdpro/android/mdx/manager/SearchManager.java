/*
 * Runs a relevance search and turns the hits into local facility records ordered as the service
 * ranked them. searchByRelevance calls the search client on a background thread, collects the
 * returned activity ids, loads the matching facilities through FacilityManager and sorts them by
 * each id's rank. It then posts a GlobalSearchByRelevanceEvent on the bus from the foreground,
 * carrying both the sorted facilities and the ranked ids.
 */
package com.evtetec.wdpro.android.mdx.manager;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;
import com.evtetec.wdpro.android.mdx.business.GlobalSearchApiClient;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.models.GlobalSearch;
import com.evtetec.wdpro.httpclient.Response;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.squareup.otto.Bus;

import java.util.LinkedHashSet;
import java.util.List;

import javax.inject.Inject;

public class SearchManager extends BaseManager {

    @Inject
    GlobalSearchApiClient apiClient;
    @Inject
    FacilityManager facilityManager;
    @Inject
    Bus bus;

    /**
     * Returns at once, and the outcome only arrives on the bus. There are three cases: a missing
     * response, payload or activity list posts an event with success false; an empty activity list
     * posts an empty result with null ids; any other result posts the sorted facilities along with
     * the ranked ids.
     */
    public void searchByRelevance(final String searchTerm, final String destinationId, final String subDomainId) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                final Response<GlobalSearch> response = apiClient.getSearchResults(searchTerm, destinationId, subDomainId);
                final GlobalSearchByRelevanceEvent globalSearchByRelevanceEvent;
                List<Facility> sortedFacilities;
                if (response != null && response.getPayload() != null && response.getPayload().getActivities() != null) {
                    if (response.getPayload().getActivities().size() == 0) {
                        sortedFacilities = Lists.newArrayList();
                        globalSearchByRelevanceEvent = new GlobalSearchByRelevanceEvent(null);
                    } else {
                        // The activity ids are copied once, in first-seen order, with repeated ids
                        // dropped.
                        List<String> facilityIds = Lists.newArrayList(new LinkedHashSet<String>(Lists.transform(response.getPayload().getActivities(), new Function<GlobalSearch.Activity, String>() {
                            @Override
                            public String apply(GlobalSearch.Activity from) {
                                return from.getId();
                            }
                        })));
                        // DONT_SORT is passed because the order is set afterwards by rank; the
                        // ranked ids are passed as the filter array.
                        List<Facility> facilities = facilityManager.getFacilitiesWithFilterSync(null, null, null, -1L, -1L,
                                Constants.SortingOption.DONT_SORT, facilityIds.toArray(new String[0]));
                        // Ordering.explicit ranks by position in facilityIds. For ids [B, A],
                        // facility B sorts before A. It throws if a facility has a non-null id
                        // not in the list. Null ids sort last.
                        Ordering<Facility> orderById = Ordering.explicit(facilityIds).nullsLast().onResultOf(new Function<Facility, String>() {
                            @Override
                            public String apply(Facility from) {
                                return from.getId();
                            }
                        });
                        // immutableSortedCopy leaves facilities unchanged and returns a new
                        // unmodifiable list. It holds only what the lookup returned, so it can be
                        // shorter than facilityIds, while the event still carries every id.
                        sortedFacilities = orderById.immutableSortedCopy(facilities);
                        globalSearchByRelevanceEvent = new GlobalSearchByRelevanceEvent(facilityIds);
                    }
                    globalSearchByRelevanceEvent.setResult(sortedFacilities);
                } else {
                    globalSearchByRelevanceEvent = new GlobalSearchByRelevanceEvent(null);
                    // Only success is set here; setResult is not called, so no facility list is
                    // attached.
                    globalSearchByRelevanceEvent.success = false;
                }
                runInForeground(new Runnable() {
                    @Override
                    public void run() {
                        bus.post(globalSearchByRelevanceEvent);
                    }
                });
            }
        });
    }

    /**
     * Bus event for a search: the inherited result holds the facilities in relevance order, and
     * facilityIdsByRelevance the deduplicated ids in the service's order. The ids are null when
     * the search found nothing or failed.
     */
    public static class GlobalSearchByRelevanceEvent extends ResponseEvent<List<Facility>> {
        private List<String> facilityIdsByRelevance;

        public GlobalSearchByRelevanceEvent(List<String> facilityIdsByRelevance) {
            this.facilityIdsByRelevance = facilityIdsByRelevance;
        }

        public List<String> getFacilityIdsSortByRelevance() {
            return facilityIdsByRelevance;
        }
    }
}
