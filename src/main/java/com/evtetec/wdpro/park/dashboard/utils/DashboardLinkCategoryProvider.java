package com.evtetec.wdpro.park.dashboard.utils;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.park.dashboard.DashboardIntroAnimMediator;
import com.google.common.collect.Maps;

import java.util.Map;

import javax.inject.Inject;

/**
 * Gives the analytics "link.category" of the dashboard as it is shown at the moment: the welcome
 * screen, the sign in (anonymous) dashboard or the dashboard of a signed in guest.
 */
public class DashboardLinkCategoryProvider {

    public static final String LINK_CATEGORY_KEY = "link.category";
    public static final String LINK_CATEGORY_WELCOME = "Welcome";
    public static final String LINK_CATEGORY_SIGN_IN = "SignIn";
    public static final String LINK_CATEGORY_DASHBOARD = "Dashboard";

    private final AuthenticationManager authenticationManager;
    private final AnalyticsHelper analyticsHelper;
    private DashboardIntroAnimMediator.State dashboardState;

    @Inject
    public DashboardLinkCategoryProvider(AuthenticationManager authenticationManager, AnalyticsHelper analyticsHelper) {
        this.authenticationManager = authenticationManager;
        this.analyticsHelper = analyticsHelper;
    }

    /**
     * The state of the dashboard intro animation, read each time the link category is asked for.
     */
    public void setDashboardState(DashboardIntroAnimMediator.State dashboardState) {
        this.dashboardState = dashboardState;
    }

    /**
     * @return the "link.category" entry for the dashboard as it is shown now
     */
    public Map.Entry<String, String> getLinkCategory() {
        String value;
        if (authenticationManager.isUserAuthenticated()) {
            value = LINK_CATEGORY_DASHBOARD;
        } else if (dashboardState != null && dashboardState.welcomeScreen) {
            value = LINK_CATEGORY_WELCOME;
        } else {
            value = LINK_CATEGORY_SIGN_IN;
        }
        return Maps.immutableEntry(LINK_CATEGORY_KEY, value);
    }

    /**
     * Tracks a tap on the about link of the dashboard.
     */
    public void setAboutClickEvent() {
        analyticsHelper.trackAction("About", getLinkCategory());
    }

    /**
     * Tracks a tap on the privacy and legal link of the dashboard.
     */
    public void setPrivacySettingsClickEvent() {
        analyticsHelper.trackAction("PrivacyAndLegal", getLinkCategory());
    }
}
