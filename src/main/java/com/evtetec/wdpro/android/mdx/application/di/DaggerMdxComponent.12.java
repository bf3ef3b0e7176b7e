package com.evtetec.wdpro.android.mdx.application.di;
import android.content.Context;

import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.FastPassManagePartyCheckAvailabilityFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.FastPassModifyPartyFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.FastPassModifyPartyFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.detail.FastPassNonStandardDetailFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.detail.FastPassNonStandardDetailFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveManagePartyConflictsFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.FastPassLockOfferCheckAvailabilityFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.FastPassLockOfferCheckAvailabilityFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.FastPassReplaceExperienceFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.FastPassReplaceExperienceFragment_MembersInjector;
import com.evtetec.wdpro.ap_commerce_checkout.APCommerceCheckoutManager;
import com.evtetec.wdpro.ap_commerce_checkout.di.APCommerceCheckoutComponent;
import com.evtetec.wdpro.apcommerce.APCommerceConfiguration;
import com.evtetec.wdpro.apcommerce.di.APCommerceComponent;
import com.evtetec.wdpro.apcommerce.ui.activities.APRenewalActivity;
import com.evtetec.wdpro.apcommerce.ui.activities.APRenewalActivity_MembersInjector;
import com.evtetec.wdpro.apcommerce.ui.fragments.APCommerceBaseFragment;
import com.evtetec.wdpro.apcommerce.ui.fragments.APCommerceBaseFragment_MembersInjector;
import com.evtetec.wdpro.apcommerce.ui.managers.APRenewalDataManager;
import com.evtetec.wdpro.apcommerce.ui.managers.APUpgradesDataManager;
import com.evtetec.wdpro.apcommerce.util.string.provider.APCommerceStringProvider;
import com.evtetec.wdpro.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper_Factory;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIComponent;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.ProgressDialogFragment;
import com.evtetec.wdpro.base_sales_ui_lib.message_controller.MessageControllerBuilderFactory;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.base_sales_ui_lib.ui.providers.PricePerTicketViewCreator;
import com.evtetec.wdpro.base_sales_ui_lib.utils.NetworkUtils;
import com.evtetec.wdpro.base_sales_ui_lib.utils.NetworkUtils_Factory;
import com.evtetec.wdpro.base_sales_ui_lib.views.PurchaseFlowTypeProvider;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.di.CommonsComponent;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.commons.sync.SyncAdapter;
import com.evtetec.wdpro.commons.sync.SyncAdapter_Factory;
import com.evtetec.wdpro.commons.sync.SyncOperationsGroup;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.photopass_plus.di.PhotoPassPlusUIComponent;
import com.evtetec.wdpro.photopass_plus.host_app.PhotoPassPlusHostContext;
import com.evtetec.wdpro.ticket_sales_base_lib.business.PhotoPassPlusEnvironment;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.TicketSalesHostContext;
import com.evtetec.wdpro.ticketsandpasses.linking.EntitlementLinkingConfiguration;
import com.evtetec.wdpro.ticketsandpasses.linking.di.EntitlementLinkingComponent;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.activities.EntitlementLinkingActivity;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.activities.EntitlementLinkingActivity_MembersInjector;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments.EntitlementLinkingBaseFragment;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments.EntitlementLinkingBaseFragment_MembersInjector;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.LinkManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Root component holding one provider per shared binding; each nested impl below exposes a slice
 * of these to one feature module. The fields are not final, so they must all be assigned before
 * any nested impl is built or used.
 */
public final class DaggerMdxComponent implements MdxComponent {
  private Provider<EntitlementLinkingConfiguration> provideEntitlementLinkingConfigurationProvider;
  private Provider<LinkManager> provideLinkManagerProvider;
  private Provider<StickyEventBus> provideStickyBusProvider;
  private Provider<Context> provideAppContextProvider;
  private Provider<CrashHelper> provideCrashHelperProvider;
  private Provider<ReachabilityMonitor> provideReachabilityMonitorProvider;
  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;
  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;
  private Provider<Time> providesTimeProvider;
  private Provider<SyncOperationsGroup> providesGroupProvider;
  private Provider<APCommerceConfiguration> provideAPCommerceConfigurationProvider;
  private Provider<APCommerceStringProvider> provideAPCommerceStringProvider;
  private Provider<APRenewalDataManager> provideAPRenewalDataManagerProvider;
  private Provider<APUpgradesDataManager> provideAPUpgradesDataManagerProvider;
  private Provider<APCommerceCheckoutManager> provideAPCommerceCheckoutManagerProvider;
  private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;
  private Provider<TicketSalesConfigManager> provideTicketSalesConfigManagerProvider;
  private Provider<ProgressDialogFragment.ProgressDialogManager> provideProgressDialogManagerProvider;
  private Provider<com.evtetec.wdpro.base_sales_ui_lib.manager.ProfileManager> provideProfileManagerProvider4;
  private Provider<MessageControllerBuilderFactory> provideMessageControllerBuilderFactoryProvider;
  private Provider<TicketSalesHostContext> provideTicketSalesHostContextProvider;
  private Provider<PurchaseFlowTypeProvider> getPurchaseFlowTypeProvider;
  private Provider<PricePerTicketViewCreator> providePricePerTicketViewCreatorProvider;
  private Provider<com.evtetec.wdpro.base_sales_ui_lib.utils.AnalyticsManager> provideAnalyticsManagerProvider2;
  private Provider<PhotoPassPlusEnvironment> providePhotoPassPlusEnvironmentProvider;
  private Provider<PhotoPassPlusHostContext> providesPhotoPassPlusProvider;

  private final class CommonsComponentImpl implements CommonsComponent {
    /**
     * DoubleCheck memoizes the first SyncAdapter it builds, so every getSyncAdapter() call on this
     * impl returns the same instance. A second CommonsComponentImpl would build its own. The no-op
     * injector means no fields are set on the adapter after construction.
     */
    private Provider<SyncAdapter> syncAdapterProvider =
        DoubleCheck.provider(
            SyncAdapter_Factory.create(
                MembersInjectors.<SyncAdapter>noOp(), provideAppContextProvider, providesGroupProvider));

    // Entry point for the enclosing component.
    CommonsComponentImpl(byte unused) {
      // The byte argument is ignored; it only gives this constructor a signature distinct from the
      // private no-arg one.
      this();
    }

    private CommonsComponentImpl() {
    }

    /**
     * These getters read the outer provider fields on every call rather than copying them, so they
     * always see the provider currently assigned.
     */
    @Override
    public StickyEventBus getStickyEventBus() {
      return provideStickyBusProvider.get();
    }

    @Override
    public AuthenticationManager getAuthenticationManager() {
      return provideAuthenticationManagerProvider.get();
    }

    @Override
    public Navigator.NavigationListener getNavigationListener() {
      return providesNavigationListenerProvider.get();
    }

    @Override
    public AnalyticsHelper getAnalyticsHelper() {
      return provideAnalyticsHelperProvider.get();
    }

    @Override
    public CrashHelper getCrashHelper() {
      return provideCrashHelperProvider.get();
    }

    @Override
    public SyncAdapter getSyncAdapter() {
      return syncAdapterProvider.get();
    }

    @Override
    public ReachabilityMonitor getReachabilityMonitor() {
      return provideReachabilityMonitorProvider.get();
    }
  }

  /**
   * Each inject method hands the fragment to a members injector created once, when this impl is
   * constructed. The same injector is reused for every fragment of that type.
   */
  private final class FastPassComponentImpl implements FastPassComponent {
    /**
     * The fast-pass manager provider comes first and the analytics helper second. That matches the
     * create() parameter order, so swapping them would pass the wrong provider type.
     */
    private MembersInjector<FastPassReplaceExperienceFragment> fastPassReplaceExperienceFragmentMembersInjector =
        FastPassReplaceExperienceFragment_MembersInjector.create(
            provideFastPassManagerProvider, fastPassTimeAndExperiencesAnalyticsHelperProvider);

    private MembersInjector<FastPassModifyPartyFragment> fastPassModifyPartyFragmentMembersInjector =
        FastPassModifyPartyFragment_MembersInjector.create(
            fastPassModifyPartyAnalyticsHelperProvider);

    /**
     * In this injector the argument order is the reverse of the replace-experience injector:
     * analytics helper first, manager second.
     */
    private MembersInjector<FastPassLockOfferCheckAvailabilityFragment> fastPassLockOfferCheckAvailabilityFragmentMembersInjector =
        FastPassLockOfferCheckAvailabilityFragment_MembersInjector.create(
            fastPassCheckAvailabilityAnalyticsHelperProvider, provideFastPassManagerProvider);

    private MembersInjector<FastPassNonStandardDetailFragment> fastPassNonStandardDetailFragmentMembersInjector =
        FastPassNonStandardDetailFragment_MembersInjector.create(
            provideFastPassManagerProvider, fastPassNonStandardDetailAnalyticsHelperProvider);

    @Override
    public void inject(FastPassResolveManagePartyConflictsFragment fastPassResolveManagePartyConflictsFragment) {
      fastPassResolveManagePartyConflictsFragmentMembersInjector.injectMembers(fastPassResolveManagePartyConflictsFragment);
    }
  
    @Override
    public void inject(FastPassManagePartyCheckAvailabilityFragment fastPassManagePartyCheckAvailabilityFragment) {
      fastPassManagePartyCheckAvailabilityFragmentMembersInjector.injectMembers(fastPassManagePartyCheckAvailabilityFragment);
    }
  
    @Override
    public void inject(FastPassReplaceExperienceFragment fastPassReplaceExperienceFragment) {
      fastPassReplaceExperienceFragmentMembersInjector.injectMembers(fastPassReplaceExperienceFragment);
    }
  
    @Override
    public void inject(FastPassModifyPartyFragment fastPassModifyPartyFragment) {
      fastPassModifyPartyFragmentMembersInjector.injectMembers(fastPassModifyPartyFragment);
    }

    @Override
    public void inject(FastPassLockOfferCheckAvailabilityFragment fastPassLockOfferCheckAvailabilityFragment) {
      fastPassLockOfferCheckAvailabilityFragmentMembersInjector.injectMembers(fastPassLockOfferCheckAvailabilityFragment);
    }

    @Override
    public void inject(FastPassNonStandardDetailFragment fastPassNonStandardDetailFragment) {
      fastPassNonStandardDetailFragmentMembersInjector.injectMembers(fastPassNonStandardDetailFragment);
    }
  }

  /**
   * Exposes the same shared bindings as TicketSalesUIComponentImpl, plus the two PhotoPassPlus
   * getters at the end.
   */
  private final class PhotoPassPlusUIComponentImpl implements PhotoPassPlusUIComponent {
    /**
     * This provider is not wrapped in DoubleCheck, so this class adds no caching of the helper. It
     * is also a separate provider from the one in TicketSalesUIComponentImpl, so the two impls do
     * not share it.
     */
    private Provider<TicketSalesAnalyticsHelper> ticketSalesAnalyticsHelperProvider =
        TicketSalesAnalyticsHelper_Factory.create(provideAnalyticsHelperProvider);

    /**
     * The app context provider is captured when this impl is constructed, so it must already be
     * assigned on the outer component by then.
     */
    private Provider<NetworkUtils> networkUtilsProvider =
        NetworkUtils_Factory.create(provideAppContextProvider);

    // Entry point for the enclosing component.
    PhotoPassPlusUIComponentImpl(byte unused) {
      this();
    }

    private PhotoPassPlusUIComponentImpl() {
    }

    @Override
    public TicketSalesConfigManager getTicketSalesConfigManager() {
      return provideTicketSalesConfigManagerProvider.get();
    }

    @Override
    public TicketSalesAnalyticsHelper getTicketSalesAnalyticsHelper() {
      return ticketSalesAnalyticsHelperProvider.get();
    }

    @Override
    public ProgressDialogFragment.ProgressDialogManager getProgressDialogManager() {
      return provideProgressDialogManagerProvider.get();
    }

    @Override
    public NetworkUtils getNetworkUtils() {
      return networkUtilsProvider.get();
    }

    @Override
    public AuthenticationManager getAuthenticationManager() {
      return provideAuthenticationManagerProvider.get();
    }

    @Override
    public com.evtetec.wdpro.base_sales_ui_lib.manager.ProfileManager getProfileManager() {
      return provideProfileManagerProvider4.get();
    }

    @Override
    public MessageControllerBuilderFactory getMessageControllerBuilderFactory() {
      return provideMessageControllerBuilderFactoryProvider.get();
    }

    @Override
    public TicketSalesHostContext getHostContext() {
      return provideTicketSalesHostContextProvider.get();
    }

    @Override
    public PurchaseFlowTypeProvider getPurchaseFlowTypeProvider() {
      return getPurchaseFlowTypeProvider.get();
    }

    @Override
    public PricePerTicketViewCreator getPricePerTicketViewCreator() {
      return providePricePerTicketViewCreatorProvider.get();
    }

    @Override
    public com.evtetec.wdpro.base_sales_ui_lib.utils.AnalyticsManager getAnalyticsManager() {
      return provideAnalyticsManagerProvider2.get();
    }

    @Override
    public PhotoPassPlusEnvironment getPhotoPassPlusEnvironment() {
      return providePhotoPassPlusEnvironmentProvider.get();
    }

    @Override
    public PhotoPassPlusHostContext getPhotoPassPlusHostContext() {
      return providesPhotoPassPlusProvider.get();
    }
  }

  /**
   * Same getters as PhotoPassPlusUIComponentImpl minus the PhotoPassPlus ones. Any getter that
   * reads an outer field returns whatever that shared provider supplies, so both impls see the
   * same bindings there.
   */
  private final class TicketSalesUIComponentImpl implements TicketSalesUIComponent {
    /**
     * The helper and NetworkUtils providers are built per impl, not taken from the outer
     * component. Changing one here does not change the copy in PhotoPassPlusUIComponentImpl.
     */
    private Provider<TicketSalesAnalyticsHelper> ticketSalesAnalyticsHelperProvider =
        TicketSalesAnalyticsHelper_Factory.create(provideAnalyticsHelperProvider);

    private Provider<NetworkUtils> networkUtilsProvider =
        NetworkUtils_Factory.create(provideAppContextProvider);

    // Entry point for the enclosing component.
    TicketSalesUIComponentImpl(byte unused) {
      this();
    }

    private TicketSalesUIComponentImpl() {
    }

    @Override
    public TicketSalesConfigManager getTicketSalesConfigManager() {
      return provideTicketSalesConfigManagerProvider.get();
    }

    @Override
    public TicketSalesAnalyticsHelper getTicketSalesAnalyticsHelper() {
      return ticketSalesAnalyticsHelperProvider.get();
    }

    @Override
    public ProgressDialogFragment.ProgressDialogManager getProgressDialogManager() {
      return provideProgressDialogManagerProvider.get();
    }

    @Override
    public NetworkUtils getNetworkUtils() {
      return networkUtilsProvider.get();
    }

    @Override
    public AuthenticationManager getAuthenticationManager() {
      return provideAuthenticationManagerProvider.get();
    }

    @Override
    public com.evtetec.wdpro.base_sales_ui_lib.manager.ProfileManager getProfileManager() {
      return provideProfileManagerProvider4.get();
    }

    @Override
    public MessageControllerBuilderFactory getMessageControllerBuilderFactory() {
      return provideMessageControllerBuilderFactoryProvider.get();
    }

    @Override
    public TicketSalesHostContext getHostContext() {
      return provideTicketSalesHostContextProvider.get();
    }

    @Override
    public PurchaseFlowTypeProvider getPurchaseFlowTypeProvider() {
      return getPurchaseFlowTypeProvider.get();
    }

    @Override
    public PricePerTicketViewCreator getPricePerTicketViewCreator() {
      return providePricePerTicketViewCreatorProvider.get();
    }

    @Override
    public com.evtetec.wdpro.base_sales_ui_lib.utils.AnalyticsManager getAnalyticsManager() {
      return provideAnalyticsManagerProvider2.get();
    }
  }

  /**
   * Data managers and the string provider are read from outer providers on each call. The two
   * members injectors are built once, when this impl is constructed.
   */
  private final class APCommerceComponentImpl implements APCommerceComponent {
    /**
     * The base fragment receives both the configuration and the time provider. The renewal
     * activity below receives only the configuration.
     */
    private MembersInjector<APCommerceBaseFragment> aPCommerceBaseFragmentMembersInjector =
        APCommerceBaseFragment_MembersInjector.create(
            provideAPCommerceConfigurationProvider, providesTimeProvider);

    private MembersInjector<APRenewalActivity> aPRenewalActivityMembersInjector =
        APRenewalActivity_MembersInjector.create(provideAPCommerceConfigurationProvider);

    // Entry point for the enclosing component.
    APCommerceComponentImpl(byte unused) {
      this();
    }

    private APCommerceComponentImpl() {
    }

    @Override
    public APRenewalDataManager getAPRenewalDataManager() {
      return provideAPRenewalDataManagerProvider.get();
    }

    @Override
    public APUpgradesDataManager getAPUpgradesDataManager() {
      return provideAPUpgradesDataManagerProvider.get();
    }

    @Override
    public APCommerceStringProvider getApCommerceStringProvider() {
      return provideAPCommerceStringProvider.get();
    }

    @Override
    public void inject(APCommerceBaseFragment aPCommerceBaseFragment) {
      aPCommerceBaseFragmentMembersInjector.injectMembers(aPCommerceBaseFragment);
    }

    @Override
    public void inject(APRenewalActivity aPRenewalActivity) {
      aPRenewalActivityMembersInjector.injectMembers(aPRenewalActivity);
    }
  }

  /**
   * This impl has no state of its own; its single getter reads the outer checkout manager provider
   * on every call.
   */
  private final class APCommerceCheckoutComponentImpl implements APCommerceCheckoutComponent {
    // Entry point for the enclosing component.
    APCommerceCheckoutComponentImpl(byte unused) {
      this();
    }

    private APCommerceCheckoutComponentImpl() {
    }

    @Override
    public APCommerceCheckoutManager getAPCommerceCheckoutManager() {
      return provideAPCommerceCheckoutManagerProvider.get();
    }
  }

  /**
   * The activity injector takes the configuration and the authentication manager, in that order.
   * The base fragment injector takes only the configuration, so fragments get no authentication
   * manager from this component.
   */
  private final class EntitlementLinkingComponentImpl implements EntitlementLinkingComponent {
    private MembersInjector<EntitlementLinkingActivity> entitlementLinkingActivityMembersInjector =
        EntitlementLinkingActivity_MembersInjector.create(
            provideEntitlementLinkingConfigurationProvider,
            provideAuthenticationManagerProvider);

    private MembersInjector<EntitlementLinkingBaseFragment> entitlementLinkingBaseFragmentMembersInjector =
        EntitlementLinkingBaseFragment_MembersInjector.create(
            provideEntitlementLinkingConfigurationProvider);

    // Entry point for the enclosing component.
    EntitlementLinkingComponentImpl(byte unused) {
      this();
    }

    private EntitlementLinkingComponentImpl() {
    }

    @Override
    public void inject(EntitlementLinkingActivity entitlementLinkingActivity) {
      entitlementLinkingActivityMembersInjector.injectMembers(entitlementLinkingActivity);
    }

    @Override
    public void inject(EntitlementLinkingBaseFragment entitlementLinkingBaseFragment) {
      entitlementLinkingBaseFragmentMembersInjector.injectMembers(entitlementLinkingBaseFragment);
    }

    @Override
    public LinkManager getTicketsAndPassesLinkManager() {
      return provideLinkManagerProvider.get();
    }
  }
}
