/*
 * Exposes the sales UI's shared objects through no-argument getters: configuration and profile
 * managers, authentication, analytics, host context, network helpers, the purchase-flow type,
 * per-ticket price views, progress dialogs and message-controller builders. Callers pull each
 * dependency from this interface instead of receiving it through a constructor.
 */
package com.evtetec.wdpro.base_sales_ui_lib.di;

import com.evtetec.wdpro.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.ProgressDialogFragment;
import com.evtetec.wdpro.base_sales_ui_lib.manager.ProfileManager;
import com.evtetec.wdpro.base_sales_ui_lib.message_controller.MessageControllerBuilderFactory;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.base_sales_ui_lib.ui.providers.PricePerTicketViewCreator;
import com.evtetec.wdpro.base_sales_ui_lib.utils.AnalyticsManager;
import com.evtetec.wdpro.base_sales_ui_lib.utils.NetworkUtils;
import com.evtetec.wdpro.base_sales_ui_lib.views.PurchaseFlowTypeProvider;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.TicketSalesHostContext;

import javax.inject.Singleton;

@Singleton
public interface TicketSalesUIComponent {

	TicketSalesConfigManager getTicketSalesConfigManager();

	AuthenticationManager getAuthenticationManager();

	AnalyticsManager getAnalyticsManager();

	TicketSalesHostContext getHostContext();

	TicketSalesAnalyticsHelper getTicketSalesAnalyticsHelper();

	NetworkUtils getNetworkUtils();

	/**
	 * The object returned here carries the flow type that other bindings may switch on, so code
	 * that reads or sets the flow type should use the instance from this getter.
	 */
	PurchaseFlowTypeProvider getPurchaseFlowTypeProvider();

	ProfileManager getProfileManager();

	PricePerTicketViewCreator getPricePerTicketViewCreator();

	ProgressDialogFragment.ProgressDialogManager getProgressDialogManager();

	MessageControllerBuilderFactory getMessageControllerBuilderFactory();
}
