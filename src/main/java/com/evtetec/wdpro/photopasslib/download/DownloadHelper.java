/*
 * Keeps the bookkeeping for downloads run by Android's system DownloadManager. Pending
 * AddDownloadRequests are stored as strings in a private SharedPreferences file, then looked up by
 * id in the system download database and rebuilt as Download objects with mapped statuses and byte
 * counts. Those Downloads drive showCustomDownloadNotification, which groups them by status and
 * posts or cancels one notification per status, loading a scaled and cropped thumbnail when
 * exactly one download completed. Each notification carries a broadcast PendingIntent listing the
 * affected downloads, and onNotificationAction reads that list back to open, remove or re-enqueue
 * them. The same preferences file records when the media cache was last cleared, and cached files
 * are recognised by the location marker that formatResourceNameWithMetadata writes into file
 * names.
 */
package com.evtetec.wdpro.photopasslib.download;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.PhotoPassComponentProvider;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.data.MediaFileData.MediaType;
import com.evtetec.wdpro.photopasslib.data.MediaFileData.Resolution;
import com.evtetec.wdpro.photopasslib.download.DownloadManager.DownloadLocation;
import com.evtetec.wdpro.photopasslib.download.DownloadManager.DownloadStatus;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;
import com.evtetec.wdpro.photopasslib.image.SmartCropperImpl;
import com.evtetec.wdpro.photopasslib.util.DownloadNotificationActionReceiver;
import com.evtetec.wdpro.photopasslib.util.FileUtils;
import com.evtetec.wdpro.photopasslib.util.MemoryUtils;
import com.evtetec.wdpro.photopasslib.util.StringUtils;
import com.evtetec.wdpro.photopasslib.util.UrlUtils;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * A utility class to help manage downloads facilitated by Download Manager.
 */
public final class DownloadHelper {
    /**
     * Intent extra keys: the first holds the Serializable list of Downloads, the second the int
     * action code that onNotificationAction switches on.
     */
    public static final String INTENT_EXTRA_PP_DOWNLOADS = "intent_extra_pp_downloads";
    public static final String DOWNLOAD_INTENT_ACTION = "download_intent_action";
    /**
     * Each of these values is used twice: as the PendingIntent request code and as the
     * DOWNLOAD_INTENT_ACTION value, so each action gets its own PendingIntent and
     * onNotificationAction can tell them apart.
     */
    public static final int INTENT_REQUEST_CODE_OPEN = 1000;
    public static final int INTENT_REQUEST_CODE_CANCEL = 1001;
    public static final int INTENT_REQUEST_CODE_RETRY = 1002;
    /**
     * Fixed notification ids, one per status, so reposting a status replaces its earlier
     * notification; a single completed download is posted under its media ID's hash instead of the
     * success id.
     */
    public static final int NOTIFICATION_ID_DOWNLOADING = 2000;
    public static final int NOTIFICATION_ID_DOWNLOAD_SUCCESS = 2001;
    public static final int NOTIFICATION_ID_DOWNLOAD_FAILED = 2002;
    public static final int NOTIFICATION_ID_DOWNLOAD_PAUSED = 2003;
    /**
     * Minimum big-picture size in pixels, converted from 256 x 128 dp with the system display
     * density read once when the class is initialised; at density 2.0 this is 512 x 256.
     */
    public static final int NOTIFICATION_BIG_PICTURE_MIN_WIDTH = (int)(256.f * Resources.getSystem().getDisplayMetrics().density);
    public static final int NOTIFICATION_BIG_PICTURE_MIN_HEIGHT = (int)(128.f * Resources.getSystem().getDisplayMetrics().density);
    /**
     * Private preferences file shared by the persisted request list and the cache invalidation
     * timestamp.
     */
    private static final String PREF_FILE_DOWNLOAD_MANAGER = "pp_download_manager";
    private static final String PREF_DOWNLOAD_REQUESTS = "download_requests";
    private static final String PREF_CACHE_LAST_INVALIDATED_MS = "cache_last_invalidated_ms";
    /**
     * Extensions used by formatResourceNameWithMetadata only when the MIME type yields none.
     */
    private static final String MEDIA_FILE_EXT_PHOTO = "jpeg";
    private static final String MEDIA_FILE_EXT_VIDEO = "mp4";
    /**
     * Sentinel returned when no invalidation time was ever stored, which shouldInvalidateCache
     * treats as due.
     */
    private static final long CACHE_NEVER_INVALIDATED_MS = -1;
    private static final long CACHE_INVALIDATE_INTERVAL_MS = TimeUnit.DAYS.toMillis(5);
    /**
     * Markers embedded in generated file names; the location marker is what lets cacheFileFilter
     * find cache files by their path.
     */
    private static final String RESOLUTION_PREFIX = "_dsnyRes-";
    private static final String DOWNLOAD_LOCATION_PREFIX = "_dsnyLoc-";
    /**
     * A file named by formatResourceNameWithMetadata with DownloadLocation.CACHE contains this
     * substring, while one named with any other location does not.
     */
    private static final String DLOC_CACHE_WITH_PREFIX = DOWNLOAD_LOCATION_PREFIX + DownloadManager.DownloadLocation.CACHE.value;
    private static final char GUEST_MEDIA_ID_PREFIX = '_';
    private static final char MIME_TYPE_SEPARATOR = '/';
    private static final char FILE_EXT_PREFIX = '.';
    /**
     * Matches only files whose full path contains the cache location marker, so
     * deleteMediaCacheFolderContents leaves other files in the same folders untouched; a null path
     * is rejected.
     */
    private static final FileFilter cacheFileFilter = new FileFilter() {
        @Override
        public boolean accept(final File pathname) {
            return pathname != null && pathname.getPath().contains(DLOC_CACHE_WITH_PREFIX);
        }
    };
    /**
     * Set by injection in the constructor, which requires the application context to implement
     * PhotoPassComponentProvider or the cast throws ClassCastException; only
     * applyBitmapToNotification uses it, to report low heap memory before decoding a bitmap.
     */
    @Inject
    MemoryUtils memoryUtils;

    /**
     * Constructor.
     */
    public DownloadHelper(final Context context) {
        ((PhotoPassComponentProvider) context.getApplicationContext()).getPhotoPassComponent().inject(this);
    }

    /*package*/ synchronized boolean shouldInvalidateCache(final Context context) {
        // Due when no time was ever stored or at least five days have passed: stored at T, a call
        // at T plus 4 days returns false and one at T plus 5 days returns true. If the clock has
        // moved back before T the difference is negative and the result is false. Synchronized on
        // this helper, as is setCacheInvalidatedAtCurrentTime, so reads and writes of the
        // timestamp through one instance are serialized.
        final SharedPreferences prefs = context.getSharedPreferences(DownloadHelper.PREF_FILE_DOWNLOAD_MANAGER, Context.MODE_PRIVATE);
        final long currentMillis = System.currentTimeMillis();
        final long lastInvalidatedMillis = prefs.getLong(DownloadHelper.PREF_CACHE_LAST_INVALIDATED_MS, DownloadHelper.CACHE_NEVER_INVALIDATED_MS);
        DLog.d("shouldInvalidateCache: lastInvalidatedMillis [%d]", lastInvalidatedMillis);
        return lastInvalidatedMillis == DownloadHelper.CACHE_NEVER_INVALIDATED_MS ||
                currentMillis - lastInvalidatedMillis >= DownloadHelper.CACHE_INVALIDATE_INTERVAL_MS;
    }

    /**
     * Sets the shared pref value for when the local media cache was last cleared.
     *
     * @param context The Context.
     */
    /*package*/ synchronized void setCacheInvalidatedAtCurrentTime(final Context context) {
        // commit() writes synchronously, so a later shouldInvalidateCache call sees the new time
        // and returns false for the next five days.
        final SharedPreferences.Editor prefs = context.getSharedPreferences(DownloadHelper.PREF_FILE_DOWNLOAD_MANAGER, Context.MODE_PRIVATE).edit();
        prefs.putLong(DownloadHelper.PREF_CACHE_LAST_INVALIDATED_MS, System.currentTimeMillis());
        prefs.commit();
    }

    /**
     * Gets all {@link AddDownloadRequest}s deserialized from what has been persisted in shared prefs.
     *
     * @param context The Context.
     * @return Non-null (but may be empty) list of {@link AddDownloadRequest}'s, in the order that
     * they were first persisted.
     */
    /*package*/
    synchronized List<AddDownloadRequest> getPersistedDownloadRequests(
            final Context context) {
        // Throws IllegalStateException when called on the main thread, keeping this preferences
        // read off the UI thread.
        Preconditions.checkState(Looper.getMainLooper() != Looper.myLooper(), "It should not be called on the Main thread");
        final SharedPreferences sharedPreferences = context.getSharedPreferences(
                DownloadHelper.PREF_FILE_DOWNLOAD_MANAGER, Context.MODE_PRIVATE);
        final Set<String> addDownloadReqStringSet = sharedPreferences.getStringSet(
                DownloadHelper.PREF_DOWNLOAD_REQUESTS, null);
        final List<AddDownloadRequest> addDownloadReqList;
        // A missing or empty key yields an immutable empty list, so callers must not add to the
        // result in that case; otherwise a mutable ArrayList is returned.
        if (addDownloadReqStringSet == null || addDownloadReqStringSet.isEmpty()) {
            addDownloadReqList = ImmutableList.of();
        } else {
            addDownloadReqList = new ArrayList<>();
            // Order follows the iteration order of the stored string set; entries for which
            // AddDownloadRequest.fromString returns null are dropped instead of failing the whole
            // read.
            for (String addDownloadReqString : addDownloadReqStringSet) {
                final AddDownloadRequest addDownloadReqObj = AddDownloadRequest.fromString(addDownloadReqString);
                if (addDownloadReqObj != null) {
                    addDownloadReqList.add(addDownloadReqObj);
                }
            }
        }

        return addDownloadReqList;

    }

    /**
     * Updates the collection of persisted download requests. If the set passed in is null or
     * empty, all the persisted download requests will be removed (also from the default shared prefs).
     *
     * @param context          The Context.
     * @param addDownloadReqSet Set of {@link AddDownloadRequest}'s to be persisted.
     */
    /*package*/ synchronized void updatePersistedDownloadRequests(
            final Context context, final Set<AddDownloadRequest> addDownloadReqSet) {
        // Same thread rule as getPersistedDownloadRequests: throws IllegalStateException on the
        // main thread.
        Preconditions.checkState(Looper.getMainLooper() != Looper.myLooper(), "It should not be called on the Main thread");
        final SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(
                DownloadHelper.PREF_FILE_DOWNLOAD_MANAGER, Context.MODE_PRIVATE).edit();
        // Null or empty means clear everything: the key is removed from the private file and the
        // same key is also removed from the app's default shared preferences, each with a
        // synchronous commit.
        if (addDownloadReqSet == null || addDownloadReqSet.isEmpty()) {
            DLog.i("updatePersistedDownloadIds: Clear the persisted download-ids.");
            sharedPreferences.remove(DownloadHelper.PREF_DOWNLOAD_REQUESTS);
            sharedPreferences.commit();

            final SharedPreferences.Editor oldPrefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
            oldPrefs.remove(DownloadHelper.PREF_DOWNLOAD_REQUESTS);
            oldPrefs.commit();
        } else {
            // Each request is serialized with getAsString, the counterpart of the fromString used
            // when reading; the LinkedHashSet keeps the input's iteration order and collapses
            // requests whose strings are equal.
            final Set<String> addDownloadReqStringSet = new LinkedHashSet<>();
            for (AddDownloadRequest downloadReq : addDownloadReqSet) {
                addDownloadReqStringSet.add(downloadReq.getAsString());
            }

            // putStringSet replaces the whole stored set, so any request missing from the argument
            // is no longer persisted after this commit.
            sharedPreferences.putStringSet(PREF_DOWNLOAD_REQUESTS, addDownloadReqStringSet);
            sharedPreferences.commit();
        }
    }

    /**
     * Queries {@link android.app.DownloadManager} to get a {@link List} of {@link Download}'s for the given
     * {@link List} of {@link AddDownloadRequest}'s, keyed by the corresponding {@link AddDownloadRequest}.
     *
     * @param androidDownloadManager The {@link android.app.DownloadManager}
     * @param addDownloadReqList      List of download requests which are due for a status check
     * @return A {@link Map} of {@link Download}'s within the {@link android.app.DownloadManager} database, keyed by the corresponding
     * {@link AddDownloadRequest}.
     */
    /*package*/
    static Map<AddDownloadRequest, Download> getDownloadsFromADMDB(
            final android.app.DownloadManager androidDownloadManager,
            final List<AddDownloadRequest> addDownloadReqList) {
        // Throws IllegalStateException on the main thread, since the system database query runs
        // synchronously.
        Preconditions.checkState(Looper.getMainLooper() != Looper.myLooper(),
                "It should not be called on the Main thread");
        // The result is keyed by request in cursor row order; the second map resolves each cursor
        // row back to its request by download id.
        final Map<AddDownloadRequest, Download>
                downloadsWithAddDownloadRequestMap = Maps.newLinkedHashMap();
        final Map<Long, AddDownloadRequest>
                downloadIdWithAddDownloadRequestMap = Maps.newLinkedHashMap();

        // Null or empty input returns an empty map without querying the system database.
        if (addDownloadReqList == null || addDownloadReqList.isEmpty()) {
            DLog.d("getDownloadsFromADM: queried downloadReqs passed null/empty. Return.");
            return downloadsWithAddDownloadRequestMap;
        }

        // The array is sized to the list, so a null request leaves its slot at 0 and id 0 becomes
        // part of the filter; two requests with the same id leave only the later one in the lookup
        // map.
        final long[] downloadIds = new long[addDownloadReqList.size()];
        for (int index = 0; index < addDownloadReqList.size(); index++) {
            final AddDownloadRequest downloadRequest = addDownloadReqList.get(index);
            if (downloadRequest != null) {
                final long downloadId = downloadRequest.downloadId;
                downloadIds[index] = downloadId;
                downloadIdWithAddDownloadRequestMap.put(downloadId, downloadRequest);
            }
        }

        Cursor downloadInfoCursor = null;
        try {
            // One query filters on all ids at once instead of one query per request.
            final android.app.DownloadManager.Query query = new android.app.DownloadManager.Query().setFilterById(downloadIds);
            downloadInfoCursor = androidDownloadManager.query(query);
        } catch (IllegalArgumentException ex) {
            // DownloadManager may throw here instead of returning a cursor
            DLog.e(ex, "getDownloadsFromADM: DB query failed: " + ex.getMessage());
            // Returning the still-empty map means callers see no downloads rather than an
            // exception.
            return downloadsWithAddDownloadRequestMap;
        }
        // A null cursor also yields an empty map.
        if (downloadInfoCursor == null) {
            DLog.e("getDownloadsFromADM: No Download records found");
        } else {
            // moveToFirst is false for an empty cursor, so no columns are looked up and the map
            // stays empty.
            if (downloadInfoCursor.moveToFirst()) {
                // Column indices are resolved once before the loop and reused for every row.
                final int downloadIdIndex = downloadInfoCursor.getColumnIndex(
                        android.app.DownloadManager.COLUMN_ID);
                final int downloadMediaIdIndex = downloadInfoCursor.getColumnIndex(
                        android.app.DownloadManager.COLUMN_TITLE);
                final int androidDescriptionIndex = downloadInfoCursor.getColumnIndex(
                        android.app.DownloadManager.COLUMN_DESCRIPTION);
                final int downloadMimeTypeIndex = downloadInfoCursor.getColumnIndex(
                        android.app.DownloadManager.COLUMN_MEDIA_TYPE);
                final int downloadUriIndex = downloadInfoCursor.getColumnIndex(
                        android.app.DownloadManager.COLUMN_URI);
                final int downloadLocalPathIndex = downloadInfoCursor.getColumnIndex(
                        android.app.DownloadManager.COLUMN_LOCAL_FILENAME);
                final int downloadStatusIndex = downloadInfoCursor.getColumnIndex(
                        android.app.DownloadManager.COLUMN_STATUS);
                final int totalBytesIndex = downloadInfoCursor.getColumnIndex(
                        android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                final int bytesDownloadedSoFarIndex = downloadInfoCursor.getColumnIndex(
                        android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);

                do {
                    final long downloadIdFromADM = downloadInfoCursor.getLong(downloadIdIndex);
                    // The title column is read as the media ID the Download is built with, while
                    // guest media ID, media type, MIME type, resolution and location come from the
                    // persisted request.
                    final String mediaIdFromADM = downloadInfoCursor.getString(downloadMediaIdIndex);
                    final String descriptionFromADM = downloadInfoCursor.getString(androidDescriptionIndex);
                    final String downloadUrlFromADM = downloadInfoCursor.getString(downloadUriIndex);
                    final String localPathFromADM = downloadInfoCursor.getString(downloadLocalPathIndex);
                    final int statusFromADM = downloadInfoCursor.getInt(downloadStatusIndex);
                    final int totalBytesFromADM = downloadInfoCursor.getInt(totalBytesIndex);
                    final int bytesDownloadedFromADM = downloadInfoCursor.getInt(bytesDownloadedSoFarIndex);

                    final DownloadManager.DownloadStatus downloadStatusFromADM;
                    // Translates system status codes into this library's DownloadStatus: pending
                    // becomes NOT_STARTED, running DOWNLOADING, paused PAUSED, successful
                    // COMPLETED, failed FAILED, and any other code UNKNOWN.
                    switch (statusFromADM) {
                        case android.app.DownloadManager.STATUS_PENDING:
                            downloadStatusFromADM = DownloadManager.DownloadStatus.NOT_STARTED;
                            break;
                        case android.app.DownloadManager.STATUS_RUNNING:
                            downloadStatusFromADM = DownloadManager.DownloadStatus.DOWNLOADING;
                            break;
                        case android.app.DownloadManager.STATUS_PAUSED:
                            downloadStatusFromADM = DownloadManager.DownloadStatus.PAUSED;
                            break;
                        case android.app.DownloadManager.STATUS_SUCCESSFUL:
                            downloadStatusFromADM = DownloadManager.DownloadStatus.COMPLETED;
                            break;
                        case android.app.DownloadManager.STATUS_FAILED:
                            downloadStatusFromADM = DownloadManager.DownloadStatus.FAILED;
                            break;
                        default:
                            downloadStatusFromADM = DownloadManager.DownloadStatus.UNKNOWN;
                    }
                    DLog.v(String.format(
                            Locale.getDefault(),
                            "getDownloadsFromADM: id[%d] and status[%d]...",
                            downloadIdFromADM, statusFromADM));
                    try {
                        // Rows whose id has no matching request are skipped.
                        final AddDownloadRequest addDownloadRequest = downloadIdWithAddDownloadRequestMap.get(downloadIdFromADM);
                        if (addDownloadRequest != null) {
                            final String downloadUrl;
                            // fall back to the request's URL when the one from ADM isn't a network media URL
                            if (UrlUtils.verifyNetworkMediaUrl(downloadUrlFromADM)) {
                                downloadUrl = downloadUrlFromADM;
                            } else {
                                downloadUrl = addDownloadRequest.downloadUrl;
                            }

                            // Only the media ID from the row and the URL chosen above differ from
                            // the request; the other constructor arguments are copied from it.
                            final Download.Builder downloadBuilder = new Download.Builder(mediaIdFromADM,
                                    addDownloadRequest.guestMediaId, addDownloadRequest.mediaType, addDownloadRequest.mimeType,
                                    addDownloadRequest.resolution, downloadUrl,
                                    addDownloadRequest.downloadLocation,
                                    addDownloadRequest.downloadNotificationUrl);
                            // Id, local file name, status and byte counts are the live values from
                            // the system row; the local file name is what onNotificationAction
                            // later opens for a completed download.
                            downloadBuilder.downloadId = downloadIdFromADM;
                            downloadBuilder.localFileUri = localPathFromADM;
                            final Download.Builder statusBuilder = downloadBuilder.downloadStatus(downloadStatusFromADM);
                            statusBuilder.totalBytes = totalBytesFromADM;
                            statusBuilder.downloadedBytes = bytesDownloadedFromADM;
                            final Download download = statusBuilder.build();

                            // Keyed by the request so a caller can match each persisted request to
                            // its current state; requests with no row in the database are absent
                            // from the map.
                            downloadsWithAddDownloadRequestMap.put(addDownloadRequest, download);
                        }
                    } catch (Exception ex) {
                        // Any failure while building one row is logged and only that row skipped,
                        // so the remaining rows are still returned.
                        DLog.e("ADM messed this up, huh!! [error:%s]", ex.getMessage());
                        ex.printStackTrace();
                    }
                } while (downloadInfoCursor.moveToNext());
            }
            // The cursor is closed only after every row is read, and the local id lookup map is
            // cleared with it.
            downloadInfoCursor.close();
            downloadIdWithAddDownloadRequestMap.clear();
        }

        return downloadsWithAddDownloadRequestMap;
    }

    /**
     * Created guest-readable name of multimedia resources that includes:
     * - guest media ID
     * - MediaType
     * - Resolution
     * - file extension
     *
     * @return Guest-readable multimedia file name with extension.
     */
    public static String formatResourceNameWithMetadata(
            String mediaId, String guestMediaId, MediaType mediaType, String mimeType,
            Resolution resolution, DownloadLocation downloadLocation) {
        // Throws IllegalArgumentException for an empty media ID; the other arguments are not
        // checked, so a null resolution or location throws NullPointerException and a null guest
        // media ID is appended as the text null.
        Preconditions.checkArgument(!StringUtils.isEmpty(mediaId), "title is invalid");
        // add guest media ID to the resource name
        StringBuilder sb = new StringBuilder(mediaId);
        // Name layout: media ID, '_', guest media ID, '_dsnyRes-' plus the resolution value,
        // '_dsnyLoc-' plus the location value, then '.' and the extension; with media ID M1, guest
        // ID G7 and image/png this gives M1_G7_dsnyRes-R_dsnyLoc-L.png, where R and L are the enum
        // values.
        sb.append(GUEST_MEDIA_ID_PREFIX).append(guestMediaId);
        sb.append(RESOLUTION_PREFIX).append(resolution.value);
        sb.append(DOWNLOAD_LOCATION_PREFIX).append(downloadLocation.value);

        String fileExt = null;
        if (!StringUtils.isEmpty(mimeType)) {
            // The extension is the text after the last '/', so image/png gives png; a type without
            // '/' (index -1), one starting with it (index 0) or one ending with it gives no
            // extension, and the media type then decides.
            int indexOfExtSeparator = mimeType.lastIndexOf(MIME_TYPE_SEPARATOR);
            if (indexOfExtSeparator > 0) {
                fileExt = mimeType.substring(indexOfExtSeparator + 1);
            }
        }

        if (StringUtils.isEmpty(fileExt)) {
            // VIDEO falls back to mp4; every other media type, INVALID included, falls back to
            // jpeg.
            fileExt = (mediaType == MediaType.VIDEO) ? MEDIA_FILE_EXT_VIDEO : MEDIA_FILE_EXT_PHOTO;
        }

        sb.append(FILE_EXT_PREFIX).append(fileExt);

        return sb.toString();
    }

    /**
     * Non-completed downloads which means they will either succeed or fail in their
     * entirety.
     *
     * @param download Download to check the status of
     * @return Whether or not the Download is pending it's completion.
     */
    public static boolean isDownloadPending(Download download) {
        // ADD_SUCCESS, DOWNLOADING, NOT_STARTED and PAUSED count as pending; COMPLETED, FAILED,
        // UNKNOWN and any other status return false. A null download or null status throws
        // NullPointerException.
        switch (download.downloadStatus) {
            case ADD_SUCCESS:
            case DOWNLOADING:
            case NOT_STARTED:
            case PAUSED:
                return true;
        }

        return false;
    }

    /**
     * Creates and shows an aggregate custom download notification based on a collection of downloads.
     */
    public final void showCustomDownloadNotification(final Context context, final Collection<Download> downloads) {
        // Reconciles the status notifications with the given snapshot: for each status it posts a
        // notification when downloads have that status and, for downloading, paused and failed,
        // cancels it when none do.
        Preconditions.checkNotNull(context, "showCustomDownloadNotification context was null!");

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Null or empty input clears only the downloading and paused notifications; any failed or
        // success notification stays posted.
        if (downloads == null || downloads.isEmpty()) {
            // nothing to see here, get outta here
            DLog.d("showCustomDownloadNotification, no downloads found. Clearing any paused or downloading notifications");
            notificationManager.cancel(DownloadHelper.NOTIFICATION_ID_DOWNLOADING);
            notificationManager.cancel(DownloadHelper.NOTIFICATION_ID_DOWNLOAD_PAUSED);
            return;
        }

        DLog.d("showCustomDownloadNotification, size: " + downloads.size());
        // create a mapping of each DownloadStatus, with the corresponding actionable downloads that meet that criteria
        final Map<DownloadStatus, List<Download>> downloadsWithStatus = new HashMap<>();
        // aggregate the current total downloaded bytes, so we can calculate overall progress
        long downloadedBytes = 0;
        // aggregate the current total bytes to download, so we can calculate overall progress
        long totalBytes = 0;
        // Null entries are skipped; every other download is logged, appended to the bucket for its
        // status and added to the byte totals, whatever that status is.
        for (final Download download : downloads) {
            if (download != null) {
                final DownloadStatus status = download.downloadStatus;
                logDownloadProgress(download);
                List<Download> downloadsWithCurrentStatus = downloadsWithStatus.get(status);
                if (downloadsWithCurrentStatus == null) {
                    downloadsWithCurrentStatus = new ArrayList<>();
                    downloadsWithStatus.put(status, downloadsWithCurrentStatus);
                }
                downloadsWithCurrentStatus.add(download);

                // update our bytes so we can calculate overall download progress
                downloadedBytes += download.downloadedBytes;
                totalBytes += download.totalBytes;
            }
        }
        // Progress spans all downloads, completed and failed ones included: 500 of 1000 bytes plus
        // 250 of 1000 gives 750 / 2000 = 37.5, truncated to 37. With both totals 0 the division is
        // NaN, which casts to 0.
        final int overallProgress = (int) ((downloadedBytes / (double) totalBytes) * 100);

        // Counts default to 0 for statuses absent from the map; statuses such as NOT_STARTED or
        // ADD_SUCCESS are counted in the bytes but get no notification of their own.
        final int countDownloading = downloadsWithStatus.containsKey(DownloadStatus.DOWNLOADING) ?
                downloadsWithStatus.get(DownloadStatus.DOWNLOADING).size() : 0;
        final int countPaused = downloadsWithStatus.containsKey(DownloadStatus.PAUSED) ?
                downloadsWithStatus.get(DownloadStatus.PAUSED).size() : 0;
        final int countCompleted = downloadsWithStatus.containsKey(DownloadStatus.COMPLETED) ?
                downloadsWithStatus.get(DownloadStatus.COMPLETED).size() : 0;
        final int countFailed = downloadsWithStatus.containsKey(DownloadStatus.FAILED) ?
                downloadsWithStatus.get(DownloadStatus.FAILED).size() : 0;

        DLog.d(String.format(Locale.ENGLISH,
                "showCustomDownloadNotification - Downloads active[%d] paused[%d] total[%d] completed[%d] progress[%d%%]",
                countDownloading, countPaused, downloads.size(), countCompleted, overallProgress));

        // The same overall progress value is passed to both the downloading and the paused
        // notification.
        if (countDownloading > 0) {
            // post a downloading notification when there are active downloads

            NotificationCompat.Builder notificationBuilder = getDownloadNotificationBuilder(context, DownloadStatus.DOWNLOADING,
                    downloadsWithStatus.get(DownloadStatus.DOWNLOADING), overallProgress);
            notificationManager.notify(DownloadHelper.NOTIFICATION_ID_DOWNLOADING, notificationBuilder.build());
        } else {
            // no active downloads, so clear the notification
            notificationManager.cancel(DownloadHelper.NOTIFICATION_ID_DOWNLOADING);
        }

        if (countPaused > 0) {
            // post a paused notification when there are paused downloads

            NotificationCompat.Builder notificationBuilder = getDownloadNotificationBuilder(context, DownloadStatus.PAUSED,
                    downloadsWithStatus.get(DownloadStatus.PAUSED), overallProgress);
            notificationManager.notify(DownloadHelper.NOTIFICATION_ID_DOWNLOAD_PAUSED, notificationBuilder.build());
        } else {
            // no paused downloads, so clear the notification
            notificationManager.cancel(DownloadHelper.NOTIFICATION_ID_DOWNLOAD_PAUSED);
        }

        // Unlike the other statuses there is no cancel branch, so a success notification already
        // posted is not removed by this method when nothing has completed.
        if (countCompleted > 0) {
            // post a success notification; a single completed download gets its own notification keyed by its media ID
            NotificationCompat.Builder notificationBuilder = getDownloadNotificationBuilder(context, DownloadStatus.COMPLETED,
                    downloadsWithStatus.get(DownloadStatus.COMPLETED), overallProgress);
            // A single completion is posted under its media ID's hash, so completions of different
            // media get separate notifications instead of replacing each other under
            // NOTIFICATION_ID_DOWNLOAD_SUCCESS.
            if (countCompleted == 1) {
                // explicitly apply both square and big picture banners for our completion notification
                final Download singleDownload = downloadsWithStatus.get(DownloadStatus.COMPLETED).get(0);
                // notify twice before the bitmaps are applied
                notificationManager.notify(singleDownload.mediaId.hashCode(), notificationBuilder.build()); 
                notificationManager.notify(singleDownload.mediaId.hashCode(), notificationBuilder.build());
                // applyBitmapToNotification loads the image synchronously, so this call blocks
                // until it finishes; it returns null only for a null download, in which case the
                // text-only notification already posted stays.
                notificationBuilder = applyBitmapToNotification(context, singleDownload, notificationBuilder);
                if (notificationBuilder != null) {
                    notificationManager.notify(singleDownload.mediaId.hashCode(), notificationBuilder.build());
                }
            } else {
                // no thumbnail, just post the text-based success notification
                notificationManager.notify(DownloadHelper.NOTIFICATION_ID_DOWNLOAD_SUCCESS, notificationBuilder.build());
            }
        } 

        // The retry intent lists every failed download, so one tap re-enqueues all of them.
        if (countFailed > 0) {
            // post a failed notification when there are downloads that failed to complete successfully
            NotificationCompat.Builder notificationBuilder = getDownloadNotificationBuilder(context, DownloadStatus.FAILED, downloadsWithStatus.get(DownloadStatus.FAILED),
                    overallProgress);
            notificationManager.notify(DownloadHelper.NOTIFICATION_ID_DOWNLOAD_FAILED, notificationBuilder.build());
        } else {
            // no failed downloads, so clear the notification
            notificationManager.cancel(DownloadHelper.NOTIFICATION_ID_DOWNLOAD_FAILED);
        }
    }

    /**
     * Creates a Download Notification builder, based on the status of the download.
     *
     * @param downloadsForStatus list of downloads with that status. used for notification intents.
     * @param totalProgress       Progress, as percent complete.
     * @return Notification Builder, to apply other modifications to, before posting.
     */
    /*package*/
    static NotificationCompat.Builder getDownloadNotificationBuilder(final Context context, final DownloadStatus status, final List<Download> downloadsForStatus, final int totalProgress) {
        // downloadsForStatus is used before the null checks, so a null list throws
        // NullPointerException here; the list is handed to each PendingIntent so the receiver
        // knows which downloads an action applies to.
        final int numberOfDownloads = downloadsForStatus.size();

        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        String notificationTitle;
        Preconditions.checkNotNull(status, "Download status was null");
        Preconditions.checkNotNull(context, "Context was null");

        // Title chosen by status; statuses without a string resource get an empty title and a
        // logged warning.
        switch (status) {
            case DOWNLOADING:
                notificationTitle = context.getString(R.string.pp_download_in_progress);
                break;
            case PAUSED:
                notificationTitle = context.getString(R.string.pp_download_paused);
                break;
            case COMPLETED:
                notificationTitle = context.getString(R.string.pp_download_complete);
                break;
            case FAILED:
                notificationTitle = context.getString(R.string.pp_download_failed);
                break;
            default:
                DLog.w("A string resource doesn't exist for this DownloadStatus");
                notificationTitle = "";
                break;
        }

        notificationBuilder.setContentTitle(notificationTitle);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        notificationBuilder.setColor(ContextCompat.getColor(context, R.color.pp_blue));
        // Each notification is the summary of a group named after its status, for example
        // DOWNLOADING, which keeps different statuses in separate groups.
        notificationBuilder.setGroupSummary(true);
        notificationBuilder.setGroup(status.toString());
        
        // Only COMPLETED opens on tap and auto-cancels; DOWNLOADING and PAUSED get a cancel action
        // that also fires when the user swipes the notification away; FAILED retries on tap; any
        // other status gets no intent.
        if (DownloadStatus.COMPLETED.equals(status)) {
            // success! open the downloaded media
            final PendingIntent openPendingIntent = getNotificationPendingIntent(context, DownloadHelper.INTENT_REQUEST_CODE_OPEN, downloadsForStatus);
            notificationBuilder.setContentIntent(openPendingIntent);
            notificationBuilder.setAutoCancel(true);
        } else if (DownloadStatus.DOWNLOADING.equals(status)) {
            // cancel the download
            final PendingIntent cancelPendingIntent = getNotificationPendingIntent(context, DownloadHelper.INTENT_REQUEST_CODE_CANCEL, downloadsForStatus);
            notificationBuilder.addAction(R.drawable.dn_cancel_icon, context.getString(R.string.common_cancel), cancelPendingIntent);
            notificationBuilder.setDeleteIntent(cancelPendingIntent);
            // A determinate bar with a maximum of 100, so totalProgress is expected as a
            // percentage.
            notificationBuilder.setProgress(100, totalProgress, false);
        } else if (DownloadStatus.PAUSED.equals(status)) {
            // cancel the paused download
            final PendingIntent cancelPendingIntent = getNotificationPendingIntent(context, DownloadHelper.INTENT_REQUEST_CODE_CANCEL, downloadsForStatus);
            notificationBuilder.setSubText(context.getString(R.string.pp_download_paused_subtext));
            notificationBuilder.addAction(R.drawable.dn_cancel_icon, context.getString(R.string.common_cancel), cancelPendingIntent);
            notificationBuilder.setDeleteIntent(cancelPendingIntent);
            notificationBuilder.setProgress(100, totalProgress, false);
        } else if (DownloadStatus.FAILED.equals(status)) {
            // retry the download
            final PendingIntent retryPendingIntent = getNotificationPendingIntent(context, DownloadHelper.INTENT_REQUEST_CODE_RETRY, downloadsForStatus);
            notificationBuilder.setContentIntent(retryPendingIntent);
            notificationBuilder.setSubText(context.getString(R.string.pp_download_failed_subtext));
        }

        return notificationBuilder;
    }

    /**
     * Load a bitmap for the given downloaded files. This asset is then added to the notification builder, for both
     * the big picture style banner small square thumb.
     *
     * @param download              a single downloaded asset.
     * @return Updates notificationBuilder after resource has been loaded, or null without a download.
     */
    /*package*/ NotificationCompat.Builder applyBitmapToNotification(final Context context,
                                                                 final Download download,
                                                                 NotificationCompat.Builder notificationBuilder) {
        // A null download returns null instead of the builder, which the caller checks before
        // reposting.
        if (download == null) {
            // can't load a bitmap without a download.
            return null;
        }
        // Low memory is only reported through the injected MemoryUtils; the bitmap is loaded
        // regardless.
        if (MemoryUtils.isLowMemoryInAppHeap()) {
            memoryUtils.notifyLowMemoryEvent();
        }
        final long startTimeMillis = SystemClock.elapsedRealtime();
        try {
            // Picasso's get() loads the bitmap synchronously
            Bitmap bitmap = Picasso.with(context).load(download.downloadNotification).get();

            // scale the bitmap down while it still covers the big picture minimum size (256 x 128 dp)
            DLog.d(String.format(Locale.ENGLISH, "Original bitmap size: %dx%d", bitmap.getWidth(), bitmap.getHeight()));
            // The integer factor keeps both sides at or above the minimum: with a 512 x 256
            // minimum, a 2048 x 1536 image gives min(4, 6) = 4 and is scaled to 512 x 384. An
            // image under twice the minimum on either side gives 0 or 1 and keeps its loaded size.
            int factor = Math.min(bitmap.getWidth() / NOTIFICATION_BIG_PICTURE_MIN_WIDTH, bitmap.getHeight() / NOTIFICATION_BIG_PICTURE_MIN_HEIGHT);
            if (factor > 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / factor, bitmap.getHeight() / factor, true);
            }
            DLog.d(String.format(Locale.ENGLISH, "Scaled bitmap size: %dx%d", bitmap.getWidth(), bitmap.getHeight()));
            // Each cropper gets its own mutable copy, so the scaled bitmap stays intact for the
            // second crop and can be recycled once both copies exist.
            final Bitmap croppedBitmapForBanner = new SmartCropperImpl(context, ImageProvider.TransformType.BANNER).transform(
                    bitmap.copy(bitmap.getConfig(), true));
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(bitmap);
            notificationBuilder.setStyle(bigPictureStyle); // the "big" picture style banner

            // this creates a smaller icon for the top-level push notification indicator.
            Bitmap croppedBitmapForSmallIcon = new SmartCropperImpl(context, ImageProvider.TransformType.RESIZED_SQUARE).transform(
                    bitmap.copy(bitmap.getConfig(), true));
            DLog.d(String.format(Locale.ENGLISH, "Thumbnail bitmap size: %dx%d",
                    croppedBitmapForSmallIcon.getWidth(), croppedBitmapForSmallIcon.getHeight()));
            // explicitly recycle the original bitmap, since it's pretty large
            bitmap.recycle();
            // The square crop becomes the large icon shown beside the notification text.
            notificationBuilder.setLargeIcon(croppedBitmapForSmallIcon);

            // replace the style with the cropped banner
            bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(croppedBitmapForBanner);
            notificationBuilder.setStyle(bigPictureStyle); // the "big" picture style banner

            final long endTimeMillis = SystemClock.elapsedRealtime();
            // Runtime is measured with elapsedRealtime, which is unaffected by wall-clock changes.
            DLog.d(String.format("Applied bitmaps to notification, total runtime[%dms]", (endTimeMillis - startTimeMillis) ));

        } catch (IOException e) {
            // Only IOException from the load or crops is caught; the builder is then returned with
            // whatever was applied before the failure, possibly nothing.
            DLog.e("IOException: %s", e.getMessage(), e);
        }

        return notificationBuilder;
    }

    /**
     * Logs one download's status and percentage; progress stays 0 when totalBytes is 0 or
     * negative, and 300 of 1200 bytes logs 25%. A null download throws NullPointerException, and
     * mediaType and downloadStatus must be non-null.
     */
    public static void logDownloadProgress(Download download) {
        Preconditions.checkNotNull(download);
        int localizedProgress = 0;
        if (download.totalBytes > 0) {
            localizedProgress = (int) ((download.downloadedBytes / (double) download.totalBytes) * 100);
        }
        DLog.d(String.format(Locale.ENGLISH,
                "Download status[%s] media ID[%s] media type[%s] download ID[%d] total bytes[%d] completed[%d] " +
                        "progress[%d%%]",
                download.downloadStatus.toString(), download.mediaId, download.mediaType.toString(), download.downloadId, download.totalBytes,
                download.downloadedBytes, localizedProgress));
    }

    /**
     * Builds a broadcast to DownloadNotificationActionReceiver carrying the action code and, when
     * present, the downloads. FLAG_UPDATE_CURRENT makes a repost replace the extras of the
     * existing matching PendingIntent, so the receiver gets the latest list. The Serializable cast
     * succeeds for the ArrayList buckets built in showCustomDownloadNotification.
     */
    private static PendingIntent getNotificationPendingIntent(Context context, int actionCode, List<Download> downloadsForAction) {
        final Intent intent = new Intent(context, DownloadNotificationActionReceiver.class);
        intent.putExtra(DOWNLOAD_INTENT_ACTION, actionCode);
        if (downloadsForAction != null && !downloadsForAction.isEmpty()) {
            intent.putExtra(INTENT_EXTRA_PP_DOWNLOADS, (Serializable) downloadsForAction);
            // the status as a category keeps each notification's PendingIntent for the same action separate
            intent.addCategory(String.valueOf(downloadsForAction.get(0).downloadStatus));
        }
        // the action code as request code keeps each action's PendingIntent separate
        return PendingIntent.getBroadcast(context, actionCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Handles a tapped or dismissed download notification: reads back the action code and Download
     * list written by getNotificationPendingIntent and opens, removes or re-enqueues through the
     * system DownloadManager.
     */
    public static void onNotificationAction(final Context context, final Intent intent) {
        Preconditions.checkNotNull(context, "Context was null");
        Preconditions.checkNotNull(intent, "Intent was null");
        // A missing downloads extra throws NullPointerException here, before any logging.
        Preconditions.checkNotNull(intent.getSerializableExtra(DownloadHelper.INTENT_EXTRA_PP_DOWNLOADS), "Missing intent extra downloads");

        // Defaults to 0 when absent, which matches no case below, so nothing is done.
        final int actionCode = intent.getIntExtra(DownloadHelper.DOWNLOAD_INTENT_ACTION, 0);
        final List<Download> downloads = (List<Download>) intent.getSerializableExtra(DownloadHelper.INTENT_EXTRA_PP_DOWNLOADS);

        if (downloads == null || downloads.isEmpty()) {
            DLog.e("onNotificationAction: " + actionCode + ", downloads empty!");
        } else {
            DLog.d("onNotificationAction: " + actionCode + ", checking " + downloads.size() + " download(s)");

            for (Download download : downloads) {
                DownloadHelper.logDownloadProgress(download);
            }

            android.app.DownloadManager downloadManager = ((android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            switch (actionCode) {
                case DownloadHelper.INTENT_REQUEST_CODE_OPEN:
                    // Only a single completed download is opened directly; several open the system
                    // downloads list instead.
                    if (downloads.size() == 1) {
                        // tapping on the download completion notification will launch the download, if it's
                        // a single successful media download
                        final Download download = downloads.get(0);
                        final Intent viewIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(download.localFileUri));
                        // setDataAndType replaces the data given to the constructor with a file
                        // URI built from the local path, paired with the download's MIME type so a
                        // matching viewer is chosen.
                        viewIntent.setDataAndType(Uri.fromFile(new File(download.localFileUri)), download.getMimeType());
                        // FLAG_ACTIVITY_NEW_TASK is required because the context here is not an
                        // Activity.
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(viewIntent);
                    } else {
                        // if there are multiple successful downloads, launch the android downloads list
                        final Intent viewIntent = new Intent(android.app.DownloadManager.ACTION_VIEW_DOWNLOADS);
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(viewIntent);
                    }

                    break;
                case DownloadHelper.INTENT_REQUEST_CODE_CANCEL:
                    // Cancel comes from both the downloading and the paused notification, but only
                    // the downloading one is cleared here; remove() deletes each download from the
                    // system manager by its id.
                    notificationManager.cancel(DownloadHelper.NOTIFICATION_ID_DOWNLOADING);
                    for (Download download : downloads) {
                        downloadManager.remove(download.downloadId);
                    }
                    break;
                case DownloadHelper.INTENT_REQUEST_CODE_RETRY:
                    // Each failed download is enqueued as a new request built from its URL alone,
                    // with default settings for title, destination and visibility.
                    notificationManager.cancel(DownloadHelper.NOTIFICATION_ID_DOWNLOAD_FAILED);
                    for (Download download : downloads) {
                        // TODO: this actually requeues the download, but doesn't actually update the Download instance that we create for showing the notification
                        downloadManager.enqueue(new android.app.DownloadManager.Request(Uri.parse(download.downloadUrl)));
                    }
                    break;
            }
        }
    }

    /**
     * Empties the app-specific external Pictures and Movies folders of files whose path carries
     * the cache location marker; other files in those folders are kept.
     */
    static void deleteMediaCacheFolderContents(Context context) {
        final File photoCacheDirectory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        final File videoCacheDirectory = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        FileUtils.deleteFolderContents(photoCacheDirectory, cacheFileFilter);
        FileUtils.deleteFolderContents(videoCacheDirectory, cacheFileFilter);
    }

    /**
     * Returns a Download Request that's used when one is required, but
     * we don't actually have one yet
     *
     * @return dummy DownloadRequest object
     */
    public static DownloadRequest newDummyDownloadRequest(String photoPassId) {
        // Returns a new request on every call; only the given PhotoPass ID varies between them.
        return new DummyDownloadRequest(photoPassId);
    }

    /**
     * Only the PhotoPass ID comes from the caller; media type, resolution and location are the
     * INVALID constants and every string argument is fixed.
     */
    private static final class DummyDownloadRequest extends DownloadRequest {
        DummyDownloadRequest(String photoPassId) {
            super(photoPassId,
                    "unknown",
                    MediaType.INVALID,
                    "mimeType/unknown",
                    Resolution.INVALID,
                    "http://media.example/unknown",
                    DownloadLocation.INVALID,
                    "http://media.example/unknown");
        }
    }
}
