package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.models.GlobalSearch;
import com.evtetec.wdpro.httpclient.Response;

/**
 * Searches the facilities of a destination through the global search service.
 */
public interface GlobalSearchApiClient {

    /**
     * @param query the text to search for
     * @param destinationId the destination searched in
     * @param activityId the kind of activity the results are filtered by
     * @return the service's response, or null when the request failed
     */
    Response<GlobalSearch> getSearchResults(String query, String destinationId, String activityId);
}
