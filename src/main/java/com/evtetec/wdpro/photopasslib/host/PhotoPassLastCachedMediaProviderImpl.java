package com.evtetec.wdpro.photopasslib.host;

import android.content.Context;
import android.graphics.Bitmap;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.PhotoPassLastCachedMediaUpdater;
import com.evtetec.wdpro.photopasslib.authentication.PhotoPassLoginEvent;
import com.evtetec.wdpro.photopasslib.authentication.PhotoPassLogoutEvent;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.host.cached.image.MediaMetadata;
import com.evtetec.wdpro.photopasslib.host.cached.image.RecentCachedImageUpdater;
import com.evtetec.wdpro.photopasslib.host.cached.image.RecentMediaDataReader;
import com.evtetec.wdpro.photopasslib.host.cached.image.RecentMediaDataUpdater;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;
import com.evtetec.wdpro.photopasslib.util.ResettableCountDownLatch;
import com.squareup.otto.StickyEventBus;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

/**
 * This class loads and caches the most recent cached media item.
 * This class listens for the login/logout events to clear the local cache.
 * <p/>
 * The internal implementation is done with two different threads:
 * 1.- single Thread Executor is responsible of any operation reading or updating the cached image and its metadata.
 * it ensures to use the sequential access when reading/writing those data.
 * 2.- main (UI) thread is responsible of:
 * a) update: uses the RecentCachedImageUpdater under main (UI) thread.
 * b) logIn: Executed by EventBus post mechanism that delivers the events on Main (UI) thread.
 * c) logOut: Executed by EventBus post mechanism that delivers the events on Main (UI) thread.
 * <p/>
 * Since the behavior a, b and c (which access to shared objects) is done on the same thread (Main thread),
 * no synchronization is required on those objects.
 */
public final class PhotoPassLastCachedMediaProviderImpl implements PhotoPassLastCachedMediaUpdater, RecentMediaDataReader, RecentMediaDataUpdater {

    /**
     * Only the refresh-related defaults are kept here; the updater sets its own refresh flag and
     * 30-minute throttle window.
     */
    private static final boolean IS_REFRESH_ENABLED_DEFAULT = true;
    private static final int THROTTLE_TIME_DEFAULT = 30; // 30 minutes default
    private static final int CACHED_IMAGE_TIMEOUT = 30;

    private static final boolean FORCE_SERVICE_CALL = true;
    private static final boolean CAN_RELOAD = true;

    final ImageProvider imageProvider;
    protected final Context appContext;
    private final ExecutorService singleThreadExecutor;
    private final AtomicReference<MediaMetadata> recentCachedMetadataContainer;
    private final RecentCachedImageUpdater recentCachedImageUpdater;

    /**
     * Written once by DataInitialization on the executor thread and volatile so other threads see
     * it; it means the startup read finished, not that data was found.
     */
    volatile boolean initializationComplete;
    /**
     * Written on the main thread by onPause/onResume; while set, update() ignores incoming items.
     */
    private volatile boolean trackingOff;

    @Inject
    public PhotoPassLastCachedMediaProviderImpl(
            Context appContext,
            ImageProvider imageProvider,
            StickyEventBus bus
    ) {
        this.appContext = appContext;
        this.imageProvider = imageProvider;
        // One executor is shared with the updater, so the startup read, downloads and disk writes
        // run one at a time in submission order.
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        recentCachedMetadataContainer = new AtomicReference<>();
        recentCachedImageUpdater = new RecentCachedImageUpdater(singleThreadExecutor, imageProvider, appContext, this, this);

        //This class need to listen for logged events for the life of the app. no need to unregister.
        singleThreadExecutor.execute(new DataInitialization());
        bus.register(this);
    }

    @Subscribe
    public final void onLogIn(PhotoPassLoginEvent loginEvent) {
        recentCachedImageUpdater.clearLastCachedMedia();
    }

    @Subscribe
    public final void onLogOut(PhotoPassLogoutEvent logoutEvent) {
        recentCachedImageUpdater.clearLastCachedMedia();
    }

    @Override
    public final void update(MediaListItem mediaListItem) {
        if (!trackingOff) {
            // FORCE_SERVICE_CALL is true, so this is always false: metadata is not saved per
            // update and is persisted only by saveDataToDisk() on pause.
            final boolean immediatelyWritingDataOnDisk = !FORCE_SERVICE_CALL;
            recentCachedImageUpdater.update(mediaListItem, immediatelyWritingDataOnDisk);
        }
    }

    @Override
    public final void onPause() {
        // Tracking stops before the save so no new update starts a competing download while the
        // current item is written out.
        trackingOff = true;
        recentCachedImageUpdater.saveDataToDisk();
    }

    @Override
    public final void onResume() {
        trackingOff = false;
    }

    @Override
    public final void updateMediaData(final MediaMetadata metadata) {
        // Called from the main thread (clear sets null) and from executor tasks, so the
        // AtomicReference makes the latest value visible to every reader.
        recentCachedMetadataContainer.set(metadata);
    }

    @Override
    public final MediaMetadata readMediaData() {
        return recentCachedMetadataContainer.get();
    }

    /**
     * Runs once at construction on the executor; it publishes metadata only when both the image
     * file and the saved metadata exist.
     */
    private final class DataInitialization implements Runnable {

        final ResettableCountDownLatch latch;

        public DataInitialization() {
            this.latch = null;
        }

        @Override
        public final void run() {
            Bitmap bitmap = null;
            // The image provider is given a file URI string, not a plain path.
            final String filePath = RecentCachedImageUpdater.getSavedImagePathOnDisk(appContext).toURI().toString();
            try {
                bitmap = imageProvider.getImageSynchronously(filePath);
            } catch (IOException e) {
                // A failed read leaves bitmap null, so nothing is restored and the in-memory cache
                // stays empty.
                DLog.w("Reading image file from disk has failed or there is no image on disk!", e);
            }

            if (bitmap != null) {
                final MediaMetadata metadata = RecentCachedImageUpdater.readMetadataFromPreference(appContext);
                if (metadata != null) {
                    final MediaMetadata savedMediaData = new MediaMetadata(metadata, bitmap);
                    updateMediaData(savedMediaData);
                }
            }
            // Set even when nothing was restored.
            initializationComplete = true;
            if (latch != null) {
                latch.countDown();
            }
        }
    }
}
