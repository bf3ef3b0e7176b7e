/*
 * Lists the ready-made objects the application's api client component exposes, each through a
 * getter that takes no argument, so callers depend on these getters rather than on how the objects
 * are built. Its facility, facet, friend, avatar and remote configuration getters have the names
 * that MdxComponentsModule calls on the application's api client component.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.AvatarManager;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.business.ReservationsManager;
import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesManager;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsOrdersApiClient;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlansManager;
import com.evtetec.wdpro.android.mdx.business.parkhours.MdxParkHoursManager;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManager;
import com.evtetec.wdpro.android.mdx.manager.FacetManager;
import com.evtetec.wdpro.android.mdx.manager.FacilityManager;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

/**
 * The API clients and managers that the host's screens and services take from the application.
 */
public interface ApiClientComponent {

    AuthenticationManager getAuthenticationManager();

    AvatarManager getAvatarManager();

    FacetManager getFacetManager();

    FacilityManager getFacilityManager();

    FriendManager getFriendManager();

    /**
     * The type returned is the orders client, even though the getter's name does not say so.
     */
    MagicBandsOrdersApiClient getMagicBandsApiClient();

    MdxParkHoursManager getMdxParkHoursManager();

    /**
     * This is the mdx business MyPlansManager, a different type from the my-plans UI manager that
     * CoreModule passes to MyPlansConfiguration.
     */
    MyPlansManager getMyPlansManager();

    MdxProfileManager getProfileManager();

    RemoteConfigManager getRemoteConfigManager();

    ReservationsManager getReservationsManager();

    TicketsAndPassesManager getTicketsAndPassesManager();
}
