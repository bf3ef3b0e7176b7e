/*
 * Routes an incoming deep-link Uri to a screen by calling back into the launching activity, which
 * must implement FinderDeepLinkAction. handleDeepLinking first checks that the application
 * database is ready; if it is not, it sends the Uri to SplashActivity and does nothing else.
 * Otherwise it pulls a target string out of the Uri in one of three ways, chosen by scheme and
 * host, and maps it to a DeepLinkPaths constant. A switch on that constant builds the navigation
 * entry, using the injected authentication, ticket availability and navigation providers. Unless
 * the switch reaches its default branch, it then tracks a campaign launch. HomeSection and
 * ParkLocation parse the query parameters of home links.
 */
package com.evtetec.wdpro.android.mdx.activities.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.MDXFacilityType;
import com.evtetec.wdpro.android.mdx.features.fastpass.landing.FastPassLandingActivity;
import com.evtetec.wdpro.android.mdx.models.finder.finderfilter.EntertainmentVenue;
import com.evtetec.wdpro.android.mdx.models.finder.finderfilter.ThemePark;
import com.evtetec.wdpro.android.mdx.models.finder.finderfilter.WaterPark;
import com.evtetec.wdpro.android.mdx.photopass.PhotoPassMemoryMakerNavigator;
import com.evtetec.wdpro.android.mdx.profile.ui.activity.ProfileTabViewActivity;
import com.evtetec.wdpro.dine.activity.DineBookActivity;
import com.evtetec.wdpro.facilityui.activities.ParkHoursActivity;
import com.evtetec.wdpro.facilityui.manager.ParkHoursConfig;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.park.FinderDeepLinkAction;
import com.evtetec.wdpro.park.NavigationEntriesProvider;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.activities.FinderActivity;
import com.evtetec.wdpro.park.activities.SplashActivity;
import com.evtetec.wdpro.park.dashboard.utils.TicketSalesAvailability;
import com.evtetec.wdpro.photopasslib.ui.activities.PhotoPassMainActivity;
import com.evtetec.wdpro.profile_ui.ui.activities.RegistrationSecondLevelActivity;
import com.evtetec.wdpro.ref_unify_messaging.listener.DeepLinkIntentProvider;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.google.common.base.CharMatcher;
import com.kochava.base.Tracker;

import java.util.Map;

import javax.inject.Inject;

public final class DeeplinkIntentProviderImpl implements DeepLinkIntentProvider {
    /**
     * Injected constructor; DeeplinkIntentProviderImpl_Factory calls it with the five dependencies
     * in this order.
     */
    @Inject
    public DeeplinkIntentProviderImpl(AnalyticsHelper analyticsHelper,
            NavigationEntriesProvider navigationEntriesProvider, AuthenticationManager authenticationManager,
            TicketSalesAvailability ticketSalesAvailability, Context context) {
        this.analyticsHelper = analyticsHelper;
        this.navigationEntriesProvider = navigationEntriesProvider;
        this.authenticationManager = authenticationManager;
        this.ticketSalesAvailability = ticketSalesAvailability;
        this.context = context;
    }

    /**
     * Casts the activity to FinderDeepLinkAction and its application context to MdxApplication, so
     * a caller that is not both gets a ClassCastException before any navigation happens.
     */
    @Override
    public final void handleDeepLinking(Activity activity, Uri deepLinkData) {
        FinderDeepLinkAction finderDeepLinkAction;
        Map<String, Object> analyticsContext;
        // Stays null unless the CMP query parameter is present; the analytics block below then
        // falls back to a value built from the Uri.
        String campaignName = null;
        MdxApplication mdxApplication = (MdxApplication) activity.getApplicationContext();
        // Only the default branch of the switch clears this flag, and it decides whether the
        // campaign launch is tracked.
        boolean redirect = true;

        finderDeepLinkAction = (FinderDeepLinkAction) activity;

        if (!mdxApplication.databaseInitialized) {
            // The database is not ready yet. Delegate to the splash activity, which reopens the deep link.
            Intent splashActivityIntent = new Intent(context, SplashActivity.class);
            splashActivityIntent.setData(deepLinkData);
            splashActivityIntent.putExtra("EXTRA_OPEN_DEEP_LINK", true);

            // No analytics is sent on this path, because the tracking block sits in the else
            // branch.
            finderDeepLinkAction.navigate("shouldFinishActivity",
                    new IntentNavigationEntry.Builder(splashActivityIntent).build());
        } else {
            String path;
            if (deepLinkData.getScheme().equals(context.getString(R.string.deeplink_schema))) {
                // Custom scheme: the target is the host.
                path = deepLinkData.getHost();
            } else {
                // Examples: a custom-scheme Uri with host parkhours gives "parkhours"; an app-host
                // Uri with path "/park/hours/" loses every slash and gives "parkhours"; a web Uri
                // with path "/passes/renew/" keeps its inner slash and gives "passes/renew".
                if (MDX_HOST.equals(deepLinkData.getHost())) {
                    // App host: the target is the path without slashes.
                    path = (deepLinkData.getPath() != null ? deepLinkData.getPath().replace("/", "") : "");
                } else {
                    // Web link: the target is the path without leading and trailing slashes.
                    path = CharMatcher.is('/').trimFrom(deepLinkData.getPath());
                }
            }
            // Never null: a target that matches no constant, with case counted, becomes HOME_PATH,
            // so unknown links open the home attractions flow.
            DeepLinkPaths deepLinkPath = DeepLinkPaths.getDeepLinkByPath(path);

            switch (deepLinkPath) {
                // Signed-out users go to registration and signed-in users go to their profile;
                // both navigate with an empty key.
                case ACCOUNT_REGISTRATION_PATH:
                    NavigationEntry navigationEntry;
                    if (!authenticationManager.isUserAuthenticated()) {
                        IntentNavigationEntry.Builder builder = new IntentNavigationEntry.Builder(
                                RegistrationSecondLevelActivity.createIntent(context)).withAnimations(
                                new SlidingUpAnimation());
                        // Sets the request code on the builder; FinderActivity supplies the value,
                        // and this branch is the only one that sets one.
                        builder.code = FinderActivity.CREATE_ACCOUNT_REQ;
                        navigationEntry = builder.build();
                    } else {
                        navigationEntry = new IntentNavigationEntry.Builder(
                                ProfileTabViewActivity.createIntent(context)).withLoginCheck().withAnimations(
                                new SnowballNextFlowAnimation()).build();
                    }

                    finderDeepLinkAction.navigate("", navigationEntry);
                    break;
                // Several screens have two constants, one for the app form of the target and one
                // for the web form, and they share a case.
                case FASTPASS_PLUS_WEB:
                case FASTPASS_PLUS:
                    finderDeepLinkAction.navigate("",
                            new IntentNavigationEntry.Builder(
                                    new Intent(context, FastPassLandingActivity.class)).withAnimations(
                                    new SlidingUpAnimation()).build());
                    break;
                case MEMORY_MAKER_PATH:
                case MEMORY_MAKER_WEB:
                    finderDeepLinkAction.navigate("",
                            new IntentNavigationEntry.Builder(PhotoPassMemoryMakerNavigator.getIntent(activity, null,
                                    null)).withAnimations(
                                    new SlidingUpAnimation()).build());
                    break;
                case PHOTOPASS:
                case PHOTOPASS_GALLERY_WEB:
                case PHOTOPASS_GALLERY:
                    finderDeepLinkAction.navigate("",
                            new IntentNavigationEntry.Builder(
                                    new Intent(activity, PhotoPassMainActivity.class)).withAnimations(
                                    new SnowballNextFlowAnimation()).build());

                    // The PhotoPass cases are the only ones that also report the full Uri string
                    // to the Kochava tracker.
                    Tracker.sendEventDeepLink(deepLinkData.toString());
                    break;
                // Each park-specific case goes through the private helper, which always asks for
                // the finder-list view of that park's attractions.
                case DISNEY_SPRINGS:
                    showAttractionInLocation(finderDeepLinkAction,
                            ParkLocation.DISNEY_SPRING, MDXFacilityType.ATTRACTIONS);
                    break;
                case ANIMAL_KINGDOM:
                    showAttractionInLocation(finderDeepLinkAction,
                            ParkLocation.ANIMAL_KINGDOM, MDXFacilityType.ATTRACTIONS);
                    break;
                case BLIZZARD_BEACH:
                    showAttractionInLocation(finderDeepLinkAction,
                            ParkLocation.BLIZZARD_BEACH, MDXFacilityType.ATTRACTIONS);
                    break;
                case HOLLYWOOD_STUDIOS:
                    showAttractionInLocation(finderDeepLinkAction,
                            ParkLocation.HOLLYWOOD_STUDIO, MDXFacilityType.ATTRACTIONS);
                    break;
                case TYPHOON_LAGOON:
                    showAttractionInLocation(finderDeepLinkAction,
                            ParkLocation.TYPHOON_LAGOON, MDXFacilityType.ATTRACTIONS);
                    break;
                case EPCOT:
                    showAttractionInLocation(finderDeepLinkAction,
                            ParkLocation.EPCOT, MDXFacilityType.ATTRACTIONS);
                    break;
                case MAGIC_KINGDOM:
                    showAttractionInLocation(finderDeepLinkAction,
                            ParkLocation.MAGIC_KINGDOM, MDXFacilityType.ATTRACTIONS);
                    break;
                // With no park named, the one-argument overload is used and no park id or view
                // style is passed.
                case ATTRACTIONS:
                    finderDeepLinkAction.showAttractionInLocation(MDXFacilityType.ATTRACTIONS);
                    break;
                case PARK_HOURS_PATH:
                case PARK_HOURS:
                    // Opens ParkHoursActivity on its park-hours tab; both spellings of the target
                    // land here.
                    IntentNavigationEntry parkHours = new IntentNavigationEntry.Builder(
                            ParkHoursActivity.createIntent(context,
                                    ParkHoursConfig.ParkHourTabType.PARK_HOURS_TAB)).withAnimations(
                            new SnowballNextFlowAnimation())
                            .build();
                    finderDeepLinkAction.navigate("", parkHours);
                    break;
                case CHOOSE_TICKETS_PATH:
                case TICKETS:
                    finderDeepLinkAction.navigate("",
                            navigationEntriesProvider.getTicketSalesNavigationEntry());
                    break;
                case PASSPORT_RENEWAL:
                case PASSPORT_RENEWAL_WEB:
                    // The ticket sales availability flag chooses which entry the provider returns.
                    finderDeepLinkAction.navigate("",
                            navigationEntriesProvider.getTicketsAndPassesNavigationEntry(
                                    ticketSalesAvailability.isTicketSalesAvailable()));
                    break;
                case DINING:
                    finderDeepLinkAction.navigate("",
                            new IntentNavigationEntry.Builder(DineBookActivity.createIntent(context)).withAnimations(
                                    new SlidingUpAnimation())
                                    .build());
                    break;
                // Also reached for every unrecognized target. Example:
                // home?section=attractions&location=Epcot&resultStyle=map gives ATTRACTIONS,
                // EPCOT's facility id and destination 1 (map); without resultStyle the destination
                // is 2.
                case HOME_PATH:
                    HomeSection section = HomeSection.getSectionByString(
                            deepLinkData.getQueryParameter(HOME_SECTION_PARAMETER));
                    ParkLocation location = ParkLocation.getLocationByString(
                            deepLinkData.getQueryParameter(LOCATION_PARAMETER));
                    // The contains check turns a missing parameter into "" rather than null, so
                    // the equals call below cannot throw.
                    String resultStyle = (deepLinkData.getQueryParameterNames().contains(RESULT_STYLE_PARAMETER) ?
                            deepLinkData.getQueryParameter(RESULT_STYLE_PARAMETER) : "");

                    // Missing or unknown section and location values have already fallen back to
                    // ATTRACTIONS and DEFAULT, so this switch always gets an enum value.
                    switch (section) {
                        case ATTRACTIONS:
                            // 1 shows the results on the map, 2 in the finder list.
                            int destination = resultStyle.equals(ATTRACTIONS_MAP_STYLE) ? 1 : 2;
                            finderDeepLinkAction
                                    .showAttractionInLocation(location.parkId, destination,
                                            MDXFacilityType.ATTRACTIONS);
                            break;
                        default:
                            break;
                    }

                    break;
                default:
                    redirect = false;
                    break;
            }

            if (redirect) {
                // Example: a link carrying CMP=spring uses "spring"; without CMP the name is
                // "ILC-MDX_" followed by the whole Uri string, query included.
                String campaignString = deepLinkData.getQueryParameter(CAMPAING_PARAMETER);
                if (campaignString != null) {
                    campaignName = campaignString;
                }

                if (campaignName == null) {
                    campaignName = "ILC-MDX_" + deepLinkData;
                }

                // Adds the campaign under the key "Campaign" to the helper's default context map,
                // then sends the action with that map.
                analyticsContext = analyticsHelper.getDefaultContext();
                analyticsContext.put("Campaign", campaignName);
                analyticsHelper.trackAction("Campaign App Launch", analyticsContext);
            }
        }
    }

    // Shows the attractions of the given location in the finder list.
    private void showAttractionInLocation(FinderDeepLinkAction activity, ParkLocation location, FacilityType category) {
        activity.showAttractionInLocation(location.parkId, 2, category);
    }

    /**
     * Matches targets by exact string. Several screens have one constant for the app form and one
     * for the web form, and some entries contain a slash that only a web link can keep.
     */
    enum DeepLinkPaths {
        HOME_PATH("home"), HOLLYWOOD_STUDIOS("attractions/hollywood-studios"), TYPHOON_LAGOON(
                "attractions/typhoon-lagoon"), EPCOT("attractions/epcot"), ANIMAL_KINGDOM(
                "attractions/animal-kingdom"), BLIZZARD_BEACH("attractions/blizzard-beach"), MAGIC_KINGDOM(
                "attractions/magic-kingdom"), PHOTOPASS("photopass"), MEMORY_MAKER_PATH("memorymaker"), FASTPASS_PLUS_WEB(
                "fastpass-plus"), FASTPASS_PLUS("fastpass"), DISNEY_SPRINGS("attractions/disney-springs"),
        CHOOSE_TICKETS_PATH("choosetickets"),
        PASSPORT_RENEWAL("passesrenew"),
        ACCOUNT_REGISTRATION_PATH("registration"), PARK_HOURS_PATH("parkhours"),
        DINING("dining"), TICKETS("tickets"), PARK_HOURS("calendars"), ATTRACTIONS("attractions"),
        PHOTOPASS_GALLERY("photo_pass/gallery"), MEMORY_MAKER_WEB("memory-maker"), PHOTOPASS_GALLERY_WEB("mymedia"),
        PASSPORT_RENEWAL_WEB("passes/renew");

        private String path;

        DeepLinkPaths(String path) {
            this.path = path;
        }

        /**
         * Linear search in declaration order with a case-sensitive equals; a null or unmatched
         * path returns HOME_PATH rather than null.
         */
        public static DeepLinkPaths getDeepLinkByPath(String path) {
            for (DeepLinkPaths deepLinkPath : DeepLinkPaths.values()) {
                if (deepLinkPath.path.equals(path)) {
                    return deepLinkPath;
                }
            }

            return HOME_PATH;
        }
    }

    /**
     * Values of the section query parameter on home links.
     */
    enum HomeSection {
        ATTRACTIONS("attractions");

        private String section;

        HomeSection(String section) {
            this.section = section;
        }

        /**
         * Returns ATTRACTIONS for null or unknown input as well as for "attractions", so callers
         * never get null.
         */
        public static HomeSection getSectionByString(String section) {
            for (HomeSection homeSection : HomeSection.values()) {
                if (homeSection.section.equals(section)) {
                    return homeSection;
                }
            }
            return ATTRACTIONS;
        }
    }

    /**
     * Pairs each accepted location query value with the facility id taken from the finder filter
     * enums; DEFAULT is the fallback entry.
     */
    enum ParkLocation {
        ANIMAL_KINGDOM("AnimalKingdom", ThemePark.ANIMAL_KINGDOM.getFacilityId()), HOLLYWOOD_STUDIO(
                "HollywoodStudio", ThemePark.HOLLYWOOD_STUDIO.getFacilityId()), DISNEY_SPRING("DisneySprings",
                EntertainmentVenue.DISNEY_SPRINGS.getFacilityId()), MAGIC_KINGDOM("MagicKingdom",
                ThemePark.MAGIC_KINGDOM.getFacilityId()), BLIZZARD_BEACH("BlizzardBeach",
                WaterPark.BLIZZARD_BEACH.getFacilityId()), TYPHOON_LAGOON("TyphoonLagoon",
                WaterPark.TYPHOON_LAGOON.getFacilityId()), EPCOT("Epcot", ThemePark.EPCOT.getFacilityId()), DEFAULT(
                "Default", "");

        private String parkLocation;
        private String parkId;

        ParkLocation(String parkLocation, String parkId) {
            this.parkLocation = parkLocation;
            this.parkId = parkId;
        }

        /**
         * Exact, case-sensitive match on the query value, so "epcot" or a missing parameter
         * returns DEFAULT.
         */
        public static ParkLocation getLocationByString(String parkLocation) {
            for (ParkLocation location : ParkLocation.values()) {
                if (location.parkLocation.equals(parkLocation)) {
                    return location;
                }
            }

            return DEFAULT;
        }
    }

    /**
     * Links to this host take their target from the path with every slash removed.
     */
    private static final String MDX_HOST = "com.evtetec.mdx.wdw.google";

    private static final String HOME_SECTION_PARAMETER = "section";

    private static final String LOCATION_PARAMETER = "location";

    private static final String ATTRACTIONS_MAP_STYLE = "map";

    private static final String RESULT_STYLE_PARAMETER = "resultStyle";

    /**
     * Query parameter whose value, when present, becomes the tracked campaign name.
     */
    private static final String CAMPAING_PARAMETER = "CMP";

    /**
     * Injected once through the constructor and only read afterward.
     */
    private final AnalyticsHelper analyticsHelper;
    private final NavigationEntriesProvider navigationEntriesProvider;
    private final AuthenticationManager authenticationManager;
    private final TicketSalesAvailability ticketSalesAvailability;
    private final Context context;
}
