package com.evtetec.wdpro.android.mdx.contentprovider.model;

import android.content.Context;
import android.net.Uri;

import com.evtetec.wdpro.android.mdx.contentprovider.datasource.ContentProviderDataSource;
import com.evtetec.wdpro.android.mdx.contentprovider.datasource.LoadersCallback;

public class FavoritesManager {

	/**
	 * %s is plain text substitution, not a bound ? parameter. The id list must be placed into the
	 * string before the query is run.
	 */
	public interface FavoritesManagerQuery {
		/*
		 * Select all favorites and all information related with a facility
		 */
		String SELECT_ALL_FAVORITES =
        "SELECT facilities.*, ancestors.title FROM Facilities AS facilities LEFT OUTER JOIN Ancestors AS " +
            "ancestors ON facilities.id=ancestors.facilityId WHERE facilities.id IN (%s) COLLATE NOCASE GROUP BY " +
            "facilities.id ORDER BY facilities.name ASC";
	}

	/**
	 * Queries the favorite facilities for the given id list.
	 * @param context
	 * @param callback
	 * @param idList
	 */
	public static void getFavorites(Context context, LoadersCallback callback, String idList) {
		// The whole id list becomes a single path segment under favorites. appendPath encodes it,
		// so separators such as commas are escaped in the URI.
		Uri uri = Facility.CONTENT_URI.buildUpon().appendPath("favorites").appendPath(idList).build();
		ContentProviderDataSource dataSource = new ContentProviderDataSource(context, uri);
		dataSource.query(callback);
	}


}
