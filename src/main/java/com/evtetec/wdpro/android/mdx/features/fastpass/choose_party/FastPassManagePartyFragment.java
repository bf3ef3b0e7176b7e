/*
 * Lets the user add or remove guests on an existing FastPass entitlement and decides which screen
 * comes next. The host activity has to implement FastPassManagePartyActions: initialize casts it
 * and takes the shared FastPassModifyPartySession, which the fragment edits through added and
 * removed member lists. retrieveInformation asks FastPassManager for the entitlement's party, and
 * the result arrives as an event in onPartyForEntitlementEvent. That handler resets the session
 * and triggers a profile fetch. Selection changes are copied into the session by
 * updateSelectedParty, and the continue button's label and visibility are derived from the sizes
 * of those lists. On continue, the click handler routes to conflict solving, availability checking
 * or a reduce-party review.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.choose_party;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassModifyPartySession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.NavigationFlow;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.choose_party.FastPassChoosePartyAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberOnParty;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassModifyReviewAndConfirmFragment;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.base.Predicate;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FastPassManagePartyFragment extends FastPassBaseChoosePartyFragment {

  /**
   * Argument key under which newInstance stores the entitlement ID that onCreate reads back.
   */
  private static final String KEY_ENTITLEMENT_ID = "KEY_ENTITLEMENT_ID";
  private String entitlementId;
  FastPassManagePartyActions managePartyActions;
  private FastPassModifyPartySession fastPassModifyPartySession;
  @Inject
  FastPassChoosePartyAnalyticsHelper fastPassCreateFpChoosePartyAnalyticsHelper;

  /**
   * Implemented by the host activity; initialize throws a ClassCastException if the activity does
   * not implement it.
   */
  public interface FastPassManagePartyActions {
    FastPassModifyPartySession getFastPassModifyPartySession();
    Map<NavigationFlow, Map<String, String>> getNavigationMap();

    /**
     * Add a new guest to the party
     */
    void addNewGuest(Fragment fragment);

    /**
     * Solve party conflicts
     */
    void solvePartyConflicts(String entitlementId);

    /**
     * Check for availability
     */
    void checkForAvailability();

    /**
     * Show the modify review and confirm screen
     */
    void reviewAndConfirmReduceParty();

    /**
     * Update the FastPass information
     */
    void updateFastPassInformation();
  }


  /**
   * Entitlement IDs travel through the fragment arguments rather than a field, so onCreate can
   * read them back into entitlementId.
   */
  public static FastPassManagePartyFragment newInstance(String entitlementId) {
    Preconditions.checkNotNull("selectedDate can not be null", entitlementId);
    FastPassManagePartyFragment fragmentInstance = new FastPassManagePartyFragment();
    Bundle args = new Bundle();
    args.putString(KEY_ENTITLEMENT_ID, entitlementId);
    fragmentInstance.setArguments(args);
    return fragmentInstance;
  }

  @Override
  protected void doInjectDependencies(FastPassComponent fastPassComponent) {
    fastPassComponent.inject(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    entitlementId = getArguments().getString(KEY_ENTITLEMENT_ID);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    continueButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Works on a copy so that dropping the members removed at the "all" conflict level does
        // not change the session's added list.
        List<FastPassPartyMemberModel> addedMembers = Lists.newArrayList(fastPassModifyPartySession.addedPartyMembers);
        List<FastPassPartyMemberModel> removedGuestLevelAll = fastPassModifyPartySession
            .getFastPassConflictResolutionManager().getRemovedGuestLevelAll();
        addedMembers.removeAll(removedGuestLevelAll);
        // The first match wins. Any remaining added member who has conflicts or is not eligible
        // sends the flow to conflict solving. Otherwise, any added member means availability must
        // be checked. With no additions the change only shrinks the party and goes straight to
        // review.
        if (FluentIterable.from(addedMembers).anyMatch(
            Predicates.or(FastPassPartyMemberOnParty.getHasConflictsPredicate(),
                Predicates.not(FastPassPartyMemberModel.getIsEligibleMemberFunction())))) {
          managePartyActions.solvePartyConflicts(entitlementId);
        } else if (!addedMembers.isEmpty()) {
          managePartyActions.checkForAvailability();
        } else {
          managePartyActions.reviewAndConfirmReduceParty();
        }
        // Runs after the navigation call and reports how many members the adapter has selected,
        // not the number added.
        fastPassCreateFpChoosePartyAnalyticsHelper
            .trackActionContinue(fastPassChoosePartyAdapter.getSelectedMembers()
                    .size(),
                "ModParty_Continue");

      }
    });
  }

  @Override
  protected void initAnalytics() {
    fastPassCreateFpChoosePartyAnalyticsHelper.initLoadTimeAction();
  }

  @Override
  public void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
    getActivity().setTitle(R.string.fastpass_manage_party_title);
    // Looks up the back-navigation map for the session's current flow and points both the modify
    // review screen and the check-availability screen back to this fragment, keyed by simple class
    // name.
    Map<String, String> flow =
        managePartyActions.getNavigationMap().get(getActionListener().getSession().navigationFlow);
    flow.put(FastPassModifyReviewAndConfirmFragment.class.getSimpleName(), FastPassManagePartyFragment.class.getSimpleName());
    flow.put(FastPassManagePartyCheckAvailabilityFragment.class.getSimpleName(),
        FastPassManagePartyFragment.class.getSimpleName());
  }

  @Override
  protected void initialize() {
    try {
      // A host activity that does not implement the interface gets a clearer ClassCastException
      // naming the activity.
      managePartyActions = (FastPassManagePartyActions) getActivity();
    } catch (ClassCastException e) {
      throw new ClassCastException(getActivity().toString()
          + " must implement FastPassManagePartyActions.");
    }
    fastPassModifyPartySession = managePartyActions.getFastPassModifyPartySession();
    // The party being modified starts out as the currently selected party.
    fastPassModifyPartySession.modifyParty = fastPassModifyPartySession.selectedParty;
  }

  @Subscribe
  public void onPartyForEntitlementEvent(FastPassManager.PartyForEntitlementEvent partyForEntitlementEvent) {
    // On success the added and removed lists are cleared before the new party is stored, so edits
    // from an earlier load cannot carry over.
    if (partyForEntitlementEvent.isSuccess()) {
      fastPassModifyPartySession.addedPartyMembers.clear();
      fastPassModifyPartySession.removedPartyMembers.clear();
      fastPassModifyPartySession.setSelectedParty(partyForEntitlementEvent.payload);
      // When every entitlement is in a not-booked state, the party members are not loaded. An
      // out-of-date banner is shown instead, and its retry action asks the activity to refresh the
      // FastPass information.
      if (partyForEntitlementEvent.allEntitlementsInNotBookedStatus) {
        hideLoadingPartyMembers();
        showErrorBanner(getString(R.string.fp_information_out_of_date),
            getString(R.string.fp_error_banner_conflicts_header), new ErrorBannerFragment.ErrorBannerListener() {
              @Override
              public void onErrorBannerRetry(String dialogTag) {
                managePartyActions.updateFastPassInformation();
              }

              @Override
              public void onErrorBannerDismiss(String dialogTag) {
              }
            }, true, false);
      } else {
        // This path continues loading. It stores the party members, starts an empty list of new
        // members, keeps the members grouped by relationship and then fetches profile and guest
        // affiliations, whose result arrives in onFetchProfileAndGuestAffiliations.
        fastPassModifyPartySession.setPartyMembers(partyForEntitlementEvent.partyMembersOnParty);
        newPartyMembers = new ArrayList<>();
        partyMembers = partyForEntitlementEvent.partyMembersGroupByRelationShip;
        profileManager.fetchProfileAndGuestAffiliations();
      }
    } else {
      // A failed party request shows a generic error and stops the loading indicator.
      showGenericErrorBanner();
      hideLoadingPartyMembers();
    }
  }

  /**
   * Overridden only to carry the Subscribe annotation on this class; all the work is done by the
   * superclass.
   */
  @Override
  @Subscribe
  public void onFetchProfileAndGuestAffiliations(MdxProfileManager.ProfileAndGuestAffiliationsEvent event) {
    super.onFetchProfileAndGuestAffiliations(event);
  }

  @Override
  protected List<FastPassPartyMemberModel> getSelectedPartyMembers() {
    List<FastPassPartyMemberModel> selectedPartyMembers = new ArrayList<>();
    selectedPartyMembers.addAll(super.getSelectedPartyMembers());
    selectedPartyMembers.addAll(fastPassModifyPartySession.addedPartyMembers);
    selectedPartyMembers.removeAll(fastPassModifyPartySession.removedPartyMembers);
    return selectedPartyMembers;
  }

  @Override
  protected boolean showContinueButton() {
    int removedMembersSize = fastPassModifyPartySession.removedPartyMembers.size();
    int addedMembersSize = fastPassModifyPartySession.addedPartyMembers.size();
    int partyMemberSize = fastPassModifyPartySession.getPartyMembers().size();
    return partyMemberSize + addedMembersSize != removedMembersSize && (removedMembersSize != 0 || addedMembersSize != 0);
  }

  @Override
  protected String getHeaderContentDescription() {
    return getString(R.string.fastpass_manage_party_title);
  }

  @Override
  protected void updateSelectedParty() {
    final List<FastPassPartyMemberModel> selectedMembers = fastPassChoosePartyAdapter.getSelectedMembers();

    for (FastPassPartyMemberModel member : selectedMembers) {
      fastPassModifyPartySession.addMember(transformToOnPartyModel(member));
    }

    List<FastPassPartyMemberModel> partyMembersCopy = fastPassModifyPartySession.getPartyMembersCopy();
    partyMembersCopy.addAll(fastPassModifyPartySession.addedPartyMembers);

    // The removed set is copied into an immutable list before the loop runs.
    final List<FastPassPartyMemberModel> removedMembers = ImmutableList.copyOf(
        FluentIterable.from(partyMembersCopy).filter(new Predicate<FastPassPartyMemberModel>() {
          @Override
          public boolean apply(FastPassPartyMemberModel partyMember) {
            return !selectedMembers.contains(partyMember);
          }
        }));
    for (FastPassPartyMemberModel member : removedMembers) {
      fastPassModifyPartySession.removedMember(transformToOnPartyModel(member));
    }
  }

  /**
   * Reuses members that are already on-party models. Any other member is wrapped together with
   * this fragment's entitlement ID.
   */
  private FastPassPartyMemberOnParty transformToOnPartyModel(FastPassPartyMemberModel fastPassPartyMemberModel) {
    FastPassPartyMemberOnParty fastPassPartyMemberOnParty;
    if (fastPassPartyMemberModel instanceof FastPassPartyMemberOnParty) {
      fastPassPartyMemberOnParty = (FastPassPartyMemberOnParty) fastPassPartyMemberModel;
    } else {
      fastPassPartyMemberOnParty = new FastPassPartyMemberOnParty(fastPassPartyMemberModel, entitlementId);
    }
    return fastPassPartyMemberOnParty;
  }

  @Override
  protected void updateContinueButton() {
    super.updateContinueButton();
    int addedMembersSize = fastPassModifyPartySession.addedPartyMembers.size();
    int removedMembersSize = fastPassModifyPartySession.removedPartyMembers.size();
    // More additions than removals means new guests need availability. For example, 2 added and 1
    // removed gives the check-availability label, while 1 added and 1 removed gives the plain
    // continue label.
    if (addedMembersSize > removedMembersSize) {
      continueButton.setText(getResources().getString(R.string.fp_btn_manage_party_check_availability));
    } else {
      continueButton.setText(getResources().getString(R.string.fp_btn_manage_party_continue));
    }
  }

  @Override
  public void addNewGuest() {
    fastPassCreateFpChoosePartyAnalyticsHelper
        .trackActionFastPass("ModParty_AddGuest");
    managePartyActions.addNewGuest(this);
  }

  /**
   * Any member change discards the conflict resolutions chosen at the "all" level, because they
   * were based on the earlier selection.
   */
  @Override
  public void onMemberChanged() {
    getActionListener().getSession().getFastPassConflictResolutionManager().cleanConflictResolutionLevelAll();
  }

  @Override
  protected void retrieveInformation() {
    // The reply comes back as a PartyForEntitlementEvent handled by onPartyForEntitlementEvent.
    fastPassManager.getPartyForEntitlement(entitlementId);
  }

  @Override
  protected void trackStateAffiliation(boolean isMEP) {
    fastPassCreateFpChoosePartyAnalyticsHelper.trackStateUpdatePartyWithLoadTimeAction(partyMembers, isMEP, getClass()
        .getSimpleName());
  }
}
