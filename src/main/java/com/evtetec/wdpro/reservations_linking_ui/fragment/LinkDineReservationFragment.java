/*
 * Lets the user look up a dining reservation by confirmation number and last name before claiming
 * it. onCreateView adjusts the base form: it sets the title, caps both fields' lengths and makes a
 * valid tap show progress and call checkDiningReservationClaimable. The result reaches the Otto
 * subscriber onDiningReservationChecked, which on success tracks the review step and passes a
 * DineReservationCheck to the host. On failure it hides progress and shows a message chosen by
 * error type.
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
import com.evtetec.wdpro.reservations_linking_ui.model.DineReservationCheck;
import com.evtetec.wdpro.reservations_linking_ui.model.MyDiningReservationDetails;
import com.evtetec.wdpro.support.dialog.Banner;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

/**
 * A fragment that allows a user to check a Dine reservation by entering its confirmation number and
 * the reservation holder last name.
 */
public final class LinkDineReservationFragment extends LinkReservationFragment {

    /**
     * Host callback for a lookup that found a reservation the user can claim.
     */
    public interface LinkDineReservationListener extends LinkReservationFragment.LinkReservationListener {
        /**
         * The reservation was found based on the confirmation number and last name.
         *
         * @param reservation {@link DineReservationCheck} instance containing a dine reservation and a confirmation number
         */
        void onDineReservationChecked(DineReservationCheck reservation);
    }

    /**
     * Takes no arguments; all input comes from the form.
     */
    public static LinkDineReservationFragment newInstance() {
        return new LinkDineReservationFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only checks the type; the success handler casts the inherited linkReservationListener to
        // this interface and relies on this check.
        Preconditions.checkState(context instanceof LinkDineReservationListener, context.toString() + " must implement LinkDineReservationListener");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inherited title, input fields and button are used right after this call, so the base
        // must have bound them by then.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        title.setText(getText(R.string.link_dine_main_text));


        // The lengths come from integer resources; LengthFilter drops characters past the limit,
        // and setFilters replaces any filters the field had before.
        int maxConfirmationNumberLength = getResources().getInteger(R.integer.max_length_dining_confirmation_num);
        confirmationNumber.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxConfirmationNumberLength)});

        int maxLastNameLength = getResources().getInteger(R.integer.max_length_dining_last_name);
        lastName.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLastNameLength)});

        btnCheckReservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invalid input does nothing here; no request is sent.
                if (isValid()) {
                    // Track check reservation action
                    analyticsHelper.trackAction("RetrieveReservation", analyticsHelper.getDefaultContext());

                    showProgress();
                    // The manager takes the last name first, then the confirmation number.
                    reservationsManager.checkDiningReservationClaimable(lastName.getText().toString(), confirmationNumber.getText().toString());
                }
            }
        });


        return view;
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.link_dine_reservation_title);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onDiningReservationChecked(ReservationsManager.CheckDiningReservationEvent checkReservationEvent) {
        if (checkReservationEvent.isSuccess()) {
            // The error banner of an earlier failed look-up goes with the form.
            Banner.dismissCurrentBanner();

            // The found reservation; its party mix and facility id must be present for the
            // analytics below.
            MyDiningReservationDetails diningReservationDetail = checkReservationEvent.payload.diningReservation;
            // Party size comes from the reservation's party mix, since no party has been chosen
            // yet.
            String partySize = String.valueOf(diningReservationDetail.mPartyMix.getNumberOfGuests());

            // Like the confirmation analytics, the product and onesourceid use the facility id up
            // to its first ";".
            analyticsHelper.trackStateWithSTEM("tools/dining/claim/reviewconfirm",
                    getClass().getSimpleName(),
                    Maps.immutableEntry("&&products", "Dine;" + diningReservationDetail.getFacilityId().split(";")[0] + ";" + partySize + ";0.00"),
                    Maps.immutableEntry("store", "Dining"),
                    Maps.immutableEntry("search.partysize", partySize),
                    Maps.immutableEntry("search.window", String.valueOf(time.daysBetween(time.getNowTrimedCalendar().getTime(), diningReservationDetail.mStartDateTime))),
                    Maps.immutableEntry("search.date", time.formatDate(diningReservationDetail.mStartDateTime, "yyyy/MM/dd")),
                    Maps.immutableEntry("search.time", time.createFormatter("hh:mm a").format(diningReservationDetail.mStartDateTime)),
                    Maps.immutableEntry("page.detailname", diningReservationDetail.getFacilityName()),
                    Maps.immutableEntry("onesourceid", diningReservationDetail.getFacilityId().split(";")[0])
            );


            ((LinkDineReservationListener) linkReservationListener).onDineReservationChecked(new DineReservationCheck(checkReservationEvent.payload.diningReservation, confirmationNumber.getText()));

        } else {
            // Hides progress so the user can correct the form and try again.
            hideProgress();

            analyticsHelper.trackStateWithSTEM("tools/dining/claim/error", getClass().getSimpleName());

            // May be null; that case falls through to the not-found message.
            ReservationsManager.ClaimErrorTypes claimErrorTypes = checkReservationEvent.type;

            if (claimErrorTypes != null) {
                // Maps each known claim error to its title and text pair; any other type gets the
                // generic services error.
                switch (claimErrorTypes) {
                    case CLAIM_ERROR_NO_LONGER_CLAIMABLE:
                        showMessage(R.string.error_reservation_service_expired_title, R.string.error_reservation_service_expired_value);
                        break;
                    case CLAIM_ERROR_DINE_NOT_FOUND:
                        showMessage(R.string.error_reservation_not_found_title, R.string.error_reservation_not_found_text);
                        break;
                    case CLAIM_ALREADY_LINKED:
                        showMessage(R.string.error_reservation_already_claimed_title, R.string.error_reservation_already_claimed_text);
                        break;
                    default:
                        showMessage(R.string.error_reservation_services_title, R.string.error_reservation_services_text);
                        break;
                }

            } else {
                // With no error type, the failure is reported as not found.
                showMessage(R.string.error_reservation_not_found_title, R.string.error_reservation_not_found_text);
            }
        }
    }
}
