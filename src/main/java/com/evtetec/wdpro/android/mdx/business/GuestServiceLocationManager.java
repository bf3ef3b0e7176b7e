/*
 * Loads guest service locations for a facility. It builds a content provider URI from the facility
 * id and hands it to a ContentProviderDataSource, which reports results through the given
 * LoadersCallback.
 */
package com.evtetec.wdpro.android.mdx.business;

import android.content.Context;
import android.net.Uri;

import com.evtetec.wdpro.android.mdx.contentprovider.datasource.ContentProviderDataSource;
import com.evtetec.wdpro.android.mdx.contentprovider.datasource.LoadersCallback;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Location;

public class GuestServiceLocationManager {

    /**
     * Fetch guest service locations belonging to the given facility.
     * @param context
     * @param callback
     * @param facilityId
     */
    public static void getGuestServiceLocations(Context context, LoadersCallback callback, String facilityId) {
        // For facility id "F1" the URI is Location.CONTENT_URI with the segments coordinates/F1
        // appended. appendPath encodes the id as one path segment.
        Uri uri = Location.CONTENT_URI.buildUpon().appendPath("coordinates").appendPath(facilityId).build();
        ContentProviderDataSource contentProviderDataSource = new ContentProviderDataSource(context, uri);
        contentProviderDataSource.query(callback);
    }

    /**
     * Query interface definition.
     */
    public interface GuestServiceLocationQuery {

        String SELECT_GUESTSERVICE_BY_FACILITY_ID = "select l.latitude, l.longitude,l.* from Locations as l"
                + " left outer join Ancestors as a on l.facilityId = a.facilityId where a.ancestorid='%s'";
    }

}
