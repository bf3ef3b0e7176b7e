/*
 * Custom LinearLayout bar with three buttons, each of which replaces the content of
 * R.id.fragment_container: location choice, facet filter, or a map. The host must call
 * setFragmentManager before any tap. It also supplies the event objects, facility type and sorting
 * options that are forwarded to the fragments the bar opens. Choices come back through Otto
 * @Subscribe methods, which update the shown facility name, the facility type and the selected
 * sorting option.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Component to abstract behavior for Things to do/entertainment filtering that appears across
 * different ThingsToDo screens.
 */
public class FilterBarView extends LinearLayout {

	/**
	 * This super class provides a way to not tie us to events based on a specific content type.
	 */
	public static abstract class FilteredContentChanged<E> {

		/**
		 * Subclasses supply the typed content that the event carries.
		 */
		public abstract E getContent();
	}

	/**
	 * Carries the chosen facets, facility type and sorting option; it is abstract so each screen
	 * posts its own subclass, and it is Serializable.
	 */
	public static abstract class FilterChangedEvent implements Serializable {
		private static final long serialVersionUID = 3941383934778952249L;
		
		private String[] facets;
		private FacilityType facilityType;
		private Constants.SortingOption sortingOption;

		public void setFilterValues(String[] facets, FacilityType facilityType, Constants.SortingOption sortingOption) {
			this.facets = facets;
			this.facilityType = facilityType;
			this.sortingOption = sortingOption;
		}

		public String[] getFacets() {
			return facets;
		}

		public FacilityType getFacilityType() {
			return facilityType;
		}

		public Constants.SortingOption getSortingOption() {
			return sortingOption;
		}

	}

	/**
	 * Location counterpart of FilterChangedEvent, holding an id and a display name.
	 */
	public static abstract class LocationChangedEvent implements Serializable {

		private static final long serialVersionUID = 1L;
		
		private String locationId;
		private String locationName;

		public void setLocationInfo(final String locationId, final String locationName) {
			this.locationId = locationId;
			this.locationName = locationName;
		}

		public String getLocationId() {
			return locationId;
		}

		public String getLocationName() {
			return locationName;
		}

	}

	private Button facilityButton;
	private String facetTag;
	private LocationChangedEvent locationChangedEvent;
	private FilterChangedEvent filterChangedEvent;
	private FragmentManager fragmentManager;

	private String facilityName;
	private String facilityId;
	private FacilityType facilityType;
	private ArrayList<Constants.SortingOption> sortingOptions;
	private Constants.SortingOption selectedSortingOption;

	/**
	 * Fragments shown from this bar are placed in R.id.fragment_container.
	 */
	public FilterBarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Inflates the layout into this view itself, so the lookups below find its children.
		View.inflate(context, R.layout.things_todo_filter_bar, this);

		View buttonFilter = findViewById(R.id.button_filter);
		View buttonMap = findViewById(R.id.button_map);

		facilityButton = (Button) findViewById(R.id.button_location);
		facilityButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showLocationFilter();
			}
		});
		buttonFilter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showFilteringOptions();
			}
		});
		buttonMap.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment(new MyPlanThingsToDoMapFragment(), null);
			}
		});

		// Default tag handed to the facet filter, replaceable through setFacetTag.
		facetTag = "FilterBarView";
	}

	/**
	 * Must be set before any button is tapped, because showFragment uses it directly.
	 */
	public void setFragmentManager(final FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public void setLocationChangedEvent(final LocationChangedEvent locationChangedEvent) {
		this.locationChangedEvent = locationChangedEvent;
	}

	public void setFilterChangedEvent(final FilterChangedEvent filterChangedEvent) {
		this.filterChangedEvent = filterChangedEvent;
	}

	public void setFacetTag(final String facetTag) {
		this.facetTag = facetTag;
	}

	public void setSortingOptions(ArrayList<Constants.SortingOption> sortingOptions,
			Constants.SortingOption selectedSortingOps) {
		this.sortingOptions = sortingOptions;
		this.selectedSortingOption = selectedSortingOps;
	}

	/**
	 * With a tag, the earlier entry with that tag and everything above it are popped first, so
	 * reopening a filter does not stack duplicates. The map passes null and skips the pop.
	 */
	private void showFragment(final Fragment fragment, final String tag) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if (tag != null) {
			fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		fragmentTransaction.addToBackStack(tag);
		fragmentTransaction.replace(R.id.fragment_container, fragment, tag);
		fragmentTransaction.commit();
	}

	private void showLocationFilter() {
		// Both filter screens use this class's name as their tag, so opening either one pops the
		// other if it is on the back stack.
		showFragment(LocationSelectionFragment.getInstance(locationChangedEvent, 2), getClass().getName());
	}

	private void showFilteringOptions() {
		FacetFilterFragment filterFragment = FacetFilterFragment.getInstance(filterChangedEvent, facilityType,
				sortingOptions, selectedSortingOption, this.facetTag);
		showFragment(filterFragment, getClass().getName());
	}

	public void setFacilityType(String facilityType) {
		// Converts the string through FacilityType.lookup; the result is passed on to the facet
		// filter.
		this.facilityType = FacilityType.lookup(facilityType);
	}

	public String getFacilityId() {
		return facilityId;
	}

	public void setFacilityId(String facilityId) {
		this.facilityId = facilityId;
	}

	public void setFacilityName(String facilityName) {
		this.facilityName = facilityName;
		// Also updates the label of the location button.
		this.facilityButton.setText(facilityName);
	}

	public String getFacilityName() {
		return facilityName;
	}

	@Subscribe
	public void onFilterLocationChanged(LocationChangedEvent event) {
		setFacilityId(event.getLocationId());
		setFacilityName(event.getLocationName());
	}

	@Subscribe
	public void onFilterChangedEvent(FilterChangedEvent event) {
		// Keeps the last choice so the filter reopens from it; facets are not kept here.
		this.selectedSortingOption = event.getSortingOption();
		this.facilityType = event.getFacilityType();
	}

}
