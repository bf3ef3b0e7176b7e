package com.evtetec.wdpro.android.mdx.fragments.my_plans.utils;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.evtetec.wdpro.android.mdx.models.LocationHeaderSearchType;
import com.evtetec.wdpro.android.mdx.models.ThingsToDoItem;

import java.util.List;

/**
 * Loads locations for a given search header type.
 *
 */
public class LocationLoader extends AsyncTaskLoader<List<ThingsToDoItem>> {
	public static final int LOCATION_LOADER_ID = 100;
	private List<ThingsToDoItem> locations;
	private LocationHeaderSearchType searchHeader;

	public LocationLoader(Context context, LocationHeaderSearchType searchHeader) {
		super(context);
		this.searchHeader = searchHeader;
	}

	@Override
	public List<ThingsToDoItem> loadInBackground() {
		// Runs on the loader's background thread; the list goes to deliverResult.
		return ThingsToDoItem.getDestinations(getContext(), searchHeader);
	}

   /** {@inheritDoc} **/
    @Override
    public void deliverResult(List<ThingsToDoItem> locations) {
        if (isReset()) {
            // An async query came in while the loader is reset
        	locations = null;
        	this.locations = locations;
        }

        // Results are passed on only while started; a stopped loader drops them.
        if (isStarted()) {
            super.deliverResult(locations);
        }
    }
	
	/**
     * Starts an asynchronous load of the locations list data. When the result is ready the callbacks
     * will be called on the UI thread. If a previous load has been completed and is still valid
     * the result may be passed to the callbacks immediately.
     *
     * Must be called from the UI thread
     */
    @Override
    protected void onStartLoading() {
        // A cached list is delivered at once. A content change or an empty cache starts a new
        // load.
        if (locations != null) {
            deliverResult(locations);
        }

        if (takeContentChanged() || locations == null) {
            forceLoad();
        }
    }
    
    /**
     * Must be called from the UI thread
     */
    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        // Clearing the cache makes the next start load again.
        locations = null;
    }
    
    /**
     * Must be called from the UI thread
     */
    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }
}
