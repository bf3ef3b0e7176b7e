/*
 * Wraps a Cursor from a facet load with its request type and an optional list of ancestor ids, so
 * one object carries the whole result.
 */
package com.evtetec.wdpro.android.mdx.manager.events;

import android.database.Cursor;

import java.util.List;

public class FacetCursorLoadCompleteEvent extends BaseDaoEvent<Cursor> {

	private Cursor mCursor;

	private List<String> mAncestorIds;

	public FacetCursorLoadCompleteEvent(DaoRequestType requestType, Cursor facetCursor) {
		// Passes null ancestor ids, so getAncestorIds returns null here.
		this(requestType, null, facetCursor);
	}

	public FacetCursorLoadCompleteEvent(DaoRequestType requestType, List<String> ancestorEntityId, Cursor facetCursor) {
		super(requestType);
		mCursor = facetCursor;
		mAncestorIds = ancestorEntityId;
	}

	@Override
	public Cursor getQueryResult() {
		return mCursor;
	}

	public List<String> getAncestorIds() {
		return mAncestorIds;
	}

}
