/*
 * Shows the details of the restaurant for a dining reservation being modified and lets the user
 * pick a new time slot. onActivityCreated pulls the reservation, facility and offers from the
 * activity's session, fills the screen, wires click handlers and requests meal periods for the
 * selected date. Picking a time shows a blocking layer and asks DineModsManager for conflicts;
 * Otto-subscribed handlers receive the answers, then unblock, show a retry banner or hand off to
 * the conflict manager. A map can slide open over the details and is closed by tapping the name
 * header or pressing back, with two flags guarding the animations.
 */
package com.evtetec.wdpro.android.mdx.dine.reservation.location_details;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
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
import com.evtetec.wdpro.android.mdx.dine.reservation.common.DineModsMapActionListener;
import com.evtetec.wdpro.android.mdx.dine.reservation.conflict.business.DineConflictingReservationManager;
import com.evtetec.wdpro.android.mdx.dine.reservation.conflict.model.DineConflictReservationItem;
import com.evtetec.wdpro.android.mdx.dine.reservation.modify.model.DineModifiedReservationData;
import com.evtetec.wdpro.android.mdx.dine.view_components.SnowballHeader;
import com.evtetec.wdpro.android.mdx.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DineLocationDetailFragment extends BaseDineModsFragment implements BaseActivity.BackKeyListener {

    /**
     * Arrow angles for the expandable sections: an open section's arrow turns from
     * ARROW_DEGREES_FROM to ARROW_DEGREES_TO as it closes, and back again as it opens.
     */
    public static final float ARROW_DEGREES_FROM = 180f;

    public static final float ARROW_DEGREES_TO = 0f;

    /**
     * Its height, added to the time section's height, places the map frame and sizes the map
     * window; tapping it closes the map.
     */
    View mDineLocationNameContainer;

    /**
     * Collapsed when the map opens; its earlier height is kept in
     * mReservationFacilityImageViewHeight so hideFacilityMapView can expand it back.
     */
    View mReservationFacilityImageContainer;

    /**
     * Collapsed when the map opens; its earlier height is kept in mTopPaddingHeight and restored
     * when the map closes.
     */
    View mTopPadding;

    /**
     * Hidden as the map opens and made visible again by hideFacilityMapView.
     */
    View mActionBarGradient;

    /**
     * Hidden at the end of the opening animation and expanded again when the map closes.
     */
    View mFacilityInfoContainer;

    /**
     * Scrolled to the top before the map opens; its height stands for the screen height in the map
     * window calculation.
     */
    ScrollView mLocationDetailsScreenScrollView;

    /**
     * The hosting activity, cast at the end of onActivityCreated; the map code hides the header
     * while the map is open and shows it again on close.
     */
    SnowballHeader.SnowballHeaderActions mSnowballHeader;

    private ImageView mReservationFacilityImageView;

    /**
     * Root view from onCreateView; every lookup in onActivityCreated and in the section handlers
     * reads from it.
     */
    View mView;

    /**
    * Flag to know if the map is animating
    */
    boolean isMapAnimationInProgress;

    /**
    * Flag to know if the map is visible
    */
    boolean isFacilityMapVisible;

    /**
     * Modification state shared through the session. It is created from the reservation when the
     * session holds none and reused otherwise, and it is updated with the chosen offer and meal
     * periods.
     */
    DineModifiedReservationData mReservationDataInstanceState;

    /**
     * Offers taken from the session; when null or empty the time list is hidden and the section
     * click handlers are not attached.
     */
    private List<DineAvailabilityPresenter.Offer> mAvailableReservationTimes;

    // Dine selection
    DiningItem mDiningReservationItem;

    /**
     * May be null, in which case the image, descriptions, map setup and meal-period request are
     * skipped.
     */
    DineFacility mDineFacility;

    // UI Services
    DineReservationNavigation mActionListener;

    /**
     * Map Fragment
     */
    DineModsMapActionListener mDineModsMapActionListener;

    /**
     * Map window height
     */
    int mMapWindowHeight;

    /**
    * Frame that holds the map
    */
    FrameLayout mFacilityMapView;

    /**
     * Window to show the map
     */
    View mFacilityMapWindow;

    /**
     * Height of the facility image container
     */
    int mReservationFacilityImageViewHeight;

    /**
     * Top padding of the view
     */
    int mTopPaddingHeight;

    /**
     * Layout of the avaible times for the restaurant
     */
    LinearLayout mAvailableTimesContainer;

    /**
     * Loader with the available times for the restaurant
     */
    View mAvailableTimesLoaderContainer;

    /**
     * Its height is added to the name header's height when the map opens.
     */
    View mDineReservationAvailableTimesContainer;

    /**
     * Session of the hosting DineReservationActivity and the source of the reservation, facility
     * and offers.
     */
    private DineSession mDineSession;

    /**
     * Retry handler for the error banner. It resends the conflict request for the offer already in
     * mSelectedOffer, with the same layer and toggling as a fresh time-slot click. Dismissing the
     * banner does nothing.
     */
    private final ErrorBannerFragment.ErrorBannerListener errorOnSelectOfferListener = new ErrorBannerFragment.ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(final String errorTag) {
            mDisabledLayer.setVisibility(View.VISIBLE);
            DineViewUtils.toggleView(mAvailableTimesLoaderContainer);
            DineViewUtils.toggleView(mAvailableTimesContainer);

            mReservationDataInstanceState.mSelectedTimeOffer = mSelectedOffer;
            mDineModsManager.getGeneralReservationConflicts(mDineFacility.getId(), TimeUtility.convertToCalendar(mDiningReservationItem.getStartDateTime()),
                    mReservationDataInstanceState.getDateTimeOffer());
        };

        @Override
        public void onErrorBannerDismiss(String errorTag) {
        };
    };

    /**
     * Takes no arguments, because all data comes from the activity session in onActivityCreated.
     */
    public static Fragment newInstance() {
        return new DineLocationDetailFragment();
    }

    /**
     * Last offer tapped, kept so the banner retry can send it again.
     */
    DineAvailabilityPresenter.Offer mSelectedOffer;

    /**
     * Only inflates and keeps the root view; all wiring waits for onActivityCreated, when the
     * activity and its session can be read.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutResId(), container, false);

        return mView;
    }

    /**
     * Overlay shown while a conflict request is pending and hidden by
     * onGetGeneralReservationConflicts. It is assigned after the handlers that use it are
     * attached; they read it only when tapped.
     */
    View mDisabledLayer;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The activity must implement DineReservationNavigation; a failed cast is rethrown with a
        // message naming the interface.
        try {
            mActionListener = (DineReservationNavigation) getActivity();
        } catch (final ClassCastException e) {
            throw new ClassCastException("Activity must implement DineReservationNavigation interface");
        }

        // The activity is also cast to DineReservationActivity without a check, so any other host
        // activity fails here.
        mDineSession = ((DineReservationActivity) getActivity()).mDineSession;

        mDiningReservationItem = mDineSession.mDineReservationItemPresenter.mReservationItem;

        mDineFacility = mDineSession.mDineReservationItemPresenter.mDineFacility;

        mAvailableReservationTimes = mDineSession.mAvailableReservationTimes;

        // On the first visit, the state is built from the existing reservation's party size, date
        // and hour and stored in the session, so later visits reuse it instead of resetting it.
        if (mDineSession.mDineModifiedReservationData == null) {
            mReservationDataInstanceState = new DineModifiedReservationData();
            mReservationDataInstanceState.mSelectedPartySize = mDiningReservationItem.getPartyMix().getNumberOfGuests();
            mReservationDataInstanceState.mSelectedDate = mDiningReservationItem.getStartDateTime();
            mReservationDataInstanceState.setSelectedHour(mDiningReservationItem.getStartDateTime());
            mDineSession.mDineModifiedReservationData = mReservationDataInstanceState;
        } else {
            mReservationDataInstanceState = mDineSession.mDineModifiedReservationData;
        }

        // Name, park and land text come from the reservation item, not the facility, so they are
        // filled even without a facility.
        DineViewUtils.setText((TextView) mView.findViewById(R.id.textview_dine_restaurant_name), mDiningReservationItem.getFacilityName());
        DineViewUtils.setText((TextView) mView.findViewById(R.id.textview_dine_restaurant_park), mDiningReservationItem.getLocation());
        DineViewUtils.setText((TextView) mView.findViewById(R.id.textview_dine_restaurant_land), mDiningReservationItem.getLand());

        mFacilityMapView = (FrameLayout) mView.findViewById(R.id.facility_map);
        mFacilityMapWindow = mView.findViewById(R.id.dine_location_details_window);

        mFacilityInfoContainer = mView.findViewById(R.id.layout_dine_facility_info);
        mLocationDetailsScreenScrollView = (ScrollView) mView.findViewById(R.id.scrollview_dine_location_details_screen_container);
        mReservationFacilityImageView = (ImageView) mView.findViewById(R.id.image_dine_reservation_image);
        mReservationFacilityImageContainer = mView.findViewById(R.id.dine_reservation_image_container);
        mDineReservationAvailableTimesContainer = mView.findViewById(R.id.layout_dine_reservation_available_times);
        mDineLocationNameContainer = mView.findViewById(R.id.layout_dine_location_name);
        mActionBarGradient = mView.findViewById(R.id.view_dine_action_bar_gradient);
        mTopPadding = mView.findViewById(R.id.dine_location_details_top_padding);

        // The image, map, descriptions and bullet lists are filled only when a facility is
        // present.
        if (null != mDineFacility) {
            // The same placeholder drawable is shown while the image loads and if loading fails.
            Picasso.with(getActivity()).load(mDineFacility.getDetailImageUrl()).placeholder(R.drawable.detail_view_placeholder).error(R.drawable.detail_view_placeholder)
                    .into(mReservationFacilityImageView);

            // The map fragment is requested only when Google Maps is installed; otherwise
            // mDineModsMapActionListener stays null and opening the map skips centering.
            if (DineUtils.isGoogleMapsInstalled(getActivity())) {
                mDineModsMapActionListener = mActionListener.loadFacilityMapFragment(mDineFacility);
            }

            final TextView descriptionView = (TextView) mView.findViewById(R.id.textview_dine_description);
            // The description is rendered as HTML; a null or empty one shows a fixed
            // no-description string.
            if (!Strings.isNullOrEmpty(mDineFacility.getDescription())) {
                descriptionView.setText(Html.fromHtml(mDineFacility.getDescription()));
            } else {
                descriptionView.setText(getString(R.string.dine_no_description));
            }

            final TextView experienceTypesView = (TextView) mView.findViewById(R.id.textview_dine_experience_type_description);
            experienceTypesView.setText(DineFacilityUtils.getExperienceTypesString(getContext(), mDineFacility));

            final TextView cuisineTypesView = (TextView) mView.findViewById(R.id.textview_dine_cuisine_type_description);
            cuisineTypesView.setText(DineFacilityUtils.getCuisineTypesString(getContext(), mDineFacility));

            final TextView diningPlansView = (TextView) mView.findViewById(R.id.textview_dine_dining_plans);
            diningPlansView.setText(DineFacilityUtils.getDiningPlansBulletString(getActivity(), mDineFacility));

            final TextView mobilityDisabilitiesView = (TextView) mView.findViewById(R.id.textview_dine_other_information);
            mobilityDisabilitiesView.setText(DineFacilityUtils.getMobilityDisabilitiesBulletString(getActivity(), mDineFacility));
        }

        mAvailableTimesContainer = (LinearLayout) mView.findViewById(R.id.container_dine_reservation_available_times);
        mAvailableTimesLoaderContainer = mView.findViewById(R.id.dine_loading_available_times);

        // Load the available time buttons
        final AvailableTimeButtonOnClickListener availableTimeButtonOnClickListener = new AvailableTimeButtonOnClickListener() {
            // Same steps as the retry listener: remember the offer, show the layer, toggle the
            // loader and list, then request conflicts for the new time.
            @Override
            public void onAvailableTimeClick(final DineAvailabilityPresenter.Offer offer) {

                mSelectedOffer = offer;

                mDisabledLayer.setVisibility(View.VISIBLE);
                DineViewUtils.toggleView(mAvailableTimesLoaderContainer);
                DineViewUtils.toggleView(mAvailableTimesContainer);

                mReservationDataInstanceState.mSelectedTimeOffer = mSelectedOffer;
                mDineModsManager.getGeneralReservationConflicts(mDineFacility.getId(), TimeUtility.convertToCalendar(mDiningReservationItem.getStartDateTime()),
                        mReservationDataInstanceState.getDateTimeOffer());
                
            }
        };
        // With no offers, the time list is hidden and none of the header, menu, map, dining plans
        // or guest policies click handlers are attached.
        if (CollectionsUtils.isNullOrEmpty(mAvailableReservationTimes)) {
            mAvailableTimesContainer.setVisibility(View.GONE);
        } else {
            // With offers, time buttons are built from the list and each tap reaches the listener
            // above.
            DineViewUtils.loadAvailableTimeButtons(mAvailableTimesContainer, mAvailableReservationTimes, availableTimeButtonOnClickListener);

            // Tapping the name header closes the map when it is open.
            mDineLocationNameContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideFacilityMapView();
                }
            });

            // VIEW MENU
            final View viewMenuContainer = mView.findViewById(R.id.layout_dine_menu);
            viewMenuContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The action is tracked even when no facility is loaded.
                    DineAnalyticsUtil.trackDiningReservationAction(mAnalyticsHelper, DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_MODIFY_LOCDETS_VIEW_MENU);

                    if (mDineFacility != null) {
                        mActionListener.navigateToRestaurantMenu(mDineFacility);
                    }

                }
            });

            // FIND ON MAP
            final View findOnMapContainer = mView.findViewById(R.id.layout_dine_find_on_map);
            findOnMapContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DineAnalyticsUtil.trackDiningReservationAction(mAnalyticsHelper, DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_MODIFY_LOCDETS_FIND_ON_MAP);

                    if (mDineFacility != null) {
                        // Ignored while an open or close animation runs.
                        if (!isMapAnimationInProgress) {

                            // Dynamically set the top margin to start the map in the correct position
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mFacilityMapView.getLayoutParams());
                            // Sum of the two header heights, used as the map's top margin: headers
                            // of 120 and 180 px give 300.
                            int widthOfHeaders = mDineLocationNameContainer.getHeight() + mDineReservationAvailableTimesContainer.getHeight();
                            layoutParams.setMargins(0, widthOfHeaders, 0, 0);
                            mFacilityMapView.setLayoutParams(layoutParams);
                            mFacilityMapView.requestLayout();

                            // Calculate the height of the map container
                            int screenHeight = mLocationDetailsScreenScrollView.getHeight();
                            int slidePanelHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.slide_panel_height);
                            // The window fills what is left between the headers and the slide
                            // panel: a 1600 px scroll view, 300 px of headers and a 200 px panel
                            // give 1100.
                            mMapWindowHeight = screenHeight - (widthOfHeaders + slidePanelHeight);

                            DineViewUtils.scrollToTop(mLocationDetailsScreenScrollView);
                            mActionBarGradient.setVisibility(View.GONE);
                            // Each height is saved before its collapse so hideFacilityMapView can
                            // expand the image and padding back to them.
                            mReservationFacilityImageViewHeight = mReservationFacilityImageContainer.getHeight();
                            DineViewUtils.collapse(mReservationFacilityImageContainer);
                            mTopPaddingHeight = mTopPadding.getHeight();
                            DineViewUtils.collapse(mTopPadding);
                            // The in-progress flag is raised when this animation starts and
                            // lowered when it ends. At the end the header, info and window are
                            // hidden and the map is marked visible.
                            DineViewUtils.expandToHeight(mFacilityMapWindow, mMapWindowHeight, new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {
                                    isMapAnimationInProgress = true;
                                };

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                    // Unused
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    mSnowballHeader.showHeader(false);
                                    mFacilityInfoContainer.setVisibility(View.GONE);
                                    mFacilityMapWindow.setVisibility(View.GONE);
                                    isFacilityMapVisible = true;
                                    isMapAnimationInProgress = false;
                                }
                            });

                            // Null when Google Maps is not installed, in which case the map opens
                            // without centering.
                            if (mDineModsMapActionListener != null) {
                                mDineModsMapActionListener.centerOnFacilityAndLastKnownLocation();
                            }
                        }
                    }
                }
            });

            // DINING PLANS
            final View diningPlansContainer = mView.findViewById(R.id.layout_dine_dining_plans_container);
            // The section handlers look up their own views in their constructors, so mView must
            // already be inflated here.
            diningPlansContainer.setOnClickListener(new DineLocationDetailFragment$6(this));

            // GUEST POLICIES
            final View guestPoliciesContainer = mView.findViewById(R.id.layout_dine_other_information_container);
            guestPoliciesContainer.setOnClickListener(new DineLocationDetailFragment$7(this));

        }

        // Set meal periods
        setUpFacilityMealPeriods();

        // call facility meal periods when we get the experience
        if (mDineFacility != null) {
            // Meal periods for the selected date arrive later in
            // onDineFacilityMealPeriodsByDateEvent, which rebuilds the rows just drawn from the
            // facility's current periods.
            mDineModsManager.getDineFacilityMealPeriodsByDate(mDineFacility.getId(), TimeUtility
                    .convertToCalendar(mReservationDataInstanceState.mSelectedDate));
        }

        // Disable disabled layer actions
        mDisabledLayer = mView.findViewById(R.id.disabled_layer);
        // Consumes taps on the overlay so nothing under it reacts while a conflict request is
        // pending.
        mDisabledLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to do, we are waiting other action to respond.
            }
        });
        // Passes the base fragment's header view and this screen's scroll view to the base class's
        // quick-return setup.
        setQuickReturnForSecondLevel(mContainerHeaderView, mLocationDetailsScreenScrollView);

        // Tracking informations
        DineAnalyticsUtil.trackStateModifyReservation(mAnalyticsHelper, "modification/dining/locationdetails",
                DineLocationDetailFragment.class.getSimpleName(), mDiningReservationItem,
                mReservationDataInstanceState);

        // Assigned last; the map open and close code reads it when the user taps.
        mSnowballHeader = (SnowballHeader.SnowballHeaderActions) getActivity();
    }

    @Override
    public final boolean showHeaderView() {
        return true;
    }

    @Override
    public final String getHeaderTitle() {
        return getString(R.string.dine_location_details_fragment_name);
    }

    /**
     * onCreateView inflates this layout.
     */
    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_mdx_dine_location_detail;
    }

    /**
     * Rebuilds the meal period rows from mDineFacility.mMealPeriods and does nothing when there is
     * no facility or no periods.
     */
    private void setUpFacilityMealPeriods() {
        if (mDineFacility != null && !CollectionsUtils.isNullOrEmpty(mDineFacility.mMealPeriods)) {

            // Reads from getView(), so the fragment's view must exist; both callers run after
            // onCreateView.
            final LinearLayout facilityMealPeriodsContainer = (LinearLayout) getView().findViewById(R.id.layout_dine_meal_periods);
            // Old rows are removed first, so a second call after the meal periods event replaces
            // the list instead of appending to it.
            facilityMealPeriodsContainer.removeAllViews();

            int counter = 0;
            for (final MealPeriod mealPeriod : mDineFacility.mMealPeriods) {
                counter++;
                // Configure name, time and cost for every meal period
                final boolean isLastMealPeriod = counter == mDineFacility.mMealPeriods.size();

                final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View mealPeriodView = inflater.inflate(R.layout.item_dine_meal_period, null);

                final TextView mealTypeTextView = (TextView) mealPeriodView.findViewById(R.id.meal_period_type);
                final TextView timeRangeTextView = (TextView) mealPeriodView.findViewById(R.id.meal_period_time_range);
                final TextView priceRangeTextView = (TextView) mealPeriodView.findViewById(R.id.meal_period_price_range);
                final TextView experienceTypeTextView = (TextView) mealPeriodView.findViewById(R.id.meal_period_experience_type);
                final View mealPeriodBorder = mealPeriodView.findViewById(R.id.meal_period_border_bottom);

                mealTypeTextView.setText(mealPeriod.mealType);
                // Start and end times are each converted by DineUtils before going into the time
                // range format string.
                timeRangeTextView.setText(String.format(getString(R.string.dine_meal_period_time_range), DineUtils.getMealPeriodTime(mealPeriod.startTime),
                        DineUtils.getMealPeriodTime(mealPeriod.endTime)));
                priceRangeTextView.setText(DineUtils.getMealPeriodPriceRange(mealPeriod.price));
                experienceTypeTextView.setText(mealPeriod.experience);

                if (isLastMealPeriod) {
                    mealPeriodBorder.setVisibility(View.GONE);
                }
                facilityMealPeriodsContainer.addView(mealPeriodView);
            }
        }
    }

    /**
     * Reverses the opening animation: it restores the header, gradient, info and saved image and
     * padding heights, then collapses the map window from mMapWindowHeight. It does nothing while
     * an animation runs or when the map is not open.
     */
    final void hideFacilityMapView() {
        if (!isMapAnimationInProgress && isFacilityMapVisible) {
            mSnowballHeader.showHeader(true);
            // The window is made visible again before it collapses, since the opening animation
            // left it GONE.
            mFacilityMapWindow.setVisibility(View.VISIBLE);
            mActionBarGradient.setVisibility(View.VISIBLE);
            DineViewUtils.expand(mFacilityInfoContainer);
            DineViewUtils.expandToHeight(mReservationFacilityImageContainer, mReservationFacilityImageViewHeight);
            DineViewUtils.expandToHeight(mTopPadding, mTopPaddingHeight);
            DineViewUtils.collapseFromHeight(mFacilityMapWindow, mMapWindowHeight, new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    isMapAnimationInProgress = true;
                };

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Unused
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The map is marked hidden only here, so back presses during the collapse are
                    // still consumed.
                    isFacilityMapVisible = false;
                    isMapAnimationInProgress = false;

                }
            });

        }
    }

    /**
     * While the map is open, back is consumed and closes the map; otherwise false is returned and
     * back is left unhandled.
     */
    @Override
    public final boolean onBackPressed() {
        if (isFacilityMapVisible) {
            hideFacilityMapView();
            return true;
        }
        return false;
    }

    /**
     * Answer to the conflict request sent by a time-slot click or a retry; the overlay is always
     * hidden first.
     */
    @Subscribe
    public void onGetGeneralReservationConflicts(final DineModsManager.DineGeneralReservationConflictEvent event) {
        mDisabledLayer.setVisibility(View.GONE);

        // A null event, a failed call or a missing conflict item all take the error path at the
        // bottom.
        if (null != event && event.success && event.conflictReservationItem != null) {
            mReservationDataInstanceState.mOriginalMealPeriod = event.originalMealPeriod;
            mReservationDataInstanceState.mNewMealPeriod = event.newMealPeriod;

            final DineConflictReservationItem conflictData = event.conflictReservationItem;
            // More than two reservations with facilities is treated as an error: with three, the
            // loader is toggled back and a retry banner is shown. With two, one or none, the
            // result goes to verifyGeneralConflicts with the meal periods saved above.
            if (!CollectionsUtils.isNullOrEmpty(conflictData.mDiningReservationsWithFacilities) && conflictData.mDiningReservationsWithFacilities.size() > 2) {
                DineViewUtils.toggleView(mAvailableTimesLoaderContainer);
                DineViewUtils.toggleView(mAvailableTimesContainer);
                showBlueErrorBanner(getString(R.string.dine_load_error_title), getString(R.string.dine_load_error_message),
                        errorOnSelectOfferListener, ENABLE_REFRESH_OPTION);
            } else {
                // The conflict manager continues through the navigation listener; the loader is
                // not toggled back on this path.
                DineConflictingReservationManager.verifyGeneralConflicts(mActionListener, mDiningReservationItem, conflictData, event.originalMealPeriod, event.newMealPeriod);
            }
        } else {
            // The loader and list are toggled back so the user can pick a time again or use the
            // banner's retry.
            DineViewUtils.toggleView(mAvailableTimesLoaderContainer);
            DineViewUtils.toggleView(mAvailableTimesContainer);
            showBlueErrorBanner(getString(R.string.dine_load_error_title), getString(R.string.dine_load_error_message),
                    errorOnSelectOfferListener, ENABLE_REFRESH_OPTION);
        }
    }

    /**
     * Receives the meal periods requested in onActivityCreated.
     */
    @Subscribe
    public void onDineFacilityMealPeriodsByDateEvent(final DineModsManager.DineFacilityMealPeriodsByDateEvent event) {
        // The payload is cast unchecked to a list of MealPeriod.
        final List<MealPeriod> mealPeriods = (List<MealPeriod>) event.payload;
        // On failure or an empty list the facility keeps its current periods and nothing is
        // redrawn.
        if (event.success && !CollectionsUtils.isNullOrEmpty(mealPeriods)) {
            // The new periods replace the facility's own list, so the experience types text and
            // the meal-period rows are rebuilt from them.
            mDineFacility.mMealPeriods = mealPeriods;

            // Set Experience Types
            final TextView experienceTypesView = (TextView) mView.findViewById(R.id.textview_dine_experience_type_description);
            experienceTypesView.setText(DineFacilityUtils.getExperienceTypesString(getContext(), mDineFacility));
            setUpFacilityMealPeriods();
        }
    }
}
