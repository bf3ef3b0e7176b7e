/*
 * Builds the "my photos" dashboard section for Dagger. Each get() reads the six providers and
 * decides once whether PhotoPass is enabled, using the remote configuration or the property's
 * default. It then builds a section with id 2, the analytics id "myphoto", a title, and three
 * buttons from the memory-maker, find-photographers and link-photos providers. The PhotoPass flag
 * decides whether the PhotoPassDashboardCommand asks the DashboardManager for photos and whether a
 * "see all photos" subtitle is added. DashboardModule separately uses the same flag to decide
 * whether this section appears in the signed-in list.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfig;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardSection;
import com.evtetec.wdpro.android.mdx.dashboard.comons.DashboardAnalyticConstants;
import com.evtetec.wdpro.android.mdx.dashboard.cta.BuyMemoryMakerCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.FindPhotographersCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.LinkPhotosCTA;
import com.evtetec.wdpro.android.mdx.dashboard.manager.DashboardManager;
import com.evtetec.wdpro.android.mdx.dashboard.model.AnalyticsTrackModel;
import com.evtetec.wdpro.android.mdx.dashboard.model.SubtitleItem;
import com.evtetec.wdpro.android.mdx.photopass.MdxPhotoPassMainActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger2 {@link Factory} that builds the "my photos" {@link DashboardSection} of the dashboard.
 */
public final class DashboardModule_GetMyPhotosConfigFactory implements Factory<DashboardSection> {
    private final DashboardModule module;

    private final Provider<DashboardManager> dashboardManagerProvider;

    private final Provider<Context> contextProvider;

    private final Provider<BuyMemoryMakerCTA> memoryMakerCTAProvider;

    private final Provider<FindPhotographersCTA> findPhotographersCTAProvider;

    private final Provider<LinkPhotosCTA> linkPhotosCTAProvider;

    private final Provider<MdxConfig> mdxConfigProvider;

    private DashboardModule_GetMyPhotosConfigFactory(
            DashboardModule module,
            Provider<DashboardManager> dashboardManagerProvider,
            Provider<Context> contextProvider,
            Provider<BuyMemoryMakerCTA> memoryMakerCTAProvider,
            Provider<FindPhotographersCTA> findPhotographersCTAProvider,
            Provider<LinkPhotosCTA> linkPhotosCTAProvider,
            Provider<MdxConfig> mdxConfigProvider) {
        assert module != null;
        this.module = module;
        assert dashboardManagerProvider != null;
        this.dashboardManagerProvider = dashboardManagerProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert memoryMakerCTAProvider != null;
        this.memoryMakerCTAProvider = memoryMakerCTAProvider;
        assert findPhotographersCTAProvider != null;
        this.findPhotographersCTAProvider = findPhotographersCTAProvider;
        assert linkPhotosCTAProvider != null;
        this.linkPhotosCTAProvider = linkPhotosCTAProvider;
        assert mdxConfigProvider != null;
        this.mdxConfigProvider = mdxConfigProvider;
    }

    @Override
    public DashboardSection get() {
        // Every provider is read on each get(), so a new section is built each time from whatever
        // the providers return at that moment.
        DashboardManager dashboardManager = dashboardManagerProvider.get();
        Context context = contextProvider.get();
        BuyMemoryMakerCTA memoryMakerCTA = memoryMakerCTAProvider.get();
        FindPhotographersCTA findPhotographersCTA = findPhotographersCTAProvider.get();
        LinkPhotosCTA linkPhotosCTA = linkPhotosCTAProvider.get();
        // The flag is resolved here, at build time, and handed to the command as a plain boolean.
        // A section already built therefore keeps that value even if the remote configuration
        // changes later. Example: with no remote configuration and a defaultValue of false, the
        // section gets no subtitle and its command reports null data.
        RemoteConfig remoteConfig = mdxConfigProvider.get().getRemoteConfig();
        // Without a remote config the property's default decides whether PhotoPass is enabled.
        boolean enablePhotopass;
        if (remoteConfig == null) {
            enablePhotopass = RemoteConfig.ConfigurationBooleanProperty.ENABLE_PHOTO_PASS.defaultValue;
        } else {
            enablePhotopass = remoteConfig.getBooleanProperty(RemoteConfig.ConfigurationBooleanProperty.ENABLE_PHOTO_PASS);
        }
        AnalyticsTrackModel.AnalyticsTrackingAction action =
                AnalyticsTrackModel.create(DashboardAnalyticConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY);
        DashboardSection.Builder builder = new DashboardSection.Builder();
        builder.id = 2;
        builder.analyticsId = "myphoto";
        // The three buttons share one context-entry tracking action, named "BuyMM",
        // "FindPhotographer" and "LinkPP" in turn, and they are added whatever the PhotoPass flag
        // says.
        DashboardSection.Builder titledBuilder = builder.withTitle(context.getResources().getString(R.string.dashboard_my_photos))
                .addCallToAction(memoryMakerCTA, action.withAction("BuyMM").build())
                .addCallToAction(findPhotographersCTA, action.withAction("FindPhotographer").build())
                .addCallToAction(linkPhotosCTA, action.withAction("LinkPP").build());
        // The command receives the flag so that retrieveInfo can skip the DashboardManager call
        // when PhotoPass is off.
        titledBuilder.command = new PhotoPassDashboardCommand(module, enablePhotopass, dashboardManager, context);
        // Only with PhotoPass on does the section get a "see all photos" subtitle; its Intent
        // opens MdxPhotoPassMainActivity from this Context and is tracked as "SeeAllPhotos".
        if (enablePhotopass) {
            titledBuilder.subtitleItem = new SubtitleItem(R.string.dashboard_see_all_photos, new Intent(context, MdxPhotoPassMainActivity.class),
                    action.withAction("SeeAllPhotos").build());
        }
        // A null result from build() fails here with a NullPointerException carrying the message
        // below.
        DashboardSection result =
                Preconditions.checkNotNull(
                        titledBuilder.build(),
                        "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static Factory<DashboardSection> create(
            DashboardModule module,
            Provider<DashboardManager> dashboardManagerProvider,
            Provider<Context> contextProvider,
            Provider<BuyMemoryMakerCTA> memoryMakerCTAProvider,
            Provider<FindPhotographersCTA> findPhotographersCTAProvider,
            Provider<LinkPhotosCTA> linkPhotosCTAProvider,
            Provider<MdxConfig> mdxConfigProvider) {
        return new DashboardModule_GetMyPhotosConfigFactory(
                module,
                dashboardManagerProvider,
                contextProvider,
                memoryMakerCTAProvider,
                findPhotographersCTAProvider,
                linkPhotosCTAProvider,
                mdxConfigProvider);
    }
}
