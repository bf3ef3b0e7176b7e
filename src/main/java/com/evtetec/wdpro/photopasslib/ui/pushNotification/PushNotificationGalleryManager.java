/*
 * Positions a photo gallery at the encounter and media item named by a push notification, opens
 * the detail viewer when the push asks for it, and reports the notification click to analytics.
 * The constructor stores the target indexes and sets needAnalyticsPush. startNavigationInGallery
 * scrolls the grid or the list depending on gallery.currentView, then calls
 * callbacks.navigateToViewer, then sends the analytics event. The analytics flag is cleared only
 * when tracking reports success, so a later call retries the report. getMediaItemForAnalyticsPush
 * finds the reported item by media id, trying the indexed position before scanning the whole list.
 */
package com.evtetec.wdpro.photopasslib.ui.pushNotification;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.data.Encounter;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.service.CombinedMediaList;
import com.evtetec.wdpro.photopasslib.service.MediaApiQuery;
import com.evtetec.wdpro.photopasslib.ui.gallery.PhotoPassGalleryFragment;
import com.evtetec.wdpro.photopasslib.ui.view.PhotoPassGalleryView;
import com.evtetec.wdpro.photopasslib.util.AnalyticsReportingUtil;

/**
 * This class handles the navigation when app is launched by clicking on push notification.
 *
 */
public final class PushNotificationGalleryManager {


    private PushPhotoPassContent pushPhotoPassContent;

    private PhotoPassGalleryFragment.Callbacks callbacks;
    /**
     * Encounter position to show; a negative value skips all scrolling.
     */
    private int initialEncounterIndex;
    /**
     * Position of the media item inside the encounter; a negative value skips the grid scroll and
     * the list's remembered page, but not the list's scroll to the encounter.
     */
    private int initialMediaIndex;
    public AnalyticsHelper analyticsHelper;
    /**
     * Stays true until a push-click report succeeds, so repeated navigation calls keep retrying
     * it.
     */
    public boolean needAnalyticsPush;
    public boolean needUpdateListForNavigation;

    public PushNotificationGalleryManager(PhotoPassGalleryFragment.Callbacks callbacks, PushPhotoPassContent pushPhotoPassContent, int initialEncounterIndex, int initialMediaIndex, AnalyticsHelper analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
        this.callbacks = callbacks;
        this.pushPhotoPassContent = pushPhotoPassContent;
        this.initialEncounterIndex = initialEncounterIndex;
        this.initialMediaIndex = initialMediaIndex;
        needAnalyticsPush = true;
    }



    public void startNavigationInGallery(MediaApiQuery pushMediaQuery, PhotoPassGalleryView gallery, CombinedMediaList mediaList){
        if(gallery != null){
            // The gallery is given the target indexes whether or not the scroll below can run
            // right now.
            gallery.setInitialEncounterIndex(initialEncounterIndex);
            gallery.setInitialMediaIndexInEncounter(initialMediaIndex);
            if (gallery.mediaList != null && gallery.currentView != null) {
                switch (gallery.currentView) {
                    case GRID:
                        if (initialEncounterIndex >= 0 && initialMediaIndex >= 0 && gallery.mediaList.isLoaded()
                                && gallery.mediaList.mediaListSnapShot.encounterCount > 0
                                && gallery.gridLayoutManager != null) {
                            // The grid shows items in one flat sequence, so the encounter/media
                            // pair is converted to a single adapter position first.
                            int linearIndex = gallery.mediaList.getLinearIndex(initialEncounterIndex,
                                    initialMediaIndex);
                            // A result of -1 means the pair has no flat position, and nothing
                            // scrolls.
                            if (linearIndex != -1) {
                                gallery.gridLayoutManager.scrollToPositionWithOffset(linearIndex, 0);
                            }
                        }
                        break;
                    default:
                        if (initialEncounterIndex >= 0 && gallery.linearLayoutManager != null
                                && gallery.listAdapter != null) {
                            // The encounter index is passed directly as the row position here,
                            // unlike the grid's flattened index.
                            gallery.linearLayoutManager.scrollToPositionWithOffset(initialEncounterIndex, 0);
                            if (initialMediaIndex >= 0 && gallery.mediaList.isLoaded()
                                    && gallery.mediaList.mediaListSnapShot.encounterCount > 0) {
                                // Remember the page to show for the encounter once the list is initialized
                                Encounter encounter = gallery.mediaList.getEncounter(initialEncounterIndex);
                                // The page is stored under the encounter's id, so it applies to
                                // that encounter whatever row it ends up in.
                                gallery.listAdapter.lruSelectedPages.put(encounter.encounterId, initialMediaIndex);
                                gallery.listAdapter.holdPositionUntilInitialization = true;
                            }
                        }
                        break;
                }
            }
        }
        // Runs even when gallery is null, so the viewer still opens if there is no gallery to
        // scroll.
        if(pushPhotoPassContent != null && callbacks != null && pushPhotoPassContent.openDetailScreen ){
            callbacks.navigateToViewer(pushMediaQuery, initialEncounterIndex, initialMediaIndex);
        }


        // The tracking result is negated, so the flag stays true while tracking fails and clears
        // once it succeeds.
        if (needAnalyticsPush) {
            // Time to send the push click
            needAnalyticsPush = !AnalyticsReportingUtil.trackGalleryEntryFromNotificationClick(analyticsHelper,
                    getMediaItemForAnalyticsPush(mediaList));
        }
    }

    /**
     * True only when the list exists and its linear form is non-null with at least one item.
     */
    public static boolean isMediaListNotNullOrEmpty(CombinedMediaList mediaList) {
        return (mediaList != null && mediaList.asLinearList() != null && !mediaList.asLinearList().isEmpty());
    }

    /**
     * Matches the push payload's mediaId against item ids, ignoring case. It tries the item at the
     * initial indexes first, then scans the flattened list. It returns null when the push content
     * or its mediaId is missing, when the list is null, unloaded or empty, or when no item
     * matches.
     */
    public MediaListItem getMediaItemForAnalyticsPush(CombinedMediaList mediaList) {
        MediaListItem mediaItemToReport = null;
        if (pushPhotoPassContent != null && pushPhotoPassContent.mediaId != null) {
            if (mediaList != null && mediaList.isLoaded() && !mediaList.asLinearList().isEmpty()) {
                String mediaIdReceivedInPushPayload = pushPhotoPassContent.mediaId;
                // A bad index or a null along the lookup chain throws here. Both exceptions are
                // caught and logged, so control falls through to the scan.
                try {
                    // Try initial encounter position first
                    mediaItemToReport = mediaList.getEncounter(initialEncounterIndex)
                            .getMediaItem(initialMediaIndex);
                    if (mediaIdReceivedInPushPayload
                            .equalsIgnoreCase(mediaItemToReport.getMediaId())) {
                        return mediaItemToReport;
                    }
                } catch (NullPointerException e) {
                    // Null value was found while getting MediaItem from MediaList
                    DLog.w("Null value found while trying to get the initial media item");
                } catch (IndexOutOfBoundsException e) {
                    // Invalid index value
                    DLog.w("Invalid index found while trying to get the initial media item");
                }
                // Final solution O(N): linear search
                for (Object mediaItem : mediaList.asLinearList()) {
                    // Elements of the linear list are cast to MediaListItem for the id comparison.
                    MediaListItem candidate = (MediaListItem) mediaItem;
                    if (mediaIdReceivedInPushPayload.equalsIgnoreCase(candidate.getMediaId())) {
                        return candidate;
                    }
                }

                // If we couldn't find it, then something is definitely not right. Log a warning message
                // and return a null object.
                mediaItemToReport = null;
                DLog.w("Couldn't find MediaItem data for the push message");
            } else {
                DLog.w("Media list is null, empty, or hasn't loaded yet");
            }
        } else {
            DLog.e("Missing push content data");
        }
        // Reached only on the failure paths, where mediaItemToReport is always null.
        return mediaItemToReport;
    }



}
