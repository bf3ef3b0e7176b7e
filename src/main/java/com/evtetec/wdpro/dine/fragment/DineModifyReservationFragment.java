/*
 * Lets the user change the party size, date and time of an existing dining reservation, then pick
 * one of the offers that come back. onActivityCreated seeds the shared DineModifiedReservationData
 * from the reservation, or reuses the copy already held on the DineSession. Picking a date asks
 * dineBookingManager for that day's time slots. Each change to party size, date or time restarts a
 * one-second CountDownTimer, whose onFinish requests availability for the current choices. The
 * @Subscribe handlers render the results; tapping an offer starts a conflict check whose handler
 * routes to conflict resolution. mDisabledLayer blocks the controls while a request is pending,
 * and each response handler hides it.
 */
package com.evtetec.wdpro.dine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dine.listener.AvailableTimeButtonOnClickListener;
import com.evtetec.wdpro.dine.listener.DineReservationDetailListener;
import com.evtetec.wdpro.dine.model.DineAvailabilityPresenter;
import com.evtetec.wdpro.dine.model.DineConflictReservationItem;
import com.evtetec.wdpro.dine.model.DineModifiedReservationData;
import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.model.DineSession;
import com.evtetec.wdpro.dine.model.DineTime;
import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.dine.model.TimeIntervalDineTime;
import com.evtetec.wdpro.dine.model.TimeSliderItem;
import com.evtetec.wdpro.dine.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.service.manager.DineConflictingReservationManager;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.dine.util.DineAnalyticsConstants;
import com.evtetec.wdpro.dine.util.DineAnalyticsUtil;
import com.evtetec.wdpro.dine.util.DineFacilityUtils;
import com.evtetec.wdpro.dine.util.DineUtils;
import com.evtetec.wdpro.dine.util.DineViewUtils;
import com.evtetec.wdpro.dine.util.TimeUtility;
import com.evtetec.wdpro.dine.view.DisneyNumberPicker;
import com.evtetec.wdpro.dine.view.SimpleDividerItemDecoration;
import com.evtetec.wdpro.dine.view.TimeRecyclerView;
import com.evtetec.wdpro.dine.view.TimeSliderAdapter;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.support.calendar.DisneyCalendarView;
import com.evtetec.wdpro.support.calendar.configurations.StandardCalendarConfiguration;
import com.evtetec.wdpro.support.calendar.model.CalendarCategoryInformation;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.Loader;
import com.squareup.otto.Subscribe;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Relies on dineBookingManager, mBaseListener, analyticsHelper and the error-banner helpers
 * inherited from DineBaseFragment. The host activity must implement DineReservationDetailListener,
 * which supplies the DineSession and the navigation targets.
 */
public class DineModifyReservationFragment extends DineBaseFragment {

    /**
     * newInstance stores the loading start time under this argument key, and onActivityCreated
     * reads it back for the load-time analytics event.
     */
    private static final String KEY_LOADING_START_TIME = "LOADING_START_TIME";
    /**
     * Milliseconds to wait before sending the focus accessibility event from the results card, so
     * it fires after the card has been shown and scrolled into view.
     */
    private static final long ACCESSIBILITY_FOCUS_ON_RESULTS_DELAY = 1500l;

    /**
     * Puts the start time in the fragment arguments so it survives recreation. onActivityCreated
     * measures against System.nanoTime(), so the caller should take this value from the same
     * clock.
     */
    public static Fragment newInstance(final long loadingStartTime) {
        Bundle args = new Bundle();
        args.putLong(KEY_LOADING_START_TIME, loadingStartTime);
        DineModifyReservationFragment dineModifyReservationFragment = new DineModifyReservationFragment();
        dineModifyReservationFragment.setArguments(args);
        return dineModifyReservationFragment;
    }

    /**
     * Debounce window of 1000 ms with a tick every 100 ms; the ticks are ignored. Three quick taps
     * on plus within a second restart the timer each time, so availability is requested once, one
     * second after the last tap.
     */
    private static final long COUNTDOWN_TIME = 1000;
    private static final long NOTIFICATION_INTERVAL = 100;
    /**
     * The calendar's last selectable day is today plus 181 days, counted in the Time zone from
     * mBaseListener.
     */
    private static final int DAYS_TO_DISPLAY_FROM_TODAY = 181;
    /**
     * The party-size floor is 1. The ceiling starts at 31 and is replaced in onActivityCreated by
     * the facility's mMaxPartySize when that value is positive.
     */
    private static final int MIN_PARTY_VALUE = 1;
    private static final int MAX_PARTY_VALUE = 31;

    private ImageView mRestaurantImage;
    private TextView mTvRestaurantName;
    private TextView mTvLand;
    private TextView mTvPark;

    /**
     * Created in onViewCreated. startTimer and stopTimer both check it for null, so calls made
     * before the view exists do nothing.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Views toggled by the response handlers: the time-has-passed error, the "select a time"
     * label, the results card with its offer buttons and loader, and the party-size picker.
     */
    View mErrorTimeHasPassedView;
    TextView mTvSelectAvailableTime;
    LinearLayout mAvailableTimesContainer;
    View mAvailableTimesLoaderView;
    View mTimeCardView;
    DisneyNumberPicker mNumberPicker;
    private TimeRecyclerView mTimeRecyclerView;
    private TextView mTvNoAvailableTimes;
    private TimeSliderAdapter mTimeAdapter;

    private View mAvailableTimeMessageView;
    private ScrollView mDineModifyContainerScrollView;
    /**
     * A full overlay shown while a request is pending. Every response handler sets it back to
     * GONE.
     */
    View mDisabledLayer;

    private DisneyCalendarView mDisneyCalendarView;

    /**
     * The reservation being modified and its facility, both taken from the session's
     * mDineReservationItemPresenter in onActivityCreated.
     */
    DiningItem mDiningReservationItem;
    DiningFacility mFacility;
    /**
     * The user's in-progress choices. It is the same object stored on
     * DineSession.mDineModifiedReservationData, so changes made here are still there when the
     * fragment is rebuilt.
     */
    DineModifiedReservationData mReservationDataInstanceState;
    DineReservationDetailListener mDineReservationDetailListener;

    private long mLoadingStartTime;
    /**
     * Stays true until the first onDateSelected callback. That first call only loads the day's
     * time slots and leaves the availability timer alone; every later date pick does both.
     */
    boolean selectedDateAutomatically = true;
    /**
     * Set only when onActivityCreated reuses state already on the session. onResume then starts
     * the timer, so availability is fetched again with no user input.
     */
    private boolean autoCheckAvailabilities;

    /**
     * Supplies the timezone and date formatter used for every Calendar here. It is assigned in
     * onViewCreated before any listener or onActivityCreated reads it.
     */
    Time mTime;

    /**
     * Used when the time-slot request for a date fails. Retry asks again for the selected date's
     * times, and the result comes back through onGetReservationTimesAvailableByDate.
     */
    private final ErrorBannerFragment.ErrorBannerListener errorOnGetReservationTimesAvailableByDateListener =
            new ErrorBannerFragment.ErrorBannerListener() {
                @Override
                public void onErrorBannerRetry(String tag) {
                    dineBookingManager.getReservationTimesAvailableByDate(mFacility,
                            mReservationDataInstanceState.getDateTime(mTime));
                }

                @Override
                public void onErrorBannerDismiss(String tag) {
                    // nothing to do
                }
            };

    /**
     * Used when the conflict check fails. Retry and dismiss both hide the label, results card and
     * time-passed error so stale offers cannot be tapped. Retry then reloads the day's time slots,
     * not the availability.
     */
    private final ErrorBannerFragment.ErrorBannerListener errorOnSelectAnOfferListener =
            new ErrorBannerFragment.ErrorBannerListener() {
                @Override
                public void onErrorBannerRetry(String s) {
                    mTvSelectAvailableTime.setVisibility(View.GONE);
                    mTimeCardView.setVisibility(View.GONE);
                    mErrorTimeHasPassedView.setVisibility(View.GONE);
                    dineBookingManager.getReservationTimesAvailableByDate(mFacility,
                            mReservationDataInstanceState.getDateTime(mTime));
                }

                @Override
                public void onErrorBannerDismiss(String s) {
                    mTvSelectAvailableTime.setVisibility(View.GONE);
                    mTimeCardView.setVisibility(View.GONE);
                    mErrorTimeHasPassedView.setVisibility(View.GONE);
                }
            };

    /**
     * Used when the availability request fails. Retry repeats the timer's onFinish steps: it locks
     * the controls, hides old results, shows the loading message and asks for availability again.
     */
    private final ErrorBannerFragment.ErrorBannerListener errorDineAvailabilityListener =
            new ErrorBannerFragment.ErrorBannerListener() {
                @Override
                public void onErrorBannerRetry(String tag) {
                    mDisabledLayer.setVisibility(View.VISIBLE);
                    mTvSelectAvailableTime.setVisibility(View.GONE);
                    mTimeCardView.setVisibility(View.GONE);
                    mErrorTimeHasPassedView.setVisibility(View.GONE);

                    final DateFormat formatter = mTime.createFormatter("MMMM d, yyyy");
                    String reservationDate = formatter.format(mReservationDataInstanceState.mSelectedDate);
                    String message = getString(R.string.dine_fetching_available_time_msg,
                            mNumberPicker.getValue(),
                            mReservationDataInstanceState.getDisplayableSelectedHourShort(getContext()),
                            reservationDate);
                    showSelectAvailableTimeMessageView(message, true);
                    dineBookingManager.getDineAvailability(
                            mDiningReservationItem,
                            mReservationDataInstanceState.getDateTime(mTime).getTime(),
                            mNumberPicker.getValue());

                    dismissErrorBanner();
                }

                @Override
                public void onErrorBannerDismiss(String tag) {
                    // do nothing
                }
            };

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The countdown is only a delay, so all of the work happens in onFinish, once the user has
        // stopped changing inputs for a full second.
        mCountDownTimer = new CountDownTimer(COUNTDOWN_TIME, NOTIFICATION_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // no tick handling needed
            }

            @Override
            public void onFinish() {
                // Locks the controls, then hides the label, card and error left over from the
                // previous search, before the new results arrive in onDineAvailabilityEvent.
                mDisabledLayer.setVisibility(View.VISIBLE);
                mTvSelectAvailableTime.setVisibility(View.GONE);
                mTimeCardView.setVisibility(View.GONE);
                mErrorTimeHasPassedView.setVisibility(View.GONE);

                final DateFormat formatter = mTime.createFormatter("MMMM d, yyyy");
                String reservationDate = formatter.format(mReservationDataInstanceState.mSelectedDate);
                // Fills the fetching message with the picker's party size, the selected hour and
                // the selected date formatted in the Time zone, and shows it with the loader.
                String message = getString(R.string.dine_fetching_available_time_msg,
                        mNumberPicker.getValue(),
                        mReservationDataInstanceState.getDisplayableSelectedHourShort(getContext()),
                        reservationDate);
                showSelectAvailableTimeMessageView(message, true);
                // Requests offers for the original reservation at the selected date and time, in
                // epoch milliseconds, for the picker's current party size.
                dineBookingManager.getDineAvailability(
                        mDiningReservationItem,
                        mReservationDataInstanceState.getDateTime(mTime).getTime(),
                        mNumberPicker.getValue());
                // Clears any banner left from an earlier failure so it does not sit over the new
                // search.
                dismissErrorBanner();
            }
        };

        mDineModifyContainerScrollView = view.findViewById(R.id.sv_dine_reservation_modify_container);

        mAvailableTimeMessageView = view.findViewById(R.id.view_dine_available_time_msg_view);

        mDisabledLayer = view.findViewById(R.id.view_dine_modify_reservation_disable_controls);
        // The empty handler makes the overlay consume taps, so the controls beneath it cannot
        // start a second request while one is pending.
        mDisabledLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // avoids click
            }
        });
        mNumberPicker = view.findViewById(R.id.dnp_dine_modify_reservation);
        mNumberPicker.setViewBackground(mNumberPicker.mMinusButton, R.drawable.ic_dine_selector_party_minus);
        mNumberPicker.setViewBackground(mNumberPicker.mPlusButton, R.drawable.ic_dine_selector_party_plus);
        mNumberPicker.setDisplayText(getResources().getString(R.string.dine_party_size));
        mNumberPicker.setDefaultValue(MIN_PARTY_VALUE);
        mNumberPicker.setMinValueSupported(MIN_PARTY_VALUE);
        // we cannot know max value until facility is retrieved
        int maxValueSupported = MAX_PARTY_VALUE;
        mNumberPicker.setMaxValueSupported(maxValueSupported);
        // The minus and plus handlers copy the picker's new value into the shared state, then
        // restart the debounce timer.
        mNumberPicker.setMinusButtonClickListener(new DisneyNumberPicker.MinusButtonClickListener() {
            @Override
            public void onMinusButtonClicked() {
                int partySize = mNumberPicker.getValue();
                mReservationDataInstanceState.mSelectedPartySize = partySize;
                startTimer();
            }
        });
        mNumberPicker.setPlusButtonClickListener(new DisneyNumberPicker.PlusButtonClickListener() {
            @Override
            public void onPlusButtonClicked() {
                int partySize = mNumberPicker.getValue();
                mReservationDataInstanceState.mSelectedPartySize = partySize;
                startTimer();
            }
        });
        mDisneyCalendarView = view.findViewById(R.id.dine_mod_disney_calendar_view);

        // remove the padding of the calendar's first child
        final View headerView = mDisneyCalendarView.getChildAt(0);
        if (headerView != null) {
            headerView.setPadding(0, 0, 0, 0);
        }
        // mTime must be set here, before the calendar is configured, because its timezone defines
        // "today" and the listeners below use it.
        mTime = mBaseListener.getTime();
        Calendar now = Calendar.getInstance(mTime.timezone);
        // Cloned so that now stays the start date while furthest moves 181 days ahead; both share
        // the Time zone.
        Calendar furthest = (Calendar) now.clone();
        furthest.add(Calendar.DATE, DAYS_TO_DISPLAY_FROM_TODAY);
        StandardCalendarConfiguration config = new StandardCalendarConfiguration.Builder()
                .mainHeaderLabel(getString(R.string.dine_ui_pick_time))
                .dayModeOn()
                .startDate(now)
                .endDate(furthest)
                .timeZone(now.getTimeZone()).build();
        mDisneyCalendarView.configure(config);
        mDisneyCalendarView.setOnDateSelectedListener(new DisneyCalendarView.OnDateSelectedListener() {
            @Override
            public boolean onDateSelected(Calendar date, CalendarCategoryInformation categoryInformation) {
                mReservationDataInstanceState.mSelectedDate = date.getTime();
                if (!selectedDateAutomatically) {
                    startTimer();
                } else {
                    selectedDateAutomatically = false;
                }
                dineBookingManager.getReservationTimesAvailableByDate(mFacility,
                        mReservationDataInstanceState.getDateTime(mTime));
                return true;
            }

            @Override
            public void onSelectionCleared() {

            }

            @Override
            public void onNonSelectableDateTapped() {
                //don't do anything
            }
        });

        mTimeRecyclerView = view.findViewById(R.id.rv_dine_modify_reservation_time);
        // The time slider scrolls horizontally. Its divider width comes from the
        // dine_modify_reservation_time_separator dimension.
        mTimeAdapter = new TimeSliderAdapter(getActivity(), mTimeRecyclerView);
        mTvNoAvailableTimes = view.findViewById(R.id.tv_dine_modify_reservation_no_available_times);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        int timeItemMaxWidth = getResources().getDimensionPixelSize(R.dimen.dine_modify_reservation_time_separator);
        RecyclerView.ItemDecoration itemDecoration = new SimpleDividerItemDecoration(timeItemMaxWidth);
        mTimeRecyclerView.setLayoutManager(layoutManager);
        mTimeRecyclerView.addItemDecoration(itemDecoration);
        // Tapping a slot records its DineTime as the selected time and restarts the timer, so
        // availability is fetched for that slot.
        mTimeAdapter.mTimeClickedListener = new TimeSliderAdapter.OnTimeClickedListener() {
            @Override
            public void onTimeClicked(final TimeSliderItem item) {
                mReservationDataInstanceState.mSelectedDineTime = item.mDineTime;
                startTimer();
            }
        };
        mTimeRecyclerView.setAdapter(mTimeAdapter);

        mTvSelectAvailableTime = view.findViewById(R.id.tv_dine_select_available_time);
        mTimeCardView = view.findViewById(R.id.cv_dine_select_available_time);
        mErrorTimeHasPassedView = view.findViewById(R.id.layout_dine_error_time_has_passed);
        mAvailableTimesContainer = mTimeCardView.findViewById(R.id.container_dine_reservation_available_times);
        mAvailableTimesLoaderView = mTimeCardView.findViewById(R.id.layout_dine_loader);

        mRestaurantImage = mTimeCardView.findViewById(R.id.iv_dine_restaurant_image);
        mTvRestaurantName = mTimeCardView.findViewById(R.id.tv_dine_restaurant_name);
        mTvLand = mTimeCardView.findViewById(R.id.tv_dine_restaurant_land_name);
        mTvPark = mTimeCardView.findViewById(R.id.tv_dine_restaurant_park_name);
        // Tapping the results card opens the location details. Conflict handling toggles this
        // card's clickability while an offer is being checked.
        mTimeCardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDineReservationDetailListener.navigateToLocationDetails();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DineReservationDetailListener) {
            mDineReservationDetailListener = (DineReservationDetailListener) context;
        } else {
            throw new IllegalStateException("Activity must implement DineReservationNavigation interface");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onViewCreated, so the picker, calendar and mTime already exist when the
        // session state is applied to them.
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            mLoadingStartTime = getArguments().getLong(KEY_LOADING_START_TIME);
        }
        DineSession dineSession = mDineReservationDetailListener.getDineSession();
        mDiningReservationItem = dineSession.mDineReservationItemPresenter
                .mDiningItem;
        mFacility = dineSession.mDineReservationItemPresenter.mDineFacility;
        // A zero or negative facility maximum leaves the picker capped at 31.
        if (mFacility.mMaxPartySize > 0) {
            mNumberPicker.setMaxValueSupported(mFacility.mMaxPartySize);
        }

        autoCheckAvailabilities = false;
        // First visit: the state is seeded from the reservation itself (guest count, start date,
        // and a TimeIntervalDineTime for the start time in the Time zone) and stored on the
        // session. Any later rebuild of the fragment takes the else branch.
        if (dineSession.mDineModifiedReservationData == null) {
            //new one
            mReservationDataInstanceState = new DineModifiedReservationData();
            // populate default values based on diningItem
            mReservationDataInstanceState.mSelectedPartySize = mDiningReservationItem.getPartyMix().getNumberOfGuests();
            final Date reservationStartDate = mDiningReservationItem.getStartDateTime();
            mReservationDataInstanceState.mSelectedDate = reservationStartDate;
            Calendar calendar = Calendar.getInstance(mTime.timezone);
            calendar.setTime(reservationStartDate);
            mReservationDataInstanceState.mSelectedDineTime = new TimeIntervalDineTime(calendar);
            dineSession.mDineModifiedReservationData = mReservationDataInstanceState;
        } else {
            //keeping current state
            mReservationDataInstanceState = dineSession.mDineModifiedReservationData;
            // The restored choices may already differ from the reservation, so onResume will
            // search again.
            autoCheckAvailabilities = true;
        }
        // Pushes the party size and date into the picker and calendar so the controls match the
        // shared state.
        mNumberPicker.setValue(mReservationDataInstanceState.mSelectedPartySize);
        Calendar dateCalendar = Calendar.getInstance(mTime.timezone);
        dateCalendar.setTime(mReservationDataInstanceState.mSelectedDate);
        mDisneyCalendarView.setSelectedDate(dateCalendar);

        String imageUrl = mFacility != null ? mFacility.detailImageUrl : "";
        DineViewUtils.loadRoundedAvatarFromUrl(imageUrl, getActivity(), mRestaurantImage);
        DineViewUtils.setText(mTvRestaurantName, mFacility.name);
        DineViewUtils.setText(mTvPark, mDiningReservationItem.getLocation());
        DineViewUtils.setText(mTvLand, mDiningReservationItem.getLand());

        // Records the modify screen's load time, from the argument value to the current
        // System.nanoTime().
        DineAnalyticsUtil.trackActionLoadingTime(analyticsHelper,
                DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_LOAD_TIME_MODIFY,
                mLoadingStartTime,
                System.nanoTime());

        DineAnalyticsUtil.trackStateModifyReservation(analyticsHelper,
                "tools/modification/dining/landing",
                DineModifyReservationFragment.class.getSimpleName(),
                mDiningReservationItem,
                null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only restored state triggers an automatic search; a fresh visit waits for the user to
        // change something.
        if (autoCheckAvailabilities) {
            startTimer();
        }
    }

    @Override
    public void onPause() {
        // Cancels the countdown so onFinish cannot start a request or touch views while the
        // fragment is paused.
        stopTimer();
        super.onPause();
    }

    @Override
    public final boolean showHeaderView() {
        return true;
    }

    @Override
    public final String getHeaderTitle() {
        return getString(R.string.dine_reservation_modify_fragment_name);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_dine_reservation_modify;
    }

    /**
     * Shows the message area with the text, and the loader only when a request is pending. It then
     * scrolls to the bottom and schedules the accessibility focus so the message is noticed.
     */
    final void showSelectAvailableTimeMessageView(final String msg, boolean showLoader) {
        // shows the message, with or without the loader
        int loaderVisibility = showLoader ? View.VISIBLE : View.GONE;
        mAvailableTimeMessageView.setVisibility(View.VISIBLE);
        TextView fetchingTime = (TextView) mAvailableTimeMessageView.findViewById(R.id.tv_dine_modify_reservation_fetching_msg);
        fetchingTime.setText(msg);
        Loader pbFetchingTime = (Loader) mAvailableTimeMessageView.findViewById(R.id.pb_dine_modify_reservation_fetching);
        pbFetchingTime.setVisibility(loaderVisibility);
        DineViewUtils.scrollToBottom(mDineModifyContainerScrollView);
        forceAccessibilityFocusOnResult();
    }

    /**
     * Sends a delayed focus accessibility event from the results card.
     */
    private void forceAccessibilityFocusOnResult() {
        // Posting on the card view ties the delayed event to that view's message queue; the event
        // fires 1500 ms later.
        mTimeCardView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTimeCardView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }, ACCESSIBILITY_FOCUS_ON_RESULTS_DELAY);
    }

    /**
     * Cancelling first means each call restarts the full second rather than leaving the earlier
     * countdown running.
     */
    final void startTimer() {
        if (mCountDownTimer != null) {
            stopTimer();
            mCountDownTimer.start();
        }
    }

    private void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Subscribe
    public void onGetGeneralReservationConflicts(final DineBookingManager.DineGeneralReservationConflictEvent conflictEvent) {
        // hide loading screen
        mDisabledLayer.setVisibility(View.GONE);

        if (conflictEvent != null && conflictEvent.success && conflictEvent.conflictReservationItem != null) {

            mReservationDataInstanceState.mOriginalMealPeriod = conflictEvent.originalMealPeriod;
            mReservationDataInstanceState.mNewMealPeriod = conflictEvent.newMealPeriod;
            DineConflictReservationItem conflictReservationItem = conflictEvent.conflictReservationItem;

            List<DineReservationItemPresenter> dineReservationItemPresenterList
                    = conflictReservationItem.mDiningReservationsWithFacilities;
            // For example, three returned reservations show the error banner, while two or fewer
            // continue to the experience-type check.
            if (dineReservationItemPresenterList != null && dineReservationItemPresenterList.size() > 2) {
                // more than two reservations returned: the reservation cannot be modified
                mTimeCardView.setClickable(!mTimeCardView.isClickable());
                DineViewUtils.toggleView(mAvailableTimesLoaderView);
                DineViewUtils.toggleView(mAvailableTimesContainer);
                showBlueErrorBanner(getString(R.string.dine_error_service_banner_title),
                        getString(R.string.dine_error_service_banner_message),
                        errorOnSelectAnOfferListener, DISABLE_REFRESH_OPTION);
            } else {
                DineReservationDetailListener listener = mDineReservationDetailListener;
                DiningItem modifiedDiningItem = mDiningReservationItem;
                MealPeriod originMealPeriod = conflictEvent.originalMealPeriod;
                MealPeriod newMealPeriod = conflictEvent.newMealPeriod;

                String experienceTypeOrigin = DineFacilityUtils.getFacilityExperienceType(originMealPeriod);
                String experienceTypeModified = DineFacilityUtils.getFacilityExperienceType(newMealPeriod);

                // When verifyExperienceTypeConflict returns false for the two meal periods'
                // experience types, the user is sent to experience-conflict resolution. Otherwise
                // the returned reservations are passed to verifyConflictReservationItems along
                // with the listener.
                if (!DineConflictingReservationManager.verifyExperienceTypeConflict(experienceTypeOrigin,
                        experienceTypeModified)) {
                    listener.navigateToExperienceConflictResolution(
                            experienceTypeOrigin, experienceTypeModified, conflictReservationItem);
                } else {
                    DineConflictingReservationManager.verifyConflictReservationItems(listener,
                            modifiedDiningItem, conflictReservationItem);
                }
            }
        } else {
            // A failed or empty response restores the offer buttons the same way, then shows the
            // banner without a refresh option.
            mTimeCardView.setClickable(!mTimeCardView.isClickable());
            DineViewUtils.toggleView(mAvailableTimesLoaderView);
            DineViewUtils.toggleView(mAvailableTimesContainer);
            showBlueErrorBanner(getString(R.string.dine_error_service_banner_title),
                    getString(R.string.dine_error_service_banner_message),
                    errorOnSelectAnOfferListener, DISABLE_REFRESH_OPTION);
        }
    }

    @Subscribe
    public void onGetReservationTimesAvailableByDate(DineBookingManager.ReservationTimesAvailableEvent reservationTimesAvailableEvent) {
        if (reservationTimesAvailableEvent.success) {
            List<TimeSliderItem> items = reservationTimesAvailableEvent.payload;
            mTimeAdapter.setItems(items);
            // With no slots, the slider is INVISIBLE, so it keeps its space in the layout, and the
            // "no available times" text is shown.
            int timeSliderVisibility = items.isEmpty() ? View.INVISIBLE : View.VISIBLE;
            int warningTextVisibility = items.isEmpty() ? View.VISIBLE : View.GONE;
            mTvNoAvailableTimes.setVisibility(warningTextVisibility);
            mTimeRecyclerView.setVisibility(timeSliderVisibility);
            DineTime selectedDineTime = mReservationDataInstanceState.mSelectedDineTime;
            if (selectedDineTime != null) {
                // Marks the first slot whose DineTime equals the stored selection and records its
                // index in the adapter. Later matches are skipped.
                for (int index = 0; index < mTimeAdapter.mItems.size(); index++) {
                    TimeSliderItem item = mTimeAdapter.mItems.get(index);
                    if (item.mDineTime.equals(selectedDineTime)) {
                        item.mSelected = true;
                        mTimeAdapter.mSelectedIndex = index;
                        mTimeAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                // scroll to the selected time, or to the first one if none is selected
                ((LinearLayoutManager) mTimeAdapter.mRecyclerView.getLayoutManager())
                        .smoothScrollToPosition(mTimeAdapter.mRecyclerView, null,
                                mTimeAdapter.mSelectedIndex != -1 ? mTimeAdapter.mSelectedIndex : 0);
            }
        } else {
            showBlueErrorBanner(getString(R.string.dine_error_service_banner_title),
                    getString(R.string.dine_error_service_banner_message),
                    errorOnGetReservationTimesAvailableByDateListener, ENABLE_REFRESH_OPTION);
        }

        // Unlocks the controls whether the request succeeded or not.
        mDisabledLayer.setVisibility(View.GONE);
    }

    @Subscribe
    public void onDineAvailabilityEvent(DineBookingManager.DineAvailabilityEvent availabilityEvent) {
        // Clears the previous results first, and resets the session's offer list to empty, so a
        // failed or empty response never leaves older offers on the session.
        mAvailableTimeMessageView.setVisibility(View.GONE);
        mTvSelectAvailableTime.setVisibility(View.GONE);
        mTimeCardView.setVisibility(View.GONE);
        mErrorTimeHasPassedView.setVisibility(View.GONE);
        DineSession dineSession = mDineReservationDetailListener.getDineSession();
        dineSession.mAvailableReservationTimes = new ArrayList<DineAvailabilityPresenter.Offer>();
        if (availabilityEvent.success) {
            String reservationTime = mReservationDataInstanceState.getDisplayableSelectedHourShort(getContext());

            DineAvailabilityPresenter availabilityPresenter = availabilityEvent.payload;
            if (!CollectionsUtils.isNullOrEmpty(availabilityPresenter.mOffers)) {
                List<DineAvailabilityPresenter.Offer> offers = availabilityPresenter.mOffers;
                // Orders offers by mTime, earliest first, so the buttons and the session list read
                // in time order.
                Collections.sort(offers, new Comparator<DineAvailabilityPresenter.Offer>() {
                    @Override
                    public int compare(final DineAvailabilityPresenter.Offer offer1, final DineAvailabilityPresenter.Offer offer2) {
                        return offer1.mTime.compareTo(offer2.mTime);
                    }
                });
                dineSession.mAvailableReservationTimes = offers;
                Calendar selectedTime = mReservationDataInstanceState.mSelectedDineTime.getCalendarTime();
                Date selectedDate = selectedTime.getTime();
                // When the chosen time is not among the offers, a note without the loader is
                // shown, but the offers are still listed below it.
                boolean selectedTimeIsInOffers = DineUtils.isSelectedTimeAvailable(selectedDate, offers);
                if (!selectedTimeIsInOffers) {
                    String message = getString(R.string.dine_error_selected_time_no_available, reservationTime);
                    showSelectAvailableTimeMessageView(message, false);
                }
                mTvSelectAvailableTime.setVisibility(View.VISIBLE);
                mTimeCardView.setVisibility(View.VISIBLE);

                DineViewUtils.loadAvailableTimeButtons(mAvailableTimesContainer, offers, new AvailableTimeButtonOnClickListener() {
                    @Override
                    public void onAvailableTimeClick(final DineAvailabilityPresenter.Offer timeOfferClicked) {
                        mDisabledLayer.setVisibility(View.VISIBLE);
                        // prevent multiple clicks
                        mTimeCardView.setClickable(!mTimeCardView.isClickable());
                        DineViewUtils.toggleView(mAvailableTimesLoaderView);
                        DineViewUtils.toggleView(mAvailableTimesContainer);
                        mReservationDataInstanceState.mSelectedTimeOffer = timeOfferClicked;
                        dineBookingManager.getGeneralReservationConflicts(mFacility.id,
                                TimeUtility.convertToCalendar(mDiningReservationItem.getStartDateTime()),
                                mReservationDataInstanceState.getDateTimeOffer());

                        // analytics
                        DineAnalyticsUtil.trackActionAvailability(mBaseListener.getAnalyticsHelper(),
                                DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_MODIFY_RESERVATION,
                                mDiningReservationItem,
                                mReservationDataInstanceState);
                    }
                });
                DineViewUtils.scrollToBottom(mDineModifyContainerScrollView);
                forceAccessibilityFocusOnResult();
            } else if (!CollectionsUtils.isNullOrEmpty(availabilityPresenter.reasonsUnavailable)) {
                // no available reservations
                String reservationTimeFormatted = mReservationDataInstanceState.getDisplayableSelectedHourShort(getContext());
                boolean reasonsEmptyOrNull = CollectionsUtils.isNullOrEmpty(availabilityPresenter.reasonsUnavailable);

                if (reasonsEmptyOrNull) {
                    String formatString = getString(R.string.dine_error_not_available_time_msg, reservationTimeFormatted);
                    showSelectAvailableTimeMessageView(formatString, false);
                } else {
                    // the message depends on the first reason code
                    String reasonCode = availabilityPresenter.reasonsUnavailable.get(0).reasonCode;
                    String message;
                    if ("NO_AVAILABILITY".equals(reasonCode)) {
                        message = getString(R.string.dine_error_no_availabilities, reservationTimeFormatted);
                    } else if ("PARTY_SIZE_TOO_LARGE".equals(reasonCode)) {
                        message = getString(R.string.dine_error_no_availabilities_party_size_too_large);
                    } else {
                        // if we don't treat this reason in particular we just display a generic message
                        message = getString(R.string.dine_error_not_available_time_msg, reservationTimeFormatted);
                    }
                    showSelectAvailableTimeMessageView(message, false);
                }
            } else {
                // generic not available message
                String formatString = getString(R.string.dine_error_not_available_time_msg, reservationTime);
                showSelectAvailableTimeMessageView(formatString, false);
            }
        } else if (availabilityEvent.timeHasPassedError) {
            // A time-has-passed failure shows its own view instead of a banner and scrolls it into
            // sight.
            mErrorTimeHasPassedView.setVisibility(View.VISIBLE);
            DineViewUtils.scrollToBottom(mDineModifyContainerScrollView);
        } else {
            // Any other failure shows a refreshable banner whose retry repeats the whole
            // availability search.
            showBlueErrorBanner(getString(R.string.dine_error_service_banner_title),
                    getString(R.string.dine_error_service_banner_message), errorDineAvailabilityListener, ENABLE_REFRESH_OPTION);
        }
        // Unlocks the controls after every outcome, including the error paths.
        mDisabledLayer.setVisibility(View.GONE);
    }

}
