/*
 * Lets the user pick which party members to book for, then decides where the booking flow goes
 * next. retrieveInformation asks fastPassManager for every party member grouped by relationship,
 * and the reply handler stores that list and starts a profile and guest-affiliation fetch.
 * Continue writes the adapter's selection into the shared FastPassSession and checks it for
 * level-1 problems. It then hands off through the host activity to conflict solving or to date and
 * park selection, or it first asks for eligible parks when the flow is SAME_DATE_NAVIGATION. The
 * host activity must implement FastPassChoosePartyActions, because initialize casts it in
 * onActivityCreated; choosePartyActions stays null before then.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.choose_party;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassSession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.NavigationFlow;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.choose_party.FastPassChoosePartyAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolutionManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.utils.BackPressedListener;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FastPassChoosePartyFragment extends FastPassBaseChoosePartyFragment implements BackPressedListener {

    /**
     * Argument key that only the boolean newInstance writes; onCreate reads it back into
     * uncappedGuests.
     */
    private static final String KEY_HAS_UNCAPPED_GUESTS = "KEY_HAS_UNCAPPED_GUESTS";

    private FastPassChoosePartyActions choosePartyActions;

    @Inject
    FastPassChoosePartyAnalyticsHelper fastPassChoosePartyAnalyticsHelper;

    /**
     * Sets no arguments, so onCreate leaves uncappedGuests as the base class holds it.
     */
    public static FastPassChoosePartyFragment newInstance() {
        return new FastPassChoosePartyFragment();
    }

    public static FastPassChoosePartyFragment newInstance(final boolean uncappedGuests) {
        final FastPassChoosePartyFragment fragment = new FastPassChoosePartyFragment();
        final Bundle args = new Bundle();
        args.putBoolean(KEY_HAS_UNCAPPED_GUESTS, uncappedGuests);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle arguments = getArguments();
        // getArguments() is null for a fragment built by the no-argument newInstance, and the
        // containsKey check keeps the inherited value in that case.
        if (arguments != null && arguments.containsKey(KEY_HAS_UNCAPPED_GUESTS)) {
            uncappedGuests = arguments.getBoolean(KEY_HAS_UNCAPPED_GUESTS);
        }
    }

    /**
     * Reply to retrieveInformation. On success it resets newPartyMembers, keeps the payload as
     * partyMembers and chains the profile fetch, whose reply goes to
     * onFetchProfileAndGuestAffiliations. On failure it shows the banner and stops the loading
     * indicator.
     */
    @Subscribe
    public void onAllPartyMembersModelGroupByRelationshipEvent(final FastPassManager.AllPartyMembersModelGroupByRelationshipEvent event) {
        if (event.isSuccess()) {
            newPartyMembers = new ArrayList<>();
            partyMembers = event.payload;
            profileManager.fetchProfileAndGuestAffiliations();

            fastPassChoosePartyAnalyticsHelper.trackLoadTimeAction(event.payload);
        } else {
            showGenericErrorBanner();
            hideLoadingPartyMembers();

        }
    }

    @Override
    @Subscribe
    public void onFetchProfileAndGuestAffiliations(final MdxProfileManager.ProfileAndGuestAffiliationsEvent event) {
        super.onFetchProfileAndGuestAffiliations(event);
    }

    /**
     * Reply to the eligible-parks request sent from Continue in SAME_DATE_NAVIGATION. The dialog
     * shown there is hidden first in either outcome. If the session park is missing from the
     * payload, the generic error is shown. With no selected park nothing further happens.
     */
    @Subscribe
    public void onFastPassEligibleParks(final FastPassManager.FastPassEligibleParksEvent event) {
        alertHelper.progressDialogManager.hideProgressDialog();
        if (event.isSuccess()) {
            final FastPassSession session = getActionListener().getSession();
            final FastPassPark selectedPark = session.selectedPark;
            if (selectedPark != null) {
                // An empty payload or no matching park gives an absent Optional, so orNull yields
                // null and the error dialog is shown.
                final Optional<FastPassPark> optionalPark = FluentIterable.from(event.payload)
                        .filter(FastPassPark.filterSameParkPredicate(selectedPark)).first();
                final FastPassPark park = optionalPark.orNull();
                if (park == null) {
                    alertHelper.showGenericErrorDialog();
                } else {
                    // Passes the park object from the reply, not the session's own selectedPark.
                    choosePartyActions.dateAndParkSelected(park, session.selectedDate);
                }
            }
        } else {
            alertHelper.showGenericErrorDialog();
        }
    }

    /**
     * Called from onActivityCreated below. The cast is rethrown with the activity's name so a host
     * that lacks the interface fails with a clear message.
     */
    @Override
    protected final void initialize() {
        try {
            choosePartyActions = (FastPassChoosePartyActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement FastPassChoosePartyActions.");
        }
    }

    @Override
    protected final boolean showContinueButton() {
        // Continue is offered only when at least one member is selected.
        return !fastPassChoosePartyAdapter.getSelectedMembers().isEmpty();
    }

    @Override
    protected final String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_choose_party_fragment_title);
    }

    @Override
    protected final void updateSelectedParty() {
        final FastPassSession session = getActionListener().getSession();
        session.setPartyMembers(fastPassChoosePartyAdapter.getSelectedMembers());
    }

    @Override
    protected final void initAnalytics() {
        fastPassChoosePartyAnalyticsHelper.initLoadTimeAction();
    }

    @Override
    protected final void retrieveInformation() {
        // The members arrive asynchronously in onAllPartyMembersModelGroupByRelationshipEvent.
        fastPassManager.getAllPartyMembersModelGroupByRelationship(false);
    }

    @Override
    protected final void trackStateAffiliation(final boolean hasCASTMember) {
        // Adds "affiliation.cast" to the map returned by getDefaultContext before tracking the
        // landing state: 1 when hasCASTMember is true, 0 otherwise.
        final Map<String, Object> defaultContext = fastPassChoosePartyAnalyticsHelper.analyticsHelper.getDefaultContext();
        defaultContext.put("affiliation.cast", hasCASTMember ? 1 : 0);
        fastPassChoosePartyAnalyticsHelper.analyticsHelper.trackStateWithSTEM("tools/fastpassplus/book/chooseparty/landing",
                getClass().getSimpleName(), defaultContext);
    }

    @Override
    public final boolean onBackPressed() {
        fastPassChoosePartyAnalyticsHelper.trackActionFastPass("Back");
        return false;
    }

    @Override
    public final void addNewGuest() {
        choosePartyActions.addNewGuest(this);
        fastPassChoosePartyAnalyticsHelper.trackActionFastPass("Add_Guest");
    }

    @Override
    public final void onMemberChanged() {
        final FastPassSession session = getActionListener().getSession();
        session.getFastPassConflictResolutionManager().cleanConflictResolutionLevel1();
    }

    @Override
    protected final void doInjectDependencies(final FastPassComponent component) {
        component.inject(this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(final View v) {
                final FastPassSession session = getActionListener().getSession();

                // The session must hold the current selection first, because the conflict check
                // and the party IDs below both read from it.
                session.setPartyMembers(fastPassChoosePartyAdapter.getSelectedMembers());

                // Guests already removed during level-1 resolution are dropped only from this
                // list. The IDs sent for eligible parks are read again from
                // session.getPartyMembers().
                final List<FastPassPartyMemberModel> updatedMembersList = session.getPartyMembersCopy();
                final FastPassConflictResolutionManager conflictResolutionManager
                        = session.getFastPassConflictResolutionManager();

                updatedMembersList.removeAll(conflictResolutionManager.getRemovedGuestLevel1());

                // The party has a level-1 issue if any remaining member is ineligible or has
                // block-list conflicts. Example: 3 selected, 1 removed earlier, and 1 of the other
                // 2 ineligible leads to solveLevel1Conflicts.
                boolean hasLevel1Issues = FluentIterable.from(updatedMembersList)
                        .anyMatch(Predicates.not(FastPassPartyMemberModel.getIsEligibleMemberFunction()));
                hasLevel1Issues |= FluentIterable.from(updatedMembersList)
                        .anyMatch(FastPassPartyMemberModel.getHasBlockListConflictsFunction());

                if (hasLevel1Issues) {
                    choosePartyActions.solveLevel1Conflicts();
                } else {

                    final String selectedDate = session.selectedDate;
                    final List<String> selectedPartyMembers = ImmutableList.copyOf(FluentIterable.from(session.getPartyMembers())
                            .transform(FastPassPartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction()));
                    final NavigationFlow navigationFlowInSession = session.navigationFlow;

                    // Switching on a null navigationFlow would throw a NullPointerException. Every
                    // flow other than SAME_DATE_NAVIGATION goes straight to date and park
                    // selection.
                    switch (navigationFlowInSession) {
                        case SAME_DATE_NAVIGATION:
                            // Async; the reply arrives in onFastPassEligibleParks, which hides the
                            // progress dialog shown next.
                            fastPassManager.getFastPassEligibleParks(selectedPartyMembers, selectedDate);
                            alertHelper.showProgressDialog();
                            break;

                        default:
                            choosePartyActions.selectDateAndPark();
                            break;
                    }
                }
                // Tracked on every Continue tap, whichever branch ran, with the number of selected
                // members.
                fastPassChoosePartyAnalyticsHelper.trackActionContinue(fastPassChoosePartyAdapter.getSelectedMembers().size(),
                        "SelectParty_Continue");
            }
        });
    }

    /**
     * Navigation callbacks that the hosting activity must provide; initialize enforces this.
     */
    public interface FastPassChoosePartyActions {

        void selectDateAndPark();

        void solveLevel1Conflicts();

        void addNewGuest(final Fragment fragment);

        void dateAndParkSelected(final FastPassPark park, final String selectedDate);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super.onActivityCreated, so choosePartyActions is set only from this point
        // on.
        initialize();
        getActivity().setTitle(R.string.fastpass_choose_party_title);
    }
}
