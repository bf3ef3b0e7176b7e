/*
 * Static helpers for media-item accessibility. One builds a media item's spoken description by
 * appending its parts in a fixed order: title, entitlement, dates, orientation, position and type.
 * The other attaches a delegate that marks a view non-clickable and drops its click action.
 */
package com.evtetec.wdpro.photopasslib.ui.accessibility;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;

public final class AccessibilityHelper {

    public static String getDefaultMediaItemContentDescription(Context context, MediaListItem mediaItem, int pos,
                                                               int size, String deviceResolution) {
        MediaListItemMetadataBuilder mediaAccessibilityBuilder = new MediaListItemMetadataBuilder(context, mediaItem);
        String contentDesc = "";
        // contentDesc is assigned only after build succeeds. A NullPointerException anywhere in
        // the chain is therefore logged, and the empty string is returned instead of a partial
        // description.
        try {
            mediaAccessibilityBuilder = mediaAccessibilityBuilder.appendEncounterTitle()
                    .appendEntitlementStatus()
                    .appendCapturedDate()
                    .appendExpirationDate()
                    .appendOrientation(deviceResolution)
                    .appendPositionInList(pos, size)
                    .appendMediaType();
            contentDesc = mediaAccessibilityBuilder.build();
        } catch (NullPointerException e) {
            DLog.e(e, "NullPointerException mediaItem == %s", mediaItem);
        }
        return contentDesc;
    }

    /**
     * Sets a fresh delegate through ViewCompat, which replaces whatever delegate the view had
     * before.
     */
    public static void removeClickableHint(View view) {
        AccessibilityDelegateManager accDelegate = new AccessibilityDelegateManager();
        accDelegate.clickable = false;
        accDelegate.removeAction();
        ViewCompat.setAccessibilityDelegate(view, accDelegate);
    }
}
