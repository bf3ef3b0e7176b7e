/*
 * Holds a loaded list of Facet models with its request type and an optional list of ancestor ids,
 * read back through getQueryResult and getAncestorIds.
 */
package com.evtetec.wdpro.android.mdx.manager.events;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Facet;

import java.util.List;

public class FacetListLoadCompleteEvent extends BaseDaoEvent<List<Facet>> {

	private List<Facet> mFacets;

	private List<String> mAncestorIds;

	public FacetListLoadCompleteEvent(DaoRequestType requestType, List<Facet> facets) {
		// Ancestor ids are set to null through the three-argument constructor.
		this(requestType, null, facets);
	}

	public FacetListLoadCompleteEvent(DaoRequestType requestType, List<String> ancestorEntityId, List<Facet> facets) {
		super(requestType);
		mFacets = facets;
		mAncestorIds = ancestorEntityId;
	}

	@Override
	public List<Facet> getQueryResult() {
		return mFacets;
	}

	public List<String> getAncestorIds() {
		return mAncestorIds;
	}

}
