/*
 * Routes an incoming deep-link URI to a screen and then closes itself. onCreate reads the URI,
 * maps its path or host to a DeepLinkPaths constant, and then does one of two things. It either
 * selects a navigation-drawer item or builds an Intent that is tracked as a campaign launch and
 * then navigated to. The HomeSection and ParkLocation enums turn query parameters into a finder
 * section and a facility id. If the database is not yet initialized, the URI is handed to
 * SplashActivity instead of being routed here.
 */
package com.evtetec.wdpro.android.mdx.activities.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evtetec.wdpro.android.mdx.activities.SplashActivity;
import com.evtetec.wdpro.android.mdx.activities.common.MainActivity;
import com.evtetec.wdpro.android.mdx.activities.finder.ParkHoursAndInfoActivity;
import com.evtetec.wdpro.android.mdx.models.NavMenuItem;
import com.evtetec.wdpro.android.mdx.models.finder.finderfilter.EntertainmentVenue;
import com.evtetec.wdpro.android.mdx.models.finder.finderfilter.ThemePark;
import com.evtetec.wdpro.android.mdx.models.finder.finderfilter.WaterPark;
import com.evtetec.wdpro.android.mdx.photopass.MemoryMakerNavigator;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.profile_ui.ui.activities.RegistrationSecondLevelActivity;
import com.kochava.base.Tracker;

import java.util.Map;

public class DeepLinkingActivity extends MainActivity {

    private static final String MDX_HOST = "com.evtetec.mdx.wdw.google";
    private static final String RESULT_STYLE_PARAMETER = "resultStyle";
    private static final String HOME_SECTION_PARAMETER = "section";
    private static final String LOCATION_PARAMETER = "location";
    private static final String CAMPAING_PARAMETER = "CMP";

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        // Stays null for the drawer-handled cases, which skips the campaign tracking block below.
        Intent intent = null;
        Uri deepLinkData = getIntent().getData();
        // Before initialization nothing is routed here; the else branch forwards the same URI so
        // routing can happen after the splash screen.
        if (application.databaseInitialized) {
            if (deepLinkData != null) {
                // Links on the app host carry the target in the path, other links carry it in the host.
                String pathCode = MDX_HOST.equals(deepLinkData.getHost()) ?
                        deepLinkData.getPath() != null ? deepLinkData.getPath().replace("/", "") : ""
                        : deepLinkData.getHost();
                // A path such as "/parkhours/" becomes "parkhours". A null host or any unmatched
                // code falls back to HOME_PATH.
                DeepLinkPaths deepLinkPaths = DeepLinkPaths.getDeepLinkByPath(pathCode);
                switch (deepLinkPaths) {
                    case CHOOSE_TICKETS_PATH:
                        mDrawer.selectItem(NavMenuItem.TICKET_SALES);
                        break;
                    case HOME_PATH:
                        // Unknown or missing values fall back to ATTRACTIONS and EPCOT. For
                        // example, "?section=foo" with no location opens the attractions finder
                        // for Epcot's facility id.
                        HomeSection section = HomeSection.getSectionByString(deepLinkData.getQueryParameter(HOME_SECTION_PARAMETER));
                        ParkLocation parkLocation = ParkLocation.getLocationByString(deepLinkData.getQueryParameter(LOCATION_PARAMETER));
                        // The contains check keeps resultType non-null. getQueryParameter returns
                        // null for an absent key, and here that case yields "".
                        String resultType = deepLinkData.getQueryParameterNames().contains(RESULT_STYLE_PARAMETER) ?
                                deepLinkData.getQueryParameter(RESULT_STYLE_PARAMETER) : "";
                        switch (section) {
                            case ATTRACTIONS:
                                intent = MdxFinderActivity.createIntentToShowAttractionInLocation(this, parkLocation.parkId, resultType);
                                // CLEAR_TASK only takes effect together with NEW_TASK, so the
                                // finder starts as the root of a fresh task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                break;
                        }
                        break;
                    case PARK_HOURS_PATH:
                        intent = new Intent(this, ParkHoursAndInfoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        break;
                    case ACCOUNT_REGISTRATION_PATH:
                        intent = RegistrationSecondLevelActivity.createIntent(this);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        break;
                    case PHOTO_PASS_GALLERY:
                        mDrawer.selectItem(NavMenuItem.PHOTOPASS);
                        // This case builds no intent, so its deep-link event is sent here rather
                        // than in the shared block below.
                        Tracker.sendEventDeepLink(deepLinkData.toString());
                        break;
                    case MEMORY_MAKER_PATH:
                        // The intent is taken from the navigator's builder target without
                        // navigating yet; navigation happens once, in the shared block.
                        intent = navigator.to(MemoryMakerNavigator.getIntent(this, null, null)).build().target;
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        break;
                }
                if (intent != null) {
                    Tracker.sendEventDeepLink(deepLinkData.toString());
                    String campaing = deepLinkData.getQueryParameter(CAMPAING_PARAMETER);
                    if (campaing == null) {
                        campaing = "ILC-MDX_" + deepLinkData;
                    }
                    Map<String, Object> contextData = analyticsHelper.getDefaultContext();
                    contextData.put("Campaign", campaing);
                    analyticsHelper.trackAction("Campaign App Launch", contextData);
                    navigator.to(intent).navigate();
                }
            }
        } else {
            Intent i = new Intent(this, SplashActivity.class);
            i.setData(deepLinkData);
            // The extra marks the splash launch as carrying a deep link to be opened from its data
            // URI.
            i.putExtra("EXTRA_OPEN_DEEP_LINK", true);
            navigator.to(i).navigate();
        }

        // This runs on every branch, so this activity never stays on the back stack.
        finish();
    }

    /**
     * Maps link codes to routes. The codes are matched exactly and are case-sensitive.
     */
    enum DeepLinkPaths {

        CHOOSE_TICKETS_PATH("choosetickets"),
        PARK_HOURS_PATH("parkhours"),
        HOME_PATH("home"),
        MEMORY_MAKER_PATH("memorymaker"),
        PHOTO_PASS_GALLERY("photopass"),
        ACCOUNT_REGISTRATION_PATH("registration");

        private String path;

        DeepLinkPaths(String path) {
            this.path = path;
        }

        /**
         * This is a linear scan over all constants. A null argument never matches because equals
         * is called on the constant's own string.
         */
        public static DeepLinkPaths getDeepLinkByPath(String path) {
            DeepLinkPaths[] array = DeepLinkPaths.values();
            for (DeepLinkPaths ability : array) {
                if (ability.path.equals(path)) {
                    return ability;
                }
            }
            return HOME_PATH;
        }
    }

    /**
     * Holds the values of the "section" query parameter. ATTRACTIONS is both the only constant and
     * the fallback.
     */
    enum HomeSection {

        ATTRACTIONS("attractions");

        private String section;

        HomeSection(String section) {
            this.section = section;
        }

        public static HomeSection getSectionByString(String section) {
            HomeSection[] array = HomeSection.values();
            for (HomeSection ability : array) {
                if (ability.section.equals(section)) {
                    return ability;
                }
            }
            return HomeSection.ATTRACTIONS;
        }
    }

    /**
     * Maps "location" query values to facility ids taken from the finder filter enums.
     */
    enum ParkLocation {

        ANIMAL_KINGDOM("AnimalKingdom", ThemePark.ANIMAL_KINGDOM.getFacilityId()),
        HOLLYWOOD_STUDIO("HollywoodStudio", ThemePark.HOLLYWOOD_STUDIO.getFacilityId()),
        DISNEY_SPRING("DisneySprings", EntertainmentVenue.DISNEY_SPRINGS.getFacilityId()),
        MAGIC_KINGDOM("MagicKingdom", ThemePark.MAGIC_KINGDOM.getFacilityId()),
        BLIZZARD_BEACH("BlizzardBeach", WaterPark.BLIZZARD_BEACH.getFacilityId()),
        TYPHOON_LAGOON("TyphoonLagoon", WaterPark.TYPHOON_LAGOON.getFacilityId()),
        EPCOT("Epcot", ThemePark.EPCOT.getFacilityId());

        private String parkLocation;
        /**
         * Read directly by onCreate to build the attractions finder intent.
         */
        private String parkId;

        ParkLocation(String parkLocation, String parkId) {
            this.parkLocation = parkLocation;
            this.parkId = parkId;
        }

        /**
         * Matching is exact. "epcot" in lowercase does not match "Epcot", but it still resolves to
         * EPCOT through the fallback.
         */
        public static ParkLocation getLocationByString(String parkLocation) {
            ParkLocation[] array = ParkLocation.values();
            for (ParkLocation ability : array) {
                if (ability.parkLocation.equals(parkLocation)) {
                    return ability;
                }
            }
            return ParkLocation.EPCOT;
        }
    }

}
