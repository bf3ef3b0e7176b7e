/*
 * Manages search facets read from a facets.json file, which is copied from the app assets into the
 * data directory on first use. The "finder" object of that file is held in static state shared by
 * every manager, with a static cache of facet types per activity. Each manager instance lazily
 * builds its own option lists per facet type. The isSelected flags on those options are that
 * manager's selection state. Selection queries and clears only see facet types whose options
 * getOptions has already loaded on that instance, and the typed variants only see activities whose
 * facet types getFacetsTypeForActivity has already cached.
 */
package com.evtetec.wdpro.android.mdx.models;

import android.content.Context;
import android.text.TextUtils;

import com.crittercism.app.Crittercism;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.utils.IOUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacetItemManager {
	
	/**
	 * Per-instance cache from facet type name to its option items; the isSelected flags on these
	 * items are the only record of what the user picked.
	 */
	private Map<String, List<FacetItem>> mFacetOptions;
	/**
	 * Default instance handed out by getInstance() and by getInstance with an empty key; it is
	 * kept apart from sManagers, so invalidate never removes it.
	 */
	private static FacetItemManager mManager;
	
	/**
	 * Keyed managers, each with independent selections; an entry lives until invalidate removes
	 * it.
	 */
	private static Map<String, FacetItemManager> sManagers = new HashMap<String, FacetItemManager>();
	/**
	 * Shared cache from activity alias to its facet type items; cleared on each reload once the
	 * file parses as JSON.
	 */
	private static Map<String, List<FacetItem>> sFacetTypes = new HashMap<String, List<FacetItem>>();
	/**
	 * The "finder" object of facets.json; null until a load succeeds, and while null, uncached
	 * lookups return null.
	 */
	private static JSONObject sSource;
	
	
	/**
	 * Used both as a facet type (name is the JSON key, title from "name") and as a facet option
	 * (name is the owning facet type, title from "value", plus urlFriendlyId).
	 */
	public static class FacetItem implements Comparable <FacetItem> ,Serializable {

		private static final long serialVersionUID = 1L;
		public static final String CUISINE  = "cuisine";
		public static final String TABLE_SERVICE  = "tableService";

		private String displayableTitle;
		private String name;
		private String urlFriendlyId;
		/**
		 * Package-visible so the manager reads and writes it directly instead of going through the
		 * accessors.
		 */
		boolean  isSelected = false;
		
		public void setDisplayableTitle(String displayableTitle) {
			this.displayableTitle = displayableTitle;
		}
		
		public String getDisplayableTitle() {
			return displayableTitle;
		}

		public String getName() {
			return name;
		}
		
		public String getUrlFriendlyId() {
			return urlFriendlyId;
		}

		public boolean isSelected() {
			return isSelected;
		}
		
		public void setIsSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
		
		@Override
		public int compareTo(FacetItem another) {
			// Titles compare with case-sensitive String.compareTo: "Bars" vs "Cafes" gives a
			// negative result, while "Bars" vs an empty title gives 0.
			int result = 0;
			// items without a title are treated as equal
			if (!TextUtils.isEmpty(this.displayableTitle) && !TextUtils.isEmpty(another.getDisplayableTitle()) ) {
				result = this.displayableTitle.compareTo(another.getDisplayableTitle());
			}
			return result;
		}
		
		/**
		 * Matches on exact urlFriendlyId equality; an item whose urlFriendlyId is null never
		 * matches, even when ufriendly is null.
		 */
		public static Predicate<FacetItem> getFindByUrlFriendlyPredicate(final String ufriendly) {
			return new Predicate<FacetItem>(){

				@Override
				public boolean apply(FacetItem input) {
					if (input.urlFriendlyId != null) {
						return input.urlFriendlyId.equals(ufriendly);
					}
					return false;
				}
				
			};
		}
	}
	
	/**
	 * Instances come only from getNewManager, which makes sure the shared JSON is loaded first.
	 */
	private FacetItemManager () {
		mFacetOptions = new HashMap<String, List<FacetItem>>();
	}

	/**
	 * Copies facets.json from the assets into the data directory if it isn't there yet.
	 */
	public static void init (Context context) {
		// An empty data directory skips the copy. On IOException the partly written file is
		// deleted, so a later call retries the copy, and the error is raised as unchecked.
		String dataDir = IOUtility.getDataDir(context);
		if (!dataDir.isEmpty()) {
			dataDir = dataDir + "/facets.json";
			File dataDirFacets = new File(dataDir);
			if (!dataDirFacets.exists()) {
				try {
					dataDirFacets.createNewFile();
					IOUtility.writeAssetToFile(context, "facets.json",
						new File(dataDir));
				} catch (IOException e) {
					dataDirFacets.delete();
					throw new RuntimeException(
						"Failed to create facets.json at " + dataDir, e);
				}		
			}
		}
	}
	
	public static void loadFacetItemsTree (Context context) {
		//Load the content from facets
		String dataDir = IOUtility.getDataDir(context) + "/facets.json";
		try {
			String jsonString = IOUtility.readFromFile(new File(dataDir));
			JSONObject rootJsonObject = new JSONObject(jsonString);
			// reload from facets.json
			sFacetTypes.clear();
			sSource = rootJsonObject.getJSONObject("finder");
			
		} catch (Exception ex) {
			DLog.e("Failed to load facets.json from assets");
			Crittercism.logHandledException(ex);
		} 
	}
	
	/**
	 * Built on the first call, then the same instance is returned on every later call.
	 */
	public static FacetItemManager getInstance () {
		if (mManager == null) {
			mManager = FacetItemManager.getNewManager();
		}
		return mManager;
	}
	
	/**
	 * Null or empty keys share the default instance; any other key gets its own manager, created
	 * and stored on first use.
	 */
	public static FacetItemManager getInstance (String key) {
		
		if (TextUtils.isEmpty(key)) {
			return FacetItemManager.getInstance();
		}
		
		if (sManagers.containsKey(key)) {
			return sManagers.get(key);
		}
		
		FacetItemManager manager = FacetItemManager.getNewManager();
		sManagers.put(key, manager);
		return manager;
	}
	
	/**
	 * Removes only the keyed manager; the next getInstance with the same key builds a fresh
	 * manager with no selections. Empty or unknown keys throw IllegalArgumentException.
	 */
	public static void invalidate(String key) {
		
		if (TextUtils.isEmpty(key)) {
			throw new IllegalArgumentException("Tag cannot be empty or null.");
		}
		
		if (!sManagers.containsKey(key)) {
			throw new IllegalArgumentException("FacetItemManager mapping to " + key + " doesn't exist. ");
		}
		
		sManagers.remove(key);
	}
	
	/**
	 * Each new manager reruns init and the reload, which resets the shared facet type cache for
	 * all managers, while existing managers keep their loaded options.
	 */
	private final static FacetItemManager getNewManager () {
		FacetItemManager.init(MdxApplication.getGlobalContext());
		FacetItemManager.loadFacetItemsTree(MdxApplication.getGlobalContext());
		return new FacetItemManager();
	}
	
	/**
	 * @param activity SHOPPING, RESTAURANT, ...
	 * @return the array of facettypes
	 */
	@Deprecated
	private List<FacetItem> getFacetsTypeForActivity(String activity) {
			// Returns the cached list when present. Otherwise it returns null while sSource is
			// null, or builds the list from the activity's JSON object and caches it.
			List<FacetItem> series_facets = null;
			if ( sFacetTypes.containsKey(activity) ) {
				series_facets = sFacetTypes.get(activity);
			} else if (sSource != null) {
				try { 
					// The list is created before the lookups, so a JSONException, for example from
					// a missing activity, returns an empty or partial list that is not cached and
					// is rebuilt next call.
					series_facets = new ArrayList<FacetItem>();
					JSONObject shopping = (JSONObject) sSource.get(activity);
					Iterator<?> keys = shopping.keys();
					// these are all of the facette types including the DisplayableTitle
					while ( keys.hasNext() ) {
						String key = (String) keys.next();
						// Keys whose value is not a JSON object are skipped; the list order
						// follows the JSON object's key iteration.
						JSONObject val = shopping.optJSONObject(key);
						if (val != null) {
							final FacetItem item = new FacetItem();
							item.displayableTitle = val.optString("name");
							item.name = key;
							series_facets.add(item);
						}
					}
					sFacetTypes.put(activity, series_facets);
				} catch (JSONException ex) {
					DLog.e("Can't find any FacetItems associated with ", activity);
				}
			}
			return series_facets;
	}
	
	/**
	 * @param type 
	 * @return the facet types of the given facility type, empty for characters or no type
	 */
	public List<FacetItem> getFacetsTypeForActivity(FacilityType type) {
		// Never returns null: a null type, CHARACTERS, or a failed lookup all give an empty list.
		List<FacetItem> items = null;
		if (type != null && type != FacilityType.CHARACTERS) {
			items = getFacetsTypeForActivity(type.getAlias());	
		}
		
		if (items == null) {
			items = Lists.newArrayList();
		}
		
		return items;
	}
	
	/**
	 * @param activity vs 'Shopping'
	 * @param facetype vs DisplayableTile
	 * @return array of options, null if they can't be read
	 */
	public List<FacetItem> getOptions(String activity, String facetype) {
		
		// A null activity or facet type throws NullPointerException before any lookup.
		Preconditions.checkNotNull(activity);
		Preconditions.checkNotNull(facetype);
		
		List<FacetItem> series_items = null;
		// The cache key is the facet type alone; the activity is used only when a list is first
		// loaded.
		if ( mFacetOptions.containsKey(facetype) ) {
			series_items = mFacetOptions.get(facetype);
		} else if (sSource != null) {
			try {
				// loop through the categories, Shopping, Dinning, etc
				JSONObject activityJson = (JSONObject) sSource.get( activity );
				final JSONObject theme = (JSONObject) activityJson.get(facetype);
				final JSONArray options = theme.getJSONArray("options");
				// Assigned only after the "options" array is found, so a missing activity, facet
				// type or array returns null. A bad element mid-loop returns a partial list that
				// is not cached.
				series_items = new ArrayList <FacetItem>();
				int limit = options.length();
				for ( int p = 0; p < limit; p++ ) {
					JSONObject op = options.getJSONObject(p);
					final FacetItem item = new FacetItem();
					// For an option {"value":"Italian","urlFriendlyId":"italian"} under facet type
					// "cuisine", the item gets title "Italian", id "italian" and name "cuisine".
					item.displayableTitle = op.optString("value");
					item.urlFriendlyId = op.optString("urlFriendlyId");
					item.name = facetype;
					series_items.add(item);
				}
				
				mFacetOptions.put(facetype, series_items);
			} catch (JSONException e) {
				DLog.e("Can't find any FacetItems associated with ", activity, "/", facetype);
			}
		}
		// The cached list itself is returned, so setIsSelected on its items is what the selection
		// queries later read.
		return series_items;
	}

	/**
	 * Clears all selections of facet options
	 */
	public void clearSelections() {
		
		// Resets every option loaded on this instance; options never loaded have nothing to reset.
		Set<Entry<String, List<FacetItem>>> entrySet = mFacetOptions.entrySet();
		
		for (Entry<String, List<FacetItem>> entry : entrySet) {
			List<FacetItem> items = entry.getValue();
			for (FacetItem item : items) {
				item.isSelected = false;
			}
		}
	}

	/**
	 * Clears all the FacetSelections for the past List. Only clears specific facet types
	 * @param facettype
	 */
	public void clearSelections(String facettype) {
		// A facet type with no loaded options is ignored.
		List<FacetItem> items = mFacetOptions.get(facettype);
		if (items != null) {
			for (FacetItem item : items) {
				item.isSelected = false;
			}
		}
	}
	
	/**
	 * Collects urlFriendlyIds of selected options across all loaded facet types; order follows
	 * HashMap iteration, not the file.
	 */
	public String[] getSelectedFacetOption() {
		List<String> selectedItems = new ArrayList<String>();
		Set<Entry<String, List<FacetItem>>> entrySet = mFacetOptions.entrySet();
		
		for (Entry<String, List<FacetItem>> entry : entrySet) {
			List<FacetItem> items = entry.getValue();
			for (FacetItem item : items) {
				if (item.isSelected) {
					selectedItems.add(item.getUrlFriendlyId());
				}
			}		
		}
		
		return selectedItems.toArray(new String[selectedItems.size()]);
	}
	
	/**
	 * Groups selected urlFriendlyIds by facet type; a facet type with nothing selected has no key,
	 * so no selection gives an empty map.
	 */
	public Map<String, List<String>> getSelectedFacetOptionInMap() {
		Map<String, List<String>> selections = Maps.newHashMap();
		
		Set<Entry<String, List<FacetItem>>> entrySet = mFacetOptions.entrySet();
		
		for (Entry<String, List<FacetItem>> entry : entrySet) {
			List<FacetItem> items = entry.getValue();
			for (FacetItem item : items) {
				if (item.isSelected) {
					if (selections.containsKey(entry.getKey())) {
						List<String> selection = selections.get(entry.getKey());
						selection.add(item.getUrlFriendlyId());
					} else {
						List<String> selection = Lists.newArrayList();
						selection.add(item.getUrlFriendlyId());
						selections.put(entry.getKey(), selection);
					}
					
				}
			}
		}
		
		return selections;
	}
	
	/**
	 * Limited to the facet types cached for the activity; if that activity's types were never
	 * loaded, the result is empty.
	 */
	@Deprecated
	public String[] getSelectedFacetOption(String activityType) {
		List<String> selectedItems = new ArrayList<String>();

		List<FacetItem> facetItems = sFacetTypes.get(activityType);
		if(facetItems != null) {
			for (FacetItem facetType : facetItems) {
				List<FacetItem> facetOptions = mFacetOptions.get(facetType.getName());

				if (facetOptions != null) {
					for (FacetItem facetOption : facetOptions) {
						if (facetOption.isSelected) {
							selectedItems.add(facetOption.getUrlFriendlyId());
						}
					}
				}
			}
		}
		return selectedItems.toArray(new String[selectedItems.size()]);
	}

	/**
	 * @param activityType the type you want the filter for
	 */
	public String[] getSelectedFacetOption(FacilityType activityType) {
		// The alias is read from activityType, so a null type throws NullPointerException.
		return getSelectedFacetOption(activityType.getAlias());
	}
	
	
	/**
	 * Like the untyped map, but only facet types cached for this activity are grouped; it is empty
	 * if the activity's types were never loaded.
	 */
	public Map<String, List<String>> getSelectedFacetOptionInMap(FacilityType activityType) {
		String activityTypeString = activityType.getAlias();
		Map<String, List<String>> selectedItems = Maps.newHashMap();

		List<FacetItem> facetItems = sFacetTypes.get(activityTypeString);
		if(facetItems != null) {
			for (FacetItem facetType : facetItems) {
				List<FacetItem> facetOptions = mFacetOptions.get(facetType.getName());

				if (facetOptions != null) {
					for (FacetItem facetOption : facetOptions) {
						if (facetOption.isSelected) {
							if (selectedItems.containsKey(facetType.getName())) {
								List<String> selection = selectedItems.get(facetType.getName());
								selection.add(facetOption.getUrlFriendlyId());
							} else {
								List<String> selection = Lists.newArrayList();
								selection.add(facetOption.getUrlFriendlyId());
								selectedItems.put(facetType.getName(), selection);
							}
						}
					}
				}
			}	
		}
		
		return selectedItems;
	}
	
	/**
	 * Returns the selected options of the given facet type, or null if the type is unknown.
	 * @param type
	 */
	public List<FacetItem> getSelectedFacetOptionFromType(String type) {
		// Loaded types with nothing selected give an empty list; the returned items are the live
		// cached objects.
		List<FacetItem> selections = null;
		if (mFacetOptions.containsKey(type)) {
			selections = new ArrayList<FacetItem>();
			List<FacetItem> items = mFacetOptions.get(type);
			for (FacetItem item : items) {
				if (item.isSelected()) {
					selections.add(item);
				}
			}
		}
		return selections;
	}

	/**
	 * Does the same as the one below with that parameter, but now we can just pass a FacilityType
	 * @param activity
	 */
	public boolean peep(FacilityType activity) {
		// A null activity throws NullPointerException through getAlias.
		return peep(activity.getAlias());
	}
	
	
	/**
	 * @return whether any facet option is selected
	 */
	public boolean peep () {
		// Stops at the first selected option; false when nothing has been loaded on this instance.
		boolean state = false;
		Set<Entry<String, List<FacetItem>>> entrySet = mFacetOptions.entrySet();
		
		for (Entry<String, List<FacetItem>> entry : entrySet) {
			List<FacetItem> items = entry.getValue();
			for (FacetItem item : items) {
				if (item.isSelected) {
					state = true;
					break;
				}
			}
			
			if (state) {
				break;
			}
		}
		return state;
	}

	/**
	 * @param activity vs Shopping
	 * @return whether any option of the activity's facet types is selected
	 */
	@Deprecated
	private boolean peep (String activity) {
		// Checks only facet types cached for the activity, scanning types and options from last to
		// first and returning true at the first selection.
		List<FacetItem> types = sFacetTypes.get(activity);
		if ( types != null ) {
			int p = types.size();
			while (p-- > 0) {
				FacetItem type = types.get(p);
				List<FacetItem> options = mFacetOptions.get(type.name);
				if (options != null){
					int l = options.size();
					while (l-- > 0) {
						final FacetItem item = options.get(l);
						if (item.isSelected)
							return true;
					}
				}
			} 
		}
		return false;
	}
	
}
