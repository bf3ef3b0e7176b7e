/*
 * Runs a step-by-step dining availability search. The user picks a party size, then a calendar
 * date, then a time on the time slider, and each step reveals the next. Picking a time builds a
 * DiningAvailabilitySearchCriteria from mPartySize, mSelectedDate and mSelectedTime and hands it
 * to the host through OnDineSearchListener. Results, filter output, conflicts, meal periods,
 * calendar limits and login outcomes come back as Otto @Subscribe events that update the same
 * shared fields. Choosing a time on a result card goes through login, an adult check, a conflict
 * lookup and a meal-period lookup, then passes a DineBookingSelection to the host. Two
 * CountDownTimers debounce party-size clicks; they are created in onActivityCreated and cancelled
 * in onDestroyView.
 */
package com.evtetec.wdpro.dine.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.evtetec.wdpro.dine.adapter.DineBookingSearchResultCardAdapter;
import com.evtetec.wdpro.dine.adapter.SearchResultAccessibilityDelegate;
import com.evtetec.wdpro.dine.di.DiningComponentProvider;
import com.evtetec.wdpro.dine.host.DiningConfiguration;
import com.evtetec.wdpro.dine.listener.DineFacilityMealPeriodListener;
import com.evtetec.wdpro.dine.listener.DineGuestUnderAgeListener;
import com.evtetec.wdpro.dine.listener.SearchDineConflictsListener;
import com.evtetec.wdpro.dine.listener.SearchDiningOrderCreationListener;
import com.evtetec.wdpro.dine.model.DineBookingSearchResult;
import com.evtetec.wdpro.dine.model.DineBookingSelection;
import com.evtetec.wdpro.dine.model.DineConflictReservationItem;
import com.evtetec.wdpro.dine.model.DineSearchCalendarPresenter;
import com.evtetec.wdpro.dine.model.DineTime;
import com.evtetec.wdpro.dine.model.DiningAvailabilitySearchCriteria;
import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.dine.model.TimeSliderItem;
import com.evtetec.wdpro.dine.model.event.SearchResultFilterApplyEvent;
import com.evtetec.wdpro.dine.model.event.SearchResultFilterClearEvent;
import com.evtetec.wdpro.dine.model.event.UserLoginEvent;
import com.evtetec.wdpro.dine.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.service.manager.DineFacilityManager;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.util.CalendarUtil;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.dine.util.DineAnalyticsUtil;
import com.evtetec.wdpro.dine.util.DineUtils;
import com.evtetec.wdpro.dine.util.DineViewUtils;
import com.evtetec.wdpro.dine.util.DiningTimesHelper;
import com.evtetec.wdpro.dine.util.TimeUtility;
import com.evtetec.wdpro.dine.view.DineStepperNumberPicker;
import com.evtetec.wdpro.dine.view.DiningLoader;
import com.evtetec.wdpro.dine.view.SimpleDividerItemDecoration;
import com.evtetec.wdpro.dine.view.TimeSliderAdapter;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.service.business.dining.DiningApiClientImpl;
import com.evtetec.wdpro.service.model.dining.ResortReservation;
import com.evtetec.wdpro.support.calendar.CalendarCategoryAdapter;
import com.evtetec.wdpro.support.calendar.DisneyCalendarView;
import com.evtetec.wdpro.support.calendar.configurations.BookDiningCalendarConfiguration;
import com.evtetec.wdpro.support.calendar.configurations.StandardCalendarConfiguration;
import com.evtetec.wdpro.support.calendar.model.CalendarCategoryInformation;
import com.evtetec.wdpro.support.calendar.model.DateRange;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.StepperNumberPicker;
import com.google.common.base.Function;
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

import javax.inject.Inject;

/**
 * Fragment to manage the Dining Reservation Booking Search Screen.
 */
public final class DineSearchFragment extends DineBaseFragment implements
        TimeSliderAdapter.OnTimeClickedListener {

    /**
     * Bundle key for the optional facility. newInstance writes it only when a facility is given,
     * and onCreate reads it back into mDiningFacility.
     */
    public static final String ARG_FACILITY = "dine-search.arg.facility";
    /**
     * Key under which onSaveInstanceState stores mDiningFacility. On restore it takes precedence
     * over the argument read in onCreate.
     */
    public static final String SAVED_FACILITY_KEY = "dine-search.saved.facility";
    /**
     * Calendar length in days, used while the presenter has not yet supplied mCalendarDays, when
     * that value is 0, or when the calendar event carries no presenter.
     */
    public static final int DEFAULT_NUMBER_OF_DATES = 60;
    /**
     * Starting at 0 keeps the calendar hidden: onActivityCreated shows it only when mPartySize >
     * 0, and the first plus click reveals it through the calendar timer.
     */
    public static final int INITIAL_PARTY_SIZE = 0;
    /**
     * Lower bound given to the stepper widget. It is not checked in the minus handler itself.
     */
    public static final int MIN_PARTY_SIZE = 1;
    /**
     * Upper bound, enforced both by the stepper and by the plus handler, which stops incrementing
     * at 20.
     */
    public static final int MAX_PARTY_SIZE = 20;

    /**
     * Tick interval for both CountDownTimers. Their onTick bodies are empty, so only onFinish has
     * any effect.
     */
    private static final long NOTIFICATION_INTERVAL = 100L;
    /**
     * Each party-size click cancels and restarts the results timer, so three quick clicks lead to
     * a single search one second after the last click.
     */
    private static final long COUNTDOWN_TIME = 1000L; //Countdown before searching again after a party size change
    /**
     * Delay between the first plus click and the calendar fade-in.
     */
    private static final long CALENDAR_INITIAL_COUNTDOWN_TIME = 500L; //Delaying the Calendar view shown
    /**
     * Duration of the filter button scale-out and scale-in animations.
     */
    private static final int ANIMATION_DURATION = 300; // Default duration of animation
    /**
     * Longer than ANIMATION_DURATION (400 vs 300), so work posted with this delay runs after a
     * filter button animation has ended. It also delays focusing the calendar header after the
     * calendar fades in.
     */
    private static final int VIEW_ANIMATION_DELAYED_DURATION = 400;
    /**
     * Same value as android.view.Gravity.CENTER_HORIZONTAL, used as the layout gravity of the
     * no-results text.
     */
    private static final int GRAVITY_CENTER_HORIZONTAL = 1;
    /**
     * Same value as android.view.Gravity.LEFT, used when the filter yields an empty list.
     */
    private static final int GRAVITY_LEFT = 3;

    private FrameLayout mPartySizeContainer;
    private FrameLayout mCalendarContainer;

    /**
     * Filter last passed to setFilterAppliedStatus. In this class it is only read for analytics.
     */
    public FacilityFilter mFilter;
    @Inject
    DiningConfiguration mDiningConfiguration;
    /**
     * Shown with a scale-in only after a successful search with results and no facility
     * restriction. It is hidden whenever criteria change or a booking step starts.
     */
    public ImageView mFilterButton;

    /**
     * Taken from the host in onActivityCreated. Its timezone sets "today" for the calendar and the
     * time filtering, and its formatter prints the loader date.
     */
    Time mTime;
    private CoordinatorLayout mRootCoordinatorLayout;

    AppBarLayout mAppBarLayout;
    /**
     * Null until a SearchCalendarInfoEvent arrives. It supplies the calendar length and the resort
     * reservations that go into the search criteria and the booking selection.
     */
    private DineSearchCalendarPresenter mDineSearchCalendarPresenter;

    DineStepperNumberPicker mSnpPartySize;
    /**
     * Mirrors the stepper value. It changes only in the plus and minus handlers and is read by the
     * search criteria, the analytics and the accessibility descriptions.
     */
    int mPartySize = INITIAL_PARTY_SIZE;

    //Calendar for users to select the reservation date
    DisneyCalendarView mDisneyCalendarView;
    private View mCalendarHeaderView;
    private View mBlockerView;
    private LinearLayout mReservationTimeViewGroup;
    /**
     * Meal period returned by MealPeriodRetrieveEvent for the result time the user chose.
     */
    private MealPeriod mSelectedMealPeriod;
    /**
     * Day picked on the calendar. It is null until a pick and again after the selection is
     * cleared. searchForAvailability formats it, so it must be set before any search.
     */
    private Date mSelectedDate;
    /**
     * Time chosen on a result card, as opposed to mSelectedTime, which comes from the time slider.
     * It feeds the conflict check and the booking selection.
     */
    private DineTime mSelectedResultTime;
    /**
     * Conflict data stored from ConflictReservationItemsEvent and consulted once the meal period
     * arrives.
     */
    private DineConflictReservationItem mDineConflictReservationItem;
    /**
     * Facility of the result card the user booked. It differs from mDiningFacility, which
     * restricts the whole search and may be null.
     */
    private DiningFacility mSelectedDiningFacility;
    private String mSelectedOfferLink;
    private DiningLoader mDiningLoader;
    private DineBookingSearchResultCardAdapter mSearchResultCardAdapter;
    private RecyclerView mSearchResultsRecyclerView;
    private TextView mNoResultsFoundView;
    /**
     * Time chosen on the slider. Null means no search applies: a new date resets it, and search
     * result events are ignored while it is null.
     */
    DineTime mSelectedTime;
    View mSearchByTimeTitle;
    /**
     * Facility the search is restricted to, or null for a search across facilities. It decides the
     * calendar configuration, the source of slider times and whether filtering is offered.
     */
    DiningFacility mDiningFacility;
    /**
     * The three dividers serve as position markers: their window coordinates decide whether to
     * enable scroll flags and how far to scroll the app bar.
     */
    View mPartySizeViewBottomDivider;
    View mTimeRecyclerViewBottomDivider;
    View mCalendarViewBottomDivider;
    /**
     * Overlays shown by disableInputWidgets so the user cannot change the criteria while a request
     * is running.
     */
    private View mPartySizeOpaqueLayer;
    private View mCalendarOpaqueLayer;
    private View mTimeRecyclerOpaqueLayer;
    private TimeSliderAdapter mTimeSliderAdapter;
    /**
     * Unfiltered results of the last successful search, or null after clearSearchResults. A filter
     * event is applied only while this list is non-empty.
     */
    private List<DineBookingSearchResult> mSearchResults;
    /**
     * Set to the clickedDone flag by SearchResultFilterApplyEvent. It stays null otherwise, so
     * apply-filter analytics fire once, for the next filter result only.
     */
    private Boolean mHasUserClickedDoneFilters;
    private OnDineSearchListener mOnDineSearchListener;

    /**
     * Callbacks from the result card adapter, one for booking a time and one for opening details.
     */
    private final DineBookingSearchResultCardAdapter.OnSearchResultSelectedListener
            mOnSearchResultSelectedListener =
            new DineBookingSearchResultCardAdapter.OnSearchResultSelectedListener() {
                @Override
                public void onTimeSelected(DineBookingSearchResult searchResult,
                                           DiningFacility facility,
                                           DineTime time,
                                           String offerLink) {
                    // Store the chosen card time, link and facility first; the later conflict and
                    // meal-period events read them.
                    mSelectedResultTime = time;
                    mSelectedOfferLink = offerLink;
                    mSelectedDiningFacility = facility;
                    DineAnalyticsUtil.trackActionSearchResultsSelectBookTime(getActivity(),
                            analyticsHelper,
                            mPartySize,
                            mSelectedDate,
                            mSelectedResultTime.getFormattedTime(getContext()),
                            mSelectedDiningFacility,
                            mFilter,
                            mSearchResults == null ? 0 : mSearchResults.size()
                    );

                    // A signed-in user goes straight to the age check. Otherwise login runs first,
                    // and onLoginResult resumes from this same stored selection.
                    if (mOnDineSearchListener.isAuthenticated()) {
                        checkGuestAgeToProceed();
                    } else {
                        mOnDineSearchListener.navigateToLogin();
                    }
                }

                @Override
                public void onDetailSelected(DineBookingSearchResult searchResult) {
                    // Details analytics and navigation report the slider time mSelectedTime, not a
                    // time from the card.
                    DineAnalyticsUtil.trackActionSearchResultsDetailsCTA(getActivity(),
                            analyticsHelper,
                            mPartySize,
                            mSelectedDate,
                            mSelectedTime.getFormattedTime(getContext()),
                            searchResult.mDineFacility,
                            mFilter,
                            mSearchResults == null ? 0 : mSearchResults.size());
                    mOnDineSearchListener.onSearchResultDetailSelected(
                            searchResult,
                            mSelectedDate,
                            mSelectedTime.getFormattedTime(getContext()),
                            mPartySize);
                }
            };
    /**
     * Retry collapses the app bar and reruns the search only when a slider time is still selected;
     * dismissing does nothing.
     */
    private final ErrorBannerFragment.ErrorBannerListener mRefreshResultsListener =
            new ErrorBannerFragment.ErrorBannerListener() {
                @Override
                public void onErrorBannerRetry(String tag) {
                    scrollAppBarToTop();
                    if (mSelectedTime != null) {
                        searchForAvailability();
                    }
                }

                @Override
                public void onErrorBannerDismiss(String tag) {

                }
            };
    /**
     * Created in onActivityCreated and cancelled in onDestroyView so that onFinish never touches a
     * destroyed view hierarchy.
     */
    CountDownTimer mPartySizeResultsTimer;
    CountDownTimer mPartySizeCalendarShownTimer;


    /**
     * Contract the host activity must implement; onAttach throws otherwise. Replies to most of
     * these requests come back as bus events handled below.
     */
    public interface OnDineSearchListener extends BaseListener,
            DineFacilityMealPeriodListener,
            DineGuestUnderAgeListener,
            SearchDineConflictsListener,
            SearchDiningOrderCreationListener {

        /**
         * Called whenever we want to obtain the days between today and the maximum days to display in the calendar.
         */
        void onRetrieveCalendarDaysToDisplay();

        /**
         * Called when the user  has done changes in the party size, the date or the time and we need to get the
         * availability for that criteria
         *
         * @param searchCriteria the criteria built from the current user selections
         */
        void onSearchAvailability(DiningAvailabilitySearchCriteria searchCriteria);

        /**
         * Receives the unfiltered results, 400 ms after the click, once the filter button has
         * scaled away.
         */
        void onFilterButtonPressed(List<DineBookingSearchResult> searchResults);

        /**
         * Called only after a successful search with at least one result and no facility
         * restriction.
         */
        void onApplySelectedFilters(List<DineBookingSearchResult> searchResults);

        /**
         * Called when the user has selected a result to see it detail.
         */
        void onSearchResultDetailSelected(DineBookingSearchResult searchItem,
                                          Date date,
                                          String time,
                                          int partySize);
    }


    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // The Application must implement DiningComponentProvider; the cast fails otherwise.
        // Injection fills mDiningConfiguration.
        super.onCreate(savedInstanceState);
        ((DiningComponentProvider) getActivity().getApplication()).getDiningComponent().inject(this);

        // Without arguments, or without the facility key, mDiningFacility stays null and the
        // search covers all facilities.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mDiningFacility = (DiningFacility) arguments.getSerializable(ARG_FACILITY);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracks the search screen state on every resume, with or without a facility.
        DineAnalyticsUtil.trackStateSearch(analyticsHelper, mDiningFacility);

    }

    @Override
    public void onDestroyView() {
        // Pending timers would otherwise fire onSelectedTime or showCalendar against views that no
        // longer exist.
        if (mPartySizeResultsTimer != null) {
            mPartySizeResultsTimer.cancel();
        }
        if (mPartySizeCalendarShownTimer != null) {
            mPartySizeCalendarShownTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Instantiates a new search fragment, optionally restricted to a facility.
     *
     * @return a new instance of {@link DineSearchFragment}
     */
    public static DineSearchFragment newInstance(DiningFacility facility) {
        // The facility is stored only when non-null, so onCreate reads null for an unrestricted
        // search.
        Bundle args = new Bundle();
        if (facility != null) {
            args.putSerializable(ARG_FACILITY, facility);
        }
        DineSearchFragment fragment = new DineSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean showHeaderView() {
        return true;
    }

    @Override
    protected String getHeaderTitle() {
        // The header shows the facility name when restricted, otherwise a generic booking title.
        return mDiningFacility != null ? mDiningFacility.name : getString(R.string.dine_booking_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dine_booking_search;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Fails fast at attach time, so every later mOnDineSearchListener call can assume a host
        // listener is present.
        if (context instanceof OnDineSearchListener) {
            mOnDineSearchListener = (OnDineSearchListener) context;
        } else {
            throw new IllegalStateException("context should be an instance of: "
                    + OnDineSearchListener.class.getName());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-null facility is saved; an unrestricted search saves nothing under this key.
        if (mDiningFacility != null) {
            outState.putSerializable(SAVED_FACILITY_KEY, mDiningFacility);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A saved facility replaces the one read from the arguments in onCreate.
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVED_FACILITY_KEY)) {
            mDiningFacility = (DiningFacility) savedInstanceState.getSerializable(SAVED_FACILITY_KEY);
        }

        // Debounce timer for party-size changes. When it finishes it reruns the search for the
        // already selected time with the new size.
        mPartySizeResultsTimer = new CountDownTimer(COUNTDOWN_TIME, NOTIFICATION_INTERVAL) {
            @Override
            public void onTick(final long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                onSelectedTime();
            }
        };

        // Reveals the calendar after the first plus click. The post lets layout settle before
        // checking whether the calendar bottom divider lies below the screen; if it does, the
        // header and party-size container get scroll flags so they can scroll away.
        mPartySizeCalendarShownTimer = new CountDownTimer(CALENDAR_INITIAL_COUNTDOWN_TIME, NOTIFICATION_INTERVAL) {
            @Override
            public void onTick(final long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                showCalendar();
                mSnpPartySize.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isViewVisibleInWindow(mCalendarViewBottomDivider)) {
                            setScrollFlagsOnSnowBallHeader();
                            setScrollFlagsOnPartySizeWidgetContainer();
                        }
                    }
                });
            }
        };

        View rootView = getView();
        mRootCoordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.cl_dine_search_root_layout);
        mDisneyCalendarView = (DisneyCalendarView) rootView.findViewById(R.id.cpv_dine_search_calendar);
        mCalendarHeaderView = mDisneyCalendarView.findViewById(R.id.calendar_header);
        mReservationTimeViewGroup = (LinearLayout) rootView.findViewById(R.id.ll_time_container);
        mDiningLoader = (DiningLoader) rootView.findViewById(R.id.progressbar_search);
        // The adapter forwards card taps to mOnSearchResultSelectedListener above.
        mSearchResultCardAdapter = new DineBookingSearchResultCardAdapter(getContext(), mOnSearchResultSelectedListener);
        mSearchResultsRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_dine_search_reservation_results);
        mSearchResultsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSearchResultsRecyclerView.setAdapter(mSearchResultCardAdapter);
        mSearchResultsRecyclerView.setAccessibilityDelegateCompat(
                new SearchResultAccessibilityDelegate(
                        mSearchResultCardAdapter, mSearchResultsRecyclerView, mSearchResultsRecyclerView));
        mAppBarLayout = (AppBarLayout) rootView.findViewById(R.id.abl_dine_app_bar);
        mFilterButton = (ImageView) rootView.findViewById(R.id.iv_filter_button);

        // Tracks analytics, collapses the app bar and scales the button out. Handing results to
        // the host is delayed 400 ms so the 300 ms animation can finish first.
        mFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                DineAnalyticsUtil.trackActionSearchFilter(analyticsHelper, mPartySize, mSelectedDate,
                        mSelectedTime.getFormattedTime(getContext()), mDiningFacility);
                DineAnalyticsUtil.trackStateResultsFilter(analyticsHelper, mPartySize, mSelectedDate,
                        mSelectedTime.getFormattedTime(getContext()));
                scrollAppBarToTop();
                animateFilterButtonDisappear();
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

        mPartySizeContainer = (FrameLayout) rootView.findViewById(R.id.fl_dine_search_party_size_container);
        mCalendarContainer = (FrameLayout) rootView.findViewById(R.id.fl_dine_search_calendar_container);

        mBlockerView = rootView.findViewById(R.id.fl_blocker_view);
        mSearchByTimeTitle = rootView.findViewById(R.id.select_number_of_days_title);
        // Must be set before buildCalendarView below, which reads mTime.timezone.
        mTime = mOnDineSearchListener.getTime();

        mSnpPartySize = (DineStepperNumberPicker) rootView.findViewById(R.id.snp_dine_search_party_size);
        mSnpPartySize.setDisplayText(getString(R.string.dine_party_size));
        mSnpPartySize.setMaxValueSupported(MAX_PARTY_SIZE);
        mSnpPartySize.setValue(mPartySize);
        mSnpPartySize.setMinValueSupported(MIN_PARTY_SIZE);
        // Text alignment APIs exist only from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mSnpPartySize.getDisplayText().setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }

        // Any size change clears current results. If a time was already picked, the results timer
        // restarts so one search runs a second after the last click.
        mSnpPartySize.setMinusButtonClickListener(new StepperNumberPicker.MinusButtonClickListener() {
            @Override
            public void onMinusButtonClicked() {
                mPartySize--;
                // Announces the new size, already decremented, to accessibility services.
                mSnpPartySize.announceForAccessibility(getString(R.string.dine_accessibility_party_size_minus_button, mPartySize));
                dismissAndClearResultsForCriteriaChange();
                if (mSelectedTime != null) {
                    if (mPartySizeResultsTimer != null) {
                        if (mPartySizeResultsTimer != null) {
                            mPartySizeResultsTimer.cancel();
                        }
                        mPartySizeResultsTimer.start();
                    }
                }
            }
        });
        // Increments up to MAX_PARTY_SIZE. While the calendar is still hidden, each click restarts
        // the 500 ms calendar timer, so going from 0 to 1 reveals it.
        mSnpPartySize.setPlusButtonClickListener(new StepperNumberPicker.PlusButtonClickListener() {


            @Override
            public void onPlusButtonClicked() {
                if (mPartySize < MAX_PARTY_SIZE) {
                    mPartySize++;
                }
                mSnpPartySize.announceForAccessibility(getString(R.string.dine_accessibility_party_size_plus_button, mPartySize));
                if (mDisneyCalendarView.getVisibility() != View.VISIBLE) {
                    if (mPartySizeCalendarShownTimer != null) {
                        if (mPartySizeCalendarShownTimer != null) {
                            mPartySizeCalendarShownTimer.cancel();
                        }
                        mPartySizeCalendarShownTimer.start();
                    }
                }
                dismissAndClearResultsForCriteriaChange();
                if (mSelectedTime != null) {
                    if (mPartySizeResultsTimer != null) {
                        if (mPartySizeResultsTimer != null) {
                            mPartySizeResultsTimer.cancel();
                        }
                        mPartySizeResultsTimer.start();
                    }
                }
            }
        });

        // The plus and minus buttons build their content description on request from the current
        // mPartySize, so it always reflects the latest value.
        View plusButton = mSnpPartySize.findViewById(R.id.plus_button);
        if (plusButton != null) {
            plusButton.setAccessibilityDelegate(getAccessibilityDelegateToAnnounceText(R.string.dine_accessibility_party_size_plus));
        }
        View minusButton = mSnpPartySize.findViewById(R.id.minus_button);
        if (minusButton != null) {
            minusButton.setAccessibilityDelegate(getAccessibilityDelegateToAnnounceText(R.string.dine_accessibility_party_size_minus));
        }

        // Configures the calendar, asking the host for the number of days when that is not known
        // yet.
        buildCalendarView();

        //Time slider configuration
        RecyclerView recyclerTimes = (RecyclerView) rootView.findViewById(R.id.rv_dine_search_time_view);

        // The adapter is kept when the view is recreated for the same fragment instance, which
        // keeps its items.
        if (mTimeSliderAdapter == null) {
            mTimeSliderAdapter = new TimeSliderAdapter(getActivity(), recyclerTimes, false);
        }
        mTimeSliderAdapter.mTimeClickedListener = this;
        recyclerTimes.setAdapter(mTimeSliderAdapter);
        recyclerTimes.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The spacing between slider items comes from a dimension resource.
        int separatorSpace = getResources().getDimensionPixelSize(R.dimen.dine_modify_reservation_time_separator);
        recyclerTimes.addItemDecoration(new SimpleDividerItemDecoration(separatorSpace));
        // Restores the step views from the fields: calendar when a size exists, time row when a
        // date exists, and a new search when a time exists.
        if (mPartySize > 0) {
            showCalendar();
        }
        mReservationTimeViewGroup.setVisibility(mSelectedDate == null ? View.GONE : View.VISIBLE);
        if (mSelectedTime != null) {
            onSelectedTime();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Removes the app bar shadow on API 21 and later.
            mAppBarLayout.setElevation(0);
        }
    }

    /**
     * This builds the calendar component and configures it, including the listener for
     * users interaction with it.
     */
    private void buildCalendarView() {

        // With no presenter, or zero days, the host is asked for the day count. The calendar is
        // drawn for 60 days under a visible blocker view until SearchCalendarInfoEvent rebuilds
        // it. A known count is reused, for example after rotation.
        if (mDineSearchCalendarPresenter == null || mDineSearchCalendarPresenter.mCalendarDays == 0) {
            // Call the controller to get the days to display in advance.
            // In case of ANY configuration change like Orientation this will not be called if there is
            // a previous valid value, and will continue  being displaying until the controller returns a new value
            mOnDineSearchListener.onRetrieveCalendarDaysToDisplay();
            //In case an orientation change happens while we are trying to get a value from the Controller.

            setupCalendarView(DEFAULT_NUMBER_OF_DATES);

            //We are blocking this view.
            mBlockerView.setVisibility(View.VISIBLE);

        } else {
            setupCalendarView(mDineSearchCalendarPresenter.mCalendarDays);
            mBlockerView.setVisibility(View.GONE);
        }
    }

    /**
     * The last date is today in mTime's zone plus daysToDisplay; with the default 60 it is 60 days
     * after today.
     */
    private void setupCalendarView(final int daysToDisplay) {

        Calendar todayCalendar = Calendar.getInstance(mTime.timezone);
        final GregorianCalendar lastDate = (GregorianCalendar) todayCalendar.clone();
        lastDate.add(Calendar.DATE, daysToDisplay);

        final CalendarCategoryInformation blockedOutCategory = new CalendarCategoryInformation.Builder().
                        categoryName(getString(R.string.blocked_out)).build();

        // Clears the padding of the calendar view's first child, if it has one.
        final View childAt = mDisneyCalendarView.getChildAt(0);
        if (childAt != null) {
            childAt.setPadding(0,0,0,0);
        }

        // A restricted search uses the dining calendar with Open and Closed categories. Without
        // blocked dates, the adapter returns a single Open range from today to today plus
        // daysToDisplay. With blocked dates, it returns those as Closed ranges and no Open range.
        if (mDiningFacility != null) {

            CalendarCategoryInformation openInfo = new CalendarCategoryInformation.Builder()
                    .categoryName("Open").build();

            CalendarCategoryInformation closeInfo =  new CalendarCategoryInformation.Builder()
                    .categoryName("Closed").build();

            // A raw Set, passed unchanged to CalendarUtil.extractDateRanges.
            final Set blockedDates = mDiningFacility.blockedDates;
            final CalendarCategoryAdapter blockedDateAdapter = CollectionsUtils.isNullOrEmpty(blockedDates) ?
                    new CalendarCategoryAdapter() {

                        @Override public List<DateRange> getDateRangeListForCategory(CalendarCategoryInformation information) {
                            List<DateRange> dateRangeList = new ArrayList<>();
                            // Matches the literal category names given to the builders above;
                            // renaming one without the other leaves the range list empty.
                            if ("Open".equals(information.categoryName)) {

                                // Builds today in mTime's zone, not the device zone.
                                Calendar today = new GregorianCalendar(Calendar.getInstance(mTime.timezone).getTimeZone());
                                DateRange dateRange = new DateRange(CalendarUtil.addDays(today, 0),
                                        CalendarUtil.addDays(today, daysToDisplay));
                                dateRangeList = Lists.newArrayList(dateRange);
                            }

                            return dateRangeList;
                        }
                    } :

                    new CalendarCategoryAdapter() {
                        @Override public List<DateRange> getDateRangeListForCategory(CalendarCategoryInformation information) {
                            final boolean isClose = "Closed".equals(information.categoryName);

                            // Every category other than Closed gets an empty list.
                            return isClose? CalendarUtil.extractDateRanges(blockedDates, mTime) : new ArrayList<DateRange>();
                        }
                    };

                    mDisneyCalendarView.configure(
                            new BookDiningCalendarConfiguration
                                    .Builder()
                                    .openCategoryInformation(openInfo)
                                    .closeCategoryInformation(closeInfo)
                                    .endDate(lastDate)
                                    .timeZone(todayCalendar.getTimeZone())
                                    .adapter(blockedDateAdapter)
                                    .build()
                    );

                } else {

                    // An unrestricted search uses the standard calendar with a blocked-out
                    // category. Its adapter reads mDiningFacility only when called and returns no
                    // ranges while it is null.
                    mDisneyCalendarView.configure(new StandardCalendarConfiguration.Builder()
                            .nonSelectableCategoryDetail(blockedOutCategory)
                            .adapter(new CalendarCategoryAdapter() {
                                @Override public List<DateRange> getDateRangeListForCategory(CalendarCategoryInformation information) {
                                    return mDiningFacility == null ?
                                            new ArrayList<DateRange>() : CalendarUtil.extractDateRanges(mDiningFacility.blockedDates, mTime);
                                }
                            })
                            .startDate(todayCalendar)
                            .endDate(lastDate)
                            .timeZone(todayCalendar.getTimeZone())
                            .mainHeaderLabel(getString(R.string.calendar_select_a_date))
                            .build());

                }

                // Picking a date resets the time, fills the slider for that day, reveals the time
                // row and scrolls it into view.
                mDisneyCalendarView.setOnDateSelectedListener(new DisneyCalendarView.OnDateSelectedListener() {
                    @Override
                    public boolean onDateSelected(Calendar selectedCalendar,
                                                  final CalendarCategoryInformation categoryInformation) {

                        if (selectedCalendar != null) {
                            Banner.dismissCurrentBanner();

                            // A new date invalidates the previous slider time and any shown
                            // results.
                            mSelectedTime = null;
                            mSelectedDate = selectedCalendar.getTime();
                            dismissAndClearResultsForCriteriaChange();

                            //create a date matching the "target" calendar so it takes care of time with this user timezone
                            GregorianCalendar aCalendar =
                                    new GregorianCalendar(
                                            selectedCalendar.get(Calendar.YEAR),
                                            selectedCalendar.get(Calendar.MONTH),
                                            selectedCalendar.get(Calendar.DATE)
                                    );
                            aCalendar.setTimeZone(Calendar.getInstance(mTime.timezone).getTimeZone());
                            Date aDate = aCalendar.getTime();

                            // Slider times come from the facility's per-weekday map when it has
                            // one, otherwise from all dine times. For a Saturday (7) with no
                            // entry, the code tries today's weekday. If that is empty too, it uses
                            // the first set in the map.
                            List<DineTime> allDineTimes;
                            if (mDiningFacility == null) {
                                allDineTimes = DiningTimesHelper.getAllDineTimes();
                            } else {
                                int dayOfWeek = aCalendar.get(Calendar.DAY_OF_WEEK);
                                if (CollectionsUtils.isNullOrEmpty(mDiningFacility.mDineTimeMap)) {
                                    allDineTimes = DiningTimesHelper.getAllDineTimes();
                                } else {
                                    Set<DineTime> dineTimes = mDiningFacility.mDineTimeMap.get(dayOfWeek);
                                    if (CollectionsUtils.isNullOrEmpty(dineTimes)) {
                                        // fall back to the times of the current day of the week
                                        dineTimes = mDiningFacility.mDineTimeMap.get(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
                                    }
                                    // fall back to the first available set of times
                                    allDineTimes = Lists.newArrayList(CollectionsUtils.isNullOrEmpty(dineTimes)
                                            ? Lists.newArrayList(mDiningFacility.mDineTimeMap.values()).get(0)
                                            : dineTimes);
                                }
                            }

                            Calendar nowCalendar = Calendar.getInstance(mTime.timezone);
                            // The chosen midnight is not after now only for today or earlier. In
                            // that case times are filtered from the current hour and minute, for
                            // example 14 and 30 at 2:30 PM.
                            if (!aDate.after(nowCalendar.getTime())) {
                                allDineTimes = DiningTimesHelper.filterDineTimesFromStartTime(allDineTimes,
                                        nowCalendar.get(Calendar.HOUR_OF_DAY),
                                        nowCalendar.get(Calendar.MINUTE));

                            }

                            // An empty list passes null to the adapter instead of an empty item
                            // list.
                            if (!CollectionsUtils.isNullOrEmpty(allDineTimes)) {
                                final ArrayList<TimeSliderItem> items = new ArrayList<>(
                                        Lists.transform(allDineTimes, new Function<DineTime, TimeSliderItem>() {
                                            @Nullable
                                            @Override
                                            public TimeSliderItem apply(DineTime dineTime) {
                                                return new TimeSliderItem(dineTime);
                                            }
                                        }));
                                mTimeSliderAdapter.setItems(items);
                            } else {
                                mTimeSliderAdapter.setItems(null);
                            }
                            // The time row is shown even when the slider has no items.
                            mReservationTimeViewGroup.setVisibility(View.VISIBLE);
                            DineAnalyticsUtil.trackActionSearchCalendar(analyticsHelper, mPartySize, mSelectedDate, mDiningFacility);

                            //need to post, so we ensure the fragment is laid out before any announceForAccessibility
                            mDisneyCalendarView.post(new Runnable() {
                                @Override
                                public void run() {

                                    //hide party size header
                                    if (!isViewVisibleInWindow(mTimeRecyclerViewBottomDivider)) {
                                        setScrollFlagsOnSnowBallHeader();
                                        setScrollFlagsOnPartySizeWidgetContainer();
                                        setScrollFlagsOnCalendarWidgetContainer();
                                    }
                                    //scroll to time slider
                                    if (!isViewVisibleInWindow(mTimeRecyclerViewBottomDivider)) {
                                        int[] location = new int[2];
                                        mPartySizeViewBottomDivider.getLocationInWindow(location);

                                        int top = mPartySizeViewBottomDivider.getHeight() + location[1];
                                        ScrollAppBarLayoutAnimation animation = new ScrollAppBarLayoutAnimation(top);

                                        animation.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            // After the scroll, accessibility focus moves to the
                                            // time title, if accessibility is enabled.
                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                AccessibilityManager accessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
                                                if (accessibilityManager.isEnabled()) {
                                                    AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                                                    event.setSource(mSearchByTimeTitle);
                                                    accessibilityManager.sendAccessibilityEvent(event);
                                                }
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });
                                        mAppBarLayout.startAnimation(animation);
                                    }
                                    // This focus event is also sent right away, whether or not a
                                    // scroll started.
                                    AccessibilityManager accessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
                                    if (accessibilityManager.isEnabled()) {
                                        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                                        event.setSource(mSearchByTimeTitle);
                                        accessibilityManager.sendAccessibilityEvent(event);
                                    }
                                }
                            });
                        }
                        // Returns true for every call, including a null calendar.
                        return true;
                    }

                    @Override
                    public void onNonSelectableDateTapped() {
                        //not handled
                    }

                    // The slider items and the time row stay as they are; only the selection and
                    // the debounce timer are reset.
                    @Override
                    public void onSelectionCleared() {
                        // Clearing the selection drops the date and any selected time. The time
                        // slider is left as it is.
                        mSelectedDate = null;
                        mSelectedTime = null;
                        if (mPartySizeResultsTimer != null) {
                            mPartySizeResultsTimer.cancel();
                        }
                    }
                });
        // Lets the header take the focus event that showCalendar sends after its fade-in.
        mCalendarHeaderView.setFocusable(true);
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void onTimeClicked(TimeSliderItem item) {
        // A slider tap stores the time and starts a search at once, without the party-size
        // debounce.
        mSelectedTime = item.mDineTime;
        onSelectedTime();
    }

    /**
     * Shared by slider taps, the results timer and view restore. It makes all containers
     * scrollable, collapses the app bar, hides the no-results text and the filter button, then
     * searches.
     */
    private void onSelectedTime() {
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
     * Called whenever we need to perform a search for date, party size and time.
     */
    private void searchForAvailability() {
        // Requires mSelectedTime and mSelectedDate to be set. It clears any banner, shows a loader
        // describing the search, locks inputs and asks the host; onDineBookingSearchResultsEvent
        // undoes the loader and the lock.
        Banner.dismissCurrentBanner();
        String timeLabel = mSelectedTime.getFormattedTime(getActivity());

        // Meal-period searches and exact-time searches use different loader strings; both take the
        // time label, the party size and the date.
        final int loaderTextResId = DiningApiClientImpl.TimeType.MEAL_PERIOD
                .equals(mSelectedTime.getTimeType())
                ? R.string.dine_booking_loader_facilities_mealperiod
                : R.string.dine_booking_loader_facilities_time;

        // The date is printed as short weekday, short month, day and year in mTime's zone.
        String messageWithoutEllipsis = getString(loaderTextResId,
                timeLabel,
                mPartySize,
                mTime.createFormatter("EEE, MMM d, yyyy")
                        .format(mSelectedDate));
        // The screen shows the ellipsized text, while accessibility announces the plain text.
        String message = getString(R.string.dine_booking_message_ellipsized, messageWithoutEllipsis);
        mDiningLoader.setMessage(message);
        mDiningLoader.setVisibility(View.VISIBLE);
        // Announce that we are loading a new set of search results.
        mDiningLoader.announceForAccessibility(messageWithoutEllipsis);

        disableInputWidgets();
        mSearchResultsRecyclerView.setVisibility(View.GONE);
        clearSearchResults();
        // The criteria are built from the fields as they are at this moment.
        mOnDineSearchListener.onSearchAvailability(buildSearchCriteria());
    }

    /**
     * Builds the criteria to be used in search operation.
     * @return a criteria with the user selections at the moment of calling that method.
     */
    private DiningAvailabilitySearchCriteria buildSearchCriteria() {
        // A null facility id means no facility restriction. The reservations stay null until the
        // calendar presenter arrives.
        final String facilityId = mDiningFacility != null ? mDiningFacility.id : null;
        final List<ResortReservation> resortReservations = mDineSearchCalendarPresenter == null ? null
                : mDineSearchCalendarPresenter.mResortReservations;
        return new DiningAvailabilitySearchCriteria.Builder()
                        .date(mSelectedDate)
                        .timeType(mSelectedTime.getTimeType())
                        .time(mSelectedTime.getTimeTypeValue())
                        .partySize(String.valueOf(mPartySize))
                        .facilityId(facilityId)
                        .reservations(resortReservations)
                        .build();
    }

    /**
     * Events that arrive while no slider time is set are dropped. A failure shows a retry banner
     * and hides filtering. A success stores and shows the list: with results it announces the
     * count, scrolls to the top and, when unrestricted, offers filtering; with none it explains
     * why.
     */
    @Subscribe
    public void onDineBookingSearchResultsEvent(DineBookingManager.DineBookingSearchResultsEvent event) {
        if (mSelectedTime != null) {
            if (!event.success) {
                showErrorBanner(getString(R.string.dine_booking_search_generic_error_message),
                        mRefreshResultsListener, ENABLE_REFRESH_OPTION);
                clearSearchResults();
                mFilterButton.setVisibility(View.GONE);
            } else {
                mSearchResults = event.payload;
                mSearchResultCardAdapter.setSearchResults(mSearchResults);
                DineAnalyticsUtil.trackActionSearchMealPeriod(getActivity(),
                        analyticsHelper,
                        mPartySize,
                        mSelectedDate,
                        mSelectedTime.getFormattedTime(getContext()),
                        mDiningFacility,
                        mFilter,
                        mSearchResults.size());
                if (mSearchResults.size() > 0) {
                    int size = mSearchResults.size();
                    mSearchResultsRecyclerView.announceForAccessibility(
                            getString(R.string.dine_accessibility_dine_search_results_retrieved_text, size));
                    mSearchResultsRecyclerView.scrollToPosition(0);
                    DineViewUtils.focusForAccessibility(mSearchResultsRecyclerView);

                    if (mDiningFacility == null) {
                        mOnDineSearchListener.onApplySelectedFilters(mSearchResults);
                        animateFilterButtonDisplayed();
                    }
                } else {
                    String noResultsMessage;
                    if (DiningApiClientImpl.TimeType.MEAL_PERIOD.equals(mSelectedTime.getTimeType())) {
                        noResultsMessage = getString(R.string.dine_booking_search_meal_period_no_results, mSelectedTime.getFormattedTime(getContext()));
                    } else {
                        // For an exact time, the message gives a window two hours either side of
                        // it; 6:00 PM yields 4:00 PM and 8:00 PM.
                        Calendar minusTwoHoursCalendar = Calendar.getInstance();
                        minusTwoHoursCalendar.setTime(mSelectedTime.getCalendarTime().getTime());
                        minusTwoHoursCalendar.add(Calendar.MINUTE, -120);
                        Calendar plusTwoHoursCalendar = Calendar.getInstance();
                        plusTwoHoursCalendar.setTime(mSelectedTime.getCalendarTime().getTime());
                        plusTwoHoursCalendar.add(Calendar.MINUTE, 120);
                        SimpleDateFormat formatter = TimeUtility.getShortTimeFormatter();

                        noResultsMessage = getString(R.string.dine_booking_search_time_selection_no_results,
                                formatter.format(minusTwoHoursCalendar.getTime()),
                                formatter.format(plusTwoHoursCalendar.getTime()));
                    }
                    mNoResultsFoundView.announceForAccessibility(noResultsMessage);
                    mNoResultsFoundView.setText(noResultsMessage);
                    mNoResultsFoundView.setVisibility(View.VISIBLE);
                    mFilterButton.setVisibility(View.GONE);

                }
            }
            // Runs after both success and failure: hides the loader, shows the list and unlocks
            // the inputs.
            mDiningLoader.setVisibility(View.GONE);
            mSearchResultsRecyclerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            mSearchResultsRecyclerView.setVisibility(View.VISIBLE);
            mSearchResultsRecyclerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            enableInputWidgets();
        }
    }

    /**
     * Second step after the adult check. On failure, results are cleared and an error banner
     * shown. On success, the conflicts are stored and the meal period for the chosen date and card
     * time is requested, which continues in onMealPeriodForTimeEvent.
     */
    @Subscribe
    public void onGetConflictReservationItems(DineBookingManager.ConflictReservationItemsEvent event) {
        if (!event.success) {
            handleServiceError();
        } else {
            mDineConflictReservationItem = event.payload;
            mOnDineSearchListener.onRetrieveMealPeriodForTime(
                    mSelectedDiningFacility.id,
                    DineUtils.createCalendarForSelectedDateTime(mSelectedDate, mSelectedResultTime));
        }
    }

    /**
     * Final step: builds the booking selection from the stored card choice, then passes it to the
     * host on the conflict path or the no-conflict path.
     */
    @Subscribe
    public void onMealPeriodForTimeEvent(DineFacilityManager.MealPeriodRetrieveEvent event) {
        mSelectedMealPeriod = event.payload;
        DineBookingSelection dineBookingSelection = new DineBookingSelection.Builder()
                .dineTime(mSelectedResultTime)
                .date(mSelectedDate)
                .diningFacility(mSelectedDiningFacility)
                .partySize(mPartySize)
                .offerLink(mSelectedOfferLink)
                .mealPeriod(mSelectedMealPeriod)
                .resortReservationId( mDineSearchCalendarPresenter == null
                        || CollectionsUtils.isNullOrEmpty(mDineSearchCalendarPresenter.mResortReservations)
                ? null
                : Collections.max(mDineSearchCalendarPresenter.mResortReservations, new Comparator<ResortReservation>() {
                    @Override public int compare(ResortReservation lhs, ResortReservation rhs) {
                        return lhs.getEndDate().compareTo(rhs.getEndDate());
                    }
                }).getReservationId())
                .build();

        // Conflicts count only when the flag is set and the list of conflicting reservations is
        // non-empty.
        if (mDineConflictReservationItem != null
                && mDineConflictReservationItem.conflict
                && !CollectionsUtils.isNullOrEmpty(mDineConflictReservationItem.mDiningReservationsWithFacilities)) {
            mOnDineSearchListener.onConflictsDetectedFromSearchScreen(dineBookingSelection, mDineConflictReservationItem);
        } else {
            mOnDineSearchListener.onNoConflictsDetectedFromSearchScreen(dineBookingSelection);
        }
    }

    /**
     * Keeps the filter applied to the results, and shows on the filter button whether one is
     * applied.
     */
    public void setFilterAppliedStatus(FacilityFilter filter) {
        // May run before the view exists, hence the null check on the button. The button shows as
        // selected only for a non-null, non-empty filter.
        mFilter = filter;
        if (mFilterButton != null) {
            mFilterButton.setSelected(filter != null && !filter.isEmpty());
        }
    }

    /**
     * After a successful login, booking continues with the stored card time. Otherwise the search
     * reruns when a date and time are set, or the calendar is rebuilt.
     */
    @Subscribe
    public void onLoginResult(UserLoginEvent userLoginEvent) {
        if (userLoginEvent != null) {
            if (userLoginEvent.resultCode == Activity.RESULT_OK) {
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
     * Shared failure path for conflict and order events: clears results, unlocks inputs and shows
     * a retry banner.
     */
    private void handleServiceError() {
        clearSearchResults();
        enableInputWidgets();
        showErrorBanner(getString(R.string.dine_booking_search_generic_error_message), mRefreshResultsListener,
                ENABLE_REFRESH_OPTION);
    }

    /**
     * Each overlay covers one input step: party size, calendar and time slider.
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
     * Clears both the stored list and the adapter, so filter events are ignored until the next
     * search.
     */
    private void clearSearchResults() {
        mSearchResults = null;
        mSearchResultCardAdapter.setSearchResults(mSearchResults);
    }

    /**
     * Only fades in a hidden calendar. The view becomes visible at the start of the animation, the
     * divider at the end, and header focus follows 400 ms later.
     */
    private void showCalendar() {
        if (mDisneyCalendarView.getVisibility() != View.VISIBLE) {
            final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.dine_book_search_calendar_fade_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(final Animation animation) {
                    mDisneyCalendarView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(final Animation animation) {
                    mDisneyCalendarView.setAlpha(1);
                    mCalendarViewBottomDivider.setVisibility(View.VISIBLE);
                    mCalendarHeaderView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCalendarHeaderView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        }
                    }, VIEW_ANIMATION_DELAYED_DURATION);
                }

                @Override
                public void onAnimationRepeat(final Animation animation) {
                    //no need to do anything
                }
            });
            mDisneyCalendarView.startAnimation(animation);
        }
    }

    /**
     * Run whenever party size or date changes, so results for old criteria never stay on screen.
     */
    void dismissAndClearResultsForCriteriaChange() {
        mNoResultsFoundView.setVisibility(View.GONE);
        changeTextViewLayoutGravity(mNoResultsFoundView, GRAVITY_CENTER_HORIZONTAL);
        animateFilterButtonDisappear();
        clearSearchResults();
    }

    /**
     * Only adults proceed: inputs are locked, filtering is hidden and conflicts are requested for
     * the date and card time. Others are sent to call for assistance.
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

    /**
     * Applies filtered results only while unfiltered results exist. An empty filtered list shows a
     * left-aligned hint instead of cards. Analytics run once per apply event, after which the flag
     * returns to null.
     */
    @Subscribe
    public void onBookingSearchResultFilter(DineBookingManager.DiningSearchFilterEvent event) {
        if (event.success && !CollectionsUtils.isNullOrEmpty(mSearchResults)) {
            List<DineBookingSearchResult> searchResults = event.payload;
            if (searchResults != null) {
                mSearchResultCardAdapter.setSearchResults(searchResults);
                if (searchResults.size() == 0) {
                    mNoResultsFoundView.setText(R.string.dine_booking_filter_try_selecting_different);
                    changeTextViewLayoutGravity(mNoResultsFoundView, GRAVITY_LEFT);
                    mNoResultsFoundView.setVisibility(View.VISIBLE);
                } else {
                    mNoResultsFoundView.setVisibility(View.GONE);
                    changeTextViewLayoutGravity(mNoResultsFoundView, GRAVITY_CENTER_HORIZONTAL);
                }
                if (mHasUserClickedDoneFilters != null) {
                    DineAnalyticsUtil.trackActionApplyFilter(getContext(), analyticsHelper, mPartySize, mSelectedDate,
                            mSelectedTime.getFormattedTime(getContext()), mDiningFacility, mFilter,
                            mSearchResultCardAdapter.getItemCount() - 1, mHasUserClickedDoneFilters);
                    mHasUserClickedDoneFilters = null;
                }
            }
        }
    }

    /**
     * Does nothing unless the button is visible. It scales the button to zero over 300 ms and then
     * sets it GONE, leaving the scale at zero for the display animation to start from.
     */
    private void animateFilterButtonDisappear() {
        if (mFilterButton.getVisibility() == View.VISIBLE) {
            AnimatorSet animSet = new AnimatorSet();
            ObjectAnimator transX = ObjectAnimator.ofFloat(mFilterButton, "scaleX", 1f, 0f);
            ObjectAnimator transY = ObjectAnimator.ofFloat(mFilterButton, "scaleY", 1f, 0f);
            animSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mFilterButton.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animSet.playTogether(transX, transY);
            animSet.setInterpolator(new LinearInterpolator());
            animSet.setDuration(ANIMATION_DURATION);
            animSet.start();
        }
    }

    /**
     * Scales the button from zero to full size, making it visible when the animation starts.
     */
    public void animateFilterButtonDisplayed() {
        //the button may still be disappearing, so we are delaying the display
        //until that animation has finished.
        mFilterButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimatorSet animSet = new AnimatorSet();
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(mFilterButton, "scaleX", 0f, 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(mFilterButton, "scaleY", 0f, 1f);
                animSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(final Animator animator) {
                        mFilterButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(final Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(final Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(final Animator animator) {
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
     * Collapses the app bar with animation, moving the content up.
     */
    private void scrollAppBarToTop() {
        mAppBarLayout.setExpanded(false, true);
    }

    /**
     * Changes the gravity value for a text view.
     *
     * @param textView   the text view to change
     * @param newGravity the new gravity value
     */
    private static void changeTextViewLayoutGravity(final TextView textView, final int newGravity) {
        // Assumes the text view sits in a LinearLayout; any other parent makes the cast fail.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.gravity = newGravity;
        textView.setLayoutParams(params);
    }

    /**
     * Compares only the view's top with the display bottom, so a view that is partly cut off
     * counts as visible. With a display bottom of 1920, a top at 1900 returns true.
     */
    final boolean isViewVisibleInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Rect display = new Rect();
        getActivity().getWindowManager().getDefaultDisplay().getRectSize(display);
        //check the top of the view against the bottom of the display
        return location[1] <= display.bottom;
    }

    /**
     * SCROLL_FLAG_SCROLL lets the base class header scroll out of the app bar. The flags are set
     * only once content below needs room.
     */
    final void setScrollFlagsOnSnowBallHeader() {
        DineViewUtils.setAppBarLayoutChildScrollFlag(mSnowballHeader, AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
    }

    /**
     * Lets the party-size container scroll out of the app bar along with the header.
     */
    final void setScrollFlagsOnPartySizeWidgetContainer() {
            DineViewUtils.setAppBarLayoutChildScrollFlag(mPartySizeContainer, AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
    }

    /**
     * Lets the calendar container scroll away so the time slider and results can reach the top.
     */
    final void setScrollFlagsOnCalendarWidgetContainer() {
        DineViewUtils.setAppBarLayoutChildScrollFlag(mCalendarContainer, AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
    }

    /**
     * Reply to onRetrieveCalendarDaysToDisplay. It stores the presenter, redraws the calendar with
     * its day count, or 60 if there is none, and removes the blocker view.
     */
    @Subscribe
    public void onRetrieveCalendarDaysToDisplay(DineBookingManager.SearchCalendarInfoEvent event) {

        mDineSearchCalendarPresenter = event.payload;
        setupCalendarView(mDineSearchCalendarPresenter == null
                ? DEFAULT_NUMBER_OF_DATES
                : mDineSearchCalendarPresenter.mCalendarDays);

        mBlockerView.setVisibility(View.GONE);
    }

    /**
     * Tracks only analytics for clearing the filter; the results shown are not changed here.
     */
    @Subscribe
    public void onSearchResultFilterCleared(final SearchResultFilterClearEvent event) {
        DineAnalyticsUtil.trackActionClearFilter(analyticsHelper, mPartySize, mSelectedDate,
                mSelectedTime.getFormattedTime(getContext()));
    }

    /**
     * Stored for onBookingSearchResultFilter, which reports it and resets it.
     */
    @Subscribe
    public void onSearchResultFilterApplied(final SearchResultFilterApplyEvent event) {
        mHasUserClickedDoneFilters = event.clickedDone;
    }

    /**
     * A failure or empty payload takes the shared error path; otherwise the created order goes to
     * the host.
     */
    @Subscribe
    public void onDiningOrderCreated(DineBookingManager.CreateDiningOrderEvent event) {
        if (!event.success || event.payload == null) {
            handleServiceError();
        } else {
            mOnDineSearchListener.onDineBookingOrderCreationFromSearchScreen(event.payload);
        }
    }

    /**
     * The description is built each time node info is requested, formatting the given string with
     * the current mPartySize.
     */
    private View.AccessibilityDelegate getAccessibilityDelegateToAnnounceText(final int textToAnnounce) {
        return new View.AccessibilityDelegate() {

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setContentDescription(getString(textToAnnounce, mPartySize));
            }
        };
    }

    /**
     * Scrolls the app bar by a fixed number of pixels by feeding nested pre-scroll steps to its
     * behavior on each animation frame, without changing any transformation. Each frame scrolls
     * its share of the change in interpolated time; with 400 px, frames at 0.25 and 0.6 scroll 100
     * and then 140 px.
     */
    final class ScrollAppBarLayoutAnimation extends Animation {

        private static final int ANIMATION_DURATION_MILLIS = 300;
        /**
         * Tolerance used to detect the final frame, when interpolated time reaches 1.
         */
        private static final float EPSILON = 1.0E-10F;

        private final int mTotalScrollAmount; //total amount to scroll
        private int mRemainingAmount; //amount still left to scroll
        private float mLastInterpolatedTime;

        private AppBarLayout.Behavior mBehavior;

        /**
         * @param scrollAmount the total amount in pixels to scroll the app bar
         */
        ScrollAppBarLayoutAnimation(final int scrollAmount) {
            mTotalScrollAmount = scrollAmount;
            mRemainingAmount = scrollAmount;
            setDuration(ANIMATION_DURATION_MILLIS);
            setInterpolator(new DecelerateInterpolator());
            // Assumes the app bar's behavior is an AppBarLayout.Behavior; any other behavior makes
            // the cast fail.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
            // Assuming behavior is of type AppBarLayout.Behavior
            mBehavior = (AppBarLayout.Behavior) params.getBehavior();
        }

        @Override
        protected void applyTransformation(final float interpolatedTime, final Transformation t) {
            // Once the remaining amount reaches zero or less, later frames do nothing.
            if (mRemainingAmount > 0) {
                // calculate how much of the total amount should be scrolled at this point in time.
                int scrollAmountThisFrame = (int) ((interpolatedTime - mLastInterpolatedTime) * mTotalScrollAmount);
                // on the last frame scroll whatever is left
                if (Math.abs(interpolatedTime - 1.0F) < EPSILON) {
                    // Int truncation can leave pixels unscrolled, so the final frame takes
                    // whatever remains; 400 px split into truncated steps still totals exactly
                    // 400.
                    scrollAmountThisFrame = mRemainingAmount;
                }

                int[] consumed = new int[2];
                // don't care about this value here, but it has to be passed
                mBehavior.onNestedPreScroll(mRootCoordinatorLayout, mAppBarLayout, mAppBarLayout, 0, scrollAmountThisFrame, consumed);
                mRemainingAmount -= scrollAmountThisFrame;
                mLastInterpolatedTime = interpolatedTime;
            }
        }

        @Override
        public boolean willChangeTransformationMatrix() {
            // Only the app bar offset changes, not the view's matrix.
            return false;
        }
    }
}
