/*
 * Retrofit interface with two blocking POSTs. One creates an analytics session. The other posts an
 * update to the session whose id fills the path. Both return the raw Response.
 */
package com.evtetec.messaging.mobile.android.lib.webService.analytics;

import com.evtetec.messaging.mobile.android.lib.model.analytics.AnalyticsSession;
import com.evtetec.messaging.mobile.android.lib.model.analytics.UpdatedAnalyticsSession;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

public interface AnalyticsWebService {

    @POST("/sessions/")
    Response createSession(@Body AnalyticsSession session);

    @POST("/sessions/{sessionId}")
    Response updateSession(@Path("sessionId") String sessionId, @Body UpdatedAnalyticsSession session);
}
