/*
 * Shows photo pass locations in a finder screen that switches between a map fragment and a list
 * fragment, with a filter fragment revealed over them by an animation. When a fragment asks for
 * data through onFacilitiesRequested, cached items are handed back, or
 * facilityManager.lookupPhotoPasses starts a query. That query's result reaches the
 * onFacilityQuery subscriber, which stores finderItems and pushes them to the map (in map mode)
 * and to the list. Applying a changed filter stores it, sets isFilterApplied and queries again;
 * the map consumes that flag the next time it receives items. Boolean flags hold the mode and
 * block overlapping transitions, and list mode, the applied-filter flag and the fragments are
 * carried across recreation in the saved-instance bundle.
 */
package com.evtetec.wdpro.android.mdx.activities.finder;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.di.MdxFacilityUIComponent;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.MDXFacilityType;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.views.anim.FinderFilterAnimation;
import com.evtetec.wdpro.commons.navigation.NavigationExecutor;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facilityui.activities.FinderDetailsActivity;
import com.evtetec.wdpro.facilityui.fragments.FinderChildFragment;
import com.evtetec.wdpro.facilityui.fragments.FinderListener;
import com.evtetec.wdpro.facilityui.fragments.FinderMapFragment;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderFilterFragment;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderListFragment;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.maps.pins.FinderClusterItem;
import com.evtetec.wdpro.facilityui.model.ChildFinderListContents;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.model.finderfilter.FinderFacetItem;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.ui.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.activities.SecondLevelActivity;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * The activity for showing a list/map of Photo Passes.
 */
public class FindPhotographersActivity extends SecondLevelActivity implements FinderFilterAnimation.FilterAnimationListener, NavigationExecutor,
    FinderListener, FinderFilterFragment.FilterActionsListener {

	/**
	 * Taken from the application's facility UI component in onCreate; it runs photo pass lookups
	 * and turns query payloads into finder items.
	 */
	private FacilityUIManager facilityManager;

	/**
	 * Bundle key for isFilterApplied, written in onSaveInstanceState and read in both onCreate and
	 * onRestoreInstanceState.
	 */
	private static final String KEY_IS_FILTER_APPLIED = "isFilterApplied";

	/**
	 * Bundle key for isListMode, written and read at the same points as the filter-applied key.
	 */
	private static final String KEY_IS_LIST_MODE = "isListMode";

	/**
	 * Tag given to the filter fragment when it is added; restoration goes through
	 * putFragment/getFragment, not a tag lookup.
	 */
	private static final String FILTER_FRAGMENT_TAG = "filterFragment";

	/**
	 * Bundle key read in onRestoreInstanceState to put the top bar back at its translation.
	 */
	private static final String TOP_BAR_Y = "topBarY";

	/**
	 * Bundle key read in onRestoreInstanceState for the map buttons container translation.
	 */
	private static final String MAP_BUTTONS_Y = "mapButtonContainerY";

	/**
	 * Milliseconds the map/list toggle stays locked after a tap; taps inside that window are
	 * dropped rather than queued.
	 */
	private static final int ANIMATION_MIN_GRANULARITY = 500;

	/**
	 * Duration of the top bar and map buttons slide, read from resources in onCreate.
	 */
	private int fastAnimationDuration;

	/**
	 * Slides up out of view when controls hide and is also the view the filter animation slides.
	 */
	private View topbarHeader;

	/**
	 * Slides down by its own height when controls hide.
	 */
	private View mapButtonsContainer;

	private View filterContainer;

	private View mapContainer;

	private View listContainer;

	// Clicked to close the filter when it is open
	private View filterDismissLayout;

	/**
	 * Always added to mapContainer and only shown or hidden afterwards, so its view and state
	 * persist across mode changes.
	 */
	private FinderMapFragment finderMapFragment;

	/**
	 * Added hidden at first start; shown over the map in list mode.
	 */
	private FinderListFragment listFragment;

	/**
	 * Null until the filter is first opened or restored after a recreate; the code that reads the
	 * filter from it relies on it being set by then.
	 */
	private FinderFilterFragment filterFragment;

	// List of filtered finder items, regardless which view is being shown
	private List<FinderItem> finderItems;

	/**
	 * Starts as an empty built filter; it changes only when a filter different from it is applied,
	 * and every lookup sends it.
	 */
	private FacilityFilter filter = new FacilityFilter.Builder().build();

	/**
	 * Set true only when a changed filter triggers a new lookup, and reset to false once the map
	 * has been given items, so the map sees the flag once per change.
	 */
	private boolean isFilterApplied;

	/**
	 * Its icon shows the mode a tap will switch to: the map icon in list mode, the list icon in
	 * map mode.
	 */
	private ImageView mapToggleView;
	/**
	 * Visible only in map mode while the guest is on property.
	 */
	private ImageView findMeButton;

	// Manages toggling between map and list view
	private boolean isListMode;

	// Manages toggling the filter view
	private boolean isFilterMode;

	/**
	 * Reported by the map fragment through onGuestOnProperty and reused whenever map mode is shown
	 * again.
	 */
	private boolean isOnProperty;

	/**
	 * Written only by controlsAnimationListener; it lets toggleControlsVisibility cancel a slide
	 * that is still running.
	 */
	private boolean isControlsAnimationRunning;
	/**
	 * Guards toggleFilterFragment against re-entry; cleared only by the reveal and unreveal end
	 * callbacks.
	 */
	private boolean isAnimationRunning;
	// Top bar and bottom buttons are initially visible.
	private boolean mapButtonsVisible = true;

	/**
	 * Built in onCreate with the filter container, top bar, map buttons and dismiss layout; it
	 * reports completion back to this activity.
	 */
	private FinderFilterAnimation filterAnimation;

	// Tracks whether the controls animation is running.
	private Animator.AnimatorListener controlsAnimationListener = new Animator.AnimatorListener() {

		@Override
		public void onAnimationStart( Animator animation ) {
			isControlsAnimationRunning = true;
		}

		@Override
		public void onAnimationEnd( Animator animation ) {
			isControlsAnimationRunning = false;
		}

		@Override
		public void onAnimationCancel( Animator animation ) {
			isControlsAnimationRunning = false;
		}

		@Override
		public void onAnimationRepeat( Animator animation ) {
			// A repeat means the animator is still running, so the flag stays true.
			isControlsAnimationRunning = true;
		}
	};

	// Prevents fast-clicking of the map/list toggle button from making the fragment
	// states weird.
	private boolean isMapToggleRunning;

	/**
	 * Use this to correctly navigate to the finder activity.
	 *
	 * @return Intent to launch {@link FindPhotographersActivity}
	 */
	public static Intent getLaunchIntent( Context context ) {
		// Carries no extras, so the screen always starts fresh in map mode with the default
		// filter.
		return new Intent( context, FindPhotographersActivity.class );
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		// These casts require the application to be MdxApplication and its component to be
		// MdxFacilityUIComponent; any other type throws ClassCastException at startup.
		MdxApplication application = (MdxApplication) getApplication();
		MdxFacilityUIComponent facilityUiComponent = (MdxFacilityUIComponent) application.getFacilityUiComponent();
		facilityManager = facilityUiComponent.getFacilityUIManager();

		setContentView( R.layout.activity_finder_with_filter );
		((TextView) findViewById( com.evtetec.wdpro.dine.ui.R.id.txt_screen_name )).setText( R.string.pp_find_location_button );
		fastAnimationDuration = getResources().getInteger( com.evtetec.wdpro.facilityui.R.integer.fast_animation_duration );

		// Set up animated views.
		topbarHeader = findViewById( R.id.topBar );
		mapButtonsContainer = findViewById( R.id.map_buttons_container );

		// Find the containers for the fragments to use.
		filterContainer = findViewById( R.id.filterContainer );
		mapContainer = findViewById( R.id.mapContainer );
		listContainer = findViewById( R.id.listContainer );
		filterDismissLayout = findViewById( R.id.filter_dismiss_layout );

		// The activity is the listener, so onRevealEnd and onUnrevealEnd are what release
		// isAnimationRunning.
		FinderFilterAnimation.Builder builder = new FinderFilterAnimation.Builder();
		builder.revealView = filterContainer;
		builder.slideUpView = topbarHeader;
		builder.buttonsContainerView = mapButtonsContainer;
		builder.dismissView = filterDismissLayout;
		builder.animationListener = this;
		filterAnimation = builder.build();

		// Set up tinted layout to be clickable to close
		filterDismissLayout.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View view ) {
				onShouldDismissFilter();
			}
		} );

		// Set up back button
		findViewById( R.id.back_arrow ).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				finish();
			}
		} );

		// Add fragments
		if ( savedInstanceState == null ) {
			// On a fresh start both finder fragments go in one transaction with the list hidden,
			// so map mode shows first.
			finderMapFragment = FinderMapFragment.newInstance( false );
			listFragment = new FinderListFragment();
			isFilterMode = isListMode = false;

			getSupportFragmentManager().beginTransaction().add( R.id.mapContainer, finderMapFragment )
				.add( R.id.listContainer, listFragment ).hide( listFragment ).commit();
		} else {
			// The fragments already exist in recreate cycles, so just fetch them.
			finderMapFragment = (FinderMapFragment) getSupportFragmentManager().getFragment( savedInstanceState,
					FinderMapFragment.class.getName() );
			listFragment = (FinderListFragment) getSupportFragmentManager().getFragment( savedInstanceState,
					FinderListFragment.class.getName() );
			filterFragment = (FinderFilterFragment) getSupportFragmentManager().getFragment( savedInstanceState, FinderFilterFragment.class.getName() );
			// Mode flags come from the bundle here because the map/list visibility below depends
			// on them before onRestoreInstanceState runs.
			isListMode = savedInstanceState.getBoolean( KEY_IS_LIST_MODE );
			isFilterApplied = savedInstanceState.getBoolean( KEY_IS_FILTER_APPLIED );
			if ( isListMode ) {
				// finderItems is still null at this point, so only the hiding of the map takes
				// effect; the list gets its items later from onFacilityQuery.
				setMapVisibility( false );
			}
			else if ( listFragment != null ) {
				// In map mode the restored list fragment is hidden again so it does not cover the
				// map.
				getSupportFragmentManager().beginTransaction().hide( listFragment ).commit();
			}
			if ( filterFragment != null ) {
				// Keeps the user's restored selection for later lookups; the fragment is hidden
				// because isFilterMode starts false after a recreate.
				filter = filterFragment.getFilter();
				getSupportFragmentManager().beginTransaction().hide( filterFragment ).commit();
			}
		}

		// Set up the map/list toggle button
		mapToggleView = (ImageView) findViewById( R.id.mapToggle );
		mapToggleView.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {
				// The flag is set before toggling and released 500 ms later on the view's handler,
				// so rapid taps cannot interleave fragment transactions.
				if ( !isMapToggleRunning ) {
					isMapToggleRunning = true;
					toggleFinderFragment();
					mapToggleView.postDelayed( new Runnable() {

						@Override
						public void run() {
							isMapToggleRunning = false;
						}
					}, ANIMATION_MIN_GRANULARITY );
				}
			}
		} );

		// Set up the filter button
		findViewById( R.id.list_filter ).setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {
				// Tracked before the toggle so view.type reports the mode the filter was opened
				// from.
				analyticsHelper.trackAction( "FilterOpen", AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
						Maps.immutableEntry( "entity.type", getString( MDXFacilityType.PHOTO_PASS.getTitle() ) ),
						Maps.immutableEntry( "view.type", AnalyticsConstants.getFinderViewTypeAsString( isListMode ) ) );
				toggleFilterFragment();
			}
		} );

		findMeButton = (ImageView) findViewById( R.id.map_find_me );
		findMeButton.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {
				// Locating the guest is left entirely to the map fragment.
				FindPhotographersActivity.this.finderMapFragment.findMe();
			}
		} );
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-syncs the toggle icon and find-me button, since isListMode may have been restored
		// after these views were set up.
		if ( isListMode ) {
			mapToggleView.setImageResource( R.drawable.ic_map );
			findMeButton.setVisibility( View.GONE );
		} else {
			mapToggleView.setImageResource( R.drawable.ic_list_icon );
			findMeButton.setVisibility( isOnProperty ? View.VISIBLE : View.GONE );
		}
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();

		// Posted so it runs after the list view is laid out; the top padding equals the
		// header-height dimension so the first row is not drawn under the top bar. It assumes the
		// list fragment and its view exist.
		listFragment.getView().post( new Runnable() {
			@Override
			public void run() {
				((RecyclerView) listFragment.getView().findViewById( R.id.finder_list ))
					.setPadding( 0, ( int ) getResources().getDimension( R.dimen.game_list_header_height ), 0, 0 );
			}
		} );
	}

	@Subscribe
	public void onFacilityQuery( FacilityUIManager.FacilityQueryEvent finderEvent ) {
		// Failed queries leave finderItems and both fragments unchanged.
		if ( finderEvent.isSuccess() ) {
			// The payload is passed as a raw list and converted by the manager into the items both
			// views share.
			finderItems = facilityManager.getFacilitiesForList( (List) finderEvent.payload );

			// If in map mode, pass the finder items.
			if ( !isListMode ) {
				// Posted to the map view's queue so the items arrive after pending layout; the map
				// gets true here, and the flag is then cleared.
				finderMapFragment.getView().post( new Runnable() {
					@Override
					public void run() {
						finderMapFragment.setFacilities( finderItems, true );
						isFilterApplied = false;
					}
				} );
			}

			// Set the list view items and reload
			if ( listFragment != null && listFragment.isAdded() ) {
				listFragment.setFacilities( finderItems );
				listFragment.reload( ChildFinderListContents.OTHERS );
			}
		}
	}

	@Override
	public void onNavigateToDetails( FinderItem selectedItem, int index ) {
		// The index is ignored; both overloads share one path.
		onNavigateToDetails( selectedItem );
	}

	@Override
	public void onNavigateToDetails( FinderItem selectedItem ) {
		// A null item is logged as a handled exception and no navigation happens.
		if ( selectedItem == null ) {
			crashHelper.logHandledException(
				new IllegalStateException( "Called FinderActivty.onNavigateToDetails with null facility" ) );
		} else {
			DLog.d( "Facility '%s' clicked.", selectedItem.getName() );
            String viewTypeString = AnalyticsConstants.getFinderViewTypeAsString( isListMode );
			// If in list mode, then track the action
			if ( isListMode ) {
                // Items of the BLANK type skip tracking but still hide the controls and open
                // details.
                if( selectedItem.getFacilityType().getType() != FacilityType.FacilityTypes.BLANK) {
				    // oneSourceId keeps the part of the id before the first semicolon, so an id of
				    // "123;x" reports "123". location is the first non-null of theme park, resort
				    // and entertainment venue; Iterables.find throws NoSuchElementException if all
				    // three are null.
				    analyticsHelper.trackAction(
						"Choose_" + getString( selectedItem.getFacilityType().getTitle() ),
					    AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
					    Maps.immutableEntry( "page.detailName", selectedItem.getName() ),
					    Maps.immutableEntry( "entity.type", getString( MDXFacilityType.PHOTO_PASS.getTitle() ) ),
					    Maps.immutableEntry( "oneSourceId", selectedItem.getId().split( ";" )[0] ),
					    Maps.immutableEntry( "location", Iterables.find( Lists.newArrayList(
								    selectedItem.getAncestorThemePark(), selectedItem.getAncestorResort(),
								    selectedItem.getAncestorEntertainmentVenue() ),
						    Predicates.notNull() ) ),
					    Maps.immutableEntry( "view.type", viewTypeString ) );
                }

				// Hide the top bar and buttons
				toggleControlsVisibility( false );
			}

			// Navigate to the finder details activity.
			navigator.to( FinderDetailsActivity.createIntentForFacility(
				FindPhotographersActivity.this, selectedItem ) ).withAnimations(
				new SlidingUpAnimation() ).navigate();
		}
	}

	/**
	 * Toggles the visibility of top bar & bottom button views.
	 *
	 * @param shouldShow whether controls should be toggled shown or hidden
	 */
	private void toggleControlsVisibility( final boolean shouldShow ) {
		// Calls that ask for the current state do nothing; a running slide is cancelled so the new
		// one starts from wherever the views are now.
		if ( mapButtonsVisible != shouldShow ) {
			if ( isControlsAnimationRunning ) {
				// Toggled while animation is running - kill both animators immediately so we can start new animation.
				topbarHeader.animate().cancel();
				mapButtonsContainer.animate().cancel();
			}

			// Updated before animating, so a repeated call during the slide already sees the
			// target state and returns.
			mapButtonsVisible = shouldShow;

			// Update Y translations for animated views.
			topbarHeader.animate().translationY( shouldShow ? 0 : -topbarHeader.getHeight() )
				.setInterpolator( new LinearInterpolator() ).setDuration( fastAnimationDuration );

			// Only this animator carries the listener, so isControlsAnimationRunning follows the
			// buttons slide.
			mapButtonsContainer.animate().translationY( shouldShow ? 0 : mapButtonsContainer.getHeight() )
				.setInterpolator( new LinearInterpolator() ).setDuration( fastAnimationDuration ).setListener(
				controlsAnimationListener );
		}
	}

	@Override
	public void onHideControls() {
		toggleControlsVisibility( false );
	}

	@Override
	public void onShowControls() {
		toggleControlsVisibility( true );
	}

	/**
	 * view.type is fixed to "Map" because pin stacks are a map interaction.
	 */
	@Override
	public void onPinStackDetailTrackAction( FinderItem finderItem ) {
		// Track the pin stack detail click
        analyticsHelper.trackAction(
	      "OpenPinStackDetail", AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
	      Maps.immutableEntry( "page.detailName", finderItem.getName() ),
	      Maps.immutableEntry( "entity.type",
          getString(finderItem.getFacilityType().getTitle()) ),
	      Maps.immutableEntry( "oneSourceId", finderItem.getId().split( ";" )[0] ),
	      Maps.immutableEntry( "view.type", "Map" ) );
	}

	@Override
	public void onGuestOnProperty( boolean isOnProperty ) {
		// Stored even in list mode, so the find-me button is correct when toggleFinderFragment or
		// onResume shows map mode again.
		this.isOnProperty = isOnProperty;
		if( !isListMode ) {
			findMeButton.setVisibility( isOnProperty ? View.VISIBLE : View.GONE );
		}
	}

	@Override
	public void onFacilitiesRequested( final FinderChildFragment finderChildFragment ) {
		// Cached items are reused without a new query; otherwise the lookup result reaches the
		// fragment later through onFacilityQuery.
		if ( finderItems != null ) {
			( (Fragment) finderChildFragment ).getView().post( new Runnable() {
				@Override
				public void run() {
					finderChildFragment.setFacilities( finderItems );
					finderChildFragment.reload( ChildFinderListContents.OTHERS );
				}
			} );
		} else {
			facilityManager.lookupPhotoPasses( filter );
		}
	}

	@Override
	public void onInfoWindowClickTrackAction( String trackingString, FinderClusterItem clickedClusterItem ) {
		// Uses the same id splitting and first-non-null location rule as list item tracking, with
		// the view type fixed to "Map".
		analyticsHelper.trackAction( trackingString, AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
				Maps.immutableEntry( "page.detailName", clickedClusterItem.getFacility().getName() ),
				Maps.immutableEntry( "entity.type",
					getString(clickedClusterItem.getFacility().getFacilityType().getTitle()) ),
				Maps.immutableEntry( "oneSourceId", clickedClusterItem.getFacility().getId().split( ";" )[0] ),
				Maps.immutableEntry( "location", Iterables.find( Lists.newArrayList(
						clickedClusterItem.getFacility().getAncestorThemePark(),
						clickedClusterItem.getFacility().getAncestorResort(),
						clickedClusterItem.getFacility().getAncestorEntertainmentVenue() ),
					Predicates.notNull() ) ),
				Maps.immutableEntry( "view.type", "Map" ) );
	}

	/**
	 * Also reached from onCreate on a list-mode restore, besides calls made through
	 * FinderListener.
	 */
	@Override
	public void setMapVisibility( boolean visible ) {
		// Toggle visibility which is being shown
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if ( visible ) {
			transaction.show( finderMapFragment );
			finderMapFragment.getView().post( new Runnable() {
				@Override
				public void run() {
					// The map gets the current filter-applied flag once; clearing it afterwards
					// stops later shows from reporting the same change again.
					finderMapFragment.setFacilities( finderItems, isFilterApplied );
					isFilterApplied = false;
				}
			} );
		} else {
			transaction.hide( finderMapFragment );
			// A null or empty list is not passed on, so the list keeps whatever it last showed.
			if ( !CollectionsUtils.isNullOrEmpty( finderItems ) ) {
				listFragment.setFacilities( finderItems );
			}
		}
		transaction.commit();
	}

	@Override
	public void navigate( String requestId, NavigationEntry<?> navigationEntry ) {
		// requestId is ignored; every entry goes straight to the navigator.
		navigator.navigateTo( navigationEntry );
	}

	@Override
	public void onBackPressed() {
		// Back unwinds one layer at a time: open filter, then list mode, then a pin info window,
		// and only then leaves the screen.
		if ( isFilterMode ) {
			// Apply the current filter state and hide filter fragment.
			onApplyFilter( filterFragment.getFilter() );
		} else if ( isListMode ) {
			// Exit list mode
			toggleFinderFragment();
			// Controls may have been hidden by opening details from the list, so they are brought
			// back on return to the map.
			toggleControlsVisibility( true );
		} else if ( finderMapFragment.isInfoWindowShown() ) {
			// Hide pin info window
			finderMapFragment.hideInfoWindow();
			toggleControlsVisibility( true );
		} else {
			// Regular back action
			super.onBackPressed();
		}
	}

	@Override
	public void onClearFilter() {
		// No-op
	}

	@Override
	public void onShouldDismissFilter() {
		// Only acts while the filter is open; applying the filter is what closes it.
		if ( isFilterMode ) {
			onApplyFilter( filterFragment.getFilter() );
            analyticsHelper
                .trackAction( "FilterDismiss", AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                    Maps.immutableEntry( "entity.type", getString( MDXFacilityType.PHOTO_PASS.getTitle() ) ),
                    Maps.immutableEntry( "view.type", AnalyticsConstants.getFinderViewTypeAsString( isListMode ) ) );
		}
	}

	@Override
	public void onApplyFilter( FacilityFilter newFilter ) {
		// Requires filterFragment to exist, which holds whenever the filter has been opened.
		Multimap<FacetCategory.FacetCategoryTypes, FinderFacetItem> filterData = filterFragment.getFilterData();

		StringBuilder filters = new StringBuilder();
		// Each category and value adds name():value followed by ", ", so two facets give "C1:v1,
		// C2:v2, " with the trailing separator kept; no facets give an empty string.
		for ( FacetCategory.FacetCategoryTypes category : filterData.keySet() ) {
			for ( FinderFacetItem facetItem : filterData.get( category ) ) {
				filters.append( category.name() );
				filters.append( ":" );
				filters.append( facetItem.getValue() );
				filters.append( ", " );
			}
		}
        analyticsHelper.trackAction( "FilterApply",
            AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
            Maps.immutableEntry( "entity.type", getString( MDXFacilityType.PHOTO_PASS.getTitle() ) ),
            Maps.immutableEntry( "view.type", AnalyticsConstants.getFinderViewTypeAsString( isListMode ) ),
            Maps.immutableEntry( "s.list2", filters.toString() ) );

		// Apply new filter for photo pass lookup
		if ( !newFilter.equals( filter ) ) {

			filter = newFilter;
			isFilterApplied = true;

			facilityManager.lookupPhotoPasses( filter );
		}
        analyticsHelper
                .trackStateWithSTEM("content/finder", getClass().getSimpleName(),
                        Maps.immutableEntry("entity.type", MDXFacilityType.PHOTO_PASS.name()),
                        Maps.immutableEntry("view.type", AnalyticsConstants.getFinderViewTypeAsString(isListMode)));

		// Called while the filter is open, this flips isFilterMode and runs the unreveal.
		toggleFilterFragment();
	}

	@Override
	public void onApplyLiveFilter( FacilityFilter filter ) {
		// no-op
	}

	/**
	 * Hide one fragment and show the other (and vice-versa), while also toggling {@link #isListMode} state.
	 */
	private void toggleFinderFragment() {
		String actionName;
		Fragment fragmentShown;
		Fragment fragmentHidden;
		String accessibleString;

		// The list fragment is shown or hidden. The map stays added underneath, and the list covers
		// it in list mode; map mode shows it again, as a recreate in list mode hides it.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(
			com.evtetec.wdpro.dine.ui.R.anim.slide_in_right, R.anim.slide_out_left );
		// isListMode still holds the old mode here, so true means switching from list to map.
		if ( isListMode ) {
			fragmentShown = finderMapFragment;
			fragmentHidden = listFragment;
			actionName = "MapView";

            transaction.hide(fragmentHidden);
			transaction.show( fragmentShown );
			mapToggleView.setImageResource( R.drawable.ic_list_icon );
            findMeButton.setVisibility(isOnProperty ? View.VISIBLE : View.GONE);
			accessibleString = getResources().getString( R.string.accessibility_content_button_map );
		} else {
			fragmentShown = listFragment;
			fragmentHidden = finderMapFragment;
			actionName = "ListView";

			transaction.show( fragmentShown );
			mapToggleView.setImageResource( R.drawable.ic_map );
			findMeButton.setVisibility( View.GONE );
			accessibleString = getResources().getString( R.string.accessibility_content_button_list );
		}

		transaction.commit();

        // Flipped after the commit so the state tracked next reports the mode just shown.
        isListMode = !isListMode;
        analyticsHelper
                .trackAction(actionName,
                        AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                        Maps.immutableEntry("entity.type", MDXFacilityType.PHOTO_PASS.name()));
        analyticsHelper
                .trackStateWithSTEM("content/finder", getClass().getSimpleName(),
                        Maps.immutableEntry("entity.type", getString(MDXFacilityType.PHOTO_PASS.getTitle())),
                        Maps.immutableEntry("view.type", AnalyticsConstants.getFinderViewTypeAsString(isListMode)));
        mapToggleView.setContentDescription( accessibleString );
	}

	private void toggleFilterFragment() {
		// Taps during a reveal or unreveal are dropped; isFilterMode flips only when a transition
		// is started.
		if ( !isAnimationRunning ) {
			isAnimationRunning = true;

			// The filter fragment is created on first opening only and is kept for reuse
			// afterwards.
			if ( filterFragment == null ) {
				filterContainer.setVisibility( View.VISIBLE );

				// Add filter fragment
				filterFragment = new FinderFilterFragment();
				filterFragment.setFacilityType( MDXFacilityType.PHOTO_PASS );

				getSupportFragmentManager().beginTransaction()
					.add( R.id.filterContainer, filterFragment, FILTER_FRAGMENT_TAG )
					.commit();
			}

			// Stays 0 when the theme has no action bar size attribute.
			float actionBarHeight = 0f;

			TypedValue tv = new TypedValue();
			if ( getTheme().resolveAttribute( android.R.attr.actionBarSize, tv, true ) ) {
				actionBarHeight = TypedValue.complexToDimensionPixelSize( tv.data, getResources().getDisplayMetrics() );
			}

			// For a category list 400 px tall this gives 299.6 px.
			float slidedowViewYEnd = findViewById( R.id.category_list ).getHeight() * 0.749f;
			// Filter should appear right under the header till the end of list
			float revealStartY = slidedowViewYEnd - actionBarHeight - mapContainer.getY();

			filterDismissLayout.setTranslationY( slidedowViewYEnd );
			// isFilterMode true means the filter is open, so this run closes it.
			if ( isFilterMode ) {
				filterAnimation.unreveal();
			} else {
				// A filter fragment restored after a recreate starts hidden.
				getSupportFragmentManager().beginTransaction().show( filterFragment ).commit();
				if ( isListMode ) {
					// While the filter covers the list the map container is gone; onUnrevealEnd
					// makes it visible again.
					mapContainer.setVisibility( View.GONE );
				}

				filterAnimation.setSlideDownView( isListMode ? listContainer : mapContainer, revealStartY );
				filterAnimation.reveal();

                analyticsHelper.trackStateWithSTEM( "tools/finder/filter", getClass().getSimpleName(),
                        Maps.immutableEntry( "view.type", AnalyticsConstants.getFinderViewTypeAsString( isListMode ) ) );
			}
			// Flipped when the animation starts, not when it ends, so onBackPressed and dismissal
			// already see the new state.
			isFilterMode = !isFilterMode;
		}
	}

	@Override
	public void onUnrevealEnd() {
		// Undoes the map hiding done when the filter opened over the list.
		mapContainer.setVisibility( View.VISIBLE );
		isAnimationRunning = false;
	}

	@Override
	public void onRevealEnd() {
		isAnimationRunning = false;
	}

	@Override
	protected void onSaveInstanceState( Bundle outState ) {
		super.onSaveInstanceState( outState );
		outState.putBoolean( KEY_IS_LIST_MODE, isListMode );
		outState.putBoolean( KEY_IS_FILTER_APPLIED, isFilterApplied );
		// The map fragment is always saved; the list and filter fragments only when they exist,
		// matching the null checks on restore.
		getSupportFragmentManager().putFragment( outState, FinderMapFragment.class.getName(), finderMapFragment );
		if ( listFragment != null ) {
			getSupportFragmentManager().putFragment( outState, FinderListFragment.class.getName(), listFragment );
		}
		if ( filterFragment != null ) {
			getSupportFragmentManager().putFragment( outState, FinderFilterFragment.class.getName(), filterFragment );
		}
	}

	@Override
	protected void onRestoreInstanceState( Bundle savedInstanceState ) {
		super.onRestoreInstanceState( savedInstanceState );
		// Restore list and filter states if they were saved before the activity was destroyed
		isListMode = savedInstanceState.getBoolean( KEY_IS_LIST_MODE );
		isFilterApplied = savedInstanceState.getBoolean( KEY_IS_FILTER_APPLIED );

		// Restore top bar and bottom buttons to correct visibility state (animation may have destroyed.)
		float topBarY = savedInstanceState.getFloat( TOP_BAR_Y );
		// Controls count as visible only at a translation of exactly 0; Bundle.getFloat returns 0f
		// for an absent key, which also reads as visible.
		mapButtonsVisible = topBarY == 0f;
		topbarHeader.setTranslationY( topBarY );
		mapButtonsContainer.setTranslationY( savedInstanceState.getFloat( MAP_BUTTONS_Y ) );
	}
}
