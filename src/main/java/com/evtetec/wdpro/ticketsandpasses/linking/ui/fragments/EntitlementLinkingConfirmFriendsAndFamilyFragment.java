/*
 * Shows a confirm screen for assigning an entitlement to a guest picked in a child
 * AssignTicketFragment, which calls back through AssignTicketFragmentConfirmListener.
 * onConfirmClick receives the chosen guestXid, shows progress and asks linkManager to link. The
 * outcome returns as a LinkEntitlementDataEvent through an Otto @Subscribe method, which hides the
 * progress and then either finishes through the listener or resets the child's loader and shows a
 * banner. The title and icon are set in onActivityCreated from the kind of entitlement, which
 * comes from the arguments written by newInstance.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments;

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
import com.evtetec.wdpro.ticketsandpasses.linking.R;
import com.evtetec.wdpro.ticketsandpasses.linking.data.GuestData;
import com.evtetec.wdpro.ticketsandpasses.linking.data.HardMedia;
import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkEntitlementDataEvent;
import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkingEntitlement;
import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkingHardMedia;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.activities.EntitlementLinkingActivity;
import com.evtetec.wdpro.ticketsandpasses.linking.utils.EntitlementLinkingAccessibilityUtil;
import com.evtetec.wdpro.ticketsandpasses.linking.utils.EntitlementLinkingAnalyticsUtils;
import com.squareup.otto.Subscribe;

import java.util.Map;

public class EntitlementLinkingConfirmFriendsAndFamilyFragment extends EntitlementLinkingBaseFragment implements
	AssignTicketFragment.AssignTicketFragmentConfirmListener {

	/**
	 * Argument keys shared by newInstance, onCreateView and the success analytics, so writers and
	 * readers must keep using the same constants.
	 */
	private static final String KEY_ENTITLEMENT = "Entitlement";
	private static final String KEY_SCANNER_FLOW = "isFromScannerFlow";

	private View rootView;
	private TextView txtConfirmTitle;
	private ImageView entitlementIcon;
	private LinkingEntitlement entitlement;

	/**
	 * Set in onCreateView, either reused from the child manager or newly added; failure paths call
	 * updateConfirmLoader(false) on it so that its Confirm button comes back.
	 */
	AssignTicketFragment assignTicketFragment;

	public static EntitlementLinkingConfirmFriendsAndFamilyFragment newInstance(
		final LinkingEntitlement entitlement, final boolean isFromScannerFlow) {
		final EntitlementLinkingConfirmFriendsAndFamilyFragment fragment =
			new EntitlementLinkingConfirmFriendsAndFamilyFragment();
		final Bundle bundle = new Bundle();
		bundle.putParcelable(KEY_ENTITLEMENT, entitlement);
		bundle.putBoolean(KEY_SCANNER_FLOW, isFromScannerFlow);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
		final Bundle savedInstanceState) {

		// the entitlement decides the title and icon shown
		Bundle entitlementBundle = getArguments();
		entitlement = entitlementBundle.getParcelable(KEY_ENTITLEMENT);

		rootView =
			inflater.inflate(R.layout.fragment_tickets_and_passes_confirm_friends_and_family, container, false);

		entitlementIcon = (ImageView) rootView.findViewById(R.id.entitlement_icon);
		txtConfirmTitle = (TextView) rootView.findViewById(R.id.txt_confirm_friends_and_family_title);

		// A child already held by the child manager is reused; otherwise a new one is added and
		// put on the back stack under "AssignTicketFragment".
		FragmentManager fragmentManager = this.getChildFragmentManager();
		assignTicketFragment = (AssignTicketFragment) fragmentManager.findFragmentById(R.id.assign_ticket_fragment);
		if (assignTicketFragment == null) {
			assignTicketFragment = AssignTicketFragment.newInstance();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.assign_ticket_fragment, assignTicketFragment);
			transaction.addToBackStack("AssignTicketFragment");
			transaction.commit();
		}

		return rootView;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// configure title and icon for the kind of entitlement
		if (entitlement instanceof LinkingHardMedia) {
			if (((HardMedia) entitlement).isMagicCard()) {
				if (entitlement.getEntitlementName().isEmpty()) {
					configureEmptyHardMediaTitleAndIcon(getString(R.string.wdw_tickets_and_passes_confirm_friends_and_family_magiccard_format), R.drawable.icon_magiccard);
				} else {
					configureNonEmptyHardMediaTitleAndIcon();
				}
			} else if (((HardMedia) entitlement).isMagicBand()) {
				if (entitlement.getEntitlementName().isEmpty()) {
					configureEmptyHardMediaTitleAndIcon(getString(R.string.wdw_tickets_and_passes_confirm_friends_and_family_magicband_format), R.drawable.icon_magicband_dark);
				} else {
					configureNonEmptyHardMediaTitleAndIcon();
				}
			}
		} else {
			txtConfirmTitle.setText(entitlement.getEntitlementName());
			snowballHeaderActionsListener.setScreenTitle(getString(R.string.wdw_tickets_and_passes_confirm_friends_and_family_ticket_or_pass_title));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The host activity must be an EntitlementLinkingActivity, since it is cast to get the
		// action bar title view.
		View heading = ((EntitlementLinkingActivity) getActivity()).getActionBarTitle();
		EntitlementLinkingAccessibilityUtil.setHeadingFocusAndDescription(getActivity(), heading, getString(R.string.tickets_and_passes_match_ticket_pass_screen_description));
	}

	private void configureNonEmptyHardMediaTitleAndIcon() {
		txtConfirmTitle.setText(entitlement.getEntitlementName());
		snowballHeaderActionsListener.setScreenTitle(getString(R.string.wdw_tickets_and_passes_confirm_friends_and_family_ticket_or_pass_title));
	}

	/**
	 * Used only for unnamed hard media: the title shows the id through the given format string,
	 * and the layout's icon is replaced; the named case keeps the layout's icon.
	 */
	private void configureEmptyHardMediaTitleAndIcon(final String confirmTitleText, final int entitlementIconResource) {
		snowballHeaderActionsListener.setScreenTitle(getString(R.string.wdw_tickets_and_passes_confirm_friends_and_family_magicband_or_magiccard_title));
		txtConfirmTitle.setText(String.format(confirmTitleText, entitlement.getEntitlementId()));
		entitlementIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), entitlementIconResource));
	}

	@Override
	public final String getAnalyticsPageName() {
		return "ignore";
	}

	@Subscribe
	public void onLinkEntitlementDataEvent(LinkEntitlementDataEvent linkEntitlementDataEvent) {
		// The progress shown by onConfirmClick is hidden before either outcome is handled.
		hideProgress();

		if (linkEntitlementDataEvent.success) {
			// On success, analytics are tracked before listener.onLinkComplete hands the response
			// on.
			Map<String, Object> data = EntitlementLinkingAnalyticsUtils
				.getAnalyticsContextData(analyticsHelper,
					getArguments().getBoolean(KEY_SCANNER_FLOW));
			data.put("&&products", EntitlementLinkingAnalyticsUtils.getAnalyticsProductString(entitlement));
			analyticsHelper.trackStateWithSTEM("tools/tktsandpasses/claim/confirmation",
				getClass().getSimpleName(),
				data);
			listener.onLinkComplete(linkEntitlementDataEvent.entitlementResponse);
		} else {
			// Gives the child back its Confirm button so that the user can try again after the
			// banner.
			assignTicketFragment.updateConfirmLoader(false);
			showErrorBanner
				(getString(R.string.tickets_and_passes_linking_connectivity_error), onErrorBannerListener);
		}
	}

	/**
	 * Needs both a swid and a guestXid, but only the guestXid goes into GuestData. If either is
	 * missing, nothing is sent, the Confirm action is not tracked and the child's Confirm button
	 * comes back.
	 */
	@Override
	public final void onConfirmClick(String guestXid) {
		String swid = getUserSwid();
		if (swid != null && guestXid != null) {
			// The progress stays up until onLinkEntitlementDataEvent hides it.
			showProgress(getString(R.string.wdw_tickets_and_passes_linking_spinner_link_to_account));
			GuestData.Builder builder = new GuestData.Builder();
			builder.guestXid = guestXid;
			GuestData linkingGuestData = builder.builder();
			linkManager.linkEntitlement(entitlement, linkingGuestData);
			// The Confirm action is tracked only once a request has actually been sent.
			Map<String, Object> data = analyticsHelper.getDefaultContext();
			data.put("link.category", "TktsandPass");
			analyticsHelper.trackAction("Confirm", data);
		} else {
			DLog.e("User Swid cannot be null! User needs to re-authenticate again! Entitlement assignment aborted.");
			assignTicketFragment.updateConfirmLoader(false);
		}
	}

	@Override
	public final void onFriendsLoaded(int totalFiends) {
		Map<String, Object> data = analyticsHelper.getDefaultContext();
		data.put("fnf.total", totalFiends);
		data.put("&&products", EntitlementLinkingAnalyticsUtils.getAnalyticsProductString(entitlement));
		analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/link/assigntkt",
			EntitlementLinkingConfirmFriendsAndFamilyFragment.class.getSimpleName(),
			data);
	}

	/**
	 * Retry and dismiss both do nothing, so a retry is made only through the child's Confirm
	 * button.
	 */
	private final ErrorBannerFragment.ErrorBannerListener onErrorBannerListener = new ErrorBannerFragment.ErrorBannerListener() {
		@Override
		public void onErrorBannerRetry(final String tag) {
			// Nothing to do
		}

		@Override
		public void onErrorBannerDismiss(final String tag) {
			//Nothing to do
		}
	};

}
