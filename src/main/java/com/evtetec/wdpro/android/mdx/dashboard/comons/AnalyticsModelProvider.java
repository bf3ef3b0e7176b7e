/*
 * Contract for handing back the analytics model to report for an interaction.
 */
package com.evtetec.wdpro.android.mdx.dashboard.comons;

import com.evtetec.wdpro.android.mdx.dashboard.model.AnalyticsTrackModel;

public interface AnalyticsModelProvider {
    AnalyticsTrackModel getAnalyticsTrackModel();
}
