/*
 * Plugs ApiClientRegistry into a Dagger 1 object graph by resolving one Lazy binding for each
 * registry field and writing the resulting wrappers into a registry instance. The Linker first
 * calls attach, which looks up each binding by its string key, and then getDependencies, which
 * reports those bindings so the graph can be checked. Only after that may get or injectMembers
 * run, because both read the binding fields that attach fills. get builds a registry with its
 * no-argument constructor and passes it to injectMembers, which assigns all thirty fields from
 * those shared bindings.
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
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * GENERATED CODE by dagger
 */
public final class ApiClientRegistry$$InjectAdapter extends Binding<ApiClientRegistry>
		implements Provider<ApiClientRegistry>, MembersInjector<ApiClientRegistry> {
	/**
	 * One binding per injected registry field, thirty in all, each keyed on dagger.Lazy of the
	 * target type rather than the type itself. These stay null until attach runs, and get or
	 * injectMembers called earlier would fail on the first one. Their order here need not match
	 * the registry's declaration order, because injectMembers assigns by field name, but the same
	 * thirty must appear in attach, getDependencies and injectMembers.
	 */
	private Binding<Lazy<DiningApiClient>> diningApiClient;
	private Binding<Lazy<GuestApiClient>> guestApiClient;
	private Binding<Lazy<NotificationMessageManager>> notificationMessageManager;
	private Binding<Lazy<FastPassApiClient>> fastPassApiClient;
	private Binding<Lazy<MyPlanApiClient>> myPlansApiClient;
	private Binding<Lazy<GlobalSearchApiClient>> globalSearchApiClient;
	private Binding<Lazy<ProfileManager>> profileManager;
	private Binding<Lazy<LoginApiClient>> loginApiClient;
	private Binding<Lazy<WaitTimeApiClient>> waitTimeApiClient;
	/**
	 * These two adapter fields take the registry's field names, so the managed client binding is
	 * mMBManagedClient and the plain MagicBandsApiClient binding is mMBNewClient. Renaming either
	 * here without renaming it in the registry breaks the direct assignment in injectMembers.
	 */
	private Binding<Lazy<MagicBandsManagedApiClient>> mMBManagedClient;
	private Binding<Lazy<MagicBandsApiClient>> mMBNewClient;
	private Binding<Lazy<AddressValidationApiClient>> addressValidationApiClient;
	private Binding<Lazy<PaymentApiClient>> paymentApiClient;
	private Binding<Lazy<ReservationApiClient>> reservationApiClient;
	private Binding<Lazy<FavoriteApiClient>> favoriteApiClient;
	/**
	 * Named for the registry field authenticationApiClient, although the bound type is
	 * AuthenticationManager; the name must track the registry field, not the type.
	 */
	private Binding<Lazy<AuthenticationManager>> authenticationApiClient;
	private Binding<Lazy<FaqManager>> faqManager;
	private Binding<Lazy<FacilityManager>> facilityManager;
	private Binding<Lazy<ScheduleManager>> scheduleManager;
	private Binding<Lazy<SearchManager>> searchManager;
	private Binding<Lazy<TicketsAndPassesApiClient>> ticketsAndPassesApiClient;
	private Binding<Lazy<NewTicketsAndPassesManager>> newTicketsAndPassesManager;
	private Binding<Lazy<CharacterManager>> characterManager;
	private Binding<Lazy<FacetManager>> facetManager;
	private Binding<Lazy<WaitTimeManager>> waitTimeManager;
	private Binding<Lazy<ScheduleUpdateManager>> scheduleUpdateManager;
	private Binding<Lazy<TicketSalesConfigManager>>ticketSalesConfigManager;
	private Binding<Lazy<RemoteConfigManager>>remoteConfigManager;
	private Binding<Lazy<FriendManager>> friendManager;
	private Binding<Lazy<AvatarManager>> avatarManager;


	public ApiClientRegistry$$InjectAdapter() {
		super("com.evtetec.wdpro.android.mdx.apiclient.ApiClientRegistry", "members/com.evtetec.wdpro.android.mdx.apiclient.ApiClientRegistry", true, ApiClientRegistry.class);
	}

	/**
	 * Runs while the graph is being linked, before any call to get or injectMembers. Each
	 * requestBinding passes ApiClientRegistry.class as the requiring object so a missing binding
	 * is reported against the registry, and this adapter's class loader so the key's types resolve
	 * in the same loader as the adapter. The unchecked casts are why the warning is suppressed:
	 * requestBinding returns a raw Binding.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		// A key has the form dagger.Lazy<fully qualified type>, so a binding for the target type
		// itself must exist elsewhere in the graph; the Lazy wrapper only defers reaching it. A
		// mistyped package in any key string breaks linking for the whole registry.
		diningApiClient = (Binding<Lazy<DiningApiClient>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.business.dining.DiningApiClient>", ApiClientRegistry.class, getClass().getClassLoader());
		guestApiClient = (Binding<Lazy<GuestApiClient>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.fragments.help_and_support.GuestApiClient>", ApiClientRegistry.class, getClass().getClassLoader());
		notificationMessageManager = (Binding<Lazy<NotificationMessageManager>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.business.NotificationMessageManager>", ApiClientRegistry.class, getClass().getClassLoader());
		fastPassApiClient = (Binding<Lazy<FastPassApiClient>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClient>", ApiClientRegistry.class, getClass().getClassLoader());
		myPlansApiClient = (Binding<Lazy<MyPlanApiClient>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient>", ApiClientRegistry.class, getClass().getClassLoader());
		globalSearchApiClient = (Binding<Lazy<GlobalSearchApiClient>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.business.GlobalSearchApiClient>", ApiClientRegistry.class, getClass().getClassLoader());
		profileManager = (Binding<Lazy<ProfileManager>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.business.ProfileManager>", ApiClientRegistry.class, getClass().getClassLoader());
		loginApiClient = (Binding<Lazy<LoginApiClient>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.business.LoginApiClient>", ApiClientRegistry.class, getClass().getClassLoader());
		waitTimeApiClient = (Binding<Lazy<WaitTimeApiClient>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.models.WaitTimeApiClient>", ApiClientRegistry.class, getClass().getClassLoader());
		mMBManagedClient = (Binding<Lazy<MagicBandsManagedApiClient>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManagedApiClient>", ApiClientRegistry.class, getClass().getClassLoader());
		mMBNewClient = (Binding<Lazy<MagicBandsApiClient>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsApiClient>", ApiClientRegistry.class, getClass().getClassLoader());
		addressValidationApiClient = (Binding<Lazy<AddressValidationApiClient>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.business.AddressValidationApiClient>", ApiClientRegistry.class, getClass().getClassLoader());
		paymentApiClient = (Binding<Lazy<PaymentApiClient>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.business.PaymentApiClient>", ApiClientRegistry.class, getClass().getClassLoader());
		reservationApiClient = (Binding<Lazy<ReservationApiClient>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.business.ReservationApiClient>", ApiClientRegistry.class, getClass().getClassLoader());
		favoriteApiClient = (Binding<Lazy<FavoriteApiClient>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.FavoriteApiClient>", ApiClientRegistry.class, getClass().getClassLoader());
		authenticationApiClient = (Binding<Lazy<AuthenticationManager>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.httpclient.authentication.AuthenticationManager>", ApiClientRegistry.class, getClass().getClassLoader());
		faqManager = (Binding<Lazy<FaqManager>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.fragments.help_and_support.model.FaqManager>", ApiClientRegistry.class, getClass().getClassLoader());
		facilityManager = (Binding<Lazy<FacilityManager>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.manager.FacilityManager>", ApiClientRegistry.class, getClass().getClassLoader());
		scheduleManager = (Binding<Lazy<ScheduleManager>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.manager.ScheduleManager>", ApiClientRegistry.class, getClass().getClassLoader());
		searchManager = (Binding<Lazy<SearchManager>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.manager.SearchManager>", ApiClientRegistry.class, getClass().getClassLoader());
		ticketsAndPassesApiClient = (Binding<Lazy<TicketsAndPassesApiClient>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.business.TicketsAndPassesApiClient>", ApiClientRegistry.class, getClass().getClassLoader());
		newTicketsAndPassesManager = (Binding<Lazy<NewTicketsAndPassesManager>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.business.NewTicketsAndPassesManager>", ApiClientRegistry.class, getClass().getClassLoader());
		characterManager = (Binding<Lazy<CharacterManager>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.manager.CharacterManager>", ApiClientRegistry.class, getClass().getClassLoader());
		facetManager = (Binding<Lazy<FacetManager>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.manager.FacetManager>", ApiClientRegistry.class, getClass().getClassLoader());
		waitTimeManager = (Binding<Lazy<WaitTimeManager>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.manager.WaitTimeManager>", ApiClientRegistry.class, getClass().getClassLoader());
		scheduleUpdateManager = (Binding<Lazy<ScheduleUpdateManager>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.business.schedule.ScheduleUpdateManager>", ApiClientRegistry.class, getClass().getClassLoader());
		ticketSalesConfigManager = (Binding<Lazy<TicketSalesConfigManager>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketSalesConfigManager>", ApiClientRegistry.class, getClass().getClassLoader());
		remoteConfigManager = (Binding<Lazy<RemoteConfigManager>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManager>", ApiClientRegistry.class, getClass().getClassLoader());
		friendManager = (Binding<Lazy<FriendManager>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.business.FriendManager>", ApiClientRegistry.class, getClass().getClassLoader());
		avatarManager = (Binding<Lazy<AvatarManager>>) linker.requestBinding("dagger.Lazy<com.evtetec.wdpro.android.mdx.business.AvatarManager>", ApiClientRegistry.class, getClass().getClassLoader());
	}

	/**
	 * Every binding goes into injectMembersBindings, because all thirty are field injections done
	 * after construction. getBindings stays empty because the no-argument constructor takes no
	 * injected parameters. A binding left out here is still used by injectMembers but skipped when
	 * the graph checks dependencies.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(diningApiClient);
		injectMembersBindings.add(guestApiClient);
		injectMembersBindings.add(notificationMessageManager);
		injectMembersBindings.add(fastPassApiClient);
		injectMembersBindings.add(myPlansApiClient);
		injectMembersBindings.add(globalSearchApiClient);
		injectMembersBindings.add(profileManager);
		injectMembersBindings.add(loginApiClient);
		injectMembersBindings.add(waitTimeApiClient);
		injectMembersBindings.add(mMBManagedClient);
		injectMembersBindings.add(mMBNewClient);
		injectMembersBindings.add(addressValidationApiClient);
		injectMembersBindings.add(paymentApiClient);
		injectMembersBindings.add(reservationApiClient);
		injectMembersBindings.add(favoriteApiClient);
		injectMembersBindings.add(authenticationApiClient);
		injectMembersBindings.add(faqManager);
		injectMembersBindings.add(facilityManager);
		injectMembersBindings.add(scheduleManager);
		injectMembersBindings.add(searchManager);
		injectMembersBindings.add(ticketsAndPassesApiClient);
		injectMembersBindings.add(newTicketsAndPassesManager);
		injectMembersBindings.add(characterManager);
		injectMembersBindings.add(facetManager);
		injectMembersBindings.add(waitTimeManager);
		injectMembersBindings.add(scheduleUpdateManager);
		injectMembersBindings.add(ticketSalesConfigManager);
		injectMembersBindings.add(remoteConfigManager);
		injectMembersBindings.add(friendManager);
		injectMembersBindings.add(avatarManager);
	}

	/**
	 * The registry is created with new and then filled, so its constructor must stay accessible
	 * with no arguments. Because the binding is a singleton, the graph normally reaches this once
	 * and reuses the result.
	 */
	@Override
	public ApiClientRegistry get() {
		ApiClientRegistry result = new ApiClientRegistry();
		injectMembers(result);
		return result;
	}

	/**
	 * Also serves callers that already hold a registry and only need its fields set. Each get call
	 * here returns a Lazy wrapper, not the client or manager, so nothing behind the registry is
	 * created yet. A field assigned twice simply takes the later wrapper, and a registry filled
	 * again gets fresh assignments for all thirty fields.
	 */
	@Override
	public void injectMembers(ApiClientRegistry object) {
		object.diningApiClient = diningApiClient.get();
		object.guestApiClient = guestApiClient.get();
		object.notificationMessageManager = notificationMessageManager.get();
		object.fastPassApiClient = fastPassApiClient.get();
		object.myPlansApiClient = myPlansApiClient.get();
		object.globalSearchApiClient = globalSearchApiClient.get();
		object.profileManager = profileManager.get();
		object.loginApiClient = loginApiClient.get();
		object.waitTimeApiClient = waitTimeApiClient.get();
		object.mMBManagedClient = mMBManagedClient.get();
		object.mMBNewClient = mMBNewClient.get();
		object.addressValidationApiClient = addressValidationApiClient.get();
		object.paymentApiClient = paymentApiClient.get();
		object.reservationApiClient = reservationApiClient.get();
		object.favoriteApiClient = favoriteApiClient.get();
		object.authenticationApiClient = authenticationApiClient.get();
		object.faqManager = faqManager.get();
		object.facilityManager = facilityManager.get();
		object.scheduleManager = scheduleManager.get();
		object.searchManager = searchManager.get();
		object.ticketsAndPassesApiClient = ticketsAndPassesApiClient.get();
		object.newTicketsAndPassesManager = newTicketsAndPassesManager.get();
		object.characterManager = characterManager.get();
		object.facetManager = facetManager.get();
		object.waitTimeManager = waitTimeManager.get();
		object.scheduleUpdateManager = scheduleUpdateManager.get();
		object.ticketSalesConfigManager = ticketSalesConfigManager.get();
		object.remoteConfigManager = remoteConfigManager.get();
		object.friendManager = friendManager.get();
		object.avatarManager = avatarManager.get();
	}
}
