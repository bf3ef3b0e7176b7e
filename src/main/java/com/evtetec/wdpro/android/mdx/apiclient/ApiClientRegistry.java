/*
 * Holds thirty lazily resolved dependencies and exposes each through a getter, so callers reach
 * shared API clients and managers from one place. The graph stores a Lazy wrapper in every field
 * when the registry is filled, and a getter only unwraps its wrapper on demand. Because the class
 * is a singleton, the clients and managers created through it are shared by every caller that gets
 * this registry from the graph.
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

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton giving lazy access to the app's API clients and managers.
 */
@Singleton
public class ApiClientRegistry {

	/**
	 * Fields stay package-private and non-final because the inject adapter in this package assigns
	 * them directly after construction. Making one private or final breaks that assignment. Each
	 * field holds a Lazy wrapper, so building the registry creates none of the clients or
	 * managers. Adding a dependency takes a field and a getter here, plus matching entries in the
	 * adapter's field list, attach, getDependencies and injectMembers, and in ApiClientRegistries
	 * with the injects of MdxComponentsModule, which fill the registry the application hands out.
	 */
	@Inject
	Lazy<FavoriteApiClient> favoriteApiClient;

	/**
	 * Declaration order carries no meaning; the injecting code assigns by name, so fields may be
	 * reordered freely but not renamed alone.
	 */
	@Inject
	Lazy<DiningApiClient> diningApiClient;

	@Inject
	Lazy<GuestApiClient> guestApiClient;

	@Inject
	Lazy<NotificationMessageManager> notificationMessageManager;

	@Inject
	Lazy<FastPassApiClient> fastPassApiClient;

	@Inject
	Lazy<MyPlanApiClient> myPlansApiClient;

	@Inject
	Lazy<ProfileManager> profileManager;

	@Inject
	Lazy<LoginApiClient> loginApiClient;

	@Inject
	Lazy<GlobalSearchApiClient> globalSearchApiClient;

	/**
	 * The managed client lives in mMBManagedClient and the plain MagicBandsApiClient in
	 * mMBNewClient; the getters below expose them as getMagicBandsManagedApiClient and
	 * getMagicBandsApiClient.
	 */
	@Inject
	Lazy<MagicBandsManagedApiClient> mMBManagedClient;

	@Inject
	Lazy<MagicBandsApiClient> mMBNewClient;

	@Inject
	Lazy<WaitTimeApiClient> waitTimeApiClient;

	@Inject
	Lazy<WaitTimeManager> waitTimeManager;

	@Inject
	Lazy<ReservationApiClient> reservationApiClient;

	@Inject
	Lazy<PaymentApiClient> paymentApiClient;

	@Inject
	Lazy<AddressValidationApiClient> addressValidationApiClient;

	@Inject
	Lazy<FaqManager> faqManager;

	@Inject
	Lazy<FacilityManager> facilityManager;

	@Inject
	Lazy<ScheduleManager> scheduleManager;
	
	@Inject
	Lazy<SearchManager> searchManager;

	@Inject
	Lazy<TicketsAndPassesApiClient> ticketsAndPassesApiClient;

	@Inject
	Lazy<NewTicketsAndPassesManager> newTicketsAndPassesManager;

	@Inject
	Lazy<CharacterManager> characterManager;

	@Inject
	Lazy<FacetManager> facetManager;

	/**
	 * Holds an AuthenticationManager despite the field name, and getAuthenticationManager returns
	 * it.
	 */
	@Inject
	Lazy<AuthenticationManager> authenticationApiClient;

	@Inject
	Lazy<ScheduleUpdateManager> scheduleUpdateManager;
	
	@Inject
	Lazy<TicketSalesConfigManager> ticketSalesConfigManager;

	@Inject
	Lazy<RemoteConfigManager> remoteConfigManager;

	@Inject
	Lazy<FriendManager> friendManager;

	@Inject
	Lazy<AvatarManager> avatarManager;

	/**
	 * Each getter calls get on its Lazy field. The first call asks the graph for the instance and
	 * the Lazy keeps it, so later calls return that same object. Any failure while building a
	 * client therefore shows up at its first getter call, not when the registry itself is built. A
	 * getter called on a registry that was never injected finds a null field and throws
	 * NullPointerException.
	 */
	public FavoriteApiClient getFavoriteApiClient() {
		return favoriteApiClient.get();
	}

	public DiningApiClient getDiningApiClient() {
		return diningApiClient.get();
	}

	public GuestApiClient getGuestApiClient() {
		return guestApiClient.get();
	}

	public MyPlanApiClient getMyPlansApiClient() {
		return myPlansApiClient.get();
	}

	public FastPassApiClient getFastPassApiClient() {
		return fastPassApiClient.get();
	}

	public ProfileManager getProfileManager() {
		return profileManager.get();
	}

	public LoginApiClient getLoginApiClient() {
		return loginApiClient.get();
	}

	public GlobalSearchApiClient getGlobalSearchApiClient() {
		return globalSearchApiClient.get();
	}

	/**
	 * Returns the value held in mMBManagedClient, the managed variant, not the one in
	 * mMBNewClient.
	 */
	public MagicBandsManagedApiClient getMagicBandsManagedApiClient() {
		return mMBManagedClient.get();
	}

	public MagicBandsApiClient getMagicBandsApiClient() {
		return mMBNewClient.get();
	}

	public WaitTimeApiClient getWaitTimeApiClient() {
		return waitTimeApiClient.get();
	}

	public WaitTimeManager getWaitTimeManager() {
		return waitTimeManager.get();
	}

	public ReservationApiClient getReservationApiClient() {
		return reservationApiClient.get();
	}

	public PaymentApiClient getPaymentApiClient() {
		return paymentApiClient.get();
	}

	public NotificationMessageManager getNotificationMessageManager() {
		return notificationMessageManager.get();
	}

	public SearchManager getSearchManager() {
		return searchManager.get();
	}
	
	public TicketsAndPassesApiClient getTicketsAndPassesApiClient() {
		return ticketsAndPassesApiClient.get();
	}

	public NewTicketsAndPassesManager getNewTicketsAndPassesManager() {
		return newTicketsAndPassesManager.get();
	}

	public FaqManager getFaqManager() {
		return faqManager.get();
	}

	public FacilityManager getFacilityManager() {
		return facilityManager.get();
	}

	public ScheduleManager getScheduleManager() {
		return scheduleManager.get();
	}

	public ScheduleUpdateManager getScheduleUpdateManager() {
		return scheduleUpdateManager.get();
	}

	public CharacterManager getCharacterManager() {
		return characterManager.get();
	}

	public FacetManager getFacetManager() {
		return facetManager.get();
	}

	public AddressValidationApiClient getAddressValidationApiClient() {
		return addressValidationApiClient.get();
	}

	/**
	 * Reads the authenticationApiClient field, the only getter whose name differs from its field's
	 * stem.
	 */
	public AuthenticationManager getAuthenticationManager() {
		return authenticationApiClient.get();
	}
	
	public TicketSalesConfigManager getTicketSalesConfigManager() {
		return ticketSalesConfigManager.get();
	}

	public RemoteConfigManager getRemoteConfigManager() {
		return remoteConfigManager.get();
	}

	public FriendManager getFriendManager() {
		return friendManager.get();
	}

	/**
	 * Last of the thirty getters; a new dependency added here needs its own field above and
	 * matching entries in the adapter.
	 */
	public AvatarManager getAvatarManager(){
		return avatarManager.get();
	}
}
