/*
 * Keeps one lazily built instance of each service, factory and holder in a map keyed by class, and
 * wires them together by hand. Each getter checks the map and, on a miss, builds its object from
 * the results of other getters, which recursively build and store whatever they need before the
 * object itself is stored. So the first call to any public getter can build a large part of the
 * graph. Later calls return the stored objects, so holders such as SessionHolder and
 * SettingsProvider are shared by every service that asks for them.
 */
package com.evtetec.messaging.mobile.android.lib.config;

import com.evtetec.messaging.mobile.android.lib.manager.AutoGuestIdProvider;
import com.evtetec.messaging.mobile.android.lib.model.guest.AddressFactory;
import com.evtetec.messaging.mobile.android.lib.model.guest.ProfileFactory;
import com.evtetec.messaging.mobile.android.lib.model.list.BuListsOnSwitch;
import com.evtetec.messaging.mobile.android.lib.service.AnalyticsService;
import com.evtetec.messaging.mobile.android.lib.service.DeviceService;
import com.evtetec.messaging.mobile.android.lib.service.GuestService;
import com.evtetec.messaging.mobile.android.lib.service.GuestSessionService;
import com.evtetec.messaging.mobile.android.lib.service.InboxService;
import com.evtetec.messaging.mobile.android.lib.service.ListService;
import com.evtetec.messaging.mobile.android.lib.service.ProfileService;
import com.evtetec.messaging.mobile.android.lib.service.TaskExecutor;
import com.evtetec.messaging.mobile.android.lib.service.TaskPreExecutor;
import com.evtetec.messaging.mobile.android.lib.service.VersionService;
import com.evtetec.messaging.mobile.android.lib.service.analytics.AnalyticsSessionHolder;
import com.evtetec.messaging.mobile.android.lib.service.analytics.AnalyticsTaskExecutor;
import com.evtetec.messaging.mobile.android.lib.util.DefaultProfileSelector;
import com.evtetec.messaging.mobile.android.lib.util.LocationErrorInjector;
import com.evtetec.messaging.mobile.android.lib.webService.WebServiceFactory;
import com.evtetec.messaging.mobile.android.lib.webService.analytics.AnalyticsSessionFactory;
import com.evtetec.messaging.mobile.android.lib.webService.frontier.FrontierErrorHandlerFactory;
import com.evtetec.messaging.mobile.android.lib.webService.frontier.FrontierRequestInterceptorFactory;
import com.evtetec.messaging.mobile.android.lib.webService.frontier.FrontierRestAdapterFactory;
import com.evtetec.messaging.mobile.android.lib.webService.session.SessionHolder;

import java.util.HashMap;

/**
 * Process-wide registry reached through getInstance; public getters are the entry points for
 * callers, private ones only feed constructor arguments inside the graph.
 */
public class BeansContainer {
	/**
	 * Null until the first getInstance call; nothing here resets it, so the same map lives as long
	 * as the class stays loaded.
	 */
	private static BeansContainer instance;
	/**
	 * Public and mutable, so code outside the getters can put or replace an entry; each getter
	 * then returns that stored object, and a value of another type under a key fails at the
	 * getter's cast.
	 */
	public HashMap<Class, Object> beans;

	private BeansContainer( HashMap<Class, Object> beans ) {
		this.beans = beans;
	}

	/**
	 * Creates the container with an empty map on first use and returns that same object
	 * afterwards.
	 */
	public static BeansContainer getInstance() {
		if ( instance == null )
			instance = new BeansContainer( new HashMap<Class, Object>() );

		return instance;
	}

	/**
	 * On an empty map this builds GuestService first, then AutoGuestIdProvider, which finds that
	 * GuestService already stored, then SessionHolder (already there from GuestService) and the
	 * analytics chain.
	 */
	public final GuestSessionService getSessionService() {
		if ( !beans.containsKey(GuestSessionService.class) )
			beans.put(GuestSessionService.class,
					new GuestSessionService(getGuestService(), getAutoGuestIdProvider(), getSessionHolder(), getAnalyticsService()));

		return (GuestSessionService) beans.get(GuestSessionService.class);
	}

	/**
	 * Plain holder shared by the session, guest, profile, list, inbox and analytics-session
	 * objects, since all of them get it through this one map entry.
	 */
	private SessionHolder getSessionHolder() {
		if ( !beans.containsKey(SessionHolder.class) )
			beans.put(SessionHolder.class, new SessionHolder());

		return (SessionHolder) beans.get(SessionHolder.class);
	}

	/**
	 * Java evaluates the arguments left to right, so on an empty map the first objects stored are
	 * FrontierRequestInterceptorFactory, FrontierErrorHandlerFactory, ContextProvider,
	 * SettingsProvider, FrontierRestAdapterFactory and WebServiceFactory, in that order.
	 */
	public final GuestService getGuestService() {
		if ( !beans.containsKey(GuestService.class) )
			beans.put(GuestService.class,
					new GuestService(getWebServiceFactory(),
							getProfileService(),
							getDeviceIdProvider(),
							getDeviceService(),
							getSettingsProvider(),
							getSessionHolder(),
							getDefaultProfileSelector()));

		return (GuestService) beans.get(GuestService.class);
	}

	/**
	 * Also reached from AddressFactory, which ProfileService needs, so whichever of the two asks
	 * first creates the shared instance.
	 */
	public final DeviceIdProvider getDeviceIdProvider() {
		if ( !beans.containsKey(DeviceIdProvider.class) )
			beans.put(DeviceIdProvider.class, new DeviceIdProvider(getContextProvider(), getSettingsProvider(), getVersionService()));

		return (DeviceIdProvider) beans.get(DeviceIdProvider.class);
	}

	private VersionService getVersionService() {
		if ( !beans.containsKey(VersionService.class) ) {
			// makes sure the context provider is registered first
			getContextProvider();
			// The constructor takes no arguments, so the call before it only ensures a
			// ContextProvider entry already sits in the map when VersionService is constructed.
			beans.put(VersionService.class, new VersionService());
		}

		return (VersionService) beans.get(VersionService.class);
	}

	/**
	 * Depends on GuestService, which must not in turn ask for this provider: an object is stored
	 * only after all its arguments are built, so a loop between getters would recurse until the
	 * stack overflows.
	 */
	private AutoGuestIdProvider getAutoGuestIdProvider() {
		if ( !beans.containsKey(AutoGuestIdProvider.class) )
			beans.put(AutoGuestIdProvider.class, new AutoGuestIdProvider(getContextProvider(), getGuestService()));

		return (AutoGuestIdProvider) beans.get(AutoGuestIdProvider.class);
	}

	/**
	 * ProfileFactory is built before WebServiceFactory here; when called through getGuestService
	 * the web service factory already exists and is reused.
	 */
	public final ProfileService getProfileService() {
		if ( !beans.containsKey(ProfileService.class) )
			beans.put(ProfileService.class,
					new ProfileService(getProfileFactory(), getWebServiceFactory(), getSessionHolder(), getDefaultProfileSelector(), getSettingsProvider()));

		return (ProfileService) beans.get(ProfileService.class);
	}

	/**
	 * Shared by GuestService and ProfileService, so both choose a default profile with the same
	 * selector and settings.
	 */
	private DefaultProfileSelector getDefaultProfileSelector() {
		if ( !beans.containsKey(DefaultProfileSelector.class) )
			beans.put(DefaultProfileSelector.class, new DefaultProfileSelector(getSettingsProvider()));

		return (DefaultProfileSelector) beans.get(DefaultProfileSelector.class);
	}

	private ProfileFactory getProfileFactory() {
		if ( !beans.containsKey(ProfileFactory.class) )
			beans.put(ProfileFactory.class, new ProfileFactory(getAddressFactory()));

		return (ProfileFactory) beans.get(ProfileFactory.class);
	}

	/**
	 * Needs the device id provider, which pulls in VersionService and therefore ContextProvider if
	 * they are not built yet.
	 */
	private AddressFactory getAddressFactory() {
		if ( !beans.containsKey(AddressFactory.class) )
			beans.put(AddressFactory.class, new AddressFactory(getDeviceIdProvider(), getSettingsProvider()));

		return (AddressFactory) beans.get(AddressFactory.class);
	}

	private DeviceService getDeviceService() {
		if ( !beans.containsKey(DeviceService.class) ) {
			// makes sure the context provider is registered first
			getContextProvider();
			// DeviceService receives the same VersionService instance that DeviceIdProvider uses.
			beans.put(DeviceService.class, new DeviceService(getVersionService()));
		}

		return (DeviceService) beans.get(DeviceService.class);
	}

	/**
	 * Building this also builds the whole guest session graph through getSessionService, so the
	 * first call can be far heavier than later ones.
	 */
	public final TaskPreExecutor getTaskPreExecutor() {
		if ( !beans.containsKey(TaskPreExecutor.class) )
			beans.put(TaskPreExecutor.class, new TaskPreExecutor(getTaskExecutor(), getSessionService(), getSettingsProvider()));

		return (TaskPreExecutor) beans.get(TaskPreExecutor.class);
	}

	private TaskExecutor getTaskExecutor() {
		if ( !beans.containsKey(TaskExecutor.class) )
			beans.put(TaskExecutor.class, new TaskExecutor());

		return (TaskExecutor) beans.get(TaskExecutor.class);
	}

	/**
	 * Nearly every other object depends on this, and all receive the one instance stored here.
	 */
	public final SettingsProvider getSettingsProvider() {
		if ( !beans.containsKey(SettingsProvider.class) )
			beans.put(SettingsProvider.class, new SettingsProvider(getContextProvider()));

		return (SettingsProvider) beans.get(SettingsProvider.class);
	}

	private ContextProvider getContextProvider() {
		if ( !beans.containsKey(ContextProvider.class) )
			beans.put(ContextProvider.class, new ContextProvider());

		return (ContextProvider) beans.get(ContextProvider.class);
	}

	/**
	 * getAnalyticsSessionFactory runs before getAnalyticsSessionHolder in the argument list and
	 * stores the holder itself, so the service and the factory end up with the same
	 * AnalyticsSessionHolder.
	 */
	public final AnalyticsService getAnalyticsService() {
		if ( !beans.containsKey(AnalyticsService.class) )
			beans.put(AnalyticsService.class,
					new AnalyticsService(getWebServiceFactory(), getAnalyticsSessionFactory(), getAnalyticsTaskExecutor(), getAnalyticsSessionHolder(),
                            getSettingsProvider()));

		return (AnalyticsService) beans.get(AnalyticsService.class);
	}

	private AnalyticsSessionFactory getAnalyticsSessionFactory() {
		if ( !beans.containsKey(AnalyticsSessionFactory.class) )
			beans.put(AnalyticsSessionFactory.class, new AnalyticsSessionFactory(getContextProvider(), getSessionHolder(), getAnalyticsSessionHolder()));

		return (AnalyticsSessionFactory) beans.get(AnalyticsSessionFactory.class);
	}

	/**
	 * Building the executor also builds LocationProvider and its LocationErrorInjector.
	 */
	private AnalyticsTaskExecutor getAnalyticsTaskExecutor() {
		if ( !beans.containsKey(AnalyticsTaskExecutor.class) )
			beans.put(AnalyticsTaskExecutor.class, new AnalyticsTaskExecutor(getLocationProvider()));

		return (AnalyticsTaskExecutor) beans.get(AnalyticsTaskExecutor.class);
	}

	private LocationProvider getLocationProvider() {
		if ( !beans.containsKey(LocationProvider.class) )
			beans.put(LocationProvider.class, new LocationProvider(getContextProvider(), getSettingsProvider(), getLocationErrorInjector()));

		return (LocationProvider) beans.get(LocationProvider.class);
	}

	private LocationErrorInjector getLocationErrorInjector() {
		if ( !beans.containsKey(LocationErrorInjector.class) )
			beans.put(LocationErrorInjector.class, new LocationErrorInjector());

		return (LocationErrorInjector) beans.get(LocationErrorInjector.class);
	}

	private AnalyticsSessionHolder getAnalyticsSessionHolder() {
		if ( !beans.containsKey(AnalyticsSessionHolder.class) )
			beans.put(AnalyticsSessionHolder.class, new AnalyticsSessionHolder());

		return (AnalyticsSessionHolder) beans.get(AnalyticsSessionHolder.class);
	}

	public final ListService getListService() {
		if ( !beans.containsKey(ListService.class) )
			beans.put(ListService.class, new ListService(getWebServiceFactory(), getSessionHolder(), getBuLists(), getSettingsProvider()));

		return (ListService) beans.get(ListService.class);
	}

	/**
	 * One BuListsOnSwitch is kept here and passed only to ListService.
	 */
	private BuListsOnSwitch getBuLists() {
		if ( !beans.containsKey(BuListsOnSwitch.class) )
			beans.put(BuListsOnSwitch.class, new BuListsOnSwitch());

		return (BuListsOnSwitch) beans.get(BuListsOnSwitch.class);
	}

	/**
	 * Shares the web service factory, session holder and settings with the other services instead
	 * of creating its own.
	 */
	public final InboxService getInboxService() {
		if ( !beans.containsKey(InboxService.class) )
			beans.put(InboxService.class, new InboxService(getWebServiceFactory(), getSessionHolder(), getSettingsProvider()));

		return (InboxService) beans.get(InboxService.class);
	}

	/**
	 * Every service that calls the backend gets this single factory, and through it the one
	 * FrontierRestAdapterFactory with its interceptor and error-handler factories.
	 */
	private WebServiceFactory getWebServiceFactory() {
		if ( !beans.containsKey(WebServiceFactory.class) )
			beans.put(WebServiceFactory.class, new WebServiceFactory(getFrontierRestAdapterFactory()));

		return (WebServiceFactory) beans.get(WebServiceFactory.class);
	}

	private FrontierRestAdapterFactory getFrontierRestAdapterFactory() {
		if ( !beans.containsKey(FrontierRestAdapterFactory.class) )
			beans.put(FrontierRestAdapterFactory.class,
					new FrontierRestAdapterFactory(getFrontierRestAdapterInterceptor(), getFrontierErrorHandlerFactory(), getSettingsProvider()));

		return (FrontierRestAdapterFactory) beans.get(FrontierRestAdapterFactory.class);
	}

	private FrontierErrorHandlerFactory getFrontierErrorHandlerFactory() {
		if ( !beans.containsKey(FrontierErrorHandlerFactory.class) )
			beans.put(FrontierErrorHandlerFactory.class, new FrontierErrorHandlerFactory());

		return (FrontierErrorHandlerFactory) beans.get(FrontierErrorHandlerFactory.class);
	}

	/**
	 * Named after the adapter but stores and returns a FrontierRequestInterceptorFactory, under
	 * that class as key.
	 */
	private FrontierRequestInterceptorFactory getFrontierRestAdapterInterceptor() {
		if ( !beans.containsKey(FrontierRequestInterceptorFactory.class) )
			beans.put(FrontierRequestInterceptorFactory.class, new FrontierRequestInterceptorFactory());

		return (FrontierRequestInterceptorFactory) beans.get(FrontierRequestInterceptorFactory.class);
	}
}
