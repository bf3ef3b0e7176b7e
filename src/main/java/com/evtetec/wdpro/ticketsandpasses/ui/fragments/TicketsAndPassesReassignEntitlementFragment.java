/*
 * Hosts a child assign-guest screen and turns its confirm callback into a reassign request for the
 * entitlement passed in the arguments. onCreate takes the completion listener and the LinkManager
 * from the host activity, and onCreateView reads the entitlement and adds the child fragment.
 * onConfirmClick shows the shared loader and calls reassignEntitlement with the user's swid, the
 * entitlement id, the chosen guest and the currently assigned guest. The outcome arrives as a
 * TicketTransferEvent in the subscriber method, which hides the loader and then either reports
 * completion to the activity or resets the child's loader and shows an error banner.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.AssignTicketFragment;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Transfer;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketTransferResponse;
import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.evtetec.wdpro.ticketsandpasses.ui.activities.TicketsAndPassesReassignActivity;
import com.evtetec.wdpro.ticketsandpasses.utils.TicketsAndPassesAccessibilityUtil;
import com.squareup.otto.Subscribe;

import java.util.Map;

/**
 * Reassign fragment to allow assigning entitlements to another guest 
 */
public class TicketsAndPassesReassignEntitlementFragment extends TicketsAndPassesViewBaseFragment
        implements AssignTicketFragment.AssignTicketFragmentConfirmListener {

    /**
     * Bundle key written by newInstance and read back in onCreateView.
     */
    private static final String KEY_ENTITLEMENT = "Entitlement";

    private View rootView;

    private LinkManager linkManager;

    /**
     * Package-private and created in onCreateView; onConfirmClick and onTicketTransferEvent both
     * call into it, so they rely on the view having been created.
     */
    AssignTicketFragment assignTicketFragment;

    private Entitlement entitlement;

    /**
     * The host activity, cast in onCreate and cleared in onDetach.
     */
    private OnReassignCompleteListener reassignCompleteListener;

    public TicketsAndPassesReassignEntitlementFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @return A new instance of fragment TicketsAndPassesReassignEntitlementFragment.
     */
    public static TicketsAndPassesReassignEntitlementFragment newInstance(Entitlement entitlement) {
        // The entitlement travels in the arguments Bundle as a Parcelable, so it is rebuilt from
        // the arguments when the fragment is recreated.
        TicketsAndPassesReassignEntitlementFragment fragment = new TicketsAndPassesReassignEntitlementFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_ENTITLEMENT, entitlement);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both casts must succeed: the activity must implement OnReassignCompleteListener and be a
        // TicketsAndPassesReassignActivity; a failure in either is rethrown as a
        // ClassCastException carrying the activity's toString.
        try {
            reassignCompleteListener = (OnReassignCompleteListener) getActivity();
            linkManager = ((TicketsAndPassesReassignActivity)getActivity()).provideLinkManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()+" must implement "+
                    "AssignTicketFragmentAddGuestListener");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        entitlement = getArguments().getParcelable(KEY_ENTITLEMENT);

        rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_reassign_entitlement,
                container, false);

        // A new child instance is added on each view creation and put on the child back stack
        // under its simple class name.
        assignTicketFragment = AssignTicketFragment.newInstance();
        FragmentTransaction fragmentTransation = getChildFragmentManager().beginTransaction();
        fragmentTransation.add(R.id.assign_ticket_fragment, assignTicketFragment);
        fragmentTransation.addToBackStack(assignTicketFragment.getClass().getSimpleName());
        fragmentTransation.commit();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires the host to be TicketsAndPassesReassignActivity, which exposes the
        // actionBarTitle view.
        View actionBarTitle = ((TicketsAndPassesReassignActivity)getActivity()).actionBarTitle;
        Activity activity = getActivity();
        String title = getString(R.string.tickets_and_passes_reassign_entitlement_screen);

        // With accessibility on, the screen name moves to the action bar view's content
        // description, and the activity title is cleared. Focus is then posted to that view after
        // SCREEN_ANNOUNCE_DELAY.
        if (TicketsAndPassesAccessibilityUtil.isAccessibilityEnabled(
                TicketsAndPassesAccessibilityUtil.getAccessibilityManager(activity))) {
            actionBarTitle.setContentDescription(title);
            activity.setTitle(null);
            TicketsAndPassesAccessibilityUtil.sendPostDelayForFocus(activity, actionBarTitle, TicketsAndPassesAccessibilityUtil.SCREEN_ANNOUNCE_DELAY);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        reassignCompleteListener = null;
    }

    @Override
    public String getAnalyticsPageName() {
        // The base onResume tracks a state under this name; onFriendsLoaded tracks the real
        // reassign page path separately.
        return "ignore";
    }

    @Subscribe
    public void onTicketTransferEvent(LinkManager.TicketTransferEvent event) {
        // The loader is hidden for both outcomes before branching.
        hideProgress();

        if (event.isSuccess()) {
            reassignCompleteListener.onReassignComplete();
        } else {

            // Turns off the child's confirm loader so the guest can confirm again.
            assignTicketFragment.updateConfirmLoader(false);

            final TicketTransferResponse.TransferFailureReason transferFailureReason;
            // A null reason falls back to OTHER, because switching on a null enum throws
            // NullPointerException.
            if (event.transferFailureReason != null) {
                transferFailureReason = event.transferFailureReason;
            } else {
                transferFailureReason = TicketTransferResponse.TransferFailureReason.OTHER;
            }

            // Only GUEST_BLOCKED_FOR_TRANSFER gets its own message; every other reason, OTHER
            // included, shows the connectivity error. Passing null for the refresh flag makes the
            // base hide the retry option.
            switch (transferFailureReason) {
                case GUEST_BLOCKED_FOR_TRANSFER:
                    showErrorBanner(getString(R.string.tickets_and_passes_transfer_guest_get_blocked_error), onErrorBannerListener, null);
                    break;
                default:
                    showErrorBanner(getString(R.string.tickets_and_passes_linking_connectivity_error), onErrorBannerListener, null);
                    break;
            }
        }
    }

    /**
     * Both callbacks are empty, so retrying or dismissing the banner triggers nothing in this
     * fragment.
     */
    private final ErrorBannerFragment.ErrorBannerListener onErrorBannerListener = new ErrorBannerFragment.ErrorBannerListener() {

        @Override
        public void onErrorBannerRetry(final String tag) {
        }

        @Override
        public void onErrorBannerDismiss(final String tag) {
        }
    };

    @Override
    public void onConfirmClick(String selectedGuestXid) {
        // With no swid, nothing is sent and no spinner is shown. An error is logged and the child's
        // confirm loader is reset.
        final String swid = getUserSwid();

        if (swid != null) {
            showProgress(getString(R.string.tickets_and_passes_linking_spinner_generic));

            try {
                // The cast needs a Transfer; for any other entitlement the request and analytics
                // are skipped, and only an error is logged.
                String currentAssignedGuestXid = ((Transfer) entitlement).getAssignedGuestXid();
                linkManager.reassignEntitlement(swid, entitlement.getEntitlementId(), selectedGuestXid, currentAssignedGuestXid);
                // The Confirm action is tracked with the link category after the reassign call
                // returns.
                Map<String, Object> contextData = analyticsHelper.getDefaultContext();
                contextData.put("link.category", "TktsandPass");
                analyticsHelper.trackAction("Confirm", contextData);
            } catch (ClassCastException e) {
                DLog.e("A non-transferable ticket was set as transferable!");
            }

        } else {
            DLog.e("User Swid cannot be null! User needs to re-authenticate again! Entitlement assignment aborted.");
            assignTicketFragment.updateConfirmLoader(false);
        }
    }

    //required by callback AssignTicketFragmentConfirmListener
    @Override
    public void onFriendsLoaded(final int totalFiends) {
        // Reports the friend count as "fnf.total" under the reassign page path, since
        // getAnalyticsPageName returns "ignore".
        Map<String, Object> contextData = analyticsHelper.getDefaultContext();
        contextData.put("fnf.total", totalFiends);
        analyticsHelper.trackStateWithSTEM("tools/tktsandpasses/reassigntkt",
                TicketsAndPassesReassignEntitlementFragment.class.getSimpleName(), contextData);
    }

    /**
     * Implemented by the host activity and called only for a successful transfer event.
     */
    public interface OnReassignCompleteListener {
        void onReassignComplete();
    }
}
