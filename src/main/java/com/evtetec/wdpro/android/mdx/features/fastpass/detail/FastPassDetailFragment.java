/*
 * Shows the detail card for one booked entitlement: a date header, its time window and optional
 * show times, a carousel of party members, and a row of actions to find it on the map, modify it
 * or cancel it, with an inline confirmation before a cancel. handleInitialization either draws the
 * card at once from a parcelled party model and then asks fastPassManager for fresh data, or only
 * asks by entitlement id. The answer arrives as an Otto event in getFastPassDetailPartyModel,
 * which stores the model, fills the UI and tracks analytics. Cancelling is driven by the model's
 * requestCancel and beingCancelled flags: each change to them is followed by updateConfirmView, or
 * deferred to the end of the loader animation, which animates between the action row, the
 * confirmation panel and a loader. A successful cancel soft-deletes the itinerary items, and only
 * when that result arrives is the hosting activity told through FastPassDetailListener.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.detail;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.AnimUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.FastPassPartyMembersListAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.detail_view.FastPassDetailViewAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.detail_view.StandardPartyMapAnalytics;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassDetailPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.decoration.SpacesItemDecoration;
import com.evtetec.wdpro.android.mdx.features.fastpass.utils.FastPassAccessibilityUtil;
import com.evtetec.wdpro.android.mdx.features.fastpass.utils.ResourcesUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.FastPassHourView;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.ViewUtils;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.utils.StringUtility;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.SoftDeleteItineraryItemInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.model.SoftDeleteItineraryItemEvent;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.service.model.StandardParty;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Inherits fastPassDetailPartyModel, fastPassManager, ctaContainer, standardPartyMapAnalytics and
 * the banner, map and loading helpers from FastPassBaseDetailFragment, since none of them is
 * declared here. The base class calls back into the overrides below to draw the card, the time row
 * and the buttons.
 */
public final class FastPassDetailFragment extends FastPassBaseDetailFragment {

	/**
	 * Bundle key for the parcelled party model. When it is present, handleInitialization takes the
	 * path that draws the card before the network answer arrives.
	 */
	public static final String KEY_PARTY_MODEL = "keyPartyModel";

	/**
	 * Filled by doInjectDependencies. It records button actions and supplies the analyticsHelper
	 * used for the detail-view and map-view state tracking.
	 */
	@Inject
	FastPassDetailViewAnalyticsHelper fastPassDetailViewAnalyticsHelper;
    /**
     * Removes the cancelled entitlement's items from the itinerary cache after a successful
     * cancel. Its result comes back as a SoftDeleteItineraryItemEvent, handled by
     * onSoftDeleteItineraryItem.
     */
    @Inject
    SoftDeleteItineraryItemInteractor softDeleteItineraryItemInteractor;
    /**
     * Current-time source passed to StringUtility.getHeaderTodayOrTomorrow, so the date header can
     * read as today or tomorrow relative to it.
     */
    @Inject
    Time time;

    /**
     * Short time formatter shared by the time window and show-time rows in setupUICardDetailsTime.
     * SimpleDateFormat keeps internal state, so this instance is only used from the UI callbacks
     * below.
     */
    private final SimpleDateFormat sdfTimeFormat = TimeUtility.getShortTimeFormatter();

	/**
	 * Navigation callbacks that the hosting activity must implement; onActivityCreated casts the
	 * activity to this interface and fails otherwise.
	 */
	public interface FastPassDetailListener {
		/**
		 * Called by the Modify button, and only while no cancel is requested or running. The
		 * model's member list is passed as allMembers.
		 */
		void modifyExperience(FastPassPark fastPassPark, String operationalDate,
			FastPassDetailPartyModel fastPassDetailPartyModel, List<FastPassPartyMemberModel> allMembers);

		/**
		 * Called from onSoftDeleteItineraryItem with the party model stored by the last successful
		 * cancel event.
		 */
		void fastPassCancelled(FastPassPartyModel partyModel);

		/**
		 * Called by the manage-party button with the model's entitlement id, park, operational
		 * date and entity type, under the same guard as modify.
		 */
		void manageParty(String entitlementId, FastPassPark fastPassPark, String operationalDate, String entityType);
	}
	/**
	 * Date header container: collapsed by showMapExtraActions and expanded again by
	 * hideMapExtraActions.
	 */
	protected View headerDateContainer;
	private TextView headerDay;
    private TextView headerMonthYear;

    /**
     * Shows the party size through the fp_party_list_header_size format string in populateUI.
     */
    private TextView managePartySize;
    private TextView manageParty;
    /**
     * Horizontal list of party members. Its adapter is replaced on each populateUI call.
     */
    private RecyclerView carouselView;

    /**
     * Parent of confirmView and loader. It is visible whenever a cancel is requested or running,
     * and GONE once the card returns to the action row.
     */
    View confirmContainer;
	View confirmView;
	/**
	 * Content below the action row. During the transitions it is offset in Y and animated back, so
	 * it slides rather than jumps when the row heights change.
	 */
	View layoutBellowCta;

	/**
	 * Member and time section. It is shown when the map animation starts and hidden when it ends.
	 */
	private RelativeLayout detailContainerMembersAndTimes;
	/**
	 * Host activity as a listener. It stays null until onActivityCreated runs.
	 */
	FastPassDetailListener listener;

	private FastPassHourView attractionTime;
	private FastPassHourView attractionStartTime;
	private TextView attractionStartTimeLabel;
	private TextView partyMembers;

	/**
	 * Loading view shown in confirmContainer while the cancel request is in flight.
	 */
	private View loader;
	/**
	 * Set when the user confirms a cancel and cleared when the loader's fade-in ends. While it is
	 * true, the cancel-result handler does not redraw, so it does not break the running fade-out
	 * and fade-in chain.
	 */
	boolean isChangingLoaderVisibility = false;
	/**
	 * Set when the user confirms a cancel and cleared once any cancel result is handled. The
	 * loader's end callback checks it to tell whether a result has already come back.
	 */
	boolean isCancellingEntitlement = false;
    /**
     * Party model from the last successful cancel event. It is held until the soft delete reports
     * back, then handed to the listener.
     */
    private FastPassPartyModel fastPassCancelled;

    /**
     * Factory for callers that already have the model. The card is drawn from it immediately and
     * then refreshed from the manager.
     */
    public static FastPassDetailFragment newInstance(FastPassPartyModel partyModel) {
		FastPassDetailFragment fragment = new FastPassDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable(KEY_PARTY_MODEL, partyModel);
		fragment.setArguments(bundle);
		return fragment;
	}

    /**
     * Factory for callers that only have an id. Nothing is drawn until the manager's event
     * arrives. The literal key must match the one read back in handleInitialization.
     */
    public static FastPassDetailFragment newInstance(String entitlementId) {
		FastPassDetailFragment fragment = new FastPassDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("KEY_ENTITLEMENT_ID", entitlementId);
		fragment.setArguments(bundle);
		return fragment;
	}

    @Override
    protected int getLayout() {
        return R.layout.fp_detail_party_fragment;
    }

    /**
     * Picks a load path by which argument key exists, checking the party model first. Each branch
     * returns true, including the one that calls invalidInitState.
     */
    @Override
    protected boolean handleInitialization(Bundle fragArgs) {
        if (getArguments().containsKey(KEY_PARTY_MODEL)) {
            final FastPassPartyModel partyModel = getArguments().getParcelable(KEY_PARTY_MODEL);
            // Converts the parcelled model with the model's own conversion function, so
            // initCardSetup can draw the header and card before any network result.
            FastPassDetailPartyModel detailPartyModel = FastPassDetailPartyModel.getFromFastPassPartyModelFunction()
                    .apply(partyModel);
            initCardSetup(detailPartyModel);
            // Still requests the detail by entitlement id. The answer replaces the temporary model
            // in getFastPassDetailPartyModel.
            fastPassManager.getFastPassDetailPartyModel(partyModel.entitlementId);

        } else if (getArguments().containsKey("KEY_ENTITLEMENT_ID")) {

            fastPassManager.getFastPassDetailPartyModel(getArguments().getString("KEY_ENTITLEMENT_ID"));

        } else {
            invalidInitState();
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates getLayout(). All view lookups below depend on that layout's ids.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        headerDateContainer = view.findViewById(R.id.fp_party_header);
        headerDay = (TextView) view.findViewById(R.id.fp_party_header_day);
        headerMonthYear = (TextView) view.findViewById(R.id.fp_party_header_month_year);
        managePartySize = (TextView) view.findViewById(R.id.fp_detail_party_manage_header_count);
        manageParty = (TextView) view.findViewById(R.id.fp_detail_party_manage_button);
        carouselView = (RecyclerView) view.findViewById(R.id.fp_detail_party_manage_carousel);
        // Needs a non-null container, because its context builds the horizontal layout manager for
        // the member carousel.
        carouselView.setLayoutManager(new LinearLayoutManager(container.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Spaces the member items by the margin_normal dimension, truncated to whole pixels.
        carouselView.addItemDecoration(new SpacesItemDecoration((int) getResources().getDimension(com.evtetec.wdpro.park.R.dimen.margin_normal)));
        attractionTime = (FastPassHourView) view.findViewById(R.id.fps_attraction_time);
        attractionStartTime = (FastPassHourView) view.findViewById(R.id.fps_attraction_start_time);
        attractionStartTimeLabel = (TextView) view.findViewById(R.id.fps_attraction_start_time_label);
        detailContainerMembersAndTimes = (RelativeLayout) view.findViewById(R.id.fp_detail_container_card_members_and_times);
        partyMembers = (TextView) view.findViewById(R.id.fps_party_members);
        layoutBellowCta = view.findViewById(R.id.fp_below_cta_layout);
        setQuickReturnScrollListener(3);
        return view;
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The cast checks that the host implements FastPassDetailListener. A failure is rethrown
		// naming the host activity, so a wrong host fails when the fragment attaches rather than
		// on the first tap.
		try {
			listener = (FastPassDetailListener) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString() + " must implement FastPassDetailListener.");
		}
	}

	/**
	 * Otto subscriber for the manager's detail result; it is called whenever that event is posted
	 * on the bus this fragment is registered with.
	 */
	@Subscribe
	public void getFastPassDetailPartyModel(FastPassManager.FastPassDetailPartyModelEvent event) {
		if (event.isSuccess()) {
            // The entitlement is gone or none of it is booked any more, so the loader is hidden
            // and an out-of-date banner replaces drawing the card.
            if (event.entitlementNotFoundOrAllInNotBookedStatus) {
                hideLoading();
                showOutOfDateErrorBanner();
            } else {
                // The field must be set before populateUI, which, like the base class, reads the
                // model from this field.
                fastPassDetailPartyModel = event.payload;
                populateUI();
                // Saved for showMapExtraActions, which tracks the map view only when this object
                // exists. The facility id comes from the event's standard party.
                standardPartyMapAnalytics = new StandardPartyMapAnalytics(event.standardParty.getExperience().getFacilityId(),
                        fastPassDetailPartyModel.experienceName, fastPassDetailPartyModel.experienceLocation, fastPassDetailPartyModel.entityType);

                StandardParty standardParty = event.standardParty;
                String simpleName = getClass().getSimpleName();
                // Booking window in whole days from now to the start time, as computed by
                // TimeUtility.daysBetween. It is sent as text under fastpass.window.
                long daysUntilExperience = TimeUtility.daysBetween(new Date(), fastPassDetailPartyModel.startDateTime);
                String facilityId = standardParty.getExperience().getFacilityId();
                String experienceName = fastPassDetailPartyModel.experienceName;
                String window = String.valueOf(daysUntilExperience);
                String date = TimeUtility.formatDate(fastPassDetailPartyModel.startDateTime, "yyyy/MM/dd");
                Date startDateTime = fastPassDetailPartyModel.startDateTime;
                Date endDateTime = fastPassDetailPartyModel.endDateTime;
                String startTime = TimeUtility.formatDate(startDateTime, "hh:mm a");
                // The time sent is the start alone when there is no end; otherwise it is a range
                // such as "02:30 PM - 03:30 PM" in the hh:mm a pattern.
                String timeRange = endDateTime != null && !endDateTime.equals("")
                        ? startTime + " - " + TimeUtility.formatDate(endDateTime, "hh:mm a") : startTime;
                String partySize = String.valueOf(fastPassDetailPartyModel.partySize);
                String experienceLocation = fastPassDetailPartyModel.experienceLocation;
                String entitySubType = FastPassDetailViewAnalyticsHelper.getStandarPartyToEntityType(standardParty).name();
                AnalyticsHelper analyticsHelper = fastPassDetailViewAnalyticsHelper.analyticsHelper;
                // The builder starts from the analytics helper's default context map. Each field
                // set below is then copied into that map under its tracking key.
                FastPassDetailViewAnalyticsHelper.TrackMapBuilder builder = new FastPassDetailViewAnalyticsHelper.TrackMapBuilder(fastPassDetailViewAnalyticsHelper.analyticsHelper.getDefaultContext());
                builder.fastPassSourceID = facilityId;
                builder.fastPassPageDetailName = experienceName;
                builder.fastPassWindows = window;
                builder.fastPassDate = date;
                builder.fastPassTime = timeRange;
                builder.fastPartySize = partySize;
                builder.fastPassLocation = experienceLocation;
                builder.fastPastEntitySubType = entitySubType;
                // Throws at once with the given message if no default context was supplied, rather
                // than failing on the first put.
                Preconditions.checkNotNull(builder.analyticsContext,
                        "Default Context cannot be null. Please use 'addAnalyticsHelper()'.");
                builder.analyticsContext.put("link.category", "FastPass+");
                builder.analyticsContext.put("onesourceid", builder.fastPassSourceID);
                builder.analyticsContext.put("page.detailname", builder.fastPassPageDetailName);
                builder.analyticsContext.put("fastpass.window", builder.fastPassWindows);
                builder.analyticsContext.put("fastpass.date", builder.fastPassDate);
                builder.analyticsContext.put("fastpass.time", builder.fastPassTime);
                builder.analyticsContext.put("fastpass.partysize", builder.fastPartySize);
                builder.analyticsContext.put("location", builder.fastPassLocation);
                builder.analyticsContext.put("entitysubtype", builder.fastPastEntitySubType);
                // Records the detail-view state under this class's simple name, with the context
                // map built above.
                analyticsHelper.trackStateWithSTEM("tools/fastpassplus/selections/detailview", simpleName,
                        builder.analyticsContext);
                // Wraps the event's single finder item in a list for the base class's map support.
                setFinderItem(Lists.newArrayList(event.finderItem));
            }
		} else {
            // On failure, the loader is hidden and a generic banner is shown; the current model
            // and UI are left as they were.
            hideLoading();
            showGenericErrorBanner();
		}
	}

	@Subscribe
	public void onFastPassCancelEntitlementEvent(FastPassManager.FastPassCancelEntitlementEvent event) {
		if (event.isSuccess()) {
            // The server reports the entitlement as no longer booked. Both flags are reset so the
            // card heads back to the action row, and the out-of-date banner is shown.
            if (event.notBookedStatus) {
                fastPassDetailPartyModel.requestCancel = false;
                fastPassDetailPartyModel.beingCancelled = false;
                // Skipped while the loader is still fading in. The loader's end callback then
                // redraws, because isCancellingEntitlement is already false by then.
                if (!isChangingLoaderVisibility) {
                    updateConfirmView();
                }
                showOutOfDateErrorBanner();
            } else {
                // On success, the cached itinerary items are soft-deleted. The listener is only
                // told when that finishes, so the loader stays up until then.
                softDeleteItineraryItemInteractor.execute(event.fastPassItemsToDelete);
                // Kept for onSoftDeleteItineraryItem, which runs after this handler.
                fastPassCancelled = event.partyModel;
            }
		} else {
			// Failure follows the not-booked path: reset the flags, redraw unless the loader is
			// still animating, and show the transactional error banner.
			fastPassDetailPartyModel.requestCancel = false;
			fastPassDetailPartyModel.beingCancelled = false;
			if (!isChangingLoaderVisibility) {
				updateConfirmView();
			}
            showGenericTransactionalErrorBanner();
		}
		// Cleared on every outcome, so that a loader animation still in progress applies the
		// reverted flags when it ends.
		isCancellingEntitlement = false;
	}

    @Subscribe
    public void onSoftDeleteItineraryItem(SoftDeleteItineraryItemEvent event) {
        // Success is only logged. The listener below is called whether or not the soft delete
        // succeeded.
        if(event.success){
            DLog.d("Cancelled successfully");
        }
        // Passes the model stored by the last successful cancel; this is null if none has arrived
        // in this fragment.
        listener.fastPassCancelled(fastPassCancelled);
    }

	/**
	 * Out-of-date banner with the conflicts header and the base class's error banner listener.
	 */
	private void showOutOfDateErrorBanner() {
		showErrorBanner(getString(R.string.fp_information_out_of_date), getString(R.string.fp_error_banner_conflicts_header), createErrorBannerListener(), true, false);
	}

    /**
     * Fills the party section of the card with the loaded detail model.
     */
    @Override
    protected void populateUI() {
        // The base class draws the shared card first; the party section is filled afterwards.
        super.populateUI();

		carouselView.setAdapter(new FastPassPartyMembersListAdapter(getActivity(), fastPassDetailPartyModel.members));
		// Formats partySize into the header string, so a party of 4 fills the format's number with
		// 4.
		managePartySize.setText(String.format(getString(R.string.fp_party_list_header_size), fastPassDetailPartyModel.partySize));
        // Manage party works when any entitlement in the party can be modified or the entitlement
        // can be cancelled. Otherwise the button is only dimmed, and no click listener is set
        // here.
        boolean hasModifications = !fastPassDetailPartyModel.allModifiableEntitlements.isEmpty();
        if (hasModifications || fastPassDetailPartyModel.canBeCancelled()) {
			manageParty.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps are ignored while a cancel is requested or running, so navigation
					// cannot leave the screen in the middle of a cancel.
					if (!fastPassDetailPartyModel.beingCancelled && !fastPassDetailPartyModel.requestCancel) {
						listener.manageParty(fastPassDetailPartyModel.getEntitlementId(), fastPassDetailPartyModel.park,
								fastPassDetailPartyModel.operationalDate, fastPassDetailPartyModel.entityType);
						fastPassDetailViewAnalyticsHelper.trackActionFastPass("Update Party");
					}
				}
			});
        } else {
            manageParty.setAlpha(ResourcesUtils.getFloat(getResources(), R.dimen.fp_alpha_medium));
        }

        // Gives screen readers the member count and the names produced by
        // FastPassAccessibilityUtil. It is skipped when members is null or empty.
        if (!CollectionsUtils.isNullOrEmpty(fastPassDetailPartyModel.members)) {
            getView().findViewById(R.id.fp_detail_party_manage_friends_container)
                    .setContentDescription(getString(
                            R.string.fp_accessibility_party_message,
                            fastPassDetailPartyModel.members.size(),
                            FastPassAccessibilityUtil.convertToAccessibilityMessage(getActivity(), fastPassDetailPartyModel.members)));
        }
	}

	@Override
	protected void trackFastPassDetailMoreInfo() {
		// Records the more-info action whenever the base class reports it.
		fastPassDetailViewAnalyticsHelper.trackActionFastPass("FPDetail_MoreInfo");
	}

	@Override
	protected void initCardSetup(FastPassDetailPartyModel fastPassDetailPartyModel) {
		// After the base setup, the header day shows a today or tomorrow label for the operational
		// date, or headerDay otherwise, as decided by StringUtility with the injected time.
		super.initCardSetup(fastPassDetailPartyModel);
		
		headerDay.setText(String.format(getString(R.string.str_with_space),
				StringUtility.getHeaderTodayOrTomorrow(fastPassDetailPartyModel.operationalDate, fastPassDetailPartyModel.headerDay, getContext(), time)));
		headerMonthYear.setText(fastPassDetailPartyModel.headerMonthYear);
	}

	@Override
	protected void setupUICardDetailsTime(FastPassDetailPartyModel fastPassDetailPartyModel) {
		// Both ends of the entitlement's time window are formatted with the short formatter;
		// endDateTime is formatted as well, so the model is expected to carry it.
		attractionTime.initHourValues(sdfTimeFormat.format(fastPassDetailPartyModel.startDateTime),
                sdfTimeFormat.format(fastPassDetailPartyModel.endDateTime));
		// The show-time row and its label appear only when both the show start and end are
		// present; otherwise both are GONE and no values are set.
		boolean areShowingTimesAvailable = fastPassDetailPartyModel.showStartTime.isPresent() && fastPassDetailPartyModel.showEndTime.isPresent();
		int visibility = areShowingTimesAvailable ? View.VISIBLE : View.GONE;
		attractionStartTime.setVisibility(visibility);
		attractionStartTimeLabel.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			attractionStartTime.initHourValues(sdfTimeFormat.format(fastPassDetailPartyModel.getShowStartTime()),
                    sdfTimeFormat.format(fastPassDetailPartyModel.getShowEndTime()));
		}
		// The plural form is chosen by partySize, and the same number is passed as the text
		// argument, so 1 picks the singular form and 3 the plural form with "3".
		partyMembers.setText(getActivity().getResources().getQuantityString(R.plurals.fps_landing_guest_for,
                fastPassDetailPartyModel.partySize, Integer.toString(fastPassDetailPartyModel.partySize)));
	}

	@Override
	protected void setupUICtaButtons() {
		// Sets the views straight to the state given by the flags, with no animation, so a freshly
		// built view matches a model that is mid-cancel. It then wires every button.
		View rootView = getView();
		confirmContainer = rootView.findViewById(R.id.fp_confirm_container);
		ctaContainer = rootView.findViewById(R.id.fp_detail_party_cta_container);
		confirmView = rootView.findViewById(R.id.fp_confirm_view);
		loader = rootView.findViewById(R.id.fp_loader_loading_message);
		ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) loader.findViewById(R.id.fp_loader_loading_message)
                .getLayoutParams();
		// Moves the loader down by the cancel-confirmation top margin and sets its bottom margin
		// to the no_dimen dimension.
		margins.topMargin = (int) getResources().getDimension(R.dimen.fp_cancel_confirmation_loader_margin_top);
		margins.bottomMargin = (int) getResources().getDimension(com.evtetec.wdpro.apcommerce.R.dimen.no_dimen);
		// There are three states: beingCancelled shows only the loader in confirmContainer,
		// requestCancel shows only the confirmation panel, and otherwise only the action row is
		// shown.
		if (fastPassDetailPartyModel.beingCancelled) {
			confirmView.setVisibility(View.GONE);
			ctaContainer.setVisibility(View.GONE);
			loader.setVisibility(View.VISIBLE);
			confirmContainer.setVisibility(View.VISIBLE);
		} else {
			loader.setVisibility(View.GONE);
			if (fastPassDetailPartyModel.requestCancel) {
				confirmView.setVisibility(View.VISIBLE);
				ctaContainer.setVisibility(View.GONE);
				confirmContainer.setVisibility(View.VISIBLE);
			} else {
				confirmView.setVisibility(View.GONE);
				confirmContainer.setVisibility(View.GONE);
				ctaContainer.setVisibility(View.VISIBLE);
			}
		}

		((TextView) confirmView.findViewById(R.id.fp_confirm_view_title_text)).setText(R.string.fp_cancel_selection);
		((TextView) confirmView.findViewById(R.id.fp_confirm_view_cta_no_text)).setText(R.string.fp_cancel_no);
		((TextView) confirmView.findViewById(R.id.fp_confirm_view_cta_yes_text)).setText(R.string.fp_yes_remove_experience);
		
		confirmView.findViewById(R.id.fp_confirm_view_cta_yes_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both flags are set before updateConfirmView so that it takes the loader branch.
				// The request is sent only after the animation has started.
				isChangingLoaderVisibility = true;
				isCancellingEntitlement = true;
				fastPassDetailPartyModel.requestCancel = false;
				fastPassDetailPartyModel.beingCancelled = true;
				updateConfirmView();
				fastPassManager.cancelEntitlement(fastPassDetailPartyModel);
				fastPassDetailViewAnalyticsHelper.trackConfirmFastPassAction(fastPassDetailPartyModel);
			}
		});
		confirmView.findViewById(R.id.fp_confirm_view_cta_no_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going back clears both flags, so updateConfirmView animates from the panel back
				// to the action row.
				fastPassDetailPartyModel.requestCancel = false;
                fastPassDetailPartyModel.beingCancelled = false;
				updateConfirmView();
				fastPassDetailViewAnalyticsHelper.trackActionFastPass("CancelOneGoBack");
			}
		});

        // setting FindOnMap
        ((RelativeLayout) getView().findViewById(R.id.fp_detail_party_cta_find_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fastPassDetailViewAnalyticsHelper.trackActionFastPass("Find on Map");
                // Records the action, then hands over to the base class's showMap, which leads to
                // showMapExtraActions and the map animation hooks below.
                showMap();
            }
        });

        // Held in a final local because the cancel listener and the dimming below both use it.
        final RelativeLayout cancelBtn = (RelativeLayout) getView().findViewById(R.id.fp_detail_party_cta_cancel_btn);

        // Setting modify button if not a bonus entitlement
        if (!fastPassDetailPartyModel.bonus) {
            ((RelativeLayout) getView().findViewById(R.id.fp_detail_party_cta_modify_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Modify uses the same guard as manage party: it is ignored while a cancel is
                    // requested or running.
                    if (!fastPassDetailPartyModel.beingCancelled && !fastPassDetailPartyModel.requestCancel) {
                        listener.modifyExperience(fastPassDetailPartyModel.park, fastPassDetailPartyModel.operationalDate,
                                fastPassDetailPartyModel, fastPassDetailPartyModel.members);
                        fastPassDetailViewAnalyticsHelper.trackActionFastPass("Modify");
                    }
                }
            });
        }

        // Setting cancel button state
        if (fastPassDetailPartyModel.canBeCancelled()) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only opens the confirmation panel. The cancel request itself is sent
                    // from the panel's yes button.
                    fastPassDetailPartyModel.requestCancel = true;
                    fastPassDetailPartyModel.beingCancelled = false;
                    updateConfirmView();
                    fastPassDetailViewAnalyticsHelper.trackActionFastPass("CancelOne");
                }
            });
        } else {
            cancelBtn.setAlpha(ResourcesUtils.getFloat(getResources(), R.dimen.fp_alpha_medium));
        }
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_detail_screen_fragment_title);
    }

    @Override
    protected int getTransactionalErrorMessage() {
        return R.string.fp_transactional_cancel_error_message;
    }

    /**
     * Animates the card to the state in the flags, checking the states in the same order as
     * setupUICtaButtons. It returns early when the fragment is not resumed or has no view, so flag
     * changes made then are not animated.
     */
    void updateConfirmView() {
        // Guards every later getView and layout access, which would fail after the view is
        // destroyed.
        if (!isResumed() || getView() == null) {
            return;
        }

        final View manageFriendContainer = getView().findViewById(R.id.fp_detail_party_manage_friends_container);
        final View detailFooter = getView().findViewById(R.id.fp_detail_party_footer);

        // Loader branch: confirmContainer stays visible while the panel and action row fade to
        // GONE. The loader fades in only after the action row's fade ends, so the two never
        // overlap.
        if (fastPassDetailPartyModel.beingCancelled) {
            confirmContainer.setVisibility(View.VISIBLE);
            ValueAnimator confirmViewAnimation = AnimUtils.fadeOutAndGoneAnimator(confirmView);
            ValueAnimator ctaContainerAnimation = AnimUtils.fadeOutAndGoneAnimator(ctaContainer);
            ctaContainerAnimation.addListener(new AnimUtils.DefaultAnimatorListener() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    ValueAnimator loaderAnimator = AnimUtils.fadeInAndVisibleAnimator(loader);
                    loaderAnimator.addListener(new AnimUtils.DefaultAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Runs when a failed or not-booked cancel result came before the
                            // loader finished. The reverted flags are then applied here, because
                            // the result handler skipped its own redraw; a cancel that went through keeps
                            // the loader until the screen closes.
                            isChangingLoaderVisibility = false;
                            if (!isCancellingEntitlement && !fastPassDetailPartyModel.beingCancelled) {
                                updateConfirmView();
                            }
                        }
                    });
                    loaderAnimator.start();
                }
            });
            // Both fades start together; the loader waits on the action row's end listener.
            confirmViewAnimation.start();
            ctaContainerAnimation.start();


            // Dims the party section and footer to show that the card is busy.
            float alpha = ResourcesUtils.getFloat(getResources(), R.dimen.fp_alpha_medium);

            manageFriendContainer.setAlpha(alpha);
            detailFooter.setAlpha(alpha);

        } else if (fastPassDetailPartyModel.requestCancel) {
            // Confirm branch: the confirmation panel grows out of the action row, while the party
            // section and footer are dimmed.
            float alpha = ResourcesUtils.getFloat(getResources(), R.dimen.fp_alpha_medium);

			manageFriendContainer.setAlpha(alpha);
			detailFooter.setAlpha(alpha);

            final Resources resources = getResources();
            final float transparentAlpha = ResourcesUtils.getFloat(resources, R.dimen.fp_alpha_transparent);
            final float opaqueAlpha = ResourcesUtils.getFloat(resources, R.dimen.fp_alpha_opaque);

            // Records the top of the lower layout before the panel is shown. After layout it is
            // shifted up by the change, so it looks unmoved, then animated back. For example, a
            // top of 400 before and 520 after gives a shift of -120, which then slides down to the
            // origin.
            final int layoutTopBeforeConfirmShowed = layoutBellowCta.getTop();
			confirmView.setVisibility(View.VISIBLE);
			confirmView.setAlpha(opaqueAlpha);
			confirmContainer.setVisibility(View.VISIBLE);

			final View confirmViewSeparator = confirmView.findViewById(R.id.confirm_view_btn_separator);
			final View confirmViewTitle = confirmView.findViewById(R.id.fp_confirm_view_title_text);
			final View confirmViewNoBtn = confirmView.findViewById(R.id.fp_confirm_view_cta_no_btn);
			final View confirmViewYesBtn = confirmView.findViewById(R.id.fp_confirm_view_cta_yes_btn);
			final View confirmViewAnswerContainer = confirmView.findViewById(R.id.confirm_answers_container);
			final View ctaCancelBtn = ctaContainer.findViewById(R.id.fp_detail_party_cta_cancel_btn);

			// The no button and the cancel button stay disabled until the title fade-in ends, so a
			// tap cannot start the reverse animation partway through.
			confirmViewNoBtn.setEnabled(false);
			ctaCancelBtn.setEnabled(false);

			// The title, buttons and separator start transparent and fade in at the end of the
			// sequence.
			confirmViewTitle.setAlpha(transparentAlpha);
			confirmViewNoBtn.setAlpha(transparentAlpha);
			confirmViewYesBtn.setAlpha(transparentAlpha);
            confirmViewSeparator.setAlpha(transparentAlpha);

			// Positions and heights are only valid after the layout pass that follows the
			// visibility change. The listener removes itself first so it runs once.
			confirmView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					confirmView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    final int layoutTranslationYtoSubtract = layoutBellowCta.getTop() - layoutTopBeforeConfirmShowed;
                    layoutBellowCta.setTranslationY(-layoutTranslationYtoSubtract);

                    View firstCtaSeparator = ctaContainer.findViewById(R.id.first_detail_cta_separator);
                    View secondCtaSeparator = ctaContainer.findViewById(R.id.second_detail_cta_separator);

                    final float confirmViewSeparatorHeight = confirmViewSeparator.getHeight();
					// Squashes the panel's separator to the action row separator's height, so 96
					// against 48 gives 0.5. It is later scaled back to its full size.
					float separatorScaleY = firstCtaSeparator.getHeight() / confirmViewSeparatorHeight;

					confirmViewSeparator.setPivotX(ResourcesUtils.getFloat(resources, R.dimen.fp_midway_pivot));
					confirmViewSeparator.setPivotY(ResourcesUtils.getFloat(resources, R.dimen.fp_start_pivot));
					confirmViewSeparator.setScaleY(separatorScaleY);


					// Moves the separator onto the row's first separator and the answer row onto
					// the action row, so the panel appears to grow out of the existing buttons.
					final float translationXForViewSeparator = confirmViewSeparator.getX() - firstCtaSeparator.getX();
                    final float translationYForViewSeparator = confirmViewAnswerContainer.getY() - ctaContainer.getY();
					confirmViewSeparator.setTranslationX(-translationXForViewSeparator);
					confirmViewAnswerContainer.setTranslationY(-translationYForViewSeparator);
					confirmViewSeparator.setAlpha(opaqueAlpha);
					// The action row's own first separator is hidden while the panel's separator
					// stands in its place.
					firstCtaSeparator.setAlpha(transparentAlpha);


					final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
					// Slides the lower layout from its shift back to the origin translation, with
					// the same ease as the other moves.
					ValueAnimator layoutBellowCtaAnimator = ObjectAnimator.ofFloat(layoutBellowCta, View.TRANSLATION_Y,
							ResourcesUtils.getFloat(getResources(), R.dimen.fp_translation_origin));

                    layoutBellowCtaAnimator.setInterpolator(interpolator);
					ValueAnimator ctaCancelBtnFadeAnimator = AnimUtils.fadeOutAnimator(ctaContainer.findViewById(
							R.id.fp_detail_party_cta_cancel_btn));
					ValueAnimator ctaFindOnMapBtnFadeAnimator = AnimUtils.fadeOutAnimator(ctaContainer.findViewById(
							R.id.fp_detail_party_cta_find_btn));
					ValueAnimator ctaModifyBtnFadenimator = AnimUtils.fadeOutAnimator(ctaContainer
							.findViewById(R.id.fp_detail_party_cta_modify_btn));
					ObjectAnimator confirmSeparatorHorizAnimator = ObjectAnimator.ofFloat(confirmViewSeparator,
							View.TRANSLATION_X,
							ResourcesUtils.getFloat(getResources(), R.dimen.fp_translation_origin));

					confirmSeparatorHorizAnimator.setInterpolator(interpolator);
					PropertyValuesHolder secondCtaSeparatorTranslationHolder = PropertyValuesHolder.ofFloat(
							View.TRANSLATION_X, translationXForViewSeparator);
					PropertyValuesHolder secondCtaSeparatorAlphaHolder = PropertyValuesHolder.ofFloat(View.ALPHA,
							transparentAlpha);
					ObjectAnimator secondCtaSeparatorAnimator = ObjectAnimator.ofPropertyValuesHolder(secondCtaSeparator,
							secondCtaSeparatorTranslationHolder, secondCtaSeparatorAlphaHolder);
					secondCtaSeparatorAnimator.setInterpolator(interpolator);

					ObjectAnimator confirmAnswerContainerAnimator = ObjectAnimator.ofFloat(confirmViewAnswerContainer,
							View.TRANSLATION_Y,
							ResourcesUtils.getFloat(getResources(), R.dimen.fp_translation_origin));
					confirmAnswerContainerAnimator.setInterpolator(interpolator);
					ValueAnimator confirmSeparatorScaleAnimation = AnimUtils.scaleToOriginalSizeAnimator(confirmViewSeparator);
					confirmSeparatorScaleAnimation.setInterpolator(interpolator);

					ValueAnimator titleFadeIn = AnimUtils.fadeInAnimator(confirmViewTitle);
                    titleFadeIn.addListener(new AnimUtils.DefaultAnimatorListener() {
						@Override
						public void onAnimationEnd(Animator animation) {
                            // A wrap_content container is pinned to the confirmation view's
                            // measured height. The view is measured with unspecified specs when no
                            // measure pass has run yet. A container with a fixed height is left
                            // alone.
                            if (confirmContainer.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                              ViewGroup.LayoutParams layoutParams = confirmContainer.getLayoutParams();
                              View child = confirmView;
                              if (child.getMeasuredHeight() == 0) {
                                int specWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                                int specHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                                child.measure(specWidth, specHeight);
                              }
                              layoutParams.height = child.getMeasuredHeight();

                              confirmContainer.requestLayout();
                            }
                                                        
                            // The action row is removed only at the very end, the two buttons are
                            // re-enabled, and screen-reader focus moves to the panel title.
                            ctaContainer.setVisibility(View.GONE);
							confirmViewNoBtn.setEnabled(true);
							ctaCancelBtn.setEnabled(true);
							confirmViewTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
						}
					});

					ValueAnimator noBtnFadeIn = AnimUtils.fadeInAnimator(confirmViewNoBtn);
					ValueAnimator yesBtnFadeIn = AnimUtils.fadeInAnimator(confirmViewYesBtn);
					AnimatorSet cardViewAnimator = new AnimatorSet();
					// Order of play: the action buttons fade out; then the separators slide; then
					// the answer row drops into place while the separator scales up and the lower
					// layout slides; finally the title and answers fade in.
					cardViewAnimator.play(ctaCancelBtnFadeAnimator).before(confirmSeparatorHorizAnimator)
							.with(ctaFindOnMapBtnFadeAnimator).with(ctaModifyBtnFadenimator);
					cardViewAnimator.play(confirmSeparatorHorizAnimator).with(secondCtaSeparatorAnimator);
					cardViewAnimator.play(confirmAnswerContainerAnimator).after(confirmSeparatorHorizAnimator)
							.with(confirmSeparatorScaleAnimation).with(layoutBellowCtaAnimator);
					cardViewAnimator.play(titleFadeIn).after(confirmAnswerContainerAnimator).with(noBtnFadeIn)
							.with(yesBtnFadeIn);
					cardViewAnimator.start();
				}
			});
		} else {
			// Back-to-row branch: the party section and footer return to opaque. The path depends
			// on whether the loader was up (a cancel came back reverted) or the panel was up (the
			// user tapped no).
			float alpha = ResourcesUtils.getFloat(getResources(), R.dimen.fp_alpha_opaque);

			manageFriendContainer.setAlpha(alpha);
			detailFooter.setAlpha(alpha);
			if (loader.getVisibility() == View.VISIBLE) {
				// The container's bottom is read while it is still laid out. After it is hidden,
				// the lower layout is offset by the difference and slid back.
				final int bottom = confirmContainer.getBottom();
				AnimUtils.fadeOutAndGoneAnimator(loader).start();
				confirmView.setVisibility(View.GONE);
				confirmContainer.setVisibility(View.GONE);
				ctaContainer.setVisibility(View.VISIBLE);
				ctaContainer.setAlpha(ResourcesUtils.getFloat(getResources(), R.dimen.fp_alpha_opaque));
				confirmContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						ctaContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						ctaContainer.setEnabled(true);
						View secondCtaSeparator = ctaContainer.findViewById(R.id.second_detail_cta_separator);
						secondCtaSeparator.setTranslationX(ResourcesUtils.getFloat(getResources(), R.dimen.fp_translation_origin));
						// For example, a bottom of 600 before and an action row ending at 520
						// gives an offset of 80, which the animator below takes back to the
						// origin.
						layoutBellowCta.setTranslationY(bottom - ctaContainer.getBottom());
						ValueAnimator layoutBellowCtaTranslationYAnimatior = ObjectAnimator.ofFloat(layoutBellowCta,
								View.TRANSLATION_Y,
								ResourcesUtils.getFloat(getResources(), R.dimen.fp_translation_origin));
						ValueAnimator ctaCancelBtnFadeAnimator = AnimUtils.fadeInAnimator(ctaContainer
								.findViewById(R.id.fp_detail_party_cta_cancel_btn));
						ValueAnimator ctaFindOnMapBtnFadeAnimator = AnimUtils.fadeInAnimator(ctaContainer
								.findViewById(R.id.fp_detail_party_cta_find_btn));
						ValueAnimator ctaModifyBtnFadeAnimator = AnimUtils.fadeInAnimator(ctaContainer
								.findViewById(R.id.fp_detail_party_cta_modify_btn));
						ValueAnimator ctaFirstSeparatorFadeAnimator = AnimUtils.fadeInAnimator(ctaContainer
								.findViewById(R.id.first_detail_cta_separator));
						ValueAnimator ctaSecondSeparatorFadeAnimator = AnimUtils.fadeInAnimator(secondCtaSeparator);
						AnimatorSet animatorSet = new AnimatorSet();
						// The lower layout slides first; then the action buttons and both
						// separators fade in together.
						animatorSet.play(layoutBellowCtaTranslationYAnimatior).before(ctaCancelBtnFadeAnimator);
						animatorSet.play(ctaCancelBtnFadeAnimator).with(ctaFindOnMapBtnFadeAnimator).with(ctaModifyBtnFadeAnimator)
								.with(ctaFirstSeparatorFadeAnimator).with(ctaSecondSeparatorFadeAnimator);
						animatorSet.start();
					}
				});
			} else {

				// Reverse of the confirm animation: the panel's answers fade, then the action row
				// grows back from the panel's position.
				final View confirmViewSeparator = confirmView.findViewById(R.id.confirm_view_btn_separator);
				final View confirmViewAnswerContainer = confirmView.findViewById(R.id.confirm_answers_container);
				final View confirmViewNoBtn = confirmView.findViewById(R.id.fp_confirm_view_cta_no_btn);
				final View firstCtaSeparator = ctaContainer.findViewById(R.id.first_detail_cta_separator);
				final View secondCtaSeparator = ctaContainer.findViewById(R.id.second_detail_cta_separator);
				final View ctaCancelBtn = ctaContainer.findViewById(R.id.fp_detail_party_cta_cancel_btn);
				final View findOnMapCtaBtn = ctaContainer.findViewById(R.id.fp_detail_party_cta_find_btn);
				final View modifyExpCtaBtn = ctaContainer.findViewById(R.id.fp_detail_party_cta_modify_btn);

				// The cancel and no buttons are disabled here and re-enabled only when the modify
				// button's fade-in ends.
				ctaCancelBtn.setEnabled(false);
				confirmViewNoBtn.setEnabled(false);

				// The row is made visible before the listener is added, so the next layout pass
				// gives it real bounds to measure.
				ctaContainer.setVisibility(View.VISIBLE);
				ctaContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						ctaContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						final Resources res = getResources();
						final float transparentAlpha = ResourcesUtils.getFloat(res, R.dimen.fp_alpha_transparent);
						float opaqueAlpha = ResourcesUtils.getFloat(res, R.dimen.fp_alpha_opaque);
						final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

                        firstCtaSeparator.setPivotX(ResourcesUtils.getFloat(res, R.dimen.fp_midway_pivot));
                        firstCtaSeparator.setPivotY(ResourcesUtils.getFloat(res, R.dimen.fp_start_pivot));

                        // scale cta container
						ctaContainer.setPivotX(ResourcesUtils.getFloat(res, R.dimen.fp_midway_pivot));
						ctaContainer.setPivotY(ResourcesUtils.getFloat(res, R.dimen.fp_start_pivot));

						// The row starts squashed to the panel separator's height ratio and placed
						// over the answer row, then scales and moves back. For example, 48 over 96
						// gives 0.5.
						float scaleOfCtaSeparator = (float) confirmViewSeparator.getHeight() / firstCtaSeparator.getHeight();
						firstCtaSeparator.setScaleY(scaleOfCtaSeparator);
						ctaContainer.setScaleY(scaleOfCtaSeparator);
						firstCtaSeparator.setTranslationX(confirmViewSeparator.getX() - firstCtaSeparator.getX());
						ctaContainer.setTranslationY(confirmViewAnswerContainer.getY() - firstCtaSeparator.getY());

						// Target offset for the lower layout. For example, a row ending at 520 and
						// a container ending at 640 gives -120, so the layout slides up. After the
						// panel is removed, its translation resets because the reflow takes over.
						final int translationYOfLayoutBelowCta = ctaContainer.getBottom() - confirmContainer.getBottom();

						ctaContainer.setAlpha(opaqueAlpha);
						firstCtaSeparator.setAlpha(opaqueAlpha);
						secondCtaSeparator.setAlpha(transparentAlpha);
						ctaCancelBtn.setAlpha(transparentAlpha);
						findOnMapCtaBtn.setAlpha(transparentAlpha);
						modifyExpCtaBtn.setAlpha(transparentAlpha);
						confirmViewSeparator.setAlpha(transparentAlpha);

						ValueAnimator ctaContainerTranslationYAnimator = ObjectAnimator.ofFloat(ctaContainer,
								View.TRANSLATION_Y,
								ResourcesUtils.getFloat(res, R.dimen.fp_translation_origin));
                        ctaContainerTranslationYAnimator.setInterpolator(interpolator);
						ValueAnimator ctaContainerScaleYAnimator = AnimUtils.scaleToOriginalSizeAnimator(ctaContainer);
						ctaContainerScaleYAnimator.setInterpolator(interpolator);
						// The first separator scales back with the row while the row moves into
						// place.
						ValueAnimator firstCtaSeparatorScaleYAnimator = AnimUtils.scaleToOriginalSizeAnimator(firstCtaSeparator);
                        firstCtaSeparatorScaleYAnimator.setInterpolator(interpolator);
						ValueAnimator layoutBelowCtaTranslationYAnimator = ObjectAnimator.ofFloat(layoutBellowCta,
								View.TRANSLATION_Y,
								translationYOfLayoutBelowCta);
                        layoutBelowCtaTranslationYAnimator.setInterpolator(interpolator);

                        ValueAnimator noConfirmViewBtnFadeAnimator = AnimUtils.fadeOutAnimator(confirmViewNoBtn);
						ValueAnimator yesConfirmViewBtnFadeAnimator = AnimUtils.fadeOutAnimator(confirmView.findViewById(R.id.fp_confirm_view_cta_yes_btn));
						ValueAnimator titleConfirmViewBtnFadeAnimator = AnimUtils.fadeOutAnimator(confirmView.findViewById(R.id.fp_confirm_view_title_text));
						ValueAnimator firstCtaSeparatorTranslationXAnimation = ObjectAnimator.ofFloat(firstCtaSeparator, View.TRANSLATION_X,
								ResourcesUtils.getFloat(res, R.dimen.fp_translation_origin));
                        firstCtaSeparatorTranslationXAnimation.setInterpolator(interpolator);

						PropertyValuesHolder secondCtaSeparatorTranslationHolder = PropertyValuesHolder.ofFloat(
								View.TRANSLATION_X,
								ResourcesUtils.getFloat(res, R.dimen.fp_translation_origin));
						PropertyValuesHolder secondCtaSeparatorAlphaHolder = PropertyValuesHolder.ofFloat(View.ALPHA,
								opaqueAlpha);
						ObjectAnimator secondCtaSeparatorAnimator = ObjectAnimator.ofPropertyValuesHolder(secondCtaSeparator,
								secondCtaSeparatorTranslationHolder, secondCtaSeparatorAlphaHolder);
                        secondCtaSeparatorAnimator.setInterpolator(interpolator);
						ValueAnimator cancelCtaBtnFadeIn = AnimUtils.fadeInAnimator(ctaCancelBtn);
						ValueAnimator findOnMapCtaBtnFadeIn = AnimUtils.fadeInAnimator(findOnMapCtaBtn);
						ValueAnimator modifyExpCtaBtnFadeIn = AnimUtils.fadeInAnimator(modifyExpCtaBtn);
						// The last fade ends the transition: the panel is hidden, the lower
						// layout's translation is reset, and the cancel and no buttons are
						// re-enabled.
						modifyExpCtaBtnFadeIn.addListener(new AnimUtils.DefaultAnimatorListener() {
							@Override
							public void onAnimationEnd(Animator animation) {
								confirmView.setVisibility(View.GONE);
								confirmContainer.setVisibility(View.GONE);
								layoutBellowCta.setTranslationY(ResourcesUtils.getFloat(res, R.dimen.fp_translation_origin));
								ctaCancelBtn.setEnabled(true);
								confirmViewNoBtn.setEnabled(true);
							}
						});
						AnimatorSet cardViewAnimator = new AnimatorSet();
						// Order of play: the panel texts fade out; then the row moves and scales
						// while the lower layout slides; then the separators settle; and last the
						// three action buttons fade in.
						cardViewAnimator.play(noConfirmViewBtnFadeAnimator).with(yesConfirmViewBtnFadeAnimator).with(titleConfirmViewBtnFadeAnimator)
								.before(ctaContainerTranslationYAnimator);
						cardViewAnimator.play(ctaContainerTranslationYAnimator).with(layoutBelowCtaTranslationYAnimator)
								.with(firstCtaSeparatorScaleYAnimator).with(ctaContainerScaleYAnimator);
						cardViewAnimator.play(secondCtaSeparatorAnimator).with(firstCtaSeparatorTranslationXAnimation)
								.after(ctaContainerTranslationYAnimator);
						cardViewAnimator.play(cancelCtaBtnFadeIn)
                                .with(findOnMapCtaBtnFadeIn).with(modifyExpCtaBtnFadeIn)
                                .after(secondCtaSeparatorAnimator);
						cardViewAnimator.start();
					}
				});
			}
		}
	}

    @Override
    protected void showMapExtraActions() {
        // The map-view state is tracked only once a detail result has set
        // standardPartyMapAnalytics. The header collapses in either case.
        if (standardPartyMapAnalytics != null) {
            String simpleName = getClass().getSimpleName();
            AnalyticsHelper analyticsHelper = fastPassDetailViewAnalyticsHelper.analyticsHelper;
            FastPassDetailViewAnalyticsHelper.TrackMapBuilder builder = new FastPassDetailViewAnalyticsHelper.TrackMapBuilder(fastPassDetailViewAnalyticsHelper.analyticsHelper.getDefaultContext());
            builder.fastPassSourceID = standardPartyMapAnalytics.facilityId;
            builder.fastPassPageDetailName = standardPartyMapAnalytics.experienceName;
            builder.fastPassLocation = standardPartyMapAnalytics.experienceLocationName;
            builder.fastPastEntitySubType = standardPartyMapAnalytics.standardPartyEntityType;
            Preconditions.checkNotNull(builder.analyticsContext,
                    "Default Context cannot be null. Please use 'addAnalyticsHelper()'.");
            // The map-view context reuses the detail-view keys except for window, date, time and
            // party size.
            builder.analyticsContext.put("link.category", "FastPass+");
            builder.analyticsContext.put("onesourceid", builder.fastPassSourceID);
            builder.analyticsContext.put("page.detailname", builder.fastPassPageDetailName);
            builder.analyticsContext.put("location", builder.fastPassLocation);
            builder.analyticsContext.put("entitysubtype", builder.fastPastEntitySubType);
            analyticsHelper.trackStateWithSTEM("tools/fastpassplus/selections/mapview", simpleName,
                    builder.analyticsContext);
        }
        ViewUtils.collapse(headerDateContainer);
    }

    @Override
    protected void hideMapExtraActions() {
        // Records that the map was closed and restores the date header that showMapExtraActions
        // collapsed.
        fastPassDetailViewAnalyticsHelper.trackActionFastPass("FindonMap_Close");
        ViewUtils.expand(headerDateContainer);
    }

    @Override
    protected void onShowMapAnimationStart() {
        // Shows the member and time section for the duration of the map animation; it is hidden
        // again when the animation ends.
        detailContainerMembersAndTimes.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onShowMapAnimationEnd() {
        // The base class handles the end of the animation before the section is hidden.
        super.onShowMapAnimationEnd();
        detailContainerMembersAndTimes.setVisibility(View.GONE);
    }

    @Override
    protected void doInjectDependencies(FastPassComponent fastPassComponent) {
        // Fills the injected fields declared in this class from the component.
        fastPassComponent.inject(this);
    }

}
