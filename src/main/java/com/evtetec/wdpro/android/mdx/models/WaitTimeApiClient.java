/*
 * Declares two wait-time requests, one for a single facility and one for a list of theme parks,
 * each returning a response event.
 */
package com.evtetec.wdpro.android.mdx.models;

import com.evtetec.wdpro.android.mdx.apiclient.annotations.AsyncMethod;
import com.evtetec.wdpro.android.mdx.manager.events.WaitTimeEvents;

import java.util.List;

public interface WaitTimeApiClient {
    /**
     * Key looked up in a response's links to find which theme park it describes.
     */
    public static final String THEME_PARK = "themePark";

    @AsyncMethod
    public WaitTimeEvents.WaitTimeResponseEvent requestWaitTimeUpdate(String facilityId);

    @AsyncMethod
    public WaitTimeEvents.WaitTimeThemeParksResponseEvent requestWaitTimeUpdateForThemeParks(List<String> parkIds);
}
