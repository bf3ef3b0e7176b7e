/*
 * Shows one restaurant's details from a search result: name, location, description, image, hours,
 * experience and cuisine types, price range, bookable time buttons, accessibility and annual
 * passholder facets, plus menu, directions and map actions. The host activity must implement
 * OnRestaurantDetailListener; most work is handed to it, and answers come back through bus events
 * handled by the @Subscribe methods. Picking a time runs a chain: login if needed, an age check, a
 * conflict result, a meal period lookup, then a DineBookingSelection passed to the host. The map
 * toggles by animating a container whose height starts at zero, and that height is what isMapShown
 * reads.
 */
package com.evtetec.wdpro.dine.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.dine.di.DiningComponentProvider;
import com.evtetec.wdpro.dine.listener.DetailDineConflictsListener;
import com.evtetec.wdpro.dine.listener.DetailDiningOrderCreationListener;
import com.evtetec.wdpro.dine.listener.DineFacilityMealPeriodListener;
import com.evtetec.wdpro.dine.listener.DineGuestUnderAgeListener;
import com.evtetec.wdpro.dine.model.DineBookingSearchResult;
import com.evtetec.wdpro.dine.model.DineBookingSelection;
import com.evtetec.wdpro.dine.model.DineConflictReservationItem;
import com.evtetec.wdpro.dine.model.DineFacilityFacet;
import com.evtetec.wdpro.dine.model.DineTime;
import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.dine.model.TimeSliderItem;
import com.evtetec.wdpro.dine.model.event.UserLoginEvent;
import com.evtetec.wdpro.dine.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.service.manager.DineFacilityManager;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.dine.util.DineAnalyticsUtil;
import com.evtetec.wdpro.dine.util.DineFacilityUtils;
import com.evtetec.wdpro.dine.util.DineUtils;
import com.evtetec.wdpro.dine.util.DineViewUtils;
import com.evtetec.wdpro.dine.util.TimeUtility;
import com.evtetec.wdpro.dine.view.BlockingNestedScrollView;
import com.evtetec.wdpro.dine.view.MapContainerAnimation;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facilityui.manager.FacetCategoryConfig;
import com.evtetec.wdpro.facilityui.model.AccessibilityCategory;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.ExpandableView;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Dine Restaurant Details Fragment shows the facet information of the given {@link DineBookingSearchResult} item, e.g.
 * location, cuisine type, menus, directions and a google map snapshot.
 * <p/>
 * A valid instance of {@link OnRestaurantDetailListener} must be attached to activity for using this fragment.
 */
public class DineRestaurantDetailFragment extends DineBaseFragment {

	/**
	 * Disable all scroll flags such as scroll and exit until collapsed for all child views of AppBarLayout.
	 */
	private static final int SCROLL_FLAG_NO_SCROLL = 0;

	/**
	 * Argument keys written by newInstance and read back in onCreate; both sides must use the same
	 * constants.
	 */
	private static final String ARG_SELECTED_SEARCH_RESULT = "restaurant-detail.arg.search.result";
	private static final String ARG_SELECTED_DATE = "restaurant-detail.arg.date";
	private static final String ARG_SELECTED_PARTY_SIZE = "restaurant-detail.arg.party";
	private static final String ARG_SELECTED_SEARCH_PERIOD = "restaurant-detail.arg.period";

	/**
	 * Saved-state keys for the time the guest tapped and its offer link, so a selection in
	 * progress survives recreation.
	 */
	private static final String SELECTED_RESULT_TIME_KEY = "restaurant-detail.selected.result.time";
	private static final String SELECTED_OFFER_LINK_KEY = "restaurant-detail.selected.offer.link";

	/**
	 * Search result being displayed; when null, onCreateView returns no view.
	 */
	public DineBookingSearchResult mCurrentSearchResult;
	private Date mSelectedDate;
	private String mSelectedSearchPeriod;
	private int mSelectedPartySize;

	/**
	 * Injected in onCreate; onCreateView reads its category map to find icons for accessibility
	 * facets, so injection must come first.
	 */
	@Inject
	FacetCategoryConfig facetCategoryConfig;

	/**
	 * Title section of the restaurant details, a child of the AppBarLayout.
	 */
	View mRestaurantDetailView;
	/**
	 * The map view including its container
	 */
	View mMapContainer;

	/**
	 * Scroll view of the detail body; it is blocked while the map is expanded and faded while a
	 * time request is in progress.
	 */
	BlockingNestedScrollView mNestedScrollView;
	AppBarLayout mAppBarLayout;

	/**
	 * Layout that contains the scrollable view for {@link DineRestaurantDetailFragment}. This view contains:
	 * {@link #mRestaurantDetailView}, {@link #mMapContainer} and {@link #mNestedScrollView}.
	 */
	View mCoordinatorLayout;

	/**
	 * Hours section; it stays hidden when the schedule request fails or returns nothing.
	 */
	private View mContainerHours;
	private TextView mTvHours;
	/**
	 * Row holding one button per available time, with a loader that replaces it while a selection
	 * is processed.
	 */
	private LinearLayout mTimeContainer;
	private View mTimeProgressLoader;

	/**
	 * The selected {@link DineTime} and its offer link, taken from
	 * {@link DineBookingSearchResult#mAvailableTimes}.
	 */
	DineTime mSelectedResultTime;
	String mSelectedOfferLink;
	/**
	 * Conflict result kept between the conflict event and the meal period event that follows it.
	 */
	private DineConflictReservationItem dineConflictReservationItem;
	private MealPeriod mSelectedMealPeriod;

	/**
	 * Host callbacks, set in onAttach, which runs before onCreate and onCreateView, so it is ready
	 * when the view is built.
	 */
	OnRestaurantDetailListener mOnRestaurantDetailListener;

	/**
	 * Creates a new instance of DineRestaurantDetailFragment.
	 *
	 * @param dineBookingSearchResult - {@link DineBookingSearchResult} item which will be used to display details.
	 * @param selectedDate            the selected {@link Date} from previous screens (e.g. calendar screen)
	 * @param selectedSearchPeriod    the selected mSelectedSearchPeriod string selected from the previous screens (e.g.
	 *                                restuarants listing screen)
	 * @param selectedPartySize       the selected party size
	 */
	public static DineRestaurantDetailFragment newInstance(DineBookingSearchResult dineBookingSearchResult, Date
			selectedDate, String selectedSearchPeriod, int selectedPartySize) {
		// Date and search result go in as Serializable; party size and search period as plain
		// values.
		Bundle args = new Bundle();
		args.putSerializable(ARG_SELECTED_SEARCH_RESULT, dineBookingSearchResult);
		args.putSerializable(ARG_SELECTED_DATE, selectedDate);
		args.putInt(ARG_SELECTED_PARTY_SIZE, selectedPartySize);
		args.putString(ARG_SELECTED_SEARCH_PERIOD, selectedSearchPeriod);

		final DineRestaurantDetailFragment fragment = new DineRestaurantDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Dependencies are injected through the application, which is cast to
		// DiningComponentProvider.
		super.onCreate(savedInstanceState);

		((DiningComponentProvider) getActivity().getApplication()).getDiningComponent().inject(this);

		Bundle bundle = getArguments();
		// Without arguments the method returns here, so even a saved selection is not restored.
		if (bundle != null) {
			mCurrentSearchResult = (DineBookingSearchResult) bundle.getSerializable(ARG_SELECTED_SEARCH_RESULT);
			mSelectedDate = (Date) bundle.getSerializable(ARG_SELECTED_DATE);
			mSelectedPartySize = bundle.getInt(ARG_SELECTED_PARTY_SIZE);
			mSelectedSearchPeriod = bundle.getString(ARG_SELECTED_SEARCH_PERIOD);
		} else {
			return;
		}

		// Restores the tapped time and offer link from onSaveInstanceState, letting the later
		// steps of the booking chain still use them after recreation.
		if (savedInstanceState != null) {
			mSelectedResultTime = (DineTime) savedInstanceState.getSerializable(SELECTED_RESULT_TIME_KEY);
			mSelectedOfferLink = savedInstanceState.getString(SELECTED_OFFER_LINK_KEY);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both values may be null when no time was tapped; the matching getters then return null
		// as well.
		outState.putSerializable(SELECTED_RESULT_TIME_KEY, mSelectedResultTime);
		outState.putString(SELECTED_OFFER_LINK_KEY, mSelectedOfferLink);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// Every view lookup and listener below depends on the search result; without it the view
		// is replaced by null.
		if (mCurrentSearchResult != null) {
			DiningFacility diningFacility = mCurrentSearchResult.mDineFacility;

			TextView tvDineRestaurantName = (TextView) rootView.findViewById(R.id.tv_dine_restaurant_name);
			TextView tvDineRestaurantLocation = (TextView) rootView.findViewById(R.id.tv_dine_restaurant_location);
			TextView tvRestaurantDescription = (TextView) rootView.findViewById(R.id.tv_restaurant_description);
			tvDineRestaurantName.setText(diningFacility.name);
			// Location text comes from DineUtils.either given the venue, theme park, resort area,
			// land and resort ancestors, in that order.
			tvDineRestaurantLocation.setText(DineUtils.either(diningFacility.ancestorEntertainmentVenue, diningFacility
					.ancestorThemePark, diningFacility.ancestorResortArea, diningFacility.ancestorLand, diningFacility
					.ancestorResort));

			String description = diningFacility.description;
			// The description is HTML, rendered through Html.fromHtml; a null or empty value
			// leaves the view untouched.
			if (!Strings.isNullOrEmpty(description)) {
				tvRestaurantDescription.setText(Html.fromHtml(description));
			}

			ImageView imgRestaurantDetail = (ImageView) rootView.findViewById(R.id.img_restaurant_detail);
			Picasso.with(rootView.getContext()).load(diningFacility.detailImageUrl).into(imgRestaurantDetail);

			// The hours title is set now, but the text arrives later in
			// onRetrieveOperatingSchedules after the host is asked to load schedules for this
			// facility id.
			mContainerHours = rootView.findViewById(R.id.container_dine_hours);
			TextView tvHoursTitle = (TextView) mContainerHours.findViewById(R.id.dine_detail_two_line_title);
			mTvHours = (TextView) mContainerHours.findViewById(R.id.dine_detail_two_line_text);
			tvHoursTitle.setText(R.string.detail_view_hours);
			mOnRestaurantDetailListener.onRetrieveDetailFacilitySchedules(mCurrentSearchResult.mDineFacility.id);


			View containerExpType = rootView.findViewById(R.id.container_experience_type);
			String diningExperience = DineFacilityUtils.getDiningExperienceFacetString(mCurrentSearchResult
					.mDineFacility);
			// fillTwoLineDetail hides each section whose text is null or empty.
			fillTwoLineDetail(containerExpType, getString(R.string.detail_view_experience_type), diningExperience);

			String cuisineTypes = DineFacilityUtils.getCuisineTypesString(mCurrentSearchResult.mDineFacility);
			fillTwoLineDetail(rootView.findViewById(R.id.container_cuisine_type), getString(R.string
					.cuisine_type), cuisineTypes);

			View containerPriceRange = rootView.findViewById(R.id.container_dine_price_range);
			DiningFacility dineFacility = mCurrentSearchResult.mDineFacility;
			// The price section is filled only when a price range facet exists; otherwise the
			// whole container is hidden.
			if (DineFacilityUtils.searchPriceRangeFacet(dineFacility) != null) {
				TextView tvPriceRangeTitle = (TextView) containerPriceRange.findViewById(R.id.tv_dine_detail_three_line_title);
				TextView tvPriceRangeText = (TextView) containerPriceRange.findViewById(R.id.tv_dine_detail_three_line_sub_text);
				TextView tvPriceRangeSymbol = (TextView) containerPriceRange.findViewById(R.id.tv_dine_detail_three_line_middle);
				tvPriceRangeTitle.setText(R.string.detail_view_price_range);
				tvPriceRangeSymbol.setText(DineFacilityUtils.getDisplaySymbolPriceRange(dineFacility));
				tvPriceRangeText.setText(DineFacilityUtils.getDisplayPriceRange(dineFacility));
			} else {
				containerPriceRange.setVisibility(View.GONE);
			}

			// Get Time Options
			mTimeContainer = (LinearLayout) rootView.findViewById(R.id.ll_time_view);
			mTimeProgressLoader = rootView.findViewById(R.id.time_view_loader);

			// mAvailableTimes maps each DineTime to its offer link; the sorted slider items give
			// the order of the time buttons.
			List<TimeSliderItem> timeSliderItems = DineUtils.createSortedTimeSliderItems(mCurrentSearchResult
					.mAvailableTimes);
			// With no times the row is hidden, and hideTimeProgress keeps it hidden because it has
			// no child views.
			if (CollectionsUtils.isNullOrEmpty(timeSliderItems)) {
				mTimeContainer.setVisibility(View.GONE);
			} else {
				for (TimeSliderItem item : timeSliderItems) {
					LinearLayout linearLayout = mTimeContainer;
					TextView tvTime = (TextView) inflater.inflate(R.layout.view_dine_restaurant_detail_availability_time_item,
							linearLayout, false);
					// The formatted time serves as both label and content description, so screen
					// readers read the same text.
					String time = item.mDineTime.getFormattedTime(getContext());
					tvTime.setText(time);
					tvTime.setContentDescription(time);
					tvTime.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Send information to Dine Entry
							mSelectedResultTime = item.mDineTime;
							// The offer link is looked up with the tapped time as key, so the time
							// and its link stay paired for the booking selection.
							mSelectedOfferLink = mCurrentSearchResult.mAvailableTimes.get(mSelectedResultTime);
							// The progress loader stays up across the login, age, conflict and
							// meal period steps; hideTimeProgress clears it on errors and in
							// onResume.
							showTimeProgress();

							if (mOnRestaurantDetailListener.isAuthenticated()) {
								checkGuestAgeToProceed();
							} else {
								// After a successful login, onLoginResult picks up the stored time
								// and continues with checkGuestAgeToProceed.
								mOnRestaurantDetailListener.navigateToLogin();
							}
						}
					});
					mTimeContainer.addView(tvTime);
				}
			}
			// Accessibility view
			ExpandableView expandableAccessibilityView = (ExpandableView) rootView.findViewById(R.id.dine_detail_accessibility_view);
			TextView tvAccessibilityTitle = (TextView) expandableAccessibilityView.findViewById(R.id.expandable_view_title);
			tvAccessibilityTitle.setTextAppearance(rootView.getContext(), R.style.sb_B1B);

			DiningFacility dineAccessibilityFacility = mCurrentSearchResult.mDineFacility;
			// Snapshot of the configured facet categories, searched by facet id to pick each
			// accessibility icon.
			ImmutableList categories = ImmutableList.copyOf(facetCategoryConfig.facetCategoryMap
					.values());
			Context context = getContext();
			List<DineFacilityFacet> facets = new ArrayList<DineFacilityFacet>();
			//adds accessibility icons and text
			facets.addAll(DineFacilityUtils.filterFacetsByCategory(dineAccessibilityFacility, "mobilityDisabilities",
					"hearingandVisualDisability", "serviceAnimals"));
			if (!CollectionsUtils.isNullOrEmpty(facets)) {
				for (DineFacilityFacet facet : facets) {
					final AccessibilityCategory category = (AccessibilityCategory) DineFacilityUtils.getFacetFromId(facet
							.mFacetId, categories, context);
					// Fill information from category
					if (category != null) {
						// Icons are written onto the facet objects themselves; a facet with no
						// matching category keeps its current icon id.
						facet.mIconResourceId = category.getIconResourceId();
					}
				}
			}

			fillExpandableView(inflater, expandableAccessibilityView,
					R.layout.layout_dine_detail_accessibility_details,
					R.id.dine_detail_guest_accessibility_facets,
					facets, R.string.accessibility_and_other_information);

			// Check for Annual Passholder Perks
			ExpandableView expandableAnnualPassholderView = (ExpandableView) rootView.findViewById(R.id.dine_detail_annual_passholder_view);

			TextView tvAnnualPassHoldersTitle = (TextView) expandableAnnualPassholderView.findViewById(R.id.expandable_view_title);
			tvAnnualPassHoldersTitle.setTextAppearance(rootView.getContext(), R.style.sb_B1B);
			// Annual passholder facets get no icon lookup, so their rows use whatever icon id the
			// facets already have.
			List<DineFacilityFacet> annualPassHoldersFacets = DineFacilityUtils.filterFacetsByCategory(mCurrentSearchResult.mDineFacility
					, "annualPass");

			fillExpandableView(inflater, expandableAnnualPassholderView,
					R.layout.layout_dine_detail_annual_passholder_details,
					R.id.dine_detail_guest_ap_facets,
                    annualPassHoldersFacets, R.string.facet_category_annual_passholder_type);

			// Menu clicks notify the host first, then send an analytics event.
			rootView.findViewById(R.id.dine_tv_detail_view_menu).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnRestaurantDetailListener.onViewMenu(mCurrentSearchResult.mDineFacility);
					DineAnalyticsUtil.trackActionFinderDetailsViewMenu(analyticsHelper);
				}
			});

			final View tvDirections = rootView.findViewById(R.id.dine_tv_detail_get_directions);
			tvDirections.setVisibility(View.VISIBLE);
			tvDirections.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mOnRestaurantDetailListener.onGetDirectionsClicked(mCurrentSearchResult.mDineFacility.id);
				}
			});

			rootView.findViewById(R.id.dine_tv_detail_find_on_map).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A second tap while the map is open does nothing; closing it is done by
					// tapping the app bar.
					if (isMapShown()) {
						return;
					}

					// Before the map opens, the title section stops scrolling, the body scroll is
					// blocked and the app bar collapses with animation, so only the map can move.
					DineViewUtils.setAppBarLayoutChildScrollFlag(mRestaurantDetailView, SCROLL_FLAG_NO_SCROLL);
					mNestedScrollView.setBlocked(true);
					mAppBarLayout.setExpanded(false, true);

					CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
					// The drag callback refuses app bar drags while the map has height; once the
					// map collapses to zero height drags are allowed again, so the callback can
					// stay installed.
					AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) p.getBehavior();
					if (behavior != null) {
						behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
							@Override
							public boolean canDrag(AppBarLayout appBarLayout) {
								return !isMapShown();
							}
						});
					}

					// The true flag makes the animation expand the map container; the app bar
					// listener passes false to collapse it.
					Animation animation = new MapContainerAnimation(mCoordinatorLayout, mMapContainer, true);
					animation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// Announces the opened map with the restaurant name once the expansion
							// finishes.
							mMapContainer.announceForAccessibility(String.format(getString(R.string.dine_accessibility_restaurant_detail_map_showing_text),
									mCurrentSearchResult.mDineFacility.name));
							// After a 400 ms delay the host gets the child fragment manager to act
							// on the map.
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
			});

			// Height 0 keeps the map hidden at first, which makes isMapShown false until the
			// expand animation gives it height.
			mMapContainer = rootView.findViewById(R.id.map_container);
			mMapContainer.getLayoutParams().height = 0;
			// The host adds its map fragment into this container through the child fragment
			// manager, before the container is ever shown.
			mOnRestaurantDetailListener.onAddDetailMapFragment(getChildFragmentManager(), R.id.map_container);

			mAppBarLayout = (AppBarLayout) rootView.findViewById(R.id.abl_dine_restaurant_details);
			mAppBarLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Taps on the app bar matter only while the map is open; they undo the steps
					// from the find on map click in reverse.
					if (isMapShown()) {
						// Restores normal scrolling of the title section, which was set to
						// no-scroll when the map opened.
						DineViewUtils.setAppBarLayoutChildScrollFlag(mRestaurantDetailView, AppBarLayout.LayoutParams
								.SCROLL_FLAG_SCROLL);
						mNestedScrollView.setBlocked(false);
						Animation mapAppearingAnim = new MapContainerAnimation(mCoordinatorLayout, mMapContainer, false);
						mapAppearingAnim.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								mMapContainer.announceForAccessibility(getString(R.string.dine_accessibility_restaurant_detail_map_closed_text));
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}
						});
						mMapContainer.startAnimation(mapAppearingAnim);
					}
				}
			});
			// These fields are assigned after the listeners are created; the listeners read them
			// only when clicked, by which time they are set.
			mCoordinatorLayout = rootView;
			mRestaurantDetailView = rootView.findViewById(R.id.rl_restaurant_detail_title_section);
			mNestedScrollView = (BlockingNestedScrollView) rootView.findViewById(R.id.details_scroll_view);
		} else {
			// nothing to show without a search result
			rootView = null;
		}
		return rootView;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Fails early when the host does not implement the callbacks, since nearly every action on
		// this screen calls them.
		if (!(context instanceof OnRestaurantDetailListener)) {
			throw new IllegalStateException("Activity must implement" + OnRestaurantDetailListener.class.getName());
		}
		mOnRestaurantDetailListener = (OnRestaurantDetailListener) context;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Records the screen state with the search inputs and facility on every resume.
		DineAnalyticsUtil.trackStateFinderDetailsFromSearch(analyticsHelper, mSelectedPartySize, mSelectedDate,
				mSelectedSearchPeriod, mCurrentSearchResult.mDineFacility);
		// Returning to this screen, for example after login, brings back the time list when it has
		// times and clears the fade on the scroll view.
		hideTimeProgress();
	}

	/**
	 * Fills out a two line detail text using the entire view container of the original two line string layout.
	 *
	 * @param containerView - The container holding the two line text views
	 * @param titleText     - The title of the two line text
	 * @param textToDisplay - The actual content of the text to display
	 */
	private static void fillTwoLineDetail(View containerView, String titleText, String textToDisplay) {
		// if string is empty, then hide the view
		if (Strings.isNullOrEmpty(textToDisplay)) {
			// Hides the whole container, title included, so a section never shows a title without
			// text.
			containerView.setVisibility(View.GONE);
		} else {
			TextView tvExperienceTypeTitle = (TextView) containerView.findViewById(R.id.dine_detail_two_line_title);
			TextView tvExperienceType = (TextView) containerView.findViewById(R.id.dine_detail_two_line_text);
			tvExperienceTypeTitle.setText(titleText);
			tvExperienceType.setText(textToDisplay);
		}
	}

	/**
	 * Used when a time is tapped and when order creation is retried; it hides the time row, shows
	 * the loader and fades the scroll body.
	 */
	final void showTimeProgress() {
		mTimeContainer.setVisibility(View.GONE);
		mTimeProgressLoader.setVisibility(View.VISIBLE);
		DineViewUtils.fadeView(mNestedScrollView);

	}

	private void hideTimeProgress() {
		// The row comes back only when it has time buttons; with zero children it stays hidden.
		mTimeContainer.setVisibility(mTimeContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
		mTimeProgressLoader.setVisibility(View.GONE);
		DineViewUtils.recoverView(mNestedScrollView);
	}

	private void fillExpandableView(final LayoutInflater inflater,final ExpandableView expandableView,
									final int listResId, final int containerId,
									final List<DineFacilityFacet> facets,final int title){
		// The content is inflated without attaching; setValues hands it to the expandable view
		// only when there are facets.
		View detailContent = inflater.inflate(listResId,
                expandableView, false);

		LinearLayout lnlDetailContent = (LinearLayout) detailContent.findViewById(containerId);
		// No facets hides the entire expandable section, title included.
		if (CollectionsUtils.isNullOrEmpty(facets)) {
			expandableView.setVisibility(View.GONE);
		} else {
			for (DineFacilityFacet item : facets) {
				// facets without a value get no row
				View facetItemView;
				// Facets with a null or empty value are skipped; for example three facets with one
				// empty value give two rows.
				if (Strings.isNullOrEmpty(item.mFacetValue)) {
					facetItemView = null;
				} else {
					facetItemView = inflater.inflate(R.layout.finder_detail_guest_policies_accessibility_list_item,
							lnlDetailContent, false);
					((TextView) facetItemView.findViewById(R.id.finder_detail_bullet_text)).setText(item.mFacetValue);
					((ImageView) facetItemView.findViewById(R.id.finder_detail_guest_policies_icon))
							.setImageResource(item.mIconResourceId);
				}
				if (facetItemView != null) {
					lnlDetailContent.addView(facetItemView);
				}
			}
			// A section whose facets all have empty values is still shown, with an empty list
			// under its title.
			expandableView.setValues(getString(title),
					R.drawable.ic_det_arrow_down_blue,
					R.drawable.ic_det_arrow_up_blue,
					getResources().getColor(R.color.disney_blue),
					detailContent);
		}
	}

	/**
	 * Relies on the map container height, which starts at zero and becomes positive only after the
	 * expand animation.
	 */
	final boolean isMapShown() {
		return mMapContainer.getHeight() > 0;
	}

	/**
	 * Continues with the selected time if the guest is an adult, otherwise asks the guest to call for assistance.
	 */
	final void checkGuestAgeToProceed(){
		// Both the time button and a successful login come through here, using the time stored
		// when the button was tapped.
		boolean isAdult = mOnRestaurantDetailListener.isAdult();
		if (isAdult) {
			mOnRestaurantDetailListener.onRestaurantDetailTimeSelected(mSelectedDate, mSelectedResultTime, mSelectedPartySize, mCurrentSearchResult.mDineFacility);
		} else {
			// Guests who are not adults are sent to call for assistance and the booking chain
			// stops here.
			mOnRestaurantDetailListener.navigateToCallForAssistance();
		}
	}

	/**
	 * Retrieves the hours of the restaurant by bus callback {@link DineFacilityManager.ScheduleRetrieveEvent}.
	 */
	@Subscribe
	public void onRetrieveOperatingSchedules(final DineFacilityManager.ScheduleRetrieveEvent event) {
		// A failed or empty result hides the hours section instead of leaving the title without
		// text.
		if (!event.success || CollectionsUtils.isNullOrEmpty(event.payload)) {
			mContainerHours.setVisibility(View.GONE);
		} else {
			// Lists.transform gives a lazy view, formatting each schedule as "start - end" with
			// the default time formatter when the Joiner walks it.
			List<String> formattedHoursList = Lists.transform(event.payload, new Function<Schedule, String>() {
				@Override
				public String apply(Schedule schedule) {
					String startTimeFormatted = TimeUtility.getDefaultTimeFormatter().format(new Date(schedule.getStartDate()));
					String endTimeFormatted = TimeUtility.getDefaultTimeFormatter().format(new Date(schedule.getEndDate()));
					return String.format("%s - %s", startTimeFormatted, endTimeFormatted);
				}
			});

			// join the formatted hours separated by a new line
			String formattedHours = Joiner.on("\n").join(formattedHoursList);
			mTvHours.setText(formattedHours);
		}
	}

	/**
	 *  Keeps the result of the conflict check for the selected time slot and asks for the meal period of that time;
	 *  the conflicts are then reported through
	 *  {@link OnRestaurantDetailListener#onNoConflictsDetectedFromDetailScreen(DineBookingSelection)} or
	 *  {@link OnRestaurantDetailListener#onConflictsDetectedFromDetailScreen(DineBookingSelection, DineConflictReservationItem)}.
	 */
	@Subscribe
	public void onGetConflictReservationItems(DineBookingManager.ConflictReservationItemsEvent event) {
		// On failure the loader goes away and a banner appears with refresh disabled; its listener
		// does nothing.
		if (!event.success) {
			hideTimeProgress();
			showErrorBanner(getString(R.string.dine_booking_search_generic_error_message),
					errorBannerListener, DISABLE_REFRESH_OPTION);
		} else {
			// Stored for onMealPeriodForTimeEvent, which decides between the conflict and
			// no-conflict callbacks.
			dineConflictReservationItem = event.payload;
			// Ask the meal period for the user selected time.
			mOnRestaurantDetailListener.onRetrieveMealPeriodForTime(
					mCurrentSearchResult.mDineFacility.id,
					DineUtils.createCalendarForSelectedDateTime(mSelectedDate, mSelectedResultTime));
		}
	}

	@Subscribe
	public void onMealPeriodForTimeEvent(DineFacilityManager.MealPeriodRetrieveEvent event) {
		// The meal period is copied into the selection as received, whether or not it is null.
		mSelectedMealPeriod = event.payload;

		// The selection gathers the time, date, facility, party size, offer link and meal period
		// kept by the earlier steps.
		DineBookingSelection.Builder builder = new DineBookingSelection.Builder();
		builder.mDineTime = mSelectedResultTime;
		builder.mDate = mSelectedDate;
		builder.mDiningFacility = mCurrentSearchResult.mDineFacility;
		builder.mPartySize = mSelectedPartySize;
		builder.mOfferLink = mSelectedOfferLink;
		builder.mMealPeriod = mSelectedMealPeriod;
		DineBookingSelection dineBookingSelection = builder.build();

		// Counted as a conflict only when all three hold: a result exists, its flag is set and it
		// lists reservations; a set flag with an empty list takes the no-conflict path.
		if (dineConflictReservationItem != null && dineConflictReservationItem.conflict
                && !CollectionsUtils.isNullOrEmpty(dineConflictReservationItem.mDiningReservationsWithFacilities)) {
			// conflict dialog handling.
			mOnRestaurantDetailListener.onConflictsDetectedFromDetailScreen(dineBookingSelection, dineConflictReservationItem);
        } else {
            mOnRestaurantDetailListener.onNoConflictsDetectedFromDetailScreen(dineBookingSelection);
        }
	}

	/**
	 * Retry for failed order creation: shows the loader again and asks the host to request
	 * creation once more.
	 */
	private final ErrorBannerFragment.ErrorBannerListener mErrorCreateDineOrder = new ErrorBannerFragment
			.ErrorBannerListener() {
		@Override
		public void onErrorBannerRetry(String s) {
			showTimeProgress();
			mOnRestaurantDetailListener.requestDiningOrderCreation();
		}

		@Override
		public void onErrorBannerDismiss(String s) {
		}
	};

	@Subscribe
	public void onDiningOrderCreated(DineBookingManager.CreateDiningOrderEvent event) {
		// A success flag with a null payload is treated as a failure too, and the banner offers
		// retry.
		if (!event.success || event.payload == null) {
			hideTimeProgress();
			showErrorBanner(getString(R.string.dine_booking_search_generic_error_message),
					mErrorCreateDineOrder, ENABLE_REFRESH_OPTION);
		} else {
			// Diner Request Created
			mOnRestaurantDetailListener.onDiningOrderCreationFromDetailScreen(event.payload);
		}

	}

	@Subscribe
	public void onLoginResult(UserLoginEvent event){
		// Only a RESULT_OK login continues the booking; other results leave the loader shown until
		// onResume hides it.
		if(event != null && event.resultCode == Activity.RESULT_OK){
            checkGuestAgeToProceed();
        }
    }

	/**
	 * Used for conflict-check errors; both callbacks do nothing, matching the banner shown with
	 * refresh disabled.
	 */
	private ErrorBannerFragment.ErrorBannerListener errorBannerListener = new ErrorBannerFragment
			.ErrorBannerListener() {
		@Override
		public void onErrorBannerRetry(String s) {
		}

		@Override
		public void onErrorBannerDismiss(String s) {
		}
	};

	@Override
	protected final boolean showHeaderView() {
		return true;
	}

	@Override
	protected final String getHeaderTitle() {
		// Header title for this screen, shown because showHeaderView returns true.
		return getString(R.string.restaurant_details);
	}

	@Override
	protected final int getLayoutResId() {
		// Layout resource for this screen; onCreateView looks up every detail view id in it.
		return R.layout.layout_dine_restaurant_details;
	}

	/**
	 * @return the restaurant shown, or null before a search result is set
	 */
	public DiningFacility getFacility() {
		// Null-safe: returns null when no search result is set.
		return mCurrentSearchResult == null ? null : mCurrentSearchResult.mDineFacility;
	}

	/**
	 * Callbacks from <code>DineRestaurantDetailFragment</code> to its host activity.
	 */
	public interface OnRestaurantDetailListener extends DetailDineConflictsListener, DetailDiningOrderCreationListener, DineFacilityMealPeriodListener, DineGuestUnderAgeListener {
		/**
		 * Called by <code>DineRestaurantDetailFragment</code> when a time was selected by an adult guest.
		 *
		 * @param date        - The currently selected mSelectedDate for the {@link #mCurrentSearchResult}.
		 * @param dineTime    - The {@link DineTime} that was selected for the {@link #mCurrentSearchResult}.
		 * @param partySize   - The selected party size for the {@link #mCurrentSearchResult}.
		 * @param diningFacility the selected {@link DiningFacility}
		 */
		void onRestaurantDetailTimeSelected(Date date, DineTime dineTime, int partySize, DiningFacility diningFacility);

		/**
		 * Called by <code>DineRestaurantDetailFragment</code> when
		 * the View Menu button on the details screen is clicked.
		 *
		 * @param diningFacility the {@link DiningFacility} in question
		 */
		void onViewMenu(DiningFacility diningFacility);

		/**
		 * Called by <code>DineRestaurantDetailFragment</code> when get directions button is clicked.
		 *
		 * @param facilityId - The {@link DiningFacility#id}.
		 */
		void onGetDirectionsClicked(String facilityId);

		/**
		 * Called by <code>DineRestaurantDetailFragment</code> after
		 * the map container has expanded following a click on find on map.
		 */
		void onFindOnMapClick(FragmentManager childFragmentManager);

		/**
		 * Called from each onCreateView with the child fragment manager and the map container id,
		 * while the container still has zero height.
		 */
		void onAddDetailMapFragment(FragmentManager childFragmentManager, int mapContainerResId);

		/**
		 * Called by <code>DineRestaurantDetailFragment</code> when retrieve schedules for details screen.
		 *
		 * @param id identifier of given facility to retrieve the schedules from.
		 */
		void onRetrieveDetailFacilitySchedules(String id);
	}
}
