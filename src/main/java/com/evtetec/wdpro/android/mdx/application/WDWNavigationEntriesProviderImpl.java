/*
 * Supplies the app's navigation entries for ticket sales, the tickets-and-passes view, entitlement
 * linking, and annual pass renewal and upgrade, overriding the park provider's methods. Each
 * method configures a launcher or intent builder from the injected context, settings and saved
 * remote configuration. It then turns that into an Intent and wraps it in an IntentNavigationEntry
 * with its animation, plus a login check and a clearTop mark where set. The sales, renewal and
 * upgrade entries read the sellable-on date from the application's config, so the application
 * context must be an MdxApplication or the cast throws ClassCastException.
 */
package com.evtetec.wdpro.android.mdx.application;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.android.mdx.activities.TicketSalesAssignFriendActivity;
import com.evtetec.wdpro.android.mdx.features.fastpass.landing.FastPassLandingActivity;
import com.evtetec.wdpro.android.util.FeatureToggles;
import com.evtetec.wdpro.apcommerce.navigation.APRenewalLauncher;
import com.evtetec.wdpro.apcommerce.ui.activities.APUpgradesActivity;
import com.evtetec.wdpro.base_sales_ui_lib.SalesLauncher;
import com.evtetec.wdpro.base_sales_ui_lib.activities.SalesActivity;
import com.evtetec.wdpro.general_ticket_sales_ui.GeneralTicketSalesLauncher;
import com.evtetec.wdpro.park.NavigationEntriesProviderImpl;
import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.profile_ui.ui.anim.SlidingFromRightAnimation;
import com.evtetec.wdpro.profile_ui.ui.anim.SlidingUpAnimation;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesIntentsLauncher.CalendarType;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesIntentsLauncher.MainViewActivityIntentBuilder;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesIntentsLauncher.PolicyType;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.linking.EntitlementLinkingIntentLauncher.LinkingActivityIntentBuilder;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments.EntitlementLinkingManuallyEntryFragment;
import com.evtetec.wdpro.ticketsandpasses.ui.activities.TicketsAndPassesViewActivity;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig;
import com.google.common.base.Optional;
import com.google.common.collect.Maps;

import java.util.Calendar;
import java.util.EnumMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Builds the navigation entries for ticket sales, tickets and passes, entitlement linking and pass
 * renewal and upgrade. Each entry wraps an Intent with its animation, login and back-stack options.
 */
public final class WDWNavigationEntriesProviderImpl extends NavigationEntriesProviderImpl {

    /**
     * Used both to build intents and, through getApplicationContext, to reach the MdxApplication
     * config.
     */
    public final Context context;

    /**
     * Source of the saved remote configuration that decides whether the tickets-and-passes entry
     * offers annual pass renewal.
     */
    private final Vendomatic vendomatic;

    /**
     * Its config supplies the sellable-on date for the tickets-and-passes entry only; the other
     * entries read that date from the application config instead.
     */
    public final Settings settings;

    /**
     * Dagger builds this through the generated factory, which passes the three dependencies in
     * this order.
     */
    @Inject
    public WDWNavigationEntriesProviderImpl(Context context, Settings settings, Vendomatic vendomatic) {
        this.context = context;
        this.settings = settings;
        this.vendomatic = vendomatic;
    }

    @Override
    public IntentNavigationEntry getTicketSalesNavigationEntry() {

        Calendar sellableOnDate = ((MdxApplication) context.getApplicationContext()).mdxConfig
                .getTicketSalesSellableOnDate();
        boolean screenShootEnabled = FeatureToggles.TICKET_SALES_ENABLE_SCREENSHOT.isActive();
        // The screenshot toggle goes through a static setter on SalesLauncher, before the launcher
        // builds its intent.
        SalesLauncher.setScreenshotEnabled(screenShootEnabled);

        // After confirmation the sales flow exits to FastPassLandingActivity through an entry
        // marked clearTop.
        Intent mobileBackIntent = new Intent(context, FastPassLandingActivity.class);
        IntentNavigationEntry mobileBackNavigation = new IntentNavigationEntry.Builder(mobileBackIntent).clearTop()
                .build();

        SalesLauncher launcher = new GeneralTicketSalesLauncher(context)
                .withGuestGroup(GuestGroup.WDW)
                .withProductCategoryType(ProductCategoryType.THEME_PARK_GENERAL_ADMISSIONS);
        // These fields are assigned after the fluent calls and must be set before getIntent reads
        // the launcher.
        launcher.confirmationExitNavigation = mobileBackNavigation;
        launcher.assignFriendActivityClass = TicketSalesAssignFriendActivity.class;
        launcher.sellableOnDate = sellableOnDate;
        Intent intent = launcher.getIntent();

        // This entry has no login check, unlike the tickets-and-passes and linking entries.
        return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation()).build();
    }

    @Override
    public IntentNavigationEntry getTicketsAndPassesNavigationEntry(boolean isTicketSalesAvailable) {
        Optional<Calendar> ticketsSellableOnDate;
        // A null date becomes Optional.absent rather than null, so the extra written below always
        // holds an Optional.
        if (settings.config.ticketSalesSellableOnDate != null) {
            ticketsSellableOnDate = Optional.of(settings.config.ticketSalesSellableOnDate);
        } else {
            ticketsSellableOnDate = Optional.absent();
        }
        // Only the listed entitlement types get entries: for example, ANNUAL_PASS has a month
        // calendar but no policy entry, while WDW_ENTITLEMENT has a policy but no calendar.
        Map<Entitlement.Type, CalendarType> calendarConfig = Maps.newEnumMap(Entitlement.Type.class);
        Map<Entitlement.Type, PolicyType> policyConfig = Maps.newEnumMap(Entitlement.Type.class);
        policyConfig.put(Entitlement.Type.TICKET, PolicyType.NONE);
        policyConfig.put(Entitlement.Type.WDW_ENTITLEMENT, PolicyType.NONE);
        calendarConfig.put(Entitlement.Type.ANNUAL_PASS, CalendarType.MONTH_CALENDAR);
        calendarConfig.put(Entitlement.Type.TICKET, CalendarType.MONTH_CALENDAR);

        MainViewActivityIntentBuilder builder = new MainViewActivityIntentBuilder(context);
        builder.ticketsSellableOnDate = ticketsSellableOnDate;
        builder.isTicketSalesAvailable = isTicketSalesAvailable;
        builder.calendarConfig = calendarConfig;
        builder.policyConfig = policyConfig;
        builder.isTicketCountAvailable = true;
        builder.isTicketTransferAvailable = true;

        RemoteConfig remoteConfig = vendomatic.getSavedConfiguration();

        // Each Boolean is null-checked before unboxing, so a missing saved config or a missing
        // value counts as false instead of throwing NullPointerException.
        boolean annualCommerce = remoteConfig != null
                && remoteConfig.values.enableAnnualPassportCommerce != null
                && remoteConfig.values.enableAnnualPassportCommerce.booleanValue();

        // Renewal is offered only when both annual pass commerce and renewals are enabled; with
        // commerce off, the renewals flag is not read at all.
        if (annualCommerce) {
            RemoteConfig renewalConfig = vendomatic.getSavedConfiguration();
            boolean enableAnnualPassportRenewals = renewalConfig != null
                    && renewalConfig.values.enableAnnualPassportRenewals != null
                    && renewalConfig.values.enableAnnualPassportRenewals.booleanValue();
            if (enableAnnualPassportRenewals) {
                builder.isAPRenewalAvailable = true;
            }
        }

        // The intent is assembled from the builder's fields under fixed extra keys. Fields not set
        // above, such as isDeleteAvailable or isFastPassEnabled, carry whatever values the builder
        // starts with.
        Intent intent = new Intent(builder.context, TicketsAndPassesViewActivity.class);
        intent.putExtra("isTicketSalesAvailable", builder.isTicketSalesAvailable);
        intent.putExtra("X-Disney-Internal-SystemDateOverride", builder.ticketsSellableOnDate);
        intent.putExtra("isDeleteAvailable", builder.isDeleteAvailable);
        intent.putExtra("isTicketCountAvailable", builder.isTicketCountAvailable);
        intent.putExtra("isTicketTransferAvailable", builder.isTicketTransferAvailable);
        intent.putExtra("isPassReminderAvailable", builder.isPassReminderAvailable);
        intent.putExtra("isAPRenewalAvailable", builder.isAPRenewalAvailable);
        // Maps.newEnumMap returns an EnumMap, so the cast succeeds and each map goes in as a
        // Serializable extra.
        intent.putExtra("calendarConfig", (EnumMap) builder.calendarConfig);
        intent.putExtra("policyConfig", (EnumMap) builder.policyConfig);
        intent.putExtra("isFastPassAvailable", builder.isFastPassEnabled);
        intent.putExtra("isAPUpgradeAvailable", builder.isAPUpgradeAvailable);

        // This entry requires login, slides in from the right, and is marked clearTop.
        return new IntentNavigationEntry.Builder(intent).withLoginCheck()
                .withAnimations(new SlidingFromRightAnimation())
                .clearTop().build();
    }

    @Override
    public IntentNavigationEntry getLinkingNavigationEntry() {
        // build reads these fields, so they must all be set before it is called.
        LinkingActivityIntentBuilder builder = new LinkingActivityIntentBuilder(context);
        builder.isAlphaNumericKeyboard = true;
        builder.isFriendsAndFamilyAssignAvailable = true;
        builder.isRoomWithTicketsLinkingAvailable = true;
        builder.startingClass = EntitlementLinkingManuallyEntryFragment.class;

        Intent intent = builder.build();

        return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation()).withLoginCheck()
                .clearTop().build();
    }

    @Override
    public IntentNavigationEntry getAPRenewalNavigationEntry() {

        Bundle b = new Bundle();
        b.putSerializable("listOfEntitlementsResponse", null);

        Calendar sellableOnDate = ((MdxApplication) context.getApplicationContext()).mdxConfig
                .getTicketSalesSellableOnDate();
        boolean screenShootEnabled = FeatureToggles.TICKET_SALES_ENABLE_SCREENSHOT.isActive();
        // Renewal reads the same screenshot toggle as ticket sales, but sets it through
        // APRenewalLauncher's own static setter.
        APRenewalLauncher.setScreenshotEnabled(screenShootEnabled);

        APRenewalLauncher launcher = new APRenewalLauncher(context);
        launcher.responseBundle = b;
        launcher.sellableOnDate = sellableOnDate;
        Intent intent = launcher.withProductCategoryType(ProductCategoryType.ANNUAL_PASS_RENEWALS)
                .withGuestGroup(GuestGroup.WDW).getIntent();

        // This uses the SlidingUpAnimation from the support anim package, not the profile_ui one
        // imported for the other entries.
        return new IntentNavigationEntry.Builder(intent)
                .withAnimations(new com.evtetec.wdpro.support.anim.SlidingUpAnimation()).clearTop().build();
    }

    /**
     * The upgrade of a ticket to an annual pass, an annual pass commerce flow as the renewal is:
     * launched the same way, for the guests of this park.
     */
    @Override
    public IntentNavigationEntry getAPUpgradeNavigationEntry() {
        // The anonymous subclass answers APUpgradesActivity whichever guest group getSalesClass is
        // given.
        SalesLauncher launcher = new SalesLauncher(context) {
            @Override
            public Class<? extends SalesActivity> getSalesClass(GuestGroup guestGroup) {
                return APUpgradesActivity.class;
            }
        };
        launcher.sellableOnDate = ((MdxApplication) context.getApplicationContext()).mdxConfig
                .getTicketSalesSellableOnDate();
        // This shares the ANNUAL_PASS_RENEWALS category with the renewal entry, but sets no
        // screenshot flag or response bundle.
        Intent intent = launcher.withProductCategoryType(ProductCategoryType.ANNUAL_PASS_RENEWALS)
                .withGuestGroup(GuestGroup.WDW).getIntent();

        return new IntentNavigationEntry.Builder(intent)
                .withAnimations(new com.evtetec.wdpro.support.anim.SlidingUpAnimation()).clearTop().build();
    }

}
