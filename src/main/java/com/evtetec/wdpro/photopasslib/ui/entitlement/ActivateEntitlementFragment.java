/*
 * Shows a confirmation screen for activating a photo entitlement and sends the activation request
 * when the redeem button is pressed. onCreateView picks one of three layouts from the entitlement
 * list and the configured park, then fills the title, body and date text. The button listener logs
 * an analytics action and calls startActivation, which sets the activating flag, shows the spinner
 * and calls the API client. The result arrives as an Otto event in
 * onEntitlementActivationResultEvent, which clears the flag and reports success or failure to the
 * host activity through Callback. The ActivationInfo argument is read back from the arguments
 * bundle in each step that needs it, and the activating flag is kept across recreation through the
 * saved instance state.
 */
package com.evtetec.wdpro.photopasslib.ui.entitlement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.PhotoPassComponentProvider;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.entitlement.ActivationInfo;
import com.evtetec.wdpro.photopasslib.entitlement.EntitlementList;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassActivationHelper;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassEntitlement;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;
import com.evtetec.wdpro.photopasslib.service.ActivateEntitlementResponseError;
import com.evtetec.wdpro.photopasslib.service.MediaListApiClient;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBackButtonFragment;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBaseFragment;
import com.evtetec.wdpro.photopasslib.ui.util.DateTimeFormatUtils;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.TopBar;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.Map;

import javax.inject.Inject;

/**
 * Fragment to activate an entitlement.
 */
public final class ActivateEntitlementFragment extends PhotoPassBaseFragment
		implements
			PhotoPassBackButtonFragment {

	/**
	 * Activation info passed as fragment argument
	 */
	public static final String ARG_ACTIVATION_INFO = "activation_info";
	// current state arguments
	private static final String STATE_ACTIVATING = "state_activating";

	// error banner tag
	private static final String ERROR_ACTIVATION = "memoryCardActivationError";

	/**
	 * Filled by the members injector during onCreate; used only to turn an activation error into
	 * banner text.
	 */
	@Inject
	PhotoPassActivationHelper photoPassActivationHelper;

	/**
	 * Looked up in onCreateView, shown when activation starts and hidden only on the failure path,
	 * so after a success it stays visible until the host reacts to the callback.
	 */
	private View progressSpinnerView;

	/**
	 * Set in onAttach, which throws unless the activity implements Callback, so reportResult can
	 * call it without a null check.
	 */
	protected Callback callback;

	// state
	private boolean activating = false;

	/**
	 * Callback to report activation complete event
	 */
	public interface Callback {
		/**
		 * Sent only when the event reports success and the response says the entitlement was newly
		 * redeemed.
		 */
		int STATUS_SUCCESS = 1000;

		/**
		 * Sent for every other result, including a successful call whose newlyRedeemed flag is
		 * false.
		 */
		int STATUS_FAILURE = 1001;

		/**
		 * Sent when the user dismisses an error banner, whatever its tag.
		 */
		int STATUS_CANCELLED = 1002;

		/**
		 * Reached only through reportResult; after a failure, a retry or a dismissal can cause a
		 * further call with another status.
		 */
		void activationComplete(int status);
	}

	/**
	 * Default constructor required by Android framework.
	 */
	public ActivateEntitlementFragment() {
	}

	/**
	 * Constructs the fragment with the activation info to be used for redemption
	 * 
	 * @param activationInfo
	 *            information about the entitlement redemption
	 */
	@SuppressLint("ValidFragment")
	public ActivateEntitlementFragment(ActivationInfo activationInfo) {
		// The info goes into the arguments bundle rather than a field, so a fragment recreated
		// through the default constructor still finds it under ARG_ACTIVATION_INFO.
		Bundle arguments = new Bundle();
		arguments.putSerializable(ARG_ACTIVATION_INFO, activationInfo);
		setArguments(arguments);
	}

	/**
	 * Returns true only between startActivation and the result event; because the flag is restored
	 * in onCreate, this also holds after the fragment is recreated.
	 */
	@Override
	public boolean handleBackPressed() {
		/*
		 * don't allow activation progress to be cancelled
		 */
		return activating;
	}

	@Subscribe
	public void onEntitlementActivationResultEvent(MediaListApiClient.ActivateEntitlementEvent event) {
		DLog.d("onEntitlementActivatedEvent");
		// Cleared before branching, so back presses are no longer held back whatever the outcome.
		activating = false;
		// The short-circuit means body is read only for a successful event; a success with
		// newlyRedeemed false goes to the failure branch and shows a banner.
		if (event.isSuccess() && event.body.newlyRedeemed) {
			String activationType = String.valueOf(((ActivationInfo) getArguments().getSerializable(ARG_ACTIVATION_INFO)).entitlementType);
			AnalyticsHelper analyticsHelper = hostContext.analyticsHelper;
			Map<String, Object> userDefinedContext = analyticsHelper.getDefaultContext();
			userDefinedContext.put("activatedproduct", activationType);
			analyticsHelper
					.trackStateWithSTEM("tools/photopass/activatememorymaker/confirmation",
							ActivateEntitlementFragment.class.getSimpleName(), userDefinedContext);
			reportResult(Callback.STATUS_SUCCESS);
			// The spinner is not hidden on this path, so this spoken announcement tells
			// screen-reader users the outcome.
			rootView.announceForAccessibility(getResources().getString(
					R.string.photo_can_be_saved_message_accessibility));
		} else {
			progressSpinnerView.setVisibility(View.GONE);
			ActivateEntitlementResponseError error = event.activateEntitlementResponseError;
			// The banner is tagged ERROR_ACTIVATION so that handleErrorBannerRetry restarts
			// activation for it; the helper builds the text from the error object and the
			// configured park.
			showActivationFailedErrorBanner(ERROR_ACTIVATION,
					photoPassActivationHelper.getErrorMessage(error,
							hostContext.photoPassHostConfig.park));
			// The host gets STATUS_FAILURE while the banner is still showing, and may later get
			// STATUS_CANCELLED from a dismissal or another result from a retry.
			reportResult(Callback.STATUS_FAILURE);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails at attach time rather than at the first reportResult call.
		if (activity instanceof Callback) {
			callback = (Callback) activity;
		} else {
			throw new RuntimeException(
					"Activity must implement ActivateEntitlementFragment.Callback");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		((PhotoPassComponentProvider) getActivity().getApplication())
				.getPhotoPassComponent().inject(this);
		// On first creation there is no saved state, so activating keeps its false default.
		if (savedInstanceState != null) {
			activating = savedInstanceState.getBoolean(STATE_ACTIVATING);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		ActivationInfo activationInfo = (ActivationInfo) getArguments().getSerializable(
				ARG_ACTIVATION_INFO);
		EntitlementList entitlementList = activationInfo.entitlementList;

		// Example of the choice: multi-day with park DLR gives the DLR multi-day layout, multi-day
		// with any other park gives the MDX one, and no oldest unredeemed multi-day entitlement
		// gives the one-day layout whatever the park.
		final int layoutId;
		PhotoPassHostContext.Park park = hostContext.photoPassHostConfig.park;
		if (entitlementList.hasOldestUnredeemedMultidayEntitlements()) {
			if (park == PhotoPassHostContext.Park.DLR) {
				layoutId = R.layout.activate_dlr_multi_day_entitlement;
			} else {
				layoutId = R.layout.activate_mdx_multi_day_entitlement;
			}
		} else {
			layoutId = R.layout.activate_one_day_entitlement;
		}
		View rootView = inflater.inflate(layoutId, container, false);
		// The local rootView shadows the inherited field; setRootView hands it to the base class,
		// which the success branch later uses for its announcement.
		setRootView(rootView);

		progressSpinnerView = rootView.findViewById(R.id.loading_spinner);

		/*
		 * Populate the date and if necessary, terms.
		 */
		if (layoutId == R.layout.activate_one_day_entitlement) {
			TextView activatingTitle = (TextView) rootView.findViewById(R.id.activatingTitle);
			TextView activatingBody = (TextView) rootView.findViewById(R.id.activatingBody);
			TextView activatingDescription = (TextView) rootView.findViewById(R.id.activatingDescription);
			if (park == PhotoPassHostContext.Park.DLR) {
				activatingTitle.setText(R.string.dlr_one_day_photopass_plus);
				activatingTitle.setContentDescription(getString(R.string.header_for_accessibility,
						getString(R.string.dlr_one_day_photopass_plus)));
				activatingDescription.setText(R.string.dlr_one_day_message_body_one);
				activatingBody.setText(R.string.dlr_one_day_message_body_two);
			} else {
				activatingTitle.setText(R.string.memory_maker_one_day);
				activatingTitle.setContentDescription(getString(R.string.header_for_accessibility,
						getString(R.string.memory_maker_one_day)));
				activatingBody.setText(R.string.memory_maker_activate_message);
				activatingDescription.setText(R.string.memory_maker_message_body_four);
			}
			TextView textView = (TextView) rootView
					.findViewById(R.id.photo_pass_plus_date);
			String formattedDate = DateTimeFormatUtils.formatSelectedDate(activationInfo
					.captureDate);
			textView.setText(formattedDate);
			textView.setContentDescription(formattedDate);
		} else if (layoutId == R.layout.activate_dlr_multi_day_entitlement) {
			PhotoPassEntitlement entitlement = entitlementList.getOldestUnredeemedSupportedEntitlement();
			// With no supported unredeemed entitlement, the date view keeps whatever the layout
			// inflated.
			if (entitlement != null) {
				final TextView textView = (TextView) rootView
						.findViewById(R.id.photo_pass_plus_date);
				if (entitlement.isOneWeekDLRMemoryMaker()) {
					// get the One Week MM activation date range
					String rangeFormat = getString(R.string.pp_activation_date_range_format);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(activationInfo.captureDate);
					// Adding 6 days gives an inclusive seven-day range, so a capture on day 1
					// shows day 1 to day 7; Calendar.add carries over month and year boundaries.
					calendar.add(Calendar.DAY_OF_YEAR, 6);
					String formattedDate = String.format(rangeFormat,
							DateTimeFormatUtils.formatDate(activationInfo
									.captureDate),
							DateTimeFormatUtils.formatDate(calendar.getTime()));
					textView.setText(formattedDate);
					textView.setContentDescription(formattedDate);

					TextView activatingTitle = (TextView) rootView.findViewById(R.id.activatingTitle);
					TextView activatingBody = (TextView) rootView.findViewById(R.id.activatingBody);
					TextView activatingBodyFooter = (TextView) rootView.findViewById(R.id.activatingBodyFooter);
					TextView activatingDescription = (TextView) rootView.findViewById(R.id.activatingDescription);
					activatingTitle.setText(R.string.dlr_one_week_photopass_plus);
					activatingTitle.setContentDescription(getString(R.string.header_for_accessibility,
							getString(R.string.dlr_one_week_photopass_plus)));

					activatingDescription.setText(R.string.dlr_one_week_message_body_one);
					activatingBody.setText(R.string.dlr_one_week_message_body_two);
					activatingBodyFooter.setText(R.string.dlr_one_week_message_body_three);
				} else {
					// Other DLR multi-day entitlements show only the single capture date and keep
					// the layout's own title and body text.
					String formattedDate = DateTimeFormatUtils
							.formatSelectedDate(activationInfo.captureDate);
					textView.setText(formattedDate);
					textView.setContentDescription(formattedDate);
				}

			}
		}

		// btnListener is initialised at field declaration, which runs during construction, so it
		// is non-null here.
		rootView.findViewById(R.id.btn_redeem).setOnClickListener(btnListener);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		TopBar topBar = getTopBar();
		if (topBar != null) {
			topBar.show(TopBar.HideShowAnimationOption.NO_ANIM);
		}
		// Runs on every resume, including a return from the background, so the screen state is
		// logged each time.
		String activationType = String.valueOf(((ActivationInfo) getArguments().getSerializable(ARG_ACTIVATION_INFO)).entitlementType);
		AnalyticsHelper analyticsHelper = hostContext.analyticsHelper;
		Map<String, Object> userDefinedContext = analyticsHelper.getDefaultContext();
		userDefinedContext.put("activatedproduct", activationType);
		analyticsHelper.trackStateWithSTEM("tools/photopass/activatememorymaker",
				ActivateEntitlementFragment.class.getSimpleName(), userDefinedContext);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// store state parameters
		outState.putBoolean(STATE_ACTIVATING, activating);
	}

	@Override
	public void onPause() {
		super.onPause();

		// hide any error banner
		hideErrorBanner(null);
	}

	private void startActivation() {
		activating = true;
		// The flag and spinner are set before the request goes out, so a back press during the
		// call is already held back.
		progressSpinnerView.setVisibility(View.VISIBLE);

		ActivationInfo activationInfo = (ActivationInfo) getArguments().getSerializable(
				ARG_ACTIVATION_INFO);
		DLog.d("Activating memory maker for guest media id: %s",
				activationInfo.activationId);

		// ENTITLEMENT requests also send the start date and MEDIA requests send only the id; for
		// any other type no request is made, and activating stays true with the spinner shown.
		if (activationInfo.activationIdType == ActivationInfo.ActivationType.ENTITLEMENT) {
			apiClient.activateEntitlement(activationInfo.activationId,
					activationInfo.startDate);
		} else if (activationInfo.activationIdType == ActivationInfo.ActivationType.MEDIA) {
			apiClient.activateEntitlement(activationInfo.activationId);
		}
	}

	private final View.OnClickListener btnListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			String activationType = String.valueOf(((ActivationInfo) getArguments().getSerializable(ARG_ACTIVATION_INFO)).entitlementType);
			AnalyticsHelper analyticsHelper = hostContext.analyticsHelper;
			Map<String, Object> userDefinedContext = analyticsHelper.getDefaultContext();
			userDefinedContext.put("activatedproduct", activationType);
			// Unlike the state tracking in onResume and on success, the action also carries a link
			// category.
			userDefinedContext.put("link.category", "Photopass");
			analyticsHelper.trackAction("ActivateMM",
					userDefinedContext);
			startActivation();
		}
	};

	/**
	 * Single route for all three status codes to the host activity.
	 */
	private void reportResult(int result) {
		callback.activationComplete(result);
	}

	@Override
	public void handleErrorBannerRetry(String errorTag) {
		// Only the activation banner triggers a retry; any other tag is ignored.
		if (ERROR_ACTIVATION.equals(errorTag)) {
			startActivation();
		}
	}

	@Override
	public void handleErrorBannerDismiss(String errorTag) {
		// Reports cancellation for any banner dismissal, whatever its tag.
		reportResult(Callback.STATUS_CANCELLED);
	}
}
