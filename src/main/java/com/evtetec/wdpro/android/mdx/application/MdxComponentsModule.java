/*
 * Feeds the older Dagger graph with objects taken from the running application. Most providers
 * forward to a getter on the application or on one of its api client, data or mdx components, so
 * each type resolves to an instance the newer components already hold. Two providers build a value
 * themselves: the tickets-and-passes client is wrapped by the proxy builder, and the schedule DAO
 * is constructed over the shared SQLite helper. The singleton scope makes the older graph keep the
 * first object it receives, while the two environment bindings are unscoped. Context and
 * ApiClientProxyBuilder are not bound here, and complete = false lets the module leave them to the
 * rest of the graph.
 */
package com.evtetec.wdpro.android.mdx.application;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder;
import com.evtetec.wdpro.android.mdx.apiclient.ApiClientRegistries;
import com.evtetec.wdpro.android.mdx.business.AvatarManager;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesApiClient;
import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManager;
import com.evtetec.wdpro.android.mdx.dao.FacetDAO;
import com.evtetec.wdpro.android.mdx.dao.FacilityDAO;
import com.evtetec.wdpro.android.mdx.dao.ScheduleDAO;
import com.evtetec.wdpro.android.mdx.manager.FacetManager;
import com.evtetec.wdpro.android.mdx.manager.FacilityManager;
import com.evtetec.wdpro.commons.CommonsEnvironment;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.httpclient.authentication.AuthConfig;
import com.evtetec.wdpro.service.model.ProfileEnvironment;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Joins the older graph ({@link MdxModule}, {@link MdxApiClientModule}) to the application's newer
 * components: the managers, DAOs and shared objects that those components already hold are handed
 * on from them, so both generations use one copy of each. Its bindings override the older modules'
 * ones for the same types. It names the entries of the api client registry as entry points, so
 * that {@link ApiClientRegistries} can link each one on its first use.
 */
@dagger.Module(injects = { //
com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.FavoriteApiClient.class, //
com.evtetec.wdpro.android.mdx.business.dining.DiningApiClient.class, //
com.evtetec.wdpro.android.mdx.fragments.help_and_support.GuestApiClient.class, //
com.evtetec.wdpro.android.mdx.business.NotificationMessageManager.class, //
com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClient.class, //
com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient.class, //
com.evtetec.wdpro.android.mdx.business.ProfileManager.class, //
com.evtetec.wdpro.android.mdx.business.LoginApiClient.class, //
com.evtetec.wdpro.android.mdx.business.GlobalSearchApiClient.class, //
com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManagedApiClient.class, //
com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsApiClient.class, //
com.evtetec.wdpro.android.mdx.models.WaitTimeApiClient.class, //
com.evtetec.wdpro.android.mdx.manager.WaitTimeManager.class, //
com.evtetec.wdpro.android.mdx.business.ReservationApiClient.class, //
com.evtetec.wdpro.android.mdx.business.PaymentApiClient.class, //
com.evtetec.wdpro.android.mdx.business.AddressValidationApiClient.class, //
com.evtetec.wdpro.android.mdx.fragments.help_and_support.model.FaqManager.class, //
FacilityManager.class, //
com.evtetec.wdpro.android.mdx.manager.ScheduleManager.class, //
com.evtetec.wdpro.android.mdx.manager.SearchManager.class, //
TicketsAndPassesApiClient.class, //
com.evtetec.wdpro.android.mdx.business.NewTicketsAndPassesManager.class, //
com.evtetec.wdpro.android.mdx.manager.CharacterManager.class, //
FacetManager.class, //
com.evtetec.wdpro.httpclient.authentication.AuthenticationManager.class, //
com.evtetec.wdpro.android.mdx.business.schedule.ScheduleUpdateManager.class, //
com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketSalesConfigManager.class, //
RemoteConfigManager.class, //
FriendManager.class, //
AvatarManager.class //
}, overrides = true, library = true, complete = false)
public class MdxComponentsModule {

	// Only the reference is kept here. Each provider reads the application's session, config,
	// settings or components when Dagger first asks for that type, not when the module is created,
	// so these must be ready by the first injection that needs them.
	private final MdxApplication application;

	public MdxComponentsModule(MdxApplication application) {
		this.application = application;
	}

	@Provides
	@Singleton
	FacilityManager provideFacilityManager() {
		// Returns the facility manager that the api client component already holds. With the
		// singleton scope, the older graph keeps the first object returned and does not ask the
		// component again.
		return application.getApiClientComponent().getFacilityManager();
	}

	@Provides
	@Singleton
	FacetManager provideFacetManager() {
		return application.getApiClientComponent().getFacetManager();
	}

	@Provides
	@Singleton
	FriendManager provideFriendManager() {
		return application.getApiClientComponent().getFriendManager();
	}

	@Provides
	@Singleton
	AvatarManager provideAvatarManager() {
		return application.getApiClientComponent().getAvatarManager();
	}

	@Provides
	@Singleton
	RemoteConfigManager provideRemoteConfigManager() {
		return application.getApiClientComponent().getRemoteConfigManager();
	}

	@Provides
	@Singleton
	TicketsAndPassesApiClient provideTicketsAndPassesApiClient(ApiClientProxyBuilder builder,
			TicketsAndPassesApiClientImpl apiClient) {
		// Dagger supplies both the implementation and the proxy builder. Anyone asking for the
		// interface receives the object that createProxy returns around the implementation, and
		// the singleton scope makes that one proxy shared.
		return builder.createProxy(apiClient);
	}

	@Provides
	@Singleton
	MdxSession provideMdxSession() {
		// The session and the two helpers below come from the application's getters rather than
		// being built here, so both graphs use what the application returns.
		return application.getSession();
	}

	@Provides
	@Singleton
	CrashHelper provideCrashHelper() {
		return application.getCrashHelper();
	}

	@Provides
	@Singleton
	AnalyticsHelper provideAnalyticsHelper() {
		return application.getAnalyticsHelper();
	}

	@Provides
	@Singleton
	AuthConfig provideAuthConfig() {
		// The newer graph's authentication settings are the application's configuration.
		return application.getMdxConfig();
	}

	@Provides
	CommonsEnvironment provideCommonsEnvironment() {
		// Read on each use, as the newer graph does: the selected environment may change.
		return application.getMdxSettings().getEnvironment();
	}

	@Provides
	ProfileEnvironment provideProfileEnvironment() {
		// The same environment getter is returned under this second type. It is also unscoped, so
		// each injection reads the selection from the settings again.
		return application.getMdxSettings().getEnvironment();
	}

	@Provides
	@Singleton
	Time provideTime() {
		// Read through the application's mdxComponent field, so the older graph shares the Time
		// and the SQLite helper that this component holds.
		return application.mdxComponent.getTime();
	}

	@Provides
	@Singleton
	DisneySqliteOpenHelper provideSqliteOpenHelper() {
		return application.mdxComponent.getSqliteOpenHelper();
	}

	@Provides
	@Singleton
	FacilityDAO provideFacilityDAO() {
		// The facility and facet DAOs come from the application's data component.
		return application.getDataComponent().getFacilityDAO();
	}

	@Provides
	@Singleton
	FacetDAO provideFacetDAO() {
		return application.getDataComponent().getFacetDAO();
	}

	@Provides
	@Singleton
	ScheduleDAO provideScheduleDAO(Context context, DisneySqliteOpenHelper sqliteOpenHelper) {
		// Unlike the DAOs above, this one is constructed here. It takes a Context bound elsewhere
		// and the SQLite helper bound above, so it works through the same helper as the mdx
		// component.
		return new ScheduleDAO(context, sqliteOpenHelper);
	}
}
