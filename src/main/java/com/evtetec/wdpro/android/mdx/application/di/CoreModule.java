/*
 * Most bindings here map an interface onto a single object. MdxConfig is returned under nine
 * configuration types, and implementations such as the analytics helper, location services
 * monitor, sync operations and navigation providers stand in for their interfaces. Other providers
 * assemble a value from injected parts, notably the my-plans configuration, the messaging
 * configuration, the resort calls to action and the resort configuration. Settings feeds the
 * bindings derived from the environment, the tickets-and-passes environment and Time, through
 * casts of the environment object. All providers are static except the resort configuration, and
 * every provider except the help center entries is a singleton.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.analytics.AdobeAnalyticsHelper;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.android.mdx.activities.Custom40TutorialPages;
import com.evtetec.wdpro.android.mdx.activities.Custom40UpgradeTutorialPages;
import com.evtetec.wdpro.android.mdx.activities.deeplink.DeeplinkIntentProviderImpl;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.WDWEnvironment;
import com.evtetec.wdpro.android.mdx.application.WDWFinderNavigationEntriesProviderImpl;
import com.evtetec.wdpro.android.mdx.application.WDWNavigationEntriesProviderImpl;
import com.evtetec.wdpro.android.mdx.beacon.MdxBeaconManager;
import com.evtetec.wdpro.android.mdx.beacon.MdxBeaconManagerImpl;
import com.evtetec.wdpro.android.mdx.models.helpandsupport.AboutLegalEntries;
import com.evtetec.wdpro.android.mdx.models.helpandsupport.AboutThisAppLegalEntry;
import com.evtetec.wdpro.android.mdx.my_plans.navigation.MyPlansRequestCodeProviderImpl;
import com.evtetec.wdpro.android.mdx.sync.SyncOperations;
import com.evtetec.wdpro.android.mdx.tutorial.TutorialPages;
import com.evtetec.wdpro.apcommerce.APCommerceConfiguration;
import com.evtetec.wdpro.commons.CommonsMapConfiguration;
import com.evtetec.wdpro.commons.TakeOverManager;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.commons.monitor.LocationServicesMonitor;
import com.evtetec.wdpro.commons.sync.SyncOperationsGroup;
import com.evtetec.wdpro.eservices_ui.commons.component.ResortConfiguration;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.ResortCTAComposite;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.CallResortCTAProvider;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.DiningPlanCTAProvider;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.FindResortOnMapProvider;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.FolioChargesCTAProvider;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.GetDirectionsToResortCTAProvider;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.MagicBandsCTAProvider;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.ResortCTAProvider;
import com.evtetec.wdpro.facility.business.ReportWriter;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.authentication.AuthConfig;
import com.evtetec.wdpro.my_plans_ui.MyPlansConfiguration;
import com.evtetec.wdpro.my_plans_ui.manager.MyPlansManager;
import com.evtetec.wdpro.my_plans_ui.ui.view.BookHotelCTA;
import com.evtetec.wdpro.my_plans_ui.ui.view.FPPlusCTA;
import com.evtetec.wdpro.my_plans_ui.ui.view.LinkDiningCTA;
import com.evtetec.wdpro.my_plans_ui.ui.view.LinkHotelCTA;
import com.evtetec.wdpro.my_plans_ui.ui.view.ReserveDiningCTA;
import com.evtetec.wdpro.park.AppConfiguration;
import com.evtetec.wdpro.park.FinderNavigationEntriesProvider;
import com.evtetec.wdpro.park.NavigationEntriesProvider;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.TicketSalesGeolocationConfiguration;
import com.evtetec.wdpro.park.activities.FinderActivity;
import com.evtetec.wdpro.park.distinctly.DefaultDistinctlyDashboardAnimationRules;
import com.evtetec.wdpro.park.distinctly.DistinctlyDashboardAnimationRules;
import com.evtetec.wdpro.park.fragments.tutorial.TutorialPage;
import com.evtetec.wdpro.park.model.LegalEntry;
import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.profile_ui.ProfileConfiguration;
import com.evtetec.wdpro.profile_ui.utils.SwidProviderImpl;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingConfig;
import com.evtetec.wdpro.service.business.DestinationCode;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.wdpro.ticketsandpasses.linking.EntitlementLinkingConfiguration;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesEnvironment;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.inject.Named;
import javax.inject.Singleton;

import com.evtetec.wdpro.android.mdx.models.helpandsupport.HelpAndSupportEntry;
import com.evtetec.wdpro.parklib.model.HelpCenterEntry;

import dagger.Module;
import dagger.Provides;

/**
 * The application-wide bindings of the host: its configuration (MdxConfig seen through each
 * feature's configuration interface), its settings and environment, JSON, time, the tutorial pages,
 * the legal entries and the sync operations.
 */
@Module
public final class CoreModule {

	/**
	 * This provider and the eight after it return the same MdxConfig under different interfaces,
	 * so MdxConfig must implement each one. Adding a feature configuration means implementing it
	 * there and adding a binding like these.
	 */
	@Provides
	@Singleton
	static AppConfiguration provideAppConfiguration(MdxConfig mdxConfig) {
		return mdxConfig;
	}

	@Provides
	@Singleton
	static AuthConfig provideAuthConfig(MdxConfig mdxConfig) {
		return mdxConfig;
	}

	@Provides
	@Singleton
	static APCommerceConfiguration provideAPCommerceConfiguration(MdxConfig mdxConfig) {
		return mdxConfig;
	}

	@Provides
	@Singleton
	static EntitlementLinkingConfiguration provideEntitlementLinkingConfiguration(MdxConfig mdxConfig) {
		return mdxConfig;
	}

	@Provides
	@Singleton
	static FinderActivity.FinderConfiguration provideFinderConfiguration(MdxConfig config) {
		return config;
	}

	@Provides
	@Singleton
	static CommonsMapConfiguration provideMapConstants(MdxConfig config) {
		return config;
	}

	@Provides
	@Singleton
	static TicketSalesGeolocationConfiguration provideTicketSalesConfiguration(MdxConfig config) {
		return config;
	}

	@Provides
	@Singleton
	static TicketsAndPassesConfiguration provideTicketsAndPassesHostContext(MdxConfig mdxConfig) {
		return mdxConfig;
	}

	@Provides
	@Singleton
	static ProfileConfiguration providesProfileConfiguration(MdxConfig config) {
		return config;
	}

	/**
	 * The Adobe helper is the one analytics helper of the app.
	 */
	@Provides
	@Singleton
	static AnalyticsHelper provideAnalyticsHelper(AdobeAnalyticsHelper adobeAnalyticsHelper) {
		// Any request for the interface gets the injected analytics implementation, one shared
		// instance.
		return adobeAnalyticsHelper;
	}

	/**
	 * Crash reports do not depend on the selected environment.
	 */
	@Provides
	@Singleton
	static CrashHelper provideCrashHelper(Context context, Settings settings) {
		// The object built is the android util CrashHelper, returned as the analytics CrashHelper
		// type, so it must be a subtype of it. Of the injected values, only the context is passed
		// to its constructor.
		return new com.evtetec.wdpro.android.util.CrashHelper(context);
	}

	/**
	 * The environments and the selected one come from the app's own settings files, read as
	 * {@link WDWEnvironment}.
	 */
	@Provides
	@Singleton
	static Settings provideSettings(Context context, DisneyLocale locale) {
		// The settings are built from the context and the current DisneyLocale, once, on first
		// injection.
		return WDWEnvironment.createSettings(context, locale);
	}

	@Provides
	@Singleton
	static TicketsAndPassesEnvironment provideTicketsAndPassesEnvironment(Settings settings) {
		// The selected environment object is cast to the tickets-and-passes type, so it must
		// implement that interface or the first injection fails with a ClassCastException. Being a
		// singleton, it keeps the environment selected at that moment.
		return (TicketsAndPassesEnvironment) settings.getEnvironment();
	}

	@Provides
	@Singleton
	static DistinctlyDashboardAnimationRules provideDistinctlyDashboardAnimationRules(
			DefaultDistinctlyDashboardAnimationRules defaultDistinctlyDashboardAnimationRules) {
		return defaultDistinctlyDashboardAnimationRules;
	}

	@Provides
	@Singleton
	static GsonBuilder provideGsonBuilder() {
		return new GsonBuilder();
	}

	@Provides
	@Singleton
	static Gson provideGson(GsonBuilder builder) {
		// Gson is created once from the shared builder at its first request. The decoder below
		// receives the builder itself, so both start from the same settings.
		return builder.create();
	}

	@Provides
	@Singleton
	static Decoder.GsonDecoder provideGsonDecoder(GsonBuilder builder) {
		return new Decoder.GsonDecoder(builder);
	}

	/**
	 * The privacy and legal entries.
	 */
	@Provides
	@Singleton
	static List<LegalEntry> provideLegalEntries() {
		// A fresh, mutable ArrayList of the enum's values in declaration order. Because it is a
		// singleton, every holder shares this one list and sees any change made to it.
		return Lists.<LegalEntry>newArrayList(AboutLegalEntries.values());
	}

	/**
	 * The entries of the about screen.
	 */
	@Provides
	@Singleton
	@Named("AboutLegalEntries")
	static List<LegalEntry> provideAboutLegalEntries() {
		// The qualifier keeps this list apart from the unqualified legal entries above, though
		// both have the same type.
		return Lists.<LegalEntry>newArrayList(AboutThisAppLegalEntry.values());
	}

	@Provides
	@Singleton
	static LocationMonitor provideLocationMonitor(LocationServicesMonitor locationServicesMonitor) {
		return locationServicesMonitor;
	}

	@Provides
	@Singleton
	static MyPlansConfiguration provideMyPlansConfiguration(FPPlusCTA fpPlusCTA, ReserveDiningCTA reserveDiningCTA,
			LinkDiningCTA linkDiningCTA, LinkHotelCTA linkHotelCTA, BookHotelCTA bookHotelCTA, Vendomatic vendomatic,
			MyPlansRequestCodeProviderImpl myPlansRequestCode, MyPlansManager myPlansManager,
			Map<Integer, DelegateAdapter> sectionAdapters) {
		// Being a singleton, this configuration is built once, so the list of calls to action is
		// chosen at first injection. With FastPass on, it holds five entries with FastPass+ first;
		// otherwise it holds the other four in the same order.
		MyPlansConfiguration.Builder builder = new MyPlansConfiguration.Builder();
		builder.destinationCode = DestinationCode.WDW;
		builder.myPlansManager = myPlansManager;
		builder.myPlansRequestCodeProvider = myPlansRequestCode;
		builder.sectionAdapters = sectionAdapters;
		// The FastPass+ call to action is offered only while the remote configuration enables
		// FastPass.
		builder.ctaList = vendomatic.isFastPassEnabled()
				? Lists.newArrayList(fpPlusCTA, reserveDiningCTA, linkDiningCTA, linkHotelCTA, bookHotelCTA)
				: Lists.newArrayList(reserveDiningCTA, linkDiningCTA, linkHotelCTA, bookHotelCTA);
		return builder.build();
	}

	/**
	 * Push messages open the home finder, which hands deep links to the deep link provider.
	 */
	@Provides
	@Singleton
	static RefUnifyMessagingConfig provideRefUnifyMessagingConfig(SwidProviderImpl swid,
			DeeplinkIntentProviderImpl deeplinkIntent) {
		// The swid provider goes to the builder's constructor, while the deep link provider and
		// the entry activity are set as fields.
		RefUnifyMessagingConfig.Builder builder = new RefUnifyMessagingConfig.Builder(swid);
		builder.deepLinkIntentProvider = deeplinkIntent;
		builder.entryPointActivity = MdxFinderActivity.class;
		return new RefUnifyMessagingConfig(builder, (byte) 0);
	}

	/**
	 * The calls to action of a resort reservation, in the order they show.
	 */
	@Provides
	@Singleton
	static ResortCTAProvider provideResortCTA(MagicBandsCTAProvider magicBandsCTA, DiningPlanCTAProvider diningPlanCTA,
			FolioChargesCTAProvider folioChargesCTA, GetDirectionsToResortCTAProvider getDirectionsToResortCTA,
			CallResortCTAProvider callResortCTA, FindResortOnMapProvider findResortOnMap) {
		// The six providers are combined into one composite, which is what any request for a
		// ResortCTAProvider from this module receives.
		return new ResortCTAComposite(magicBandsCTA, diningPlanCTA, folioChargesCTA, getDirectionsToResortCTA,
				callResortCTA, findResortOnMap);
	}

	/**
	 * The resort features follow the remote configuration; online check-in takes its switch and
	 * gate from it, the other flags stay unset (null) and the resort screens apply their defaults.
	 */
	@Provides
	@Singleton
	ResortConfiguration provideResortUIConfiguration(final Vendomatic vendomatic, final Context context) {
		// The anonymous object keeps vendomatic and context. The online check-in switch and gate
		// are read from vendomatic.getValues() on every call rather than copied at creation, and
		// the phone number is looked up in the string resources each time.
		return new ResortConfiguration() {
			@Override
			public DestinationCode getDestinationCode() {
				return DestinationCode.WDW;
			}

			@Override
			public Boolean isResortOLCIEnabled() {
				return vendomatic.getValues().resortOLCIEnabled;
			}

			@Override
			public Integer getResortOLCIGate() {
				return vendomatic.getValues().resortOLCIGate;
			}

			@Override
			public Boolean isResortFolioEnabled() {
				return null;
			}

			@Override
			public Boolean isResortDiningPlansEnabled() {
				return null;
			}

			@Override
			public String getResortCallCenterPhoneNumber() {
				return context.getString(R.string.phone_help_desk_dial_format);
			}

			@Override
			public Class getActivityToFinishFlow() {
				return MdxFinderActivity.class;
			}
		};
	}

	@Provides
	@Singleton
	static ReportWriter provideSyncReportWriter(Context context) {
		// The report writer is created with the name "sync" and is shared by everything that asks
		// for a ReportWriter.
		return new ReportWriter(context, "sync");
	}

	@Provides
	@Singleton
	static FinderNavigationEntriesProvider providesFinderNavigationEntriesProvider(
			WDWFinderNavigationEntriesProviderImpl finderNavigationEntries) {
		return finderNavigationEntries;
	}

	@Provides
	@Singleton
	static NavigationEntriesProvider providesNavigationEntriesProvider(
			WDWNavigationEntriesProviderImpl navigationEntriesProviderImpl) {
		return navigationEntriesProviderImpl;
	}

	@Provides
	@Singleton
	static SyncOperationsGroup providesGroup(SyncOperations syncOperations) {
		// The sync operations object is what callers get when they ask for the operations group.
		return syncOperations;
	}

	@Provides
	@Singleton
	static MdxBeaconManager providesMdxBeaconManager(MdxBeaconManagerImpl impl) {
		return impl;
	}

	/**
	 * The qualifier annotations separate the install list from the upgrade list below, which has
	 * the same type.
	 */
	@Provides
	@Singleton
	@Custom40TutorialPages
	static ArrayList<TutorialPage> providesInstallTutorialPages() {
		return TutorialPages.getInstallPages();
	}

	/**
	 * The app has one tutorial, shown after an upgrade as after an install.
	 */
	@Provides
	@Singleton
	@Custom40UpgradeTutorialPages
	static ArrayList<TutorialPage> providesUpgradeTutorialPages() {
		return TutorialPages.getInstallPages();
	}

	/**
	 * No take-over screens are configured.
	 */
	@Provides
	@Singleton
	static TakeOverManager.TakeOverActions providesTakeOverActions() {
		return new TakeOverManager.TakeOverActions();
	}

	/**
	 * Times are told in the parks' time zone, the environment's default one.
	 */
	@Provides
	@Singleton
	static Time providesTime(Settings settings) {
		// The environment is cast to WDWEnvironment, and its default time zone is read once. The
		// shared Time therefore keeps that zone even if the selected environment changes later.
		return new Time(((WDWEnvironment) settings.getEnvironment()).getDefaultTimezone());
	}

	/**
	 * The entries of the help screen, in the order they are listed.
	 */
	@Provides
	static List<HelpCenterEntry> provideHelpCenterEntries() {
		// This binding is unscoped, so each injection gets a new list. Arrays.asList wraps the
		// fresh array from values() in a fixed-size list, so add or remove throw
		// UnsupportedOperationException.
		return Arrays.<HelpCenterEntry>asList(HelpAndSupportEntry.values());
	}
}
