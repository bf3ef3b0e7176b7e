/*
 * Lets the user pick a friend or family member and assigns the entitlement to them. onCreateView
 * sets the confirm title, action bar title and icon from the entitlement's HardMedia kind. It then
 * hosts an AssignTicketFragment child that reports the friends count and the chosen guest's xid. A
 * confirmation sends assignEntitlement with that xid as the owner and shows the loader.
 * onAssignEntitlementEvent then records analytics and calls onLinkComplete, or it resets the
 * child's confirm loader and shows an error banner.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.AssignTicketFragment;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.HardMedia;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesAssignEntitlement;
import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.evtetec.wdpro.ticketsandpasses.ui.listeners.OnTicketsAndPassesLinkPassListener;
import com.evtetec.wdpro.ticketsandpasses.utils.TicketsAndPassesAnalyticsUtils;
import com.squareup.otto.Subscribe;

import java.util.Map;

/**
 * Fragment : confirms the assignment of an entitlement to a friend or family member.
 */
public class TicketsAndPassesConfirmFriendsAndFamilyFragment extends TicketsAndPassesBaseFragment implements
		AssignTicketFragment.AssignTicketFragmentConfirmListener {

	/**
	 * These keys must match what newInstance writes, or the getters fall back to null or false.
	 */
	private static final String KEY_VALIDATION_SESSION_ID = "validationSessionId";
	private static final String KEY_ENTITLEMENT = "Entitlement";
	private static final String KEY_SCANNER_FLOW = "isFromScannerFlow";
	private Entitlement entitlement;
	private View rootView;
	private OnTicketsAndPassesLinkPassListener listener;
	private TextView txtConfirmTitle;
    private ImageView entitlementIcon;

	/**
	 * Found in or added to the child fragment manager in onCreateView; onAssignEntitlementEvent
	 * and onConfirmClick call updateConfirmLoader on it.
	 */
	AssignTicketFragment assignTicketFragment;

	public static TicketsAndPassesConfirmFriendsAndFamilyFragment newInstance(String validationSessionId, Entitlement entitlement,
	                                                                          boolean isFromScannerFlow) {
		TicketsAndPassesConfirmFriendsAndFamilyFragment fragment = new TicketsAndPassesConfirmFriendsAndFamilyFragment();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_VALIDATION_SESSION_ID, validationSessionId);
		bundle.putParcelable(KEY_ENTITLEMENT, entitlement);
		bundle.putBoolean(KEY_SCANNER_FLOW, isFromScannerFlow);

		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		entitlement = (Entitlement) getArguments().getParcelable(KEY_ENTITLEMENT);

		rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_confirm_friends_and_family, container, false);
        entitlementIcon = (ImageView) rootView.findViewById(R.id.entitlement_icon);
		txtConfirmTitle = (TextView) rootView.findViewById(R.id.txt_confirm_friends_and_family_title);


        // Only HardMedia changes the title; any other entitlement keeps the layout's title and
        // icon, and the action bar title is left unchanged. Magic card is checked before magic
        // band, so media reporting both is handled as a card.
        if (entitlement instanceof HardMedia) {
			if (HardMedia.class.cast(entitlement).isMagicCard()) {
				// An empty name falls back to a title formatted from the entitlement id with the
				// card or band icon; a non-empty name is shown as is, and the layout's icon stays.
				if(entitlement.getEntitlementName().isEmpty()) {
					configureEmptyHardMediaTitleAndIcon(getString(R.string.wdw_tickets_and_passes_confirm_friends_and_family_magiccard_format), R.drawable.icon_magiccard);
				} else {
					configureNonEmptyHardMediaTitleAndIcon();
				}
			} else if (HardMedia.class.cast(entitlement).isMagicBand()) {
				if(entitlement.getEntitlementName().isEmpty()) {
					configureEmptyHardMediaTitleAndIcon(getString(R.string.wdw_tickets_and_passes_confirm_friends_and_family_magicband_format), R.drawable.icon_magicband_dark);
				} else {
					configureNonEmptyHardMediaTitleAndIcon();
				}
			} else {
				// HardMedia that is neither a card nor a band is titled like a named card or band,
				// whether or not its name is empty.
				txtConfirmTitle.setText(entitlement.getEntitlementName());
				listener.switchActionBarTitle(getString(R.string.wdw_tickets_and_passes_confirm_friends_and_family_ticket_or_pass_title));
			}
		}
		// An AssignTicketFragment is added to the child back stack when the view is created,
		// unless a restored one already exists. It calls back through onConfirmClick and onFriendsLoaded.
        FragmentManager fragmentManager = getChildFragmentManager();
        assignTicketFragment = (AssignTicketFragment) fragmentManager.findFragmentById(R.id.assign_ticket_fragment);
        if (assignTicketFragment == null) {
            assignTicketFragment = new AssignTicketFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.assign_ticket_fragment, assignTicketFragment);
            fragmentTransaction.addToBackStack("AssignTicketFragment");
            fragmentTransaction.commit();
        }

		return rootView;
	}

	private void configureNonEmptyHardMediaTitleAndIcon() {
		txtConfirmTitle.setText(entitlement.getEntitlementName());
		listener.switchActionBarTitle(getString(R.string.wdw_tickets_and_passes_confirm_friends_and_family_ticket_or_pass_title));
	}

	/**
	 * The entitlement id is the only format argument, and this is the only path that replaces the
	 * layout's icon.
	 */
	private void configureEmptyHardMediaTitleAndIcon(String confirmTitleFormat, int icon) {
		listener.switchActionBarTitle(getString(R.string.wdw_tickets_and_passes_confirm_friends_and_family_magicband_or_magiccard_title));
		txtConfirmTitle.setText(String.format(confirmTitleFormat, entitlement.getEntitlementId()));
		entitlementIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), icon));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Set in onAttach, before onCreateView uses it for the action bar title; a host
			// without OnTicketsAndPassesLinkPassListener fails here with ClassCastException.
			listener = OnTicketsAndPassesLinkPassListener.class.cast(activity);
		} catch (ClassCastException exception) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// After this, listener is null until the next onAttach.
		listener = null;
	}

	@Override
	public final String getAnalyticsPageName() {
		return "ignore";
	}

	@Subscribe
	public void onAssignEntitlementEvent(TicketsAndPassesAssignEntitlement entitlementAssignment) {
		// The loader from showProgress is hidden first for both outcomes.
		hideProgress();
		if (entitlementAssignment.success) {
			final boolean isFromScannerFlow = getArguments().getBoolean(KEY_SCANNER_FLOW);

            Map<String, Object> contextData = analyticsHelper.getDefaultContext();
            // Unlike the annual pass flow, claim.ticket is the string "1" here, and the scan flag
            // goes to view.type; for example, true gives "Scan".
            contextData.put("claim.ticket", "1");
            contextData.put("view.type", isFromScannerFlow ? "Scan" : "Manual");
            contextData.put("&&products", TicketsAndPassesAnalyticsUtils.getAnalyticsProductString(entitlement));
            analyticsHelper.trackStateWithSTEM("tools/tktsandpasses/claim/confirmation",
                    getClass().getSimpleName(),
                    contextData);
            listener.onLinkComplete();
		} else {
			// The child's confirm loader is turned off before the banner so it does not keep
			// spinning under the error.
			assignTicketFragment.updateConfirmLoader(false);
			showErrorBanner(getString(R.string.tickets_and_passes_linking_connectivity_error), onErrorBannerListener,
					DISABLE_REFRESH_OPTION);
		}
	}

	/**
	 * Used to listen for error banner events
	 */
	private final ErrorBannerFragment.ErrorBannerListener onErrorBannerListener = new ErrorBannerFragment.ErrorBannerListener() {

		// Both callbacks are empty: retry is never offered, and dismissing the banner restores
		// nothing.
		@Override
		public final void onErrorBannerRetry(String tag) {
		}

		@Override
		public final void onErrorBannerDismiss(String tag) {

		}
	};

	@Override
	public final void onConfirmClick(final String guestXid) {
		// With no signed-in user id, nothing is sent. The attempt is logged and the child's confirm
		// loader is reset.
		final String swid = authenticationManager.getUserSwid();

		if (swid != null) {
			// guestXid from the child's selection is passed straight through as the owner argument
			// of assignEntitlement.
			showProgress(getString(R.string.wdw_tickets_and_passes_linking_spinner_link_to_account));

			final String validationSessionId = getArguments().getString(KEY_VALIDATION_SESSION_ID);

            ticketsAndPassesLinkManager.assignEntitlement(swid, entitlement, validationSessionId,
                    guestXid);
            // The Confirm action is tracked right after the request is sent, before its outcome is
            // known.
            Map<String, Object> contextData = analyticsHelper.getDefaultContext();
            contextData.put("link.category", "TktsandPass");
            analyticsHelper.trackAction("Confirm", contextData);
		} else {
			DLog.e("User Swid cannot be null! User needs to re-authenticate again! Entitlement assignment aborted.");
			assignTicketFragment.updateConfirmLoader(false);
		}
	}

    @Override
    public final void onFriendsLoaded(final int totalFiends) {
        // Records the assign-ticket page with the friend count and product string; because the
        // class name is written out, a subclass still reports this class's simple name.
        Map<String, Object> contextData = analyticsHelper.getDefaultContext();
        contextData.put("fnf.total", totalFiends);
        contextData.put("&&products", TicketsAndPassesAnalyticsUtils.getAnalyticsProductString(entitlement));
        analyticsHelper
                      .trackStateWithSTEM("tools/ticketsandpasses/link/assigntkt",
                              TicketsAndPassesConfirmFriendsAndFamilyFragment.class.getSimpleName(),
                              contextData);
    }
}
