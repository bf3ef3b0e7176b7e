/*
 * Gathers a random facility suggestion per category (attraction, restaurant, characters,
 * entertainment) for the home screen and posts them together on the Otto bus. Callers configure it
 * through the chained setters, call registerBus so the @Subscribe methods receive results, then
 * call findSuggestions. That method builds an ignore list, picks the locations to search and
 * starts four async queries. Results arrive in onFacilityListLoadCompleteEvent, which either
 * re-queries on duplicates or an empty result, or stores them in mSuggestions and completes that
 * type in mRequiredCalls. The handler given to mRequiredCalls then posts the combined list as an
 * OnSuggestionsFoundEvent.
 */
package com.evtetec.wdpro.android.mdx.fragments.home;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.models.finder.finderfilter.ThemePark;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.connector.volley.RequiredCalls;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facet;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.manager.FacetManager;
import com.evtetec.wdpro.android.mdx.manager.FacilityManager;
import com.evtetec.wdpro.android.mdx.manager.events.BaseDaoEvent;
import com.evtetec.wdpro.android.mdx.manager.events.FacetListLoadCompleteEvent;
import com.evtetec.wdpro.android.mdx.manager.events.FacilityListLoadCompleteEvent;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.google.common.base.Function;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SuggestionsHelper {

	/**
	 * Passed as the count argument of every random-selection query below, so each category asks
	 * for one facility; it is a String because the query calls take it that way.
	 */
	private static final String NUMBER_OF_FACILITY_PER_CATEGORY = "1";
	/**
	 * Used in findParksToQuery: a parent location is added only while the list holds at most this
	 * many entries, so at most four itinerary parents are collected.
	 */
	private static final int NUMBER_OF_DAYS_WITH_PLANS_TO_LOOK = 3;
	private static final String MICKY_AND_FRIENDS_FACET_ID = "mickey-friends-entertainments";
	private static final String CLASSIC_CHARACTERS_FACET_ID = "classic-characters-entertainments";
	private static final String QUICK_SERVICE_FACET_ID = "quick-service";
	private static final String RESERVATION_ACCEPTED_FACET_ID = "reservations-accepted";
	/**
	 * A non-empty value switches park selection, dining and entertainment queries into on-property
	 * mode.
	 */
	private String mOnPropertyParkFacilityId;
	private List<ItineraryItem> mItineraryList;
	private List<Friend> mFriendsList;
	private List<String> mWishList;
	private List<String> mExistingSuggestions;
	/**
	 * Starts as the list built in findSuggestions and grows with duplicate ids found when results
	 * come back, so re-queries exclude them.
	 */
	private List<String> mIgnoreList;
	private FacilityManager mFacilityManager;
	private FacetManager mFacetManager;
	/**
	 * Keyed by FacilityType name; cleared at the start of each findSuggestions run.
	 */
	private ArrayListMultimap<String, Suggestion> mSuggestions;
	/**
	 * Read again when results arrive, to decide whether the MAGIC_KINGDOM fallback still applies.
	 */
	private List<String> mLocationIds;
	private RequiredCalls mRequiredCalls;
	/**
	 * Types already re-queried at MAGIC_KINGDOM in this run, so an empty result triggers that
	 * fallback at most once per type.
	 */
	private Set<FacilityType> mHasQueriedMagicKingdom;
	
	private Bus bus;
	
	public class OnSuggestionsFoundEvent {
		private List<Suggestion> suggestions;
		public OnSuggestionsFoundEvent(List<Suggestion> suggestions){
			this.suggestions = suggestions;
		}
		public List<Suggestion> getSuggestions() {
			return suggestions;
		}
	}

	public SuggestionsHelper(Bus bus, FacilityManager facilityManager, FacetManager facetManager) {
		this.bus = bus;

		mFacilityManager = facilityManager;
		mFacetManager = facetManager;
		mSuggestions = ArrayListMultimap.create();
		mHasQueriedMagicKingdom = Sets.newHashSet();

		// The four type names are registered as required; each is completed in
		// onFacilityListLoadCompleteEvent once that type's results are accepted.
		mRequiredCalls = new RequiredCalls();
		mRequiredCalls.require(FacilityType.ATTRACTION.name());
		mRequiredCalls.require(FacilityType.RESTAURANT.name());
		mRequiredCalls.require(FacilityType.ENTERTAINMENT.name());
		mRequiredCalls.require(FacilityType.CHARACTERS.name());
		mRequiredCalls.onComplete( new RequiredCalls.RequiredCallsHandler(){
			@Override
			public void onComplete() {
				// Combines stored suggestions in a fixed order: attractions, restaurants,
				// characters, entertainment; a type with nothing stored adds nothing.
				List<Suggestion> suggestions = Lists.newArrayList();
				if (mSuggestions.containsKey(FacilityType.ATTRACTION.name())) {
					suggestions.addAll(mSuggestions.get(FacilityType.ATTRACTION.name()));
				}
				if (mSuggestions.containsKey(FacilityType.RESTAURANT.name())) {
					suggestions.addAll(mSuggestions.get(FacilityType.RESTAURANT.name()));
				}
				if (mSuggestions.containsKey(FacilityType.CHARACTERS.name())) {
					suggestions.addAll(mSuggestions.get(FacilityType.CHARACTERS.name()));
				}
				if (mSuggestions.containsKey(FacilityType.ENTERTAINMENT.name())) {
					suggestions.addAll(mSuggestions.get(FacilityType.ENTERTAINMENT.name()));
				}
				SuggestionsHelper.this.bus.post(new OnSuggestionsFoundEvent(suggestions));
			}
		});
	}

	public void registerBus(){
		bus.register(this);
	}

	public void unregisterBus(){
		bus.unregister(this);
	}

	public SuggestionsHelper setFamilyAndFriends(List<Friend> friends) {
		this.mFriendsList = friends;
		return this;
	}

	/**
	 * A null or empty set leaves any previous wish list in place; otherwise the ids are copied
	 * into a new list.
	 */
	public SuggestionsHelper setWishListItems(Set<String> wishList) {
		if (wishList != null && wishList.size() > 0){
			this.mWishList = Lists.newArrayList();
			mWishList.addAll(wishList);
		}
		return this;
	}

	public SuggestionsHelper setMyPlans(List<ItineraryItem> itineraryList) {
		this.mItineraryList = itineraryList;
		return this;
	}

	/**
	 * Keeps only facility ids; suggestions without a facility are skipped, and null leaves the
	 * previous list in place.
	 */
	public SuggestionsHelper setExistingSuggestions(List<Suggestion> suggestions) {
		if(suggestions!=null){
			mExistingSuggestions=Lists.newArrayList();
			for(Suggestion mSuggestion: suggestions){
				if(mSuggestion.getFacility()!=null){
					mExistingSuggestions.add(mSuggestion.getFacility().getId());
				}
			}
		}
		return this;
	}
	
	public SuggestionsHelper onPropertyPark(String onPropertyParkFacilityId) {
		mOnPropertyParkFacilityId = onPropertyParkFacilityId;
		return this;
	}

	public void findSuggestions(){
		// Resets per-run state, then merges existing suggestion ids, wish list ids and non-empty
		// plan facility ids into one ignore list so those facilities are not suggested again.
		mHasQueriedMagicKingdom.clear();
		List<String> ignoreList = Lists.newArrayList();
		if (mExistingSuggestions != null){
			ignoreList.addAll(mExistingSuggestions);
		}
		if (mWishList != null){
			ignoreList.addAll(mWishList);
		}
		if (mItineraryList != null) {
			for (ItineraryItem item : mItineraryList) {
				if (!TextUtils.isEmpty(item.getFacilityId())) {
					ignoreList.add(item.getFacilityId());
				}
			}
		}
		// Cleared before the queries start because each type's results are stored as they arrive.
		mSuggestions.clear();
		mIgnoreList = ignoreList;
		mLocationIds = findParksToQuery(mOnPropertyParkFacilityId);
		findDining(mLocationIds, mOnPropertyParkFacilityId, mIgnoreList);
		findAttraction(mLocationIds, mIgnoreList);
		findCharacter(mLocationIds, mIgnoreList);
		findEntertainment(mLocationIds, mOnPropertyParkFacilityId, mIgnoreList);
	}

	// Find places to get attractions for suggestion providers
	private void findAttraction(List<String> locationIds, List<String> ignoreList) {
		// With no plans and no wish list, asks directly for a random attraction, filtered by age
		// facets when a friends list is set; otherwise it asks for the thrillFactor facets of the
		// planned and wished facilities.
		if ((mItineraryList == null || mItineraryList.size() == 0)
				 			&& (mWishList == null || mWishList.size() == 0)) {
	 		if (mFriendsList == null) {
				mFacilityManager.getRandomlySelectFacilitiesAsync(locationIds, FacilityType.ATTRACTION, ignoreList, null,
						NUMBER_OF_FACILITY_PER_CATEGORY);
			}
	 		else {
	 			List<String> facetIds = determineFamilyAndFriendFacetType();
	 			mFacilityManager.getRandomlySelectFacilitiesAsync(locationIds, FacilityType.ATTRACTION, ignoreList,
	 					facetIds.toArray(new String[0]), NUMBER_OF_FACILITY_PER_CATEGORY);
	 		}
	    }
	    else{
		    List<String> checkList = Lists.newArrayList();
		    if (mItineraryList != null && mItineraryList.size() > 0) {
				for (ItineraryItem item : mItineraryList) {
					if (!TextUtils.isEmpty(item.getFacilityId())) {
						checkList.add(item.getFacilityId());
					}
				}
			}
		    if (mWishList != null && mWishList.size() > 0) {
		    	for (String item : mWishList) {
		    		checkList.add(item);
		    	}
			}

			// The attraction query for this branch is issued later, from
			// onFacetIdListLoadCompleteEvent.
			mFacetManager.getFacilityFacetsForAttractionAsync(checkList, locationIds, "thrillFactor");
	    }
	}
	
	// Determine which family-and-friends age facets fit everyone in the friends list; the recommendation
	// facets are based on this.
	private List<String> determineFamilyAndFriendFacetType() {
		// Every age key starts true and each friend clears the keys that don't suit them; the keys
		// still true are returned as facet ids.
		List<String> isNotChildren = Lists.newArrayList();
		
		if (mFriendsList == null) {
			isNotChildren.add("all-ages");
		} else {
			// Example with friends aged 10 and 30: age 10 clears all-ages, kids, pre-schoolers and
			// adults, leaving tweens; age 30 then clears tweens, so the result is empty.
			HashMap<String, Boolean> ageList = Maps.newHashMap();
			ageList.put("all-ages", true);
			ageList.put("adults", true);
			ageList.put("tweens", true);
			ageList.put("tweens", true);
			ageList.put("kids", true);
			ageList.put("pre-schoolers", true);
			for (Friend f : mFriendsList) {
				// A friend with no age clears adults and all-ages only when not marked adult; an
				// unparseable age clears the same two keys.
				if (TextUtils.isEmpty(f.getAge())) {
					if (!f.isAdult()) {
						ageList.put("adults", false);
						ageList.put("all-ages", false);
					}
				} else {
					try {
						int age = Integer.valueOf(f.getAge());
						// Kept per bracket: 18 and over keeps adults; 14 to 17 keeps adults; 6 to
						// 13 keeps tweens; under 6 keeps kids and pre-schoolers.
						if (age >= 18) {
							ageList.put("all-ages", false);
							ageList.put("tweens", false);
							ageList.put("tweens", false);
							ageList.put("kids", false);
							ageList.put("pre-schoolers", false);
						} else if (age >= 14) {
							ageList.put("all-ages", false);
							ageList.put("tweens", false);
							ageList.put("kids", false);
							ageList.put("pre-schoolers", false);
						} else if (age >= 6) {
							ageList.put("all-ages", false);
							ageList.put("kids", false);
							ageList.put("pre-schoolers", false);
							ageList.put("adults", false);
						} else {
							ageList.put("all-ages", false);
							ageList.put("tweens", false);
							ageList.put("tweens", false);
							ageList.put("adults", false);
						}
					} catch (NumberFormatException ex) {
						ageList.put("adults", false);
						ageList.put("all-ages", false);
					}

				}
			}
			
			// Add every age range that still fits the whole group.
			for (Iterator<Map.Entry<String, Boolean>> it = ageList.entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, Boolean> entry = it.next();
				if (entry.getValue()) {
					isNotChildren.add(entry.getKey());
				}
			}
		}
		
		return isNotChildren;
	}

	// Find places to get restaurants for suggestion providers
	private void findDining(List<String> locationIds, String thisPropertyFacilityId, List<String> ignoreList) {
	    // On property the suggestion is quick-service dining; otherwise a restaurant that accepts
	    // reservations.
	    boolean onProperty = (TextUtils.isEmpty(thisPropertyFacilityId) == false);
	    if (onProperty) {
	        mFacilityManager.getRandomlySelectFacilitiesAsync(locationIds, FacilityType.RESTAURANT, ignoreList,
	        		new String[]{QUICK_SERVICE_FACET_ID}, NUMBER_OF_FACILITY_PER_CATEGORY);
	    } else {
	        mFacilityManager.getRandomlySelectFacilitiesAsync(locationIds, FacilityType.RESTAURANT, ignoreList,
	        		new String[]{RESERVATION_ACCEPTED_FACET_ID}, NUMBER_OF_FACILITY_PER_CATEGORY);
	    }
	}
	
    // Find places to get characters for suggestion providers
	private void findCharacter(List<String> locationIds, List<String>  ignoreList) {
		// Characters are limited to the two character facet ids.
		mFacilityManager.getRandomlySelectFacilitiesAsync(locationIds, FacilityType.CHARACTERS, ignoreList,
			new String[]{CLASSIC_CHARACTERS_FACET_ID,
				MICKY_AND_FRIENDS_FACET_ID}, NUMBER_OF_FACILITY_PER_CATEGORY);
	
    }
    
 	// Find places to get entertainment for suggestion providers
    private void findEntertainment(List<String> locationIds, String thisPropertyFacilityId, List<String> ignoreList) {
		// On property, entertainment is limited to a window from now to one day ahead, both in
		// epoch seconds, and no ignore list or facet is passed; off property uses the ignore list
		// with no time window.
		boolean onProperty = (TextUtils.isEmpty(thisPropertyFacilityId) == false);
        if (onProperty) {
        	Date endDate = TimeUtility.addDaystoDate(new Date(), 1);
        	mFacilityManager.getRandomlySelectFacilitiesAsync(locationIds, FacilityType.ENTERTAINMENT, null, null,
            		NUMBER_OF_FACILITY_PER_CATEGORY, System.currentTimeMillis() / 1000L, endDate.getTime() / 1000L);
        } else {
			mFacilityManager.getRandomlySelectFacilitiesAsync(locationIds, FacilityType.ENTERTAINMENT, ignoreList, null,
            		NUMBER_OF_FACILITY_PER_CATEGORY);
        }
    }
    
    // Determines which parks to query
    private List<String> findParksToQuery(String thisPropertyFacilityId) {
    	// On property only that facility id is searched; otherwise the parent location ids of plan
    	// items are used, without removing repeats.
    	List<String> parksToQuery = Lists.newArrayList();
    	boolean onProperty = (TextUtils.isEmpty(thisPropertyFacilityId) == false);
	    if (onProperty) {
	    	parksToQuery.add(thisPropertyFacilityId);
	    } else {
	    	if (mItineraryList != null && mItineraryList.size() > 0) {
		    	for (ItineraryItem item : mItineraryList) {
					if (parksToQuery.size() <= NUMBER_OF_DAYS_WITH_PLANS_TO_LOOK && item.getItineraryItemParent() != null && 
							TextUtils.isEmpty(item.getItineraryItemParent().getLocationParentId()) == false) {
						parksToQuery.add(item.getItineraryItemParent().getLocationParentId());
					}
				}
	    	}
	
			// Falls back to a fixed default location when there are no plans or none had a parent
			// location id.
			if (mItineraryList == null || mItineraryList.size() == 0 || parksToQuery.size() == 0) {
				parksToQuery.add("80007944;entityType=theme-park");
			}
	    }
		
	    return parksToQuery;
    }

    // Take new suggestions and return the ids of the ones that are dupes of the old ones.
    private List<String> findDuplicate(List<Facility> newSuggestion) {
    	// Compares against stored suggestions of every type, so a facility already stored under
    	// one category is caught in another; an id is added once per matching stored suggestion.
    	Collection<Suggestion> suggestions = mSuggestions.values();
    	
    	List<String> suggestionIds = Lists.newArrayList();
    	if (newSuggestion != null && newSuggestion.size() > 0) {
    		for (Facility s : newSuggestion) {
    			for (Suggestion toCheck : suggestions) {
    				if (toCheck.getFacility().getId().equals(s.getId())){
    					suggestionIds.add(s.getId());
    				}
    			}
    		}
    	}	
    	return suggestionIds;
    }
    
    @Subscribe
    public void onFacetIdListLoadCompleteEvent(FacetListLoadCompleteEvent facetEvent) {
		// Turns the returned facets into their URL-friendly ids and asks for a random attraction
		// at the event's ancestor ids; a null facet list sends a null facet filter.
		List<Facet> facets = facetEvent.getQueryResult();
		List<String> locationIds = facetEvent.getAncestorIds();
		String[] facetIds = null;
		if (facets != null){
			List<String> urlFriendlyIds = Lists.newArrayList(Iterables.transform(facets, new Function<Facet, String>() {
				@Override
				public String apply(Facet facet) {
					return facet.getUrlFriendlyId();
				}
			}));
	    	facetIds = urlFriendlyIds.toArray(new String[urlFriendlyIds.size()]);
		}
		mFacilityManager.getRandomlySelectFacilitiesAsync(locationIds, FacilityType.ATTRACTION, mIgnoreList,
    			facetIds, NUMBER_OF_FACILITY_PER_CATEGORY);
    }

	@Subscribe
	public void onFacilityListLoadCompleteEvent(FacilityListLoadCompleteEvent event) {
		
    	// Only suggestion queries are handled; other facility loads on the same bus are ignored.
    	if (event.getRequestType() == BaseDaoEvent.DaoRequestType.RANDOM_SELECTED_FACILITIES_FOR_SUGGESTION) {
    		List<Facility> randomFacilities = event.getQueryResult();
    		FacilityType queryKey = event.getRequestedFacilityType();

    		List<String> dupes = findDuplicate(randomFacilities);
		    boolean hasDuplicates = dupes.size() > 0;
		    
		    boolean noMatchingFacilities = randomFacilities.isEmpty();
		    boolean containsMagicKingdom = mLocationIds.contains(ThemePark.MAGIC_KINGDOM.getFullThemeParkId());
		    boolean hasQueried = mHasQueriedMagicKingdom.contains(queryKey);
		    // Example: a restaurant query returns nothing, the locations lack MAGIC_KINGDOM and
		    // restaurants were not retried, so it is re-queried at MAGIC_KINGDOM only with a blank
		    // property id, applying the reservations-accepted filter; if that also returns
		    // nothing, hasQueried is true and the empty result is accepted.
		    if (hasDuplicates || (noMatchingFacilities && !containsMagicKingdom && !hasQueried)) {
		    	if (hasDuplicates) {
		    		// Duplicates join the shared ignore list and the same parks are searched
		    		// again.
		    		mIgnoreList.addAll(dupes);
		    	}
		    	
		    	List<String> requeryParks = mLocationIds;
		    	String onParkProperty = mOnPropertyParkFacilityId;
		    	if (noMatchingFacilities) {
		    		requeryParks = Lists.newArrayList(ThemePark.MAGIC_KINGDOM.getFullThemeParkId());
		    		onParkProperty = "";
		    		mHasQueriedMagicKingdom.add(queryKey);
		    	}
		    	
		    	// Only the four queried types are expected here; any other type throws.
		    	switch (queryKey) {
		    	case ATTRACTION:
		    		findAttraction(requeryParks, mIgnoreList);
		    		break;
		    	case RESTAURANT:
		    		findDining(requeryParks, onParkProperty, mIgnoreList);
		    		break;
				case CHARACTERS:
		    		findCharacter(requeryParks, mIgnoreList);
		    		break;
				case ENTERTAINMENT:
					findEntertainment(requeryParks, onParkProperty, mIgnoreList);
					break;
				default:
					throw new UnsupportedOperationException(queryKey.name() + " not supported.");
		    	}
		    	
		    } else {
		    	// Accepted results, possibly an empty list after the fallback, are wrapped as
		    	// Suggestions, stored under the type name and that type is marked complete.
		    	List<Suggestion> suggestions = Lists.newArrayList(Iterables.transform(randomFacilities, new Function<Facility, Suggestion>() {
				@Override
				public Suggestion apply(Facility facility) {
	    			return new Suggestion(facility);
	    		}
	    	}));
	    		mSuggestions.putAll(queryKey.name(), suggestions);
				mRequiredCalls.complete(queryKey.name());
		    }   		
    	}
	}
}
