/*
 * Shows a dining reservation conflict screen, with one card for the reservation being changed and
 * one or two cards for existing reservations that clash with it. A newInstance factory fills the
 * arguments, and they are read in onActivityCreated. By then onAttach must already have stored the
 * host as the DineConflictResolutionListener that every click, retry and result path calls into.
 * Tapping the modified card either asks the listener to start creating the order or switches into
 * a keep-changes message state, and back press or a tap on the faded second card leaves that
 * state. Order-creation results arrive through an Otto subscription and go either to the listener
 * or to a retryable error banner.
 */
package com.evtetec.wdpro.dine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.dine.activity.DineBaseActivity;
import com.evtetec.wdpro.dine.listener.DineConflictResolutionListener;
import com.evtetec.wdpro.dine.model.DineConflictCausingReservation;
import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.dine.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.util.DineAnalyticsUtil;
import com.evtetec.wdpro.dine.util.DineViewUtils;
import com.evtetec.wdpro.dine.util.TimeUtility;
import com.evtetec.wdpro.dine.view.DineReservationItemView;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import java.util.Date;

public final class DineJustaMomentFragment extends DineBaseFragment implements DineBaseActivity.BackKeyListener {

    /**
     * Bundle keys for the arguments. Double-conflict mode depends only on whether the double key
     * is present in the bundle, as checked with containsKey.
     */
    private static final String DINE_CONFLICT_RESERVATION_DETAILS = "DINE_CONFLICT_RESERVATION_DETAILS";

    private static final String DINE_DOUBLE_CONFLICT_RESERVATION_DETAILS = "DINE_DOUBLE_CONFLICT_RESERVATION_DETAILS";

    private static final String DINE_CONFLICT_CAUSING_RESERVATION_DETAILS = "DINE_CONFLICT_CAUSING_RESERVATION_DETAILS";

    /**
     * Set in onActivityCreated from the arguments. The modified-card click listener reads its
     * start time and passes it to the listener when order creation starts.
     */
    DineReservationItemPresenter mDineFirstReservationConflictItem;

    private DineConflictCausingReservation mDineConflictCausingReservation;

    /**
     * Set to true in onActivityCreated only when the double-conflict key exists, and never reset
     * afterwards.
     */
    boolean mDoubleConflict;

    /**
     * Mirrors the last value given to displayDoubleConflictErrorMessage, so onBackPressed knows
     * whether there is a state to undo.
     */
    private boolean mDoubleConflictCardSelected;

    /**
     * Assigned in onAttach. The click handlers, the order result handler and the banner retry all
     * call it, so they need the fragment to be attached.
     */
    DineConflictResolutionListener mActionListener;

    private View mScrollView;

    private TextView mTitleTextView;

    private DineReservationItemView mModifiedReservationView;

    private DineReservationItemView mSingleConflictReservationView;

    private DineReservationItemView mDoubleConflictReservationView;

    private View mCardDividerView;

    private View mCardModifyDividerView;

    private View mModifiedReservationCardView;

    private View mOriginalReservationCardView;

    private View mSecondCardContainerView;

    private TextView mConflictKeepChangesTextView;

    /**
     * Single-conflict factory. The double-conflict key is never written, so the screen stays in
     * single mode with one conflict card.
     */
    public static Fragment newInstance(DineReservationItemPresenter dineReservationConflictItem,
            DineConflictCausingReservation dineConflictCausingReservation) {
        DineJustaMomentFragment dineJustaMomentFragment = new DineJustaMomentFragment();
        Bundle arguments = new Bundle();
        dineJustaMomentFragment.setArguments(arguments);
        arguments.putSerializable(DINE_CONFLICT_RESERVATION_DETAILS, dineReservationConflictItem);
        arguments.putSerializable(DINE_CONFLICT_CAUSING_RESERVATION_DETAILS, dineConflictCausingReservation);
        return dineJustaMomentFragment;
    }

    /**
     * Double-conflict factory. Writing the extra key is what switches the screen to the
     * multiple-reservations title, the visible divider and the second conflict card.
     */
    public static Fragment newInstance(DineReservationItemPresenter dineReservationConflictItem,
            DineReservationItemPresenter doubleDineReservationConflictItem,
            DineConflictCausingReservation dineConflictCausingReservation) {
        DineJustaMomentFragment dineJustaMomentFragment = new DineJustaMomentFragment();
        Bundle arguments = new Bundle();
        dineJustaMomentFragment.setArguments(arguments);
        arguments.putSerializable(DINE_CONFLICT_RESERVATION_DETAILS, dineReservationConflictItem);
        arguments.putSerializable(DINE_DOUBLE_CONFLICT_RESERVATION_DETAILS, doubleDineReservationConflictItem);
        arguments.putSerializable(DINE_CONFLICT_CAUSING_RESERVATION_DETAILS, dineConflictCausingReservation);
        return dineJustaMomentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout, and every view used later is looked up here once and
        // cached in fields.
        View parent = super.onCreateView(inflater, container, savedInstanceState);

        mScrollView = parent.findViewById(R.id.dine_conflict_scroll_view);
        mTitleTextView = (TextView) parent.findViewById(R.id.tv_dine_conflict_title);
        mModifiedReservationView = (DineReservationItemView) parent.findViewById(R.id.dine_card_modified_conflict_reservation);
        mSingleConflictReservationView = (DineReservationItemView) parent.findViewById(R.id.dine_card_single_conflict_reservation);
        mDoubleConflictReservationView = (DineReservationItemView) parent.findViewById(R.id.dine_double_double_conflict_reservation);

        mCardDividerView = parent.findViewById(R.id.fl_conflict_card_divider);
        mCardModifyDividerView = parent.findViewById(R.id.fl_conflict_card_modify_divider);

        mModifiedReservationCardView = parent.findViewById(R.id.cv_modified_reservation);
        mOriginalReservationCardView = parent.findViewById(R.id.cv_original_reservation);
        mSecondCardContainerView = parent.findViewById(R.id.rl_dine_conflict_second_card_container);

        mConflictKeepChangesTextView = (TextView) parent.findViewById(R.id.tv_conflict_keep_changes);

        // Example of the decision: with a single conflict whose start time
        // TimeUtility.isLessThanADay rejects, order creation starts for the first conflict item.
        // With a double conflict, or a start time it accepts, the keep-changes message is shown
        // instead.
        mModifiedReservationCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!mDoubleConflict && !TimeUtility
                        .isLessThanADay(mDineFirstReservationConflictItem.mDiningItem.getStartDateTime())) {
                    mActionListener.startDineOrderCreatingProcess(mDineFirstReservationConflictItem);
                } else {
                    displayDoubleConflictErrorMessage(true);
                }
            }
        });

        // Leaves for the dining landing screen. displayDoubleConflictErrorMessage(true) makes this
        // card non-clickable while the message is shown.
        mOriginalReservationCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mActionListener.navigateToDineLanding();
            }
        });

        // Tapping the faded second card leaves the message state and restores the card.
        mSecondCardContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                displayDoubleConflictErrorMessage(false);
            }
        });
        // setOnClickListener makes a view clickable, so clickability is switched off again here.
        // Only displayDoubleConflictErrorMessage(true) turns it back on.
        mSecondCardContainerView.setClickable(false);

        return parent;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host does not implement the listener, rather than on the
        // first click.
        if (!(context instanceof DineConflictResolutionListener)) {
            throw new IllegalStateException("Activity must implement DineConflictResolutionListener interface");
        }
        mActionListener = (DineConflictResolutionListener) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments are required, and so are the causing reservation and the first conflict
        // item. Creating the fragment without a factory fails here with an IllegalStateException.
        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new IllegalStateException("Fragment's arguments cannot be null");
        }

        mDineConflictCausingReservation = (DineConflictCausingReservation) arguments.getSerializable(
                DINE_CONFLICT_CAUSING_RESERVATION_DETAILS);
        if (mDineConflictCausingReservation == null) {
            throw new IllegalStateException("Missing argument: " + DINE_CONFLICT_CAUSING_RESERVATION_DETAILS);
        }

        mDineFirstReservationConflictItem = (DineReservationItemPresenter) arguments.getSerializable(
                DINE_CONFLICT_RESERVATION_DETAILS);
        if (mDineFirstReservationConflictItem == null) {
            throw new IllegalStateException("There should be at least 1 conflicting item, missing argument: "
                    + DINE_CONFLICT_RESERVATION_DETAILS);
        }

        // The modified card formats its time with the plain short formatter. The conflict cards in
        // fillConflictCardData use the destination time zone formatter instead.
        mModifiedReservationView.setReservationAt(
                TimeUtility.getShortTimeFormatter().format(mDineConflictCausingReservation.mTime));

        mModifiedReservationView.setReservationFor(mDineConflictCausingReservation.mPartySize,
                mDineConflictCausingReservation.mMealPeriod);
        // Reads the name and image URL straight from mRestaurant, so the causing reservation must
        // carry a restaurant.
        mModifiedReservationView.setRestaurantName(mDineConflictCausingReservation.mRestaurant.name);
        setImageToCard(mModifiedReservationView.getRestaurantImageView(),
                mDineConflictCausingReservation.mRestaurant.detailImageUrl, getActivity());
        // The single-reservation title is set first and is replaced in double mode. Whichever
        // title ends up shown is the one sent to analytics below.
        String title = getString(R.string.dine_conflict_one_reservation_title);
        mTitleTextView.setText(title);
        fillConflictCardData(mSingleConflictReservationView, mDineFirstReservationConflictItem);

        if (arguments.containsKey(DINE_DOUBLE_CONFLICT_RESERVATION_DETAILS)) {
            mDoubleConflict = true;
            // Double conflict title changes
            title = getString(R.string.dine_conflict_multiple_reservations_title);
            mTitleTextView.setText(title);
            mCardDividerView.setVisibility(View.VISIBLE);
            // Reads the second conflict item from the same argument bundle that the containsKey
            // check used.
            DineReservationItemPresenter dineDoubleConflictReservationItem = (DineReservationItemPresenter) getArguments()
                    .getSerializable(DINE_DOUBLE_CONFLICT_RESERVATION_DETAILS);
            fillConflictCardData(mDoubleConflictReservationView, dineDoubleConflictReservationItem);
        }

        // The message is prepared with the assistance phone number from the listener, but it stays
        // hidden until displayDoubleConflictErrorMessage(true) is called.
        mConflictKeepChangesTextView.setText(
                String.format(getString(R.string.dine_double_conflict_keep_changes_message),
                        mActionListener.getAssistancePhoneNumber()));

        DineAnalyticsUtil.trackStateConflicts(analyticsHelper, title);

        // Binds the base class header to this screen's scroll view, so the header reacts as the
        // cards are scrolled.
        setQuickReturnScrollListener(mSnowballHeader, mScrollView);
    }

    @Override
    protected boolean showHeaderView() {
        return true;
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.dine_conflict_just_a_moment);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dine_ui_just_a_moment;
    }

    /**
     * Toggles the keep-changes state as a whole. True shows the message and divider, disables the
     * original card, makes the second container clickable and fades it. False reverses every one
     * of these steps and restores the container. It is called with true from the modified card,
     * and with false from the second card and from back press.
     */
    void displayDoubleConflictErrorMessage(boolean display) {
        mConflictKeepChangesTextView.setVisibility(display ? View.VISIBLE : View.GONE);
        mCardModifyDividerView.setVisibility(display ? View.VISIBLE : View.GONE);
        mOriginalReservationCardView.setClickable(!display);
        mSecondCardContainerView.setClickable(display);
        mDoubleConflictCardSelected = display;
        if (display) {
            DineViewUtils.fadeView(mSecondCardContainerView);
        } else {
            DineViewUtils.recoverView(mSecondCardContainerView);
        }
    }

    /**
     * Fills a conflict card from a presenter's facility and dining item, and makes the card
     * visible, since the second card is only filled in double mode. The presenter is stored as the
     * card's tag.
     */
    private void fillConflictCardData(DineReservationItemView cardReservationView,
            DineReservationItemPresenter dineReservationItemPresenter) {
        DiningFacility dineFacility = dineReservationItemPresenter.mDineFacility;
        DiningItem dineReservationItem = dineReservationItemPresenter.mDiningItem;
        //Card represents a reservation.
        cardReservationView.setVisibility(View.VISIBLE);
        cardReservationView.setRestaurantName(dineFacility.name);
        cardReservationView.setReservationFor(dineReservationItem.getPartyMix().getNumberOfGuests(),
                dineReservationItem.getMealPeriod());
        cardReservationView.setTag(dineReservationItemPresenter);
        Date startDateTime = dineReservationItem.getStartDateTime();
        // Formats the start time in the destination time zone, so the card shows the reservation's
        // local time.
        String selectedTime = TimeUtility.getShortTimeFormatterInDestinationTimeZone().format(startDateTime);
        cardReservationView.setReservationAt(selectedTime);
        setImageToCard(cardReservationView.getRestaurantImageView(), dineFacility.detailImageUrl, getActivity());
    }

    /**
     * Sets an URL restaurant picture to an ImageView or a placeholder drawable if not available.
     */
    private void setImageToCard(ImageView restaurantImage, final String imageURL, Context context) {
        // A null or empty URL loads the default avatar drawable instead of a remote image.
        if (!Strings.isNullOrEmpty(imageURL)) {
            DineViewUtils.loadRoundedImageFromUrl(imageURL, context, restaurantImage);
        } else {
            DineViewUtils.loadRoundedImageFromDrawable(R.drawable.default_avatar, getActivity(), restaurantImage);
        }
    }

    /**
     * Back is consumed only while the keep-changes state is active, and then it just closes that
     * state. Otherwise it returns false so the activity handles back as usual.
     */
    @Override
    public boolean onBackPressed() {
        boolean backPressConsumed = false;
        if (mDoubleConflictCardSelected) {
            displayDoubleConflictErrorMessage(false);
            backPressConsumed = true;
        }
        return backPressConsumed;
    }

    /**
     * Handle the DiningOrder creation event.
     *
     * @param event response to dining order creation request
     */
    @Subscribe
    public void onDiningOrderCreated(final DineBookingManager.CreateDiningOrderEvent event) {
        // Both the success flag and a non-null payload are needed to report success. Any other
        // combination shows the generic error banner with a refresh option.
        if (event.success && event.payload != null) {
            mActionListener.onDiningOrderCreationFromConflictScreen(event.payload);
        } else {
            showErrorBanner(getString(R.string.dine_booking_search_generic_error_message), mErrorCreateDineOrder,
                    ENABLE_REFRESH_OPTION);
        }
    }

    /**
     * The retry asks the listener to request order creation again, and the new result comes back
     * through onDiningOrderCreated. Dismissing the banner does nothing.
     */
    private final ErrorBannerFragment.ErrorBannerListener mErrorCreateDineOrder = new ErrorBannerFragment.ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(final String errorBannerTag) {
            mActionListener.requestDiningOrderCreation();
        }

        @Override
        public void onErrorBannerDismiss(final String errorBannerTag) {
            // no-op
        }
    };
}
