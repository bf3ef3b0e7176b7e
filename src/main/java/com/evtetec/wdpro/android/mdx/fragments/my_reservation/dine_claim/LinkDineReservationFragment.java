/*
 * Collects a dining confirmation number and last name, asks the reservations manager whether that
 * reservation can be claimed, and passes a good result to the host activity. onActivityCreated
 * checks that the activity implements LinkDineReservationActions, fetches the services and wires
 * the fields and button, so it must run before any typing or click. A click collapses the button
 * and starts the check. The outcome arrives in the Otto @Subscribe method
 * onDinnigCheckReservation: success logs analytics and calls the activity, while failure restores
 * the button and shows a banner chosen by the error type.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.dine_claim;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.business.ReservationsManager;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyDiningReservationDetails;
import com.evtetec.wdpro.android.mdx.utils.snowball.SnowballAnimationUtils;
import com.evtetec.wdpro.android.mdx.views.MdxFloatLabelTextField;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.friendsservices.utils.TextUtils;
import com.evtetec.wdpro.support.dialog.Banner;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

/**
 * Dine reservation linking
 */
public final class LinkDineReservationFragment extends BaseFragment implements TextWatcher, View.OnClickListener {

    /**
     * Used both as the Banner builder's tag and as the fragment manager tag in showMessage.
     */
    private static final String BANNER_ALERT_DIALOG = "Alert_dialog";

    /**
     * Creates a new instance of the fragment
     */
    public static LinkDineReservationFragment newInstance() {
        return new LinkDineReservationFragment();
    }

    private MdxFloatLabelTextField dineConfirmationNumber;
    private MdxFloatLabelTextField dineLastName;
    private Button btnLinkDine;
    private View loaderContainer;
    /**
     * True from a click until a failed result arrives; the collapse listener reads it so the
     * loader only appears if the check has not already failed by the time the animation ends.
     */
    private boolean checkingReservation;

    private ReservationsManager reservationsManager;

    private LinkDineReservationActions actions;

    private Time time;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_link_dine_reservation_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fails with IllegalStateException when the host activity lacks the interface, which the
        // cast on the next line relies on.
        Preconditions.checkState(getActivity() instanceof LinkDineReservationActions, "The parent activity must implement LinkDineReservationActions");

        actions = (LinkDineReservationActions) getActivity();

        MdxApplication app = (MdxApplication) getContext().getApplicationContext();
        time = app.mdxComponent.getTime();
        reservationsManager = app.getApiClientComponent().getReservationsManager();

        dineConfirmationNumber = (MdxFloatLabelTextField) getView().findViewById(R.id.dine_reservation_number);
        dineLastName = (MdxFloatLabelTextField) getView().findViewById(R.id.dine_reservation_last_name);
        btnLinkDine = (Button) getView().findViewById(R.id.btn_link_dine);
        loaderContainer = getView().findViewById(R.id.loader_container);

        // Both limits come from integer resources, so changing them needs no code change here.
        dineConfirmationNumber.setMaxEditLength(getResources().getInteger(R.integer.dine_reservation_confirmation_number_max_length));
        dineLastName.setMaxEditLength(getResources().getInteger(R.integer.dine_reservation_lastname_max_length));

        // Both fields share this fragment as watcher, so an edit in either re-evaluates the button
        // from both texts.
        dineLastName.addTextWatcher(this);
        dineConfirmationNumber.addTextWatcher(this);

        btnLinkDine.setOnClickListener(this);
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/dining/claim";
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        // Example: confirmation "123" with an empty last name leaves the button disabled. Until
        // the first edit the button keeps whatever state the layout gives it.
        btnLinkDine.setEnabled(
                !TextUtils.isEmpty(dineConfirmationNumber.getText())
                && !TextUtils.isEmpty(dineLastName.getText()));
    }

    @Override
    public void afterTextChanged(final Editable editable) {

    }

    @Override
    public void onClick(final View v) {
        analyticsHelper.trackAction("RetrieveReservation", analyticsHelper.getDefaultContext());
        // Set before the collapse starts so onAnimationEnd can tell whether the check is still
        // pending.
        checkingReservation = true;
        SnowballAnimationUtils.collapse(btnLinkDine, btnLinkDine.getHeight(), new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {

            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                // If a failure came back before the collapse finished, the flag is already false
                // and the loader stays hidden.
                if (checkingReservation) {
                    loaderContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {

            }
        });
        // The last name goes first, then the confirmation number. Nothing is returned here; the
        // fragment reacts only through onDinnigCheckReservation.
        reservationsManager.checkDiningReservationClaimable(dineLastName.getText(), dineConfirmationNumber.getText());
    }

    /**
     * Callback used to notify the result of a dine reservation checked
     */
    @Subscribe
    public void onDinnigCheckReservation(final ReservationsManager.CheckDiningReservationEvent event) {
        // Success needs the success flag plus a payload, a profile and a dining reservation; any
        // missing piece goes to the error branch.
        if (event.success && event != null && event.payload != null && event.profile != null && event.payload.diningReservation != null) {

            final MyDiningReservationDetails diningReservation = event.payload.diningReservation;

            // Party size is the sum of all five guest groups; for example 2 adults and 1 child
            // give "3".
            String party = String.valueOf(diningReservation.mPartyMix.getNumberOfGuests());
            // Only the part of the facility id before the first ";" is reported; for a facility id
            // "A;B" and a party of 3 the products entry is "Dine;A;3;0.00". The window is the
            // number of days from today's trimmed date to the start time.
            analyticsHelper.trackStateWithSTEM("tools/dining/claim/reviewconfirm", getClass().getSimpleName(),
                    Maps.immutableEntry("&&products", "Dine;" + diningReservation.getFacilityId().split(";")[0] + ";" + party + ";0.00"),
                    Maps.immutableEntry("store", "Dining"),
                    Maps.immutableEntry("search.partysize", party),
                    Maps.immutableEntry("search.window", String.valueOf(time.daysBetween(time.getNowTrimedCalendar().getTime(), diningReservation.mStartDateTime))),
                    Maps.immutableEntry("search.date", time.formatDate(diningReservation.mStartDateTime, "yyyy/MM/dd")),
                    Maps.immutableEntry("search.time", time.createFormatter("hh:mm a").format(diningReservation.mStartDateTime)),
                    Maps.immutableEntry("page.detailname", diningReservation.getFacilityName()),
                    Maps.immutableEntry("onesourceid", diningReservation.getFacilityId().split(";")[0])
            );
            // On success the loader and flag are left as they are and the activity takes over,
            // receiving the last name as typed.
            actions.onLinkDineReservation(event.profile, event.payload.diningReservation, dineLastName.getText());
        } else {
            // Clearing the flag first stops a still-running collapse from showing the loader.
            checkingReservation = false;
            loaderContainer.setVisibility(View.GONE);
            // Expanding the button back lets the user edit the fields and try again.
            SnowballAnimationUtils.expand(btnLinkDine, btnLinkDine.getHeight(), null);
            ReservationsManager.ClaimErrorTypes error = event.type;
            analyticsHelper.trackStateWithSTEM("tools/dining/claim/error", getClass().getSimpleName());
            // A missing error type gets the same "no result" banner as a reservation that was not
            // found.
            if(error != null ) {
                switch (error) {
                    case CLAIM_ERROR_NO_LONGER_CLAIMABLE:
                        showMessage(R.string.dine_reservation_an_error, R.string.dine_reservation_already_assigned);
                        break;
                    case CLAIM_ERROR_DINE_NOT_FOUND:
                        showMessage(R.string.dine_reservation_no_result, R.string.dine_reservation_no_result_message);
                        break;
                    case CLAIM_ALREADY_LINKED:
                        showMessage(R.string.dine_reservation_link_already_exist, R.string.dine_reservation_link_already_exist_message);
                        break;
                    // Any other error type gets the generic service error banner.
                    default:
                        showMessage(R.string.generic_service_error_title_oops, R.string.explorer_generic_screen_message);
                        break;
                }
            }else {
                showMessage(R.string.dine_reservation_no_result, R.string.dine_reservation_no_result_message);
            }

        }
    }

    /**
     * Both arguments are string resource ids; the banner can be dismissed by the user.
     */
    private void showMessage(int title, int body) {
        Banner.Builder builder = new Banner.Builder(getString(body), BANNER_ALERT_DIALOG, getActivity());
        builder.isCancelable = true;
        builder.title = getString(title);
        Banner.showBanner(builder, getFragmentManager(), BANNER_ALERT_DIALOG);
    }

    /**
     * Contract the host activity must implement; it receives the primary guest profile, the
     * reservation and the last name.
     */
    public interface LinkDineReservationActions {
        /**
         * Should move them to the change party to select the guests for the assignation
         */
        void onLinkDineReservation(Profile primaryGuest, MyDiningReservationDetails diningReservation, String lastName);
    }

}
