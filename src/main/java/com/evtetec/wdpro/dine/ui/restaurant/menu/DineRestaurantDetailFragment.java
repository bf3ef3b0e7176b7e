/*
 * Shows one dining search result in detail (name, location, description, image, hours, experience,
 * cuisine, price, accessibility and annual-pass facets, and bookable times) and drives booking
 * when a time is tapped. The host activity must implement OnRestaurantDetailListener, which
 * onAttach enforces; the fragment asks the host to start each request, and results come back
 * through the Otto subscriber methods. After a time tap, the flow runs through login or an age
 * check, then a conflict-items event, then a meal-period event, and ends with a
 * DineBookingSelection handed to the host. The tapped time and its offer link are kept in saved
 * state, and a map container opens and closes with animations that lock or free the app bar and
 * scroll view.
 */
package com.evtetec.wdpro.dine.ui.restaurant.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.dine.ui.DiningComponentProvider;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.ui.commons.DineBaseFragment;
import com.evtetec.wdpro.dine.ui.commons.DineUtils;
import com.evtetec.wdpro.dine.ui.commons.DineViewUtils;
import com.evtetec.wdpro.dine.ui.commons.model.DineFacilityFacet;
import com.evtetec.wdpro.dine.ui.commons.model.DineTime;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineFacilityManager;
import com.evtetec.wdpro.dine.ui.events.UserLoginEvent;
import com.evtetec.wdpro.dine.ui.model.DiningFacility;
import com.evtetec.wdpro.dine.ui.reservation.booking.listener.DineFacilityMealPeriodListener;
import com.evtetec.wdpro.dine.ui.reservation.booking.listener.DineGuestUnderAgeListener;
import com.evtetec.wdpro.dine.ui.reservation.booking.listener.conflict.DetailDineConflictsListener;
import com.evtetec.wdpro.dine.ui.reservation.booking.listener.dineorder.DetailDiningOrderCreationListener;
import com.evtetec.wdpro.dine.ui.reservation.booking.model.DineBookingSearchResult;
import com.evtetec.wdpro.dine.ui.reservation.booking.model.DineBookingSelection;
import com.evtetec.wdpro.dine.ui.reservation.common.DineFacilityUtils;
import com.evtetec.wdpro.dine.ui.reservation.conflict.model.DineConflictReservationItem;
import com.evtetec.wdpro.dine.ui.reservation.modify.model.TimeSliderItem;
import com.evtetec.wdpro.dine.ui.util.CollectionsUtils;
import com.evtetec.wdpro.dine.ui.util.TimeUtility;
import com.evtetec.wdpro.dine.ui.view_components.BlockingNestedScrollView;
import com.evtetec.wdpro.dine.utils.DineAnalyticsUtil;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facilityui.manager.FacetCategoryConfig;
import com.evtetec.wdpro.facilityui.model.AccessibilityCategory;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.ExpandableView;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Dine Restaurant Detail Fragment.
 */

public class DineRestaurantDetailFragment extends DineBaseFragment {
    /**
     * Zero clears the scroll flags of the title section's app bar child, so it stays fixed while
     * the map is open; the app bar click restores SCROLL_FLAG_SCROLL.
     */
    private static final int SCROLL_FLAG_NO_SCROLL = 0;

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_SELECTED_SEARCH_RESULT = "restaurant-detail.arg.search.result";

    private static final String ARG_SELECTED_DATE = "restaurant-detail.arg.date";

    private static final String ARG_SELECTED_PARTY_SIZE = "restaurant-detail.arg.party";

    private static final String ARG_SELECTED_SEARCH_PERIOD = "restaurant-detail.arg.period";

    /**
     * Saved-state keys for the tapped time and its offer link; onCreate restores them only when
     * both arguments and a saved bundle exist.
     */
    private static final String SELECTED_RESULT_TIME_KEY = "restaurant-detail.selected.result.time";

    private static final String SELECTED_OFFER_LINK_KEY = "restaurant-detail.selected.offer.link";

    /**
     * Result being shown; when the arguments lack it, onCreateView returns no view.
     */
    public DineBookingSearchResult mCurrentSearchResult;

    /**
     * Time the user tapped; it is read by checkGuestAgeToProceed, the meal-period request and the
     * selection builder.
     */
    DineTime mSelectedResultTime;

    /**
     * Value stored in mAvailableTimes under the tapped time; null if the map holds none for that
     * key.
     */
    String mSelectedOfferLink;

    /**
     * Injected in onCreate; its category map values are the lookup list for accessibility facet
     * icons.
     */
    @Inject
    FacetCategoryConfig facetCategoryConfig;

    /**
     * Collapsed when the map opens; its click handler closes the map again.
     */
    AppBarLayout mAppBarLayout;

    /**
     * Root view returned by the base class, passed to each MapContainerAnimation together with the
     * map container.
     */
    View mCoordinatorLayout;

    /**
     * Starts with height 0; isMapShown treats any positive height as open.
     */
    View mMapContainer;

    /**
     * Blocked while the map is open and faded while a time request is loading.
     */
    BlockingNestedScrollView mNestedScrollView;

    /**
     * Title section whose app bar scroll flag is switched off and on with the map.
     */
    View mRestaurantDetailView;

    /**
     * Holds one view per available time; hideTimeProgress uses its child count to decide whether
     * it reappears.
     */
    private LinearLayout mTimeContainer;

    private View mTimeProgressLoader;

    /**
     * Host activity set in onAttach; every user action and every request goes through it.
     */
    OnRestaurantDetailListener mOnRestaurantDetailListener;

    /**
     * Stored from the last successful conflict event and read when the meal period arrives; null
     * until then.
     */
    private DineConflictReservationItem dineConflictReservationItem;

    private Date mSelectedDate;

    private int mSelectedPartySize;

    private String mSelectedSearchPeriod;

    /**
     * Meal period from the last successful MealPeriodRetrieveEvent, copied into the booking
     * selection.
     */
    private MealPeriod mSelectedMealPeriod;

    /**
     * Hours row, hidden by onRetrieveOperatingSchedules when schedules fail or come back empty.
     */
    private View mContainerHours;

    private TextView mTvHours;

    /**
     * Values go into the argument Bundle so they survive the system recreating the fragment; the
     * search result and date must be Serializable.
     */
    public static DineRestaurantDetailFragment newInstance(DineBookingSearchResult searchResult, Date date,
                                                           String selectedSearchPeriod,
                                                           int partySize) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_SELECTED_SEARCH_RESULT, searchResult);
        arguments.putSerializable(ARG_SELECTED_DATE, date);
        arguments.putInt(ARG_SELECTED_PARTY_SIZE, partySize);
        arguments.putString(ARG_SELECTED_SEARCH_PERIOD, selectedSearchPeriod);
        DineRestaurantDetailFragment detailFragment = new DineRestaurantDetailFragment();
        detailFragment.setArguments(arguments);

        return detailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The application must implement DiningComponentProvider or the cast throws; injection
        // here supplies facetCategoryConfig before onCreateView reads it.
        super.onCreate(savedInstanceState);
        ((DiningComponentProvider) getActivity().getApplication()).getDiningComponent().inject(this);

        Bundle args = getArguments();
        if (args != null) {
            mCurrentSearchResult = (DineBookingSearchResult) args.getSerializable(ARG_SELECTED_SEARCH_RESULT);
            mSelectedDate = (Date) args.getSerializable(ARG_SELECTED_DATE);
            mSelectedPartySize = args.getInt(ARG_SELECTED_PARTY_SIZE);
            mSelectedSearchPeriod = args.getString(ARG_SELECTED_SEARCH_PERIOD);
            // Restoring only inside the arguments check means a fragment without arguments also
            // ignores saved state.
            if (savedInstanceState != null) {
                mSelectedResultTime = (DineTime) savedInstanceState.getSerializable(SELECTED_RESULT_TIME_KEY);
                mSelectedOfferLink = savedInstanceState.getString(SELECTED_OFFER_LINK_KEY);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values may be null if no time was tapped; they are stored as they are.
        outState.putSerializable(SELECTED_RESULT_TIME_KEY, mSelectedResultTime);
        outState.putString(SELECTED_OFFER_LINK_KEY, mSelectedOfferLink);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // Without a result there is nothing to bind, so no view is returned.
        if (mCurrentSearchResult == null) {
            return null;
        }

        DiningFacility dineFacility = mCurrentSearchResult.mDineFacility;

        TextView tvName = (TextView) view.findViewById(R.id.tv_dine_restaurant_name);
        TextView tvLocation = (TextView) view.findViewById(R.id.tv_dine_restaurant_location);
        TextView tvDescription = (TextView) view.findViewById(R.id.tv_restaurant_description);

        tvName.setText(dineFacility.name);

        // Ancestors are passed in the order venue, theme park, resort area, land, resort;
        // DineUtils.either decides which one becomes the location text.
        String location = DineUtils.either(dineFacility.ancestorEntertainmentVenue, dineFacility.ancestorThemePark,
                dineFacility.ancestorResortArea, dineFacility.ancestorLand, dineFacility.ancestorResort);

        tvLocation.setText(location);

        String description = dineFacility.description;
        // Description is treated as HTML; when it is null or empty the layout's own text stays.
        if (!TextUtils.isEmpty(description)) {
            tvDescription.setText(Html.fromHtml(description));
        }

        ImageView imgRestaurantDetail = (ImageView) view.findViewById(R.id.img_restaurant_detail);
        // Picasso loads the image asynchronously into the view.
        Picasso.with(view.getContext()).load(dineFacility.detailImageUrl).into(imgRestaurantDetail);

        mContainerHours = view.findViewById(R.id.container_dine_hours);
        TextView tvHoursTitle = (TextView) mContainerHours.findViewById(R.id.dine_detail_two_line_title);
        mTvHours = (TextView) mContainerHours.findViewById(R.id.dine_detail_two_line_text);
        tvHoursTitle.setText(R.string.detail_view_hours);
        // Only the title is set now; the host fetches schedules, and onRetrieveOperatingSchedules
        // fills or hides this row when the event arrives.
        mOnRestaurantDetailListener.onRetrieveDetailFacilitySchedules(mCurrentSearchResult.mDineFacility.id);

        View containerExperienceType = view.findViewById(R.id.container_experience_type);
        List<DineFacilityFacet> experienceTypeList = DineFacilityUtils.filterFacetsByCategory(
                mCurrentSearchResult.mDineFacility, "diningExperience");
        String experienceTypeValues = "";
        if (!CollectionsUtils.isNullOrEmpty(experienceTypeList)) {
            Function<DineFacilityFacet, String> getFacetValues = new Function<DineFacilityFacet, String>() {
                @Override
                public String apply(DineFacilityFacet facet) {
                    return facet.mFacetValue;
                }
            };
            // Facet values joined one per line; skipNulls drops facets with no value, so values
            // "Buffet" and null give "Buffet". If the list is empty the text stays "" and
            // fillTwoLineDetail hides the row.
            experienceTypeValues = Joiner.on("\n").skipNulls().join(Lists.transform(experienceTypeList, getFacetValues));
        }

        fillTwoLineDetail(containerExperienceType, getString(R.string.detail_view_experience_type),
                experienceTypeValues);

        String cuisineTypeString = DineFacilityUtils.getCuisineTypesString(mCurrentSearchResult.mDineFacility);

        View cuisineTypeContainer = view.findViewById(R.id.container_cuisine_type);
        // Row is hidden when the cuisine string is null or empty.
        fillTwoLineDetail(cuisineTypeContainer, getString(R.string.cuisine_type), cuisineTypeString);

        View priceRangeContainer = view.findViewById(R.id.container_dine_price_range);
        // Price row is shown only when a price-range facet exists: the middle line shows the
        // symbol form and the sub text shows the range text.
        if (DineFacilityUtils.searchPriceRangeFacet(mCurrentSearchResult.mDineFacility) != null) {
            TextView tvThreeLineTitle = (TextView) priceRangeContainer.findViewById(R.id.tv_dine_detail_three_line_title);
            TextView tvThreeLineSubText = (TextView) priceRangeContainer.findViewById(R.id.tv_dine_detail_three_line_sub_text);
            TextView tvThreeLineMiddle = (TextView) priceRangeContainer.findViewById(R.id.tv_dine_detail_three_line_middle);
            tvThreeLineTitle.setText(R.string.detail_view_price_range);
            tvThreeLineMiddle.setText(DineFacilityUtils.getDisplaySymbolPriceRange(
                    mCurrentSearchResult.mDineFacility));
            tvThreeLineSubText.setText(DineFacilityUtils.getDisplayPriceRange(mCurrentSearchResult.mDineFacility));
        } else {
            priceRangeContainer.setVisibility(View.GONE);
        }

        mTimeContainer = (LinearLayout) view.findViewById(R.id.ll_time_view);
        mTimeProgressLoader = view.findViewById(R.id.time_view_loader);

        // One tappable view is built per sorted time; with no times the container is hidden, and
        // hideTimeProgress keeps it hidden later.
        List<TimeSliderItem> timeSliderOptions = DineUtils.createSortedTimeSliderItems(
                mCurrentSearchResult.mAvailableTimes);

        if (CollectionsUtils.isNullOrEmpty(timeSliderOptions)) {
            mTimeContainer.setVisibility(View.GONE);
        } else {
            for (final TimeSliderItem item : timeSliderOptions) {
                TextView availabilityTimeItem = (TextView) inflater
                        .inflate(R.layout.view_dine_restaurant_detail_availability_time_item, mTimeContainer, false);
                String timeText = item.mDineTime.getFormattedTime(getContext());

                availabilityTimeItem.setText(timeText);
                // Screen readers read the same formatted time that is shown.
                availabilityTimeItem.setContentDescription(timeText);

                availabilityTimeItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Time and offer link are stored before anything else, because the age
                        // check, later events and saved state read them. Signed-out users go to
                        // login, and onLoginResult continues with the age check on success. The
                        // loader stays until onResume or an error handler hides it.
                        mSelectedResultTime = item.mDineTime;
                        mSelectedOfferLink = mCurrentSearchResult.mAvailableTimes.get(mSelectedResultTime);
                        showTimeProgress();
                        if (mOnRestaurantDetailListener.isAuthenticated()) {
                            checkGuestAgeToProceed();
                        } else {
                            mOnRestaurantDetailListener.navigateToLogin();
                        }
                    }
                });
                mTimeContainer.addView(availabilityTimeItem);
            }
        }
        //Accessibility and other information
        ExpandableView accessibilityDetail = (ExpandableView) view.findViewById(R.id.dine_detail_accessibility_view);
        TextView tvAccessibilityTitle = (TextView) accessibilityDetail.findViewById(R.id.expandable_view_title);
        tvAccessibilityTitle.setTextAppearance(view.getContext(), R.style.sb_B1B);
        DiningFacility facility = mCurrentSearchResult.mDineFacility;

        // Snapshot of the configured facet categories, used as the lookup list for getFacetFromId.
        ImmutableList copyOf = ImmutableList.copyOf(facetCategoryConfig.facetCategoryMap.values());
        List<DineFacilityFacet> accessibilityFacets = new ArrayList<>();

        // Facets from the three accessibility categories are gathered into one list.
        accessibilityFacets.addAll(DineFacilityUtils.filterFacetsByCategory(facility,
                "mobilityDisabilities",
                "hearingandVisualDisability",
                "serviceAnimals"));

        if (!CollectionsUtils.isNullOrEmpty(accessibilityFacets)) {
            for (DineFacilityFacet facet : accessibilityFacets) {
                // The lookup result is cast to AccessibilityCategory; when it is null the facet
                // keeps its current icon id.
                AccessibilityCategory accessibilityCategory = (AccessibilityCategory) DineFacilityUtils.getFacetFromId(
                        facet.mFacetId, copyOf, getContext());
                if (accessibilityCategory != null) {
                    facet.mIconResourceId = accessibilityCategory.getIconResourceId();
                }
            }
        }

        // fillExpandableView hides the section when no accessibility facets were found.
        fillExpandableView(inflater, accessibilityDetail, R.layout.layout_dine_detail_accessibility_details,
                R.id.dine_detail_guest_accessibility_facets, accessibilityFacets,
                R.string.accessibility_and_other_information);

        // Annual Passholder view
        ExpandableView annualPassHolderDetail = (ExpandableView) view.findViewById(
                R.id.dine_detail_annual_passholder_view);
        TextView tvPassHoldetitle = (TextView) annualPassHolderDetail.findViewById(R.id.expandable_view_title);
        tvPassHoldetitle.setTextAppearance(view.getContext(), R.style.sb_B1B);
        // Annual-pass facets get no icon lookup, so their rows use whatever icon id each facet
        // already holds.
        List<DineFacilityFacet> annualPassHolderFacets = DineFacilityUtils.filterFacetsByCategory(
                mCurrentSearchResult.mDineFacility, "annualPass");

        fillExpandableView(inflater, annualPassHolderDetail, R.layout.layout_dine_detail_annual_passholder_details,
                R.id.dine_detail_guest_ap_facets, annualPassHolderFacets, R.string.facet_category_annual_passholder_type);

        View tvViewMenu = view.findViewById(R.id.dine_tv_detail_view_menu);
        tvViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Host opens the menu for this facility, then the tap is recorded in analytics.
                mOnRestaurantDetailListener.onViewMenu(mCurrentSearchResult.mDineFacility);

                DineAnalyticsUtil.trackActionFinderDetailsViewMenu(analyticsHelper);
            }
        });

        View tvGetDirection = view.findViewById(R.id.dine_tv_detail_get_directions);
        // Forced visible whatever the layout sets.
        tvGetDirection.setVisibility(View.VISIBLE);
        tvGetDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnRestaurantDetailListener.onGetDirectionsClicked(mCurrentSearchResult.mDineFacility.id);
            }
        });

        View tvFindOnMap = view.findViewById(R.id.dine_tv_detail_find_on_map);
        tvFindOnMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while the map is closed, so repeated taps on an open map do nothing.
                if (!isMapShown()) {
                    // Order of steps: freeze the title section's scrolling, block the scroll view,
                    // then collapse the app bar with animation before the map grows.
                    DineViewUtils.setAppBarLayoutChildScrollFlag(mRestaurantDetailView, SCROLL_FLAG_NO_SCROLL);

                    mNestedScrollView.setBlocked(true);
                    mAppBarLayout.setExpanded(false, true);

                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout
                            .getLayoutParams();

                    AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params
                            .getBehavior();
                    // The behavior can be null when the app bar params have none; then dragging is
                    // left as it was.
                    if (behavior != null) {
                        // The callback checks isMapShown on every drag, so dragging is refused
                        // while the map is open and allowed again once its height is back to 0.
                        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                            @Override
                            public boolean canDrag(AppBarLayout appBarLayout) {
                                return !isMapShown();
                            }
                        });
                    }

                    // true asks for the expanding animation on the map container.
                    Animation animation = new MapContainerAnimation(mCoordinatorLayout, mMapContainer, true);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Restaurant name is formatted into the announcement string for screen
                            // readers.
                            mMapContainer.announceForAccessibility(String.format(
                                    getString(R.string.dine_accessibility_restaurant_detail_map_showing_text),
                                    mCurrentSearchResult.mDineFacility.name));

                            // The host gets the child fragment manager 400 ms after the expand
                            // animation ends.
                            mMapContainer.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mOnRestaurantDetailListener.onFindOnMapClick(getChildFragmentManager());
                                }
                            }, 400);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mMapContainer.startAnimation(animation);

                    DineAnalyticsUtil.trackActionFinderDetailsFindOnMap(analyticsHelper);
                }
            }
        });

        // Assigned after the click listeners that use it; they only run on taps, after
        // onCreateView has returned. Height 0 makes isMapShown false at start, and the host adds
        // the map fragment into this container.
        mMapContainer = view.findViewById(R.id.map_container);
        mMapContainer.getLayoutParams().height = 0;
        mOnRestaurantDetailListener.onAddDetailMapFragment(getChildFragmentManager(), R.id.map_container);

        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.abl_dine_restaurant_details);
        // While the map is open, a tap on the app bar reverses the opening steps: it restores the
        // scroll flag, unblocks the scroll view and runs the collapsing animation. When the map is
        // closed the tap does nothing.
        mAppBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMapShown()) {
                    DineViewUtils.setAppBarLayoutChildScrollFlag(mRestaurantDetailView,
                            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);

                    mNestedScrollView.setBlocked(false);

                    Animation mapAnimation = new MapContainerAnimation(mCoordinatorLayout, mMapContainer, false);
                    mapAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mMapContainer.announceForAccessibility(
                                    getString(R.string.dine_accessibility_restaurant_detail_map_closed_text));
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    mMapContainer.startAnimation(mapAnimation);
                }
            }
        });

        // Like mMapContainer, these fields are only read from listeners that run after this method
        // returns.
        mCoordinatorLayout = view;
        mRestaurantDetailView = view.findViewById(R.id.rl_restaurant_detail_title_section);
        mNestedScrollView = (BlockingNestedScrollView) view.findViewById(R.id.details_scroll_view);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the listener fails here, at attach time, not on first
        // use.
        if (context instanceof OnRestaurantDetailListener) {
            mOnRestaurantDetailListener = (OnRestaurantDetailListener) context;
        } else {
            throw new IllegalStateException("Activity must implement" + OnRestaurantDetailListener.class.getName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume records the details view with the search's party size, date, period and
        // facility.
        DineAnalyticsUtil.trackStateFinderDetailsFromSearch(analyticsHelper, mSelectedPartySize, mSelectedDate,
                mSelectedSearchPeriod, mCurrentSearchResult.mDineFacility);
        // Each time the fragment resumes, the time list comes back when it has times and the loader
        // is removed. This covers returning from login or from a later screen.
        hideTimeProgress();
    }

    /**
     * Hides the row when the text is null or empty; otherwise fills its title and text lines. It
     * only touches the view it is given.
     */
    private static void fillTwoLineDetail(View view, String titleText, String textToDisplay) {
        if (TextUtils.isEmpty(textToDisplay)) {
            view.setVisibility(View.GONE);
        } else {
            TextView tvExperienceTypeTitle = (TextView) view.findViewById(R.id.dine_detail_two_line_title);
            TextView tvExperienceType = (TextView) view.findViewById(R.id.dine_detail_two_line_text);
            tvExperienceTypeTitle.setText(titleText);
            tvExperienceType.setText(textToDisplay);
        }

    }

    /**
     * Hides the times, shows the loader and fades the scroll view; hideTimeProgress undoes each
     * step.
     */
    final void showTimeProgress() {
        mTimeContainer.setVisibility(View.GONE);
        mTimeProgressLoader.setVisibility(View.VISIBLE);
        DineViewUtils.fadeView(mNestedScrollView);
    }

    private void hideTimeProgress() {
        // Times reappear only if at least one was added, so a result with no times stays hidden.
        mTimeContainer.setVisibility(mTimeContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        mTimeProgressLoader.setVisibility(View.GONE);
        DineViewUtils.recoverView(mNestedScrollView);
    }

    /**
     * Inflates the section layout and adds one row per facet that has a value, then sets the title
     * and blue arrow icons. A null or empty list hides the section. If every facet has an empty
     * value, the section still shows, with no rows.
     */
    private void fillExpandableView(LayoutInflater inflater, ExpandableView expandableView, int resource,
                                    int linearLayoutViewId, List<DineFacilityFacet> facetsMap, int title) {

        View viewExpandable = inflater.inflate(resource, expandableView, false);
        LinearLayout lnlDetailContent = (LinearLayout) viewExpandable.findViewById(linearLayoutViewId);

        if (CollectionsUtils.isNullOrEmpty(facetsMap)) {
            expandableView.setVisibility(View.GONE);
        } else {
            View itemLayout;
            TextView detailText;
            ImageView icon;
            for (DineFacilityFacet facet : facetsMap) {
                // Reset each pass so a skipped facet cannot add the previous row again.
                itemLayout = null;
                if (!TextUtils.isEmpty(facet.mFacetValue)) {
                    itemLayout = inflater
                            .inflate(R.layout.finder_detail_guest_policies_accessibility_list_item, lnlDetailContent,
                                    false);
                    detailText = (TextView) itemLayout.findViewById(R.id.finder_detail_bullet_text);
                    detailText.setText(facet.mFacetValue);
                    icon = (ImageView) itemLayout.findViewById(R.id.finder_detail_guest_policies_icon);
                    icon.setImageResource(facet.mIconResourceId);
                }
                if (itemLayout != null) {
                    lnlDetailContent.addView(itemLayout);
                }
            }
            expandableView.setValues(getString(title), R.drawable.ic_det_arrow_down_blue,
                    R.drawable.ic_det_arrow_up_blue, getResources().getColor(R.color.disney_blue), viewExpandable);
        }
    }

    /**
     * Open means the container has a laid-out height above 0; onCreateView starts it at 0.
     */
    final boolean isMapShown() {
        return mMapContainer.getHeight() > 0;
    }

    /**
     * Adults go on with date, time, party size and facility; other guests are sent to call for
     * assistance. Called after a signed-in time tap and after a successful login.
     */
    final void checkGuestAgeToProceed() {
        if (mOnRestaurantDetailListener.isAdult()) {
            mOnRestaurantDetailListener.onRestaurantDetailTimeSelected(mSelectedDate, mSelectedResultTime,
                    mSelectedPartySize, mCurrentSearchResult.mDineFacility);
        } else {
            mOnRestaurantDetailListener.navigateToCallForAssistance();
        }
    }

    @Subscribe
    public void onRetrieveOperatingSchedules(DineFacilityManager.ScheduleRetrieveEvent scheduleRetrieveEvent) {
        // Each Schedule becomes "start - end" with the pattern "h:mm aaa" and the lines are joined
        // with newlines, so two sittings give "11:30 AM - 2:00 PM" and "5:00 PM - 9:00 PM" on
        // separate lines. Failure or no schedules hides the hours row.
        if (scheduleRetrieveEvent.success && !CollectionsUtils.isNullOrEmpty(scheduleRetrieveEvent.payload)) {
            // Lists.transform gives a lazy view; formatting runs when Joiner walks it, with a new
            // formatter for each start and end.
            List<String> scheduleStringList = Lists.transform(scheduleRetrieveEvent.payload,
                    new Function<Schedule, String>() {
                        @Override
                        public String apply(Schedule scheduleInput) {
                            return String.format("%s - %s",
                                    TimeUtility.createDestinationFormatter("h:mm aaa")
                                            .format(new Date(scheduleInput.startDate)),
                                    TimeUtility.createDestinationFormatter("h:mm aaa")
                                            .format(new Date(scheduleInput.endDate)));
                        }
                    });

            String scheduleDisplayText = Joiner.on("\n").join(scheduleStringList);
            mTvHours.setText(scheduleDisplayText);
        } else {
            mContainerHours.setVisibility(View.GONE);
        }
    }

    // otto events

    @Subscribe
    public void onGetConflictReservationItems(
            DineBookingManager.ConflictReservationItemsEvent conflictReservationItemsEvent) {
        // Failure ends the flow: loader hidden and an error banner shown with no-op callbacks and
        // refresh disabled. Success stores the conflict item and asks the host for the meal period
        // at the tapped time, which arrives in onMealPeriodForTimeEvent.
        if (!conflictReservationItemsEvent.success) {
            hideTimeProgress();
            showErrorBanner(getString(R.string.dine_booking_search_generic_error_message), errorBannerListener,
                    DISABLE_REFRESH_OPTION);
        } else {
            dineConflictReservationItem = conflictReservationItemsEvent.payload;
            mOnRestaurantDetailListener.onRetrieveMealPeriodForTime(mCurrentSearchResult.mDineFacility.id,
                    mSelectedResultTime);
        }
    }

    @Subscribe
    public void onMealPeriodForTimeEvent(DineFacilityManager.MealPeriodRetrieveEvent payload) {
        // Selection combines the tapped time, date, facility, party size, offer link and meal
        // period. The conflict route is taken only when the stored item exists, its conflict flag
        // is true and it lists reservations; otherwise the host gets the no-conflict route.
        if (payload.success && payload.payload != null) {

            mSelectedMealPeriod = payload.payload;

            DineBookingSelection.Builder builder = new DineBookingSelection.Builder();
            builder.mDineTime = mSelectedResultTime;
            builder.mDate = mSelectedDate;
            builder.mDiningFacility = mCurrentSearchResult.mDineFacility;
            builder.mPartySize = mSelectedPartySize;
            builder.mOfferLink = mSelectedOfferLink;
            builder.mMealPeriod = mSelectedMealPeriod;
            DineBookingSelection selection = builder.build();

            if (dineConflictReservationItem != null &&
                    dineConflictReservationItem.conflict &&
                    !CollectionsUtils.isNullOrEmpty(dineConflictReservationItem.mDiningReservationsWithFacilities)) {
                mOnRestaurantDetailListener.onConflictsDetectedFromDetailScreen(selection,
                        dineConflictReservationItem);
            } else {
                mOnRestaurantDetailListener.onNoConflictsDetectedFromDetailScreen(selection);
            }
        } else {
            hideTimeProgress();
            showErrorBanner(getString(R.string.dine_booking_search_generic_error_message), errorBannerListener,
                    DISABLE_REFRESH_OPTION);
        }
    }

    @Subscribe
    public void onDiningOrderCreated(DineBookingManager.CreateDiningOrderEvent diningCreateOrderEvent) {
        // A created order goes to the host. Otherwise the banner uses mErrorCreateDineOrder with
        // refresh enabled, so the user can retry.
        if (diningCreateOrderEvent.success && diningCreateOrderEvent.payload != null) {
            mOnRestaurantDetailListener.onDiningOrderCreationFromDetailScreen(diningCreateOrderEvent.payload);
        } else {
            hideTimeProgress();
            showErrorBanner(getString(R.string.dine_booking_search_generic_error_message), mErrorCreateDineOrder,
                    ENABLE_REFRESH_OPTION);
        }
    }

    @Subscribe
    public void onLoginResult(UserLoginEvent event) {
        // Only RESULT_OK continues the booking; other results and null events do nothing here.
        if (event != null && event.resultCode == Activity.RESULT_OK) {
            checkGuestAgeToProceed();
        }
    }

    /**
     * Activities that contain this fragment must implement this interface.
     */
    public interface OnRestaurantDetailListener extends DineFacilityMealPeriodListener, DineGuestUnderAgeListener,
            DetailDineConflictsListener,
            DetailDiningOrderCreationListener {
        /**
         * Called once from onCreateView with the child fragment manager and the map container id.
         */
        void onAddDetailMapFragment(FragmentManager fm, int fmResId);

        void onFindOnMapClick(FragmentManager childFragmentManager);

        void onViewMenu(DiningFacility facility);

        void onGetDirectionsClicked(String facilityId);

        /**
         * Called only after isAdult returns true.
         */
        void onRestaurantDetailTimeSelected(Date date, DineTime selectedTime, int partySize, DiningFacility facility);

        /**
         * Results are expected back as a ScheduleRetrieveEvent.
         */
        void onRetrieveDetailFacilitySchedules(String id);
    }

    /**
     * Used for conflict and meal-period failures, together with DISABLE_REFRESH_OPTION; both
     * callbacks do nothing.
     */
    private ErrorBannerFragment.ErrorBannerListener errorBannerListener = new ErrorBannerFragment.ErrorBannerListener
            () {
        @Override
        public void onErrorBannerRetry(final String tag) {
            // Nothing
        }

        @Override
        public void onErrorBannerDismiss(final String tag) {
            // Nothing
        }
    };

    /**
     * Retry shows the loader again and asks the host to create the order again; the outcome comes
     * back through onDiningOrderCreated.
     */
    private final ErrorBannerFragment.ErrorBannerListener mErrorCreateDineOrder = new ErrorBannerFragment
            .ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(final String tag) {
            showTimeProgress();
            mOnRestaurantDetailListener.requestDiningOrderCreation();
        }

        @Override
        public void onErrorBannerDismiss(final String tag) {
            // Nothing
        }
    };

    /**
     * Base class hook: the header is shown, titled with the restaurant_details string from
     * getHeaderTitle.
     */
    @Override
    protected final boolean showHeaderView() {
        return true;
    }

    @Override
    protected final String getHeaderTitle() {
        return getString(R.string.restaurant_details);
    }

    /**
     * Base class hook naming the layout resource for this fragment.
     */
    @Override
    protected final int getLayoutResId() {
        return R.layout.layout_dine_restaurant_details;
    }
}
