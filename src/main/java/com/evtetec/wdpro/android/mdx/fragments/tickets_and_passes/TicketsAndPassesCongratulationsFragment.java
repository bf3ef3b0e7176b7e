/*
 * Shows the outcome of a committed ticket order: a thank-you or error header, the order's
 * entitlements, and a footer of actions. getFragmentView inflates the list, header and footer,
 * wires the buttons, and keeps the views in fields. onActivityCreated then reads the order's error
 * flags to choose between the success and error look, sets the title and FastPass button
 * visibility, and attaches the header and a read-only adapter. getAnalyticsPageName uses the same
 * error check to pick the page name. The finished flag is written to the saved instance state.
 */
package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.activities.TickeratorActivity;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsHelper;
import com.evtetec.wdpro.android.mdx.views.TicketPassDetailView;
import com.evtetec.wdpro.dlog.DLog;

/**
 * Displays the Ticket Order Submission confirmation screen
 */
public final class TicketsAndPassesCongratulationsFragment extends TicketAndPassesBaseFragment implements View.OnClickListener {

  private ListView ticketOrderListView;

  private TicketsAndPassesOrderAdapter orderAdapter;

  private Button getFPButton;
  private Button viewPhotosButton;
  private Button addAnotherTicketButton;
  private Button callToHelpButton;

  /**
   * Kept from getFragmentView so onActivityCreated can add the header to the list and find the
   * FastPass button in the footer.
   */
  private View headerView;
  private View footerView;

  private LinearLayout errorLayout;

  private TextView standardHeader;
  private TextView congratulationsMessage;

  /**
   * Whether the order result screen has already been set up; saved with the instance state.
   */
  private boolean finished;

  public static TicketsAndPassesCongratulationsFragment getInstance() {
    return new TicketsAndPassesCongratulationsFragment();
  }

  @Override
  public String getAnalyticsPageName() {
    // Uses the same test as onActivityCreated: any entitlement error or an order-level error
    // counts as the almost-there page.
    if (activityIF.getTicketOrder().hasError() ||
        activityIF.getTicketOrder().hasOrderError()) {
      return "tools/ticketsandpasses/claim/youralmostthere";
    }
    return "tools/ticketsandpasses/claim/congratulations";
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Reads the flag saved by onSaveInstanceState from the base class's bundle.
    if (bundle != null) {
      finished = bundle.getBoolean("finished_extra");
    }

    finished = false;

    if (!finished) {
      finished = true;

      if (activityIF.getTicketOrder() != null) {

        // Both branches show the message; only the header string differs, with the plural text for
        // more than one ticket.
        if (activityIF.getTicketOrder().getTicketCount() > 1) {
          if (congratulationsMessage != null) {
            congratulationsMessage.setVisibility(View.VISIBLE);
          }
          if (standardHeader != null) {
            standardHeader.setText(R.string.thanks_for_adding_tickets);
          }
        } else {
          if (congratulationsMessage != null) {
            congratulationsMessage.setVisibility(View.VISIBLE);
          }
          if (standardHeader != null) {
            standardHeader.setText(R.string.thanks_for_adding_a_ticket);
          }
        }

        // The adapter gets no edit or more-info callbacks, so rows are display-only on this
        // screen.
        orderAdapter = new TicketsAndPassesOrderAdapter(getActivity(), null, null, activityIF
            .getTicketOrder(), TicketPassDetailView.TicketScreen.CONGRATULATIONS);

        if (ticketOrderListView != null) {
          // In the error case the standard header and message are hidden, the error layout is
          // shown, the title changes, and the FastPass button is hidden.
          if (activityIF.getTicketOrder().hasError() ||
              activityIF.getTicketOrder().hasOrderError()) {
            if (standardHeader != null && errorLayout != null) {
              standardHeader.setVisibility(View.GONE);
              errorLayout.setVisibility(View.VISIBLE);
              congratulationsMessage.setVisibility(View.GONE);

              setTitle(getString(R.string.youre_almost_there));
              View fastPassView =
                  footerView.findViewById(R.id.fp_top_fp_button);
              if (fastPassView != null) {
                fastPassView.setVisibility(View.GONE);
              }
            }
          } else {
            if (standardHeader != null && errorLayout != null) {
              standardHeader.setVisibility(View.VISIBLE);
              errorLayout.setVisibility(View.GONE);
              congratulationsMessage.setVisibility(View.VISIBLE);

              setTitle(getString(R.string.congratulations));

              View fastPassView =
                  footerView.findViewById(R.id.fp_top_fp_button);
              if (fastPassView != null) {
                fastPassView.setVisibility(View.VISIBLE);
              }
            }
          }
          // The header is added before setAdapter, and the footer was already added in
          // getFragmentView, as older ListView versions require.
          ticketOrderListView.addHeaderView(headerView);
          ticketOrderListView.setAdapter(orderAdapter);
        }

      } else {
        DLog.w("Unable to commit ticket assignEntitlement was null");
      }

      // MagicBand data is cleared even when the order is null.
      new MagicBandsHelper(session).clearAllMagicBandData();
    }
  }

  @Override
  public void onClick(View view) {
    if (view != null) {
      switch (view.getId()) {
        case R.id.congrats_ftr_add_another_ticket:
          // The add-another-ticket button returns to the home screen of the ticket flow.
          activityIF.getTicketNavigationIF().takeMeHome();
          break;
        case R.id.congrats_hdr_button:
          callTicketSupport();
          break;

        case R.id.fp_top_fp_button:
          // FastPass is launched first and then the activity is closed without a result intent.
          activityIF.getTicketNavigationIF().launchFastPass();
          activityIF.getTicketNavigationIF().closeTickeratorActivity();
          break;
        default:
          break;
      }
    }
  }

  @Override
  protected View getFragmentView(LayoutInflater inflater, ViewGroup container) {
    View rootView =
        inflater.inflate(R.layout.ticketsandpasses_congratulations_layout, container, false);

    ticketOrderListView = (ListView) rootView.findViewById(R.id.activity_list_view);

    // Header
    View header = inflater.inflate(R.layout.ticketsandpasses_hdr_and_err_msy, ticketOrderListView,
        false);
    callToHelpButton = (Button) header.findViewById(R.id.congrats_hdr_button);
    callToHelpButton.setOnClickListener(this);

    standardHeader = (TextView) header.findViewById(R.id.congrats_hdr);

    congratulationsMessage = (TextView) header.findViewById(R.id.ftr_hdr);

    errorLayout = (LinearLayout) header.findViewById(R.id.congrats_err_lay);

    headerView = header;

    // Footer
    View footer =
        inflater.inflate(R.layout.ticketsandpasses_congratulations_footer, ticketOrderListView,
            false);

    getFPButton = (Button) footer.findViewById(R.id.fp_top_fp_button);
    getFPButton.setOnClickListener(this);
    viewPhotosButton = (Button) footer.findViewById(R.id.fp_bottom_fp_button);
    viewPhotosButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Closes with an empty result intent, unlike the FastPass button, which passes none.
        Intent resultIntent = new Intent();
        // close the activity
        activityIF.getTicketNavigationIF().closeTickeratorActivity(resultIntent);
      }
    });

    addAnotherTicketButton = (Button) footer.findViewById(R.id.congrats_ftr_add_another_ticket);
    addAnotherTicketButton.setOnClickListener(this);
    ticketOrderListView.addFooterView(footer);

    footerView = footer;

    // Only inside TickeratorActivity: from PhotoPass the view-photos button stays and the FastPass
    // button is hidden, otherwise the reverse. In any other host both buttons stay visible.
    if (getActivity() instanceof TickeratorActivity) {
      if (((TickeratorActivity) getActivity()).fromPhotoPass) {
        getFPButton.setVisibility(View.GONE);
      } else {
        viewPhotosButton.setVisibility(View.GONE);
      }
    }

    return rootView;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The flag is put in before super so it is saved with the rest of the state.
    outState.putBoolean("finished_extra", finished);
    super.onSaveInstanceState(outState);
  }
}
