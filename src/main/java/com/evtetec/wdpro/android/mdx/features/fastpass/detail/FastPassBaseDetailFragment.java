package com.evtetec.wdpro.android.mdx.features.fastpass.detail;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.AnimUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassTranslucentSecondLevelFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.PicassoUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.detail_view.StandardPartyMapAnalytics;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassDetailPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.utils.ResourcesUtils;
import com.evtetec.wdpro.android.mdx.models.AccessibilityDetail;
import com.evtetec.wdpro.android.mdx.utils.BackPressedListener;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.utils.snowball.SnowballAnimationUtils;
import com.evtetec.wdpro.android.mdx.views.QuickReturnScrollViewMdxListener;
import com.evtetec.wdpro.android.mdx.views.ScrollViewMdx;
import com.evtetec.wdpro.facility.model.ViewArea;
import com.evtetec.wdpro.facilityui.fragments.DetailMapFragment;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Base class for the Fastpass detail views, be it party or standby.
 *
 */
public abstract class FastPassBaseDetailFragment extends FastPassTranslucentSecondLevelFragment implements
		BackPressedListener {

	public static final String KEY_ENTITLEMENT_ID = "KEY_ENTITLEMENT_ID";

	public static final String KEY_STANDARD_FASTPASS = "KEY_STANDARD_FASTPASS";

	private static final String KEY_DETAIL_MODEL = "keyDetailModel";

	private static final String KEY_VIEW_AREA = "KEY_VIEW_AREA";

	private static final String KEY_FINDER_ITEMS = "KEY_FINDER_ITEMS";

	private static final String KEY_MAP_VISIBLE = "KEY_MAP_VISIBLE";

	private static final String KEY_STANDARD_PARTY_MAP_ANALYTICS = "KEY_STANDARD_PARTY_MAP_ANALYTICS";

	private List<FinderItem> finderItems;

	protected FastPassDetailPartyModel fastPassDetailPartyModel;

	protected ArrayList<ViewArea> viewAreaList;

	protected boolean isMapVisible = false;

	protected ImageView attractionImage;

	protected TextView attractionLocation;

	protected TextView attractionName;

	protected TextView attractionPark;

	protected RelativeLayout detailContainer;

	protected StandardPartyMapAnalytics standardPartyMapAnalytics;

	protected View ctaContainer;

	protected View detailCardContainer;

	protected View partyHeader;

	protected ScrollViewMdx containerScrollView;

	private DetailMapFragment detailMapFragment;

	@Inject
	FastPassManager fastPassManager;

	private View topMarginView;

	private View mapWindowView;

	/**
	 * Container layout for views that should appear or disappear when the user taps on the map icon.
	 */
	private View detailContainerInfo;

	private int mapHeight;

	private int animSpeed;

	private int mapAnimationSpeed;

	private float initialRotation;

	private float finalRotation;

	private FastPassBaseDetailListener baseListener;

	public FastPassBaseDetailFragment() {
	}

	@Override
	public String getAnalyticsPageName() {
		return "ignore";
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (fastPassDetailPartyModel != null) {
			outState.putParcelable(KEY_DETAIL_MODEL, fastPassDetailPartyModel);
		}
		if (!CollectionsUtils.isNullOrEmpty(finderItems)) {
			// The List is copied into an ArrayList because putSerializable needs a Serializable
			// value and the List type does not promise one.
			outState.putSerializable(KEY_FINDER_ITEMS, Lists.newArrayList(finderItems));
			// View areas are saved only together with finder items. The restore in
			// onActivityCreated reads them only inside the finder-item branch.
			if (!CollectionsUtils.isNullOrEmpty(viewAreaList)) {
				outState.putSerializable(KEY_VIEW_AREA, viewAreaList);
			}
		}
		if (standardPartyMapAnalytics != null) {
			outState.putParcelable(KEY_STANDARD_PARTY_MAP_ANALYTICS, standardPartyMapAnalytics);
		}

		// putFragment only accepts a fragment that is currently in the fragment manager, so
		// unattached map fragments are not stored.
		if (detailMapFragment != null && detailMapFragment.isAdded()) {
			getActivity().getSupportFragmentManager().putFragment(outState, DetailMapFragment.class.getName(),
					detailMapFragment);
		}

		outState.putBoolean(KEY_MAP_VISIBLE, isMapVisible);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		// The view is not attached to the container here; the fragment manager attaches the
		// returned view.
		View view = inflater.inflate(getLayout(), container, false);

		this.containerScrollView = (ScrollViewMdx) view.findViewById(R.id.fp_detail_party_scrollview);

		animSpeed = getResources().getInteger(R.integer.fp_accessibility_anim_velocity);
		mapAnimationSpeed = getResources().getInteger(R.integer.fp_map_anim_velocity);

		// Both angles are read from dimension resources as floats and define the accessibility
		// arrow's closed and open positions.
		initialRotation = ResourcesUtils.getFloat(getResources(), R.dimen.fp_degree_0);
		finalRotation = ResourcesUtils.getFloat(getResources(), R.dimen.fp_degree_90);

		topMarginView = view.findViewById(R.id.top_padding_item);
		topMarginView.setVisibility(View.VISIBLE);

		// Fetch views
		attractionImage = (ImageView) view.findViewById(R.id.fps_main_image);
		attractionName = (TextView) view.findViewById(R.id.fps_attraction_name);
		attractionPark = (TextView) view.findViewById(com.evtetec.wdpro.apcommerce.R.id.attraction_park);
		attractionLocation = (TextView) view.findViewById(com.evtetec.wdpro.apcommerce.R.id.attraction_location);
		detailContainer = (RelativeLayout) view.findViewById(com.evtetec.wdpro.apcommerce.R.id.attraction_info);
		detailContainerInfo = view.findViewById(R.id.fp_detail_container_card_info);

		mapWindowView = view.findViewById(R.id.fp_detail_relative_map_view);

		partyHeader = view.findViewById(R.id.fp_party_header);

		detailCardContainer = view.findViewById(R.id.fp_detail_card_view_container);
		// The card container is optional in the layout. A layout that has it must also have the
		// party header, which is used here without a check.
		if (this.detailCardContainer != null) {
			detailCardContainer.setVisibility(View.GONE);
			partyHeader.setVisibility(View.GONE);
		}

		view.findViewById(R.id.fp_detail_map_view_container).setVisibility(View.VISIBLE);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Hide standard header
		getActionListener().showHeader(false);

		try {
			// The hosting activity must implement FastPassBaseDetailListener. A failed cast is
			// rethrown with a message naming the activity.
			baseListener = (FastPassBaseDetailListener) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString() + " must implement "
					+ FastPassBaseDetailListener.class.getSimpleName() + ".");
		}

		if (savedInstanceState != null) {

			// The map state is restored before anything else so the host and the top margin match
			// it.
			isMapVisible = savedInstanceState.getBoolean(KEY_MAP_VISIBLE, false);

			baseListener.displayMap(isMapVisible);
			topMarginView.setVisibility(isMapVisible ? View.GONE : View.VISIBLE);

			// Subclass state is restored before populateUI runs. Any fields it sets are then ready
			// for the abstract setup methods that populateUI calls.
			doExtraInitializationRestore(savedInstanceState);
			// Without a saved model the UI is not populated, and saved finder items and view areas
			// are not read either.
			if (savedInstanceState.containsKey(KEY_DETAIL_MODEL)) {
				fastPassDetailPartyModel = (FastPassDetailPartyModel) savedInstanceState.get(KEY_DETAIL_MODEL);
				populateUI();

				if (savedInstanceState.containsKey(KEY_FINDER_ITEMS)) {
					detailMapFragment = (DetailMapFragment) getActivity().getSupportFragmentManager().getFragment(
							savedInstanceState, DetailMapFragment.class.getName());
					setFinderItem((ArrayList<FinderItem>) savedInstanceState.getSerializable(KEY_FINDER_ITEMS));

					if (savedInstanceState.containsKey(KEY_VIEW_AREA)) {
						viewAreaList = (ArrayList<ViewArea>) savedInstanceState.getSerializable(KEY_VIEW_AREA);
					}
				}
			}

			if (savedInstanceState.containsKey(KEY_STANDARD_PARTY_MAP_ANALYTICS)) {
				standardPartyMapAnalytics = savedInstanceState.getParcelable(KEY_STANDARD_PARTY_MAP_ANALYTICS);
			}

		} else {
			// A fresh start must come with arguments; without them invalidInitState throws.
			if (getArguments() != null) {
				handleInitialization(this.getArguments());
			} else {
				invalidInitState();
			}
		}
	}

	/**
	 * No arguments provided, we throw an Exception
	 */
	protected static void invalidInitState() {
		throw new IllegalArgumentException("FastPassBaseDetailFragment "
				+ "requires the FastPassPartyModel to be initialized.");
	}

	/**
	 * Initialize the fragment from its arguments.
	 */
	protected abstract boolean handleInitialization(Bundle bundle);

	/**
	 * Extra initialization mechanism to restore previous state, implemented in child classes if needed. If not needed,
	 * no action implemented.
	 * 
	 * @param savedInstanceState
	 */
	protected void doExtraInitializationRestore(Bundle savedInstanceState) {
	}

	/**
	 * Populate the base UI with the FastPass information. Must be called by implementing classes.
	 */
	protected void populateUI() {

		// populateUI needs the fragment view and a non-null fastPassDetailPartyModel. Every
		// section below reads both without checks.
		hideLoadingAndShowInformation();

		// We set all the information (thrill, age, attraction...) and initialize the detail card, although the tap
		// event is registered or not depending on subclass behavior
		initCardSetup(fastPassDetailPartyModel);

		setupUICtaButtons();

		// Attraction thrill
		showSection(R.id.fp_detail_party_footer_thrill_container, R.id.fp_detail_party_thrill_value,
				!TextUtils.isEmpty(fastPassDetailPartyModel.thrillRestriction),
				fastPassDetailPartyModel.thrillRestriction);

		// Attraction heigth
		boolean busRestriction = !TextUtils.isEmpty(fastPassDetailPartyModel.heightRestriction);

		LinearLayout container = (LinearLayout) getView().findViewById(R.id.fp_detail_party_footer_height_container);

		if (busRestriction) {
			String restriction = fastPassDetailPartyModel.heightRestriction;
			container.setVisibility(View.VISIBLE);
			// Check if it has the fact that gives extra info of the measure
			int measureFactIdx = restriction.indexOf(getResources().getString(R.string.fp_detail_split_element));
			// The split marker stays at the start of the extra text. For a restriction with the
			// marker at index 10, characters 0 to 9 go to the height value and characters 10 to
			// the end go to the detail line.
			if (measureFactIdx != -1) {

				// The height information
				String heightInfo = restriction.substring(0, measureFactIdx);

				// Replace the inch marker
				heightInfo = heightInfo.replace(getResources().getString(R.string.fp_detail_replace_inch), getResources()
						.getString(R.string.fp_detail_replace_inch_value));
				TextView tvHeight = (TextView) getView().findViewById(R.id.fp_detail_party_height_value);
				tvHeight.setText(heightInfo);

				// The height extra-information
				String heightExtraInfo = restriction.substring(measureFactIdx, restriction.length());
				TextView tvHeightInfo = (TextView) getView().findViewById(R.id.fp_detail_party_height_value_detail);
				tvHeightInfo.setText(heightExtraInfo);
				tvHeightInfo.setVisibility(View.VISIBLE);

			} else { // no extra information, we show the restriction as is
				TextView tvHeight = (TextView) getView().findViewById(R.id.fp_detail_party_height_value);
				tvHeight.setText(fastPassDetailPartyModel.heightRestriction);
			}
		} else {
			container.setVisibility(View.GONE);
		}
		// Attraction age
		boolean showAge = !TextUtils.isEmpty(fastPassDetailPartyModel.ageRestriction);
		showSection(R.id.fp_detail_party_footer_age_container, R.id.fp_detail_party_age_value, showAge,
				fastPassDetailPartyModel.ageRestriction);

		// Attraction description
		if (fastPassDetailPartyModel.experienceDesc != null) {
			Spanned description = Html.fromHtml(fastPassDetailPartyModel.experienceDesc);
			String desc = new String(description.toString()).trim();
			int descStart = description.toString().indexOf(desc);
			TextView tvDesc = (TextView) getView().findViewById(R.id.fp_detail_party_desc);
			// Cutting the Spanned, not setting the trimmed String, keeps the styling produced by
			// Html.fromHtml. Only the trimmed bounds are taken from the plain text.
			tvDesc.setText(description.subSequence(descStart, descStart + desc.length()));
		}

		// Accessibility button
		final RelativeLayout accButton = (RelativeLayout) getView().findViewById(R.id.fp_detail_party_accessibility_btn);
		View line = getView().findViewById(R.id.fp_detail_party_accessibility_line);
		// The accessibility section, including the health warning inside it, appears only when the
		// accessibility list is non-empty. healthConcerns alone shows nothing.
		boolean showAccess = !CollectionsUtils.isNullOrEmpty(fastPassDetailPartyModel.accessibilityInfoList);
		if (showAccess) {
			// Accessibility button
			accButton.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
			setAccessibilityInfo();
		} else {
			line.setVisibility(View.GONE);
			accButton.setVisibility(View.GONE);
		}

	}

	/**
	 * Hide the Loading part of the view. Can be called at any time as long as the view has been created.
	 */
	protected final void hideLoading() {
		// The null check lets this run before the view exists or after it is destroyed.
		if(getView() != null) {
			getView().findViewById(R.id.fp_loader_loading_detail_view).setVisibility(View.GONE);
		}
	}

	/**
	 * Hide the Loading and show the information part of the view.
	 */
	protected void hideLoadingAndShowInformation() {
		hideLoading();
		// Unlike hideLoading, this requires the view to exist.
		getView().findViewById(R.id.fp_detail_container_card_info).setVisibility(View.VISIBLE);
	}

	/**
	 * Initialize the detail card with the common information between party FP flow and standby.
	 * 
	 * @param detailModel
	 *            the model containing the details for the FP service
	 */
	protected void initCardSetup(FastPassDetailPartyModel detailModel) {

		if (detailCardContainer != null) {
			detailCardContainer.setVisibility(View.VISIBLE);
			partyHeader.setVisibility(View.VISIBLE);

		}

		setupUICardDetails(detailModel);
		setupUICardDetailsTime(detailModel);
	}

	protected abstract void setupUICardDetailsTime(FastPassDetailPartyModel detailModel);

	/**
	 * Setup the card views with the common information between the party FP services and standard (image, name,
	 * park and location)
	 * 
	 * @param detailModel
	 *            the main model for the FP service.
	 */
	protected void setupUICardDetails(FastPassDetailPartyModel detailModel) {

		PicassoUtils.loadImageExperience(getActivity(), detailModel.experienceUri, attractionImage);

		this.attractionName.setText(detailModel.experienceName);

		this.attractionPark.setText(detailModel.experienceParkRes);
		this.attractionLocation.setText(detailModel.experienceLocation);
	}

	/**
	 * Fill the accessibility section and let the accessibility button expand or collapse it.
	 */
	private void setAccessibilityInfo() {

		final ViewGroup containerImagesAccessibilityInfo = (ViewGroup) getView().findViewById(
				R.id.fp_detail_party_accessibility_info_container);

		LayoutInflater inflater = getActivity().getLayoutInflater();

		List<String> accessibilityList = new ArrayList<String>();
		accessibilityList.add(getString(R.string.fp_detail_party_accessibility));

		for (AccessibilityDetail accesibilityDetail : fastPassDetailPartyModel.accessibilityInfoList) {
			View view = inflater.inflate(R.layout.fp_detail_party_accessibility_item, containerImagesAccessibilityInfo,
					false);
			((TextView) view.findViewById(R.id.fp_detail_party_footer_acc_msg)).setText(accesibilityDetail.getValue());
			((ImageView) view.findViewById(R.id.fp_detail_party_footer_acc_img)).setImageResource(accesibilityDetail
					.getResId());
			// Item views are appended to whatever the container already holds.
			containerImagesAccessibilityInfo.addView(view);
			accessibilityList.add(accesibilityDetail.getValue());
		}

		if (fastPassDetailPartyModel.healthConcerns) {
			getView().findViewById(R.id.fp_detail_party_accessibility_warning_title).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.fp_detail_party_accessibility_warning_description)
					.setVisibility(View.VISIBLE);
			accessibilityList.add(getString(R.string.fp_detail_party_accessibility_warning));
			accessibilityList
					.add(getString(com.evtetec.wdpro.park.R.string.physical_considerations_health_advisory));
		}

		final LinearLayout parentAccessibilityInfo = (LinearLayout) getView().findViewById(
				R.id.fp_detail_party_accessibility_container);

		final View arrow = getView().findViewById(R.id.fp_detail_party_acc_arrow);

		getView().findViewById(R.id.fp_detail_party_accessibility_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The container's current visibility is the only open/closed state. The arrow
				// rotates from initialRotation to finalRotation on open and back on close.
				if (parentAccessibilityInfo.getVisibility() == View.VISIBLE) {
					// It is open. we should close it.
					AnimUtils.slideUp(parentAccessibilityInfo, getActivity(), animSpeed);
					AnimUtils.rotate(arrow, finalRotation, initialRotation, animSpeed);
				} else {
					// It is close. we should open it.
					parentAccessibilityInfo.setVisibility(View.VISIBLE);
					AnimUtils.animate(getActivity(), R.anim.fp_tc_slide_down, parentAccessibilityInfo);
					AnimUtils.rotate(arrow, initialRotation, finalRotation, animSpeed,
							new AnimUtils.DefaultAnimationListener() {
								@Override
								public void onAnimationEnd(Animation animation) {
									// Sending a focus event after the expansion lets accessibility
									// services move to the newly shown content.
									parentAccessibilityInfo.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
								}
							});
					// The more-info tracking fires only when the section opens, not when it
					// closes.
					trackFastPassDetailMoreInfo();
				}
			}
		});

	}

	protected abstract void trackFastPassDetailMoreInfo();

	/**
	 * Method to implement to get the proper layout for the FP service.
	 * 
	 * @return the layout id.
	 */
	protected abstract int getLayout();

	protected abstract void setupUICtaButtons();

	/**
	 * Construct an ErrorBanner listener that reloads the FastPass information on retry.
	 * 
	 * @return a listener that reloads the FastPass information on retry.
	 */
	protected final ErrorBannerFragment.ErrorBannerListener createErrorBannerListener() {
		return new ErrorBannerFragment.ErrorBannerListener() {

			@Override
			public void onErrorBannerDismiss(String tag) {
				// Nothing to do here
			}

			@Override
			public void onErrorBannerRetry(String tag) {
				// Retry hands the reload to the hosting activity; this fragment does not refetch
				// anything itself.
				baseListener.updateFastPassInformation();
			}
		};
	}

	/**
	 * Hide the section if no info provided, or show it if it should.
	 * 
	 * @param container
	 *            the id of the LinearLayout which holds the whole section
	 * @param resourceValue
	 *            the text view that will hold the value for the section
	 * @param show
	 *            whether we should show the information about the section or not
	 * @param value
	 *            the information about the section in form of string
	 */
	private void showSection(int container, int resourceValue, boolean show, String value) {
		LinearLayout layout = (LinearLayout) getView().findViewById(container);
		if (show) {
			layout.setVisibility(View.VISIBLE);
			// Update the value
			TextView tv = (TextView) getView().findViewById(resourceValue);
			tv.setText(value);
		} else {
			layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Every call creates a new map fragment. The first one is added; later ones replace the
	 * current one, so the container holds a single map. The commit is asynchronous, so the
	 * fragment may not be added yet when this returns.
	 */
	protected final void setFinderItem(List<FinderItem> items) {
		finderItems = items;

		if (detailMapFragment == null) {
			detailMapFragment = DetailMapFragment.newInstance(items);
			getActivity().getSupportFragmentManager().beginTransaction()
					.add(R.id.fp_detail_map_view_container, detailMapFragment).commit();
		} else {
			detailMapFragment = DetailMapFragment.newInstance(items);
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.fp_detail_map_view_container, detailMapFragment).commit();
		}
	}

	@Override
	public boolean onBackPressed() {

		// Back is reported as handled only while the map is showing. isMapVisible is cleared only
		// when the collapse animation ends, so a second back press during the animation is handled
		// too.
		boolean managedBackPressed = isMapVisible;

		if (getView() != null) {

			// Remove map from screen
			if (isMapVisible) {
				if (isMapVisible) {

					// Animate
					mapWindowView.setVisibility(View.VISIBLE);
					SnowballAnimationUtils.collapse(mapWindowView, mapHeight, new AnimUtils.DefaultAnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							FastPassBaseDetailFragment.this.onShowMapAnimationStart();
						}

						@Override
						public void onAnimationEnd(Animation animation) {

							FastPassBaseDetailFragment.this.isMapVisible = false;

							FastPassBaseDetailFragment.this.onHideMapAnimationEnd();
						}
					});
					detailContainerInfo.setVisibility(View.VISIBLE);

					hideMapExtraActions();

					baseListener.displayMap(false);

					topMarginView.setVisibility(View.VISIBLE);
				}
			}
		}
		return managedBackPressed;
	}

	/**
	 * Hook called after the Map has been hidden.
	 */
	protected void onHideMapAnimationEnd() {
	}

	/**
	 * Target method to implement to show whichever action is necessary after the Map is visible.
	 */
	protected void onShowMapAnimationEnd() {
	}

	/**
	 * Target method to implement to show whichever action is necessary when the Map is starting to appear.
	 */
	protected void onShowMapAnimationStart() {

	}

	/**
	 * Show the Embedded map in the screen.
	 */
	protected final void showMap() {

		// Without finder items there is nothing to show on the map, so an error banner is shown
		// and the map stays hidden.
		if (CollectionsUtils.isNullOrEmpty(finderItems)) {
			// We show a generic error banner
			showGenericErrorBanner();
		} else {

			// The map expands to fill the scroll view minus the attraction header, for example
			// 1200 - 300 = 900 px. The same height is reused by the collapse in onBackPressed.
			mapHeight = containerScrollView.getHeight() - detailContainer.getHeight();

			// Move to top
			containerScrollView.smoothScrollTo(0, 0);

			// Actions that modify the view.
			showMapExtraActions();

			// Animate
			SnowballAnimationUtils.expand(mapWindowView, mapHeight, new AnimUtils.DefaultAnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {

					// Update visibility
					detailContainerInfo.setVisibility(View.GONE);

					mapWindowView.setVisibility(View.GONE);

					FastPassBaseDetailFragment.this.onShowMapAnimationEnd();

					// The map counts as visible only once the expand animation has finished. A
					// back press before then is not consumed by this fragment.
					FastPassBaseDetailFragment.this.isMapVisible = true;

				}
			});
			baseListener.displayMap(true);
			// refreshBounds is called only on a map fragment that is already attached.
			if (detailMapFragment != null && detailMapFragment.isAdded()) {
				detailMapFragment.refreshBounds();
			}

			topMarginView.setVisibility(View.GONE);

		}
	}

	/**
	 * Show whichever views are to be shown when the map is created.
	 */
	protected abstract void showMapExtraActions();

	/**
	 * Hide whichever views are to be hidden when the map is created.
	 */
	protected abstract void hideMapExtraActions();

	/**
	 * Listener the hosting activity of the FP details screens must implement.
	 *
	 */
	public interface FastPassBaseDetailListener {

		/**
		 * Update the list with the latest information available.
		 */
		public void updateFastPassInformation();

		public void displayMap(boolean show);

	}

	protected final void setQuickReturnScrollListener(int headerConditions) {
		// headerConditions is passed to the quick-return listener, which hides or shows the
		// toolbar as the content scrolls.
		containerScrollView.setOnScrollViewListener(new QuickReturnScrollViewMdxListener(getActivity(), headerConditions) {

			@Override
			public void onHide() {
				FastPassBaseDetailFragment.this.getActionListener().toggleToolbarVisibility(false);
			}

			@Override
			public void onShow() {
				FastPassBaseDetailFragment.this.getActionListener().toggleToolbarVisibility(true);
			}
		});
	}

	protected final void disableQuickReturnScrollListener() {
		// Clearing the listener stops the toolbar from reacting to scrolling.
		containerScrollView.setOnScrollViewListener(null);
	}
}
