/*
 * Contract for handing back the NavigationEntry that a tap opens.
 */
package com.evtetec.wdpro.android.mdx.dashboard.comons;

import com.evtetec.wdpro.aligator.NavigationEntry;

public interface NavigationProvider {
    NavigationEntry getNavigationEntry();
}
