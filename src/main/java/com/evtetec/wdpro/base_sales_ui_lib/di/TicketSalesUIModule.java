/*
 * Builds the concrete objects behind the sales UI's interfaces, and is called through the
 * generated factories in this package. The analytics and per-ticket price view methods read the
 * current purchase flow type and pick an implementation from it. The other methods either pass an
 * injected implementation through, wrap it in a proxy, or construct a new object. Most methods
 * build a new object on each call, so any reuse of an instance must come from scoping outside this
 * class.
 */
package com.evtetec.wdpro.base_sales_ui_lib.di;

import com.evtetec.wdpro.ap_commerce_checkout.utils.APCommerceCheckoutAnalyticsManager;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.ProgressDialogFragment;
import com.evtetec.wdpro.base_sales_ui_lib.manager.ProfileManager;
import com.evtetec.wdpro.base_sales_ui_lib.manager.ProfileManagerImpl;
import com.evtetec.wdpro.base_sales_ui_lib.message_controller.BannerMessageControllerBuilder;
import com.evtetec.wdpro.base_sales_ui_lib.message_controller.MessageControllerBuilder;
import com.evtetec.wdpro.base_sales_ui_lib.message_controller.MessageControllerBuilderFactory;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManagerImpl;
import com.evtetec.wdpro.base_sales_ui_lib.ui.providers.PricePerTicketViewCreator;
import com.evtetec.wdpro.base_sales_ui_lib.ui.providers.ThemeParkPricePerTicketCreator;
import com.evtetec.wdpro.base_sales_ui_lib.utils.AnalyticsManager;
import com.evtetec.wdpro.base_sales_ui_lib.utils.EntitlementSaleAnalyticsManager;
import com.evtetec.wdpro.base_sales_ui_lib.views.PurchaseFlowTypeProvider;
import com.evtetec.wdpro.general_ticket_sales_ui.ui.providers.FPUpgradePricePerTicketCreator;
import com.evtetec.wdpro.general_ticket_sales_ui.utils.EntitlementUpgradeAnalyticsManager;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import javax.inject.Provider;

public final class TicketSalesUIModule {

	/**
	 * Takes a Provider rather than a value, so the flow type is read only when an AnalyticsManager
	 * is requested. For example, PURCHASE_ANNUAL_PASS_RENEWAL yields
	 * APCommerceCheckoutAnalyticsManager, and any type not listed falls to
	 * EntitlementSaleAnalyticsManager.
	 */
	AnalyticsManager provideAnalyticsManager(Provider<PurchaseFlowTypeProvider> purchaseFlowTypeProvider) {
		// If getPurchaseFlowType() returns null, this enum switch throws NullPointerException
		// instead of reaching the default branch.
		switch (purchaseFlowTypeProvider.get().getPurchaseFlowType()) {
		case PURCHASE_STANDALONE_FP:
			return new EntitlementUpgradeAnalyticsManager();
		case PURCHASE_ANNUAL_PASS_RENEWAL:
			return new APCommerceCheckoutAnalyticsManager();
		default:
			return new EntitlementSaleAnalyticsManager();
		}
	}

	/**
	 * Binds the interface straight to the injected implementation, with no wrapping or copying.
	 */
	TicketSalesConfigManager provideTicketSalesConfigManager(TicketSalesConfigManagerImpl managerImpl) {
		return managerImpl;
	}

	/**
	 * Returns a new instance on every call.
	 */
	PurchaseFlowTypeProvider getPurchaseFlowTypeProvider() {
		return new PurchaseFlowTypeProvider();
	}

	/**
	 * Callers receive whatever createProxy returns, not managerImpl itself. The cast throws
	 * ClassCastException if that object does not implement ProfileManager.
	 */
	ProfileManager provideProfileManager(ProxyFactory proxyFactory, ProfileManagerImpl managerImpl) {
		return (ProfileManager) proxyFactory.createProxy(managerImpl);
	}

	PricePerTicketViewCreator providePricePerTicketViewCreator(Provider<PurchaseFlowTypeProvider> purchaseFlowTypeProvider) {
		// Only PURCHASE_STANDALONE_FP gets FPUpgradePricePerTicketCreator; every other flow type
		// gets ThemeParkPricePerTicketCreator. A null flow type throws NullPointerException here.
		switch (purchaseFlowTypeProvider.get().getPurchaseFlowType()) {
		case PURCHASE_STANDALONE_FP:
			return new FPUpgradePricePerTicketCreator();
		default:
			return new ThemeParkPricePerTicketCreator();
		}
	}

	ProgressDialogFragment.ProgressDialogManager provideProgressDialogManager(){
		return new ProgressDialogFragment.ProgressDialogManager();
	}

	MessageControllerBuilderFactory provideMessageControllerBuilderFactory(){
		// Each call to getMessageControllerBuilder returns a fresh BannerMessageControllerBuilder,
		// so builders are never shared between callers.
		return new MessageControllerBuilderFactory(){

			@Override
			public final MessageControllerBuilder getMessageControllerBuilder() {
				return new BannerMessageControllerBuilder();
			}
		};
	}


}
