package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.android.mdx.business.MdxPaymentApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesManager;
import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesManagerImpl;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestApiClient;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestManager;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestManagerImpl;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsApiClient;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManager;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManagerImpl;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManagerImpl;
import com.evtetec.wdpro.ap_commerce_checkout.APCommerceCheckoutManager;
import com.evtetec.wdpro.ap_commerce_checkout.APCommerceCheckoutManagerImpl;
import com.evtetec.wdpro.apcommerce.ui.managers.APUpgradesDataManager;
import com.evtetec.wdpro.apcommerce.ui.managers.APUpgradesDataManagerImpl;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.ProgressDialogFragment;
import com.evtetec.wdpro.base_sales_ui_lib.message_controller.MessageControllerBuilderFactory;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManagerImpl;
import com.evtetec.wdpro.base_sales_ui_lib.ui.providers.PricePerTicketViewCreator;
import com.evtetec.wdpro.base_sales_ui_lib.views.PurchaseFlowTypeProvider;
import com.evtetec.wdpro.facility.dao.ViewAreaDAO;
import com.evtetec.wdpro.photopass_plus.host_app.PhotoPassPlusHostContext;
import com.evtetec.wdpro.service.business.FastPassApiClient;
import com.evtetec.wdpro.service.business.FastPassApiClientImpl;
import com.evtetec.wdpro.service.model.FastPassEnvironment;
import com.evtetec.wdpro.ticket_sales_base_lib.business.PhotoPassPlusEnvironment;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.TicketSalesHostContext;

import javax.inject.Provider;

/**
 * Holds one Provider per binding of MdxComponent. Most bindings come in pairs: a provider typed to
 * the implementation class, then one typed to the interface it is exposed as. Keep the two fields
 * of a pair together when adding bindings.
 */
public final class DaggerMdxComponent implements MdxComponent {
  private Provider<APUpgradesDataManagerImpl> aPUpgradesDataManagerImplProvider;
  private Provider<APUpgradesDataManager> provideAPUpgradesDataManagerProvider;
  private Provider<APCommerceCheckoutManagerImpl> aPCommerceCheckoutManagerImplProvider;
  private Provider<APCommerceCheckoutManager> provideAPCommerceCheckoutManagerProvider;
  /**
   * The navigation listener, purchase-flow type, view creator, message factory, host contexts and
   * environments have no Impl field. Each is held only under its declared type.
   */
  private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;
  private Provider<TicketSalesConfigManagerImpl> ticketSalesConfigManagerImplProvider;
  private Provider<TicketSalesConfigManager> provideTicketSalesConfigManagerProvider;
  private Provider<ProgressDialogFragment.ProgressDialogManager> provideProgressDialogManagerProvider;
  /**
   * Written with the full package name because a class with the same simple name is used elsewhere
   * in this component. The trailing digit keeps the field name distinct, so leave both as they
   * are.
   */
  private Provider<com.evtetec.wdpro.base_sales_ui_lib.manager.ProfileManagerImpl> profileManagerImplProvider2;
  private Provider<com.evtetec.wdpro.base_sales_ui_lib.manager.ProfileManager> provideProfileManagerProvider4;
  private Provider<MessageControllerBuilderFactory> provideMessageControllerBuilderFactoryProvider;
  private Provider<TicketSalesHostContext> provideTicketSalesHostContextProvider;
  private Provider<PurchaseFlowTypeProvider> getPurchaseFlowTypeProvider;
  private Provider<PricePerTicketViewCreator> providePricePerTicketViewCreatorProvider;
  private Provider<com.evtetec.wdpro.base_sales_ui_lib.utils.AnalyticsManager> provideAnalyticsManagerProvider2;
  private Provider<PhotoPassPlusEnvironment> providePhotoPassPlusEnvironmentProvider;
  private Provider<PhotoPassPlusHostContext> providesPhotoPassPlusProvider;
  private Provider<FastPassEnvironment> provideFastPassEnvironmentProvider;
  private Provider<FastPassApiClientImpl> fastPassApiClientImplProvider;
  private Provider<FastPassApiClient> provideFastPassApiClientProvider;
  /**
   * The DAO has a single provider typed to the class itself, with no interface pair. It is
   * declared among the FastPass fields.
   */
  private Provider<ViewAreaDAO> viewAreaDAOProvider;
  private Provider<FastPassManagerImpl> fastPassManagerImplProvider;
  private Provider<FastPassManager> provideFastPassManagerProvider;
  private Provider<MagicBandsApiClientImpl> magicBandsApiClientImplProvider;
  private Provider<MagicBandsApiClient> provideMagicBandsManagedApiClientProvider;
  private Provider<MagicBandsManagerImpl> magicBandsManagerImplProvider;
  private Provider<MagicBandsManager> provideMagicBandsManagerProvider;
  private Provider<com.evtetec.wdpro.android.mdx.business.my_plan.MyPlansManagerImpl> myPlansManagerImplProvider2;
  private Provider<com.evtetec.wdpro.android.mdx.business.my_plan.MyPlansManager> provideMyPlansManagerProvider2;
  private Provider<com.evtetec.wdpro.android.mdx.business.TicketsAndPassesApiClientImpl> ticketsAndPassesApiClientImplProvider2;
  private Provider<com.evtetec.wdpro.android.mdx.business.TicketsAndPassesApiClient> provideTicketsAndPassesApiClientProvider2;
  private Provider<TicketsAndPassesManagerImpl> ticketsAndPassesManagerImplProvider;
  private Provider<TicketsAndPassesManager> provideTicketsAndPassesManagerProvider;
  private Provider<com.evtetec.wdpro.android.mdx.business.FriendManagerImpl> friendManagerImplProvider4;
  private Provider<com.evtetec.wdpro.android.mdx.business.FriendManager> provideFriendManagerProvider4;
  private Provider<com.evtetec.wdpro.android.mdx.business.AvatarManagerImpl> avatarManagerImplProvider2;
  private Provider<com.evtetec.wdpro.android.mdx.business.AvatarManager> provideAvatarManagerProvider2;
  private Provider<CastAsGuestApiClientImpl> castAsGuestApiClientImplProvider;
  private Provider<CastAsGuestApiClient> provideCastAsGuestApiClientProvider;
  private Provider<CastAsGuestManagerImpl> castAsGuestManagerImplProvider;
  private Provider<CastAsGuestManager> provideCastAsGuestManagerProvider;
  /**
   * MdxPaymentApiClientImpl is the only implementation held here without a matching
   * interface-typed provider beside it, so code that needs it asks for the concrete class.
   */
  private Provider<MdxPaymentApiClientImpl> mdxPaymentApiClientImplProvider;
  private Provider<com.evtetec.wdpro.android.mdx.business.PaymentManagerImpl> paymentManagerImplProvider2;
  private Provider<com.evtetec.wdpro.android.mdx.business.PaymentManager> providePaymentManagerProvider2;

  // Delegates to the single-argument constructor; the byte argument is unused.
  public DaggerMdxComponent(Builder builder, byte unused) {
    // Passes only the builder on, so both constructors leave the component in the same state.
    this(builder);
  }
}
