/*
 * Shows a detail screen for one FastPass offer and lets the guest pick a time from a horizontal
 * list. The full party model is requested through the manager once arguments are read, and its
 * reply arrives on the event bus to fill the card. Scrolling the list to either end swaps a loader
 * into that edge slot and asks the manager for more times. The reply's request id is kept in the
 * shared session so the held offer set can be cancelled on back, on dismiss or before the next
 * request. A chosen time is handed to the hosting activity, which must implement the nested
 * actions interface.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.detail;

import android.animation.ValueAnimator;
import android.content.res.Resources.Theme;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.AnimUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassSession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassTranslucentSecondLevelActivity;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.NavigationFlow;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.detail_view.FastPassDetailViewAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolutionManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassDetailPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferTime;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.decoration.SpacesItemDecoration;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveLockOfferConflictsFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassCreationReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassLockOfferCreationReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.adapter.time_adapters.DetailViewTimesAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.adapter.time_adapters.TimeItemDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.utils.ResourcesUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.FastPassCustomLayoutManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.ViewUtils;
import com.evtetec.wdpro.android.mdx.utils.BackPressedListener;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FastPassTimeDetailFragment extends FastPassBaseDetailFragment implements TimeItemDelegateAdapter.onTimeClickedListener, BackPressedListener {

    /**
     * Argument and saved-state keys; the offer and date keys are both required by
     * handleInitialization, the rest are optional.
     */
    protected static final String KEY_FASTPASS_OFFER = "FastPassOffer";
    protected static final String KEY_SELECTED_DATE = "SelectedDate";
    protected static final String KEY_FILTER_TIME = "KEY_FILTER_TIME";
    protected static final String KEY_START_TIME = "KEY_START_TIME";
    protected static final String KEY_END_TIME = "KEY_END_TIME";
    protected static final String KEY_TIME_PERIOD = "KEY_TIME_PERIOD";

    protected static final String KEY_SOURCE_ID = "KEY_SOURCE_ID";
    protected static final String KEY_FACILITY_TYPE = "KEY_FACILITY_TYPE";


    /**
     * Fallback period, used only for analytics, when the arguments carry no period.
     */
    private static final String DEFAULT_TIME_PERIOD = "Morning";

    private static final String KEY_CONTAINER_PADDING_TOP = "KEY_CONTAINER_PADDING_TOP";
    /**
     * With four visible slots, fewer than three offer times counts as a short list and gets wider
     * spacing and narrower margins in the item width.
     */
    private static final int NUMBER_OF_TIMES_TO_BE_VISIBLE = 4;
    /**
     * Adapter index scrolled to the screen centre when the list is first set up.
     */
    private static final int ITEM_POSITION_TO_CENTER = 2;
    /**
     * Adapter index of the right-hand edge slot; index 0 is the left edge. Reaching either one
     * fully visible triggers a load.
     */
    private static final int LAST_POSITION = 4;

    private FastPassOffer fastPassOffer;
    private String selectedDate;
    /**
     * Holds either a single filter time or a start/end pair, never both, because newInstance
     * stores only one of them.
     */
    private Optional<String> filterTimeOptional;
    private Optional<Pair<String, String>> startTimeAndEndTimeOptional;
    private String timePeriodSelected;

    private View attractionInfoView;
    private View detailTimesContainer;
    private View experienceTimesFade;

    private int animMapSpeed;
    private int containerScrollViewPaddingTop;

    private String sourceId;

    private String facilityType;

    /**
     * Callbacks the hosting activity must provide; onActivityCreated casts the activity to this
     * type.
     */
    public interface FastPassTimeAndExperienceDetailViewActions {
        void offerSelected(FastPassOffer fastPassOffer, FastPassOfferTime selectedOfferTime, String selectedDate,
                           View view, Optional<String> filterTimeOptional,
                           Optional<Pair<String, String>> startTimeAndEndTimeOptional);

        /**
         * Per flow, maps a screen's simple class name to the screen name it should return to;
         * configNavigationFlow writes entries into it.
         */
        Map<NavigationFlow, Map<String, String>> getNavigationMap();
    }

    protected FastPassTimeAndExperienceDetailViewActions timeDetailActions;

    private View snowballHeaderContainer;

    /**
     * Injected in doInjectDependencies through the component passed by the base class.
     */
    @Inject
    FastPassDetailViewAnalyticsHelper fastPassDetailViewAnalyticsHelper;

    /**
     * Created once, on the first time the card is set up, and then reused, so its loaded times
     * outlive later setups.
     */
    DetailViewTimesAdapter timeAdapter;

    /**
     * Delay in milliseconds, read from resources, before edge scrolling may trigger another load.
     */
    private int timeToEnableScroll;

    /**
     * Packs the offer, date and period into arguments. A filter time wins over a start/end pair:
     * if both are present only the filter time is stored, so the pair is lost.
     */
    public static FastPassTimeDetailFragment newInstance(FastPassOffer fastPassOffer, String selectedDate,
                                                          Optional<String> filterTimeOptional, Optional<Pair<String, String>>
                                                                  startTimeAndEndTimeOptional, String timePeriodSelected) {
        FastPassTimeDetailFragment fastPassTimeDetailFragment = new FastPassTimeDetailFragment();

        Bundle args = new Bundle();
        args.putParcelable(KEY_FASTPASS_OFFER, fastPassOffer);
        args.putString(KEY_SELECTED_DATE, selectedDate);

        if (filterTimeOptional.isPresent()) {
            args.putString(KEY_FILTER_TIME, filterTimeOptional.get());
        } else if (startTimeAndEndTimeOptional.isPresent()) {
            args.putString(KEY_START_TIME, startTimeAndEndTimeOptional.get().first);
            args.putString(KEY_END_TIME, startTimeAndEndTimeOptional.get().second);
        }
        args.putString(KEY_TIME_PERIOD, timePeriodSelected);

        fastPassTimeDetailFragment.setArguments(args);
        return fastPassTimeDetailFragment;
    }

    @Override
    protected final void doInjectDependencies(FastPassComponent component) {
        component.inject(this);
    }

    @Override
    public final String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // Each optional is present only when its key was written by newInstance; the end time is
        // read alongside the start time without its own check.
        filterTimeOptional = args.containsKey(KEY_FILTER_TIME) ?
                Optional.of(args.getString(KEY_FILTER_TIME)) : Optional.<String>absent();
        startTimeAndEndTimeOptional = args.containsKey(KEY_START_TIME) ?
                Optional.of(new Pair<>(args.getString(KEY_START_TIME), args.getString(KEY_END_TIME))) :
                Optional.<Pair<String, String>>absent();

        // Zero when absent; setUpSecondLevelPadding overwrites this value during onCreateView
        // anyway.
        containerScrollViewPaddingTop = args.containsKey(KEY_CONTAINER_PADDING_TOP) ?
                args.getInt(KEY_CONTAINER_PADDING_TOP) : 0;

        timePeriodSelected = args.containsKey(KEY_TIME_PERIOD) ? args.getString(KEY_TIME_PERIOD)
                : DEFAULT_TIME_PERIOD;
    }

    @Override
    protected final int getLayout() {
        return R.layout.fp_time_and_exp_detail_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        attractionInfoView = view.findViewById(com.evtetec.wdpro.apcommerce.R.id.attraction_info);
        detailTimesContainer = view.findViewById(R.id.fp_detail_party_times_vs);
        // Kept hidden until the party model arrives and setupUICardDetailsTime shows it.
        detailTimesContainer.setVisibility(View.GONE);
        animMapSpeed = getResources().getInteger(R.integer.fp_map_anim_time);
        timeToEnableScroll = getResources().getInteger(R.integer.fp_detail_view_time_to_enable_scroll);
        experienceTimesFade = view.findViewById(R.id.fp_experience_time_fade);
        // An empty listener makes the overlay clickable, so it swallows taps meant for the times
        // beneath it while a load is running.
        experienceTimesFade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //consumes clicks while the fade overlay is shown
            }
        });

        setQuickReturnScrollListener(1);
        // Sets the top padding and stores it in containerScrollViewPaddingTop, which the map
        // open/close animations later use as their end points.
        setUpSecondLevelPadding(containerScrollView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        snowballHeaderContainer = getActionListener().getSnowballHeaderContainer();
        getActionListener().showHeader(true);
        getActivity().setTitle(R.string.fp_time_detail_header);

        // The cast must succeed before configNavigationFlow, which reads the navigation map
        // through timeDetailActions.
        try {
            timeDetailActions = (FastPassTimeAndExperienceDetailViewActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement FastPassTimeAndExperienceDetailViewActions.");
        }

        configNavigationFlow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until an offer has been set from arguments or restored state.
        if (fastPassOffer != null) {
            fastPassDetailViewAnalyticsHelper.trackTimeExperienceDetailState(fastPassOffer, getClass().getSimpleName(), timePeriodSelected,
                    getActionListener().getSession().selectedDate,
                    getActionListener().getSession().getPartyMembersCopy().size(),
                    getActionListener().getSession().selectedDatePosition, getContext());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only values already set are written, which matches the containsKey checks in
        // doExtraInitializationRestore.
        super.onSaveInstanceState(outState);
        if (fastPassOffer != null) {
            outState.putParcelable(KEY_FASTPASS_OFFER, fastPassOffer);
        }

        if (selectedDate != null) {
            outState.putString(KEY_SELECTED_DATE, selectedDate);
        }
        if (containerScrollViewPaddingTop > 0) {
            outState.putInt(KEY_CONTAINER_PADDING_TOP, containerScrollViewPaddingTop);
        }
        if (sourceId != null) {
            outState.putString(KEY_SOURCE_ID, sourceId);
        }
        if (facilityType != null) {
            outState.putString(KEY_FACILITY_TYPE, facilityType);
        }
    }

    @Override
    protected final String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_time_detail_fragment_title);
    }

    @Override
    protected final void doExtraInitializationRestore(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey(KEY_FASTPASS_OFFER)) {
            fastPassOffer = (FastPassOffer) savedInstanceState.get(KEY_FASTPASS_OFFER);
        }

        if (savedInstanceState.containsKey(KEY_SELECTED_DATE)) {
            selectedDate = savedInstanceState.getString(KEY_SELECTED_DATE);
        }

        if (savedInstanceState.containsKey(KEY_SOURCE_ID)) {
            sourceId = savedInstanceState.getString(KEY_SOURCE_ID);
        }
        // Reads with a null default, so a missing key leaves facilityType null, which disables
        // time-selection tracking in onTimeClicked.
        facilityType = savedInstanceState.getString(KEY_FACILITY_TYPE, null);
    }

    /**
     * Returns false unless both the offer and the date are in the arguments. When they are, it
     * fills the card with a model built from the offer alone, shows the loader, and asks the
     * manager for the full model, which arrives in onFastPassTimeDetailPartyModelEvent.
     */
    @Override
    protected final boolean handleInitialization(Bundle fragArgs) {
        boolean containsRequiredArgs = fragArgs.containsKey(KEY_FASTPASS_OFFER) && fragArgs.containsKey(KEY_SELECTED_DATE);
        if (containsRequiredArgs) {
            fastPassOffer = (FastPassOffer) fragArgs.get(KEY_FASTPASS_OFFER);
            selectedDate = fragArgs.getString(KEY_SELECTED_DATE);
            FastPassDetailPartyModel fastPassDetailPartyModel =
                    FastPassDetailPartyModel.getFromFastPassOffer().apply(fastPassOffer);
            initCardSetup(fastPassDetailPartyModel);

            showLoading(true);
            fastPassManager.getFastPassTimeDetailPartyModel(fastPassOffer);
        }
        return containsRequiredArgs;
    }

    @Subscribe
    public void onFastPassTimeDetailPartyModelEvent(FastPassManager.FastPassTimeDetailPartyModelEvent event) {
        showLoading(false);
        if (event.isSuccess()) {
            this.fastPassDetailPartyModel = event.payload;
            populateUI();
            this.viewAreaList = !CollectionsUtils.isNullOrEmpty(event.viewAreaList) ?
                    Lists.newArrayList(event.viewAreaList) : null;
            this.facilityType = event.facilityType;
            setFinderItem(event.finderItems);
            this.sourceId = event.facilityID;
        } else {
            showGenericErrorBanner();
        }
    }

    @Override
    protected final void setupUICardDetailsTime(final FastPassDetailPartyModel fastPassDetailPartyModel) {
        if (fastPassDetailPartyModel.multipleLocations) {
            attractionLocation.setText(R.string.fp_multiple_location_text);
        } else {
            attractionLocation.setText(fastPassDetailPartyModel.experienceLocation);
        }

        if (getView() != null) {
            detailTimesContainer.setVisibility(View.VISIBLE);
            View conflictMessagesView = getView().findViewById(R.id.fp_conflict_time_container);
            RecyclerView rvTimes = (RecyclerView) getView().findViewById(R.id.fp_detail_party_times_rv);
            fastPassOffer.configureStatusMessagesView(getActivity(), conflictMessagesView, rvTimes);
            if (rvTimes.getVisibility() == View.VISIBLE) {
                // Short-list flag, for example two times gives 2 < 3, true.
                boolean fewTimes = fastPassOffer.times.size() < NUMBER_OF_TIMES_TO_BE_VISIBLE - 1;
                int smallMargin = getResources().getDimensionPixelSize(com.evtetec.wdpro.park.R.dimen.margin_small);
                final FastPassCustomLayoutManager manager = new FastPassCustomLayoutManager(getContext(), FastPassCustomLayoutManager.HORIZONTAL,
                        false, ResourcesUtils.getFloat(getResources(), R.dimen.fp_speed_per_pixel_xfast));
                manager.additionalXScrollToAdd = smallMargin;
                rvTimes.setLayoutManager(manager);
                rvTimes.addItemDecoration(new SpacesItemDecoration(ResourcesUtils.getDimen(getResources(), fewTimes ?
                        com.evtetec.wdpro.park.R.dimen.margin_xlarge : com.evtetec.wdpro.opp.dine.R.dimen.margin_medium),
                        ResourcesUtils.getDimen(getResources(), com.evtetec.wdpro.opp.dine.R.dimen.margin_medium)));

                // One third of the screen width minus three or four small margins. For example, a
                // 1080 px screen with 8 px margins gives 360 - 32 = 328 px, or 336 px for a short
                // list.
                final int itemWidth = (getResources().getDisplayMetrics().widthPixels / 3) -
                        (smallMargin * (fewTimes ? 3 : 4));

                // Scroll detection is first enabled only here, after the delay; later it is
                // re-enabled by each times reply.
                if (timeAdapter == null) {
                    timeAdapter = new DetailViewTimesAdapter(this, itemWidth, rvTimes);
                    timeAdapter.setTimes(fastPassOffer.times);
                    enableScrollDetection();
                }
                rvTimes.setAdapter(timeAdapter);
                //scroll To the center
                manager.scrollToPositionWithOffset(ITEM_POSITION_TO_CENTER, getResources().getDisplayMetrics().widthPixels / 2
                        - itemWidth / 2);

                //Create rvScrollListener
                rvTimes.clearOnScrollListeners();
                rvTimes.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // Once an edge item is fully visible, clicks are blocked, that edge slot
                        // becomes a loader and a request goes out. scrollReady is reset so further
                        // scrolling sends no duplicate request until the reply re-enables it.
                        if (scrollReady) {
                            int first = manager.findFirstCompletelyVisibleItemPosition();
                            int last = manager.findLastCompletelyVisibleItemPosition();


                            if (first == 0) {
                                enableTimesToBeClicked(false);
                                timeAdapter.swapItem(0, timeAdapter.loaderTime);
                                requestMoreTimes();
                                scrollReady = false;
                            } else if (last == LAST_POSITION) {
                                enableTimesToBeClicked(false);
                                timeAdapter.swapItem(LAST_POSITION, timeAdapter.loaderTime);
                                requestMoreTimes();
                                scrollReady = false;
                            }
                        }
                    }
                });

                // The three text views are hidden from accessibility and merged into one
                // description on the info container, joined by the dot separator.
                attractionName.setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                attractionPark.setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                attractionLocation.setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                attractionInfoView.setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
                attractionInfoView.setContentDescription(fastPassDetailPartyModel.experienceName +
                        getString(R.string.fp_accessibility_dot_separator) +
                        getString(fastPassDetailPartyModel.experienceParkRes) +
                        getString(R.string.fp_accessibility_dot_separator) +
                        fastPassDetailPartyModel.experienceLocation +
                        getString(R.string.fp_accessibility_dot_separator) +
                        getString(R.string.fp_accessibility_time_and_experience_time_search));
            }
        }
    }

    /**
     * Empty here; subclasses can supply entitlement ids to send with requestMoreTimes.
     */
    protected List<String> getEntitlementsToReplace() {
        return new ArrayList<>();
    }

    /**
     * Works on the session's copy of the party, so removing the level-2 removed guests leaves the
     * session untouched. The remaining members are mapped to their ids and returned as an
     * immutable list.
     */
    protected List<String> getSelectedPartyMemberXids() {
        final FastPassSession session = getActionListener().getSession();
        final List<FastPassPartyMemberModel> updatedMembersList = session.getPartyMembersCopy();
        final FastPassConflictResolutionManager resolutionManager = session.getFastPassConflictResolutionManager();
        updatedMembersList.removeAll(resolutionManager.getRemovedGuestLevel2());

        return ImmutableList.copyOf(FluentIterable.from(updatedMembersList)
                .transform(FastPassPartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction()));
    }

    /**
     * Flattens every list in the level-2 cancel map into one list; without a level-2 conflict it
     * returns a new empty list.
     */
    protected List<String> getConflictEntitlementsToCancel(){
        final FastPassConflictResolutionManager resolutionManager =
                getActionListener().getSession().getFastPassConflictResolutionManager();
        if (resolutionManager.hasLevel2Conflict()) {
            return Lists.newArrayList(FluentIterable.concat(
                    resolutionManager.conflictResolutionLevel2.conflictEntitlementToCancel.values()));
        }
        return new ArrayList<>();
    }

    @Override
    protected final void setupUICtaButtons() {
        if (getView() != null) {
            View ctaFindBtn = getView().findViewById(R.id.fp_detail_party_cta_find_btn);
            ctaFindBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMap();
                }
            });
        }
    }

    @Override
    protected final void showMapExtraActions() {
        if (getView() != null) {
            disableQuickReturnScrollListener();
            ViewUtils.collapse(snowballHeaderContainer, snowballHeaderContainer.getMeasuredHeight(),
                    new AnimUtils.DefaultAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    getActionListener().toggleToolbarVisibility(false);
                }
            });
            animateTopPadding(ValueAnimator.ofInt(containerScrollViewPaddingTop, 0));
        }
        // A non-null show time feeds the entity-type choice, together with the facility type and
        // the offer.
        boolean hasShowTime = (this.fastPassDetailPartyModel.getShowTime() != null);

        FastPassBaseAnalytics.EntityType entityType =
                FastPassBaseAnalytics.getEntityTypeFromFacilityType(facilityType, hasShowTime, fastPassOffer);
        FastPassDetailViewAnalyticsHelper.TrackMapBuilder builder = new FastPassDetailViewAnalyticsHelper.TrackMapBuilder(
                fastPassDetailViewAnalyticsHelper.analyticsHelper.getDefaultContext());
        builder.fastPassSourceID = this.fastPassDetailPartyModel.facilityId;
        builder.fastPassPageDetailName = this.fastPassDetailPartyModel.experienceName;
        builder.fastPastEntitySubType = entityType.name();
        // Fails fast with this message if the analytics helper gave no default context, before any
        // keys are put into it.
        Preconditions.checkNotNull(builder.analyticsContext,
                "Default Context cannot be null. Please use 'addAnalyticsHelper()'.");
        builder.analyticsContext.put("link.category", "FastPass+");
        builder.analyticsContext.put("onesourceid", builder.fastPassSourceID);
        builder.analyticsContext.put("page.detailname", builder.fastPassPageDetailName);
        builder.analyticsContext.put("entitysubtype", builder.fastPastEntitySubType);
        Map<String, Object> analyticsContext = builder.analyticsContext;
        fastPassDetailViewAnalyticsHelper.analyticsHelper.trackAction("SelectTime_FindOnMap", analyticsContext);
        this.fastPassDetailViewAnalyticsHelper.trackStateMapTimeExperienceDetailState(this.fastPassDetailPartyModel, getClass().getSimpleName(),
                timePeriodSelected, getActionListener().getSession().selectedDate,
                getActionListener().getSession().getPartyMembersCopy().size(),
                getActionListener().getSession().selectedDatePosition, getContext());
    }

    @Override
    protected final void hideMapExtraActions() {
        fastPassDetailViewAnalyticsHelper.trackActionFastPass("FindonMap_Close");
        setQuickReturnScrollListener(1);
        if (getView() != null) {
            ViewUtils.expand(snowballHeaderContainer);
            animateTopPadding(ValueAnimator.ofInt(0, containerScrollViewPaddingTop));
        }
    }

    @Override
    public final void setUpSecondLevelPadding(View view) {
        int topPadding = view.getPaddingTop();
        TypedValue tv = new TypedValue();
        Theme theme = getActivity().getTheme();
        theme.resolveAttribute(android.R.attr.actionBarSize, tv, true);
        int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().
                getDisplayMetrics());
        containerScrollViewPaddingTop = topPadding + actionBarHeight;
        view.setPadding(0, containerScrollViewPaddingTop, 0, 0);
    }

    /**
     * Applies each animated value as the scroll container's top padding over animMapSpeed
     * milliseconds.
     */
    private void animateTopPadding(ValueAnimator topPaddingAnim) {
        topPaddingAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                containerScrollView.setPadding(0, (Integer) animation.getAnimatedValue(), 0, 0);
            }
        });
        topPaddingAnim.setDuration(animMapSpeed);
        topPaddingAnim.start();
    }

    /**
     * For the session's current flow, makes both review-and-confirm screens and the lock-offer
     * conflict screen return to this fragment by its simple class name.
     */
    protected void configNavigationFlow() {
        NavigationFlow navigationFlow = getActionListener().getSession().navigationFlow;
        Map<String, String> navigationMap = timeDetailActions.getNavigationMap().get(navigationFlow);

        String timeDetailFragmentSingleName = FastPassTimeDetailFragment.class.getSimpleName();

        navigationMap.put(FastPassCreationReviewAndConfirmFragment.class.getSimpleName(), timeDetailFragmentSingleName);
        navigationMap.put(FastPassLockOfferCreationReviewAndConfirmFragment.class.getSimpleName(), timeDetailFragmentSingleName);
        navigationMap.put(FastPassResolveLockOfferConflictsFragment.class.getSimpleName(), timeDetailFragmentSingleName);
    }

    /**
     * Swaps the card and map area for the loader and back; it does nothing when the view does not
     * exist.
     */
    private void showLoading(boolean isLoading) {
        if (getView() != null) {
            getView().findViewById(R.id.fp_detail_container_card_info)
                    .setVisibility(isLoading ? View.GONE : View.VISIBLE);
            getView().findViewById(R.id.fp_detail_relative_map_view).setVisibility(isLoading ? View.GONE : View.VISIBLE);
            getView().findViewById(R.id.fp_loader_loading_detail_view).setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onTimeClicked(FastPassOfferTime selectedOfferTime) {
        final FastPassSession session = getActionListener().getSession();
        // The experience id is kept only when edge loading has reloaded the list; otherwise it is
        // cleared.
        session.experienceId = session.reloadTimeAndExperienceList ? fastPassOffer.facilityId : null;

        timeDetailActions.offerSelected(fastPassOffer, selectedOfferTime, selectedDate, null,
                filterTimeOptional, startTimeAndEndTimeOptional);

        // Tracking needs both values from the party-model reply, so a tap made before that reply
        // is not tracked. The process reports whether the map was open.
        if(facilityType !=null && fastPassDetailPartyModel!=null) {
            /* Track Time Selection */
            String process = isMapVisible ? "Map" : "Detail";
            fastPassDetailViewAnalyticsHelper.trackTimeAndExperienceTimeSelectedAction(fastPassDetailPartyModel,
                    TimeUtility.parse(getActionListener().getSession().selectedDate),
                    selectedOfferTime.startDateTime,
                    FastPassBaseAnalytics.getEntityTypeFromFacilityType(facilityType, fastPassDetailPartyModel.getShowTime() != null, fastPassOffer),
                    getActionListener().getSession().getPartyMembersCopy().size(),
                    getActionListener().getSession().selectedDatePosition,
                    process,
                    getContext());
        }

    }

    /**
     * Marks the session as reloaded, cancels any held offer set, then requests offers for this
     * facility with the same date, filters and party. The reply arrives in
     * onFastPassOfferTimesEvent.
     */
    final void requestMoreTimes() {
        getActionListener().getSession().reloadTimeAndExperienceList = true;
        cancelOfferSet();
        String parkId = getActionListener().getSession().selectedPark.id;
        String facilityId = fastPassOffer.facilityId;
        fastPassManager.getFastPassOfferByExperienceId(parkId, selectedDate,
                facilityId, filterTimeOptional, startTimeAndEndTimeOptional,
                getSelectedPartyMemberXids(), getEntitlementsToReplace(),getConflictEntitlementsToCancel());
    }

    @Subscribe
    public void onFastPassOfferTimesEvent(FastPassManager.FastPassOfferTimesEvent event) {
        if (event.isSuccess()) {
            final DetailViewTimesAdapter adapter = timeAdapter;
            List<FastPassOfferTime> times = event.payload;
            List<FastPassOfferTime> actual = fastPassOffer.times;

            if (adapter.isLoadingAtLeft()) {//request times going backwards
                //clean empty values
                adapter.cleanEmptyTimes();
                // Anchors on the first time already shown, which is the one beside the left
                // loader.
                FastPassOfferTime firstActualTime = actual.get(0);

                Optional<FastPassOfferTime> closetestTimeBeforeAnRequestedTime =
                    FluentIterable.from(times)
                        .firstMatch(FastPassOfferTime.getFastPassTimeBeforeOrEqualHourTimePredicate(firstActualTime));

                if (closetestTimeBeforeAnRequestedTime.isPresent()) {
                    // For example, with ten times and a match at index 5: leftIndex is 2, five
                    // times remain from the match so position is 7, and the adapter scrolls with
                    // times 7 and 2. A match before index 3 leaves too few earlier times, so the
                    // list fades to the start instead.
                    int indexTimeLastTime = times.indexOf(closetestTimeBeforeAnRequestedTime.get());
                    if (indexTimeLastTime >= (NUMBER_OF_TIMES_TO_BE_VISIBLE - 1)) {
                        int leftIndex = indexTimeLastTime - (NUMBER_OF_TIMES_TO_BE_VISIBLE - 1);
                        int position;
                        int rightIndex = times.size() - indexTimeLastTime;
                        if (rightIndex > 2) {
                            position = indexTimeLastTime + 2;
                        } else {
                            position = indexTimeLastTime;
                        }
                        if (position == leftIndex) {
                            position = times.size() - 1;
                        }
                        adapter.scrollToPosition(times, position, leftIndex);
                    } else { //fade
                        adapter.fadeToPosition(0, times);
                    }
                } else {//fade
                    adapter.fadeToPosition(0, times);
                }

            } else {//load times going forward
                adapter.LoadTimesToRight(times, actual);
            }
            getActionListener().getSession().requestId = event.requestId;
            enableScrollDetection();
        } else {
            final DetailViewTimesAdapter adapter = timeAdapter;
            // On failure, the edge slot that held the loader gets the empty placeholder instead.
            if (adapter.isLoadingAtLeft()) {
                adapter.swapItem(0, adapter.emptyValueTime);
            } else if (adapter.isLoadingAtRight()) {
                adapter.swapItem(LAST_POSITION, adapter.emptyValueTime);
            }
            enableScrollDetection();
            showGenericErrorBanner();
        }
        enableTimesToBeClicked(true);
    }

    /**
     * Passing false shows the click-absorbing overlay; passing true hides it.
     */
    final void enableTimesToBeClicked(boolean state) {
        experienceTimesFade.setVisibility(state ? View.GONE : View.VISIBLE);
    }

    /**
     * Cancels the held offer set only when a request id is stored, then clears it so the same set
     * is never cancelled twice.
     */
    private void cancelOfferSet() {
        FastPassSession session = getActionListener().getSession();
        String requestId = session.requestId;
        if (!TextUtils.isEmpty(requestId)) {
            fastPassManager.cancelOfferSet(requestId);
            session.requestId = null;
        }
    }

    /**
     * Gate for edge loading. It is false until the delayed runnable sets it, and the scroll
     * listener sets it false again after firing.
     */
    boolean scrollReady;

    private void enableScrollDetection() {
        // Posted to the main looper, so the flag changes on the UI thread, where the scroll
        // listener reads it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollReady = true;
            }
        }, timeToEnableScroll);
    }

    @Override
    public final boolean onBackPressed() {
        boolean handled = super.onBackPressed();
        if (!handled) {
            final FastPassSession session = getActionListener().getSession();
            if (session.reloadTimeAndExperienceList) {
                cancelOfferSet();
                handled = false;
            }
        }
        return handled;
    }

    @Override
    protected final void trackFastPassDetailMoreInfo() {
        fastPassDetailViewAnalyticsHelper.trackActionFastPass("FPDetail_MoreInfo");
    }

    @Override
    protected final FastPassTranslucentSecondLevelActivity.onDismissActions getOnDismissActions() {
        return new FastPassTranslucentSecondLevelActivity.onDismissActions() {
            @Override
            public void onDismiss() {
                cancelOfferSet();
            }
        };
    }

}
