/*
 * Lets a guest change the party size, date and hour of an existing dining reservation, then asks
 * for matching availability and shows the returned time offers. onActivityCreated wires every view
 * and either creates the shared DineModifiedReservationData from the original reservation or
 * reuses the copy already held in the DineSession. Each change to party size, date or time slot
 * restarts a one-second countdown, and only when it finishes does fetchDineAvailability send a
 * request. Results come back through the Otto @Subscribe handlers. Picking an offer asks for
 * conflicting reservations, and that answer either shows an error banner or goes to
 * DineConflictingReservationManager. While a request is pending a full-screen layer blocks input,
 * and each response handler hides it again.
 */
package com.evtetec.wdpro.android.mdx.dine.reservation.modify;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.dine.activities.DineReservationActivity;
import com.evtetec.wdpro.android.mdx.dine.commons.BaseDineModsFragment;
import com.evtetec.wdpro.android.mdx.dine.commons.DineSession;
import com.evtetec.wdpro.android.mdx.dine.commons.DineUtils;
import com.evtetec.wdpro.android.mdx.dine.commons.DineViewUtils;
import com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsConstants;
import com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsUtil;
import com.evtetec.wdpro.android.mdx.dine.commons.model.DineAvailabilityPresenter;
import com.evtetec.wdpro.android.mdx.dine.commons.model.DineFacility;
import com.evtetec.wdpro.android.mdx.dine.commons.navigation.DineReservationNavigation;
import com.evtetec.wdpro.android.mdx.dine.commons.service.manager.DineModsManager;
import com.evtetec.wdpro.android.mdx.dine.listener.AvailableTimeButtonOnClickListener;
import com.evtetec.wdpro.android.mdx.dine.reservation.common.DineFacilityUtils;
import com.evtetec.wdpro.android.mdx.dine.reservation.conflict.business.DineConflictingReservationManager;
import com.evtetec.wdpro.android.mdx.dine.reservation.conflict.model.DineConflictReservationItem;
import com.evtetec.wdpro.android.mdx.dine.reservation.modify.model.DineModifiedReservationData;
import com.evtetec.wdpro.android.mdx.dine.view_components.DisneyNumberPicker;
import com.evtetec.wdpro.android.mdx.dine.view_components.SimpleDividerItemDecoration;
import com.evtetec.wdpro.android.mdx.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.time_picker.TimeRecyclerView;
import com.evtetec.wdpro.android.mdx.views.time_picker.TimeSliderAdapter;
import com.evtetec.wdpro.android.mdx.views.time_picker.TimeSliderItem;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.Loader;
import com.evtetec.wdpro.support.widget.MagicCalendar;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DineModifyReservationFragment extends BaseDineModsFragment {
    /**
     * Debounce delay in milliseconds before availability is fetched. With NOTIFICATION_INTERVAL of
     * 100 the timer ticks about ten times, and those ticks are ignored.
     */
    private static final long COUNTDOWN_TIME = 1000;
    /**
     * Bundle key for the start timestamp that newInstance stores. onActivityCreated reports it to
     * analytics as the start of the loading time, with System.nanoTime() as the end.
     */
    private static final String KEY_LOADING_START_TIME = "LOADING_START_TIME";
    private static final long NOTIFICATION_INTERVAL = 100;
    private static final int SELECTED_HOUR_INDEX = 0;
    private static final int SELECTED_MINUTE_INDEX = 1;

    private DineSession mDineSession;
    /**
     * Set to true only when the session already held modified reservation data, for example on
     * returning to this screen. onResume then starts a fetch without waiting for user input.
     */
    private boolean autoCheckAvailabilities;
    private CountDownTimer mCountDownTimer;
    private ScrollView mDineModifyContainerScrollView;
    /**
     * The host activity, cast in onActivityCreated. It is used to open location details and is
     * passed to the conflict manager as its navigation target.
     */
    DineReservationNavigation mActionListener;
    DiningItem mDiningReservationItem;
    DineFacility mFacility;
    /**
     * The same object as mDineSession.mDineModifiedReservationData, so every edit made here stays
     * in the session for other screens and for a later return.
     */
    DineModifiedReservationData mReservationDataInstanceState;
    private TimeRecyclerView mTimeRecyclerView;
    TimeSliderAdapter mTimeAdapter;
    private TextView mTvNoAvailableTimes;

    /**
     * Overlay made visible while an availability or conflict request is pending. Its empty click
     * listener swallows taps, and each response handler sets it back to GONE.
     */
    View mDisabledLayer;
    DisneyNumberPicker mNumberPicker;
    private MagicCalendar mMagicCalendar;
    private ImageView mRestaurantImage;
    private TextView mTvRestaurantName;
    private TextView mTvLand;
    private TextView mTvPark;
    View mTimeCardView;
    LinearLayout mAvailableTimesContainer;
    TextView mTvSelectAvailableTime;
    View mAvailableTimesLoaderView;
    private View mAvailableTimeMessageView;
    View mErrorTimeHasPassedView;
    /**
     * Stays 0 when the fragment has no arguments, for example when it is created without
     * newInstance.
     */
    private long mLoadingStartTime;

    private final int MIN_PARTY_VALUE = 1;
    /**
     * Default upper bound for the party picker. onActivityCreated replaces it with the facility
     * maximum when that maximum is positive.
     */
    private final int MAX_PARTY_VALUE = 31;
    /**
     * Number of calendar days offered, counted from the current Time taken from the application
     * component.
     */
    private final int DAYS_TO_DISPLAY_FROM_TODAY = 181;
    private final boolean DEFAULT_STATE = true;
    /**
     * The first onSelect callback only clears this flag and does not restart the countdown. Every
     * later date selection restarts it.
     */
    boolean selectedDateAutomatically = true;

    /**
     * Stores the caller's loading start time in the arguments so it survives fragment recreation
     * and can be read in onActivityCreated.
     */
    public static Fragment newInstance(long loadingStartTime) {
        Bundle args = new Bundle();
        args.putLong(KEY_LOADING_START_TIME, loadingStartTime);
        Fragment fragment = new DineModifyReservationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_dine_reservation_modify;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Debounce timer. startTimer cancels and restarts it, so a burst of changes leads to a
        // single fetch one second after the last change. For example, three plus taps 300 ms apart
        // give one request about 1 s after the third tap.
        mCountDownTimer = new CountDownTimer(COUNTDOWN_TIME, NOTIFICATION_INTERVAL) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                fetchDineAvailability();
            }
        };

        // getView() is non-null here because onCreateView returned the inflated layout.
        mDineModifyContainerScrollView = (ScrollView) getView().findViewById(R.id.sv_dine_reservation_modify_container);
        mAvailableTimeMessageView = getView().findViewById(R.id.view_dine_available_time_msg_view);
        mDisabledLayer = getView().findViewById(R.id.view_dine_modify_reservation_disable_controls);
        // The listener does nothing on purpose. Having one makes the layer consume clicks, so the
        // controls beneath it cannot be used while it is visible.
        mDisabledLayer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // intentionally blank to disallow interactions by disabling clicks
            }
        });

        mNumberPicker = (DisneyNumberPicker) getView().findViewById(R.id.dnp_dine_modify_reservation);
        mNumberPicker.setViewBackground(mNumberPicker.mMinusButton, R.drawable.ic_dine_selector_party_minus);
        mNumberPicker.setViewBackground(mNumberPicker.mPlusButton, R.drawable.ic_dine_selector_party_plus);
        mNumberPicker.setDisplayText(getResources().getString(R.string.dine_party_size));
        // The picker starts at 1 and stays between 1 and MAX_PARTY_VALUE until the facility limit
        // and the saved party size are applied further down.
        mNumberPicker.setDefaultValue(MIN_PARTY_VALUE);
        mNumberPicker.setMinValueSupported(MIN_PARTY_VALUE);
        mNumberPicker.setMaxValueSupported(MAX_PARTY_VALUE);
        mNumberPicker.setMinusButtonClickListener(new DisneyNumberPicker.MinusButtonClickListener() {

            @Override
            public void onMinusButtonClicked() {
                // The new picker value is copied into the shared state before the countdown
                // restarts, so analytics and a later return to this screen see the current size.
                mReservationDataInstanceState.mSelectedPartySize = mNumberPicker.getValue();
                startTimer();
            }
        });
        mNumberPicker.setPlusButtonClickListener(new DisneyNumberPicker.PlusButtonClickListener() {

            @Override
            public void onPlusButtonClicked() {
                mReservationDataInstanceState.mSelectedPartySize = mNumberPicker.getValue();
                startTimer();
            }
        });

        // Magic Calendar
        mMagicCalendar = (MagicCalendar) getView().findViewById(R.id.mc_dine_modify_reservation);
        // The padding below is applied only when the calendar layout contains these message views.
        // A missing view is skipped rather than failing.
        mMagicCalendar.setSelectedDateMessage(getString(R.string.dine_confirmation_screen_separator));

        int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.mds_margin_horizontal_material);
        TextView unselectedDateMessage = (TextView) mMagicCalendar.findViewById(R.id.txt_select_a_date);
        if (unselectedDateMessage != null) {
            unselectedDateMessage.setPadding(horizontalMargin, 0, 0, 0);
        }
        TextView selectedDateMessage = (TextView) mMagicCalendar.findViewById(R.id.selected_date_month);
        if (selectedDateMessage != null) {
            selectedDateMessage.setPadding(0, 0, horizontalMargin, 0);
        }

        // The calendar's date range and its notion of today both come from this Time source, not
        // from the device clock.
        Time time = mApplication.mdxComponent.getTime();
        List<MagicCalendar.DateInfo> dates = MagicCalendar.DateInfo.getDatePeriod(DAYS_TO_DISPLAY_FROM_TODAY, time);
        MagicCalendar.CalendarAdapter calendarAdapter = new MagicCalendar.CalendarAdapter(dates, getActivity(), time);
        mMagicCalendar.setAdapter(calendarAdapter);
        mMagicCalendar.setSelectionListener(new MagicCalendar.OnSelectionListener() {

            @Override
            public void onSelect(Date date) {
                // After the first automatic call, each date pick restarts the countdown. The
                // selected date is stored either way.
                if (!selectedDateAutomatically) {
                    startTimer();
                } else {
                    selectedDateAutomatically = false;
                }
                mReservationDataInstanceState.mSelectedDate = date;
                getActivity().getApplicationContext();
                // Separately from the debounced fetch, this asks right away for the time slots of
                // the chosen date. It passes the original start and the selected hour, and the
                // reply arrives in onGetReservationTimesAvailableByDate.
                mDineModsManager.getReservationTimesAvailableByDate(mReservationDataInstanceState.mSelectedDate, mDiningReservationItem.getStartDateTime(), mReservationDataInstanceState.mSelectedHour, mFacility);
            }


            @Override
            public void onCalendarStateChange(MagicCalendar.MagicCalendarState calendarState) {

            }
        });

        mTimeRecyclerView = (TimeRecyclerView) getView().findViewById(R.id.rv_dine_modify_reservation_time);
        mTimeAdapter = new TimeSliderAdapter(getActivity(), mTimeRecyclerView);
        mTvNoAvailableTimes = (TextView) getView().findViewById(R.id.tv_dine_modify_reservation_no_available_times);

        // A horizontal list so that time slots scroll sideways, separated by dividers of the
        // configured width.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        int dividerWidth = getResources().getDimensionPixelSize(R.dimen.dine_modify_reservation_time_separator);
        SimpleDividerItemDecoration itemDecoration = new SimpleDividerItemDecoration(
                dividerWidth);
        mTimeRecyclerView.setLayoutManager(layoutManager);
        mTimeRecyclerView.addItemDecoration(itemDecoration);
        // Tapping a time slot makes its Calendar the selected hour and restarts the countdown, so
        // availability is fetched for the new time.
        mTimeAdapter.mTimeClickedListener = new TimeSliderAdapter.onTimeClickedListener() {
            @Override
            public void onTimeClicked(Calendar calendar) {
                mReservationDataInstanceState.mSelectedHour = calendar;
                startTimer();
            }
        };
        mTimeRecyclerView.setAdapter(mTimeAdapter);

        mTvSelectAvailableTime = (TextView) getView().findViewById(R.id.tv_dine_select_available_time);
        mTimeCardView = getView().findViewById(R.id.cv_dine_select_available_time);
        mErrorTimeHasPassedView = getView().findViewById(R.id.view_dine_select_available_time_has_passed);
        mAvailableTimesContainer = (LinearLayout) mTimeCardView
                .findViewById(R.id.container_dine_reservation_available_times);
        mAvailableTimesLoaderView = mTimeCardView.findViewById(R.id.base_loader);
        mRestaurantImage = (ImageView) mTimeCardView.findViewById(R.id.iv_dine_restaurant_profile_picture);
        mTvRestaurantName = (TextView) mTimeCardView.findViewById(R.id.tv_dine_restaurant_name);
        mTvLand = (TextView) mTimeCardView.findViewById(R.id.tv_dine_land_name);
        mTvPark = (TextView) mTimeCardView.findViewById(R.id.tv_dine_park_name);

        // Before navigating, the adapter's current slot list is copied into the shared state so
        // the next screen can read the available times.
        mTimeCardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // get the list of available time dine availabilities and pass it to the
                // mReservationDataInstanceState
                mReservationDataInstanceState.mAvailableTimes = mTimeAdapter.mItems;
                mActionListener.navigateToLocationDetails();
            }
        });

        // Fails fast with a clearer message when the host activity does not implement the
        // navigation interface.
        try {
            mActionListener = (DineReservationNavigation) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement DineReservationNavigation interface");
        }

        if (getArguments() != null) {
            mLoadingStartTime = getArguments().getLong(KEY_LOADING_START_TIME);
        }
        // This cast requires the host to be a DineReservationActivity. The reservation item and
        // facility are both read from its session presenter.
        mDineSession = ((DineReservationActivity) getActivity()).mDineSession;
        mDiningReservationItem = mDineSession.mDineReservationItemPresenter.mReservationItem;
        mFacility = mDineSession.mDineReservationItemPresenter.mDineFacility;
        // A positive facility limit replaces the default of 31. For example, 12 gives a picker
        // maximum of 12, while 0 keeps 31.
        if (mFacility.mMaxPartySize > 0) {
            mNumberPicker.setMaxValueSupported(mFacility.mMaxPartySize);
        }
        autoCheckAvailabilities = false;
        // On a first visit the state is built from the original reservation. The party size comes
        // from the party mix, and both the date and the hour come from the start date-time. The
        // new state is then stored in the session. On a later visit the stored state is reused and
        // an automatic fetch is requested.
        if (mDineSession.mDineModifiedReservationData == null) {
            mReservationDataInstanceState = new DineModifiedReservationData();
            mReservationDataInstanceState.mSelectedPartySize = mDiningReservationItem.getPartyMix().getNumberOfGuests();
            mReservationDataInstanceState.mSelectedDate = mDiningReservationItem.getStartDateTime();
            mReservationDataInstanceState.setSelectedHour(mDiningReservationItem.getStartDateTime());
            mDineSession.mDineModifiedReservationData = mReservationDataInstanceState;
        } else {
            mReservationDataInstanceState = mDineSession.mDineModifiedReservationData;
            autoCheckAvailabilities = true;
        }
        // The picker and calendar show the restored or initial values. Setting the calendar date
        // can produce the first onSelect callback that selectedDateAutomatically absorbs.
        mNumberPicker.setValue(mReservationDataInstanceState.mSelectedPartySize);
        mMagicCalendar.setSelectedDate(mReservationDataInstanceState.mSelectedDate);

        // load the image
        String url = mFacility != null ? mFacility.getDetailImageUrl() : "";
        DineViewUtils.loadRoundedAvatarFromUrl(url, getActivity(), mRestaurantImage);
        DineViewUtils.setText(mTvRestaurantName, mDiningReservationItem.getFacilityName());
        DineViewUtils.setText(mTvPark, mDiningReservationItem.getLocation());
        DineViewUtils.setText(mTvLand, mDiningReservationItem.getLand());

        setQuickReturnForSecondLevel(mContainerHeaderView, mDineModifyContainerScrollView);

        // Reports the time from the stored start value to now as the modify screen's loading time.
        DineAnalyticsUtil.trackActionLoadingTime(mAnalyticsHelper, DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_LOAD_TIME_MODIFY, mLoadingStartTime, System.nanoTime());

        DineAnalyticsUtil.trackStateModifyReservation(mAnalyticsHelper, "tools/modification/dining/landing", DineModifyReservationFragment.class.getSimpleName(), mDiningReservationItem, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only resumes that follow restored session data fetch automatically. A fresh screen waits
        // until the guest changes a value.
        if (autoCheckAvailabilities) {
            startTimer();
        }
    }

    @Override
    public void onPause() {
        // Cancelling here drops any pending debounced fetch, so no request fires while the
        // fragment is paused.
        stopTimer();
        super.onPause();
    }

    /**
     * Shows the status message area with the given text. The spinner is visible only when
     * showLoader is true, which is the case for the fetching message, while outcome messages pass
     * false. The scroll view then moves to the bottom so the message can be seen.
     */
    final void showSelectAvailableTimeMessageView(String errorMessage, boolean showLoader) {
        int loaderViewState = (showLoader) ? View.VISIBLE : View.GONE;
        mAvailableTimeMessageView.setVisibility(View.VISIBLE);
        TextView errorMessageView = (TextView) mAvailableTimeMessageView
                .findViewById(R.id.tv_dine_modify_reservation_fetching_msg);
        errorMessageView.setText(errorMessage);
        Loader messageLoader = (Loader) mAvailableTimeMessageView.findViewById(R.id.pb_dine_modify_reservation_fetching);
        messageLoader.setVisibility(loaderViewState);
        DineViewUtils.scrollToBottom(mDineModifyContainerScrollView);
    }

    /**
     * Does nothing before onActivityCreated has created the timer. Cancelling first makes each
     * call restart the full one-second wait rather than queue another run.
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
    public void onGetGeneralReservationConflicts(DineModsManager.DineGeneralReservationConflictEvent event) {
        mDisabledLayer.setVisibility(View.GONE);
        if (event == null || !event.success || event.conflictReservationItem == null) {
            // Show blueview: Issue with Dining Services
            mTimeCardView.setClickable(!mTimeCardView.isClickable());
            DineViewUtils.toggleView(mAvailableTimesLoaderView);
            DineViewUtils.toggleView(mAvailableTimesContainer);
            showBlueErrorBanner(getString(R.string.error_banner_oops_something_wrong),
                    getString(R.string.dine_general_error_body_generic_message), errorOnSelectAnOfferListener,
                    DISABLE_REFRESH_OPTION);
        } else {
            // Both meal periods are saved before branching, so later screens can read them
            // whichever path is taken.
            mReservationDataInstanceState.mOriginalMealPeriod = event.originalMealPeriod;
            mReservationDataInstanceState.mNewMealPeriod = event.newMealPeriod;
            DineConflictReservationItem dineGeneralConflictReservationItem = event.conflictReservationItem;

            // A null or empty list, or one with up to two reservations, goes to conflict
            // verification. Three or more show the generic banner. For example, a size of 3 shows
            // the banner and a size of 2 is verified.
            if (!CollectionsUtils.isNullOrEmpty(dineGeneralConflictReservationItem.mDiningReservationsWithFacilities)
                    && dineGeneralConflictReservationItem.mDiningReservationsWithFacilities.size() > 2) {
                // More than two conflicting reservations: show the error banner instead of resolving conflicts
                mTimeCardView.setClickable(!mTimeCardView.isClickable());
                DineViewUtils.toggleView(mAvailableTimesLoaderView);
                DineViewUtils.toggleView(mAvailableTimesContainer);
                showBlueErrorBanner(getString(R.string.error_banner_oops_something_wrong),
                        getString(R.string.dine_general_error_body_generic_message),
                        errorOnSelectAnOfferListener, DISABLE_REFRESH_OPTION);
            } else {
                // Conflict checking and any navigation that follows are left to the manager, using
                // the host activity as the navigation target.
                DineConflictingReservationManager.verifyGeneralConflicts(mActionListener, mDiningReservationItem,
                        dineGeneralConflictReservationItem, event.originalMealPeriod, event.newMealPeriod);
            }
        }
    }

    /**
     * Banner listener for conflict failures. Dismissing it hides the time card, its heading and
     * the time-has-passed view. Retrying does the same and then asks again for time slots by date,
     * not for conflicts.
     */
    private final ErrorBannerFragment.ErrorBannerListener errorOnSelectAnOfferListener = new ErrorBannerFragment.ErrorBannerListener() {

        @Override
        public void onErrorBannerDismiss(String uniqueErrorCode) {
            mTvSelectAvailableTime.setVisibility(View.GONE);
            mTimeCardView.setVisibility(View.GONE);
            mErrorTimeHasPassedView.setVisibility(View.GONE);
        }

        @Override
        public void onErrorBannerRetry(String uniqueErrorCode) {
            mTvSelectAvailableTime.setVisibility(View.GONE);
            mTimeCardView.setVisibility(View.GONE);
            mErrorTimeHasPassedView.setVisibility(View.GONE);

            getActivity().getApplicationContext();
            mDineModsManager.getReservationTimesAvailableByDate(mReservationDataInstanceState.mSelectedDate, mDiningReservationItem.getStartDateTime(), mReservationDataInstanceState.mSelectedHour, mFacility);
        }
    };

    @Override
    public final boolean showHeaderView() {
        return true;
    }

    @Override
    public final String getHeaderTitle() {
        return getString(R.string.dine_reservation_modify_fragment_name);
    }

    @Subscribe
    public void onGetReservationTimesAvailableByDate(DineModsManager.ReservationTimesAvailableEvent dineAvailabilityModel) {
        if (dineAvailabilityModel.success) {
            List<TimeSliderItem> dineTimeAvailabilityList = dineAvailabilityModel.payload;
            mReservationDataInstanceState.mAvailableTimes = dineTimeAvailabilityList;

            mTimeAdapter.setItems(dineTimeAvailabilityList);
            int recyclerVisibility = dineTimeAvailabilityList.isEmpty() ? View.INVISIBLE : View.VISIBLE;
            int tvNoItemsVisibility = dineTimeAvailabilityList.isEmpty() ? View.VISIBLE : View.GONE;
            mTvNoAvailableTimes.setVisibility(tvNoItemsVisibility);
            mTimeRecyclerView.setVisibility(recyclerVisibility);
            Calendar currentTime = mReservationDataInstanceState.mSelectedHour;
            // Mark the currently selected hour in the time slider
            TimeSliderItem currentItem = new TimeSliderItem(currentTime);
            for (int i = 0; i < mTimeAdapter.mItems.size(); i++) {
                TimeSliderItem item = (TimeSliderItem) mTimeAdapter.mItems.get(i);
                if (item.equals(currentItem)) {
                    item.mSelected = true;
                    mTimeAdapter.mSelectedIndex = i;
                    mTimeAdapter.notifyDataSetChanged();
                }
            }

            // Scrolls to the selected slot, or to position 0 when mSelectedIndex is -1.
            LinearLayoutManager layoutManager = (LinearLayoutManager) mTimeAdapter.mRecyclerView.getLayoutManager();
            layoutManager.smoothScrollToPosition(mTimeAdapter.mRecyclerView, null,
                    mTimeAdapter.mSelectedIndex != -1 ? mTimeAdapter.mSelectedIndex : 0);
        } else {
            // On failure a banner with a refresh option is shown. Its retry sends the same
            // time-slot request again.
            showBlueErrorBanner(getString(R.string.error_banner_oops_something_wrong),
                    getString(R.string.dine_general_error_body_generic_message), errorOnGetReservationTimesAvailableByDateListener,
                    ENABLE_REFRESH_OPTION);
        }
        // Runs for both success and failure, so input is unblocked after each response.
        mDisabledLayer.setVisibility(View.GONE);
    }

    private final ErrorBannerFragment.ErrorBannerListener errorOnGetReservationTimesAvailableByDateListener = new ErrorBannerFragment.ErrorBannerListener() {

        @Override
        public void onErrorBannerRetry(String uniqueErrorCode) {
            // Uses the current shared state, so a retry reflects any date or hour change made
            // since the failed request.
            getActivity().getApplicationContext();
            mDineModsManager.getReservationTimesAvailableByDate(mReservationDataInstanceState.mSelectedDate, mDiningReservationItem.getStartDateTime(), mReservationDataInstanceState.mSelectedHour, mFacility);
        }

        @Override
        public void onErrorBannerDismiss(String uniqueErrorCode) {
            // do nothing
        }
    };

    @Subscribe
    public void onDineAvailabilityEvent(DineModsManager.DineAvailabilityEvent dineAvailabilityEvent) {
        mAvailableTimeMessageView.setVisibility(View.GONE);
        mTvSelectAvailableTime.setVisibility(View.GONE);
        mTimeCardView.setVisibility(View.GONE);
        mErrorTimeHasPassedView.setVisibility(View.GONE);
        mDineSession.mAvailableReservationTimes = new ArrayList<>();

        if (dineAvailabilityEvent.success) {
            DineAvailabilityPresenter dineAvailabilityPresenter = dineAvailabilityEvent.payload;
            mReservationDataInstanceState.mDineAvailabilityPresenter = dineAvailabilityPresenter;
            if (!CollectionsUtils.isNullOrEmpty(dineAvailabilityPresenter.mOffers)) {
                List<DineAvailabilityPresenter.Offer> offers = dineAvailabilityPresenter.mOffers;
                // Sorts the presenter's own offer list in place by mTime, earliest first. The
                // session then holds that same sorted list.
                Collections.sort(offers, new Comparator<DineAvailabilityPresenter.Offer>() {
                    @Override
                    public int compare(DineAvailabilityPresenter.Offer offer, DineAvailabilityPresenter.Offer otherOffer) {
                        return offer.mTime.compareTo(otherOffer.mTime);
                    }
                });
                mDineSession.mAvailableReservationTimes = offers;

                // Show a message if the selected time is not among the offers.
                String selectedTime = mReservationDataInstanceState.getDisplayableSelectedHourShort();
                // When the chosen hour is not among the offers, a notice without a spinner is
                // shown, but the offers are still listed below it.
                if (!DineUtils.isSelectedTimeAvailable(selectedTime, offers)) {
                    String message = String.format(getString(R.string.dine_error_selected_time_no_available, selectedTime),
                            selectedTime);
                    showSelectAvailableTimeMessageView(message, false);
                }
                mTvSelectAvailableTime.setVisibility(View.VISIBLE);
                mTimeCardView.setVisibility(View.VISIBLE);
                // Builds one button per offer. Each tap goes to availableTimeBtnOnClickListener.
                DineViewUtils.loadAvailableTimeButtons(mAvailableTimesContainer, offers, availableTimeBtnOnClickListener);
                DineViewUtils.scrollToBottom(mDineModifyContainerScrollView);
            } else if (!CollectionsUtils.isNullOrEmpty(dineAvailabilityPresenter.reasonsUnavailable)) {
                // No offers returned: pick the message from the first reason code.
                if (CollectionsUtils.isNullOrEmpty(dineAvailabilityPresenter.reasonsUnavailable)) {
                    String selectedTime = mReservationDataInstanceState.getDisplayableSelectedHourShort();
                    String message = getString(R.string.dine_error_not_available_time_msg, selectedTime);
                    showSelectAvailableTimeMessageView(message, false);
                } else {
                    // Only the first reason is used. NO_AVAILABILITY and PARTY_SIZE_TOO_LARGE get
                    // their own messages, and any other code gets the generic not-available
                    // message.
                    String reasonCode = dineAvailabilityPresenter.reasonsUnavailable.get(0).reasonCode;
                    String message;
                    if ("NO_AVAILABILITY".equals(reasonCode)) {
                        message = String.format(
                                getString(R.string.dine_error_no_availabilities,
                                        mReservationDataInstanceState.getDisplayableSelectedHourShort()),
                                mReservationDataInstanceState.getDisplayableSelectedHourShort());
                    } else if ("PARTY_SIZE_TOO_LARGE".equals(reasonCode)) {
                        message = getString(R.string.dine_error_no_availabilities_party_size_too_large,
                                mReservationDataInstanceState.getDisplayableSelectedHourShort());
                    } else {
                        message = getString(R.string.dine_error_not_available_time_msg,
                                mReservationDataInstanceState.getDisplayableSelectedHourShort());
                    }
                    showSelectAvailableTimeMessageView(message, false);
                }
            } else {
                // No offers and no reasons given.
                String selectedTime = mReservationDataInstanceState.getDisplayableSelectedHourShort();
                String message = getString(R.string.dine_error_not_available_time_msg, selectedTime);
                showSelectAvailableTimeMessageView(message, false);
            }
        } else if (dineAvailabilityEvent.timeHasPassedError) {
            // Time has passed.
            mErrorTimeHasPassedView.setVisibility(View.VISIBLE);
            DineViewUtils.scrollToBottom(mDineModifyContainerScrollView);
        } else {
            // Show blueview: Issue with Dining Services.
            showBlueErrorBanner(getString(R.string.error_banner_oops_something_wrong),
                    getString(R.string.dine_general_error_body_generic_message), errorDineAvailabilityListener, ENABLE_REFRESH_OPTION);
        }
        // Unblocks input whatever the outcome.
        mDisabledLayer.setVisibility(View.GONE);
    }

    private final ErrorBannerFragment.ErrorBannerListener errorDineAvailabilityListener = new ErrorBannerFragment.ErrorBannerListener() {

        @Override
        public void onErrorBannerDismiss(String uniqueErrorCode) {
            // do nothing.
        }

        @Override
        public void onErrorBannerRetry(String uniqueErrorCode) {
            // A retry runs the whole fetch again, including the fetching message and the
            // input-blocking layer.
            fetchDineAvailability();
        }

    };

    /**
     * Runs when the debounce timer finishes and when a banner retry is tapped. It blocks input,
     * hides previous results and shows a fetching message with a spinner that names the party
     * size, hour and date. It then sends the availability request, whose reply goes to
     * onDineAvailabilityEvent.
     */
    private void fetchDineAvailability() {

        mDisabledLayer.setVisibility(View.VISIBLE);
        mTvSelectAvailableTime.setVisibility(View.GONE);
        mTimeCardView.setVisibility(View.GONE);
        mErrorTimeHasPassedView.setVisibility(View.GONE);

        int partySize = mNumberPicker.getValue();
        String dateMessage = TimeUtility.getDateFormatter().format(mReservationDataInstanceState.mSelectedDate);
        String selectedHour = mReservationDataInstanceState.getDisplayableSelectedHourShort();
        String message = getString(R.string.dine_fetching_available_time_msg, partySize, selectedHour, dateMessage);
        showSelectAvailableTimeMessageView(message, true);

        // Combine the selected date with the selected hour and minute
        Calendar selectedDateTime;
        // Takes the day from mSelectedDate and the hour and minute from mSelectedHour in the
        // default time zone, with seconds set to zero. For example, a date at midnight with a
        // selected hour of 19:30 gives that day at 19:30:00. A null date sends a null date-time.
        if (mReservationDataInstanceState.mSelectedDate == null) {
            selectedDateTime = null;
        } else {
            selectedDateTime = Calendar.getInstance();
            selectedDateTime.setTime(mReservationDataInstanceState.mSelectedDate);
            selectedDateTime.set(Calendar.HOUR_OF_DAY, mReservationDataInstanceState.mSelectedHour.get(Calendar.HOUR_OF_DAY));
            selectedDateTime.set(Calendar.MINUTE, mReservationDataInstanceState.mSelectedHour.get(Calendar.MINUTE));
            selectedDateTime.set(Calendar.SECOND, 0);
        }

        // The party size is read from the picker, not from the shared state.
        mDineModsManager.getDineAvailability(mDiningReservationItem, selectedDateTime, mNumberPicker.getValue());
    }

    /**
     * Handles a tap on an offer button. It blocks input, flips the time card's clickability,
     * toggles the loader and button container, and records the offer. It then asks for conflicts
     * between the original start and the offer's date-time, and onGetGeneralReservationConflicts
     * handles the reply.
     */
    private final AvailableTimeButtonOnClickListener availableTimeBtnOnClickListener = new AvailableTimeButtonOnClickListener() {
        @Override
        public void onAvailableTimeClick(DineAvailabilityPresenter.Offer offer) {
            mDisabledLayer.setVisibility(View.VISIBLE);
            mTimeCardView.setClickable(!mTimeCardView.isClickable());
            DineViewUtils.toggleView(mAvailableTimesLoaderView);
            DineViewUtils.toggleView(mAvailableTimesContainer);

            mReservationDataInstanceState.mSelectedTimeOffer = offer;
            mDineModsManager.getGeneralReservationConflicts(
                    mFacility.getId(), TimeUtility.convertToCalendar(mDiningReservationItem.getStartDateTime()),
                    mReservationDataInstanceState.getDateTimeOffer());

            AnalyticsHelper helper = mAnalyticsHelper;
            DineAnalyticsConstants.DineAnalyticActionsEnum action = DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_MODIFY_RESERVATION;
            DiningItem item = mDiningReservationItem;
            DineModifiedReservationData data = mReservationDataInstanceState;
            // Analytics run only when a helper is present. The conflict request above is sent
            // whether or not it is.
            if (helper != null) {
                Map defaultContext = helper.getDefaultContext();
                defaultContext.put("store", "Dining");
                defaultContext.put("link.category", "DiningRes");
                // The action is always ACTION_MODIFY_RESERVATION here, so the first case is the
                // path that runs.
                switch (action) {
                    case ACTION_MODIFY_RESERVATION:
                        if (data != null && defaultContext != null) {
                            DineAnalyticsUtil.addProductString(DineFacilityUtils.splitFacilityId(item.getFacilityId()),
                                    defaultContext);
                            DineAnalyticsUtil.addModificationType(item, data, defaultContext);
                            // Adds the party size, the day window from now to the selected date as
                            // computed by TimeUtility.daysBetween, and the offer time formatted
                            // with a two-digit hour.
                            defaultContext.put("diningres.partysize", data.mSelectedPartySize);
                            if (data.mSelectedDate != null) {
                                defaultContext.put("diningres.window",
                                        TimeUtility.daysBetween(new Date(), data.mSelectedDate));
                            }
                            if (data.mSelectedTimeOffer != null && data.mSelectedTimeOffer.mTime != null) {
                                String reservationTime = TimeUtility.getShortTimeWith2HourDigitFormatter()
                                        .format(data.mSelectedTimeOffer.mTime);
                                defaultContext.put(DineAnalyticsConstants.DINING_RESERVATION_TIME, reservationTime);
                            }
                        }
                        break;
                    default:
                        break;
                }
                helper.trackAction(action.action, defaultContext);
            }
        }
    };
}
