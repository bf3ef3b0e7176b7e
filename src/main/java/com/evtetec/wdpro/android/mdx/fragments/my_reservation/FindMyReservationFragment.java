/*
 * Lets the user look up a dining or resort reservation by entering a confirmation number and last
 * name. The reservation type comes from the argument bundle built by getInstanceBundle, and
 * onCreate requires it. The next button validates both fields and checks that the signed-in user
 * is an adult. It then shows progress and asks ReservationsManager to check the reservation. The
 * answer arrives later as events handled by the @Subscribe methods, which hide progress and then
 * either push ReservationDetailsFragment or show an error dialog. The last-name field is filled
 * from the user's profile whenever it is empty and the user is signed in.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.business.ReservationsManager;
import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.android.mdx.business.Rules;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.ReservationDetails;
import com.evtetec.wdpro.android.mdx.utils.PhoneUtils;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.support.util.KeyboardUtil;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * The Find My Reservation Fragment will search for a user's reservations of an
 * inputed Confirmation No and Last name.
 */
@Deprecated
public class FindMyReservationFragment extends BaseFragment implements BaseActivity.BackKeyListener {
	/**
	 * Assigned in onActivityCreated; the click handler uses it to send the lookup.
	 */
	private ReservationsManager reservationsManager;
	/**
	 * Set in onCreate from the arguments and assigned again from them in getAnalyticsPageName; it
	 * picks the titles, the request and the error dialogs.
	 */
	private Constants.ReservationType reservationType;
	private EditText confirmationNumberEditText;
	private EditText lastNameEditText;
	Button nextButton;
	private TextView titleTextView;
	private TextView descTextView;
	
	/**
	 * A null type throws NullPointerException, and any type other than DINING or RESORT throws
	 * IllegalStateException. onCreate and getAnalyticsPageName read the type back under the same
	 * bundle key.
	 */
	public static Bundle getInstanceBundle(Constants.ReservationType type) {
		Preconditions.checkNotNull(type);
		Preconditions.checkState(type == Constants.ReservationType.DINING || type == Constants.ReservationType.RESORT,
				type.toString() + " is not supported. ");

		Preconditions.checkNotNull(type);

		Bundle bundle = new Bundle();
		bundle.putSerializable("com.evtetec.wdpro.android.mdx.fragment.type", type);

		return bundle;
	}

	public static FindMyReservationFragment getInstance(Constants.ReservationType type) {
		FindMyReservationFragment fragment = new FindMyReservationFragment();
		fragment.setArguments(getInstanceBundle(type));
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();

		// Missing arguments or a missing key throw, so the fragment has to be created with
		// getInstance or given a bundle from getInstanceBundle.
		if (args != null && args.containsKey("com.evtetec.wdpro.android.mdx.fragment.type")) {
			reservationType = (Constants.ReservationType) args.getSerializable("com.evtetec.wdpro.android.mdx.fragment.type");
		} else {
			throw new IllegalArgumentException("A type is required.  See Constants.RESERVATION_TYPE");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_find_my_reservation, null);
		confirmationNumberEditText = (EditText) view.findViewById(R.id.confirmation_number);
		lastNameEditText = (EditText) view.findViewById(R.id.last_name);
		nextButton = (Button) view.findViewById(R.id.button_confirm);
		titleTextView = (TextView) view.findViewById(R.id.txt_title);
		descTextView = (TextView) view.findViewById(R.id.desc_text);

		// Pressing Done in the last-name field acts like tapping next and consumes the action; any
		// other editor action falls through to default handling.
		lastNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					nextButton.performClick();
					return true;
				}
				return false;
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Rules rules = new Rules(new ArrayList<String>());

				// Both fields are registered as required, and the lookup runs only when validate()
				// returns true.
				boolean isValid = rules.addRule(confirmationNumberEditText, Rule.required(getString(R.string.find_reservation_confirmation_number_required)))
						.addRule(lastNameEditText, Rule.required(R.string.common_last_name_is_required))
						.validate();

				if (isValid) {
					// A user who is not an adult gets an explanatory dialog, and no request is
					// sent.
					if (!session.getUserData().isAdult()) {
						showConfirmDialog(R.string.link_reservation_adults_only_title, R.string.link_reservation_adults_only_message);
					} else {
						// The progress dialog shown here is hidden by whichever @Subscribe handler
						// receives the result.
						showProgressDialog();

						switch (reservationType) {
						case DINING:
							// Dining sends the confirmation number as typed, while resort
							// upper-cases and trims it; for example " ab12 " is sent as "AB12".
							reservationsManager.checkDiningReservationClaimable(lastNameEditText.getText().toString(),
									confirmationNumberEditText.getText().toString());
							break;
						case RESORT:
							reservationsManager.checkResortReservationClaimable(lastNameEditText.getText().toString(), confirmationNumberEditText.getText()
										.toString().toUpperCase().trim());
							break;

						default:
							throw new UnsupportedOperationException("Don't know how to handle " + reservationType.name());
						}
					}
				}
			}
		});
		// The on-screen title and description follow the reservation type; any other type leaves
		// the layout text unchanged.
		if (reservationType == Constants.ReservationType.DINING) {
			titleTextView.setText(R.string.find_dining_reservation_title);
			descTextView.setText(R.string.find_dining_reservation_description);
		} else if (reservationType == Constants.ReservationType.RESORT) {
			titleTextView.setText(R.string.find_resort_reservation_title);
			descTextView.setText(R.string.find_resort_reservation_description);
		}

		// A signed-out user is sent to sign-in. The last name is then filled in by onResume once
		// the user is authenticated.
		if (!session.authenticationManager.isUserAuthenticated()) {
			((BaseActivity) getActivity()).launchSigninActivity();
		} else {

			if (TextUtils.isEmpty(lastNameEditText.getText().toString())) {
				lastNameEditText.setText(session.getUserData().getLastName());
			}
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (reservationType == Constants.ReservationType.DINING) {
			((BaseActivity) getActivity()).setTitle(R.string.link_a_dining_reservation_title);
		} else if (reservationType == Constants.ReservationType.RESORT) {
			((BaseActivity) getActivity()).setTitle(R.string.link_a_resort_reservation_title);
		}

		reservationsManager = apiClientComponent.getReservationsManager();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (session.authenticationManager.isUserAuthenticated()) {

			// The profile last name is copied in only when the field is empty, so text the user
			// typed is kept.
			if (TextUtils.isEmpty(lastNameEditText.getText().toString())) {
				lastNameEditText.setText(session.getUserData().getLastName());
			}
		}
	}

	@Override
	public String getAnalyticsPageName() {
		// This default is used when the arguments carry no type; DINING and RESORT get their own
		// page names.
		String pageName = "tools/claim/landing";
		if (getArguments() != null && getArguments().containsKey("com.evtetec.wdpro.android.mdx.fragment.type")) {
			reservationType = (Constants.ReservationType) getArguments().getSerializable("com.evtetec.wdpro.android.mdx.fragment.type");

			switch (reservationType) {
			case DINING:
				pageName = "tools/claim/dining/landing";
				break;
			case RESORT:
				pageName = "tools/claim/resort/landing";
				break;
			default:
				break;
			}
		}

		return pageName;
	}

	/**
	 * With no event type, a generic not-found dialog is shown. NO_LONGER_CLAIMABLE shows an
	 * already-linked dialog and tracks an analytics state for dining or resort. INVALID_RESPONSE
	 * shows a not-found dialog. Any other type shows nothing.
	 */
	private void onError(ReservationsManager.CheckReservationEvent event) {
		AlertDialogFragment alertFragment;
		if (event.type == null) {
			alertFragment = AlertDialogFragment.newInstanceOk(getString(R.string.find_reservation_not_found_title),
					getString(R.string.common_error_message));
			showAlertDialog(alertFragment);
		} else {
			switch (event.type) {
			case CLAIM_ERROR_NO_LONGER_CLAIMABLE:
				if (reservationType == Constants.ReservationType.DINING) {
					alertFragment = AlertDialogFragment.newInstanceOk(getString(R.string.find_reservation_already_linked_title),
							getString(R.string.find_reservation_dining_already_linked));
					showAlertDialog(alertFragment);
					analyticsHelper.trackStateWithSTEM("tools/claim/dining/claimstatuscheck/error/alreadyconverted",FindMyReservationFragment.class.getSimpleName(),  analyticsHelper.getDefaultContext());

				} else if (reservationType == Constants.ReservationType.RESORT) {

					// The name in event.assignedTo is put into the already-linked message. The
					// dialog adds call and cancel buttons, and cancel does nothing.
					String description = String.format(getString(R.string.find_reservation_already_linked_to), event.assignedTo);
					alertFragment = AlertDialogFragment.newInstanceCustomButtons(getString(R.string.find_reservation_already_linked_title),
							description, R.string.find_reservation_call, R.string.common_cancel, new AlertDialogFragment.DialogListener() {

						@Override
						public void onDialogPositiveAnswer() {
							// The positive button dials the fixed tel: number through PhoneUtils.
							PhoneUtils.call(getActivity(), "tel:5555550100");
						}

						@Override
						public void onDialogNegativeAnswer() {
						}
					});
					showAlertDialog(alertFragment);
					analyticsHelper.trackStateWithSTEM("tools/claim/resort/error/alreadyconverted",FindMyReservationFragment.class.getSimpleName(),  analyticsHelper.getDefaultContext());

				}
				break;
			case CLAIM_ERROR_INVALID_RESPONSE:
				alertFragment = AlertDialogFragment.newInstanceOk(getString(R.string.find_reservation_not_found_title),
						getString(R.string.find_reservation_not_found_message));
				showAlertDialog(alertFragment);

				break;
			default:
				break;
			}
		}
	}

	/**
	 * The confirmation number is upper-cased and trimmed for both types before it is passed on,
	 * and the last name is passed as entered.
	 */
	private void navigateToReservationDetails(Profile profile, ReservationDetails reservationDetails) {
		baseActivity.pushFragment(ReservationDetailsFragment.getInstance(reservationDetails,
				reservationType, confirmationNumberEditText.getText().toString().toUpperCase().trim(),
				lastNameEditText.getText().toString(), profile));
	}

	@Subscribe
	public void onResortReservationClaimed(ReservationsManager.CheckResortReservationEvent event) {
		// Progress is hidden before branching, so the spinner is gone whether details are pushed
		// or an error dialog is shown.
		progressManager.hideProgressDialog();
		if (event.success) {
			navigateToReservationDetails(event.profile, event.payload);
		} else {
			onError(event);
		}
	}

	@Subscribe
	public void onDiningReservationClaimed(ReservationsManager.CheckDiningReservationEvent event) {
		// This mirrors the resort handler: success pushes the details with the returned profile
		// and payload, and failure goes to onError.
		progressManager.hideProgressDialog();
		if (event.success) {
			navigateToReservationDetails(event.profile, event.payload);
		} else {
			onError(event);
		}
	}

	@Override
	public boolean onBackPressed() {
		// The soft keyboard is hidden on back, and the method returns false in every case.
		KeyboardUtil.hideKeyboard(getActivity());

		return false;
	}

}
