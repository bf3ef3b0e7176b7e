package com.evtetec.wdpro.photopasslib.ui.util;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.util.StringUtils;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.io.File;
import java.util.List;

public final class IntentUtils {

    private static final List<String> UNSUPPORTED_SHARE_APPS_FOR_VIDEO =
            ImmutableList.of("com.twitter.android",
                    "com.google.android.youtube"
            );

    /**
     * Builds an ACTION_SEND intent that shares the file through a file URI. type is the MIME type
     * used to pick receiving apps.
     */
    public static Intent getShareMediaIntent(@NonNull final File file,
                                             @NonNull final String type,
                                             @Nullable final String text) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // EXTRA_TEXT is added only when text is not empty.
        if (!StringUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.setType(type);
        // Lets the receiving app read the URI passed in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * In some cases with certain media and certain apps, we want to prevent sharing.  Checks if the app
     * can support sharing the given media.
     * @param mediaListItem the given media item
     * @param packageName qualified package name for an app
     * @return true if app can support the share, false if it shouldn't be an option for share
     */

    public static boolean isASupportedShareApp(@NonNull final MediaListItem mediaListItem,
                                               @NonNull final String packageName) {
        Preconditions.checkNotNull(mediaListItem, "mediaListItem cannot be null");
        Preconditions.checkNotNull(packageName, "packageName cannot be null");
        // Every app supports non-video items. Videos are blocked only when the package name
        // exactly matches an entry in the list above.
        return !mediaListItem.isType("VIDEO")
                || !UNSUPPORTED_SHARE_APPS_FOR_VIDEO.contains(packageName);
    }
}
