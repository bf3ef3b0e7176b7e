package com.evtetec.wdpro.photopasslib.host.cached.image;

import static com.evtetec.wdpro.photopasslib.ui.util.DateTimeFormatUtils.getDateFromInputDateString;
import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.photopasslib.PhotoPassComponent;
import com.evtetec.wdpro.photopasslib.PhotoPassComponentProvider;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;

import java.io.File;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The class implements the logic to evaluate which is the most recent media item to be updated.
 * It is also in charge of the asynchronous load of its image and persist metadata and image on disk.
 * <p/>
 * The main (UI thread) controls all the persistent data.
 * So, any operation should be executed on the thread.
 * Only the FullImageDownloaderTask is in charge of the concurrent execution for downloading a new image in
 * order to honor the promise: only display the latest cached image.
 */
@SuppressWarnings("WeakerAccess")
public final class RecentCachedImageUpdater {

    /**
     * Preference file name and keys: renaming any of them drops the data already saved on devices.
     */
    private static final String PHOTOPASS_CACHED_MEDIA_PREF = "pp_cached_media";
    private static final String PHOTOPASS_CACHED_ENCOUNTER_NAME = "pp_cached_encounter_name";
    private static final String PHOTOPASS_CACHED_ENCOUNTER_ID = "pp_cached_encounter_id";
    private static final String PHOTOPASS_CACHED_ENCOUNTER_MEDIA_ID = "pp_cached_encounter_media_id";
    private static final String PHOTOPASS_CACHED_ENCOUNTER_GUESTMEDIA_ID = "pp_cached_encounter_guestmedia_id";
    private static final String PHOTOPASS_CACHED_ENCOUNTER_CAPTURE_DATE = "pp_cached_encounter_capture_date";
    private static final String PHOTOPASS_CACHED_ENCOUNTER_MEDIA_URL = "pp_cached_encounter_media_url";
    private static final String PHOTOPASS_CACHED_ENCOUNTER_MEDIA_ENTITLEMENT = "pp_cached_encounter_media_entitlement";

    /**
     * Stored in the app cache directory; when the file is missing, the startup restore finds
     * nothing.
     */
    private static final String CACHED_MOST_RECENT_PHOTO = "MostRecentPhoto.jpg";

    private final ExecutorService singleThreadExecutor;
    private final boolean isRefreshEnabledOnDashBoard;
    private final long throttleWindow;

    /**
     * Static, so every instance shares these, and the last constructed instance sets the helper.
     */
    private static AnalyticsHelper analyticsHelper;

    private static Map<String, Object> analyticsContext = null;
    private static boolean calledFromDashBoard = false;

    private final ImageProvider imageProvider;
    private final RecentMediaDataReader recentMediaDataReader;
    private final RecentMediaDataUpdater recentMediaDataUpdater;
    private final Context appContext;

    private Date lastUpdatedDate;
    private SaveImageToDiskRunnable writingImageToDiskRunnable; // cache worker
    private FullImageDownloader fullImageDownloaderTask; // full image loading

    public RecentCachedImageUpdater(
            ExecutorService singleThreadExecutor,
            ImageProvider imageProvider,
            Context appContext,
            final RecentMediaDataReader recentMediaDataReader,
            final RecentMediaDataUpdater recentMediaDataUpdater
    ) {
        this.imageProvider = imageProvider;
        this.singleThreadExecutor = singleThreadExecutor;
        this.recentMediaDataReader = recentMediaDataReader;
        this.recentMediaDataUpdater = recentMediaDataUpdater;
        this.appContext = appContext;


        this.isRefreshEnabledOnDashBoard = true;
        // 30 minutes = 1,800,000 ms.
        this.throttleWindow = TimeUnit.MINUTES.toMillis(30L);

        // appContext must implement PhotoPassComponentProvider, otherwise this cast throws
        // ClassCastException.
        final PhotoPassComponent component = ((PhotoPassComponentProvider) appContext).getPhotoPassComponent();

        checkNotNull(component, "component should not be \"null\" Value");
        analyticsHelper = component.getHostContext().analyticsHelper;
        checkNotNull(analyticsHelper, "analyticsHelper should not be \"null\" Value");
    }

    /**
     * This function tries to update the metadata and image of MostRecentMedia in a thread safe way.
     * In order to avoid any thread synchronization to access to the metadata and image data members,
     * all this class behavior, including data members are controlled by the main (UI) thread.
     * We assume the caller to invoke this method from the main (UI) thread.
     * Besides, this object relies in the Executor to execute the sequentially persistence.
     */
    public final void update(final MediaListItem mediaListItem, boolean immediatelyWritingDataOnDisk) {

        // The downloader and writer fields are not synchronized; confining all calls to the main
        // thread is what keeps them consistent.
        checkState(
                Looper.getMainLooper().getThread() == Thread.currentThread(),
                "update() should be called from the Main thread"
        );

        // If there is no item to analyze, only update the analytics status
        if (mediaListItem == null) {
            onMyPhotosStatusAnalyticsDataUpdated(null);
        } else {
            // Throws IllegalArgumentException for an item that is not loaded.
            checkArgument(mediaListItem.isLoaded(), "mediaListItem is not loaded");

            // Find out it the metaItem is more recent than data in Cache
            boolean different = false;
            boolean upgradedToWatermarked = false;
            // When this is null, the item is neither newer nor upgraded and the else branch is
            // skipped, so it changes nothing, not even analytics.
            final Date latestMediaCaptureTime = getDateFromInputDateString(mediaListItem.captureDate);

            final MediaMetadata mediaMetadata = recentMediaDataReader.readMediaData();
            final Date recentMediaCaptureTime = getDateFromInputDateString(mediaMetadata == null ? null : mediaMetadata.captureDate);

            if (latestMediaCaptureTime != null) {
                //the image is different if its capture date is newer
                different = recentMediaCaptureTime == null || latestMediaCaptureTime.compareTo(recentMediaCaptureTime) > 0;
                //the image is entitled if it was the same image and now it is entitled, remote is edited photo, local is not edited
                //  if its captureDate is the same
                upgradedToWatermarked = recentMediaCaptureTime != null && latestMediaCaptureTime.compareTo(recentMediaCaptureTime) == 0 &&
                        !mediaMetadata.isEntitled && mediaListItem.guestEntitledToMedia;
            }

            //if the image is newer or its status change it is considered a valid status update
            if (different || upgradedToWatermarked) {
                final MediaMetadata latestMediaMetadata = new MediaMetadata(mediaListItem);
                onMyPhotosStatusAnalyticsDataUpdated(latestMediaMetadata);

                // Invalid metadata still updates analytics but never starts a download.
                if (latestMediaMetadata.isValid) {
                    boolean downloadRequired = true;

                    final String imageUrl = latestMediaMetadata.imageUrl;
                    if (fullImageDownloaderTask != null) {
                        final String downloadingCaptureDate = fullImageDownloaderTask.captureDate;
                        final String downloadingImageUrl = fullImageDownloaderTask.imageUrl;

                        //check if what is downloading is newer or has a different url
                        final Date downloadingCaptureDateValue = getDateFromInputDateString(downloadingCaptureDate);
                        if (downloadingCaptureDateValue != null && downloadingImageUrl != null) {
                            // A running download is replaced only when the URL differs and the
                            // capture time is the same or newer. Example: running 10:05 with URL A,
                            // incoming 10:05 with URL B, so a new download starts.
                            downloadRequired = !imageUrl.equals(downloadingImageUrl) && latestMediaCaptureTime.compareTo(downloadingCaptureDateValue) >= 0;
                        }
                    }

                    if (downloadRequired) {
                        //The new download is required
                        checkNotNull(latestMediaMetadata, "Image Url cannot be null!");
                        //In order to always have only one download in progress, frees the image writing thread
                        if (writingImageToDiskRunnable != null) {
                            // A pending disk write of the old item is dropped so it cannot
                            // overwrite the item being fetched.
                            writingImageToDiskRunnable.cancel();
                            writingImageToDiskRunnable = null;
                        }

                        if (fullImageDownloaderTask != null) {
                            // Cancelled with interruption allowed, and the reference is dropped,
                            // so at most one download is tracked.
                            fullImageDownloaderTask.cancel(true);
                            fullImageDownloaderTask = null;
                        }
                        fullImageDownloaderTask = new FullImageDownloader(appContext, imageProvider, recentMediaDataUpdater, latestMediaMetadata);
                        //The download runs on the single thread executor
                        fullImageDownloaderTask.executeOnExecutor(singleThreadExecutor);
                        //Persist the data to disk immediately if required
                        if (immediatelyWritingDataOnDisk) {
                            // Queued after the download, and it writes the in-memory metadata as
                            // it stands when it runs, not latestMediaMetadata; it writes nothing when
                            // that is null.
                            new SaveMetadataTask(appContext).executeOnExecutor(singleThreadExecutor);
                        }
                    }
                }
            } else if (latestMediaCaptureTime != null) {
                // The item is not newer, so analytics reports the cached item's status instead.
                onMyPhotosStatusAnalyticsDataUpdated(mediaMetadata);
            }
        }
    }

    /**
     * Aggregated responsibility. It writes the image and metadata on disk.
     */
    public final void saveDataToDisk() {
        checkState(
                Looper.getMainLooper().getThread() == Thread.currentThread(),
                "saveDataToDisk() should be called from the Main thread"
        );

        final MediaMetadata mediaMetadata = recentMediaDataReader.readMediaData();
        boolean shouldWriteToDisk = true;

        // If there is a valid mediaMetadata check if it is already stored
        if (mediaMetadata == null) {
            // Image is null, nothing to write
            shouldWriteToDisk = false;
        } else {

            // A write is skipped when the same URL and entitlement are already saved, or when an
            // unfinished writer is already handling them.
            final boolean imageEntitled = mediaMetadata.isEntitled;


            //if it is already being written to disk
            boolean restoring = writingImageToDiskRunnable != null && writingImageToDiskRunnable.imageUrl.equals(mediaMetadata.imageUrl) && !writingImageToDiskRunnable.isDone && writingImageToDiskRunnable.isImageEntitled == imageEntitled;

            //if the preferences already match the RAM cache
            final SharedPreferences prefs = appContext.getSharedPreferences(PHOTOPASS_CACHED_MEDIA_PREF, Context.MODE_PRIVATE);
            final String savedImageUrl = prefs.getString(PHOTOPASS_CACHED_ENCOUNTER_MEDIA_URL, null);
            final boolean restored = mediaMetadata.imageUrl.equals(savedImageUrl)
                    && prefs.getBoolean(PHOTOPASS_CACHED_ENCOUNTER_MEDIA_ENTITLEMENT, false) == imageEntitled;

            // Example: saved URL A not entitled, memory URL A now entitled, so restored is false
            // and a new write starts.
            shouldWriteToDisk = !restored && !restoring;
        }

        if (shouldWriteToDisk) {

            // Cancel any old SaveImageToDisk
            if (writingImageToDiskRunnable != null) {
                writingImageToDiskRunnable.cancel();
                writingImageToDiskRunnable = null;
            }
            writingImageToDiskRunnable = new SaveImageToDiskRunnable(appContext, recentMediaDataReader);
            // The runnable reads the in-memory metadata when it runs on the executor, not at the
            // moment it is queued.
            singleThreadExecutor.execute(writingImageToDiskRunnable);
        }
    }

    /**
     * get the location of the cached image on disk
     */
    public static File getSavedImagePathOnDisk(Context applicationContext) {
        final File cacheDir = applicationContext.getCacheDir();

        return new File(cacheDir, CACHED_MOST_RECENT_PHOTO);
    }


    /**
     * Clears all Most Recent Media related Data
     */
    public final void clearLastCachedMedia() {
        // No thread check here; the bus delivers login and logout events on the main thread, which
        // keeps field access confined to it.
        final SharedPreferences prefs = appContext.getSharedPreferences(PHOTOPASS_CACHED_MEDIA_PREF, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        // apply() updates the in-memory preferences at once and writes the file asynchronously.
        editor.apply();

        // Cancel any old SaveImageToDisk
        if (writingImageToDiskRunnable != null) {
            writingImageToDiskRunnable.cancel();
            writingImageToDiskRunnable = null;
        }

        if (fullImageDownloaderTask != null) {
            fullImageDownloaderTask.cancel(true);
            fullImageDownloaderTask = null;
        }

        // Readers on any thread now get null until a new item is published.
        recentMediaDataUpdater.updateMediaData(null);

        // analyticsContext is static, so this resets it for every instance.
        lastUpdatedDate = null;
        analyticsContext = null;
    }


    public static void writeMetadataToPreference(Context applicationContext, MediaMetadata mediaMetadata) {
        // Writes to preferences
        SharedPreferences prefs = applicationContext.getSharedPreferences(PHOTOPASS_CACHED_MEDIA_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PHOTOPASS_CACHED_ENCOUNTER_NAME, mediaMetadata.encounterName);
        editor.putString(PHOTOPASS_CACHED_ENCOUNTER_ID, mediaMetadata.encounterId);

        editor.putString(PHOTOPASS_CACHED_ENCOUNTER_MEDIA_ID, mediaMetadata.mediaId);
        editor.putString(PHOTOPASS_CACHED_ENCOUNTER_GUESTMEDIA_ID, mediaMetadata.guestMediaId);

        editor.putString(PHOTOPASS_CACHED_ENCOUNTER_CAPTURE_DATE, mediaMetadata.captureDate);
        editor.putString(PHOTOPASS_CACHED_ENCOUNTER_MEDIA_URL, mediaMetadata.imageUrl);
        editor.putBoolean(PHOTOPASS_CACHED_ENCOUNTER_MEDIA_ENTITLEMENT, mediaMetadata.isEntitled);
        // Asynchronous on disk; a null string removes its key, and the next restore then reads
        // that field as null.
        editor.apply();
    }

    /**
     * Executed in different thread than main (UI thread)
     * Returns null when no image url is saved in the preferences.
     */
    public static MediaMetadata readMetadataFromPreference(Context applicationContext) {
        final SharedPreferences prefs = applicationContext.getSharedPreferences(PHOTOPASS_CACHED_MEDIA_PREF, Context.MODE_PRIVATE);
        final String encounterName = prefs.getString(PHOTOPASS_CACHED_ENCOUNTER_NAME, null);
        final String encounterId = prefs.getString(PHOTOPASS_CACHED_ENCOUNTER_ID, null);
        final String mediaId = prefs.getString(PHOTOPASS_CACHED_ENCOUNTER_MEDIA_ID, null);
        final String guestMediaId = prefs.getString(PHOTOPASS_CACHED_ENCOUNTER_GUESTMEDIA_ID, null);
        final String captureDate = prefs.getString(PHOTOPASS_CACHED_ENCOUNTER_CAPTURE_DATE, null);
        final String imageUrl = prefs.getString(PHOTOPASS_CACHED_ENCOUNTER_MEDIA_URL, null);
        final boolean imageEntitled = prefs.getBoolean(PHOTOPASS_CACHED_ENCOUNTER_MEDIA_ENTITLEMENT, false);

        MediaMetadata mediaMetadata = null;
        if (imageUrl != null) {
            //RAM cache
            MediaMetadata.Builder builder = new MediaMetadata.Builder();

            builder.captureDate = captureDate;
            builder.encounterName = encounterName;
            builder.encounterId = encounterId;
            builder.guestMediaId = guestMediaId;
            checkNotNull(imageUrl, "Image Url cannot be null!");
            builder.imageUrl = imageUrl;
            builder.mediaId = mediaId;
            builder.isEntitled = imageEntitled;
            mediaMetadata = new MediaMetadata(builder);
        }

        return mediaMetadata;
    }

    /**
     * Tracks the dashboard's My Photos status now when it is known, otherwise with the next status
     * update.
     */
    public static void trackActionForDashboardMyPhotosViewAnalytics() {
        if (analyticsContext != null) {
            analyticsHelper.trackAction("PhotoPassStatus", analyticsContext);
        } else {
            calledFromDashBoard = true;
        }
    }

    /**
     * The shared analyticsContext is rebuilt on every call, so it always holds the most recent
     * status.
     */
    private static void onMyPhotosStatusAnalyticsDataUpdated(final MediaMetadata mediaMetadata) {
        // If Analytics tracking conditions are met, track action

        analyticsContext = analyticsHelper.getDefaultContext();
        // null gives "placeholder", entitled gives "nonwatermarked", otherwise "watermarked".
        final String mediaStatus = mediaMetadata == null ? "placeholder"
                : (mediaMetadata.isEntitled ? "nonwatermarked" : "watermarked");
        analyticsContext.put("myphotos.status", mediaStatus);

        analyticsContext.put("link.category", "Dashboard");

        // Tracks each time if calledFromDashboard flag is set
        if (calledFromDashBoard) {
            calledFromDashBoard = true;
            if (analyticsContext != null) {
                calledFromDashBoard = false;// Reset calledFromDashBoard flag
                analyticsHelper.trackAction("PhotoPassStatus", analyticsContext);
            }
        }
    }

    /**
     * Run on the shared executor rather than the AsyncTask default.
     */
    private class SaveMetadataTask extends AsyncTask<Void, Void, Void> {

        private final Context context;

        SaveMetadataTask(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Reads the current in-memory item at run time; this may be newer than when the task
            // was queued.
            final MediaMetadata mediaMetadata = recentMediaDataReader.readMediaData();
            if (mediaMetadata != null) {
                writeMetadataToPreference(context, mediaMetadata);
            }
            return null;
        }
    }
}
