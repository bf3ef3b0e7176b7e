/*
 * Binds each interface the profile screens depend on to an implementation. Every method except
 * providesAvatarSorter takes the implementation and a ProxyFactory and returns createProxy(impl)
 * cast to the interface. Consumers therefore hold the proxy and never the implementation object,
 * and the implementations are built and passed in by the injector. Each cast works only if the
 * proxy implements the requested interface; if it does not, provision fails with a
 * ClassCastException instead of returning a wrong object.
 */
package com.evtetec.wdpro.profile_ui.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.profile_ui.manager.AddressValidationManager;
import com.evtetec.wdpro.profile_ui.manager.AddressValidationManagerImpl;
import com.evtetec.wdpro.profile_ui.manager.PaymentManager;
import com.evtetec.wdpro.profile_ui.manager.PaymentManagerImpl;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.manager.ProfileManagerAsyncApiCalls;
import com.evtetec.wdpro.profile_ui.manager.ProfileManagerAsyncApiCallsImpl;
import com.evtetec.wdpro.profile_ui.manager.ProfileManagerImpl;
import com.evtetec.wdpro.profile_ui.model.AvatarSorter;
import com.evtetec.wdpro.profile_ui.model.DefaultAvatarSorter;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.DisableSubscriptionListInteractor;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.DisableSubscriptionListInteractorImpl;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.EnableSubscriptionListInteractor;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.EnableSubscriptionListInteractorImpl;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.FetchNotificationPreferencesByTagInteractor;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.FetchNotificationPreferencesByTagInteractorImpl;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessaging;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingImpl;
import com.evtetec.wdpro.service.business.AddressValidationApiClient;
import com.evtetec.wdpro.service.business.AddressValidationApiClientImpl;
import com.evtetec.wdpro.service.business.PaymentApiClient;
import com.evtetec.wdpro.service.business.PaymentApiClientImpl;
import com.evtetec.wdpro.service.business.UserApiClient;
import com.evtetec.wdpro.service.business.UserApiClientImpl;

/**
 * Binds the profile managers, API clients and interactors. Each one is wrapped by the
 * ProxyFactory, which runs the calls off the UI thread and posts the returned events.
 */
public final class ProfileUIModule {

    /**
     * The messaging client goes through the same proxy wrapping as the managers and API clients
     * below.
     */
    RefUnifyMessaging provideRefUnifyMessaging(ProxyFactory proxyFactory, RefUnifyMessagingImpl impl) {
        return (RefUnifyMessaging) proxyFactory.createProxy(impl);
    }

    /**
     * The user API client is wrapped on its own, separately from the managers further down.
     */
    UserApiClient provideUserApiClient(ProxyFactory proxyFactory, UserApiClientImpl impl) {
        return (UserApiClient) proxyFactory.createProxy(impl);
    }

    PaymentApiClient providePaymentApiClient(ProxyFactory proxyFactory, PaymentApiClientImpl impl) {
        return (PaymentApiClient) proxyFactory.createProxy(impl);
    }

    /**
     * PaymentManager and PaymentApiClient each get their own proxy, because each is bound
     * separately.
     */
    PaymentManager providePaymentManager(ProxyFactory proxyFactory, PaymentManagerImpl impl) {
        return (PaymentManager) proxyFactory.createProxy(impl);
    }

    /**
     * The parameters are split over two lines only for length; the binding follows the same
     * pattern as the others.
     */
    AddressValidationApiClient provideAddressValidationApiClient(ProxyFactory proxyFactory,
            AddressValidationApiClientImpl impl) {
        return (AddressValidationApiClient) proxyFactory.createProxy(impl);
    }

    AddressValidationManager provideAddressValidationManager(ProxyFactory proxyFactory,
            AddressValidationManagerImpl impl) {
        return (AddressValidationManager) proxyFactory.createProxy(impl);
    }

    /**
     * Here the DefaultAvatarSorter is returned as it is, with no proxy, so calls go straight to
     * the sorter object.
     */
    AvatarSorter providesAvatarSorter(DefaultAvatarSorter avatarSorter) {
        return avatarSorter;
    }

    /**
     * Each of the three notification interactors is bound and proxied independently.
     */
    FetchNotificationPreferencesByTagInteractor provideFetchNotificationPreferencesByTagInteractor(
            ProxyFactory proxyFactory, FetchNotificationPreferencesByTagInteractorImpl impl) {
        return (FetchNotificationPreferencesByTagInteractor) proxyFactory.createProxy(impl);
    }

    EnableSubscriptionListInteractor provideEnableSubscriptionListInteractor(ProxyFactory proxyFactory,
            EnableSubscriptionListInteractorImpl impl) {
        return (EnableSubscriptionListInteractor) proxyFactory.createProxy(impl);
    }

    DisableSubscriptionListInteractor provideDisableSubscriptionListInteractor(ProxyFactory proxyFactory,
            DisableSubscriptionListInteractorImpl impl) {
        return (DisableSubscriptionListInteractor) proxyFactory.createProxy(impl);
    }

    /**
     * Bound separately from ProfileManager, so code that asks for this interface receives its own
     * proxy.
     */
    ProfileManagerAsyncApiCalls provideProfileManagerAsyncApiCalls(ProxyFactory proxyFactory,
            ProfileManagerAsyncApiCallsImpl impl) {
        return (ProfileManagerAsyncApiCalls) proxyFactory.createProxy(impl);
    }

    /**
     * This proxy is the ProfileManager bound in this module.
     */
    ProfileManager provideProfileManager(ProxyFactory proxyFactory, ProfileManagerImpl impl) {
        return (ProfileManager) proxyFactory.createProxy(impl);
    }
}
