package com.evtetec.wdpro.commons.navigation;

import com.evtetec.wdpro.aligator.NavigationEntry;

/**
 * Carries out navigations on behalf of the fragments and views of a screen.
 */
public interface NavigationExecutor {

    /**
     * @param requestId tells the executor what else the navigation asks for; null or empty for
     *            nothing more.
     * @param navigationEntry where to go.
     */
    void navigate(String requestId, NavigationEntry<?> navigationEntry);
}
