/*
 * Dashboard action that opens the tickets and passes screen. Each call to getNavigationEntry
 * builds per-entitlement calendar and policy maps and copies sales and annual pass flags from the
 * injected config into the launcher's intent builder. It wraps the result in an entry that checks
 * for login and plays the snowball animation. Nothing is cached between calls, so each entry
 * reflects the config at that time.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.features.fastpass.animation.SnowballNextFlowAnimation;
import com.evtetec.wdpro.support.views.CallToAction;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesIntentsLauncher;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.google.common.collect.Maps;

import java.util.Map;

public final class MyTicketsCTA extends CallToAction {

    private Context context;
    /**
     * Read only inside getNavigationEntry, never in the constructor, so config changes made after
     * construction still show up in later entries.
     */
    private final MdxConfig mdxConfig;

    public MyTicketsCTA(Context context, MdxConfig mdxConfig) {
        this.context = context;
        this.mdxConfig = mdxConfig;
    }

    public int getId() {
        return 0;
    }

    @Override
    public int iconResource() {
        return R.drawable.mtb_dashboard_my_tickets;
    }

    @Override
    public int textResource() {
        return R.string.my_tickets_title;
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        // New enum maps are built on each call and only the WDW_ENTITLEMENT key is filled, so any
        // other entitlement type has no calendar or policy entry in either map.
        Map<Entitlement.Type, TicketsAndPassesIntentsLauncher.CalendarType> calendarConfig = Maps.newEnumMap(Entitlement
                .Type.class);
        Map<Entitlement.Type, TicketsAndPassesIntentsLauncher.PolicyType> policyConfig = Maps.newEnumMap(Entitlement
                .Type.class);

        calendarConfig.put(Entitlement.Type.WDW_ENTITLEMENT,
                TicketsAndPassesIntentsLauncher.CalendarType.MONTH_CALENDAR);
                
        policyConfig.put(Entitlement.Type.WDW_ENTITLEMENT,
                TicketsAndPassesIntentsLauncher.PolicyType.NONE);
        
        // tickets and passes activity
        TicketsAndPassesIntentsLauncher.MainViewActivityIntentBuilder builder =
                new TicketsAndPassesIntentsLauncher.MainViewActivityIntentBuilder(context);
        // These are read from mdxConfig on every build, so they track the current config. Count and
        // transfer below are always on.
        builder.isTicketSalesAvailable = mdxConfig.isTicketSalesAvailable();
        builder.calendarConfig = calendarConfig;
        builder.policyConfig = policyConfig;
        builder.isTicketCountAvailable = true;
        builder.isTicketTransferAvailable = true;
        builder.isAPRenewalAvailable = mdxConfig.isAnnualPassRenewalEnabled();
        builder.isAPUpgradeAvailable = mdxConfig.isAnnualPassCommerceEnabled();
        // Called only after every builder field above is set, since build() turns the current
        // field values into the intent.
        Intent intent = builder.build();

        // withLoginCheck makes this entry depend on the user being logged in, unlike the other
        // dashboard actions here, which build their entries without it.
        return new IntentNavigationEntry.Builder(intent)
                .withLoginCheck()
                .withAnimations(new SnowballNextFlowAnimation())
                .build();
    }
}
