/*
 * Declares a dependency-injection component, marked @Singleton, whose getters hand out shared
 * objects such as the sticky event bus, reachability monitor and authentication manager, so
 * callers get these through the component instead of building them.
 */
package com.evtetec.wdpro.commons.di;

import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.commons.sync.SyncAdapter;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

import javax.inject.Singleton;

@Singleton
public interface CommonsComponent {
	StickyEventBus getStickyEventBus();

	ReachabilityMonitor getReachabilityMonitor();

	Navigator.NavigationListener getNavigationListener();

	SyncAdapter getSyncAdapter();

    CrashHelper getCrashHelper();

    AnalyticsHelper getAnalyticsHelper();

    AuthenticationManager getAuthenticationManager();
}
