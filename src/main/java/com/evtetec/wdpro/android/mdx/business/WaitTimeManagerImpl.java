/*
 * Implements WaitTimeManager by storing the session and wait-time client handed to its
 * constructor; both preload and noCache return null, so callers cannot chain calls on their
 * results.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.facility.business.WaitTimesApiClient;

@Deprecated
public final class WaitTimeManagerImpl implements WaitTimeManager {

    private final MdxSession session;
    private final WaitTimesApiClient waitTimeClient;

    public WaitTimeManagerImpl(final MdxSession session,
            final WaitTimesApiClient waitTimeClient) {
        this.session = session;
        this.waitTimeClient = waitTimeClient;
    }

    @Override
    public WaitTimeManager preload() {
        return null;
    }

    @Override
    public WaitTimeManager noCache() {
        return null;
    }
}
