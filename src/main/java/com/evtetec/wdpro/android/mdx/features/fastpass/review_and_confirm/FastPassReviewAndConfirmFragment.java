/*
 * Drives the review-and-confirm step of a booking flow; subclasses supply the party data, button
 * labels, booking call and analytics state through abstract hooks. Arguments are read in onCreate
 * and the confirm button is bound in onCreateView. onActivityCreated builds the adapter once, then
 * runs initReviewAndConfirm to list removed guests and to request experiences to be cancelled and
 * overlapping plans. The result handlers add soft-conflict groups to the adapter and, through
 * setDetectBottomListener, keep the confirm button disabled until the list is scrolled to its end.
 * A successful booking updates the session, writes the booked item to the itinerary cache
 * (soft-deleting first when the response asks for it) and then opens the confirmation screen after
 * a delay.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.UserPlan;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.AnimUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassCollectionUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassSession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassTranslucentSecondLevelActivity;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassTranslucentSecondLevelFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.review_and_confirm.FastPassReviewAndConfirmAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolutionManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassReviewAndConfirmPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.adapter.FastPassReviewAndConfirmAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.adapter.delegates.FastPassNoCardAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.utils.ResourcesUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.DetectBottomScrollListener;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.FastPassCustomLayoutManager;
import com.evtetec.wdpro.android.mdx.utils.BackPressedListener;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.InsertItineraryItemsInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.SoftDeleteItineraryItemInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.UpdateItineraryItemInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.model.InsertItineraryItemsEvent;
import com.evtetec.wdpro.itinerary_cache.domain.model.SoftDeleteItineraryItemEvent;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.service.model.fastpass.FastPassItem;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * This is the base fragment for FPP Review and Confirm.
 */
public abstract class FastPassReviewAndConfirmFragment extends FastPassTranslucentSecondLevelFragment
        implements DetectBottomScrollListener.DetectBottomScrollListenerActions, BackPressedListener {

    /**
     * Argument keys: onCreate reads the filter, start and end times and the overlapping flag,
     * onActivityCreated reads the detail identifier, and onInsertItineraryItem reads the entity
     * type.
     */
    @VisibleForTesting
    protected static final String KEY_DETAIL_IDENTIFIER = "KEY_DETAIL_IDENTIFIER";
    @VisibleForTesting
    protected static final String KEY_FILTER_TIME = "KEY_FILTER_TIME";
    @VisibleForTesting
    protected static final String KEY_START_TIME = "KEY_START_TIME";
    @VisibleForTesting
    protected static final String KEY_END_TIME = "KEY_END_TIME";
    @VisibleForTesting
    protected static final String KEY_OVERLAPPING_EXPERIENCES = "overlapping";
    @VisibleForTesting
    protected static final String KEY_OFFER_ID = "KEY_OFFER_ID";
    public static final String KEY_CARD_OFFER_ANIM_TAG = "card_offer_to_confirm";
    protected static final String KEY_ENTITY_TYPE = "entity_type";

    /**
     * Requests go out through fastPassManager and the itinerary interactors; the public handlers
     * below take the result events whose types match those requests.
     */
    @Inject
    FastPassManager fastPassManager;
    @Inject
    InsertItineraryItemsInteractor insertItineraryItemsInteractor;
    @Inject
    UpdateItineraryItemInteractor updateItineraryItemInteractor;
    @Inject
    FastPassReviewAndConfirmAnalyticsHelper fastPassReviewAndConfirmAnalyticsHelper;
    @Inject
    SoftDeleteItineraryItemInteractor softDeleteItineraryItemInteractor;
    /**
     * Created only once, in onActivityCreated, and kept while the fragment instance lives, so
     * recreating the view reuses the same items instead of adding the conflict groups again.
     */
    protected FastPassReviewAndConfirmAdapter fastPassReviewAndConfirmAdapter;
    /**
     * Set once by setDetectBottomListener, so only one scroll listener is ever added;
     * onFastPassUserOverlappingPlans also reads it to avoid enabling a button that still waits for
     * the user to scroll.
     */
    private boolean bottomListenerAdded;
    protected AccessibilityButton confirmButton;
    private RecyclerView recyclerContainer;
    protected boolean hasOverlappingExperiences;
    protected Optional<String> filterTimeOptional;
    protected Optional<Pair<String,String>> startTimeAndEndTimeOptional;
    /**
     * The host activity, cast in onActivityCreated; every navigation out of this screen goes
     * through it.
     */
    FastPastReviewAndConfirmActions fastPastReviewAndConfirmActions;
    /**
     * Set by initReviewAndConfirm when level-3 conflict resolution removed guests; it selects
     * which analytics action a confirm press reports.
     */
    protected boolean hasRemovedGuests;
    private RelativeLayout transparentLayer;
    private FrameLayout buttonWrapper;
    /**
     * Number of showLoading calls not yet matched by hideLoading; the loader row stays in the
     * adapter while this is above zero.
     */
    private int loadingCounter;

    /**
     * Kept from a successful booking response so onSoftDeleteItineraryItem can still insert the
     * item after the delete finishes.
     */
    protected FastPassItem fastPassItemsToInsert;

    /**
     * True from updateConfirmButton(true) until the fade-in animator ends; while it is true,
     * updateConfirmButton(false) does nothing.
     */
    boolean isLoadingAnimationBeingShown;
    /**
     * Records a failed booking response that arrived during the fade-in, so the animator's end
     * listener stops the loader instead.
     */
    boolean didBookedServiceAlreadyAnswered = false;

    /**
     * Contract the host activity must implement; onActivityCreated throws ClassCastException when
     * it does not.
     */
    public interface FastPastReviewAndConfirmActions {
        void showConfirmationScreen(boolean isFastPassFullyBooked, String entityType);

        void navigateBackToTimeAndExperience();

        void viewItinerary();

        void errorBannerDismissAction();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Each Optional is absent when its key is missing. The start/end pair is built
            // whenever the start key exists, and Bundle returns null for the end time if only the
            // start was given.
            filterTimeOptional = args.containsKey(KEY_FILTER_TIME) ? Optional.of(args.getString(KEY_FILTER_TIME))
                    : Optional.<String>absent();
            startTimeAndEndTimeOptional = args.containsKey(KEY_START_TIME) ?
                    Optional.of(new Pair<>(args.getString(KEY_START_TIME), args.getString(KEY_END_TIME))) :
                    Optional.<Pair<String, String>>absent();
            // A missing overlapping flag counts as false, so no overlapping-plans request is made.
            hasOverlappingExperiences = args.containsKey(KEY_OVERLAPPING_EXPERIENCES) ?
                    args.getBoolean(KEY_OVERLAPPING_EXPERIENCES) : false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fp_review_and_confirm_fragment, container, false);
        recyclerContainer = (RecyclerView) view.findViewById(R.id.fp_review_and_confirm_recycler);
        transparentLayer = (RelativeLayout) view.findViewById(R.id.fp_review_confirm_loader);
        confirmButton = (AccessibilityButton) view.findViewById(R.id.fp_review_and_confirm_button);
        // The subclass performs the booking; the press is tracked after sendConfirmation returns.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendConfirmation();
                trackPressContinue();
            }
        });
        // A screen reader can reach the button without scrolling, so an accessibility event while
        // the last row is on screen counts as having reached the bottom and enables the button.
        confirmButton.setOnAccessibilityEventListener(new AccessibilityButton.OnAccessibilityEvent() {
            @Override
            public void dispatchPopulateAccessibilityEvent() {
                if (DetectBottomScrollListener.isLastItemDisplaying(recyclerContainer))
                    reachedBottom();
            }
        });
        // The label resource id comes from the subclass.
        confirmButton.setText(getResources().getString(getButtonName()));
        buttonWrapper = (FrameLayout) view.findViewById(com.evtetec.wdpro.apcommerce.R.id.button_wrapper);
        return view;
    }

    protected abstract int getButtonName();

    protected void trackPressContinue() {
        // Reports a different action when guests were removed by conflict resolution than for a
        // plain confirmation.
        fastPassReviewAndConfirmAnalyticsHelper.trackActionFastPass(
                hasRemovedGuests ? "ReviewConfirm_GuestResolve_Removed" : "ReviewConfirm_ConfirmFPP");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before anything below asks the subclass for party data.
        checkInitialization();
        try {
            fastPastReviewAndConfirmActions = (FastPastReviewAndConfirmActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement FastPassReviewAndConfirmActions.");
        }

        // Skipped when the adapter already exists, so the setup and requests in
        // initReviewAndConfirm run once per fragment instance, not once per view.
        if (fastPassReviewAndConfirmAdapter == null) {
            FastPassPartyModel fastPassParty = getFastPassParty();
            // partySize is set from the member list before the party reaches the adapter, e.g.
            // four members give a partySize of 4.
            getFastPassParty().partySize = getPartyMembers().size();
            fastPassReviewAndConfirmAdapter = new FastPassReviewAndConfirmAdapter(getActivity(),
                    getActionListener().getSession().offerChanged, fastPassParty,
                    fastPassParty.operationalDate, getTitlePartyMembers(), getPartyMembers(),
                    isModifyExperience());

            // When a detail identifier was passed, it is copied into the delegate adapter
            // registered under that key; the cast assumes that delegate is a
            // FastPassNoCardAdapter.
            boolean contains = getArguments() != null && getArguments().containsKey(KEY_DETAIL_IDENTIFIER);
            if (contains) {
                int identifier = getArguments().getInt(KEY_DETAIL_IDENTIFIER);
                FastPassNoCardAdapter noCardAdapter =
                        (FastPassNoCardAdapter) fastPassReviewAndConfirmAdapter.delegateAdapters
                        .get(10020);
                noCardAdapter.fastPassPartyModelIdentifier = identifier;
            }
            // Needs the adapter to exist, because it adds conflict groups and the loader row to
            // it.
            initReviewAndConfirm();
        }
        // The RecyclerView is new with each view, so it gets a fresh layout manager (scroll speed
        // from the slow per-pixel dimension) and the kept adapter every time.
        LinearLayoutManager linearLayoutManager = new FastPassCustomLayoutManager(getActivity(),
                ResourcesUtils.getFloat(getResources(), R.dimen.fp_speed_per_pixel_slow));
        recyclerContainer.setLayoutManager(linearLayoutManager);
        recyclerContainer.setAdapter(fastPassReviewAndConfirmAdapter);

        setRecyclerForQuickReturn(recyclerContainer);

        // Swaps the header's right button for right-side text that opens the itinerary through the
        // host activity.
        getActionListener().showRightHeaderButton(false);
        getActionListener().showRightHeaderText(true);
        getActionListener().changeRightHeaderTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FastPastReviewAndConfirmActions actions = fastPastReviewAndConfirmActions;
                String operationalDate = getActionListener().getSession()
                        .selectedParty.operationalDate;
                actions.viewItinerary();
            }
        });
        getActivity().setTitle(R.string.fp_review_and_confirm);
        trackStateReviewAndConfirm();
    }

    protected abstract void checkInitialization();

    protected abstract void trackStateReviewAndConfirm();

    protected abstract int getTitlePartyMembers();

    protected abstract FastPassPartyModel getFastPassParty();

    protected abstract List<FastPassPartyMemberModel> getPartyMembers();

    /**
     * Default for a new booking; subclasses that modify an existing experience return true, and
     * the value goes into the adapter.
     */
    protected boolean isModifyExperience() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the alert below is tracked again each time the screen returns
        // to the foreground.
        FastPassSession session = getActionListener().getSession();
        FastPassConflictResolutionManager fastPassConflictResolutionManager =
                session.getFastPassConflictResolutionManager();
        // Counts every entry of every list in each level's map, not the map keys: a level-2 map
        // holding lists of 1 and 2 entries and a level-3 map holding one list of 2 give 5.
        int totalCancelledGuests = 0;
        if (fastPassConflictResolutionManager.conflictResolutionLevel2 != null) {
            totalCancelledGuests += Lists.newArrayList(FluentIterable.concat(
                    fastPassConflictResolutionManager.conflictResolutionLevel2.conflictEntitlementToCancel.values()))
                    .size();
        }
        if (fastPassConflictResolutionManager.conflictResolutionLevel3 != null) {
            totalCancelledGuests += Lists.newArrayList(FluentIterable.concat(
                    fastPassConflictResolutionManager.conflictResolutionLevel3.conflictEntitlementToCancel.values()))
                    .size();
        }
        if (fastPassConflictResolutionManager.conflictResolutionLevelAll != null) {
            totalCancelledGuests += Lists.newArrayList(FluentIterable.concat(
                    fastPassConflictResolutionManager.conflictResolutionLevelAll.conflictEntitlementToCancel.values()))
                    .size();
        }
        // Tracked only when something will be cancelled; with 2 booked and 5 cancelled the booking
        // value reads "New:2,Replaced:5".
        if (totalCancelledGuests > 0) {
            int numberOfBookedFastPass = session.getNumberOfBookedFastPass();
            Map<String, Object> context = fastPassReviewAndConfirmAnalyticsHelper.getDefaultFastPassContext();
            context.put("alert.message",
                    "Confirming changes will cancel the existing FastPass+ for the following Guests");
            context.put("alert.title", "Guest to be Replaced");
            context.put("fastpass.booking", String.format("New:%s,Replaced:%s",
                    Integer.toString(numberOfBookedFastPass), Integer.toString(totalCancelledGuests)));
            fastPassReviewAndConfirmAnalyticsHelper.analyticsHelper.trackAction("User Alert", context);
        }
    }

    protected void initReviewAndConfirm() {
        FastPassConflictResolutionManager fastPassConflictResolutionManager =
                getActionListener().getSession().getFastPassConflictResolutionManager();

        // A copy of the manager's level-3 removed guests; it is sorted below and the manager's own
        // collection is left unchanged.
        List<FastPassPartyMemberModel> removedGuestLevel3 = new ArrayList<>();
        removedGuestLevel3.addAll(fastPassConflictResolutionManager.getRemovedGuestLevel3());

        // With 3 party members and 1 removed guest, the eligibility value becomes
        // "Eligible:3,Ineligible:1".
        if(!removedGuestLevel3.isEmpty()) {
            hasRemovedGuests = true;
            int eligibleCount = getPartyMembers().size();
            int ineligibleCount = removedGuestLevel3.size();
            String alertMessage = getString(R.string.fp_guest_canceled_description);
            String alertTitle = getString(R.string.fp_guest_canceled_title);
            Map<String, Object> context = fastPassReviewAndConfirmAnalyticsHelper.getDefaultFastPassContext();
            context.put("alert.message", alertMessage);
            context.put("alert.title", alertTitle);
            context.put("fastpass.eligibility", new StringBuilder().append("Eligible").append(":")
                    .append(eligibleCount).append(",").append("Ineligible").append(":").append(ineligibleCount));
            fastPassReviewAndConfirmAnalyticsHelper.analyticsHelper.trackAction("User Alert", context);
            // Removed guests are listed by full name under the guests-removed header, and the user
            // must scroll to the end before confirming.
            ImmutableList<FastPassPartyMemberModel> sortedRemovedGuests = FluentIterable.from(removedGuestLevel3)
                    .toSortedList(FastPassPartyMemberModel.getComparatorForFullName(getActivity()));
            fastPassReviewAndConfirmAdapter.addConflictsToAdapter(new FastPassReviewAndConfirmSoftConflictGroup(
                    fastPassReviewAndConfirmAdapter.headerGuestsRemoved,
                    sortedRemovedGuests,
                    FastPassReviewAndConfirmSoftConflictGroup.SoftConflictOrder.GUEST_REMOVED));
            setDetectBottomListener();
        }

        // An asynchronous request that adds one to the loading count; experiencesToBeCancelled
        // takes the reply and subtracts it again.
        List<String> entitlementsToBeCancelled = getEntitlementsOfExperiencesToBeCancelled();
        if(!CollectionsUtils.isNullOrEmpty(entitlementsToBeCancelled)) {
            showLoading();
            fastPassManager.getExperiencesToBeCancelled(entitlementsToBeCancelled);
        }

        // Runs last and may start a second request, which shares the same loader row through the
        // counter.
        checkForOverlappingExperiences();
    }

    public void onFastPassUserOverlappingPlans(FastPassManager.FastPassUserOverlappingPlans event) {
        // Enabled before the result is read, unless an earlier soft-conflict group already waits
        // for the user to scroll to the end. The start/end-time request disabled the button, and a
        // failed response still has to leave it usable. On success, setDetectBottomListener may
        // disable it again until the user scrolls to the end.
        if (!bottomListenerAdded) {
            confirmButton.setEnabled(true);
        }
        if(event.isSuccess()) {
            // The payload is cast without a check; the list becomes an experiences-cancelled
            // group.
            List<UserPlan> userPlans = (List) event.payload;
            fastPassReviewAndConfirmAdapter.addConflictsToAdapter(new FastPassReviewAndConfirmSoftConflictGroup(
                    fastPassReviewAndConfirmAdapter.headerExperiencesToBeCancelled, userPlans,
                    FastPassReviewAndConfirmSoftConflictGroup.SoftConflictOrder.EXPERIENCE_CANCELED));
            setDetectBottomListener();
        }else{
            showGenericErrorBanner();
        }
        hideLoading();
    }

    /**
     * Only the first call disables the button and attaches the scroll listener; reachedBottom
     * enables the button again, so later groups do not ask for another scroll.
     */
    protected final void setDetectBottomListener(){
        if(!bottomListenerAdded){
            confirmButton.setEnabled(false);
            recyclerContainer.addOnScrollListener(new DetectBottomScrollListener(this));
            bottomListenerAdded = true;
        }
    }

    /**
     * Only a level-3 conflict yields entitlements: all lists in its map are flattened in map
     * iteration order, e.g. {a:[x,y], b:[z]} gives [x,y,z]. Any other case gives an empty list,
     * and no request is made.
     */
    protected List<String> getEntitlementsOfExperiencesToBeCancelled(){
        FastPassConflictResolutionManager fastPassConflictResolutionManager =
                getActionListener().getSession().getFastPassConflictResolutionManager();
        if(fastPassConflictResolutionManager.hasLevel3Conflict()){
            return Lists.newArrayList(FluentIterable.concat(
                    fastPassConflictResolutionManager.conflictResolutionLevel3.conflictEntitlementToCancel.values()));
        } else{
            return new ArrayList<>();
        }
    }

    /**
     * On failure nothing is added and no banner is shown; only the loading count goes down, and
     * the button keeps its current state.
     */
    public void experiencesToBeCancelled(FastPassManager.FastPassExperiencesToBeCancelledEvent event){
       if(event.isSuccess()){
            List<FastPassReviewAndConfirmPartyModel> experiences = (List) event.payload;
            fastPassReviewAndConfirmAdapter.addConflictsToAdapter(new FastPassReviewAndConfirmSoftConflictGroup(
                    fastPassReviewAndConfirmAdapter.headerExperiencesToBeCancelled, experiences,
                    FastPassReviewAndConfirmSoftConflictGroup.SoftConflictOrder.EXPERIENCE_CANCELED));
            setDetectBottomListener();
        }
        hideLoading();
    }

    protected abstract void sendConfirmation();

    /**
     * Retry is only tracked here; dismissal hands control to the host activity.
     */
    public ErrorBannerFragment.ErrorBannerListener createErrorListenerForBookFastPassFailure() {
        return new ErrorBannerFragment.ErrorBannerListener() {
            @Override
            public void onErrorBannerRetry(String tag) {
                fastPassReviewAndConfirmAnalyticsHelper
                        .trackActionFastPass("ReviewConfirm_TryAgain");
            }

            @Override
            public void onErrorBannerDismiss(String tag) {
                fastPastReviewAndConfirmActions.errorBannerDismissAction();
            }
        };
    }

    @Override
    protected final boolean isConfirmToReturnEnable() {
        return true;
    }

    /**
     * Handles the reply to the booking request made by the subclass's sendConfirmation.
     */
    public void onBookFastPassResponse(final FastPassManager.FastPassBookStatusEvent event) {
        if(event.isSuccess()) {
            // A successful call that still reports member conflicts shows a conflict banner and
            // stops the loader at once, without waiting for the fade-in to end.
            if (event.memberHasConflicts) {
                showErrorBanner(getString(R.string.fp_error_409_banner_message),
                        getString(R.string.fp_error_banner_conflicts_header),
                        createErrorListenerForBookFastPassFailure(), false, false);
                stopLoadingAnimation();
                fastPassReviewAndConfirmAnalyticsHelper.trackUserAlert(
                        getString(com.evtetec.wdpro.apcommerce.R.string.error_banner_general_message),
                        getString(R.string.fp_error_banner_conflicts_header));
            } else {
                // Clearing requestId stops a later dismissal from cancelling the offer set that
                // was just booked, because cancelRequestedOfferSets skips an empty id.
                getActionListener().getSession().requestId = null;
                getActionListener().getSession().remainingFPSelections = event.remainingFPSelections;
                getActionListener().getSession().addFastPassBookedSession(event.payload);

                // Saved first because the soft-delete branch inserts it only later, in
                // onSoftDeleteItineraryItem.
                fastPassItemsToInsert = event.fastPassItemToInsert;
                // if has itemToDelete then soft delete needed
                if(event.itemsToDelete != null) {
                    softDeleteItineraryItemInteractor.execute(event.itemsToDelete);
                    // else need to insert new item
                }else {
                    List<ItineraryItem> listItineraryItem = new ArrayList<>();
                    listItineraryItem.add(fastPassItemsToInsert);
                    insertItineraryItemsInteractor.execute(listItineraryItem);
                }
            }
        }else {
            // Must be set before updateConfirmButton(false), and only while the fade-in is still
            // running: that call is then ignored and the animator's end listener reads this flag
            // to stop the loader.
            didBookedServiceAlreadyAnswered = isLoadingAnimationBeingShown;
            updateConfirmButton(false);
            showGenericTransactionalErrorBanner();
        }
    }

    /**
     * Does nothing when the fragment is detached or has no view, so a late cache event cannot
     * touch released views.
     */
    public void onInsertItineraryItem(InsertItineraryItemsEvent event) {
        final View view = getView();
        if (!isAdded() || view == null) {
            return;
        }
        // Fades out the overlay, restores the button, and pads the list's top by the arrow height
        // before the screen switch.
        AnimUtils.animate(getActivity(), R.anim.my_plans_fast_progress_out, transparentLayer);
        updateConfirmButton(false);
        recyclerContainer.setPadding(0,
                (int) getResources().getDimension(com.evtetec.wdpro.park.R.dimen.arrow_down_height), 0, 0);

        final String entityTypeName = (getArguments() != null && getArguments().containsKey(KEY_ENTITY_TYPE)) ?
                getArguments().getString(KEY_ENTITY_TYPE) : null;

        // The confirmation screen opens only after the switch animation time, so the fade-out can
        // finish first.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // True when any party member matches the uncapped-guest predicate; this flag goes
                // to the host as the fully-booked argument.
                boolean isFastPassUncappedBooked = FluentIterable.from(getPartyMembers()).
                        firstMatch(FastPassPartyMemberModel.fetchUncappedGuest()).isPresent();
                fastPastReviewAndConfirmActions.showConfirmationScreen(isFastPassUncappedBooked, entityTypeName);
            }
        }, getResources().getInteger(R.integer.switch_animation_time));
    }

    public void onSoftDeleteItineraryItem(SoftDeleteItineraryItemEvent event) {
        // Second step of the delete-then-insert path: once the soft delete completes, the stored
        // booked item is inserted.
        List<ItineraryItem> listItineraryItem = Lists.<ItineraryItem>newArrayList(fastPassItemsToInsert);
        insertItineraryItemsInteractor.execute(listItineraryItem);
    }

    protected void checkForOverlappingExperiences() {
        // Requests overlapping plans only when the argument flag was set.
        if (hasOverlappingExperiences) {
            retrieveOverlappingExperiences();
        }
    }

    protected void retrieveOverlappingExperiences() {
        FastPassSession fastpassSession = getActionListener().getSession();
        // Uses the session's updated members to book, not getPartyMembers, to build the id list
        // sent with the request.
        List<FastPassPartyMemberModel> updatedMembersList =
                getActionListener().getSession().getUpdatedPartyMembersToBookExperience();
        String parkId = fastpassSession.selectedPark.id;
        String selectedDate = fastpassSession.selectedDate;
        String offerId = fastpassSession.offerId;
        List<String> selectedPartyMembersIds = FastPassCollectionUtils.getPartyMembersIds(updatedMembersList);

        // The loading count rises in both branches; onFastPassUserOverlappingPlans lowers it.
        showLoading();
        // A filter time wins over a start/end pair. Only the start/end branch disables the confirm
        // button while waiting; onFastPassUserOverlappingPlans enables it again.
        if (filterTimeOptional.isPresent()) {
            fastPassManager.getUserOverlappingPlans(parkId, selectedDate, filterTimeOptional.get(),
                    selectedPartyMembersIds, getEntitlementsToCancel(), getEntitlementsToReplace(), offerId,
                    fastpassSession.experienceId);
        } else if (startTimeAndEndTimeOptional.isPresent()) {
            Pair<String, String> pairTime = startTimeAndEndTimeOptional.get();
            confirmButton.setEnabled(false);
            fastPassManager.getUserOverlappingPlans(parkId, selectedDate, pairTime.first, pairTime.second,
                    selectedPartyMembersIds, getEntitlementsToCancel(), getEntitlementsToReplace(), offerId,
                    fastpassSession.experienceId);
        }
    }

    protected abstract List<String> getEntitlementsToCancel();

    protected abstract List<String> getEntitlementsToReplace();

    /**
     * Does nothing when the fragment is detached or has no view. With true it starts the booking
     * loader; with false it stops the loader, but only once the fade-in has ended.
     */
    protected final void updateConfirmButton(boolean isLoading) {
        final View view = getView();
        if (!isAdded() || view == null) {
            return;
        }
        if (isLoading) {
            isLoadingAnimationBeingShown = true;
            int animationTextResId = getLoadingAnimationText();
            // The bottom button is hidden and the overlay fades in; the end listener clears the
            // running flag and, when a failure arrived during the fade, stops the loader there.
            handleBottomButtonBehavior(buttonWrapper, false);
            transparentLayer.setVisibility(View.VISIBLE);
            ValueAnimator valueAnimator = AnimUtils.fadeInAnimator(transparentLayer);
            valueAnimator.addListener(new AnimUtils.DefaultAnimatorListener(){
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isLoadingAnimationBeingShown = false;
                    if (didBookedServiceAlreadyAnswered) {
                        didBookedServiceAlreadyAnswered = false;
                        stopLoadingAnimation();
                    }
                }
            });
            valueAnimator.start();
            // Appends the loader row with the subclass's text and scrolls to the last position so
            // the row is in view.
            fastPassReviewAndConfirmAdapter.loadingItem.setLoadingText(
                    fastPassReviewAndConfirmAdapter.context.getString(animationTextResId));
            fastPassReviewAndConfirmAdapter.items.add(fastPassReviewAndConfirmAdapter.loadingItem);
            fastPassReviewAndConfirmAdapter.notifyItemInserted(
                    fastPassReviewAndConfirmAdapter.items.indexOf(fastPassReviewAndConfirmAdapter.loadingItem));
            recyclerContainer.smoothScrollToPosition(fastPassReviewAndConfirmAdapter.getItemCount() - 1);
        } else if(!isLoadingAnimationBeingShown){
            stopLoadingAnimation();
        }
    }

    /**
     * Shows the bottom button again, removes the loader row, toggles the toolbar and fades out the
     * overlay; updateConfirmButton(false), the animator's end listener and the conflict branch of
     * onBookFastPassResponse all call it.
     */
    protected final void stopLoadingAnimation() {
        handleBottomButtonBehavior(buttonWrapper, true);
        fastPassReviewAndConfirmAdapter.hideLoadingFastPass();
        getActionListener().toggleToolbarVisibility();
        AnimUtils.animate(getActivity(), R.anim.my_plans_fast_progress_out, transparentLayer);
    }

    protected abstract int getLoadingAnimationText();

    @Override
    public final String getAnalyticsPageName() {
        return "ignore";
    }

    /**
     * Only the first of several concurrent calls adds the row, with no text: two requests raise
     * the counter to 2, the first reply lowers it to 1 and keeps the row, and the second lowers it
     * to 0 and removes it.
     */
    protected final void showLoading(){
        if(loadingCounter++ == 0){
            fastPassReviewAndConfirmAdapter.loadingItem.setLoadingText(null);
            fastPassReviewAndConfirmAdapter.items.add(fastPassReviewAndConfirmAdapter.loadingItem);
            fastPassReviewAndConfirmAdapter.notifyItemInserted(
                    fastPassReviewAndConfirmAdapter.items.indexOf(fastPassReviewAndConfirmAdapter.loadingItem));
        }
    }

    /**
     * Each call must match one earlier showLoading; the row is removed only when the count returns
     * to zero.
     */
    private void hideLoading(){
        if(--loadingCounter == 0){
            fastPassReviewAndConfirmAdapter.hideLoadingFastPass();
        }
    }

    @Override
    public final void reachedBottom() {
        confirmButton.setEnabled(true);
    }

    @Override
    public boolean onBackPressed() {
        FastPassSession session = getActionListener().getSession();
        boolean onBackPressedHasChanged = session.offerChanged;
        if (onBackPressedHasChanged) {
            session.reloadTimeAndExperienceList = true;
            fastPastReviewAndConfirmActions.navigateBackToTimeAndExperience();
        }
        return onBackPressedHasChanged;
    }

    @Override
    protected final FastPassTranslucentSecondLevelActivity.onDismissActions getOnDismissActions() {
        return new FastPassTranslucentSecondLevelActivity.onDismissActions() {
            @Override
            public void onDismiss() {
                cancelRequestedOfferSets();
            }
        };
    }

    protected final void cancelRequestedOfferSets() {
        String requestId = getActionListener().getSession().requestId;
        // A null or empty id means nothing is held (it is cleared after a successful booking); the
        // id is cleared after cancelling so a second dismissal sends no second cancel.
        if (!TextUtils.isEmpty(requestId)) {
            fastPassManager.cancelOfferSet(requestId);
            getActionListener().getSession().requestId = null;
        }
    }

    @Override
    protected int getTransactionalErrorMessage() {
        return R.string.fp_transactional_book_error_message;
    }

    @Override
    public final void onOpenConfirmToReturn() {
        fastPassReviewAndConfirmAnalyticsHelper.trackActionFastPass("ReturnLevel_SwipeDown");
    }

    @Override
    public final void onNoReturn() {
        super.onNoReturn();
        fastPassReviewAndConfirmAnalyticsHelper.trackActionFastPass("ReturnLevel_DenyDiscard");
    }

    @Override
    public final void onYesCancel() {
        super.onYesCancel();
        fastPassReviewAndConfirmAnalyticsHelper.trackActionFastPass("ReturnLevel_CancelConfirm");
    }
}
