/*
 * Resort version of the linking form: it sets the title, makes the phone number clickable, limits
 * field lengths and wires the check button. A click that passes isValid is refused with an age
 * banner for a known non-adult profile; otherwise it starts the progress animation and asks
 * ReservationsManager to check whether the reservation can be claimed. The answer arrives as a
 * CheckResortReservationEvent through an Otto subscription. The handler hides the progress and
 * either passes a ResortReservationCheck to the host or shows a banner chosen by the error type.
 * The host must implement LinkResortReservationListener.
 */
package com.evtetec.wdpro.reservations_linking_ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.manager.ReservationsManager;
import com.evtetec.wdpro.reservations_linking_ui.model.ResortReservationCheck;
import com.evtetec.wdpro.reservations_linking_ui.util.ReservationUtils;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.support.dialog.Banner;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

/**
 * Request and collect resort reservation number and last name in order to link the reservation to the account-linked
 * user
 *
 */
public final class LinkResortReservationFragment extends LinkReservationFragment {

    public static LinkResortReservationFragment newInstance() {
        return new LinkResortReservationFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Runs after the base check. The stricter type is needed because the success path casts
        // linkReservationListener to LinkResortReservationListener.
        Preconditions.checkState(context instanceof LinkResortReservationListener, context.toString()
            + " must implement LinkResortReservationListener");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first, because the base class inflates the layout and sets the fields used
        // below.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);


        title.setText(getString(R.string.link_resort_main_text));

        // Uses the message and phone number stored by the base class, and tracks a tap as a "Call"
        // action in the ResortClaim category.
        ReservationUtils.makePhoneStringClickable(mainText, mainTextMessage, phoneNumber,
            analyticsHelper, getActivity(), "Call",
            Maps.immutableEntry("Link.category", "ResortClaim"));

        int maxLengthConfirmNum = getResources().getInteger(R.integer.max_length_resort_confirmation_num);
        // setFilters replaces any filters already on the field with a single length limit taken
        // from an integer resource, so input past that length is dropped.
        confirmationNumber.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengthConfirmNum)});

        int maxLengthLastName = getResources().getInteger(R.integer.max_length_resort_last_name);
        lastName.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengthLastName)});

        btnCheckReservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View pView) {
                if (isValid()) {
                    UserMinimumProfile userProfile = (UserMinimumProfile) authenticationManager.getUserData();

                    // A null profile is allowed through; only a profile that is present and not
                    // adult gets the age banner, and no request is sent for it.
                    if (userProfile != null && !userProfile.isAdult()){
                        showMessage(R.string.my_reservation_unable_to_link_age, R.string.my_reservation_unable_to_link_age_desc);
                    } else {
                        analyticsHelper.trackAction("RetrieveReservation",
                            Maps.immutableEntry("Link.category", "ResortClaim"));

                        showProgress();

                        // The last name is sent as typed, while the confirmation number is
                        // upper-cased and then trimmed, so " ab12 " becomes "AB12".
                        reservationsManager.checkResortReservationClaimable(lastName.getText().toString(),
                            confirmationNumber.getText().toString().toUpperCase().trim()
                        );
                    }

                }
            }
        });

        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        analyticsHelper.trackStateWithSTEM("tools/claim/resort/landing", this.getClass().getSimpleName(), analyticsHelper.getDefaultContext());
    }

    @Subscribe
    public final void onResortReservationChecked(ReservationsManager.CheckResortReservationEvent pResortReservationCheckedEvent) {
        // Runs first on every outcome, so the button comes back whether the check succeeds or
        // fails.
        hideProgress();
        if (pResortReservationCheckedEvent.isSuccess()) {
            // The error banner of an earlier failed look-up goes with the form.
            Banner.dismissCurrentBanner();
            // Carries the profile, the reservation and the last name with surrounding spaces
            // removed.
            ResortReservationCheck resortReservationCheck = new ResortReservationCheck(pResortReservationCheckedEvent.profile,
                pResortReservationCheckedEvent.payload.resortReservation, lastName.getText().toString().trim());

            ((LinkResortReservationListener) linkReservationListener).onResortReservationChecked(resortReservationCheck);
        } else {
            // A failure with no type gets the generic apology banner.
            if (pResortReservationCheckedEvent.type == null) {
                showMessage(R.string.common_we_are_sorry, R.string.common_error_message);
            } else {
                switch (pResortReservationCheckedEvent.type) {
                    case CLAIM_ERROR_NO_LONGER_CLAIMABLE:
                        // A null assignedTo becomes an empty string, so the formatted message
                        // never shows the word "null".
                        String assignedUserName = pResortReservationCheckedEvent.assignedTo != null
                            ? pResortReservationCheckedEvent.assignedTo : "";
                        String message =
                            getString(R.string.my_reservation_resort_already_linked, assignedUserName);
                        showMessage(getString(R.string.error_reservation_already_claimed_title), message);
                        // Tracked under the base class's simple name rather than this class's.
                        analyticsHelper.
                            trackStateWithSTEM("tools/claim/resort/error/alreadyconverted",
                                LinkReservationFragment.class.getSimpleName());
                        break;
                    case CLAIM_ERROR_NOT_FOUND:
                        showMessage(R.string.error_reservation_not_found_title, R.string.error_reservation_not_found_text);
                        break;
                    // Any other error type falls back to the reservation-services error banner.
                    default:
                        showMessage(R.string.error_reservation_services_title, R.string.error_reservation_services_text);
                        break;
                }
            }
        }
    }

    @Override
    public final String getScreenTitle() {
        return getString(R.string.link_resort_reservation_title);
    }

    /**
     * Extends the base listener, so a single host receives both the title updates and the
     * successful check result.
     */
    public interface LinkResortReservationListener extends LinkReservationListener {

        void onResortReservationChecked(ResortReservationCheck pResortReservationCheck);
    }
}
