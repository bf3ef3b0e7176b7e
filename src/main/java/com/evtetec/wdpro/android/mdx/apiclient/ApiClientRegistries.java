/*
 * Fills each field of a new ApiClientRegistry with a Lazy that looks its type up in the given
 * Dagger object graph. create touches the graph only to capture it, so no instance is built and no
 * binding is checked until a field's get is first called. Each Lazy then caches what the graph
 * returned and serves it on later calls. The 30 types looked up are the same ones, in the same
 * order, as the entry points listed in the MdxComponentsModule adapter's INJECTS.
 */
package com.evtetec.wdpro.android.mdx.apiclient;

import com.evtetec.wdpro.android.mdx.business.AddressValidationApiClient;
import com.evtetec.wdpro.android.mdx.business.AvatarManager;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.GlobalSearchApiClient;
import com.evtetec.wdpro.android.mdx.business.LoginApiClient;
import com.evtetec.wdpro.android.mdx.business.NewTicketsAndPassesManager;
import com.evtetec.wdpro.android.mdx.business.NotificationMessageManager;
import com.evtetec.wdpro.android.mdx.business.PaymentApiClient;
import com.evtetec.wdpro.android.mdx.business.ProfileManager;
import com.evtetec.wdpro.android.mdx.business.ReservationApiClient;
import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesApiClient;
import com.evtetec.wdpro.android.mdx.business.dining.DiningApiClient;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsApiClient;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManagedApiClient;
import com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClient;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManager;
import com.evtetec.wdpro.android.mdx.business.schedule.ScheduleUpdateManager;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketSalesConfigManager;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.GuestApiClient;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.model.FaqManager;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.FavoriteApiClient;
import com.evtetec.wdpro.android.mdx.manager.CharacterManager;
import com.evtetec.wdpro.android.mdx.manager.FacetManager;
import com.evtetec.wdpro.android.mdx.manager.FacilityManager;
import com.evtetec.wdpro.android.mdx.manager.ScheduleManager;
import com.evtetec.wdpro.android.mdx.manager.SearchManager;
import com.evtetec.wdpro.android.mdx.manager.WaitTimeManager;
import com.evtetec.wdpro.android.mdx.models.WaitTimeApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import dagger.Lazy;
import dagger.ObjectGraph;

/**
 * Builds the {@link ApiClientRegistry} on the older object graph so that each of its entries is
 * linked and built on its first use, as its Lazy fields promise: an entry whose binding the graph
 * lacks fails when it is asked for, not the whole registry. Each entry must be an entry point
 * ("injects") of a module of the graph.
 */
public final class ApiClientRegistries {

	/**
	 * Only the static factory is meant to be used, so no instance can be made.
	 */
	private ApiClientRegistries() {
	}

	/**
	 * @param graph the older object graph
	 * @return a registry whose entries come from that graph
	 */
	public static ApiClientRegistry create(ObjectGraph graph) {
		// The fields are assigned directly, so the registry must expose them to this package.
		ApiClientRegistry registry = new ApiClientRegistry();
		// Nothing is resolved here: a wrong or missing binding surfaces only when this field's get
		// is first called.
		registry.favoriteApiClient = lazy(graph, FavoriteApiClient.class);
		registry.diningApiClient = lazy(graph, DiningApiClient.class);
		registry.guestApiClient = lazy(graph, GuestApiClient.class);
		registry.notificationMessageManager = lazy(graph, NotificationMessageManager.class);
		registry.fastPassApiClient = lazy(graph, FastPassApiClient.class);
		registry.myPlansApiClient = lazy(graph, MyPlanApiClient.class);
		registry.profileManager = lazy(graph, ProfileManager.class);
		registry.loginApiClient = lazy(graph, LoginApiClient.class);
		registry.globalSearchApiClient = lazy(graph, GlobalSearchApiClient.class);
		registry.mMBManagedClient = lazy(graph, MagicBandsManagedApiClient.class);
		registry.mMBNewClient = lazy(graph, MagicBandsApiClient.class);
		registry.waitTimeApiClient = lazy(graph, WaitTimeApiClient.class);
		registry.waitTimeManager = lazy(graph, WaitTimeManager.class);
		registry.reservationApiClient = lazy(graph, ReservationApiClient.class);
		registry.paymentApiClient = lazy(graph, PaymentApiClient.class);
		registry.addressValidationApiClient = lazy(graph, AddressValidationApiClient.class);
		registry.faqManager = lazy(graph, FaqManager.class);
		registry.facilityManager = lazy(graph, FacilityManager.class);
		registry.scheduleManager = lazy(graph, ScheduleManager.class);
		registry.searchManager = lazy(graph, SearchManager.class);
		registry.ticketsAndPassesApiClient = lazy(graph, TicketsAndPassesApiClient.class);
		registry.newTicketsAndPassesManager = lazy(graph, NewTicketsAndPassesManager.class);
		registry.characterManager = lazy(graph, CharacterManager.class);
		registry.facetManager = lazy(graph, FacetManager.class);
		// The authenticationApiClient field is filled from the AuthenticationManager type, not
		// from an interface of that name.
		registry.authenticationApiClient = lazy(graph, AuthenticationManager.class);
		registry.scheduleUpdateManager = lazy(graph, ScheduleUpdateManager.class);
		registry.ticketSalesConfigManager = lazy(graph, TicketSalesConfigManager.class);
		registry.remoteConfigManager = lazy(graph, RemoteConfigManager.class);
		registry.friendManager = lazy(graph, FriendManager.class);
		registry.avatarManager = lazy(graph, AvatarManager.class);
		return registry;
	}

	/**
	 * @return a Lazy that asks the graph for the type on its first get and keeps the instance
	 */
	private static <T> Lazy<T> lazy(final ObjectGraph graph, final Class<T> type) {
		// Each call makes a separate Lazy holding its own cache, so two Lazies for the same type
		// would look it up separately.
		return new Lazy<T>() {
			// Stays null until the first successful get.
			private T value;

			// Synchronized, so two threads calling get at once do one lookup, and the second sees
			// the value the first stored.
			@Override
			public synchronized T get() {
				// Null serves as the 'not yet loaded' mark, so a lookup that returned null would
				// be repeated on the next get.
				if (value == null) {
					// Any exception from the graph passes to the caller, leaves value null, and
					// lets a later get try again.
					value = graph.get(type);
				}
				return value;
			}
		};
	}
}
