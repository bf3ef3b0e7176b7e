/*
 * Enum of home screen finder menu entries. Each entry binds a title string resource, active and
 * inactive icon drawables, the FacilityType it shows, an analytics action name and an optional
 * FacilityTypeGrouping of sub-types. lookup maps any FacilityType back to its menu entry, using
 * direct type matches and grouping membership.
 */
package com.evtetec.wdpro.android.mdx.models;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityTypeGrouping;

/**
 * This enum represents the menu options for home screen
 *
 */
public enum HomeMenuItem {
	
	/**
	 * Declaration order matters to lookup, which returns the first constant that matches, so
	 * reordering can change which entry a type maps to.
	 */
	ATTRACTIONS(R.string.finder_attractions, R.drawable.icon_attractions_active, R.drawable.icon_attractions_inactive, FacilityType.ATTRACTION, "Home_ActivityBar_Attractions", null),
	DINING(R.string.finder_dining, R.drawable.icon_dining_active, R.drawable.icon_dining_inactive, FacilityType.RESTAURANT, "Home_ActivityBar_Dining", null),
	CHARACTERS(R.string.finder_characters, R.drawable.icon_characters_active, R.drawable.icon_characters_inactive, FacilityType.CHARACTERS, "Home_ActivityBar_Characters", null),
	ENTERTAINMENT(R.string.finder_entertainment, R.drawable.icon_entertainment_active, R.drawable.icon_entertainment_inactive,
			FacilityType.ENTERTAINMENT, "Home_ActivityBar_Entertainment", FacilityTypeGrouping.ENTERTAINMENT_GROUPING),
	EVENT_AND_TOUR(R.string.finder_tours_events, R.drawable.icon_events_active, R.drawable.icon_events_inactive, FacilityType.EVENT_AND_TOUR, "Home_ActivityBar_EventsAndTours", FacilityTypeGrouping.EVENT_GROUPING),
	POINT_OF_INTEREST(R.string.finder_guest_services, R.drawable.icon_guest_services_active, R.drawable.icon_guest_services_inactive, FacilityType.POINT_OF_INTEREST, "Home_ActivityBar_GuestServices", null),
	RECREATION(R.string.finder_recreation, R.drawable.icon_recreation_active, R.drawable.icon_recreation_inactive, FacilityType.RECREATION, "Home_ActivityBar_Recreation", FacilityTypeGrouping.RECREATION_GROUPING),
	RESTROOMS(R.string.finder_restrooms, R.drawable.icon_restrooms_active, R.drawable.icon_restrooms_inactive, FacilityType.RESTROOMS, "Home_ActivityBar_Restrooms", null),
	/**
	 * Shares title, icons and analytics action with POINT_OF_INTEREST but adds a grouping, so
	 * sub-types in SERVICE_GROUPING resolve here.
	 */
	SERVICES(R.string.finder_guest_services, R.drawable.icon_guest_services_active, R.drawable.icon_guest_services_inactive, FacilityType.SERVICE1, "Home_ActivityBar_GuestServices", FacilityTypeGrouping.SERVICE_GROUPING),
	SHOPPING(R.string.finder_shopping, R.drawable.icon_shopping_active, R.drawable.icon_shopping_inactive, FacilityType.SHOPPING, "Home_ActivityBar_Shopping", null),
	SPAS(R.string.finder_spas, R.drawable.icon_spas_active, R.drawable.icon_spas_inactive, FacilityType.SPA, "Home_ActivityBar_Spas", null),
	;
	
	/**
	 * Set only by the constructor and exposed through getters; a null grouping means the entry
	 * matches its own FacilityType alone.
	 */
	private int titleId;
	private int selectedImageId;
	private int unselectedImageId;
	private FacilityType facilityType;
	private String analyticsAction;
	private FacilityTypeGrouping grouping;
	
	HomeMenuItem(int titleId, int selectedImageId, int unselectedImageId,
			FacilityType facilityType, String analyticsAction,
			FacilityTypeGrouping grouping) {
		this.titleId = titleId;
		this.selectedImageId = selectedImageId;
		this.unselectedImageId = unselectedImageId;
		this.facilityType = facilityType;
		this.analyticsAction = analyticsAction;
		this.grouping = grouping;
	}
	
	/**
	 * this finds the HomeMenu item associated with the facility type
	 * @param facilityType
	 * @return the matching item, or null if there is none
	 */
	public static HomeMenuItem lookup(FacilityType facilityType) {
		
		// Remains null when no constant matches, which is what the method then returns.
		HomeMenuItem menuItem = null;
		
		// Each constant is tested for a direct match and then for grouping membership before the
		// scan moves on. An earlier constant's grouping therefore wins over a later constant's
		// direct match.
		for (HomeMenuItem homeMenuItem : values()) {
			
			// looking for actual match
			if (homeMenuItem.getFacilityType() == facilityType) {
				menuItem = homeMenuItem;
				break;
		    }
			
			// see if facility belongs to a homemenu's sub category.
			if (homeMenuItem.getFacilityTypeGrouping() != null &&
				homeMenuItem.getFacilityTypeGrouping().contains(facilityType)) {
				menuItem = homeMenuItem;
				break;
			}
			
		}
		
		return menuItem;
	}
	
	public int getTitleId() {
		return titleId;
	}

	public int getSelectedImageId() {
		return selectedImageId;
	}

	public int getUnselectedImageId() {
		return unselectedImageId;
	}

	public FacilityType getFacilityType() {
		return facilityType;
	}

	public FacilityTypeGrouping getFacilityTypeGrouping() {
		return grouping;
	}

	public String getAnalyticsAction() {
		return analyticsAction;
	}

}
