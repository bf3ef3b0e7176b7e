/*
 * Declares how each API client and manager interface is obtained from the dependency graph. For
 * twenty-four interfaces, the graph supplies a concrete implementation together with an
 * ApiClientProxyBuilder, and the method returns builder.createProxy applied to that
 * implementation, typed as the interface. The authentication client is built directly from an
 * HttpApiClient and an MdxConfig. Every method is @Singleton, so each graph creates at most one
 * instance per interface. complete = false lets the methods depend on types this module does not
 * provide, library = true lets unused providers pass validation, and addsTo names MdxModule as the
 * module this one's graph is added to.
 */
package com.evtetec.wdpro.android.mdx.application;

import com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder;
import com.evtetec.wdpro.android.mdx.business.AddressValidationApiClient;
import com.evtetec.wdpro.android.mdx.business.AddressValidationApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.AvatarApiClient;
import com.evtetec.wdpro.android.mdx.business.AvatarApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.AvatarManager;
import com.evtetec.wdpro.android.mdx.business.AvatarManagerImpl;
import com.evtetec.wdpro.android.mdx.business.CharactersApiClient;
import com.evtetec.wdpro.android.mdx.business.CharactersApiClientImpl;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.friendsservices.business.FriendApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.FriendManagerImpl;
import com.evtetec.wdpro.android.mdx.business.GlobalSearchApiClient;
import com.evtetec.wdpro.android.mdx.business.GlobalSearchApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.LoginApiClient;
import com.evtetec.wdpro.android.mdx.business.LoginApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.NotificationMessageManager;
import com.evtetec.wdpro.android.mdx.business.NotificationMessageManagerImpl;
import com.evtetec.wdpro.android.mdx.business.PaymentApiClient;
import com.evtetec.wdpro.android.mdx.business.PaymentApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.ProfileManager;
import com.evtetec.wdpro.android.mdx.business.ProfileManagerImpl;
import com.evtetec.wdpro.android.mdx.business.ReservationApiClient;
import com.evtetec.wdpro.android.mdx.business.ReservationApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.UserApiClient;
import com.evtetec.wdpro.android.mdx.business.UserApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.dining.DiningApiClient;
import com.evtetec.wdpro.android.mdx.business.dining.DiningApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsApiClient;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManagedApiClient;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManagedApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClient;
import com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigAPIClient;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigAPIClientImpl;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManager;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManagerImpl;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketSalesConfigManager;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketSalesConfigManagerImpl;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.GuestApiClient;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.GuestApiClientImpl;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.FavoriteApiClient;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.FavoriteApiClientImpl;
import com.evtetec.wdpro.android.mdx.models.WaitTimeApiClient;
import com.evtetec.wdpro.android.mdx.models.WaitTimeApiClientImpl;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationApiClient;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Module for dependency injection. This module declares the ApiClient objects.
 */
@dagger.Module(addsTo = MdxModule.class, complete = false, library = true)
public class MdxApiClientModule {

    @Singleton
    @Provides
    RemoteConfigAPIClient provideRemoteConfigAPIClient(ApiClientProxyBuilder builder,
        RemoteConfigAPIClientImpl remoteConfigAPIClient) {
        // The result of createProxy is returned typed as the interface. The adapter's get calls
        // this method by name, so a change to its name or parameters has to be mirrored there,
        // together with the method-name string in that adapter's constructor.
        return builder.createProxy(remoteConfigAPIClient);
    }

    /**
     * Managers follow the same path as API clients: the concrete manager is passed to the same
     * builder, and the result is exposed under the manager interface.
     */
    @Singleton
    @Provides
    RemoteConfigManager provideRemoteConfigManager(ApiClientProxyBuilder builder,
        RemoteConfigManagerImpl remoteConfigManager) {
        return builder.createProxy(remoteConfigManager);
    }

    @Singleton
    @Provides
    LoginApiClient provideLoginApiClient(ApiClientProxyBuilder builder, LoginApiClientImpl loginApiClient) {
        return builder.createProxy(loginApiClient);
    }

    @Singleton
    @Provides
    UserApiClient provideUserApiClient(ApiClientProxyBuilder builder,
        UserApiClientImpl userApiClient) {
        return builder.createProxy(userApiClient);
    }

    /**
     * The parameter is named manager; the adapter supplies it from its ProfileManagerImpl binding.
     */
    @Singleton
    @Provides
    ProfileManager provideProfileManager(ApiClientProxyBuilder builder,
        ProfileManagerImpl manager) {
        return builder.createProxy(manager);
    }

    @Singleton
    @Provides
    DiningApiClient provideDiningApiClient(ApiClientProxyBuilder builder, DiningApiClientImpl apiClient) {
        return builder.createProxy(apiClient);
    }

    @Singleton
    @Provides
    CharactersApiClient provideCharactersApiClient(ApiClientProxyBuilder builder,
        CharactersApiClientImpl charactersApiClient) {
        return builder.createProxy(charactersApiClient);
    }

    @Singleton
    @Provides
    TicketSalesConfigManager provideTicketSalesConfigManager(ApiClientProxyBuilder builder,
        TicketSalesConfigManagerImpl manager) {
        return builder.createProxy(manager);
    }

    @Singleton
    @Provides
    GuestApiClient provideGuestApiClient(ApiClientProxyBuilder builder, GuestApiClientImpl apiClient) {
        return builder.createProxy(apiClient);
    }

    /**
     * The method name uses "Messages" while the returned type is NotificationMessageManager; the
     * adapter's label string repeats this exact method name.
     */
    @Singleton
    @Provides
    NotificationMessageManager provideNotificationMessagesManager(ApiClientProxyBuilder builder,
        NotificationMessageManagerImpl apiClient) {
        return builder.createProxy(apiClient);
    }

    @Singleton
    @Provides
    FastPassApiClient provideFastPassApiClient(ApiClientProxyBuilder builder, FastPassApiClientImpl apiClient) {
        return builder.createProxy(apiClient);
    }

    @Singleton
    @Provides
    WaitTimeApiClient provideWaitTimeApiClient(ApiClientProxyBuilder builder, WaitTimeApiClientImpl apiClient) {
        return builder.createProxy(apiClient);
    }

    @Singleton
    @Provides
    MyPlanApiClient provideMyPlanApiClient(ApiClientProxyBuilder builder, MyPlanApiClientImpl apiClient) {
        return builder.createProxy(apiClient);
    }

    /**
     * The returned interface and its implementation both belong to the friendsservices package,
     * yet they are proxied through this module's builder like the mdx types.
     */
    @Singleton
    @Provides
    FriendApiClient provideFriendApiClient(ApiClientProxyBuilder builder, FriendApiClientImpl apiClient) {
        return builder.createProxy(apiClient);
    }

    @Singleton
    @Provides
    PaymentApiClient providePaymentApiClient(ApiClientProxyBuilder builder, PaymentApiClientImpl apiClient) {
        return builder.createProxy(apiClient);
    }

    @Singleton
    @Provides
    AddressValidationApiClient provideAddressValidationApiClient(ApiClientProxyBuilder builder,
                                                                 AddressValidationApiClientImpl apiClient) {
        return builder.createProxy(apiClient);
    }

    @Singleton
    @Provides
    ReservationApiClient provideReservationApiClient(ApiClientProxyBuilder builder,
                                                     ReservationApiClientImpl apiClient) {
        return builder.createProxy(apiClient);
    }

    /**
     * This is one of two overloads named provideFavoriteApiClient; the type of the second
     * parameter determines which one a call reaches.
     */
    @Singleton
    @Provides
    FavoriteApiClient provideFavoriteApiClient(ApiClientProxyBuilder builder, FavoriteApiClientImpl apiClient) {
        return builder.createProxy(apiClient);
    }

    /**
     * Shares its name with the overload above. Java tells the two apart by the second parameter
     * type, MagicBandsApiClientImpl here, and its adapter calls it with a value of that type.
     */
    @Singleton
    @Provides
    MagicBandsApiClient provideFavoriteApiClient(ApiClientProxyBuilder builder, MagicBandsApiClientImpl apiClient) {
        return builder.createProxy(apiClient);
    }

    @Singleton
    @Provides
    MagicBandsManagedApiClient provideMagicBandsManagedApiClient(ApiClientProxyBuilder builder,
            MagicBandsManagedApiClientImpl apiClient) {
        return builder.createProxy(apiClient);
    }

    @Singleton
    @Provides
    GlobalSearchApiClient provideGlobalSearchApiClient(ApiClientProxyBuilder builder,
                                                       GlobalSearchApiClientImpl apiClient) {
        return builder.createProxy(apiClient);
    }

    @Singleton
    @Provides
    AvatarApiClient provideAvatarApiClient(ApiClientProxyBuilder builder, AvatarApiClientImpl apiClient) {
        return builder.createProxy(apiClient);
    }

    @Singleton
    @Provides
    FriendManager provideFriendManager(ApiClientProxyBuilder builder, FriendManagerImpl friendManager) {
        return builder.createProxy(friendManager);
    }

    @Singleton
    @Provides
    AvatarManager provideAvatarManager(ApiClientProxyBuilder builder, AvatarManagerImpl avatarManager) {
        return builder.createProxy(avatarManager);
    }

    /**
     * This is the only provider here that takes no ApiClientProxyBuilder and calls no createProxy.
     */
    @Singleton
    @Provides
    AuthenticationApiClient provideAuthApiClient(HttpApiClient client, MdxConfig config) {
        // The configuration is passed twice: once as the result of getSelectedEnvironment(), and
        // once as the whole object. The HTTP client is handed through as given.
        return new AuthenticationApiClient(client, config.getSelectedEnvironment(), config);
    }

}
