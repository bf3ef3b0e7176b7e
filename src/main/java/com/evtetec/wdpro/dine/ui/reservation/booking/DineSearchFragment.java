/*
 * Runs a dining availability search screen in which the user picks a party size, then a date on a
 * calendar pager, then a time or meal period from a horizontal slider. Each change clears earlier
 * results. Picking a time sends search criteria to the host activity through OnDineSearchListener,
 * and the answers come back as bus events handled by the @Subscribe methods. Tapping a time on a
 * result card moves through login, an adult check, a conflict check and a meal-period lookup, then
 * hands a DineBookingSelection to the host. Two countdown timers debounce party-size taps and
 * delay revealing the calendar, and app bar scroll flags plus a custom Animation push the upper
 * widgets off screen so the slider and results stay visible.
 */
package com.evtetec.wdpro.dine.ui.reservation.booking;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dine.ui.DiningComponentProvider;
import com.evtetec.wdpro.dine.ui.DiningConfiguration;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.ui.calendar.CalendarPagerView;
import com.evtetec.wdpro.dine.ui.calendar.Condition;
import com.evtetec.wdpro.dine.ui.commons.DineBaseFragment;
import com.evtetec.wdpro.dine.ui.commons.DineViewUtils;
import com.evtetec.wdpro.dine.ui.commons.model.DineSearchCalendarPresenter;
import com.evtetec.wdpro.dine.ui.commons.model.DineTime;
import com.evtetec.wdpro.dine.ui.commons.model.DiningAvailabilitySearchCriteria;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineFacilityManager;
import com.evtetec.wdpro.dine.ui.events.SearchResultFilterApplyEvent;
import com.evtetec.wdpro.dine.ui.events.SearchResultFilterClearEvent;
import com.evtetec.wdpro.dine.ui.events.UserLoginEvent;
import com.evtetec.wdpro.dine.ui.model.DiningFacility;
import com.evtetec.wdpro.dine.ui.reservation.booking.adapter.DineBookingSearchResultCardAdapter;
import com.evtetec.wdpro.dine.ui.reservation.booking.adapter.DineBookingSearchResultCardAdapter$2;
import com.evtetec.wdpro.dine.ui.reservation.booking.listener.DineFacilityMealPeriodListener;
import com.evtetec.wdpro.dine.ui.reservation.booking.listener.DineGuestUnderAgeListener;
import com.evtetec.wdpro.dine.ui.reservation.booking.listener.conflict.SearchDineConflictsListener;
import com.evtetec.wdpro.dine.ui.reservation.booking.listener.dineorder.SearchDiningOrderCreationListener;
import com.evtetec.wdpro.dine.ui.reservation.booking.model.DineBookingSearchResult;
import com.evtetec.wdpro.dine.ui.reservation.booking.model.DineBookingSelection;
import com.evtetec.wdpro.dine.ui.reservation.conflict.model.DineConflictReservationItem;
import com.evtetec.wdpro.dine.ui.reservation.modify.model.TimeSliderItem;
import com.evtetec.wdpro.dine.ui.util.CollectionsUtils;
import com.evtetec.wdpro.dine.ui.util.DiningTimesHelper;
import com.evtetec.wdpro.dine.ui.util.TimeUtility;
import com.evtetec.wdpro.dine.ui.view_components.DineStepperNumberPicker;
import com.evtetec.wdpro.dine.ui.view_components.DiningLoader;
import com.evtetec.wdpro.dine.ui.view_components.SimpleDividerItemDecoration;
import com.evtetec.wdpro.dine.ui.view_components.TimeSliderAdapter;
import com.evtetec.wdpro.dine.utils.DineAnalyticsUtil;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.service.business.dining.DiningApiClientImpl;
import com.evtetec.wdpro.service.model.dining.ResortReservation;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.StepperNumberPicker;
import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * Fragment class that contains the logic for the Dining search view.
 */
public final class DineSearchFragment extends DineBaseFragment implements TimeSliderAdapter.onTimeClickedListener {

    /**
     * Static members
     */
    public static final String ARG_FACILITY = "dine-search.arg.facility";
    /**
     * Key under which the facility is saved in onSaveInstanceState; onActivityCreated reads it
     * back and it then overrides the facility taken from the arguments.
     */
    public static final String SAVED_FACILITY_KEY = "dine-search.saved.facility";
    /**
     * Passed to the stepper as its minimum supported value.
     */
    public static final int MIN_PARTY_SIZE = 1;
    /**
     * Upper bound for the party size; the plus handler checks it and it is also passed to the
     * stepper as its maximum.
     */
    public static final int MAX_PARTY_SIZE = 20;
    /**
     * A starting size of 0 keeps the calendar hidden, because onActivityCreated shows it only when
     * mPartySize is above zero.
     */
    public static final int INITIAL_PARTY_SIZE = 0;

    /**
     * Number of calendar days shown while the presenter has not yet supplied a count, or when the
     * calendar info event arrives with no payload.
     */
    public static final int DEFAULT_NUMBER_OF_DATES = 60;

    /**
     * Delay in milliseconds before filter-button work runs. It is longer than the 300 ms scale
     * animation, so a hide animation has ended before the filter screen is requested.
     */
    private static final int VIEW_ANIMATION_DELAYED_DURATION = 400;
    /**
     * Written directly into LinearLayout.LayoutParams.gravity; on Android this value equals
     * Gravity.CENTER_HORIZONTAL.
     */
    private static final int GRAVITY_CENTER_HORIZONTAL = 1;
    /**
     * On Android this value equals Gravity.LEFT, used to left-align the message shown when
     * filtering leaves no results.
     */
    private static final int GRAVITY_LEFT = 3;

    /**
     * Members
     */
    int mPartySize = INITIAL_PARTY_SIZE;
    /**
     * Filled from a successful MealPeriodRetrieveEvent and placed into the DineBookingSelection.
     */
    private MealPeriod mSelectedMealPeriod;
    /**
     * Time tapped on a result card. It is separate from mSelectedTime, which is the time the
     * search was run for.
     */
    private DineTime mSelectedResultTime;
    /**
     * Offer link from the tapped result card; it is passed on unchanged to the booking selection.
     */
    private String mSelectedOfferLink;
    /**
     * Facility of the tapped result card; its id is used for the meal-period lookup.
     */
    private DiningFacility mSelectedDiningFacility;
    /**
     * Conflict data from ConflictReservationItemsEvent, read in onMealPeriodForTimeEvent to choose
     * between the conflict path and the no-conflict path.
     */
    private DineConflictReservationItem mDineConflictReservationItem;

    /**
     * Views
     */
    AppBarLayout mAppBarLayout;
    /**
     * Passed as the parent to AppBarLayout.Behavior.onNestedPreScroll in
     * ScrollAppBarLayoutAnimation.
     */
    private CoordinatorLayout mRootCoordinatorLayout;
    /**
     * Shows the no-results and filter-empty messages; its layout gravity is switched between
     * centered and left-aligned.
     */
    private TextView mNoResultsFoundView;
    public ImageView mFilterButton;
    CalendarPagerView mCalendar;
    DineStepperNumberPicker mSnpPartySize;
    /**
     * Visible while the calendar day count is still being requested, and hidden once it arrives.
     */
    private View mBlockerView;
    private FrameLayout mCalendarContainer;
    private FrameLayout mPartySizeContainer;
    /**
     * The three opaque layers are shown together while a request is running, covering party size,
     * calendar and slider, and are hidden again when it finishes.
     */
    private View mPartySizeOpaqueLayer;
    private View mCalendarOpaqueLayer;
    private View mTimeRecyclerOpaqueLayer;
    private LinearLayout mReservationTimeViewGroup;
    View mPartySizeViewBottomDivider;
    View mTimeRecyclerViewBottomDivider;
    View mCalendarViewBottomDivider;
    /**
     * Used as the source of TYPE_VIEW_FOCUSED accessibility events sent after a date is picked.
     */
    View mSearchByTimeTitle;

    /**
     * Others
     */
    private DiningFacility mDiningFacility;
    private TimeZone mDestinationTimeZone;
    /**
     * Unfiltered results from the last successful search, or null after clearing. Filter events
     * are applied only while this list is non-empty.
     */
    private List<DineBookingSearchResult> mSearchResults;
    /**
     * Null until a slider time is tapped, and reset to null whenever a new date is picked. The
     * results handler and the party-size timer do nothing while it is null.
     */
    DineTime mSelectedTime;
    /**
     * Picked calendar day; it goes into the search criteria, the loader message and every
     * analytics call.
     */
    private Date mSelectedDate;
    private TimeSliderAdapter mTimeSliderAdapter;
    private OnDineSearchListener mOnDineSearchListener;
    DiningConfiguration mDiningConfiguration;
    private DiningLoader mDiningLoader;
    /**
     * Supplies the calendar day count and the resort reservations; it stays null until a
     * SearchCalendarInfoEvent arrives.
     */
    private DineSearchCalendarPresenter mDineSearchCalendarPresenter;
    /**
     * Restarted on every party-size tap, so only the last tap of a burst triggers a new search.
     */
    CountDownTimer mPartySizeResultsTimer;
    /**
     * Reveals the calendar a short time after the first plus tap.
     */
    CountDownTimer mPartySizeCalendarShownTimer;
    public FacilityFilter mFilter;
    /**
     * Tri-state flag: it is non-null only between a filter apply event and the next filter result
     * event, which reports it to analytics and resets it to null.
     */
    private Boolean mHasUserClickedDoneFilters;

    /**
     * Other
     */
    private DineBookingSearchResultCardAdapter mSearchResultCardAdapter;
    /**
     * The timers' durations are in milliseconds. The tick interval is required by CountDownTimer,
     * but both onTick bodies are empty.
     */
    private static final long COUNTDOWN_TIME = 1000;
    private static final long CALENDAR_INITIAL_COUNTDOWN_TIME = 500;
    private static final long NOTIFICATION_INTERVAL = 100;
    /**
     * Duration in milliseconds of the filter button scale animations.
     */
    private static final int ANIMATION_DURATION = 300;
    /**
     * Besides holding the results, it is passed as the target view to the nested pre-scroll that
     * drives the app bar animation.
     */
    private RecyclerView mSearchResultsRecyclerView;

    /**
     * Receives taps from the result cards. A time tap starts the booking chain, and a detail tap
     * opens the facility details.
     */
    private DineBookingSearchResultCardAdapter.OnSearchResultSelectedListener mOnSearchResultSelectedListener =
            new DineBookingSearchResultCardAdapter.OnSearchResultSelectedListener() {
                @Override
                public void onTimeSelected(DineBookingSearchResult dineBookingSearchResult,
                                           DiningFacility diningFacility, DineTime selectedDineTime,
                                           String offerLink) {

                    // These are stored because the later asynchronous steps (login result,
                    // conflicts, meal period) read them from fields, not from parameters.
                    mSelectedResultTime = selectedDineTime;
                    mSelectedOfferLink = offerLink;
                    mSelectedDiningFacility = diningFacility;
                    // When no results are held, the result count sent to analytics is 0.
                    DineAnalyticsUtil.
                            trackActionSearchResultsSelectBookTime(DineSearchFragment.this.getActivity(),
                                    analyticsHelper, mPartySize, mSelectedDate,
                                    mSelectedResultTime.getFormattedTime(getContext()),
                                    mSelectedDiningFacility, mFilter,
                                    mSearchResults == null ? 0 : mSearchResults.size());

                    // Unauthenticated users are sent to log in, and onLoginResult resumes the
                    // chain with the age check when login succeeds.
                    if (mOnDineSearchListener.isAuthenticated()) {
                        checkGuestAgeToProceed();
                    } else {
                        mOnDineSearchListener.navigateToLogin();
                    }
                }

                @Override
                public void onDetailSelected(DineBookingSearchResult searchResult) {
                    // Uses the search time (mSelectedTime), not a card time, for both the
                    // analytics call and the details callback.
                    DineAnalyticsUtil.trackActionSearchResultsDetailsCTA(DineSearchFragment.this.getActivity(),
                            analyticsHelper, mPartySize, mSelectedDate,
                            mSelectedTime.getFormattedTime(getContext()),
                            searchResult.mDineFacility, mFilter,
                            mSearchResults == null ? 0 : mSearchResults.size());
                    mOnDineSearchListener.onSearchResultDetailSelected(searchResult, mSelectedDate,
                            mSelectedTime.getFormattedTime(getContext()), mPartySize);
                }

            };

    /**
     * Retry from the error banner collapses the app bar, then repeats the search only if a time
     * had been chosen.
     */
    private ErrorBannerFragment.ErrorBannerListener mRefreshResultsListener = new ErrorBannerFragment.ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String tag) {
            scrollAppBarToTop();
            if (mSelectedTime != null) {
                searchForAvailability();
            }
        }

        @Override
        public void onErrorBannerDismiss(String bannerTag) {
            // Nothing to do
        }

    };

    /**
     * New instance
     *
     * @param diningFacility The facility to do the search, can be null.
     * @return The fragment that was created
     */
    public static DineSearchFragment newInstance(DiningFacility diningFacility) {
        // An arguments bundle is always set, but the facility inside it is optional. Without a
        // facility the screen searches every facility: all dine times are offered, every day is
        // SELECTABLE and the filter button is used.
        Bundle args = new Bundle();

        if (diningFacility != null) {
            args.putSerializable(ARG_FACILITY, diningFacility);
        }

        DineSearchFragment fragment = new DineSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // /////////////////////////////////////////
    // // Fragment life cycle methods related
    // ////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The dining component is injected before the arguments are read; with no facility
        // argument mDiningFacility stays null.
        super.onCreate(savedInstanceState);

        ((DiningComponentProvider) getActivity().getApplication()).getDiningComponent().inject(this);

        final Bundle arguments = getArguments();
        if (arguments != null) {
            mDiningFacility = (DiningFacility) arguments.getSerializable(ARG_FACILITY);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports the search screen state to analytics on every resume, including returns from
        // other screens.
        DineAnalyticsUtil.trackStateSearch(analyticsHelper, mDiningFacility);
    }

    @Override
    public void onDestroyView() {
        // Both timers are cancelled so their onFinish callbacks cannot search or show the calendar
        // after the views are gone.
        if (mPartySizeResultsTimer != null) {
            mPartySizeResultsTimer.cancel();
        }
        if (mPartySizeCalendarShownTimer != null) {
            mPartySizeCalendarShownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement OnDineSearchListener; any other context throws
        // IllegalStateException at attach time.
        if (context instanceof OnDineSearchListener) {
            mOnDineSearchListener = (OnDineSearchListener) context;
        } else {
            throw new IllegalStateException("context should be an instance of: "
                    + OnDineSearchListener.class.getName());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only a non-null facility is saved, so a search across all facilities restores to null.
        if (mDiningFacility != null) {
            outState.putSerializable(SAVED_FACILITY_KEY, mDiningFacility);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // if onSaveInstanceState was called, we should see the facility inside the bundle
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVED_FACILITY_KEY)) {
            // A saved facility takes priority over the one read from the arguments in onCreate.
            mDiningFacility = (DiningFacility) savedInstanceState.getSerializable(SAVED_FACILITY_KEY);
        }

        // Countdown
        mPartySizeResultsTimer = new CountDownTimer(COUNTDOWN_TIME, NOTIFICATION_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Debounce: because each tap restarts this 1000 ms countdown, three taps 200 ms
                // apart give one search about a second after the last tap. With no time selected,
                // nothing is searched.
                if (mSelectedTime != null) {
                    onSelectedTime();
                }
            }
        };
        // Runs 500 ms after the first plus tap while the calendar is hidden. It shows the
        // calendar, then checks whether the calendar fits on screen.
        mPartySizeCalendarShownTimer = new CountDownTimer(CALENDAR_INITIAL_COUNTDOWN_TIME, NOTIFICATION_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // not implemented
            }

            @Override
            public void onFinish() {
                showCalendar();
                // Posting waits for layout, so the divider's window position reflects the newly
                // shown calendar.
                mSnpPartySize.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the calendar's bottom divider starts below the display, the header
                        // and party size area are made scrollable so they can move off screen.
                        if (!isViewVisibleInWindow(mCalendarViewBottomDivider)) {
                            setScrollFlagsOnSnowBallHeader();
                            setScrollFlagsOnPartySizeWidgetContainer();
                        }
                    }
                });
            }
        };

        // The view must already exist here, since every lookup below is made on it.
        View rootView = getView();

        // get the reference of the different views
        mRootCoordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.cl_dine_search_root_layout);
        mCalendar = (CalendarPagerView) rootView.findViewById(R.id.cpv_dine_search_calendar);
        mReservationTimeViewGroup = (LinearLayout) rootView.findViewById(R.id.ll_time_container);
        mDiningLoader = (DiningLoader) rootView.findViewById(R.id.progressbar_search);

        // The card adapter reports taps to mOnSearchResultSelectedListener;
        // DineBookingSearchResultCardAdapter$2 is then set as the list's accessibility delegate,
        // built from the adapter and the list.
        mSearchResultCardAdapter = new DineBookingSearchResultCardAdapter(getContext(), mOnSearchResultSelectedListener);
        mSearchResultsRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_dine_search_reservation_results);
        mSearchResultsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSearchResultsRecyclerView.setAdapter(mSearchResultCardAdapter);
        mSearchResultsRecyclerView.setAccessibilityDelegateCompat(new DineBookingSearchResultCardAdapter$2(
                mSearchResultCardAdapter, mSearchResultsRecyclerView, mSearchResultsRecyclerView));

        mAppBarLayout = (AppBarLayout) rootView.findViewById(R.id.abl_dine_app_bar);
        mFilterButton = (ImageView) rootView.findViewById(R.id.iv_filter_button);
        // The analytics calls read mSelectedTime, which is set whenever a search has produced
        // results that show this button.
        mFilterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DineAnalyticsUtil.trackActionSearchFilter(analyticsHelper, mPartySize, mSelectedDate,
                        mSelectedTime.getFormattedTime(getContext()), mDiningFacility);
                DineAnalyticsUtil.trackStateResultsFilter(analyticsHelper, mPartySize, mSelectedDate,
                        mSelectedTime.getFormattedTime(getContext()));
                // scroll ABL to top
                scrollAppBarToTop();

                animateFilterButtonDisappear();
                // Hands the current unfiltered results to the host only after the hide animation
                // has had time to finish.
                mFilterButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mOnDineSearchListener.onFilterButtonPressed(mSearchResults);
                    }
                }, VIEW_ANIMATION_DELAYED_DURATION);
            }
        });

        mNoResultsFoundView = (TextView) rootView.findViewById(R.id.tv_dine_search_no_results_found);
        mPartySizeViewBottomDivider = rootView.findViewById(R.id.hr_dine_search_party_size_bottom);
        mTimeRecyclerViewBottomDivider = rootView.findViewById(R.id.hr_dine_search_recycler_time_view_bottom);
        mCalendarViewBottomDivider = rootView.findViewById(R.id.hr_dine_search_calendar_bottom);
        mPartySizeOpaqueLayer = rootView.findViewById(R.id.v_dine_search_party_size_opaque_layer);
        mCalendarOpaqueLayer = rootView.findViewById(R.id.v_dine_search_calendar_opaque_layer);
        mTimeRecyclerOpaqueLayer = rootView.findViewById(R.id.v_dine_search_recycler_time_opaque_layer);
        // initialize containers and divider related views
        mPartySizeContainer = (FrameLayout) rootView.findViewById(R.id.fl_dine_search_party_size_container);
        mCalendarContainer = (FrameLayout) rootView.findViewById(R.id.fl_dine_search_calendar_container);
        mBlockerView = rootView.findViewById(R.id.fl_blocker_view);
        mSearchByTimeTitle = rootView.findViewById(R.id.select_number_of_days_title);


        // The destination time zone must be known before the builders run, because
        // setupCalendarView and the date listener both use it.
        mDestinationTimeZone = mOnDineSearchListener.getDestinationTimeZone();
        // building components related stuff
        buildPartySizeComponent();
        // Calendar setup may ask the host for the day count and show the blocker until the count
        // arrives.
        buildCalendarView();
        // Creates the slider adapter or reuses the existing one, then attaches it to the new
        // recycler view.
        buildTimeRecyclerView(rootView);

        // Show calendar if party size is already selected
        if (mPartySize > 0) {
            showCalendar();
        }

        // view state handling
        mReservationTimeViewGroup.setVisibility(mSelectedDate == null ? View.GONE : View.VISIBLE);

        // After the view is recreated, a time that was already chosen reruns the search so results
        // appear again.
        if (mSelectedTime != null) {
            onSelectedTime();
        }

        // Elevation is removed on Lollipop and later, because the toolbar is shown over the app
        // bar when scrolling up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Disable appbar elevation since scrolling up will show the toolbar over it
            mAppBarLayout.setElevation(0);
        }
    }

    /**
     * Configures the stepper from the current mPartySize and wires the plus and minus handlers,
     * which both clear results and restart the search debounce.
     */
    private void buildPartySizeComponent() {
        // party size value must be displayed at the beginning
        mSnpPartySize = (DineStepperNumberPicker) getView().findViewById(R.id.snp_dine_search_party_size);
        mSnpPartySize.setDisplayText(getString(R.string.dine_party_size));
        mSnpPartySize.setMaxValueSupported(MAX_PARTY_SIZE);
        mSnpPartySize.setValue(mPartySize);
        mSnpPartySize.setMinValueSupported(MIN_PARTY_SIZE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mSnpPartySize.getDisplayText().setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }

        mSnpPartySize.setMinusButtonClickListener(new StepperNumberPicker.MinusButtonClickListener() {
            @Override
            public void onMinusButtonClicked() {
                // Each tap announces the new size, hides old results and restarts the 1 s search
                // countdown.
                mPartySize--;
                mSnpPartySize.announceForAccessibility(getString(R.string.dine_accessibility_party_size_minus_button,
                        mPartySize));
                dismissAndClearResultsForCriteriaChange();
                startPartySizeResultsTimer();
            }
        });
        mSnpPartySize.setPlusButtonClickListener(new StepperNumberPicker.PlusButtonClickListener() {
            @Override
            public void onPlusButtonClicked() {
                // At 20 the size stays 20, but the tap still announces the size, clears results
                // and restarts the countdown.
                if (mPartySize < MAX_PARTY_SIZE) {
                    mPartySize++;
                }
                mSnpPartySize.announceForAccessibility(getString(R.string.dine_accessibility_party_size_plus_button,
                        mPartySize));
                // Only the first plus taps while the calendar is hidden schedule the calendar
                // reveal; once it is visible this is skipped.
                if (mCalendar.getVisibility() != View.VISIBLE) {
                    startPartySizeCalendarShownTimer();
                }
                dismissAndClearResultsForCriteriaChange();
                startPartySizeResultsTimer();
            }
        });

        // The plus and minus buttons are looked up inside the stepper and may be absent, hence the
        // null checks. Their descriptions include the current party size.
        View plusButton = mSnpPartySize.findViewById(R.id.plus_button);
        if (plusButton != null) {
            plusButton.setAccessibilityDelegate(getAccessibilityDelegateToAnnounceText(
                    R.string.dine_accessibility_party_size_plus));
        }

        View minusButton = mSnpPartySize.findViewById(R.id.minus_button);
        if (minusButton != null) {
            minusButton.setAccessibilityDelegate(getAccessibilityDelegateToAnnounceText(
                    R.string.dine_accessibility_party_size_minus));
        }

    }

    private void buildCalendarView() {
        // Handles a date pick: it resets the time, clears results, fills the slider with the valid
        // times for that day, and scrolls the upper widgets away.
        mCalendar.setCalendarPagerListener(new CalendarPagerView.CalendarPagerListener() {
            @Override
            public void onCalenderPagerDatesSelected(Set<GregorianCalendar> dates) {
                if (!CollectionsUtils.isNullOrEmpty(dates)) {
                    // Only the first date of the selected set is used.
                    GregorianCalendar day = Iterables.getFirst(dates, null);
                    if (day != null) {
                        Banner.dismissCurrentBanner();
                        // Clearing the time makes results events for the old search be ignored
                        // until a new time is tapped.
                        mSelectedTime = null;
                        mSelectedDate = day.getTime();
                        dismissAndClearResultsForCriteriaChange();

                        // We now have the date but no timezone, we need to assign the destination timezone
                        GregorianCalendar cal = new GregorianCalendar(day.get(Calendar.YEAR),
                                day.get(Calendar.MONTH),
                                day.get(Calendar.DAY_OF_MONTH));
                        // The day is rebuilt from year, month and day only, then given the
                        // destination time zone, so that it can be compared with the current
                        // destination time below.
                        cal.setTimeZone(mDestinationTimeZone);
                        Date date = cal.getTime();

                        List<DineTime> dineTimes;
                        // Without a facility every dine time is offered; with one, only its times
                        // for that weekday are offered.
                        if (mDiningFacility == null) {
                            dineTimes = DiningTimesHelper.getAllDineTimes();
                        } else {
                            dineTimes = DiningTimesHelper.getDineTimesFromFacilityByDay(mDiningFacility, cal.get(Calendar.DAY_OF_WEEK));
                        }

                        Calendar currentDate = Calendar.getInstance(mDestinationTimeZone);
                        // A date that is not after the current destination time is today. Its
                        // times are cut to those from the current hour and minute on, so at 14:20
                        // the values 14 and 20 are passed.
                        if (!date.after(currentDate.getTime())) {
                            dineTimes = DiningTimesHelper.filterDineTimesFromStartTime(dineTimes, currentDate.get(Calendar.HOUR_OF_DAY),
                                    currentDate.get(Calendar.MINUTE));
                        }

                        // An empty or null time list clears the slider by passing null.
                        if (!CollectionsUtils.isNullOrEmpty(dineTimes)) {
                            ArrayList<TimeSliderItem> timeSliderItems = new ArrayList<>(Lists.transform(dineTimes, new Function<DineTime, TimeSliderItem>() {
                                @Override
                                public TimeSliderItem apply(DineTime input) {
                                    return new TimeSliderItem(input);
                                }
                            }));
                            mTimeSliderAdapter.setItems(timeSliderItems);
                        } else {
                            mTimeSliderAdapter.setItems(null);
                        }

                        // The time section is shown even when there are no times for the day.
                        mReservationTimeViewGroup.setVisibility(View.VISIBLE);
                        DineAnalyticsUtil.trackActionSearchCalendar(DineSearchFragment.this.analyticsHelper, mPartySize, mSelectedDate, mDiningFacility);

                        // Posted so the visibility checks and position reads run after the new
                        // layout.
                        mCalendar.post(new Runnable() {
                            @Override
                            public void run() {
                                // If the slider's bottom divider is below the display, all three
                                // upper widgets get scroll flags so they can move off screen.
                                if (!isViewVisibleInWindow(mTimeRecyclerViewBottomDivider)) {
                                    setScrollFlagsOnSnowBallHeader();
                                    setScrollFlagsOnPartySizeWidgetContainer();
                                    setScrollFlagsOnCalendarWidgetContainer();
                                }

                                // The check is repeated before scrolling. The app bar is then
                                // scrolled by the party size divider's bottom edge, so a divider
                                // at y=600 with height 2 gives a scroll of 602 px.
                                if (!isViewVisibleInWindow(mTimeRecyclerViewBottomDivider)) {
                                    // get the current location and height of party size bottom divider view
                                    int[] viewLocationInWindow = new int[2];
                                    mPartySizeViewBottomDivider.getLocationInWindow(viewLocationInWindow);
                                    int height = mPartySizeViewBottomDivider.getHeight();
                                    int totalScrollAmount = viewLocationInWindow[1] + height;
                                    // do animation with the just calculated amount
                                    ScrollAppBarLayoutAnimation animation = new ScrollAppBarLayoutAnimation(totalScrollAmount);
                                    animation.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            // This call is because for some reason TalkBack not reading the title
                                            AccessibilityManager accessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);

                                            // The focus event is sent again when the scroll
                                            // animation ends, so the title is announced after the
                                            // movement too.
                                            if (accessibilityManager.isEnabled()) {
                                                AccessibilityEvent accessibilityEvent = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                                                accessibilityEvent.setSource(mSearchByTimeTitle);
                                                accessibilityManager.sendAccessibilityEvent(accessibilityEvent);
                                            }
                                        }


                                        @Override
                                        public void onAnimationRepeat(Animation animation) {
                                        }
                                    });
                                    mAppBarLayout.startAnimation(animation);
                                }

                                // This call is because for some reason TalkBack not reading the title
                                AccessibilityManager accessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);

                                // This focus event is sent right away on every date pick, whether
                                // or not the scroll animation runs.
                                if (accessibilityManager.isEnabled()) {
                                    AccessibilityEvent accessibilityEvent = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                                    accessibilityEvent.setSource(mSearchByTimeTitle);
                                    accessibilityManager.sendAccessibilityEvent(accessibilityEvent);
                                }
                            }
                        });
                    }
                }
            }
        });

        // With no presenter, or with 0 days, the host is asked for the real count while a default
        // 60-day range is shown and the blocker covers the calendar.
        if (mDineSearchCalendarPresenter == null || mDineSearchCalendarPresenter.mCalendarDays == 0) {
            mOnDineSearchListener.onRetrieveCalendarDaysToDisplay();
            setupCalendarView(DEFAULT_NUMBER_OF_DATES);
            mBlockerView.setVisibility(View.VISIBLE);
        } else {
            setupCalendarView(mDineSearchCalendarPresenter.mCalendarDays);
            mBlockerView.setVisibility(View.GONE);
        }
    }

    private void setupCalendarView(int calendarDays) {
        // The start is today in the destination zone, rebuilt from its date fields so the time of
        // day is dropped. With 60 days, a start of the 10th of January gives an end of the 11th of
        // March in a non-leap year, so the end month is March.
        GregorianCalendar startDate = new GregorianCalendar(mDestinationTimeZone);
        // this is to remove time from calendar
        startDate = new GregorianCalendar(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH),
                startDate.get(Calendar.DAY_OF_MONTH));

        GregorianCalendar endDate = (GregorianCalendar) startDate.clone();
        endDate.add(Calendar.DATE, calendarDays);

        mCalendar.setStartMonth(startDate.get(Calendar.MONTH));
        mCalendar.setStartYear(startDate.get(Calendar.YEAR));
        mCalendar.setEndMonth(endDate.get(Calendar.MONTH));
        mCalendar.setEndYear(endDate.get(Calendar.YEAR));

        // Without a facility the whole range is SELECTABLE. With one, the range is first set OPEN
        // and the blocked dates are then added as CLOSED on top, so that order matters.
        if (mDiningFacility == null) {
            mCalendar.setConditionForRange(Condition.SELECTABLE, startDate, endDate);
        } else {

            mCalendar.setConditionForRange(Condition.OPEN, startDate, endDate);

            if (!CollectionsUtils.isNullOrEmpty(mDiningFacility.blockedDates)) {
                mCalendar.addConditionDatesToRange(Condition.CLOSED,
                        new ArrayList<>(mDiningFacility.blockedDates));
            }
        }

        // Adapter and legend are refreshed only after all range conditions have been applied.
        mCalendar.updateAdapter();
        mCalendar.updateLegend();
    }

    /**
     * The slider adapter survives view recreation because it is kept in a field; only its listener
     * and recycler view are wired again. A divider decoration is added to each new recycler view.
     */
    private void buildTimeRecyclerView(View view) {
        RecyclerView timeRecyclerView = (RecyclerView) view.findViewById(R.id.rv_dine_search_time_view);
        if (mTimeSliderAdapter == null) {
            mTimeSliderAdapter = new TimeSliderAdapter(getActivity(), timeRecyclerView, false);
        }
        mTimeSliderAdapter.mTimeClickedListener = this;
        timeRecyclerView.setAdapter(mTimeSliderAdapter);
        timeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.dine_modify_reservation_time_separator);
        timeRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(dividerHeight));
    }

    @Override
    protected boolean showHeaderView() {
        return true;
    }

    @Override
    protected String getHeaderTitle() {
        // The header shows the facility's name, or the generic booking title when the search
        // covers all facilities.
        return mDiningFacility != null ? mDiningFacility.name : getString(R.string.dine_booking_title);
    }

    @Override
    protected int getLayoutResId() {
        // Layout inflated by the base fragment; every view looked up in onActivityCreated must
        // exist in it.
        return R.layout.fragment_dine_booking_search;
    }

    @Override
    public void onTimeClicked(TimeSliderItem bookingMealPeriodTime) {
        // Stores the tapped slider time before searching, because searchForAvailability and
        // buildSearchCriteria read it from the field.
        mSelectedTime = bookingMealPeriodTime.mDineTime;
        onSelectedTime();
    }

    /**
     * Makes all three upper widgets scrollable and collapses the app bar so results get room,
     * hides the old message and filter button, then searches.
     */
    private void onSelectedTime() {
        // scroll window to top when time is clicked
        setScrollFlagsOnSnowBallHeader();
        setScrollFlagsOnPartySizeWidgetContainer();
        setScrollFlagsOnCalendarWidgetContainer();
        scrollAppBarToTop();

        mNoResultsFoundView.setVisibility(View.GONE);
        changeTextViewLayoutGravity(mNoResultsFoundView, GRAVITY_CENTER_HORIZONTAL);
        animateFilterButtonDisappear();

        searchForAvailability();
    }

    /**
     * Requires both mSelectedTime and mSelectedDate. The loader message uses the meal-period
     * wording or the time wording, and shows the date as abbreviated weekday, month, day and year.
     */
    private void searchForAvailability() {
        Banner.dismissCurrentBanner();

        Time time = new Time();
        String facilitiesLoaderMessage = getString(
                DiningApiClientImpl.TimeType.MEAL_PERIOD.equals(mSelectedTime.getTimeType()) ?
                        R.string.dine_booking_loader_facilities_mealperiod :
                        R.string.dine_booking_loader_facilities_time,
                mSelectedTime.getFormattedTime(getActivity()), mPartySize,
                time.createFormatter("EEE, MMM d, yyyy").format(mSelectedDate));

        // The ellipsized form is displayed, but the plain message is what gets announced to
        // accessibility.
        String message = getString(R.string.dine_booking_message_ellipsized, facilitiesLoaderMessage);

        mDiningLoader.setMessage(message);
        mDiningLoader.setVisibility(View.VISIBLE);
        mDiningLoader.announceForAccessibility(facilitiesLoaderMessage);
        // Inputs stay covered until the results event or a service error enables them again.
        disableInputWidgets();

        mSearchResultsRecyclerView.setVisibility(View.GONE);
        clearSearchResults();

        mOnDineSearchListener.onSearchAvailability(buildSearchCriteria());
    }

    /**
     * The facility id is null for a search across all facilities, the resort reservations are null
     * until the presenter arrives, and the party size is sent as a string.
     */
    private DiningAvailabilitySearchCriteria buildSearchCriteria() {
        String facilityId = mDiningFacility != null ? mDiningFacility.id : null;
        List<ResortReservation> resortResvs = mDineSearchCalendarPresenter == null ? null : mDineSearchCalendarPresenter.mResortReservations;
        return new DiningAvailabilitySearchCriteria.Builder().
                setDate(mSelectedDate).
                setTimeType(mSelectedTime.getTimeType()).
                setTimeTypeValue(mSelectedTime.getTimeTypeValue()).
                setPartySize(String.valueOf(mPartySize)).
                setFacilityId(facilityId).
                setResortReservations(resortResvs).
                build();
    }

    /**
     * Results that arrive after the time was reset by a new date pick are dropped.
     */
    @Subscribe
    public void onDineBookingSearchResultsEvent(DineBookingManager.DineBookingSearchResultsEvent searchResultsEvent) {
        if (mSelectedTime == null) {
            return;
        }
        // On failure an error banner with retry is shown, the results are cleared and the filter
        // button is hidden.
        if (!searchResultsEvent.success) {
            showErrorBanner(getString(R.string.dine_booking_search_generic_error_message),
                    mRefreshResultsListener, ENABLE_REFRESH_OPTION);
            clearSearchResults();
            mFilterButton.setVisibility(View.GONE);
        } else {
            mSearchResults = searchResultsEvent.payload;
            mSearchResultCardAdapter.setSearchResults(mSearchResults);
            DineAnalyticsUtil.trackActionSearchMealPeriod(this.getActivity(), analyticsHelper,
                    mPartySize, mSelectedDate, mSelectedTime.getFormattedTime(getContext()),
                    mDiningFacility, mFilter, mSearchResults.size());
            // With results, the list scrolls to the first card; only a search across all
            // facilities applies the filters and shows the filter button.
            if (mSearchResults.size() > 0) {
                int resultsFound = mSearchResults.size();
                mSearchResultsRecyclerView.announceForAccessibility(String.format(
                        getString(R.string.dine_accessibility_dine_search_results_retrieved_text),
                        resultsFound));
                mSearchResultsRecyclerView.scrollToPosition(0);
                if (mDiningFacility == null) {
                    mOnDineSearchListener.onApplySelectedFilters(mSearchResults);
                    animateFilterButtonDisplayed();
                }
            } else {
                // error case:
                // - meal period
                String resultText;
                // No results for a meal period gives a message naming that meal period.
                if (DiningApiClientImpl.TimeType.MEAL_PERIOD.equals(mSelectedTime.getTimeType())) {

                    resultText = getString(R.string.dine_booking_search_meal_period_no_results,
                            mSelectedTime.getFormattedTime(getContext()));
                } else {
                    // - time
                    Calendar earlyMinus2Hr = Calendar.getInstance();
                    // No results for a time gives a message with a window two hours either side of
                    // it, so 7:00 PM shows 5:00 PM and 9:00 PM.
                    earlyMinus2Hr.setTime(mSelectedTime.getCalendarTime().getTime());
                    earlyMinus2Hr.add(Calendar.MINUTE, 0 - 2 * 60);
                    Calendar latePlus2Hr = Calendar.getInstance();
                    latePlus2Hr.setTime(mSelectedTime.getCalendarTime().getTime());
                    latePlus2Hr.add(Calendar.MINUTE, 2 * 60);
                    SimpleDateFormat shortTimeFormatter = TimeUtility
                            .getShortTimeFormatter();
                    resultText = getString(R.string.dine_booking_search_time_selection_no_results,
                            shortTimeFormatter.format(earlyMinus2Hr.getTime()),
                            shortTimeFormatter.format(latePlus2Hr.getTime()));
                }
                mNoResultsFoundView.announceForAccessibility(resultText);
                mNoResultsFoundView.setText(resultText);
                mNoResultsFoundView.setVisibility(View.VISIBLE);
                // hide filter button
                mFilterButton.setVisibility(View.GONE);
            }
        }
        // Runs on both success and failure. Accessibility importance is switched off while the
        // list becomes visible, then set back to auto.
        mDiningLoader.setVisibility(View.GONE);
        mSearchResultsRecyclerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        mSearchResultsRecyclerView.setVisibility(View.VISIBLE);
        mSearchResultsRecyclerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);

        // Input widgets are re-enabled here, after each results event.
        enableInputWidgets();
    }

    @Subscribe
    public void onGetConflictReservationItems(final DineBookingManager.ConflictReservationItemsEvent detailsEvent) {
        if (!detailsEvent.success) {
            handleServiceError();
        } else {
            mDineConflictReservationItem = detailsEvent.payload;
            mOnDineSearchListener.onRetrieveMealPeriodForTime(mSelectedDiningFacility.id, mSelectedResultTime);
        }
    }

    @Subscribe
    public void onMealPeriodForTimeEvent(DineFacilityManager.MealPeriodRetrieveEvent mealPeriodEvent) {
        if (mealPeriodEvent.success && mealPeriodEvent.payload != null) {

            mSelectedMealPeriod = mealPeriodEvent.payload;
            DineBookingSelection dineBookingSelection = new DineBookingSelection.Builder()
                    .setDineTime(mSelectedResultTime)
                    .setDate(mSelectedDate)
                    .setDiningFacility(mSelectedDiningFacility)
                    .setPartySize(mPartySize)
                    .setOfferLink(mSelectedOfferLink)
                    .setResortReservationId(getResortReservationId())
                    .setMealPeriod(mSelectedMealPeriod).build();

            if (mDineConflictReservationItem != null && mDineConflictReservationItem.conflict
                    && !CollectionsUtils.isNullOrEmpty(mDineConflictReservationItem.mDiningReservationsWithFacilities)) {
                mOnDineSearchListener.onConflictsDetectedFromSearchScreen(dineBookingSelection, mDineConflictReservationItem);
            } else {
                mOnDineSearchListener.onNoConflictsDetectedFromSearchScreen(dineBookingSelection);
            }
        } else {
            handleServiceError();
        }
    }

    /**
     * Returns the id of the resort reservation that ends last, so of two stays the one ending
     * later wins, and on ties the earlier one in list order. Returns null when there is no
     * presenter or no reservations.
     */
    private String getResortReservationId() {
        String resortReservationId = null;
        if (mDineSearchCalendarPresenter != null) {
            List<ResortReservation> resortReservations = mDineSearchCalendarPresenter.mResortReservations;
            if (resortReservations != null && !CollectionsUtils.isNullOrEmpty(resortReservations)) {
                resortReservationId = Collections.max(resortReservations, new Comparator<ResortReservation>() {
                    public int compare(ResortReservation r1, ResortReservation r2) {
                        return r1.getEndDate().compareTo(r2.getEndDate());
                    }
                }).getReservationId();
            }
        }

        return resortReservationId;
    }

    @Subscribe
    public void onLoginResult(UserLoginEvent loginEvent) {
        if (loginEvent != null) {
            if (loginEvent.resultCode == Activity.RESULT_OK) {
                checkGuestAgeToProceed();
            } else {
                if (mSelectedDate != null && mSelectedTime != null) {
                    mOnDineSearchListener.onSearchAvailability(buildSearchCriteria());
                } else {
                    buildCalendarView();
                }
            }
        }
    }


    /**
     * Shared failure path for conflicts, meal period and order creation: it clears results,
     * unlocks inputs and offers a retry banner.
     */
    private void handleServiceError() {
        clearSearchResults();
        enableInputWidgets();
        showErrorBanner(getString(R.string.dine_booking_search_generic_error_message),
                mRefreshResultsListener, ENABLE_REFRESH_OPTION);
    }

    /**
     * The opaque layers sit over the input widgets while requests are running.
     */
    private void disableInputWidgets() {
        mPartySizeOpaqueLayer.setVisibility(View.VISIBLE);
        mCalendarOpaqueLayer.setVisibility(View.VISIBLE);
        mTimeRecyclerOpaqueLayer.setVisibility(View.VISIBLE);
    }

    private void enableInputWidgets() {
        mPartySizeOpaqueLayer.setVisibility(View.GONE);
        mCalendarOpaqueLayer.setVisibility(View.GONE);
        mTimeRecyclerOpaqueLayer.setVisibility(View.GONE);
    }

    /**
     * Clears the stored results and the adapter together, so the two stay in step.
     */
    private void clearSearchResults() {
        mSearchResults = null;
        mSearchResultCardAdapter.setSearchResults(mSearchResults);
    }


    /**
     * A helper method to start the animation with the right listener on the Calendar view
     */
    private void showCalendar() {
        // Only a hidden calendar is animated. It becomes visible as the fade starts, and its alpha
        // and bottom divider are set at the end; isViewVisibleInWindow later measures that
        // divider.
        if (mCalendar.getVisibility() != View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.dine_book_search_calendar_fade_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mCalendar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mCalendar.setAlpha(1.f);
                    mCalendarViewBottomDivider.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // not implemented
                }
            });
            mCalendar.startAnimation(animation);
        }
    }

    /**
     * Called on every criteria change so that no message, filter button or result from the
     * previous criteria stays on screen.
     */
    void dismissAndClearResultsForCriteriaChange() {
        // hide "no results" text in all the change of criteria
        mNoResultsFoundView.setVisibility(View.GONE);
        changeTextViewLayoutGravity(mNoResultsFoundView, GRAVITY_CENTER_HORIZONTAL);
        animateFilterButtonDisappear();

        clearSearchResults();
    }

    /**
     * An adult locks the inputs, hides the filter button and asks the host for conflicts, which
     * continues in onGetConflictReservationItems. A non-adult is sent to call for assistance.
     */
    private void checkGuestAgeToProceed() {
        if (mOnDineSearchListener.isAdult()) {
            disableInputWidgets();
            mFilterButton.setVisibility(View.GONE);

            mOnDineSearchListener.onCheckConflicts(mSelectedDate, mSelectedResultTime);

        } else {
            mOnDineSearchListener.navigateToCallForAssistance();
        }
    }

    @Subscribe
    public void onBookingSearchResultFilter(DineBookingManager.DiningSearchFilterEvent dineEvent) {
        if (dineEvent.success &&
                !CollectionsUtils.isNullOrEmpty(mSearchResults)) {

            List<DineBookingSearchResult> filteredDineResults = (List<DineBookingSearchResult>) dineEvent.payload;
            if (filteredDineResults != null) {
                mSearchResultCardAdapter.setSearchResults(filteredDineResults);

                if (filteredDineResults.size() == 0) {
                    mNoResultsFoundView.setText(R.string.dine_booking_filter_try_selecting_different);
                    changeTextViewLayoutGravity(mNoResultsFoundView, GRAVITY_LEFT);
                    mNoResultsFoundView.setVisibility(View.VISIBLE);
                } else {
                    mNoResultsFoundView.setVisibility(View.GONE);
                    changeTextViewLayoutGravity(mNoResultsFoundView, GRAVITY_CENTER_HORIZONTAL);
                }
                if (mHasUserClickedDoneFilters != null) {
                    // The count passed to analytics is the adapter's item count minus one.
                    DineAnalyticsUtil.trackActionApplyFilter(DineSearchFragment.this.getContext(), analyticsHelper, mPartySize, mSelectedDate,
                            mSelectedTime.getFormattedTime(getContext()), mDiningFacility, mFilter,
                            mSearchResultCardAdapter.getItemCount() - 1, mHasUserClickedDoneFilters);
                    mHasUserClickedDoneFilters = null;
                }
            }
        }
    }

    /**
     * Casts the layout params to LinearLayout.LayoutParams, so the view's parent must be a
     * LinearLayout.
     */
    private static void changeTextViewLayoutGravity(TextView view, final int gravityValue) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.gravity = gravityValue;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Only a visible button is animated: it scales to 0 over 300 ms and is set GONE when the
     * animation ends.
     */
    private void animateFilterButtonDisappear() {
        // hide filter button
        if (mFilterButton.getVisibility() == View.VISIBLE) {

            AnimatorSet animSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(mFilterButton, "scaleX", 1f, 0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(mFilterButton, "scaleY", 1f, 0f);

            animSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mFilterButton.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animSet.playTogether(scaleX, scaleY);
            animSet.setInterpolator(new LinearInterpolator());
            animSet.setDuration(ANIMATION_DURATION);
            animSet.start();
        }
    }

    /**
     * After the 400 ms delay the button becomes visible as the animation starts and scales from 0
     * to 1 over 300 ms.
     */
    public void animateFilterButtonDisplayed() {
        mFilterButton.postDelayed(new Runnable() {
            @Override
            public void run() {

                AnimatorSet animSet = new AnimatorSet();
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(mFilterButton, "scaleX", 0f, 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(mFilterButton, "scaleY", 0f, 1f);

                animSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mFilterButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animSet.playTogether(scaleX, scaleY);
                animSet.setInterpolator(new LinearInterpolator());
                animSet.setDuration(ANIMATION_DURATION);
                animSet.start();
            }
        }, VIEW_ANIMATION_DELAYED_DURATION);
    }

    /**
     * Collapses the app bar with animation, which moves the content up toward the top.
     */
    private void scrollAppBarToTop() {
        mAppBarLayout.setExpanded(false, true);
    }

    /*
     * Animation that scrolls the app bar layout by the given total amount of pixels through
     * Behavior.onNestedPreScroll; nothing is scrolled when the amount is (0).
     */

    final class ScrollAppBarLayoutAnimation extends Animation {
        /**
         * Scroll length in milliseconds; the DecelerateInterpolator front-loads the movement.
         */
        private static final int ANIMATION_DURATION_MILLIS = 300;
        /**
         * Tolerance used to recognise the final frame, where the interpolated time is 1.
         */
        private static final float EPSILON = 1e-10f;
        private final int mTotalScrollAmount;
        /**
         * Pixels not yet scrolled; once it reaches zero, later frames do nothing.
         */
        private int mRemainingAmount;
        private float mLastInterpolatedTime;
        /**
         * The app bar's layout behavior; the cast requires the app bar to use
         * AppBarLayout.Behavior.
         */
        private AppBarLayout.Behavior mBehavior;

        ScrollAppBarLayoutAnimation(final int totalScrollAmount) {
            mTotalScrollAmount = totalScrollAmount;
            mRemainingAmount = totalScrollAmount;

            setDuration(ANIMATION_DURATION_MILLIS);
            setInterpolator(new DecelerateInterpolator());
            CoordinatorLayout.LayoutParams layoutParams =
                    (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
            mBehavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        }

        @Override
        protected void applyTransformation(final float interpolatedTime,
                                           final Transformation transformation) {
            // Each frame scrolls by the growth in interpolated time times the total, truncated.
            // The final frame sends the remainder, so truncation losses are made up: with 100 px
            // and times 0.333, 0.667 and 1.0, the steps are 33, 33 and then 34.
            if (mRemainingAmount > 0) {
                int stepTotalScrollAmount =
                        (int) ((interpolatedTime - mLastInterpolatedTime) * mTotalScrollAmount);
                if (Math.abs(interpolatedTime - 1.00f) < EPSILON) {
                    stepTotalScrollAmount = mRemainingAmount;
                }
                // The onNestedPreScroll API requires a consumed-amount array; it is not read
                // afterwards.
                final int[] stepTotalConsumedAmount = new int[2];

                // A positive dy fakes the results list scrolling up, so the behavior moves the app
                // bar up by that step.
                mBehavior.onNestedPreScroll(mRootCoordinatorLayout, mAppBarLayout,
                        mSearchResultsRecyclerView, 0, stepTotalScrollAmount, stepTotalConsumedAmount);

                mRemainingAmount -= stepTotalScrollAmount;
                mLastInterpolatedTime = interpolatedTime;
            }
        }

        @Override
        public boolean willChangeTransformationMatrix() {
            // Only scrolling happens, so the transformation matrix is never changed.
            return false;
        }
    }

    /**
     * This method checks if the specified view on param has been shown after a scrolling action.
     *
     * @param viewToVerify the view that must be visible after this method has been called.
     * @return true if viewToVerify is visible in the window(view bounds), false otherwise.
     */
    final boolean isViewVisibleInWindow(final View viewToVerify) {
        // viewToVerify location
        final int[] viewToVerifyLocationOnWindow = new int[2];
        // Only the top edge is checked: a view whose top is at or above the display's bottom
        // counts as visible even when partly cut off.
        viewToVerify.getLocationInWindow(viewToVerifyLocationOnWindow);

        Rect rectangle = new Rect();

        // The display rectangle's bottom serves as the display height in pixels, compared with the
        // view's y position in the window.
        getActivity().getWindowManager().getDefaultDisplay().getRectSize(rectangle);

        final int displayHeightInPixels = rectangle.bottom;

        // viewToVerify.
        return viewToVerifyLocationOnWindow[1] <= displayHeightInPixels;
    }

    /**
     * The main widgets from this view must scroll with the app bar,
     * the values we set here do that.
     */

    final void setScrollFlagsOnSnowBallHeader() {
        // FLAG_SCROLL alone lets the child scroll off with the content; the header, party size and
        // calendar each receive this flag.
        DineViewUtils.setAppBarLayoutChildScrollFlag(mSnowballHeader,
                AppBarLayout.LayoutParams.FLAG_SCROLL);
    }

    final void setScrollFlagsOnPartySizeWidgetContainer() {
        DineViewUtils.setAppBarLayoutChildScrollFlag(mPartySizeContainer,
                AppBarLayout.LayoutParams.FLAG_SCROLL);
    }

    final void setScrollFlagsOnCalendarWidgetContainer() {
        DineViewUtils.setAppBarLayoutChildScrollFlag(mCalendarContainer,
                AppBarLayout.LayoutParams.FLAG_SCROLL);
    }


    /**
     * Start the timer for the Party Size component
     */
    final void startPartySizeResultsTimer() {
        if (mSelectedTime != null && mPartySizeResultsTimer != null) {
            // if the previous countdown has not been completed, reset it
            if (mPartySizeResultsTimer != null)
                mPartySizeResultsTimer.cancel();
            mPartySizeResultsTimer.start();
        }
    }

    /**
     * Start the timer for showing the calendar
     */
    final void startPartySizeCalendarShownTimer() {
        if (mPartySizeCalendarShownTimer != null) {
            // if the previous countdown has not been completed, reset it
            if (mPartySizeCalendarShownTimer != null)
                mPartySizeCalendarShownTimer.cancel();
            mPartySizeCalendarShownTimer.start();
        }
    }

    @Subscribe
    public void onRetrieveCalendarDaysToDisplay(DineBookingManager.SearchCalendarInfoEvent dineEvent) {
        mDineSearchCalendarPresenter = dineEvent.payload;
        setupCalendarView(mDineSearchCalendarPresenter == null ? DEFAULT_NUMBER_OF_DATES : mDineSearchCalendarPresenter.mCalendarDays);
        mBlockerView.setVisibility(View.GONE);
    }

    @Subscribe
    public void onSearchResultFilterCleared(SearchResultFilterClearEvent filterEvent) {
        DineAnalyticsUtil.trackActionClearFilter(analyticsHelper, mPartySize, mSelectedDate,
                mSelectedTime.getFormattedTime(getContext()));
    }

    @Subscribe
    public void onSearchResultFilterApplied(SearchResultFilterApplyEvent filterApplyEvent) {
        // Stored until the next filter result event reports it and resets it.
        mHasUserClickedDoneFilters = filterApplyEvent.clickedDone;
    }

    @Subscribe
    public void onDiningOrderCreated(DineBookingManager.CreateDiningOrderEvent event) {
        if (event.success && event.payload != null) {
            mOnDineSearchListener.onDineBookingOrderCreationFromSearchScreen(event.payload);
        } else {
            handleServiceError();
        }
    }

    /**
     * The description is formatted each time node info is built, so it always includes the current
     * mPartySize.
     */
    private View.AccessibilityDelegate getAccessibilityDelegateToAnnounceText(
            final int textToAnnounce) {
        return new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(final View host,
                                                          final AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setContentDescription(getString(textToAnnounce, mPartySize) );
            }
        };
    }

/* *****************************************************
                Callback / Listener Methods
***************************************************** */

    /**
     * Callback class for all events from the Dining Search
     */
    public interface OnDineSearchListener extends BaseListener, DineFacilityMealPeriodListener,
            DineGuestUnderAgeListener, SearchDineConflictsListener, SearchDiningOrderCreationListener {

        /**
         * Receives the criteria; the host's answer is handled in onDineBookingSearchResultsEvent.
         */
        void onSearchAvailability(DiningAvailabilitySearchCriteria searchCriteria);

        /**
         * Requested when no calendar day count is known; the answer is handled in
         * onRetrieveCalendarDaysToDisplay.
         */
        void onRetrieveCalendarDaysToDisplay();

        /**
         * Called with the full result list only for searches across all facilities.
         */
        void onApplySelectedFilters(List<DineBookingSearchResult> dineSearchResults);

        /**
         * Gets the search date, the formatted search time and the party size along with the tapped
         * result.
         */
        void onSearchResultDetailSelected(DineBookingSearchResult dineBookingSearchResult,
                                          Date date, String searchTime, int searchPartySize);

        /**
         * Called after the filter button's hide delay, with the current unfiltered results, which
         * may be null.
         */
        void onFilterButtonPressed(List<DineBookingSearchResult> searchResults);
    }
}
