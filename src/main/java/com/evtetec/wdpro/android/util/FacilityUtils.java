package com.evtetec.wdpro.android.util;

import android.net.Uri;
import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.google.common.base.Preconditions;

import java.util.List;

public final class FacilityUtils {

    /**
     * Split facility id, similar to this format: "30540552;entityType=Destination.
     * 
     * @param facilityId full facility id
     * @return facilityId the part before the ';' delimiter
     */
    public static String splitFacilityId(String facilityId) {
        // Throws NullPointerException on null. Example: "30540552;entityType=Destination" gives
        // "30540552". Input without ';' is returned unchanged, and a leading ';' yields "".
        Preconditions.checkNotNull(facilityId, "Facility Id is required and cannot be null");
        int facilityIndex = facilityId.indexOf(';');
        if (facilityIndex < 0) {
            return facilityId;
        }
        return facilityId.substring(0, facilityIndex);
    }

    /***
     * Takes in a URL including parameters and tries to make a full facilityId with it. If
     * facility-service not found in URL no facility is returned. If facility id and type not found
     * returns empty. If facility id is found but type is not valid, returns empty.
     * 
     * @param uri URL to parse
     * @return the full facility id, or an empty string
     */
    public static String synthesizeFullFacilityId(String uri) {
        String facilityId = "";
        if (uri != null && uri.contains("facility-service")) {
            /*
             * URL (uri) is found in MDX API generated links. Parse the gid and synthesize it into
             * a full facilityId The path the URL looks like .../facility-service/Dining/16445865 We
             * need to isolate the number at the end and the previous segment, here, "Dining"
             */
            List<String> pathSegments = Uri.parse(uri).getPathSegments();
            // At least three segments are required, so the type is never the first segment.
            // Example: ".../facility-service/Dining/16445865" gives gid "16445865" and type
            // "Dining".
            if (pathSegments.size() > 2) {
                String type = pathSegments.get(pathSegments.size() - 2);
                String gid = pathSegments.get(pathSegments.size() - 1);
                if (TextUtils.isDigitsOnly(gid)) {
                    FacilityType facilityType = FacilityType.lookup(type);
                    // Unknown types and non-numeric gids leave the result empty; the method never
                    // returns null.
                    if (facilityType != null) {
                        facilityId = gid + ";entityType=" + facilityType.getType();
                    }
                }
            }
        }
        return facilityId;
    }

}
