/*
 * Lets an adult user look up a resort reservation by confirmation number and last name so its
 * tickets can be linked, or switch to the ticket scanner. Pressing Next validates both fields and
 * checks age, network and session, then shows progress and asks the profile manager for the
 * profile. The fetched-profile event starts the reservation check, and the check-result event
 * either opens the reservation details or shows an error. The profile survives recreation through
 * the saved state bundle and travels on to the details screen. Reachability events enable or
 * disable Next, and a more-info checkbox swaps the form for help text.
 */
package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.activities.common.MainActivity;
import com.evtetec.wdpro.android.mdx.activities.common.OldSinglePaneFragmentActivity;
import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.business.ReservationsManager;
import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.android.mdx.business.Rules;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.ReservationDetailsFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.ReservationDetails;
import com.evtetec.wdpro.android.mdx.utils.NetworkUtils;
import com.evtetec.wdpro.android.mdx.utils.PhoneUtils;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.park.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public final class TicketsAndPassesFindMyReservationFragment extends BaseFragment {

    /**
     * Host navigation, set in onAttach; the scan button and the details hand-off both go through
     * it.
     */
    private TickeratorActivityIF activityIF;

    EditText mConfirmationNumberEditText;
    EditText mLastNameEditText;
    Button mNextButton;
    private CheckBox moreInfoResortInfo;
    private LinearLayout ticketReservationLayout;
    private TextView instructions;
    private ImageButton mResortBackground;
    private TextView mResortText;

    private ReservationsManager mReservationsManager;
    private ImageButton scanClaimButton;
    private ImageView navResortSelected;
    private ImageView navScanSelected;
    /**
     * Seeded in onCreate and then updated only by reachability events, so the Next button is
     * toggled only when reachability actually changes.
     */
    private boolean isNetworkAvailable = true;
    /**
     * Null until a profile fetch succeeds; saved in onSaveInstanceState and passed to the
     * reservation details.
     */
    private Profile profile;
    private static final String STATE_SAVED_PROFILE = "STATE_SAVED_PROFILE";
    /**
     * Text shown in the instructions view; the argument can replace it, and unchecking the
     * more-info box restores it.
     */
    private int titleResourceId = R.string.find_your_reservation_title;
    private View resortHelpPaddingBottom;


    private static final String ARG_INSTRUCTION_RESOURCE_ID = "ARG_INSTRUCTION_RESOURCE_ID";

    /**
     * Sets the instruction text resource. It is stored in the arguments, which onCreate reads
     * into its field.
     */
    public static TicketsAndPassesFindMyReservationFragment getInstance(int instructionResourceId) {
        TicketsAndPassesFindMyReservationFragment frag = new TicketsAndPassesFindMyReservationFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INSTRUCTION_RESOURCE_ID, instructionResourceId);
        frag.setArguments(args);
        return frag;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The default is the field's current value, so a missing key keeps
            // find_your_reservation_title.
            titleResourceId = getArguments().getInt(ARG_INSTRUCTION_RESOURCE_ID, titleResourceId);
        }

        // Snapshot at creation; onNetworkReachabilityChangedEvent compares later events against
        // it.
        isNetworkAvailable = NetworkUtils.isAnyNetworkAvailable();

        if (savedInstanceState != null){
            // Restores the profile from before recreation; this is null if none had been fetched.
            profile = (Profile) savedInstanceState.getSerializable(STATE_SAVED_PROFILE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement the navigation interface; a failed cast is rethrown
            // with a message naming the context.
            activityIF = (TickeratorActivityIF) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement TickeratorActivityIF");
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The profile is stored even when it is null, which restores as null in onCreate.
        outState.putSerializable(STATE_SAVED_PROFILE, profile);

    }

    /**
     * Second step of the Next flow. On success it keeps the profile and starts the reservation
     * check with the last name as typed and the confirmation number upper-cased and trimmed, for
     * example " ab12 " becomes "AB12". The result arrives in onResortReservationClaimed. On
     * failure no check follows, so the progress dialog opened by Next is closed here.
     */
    @Subscribe
    public void onFetchProfile(MdxProfileManager.FetchFriendsAndProfile event) {
        if (event.success) {
            profile = event.profile;
            mReservationsManager.checkResortReservationClaimable(mLastNameEditText.getText().toString(), mConfirmationNumberEditText.getText().toString().toUpperCase().trim());
        } else {
            showErrorDialog(R.string.profile_load_error, R.string.common_error_message);
            progressManager.hideProgressDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_tickets_and_passes_find_my_reservation, null);

        instructions = (TextView) layout.findViewById(R.id.resort_instruction_message_textview);
        navScanSelected = (ImageView) layout.findViewById(R.id.nav_scan_selected);
        navResortSelected = (ImageView) layout.findViewById(R.id.nav_resort_selected);
        ticketReservationLayout = (LinearLayout) layout.findViewById(R.id.ticket_reservation_layout);
        resortHelpPaddingBottom = layout.findViewById(R.id.resort_help_padding_bottom);
        // Starts in resort mode: the resort indicator is shown, and the scan indicator and help
        // padding are hidden.
        navScanSelected.setVisibility(View.GONE);
        navResortSelected.setVisibility(View.VISIBLE);
        resortHelpPaddingBottom.setVisibility(View.GONE);

        instructions.setText(titleResourceId);

        scanClaimButton = (ImageButton) layout.findViewById(R.id.scan_tickets);
        if (scanClaimButton != null) {
            // Shrinks the scan button to the small icon size, with the same margin on all four
            // sides.
            scanClaimButton.getLayoutParams().height = (int) getResources().getDimension(R.dimen.scan_ticket_icon_small_size);
            scanClaimButton.getLayoutParams().width = (int) getResources().getDimension(R.dimen.scan_ticket_icon_small_size);
            int marginIcon = (int) getResources().getDimension(R.dimen.scan_ticket_icon_small_size_margin);
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    (ViewGroup.MarginLayoutParams) scanClaimButton.getLayoutParams();
            marginLayoutParams.setMargins(marginIcon, marginIcon, marginIcon, marginIcon);
        }
        mResortBackground =  (ImageButton) layout.findViewById(R.id.resort_tickets);
        // Styles the resort button and its label as the selected option.
        mResortBackground.setBackgroundResource(R.drawable.link_tickets_resort_button_background);

        mResortText =  (TextView) layout.findViewById(R.id.resort_tickets_text);
        mResortText.setTextColor(getResources().getColor(R.color.mdx_blue));
        moreInfoResortInfo = (CheckBox) layout.findViewById(R.id.resort_ticket_more_info_container);
        if (moreInfoResortInfo != null) {
            moreInfoResortInfo.setVisibility(View.VISIBLE);

            // Checking the box replaces the form with reservation help text and adds bottom
            // padding. Unchecking it restores titleResourceId and the form.
            moreInfoResortInfo.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (moreInfoResortInfo != null) {
                            instructions.setText(R.string.link_tickets_reservation_instructions);
                            ticketReservationLayout.setVisibility(View.GONE);
                            resortHelpPaddingBottom.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (moreInfoResortInfo != null) {
                            instructions.setText(titleResourceId);
                            ticketReservationLayout.setVisibility(View.VISIBLE);
                            resortHelpPaddingBottom.setVisibility(View.GONE);
                        }
                    }
                }

            });
        }
        // Tracks the action, hides the checkbox with INVISIBLE so it keeps its space, and asks the
        // host to push the scanner screen.
        scanClaimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.trackAction("TktsClaim_ScanTktorPass", analyticsHelper.getDefaultContext());
                if (moreInfoResortInfo != null) {
                  moreInfoResortInfo.setVisibility(View.INVISIBLE);
                }
                activityIF.getTicketNavigationIF().pushScannerScreen();
            }
        });

        mConfirmationNumberEditText = (EditText) layout.findViewById(R.id.confirmation_number_edit_text);
        mLastNameEditText = (EditText) layout.findViewById(R.id.last_name_edit_text);
        mNextButton = (Button) layout.findViewById(R.id.next_button);
        mNextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean resultValidation;
                // Both fields are required. If validate returns false, the click stops here and no
                // request is made.
                Rules rules = new Rules(new ArrayList<String>());
                resultValidation = rules
                        .addRule(
                                mConfirmationNumberEditText,
                                Rule.required(getString(R.string.find_reservation_confirmation_number_required)))
                        .addRule(mLastNameEditText, Rule.required(R.string.common_last_name_is_required)).validate();

                if (!resultValidation) {
                    return;
                } else {

                    // A user who is not an adult gets a dialog, and no request is sent.
                    if (!session.getUserData().isAdult()) {
                        showConfirmDialog(R.string.link_reservation_adults_only_title, R.string.link_reservation_adults_only_message);
                    } else {
                        analyticsHelper.trackAction("TktsClaim_SubmitResortConf", analyticsHelper.getDefaultContext());
                        // Network is checked again at click time rather than relying on the cached
                        // flag.
                        if (NetworkUtils.isAnyNetworkAvailable()) {
                            // The request starts only when checkSessionStarted returns true;
                            // otherwise this branch does nothing more.
                            if (checkSessionStarted()) {
                                showProgressDialog();
                                // The answer arrives in onFetchProfile, which continues the chain.
                                apiClientComponent.getProfileManager().fetchFriendsAndProfile();
                            }
                        } else { //network isn't available
                            showConfirmDialog(R.string.error_title_sorry, R.string.find_reservation_no_tickets_to_link, null);
                        }
                    }
                }
            }
        });

        // Prefills the last name from the session's user data.
        mLastNameEditText.setText(session.getUserData().getLastName());

        mLastNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {          
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key on the last-name field acts like Next. Other actions return false,
                // so the default handling applies.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    mNextButton.performClick();
                    return true;
                }
                return false;
            }
        });
        return layout;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getResources().getString(R.string.link_tickets_title));

        // onFetchProfile calls this manager, so the field must be set before a profile result is
        // handled.
        mReservationsManager = apiClientComponent.getReservationsManager();
        // Shows the more-info checkbox again when the activity is created, after the scan handler
        // may have made it invisible.
        moreInfoResortInfo.setVisibility(View.VISIBLE);
    }
    
    /**
     * Final step of the lookup. A successful result with no payload shows a not-found alert. In a
     * MainActivity host, the details open in a separate activity; in any other host they are
     * pushed through the navigation interface. Failures show a message chosen by the event type,
     * and the progress dialog is hidden afterwards in every case.
     */
    @Subscribe
    public void onResortReservationClaimed(ReservationsManager.CheckResortReservationEvent event) {
        AlertDialogFragment alertDialog;
        if (event.success) {
            ReservationDetails reservationContents = event.payload;
            if (reservationContents == null) {
                alertDialog = AlertDialogFragment.newInstanceOk(baseActivity.getString(R.string.find_reservation_not_found_title), baseActivity.getString(R.string.profile_load_error));
                showAlertDialog(alertDialog);
                // Logs the payload that could not be read, which is null on this branch.
                DLog.d("Failed to create JSON from response:" + reservationContents);
            } else if (baseActivity instanceof MainActivity) {
                // Reads the number before the field is cleared on the next line; clearing first
                // would pass an empty string.
                String confirmationNumber = mConfirmationNumberEditText.getText().toString().toUpperCase().trim();
                mConfirmationNumberEditText.setText("");
                Bundle bundle = new Bundle();
                // Carries the reservation, the RESORT type, the last name as typed, the normalized
                // confirmation number and the fetched profile.
                bundle.putSerializable("com.evtetec.wdpro.android.mdx.fragments.my_reservation.details", reservationContents);
                bundle.putSerializable("com.evtetec.wdpro.android.mdx.fragment.type", Constants.ReservationType.RESORT);
                bundle.putString("com.evtetec.wdpro.android.mdx.fragments.my_reservation.lastname", mLastNameEditText.getText().toString());
                bundle.putString("com.evtetec.wdpro.android.mdx.fragments.my_reservation.reservationnumber", confirmationNumber);
                bundle.putSerializable("profile", profile);

                Intent updateReservationIntent = OldSinglePaneFragmentActivity.getIntent(baseActivity, ReservationDetailsFragment.class,
                        bundle);
                getActivity().startActivity(updateReservationIntent);

            } else {
                // This path passes the confirmation number upper-cased and trimmed, as checked.
                activityIF.getTicketNavigationIF().pushReservationsDetailFragment(reservationContents, Constants.ReservationType.RESORT,
                        mConfirmationNumberEditText.getText().toString().toUpperCase().trim(), mLastNameEditText.getText().toString(), profile);
            }
        } else {
            // Both strings feed the dialog and sendErrorDialogTrackingAnalytics.
            String errorText;
            String titleText;
            switch (event.type) {
                case CLAIM_ERROR_NO_LONGER_CLAIMABLE:
                    titleText = getString(R.string.find_reservation_already_linked_title);
                    // Inserts event.assignedTo into the already-linked message.
                    errorText = String.format(getString(R.string.find_reservation_already_linked_to), event.assignedTo);

                // The positive button dials the number below; cancel only closes the dialog.
                alertDialog = AlertDialogFragment.newInstanceCustomButtons(
                        titleText,
                        errorText,
                        R.string.find_reservation_call, R.string.common_cancel, new AlertDialogFragment.DialogListener() {
                            @Override
                            public void onDialogPositiveAnswer() {
                                PhoneUtils.call(getActivity(), "tel:5555550100");
                            }

                            @Override
                            public void onDialogNegativeAnswer() {
                            }
                        });
                showAlertDialog(alertDialog);

                sendErrorDialogTrackingAnalytics(titleText, errorText);
                    // Also records the already-converted error state for analytics.
                    analyticsHelper.trackStateWithSTEM("tools/claim/resort/error/alreadyconverted", this.getClass().getSimpleName(), analyticsHelper.getDefaultContext());
                    break;
                case CLAIM_ERROR_INVALID_RESPONSE:
                    // Analytics receives profile_load_error as the error text, while the dialog
                    // shows the not-found message.
                    errorText = getString(R.string.profile_load_error);
                    titleText = getString(R.string.find_reservation_not_found_title);
                    alertDialog = AlertDialogFragment.newInstanceOk(titleText, getString(R.string.find_reservation_not_found_message));
                    showAlertDialog(alertDialog);
                    sendErrorDialogTrackingAnalytics(titleText, errorText);
                    break;
                case CLAIM_ERROR_NETWORK_ERROR:
                    errorText = getString(R.string.find_reservation_no_tickets_to_link);
                    // A network error is shown as a short toast instead of a dialog.
                    Toast.makeText(getActivity(), errorText, Toast.LENGTH_SHORT).show();
                    sendErrorDialogTrackingAnalytics(getString(R.string.find_reservation_not_found_title), errorText);
                    break;
                // Any other type shows nothing, but the progress dialog is still hidden below.
                default:
                    // No error message.
                    break;
            }
        }
        // Runs after every branch, including the default case and the null-payload alert.
        progressManager.hideProgressDialog();
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/ticketsandpasses/claim/resort";
    }

    @Subscribe
    public void onNetworkReachabilityChangedEvent(ReachabilityMonitor.NetworkReachabilityEvent networkEvent) {

        // Only changes act. Starting with the flag true, an unreachable event clears it and
        // disables Next; a second unreachable event does nothing; a reachable event sets it and
        // enables Next again.
        if (networkEvent.reachable && !isNetworkAvailable) {
            isNetworkAvailable = true;
            mNextButton.setEnabled(true);
        } else if (!networkEvent.reachable && isNetworkAvailable) {
            isNetworkAvailable = false;
            mNextButton.setEnabled(false);
        }
    }
}
