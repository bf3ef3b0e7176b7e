/*
 * The two public constructors pack the ids, or the push data and the ids parsed from it, into the
 * arguments. onCreate reads these back and builds the media list for the gallery's default query.
 * onResume registers the observer, asks for a refresh from cache and runs search. Every list
 * update, and every refresh that changed nothing, runs search again, and each pass fetches one
 * missing encounter or item until it can navigate. The navigated flag lets at most one Callbacks
 * method run: a navigation or, on a load error, cancelNavigation.
 */
package com.evtetec.wdpro.photopasslib.ui.viewer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.data.Encounter;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.service.CombinedMediaList;
import com.evtetec.wdpro.photopasslib.service.MediaApiQuery;
import com.evtetec.wdpro.photopasslib.service.MediaListManager;
import com.evtetec.wdpro.photopasslib.service.MediaListObserver;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBaseFragment;
import com.evtetec.wdpro.photopasslib.ui.gallery.filter.FilterState;
import com.evtetec.wdpro.photopasslib.ui.pushNotification.PushPhotoPassContent;
import com.evtetec.wdpro.ref_unify_messaging.model.PushNotificationData;
import com.evtetec.wdpro.ref_unify_messaging.util.PushNotificationUtilities;
import com.google.common.base.Objects;

/**
 * Shows a spinner while it looks for one media item (by encounter id and media id, given directly
 * or by a push notification) in the guest's gallery list, loading the encounters and items it
 * needs on the way. It then hands the position found to {@link Callbacks}; an item that isn't in
 * the list opens the gallery at its start.
 */
public class PhotoPassViewerMedialistLoaderFragment extends PhotoPassBaseFragment {

    private static final String ARG_ENCOUNTER_ID = "encounter_id";
    private static final String ARG_MEDIA_ID = "media_id";
    private static final String ARG_GUEST_MEDIA_ID = "guest_media_id";
    private static final String ARG_PUSH_NOTIFICATION_DATA = "push_notification_data";

    /**
     * Implemented by the host activity.
     */
    public interface Callbacks {
        /**
         * Indexes are zero-based, counted over the list as search walks it.
         */
        void navigateToGallery(int encounterIndex, int mediaIndexInEncounter);

        void navigateToGalleryFromPush(int encounterIndex, int mediaIndexInEncounter, PushNotificationData notificationData);

        void cancelNavigation();
    }

    private Callbacks callbacks;
    private CombinedMediaList mediaList;
    private String encounterId;
    private String mediaId;
    private String guestMediaId;
    private PushNotificationData pushNotificationData;
    /**
     * Set by the first callback call; every later search or load error then does nothing.
     */
    private boolean navigated;

    /**
     * Used by the framework when it recreates the fragment from its arguments.
     */
    public PhotoPassViewerMedialistLoaderFragment() {
    }

    /**
     * Keeping the ids in the arguments lets the framework rebuild the fragment with the empty
     * constructor and still find them in onCreate.
     */
    @SuppressLint("ValidFragment")
    public PhotoPassViewerMedialistLoaderFragment(String encounterId, String mediaId, String guestMediaId) {
        Bundle args = new Bundle();
        args.putString(ARG_ENCOUNTER_ID, encounterId);
        args.putString(ARG_MEDIA_ID, mediaId);
        args.putString(ARG_GUEST_MEDIA_ID, guestMediaId);
        setArguments(args);
    }

    @SuppressLint("ValidFragment")
    public PhotoPassViewerMedialistLoaderFragment(PushNotificationData notificationData) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PUSH_NOTIFICATION_DATA, notificationData);
        // When parsing gives null, only the notification is kept and the ids stay null. The search
        // then walks and loads every encounter and ends at 0, 0, unless an encounter itself has a
        // null id.
        PushPhotoPassContent content = PushNotificationUtilities.parsePushContent(notificationData, PushPhotoPassContent.class);
        if (content != null) {
            args.putString(ARG_ENCOUNTER_ID, content.encounterId);
            args.putString(ARG_MEDIA_ID, content.mediaId);
            args.putString(ARG_GUEST_MEDIA_ID, content.guestMediaId);
        }
        setArguments(args);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof Callbacks) {
            callbacks = (Callbacks) activity;
        } else {
            throw new RuntimeException("activity must implement PhotoPassViewerMedialistLoaderFragment.Callbacks");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments act as empty ones, so every id is null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        encounterId = args.getString(ARG_ENCOUNTER_ID);
        mediaId = args.getString(ARG_MEDIA_ID);
        guestMediaId = args.getString(ARG_GUEST_MEDIA_ID);
        pushNotificationData = (PushNotificationData) args.getSerializable(ARG_PUSH_NOTIFICATION_DATA);

        // The same query the gallery starts with, so the position found is the gallery's.
        MediaApiQuery.Builder builder = new MediaApiQuery.Builder(FilterState.newDefaultState(hostContext.photoPassHostConfig.park));
        builder.ownerId = hostContext.authenticationManager.getUserSwid();
        mediaList = mediaListManager.getMediaList(new MediaApiQuery(builder));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ProgressBar spinner = new ProgressBar(inflater.getContext());
        root.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setRootView(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is added before the refresh, so an update that the refresh causes reaches
        // search.
        mediaList.addObserver(mediaListObserver);
        mediaListManager.refreshContent(mediaList, MediaListManager.RefreshRequest.FROM_CACHE_IF_VALID);
        search();
    }

    @Override
    public void onPause() {
        // Removed on pause, so no list update runs search or a callback while paused.
        mediaList.deleteObserver(mediaListObserver);
        super.onPause();
    }

    /**
     * Walks the list until it finds the item, asking for the first encounter or item on the way
     * that isn't loaded yet; the next list update continues the walk.
     */
    private void search() {
        // Nothing to do before the list's first load; its update brings search back.
        if (navigated || !isResumed() || !mediaList.isLoaded()) {
            return;
        }
        final int encounterCount = mediaList.mediaListSnapShot.encounterCount;
        for (int encounterIndex = 0; encounterIndex < encounterCount; encounterIndex++) {
            final Encounter encounter = mediaList.getEncounter(encounterIndex);
            // Encounters are walked in order because an encounter's id is known only once it is
            // loaded; each pass fetches at most one and returns. Example: A is loaded with id e1,
            // B is not loaded, and the target is e2. The first pass skips A and fetches B; the
            // next update finds B loaded and matching, and its items are walked the same way.
            if (!encounter.isLoaded()) {
                mediaListManager.fetchUnloadedEncounter(mediaList, encounterIndex);
                return;
            }
            // Objects.equal lets a null target match only an encounter whose id is null.
            if (!Objects.equal(encounterId, encounter.encounterId)) {
                continue;
            }
            for (int mediaIndex = 0; mediaIndex < encounter.getNumOfMediaItems(); mediaIndex++) {
                final MediaListItem item = encounter.getMediaItem(mediaIndex);
                if (!item.isLoaded()) {
                    mediaListManager.fetchUnloadedMediaItem(mediaList, encounterIndex, mediaIndex);
                    return;
                }
                // Either id is enough: an item matches on its media id or its guest media id, for
                // whichever target is not null.
                if ((mediaId != null && mediaId.equals(item.getMediaId()))
                        || (guestMediaId != null && guestMediaId.equals(item.getGuestMediaId()))) {
                    navigate(encounterIndex, mediaIndex);
                    return;
                }
            }
            // The encounter was found but not the item, so the gallery opens at that encounter's
            // first item.
            navigate(encounterIndex, 0);
            return;
        }
        // No encounter matched, or the list has none, so the gallery opens at its start.
        DLog.w("Media item %s of encounter %s not found in the gallery", mediaId, encounterId);
        navigate(0, 0);
    }

    private void navigate(int encounterIndex, int mediaIndex) {
        // Set before the callback, so any search that follows returns at once.
        navigated = true;
        // Push data is present only when the push constructor built the arguments.
        if (pushNotificationData != null) {
            callbacks.navigateToGalleryFromPush(encounterIndex, mediaIndex, pushNotificationData);
        } else {
            callbacks.navigateToGallery(encounterIndex, mediaIndex);
        }
    }

    private final MediaListObserver mediaListObserver = new MediaListObserver() {
        @Override
        protected void onMediaListUpdated() {
            search();
        }

        // A refresh that changed nothing sends no update, so search runs here as well.
        @Override
        protected void onMediaListRefreshCompleteNoChange() {
            search();
        }

        @Override
        protected void onMediaListLoadError() {
            // A load error after navigation, or while paused, is ignored; otherwise it ends the
            // flow once.
            if (!navigated && isResumed()) {
                navigated = true;
                callbacks.cancelNavigation();
            }
        }
    };
}
