package com.evtetec.wdpro.ticket_sales_ui.di;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.ticket_sales_lib.business.host_app.TicketSalesHostContext;
import com.evtetec.wdpro.ticket_sales_lib.business.urls.TicketSalesEnvironment;
import com.evtetec.wdpro.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.ticket_sales_ui.checkout.manager.TicketSalesCheckoutManager;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.ProgressDialogFragment;
import com.evtetec.wdpro.ticket_sales_ui.manager.ProfileManager;
import com.evtetec.wdpro.ticket_sales_ui.message_controller.MessageControllerBuilderFactory;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesFragmentDataManager;
import com.evtetec.wdpro.ticket_sales_ui.utils.NetworkUtils;

/**
 * Dagger Component for the ticket sales module. Defines all managers that
 * are needed for configuration for the ticket sales UI. Any base classes
 * which provide services to subclasses should also be defined here. Then
 * subclasses of those base classes can retrieve them with simple field
 * injections.
 *
 */
public interface TicketSalesUIComponent {

  /**
   * Each getter exposes one binding to code that reads the component directly instead of through
   * field injection. Removing a getter breaks every such caller.
   */
  public AuthenticationManager getAuthenticationManager();

  public TicketSalesAnalyticsHelper getTicketSalesAnalyticsHelper();

  public NetworkUtils getNetworkUtils();

  public TicketSalesConfigManager getTicketSalesConfigManager();

  public ProfileManager getProfileManager();

  public ProgressDialogFragment.ProgressDialogManager getProgressDialogManager();

  public TicketSalesHostContext getHostContext();

  public TicketSalesFragmentDataManager getTicketSalesFragmentDataManager();

  /**
   * BaseConfirmationFragment reads this in onCreate to fetch the purchase confirmation and to
   * remove the stored session for a confirmed order.
   */
  public TicketSalesCheckoutManager getTicketSalesCheckoutManager();

  public MessageControllerBuilderFactory getMessageControllerBuilderFactory();

  public TicketSalesEnvironment getTicketSalesEnvironment();
}
