/*
 * Links a main entrance pass to the signed-in user, either from an existing affiliation or from a
 * ticket id and last name the user types. Each onStart opens a progress dialog and starts a chain
 * of requests: affiliations, then the user's pernr, then the cast-as-guest record, which sets the
 * session and navigates to the view-pass screen. With no pass affiliation the dialog closes and
 * the form stays in use. Submitting the form requests the claimable cast entitlement, and
 * onClaimableCastEntitlement chooses between error alerts and the primary or secondary confirm
 * screens.
 */
package com.evtetec.wdpro.android.mdx.fragments.cag_mep;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.di.MdxManagerComponent;
import com.evtetec.wdpro.android.mdx.business.AffiliationSession;
import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.android.mdx.business.Rules;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestBo;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestManager;
import com.evtetec.wdpro.android.mdx.utils.AlertHelper;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.service.model.Affiliations;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import java.util.List;

public final class MepLinkPassFragment extends BaseFragment {

    /**
     * Guest-type values compared with the entitlement result to choose which unassigned-pass error
     * to show.
     */
    private static final String GUEST_TYPE_CAST = "cast";
    private static final String GUEST_TYPE_PARTNER = "partner";

    CastAsGuestManager castAsGuestManager;

    AlertHelper alertHelper;

    private ProfileManager profileManager;

    private MdxProfileManager mdxProfileManager;

    private Button addMepButton;

    /**
     * Package-visible; assigned in onCreateView and read by the click handler and by
     * onClaimableCastEntitlement.
     */
    EditText visualId;
    EditText lastName;

    private MepLinkPassActions actionListener;

    public interface MepLinkPassActions {
        void navigateToMepPrimaryConfirmPassDetailsFragment();

        void navigateToMepSecondaryConfirmPassDetailsFragment();

        void navigateToMepViewPassFragmentFromTicketPassFlow();

        void setAffiliationSession(AffiliationSession affiliationSession);
    }

    private void updateAddButtonState() {
        // Enabled only while both fields hold at least one character; the format is checked on
        // submit by validateInputs.
        addMepButton.setEnabled(!TextUtils.isEmpty(visualId.getText()) && !TextUtils.isEmpty(lastName.getText()));
    }

    private boolean validateInputs() {
        // Both fields are required, and each rule carries its own message.
        Rules rules = new Rules().addRule(visualId, Rule.required(getString(R.string.mep_enter_valid_ticket)))
                .addRule(lastName, Rule.required(getString(R.string.mep_blank_last_name_error)));

        // The format rule is added only when an id was typed, so an empty field reports just the
        // required message. The pattern accepts strings such as ABCD-EFGH-IJKL, ABCD EFGH IJKL or
        // ABCDEFGHIJKL: three groups of four letters or digits, with a hyphen or a space allowed
        // after a group.
        return (!Strings.isNullOrEmpty(visualId.getText().toString()))
                ? rules
                .addRule(visualId, Rule.regex("(([0-9A-Za-z]{4})+[-\\s]|[0-9A-Za-z]{4}){3}", R.string.mep_visualId_error)).validate()
                : rules.validate();
    }

    /**
     * Takes no arguments; all state comes from the host activity and from user input.
     */
    public static MepLinkPassFragment getInstance() {
        MepLinkPassFragment mepLinkPassFragment = new MepLinkPassFragment();

        return mepLinkPassFragment;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(R.string.mep_link_pass_title);

        MdxApplication mdxApplication = (MdxApplication) getActivity().getApplication();
        MdxManagerComponent mdxManagerComponent = mdxApplication.getMdxManagerComponent();

        // Throws ClassCastException if the host activity does not implement MepLinkPassActions.
        actionListener = (MepLinkPassActions) getActivity();

        this.profileManager = mdxApplication.getProfileUiComponent().getProfileManager();

        this.mdxProfileManager = mdxManagerComponent.getProfileManager();

        this.castAsGuestManager = mdxManagerComponent.getCastAsGuestManager();

        // Created here because onStart uses it right away.
        alertHelper = new AlertHelper(getFragmentManager(), getContext());
    }

    @Override
    public final void onStart() {
        // Runs on every start, so returning to this screen repeats the affiliation check; the
        // dialog opened here stays up until a handler later in the chain hides it.
        super.onStart();

        // Show progress dialog
        alertHelper.showProgressDialog();
        // Call Profile Management to get the user's affiliation
        profileManager.fetchAffiliations(authenticationManager.getUserSwid());
    }

    @Subscribe
    public final void onGetAffiliations(ProfileManager.FetchAffiliationEvent event) {
        if (event.isSuccess()) {
            Affiliations affiliations = event.payload;
            // Only main entrance pass affiliations count here.
            final List<Affiliations.Affiliation> affiliationsByType = affiliations
                    .getAffiliationsByType(Affiliations.Affiliation.AffiliationType.MAIN_ENTRANCE_PASS);

            boolean hasMep = false;
            // The loop runs at most once: the first affiliation, if there is one, sets hasMep and
            // starts the pernr lookup, so the loop acts as an emptiness check.
            for (Affiliations.Affiliation affiliation : affiliationsByType) {
                hasMep= true;

                //now get the pernr for the user
                UserMinimumProfile userData = (UserMinimumProfile) authenticationManager.getUserData();
                mdxProfileManager.fetchGuestPernr(userData.getXid());
                break;
            }

            // With no pass linked, the dialog closes and the form is left for manual entry; with
            // one, the dialog stays open through the pernr requests.
            if (!hasMep) {
                alertHelper.progressDialogManager.hideProgressDialog();
            }

        } else {
            alertHelper.progressDialogManager.hideProgressDialog();
            alertHelper.showGenericErrorDialog();
        }
    }

    @Subscribe
    public final void onFetchGuestPernr(MdxProfileManager.FetchGuestPernrEvent event) {
        if (event.isSuccess()) {
            String pernr = event.payload;

            // The dialog stays open; onGetPernr ends the chain and hides it.
            castAsGuestManager.getGuestByPernr(pernr);

        } else {
            alertHelper.progressDialogManager.hideProgressDialog();
            alertHelper.showGenericErrorDialog();
        }
    }

    @Subscribe
    public final void onGetPernr(CastAsGuestManager.AffiliationsByPernrEvent event) {
        if (event.isSuccess()) {
            CastAsGuestBo castAsGuestBo = event.payload;
            // The session is handed to the activity, and the dialog is hidden, before navigating
            // away.
            AffiliationSession affiliationSession = new AffiliationSession(castAsGuestBo);
            actionListener.setAffiliationSession(affiliationSession);

            alertHelper.progressDialogManager.hideProgressDialog();
            actionListener.navigateToMepViewPassFragmentFromTicketPassFlow();

        } else {
            alertHelper.progressDialogManager.hideProgressDialog();
            alertHelper.showGenericErrorDialog();
        }
    }

    @Subscribe
    public final void onClaimableCastEntitlement(CastAsGuestManager.ClaimableCastEntitlementEvent event) {
        // Hidden up front because every branch below ends the request, either with an alert or
        // with navigation.
        alertHelper.progressDialogManager.hideProgressDialog();
        if (event.isSuccess()) {
            CastAsGuestBo castAsGuestBo = event.payload;
            // The typed values are kept as entered, separators and case included, unlike the
            // normalised id sent in the request; for example, abcd-efgh-ijkl is stored unchanged.
            castAsGuestBo.visualId = visualId.getText().toString();
            castAsGuestBo.mepLastName = lastName.getText().toString();
            AffiliationSession affiliationSession = new AffiliationSession(castAsGuestBo);
            // The session is replaced before the checks, so it changes even when an alert follows.
            actionListener.setAffiliationSession(affiliationSession);

            //check for cast entitlement
            if (!castAsGuestBo.assignStatus && castAsGuestBo.guestType != null && castAsGuestBo.guestType.equals(GUEST_TYPE_CAST)) {
                // An unassigned cast pass shows the no-cast message and an unassigned partner pass
                // shows the cross-assignment message. If assignStatus is false and the type is
                // neither or null, control falls through to the spouse check.
                alertHelper.sendErrorDialogTrackingAnalytics(R.string.mep_no_plan_error_title, R.string.mep_no_cast_error_message);
                AlertDialogFragment alert = AlertDialogFragment.newInstanceOk(getString(R.string.mep_no_plan_error_title),
                        getString(R.string.mep_no_cast_error_message));
                alertHelper.showAlertDialog(alert);

            } else if (!castAsGuestBo.assignStatus && castAsGuestBo.guestType != null && castAsGuestBo.guestType.equals(GUEST_TYPE_PARTNER)) {
                alertHelper.sendErrorDialogTrackingAnalytics(R.string.mep_cross_assignment_title, R.string.mep_cross_assignment_message);
                AlertDialogFragment alert = AlertDialogFragment.newInstanceOk(getString(R.string.mep_cross_assignment_title),
                        getString(R.string.mep_cross_assignment_message));
                alertHelper.showAlertDialog(alert);
            } else if (castAsGuestBo.spousePassStatus) {
                // spousePassStatus selects the secondary confirm screen and anything else the
                // primary one; both record the same analytics action.
                analyticsHelper.trackAction("Affiliation_LinkSubmit");
                actionListener.navigateToMepSecondaryConfirmPassDetailsFragment();
            } else {
                analyticsHelper.trackAction("Affiliation_LinkSubmit");
                actionListener.navigateToMepPrimaryConfirmPassDetailsFragment();
            }
        } else if (event.passNotFound) {
            // Failure flags are checked in order: pass not found first, then a name/id mismatch or
            // an invalid id, which share one message; anything else gets the generic dialog.
            alertHelper.sendErrorDialogTrackingAnalytics(R.string.mep_no_plan_error_title, R.string.mep_no_pass_error_message);
            AlertDialogFragment alert = AlertDialogFragment.newInstanceOk(getString(R.string.mep_no_plan_error_title),
                    getString(R.string.mep_no_pass_error_message));
            alertHelper.showAlertDialog(alert);
        } else if (event.nameIdMismatch || event.invalidId) {
            alertHelper.sendErrorDialogTrackingAnalytics(R.string.mep_no_plan_error_title, R.string.mep_no_plan_error_message);
            AlertDialogFragment alert = AlertDialogFragment.newInstanceOk(getString(R.string.mep_no_plan_error_title),
                    getString(R.string.mep_no_plan_error_message));
            alertHelper.showAlertDialog(alert);
        } else {
            alertHelper.showGenericErrorDialog();
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mep_link_pass, container, false);

        addMepButton = (Button) view.findViewById(R.id.linkMep_add_button);
        // The handler reads visualId and lastName, which are assigned further down; it can fire
        // only after onCreateView has returned.
        addMepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (validateInputs()) {
                    alertHelper.showProgressDialog();
                    // Separators are removed and letters upper-cased before sending; for example,
                    // abcd-efgh ijkl becomes ABCDEFGHIJKL.
                    String mepVisualId = visualId.getText().toString().replaceAll("[-\\s]","").toUpperCase();

                    // The answer is handled in onClaimableCastEntitlement, which hides this
                    // dialog.
                    castAsGuestManager.getCastEntitlementEvent(lastName.getText().toString(), mepVisualId);
                }
            }
        });

        visualId = (EditText) view.findViewById(R.id.linkMep_visualId);
        visualId.addTextChangedListener(new TextWatcher() {
            // Twelve fits three groups of four characters without separators.
            private static final int MAX_LENGTH = 12;

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                int maxLength = MAX_LENGTH;
                // The filter is rebuilt on every change: 12 characters while there are no
                // separators, 14 once a hyphen or space appears, leaving room for two separators,
                // as in ABCD-EFGH-IJKL, which is 14 long.
                if (s.toString().contains("-") || s.toString().contains(" ")) {
                    maxLength += 2;
                }
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(maxLength);
                visualId.setFilters(FilterArray);

                updateAddButtonState();
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }

        });

        lastName = (EditText) view.findViewById(R.id.linkMep_lastName);
        lastName.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                updateAddButtonState();
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }
        });

        return view;
    }

    @Override
    public final String getAnalyticsPageName() {
        return "tools/addaffiliation/linkpass";
    }

}
