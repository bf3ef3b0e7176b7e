/*
 * Shows one ticket session's will-call entitlements in two horizontal pagers, one for unassigned
 * and one for assigned tickets. The order comes either from the ticket order the fragment already
 * holds or from a request through NewTicketsAndPassesManager, whose result arrives later as an
 * Otto RetrieveSessionEvent. Both paths fill the two lists and the shared order field, then call
 * populateTicketsList to build the pagers. Tapping a page opens the assign screen for that
 * entitlement. Saving hands the order back to the activity and opens the confirmation screen.
 */
package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.adapters.WillCallLandingFragmentAdapter;
import com.evtetec.wdpro.android.mdx.business.NewTicketsAndPassesManager;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassEntitlement;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassOrder;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.park.R;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The Will Call Landing Fragment
 */
public class TicketsAndPassesWillCallLanding extends TicketAndPassesBaseFragment {

    public static final String TAG = TicketsAndPassesWillCallLanding.class.getSimpleName();

    private List<TicketPassEntitlement> unAssignedEntitlements = new ArrayList<>();

    private List<TicketPassEntitlement> assignedEntitlements = new ArrayList<>();

    private ViewPager mUnassignedViewPager, mAssignedViewPager;

    private TextView mUnassignedNumber, mAssignedNumber;

    private LinearLayout mAssignedLayout, mUnAssignedLayout;

    private Button saveAssignTicketButton;

    /**
     * The order handed to the activity on save; it is set from the held ticket order or from a
     * successful event payload.
     */
    private TicketPassOrder retrieveSessionWillCallEntitlements;

    private FragmentManager mFragmentManager;

    private List<String> mErrorMessages;

    /**
     * Needs no arguments; all data comes from the activity and the session request.
     */
    public static TicketsAndPassesWillCallLanding getInstance() {

        return new TicketsAndPassesWillCallLanding();
    }

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container) {

        mErrorMessages = new ArrayList<>();

        View view = inflater.inflate(R.layout.fragment_tickets_and_passes_will_call_landing, container, false);

        mUnassignedViewPager = (ViewPager) view.findViewById(R.id.unassigned_view_pager);
        mAssignedViewPager = (ViewPager) view.findViewById(R.id.assigned_view_pager);
        mUnAssignedLayout = (LinearLayout) view.findViewById(R.id.will_call_unassigned_tickets_view);
        mAssignedLayout = (LinearLayout) view.findViewById(R.id.will_call_assigned_tickets_layout);
        mUnassignedNumber = (TextView) view.findViewById(R.id.will_call_unassigned_non_expiring_tickets_number);
        mAssignedNumber = (TextView) view.findViewById(R.id.will_call_assigned_number);
        saveAssignTicketButton = (Button) view.findViewById(R.id.save_assigned_ticket_button);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fresh lists for each activity creation; both branches below replace them, the request
        // branch only once its event arrives.
        unAssignedEntitlements = new ArrayList<>();
        assignedEntitlements = new ArrayList<>();

        // With no held order, a progress dialog stays up until onRetrieveSessionEntitlement hides
        // it.
        if (getTicketOrder() == null) {
            showProgressDialog();

            NewTicketsAndPassesManager ticketsAndPassesManager = apiClientregistry.getNewTicketsAndPassesManager();
            // The session check runs before the session id is read from the activity for the
            // request.
            checkSessionStarted();
            ticketsAndPassesManager.retrieveSessionEntitlement(activityIF.getTicketSession().getSessionId(),
                    session.getSwid());
        } else {
            retrieveSessionWillCallEntitlements = getTicketOrder();
            unAssignedEntitlements.clear();
            assignedEntitlements.clear();
            unAssignedEntitlements = getTicketOrder().getUnAssignedEntitlements();
            assignedEntitlements = getTicketOrder().getAssignedEntitlements();
            populateTicketsList();
        }
    }

    @Override
    public void onClick(View v) {
        analyticsHelper.trackAction("TktsClaim_AssignTktOrderSave",
                analyticsHelper.getDefaultContext());
        activityIF.setTicketOrder(retrieveSessionWillCallEntitlements);
        activityIF.getTicketNavigationIF().pushConfirmationScreen();
    }

    @Override
    public void onResume() {
        super.onResume();

        setTitle(R.string.ticket_and_passes_overflow_item_will_call);
    }

    /**
     * Otto delivers the request's result here; the fragment must be registered on the bus for this
     * to run.
     */
    @Subscribe
    public void onRetrieveSessionEntitlement(NewTicketsAndPassesManager.RetrieveSessionEvent event) {
        progressManager.hideProgressDialog();

        // On a null or failed event, populateTicketsList is skipped, so the pagers stay empty and
        // Save is never enabled.
        if (event != null && event.success) {
            retrieveSessionWillCallEntitlements = event.payload;

            setTicketOrder(retrieveSessionWillCallEntitlements);

            // The lists are read back through getTicketOrder; if it returns null they keep their
            // earlier values, and populateTicketsList still runs.
            if (getTicketOrder() != null) {

                assignedEntitlements = getTicketOrder().getAssignedEntitlements();

                unAssignedEntitlements = getTicketOrder().getUnAssignedEntitlements();
            }

            populateTicketsList();
        } else {
            showGenericErrorDialog();
            DLog.e("Error getting entitlement session");
        }
    }

    private void populateTicketsList() {
        // The click handlers built in showViewPagerList check this field before navigating, so it
        // must be set before any page can be tapped.
        mFragmentManager = getActivity().getSupportFragmentManager();
        // The unassigned section is hidden when empty; otherwise its pager is built and its header
        // shows the count.
        if (!unAssignedEntitlements.isEmpty()) {
            showViewPagerList(mUnassignedViewPager, unAssignedEntitlements, mUnassignedNumber);
        } else {
            mUnAssignedLayout.setVisibility(View.GONE);
        }

        if (!assignedEntitlements.isEmpty()) {
            mAssignedLayout.setVisibility(View.VISIBLE);
            // Reversed order is shown with no header view, because mAssignedNumber is set on the
            // next line even when the list is empty. For example, 3 assigned and 0 unassigned
            // shows "3" and enables Save.
            showViewPagerList(mAssignedViewPager, Lists.reverse(assignedEntitlements), null);
        }
        mAssignedNumber.setText(String.valueOf(assignedEntitlements.size()));

        // Save is enabled only when every entitlement is assigned and at least one exists.
        if (unAssignedEntitlements.isEmpty() && !assignedEntitlements.isEmpty()) {
            saveAssignTicketButton.setEnabled(true);
            saveAssignTicketButton.setOnClickListener(this);
        }
    }

    private void showViewPagerList(ViewPager viewPager, final List<TicketPassEntitlement> willCallTickets,
            TextView headerView) {

        // Each page gets its own listener, indexed into the list given to this method. For the
        // assigned pager that is the reversed view, so position 0 of 3 opens the last element of
        // assignedEntitlements.
        WillCallLandingFragmentAdapter.PagerClickListener clickListener = new WillCallLandingFragmentAdapter.PagerClickListener() {

            @Override
            public View.OnClickListener performPagerClick(final int position) {
                return new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mFragmentManager != null) {
                            activityIF.getTicketNavigationIF()
                                    .pushAssignScreen((Serializable) willCallTickets.get(position), true);
                        } else {
                            DLog.e("fragment manager is null");
                        }
                    }
                };
            }
        };

        WillCallLandingFragmentAdapter adapter = new WillCallLandingFragmentAdapter(getActivity(), willCallTickets,
                clickListener);
        viewPager.setAdapter(adapter);

        // A limit equal to the page count keeps every page alive. This method is only called with
        // non-empty lists.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // Turning off clipping lets the children draw outside their own bounds.
        viewPager.setClipChildren(false);

        if (headerView != null) {
            headerView.setText(String.valueOf(adapter.getCount()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/tickcetsandpasses/claim/assignticketorder";
    }
}
