/*
 * Shared base for the reservation-linking screens: it inflates a form with a confirmation number
 * field, a last name field and a check button, and keeps the button enabled only while both fields
 * hold text. onAttach requires the host to implement LinkReservationListener, and onCreate takes
 * the Time and ReservationsManager from the component that the application provides. The last name
 * is prefilled from the stored user profile when one exists, and each onResume sends the
 * subclass's title to the host. Subclasses call isValid before a request, showProgress and
 * hideProgress around it, and showMessage to report errors in a banner.
 */
package com.evtetec.wdpro.reservations_linking_ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingComponent;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingComponentProvider;
import com.evtetec.wdpro.reservations_linking_ui.manager.ReservationsManager;
import com.evtetec.wdpro.reservations_linking_ui.model.rules.Rule;
import com.evtetec.wdpro.reservations_linking_ui.model.rules.Rules;
import com.evtetec.wdpro.reservations_linking_ui.util.ViewUtils;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.google.common.base.Strings;
import com.google.common.base.Preconditions;

import java.util.ArrayList;

/**
 * Base fragment to be extended by reservation-link fragments
 */
public abstract class LinkReservationFragment extends BaseFragment {
    protected Button btnCheckReservation;
    protected FloatLabelTextField confirmationNumber    ;
    protected FloatLabelTextField lastName;

    protected TextView title;
    protected TextView mainText;
    /**
     * Kept after onCreateView builds it so that subclasses can reuse the same text, for example to
     * make the phone number inside it clickable.
     */
    protected String mainTextMessage;
    protected LinkReservationListener linkReservationListener;
    protected ReservationsManager reservationsManager;
    protected Time time;
    private View loaderContainer;
    protected String phoneNumber;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws IllegalStateException at attach time when the host does not implement the
        // listener, and the message names the host through its toString.
        Preconditions.checkState(context instanceof LinkReservationListener, context.toString()
            + " must implement LinkReservationListener");

        // Used by onResume to set the title, and cast by subclasses to their own listener types.
        linkReservationListener  = (LinkReservationListener)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the Application implements ReservationsLinkingComponentProvider; any other
        // application class fails here with a ClassCastException.
        ReservationsLinkingComponent component = ((ReservationsLinkingComponentProvider) getActivity().getApplication()).getReservationsLinkingComponent();
        time = component.getTime();
        reservationsManager = component.getReservationsManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_link_reservation, container, false);

        mainText = rootView.findViewById(R.id.link_main_text);
        title  = rootView.findViewById(R.id.link_title);
        confirmationNumber = rootView.findViewById(R.id.confirmation_dine_or_resort_number);
        lastName = rootView.findViewById(R.id.confirmation_dine_or_resort_last_name);
        phoneNumber = getString(R.string.link_call_for_assistance_phone);
        // The phone string is put into the assistance message with String.format, so that message
        // resource needs a format specifier, such as %s, for it to appear.
        mainTextMessage = String.format(getString(R.string.link_call_for_assistance), phoneNumber);
        mainText.setText(mainTextMessage);
        loaderContainer = rootView.findViewById(R.id.loading_link_dine_or_resort);
        btnCheckReservation = rootView.findViewById(R.id.link_dine_or_resort_button);

        // One watcher serves both fields, so an edit to either field checks both again.
        TextWatcher fieldsWatcher = new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence pCharSequence, int pI, int pI1, int pI2) { }

            @Override
            public final void onTextChanged(CharSequence pCharSequence, int pI, int pI1, int pI2) {
                // Only empty text counts as missing, so a field holding just spaces still enables
                // the button; with "12345" and an empty last name the value is false and the
                // button is disabled.
                boolean reservationAndLastNameNotEmpty = !(Strings.isNullOrEmpty(confirmationNumber.getText()) || Strings.isNullOrEmpty(lastName.getText()));
                btnCheckReservation.setEnabled(reservationAndLastNameNotEmpty);

                String contentDescription = null;
                // While the button is disabled, screen readers hear its label followed by the
                // explanation; setting null once it is enabled clears that and restores the
                // default label reading.
                if (!reservationAndLastNameNotEmpty) {
                    ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(getContext());
                    contentDescriptionBuilder.appendWithSeparator(btnCheckReservation.getText().toString());
                    contentDescriptionBuilder.appendWithSeparator(R.string.link_reservation_button_explanation);
                    contentDescription = contentDescriptionBuilder.toString();
                }
                btnCheckReservation.setContentDescription(contentDescription);
            }

            @Override
            public final void afterTextChanged(Editable pEditable) { }
        };

        lastName.getEditText().addTextChangedListener(fieldsWatcher);
        confirmationNumber.getEditText().addTextChangedListener(fieldsWatcher);

        // if there is stored userProfile capture the last name
        UserMinimumProfile profileData =(UserMinimumProfile) authenticationManager.getUserData();
        if (profileData != null) {
            if (Strings.isNullOrEmpty(lastName.getText().toString())) {
                lastName.setText(profileData.getLastName());
            }
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the host shows this screen's title again after returning from
        // another screen.
        linkReservationListener.onSetScreenTitle(getScreenTitle());
    }

    @Override
    public final String getAnalyticsPageName() {
        // Final, so every subclass reports the same constant page name here and tracks its own
        // states directly.
        return "ignore";
    }

    protected final void showMessage(int stringTitle, int stringDesc) {
        showMessage(getString(stringTitle), getString(stringDesc));
    }

    protected final void showMessage(String stringTitle, String stringDesc) {
        // The banner is tagged with the concrete subclass's simple name, both in the builder and
        // in the fragment manager.
        Banner.Builder builder = new Banner.Builder(stringDesc, this.getClass().getSimpleName(), getActivity());
        builder.isCancelable = true;
        builder.title = stringTitle;
        Banner.showBanner(builder, getFragmentManager(), this.getClass().getSimpleName());
    }

    protected final void showProgress() {

        // The button collapses from its current height, and the loader appears only when that
        // animation ends, so the two are not shown together.
        ViewUtils.collapse(btnCheckReservation, btnCheckReservation.getHeight(), new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {

            }

            @Override
            public final void onAnimationEnd(Animation animation) {

                loaderContainer.setVisibility(View.VISIBLE);

            }

            @Override
            public final void onAnimationRepeat(Animation animation) {

            }
        });
    }


    protected final void hideProgress() {

        // Reverses showProgress: the button expands from its current height, and the loader is
        // hidden only once the animation has finished.
        ViewUtils.expand(btnCheckReservation, btnCheckReservation.getHeight(), new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {

            }

            @Override
            public final void onAnimationEnd(Animation animation) {

                loaderContainer.setVisibility(View.GONE);

            }

            @Override
            public final void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * A new Rules set is built on each call with both fields required, and the result of validate
     * is returned; subclasses send no request when it is false.
     */
    protected final boolean isValid() {
        return new Rules(new ArrayList<String>())
            .addRule(confirmationNumber.getEditText(),
                Rule.required(getString(R.string.common_confirmation_is_required)))
            .addRule(lastName.getEditText(),
                Rule.required(getString(R.string.common_last_name_is_required)))
            .validate();
    }

    /**
     * Read in onResume and passed to the host listener.
     */
    protected abstract String getScreenTitle();

    public interface LinkReservationListener {

        void onSetScreenTitle(String screenTitle);
    }
}
