/*
 * Shows a booked dining reservation taken from the DineSession presenter supplied by the host
 * activity, and lets its owner cancel or modify it. onAttach requires the activity to be a
 * DineReservationDetailListener. onActivityCreated then reads the session, fills the views and
 * wires the package-private click listener classes, which read and change this fragment's
 * package-private fields directly. Cancel and modify requests go out through the listener, and
 * their results return as Otto events to the @Subscribe handlers, which undo the loading state.
 * The map container starts at zero height; FindOnMapClickListener expands it, hideMap collapses
 * it, and a back press collapses it before anything else.
 */
package com.evtetec.wdpro.dine.ui.reservation.details;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.dine.host.DineFeatureOptionsProvider;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.ui.activities.DineBaseActivity;
import com.evtetec.wdpro.dine.ui.commons.DineBaseFragment;
import com.evtetec.wdpro.dine.ui.commons.DineSession;
import com.evtetec.wdpro.dine.ui.commons.DineUtils;
import com.evtetec.wdpro.dine.ui.commons.DineViewUtils;
import com.evtetec.wdpro.dine.ui.commons.navigation.DineReservationDetailListener;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.ui.model.DiningFacility;
import com.evtetec.wdpro.dine.ui.reservation.common.DineFacilityUtils;
import com.evtetec.wdpro.dine.ui.restaurant.menu.common.ViewHolder;
import com.evtetec.wdpro.dine.ui.util.StringUtility;
import com.evtetec.wdpro.dine.ui.util.TimeUtility;
import com.evtetec.wdpro.dine.ui.view_components.BlockingScrollView;
import com.evtetec.wdpro.dine.ui.view_components.DropDownAnim;
import com.evtetec.wdpro.dine.utils.DineAnalyticsUtil;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.dining.DiningReservationDetails;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.Loader;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.List;

/**
 * Displays details of a booked dining reservation and allow cancel and modify actions.
 */
public final class DineReservationDetailFragment extends DineBaseFragment implements DineBaseActivity.BackKeyListener {
    /**
     * No arguments are set; all data comes from the DineSession read in onActivityCreated.
     */
    public static Fragment newInstance() {
        return new DineReservationDetailFragment();
    }

    private static final int MAP_CONTAINER_ANIMATION_DURATION = 400;
    /**
     * AnimatorSet.setDuration applies to each child animation, so the three sequential steps in
     * toggleEnteringAndExitingViews take 300 ms each, about 900 ms in all.
     */
    private static final int CANCEL_VIEWS_ANIMATION_DURATION = 300;

    /**
     * Fields without private are read or changed by the click listener classes in this package.
     */
    BlockingScrollView mDetailScrollView;
    FrameLayout mMapContainer;
    View mFindOnMapButton;
    View mReservationDateContainer;
    View mLocationMoreInfoContainer;
    View mPartyContainer;

    /**
     * These three are assigned only in the owner branch of onActivityCreated and stay null for
     * other users; mLoaderCancel is assigned for everyone.
     */
    View mDetailsButtonContainer;
    View mCancelButtonContainer;
    View mCancelFlowContainer;
    View mLoaderCancel;
    /**
     * Start date and time of the reservation, used for display, for the one-day cancel check and
     * for analytics.
     */
    Date mReservationDateTime;
    private View mModifyReservationRootView, mModifyReservationButton, mDividerModify;
    private Loader mLoaderModify;
    private List<Friend> mGuestsFriendsList;
    /**
     * Null until a cancel or modify fetch delivers details; performModify uses that null to decide
     * whether it must fetch first.
     */
    private DiningReservationDetails mMyDiningReservationDetails;

    DiningItem mDiningReservationItem;
    DiningFacility mDineFacility;
    DineReservationItemPresenter mDineReservationItemPresenter;
    /**
     * Number of guests from the reservation's party mix, used for the guest label and for
     * analytics.
     */
    int mPartySize;

    DineReservationDetailListener mDineReservationListener;
    private boolean mIsPartyOwner;

    private View mRestaurantDescriptionCard;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Throwing here means mDineReservationListener is set for the rest of the lifecycle, so
        // later code uses it without null checks.
        if (activity instanceof DineReservationDetailListener) {
            this.mDineReservationListener = (DineReservationDetailListener) activity;
        } else {
            throw new IllegalArgumentException("Activity must implement DineReservationDetailListener");
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The session must already hold a presenter with a dining item; these chained reads are
        // not null-checked.
        DineSession dineSession = mDineReservationListener.getDineSession();
        mDineReservationItemPresenter = dineSession.mDineReservationItemPresenter;
        mDiningReservationItem = mDineReservationItemPresenter.mDiningItem;
        mReservationDateTime = mDiningReservationItem.getStartDateTime();
        mGuestsFriendsList = mDineReservationItemPresenter.mReservationParty;
        mDineFacility = mDineReservationItemPresenter.mDineFacility;
        UserMinimumProfile userProfile = mDineReservationListener.getUserProfile();
        // Ownership needs a non-empty user xid that equals the item's owner id, so an empty xid
        // always counts as non-owner even if the owner id is empty too.
        mIsPartyOwner = !TextUtils.isEmpty(userProfile.getXid()) && userProfile.getXid().equals(mDiningReservationItem.getOwnerId());

        View view = getView();
        TextView reservationDay = ((TextView) view.findViewById(R.id.tv_dine_reservation_day));
        reservationDay.setText(String.format("%s,", TimeUtility.getPresentationDayName(mReservationDateTime)));
        TextView reservationDate = ((TextView) view.findViewById(R.id.tv_dine_reservation_date));
        reservationDate.setText(TimeUtility.createDestinationFormatter("MMM d, yyyy").format(mReservationDateTime.getTime()));

        TextView reservationTime = ((TextView) view.findViewById(R.id.tv_dine_lunch_time));
        String reservationTimeText = TimeUtility.getShortTimeFormatterBasedOnSystemSettingsDestination(getContext()).format(mDiningReservationItem.getStartDateTime().getTime());
        reservationTime.setText(reservationTimeText);
        mPartySize = mDiningReservationItem.getPartyMix().getNumberOfGuests();
        TextView reservationNumberPeople = ((TextView) view.findViewById(R.id.tv_dine_lunch_members_size));
        String reservationNumberPeopleText = DineUtils.getGuestString(getContext(), mPartySize);
        reservationNumberPeople.setText(reservationNumberPeopleText);

        TextView mealPeriodHeader = ViewHolder.get(view, R.id.tv_dine_meal_period_detail_header);
        // Without a meal period, the header keeps its layout text and the guest count gets no
        // combined accessibility description.
        if (!TextUtils.isEmpty(mDiningReservationItem.getMealPeriod())) {
            String headerText = String.format(getResources().getString(R.string.reservation_for), mDiningReservationItem.getMealPeriod());
            mealPeriodHeader.setText(headerText);
            reservationNumberPeople.setContentDescription(getString(R.string.dine_accessibility_format_label_value, headerText, reservationNumberPeopleText));
        }
        TextView confirmationNumber = (TextView) view.findViewById(R.id.tv_confirmation_number);
        String confirmationNumberText = mDiningReservationItem.getConfirmationNumber();
        confirmationNumber.setText(confirmationNumberText);

        // The spoken label pairs a fixed "reservation at" string with the same formatted time
        // shown on screen.
        reservationTime.setContentDescription(getString(R.string.dine_accessibility_format_label_value,
                getString(R.string.reservation_at_time), reservationTimeText));
        confirmationNumber.setContentDescription(getString(R.string.dine_accessibility_format_confirmation_number, confirmationNumberText));


        mModifyReservationRootView = view.findViewById(R.id.rl_dine_modify);
        mDividerModify = view.findViewById(R.id.view_divider_dine_modify);
        mModifyReservationButton = view.findViewById(R.id.rl_dine_edit);
        mLoaderModify = (Loader) view.findViewById(R.id.loader_dine_modify);

        mDetailScrollView = (BlockingScrollView) view.findViewById(R.id.sv_reservation_details_screen_container);
        mRestaurantDescriptionCard = view.findViewById(R.id.fl_image_description_row);
        mLocationMoreInfoContainer = view.findViewById(R.id.fl_more_about_this_location);

        View menuIcon = view.findViewById(R.id.iv_menu_icon);
        // Wired for every user; MenuClickListener itself ignores taps when no facility is known.
        menuIcon.setOnClickListener(new MenuClickListener(this));

        // Cancel flow views
        mLoaderCancel = view.findViewById(R.id.loader_dine_cancel);

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_dine_reservation_image);
        // The default avatar goes in first and is replaced only when the facility has a non-empty
        // image URL.
        DineViewUtils.loadRoundedImageFromDrawable(R.drawable.default_avatar, getActivity(), imageView);

        // With no facility, the name, location, description, price and cuisine views keep their
        // layout defaults.
        if (mDineFacility != null) {
            TextView restaurantName = ((TextView) view.findViewById(R.id.tv_dine_restaurant_name));
            restaurantName.setText(mDineFacility.name);

            TextView location = ((TextView) view.findViewById(R.id.tv_dine_restaurant_park));
            location.setText(DineUtils.either(mDineFacility.ancestorEntertainmentVenue, mDineFacility.ancestorThemePark, mDineFacility.ancestorResortArea));

            TextView locationWithin = ((TextView) view.findViewById(R.id.tv_dine_restaurant_location));
            locationWithin.setText(DineUtils.either(mDineFacility.ancestorLand, mDineFacility.ancestorResort, mDineFacility.ancestorResortArea));

            String imageUrl = mDineFacility.detailImageUrl;
            if (!StringUtility.isEmpty(imageUrl)) {
                DineViewUtils.loadRoundedImageFromUrl(imageUrl, getActivity(), imageView);
            }
            TextView thisLocationDescription = ((TextView) view.findViewById(R.id.tv_this_location_description));
            // The facility description is parsed as HTML, so markup in it is rendered as styled
            // text.
            thisLocationDescription.setText(Html.fromHtml(mDineFacility.description));

            TextView priceRangeDesc = ((TextView) view.findViewById(R.id.tv_price_range_description));
            priceRangeDesc.setText(DineFacilityUtils.getDisplayPriceRange(mDineFacility));

            TextView priceRangeMeter = ((TextView) view.findViewById(R.id.tv_price_range_meter));
            priceRangeMeter.setText(DineFacilityUtils.getDisplaySymbolPriceRange(mDineFacility));

            TextView cuisineTypeDesc = ((TextView) view.findViewById(R.id.tv_cuisine_type_description));
            cuisineTypeDesc.setText(DineFacilityUtils.getCuisineTypesString(mDineFacility));
        }

        // reservation owner view
        if (mIsPartyOwner) {
            // Owners get the action area and cancel/modify listeners; the cancel flow listeners
            // depend on the three containers found here.
            view.findViewById(R.id.view_dine_reservation_detail_owner_view).setVisibility(View.VISIBLE);
            mDetailsButtonContainer = view.findViewById(R.id.ll_cta_detail_buttons);
            mCancelButtonContainer = view.findViewById(R.id.rl_cta_cancel_buttons);
            mCancelFlowContainer = view.findViewById(R.id.layout_dine_reservation_details_cancel_flow_container);

            View cancelButton = view.findViewById(R.id.rl_dine_cancel);
            cancelButton.setOnClickListener(new CancelClickListener(this));

            View noCancelButton = view.findViewById(R.id.rl_dine_no_go_back);
            noCancelButton.setOnClickListener(new CancelNoClickListener(this));

            View yesCancelButton = view.findViewById(R.id.rl_dine_yes_cancel);
            yesCancelButton.setOnClickListener(new CancelYesClickListener(this));

            // Modify is wired only for owners, although onResume still sets the visibility of the
            // modify row for everyone.
            mModifyReservationButton.setOnClickListener(new ModifyClickListener(this));

        } else { // non owner view
            // show not editable notice
            view.findViewById(R.id.view_dine_reservation_detail_guest_view).setVisibility(View.VISIBLE);
            TextView editMsg = (TextView) view.findViewById(R.id.tv_dine_reservation_details_guest_msg);
            // The guest notice inserts the owner's name into HTML text; getReservationOwner() must
            // not return null here.
            editMsg.setText(Html.fromHtml(getString(R.string.dine_reservation_details_guest_msg,
                    mDineReservationItemPresenter.getReservationOwner().getName())));
        }

        mPartyContainer = view.findViewById(R.id.ll_select_dining_party);
        // The party container starts hidden; the cancel listeners later fade or restore it.
        mPartyContainer.setVisibility(View.GONE);
        this.mReservationDateContainer = view.findViewById(R.id.rl_dine_reservation_date);
        this.mMapContainer = (FrameLayout) view.findViewById(R.id.map_container);
        // Setting the height to zero before layout makes isMapShown false until
        // FindOnMapClickListener expands the container.
        this.mMapContainer.getLayoutParams().height = 0;
        this.mFindOnMapButton = view.findViewById(R.id.rl_dine_find_on_map);
        this.mFindOnMapButton.setOnClickListener(new FindOnMapClickListener(this));
        // Tapping the restaurant description card collapses an open map.
        this.mRestaurantDescriptionCard.setOnClickListener(new HideMapClickListener(this));

        // The listener places the map into map_container through the child fragment manager, so
        // the map lives and dies with this fragment.
        mDineReservationListener.onAddDetailMapFragment(getChildFragmentManager(), R.id.map_container);
    }

    @Subscribe
    public void onDineConfigChange(DineFeatureOptionsProvider.Config config) {
        // Lets a feature-flag change show or hide the modify row while the fragment is subscribed.
        updateDineModsElementsVisibility(config.isDineModsEnabled);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the flag on each resume, so a change made while paused is still picked up.
        updateDineModsElementsVisibility(mDineReservationListener.isDineModsEnabled());
        DineAnalyticsUtil.trackStateReservationDetails(analyticsHelper, mPartySize, mReservationDateTime, mDineFacility);
    }

    private void updateDineModsElementsVisibility(boolean isModsEnabled) {
        // GONE rather than INVISIBLE, so the modify row and its divider take no space when mods
        // are off.
        int visibility = isModsEnabled ? View.VISIBLE : View.GONE;
        mModifyReservationRootView.setVisibility(visibility);
        mDividerModify.setVisibility(visibility);

    }

    /**
     * With cached details, this navigates at once. Otherwise it starts a fetch whose success
     * handler stores the details and calls this method again. For example, the first tap fetches,
     * and the event then leads to the modify or unable-to-modify screen.
     */
    void performModify() {
        if (mMyDiningReservationDetails != null) {
            if (mMyDiningReservationDetails.isModificationAvailable()) {
                mDineReservationListener.navigateToModifyReservation();
            } else {
                mDineReservationListener.navigateToUnableToModifyReservation();
            }
        } else {
            getMyDiningReservationDetailsModify();
        }
    }

    /**
     * This measures the laid-out height, so the map still counts as shown while a collapse
     * animation is running.
     */
    boolean isMapShown() {
        return this.mMapContainer.getHeight() > 0;
    }

    void hideMap() {
        // Collapses the map container from its current height over 400 ms. It then undoes
        // FindOnMapClickListener's setBlocked(true) and makes the find-on-map button clickable
        // again.
        final DropDownAnim anim = new DropDownAnim(this.mDetailScrollView, 0, this.mMapContainer, this.mMapContainer.getHeight(), false);
        anim.setDuration(400);
        this.mMapContainer.startAnimation(anim);
        this.mDetailScrollView.setBlocked(false);
        this.mFindOnMapButton.setClickable(true);
    }

    @Override
    public boolean showHeaderView() {
        return false;
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.dine_ui_reservation_details_title);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dine_ui_reservation_detail;
    }

    /**
     * The button/loader toggle here is paired with the one at the end of
     * onGetReservationDetailsModify; an extra call on either side would leave them swapped.
     */
    private void getMyDiningReservationDetailsModify() {
        toggleModifyViews();
        mDineReservationListener.fetchDiningReservationDetailsModify(mDiningReservationItem.getConfirmationNumber());
    }

    /**
     * Fades out toExitView, animates its "bottom" through setBottom, then fades in toEnterView,
     * one after another. The visibility swap happens when the middle animation ends. Heights are
     * the last measured values, which can be 0 for a view never measured. Example: enter 100, exit
     * 200 gives toAdd -100, so bottom runs 200 to -100; enter 200, exit 100 gives toAdd 200.
     */
    void toggleEnteringAndExitingViews(final View toEnterView, final View toExitView) {
        final int enterViewHeight = toEnterView.getMeasuredHeight();
        final int exitViewHeight = toExitView.getMeasuredHeight();
        final int toAdd = enterViewHeight < exitViewHeight ? -enterViewHeight : enterViewHeight;
        final AnimatorSet animSet = new AnimatorSet();
        final ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(toExitView, View.ALPHA, 1, 0);
        final ObjectAnimator expandAnim = ObjectAnimator.ofFloat(toExitView, "bottom", exitViewHeight, toAdd);
        expandAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                toExitView.setVisibility(View.GONE);
                toEnterView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
            }
        });
        final ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(toEnterView, View.ALPHA, 0, 1);

        // Sequential play means the entering view becomes VISIBLE only after the exiting view has
        // faded and shrunk.
        animSet.playSequentially(fadeOutAnim, expandAnim, fadeInAnim);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.setDuration(CANCEL_VIEWS_ANIMATION_DURATION);
        animSet.start();
    }

    /**
     * Retry re-sends the fetch-and-cancel request for the same confirmation number.
     */
    private final ErrorBannerFragment.ErrorBannerListener errorOnFetchReservationDetailsCancelListener = new ErrorBannerFragment.ErrorBannerListener() {

        @Override
        public void onErrorBannerRetry(String bannerId) {
            mDineReservationListener.fetchDiningReservationDetailsAndCancel(mDiningReservationItem.getConfirmationNumber());
        }

        @Override
        public void onErrorBannerDismiss(String bannerId) {

        }
    };

    /**
     * Retry goes through getMyDiningReservationDetailsModify, so the loader toggle is repeated and
     * again matched by the result handler.
     */
    private final ErrorBannerFragment.ErrorBannerListener errorGetReservationDetailsModifyListener = new ErrorBannerFragment.ErrorBannerListener() {

        @Override
        public void onErrorBannerRetry(String bannerId) {
            getMyDiningReservationDetailsModify();
        }

        @Override
        public void onErrorBannerDismiss(String bannerId) {

        }
    };

    /**
     * Called once before a modify fetch and once in its result handler, so the two views end in
     * their starting state.
     */
    private void toggleModifyViews() {
        DineViewUtils.toggleView(mModifyReservationButton);
        DineViewUtils.toggleView(mLoaderModify);
    }

    /**
     * Copies the card number and type onto the shared presenter. Only the first phone and email of
     * the primary guest are copied, and null or empty lists leave earlier values in place.
     */
    private void setDiningReservationOwnerDetails(DiningReservationDetails diningReservationDetails) {
        if (diningReservationDetails != null) {
            mDineReservationItemPresenter.mCardNumber = diningReservationDetails.getCardNumber();
            mDineReservationItemPresenter.mCardType = diningReservationDetails.getCardType();
            Guest primaryGuest = diningReservationDetails.getPrimaryGuest();
            if (primaryGuest != null) {
                if (primaryGuest.getPhones() != null && !primaryGuest.getPhones().isEmpty()) {
                    mDineReservationItemPresenter.mOwnerPhone = primaryGuest.getPhones().get(0).phoneNumber;
                }
                if (primaryGuest.getEmails() != null && !primaryGuest.getEmails().isEmpty()) {
                    mDineReservationItemPresenter.mOwnerEmail = primaryGuest.getEmails().get(0).emailAddress;
                }
            }
        }
    }

    @Subscribe
    public void onFetchReservationDetailsCancel(DineBookingManager.FetchReservationDetailsCancelEvent cancelEvent) {
        // Success requires both the flag and a non-null payload; anything else takes the failure
        // branch.
        if (cancelEvent.success && cancelEvent.reservationDetails != null) {
            mMyDiningReservationDetails = cancelEvent.reservationDetails;
            setDiningReservationOwnerDetails(mMyDiningReservationDetails);
            // When the reservation is cancelable, result code 1 with the item under
            // "DINING_RESERVATION_ITEM" is returned to the caller and the activity finishes.
            if (cancelEvent.cancelable) {
                DineAnalyticsUtil.trackStateCancelResult(analyticsHelper, mDineReservationItemPresenter,
                        "tools/dining/reservation/cancel/confirmation");
                Intent data = new Intent();
                data.putExtra("DINING_RESERVATION_ITEM", mDiningReservationItem);
                getActivity().setResult(1, data);
                getActivity().finish();
            } else {
                // Passes true here, unlike the false in the failure branch, so the listener can
                // tell a refused cancel from a failed fetch.
                mDineReservationListener.navigateToUnableToCancelReservation(mDineReservationItemPresenter, true);
            }
        } else {
            // The failure path forces the modify button and loader back to their resting state
            // instead of toggling them.
            mModifyReservationButton.setVisibility(View.VISIBLE);
            mLoaderModify.setVisibility(View.GONE);
            mDineReservationListener.navigateToUnableToCancelReservation(mDineReservationItemPresenter, false);
        }

        // Runs on every outcome to undo CancelYesClickListener's two toggles, even after finish()
        // has been requested.
        DineViewUtils.toggleViewInvisible(mCancelButtonContainer);
        DineViewUtils.toggleView(mLoaderCancel);
    }

    @Subscribe
    public void onGetReservationDetailsModify(DineBookingManager.DiningReservationDetailModifyEvent detailsEvent) {
        if (detailsEvent.success) {
            // The payload is stored even if null; performModify would then start another fetch.
            mMyDiningReservationDetails = detailsEvent.payload;
            setDiningReservationOwnerDetails(mMyDiningReservationDetails);
            performModify();
        } else {
            String errorMessage = getString(R.string.dine_error_msg_get_reservation_details);
            showErrorBanner(errorMessage, errorGetReservationDetailsModifyListener, ENABLE_REFRESH_OPTION);
        }
        // Always runs to undo the toggle made in getMyDiningReservationDetailsModify, on success
        // and on failure.
        toggleModifyViews();
    }

    @Override
    public boolean onBackPressed() {
        // An open map is collapsed first and the back event is consumed; otherwise false lets the
        // activity handle back.
        if (isMapShown()) {
            hideMap();
            return true;
        }
        return false;
    }

}
