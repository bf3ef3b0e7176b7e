/*
 * Keeps the most recent PhotoPass media item and its bitmap in memory for the dashboard. It fills
 * it from disk at start-up and gets new data through a RecentCachedImageUpdater. All background
 * work runs on one single-thread executor, so tasks finish in the order they were submitted. The
 * view loaders rely on this: they queue retry tasks behind the disk load and the fetch work. Until
 * the cached data is ready the views show defaults, and they are filled in later when a queued
 * retry runs on the main thread. Login and logout clear the cache. onPause stops accepting updates
 * and saves the data to disk.
 */
package com.evtetec.wdpro.photopasslib.host;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.PPLastCachedMediaUpdater;
import com.evtetec.wdpro.photopasslib.PhotoPassComponentProvider;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.authentication.PhotoPassLoginEvent;
import com.evtetec.wdpro.photopasslib.authentication.PhotoPassLogoutEvent;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.host.cached.image.MediaMetadata;
import com.evtetec.wdpro.photopasslib.host.cached.image.RecentCachedImageUpdater;
import com.evtetec.wdpro.photopasslib.host.cached.image.RecentMediaDataReader;
import com.evtetec.wdpro.photopasslib.host.cached.image.RecentMediaDataUpdater;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;
import com.evtetec.wdpro.photopasslib.ui.util.DateTimeFormatUtils;
import com.evtetec.wdpro.photopasslib.util.PPCachedMediaProvider;
import com.evtetec.wdpro.photopasslib.util.ResettableCountDownLatch;
import com.google.common.base.Preconditions;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An implementation of a {@link PPLastCachedMediaUpdater} and {@link PPCachedMediaProvider}
 * that only get the last cached media item.
 */
public abstract class PPLastCachedMediaProviderImpl implements PPLastCachedMediaUpdater, RecentMediaDataReader, RecentMediaDataUpdater, PPCachedMediaProvider {

    protected final Context appContext;
    final ImageProvider imageProvider;


    private static final int THROTTLE_TIME_DEFAULT = 30;

    /**
     * Passed as the force flag to fetchMediaListItem whenever a fresh service call is wanted.
     */
    private static final boolean FORCE_SERVICE_CALL = true;
    private static final boolean CAN_RELOAD = true;
    private static final boolean IS_REFRESH_ENABLED_DEFAULT = true;

    private final RecentCachedImageUpdater recentCachedImageUpdater;
    /**
     * Written from the executor thread and read on the main thread. The AtomicReference makes each
     * write visible to the other thread.
     */
    private final AtomicReference<MediaMetadata> recentCachedMetadataContainer;
    /**
     * Running one task at a time in submission order is what lets reloadPendingBitmapIntoView
     * schedule work after the tasks already queued.
     */
    final ExecutorService singleThreadExecutor; // for internal purpose

    /**
     * App context must implement {@link PhotoPassComponentProvider}
     */
    public PPLastCachedMediaProviderImpl(Context appContext, ImageProvider imageProvider, Bus bus) {
        this(appContext, imageProvider, THROTTLE_TIME_DEFAULT, IS_REFRESH_ENABLED_DEFAULT, bus);
    }

    private PPLastCachedMediaProviderImpl(Context context,
                                          ImageProvider imageProvider,
                                          int throttleInSeconds,
                                          boolean isUpdateEnabled, Bus bus) {
        this.appContext = context;
        this.imageProvider = imageProvider;
        // Created before the updater, because the updater is handed this executor.
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        recentCachedMetadataContainer = new AtomicReference<>();
        recentCachedImageUpdater = new RecentCachedImageUpdater(
                singleThreadExecutor,
                imageProvider, appContext, this, this);

        // Queued before anything else can be submitted, so any later task on this executor runs
        // after initializationComplete has been set.
        singleThreadExecutor.execute(new DataInitialization()); // Load the cached image from disk if any
        bus.register(this);
    }

    /**
     * After a user logs in, clear the cached dashboard media.
     */
    @Subscribe
    public void onLogIn(PhotoPassLoginEvent loginEvent) {
        recentCachedImageUpdater.clearLastCachedMedia(true);
    }

    /**
     * After a user logs out, clear the cached dashboard media.
     */
    @Subscribe
    public void onLogOut(PhotoPassLogoutEvent logoutEvent) {
        recentCachedImageUpdater.clearLastCachedMedia(true);
    }

    public abstract void launchPhotoPassGallery(Context context);

    @Override
    public final void handleClick(Context context, AnalyticsHelper analyticsHelper) {

        MediaMetadata metadata = readMediaData();

        String type;
        if (metadata != null) {
            // An entitled item is reported as "nonwatermarked", a non-entitled one as
            // "watermarked", and "placeholder" is used when nothing is cached.
            type = metadata.isEntitled ? "nonwatermarked" : "watermarked";
        } else {
            type = "placeholder";
        }

        Map<String, Object> analyticsMap = analyticsHelper.getDefaultContext();
        analyticsMap.put("myphotos.status", type);
        analyticsMap.put("link.category", "Dashboard");
        analyticsHelper.trackAction("MyPhotoPass", analyticsMap);
        launchPhotoPassGallery(context);
    }

    @Override
    public final void loadCachedImage(final ImageView view,
                                      final TextView title,
                                      final TextView subTitle,
                                      final AnalyticsHelper analyticsHelper) {

        // Must run on the main thread because it writes to views. On any other thread checkState
        // throws an IllegalStateException.
        Preconditions.checkState(Looper.getMainLooper().getThread() == Thread.currentThread(),
                "loadCachedImage(ImageView view) should be called from the Main thread");
        // The first pass may schedule a retry and forces a service call.
        boolean dataReadyToBeDisplayed = loadCachedImageWithRetry(view, title, subTitle, analyticsHelper, CAN_RELOAD, FORCE_SERVICE_CALL);

        if (!dataReadyToBeDisplayed) {
            // Shows the default drawable and default texts while the queued retry waits for data.
            view.setImageDrawable(appContext.getResources().getDrawable(R.drawable.photopass_smart_dash_default_theme));
            title.setText(getTitle());
            subTitle.setText(getSubTitle());
        }

    }

    @Override
    public final PhotoPassDashboardImage getCachedImage() {
        // Returns null until the disk load has finished.
        if(initializationComplete) {
            PhotoPassDashboardImage image = buildCachedImage();
            if(image == null) {
                // The latch is used twice: first to wait for the metadata fetch, then, after
                // reset, to wait for a fresh disk load whose task counts it down when it finishes.
                ResettableCountDownLatch latch = new ResettableCountDownLatch();
                try {
                    // We will block until we get our metadata
                    recentCachedImageUpdater.fetchMediaListItem(false, latch);
                    latch.await(TimeUnit.SECONDS);
                    latch.sync.reset();
                    // We will block until the image is available
                    singleThreadExecutor.execute(new DataInitialization(latch));
                    latch.await(TimeUnit.SECONDS);
                    return buildCachedImage();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag. The method then falls through to return null.
                    Thread.currentThread().interrupt();

                }
            } else {
                return image;
            }
        }
        return null;
    }

    private PhotoPassDashboardImage buildCachedImage() {
        MediaMetadata metadata = readMediaData();
        PhotoPassDashboardImage image = null;
        if(metadata != null) {
            // The cache key is the image URL prefixed with "cropped", for example "abc" becomes
            // "croppedabc". The loader uses the same key.
            String key = "cropped" + metadata.imageUrl;
            imageProvider.offerImageToCache(key, metadata.bitmap);
            // Reads the metadata again, so if another thread cleared it in the meantime,
            // isEntitled falls back to false.
            metadata = readMediaData();
            boolean isEntitled = (metadata != null) ? metadata.isEntitled : false;
            image = new PhotoPassDashboardImage(getTitle(), getSubTitle(), key, isEntitled);
        }
        return image;
    }

    /**
     * Volatile because onPause and onResume set it and update reads it, possibly on different
     * threads.
     */
    private volatile boolean trackingOff;
    @Override
    public final void update(final MediaListItem mediaListItem) {
        if (!trackingOff) {
            recentCachedImageUpdater.update(mediaListItem, false);
        }
    }

    @Override
    public final void onPause() {
        trackingOff = true;
        // Updates are switched off first, and then the current data is saved to disk.
        recentCachedImageUpdater.saveDataToDisk();
    }

    @Override
    public final void onResume() {
        trackingOff = false;
    }

    @Override
    public final void updateMediaData(MediaMetadata mediaMetadata) {
        // Called both by the disk load and by the updater, which receives this object as its data
        // updater.
        recentCachedMetadataContainer.set(mediaMetadata);
    }

    @Override
    public final MediaMetadata readMediaData() {
        return recentCachedMetadataContainer.get();
    }

    private String getTitle() {
        MediaMetadata metadata = readMediaData();
        return metadata != null ? metadata.encounterName :
                appContext.getResources().getString(R.string.dashboard_default_title);
    }

    private String getSubTitle() {
        MediaMetadata metadata = readMediaData();
        // Shows the formatted capture date when metadata exists. Otherwise it shows a default
        // subtitle chosen by park. That lookup casts appContext, which throws a ClassCastException
        // if the context does not implement PhotoPassComponentProvider.
        return metadata != null ? DateTimeFormatUtils.formatDate(metadata.captureDate) :
                ((PhotoPassComponentProvider) appContext).getPhotoPassComponent().getHostContext().getParkAffiliation() == PPHostContext.Park.DLR ?
                        appContext.getResources().getString(R.string.dlr_dashboard_default_sub_title) :
                        appContext.getResources().getString(R.string.mdx_dashboard_default_sub_title);
    }

    /** A flag that will indicate whether the initialization process of the image saved on the disk
     * has completed or not.
     */
    volatile boolean initializationComplete;

    /**
     * Returns true only when cached metadata was written into the views. While the disk load is
     * still running, each pass queues another reload, so passes repeat until it completes. After
     * that, a later pass with canReload false stops once the metadata is present or absent.
     */
    final boolean loadCachedImageWithRetry(final ImageView view,
                                           final TextView title,
                                           final TextView subTitle,
                                           final AnalyticsHelper analyticsHelper,
                                           boolean canReload, boolean forceServiceCall) {
        boolean dataReadyToBeDisplayed = true;
        if(initializationComplete) {

            MediaMetadata metadata = readMediaData();
            if (metadata != null) {
                String key = "cropped" + metadata.imageUrl;
                imageProvider.offerImageToCache(key, metadata.bitmap);
                imageProvider.loadImageUrl(view, key, ImageProvider.TransformType.BANNER);
                title.setText(getTitle());
                subTitle.setText(getSubTitle());

                // When cached data is already shown, a forced pass still fetches the latest data
                // and queues a reload to refresh the views.
                if (forceServiceCall) { // Check whether we do not have data or whether we have data  but we want to get the latest after some time to refresh it
                    recentCachedImageUpdater.fetchMediaListItem(FORCE_SERVICE_CALL, null);
                    reloadPendingBitmapIntoView(view, title, subTitle, analyticsHelper);
                }
            } else if (canReload) { // checks weather should call image reload on main thread
                //  reschedule to give some time to get the cached image on the disk
                recentCachedImageUpdater.fetchMediaListItem(forceServiceCall, null);
                reloadPendingBitmapIntoView(view, title, subTitle, analyticsHelper);
                dataReadyToBeDisplayed = false;
            } else {
                dataReadyToBeDisplayed = false;
            }
        } else {
            if(forceServiceCall) {
                recentCachedImageUpdater.fetchMediaListItem(FORCE_SERVICE_CALL, null);
            }
            reloadPendingBitmapIntoView(view, title, subTitle, analyticsHelper);
            // if the initialization is not complete, then by default we cannot display the data
            dataReadyToBeDisplayed = false;
        }

        return dataReadyToBeDisplayed;
    }

    /**
     * This method will add 2 (async) tasks to a queue in order to reload the cached image into the view
     * after the tasks already queued (disk initialization, media retrieval) have completed.
     */
    private void reloadPendingBitmapIntoView(final ImageView view,
                                             final TextView title,
                                             final TextView subTitle,
                                             final AnalyticsHelper analyticsHelper) {

        // Weak references let the views be garbage-collected while the tasks wait in the queue.
        // The retry is skipped if any view is gone.
        final WeakReference<ImageView> imageViewWeakRef = new WeakReference<>(view);
        final WeakReference<TextView> titleViewWeakRef = new WeakReference<>(title);
        final WeakReference<TextView> subTitleViewWeakRef = new WeakReference<>(subTitle);

        // Task that will be waiting second
        final AsyncTask<Void, Void, Void> waitingForSecondTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Does no work. Its only job is to mark a point in the executor queue.
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                ImageView imageView = imageViewWeakRef.get();
                TextView titleView = titleViewWeakRef.get();
                TextView subTitleView = subTitleViewWeakRef.get();
                if (imageView != null && titleView != null && subTitleView != null) {
                    // Both flags are false, so this retry starts no further service call and gives
                    // up if metadata is still missing after initialization.
                    loadCachedImageWithRetry(imageView, titleView, subTitleView, analyticsHelper, false, false);
                }
            }
        };

        // Task that will be waiting first
        AsyncTask waitingForFirstTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // execute the second task only after first previous task completed
                waitingForSecondTask.executeOnExecutor(singleThreadExecutor, new Void[]{});
            }
        };

        //  put the firsTask on the queue of the thread. We know that it will execute after the tasks
        // that are already have put on the queue before us.
        AsyncTaskInstrumentation.executeOnExecutor(waitingForFirstTask, singleThreadExecutor, new Void[]{});
    }

    /**
     * The latch is optional. Only getCachedImage passes one, so it can block until this load
     * finishes.
     */
    private final class DataInitialization implements Runnable {
        final ResettableCountDownLatch latch;
        public DataInitialization() {
            this(null);
        }
        public DataInitialization(ResettableCountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public final void run() {
            Bitmap bitmap = null;
            try {
                // Converts the saved file path to a URI string for the image provider. An
                // IOException is only logged, and the bitmap stays null.
                String uri = RecentCachedImageUpdater.getSavedImagePathOnDisk(appContext).toURI().toString();
                bitmap = imageProvider.getImageSynchronously(uri);
            } catch (IOException e) {
                DLog.w("Reading image file from disk has failed or there is no image on disk!", e);
            }
            // Metadata is installed only when both the saved image and the saved metadata exist.
            // Otherwise the in-memory cache is left as it is.
            if (bitmap != null) {
                MediaMetadata mediaMetadata = RecentCachedImageUpdater.readMetadataFromPreference(appContext);
                if (mediaMetadata != null) {
                    MediaMetadata savedMediaData = new MediaMetadata(mediaMetadata, bitmap);
                    updateMediaData(savedMediaData);
                }
            }
            // Set even when nothing was loaded, so the loaders stop waiting. The latch is released
            // after the flag is set, so a thread blocked in getCachedImage sees the completed
            // state.
            initializationComplete = true;
            if(latch != null) {
                latch.countDown();
            }
        }
    }}
