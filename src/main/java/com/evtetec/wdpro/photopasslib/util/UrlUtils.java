/*
 * Checks whether a media URL string is a non-empty network URL that java.net.URL accepts, and
 * derives a URL string with a line feed appended.
 */
package com.evtetec.wdpro.photopasslib.util;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.evtetec.wdpro.dlog.DLog;

import java.net.URL;

/**
 * Utility for dealing with URLs.
 */
public final class UrlUtils {

    // used when the remote resource name cannot be parsed
    public static final String UKNOWN_RESOURCE_NAME = "unknown";
    public static final String UKNOWN_RESOURCE_URL = "http://media.example/unknown";

    public static final char RESOURCE_PATH_END_CHAR = '/';
    public static final char GET_PARAMS_STRING_PREFIX_CHAR = '?';
    public static final char RESOURCE_NAME_EXT_PREFIX_CHAR = '.';

    public static boolean verifyNetworkMediaUrl(final String mediaUrl) {

        if (TextUtils.isEmpty(mediaUrl)) {
            return false;
        }

        // URLUtil.isNetworkUrl accepts only http and https URLs, so other schemes are rejected
        // before parsing.
        if (!URLUtil.isNetworkUrl(mediaUrl)) {
            return false;
        }

        try {
            // The URL is built only to test parsing and is then discarded; any failure is logged
            // and gives false.
            new URL(mediaUrl);
        } catch (Exception e) {
            DLog.e("Invalid URL: %s", mediaUrl);
            return false;
        }

        return true;
    }

    public static String formatUrlStringForPicasso(final String mediaUrl) {
        // Adding a char appends that single character, so "a/b" becomes "a/b" followed by a line
        // feed.
        return mediaUrl + '\n';
    }

}
