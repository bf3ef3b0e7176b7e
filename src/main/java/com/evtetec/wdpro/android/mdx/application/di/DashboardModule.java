/*
 * Builds the plans and park-information sections of the dashboard, and assembles the lists of
 * sections shown to anonymous and signed-in guests. Each section comes from a
 * DashboardSection.Builder given an id, an analytics id, a title and call-to-action buttons; the
 * photos and merchandise sections come from the generated factories next to this class. The
 * signed-in list arranges four ready-made sections in a fixed order and drops photos or
 * merchandise when their remote flag is off. The anonymous list holds a single park-information
 * section built without the tickets button.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfig;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardConfig;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardSection;
import com.evtetec.wdpro.android.mdx.dashboard.comons.DashboardAnalyticConstants;
import com.evtetec.wdpro.android.mdx.dashboard.cta.AnnualPassBlockoutCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.BuyTicketsCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.MyPlansCTAProvider;
import com.evtetec.wdpro.android.mdx.dashboard.cta.MyTicketsCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.ParkHoursCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.ShowTimesCTA;
import com.evtetec.wdpro.android.mdx.dashboard.manager.DashboardManager;
import com.evtetec.wdpro.android.mdx.dashboard.model.AnalyticsTrackModel;
import com.evtetec.wdpro.support.views.CallToAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of the home screen's dashboard: the park information for every guest, and for
 * signed-in guests also their plans, their photos and the merchandise offer, as far as the remote
 * configuration enables them.
 */
public final class DashboardModule {

    private static final String MY_PHOTOS_SECTION = "MyPhotosSection";
    private static final String MY_PLANS_SECTION = "MyPlansSection";
    private static final String PARK_INFO_SECTION = "MyParkInfoSection";
    private static final String MY_MERCH_SECTION = "MyMerchSection";

    /**
     * Section ids 1 and 3 are set here; the photos factory uses 2 and the merchandise factory 4,
     * so each of the four sections carries its own id.
     */
    private static final int MY_PLANS_SECTION_ID = 1;
    private static final int PARK_INFO_SECTION_ID = 3;

    /**
     * The plans section takes whatever buttons MyPlansCTAProvider returns, in that order, and
     * loads its content later through MyPlansDashboardCommand, which asks the DashboardManager for
     * the guest's plans.
     */
    DashboardSection getMyPlansConfig(DashboardManager dashboardManager, Context context,
                                      MyPlansCTAProvider myPlansCTAProvider) {
        DashboardSection.Builder builder = new DashboardSection.Builder();
        builder.id = MY_PLANS_SECTION_ID;
        builder.analyticsId = DashboardAnalyticConstants.TRACK_SECTION_MY_PLANS;
        builder.withTitle(context.getString(R.string.dashboard_my_plans_title));
        for (CallToAction callToAction : myPlansCTAProvider.getCTAs()) {
            // These buttons get a null analytics action, unlike the buttons of the park and photo
            // sections.
            builder.addCallToAction(callToAction, null);
        }
        builder.command = new MyPlansDashboardCommand(this, dashboardManager, context);
        return builder.build();
    }

    /**
     * The park information of signed-in guests: tickets can be bought where ticket sales are
     * available, and the guest's tickets are one tap away.
     */
    DashboardSection getParkInfoConfig(Context context, ShowTimesCTA showTimesCTA, ParkHoursCTA parkHoursCTA,
                                       MyTicketsCTA myTicketsCTA, BuyTicketsCTA buyTicketsCTA,
                                       AnnualPassBlockoutCTA annualPassBlockoutCTA, MdxConfig mdxConfig) {
        return buildParkInfoSection(context, showTimesCTA, parkHoursCTA, myTicketsCTA, buyTicketsCTA,
                annualPassBlockoutCTA, mdxConfig);
    }

    /**
     * Guests who are not signed in see the park information alone, without their tickets.
     */
    List<DashboardConfig> provideAnonymousDashboardConfigurations(ShowTimesCTA showTimesCTA, ParkHoursCTA parkHoursCTA,
                                                                  AnnualPassBlockoutCTA annualPassBlockoutCTA,
                                                                  BuyTicketsCTA buyTicketsCTA, MyTicketsCTA myTicketsCTA,
                                                                  MdxConfig mdxConfig, Context context) {
        List<DashboardConfig> configs = new ArrayList<>();
        // Passing null in place of the tickets button makes buildParkInfoSection leave that button
        // out.
        configs.add(buildParkInfoSection(context, showTimesCTA, parkHoursCTA, null, buyTicketsCTA,
                annualPassBlockoutCTA, mdxConfig));
        return configs;
    }

    /**
     * The list order is plans, photos, park information, merchandise, with photos and merchandise
     * each dropped when its flag is off. Example: PhotoPass on and merchandise off gives three
     * entries (plans, photos, park information); both off gives just plans and park information.
     */
    List<DashboardConfig> provideAuthenticatedDashboardConfigurations(DashboardSection myParkInfoSection,
                                                                      DashboardSection myPlansSection,
                                                                      DashboardSection myMerchSection,
                                                                      DashboardSection myPhotosSection,
                                                                      MdxConfig mdxConfig) {
        List<DashboardConfig> configs = new ArrayList<>();
        configs.add(myPlansSection);
        if (isEnabled(mdxConfig, RemoteConfig.ConfigurationBooleanProperty.ENABLE_PHOTO_PASS)) {
            configs.add(myPhotosSection);
        }
        configs.add(myParkInfoSection);
        if (isEnabled(mdxConfig, RemoteConfig.ConfigurationBooleanProperty.ENABLE_MERCH_INTEGRATION)) {
            configs.add(myMerchSection);
        }
        return configs;
    }

    /**
     * Shared by the signed-in and anonymous park sections, so both get the same title, id 3 and
     * analytics id. Every button is tagged from one context-entry tracking action, each with a
     * different action name.
     */
    private static DashboardSection buildParkInfoSection(Context context, ShowTimesCTA showTimesCTA,
                                                         ParkHoursCTA parkHoursCTA, MyTicketsCTA myTicketsCTA,
                                                         BuyTicketsCTA buyTicketsCTA,
                                                         AnnualPassBlockoutCTA annualPassBlockoutCTA,
                                                         MdxConfig mdxConfig) {
        AnalyticsTrackModel.AnalyticsTrackingAction action =
                AnalyticsTrackModel.create(DashboardAnalyticConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY);
        DashboardSection.Builder builder = new DashboardSection.Builder();
        builder.id = PARK_INFO_SECTION_ID;
        builder.analyticsId = DashboardAnalyticConstants.TRACK_SECTION_PARK_INFO;
        // The show times and park hours buttons are always added, first and in this order.
        builder.withTitle(context.getString(R.string.dashboard_park_hours_title))
                .addCallToAction(showTimesCTA, action.withAction(DashboardAnalyticConstants.TRACK_CTA_TODAY_SHOW_TIMES).build())
                .addCallToAction(parkHoursCTA, action.withAction(DashboardAnalyticConstants.TRACK_CTA_PARK_HOURS).build());
        // After those come my tickets when a button is given, buy tickets when ticket sales are
        // available, and the annual pass blockout button last. Example: a signed-in guest where
        // sales are available gets five buttons; an anonymous guest where they are not gets three.
        if (myTicketsCTA != null) {
            builder.addCallToAction(myTicketsCTA, action.withAction(DashboardAnalyticConstants.TRACK_ACTION_MY_TICKETS).build());
        }
        if (mdxConfig.isTicketSalesAvailable()) {
            builder.addCallToAction(buyTicketsCTA, action.withAction(DashboardAnalyticConstants.TRACK_ACTION_BUY_TICKETS).build());
        }
        builder.addCallToAction(annualPassBlockoutCTA, action.withAction(DashboardAnalyticConstants.TRACK_CTA_ANNUAL_PASS_BLOCK_OUT).build());
        return builder.build();
    }

    /**
     * Without a remote configuration the property's default decides.
     */
    private static boolean isEnabled(MdxConfig mdxConfig, RemoteConfig.ConfigurationBooleanProperty property) {
        RemoteConfig remoteConfig = mdxConfig.getRemoteConfig();
        return remoteConfig == null ? property.defaultValue : remoteConfig.getBooleanProperty(property);
    }
}
