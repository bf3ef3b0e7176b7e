/*
 * Binds the dine feature's interfaces to implementations for Dagger. Most bindings are @Singleton,
 * so each component builds one instance. Several are wrapped by ProxyFactory.createProxy before
 * they are handed out, while others return the injected implementation unchanged. The
 * implementations arrive as parameters, so Dagger builds them and their dependencies first, and
 * each binding here only picks which object fulfils the interface. Two bindings use @Named
 * qualifiers, so injection sites must request those exact names.
 */
package com.evtetec.wdpro.opp.dine.di;

import android.app.Application;
import android.content.Context;

import com.evtetec.wdpro.geofence.handler.GeofenceHandler;
import com.evtetec.wdpro.geofence.storage.LocalStorageSharedPreference;
import com.evtetec.wdpro.geofence.storage.Storage;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.opp.dine.campaign.OppAwarenessCampaignProvider;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignDeepLinkRouter;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignDeepLinkRouterImpl;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignGeofenceHandler;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignManager;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignManagerImpl;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignStateProvider;
import com.evtetec.wdpro.opp.dine.campaign.OppGeofenceManager;
import com.evtetec.wdpro.opp.dine.campaign.OppGeofenceManagerImpl;
import com.evtetec.wdpro.opp.dine.campaign.OppTransactionalCampaignProvider;
import com.evtetec.wdpro.opp.dine.campaign.api.OppCampaignGeofenceApiClient;
import com.evtetec.wdpro.opp.dine.campaign.api.OppCampaignGeofenceApiClientImpl;
import com.evtetec.wdpro.opp.dine.campaign.api.OppRulesInfoApiClient;
import com.evtetec.wdpro.opp.dine.campaign.api.OppRulesInfoApiClientImpl;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconDispatcher;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconDispatcherImpl;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconManager;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconManagerImpl;
import com.evtetec.wdpro.opp.dine.campaign.sync.OppRegionsSyncManager;
import com.evtetec.wdpro.opp.dine.campaign.sync.OppRegionsSyncManagerImpl;
import com.evtetec.wdpro.opp.dine.campaign.system.BluetoothManager;
import com.evtetec.wdpro.opp.dine.campaign.system.BluetoothManagerImpl;
import com.evtetec.wdpro.opp.dine.common.order.OrdersDataProcessingManager;
import com.evtetec.wdpro.opp.dine.common.order.OrdersDataProcessingManagerImpl;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManager;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManagerImpl;
import com.evtetec.wdpro.opp.dine.service.manager.OppProfileManager;
import com.evtetec.wdpro.opp.dine.service.manager.OppProfileManagerImpl;
import com.evtetec.wdpro.opp.dine.service.manager.PaymentPlatformManager;
import com.evtetec.wdpro.opp.dine.service.manager.PaymentPlatformManagerImpl;
import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.evtetec.wdpro.opp.dine.service.manager.VnManagerImpl;
import com.evtetec.wdpro.opp.dine.services.order.OrderPlatformApiClient;
import com.evtetec.wdpro.opp.dine.services.order.VnApiClient;
import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformApiClient;
import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformApiClientImpl;
import com.evtetec.wdpro.tarzan.CampaignManager;
import com.evtetec.wdpro.tarzan.CampaignManagerImpl;
import com.evtetec.wdpro.tarzan.CampaignProvider;
import com.evtetec.wdpro.tarzan.CampaignStateProvider;
import com.google.common.collect.Lists;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import java.util.List;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class OppDineModule {
    /**
     * Held so that OppDineModule_ProvideApplicationFactory can read it directly; package-private
     * access is what lets that factory, in the same package, reach it. If the constructor receives
     * null, that factory's get throws.
     */
    Application application;

    /**
     * The only constructor takes an argument, so Dagger cannot create this module itself; it must
     * be built with the Application and supplied when the component is created.
     */
    public OppDineModule(Application application) {
        this.application = application;
    }

    /**
     * Exposes the VnApiClient implementation under the OrderPlatformApiClient type, wrapped by the
     * proxy factory, so requests for the order-platform client receive that proxy.
     */
    @Singleton
    @Provides
    public static OrderPlatformApiClient provideVnApiClient(ProxyFactory proxyFactory, VnApiClient client) {
        return proxyFactory.createProxy(client);
    }

    @Singleton
    @Provides
    public static VnManager provideVnManager(ProxyFactory proxyFactory, VnManagerImpl vnManager) {
        return proxyFactory.createProxy(vnManager);
    }

    @Singleton
    @Provides
    public static OrdersDataProcessingManager provideOrdersDataProcessingManager(ProxyFactory proxyFactory, OrdersDataProcessingManagerImpl ordersDataProcessingManager) {
        return proxyFactory.createProxy(ordersDataProcessingManager);
    }

    /**
     * Unlike the neighbouring manager bindings, this client is returned without a proxy, so calls
     * reach PaymentPlatformApiClientImpl directly.
     */
    @Singleton
    @Provides
    public static PaymentPlatformApiClient providePaymentPlatformApiClient(PaymentPlatformApiClientImpl paymentPlatformApiClient) {
        return paymentPlatformApiClient;
    }

    @Singleton
    @Provides
    public static PaymentPlatformManager providePaymentPlatformManager(ProxyFactory proxyFactory, PaymentPlatformManagerImpl paymentPlatformManager) {
        return proxyFactory.createProxy(paymentPlatformManager);
    }

    @Singleton
    @Provides
    public static OppProfileManager provideOppProfileManager(ProxyFactory proxyFactory, OppProfileManagerImpl opProfileManager) {
        return proxyFactory.createProxy(opProfileManager);
    }

    @Singleton
    @Provides
    @Named("com.evtetec.wdpro.opp.dine.geofence.storage")
    public static Storage provideLocalStorage(Context context, Gson gson) {
        return new LocalStorageSharedPreference(context, gson, "com.evtetec.wdpro.opp.geofences.storage");
    }

    @Singleton
    @Provides
    public static OppCampaignGeofenceApiClient provideOppCampaignGeofenceApiClient(final ProxyFactory proxyFactory, final OppCampaignGeofenceApiClientImpl oppCampaignGeofenceApiClient) {
        return proxyFactory.createProxy(oppCampaignGeofenceApiClient);
    }

    /**
     * OppCampaignManager and the library CampaignManager below are separate bindings, and each
     * returns its implementation without a proxy.
     */
    @Singleton
    @Provides
    public static OppCampaignManager provideOppCampaignManager(OppCampaignManagerImpl oppCampaignManager) {
        return oppCampaignManager;
    }

    @Singleton
    @Provides
    public static CampaignManager provideCampaignManager(CampaignManagerImpl campaignManager) {
        return campaignManager;
    }

    /**
     * Unscoped: Dagger calls this each time a GeofenceHandler is requested, so instances are
     * shared only if OppCampaignGeofenceHandler is itself scoped.
     */
    @Provides
    public static GeofenceHandler provideOppGeofenceHandler(OppCampaignGeofenceHandler oppCampaignGeofenceHandler) {
        return oppCampaignGeofenceHandler;
    }

    /**
     * Unscoped, so every request gets a fresh ArrayList holding the awareness provider first and
     * the transactional provider second; consumers that iterate it see that order.
     */
    @Named("CAMPAIGN_PROVIDERS")
    @Provides
    public static List<CampaignProvider> provideCampaignProviderList(
            OppAwarenessCampaignProvider oppAwarenessCampaignProvider,
            OppTransactionalCampaignProvider oppOrdersCampaignProvider) {

        return Lists.<CampaignProvider>newArrayList(oppAwarenessCampaignProvider, oppOrdersCampaignProvider);
    }

    @Singleton
    @Provides
    public static CampaignStateProvider provideCampaignState(OppCampaignStateProvider oppCampaignStateProvider) {
        return oppCampaignStateProvider;
    }

    @Singleton
    @Provides
    public static OppDataStorageManager provideOppDataStorageManager(ProxyFactory proxyFactory, OppDataStorageManagerImpl oppDataStorageManager) {
        return proxyFactory.createProxy(oppDataStorageManager);
    }

    /**
     * Also unscoped, unlike most bindings here; whether callers share an OppGeofenceManagerImpl
     * depends on that class's own scope.
     */
    @Provides
    public static OppGeofenceManager provideGeofenceManager(OppGeofenceManagerImpl oppGeofenceManager) {
        return oppGeofenceManager;
    }

    @Singleton
    @Provides
    public static OppRulesInfoApiClient provideOppRulesInfoManager(OppRulesInfoApiClientImpl oppRulesInfoApiClient) {
        return oppRulesInfoApiClient;
    }

    @Singleton
    @Provides
    public static OppCampaignDeepLinkRouter provideOppCampaignDeeplinkRouter(OppCampaignDeepLinkRouterImpl oppCampaignDeeplinkRouterImpl){
        return oppCampaignDeeplinkRouterImpl;
    }

    /**
     * Wrapped by the proxy factory like the other manager bindings; the singleton scope keeps one
     * proxy per component.
     */
    @Singleton
    @Provides
    public static OppRegionsSyncManager provideOppRegionsSyncManager(ProxyFactory proxyFactory, OppRegionsSyncManagerImpl oppRegionsSyncManager) {
        return proxyFactory.createProxy(oppRegionsSyncManager);
    }

    @Singleton
    @Provides
    public static OppBeaconManager provideOppBeaconManager(OppBeaconManagerImpl oppBeaconManager) {
        return oppBeaconManager;
    }

    @Singleton
    @Provides
    public static OppBeaconDispatcher provideOppBeaconDispatcher(OppBeaconDispatcherImpl oppBeaconDispatcher) {
        return oppBeaconDispatcher;
    }

    /**
     * Builds the implementation directly instead of taking it as a parameter, so Dagger does not
     * construct it. The singleton scope means this method runs at most once per component.
     */
    @Singleton
    @Provides
    public static BluetoothManager provideBluetoothManager() {
        return new BluetoothManagerImpl();
    }
}
