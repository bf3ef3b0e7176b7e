/*
 * Shows a down screen whose message and main button depend on a DownScreenReasons value. onCreate
 * reads that value from saved state, or else from the launch arguments, and onSaveInstanceState
 * saves it again under the same key. The host activity must implement SalesDownActions, and
 * onAttach stores it in actionListener. The separate click listener classes read actionListener to
 * open the app store or the mobile web ticket site, while subclasses supply the string resources.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.ticket_sales_ui.R;

/**
 * The common down screen fragment that displays a message and a button leading either to the
 * app store or to the mobile web ticket site.
 *
 */
public abstract class BaseSalesDownFragment extends SalesBaseFragment {

  /**
   * Interface for the {@link BaseSalesDownFragment} defined action callbacks
   */
  public interface SalesDownActions extends CommonFragmentActions {

    /**
     * Method when trying to buy through the tickets mobile Web ticket site.
     */
    void goToBrowser(Uri url);

    /**
     * Method when trying to update the app through the app store.
     */
    void goToMarket();

    /**
     * Method to get mobile web tickets url.
     */
    String getMobileWebTicketsUrl();
  }

  /**
   * Key used both in the launch arguments and in the saved instance state, so a recreated fragment
   * reads its reason the same way a new one does.
   */
  protected static final String DOWN_SCREEN_REASONS_KEY = "DOWN_SCREEN_REASONS_KEY";

  /**
   * Package-private so the click listener classes in this package can reach the host; it is set in
   * onAttach and read only when a click happens.
   */
  SalesDownActions actionListener;

  private BaseSelectionFragment.DownScreenReasons downScreenReasons;

  /**
   * {@inheritDoc}
   */
  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle launchBundle = getArguments();

    // Saved state takes precedence over arguments so a recreated fragment keeps the reason it
    // saved; a name that matches no constant makes valueOf throw IllegalArgumentException.
    if (savedInstanceState != null) {
      downScreenReasons = BaseSelectionFragment.DownScreenReasons.valueOf(savedInstanceState.getString(DOWN_SCREEN_REASONS_KEY));
    } else if (launchBundle != null) {
      downScreenReasons = BaseSelectionFragment.DownScreenReasons.valueOf(launchBundle.getString(DOWN_SCREEN_REASONS_KEY));
    }

    // This is null only when there is neither saved state nor arguments, since each branch above
    // either assigns a value or throws.
    if (downScreenReasons == null) {
      throw new IllegalArgumentException(
          "SalesDownFragment launched without arguments. Please use newInstance() method.");
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.ticket_sales_fragment_down, container, false);
    FrameLayout goToUrlButton = (FrameLayout) rootView.findViewById(R.id.btn_go_to_url);
    TextView downMessage = (TextView) rootView.findViewById(R.id.ticket_sales_down_message);
    TextView buttonText = (TextView) rootView.findViewById(R.id.btn_go_to_url_text);
    // downScreenReasons is non-null here because onCreate throws otherwise.
    switch (downScreenReasons) {
      // In the upgrade case the main button opens the app store, and the extra buy-tickets line,
      // made visible only here, still leads to the mobile web site.
      case FORCE_UPGRADE_REQUIRED:
        TextView buyTicketsMessage = (TextView) rootView.findViewById(R.id.buy_tickets_message);
        goToUrlButton.setOnClickListener(new GoToMarketClickListener(this));
        downMessage.setText(getString(getDownUpgradeMessageResource()));
        buttonText.setText(getString(getDownUpdateAppMessageResource()));
        // The buy message resource is a format string, and the buy-tickets action text fills its
        // single argument, as in the disabled case below.
        buyTicketsMessage.setText(getString(getDownBuyMessageResource(), getString(R.string.action_buy_tickets)));
        buyTicketsMessage.setOnClickListener(new BuyTicketsClickListener(this));
        buyTicketsMessage.setVisibility(View.VISIBLE);
        break;

      case TICKET_SALES_DISABLED:
        goToUrlButton.setOnClickListener(new GoToMobileWebClickListener(this));
        downMessage.setText(getString(getDownMessageResource()));
        buttonText.setText(getString(getDownBuyMessageResource(), getString(R.string.action_buy_tickets)));
        break;

      // Any other reason only logs, so the layout's default texts stay and the button gets no
      // click listener.
      default:
        DLog.i("Default case for down reasons.");
        break;
    }

    return rootView;
  }

  /** {@inheritDoc} */
  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);
    try {
      // A host that does not implement SalesDownActions fails at attach time with a message naming
      // it, rather than later on a click.
      actionListener = (SalesDownActions) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement SalesDownActions");
    }
  }

  /** {@inheritDoc} */
  @Override
  public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores the enum name so onCreate can restore it with valueOf.
    outState.putString(DOWN_SCREEN_REASONS_KEY, downScreenReasons.name());
  }

  /**
   * Each abstract getter returns a string resource id, and getDownBuyMessageResource must accept
   * one format argument.
   */
  protected abstract int getDownUpgradeMessageResource();

  protected abstract int getDownUpdateAppMessageResource();

  protected abstract int getDownBuyMessageResource();

  protected abstract int getDownMessageResource();
}
