/*
 * Holds lists of pager views kept for reuse, one per view type. The adapter uses only bucket 0,
 * and bufferSize caps that bucket at two cached views.
 */
package com.evtetec.wdpro.android.mdx.views;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link ViewRecycler} holds views for reuse by {@link ViewPagerAdapter}.
 */
public final class ViewRecycler {
	
	final int viewTypeCount = 1;
	final int bufferSize = 2;
	final List<View>[] viewBuckets;
	
	@SuppressWarnings("unchecked")
	public ViewRecycler(){
		viewBuckets = new List[2];
		for(int i=0; i<=viewTypeCount-1; i++){
			viewBuckets[i] = new ArrayList<View>();
		}
	}
}
