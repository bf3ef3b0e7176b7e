/*
 * Shows an annual pass the user is about to link and lets them confirm and save it. newInstance
 * packs the validation session id, the entitlement and a scanner-flow flag into the arguments, and
 * later code reads them back. Save stays disabled until the confirmation box is ticked. A save
 * looks up the pass owner and then calls assignEntitlement while the loader replaces both
 * controls. onAssignEntitlementEvent ends the flow: it reports analytics and calls onLinkComplete,
 * or it shows an error banner whose dismissal brings the controls back.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.ticketsandpasses.DisneyThemePark;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesHostContext;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.AnnualPass;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.GuestName;
import com.evtetec.wdpro.ticketsandpasses.exceptions.ServiceException;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesAssignEntitlement;
import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.evtetec.wdpro.ticketsandpasses.ui.activities.TicketsAndPassesLinkPassActivity;
import com.evtetec.wdpro.ticketsandpasses.ui.listeners.OnTicketsAndPassesLinkPassListener;
import com.evtetec.wdpro.ticketsandpasses.utils.TicketsAndPassesAccessibilityUtil;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.Map;

/**
 * Fragment : Tickets and Passes Confirmation Card(Annual Pass Entitlement).
 */
public final class TicketsAndPassesConfirmAnnualPassFragment extends TicketsAndPassesBaseFragment {

	/**
	 * These keys must match what newInstance writes, or the lookups fall back to null or false.
	 */
	private static final String KEY_VALIDATION_SESSION_ID = "validationSessionId";
	private static final String KEY_ENTITLEMENT = "Entitlement";
	private static final String KEY_SCANNER_FLOW = "isFromScannerFlow";
	private Button btnSaveConfirmation;
	private CheckBox chkPassMatched;
	private TextView txtPassOwnerName;
	private TextView txtPassEntitlementId;
	private TextView txtPassTitle;
	private ImageView imgPassAvatar;
	private Entitlement entitlement;
	/**
	 * Taken from the host activity in onCreateView; the save click reads the theme park from it
	 * for the owner lookup.
	 */
	private TicketsAndPassesHostContext hostContext;
	private View rootView;
	private OnTicketsAndPassesLinkPassListener listener;

	/**
	 * Creates a new instance with the given arguments.
	 */
	public static TicketsAndPassesConfirmAnnualPassFragment newInstance(String validationSessionId, Entitlement entitlement, boolean isFromScannerFlow) {
		TicketsAndPassesConfirmAnnualPassFragment fragment = new TicketsAndPassesConfirmAnnualPassFragment();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_VALIDATION_SESSION_ID, validationSessionId);
		bundle.putParcelable(KEY_ENTITLEMENT, entitlement);
		bundle.putBoolean(KEY_SCANNER_FLOW, isFromScannerFlow);

		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This cast requires the host to be a TicketsAndPassesLinkPassActivity, on top of the
		// listener interface checked in onAttach; any other activity fails here with
		// ClassCastException.
		hostContext = ((TicketsAndPassesLinkPassActivity) getActivity()).getHostContext();
		rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_confirm_annual_pass, container, false);

		btnSaveConfirmation = (Button) rootView.findViewById(R.id.btn_save_confirmation);
		chkPassMatched = (CheckBox) rootView.findViewById(R.id.chk_pass_matched);
		txtPassEntitlementId = (TextView) rootView.findViewById(R.id.txt_confirmation_id_number);
		txtPassOwnerName = (TextView) rootView.findViewById(R.id.txt_confirmation_name);
		txtPassTitle = (TextView) rootView.findViewById(R.id.txt_confirmation_pass_title);
		imgPassAvatar = (ImageView) rootView.findViewById(R.id.confirmation_avatar);

		chkPassMatched.setOnClickListener(confirmCheckBoxListener);
		btnSaveConfirmation.setOnClickListener(saveConfirmationClickListener);
		// Save starts disabled and only confirmCheckBoxListener enables it, with the content
		// description changed in step so accessibility services announce the same state.
		btnSaveConfirmation.setEnabled(false);	
		btnSaveConfirmation.setContentDescription(getString(R.string.tickets_and_passes_confirmation_save_button_disabled_content_description));

		entitlement = (Entitlement) getArguments().getParcelable(KEY_ENTITLEMENT);
		// The id is shown as plain text, while the content description comes from
		// TicketsAndPassesAccessibilityUtil.getAccessibleBarcode for the same id.
		txtPassEntitlementId.setText(entitlement.getEntitlementId());
		txtPassEntitlementId.setContentDescription(TicketsAndPassesAccessibilityUtil.getAccessibleBarcode(entitlement
				.getEntitlementId()));
		
		// Only entitlements that also implement GuestName fill in the owner name; otherwise the
		// text view keeps whatever the layout gives it.
		if (entitlement instanceof GuestName) {
			String guestFullName = ((GuestName) entitlement).getGuestFullName();
			txtPassOwnerName.setText(guestFullName);		
		}

		txtPassTitle.setText(entitlement.getEntitlementName());

		// onAttach runs before onCreateView, so listener is already set when the title is switched
		// here.
		listener.switchActionBarTitle(getString(R.string.tickets_and_passes_confirmation_title));

		return rootView;
	}

	/**
	 * Besides showing the loader, this hides the save button and checkbox so another save can't be
	 * started while one is pending; only onErrorBannerDismiss makes them visible again.
	 */
	@Override
	protected final void showProgress(String spinnerMessage) {
		super.showProgress(spinnerMessage);
		btnSaveConfirmation.setVisibility(View.GONE);
		chkPassMatched.setVisibility(View.GONE);
	}

	/**
	 * Enables or disables the button based on if the name on pass matches the
	 * name of the current user.
	 */
	private final View.OnClickListener confirmCheckBoxListener = new View.OnClickListener() {

		// Reads the checkbox state after the click has toggled it: ticked enables save, unticked
		// disables it again.
		@Override
		public final void onClick(View v) {
			CheckBox button = (CheckBox) v;

			if (button.isChecked()) {
				btnSaveConfirmation.setEnabled(true);
				btnSaveConfirmation.setContentDescription(getString(R.string.tickets_and_passes_confirmation_save_button_enabled_content_description));
			} else {
				btnSaveConfirmation.setEnabled(false);
				btnSaveConfirmation.setContentDescription(getString(R.string.tickets_and_passes_confirmation_save_button_disabled_content_description));
			}
		}
	};

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement OnTicketsAndPassesLinkPassListener fails at attach
			// time, with the activity's toString in the exception message.
			listener = OnTicketsAndPassesLinkPassListener.class.cast(activity);
		} catch (ClassCastException exception) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		listener = null;
	}

	private final View.OnClickListener saveConfirmationClickListener = new View.OnClickListener() {

		@Override
		public final void onClick(View v) {
			if (chkPassMatched.isChecked() == true) {
				String userSwid = authenticationManager.getUserSwid();
				// With no user id the tap only logs an error; the loader is not shown and no
				// request is made.
				if (userSwid != null) {
					showProgress(getString(R.string.tickets_and_passes_spinner_linking_passports));

					Bundle bundle = getArguments();
					String validationSessionId = bundle.getString(KEY_VALIDATION_SESSION_ID);
					final DisneyThemePark park = hostContext.getThemePark();
	
					try {
						// Both casts must hold: an entitlement that is not both GuestName and
						// AnnualPass throws ClassCastException before the lookup runs, so no
						// assignment is sent.
						String entitlementOwner = ticketsAndPassesLinkManager.lookupEntitlementOwner(userSwid, GuestName.class.cast(entitlement), AnnualPass.class.cast(entitlement),
								park);
						// The owner string from the lookup is passed as the last argument; no
						// result is read here, and this fragment handles the assignment outcome in
						// onAssignEntitlementEvent.
						ticketsAndPassesLinkManager.assignEntitlement(userSwid, entitlement, validationSessionId, entitlementOwner);
					} catch (ClassCastException exception) {
						DLog.e("This is the wrong type of entitlement", exception.getMessage());
						showErrorBanner(getString(R.string.tickets_and_passes_linking_connectivity_error), onErrorBannerListener, DISABLE_REFRESH_OPTION);
					} catch (IOException e) {
						DLog.e("Error with entitlement lookup : %s", e.getMessage());
						showErrorBanner(getString(R.string.tickets_and_passes_linking_connectivity_error), onErrorBannerListener, DISABLE_REFRESH_OPTION);
					} catch (ServiceException e) {
						DLog.e("Unexpected service error: %s", e.toString());
						showErrorBanner(getString(R.string.tickets_and_passes_linking_connectivity_error), onErrorBannerListener, DISABLE_REFRESH_OPTION);
					}
				} else {
					DLog.e("User Swid cannot be null! User needs to re-authenticate again! assignEntitlment() Aborted..");
				}
			}
		}

	};

	/**
	 * Used to listen for error banner events
	 */
	private final ErrorBannerFragment.ErrorBannerListener onErrorBannerListener = new ErrorBannerFragment.ErrorBannerListener() {

		// Left empty because every banner in this fragment is shown with DISABLE_REFRESH_OPTION,
		// so no retry is offered.
		@Override
		public final void onErrorBannerRetry(String tag) {
		}

		@Override
		public final void onErrorBannerDismiss(String tag) {
			btnSaveConfirmation.setVisibility(View.VISIBLE);
			chkPassMatched.setVisibility(View.VISIBLE);
		}
	};

	@Override
	public final String getAnalyticsPageName() {
		// The base class's onResume passes this to trackStateWithSTEM as the page name on every
		// resume.
		return "ignore";
	}

	@Subscribe
	public final void onAssignEntitlementEvent(TicketsAndPassesAssignEntitlement entitlementAssignment) {
		// The loader is hidden for both outcomes; on failure the save controls stay hidden until
		// the banner is dismissed.
		hideProgress();
		if (entitlementAssignment.success) {
			final boolean isFromScannerFlow = getArguments().getBoolean(KEY_SCANNER_FLOW);
			// Only annual passes are tracked. A scanner-flow link records addpayment.type "Scan"
			// and a typed one records "Manual", alongside the pass type and claim.ticket 1.
			// onLinkComplete is called either way.
			if (entitlement instanceof AnnualPass) {
				Map<String, Object> contextData = this.analyticsHelper.getDefaultContext();
				contextData.put("ticket.code", AnnualPass.class.cast(entitlement).getPassType());
				contextData.put("addpayment.type", isFromScannerFlow ? "Scan" : "Manual");
				contextData.put("claim.ticket", 1);
				this.analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/link/confirmation", getClass()
						.getSimpleName(), contextData);
			}
			listener.onLinkComplete();
		} else {
			showErrorBanner(getString(R.string.tickets_and_passes_linking_connectivity_error), onErrorBannerListener,
					DISABLE_REFRESH_OPTION);
		}
	}
}
