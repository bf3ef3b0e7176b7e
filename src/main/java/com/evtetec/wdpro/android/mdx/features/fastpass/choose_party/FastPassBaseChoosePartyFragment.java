/*
 * Lets the user pick which party members a FastPass is for, with the loading, saving and button
 * handling shared by subclasses. onActivityCreated runs the subclass initialize() and builds the
 * adapter and sticky-header decoration. It then restores the grouped members from saved state or
 * shows a loading row and calls retrieveInformation(), and the server reply arrives in
 * onFetchProfileAndGuestAffiliations. The current selection is always read from the
 * FastPassSession, and subclasses write it back in updateSelectedParty() when the adapter reports
 * a change. A guest list returned through onActivityResult replaces the groups, flags members not
 * shown before as new, and clears level-1 conflict resolution in the session.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.choose_party;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.choose_party.BaseChoosePartyAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.BasePartyMemberGroupByRelationship;
import com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.adapter.FastPassChoosePartyAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassSession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassTranslucentSecondLevelFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.utils.snowball.SnowballAnimationUtils;
import com.evtetec.wdpro.android.mdx.views.anim.SnowballItemAnimator;
import com.evtetec.wdpro.android.mdx.views.sticky_header.StickyHeadersItemDecoration;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Base fragment for choosing the party of a FastPass.
 */
@SuppressWarnings("PMD.AvoidProtectedFieldInFinalClass")
public abstract class FastPassBaseChoosePartyFragment extends FastPassTranslucentSecondLevelFragment implements
        BaseChoosePartyAdapter.ChoosePartyAdapterListener {

    @Inject
    MdxProfileManager profileManager;

    @Inject
    FastPassManager fastPassManager;

    /**
     * Kept across view recreation while this fragment instance lives, so selection and animation
     * state survive going back to the screen.
     */
    protected FastPassChoosePartyAdapter<FastPassPartyMemberModel> fastPassChoosePartyAdapter;

    /**
     * Members that appear in an activity result and were not in the adapter before; handed to the
     * adapter so it can mark them, and emptied after display.
     */
    protected List<FastPassPartyMemberModel> newPartyMembers;

    /**
     * The guest groups shown in the list; null until they are loaded or restored, and that null is
     * what triggers a fetch.
     */
    protected List<BasePartyMemberGroupByRelationship> partyMembers;

    protected Button continueButton;
    protected FrameLayout buttonWrapper;

    /**
     * Passed to the adapter together with the members in showMembers().
     */
    protected boolean uncappedGuests;

    private StickyHeadersItemDecoration stickyHeadersItemDecoration;

    private RecyclerView recyclerView;

    private static final String PARTY_MEMBERS_GROUPED = "PARTY_MEMBERS_GROUPED";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fp_choose_party_fragment, container, false);

        buttonWrapper = (FrameLayout) view.findViewById(com.evtetec.wdpro.apcommerce.R.id.button_wrapper);
        continueButton = (Button) view.findViewById(R.id.fp_btn_choose_party_continue);
        recyclerView = (RecyclerView) view.findViewById(com.evtetec.wdpro.apcommerce.R.id.scrollable_child);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initialize();

        getActionListener().showHeader(true);
        getActionListener().showRightHeaderButton(false);
        getActionListener().showRightHeaderText(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter and decoration are created only once; when they already exist from an
        // earlier view, the adapter's own animator is reused instead of building a new one.
        if (fastPassChoosePartyAdapter == null || stickyHeadersItemDecoration == null) {
            final SnowballItemAnimator itemAnimator = SnowballAnimationUtils.getDefaultItemAnimator(getResources());
            fastPassChoosePartyAdapter = new FastPassChoosePartyAdapter<>(
                    getActivity(), this, itemAnimator, linearLayoutManager);
            stickyHeadersItemDecoration = new StickyHeadersItemDecoration(fastPassChoosePartyAdapter);
            recyclerView.setItemAnimator(itemAnimator);
        } else {
            recyclerView.setItemAnimator(fastPassChoosePartyAdapter.getItemAnimator());
        }
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(fastPassChoosePartyAdapter);
        // The top view is looked up again each time because it belongs to the activity layout,
        // which can be recreated.
        stickyHeadersItemDecoration.setTopView(getActivity().findViewById(com.evtetec.wdpro.park.R.id.snowball_header_container));
        recyclerView.addItemDecoration(stickyHeadersItemDecoration);
        setRecyclerForQuickReturn(recyclerView);

        // retrieve party data from previous state or request it
        if (savedInstanceState != null) {
            // Saved groups take priority over any list already held in memory.
            partyMembers = savedInstanceState.getParcelableArrayList(PARTY_MEMBERS_GROUPED);
        }
        if (partyMembers == null) {
            // The loading row and the hidden button apply only while the fragment is attached; the
            // fetch is started either way.
            if (isAdded()) {
                fastPassChoosePartyAdapter.showLoadingPartyMembers();
                continueButton.setVisibility(View.GONE);
            }
            retrieveInformation();
            initAnalytics();
        } else {
            // update current members selection if we already have fetched the party members
            List<FastPassPartyMemberModel> selectedPartyMembers = getSelectedPartyMembers();
            // Uses equals: for each selected member, the first group that contains an equal member
            // gets the session's object put back at that index. For example, if group B holds an
            // equal member at index 2, B's element 2 becomes the session's instance; a member
            // found in no group is skipped.
            if (!CollectionsUtils.isNullOrEmpty(selectedPartyMembers)) {
                for (final FastPassPartyMemberModel model : selectedPartyMembers) {
                    Optional<BasePartyMemberGroupByRelationship> basePartyMemberGroupByRelationship =
                            FluentIterable.from(partyMembers).firstMatch(new Predicate<BasePartyMemberGroupByRelationship>() {
                                @Override
                                public boolean apply(BasePartyMemberGroupByRelationship input) {
                                    return input.members.contains(model);
                                }
                            });
                    if (basePartyMemberGroupByRelationship.isPresent()) {
                        List<FastPassPartyMemberModel> members = basePartyMemberGroupByRelationship.get().members;
                        members.set(members.indexOf(model), model);
                    }
                }
            }

            fastPassChoosePartyAdapter.hideLoadingPartyMembers();
            showMembers();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only a RESULT_OK result for request code 1000 is handled; any other result is ignored.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                ArrayList<BasePartyMemberGroupByRelationship> partyMemberResponse =
                        bundle.getParcelableArrayList("EXTRA_PARTY_MEMBERS");
                if (partyMemberResponse != null) {
                    newPartyMembers = new ArrayList<>();
                    // With no earlier groups nothing can be new, so newPartyMembers stays empty
                    // and the conflict state is left alone.
                    if (partyMembers != null) {
                        final List<FastPassPartyMemberModel> allMembers = fastPassChoosePartyAdapter.getAllMembers();
                        for (BasePartyMemberGroupByRelationship modelList : partyMemberResponse) {
                            newPartyMembers.addAll(ImmutableList.copyOf(
                                    FluentIterable.from(modelList.members).filter(new Predicate<FastPassPartyMemberModel>() {
                                        @Override
                                        public boolean apply(FastPassPartyMemberModel input) {
                                            // A returned member counts as new only if no equal
                                            // member is already in the adapter.
                                            return !allMembers.contains(input);
                                        }
                                    })));
                        }
                    }
                    // Adding guests invalidates the stored level-1 conflict resolution, so it is
                    // cleared only when at least one new member arrived.
                    if (!newPartyMembers.isEmpty()) {
                        FastPassSession session = getActionListener().getSession();
                        session.getFastPassConflictResolutionManager().cleanConflictResolutionLevel1();
                    }

                    partyMembers = partyMemberResponse;
                    showMembers();
                    newPartyMembers.clear();

                    if (getView() != null) {
                        // The toolbar is toggled after a delay, in milliseconds, taken from the
                        // integer resource, and only if the view still exists.
                        getView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getActionListener().toggleToolbarVisibility();
                            }
                        }, getResources().getInteger(R.integer.md_half_medium));
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved before the adapter exists; without a saved group list, the next
        // creation fetches the members again.
        if (fastPassChoosePartyAdapter != null) {
            if (partyMembers != null) {
                outState.putParcelableArrayList(PARTY_MEMBERS_GROUPED, Lists.newArrayList(partyMembers));
            }

            fastPassChoosePartyAdapter.onSaveInstanceState(outState);
        }
    }

    @Override
    public final void selectMembersListChanged(boolean scroll) {
        // The subclass updates the selection first, and then the button is re-evaluated through
        // showContinueButton().
        updateSelectedParty();
        //disable/enable button
        updateContinueButton();

        if (scroll) {
            recyclerView.smoothScrollToPosition(0);
        }
        // The decoration's cached header views are emptied after every selection change.
        stickyHeadersItemDecoration.mHeaderProvider.headerViews.clear();
    }

    @Override
    protected final void scrollContent(boolean distanceIsIncreasing) {
        // The bottom button follows scrolling only while showContinueButton() is true.
        if (showContinueButton()) {
            handleBottomButtonBehavior(buttonWrapper, distanceIsIncreasing);
        }
    }

    /**
     * on response from Server
     *
     * @param responseEvent the profile and guest affiliations event.
     */
    protected void onFetchProfileAndGuestAffiliations(MdxProfileManager.ProfileAndGuestAffiliationsEvent responseEvent) {
        // The loading row is removed for both success and failure.
        fastPassChoosePartyAdapter.hideLoadingPartyMembers();
        if (responseEvent.isSuccess()) {
            Profile profile = responseEvent.profile;
            showMembers();
            // Reports whether the profile is a MEP or a MEP partner.
            trackStateAffiliation(profile.isMep() || profile.isMepPartner());
        } else {
            showGenericErrorBanner();
        }
    }

    private void showMembers() {
        // Hands the adapter the groups, the session's selection, the new members and the uncapped
        // flag in one call.
        fastPassChoosePartyAdapter.setValues(partyMembers, getSelectedPartyMembers(),
                newPartyMembers, uncappedGuests);

        updateContinueButton();

        // The button and scroll position are touched only while attached, matching the guard used
        // when loading starts.
        if (isAdded()) {
            continueButton.setVisibility(View.VISIBLE);
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Retrieves the already selected {@link FastPassPartyMemberModel}s from the session.
     *
     * @return a list of {@link FastPassPartyMemberModel}.
     */
    protected List<FastPassPartyMemberModel> getSelectedPartyMembers() {
        FastPassSession fastPassSession = getActionListener().getSession();
        // The session owns the selection list; this returns whatever the session holds.
        return fastPassSession.getPartyMembers();
    }

    protected abstract void initialize();

    protected abstract boolean showContinueButton();

    protected abstract void retrieveInformation();

    protected abstract void trackStateAffiliation(boolean isMepOrMepPlus);

    protected abstract void updateSelectedParty();

    protected abstract void initAnalytics();

    protected final void hideLoadingPartyMembers() {
        fastPassChoosePartyAdapter.hideLoadingPartyMembers();
    }

    protected void updateContinueButton() {
        // Shows or hides the bottom button according to showContinueButton().
        handleBottomButtonBehavior(buttonWrapper, showContinueButton());
    }
}
