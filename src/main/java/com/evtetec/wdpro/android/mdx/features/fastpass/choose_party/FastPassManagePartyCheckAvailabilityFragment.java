/*
 * Check-availability screen for changing the party of an existing booking. initialize obtains the
 * host activity's actions and the FastPassModifyPartySession. onActivityCreated copies
 * selectedParty into modifyParty and records this fragment in the navigation map.
 * checkForAvailability requests an updated offer for the party's entitlements, using the added
 * guests minus those removed in conflict resolution, the removed guests, the entitlements to
 * cancel and the original start time. The reply goes straight to the host when the only offered
 * time matches the original start; otherwise it shows up to three alternative times with a notice,
 * or a no-inventory message when there is no offer.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.choose_party;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.features.fastpass.check_availability.FastPassCheckAvailabilityFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassModifyPartySession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassSession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.NavigationFlow;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.functions.FastPassSessionFunctions;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolutionManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferTime;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberOnParty;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassModifyReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.utils.BackPressedListener;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FastPassManagePartyCheckAvailabilityFragment extends FastPassCheckAvailabilityFragment implements BackPressedListener {

    private FastPassManagePartyCheckAvailabilityActions fastPassManagePartyCheckAvailabilityActions;
    private FastPassModifyPartySession fastPassModifyPartySession;

    /**
     * Left, centre and right slots for alternative times, filled by offer.configureTimesView.
     */
    private LinearLayout experienceTimeLeft;
    private LinearLayout experienceTimeRight;
    private LinearLayout experienceTimeCenter;

    /**
     * Notice shown when the original time cannot be kept.
     */
    private View conflictTimeContainer;
    private TextView conflictTimeText;

    /**
     * Used only to format the original start time as "h:mm a".
     */
    @Inject
    protected Time time;

    public static FastPassManagePartyCheckAvailabilityFragment newInstance() {
        return new FastPassManagePartyCheckAvailabilityFragment();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        conflictTimeContainer = view.findViewById(R.id.fp_conflict_time_container);
        conflictTimeText = (TextView) view.findViewById(R.id.fp_conflict_time_text);

        experienceTimeLeft = (LinearLayout) view.findViewById(R.id.fp_experience_time_left);
        experienceTimeRight  = (LinearLayout) view.findViewById(R.id.fp_experience_time_right);
        experienceTimeCenter = (LinearLayout) view.findViewById(R.id.fp_experience_time_center);

        otherExperiencesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(final View v) {
                // Outstanding offer-set requests are cancelled before the host moves to other
                // experiences.
                cancelRequestedOfferSets();
                availabilityAnalyticsHelper.trackActionFastPass("ModParty_SeeOtherExperiences");
                fastPassManagePartyCheckAvailabilityActions.seeOtherExperiences();
            }
        });
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // fastPassModifyPartySession is assigned only in initialize, so that must already have
        // run. modifyParty is the start time the reply handler compares against.
        fastPassModifyPartySession.modifyParty = fastPassModifyPartySession.selectedParty;
        configNavigationFlow(FastPassManagePartyCheckAvailabilityFragment.class);
    }

    @Override
    protected final void initialize() {
        try {
            fastPassManagePartyCheckAvailabilityActions = (FastPassManagePartyCheckAvailabilityActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement FastPassManagePartyCheckAvailabilityActions.");
        }
        fastPassModifyPartySession = fastPassManagePartyCheckAvailabilityActions.getFastPassModifyPartySession();
    }

    /**
     * For the session's current navigation flow, pairs the review-and-confirm screen's simple name
     * with the given class's simple name. If the map has no entry for the flow, get() returns null
     * and put throws.
     */
    private void configNavigationFlow(final Class<?> selectDifferentExperienceFragmentClass) {
        final FastPassSession session = getActionListener().getSession();
        fastPassManagePartyCheckAvailabilityActions.getNavigationMap().get(session.navigationFlow).put(
                FastPassModifyReviewAndConfirmFragment.class.getSimpleName(),
                selectDifferentExperienceFragmentClass.getSimpleName());
    }

    @Override
    protected final void checkForAvailability() {
        final FastPassConflictResolutionManager conflictResolutionManager = fastPassModifyPartySession.getFastPassConflictResolutionManager();

        // Guava's newArrayList copies the list, so the removal below leaves the session's
        // addedPartyMembers unchanged.
        final List<FastPassPartyMemberOnParty> updatedAddedPartyMembersList =
                Lists.newArrayList(fastPassModifyPartySession.addedPartyMembers);

        // Guests removed at any conflict level are not sent as additions. Example: added A and B,
        // with B removed, sends only A's xid.
        updatedAddedPartyMembersList.removeAll(conflictResolutionManager.getRemovedGuestLevelAll());

        cancelRequestedOfferSets();
        availabilityAnalyticsHelper.initLoadTimeAction();

        // The reply is handled in onFastPassUpdatePartyForEntitlement.
        fastPassManager.getUpdatedPartyForEntitlement(
                fastPassModifyPartySession.selectedParty.allEntitlementsIds,
                FastPassPartyMemberOnParty.getGuestsXid(updatedAddedPartyMembersList),
                FastPassPartyMemberOnParty.getGuestsXid(fastPassModifyPartySession.removedPartyMembers),
                FastPassSessionFunctions.getEntitlementsToCancelConflictAll(conflictResolutionManager),
                fastPassModifyPartySession.selectedParty.getStartDateTime());

    }

    @Override
    protected final Date getStartDateTime() {
        return fastPassModifyPartySession.selectedParty.getStartDateTime();
    }

    @Override
    protected final int getPartySize() {
        // Counts the updated party to book, not only the added guests.
        return fastPassModifyPartySession.getUpdatedPartyMembersToBookExperience().size();
    }

    @Override
    protected final FastPassPartyModel getPartyModel() {
        final FastPassSession session = getActionListener().getSession();
        return session.selectedParty;
    }

    @Override
    protected final int getTitle() {
        return R.string.fp_manage_party_check_availability_title;
    }

    @Override
    protected final int getOtherExperienceButtonText() {
        return R.string.fp_see_other_experiences_button;
    }

    @Subscribe
    public void onFastPassUpdatePartyForEntitlement(final FastPassManager.FastPassOfferEvent event) {


        // The request ID is stored whatever the outcome.
        fastPassModifyPartySession.requestId = event.requestId;
        final List<FastPassPartyMemberModel> partyMembers = fastPassModifyPartySession.getUpdatedPartyMembersToBookExperience();

        // Base-class handling of the reply; its returned view is passed on to
        // offerSelectedUpdateParty.
        final View shareContainer = onCheckAvailabilityEvent(event);

        if (event.isSuccess()) {
            final FastPassOffer offer = event.payload;
            if (!event.noOffersAvailable) {
                // Exact match only: one offered time, both times non-null, and compareTo equal to
                // 0. Example: original 10:30 with a single 10:30 offer skips the choice; 10:30
                // plus 11:00 shows the options.
                if (offer.times.size() == 1
                        && offer.times.get(0).startDateTime != null
                        && fastPassModifyPartySession.modifyParty.getStartDateTime() != null
                        && offer.times.get(0).startDateTime.compareTo(
                                fastPassModifyPartySession.modifyParty.getStartDateTime()) == 0) {

                    // The exact match skips this screen, so the review step is paired with
                    // FastPassManagePartyFragment instead.
                    configNavigationFlow(FastPassManagePartyFragment.class);
                    availabilityAnalyticsHelper.trackActionLoadTimePartyAvailable(fastPassModifyPartySession.selectedParty, offer.facilityType, partyMembers.size(), getResources());
                    fastPassManagePartyCheckAvailabilityActions.offerSelectedUpdateParty(shareContainer, offer, offer.times.get(0));
                } else {
                    availabilityAnalyticsHelper.trackStateIncreasePartyAvailableOptions(getClass().getSimpleName(), fastPassModifyPartySession.selectedParty, offer.facilityType, partyMembers.size(), offer.times.size(), getResources());
                    configNavigationFlow(FastPassManagePartyCheckAvailabilityFragment.class);
                    offersAvailableContainer.setVisibility(View.VISIBLE);
                    conflictTimeContainer.setVisibility(View.VISIBLE);
                    // The message embeds the original start time, for example "2:05 PM".
                    final String timeAvailableNotScheduleMessage = getResources().getString(R.string.fp_no_inventory,
                            time.createFormatter("h:mm a").format(fastPassModifyPartySession.selectedParty.getStartDateTime()));
                    conflictTimeText.setText(timeAvailableNotScheduleMessage);
                    availabilityAnalyticsHelper.trackUserAlert(timeAvailableNotScheduleMessage, getString(R.string.fp_manage_party_check_availability_title));

                    offer.configureTimesView(experienceTimeLeft, experienceTimeCenter, experienceTimeRight);

                    experienceTimeLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                                // The index comes from an integer resource, so offer.times must
                                // have more entries than that value or get throws
                                // IndexOutOfBoundsException; the same holds for the centre and
                                // right slots.
                                final FastPassOfferTime togglePosition = offer.times.get(getResources().getInteger(R.integer.fp_price_list_position_left));
                                availabilityAnalyticsHelper.trackActionTimeSelected(togglePosition);
                                fastPassManagePartyCheckAvailabilityActions.offerSelectedUpdateParty(shareContainer, offer, togglePosition);
                        }
                    });

                    experienceTimeCenter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            final FastPassOfferTime togglePosition = offer.times.get(getResources().getInteger(R.integer.fp_price_list_position_center));
                            availabilityAnalyticsHelper.trackActionTimeSelected(togglePosition);
                            fastPassManagePartyCheckAvailabilityActions.offerSelectedUpdateParty(shareContainer, offer, togglePosition);
                        }
                    });

                    experienceTimeRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            final FastPassOfferTime togglePosition = offer.times.get(getResources().getInteger(R.integer.fp_price_list_position_right));
                            availabilityAnalyticsHelper.trackActionTimeSelected(togglePosition);
                            fastPassManagePartyCheckAvailabilityActions.offerSelectedUpdateParty(shareContainer, offer, togglePosition);
                        }
                    });

                    // The other-experiences button appears only when the offer is not flagged
                    // nearTimes.
                    if (!offer.nearTimes) {
                        otherExperiencesButton.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // No offers are tracked with 0 options and the party's own facility type.
                availabilityAnalyticsHelper.trackStateIncreasePartyAvailableOptions(getClass().getSimpleName(),
                        fastPassModifyPartySession.selectedParty, fastPassModifyPartySession.selectedParty.facilityType, partyMembers.size(), 0, getResources());
                showNoInventoryMessage();
            }
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Back cancels pending offer requests and returns false.
        cancelRequestedOfferSets();
        return false;
    }

    @Override
    protected final void doInjectDependencies(final FastPassComponent component) {
        component.inject(this);
    }

    public interface FastPassManagePartyCheckAvailabilityActions {
        FastPassModifyPartySession getFastPassModifyPartySession();
        void offerSelectedUpdateParty(final View shareContainer, final FastPassOffer offerSelected, final FastPassOfferTime offerSelectedTime);
        Map<NavigationFlow, Map<String, String>> getNavigationMap();
        void seeOtherExperiences();
    }

    @Override
    protected final int getStringResourceForNoInventory() {
        return R.string.fp_no_inventory;
    }

    @Override
    protected final String getLoadingString() {
        // Empty loading text when removals are at least additions. Example: 2 removed and 1 added
        // gives "", while 0 removed and 1 added gives the base class's text.
        return fastPassModifyPartySession.removedPartyMembers.size() >= fastPassModifyPartySession.addedPartyMembers.size() ? "" : super.getLoadingString();
    }
}
