/*
 * Shows a ticket order for a last review and commits it, then routes to the next screen from the
 * server's answer. onActivityCreated builds a list with the order's header text and a footer whose
 * checkbox must be checked before the commit button is enabled. onClick asks
 * NewTicketsAndPassesManager to commit the session and shows a progress dialog. The result arrives
 * as an Otto event in one of the two @Subscribe handlers, which replace the order or flag an error
 * and then call showNextScreen. showNextScreen either returns the good guest ids to the calling
 * FGE flow, shows an error dialog, or pushes the congratulations screen.
 */
package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.business.NewTicketsAndPassesManager;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsHelper;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassEntitlement;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassOrder;
import com.evtetec.wdpro.android.mdx.utils.ViewUtils;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.android.mdx.views.TicketPassDetailView;
import com.evtetec.wdpro.dlog.DLog;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

public final class TicketsAndPassesConfirmationFragment extends TicketAndPassesBaseFragment implements View.OnClickListener,
        EditAssignmentIF, VidMoreDetailIF {
    private ListView ticketOrderListView;

    private TicketsAndPassesOrderAdapter orderAdapter;

    /**
     * Listener for the dialog built in showFGEErrorDialog. The positive answer calls support and
     * then shows the same dialog again, so it reappears after each call. The negative answer
     * closes the activity with a result that asks for a reload of the friends list.
     */
    AlertDialogFragment.DialogListener fgeDialogListener = new AlertDialogFragment.DialogListener() {
        @Override
        public void onDialogPositiveAnswer() {
            callTicketSupport();
            showFGEErrorDialog();
        }

        @Override
        public void onDialogNegativeAnswer() {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("reload_friends_list", true);
            // close the activity
            activityIF.getTicketNavigationIF().closeTickeratorActivity(resultIntent);
        }
    };

    public static TicketsAndPassesConfirmationFragment getInstance() {
        return new TicketsAndPassesConfirmationFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.confirm_tickets));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The order may be null; then no adapter is created, and the list is never given an
        // adapter even though header and footer are still added.
        TicketPassOrder ticketOrder = getTicketOrder();

        if (ticketOrder == null) {
            Toast.makeText(getActivity(), "ticketOrder==null", Toast.LENGTH_SHORT).show();
        } else {
            orderAdapter = new TicketsAndPassesOrderAdapter(getActivity(), this, this, ticketOrder,
                    TicketPassDetailView.TicketScreen.CONFIRM);
        }

        ListView listView = ticketOrderListView;
        // Header
        View header = View.inflate(getActivity(), R.layout.ticketsandpasses_confirm_hdr, null);
        TextView hdr = (TextView) header.findViewById(R.id.congrats_hdr);
        if (ticketOrder != null) {
            hdr.setText(ticketOrder.getConfirmHeaderText(getActivity()));
        }
        // The header is disabled and given no click listener so that it does not act as a
        // selectable list row.
        header.setEnabled(false);
        header.setOnClickListener(null);
        // Header and footer are added before setAdapter below, which older ListView versions
        // require.
        listView.addHeaderView(header);

        listView = ticketOrderListView;

        // Footer
        View footer = View.inflate(getActivity(), R.layout.ticketsandpasses_confirm_ftr, null);
        final CheckBox checkBox = (CheckBox) footer.findViewById(R.id.check_ticket);
        final Button button = (Button) footer.findViewById(R.id.confirm_ftr_button);
        button.setOnClickListener(this);
        // The button starts disabled, and the checkbox listener keeps its enabled state equal to
        // the checked state, so a commit needs the box ticked.
        button.setEnabled(false);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                button.setEnabled(isChecked);
            }
        });

        // The footer text comes from the activity's order rather than the local ticketOrder, and
        // falls back to R.string.notes when it is missing.
        if (activityIF != null && activityIF.getTicketOrder() != null) {
            checkBox.setText(activityIF.getTicketOrder().getConfirmFooterText(getActivity()));
        } else {
            DLog.w("Unable to get activityIF to set the correct confirmation footer");
            checkBox.setText(R.string.notes);
        }

        ViewUtils.applyPaddingToViewForJB(baseActivity, checkBox);

        listView.addFooterView(footer);

        // set adapter to the listview
        if (orderAdapter != null && ticketOrderListView != null) {
            ticketOrderListView.setAdapter(orderAdapter);
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/ticketsandpasses/claim/confirmassignments";
    }

    @Override
    public void onClick(View view) {

        analyticsHelper.trackAction("TktsClaim_SaveThisTktOrder", analyticsHelper.getDefaultContext());

        NewTicketsAndPassesManager manager = apiClientregistry.getNewTicketsAndPassesManager();

        // Runs before session.getSwid() is read for the commit call.
        checkSessionStarted();

        // set all the task assignEntitlement
        if (activityIF.getTicketOrder().getTicketCount() > 1) {
            manager.commitCollectionSessionEntitlement(activityIF.getTicketSession().getSessionId(), session.getSwid());
        } else {
            manager.commitSessionEntitlement(activityIF.getTicketSession().getSessionId(), session.getSwid());
        }

        // The progress dialog stays up until one of the event handlers hides it.
        showProgressDialog();
    }

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.ticketsandpasses_layout, container, false);

        ticketOrderListView = (ListView) rootView.findViewById(R.id.activity_list_view);

        return rootView;
    }

    @Override
    public void editItem(TicketPassEntitlement entitlement) {
        analyticsHelper.trackAction("TktsClaim_EditAssignee", analyticsHelper.getDefaultContext());
        activityIF.getTicketNavigationIF().pushShowEditAssignTicketScreen(entitlement);
    }

    @Subscribe
    public void onCommitCollectionSessionEvent(NewTicketsAndPassesManager.CommitCollectionSessionEvent event) {

        progressManager.hideProgressDialog();

        // Both cached ticket maps are cleared whatever the outcome, so they are not reused after
        // the commit.
        session.setMapOfActiveTickets(null);
        session.setMapOfPastTickets(null);

        // On success the returned order takes over, after copying commit data from the old one. On
        // failure or a null event the old order is only flagged with an order error. Unlike the
        // single-session handler, this one does not check the returned ticket count.
        if (event != null && event.success) {
            // get the upated ticket order object
            TicketPassOrder tempTicketOrder = event.payload;
            // extract inForm and entitlement data from previous ticket order
            tempTicketOrder.extractCommitData(activityIF.getTicketOrder());
            // set the temp ticketOrder as the current ticketOrder
            activityIF.setTicketOrder(tempTicketOrder);
            new MagicBandsHelper(session).clearAllMagicBandData();
        } else {
            // There was an error committing data
            activityIF.getTicketOrder().setOrderError(true);
        }
        // Showing nextScreen
        showNextScreen();
    }

    @Subscribe
    public void onCommitSessionEvent(NewTicketsAndPassesManager.CommitSessionEvent event) {

        progressManager.hideProgressDialog();

        session.setMapOfActiveTickets(null);
        session.setMapOfPastTickets(null);

        if (event != null && event.success) {
            // get the upated ticket order object
            TicketPassOrder tempTicketOrder = event.payload;

            // A successful answer with zero tickets counts as an error, and the previous order is
            // kept and flagged.
            if (tempTicketOrder.getTicketCount() > 0) {
                // extract inForm and entitlement data from previous ticket order
                tempTicketOrder.extractCommitData(activityIF.getTicketOrder());
                // set the temp ticketOrder as the current ticketOrder
                activityIF.setTicketOrder(tempTicketOrder);
            } else {
                // There was an error committing data
                activityIF.getTicketOrder().setOrderError(true);
            }
            // MagicBand data is cleared on any successful event, including one whose order had
            // zero tickets.
            new MagicBandsHelper(session).clearAllMagicBandData();
        } else {
            // There was an error committing data
            activityIF.getTicketOrder().setOrderError(true);
        }

        HashMap<String, Object> cdata = new HashMap<>();
        try {
            String products = "";
            for (TicketPassEntitlement ticketPassEntitlement : activityIF.getTicketOrder().getEntitlementCollection()) {
                // Each entitlement adds one segment ending in ";". For type A and code C with no
                // issues this gives
                // "A;:::C;1;0.00;event78=0|event79=0|event90=1|event92=0;evar54=<reason>|evar39=<type>;".
                // event90 is 1 and event92 is 0 when the entitlement has no error, and the other
                // way round when it does.
                products += ticketPassEntitlement.getTicketType() + ";" + ":" + ":" + ":" + ticketPassEntitlement.getTicketCode() + ";1;0.00;event78=" + (ticketPassEntitlement.isAgeMismatch() ? "1" : "0") + "|" + "event79=" + (ticketPassEntitlement.isDuplicateEntitlement() ? "1" : "0") + "|" + "event90=" + (ticketPassEntitlement.hasError() ? "0" : "1") + "|" + "event92=" + (ticketPassEntitlement.hasError() ? "1" : "0") + ";evar54=" + ticketPassEntitlement.getReason() + "|evar39=" + ticketPassEntitlement.getEntitlementType().toString() + ";";
            }
            // Drops the last segment's ";". With no entitlements the string is empty, substring(0,
            // -1) throws, and the catch below handles it.
            products = products.substring(0, products.length() - 1); // remove trailing semicolon
            cdata.put("&&products", products);
            cdata.put("m.sessionId", activityIF.getTicketSession().getSessionId());
            cdata.put("claim.ticket", activityIF.getTicketOrder().getTicketCount());
            cdata.put("ticket.willcall", activityIF.isWillCall() ? 1 : 0);
            cdata.put("store", "ClaimTkts");

            analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/claim/congratulations", "TicketsAndPassesConfirmationFragment", cdata);
        } catch (Exception e) {
            DLog.e(e, "error parsing analytics");
            analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/claim/congratulations", "TicketsAndPassesConfirmationFragment", analyticsHelper.getDefaultContext());
        }

        showNextScreen();
    }

    /**
     * Method responsible for pushing either FGE congratulation or Error screen
     */
    private void showNextScreen() {
        // In the FGE flow the result goes back to the caller; otherwise the congratulations screen
        // is pushed.
        if (activityIF.isFromFGE()) {
            // save the list of PXIDs we get from activity Entitlement, exclude
            // tickets that failed
            // ArrayList of xids, we get only good results
            ArrayList<String> listOfXids = new ArrayList<String>();
            if (activityIF.getTicketOrder() != null) {
                for (TicketPassEntitlement ticketPassEntitlement : activityIF.getTicketOrder().getEntitlementCollection()) {
                    // If the ticket did not have any problem, get the
                    // guest id
                    if (ticketPassEntitlement != null
                            && !ticketPassEntitlement.hasError()
                            && !TextUtils.isEmpty(ticketPassEntitlement.getFormattedGuestId())) {
                        listOfXids.add(ticketPassEntitlement.getFormattedGuestId());
                    }
                }
            }
            // if there are no problems, send result to FGE
            if (activityIF.getTicketOrder() == null || !activityIF.getTicketOrder().hasError()) {
                // return the entitled XIDs
                Intent resultIntent = new Intent();
                resultIntent.putStringArrayListExtra("list_of_xids", listOfXids);
                // close the activity
                activityIF.getTicketNavigationIF().closeTickeratorActivity(resultIntent);

            } else {

                showFGEErrorDialog();

            }
        } else {
            activityIF.getTicketNavigationIF().pushCongratulationsScreen();
        }
    }


    /**
     * back to FGE with OK and call now action
     */
    private void showFGEErrorDialog() {
        // The dialog has a single OK button, and fgeDialogListener handles its answers.
        AlertDialogFragment alert = AlertDialogFragment.newInstanceCustomButtons(
                getString(R.string.ticketCar_error_title),
                getString(R.string.ticketCar_error_body),
                R.drawable.ic_dialog_alert_holo_light, android.R.string.ok, fgeDialogListener);
        showAlertDialog(alert);

        sendErrorDialogTrackingAnalytics(R.string.ticketCar_error_title,
                R.string.ticketCar_error_body);
    }

    @Override
    public void showMoreInfo(TicketPassEntitlement entitlement) {
        // A null entitlement is ignored.
        if (entitlement != null) {
            baseActivity.pushFragment(TicketsAndPassesVisualIdDetailFragment.getInstance(entitlement));
        }
    }
}
