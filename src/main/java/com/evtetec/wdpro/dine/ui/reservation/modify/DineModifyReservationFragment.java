/*
 * Lets the user change the party size, date and time of an existing dining reservation, then
 * checks availability and conflicts before moving on. onAttach takes the host activity as two
 * listeners, onCreateView wires the widgets, and onActivityCreated loads or creates the
 * DineModifiedReservationData kept in the DineSession, which every later handler reads and writes.
 * Picking a calendar date requests that day's times for the slider. Tapping a time restarts a
 * one-second countdown, and a party size change goes through a debounced listener; both end in an
 * availability request whose offers appear as buttons. Tapping an offer requests a conflict check,
 * whose result navigates to conflict resolution or confirmation. Each request answers through a
 * @Subscribe handler, and mDisabledLayer blocks input from the request until an availability or
 * times response arrives.
 */
package com.evtetec.wdpro.dine.ui.reservation.modify;

import static com.evtetec.wdpro.dine.ui.commons.DineUtils.isSelectedTimeAvailable;
import static com.evtetec.wdpro.dine.ui.util.CollectionsUtils.isNullOrEmpty;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.LayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.ui.commons.DineBaseFragment;
import com.evtetec.wdpro.dine.ui.commons.DineSession;
import com.evtetec.wdpro.dine.ui.commons.DineViewUtils;
import com.evtetec.wdpro.dine.ui.commons.model.DineAvailabilityPresenter;
import com.evtetec.wdpro.dine.ui.commons.model.DineAvailabilityPresenter.Offer;
import com.evtetec.wdpro.dine.ui.commons.model.DineTime;
import com.evtetec.wdpro.dine.ui.commons.navigation.DineReservationDetailListener;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineBookingManager.ConflictReservationItemsEvent;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineBookingManager.DineAvailabilityEvent;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineBookingManager.ReservationTimesAvailableEvent;
import com.evtetec.wdpro.dine.ui.listener.AvailableTimeButtonOnClickListener;
import com.evtetec.wdpro.dine.ui.listener.DebouncedOnClickListener;
import com.evtetec.wdpro.dine.ui.model.DiningFacility;
import com.evtetec.wdpro.dine.ui.reservation.conflict.model.DineConflictReservationItem;
import com.evtetec.wdpro.dine.ui.reservation.modify.model.DineModifiedReservationData;
import com.evtetec.wdpro.dine.ui.reservation.modify.model.TimeSliderItem;
import com.evtetec.wdpro.dine.ui.util.TimeUtility;
import com.evtetec.wdpro.dine.ui.view_components.DisneyNumberPicker;
import com.evtetec.wdpro.dine.ui.view_components.SimpleDividerItemDecoration;
import com.evtetec.wdpro.dine.ui.view_components.TimeRecyclerView;
import com.evtetec.wdpro.dine.ui.view_components.TimeSliderAdapter;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment.ErrorBannerListener;
import com.evtetec.wdpro.support.widget.Loader;
import com.evtetec.wdpro.support.widget.MagicCalendar;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Main fragment to modify an existing reservation.
 */
public final class DineModifyReservationFragment extends DineBaseFragment {

    public interface OnModifyReservationListener extends DineBaseFragment.BaseListener {

        /**
         * The result arrives as a ReservationTimesAvailableEvent in
         * onGetReservationTimesAvailableByDate(event), which fills the time slider.
         */
        void onGetReservationTimesAvailableByDate(DiningFacility facility, Date date);

        /**
         * Both strings are already formatted with the service date and time formatters by the
         * offer button handler. The result arrives as a ConflictReservationItemsEvent.
         */
        void onGetConflictReservationItems(String date, String time);

        /**
         * The result arrives as a DineAvailabilityEvent in onDineAvailabilityEvent.
         */
        void onGetAvailableTimes(Date date, int partySize);
    }

    /**
     * Reservation being modified, read from the session in onActivityCreated. It seeds the initial
     * party size and start time and supplies the restaurant card's texts.
     */
    DiningItem mDiningReservationItem;

    /**
     * Facility of the reservation, also from the session. It may be null, which onActivityCreated
     * handles by loading a default image.
     */
    DiningFacility mFacility;

    private static final boolean DEFAULT_STATE = true;

    /**
     * Number of days the calendar offers, counted by MagicCalendar.DateInfo.getDatePeriod from
     * today in the destination time zone held by mTime.
     */
    private static final int DAYS_TO_DISPLAY_FROM_TODAY = 181;
    /**
     * Bounds of the party size picker. The picker starts at the minimum until onActivityCreated
     * sets the saved size.
     */
    private static final int MIN_PARTY_VALUE = 1;
    private static final int MAX_PARTY_VALUE = 31;
    /**
     * Positions in the conflict list. The case labels of the switch further down are list sizes,
     * so a size of 1 reads index 0 and a size of 2 reads indexes 0 and 1.
     */
    private static final int SINGLE_CONFLICT_ITEM_INDEX = 0;
    private static final int DOUBLE_CONFLICT_ITEM_INDEX = 1;
    private static final int SINGLE_CONFLICT_RESOLUTION_ACTION = 1;
    private static final int DOUBLE_CONFLICT_RESOLUTION_ACTION = 2;
    private static final int SELECTED_HOUR_INDEX = 0;
    private static final int SELECTED_MINUTE_INDEX = 1;
    private static final long PARTY_DEBOUNCE_TIME = 6000L;
    /**
     * Length of the countdown started by a time tap: the availability request goes out one second
     * after the last tap. Ticks every 100 ms are ignored.
     */
    private static final long COUNTDOWN_TIME = 1000L;
    private static final long NOTIFICATION_INTERVAL = 100L;

    DineReservationDetailListener mDineReservationDetailListener;

    OnModifyReservationListener mOnModifyReservationListener;

    DisneyNumberPicker mNumberPicker;

    private TextView mTvSelectAvailableTime;
    private TextView mTvRestaurantName;
    private TextView mTvPark;
    private TextView mTvLocation;
    private ImageView mTvReservation;
    MagicCalendar mMagicCalendar;
    private TimeRecyclerView mTimeRecyclerView;

    private LinearLayout mAvailableTimesContainer;
    private View mTimeCardView;
    private View mAvailableTimesLoaderView;

    TimeSliderAdapter mTimeAdapter;

    /**
     * Last time tapped in the slider, or null before any tap. It is passed to selectByTime each
     * time a new list of times is loaded.
     */
    DineTime mLastSelectedDineTime;

    private TextView mTvNoAvailableTimes;

    /**
     * Working copy of the modified reservation, shared with DineSession so it outlives this
     * fragment instance. It is null until onActivityCreated, and every listener below dereferences
     * it, so none may fire earlier.
     */
    @Nullable
    DineModifiedReservationData mReservationDataInstanceState;

    /**
     * Created in onCreateView, restarted on each time tap and cancelled in onPause.
     */
    CountDownTimer mCountDownTimer;

    /**
     * Handles party size changes from the picker's plus and minus buttons.
     */
    DebouncedOnClickListener mDebouncedOnClickListener;

    @Nullable
    private DineSession mDineSession;

    /**
     * Overlay shown while a request is in flight. It is hidden by enableView at the end of the
     * availability and times handlers.
     */
    View mDisabledLayer;
    private ScrollView mDineModifyContainerScrollView;

    @Override
    public boolean showHeaderView() {
        return true;
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.dine_reservation_modify_fragment_name);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dine_ui_reservation_modify;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both casts below depend on these checks; failing here reports a wrong host at attach
        // time rather than at the first callback.
        if (!(context instanceof DineReservationDetailListener)) {
            throw new IllegalStateException("Activity must implement DineReservationDetailListener interface");
        }

        if (!(context instanceof OnModifyReservationListener)) {
            throw new IllegalStateException("Activity must implement OnModifyReservationListener interface");
        }

        mDineReservationDetailListener = (DineReservationDetailListener) context;
        mOnModifyReservationListener = (OnModifyReservationListener) context;
    }

    /**
     * Clock in the destination time zone, built in onCreateView and used for the calendar's date
     * range.
     */
    private Time mTime;

    public static Fragment newInstance() {
        return new DineModifyReservationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;
        view = super.onCreateView(inflater, container, savedInstanceState);
        // Relies on mOnModifyReservationListener, which onAttach sets before onCreateView runs.
        mTime = new Time(mOnModifyReservationListener.getDestinationTimeZone());

        // Timer needed to call service only after last touch party size or time
        mCountDownTimer = new CountDownTimer(COUNTDOWN_TIME, NOTIFICATION_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // do nothing
            }

            // Blocks input, hides the offers card and shows a fetching message with its loader
            // before asking for availability. The message uses a 12-hour time with an AM/PM marker
            // and a date with the full month name.
            @Override
            public void onFinish() {
                mDisabledLayer.setVisibility(View.VISIBLE);
                dismissAvailableTimeCardView();
                String time = TimeUtility.formatDate(mReservationDataInstanceState.mSelectedDate.getTime(),
                        "hh:mm a");

                String date = TimeUtility.formatDate(mReservationDataInstanceState.mSelectedDate.getTime(),
                        "MMMM d, yyyy");

                int partySize = mReservationDataInstanceState.mSelectedPartySize;
                showSelectAvailableTimeMessageView(
                        getString(R.string.dine_fetching_available_time_msg, partySize, time, date), true);
                // The answer arrives in onDineAvailabilityEvent, which hides this message and the
                // overlay.
                mOnModifyReservationListener.onGetAvailableTimes(mReservationDataInstanceState.mSelectedDate.getTime(), partySize);
            }
        };

        mDisabledLayer = view.findViewById(R.id.view_dine_modify_reservation_disable_controls);
        // The empty listener makes the overlay clickable, so while it is visible it consumes
        // touches and the controls beneath it do not respond.
        mDisabledLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // intentionally empty
            }
        });

        mNumberPicker = (DisneyNumberPicker) view.findViewById(R.id.dnp_dine_modify_reservation);
        mNumberPicker.setViewBackground(mNumberPicker.mMinusButton, R.drawable.ic_dine_selector_party_minus);
        mNumberPicker.setViewBackground(mNumberPicker.mPlusButton, R.drawable.ic_dine_selector_party_plus);
        mNumberPicker.setDisplayText(getResources().getString(R.string.dine_party_size));
        mNumberPicker.setDefaultValue(MIN_PARTY_VALUE);
        mNumberPicker.setMinValueSupported(MIN_PARTY_VALUE);
        mNumberPicker.setMaxValueSupported(MAX_PARTY_VALUE);

        // Same steps as the countdown's onFinish, but reached through the debounced click of a
        // party size change instead of the timer.
        mDebouncedOnClickListener = new DebouncedOnClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mDisabledLayer.setVisibility(View.VISIBLE);
                dismissAvailableTimeCardView();
                String time = TimeUtility.formatDate(mReservationDataInstanceState.mSelectedDate.getTime(),
                        "hh:mm a");

                String date = TimeUtility.formatDate(mReservationDataInstanceState.mSelectedDate.getTime(),
                        "MMMM d, yyyy");

                int partySize = mReservationDataInstanceState.mSelectedPartySize;
                showSelectAvailableTimeMessageView(
                        getString(R.string.dine_fetching_available_time_msg, partySize, time, date), true);
                mOnModifyReservationListener.onGetAvailableTimes(mReservationDataInstanceState.mSelectedDate.getTime(), partySize);
            }
        };

        mNumberPicker.setMinusButtonClickListener(new DisneyNumberPicker.MinusButtonClickListener() {
            @Override
            public void onMinusButtonClicked() {
                // Stores the picker's new value before the debounced click so the request uses the
                // updated party size.
                mReservationDataInstanceState.mSelectedPartySize = mNumberPicker.getValue();
                mDebouncedOnClickListener.onClick(mNumberPicker);
            }
        });

        mNumberPicker.setPlusButtonClickListener(new DisneyNumberPicker.PlusButtonClickListener() {
            @Override
            public void onPlusButtonClicked() {
                mReservationDataInstanceState.mSelectedPartySize = mNumberPicker.getValue();
                mDebouncedOnClickListener.onClick(mNumberPicker);
            }
        });

        mMagicCalendar = (MagicCalendar) view.findViewById(R.id.mc_dine_modify_reservation);

        List<MagicCalendar.DateInfo> dateInfos = MagicCalendar.DateInfo.getDatePeriod(DAYS_TO_DISPLAY_FROM_TODAY, mTime);
        MagicCalendar.CalendarAdapter calendarAdapter = new MagicCalendar.CalendarAdapter(dateInfos, getActivity(), mTime);
        mMagicCalendar.setAdapter(calendarAdapter);
        // A date tap stores the date in the working data and requests that day's times. The
        // response lands in onGetReservationTimesAvailableByDate. No availability request is made
        // here; that waits for a time tap.
        mMagicCalendar.setSelectionListener(new MagicCalendar.OnSelectionListener() {
            @Override
            public void onSelect(Date date) {
                mReservationDataInstanceState.setSelectedDate(date);
                String time = TimeUtility.getShortTwentyFourHoursTimeFormatter().format(mDiningReservationItem.getStartDateTime());
                // this should call the right API for the date
                mOnModifyReservationListener.onGetReservationTimesAvailableByDate(mFacility, mReservationDataInstanceState.mSelectedDate.getTime());
            }

            @Override
            public void onCalendarStateChange(MagicCalendar.MagicCalendarState state) {
                // no op
            }
        });

        mTimeRecyclerView = (TimeRecyclerView) view.findViewById(R.id.rv_dine_modify_reservation_time);
        mTimeAdapter = new TimeSliderAdapter(getActivity(), mTimeRecyclerView);
        mTvNoAvailableTimes = (TextView) view.findViewById(R.id.tv_dine_modify_reservation_no_available_times);

        LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        int space = getResources().getDimensionPixelSize(R.dimen.dine_modify_reservation_time_separator);
        RecyclerView.ItemDecoration spaceDecoration = new SimpleDividerItemDecoration(space);
        mTimeRecyclerView.setLayoutManager(layoutManager);
        mTimeRecyclerView.addItemDecoration(spaceDecoration);

        mTimeAdapter.setTimeClickedListener(new TimeSliderAdapter.onTimeClickedListener() {
            @Override
            public void onTimeClicked(TimeSliderItem item) {
                DineTime time = item.getDineTime();
                // Passes only the tapped hour and minute to the working data's selected date, then
                // remembers the slot so it can be reselected after a reload.
                mReservationDataInstanceState.setSelectedDate(time.getHourOfDay(),time.getMinutes());
                mLastSelectedDineTime = time;
                // Cancelling before starting means repeated taps within a second keep pushing the
                // request back, so only the last tap triggers onFinish.
                if (mCountDownTimer != null) {
                    stopTimer();
                    mCountDownTimer.start();
                }
            }
        });

        mTimeRecyclerView.setAdapter(mTimeAdapter);

        mTvSelectAvailableTime = (TextView) view.findViewById(R.id.tv_dine_select_available_time);
        mTimeCardView = view.findViewById(R.id.cv_dine_select_available_time);
        mAvailableTimesContainer = (LinearLayout) mTimeCardView.findViewById(R.id.container_dine_reservation_available_times);
        mAvailableTimesLoaderView = mTimeCardView.findViewById(R.id.ll_loader_select_times);
        mTvReservation = (ImageView) mTimeCardView.findViewById(R.id.iv_dine_reservation_image);
        mTvRestaurantName = (TextView) mTimeCardView.findViewById(R.id.tv_dine_restaurant_name);
        mTvPark = (TextView) mTimeCardView.findViewById(R.id.tv_dine_restaurant_park);
        mTvLocation = (TextView) mTimeCardView.findViewById(R.id.tv_dine_restaurant_location);
        // Tapping the card saves the slider's current items into the session-held working data
        // before navigating to the location details.
        mTimeCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReservationDataInstanceState.mAvailableTimes = mTimeAdapter.getItems();
                mDineReservationDetailListener.navigateToLocationDetails();
            }
        });

        mDineModifyContainerScrollView = (ScrollView) view.findViewById(R.id.sv_dine_reservation_modify_container);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The session comes from the host. The reservation presenter in it supplies both the
        // dining item and its facility.
        mDineSession = mDineReservationDetailListener.getDineSession();
        mDiningReservationItem = mDineSession.getDineReservationItemPresenter().getDiningItem();
        mFacility = mDineSession.getDineReservationItemPresenter().getDineFacility();

        // On the first visit the working data is seeded from the reservation's guest count and
        // start time and stored in the session. On later creations the session copy is reused, so
        // the user's edits carry over.
        if (mDineSession.getDineModifiedReservationData() == null) {
            mReservationDataInstanceState = new DineModifiedReservationData();
            mReservationDataInstanceState.setSelectedPartySize(mDiningReservationItem.getPartyMix().getNumberOfGuests());
            mReservationDataInstanceState.setSelectedDate(mDiningReservationItem.getStartDateTime());
            mDineSession.setDineModifiedReservationData(mReservationDataInstanceState);
        } else {
            mReservationDataInstanceState = mDineSession.getDineModifiedReservationData();
        }

        int selectedNumber = mReservationDataInstanceState.getSelectedPartySize();
        // Shows the saved party size, replacing the picker's default of 1.
        mNumberPicker.setValue(selectedNumber);

        final Date date = mReservationDataInstanceState.getSelectedDate().getTime();

        // Posting to the view queues the calendar selection to run after the current pass of the
        // view's message queue, not during onActivityCreated.
        getView().post(new Runnable() {
            @Override
            public void run() {
                mMagicCalendar.setSelectedDate(date);
            }
        });


        // Falls back to the default avatar when there is no facility or no image URL.
        if(mFacility != null && mFacility.getDetailImageUrl() != null) {
            DineViewUtils.loadRoundedImageFromUrl(mFacility.getDetailImageUrl(),
                    getActivity(), mTvReservation);
        } else {
            DineViewUtils.loadRoundedImageFromDrawable(R.drawable.default_avatar,
                    getActivity(), mTvReservation);
        }
        mTvRestaurantName.setText(mDiningReservationItem.getFacilityName());
        mTvPark.setText(mDiningReservationItem.getLand());
        mTvLocation.setText(mDiningReservationItem.getLocation());
        // Ties the header to the scroll view through the base fragment's quick-return behaviour.
        setQuickReturnScrollListener(mSnowballHeader, mDineModifyContainerScrollView);
    }

    /**
     * Shows a message above the available times, optionally with a loader, and scrolls down to it.
     */
    void showSelectAvailableTimeMessageView(String msg, boolean isAnimate) {
        // isAnimate only controls the loader; the message view itself is always made visible.
        int animationVisibility = isAnimate ? View.VISIBLE : View.GONE;
        View view = getView().findViewById(R.id.view_dine_available_time_msg_view);
        view.setVisibility(View.VISIBLE);

        TextView textView = (TextView) view.findViewById(R.id.tv_dine_modify_reservation_fetching_msg);
        textView.setText(msg);
        Loader animationView = (Loader) view.findViewById(R.id.pb_dine_modify_reservation_fetching);
        animationView.setVisibility(animationVisibility);

        DineViewUtils.scrollToBottom(mDineModifyContainerScrollView);
    }

    /**
     * Flips the card's clickability and both the loader and button container. An offer tap calls
     * it once, switching to the loader, and a conflict error calls it again to switch back, so the
     * calls must stay paired or the two views end up inverted.
     */
    void toggleAvailableTimes() {
        mTimeCardView.setClickable(!mTimeCardView.isClickable());
        DineViewUtils.toggleView(mAvailableTimesLoaderView);
        DineViewUtils.toggleView(mAvailableTimesContainer);
    }

    /**
     * Hides the label and the card but leaves the message view as it is.
     */
    final void dismissAvailableTimeCardView() {
        mTvSelectAvailableTime.setVisibility(View.GONE);
        mTimeCardView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        // Cancelling here keeps a pending onFinish from sending a request while the fragment is
        // paused.
        stopTimer();
        super.onPause();
    }

    final void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    private void enableView() {
        mDisabledLayer.setVisibility(View.GONE);
    }

    /**
     * Used when loading times for a date fails; retry requests the same date's times again.
     */
    private final ErrorBannerListener errorOnGetReservationTimesAvailableByDateListener = new ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String url) {
            String time =
                    TimeUtility.getShortTwentyFourHoursTimeFormatter().format(mDiningReservationItem.getStartDateTime());
            // this should call the right API for the date
            mOnModifyReservationListener.onGetReservationTimesAvailableByDate(mFacility,
                    mReservationDataInstanceState.mSelectedDate.getTime());
        }

        @Override
        public void onErrorBannerDismiss(String url) {
            // no op
        }

    };

    /**
     * Used when the conflict check fails. Retry hides the card and reloads the times for the
     * selected date, and dismiss just hides the card.
     */
    private final ErrorBannerListener errorOnSelectAnOfferListener = new ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String url) {
            dismissAvailableTimeCardView();
            String time = TimeUtility.getShortTwentyFourHoursTimeFormatter()
                    .format(mDiningReservationItem.getStartDateTime());
            // this should call the right API for the date
            mOnModifyReservationListener.onGetReservationTimesAvailableByDate(mFacility,
                    mReservationDataInstanceState.mSelectedDate.getTime());;
        }

        @Override
        public void onErrorBannerDismiss(String url) {
            dismissAvailableTimeCardView();
        }
    };

    /**
     * Handles the conflict check started by an offer tap. With one or two conflicting reservations
     * it navigates to the matching resolution screen; other list sizes fall through without
     * navigating. With no conflict it goes on to confirmation.
     */
    @Subscribe
    public void onGetConflictReservationItems(ConflictReservationItemsEvent event) {
        if (event.isSuccess()) {
            DineConflictReservationItem conflictReservationItem = event.getPayload();
            // Conflict in time with another Reservation
            if (conflictReservationItem.isConflict() && !isNullOrEmpty(conflictReservationItem.getDiningReservationsWithFacilities())) {
                switch (conflictReservationItem.getDiningReservationsWithFacilities().size()) {
                case SINGLE_CONFLICT_RESOLUTION_ACTION:
                    mDineReservationDetailListener.navigateToSingleConflictResolution(conflictReservationItem
                            .getDiningReservationsWithFacilities().get(SINGLE_CONFLICT_ITEM_INDEX));
                    break;
                case DOUBLE_CONFLICT_RESOLUTION_ACTION:
                    mDineReservationDetailListener.navigateToDoubleConflictResolution(conflictReservationItem
                                    .getDiningReservationsWithFacilities().get(SINGLE_CONFLICT_ITEM_INDEX),
                            conflictReservationItem.getDiningReservationsWithFacilities()
                                    .get(DOUBLE_CONFLICT_ITEM_INDEX));
                    break;
                default:
                    break;
                }
            } else {
                // No conflicts, confirm operation
                mDineReservationDetailListener.navigateToConfirmReservation();
            }
        } else { // On error toggle the available times back and offer a retry
            // Switches the card back from the loader to the offer buttons that the offer tap hid.
            toggleAvailableTimes();
            String message = getString(R.string.dine_error_select_an_offer);
            showErrorBanner(message, errorOnSelectAnOfferListener, DISABLE_REFRESH_OPTION);
        }
    }

    /**
     * On success the list is stored in the working data and fed to the adapter. An empty list
     * makes the slider INVISIBLE, so it keeps its space, and shows the no-times text. The last
     * tapped time is then reselected. On failure a banner offers a refresh.
     */
    @Subscribe
    public void onGetReservationTimesAvailableByDate(ReservationTimesAvailableEvent event) {
        if (event.isSuccess()) {
            List<TimeSliderItem> timeSliderItems = event.getPayload();
            mReservationDataInstanceState.mAvailableTimes = timeSliderItems;
            List<TimeSliderItem> availableItems = mReservationDataInstanceState.mAvailableTimes;
            mTimeAdapter.setItems(availableItems);
            int visibility = availableItems.isEmpty() ? View.INVISIBLE : View.VISIBLE;
            int noAvailableTimesVisibility = availableItems.isEmpty() ? View.VISIBLE : View.GONE;
            mTvNoAvailableTimes.setVisibility(noAvailableTimesVisibility);
            mTimeRecyclerView.setVisibility(visibility);
            mTimeAdapter.selectByTime(mLastSelectedDineTime);
        } else {
            String message = getString(R.string.dine_error_msg_get_reservation_times_available_by_date);
            showErrorBanner(message, errorOnGetReservationTimesAvailableByDateListener, ENABLE_REFRESH_OPTION);
        }
        // Runs on both outcomes so the overlay shown before the request is always removed.
        enableView();
    }

    /**
     * Handles the availability request sent by the countdown, party size change or banner retry.
     * It first clears the fetching message and the offers card.
     */
    @Subscribe
    public void onDineAvailabilityEvent(DineAvailabilityEvent event) {
        if (getView() != null) {
            View view = getView();
            View availableTimeMessageView = view.findViewById(R.id.view_dine_available_time_msg_view);
            availableTimeMessageView.setVisibility(View.GONE);
        }

        dismissAvailableTimeCardView();
        // Resets the session's offers to an empty list, so after a failure or a reply without
        // offers no earlier offers remain.
        mDineSession.mAvailableReservationTimes = new ArrayList<Offer>();

        if (event.isSuccess()) {
            DineAvailabilityPresenter tmp = event.getPayload();
            mReservationDataInstanceState.mDineAvailabilityPresenter = tmp;
            Date time = mReservationDataInstanceState.mSelectedDate.getTime();
            // Three cases follow: offers returned, no offers but reasons given, and neither.
            if (!isNullOrEmpty(tmp.getAvailabilityOffers())) {
                List<Offer> offers = tmp.getAvailabilityOffers();
                mDineSession.mAvailableReservationTimes = offers;
                // If the exact selected time is not among the offers, a message without loader
                // says so, but the offered times are still shown below it.
                if (!isSelectedTimeAvailable(time, offers)) {
                    String formattedTime = TimeUtility.formatDate(time, TimeUtility.SHORT_TIME_2_HOUR_DIGIT);
                    String message = getString(R.string.dine_error_selected_time_no_available, formattedTime);
                    showSelectAvailableTimeMessageView(message, false);
                }
                mTimeCardView.setVisibility(View.VISIBLE);

                // Each offer becomes a button. A tap switches the card to its loader, stores the
                // offer and requests a conflict check for the selected date and the offer's time,
                // both in service formats.
                DineViewUtils.loadAvailableTimeButtons(mAvailableTimesContainer, offers, new
                        AvailableTimeButtonOnClickListener() {
                    @Override
                    public void onAvailableTimeClick(Offer offer) {
                        toggleAvailableTimes();
                        mReservationDataInstanceState.mSelectedTimeOffer = offer;
                        // here we need to call our API for getting conflict
                        String date = TimeUtility.getDateFormatterFromService()
                                .format(mReservationDataInstanceState.mSelectedDate.getTime());
                        String startTime = TimeUtility.getCharacterServiceTimeFormatter().format(offer.getTime());
                        mOnModifyReservationListener.onGetConflictReservationItems(date, startTime);
                    }
                });

                // Brings the newly shown offer buttons into view.
                DineViewUtils.scrollToBottom(mDineModifyContainerScrollView);
            } else if (!isNullOrEmpty(tmp.getReasonsUnavailable())) { // No offers, but reasons why they are unavailable
                String timeText = mReservationDataInstanceState.getSelectedTimeString();
                if (isNullOrEmpty(tmp.getReasonsUnavailable())) {
                    // error default messaging
                    String message = getString(R.string.dine_error_not_available_time_msg, timeText);
                    showSelectAvailableTimeMessageView(message, false);
                } else {
                    // Only the first reason code is used. NO_AVAILABILITY gives a message with the
                    // selected time, PARTY_SIZE_TOO_LARGE gives one without a time, and any other
                    // code gives the generic not-available message.
                    String code = tmp.getReasonsUnavailable().get(0).getReasonCode();
                    String message = null;
                    // There are no more tables available for group.
                    if ("NO_AVAILABILITY".equals(code)) {
                        message = getString(R.string.dine_error_no_availabilities, timeText);
                    } // Party size too large
                    else if ("PARTY_SIZE_TOO_LARGE".equals(code)) {
                        message = getString(R.string.dine_error_no_availabilities_party_size_too_large);
                    } else {
                        // error default messaging
                        message = getString(R.string.dine_error_not_available_time_msg, timeText);
                    }

                    showSelectAvailableTimeMessageView(message, false);
                }
            } else {
                // w/o reason and offers available, we are not right
                String timeText = TimeUtility.formatDate(time, "hh:mm a");
                String message = getString(R.string.dine_error_not_available_time_msg, timeText);
                showSelectAvailableTimeMessageView(message, false);
            }

        } else {
            // On failure the banner's retry repeats the same steps as the countdown's onFinish:
            // block input, hide the card, show the fetching message and request availability
            // again.
            String message = getString(R.string.dine_error_msg_get_dine_availability);
            showErrorBanner(message, new ErrorBannerListener() {
                @Override
                public void onErrorBannerRetry(String url) {
                    mDisabledLayer.setVisibility(View.VISIBLE);
                    dismissAvailableTimeCardView();
                    String time = TimeUtility.formatDate(mReservationDataInstanceState.mSelectedDate.getTime(),
                            "hh:mm a");

                    String date = TimeUtility.formatDate(mReservationDataInstanceState.mSelectedDate.getTime(),
                            "MMMM d, yyyy");

                    int partySize = mReservationDataInstanceState.mSelectedPartySize;
                    showSelectAvailableTimeMessageView(
                            getString(R.string.dine_fetching_available_time_msg, partySize, time, date), true);
                    mOnModifyReservationListener.onGetAvailableTimes(mReservationDataInstanceState.mSelectedDate.getTime(), partySize);
                }

                @Override
                public void onErrorBannerDismiss(String url) {
                    // no op
                }
            }, ENABLE_REFRESH_OPTION);
        }
        // Runs in every branch, so the overlay is cleared once any availability response arrives.
        enableView();

    }
}
