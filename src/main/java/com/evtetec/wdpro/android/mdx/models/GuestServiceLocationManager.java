/*
 * Asks a content provider for locations by building a coordinates URI for a data type and running
 * the query asynchronously through a LoadersCallback. It also holds an SQL template for locations
 * under an ancestor facility.
 */
package com.evtetec.wdpro.android.mdx.models;

import android.content.Context;
import android.net.Uri;

import com.evtetec.wdpro.android.mdx.contentprovider.datasource.ContentProviderDataSource;
import com.evtetec.wdpro.android.mdx.contentprovider.datasource.LoadersCallback;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Location;

 public class GuestServiceLocationManager {
	public static void getGuestServiceLocations(Context context,
			LoadersCallback loadersCallback, String dataType) {
		// The data type becomes the last path segment, e.g. "abc" gives the Location content URI
		// followed by /coordinates/abc.
		Uri uri = Location.CONTENT_URI.buildUpon()
				.appendPath("coordinates").appendPath(dataType).build();

		ContentProviderDataSource contentProviderDataSource = new ContentProviderDataSource(context,
				uri);
		contentProviderDataSource.query(loadersCallback);
	}
	
	public interface GuestServiceLocationQuery {
		/**
		 * The %s slot takes an ancestor id. The WHERE test on a.ancestorid keeps only locations
		 * with a matching ancestor row.
		 */
		String SELECT_GUESTSERVICE_BY_FACILITY_ID = "select l.latitude, l.longitude,l.* from "
				+ "Locations as l left outer join Ancestors as a on l.facilityId = a.facilityId where a.ancestorid='%s'";
	}
}
