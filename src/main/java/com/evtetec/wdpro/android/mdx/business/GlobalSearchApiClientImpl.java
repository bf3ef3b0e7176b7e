/*
 * Runs a global search request. getSearchResults copies its three arguments into fields, buildUrl
 * turns them and the configured base URL into a request URL, and the injected OAuth client sends a
 * GET with public authentication that accepts JSON. The injected fields must be set, normally by
 * the injection adapter, before the first call.
 */
package com.evtetec.wdpro.android.mdx.business;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.models.GlobalSearch;
import com.evtetec.wdpro.service.util.URLUtils;
import com.evtetec.wdpro.android.util.CrashHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.Response;
import com.google.common.base.Strings;

import java.io.IOException;

import javax.inject.Inject;

public class GlobalSearchApiClientImpl implements GlobalSearchApiClient {

    @Inject
    Context context;

    @Inject
    MdxConfig mdxConfig;

    @Inject
    OAuthApiClient client;

    @Inject
    MdxSession session;

    @Inject
    CrashHelper crashHelper;

    private String mQuery;
    private String mDestinationId;
    private String mActivityId;

    /**
     * Returns null instead of a response when the request throws an IOException. The
     * NullPointerException from buildUrl is not caught and reaches the caller.
     */
    @Override
    public Response<GlobalSearch> getSearchResults(String query, String destinationId, String activityId) {

        // These are kept in fields because buildUrl takes no parameters and reads its inputs from
        // here.
        this.mQuery = query;
        this.mDestinationId = destinationId;
        this.mActivityId = activityId;
        Response<GlobalSearch> response = null;

        try {
            String url = buildUrl();
            response = client.get(url, GlobalSearch.class).withPublicAuthentication().acceptsJson().execute();
        } catch (IOException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Trying to fetch the global search results");
        }

        return response;
    }


    private String buildUrl() {


        StringBuilder sb = new StringBuilder();

        // The request is rejected when the destination id or activity id is null, or when all three
        // values are null or empty.
        if ((Strings.isNullOrEmpty(mQuery) && Strings.isNullOrEmpty(mDestinationId) && Strings.isNullOrEmpty
                (mActivityId)) || mDestinationId == null || mActivityId == null) {
            throw new NullPointerException("NPE in building url for Global Search. Query/DestinationId/ActivityId" +
                    " might be null");
        }

        // For destination "D1", activity "A2" and query "pool", the result is the base URL
        // followed by D1?query=pool&filters=A2&attributes=A2&fields=activities(.(id)). The
        // activity id fills both filters and attributes.
        sb.append(mdxConfig.getGlobalSearchUrl());
        sb.append(mDestinationId);
        sb.append("?query=");
        sb.append(URLUtils.urlEncode(mQuery));    //query text
        sb.append("&filters=");
        sb.append(mActivityId);
        sb.append("&attributes=");
        sb.append(mActivityId);
        sb.append("&fields=");
        sb.append("activities(.(id))");
        DLog.d("GLobal Search Request URL : " + sb.toString());
        return sb.toString();
    }
}
