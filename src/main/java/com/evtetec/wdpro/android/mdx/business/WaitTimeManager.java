/*
 * Declares the wait-time manager type, whose CacheContextModifier methods return WaitTimeManager,
 * and a response event carrying wait-time info keyed by string.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;
import com.evtetec.wdpro.facility.model.WaitTimeInfo;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;

import java.util.Map;

public interface WaitTimeManager extends CacheContextModifier<WaitTimeManager> {

    public final static class WaitTimeForceUpdateEvent
            extends ResponseEvent<Map<String, WaitTimeInfo>> {
    }
}
