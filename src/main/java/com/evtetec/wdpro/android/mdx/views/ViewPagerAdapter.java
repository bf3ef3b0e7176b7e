package com.evtetec.wdpro.android.mdx.views;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.dlog.DLog;

import java.util.List;

/**
 * Each page object is its view, and spare views are cached for reuse between pages.
 */
public abstract class ViewPagerAdapter extends PagerAdapter {

	private ViewRecycler recycler = new ViewRecycler();

	public abstract View getView(int position, View convertView, ViewGroup container);
	
	@Override
	public final boolean isViewFromObject (View view, Object object){
	    return view == object;
	}

	/***
	 * Create the page for the given position. The adapter is responsible for adding the view to the
	 * container given here, although it only must ensure this is done by the time it returns from
	 * finishUpdate(ViewGroup).
	 * 
	 * @param container
	 * @return Returns an Object representing the new page.
	 */
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		ViewPager viewPager = (ViewPager) container;
		View view = null;
		
		// Reuse a cached view if one is available
		if (recycler.viewTypeCount > 0) {
			List<View> bucket = recycler.viewBuckets[0];
			if (!bucket.isEmpty()) {
				// Takes the oldest cached view first.
				view = bucket.remove(0);
			}
		}
		if (view != null) {
			DLog.d("Fetched Recycled View: %s", Integer.toHexString(System.identityHashCode(view)));
		}
		
		// getView gets null when the cache is empty and must then build a view; it must return one
		// with no parent because it is added next.
		view = getView(position, view, viewPager);
		viewPager.addView(view);
		return view;
	}

	/***
	 * Remove a page for the given position. The adapter is responsible for removing the view from its container,
	 * although it only must ensure this is done by the time it returns from finishUpdate(ViewGroup).
	 * 
	 * @param container
	 * @param position
	 * @param object
	 */
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		ViewPager viewPager = (ViewPager) container;
		View view = (View) object;
		viewPager.removeView(view);
		DLog.d("Cached Recycled View: %s", Integer.toHexString(System.identityHashCode(view)));
		// Keep the view for reuse while the cache has room
		if (recycler.viewTypeCount > 0) {
			List<View> bucket = recycler.viewBuckets[0];
			// At most bufferSize views are cached; any extra removed view is dropped.
			if (bucket.size() < recycler.bufferSize) {
				bucket.add(view);
			}
		}
	}
	
	@Override
	public final void notifyDataSetChanged() {
		// The cache is cleared before pages rebind so views built for the old data are not reused.
		for (int i = 0; i < recycler.viewTypeCount; i++) {
			recycler.viewBuckets[i].clear();
		}
		DLog.d("Cleared Recycled View Cache");
		super.notifyDataSetChanged();
	}

}
