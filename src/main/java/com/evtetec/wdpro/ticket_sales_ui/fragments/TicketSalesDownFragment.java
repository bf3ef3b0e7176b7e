package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.os.Bundle;
import android.support.annotation.StringRes;

import com.evtetec.wdpro.ticket_sales_ui.R;

/**
 * Fragment to show the Ticket Sales messageToCustomer down screen.
 */
public class TicketSalesDownFragment extends BaseSalesDownFragment {

  /**
   * @param reasonForDownScreen
   *          The reason why we are showing messageToCustomer down screen
   * @return The ticket sales messageToCustomer down fragment with corresponding parameter passed as argument
   */
  public static final TicketSalesDownFragment newInstance(final BaseSelectionFragment.DownScreenReasons reasonForDownScreen) {

    TicketSalesDownFragment fragment = new TicketSalesDownFragment();
    Bundle data = new Bundle();
    // The reason is stored by enum name, so renaming a constant changes the stored text. A null
    // reason throws NullPointerException here.
    data.putString("DOWN_SCREEN_REASONS_KEY", reasonForDownScreen.name());
    fragment.setArguments(data);

    return fragment;
  }

  @Override
  protected final CharSequence getTitle() {
    return getText(R.string.ticket_sales_down_title);
  }

  @Override
  protected final int getDownMessageResource() {
    return R.string.ticket_sales_down_message;
  }

  /**
   * The resource overrides supply the texts the base down screen shows for each reason.
   */
  @StringRes
  @Override
  protected final int getDownBuyMessageResource() {
    return R.string.ticket_sales_down_buy_tickets;
  }

  @StringRes
  @Override
  protected final int getDownUpgradeMessageResource() {
    return R.string.ticket_sales_down_upgrade_message;
  }

  @StringRes
  @Override
  protected final int getDownUpdateAppMessageResource() {
    return R.string.ticket_sales_down_update_my_app;
  }

  @Override
  public final String getAnalyticsPageName() {
    // The page name follows the class name, so renaming the class changes what analytics reports.
    return TicketSalesDownFragment.class.getSimpleName();
  }
}
