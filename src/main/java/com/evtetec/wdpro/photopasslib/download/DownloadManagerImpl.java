/*
 * Accepts add and remove requests for photo and video downloads and follows each download until it
 * ends. Public calls only put requests on the request queue; a single worker thread takes them in
 * order and either copies an image from the image cache or hands the request to Android's download
 * manager, recording it in the active set and the persisted list. Every half second a scheduled
 * poll reads the active downloads back from Android, reports status and progress changes through
 * report, and drops the ended ones. The instance monitor guards the active set and the download
 * map, and a separate monitor on the callback map guards the registrations.
 */
package com.evtetec.wdpro.photopasslib.download;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.data.MediaFileData.MediaType;
import com.evtetec.wdpro.photopasslib.download.DownloadManager.DownloadStatus;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;
import com.evtetec.wdpro.photopasslib.util.FileUtils;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.squareup.otto.Bus;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * {@link DownloadManager} on top of Android's download manager.
 * <p>
 * Add and remove requests are queued and handled one at a time on a worker thread. A photo that
 * the image cache already holds is copied from there instead of being downloaded again. Requests
 * handed to Android's download manager are persisted, so their downloads are followed after a
 * restart too; a {@link QueryStatusTask} polls their state, reports changes to the registered
 * {@link DownloadCallback}s and keeps the download notifications up to date.
 */
public final class DownloadManagerImpl implements DownloadManager {

    /**
     * Pause between the end of one status poll and the start of the next; it is also the delay
     * before the first poll.
     */
    private static final long STATUS_POLL_INTERVAL_MS = 500;

    final Context context;
    final DownloadHelper downloadHelper;
    private final ImageProvider imageProvider;
    private final Bus bus;
    /**
     * Hand-off between the add and remove calls, which may come from any thread, and the one
     * RequestWorker that consumes them.
     */
    private final DownloadRequestQueue requestQueue = new DownloadRequestQueue();

    /**
     * Requests handed to Android's download manager whose download has not ended yet.
     */
    private final Set<AddDownloadRequest> activeRequests = new LinkedHashSet<>();
    /**
     * The latest known state of every download, by request.
     */
    private final Map<DownloadRequest, Download> downloads = new HashMap<>();
    /**
     * Callbacks by request key, guarded by its own monitor rather than the instance. Each set
     * keeps registration order, and callbacks stored under REQUEST_ALL hear every report.
     */
    private final Map<DownloadRequest, Set<DownloadCallback>> callbacks = new LinkedHashMap<>();

    /**
     * Runs QueryStatusTask. notificationExecutor has one thread too, so notification updates leave
     * the poll and worker threads and are applied in the order they were posted.
     */
    private final ScheduledExecutorService statusExecutor;
    private final ExecutorService notificationExecutor;

    public DownloadManagerImpl(Context context, ImageProvider imageProvider, Bus bus) {
        // Falls back to the given context only when there is no application context. The manager
        // lives as long as its daemon threads, so holding an activity context would keep that
        // activity reachable.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.imageProvider = imageProvider;
        this.bus = bus;
        this.downloadHelper = new DownloadHelper(this.context);
        this.statusExecutor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory("pp-download-status"));
        this.notificationExecutor = Executors.newSingleThreadExecutor(new DaemonThreadFactory("pp-download-notification"));

        // The worker first reloads the persisted requests into activeRequests; until it has, the
        // poll finds the set empty and returns early.
        final Thread worker = new DaemonThreadFactory("pp-download-requests").newThread(new RequestWorker());
        worker.start();
        statusExecutor.scheduleWithFixedDelay(new QueryStatusTask(this), STATUS_POLL_INTERVAL_MS,
                STATUS_POLL_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    private android.app.DownloadManager getAndroidDownloadManager() {
        return (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * True means only that the request was queued; the outcome arrives later through the
     * callbacks, for example as ADD_SUCCESS, ADD_FAILED_ADM or a COMPLETED download.
     */
    @Override
    public boolean addDownload(AddDownloadRequest addDownloadRequest) {
        Preconditions.checkNotNull(addDownloadRequest, "addDownloadRequest cannot be null");
        return enqueue(addDownloadRequest);
    }

    @Override
    public boolean removeDownload(RemoveDownloadRequest removeDownloadRequest) {
        Preconditions.checkNotNull(removeDownloadRequest, "removeDownloadRequest cannot be null");
        return enqueue(removeDownloadRequest);
    }

    /**
     * Any exception from the queue is logged and turned into false, so add and remove never throw
     * past their null checks.
     */
    private boolean enqueue(DownloadRequest request) {
        try {
            return requestQueue.enqueueRequest(request);
        } catch (Exception e) {
            DLog.e(e, "Couldn't queue the download request");
            return false;
        }
    }

    /**
     * Forgets the request only on this side: it leaves the active set, so the poll stops following
     * it, and its recorded state is dropped. Android's download manager keeps the download and the
     * persisted list is not rewritten here. Returns true only if a state had been recorded.
     */
    @Override
    public boolean clearDownload(DownloadRequest downloadRequest) {
        synchronized (this) {
            activeRequests.remove(downloadRequest);
            return downloads.remove(downloadRequest) != null;
        }
    }

    @Override
    public void registerDownloadRequestForCallbacks(DownloadCallback downloadCallback, DownloadRequest requestKey) {
        Preconditions.checkNotNull(downloadCallback);
        Preconditions.checkNotNull(requestKey);
        // The set for a key is created on first registration; registering the same callback twice
        // leaves one entry.
        synchronized (callbacks) {
            Set<DownloadCallback> set = callbacks.get(requestKey);
            if (set == null) {
                set = new LinkedHashSet<>();
                callbacks.put(requestKey, set);
            }
            set.add(downloadCallback);
        }
    }

    @Override
    public void unregisterDownloadRequestForCallbacks(DownloadCallback downloadCallback, DownloadRequest requestKey) {
        synchronized (callbacks) {
            final Set<DownloadCallback> set = callbacks.get(requestKey);
            if (set != null) {
                set.remove(downloadCallback);
                // Keys whose set became empty are removed, so the map only holds keys that still
                // have listeners.
                if (set.isEmpty()) {
                    callbacks.remove(requestKey);
                }
            }
        }
    }

    @Override
    public void unregisterForAllCallbacks(DownloadCallback downloadCallback) {
        synchronized (callbacks) {
            // Emptied keys are collected and removed after the loop, because removing from the map
            // while iterating its entry set would throw ConcurrentModificationException.
            final List<DownloadRequest> emptied = new ArrayList<>();
            for (Map.Entry<DownloadRequest, Set<DownloadCallback>> entry : callbacks.entrySet()) {
                entry.getValue().remove(downloadCallback);
                if (entry.getValue().isEmpty()) {
                    emptied.add(entry.getKey());
                }
            }
            for (DownloadRequest request : emptied) {
                callbacks.remove(request);
            }
        }
    }

    @Override
    public synchronized Download getDownload(DownloadRequest downloadRequest) {
        return downloads.get(downloadRequest);
    }

    @Override
    public String getMimeTypeForDownload(Download download) {
        return download.getMimeType();
    }

    /**
     * Builds a COMPLETED download for the file path the request would be saved to and posts the
     * notification to the notification thread, using the context passed in rather than the
     * manager's.
     */
    @Override
    public void showNotificationForDownloadFromCache(final Context context, final AddDownloadRequest addDownloadRequest) {
        final Download download = newDownloadBuilder(addDownloadRequest, DownloadStatus.COMPLETED,
                getDestinationFile(addDownloadRequest).getPath()).build();
        notificationExecutor.execute(new Runnable() {
            @Override
            public void run() {
                downloadHelper.showCustomDownloadNotification(context, ImmutableList.of(download));
            }
        });
    }

    /**
     * Where the file of a request is stored: the public Pictures or Movies folder for REGULAR, the
     * app's own one otherwise (the same place the media actions look for a saved file).
     */
    File getDestinationFile(DownloadRequest request) {
        // Example: a VIDEO request with REGULAR location resolves to the public Movies folder; an
        // IMAGE request with any other location resolves to the app's external Pictures folder.
        // The file name carries the request's metadata.
        final String fileName = DownloadHelper.formatResourceNameWithMetadata(request.mediaId, request.guestMediaId,
                request.mediaType, request.mimeType, request.resolution, request.downloadLocation);
        final String storageDir = getStorageDir(request);
        final File dir = request.downloadLocation == DownloadLocation.REGULAR
                ? Environment.getExternalStoragePublicDirectory(storageDir)
                : context.getExternalFilesDir(storageDir);
        return new File(dir, fileName);
    }

    private static String getStorageDir(DownloadRequest request) {
        return request.mediaType == MediaType.VIDEO ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
    }

    /**
     * Copies the request's downloadId as it is at that moment; an add request gets its id only
     * after Android accepted it. localFileUri is null while the file is not known to be on disk.
     */
    private static Download.Builder newDownloadBuilder(DownloadRequest request, DownloadStatus status, String localFileUri) {
        final Download.Builder builder = new Download.Builder(request.mediaId, request.guestMediaId, request.mediaType,
                request.mimeType, request.resolution, request.downloadUrl, request.downloadLocation,
                request.downloadNotificationUrl).downloadStatus(status);
        builder.downloadId = request.downloadId;
        builder.localFileUri = localFileUri;
        return builder;
    }

    /**
     * Stores the download and tells the callbacks of its request and those registered for
     * {@link DownloadManager#REQUEST_ALL}.
     */
    void report(DownloadRequest request, Download download, boolean statusChanged) {
        // The state is stored before any callback runs, so a callback that calls getDownload sees
        // the new value. Targets are copied under the callbacks lock and called after it is
        // released; a callback registered both for the request and for REQUEST_ALL is called
        // twice, because targets is a list.
        synchronized (this) {
            downloads.put(request, download);
        }
        final List<DownloadCallback> targets = new ArrayList<>();
        synchronized (callbacks) {
            final Set<DownloadCallback> forRequest = callbacks.get(request);
            if (forRequest != null) {
                targets.addAll(forRequest);
            }
            final Set<DownloadCallback> forAll = callbacks.get(REQUEST_ALL);
            if (forAll != null) {
                targets.addAll(forAll);
            }
        }
        // A status change goes to onDownloadStatusChanged, anything else to
        // onDownloadProgressChanged, never both.
        for (DownloadCallback callback : targets) {
            if (statusChanged) {
                callback.onDownloadStatusChanged(download);
            } else {
                callback.onDownloadProgressChanged(download);
            }
        }
    }

    /**
     * The set is copied under the lock so the write runs without holding the monitor; a change
     * made after the copy is written by a later call.
     */
    private void persistActiveRequests() {
        final Set<AddDownloadRequest> copy;
        synchronized (this) {
            copy = new LinkedHashSet<>(activeRequests);
        }
        downloadHelper.updatePersistedDownloadRequests(context, copy);
    }

    private void handleAdd(AddDownloadRequest request) {
        synchronized (this) {
            // If an equal request is still active and its last known download is pending, no
            // second download starts; the current state is reported again as a status change, so
            // the caller still gets a callback.
            final Download current = downloads.get(request);
            if (activeRequests.contains(request) && current != null && DownloadHelper.isDownloadPending(current)) {
                DLog.d("Download already in progress [%s]", request.mediaId);
                report(request, current, true);
                return;
            }
        }
        final File destination = getDestinationFile(request);
        // The cache copy below writes straight to this path, so its folder must exist first.
        FileUtils.ensureDirExists(destination.getParentFile());

        // A photo already in the image cache is copied from there.
        if (request.mediaType == MediaType.IMAGE) {
            final InputStream cached = imageProvider.getCachedImageInputStream(request);
            if (cached != null && FileUtils.copyFile(cached, destination)) {
                if (request.downloadLocation == DownloadLocation.REGULAR) {
                    // Only the public folder is scanned, so the copied photo appears among the
                    // device's media; the app's own folder is left out.
                    MediaScannerConnection.scanFile(context, new String[]{destination.getPath()},
                            new String[]{request.mimeType}, null);
                }
                // Reports ADD_SUCCESS then COMPLETED, the same sequence a real download produces.
                // The request never enters the active set or the persisted list, so the poll never
                // sees it.
                report(request, newDownloadBuilder(request, DownloadStatus.ADD_SUCCESS, destination.getPath()).build(), true);
                final Download completed = newDownloadBuilder(request, DownloadStatus.COMPLETED, destination.getPath()).build();
                report(request, completed, true);
                showNotificationForDownloadFromCache(context, request);
                return;
            }
        }

        try {
            final android.app.DownloadManager.Request admRequest =
                    new android.app.DownloadManager.Request(Uri.parse(request.downloadUrl));
            admRequest.setTitle(request.mediaId);
            admRequest.setDescription(request.guestMediaId);
            admRequest.setMimeType(request.mimeType);
            if (request.downloadLocation == DownloadLocation.REGULAR) {
                // Android gets only the folder name and the file name, which yields the same path
                // that getDestinationFile computed.
                admRequest.setDestinationInExternalPublicDir(getStorageDir(request), destination.getName());
                admRequest.allowScanningByMediaScanner();
            } else {
                admRequest.setDestinationInExternalFilesDir(context, getStorageDir(request), destination.getName());
            }
            // The id is kept on the request itself: it is persisted with it and is how the request
            // is matched to Android's download later, including by handleRemove.
            request.downloadId = getAndroidDownloadManager().enqueue(admRequest);
            synchronized (this) {
                // Removing first replaces an equal stale entry with this instance carrying the new
                // downloadId and moves it to the end of the ordered set; add alone would keep the
                // old object.
                activeRequests.remove(request);
                activeRequests.add(request);
            }
            // Persisted before ADD_SUCCESS is reported, so a restart after that callback still
            // follows this download.
            persistActiveRequests();
            report(request, newDownloadBuilder(request, DownloadStatus.ADD_SUCCESS, null).build(), true);
        } catch (RuntimeException e) {
            DLog.e(e, "Android's download manager refused the request");
            report(request, newDownloadBuilder(request, DownloadStatus.ADD_FAILED_ADM, null).build(), true);
        }
    }

    private void handleRemove(RemoveDownloadRequest request) {
        // Finds the stored add request equal to the remove request, since the stored one holds the
        // id Android assigned when it was enqueued.
        AddDownloadRequest active = null;
        synchronized (this) {
            for (AddDownloadRequest candidate : activeRequests) {
                if (candidate.equals(request)) {
                    active = candidate;
                    break;
                }
            }
        }
        // Only active requests can be removed; a finished, cleared or cache-copied download
        // reports REMOVE_FAILED_NOT_QUEUED.
        if (active == null) {
            report(request, newDownloadBuilder(request, DownloadStatus.REMOVE_FAILED_NOT_QUEUED, null).build(), true);
            return;
        }
        try {
            getAndroidDownloadManager().remove(active.downloadId);
            synchronized (this) {
                activeRequests.remove(active);
                downloads.remove(active);
            }
            persistActiveRequests();
            // Reported under the remove request's key, while the download carries the active
            // request's data and id.
            report(request, newDownloadBuilder(active, DownloadStatus.REMOVE_SUCCESS, null).build(), true);
        } catch (RuntimeException e) {
            DLog.e(e, "Android's download manager couldn't remove the download");
            report(request, newDownloadBuilder(active, DownloadStatus.REMOVE_FAILED_ADM, null).build(), true);
        }
    }

    /**
     * Restores the persisted requests, clears the media cache folders when due, then handles the
     * queued requests one at a time.
     */
    private final class RequestWorker implements Runnable {
        @Override
        public void run() {
            try {
                // Restoring and cache invalidation happen before any request is served, so the
                // duplicate check in handleAdd already sees the restored requests. A failure is
                // logged and the worker serves requests with whatever was restored.
                final List<AddDownloadRequest> persisted = downloadHelper.getPersistedDownloadRequests(context);
                synchronized (DownloadManagerImpl.this) {
                    activeRequests.addAll(persisted);
                }
                if (downloadHelper.shouldInvalidateCache(context)) {
                    DownloadHelper.deleteMediaCacheFolderContents(context);
                    downloadHelper.setCacheInvalidatedAtCurrentTime(context);
                }
            } catch (RuntimeException e) {
                DLog.e(e, "Couldn't restore the download requests");
            }
            // Ends only on interruption or a ShutdownDownloadRequest; a RuntimeException from one
            // request is logged and the loop goes on with the next.
            while (true) {
                final DownloadRequest request;
                try {
                    request = requestQueue.dequeueRequestOrWait();
                } catch (InterruptedException e) {
                    return;
                }
                if (request instanceof ShutdownDownloadRequest) {
                    return;
                }
                try {
                    if (request instanceof AddDownloadRequest) {
                        handleAdd((AddDownloadRequest) request);
                    } else if (request instanceof RemoveDownloadRequest) {
                        handleRemove((RemoveDownloadRequest) request);
                    }
                } catch (RuntimeException e) {
                    DLog.e(e, "Download request failed");
                }
            }
        }
    }

    /**
     * One pass over the downloads that Android's download manager is working on: reports what
     * changed, forgets the ones that ended and refreshes the download notifications.
     */
    final class QueryStatusTask implements CancellableTask {

        /**
         * The manager whose monitor guards activeRequests; the constructor passes the enclosing
         * instance, so both locks are the same object.
         */
        final DownloadManagerImpl downloadManager;

        QueryStatusTask(DownloadManagerImpl downloadManager) {
            this.downloadManager = downloadManager;
        }

        @Override
        public void run() {
            try {
                final List<AddDownloadRequest> requests;
                synchronized (downloadManager) {
                    requests = new ArrayList<>(activeRequests);
                }
                // With nothing active, the pass neither queries Android nor refreshes the
                // notifications.
                if (requests.isEmpty()) {
                    return;
                }
                final Map<AddDownloadRequest, Download> current =
                        DownloadHelper.getDownloadsFromADMDB(getAndroidDownloadManager(), requests);
                boolean ended = false;
                final List<Download> downloadsCopy = new ArrayList<>();
                for (Map.Entry<AddDownloadRequest, Download> entry : current.entrySet()) {
                    final Download download = entry.getValue();
                    // Compared with the last stored state; a first sighting counts as both kinds
                    // of change. Example: unchanged status with bytes going from 1000 to 4000
                    // gives only onDownloadProgressChanged, while a status change gives
                    // onDownloadStatusChanged even if the bytes moved too.
                    final Download previous = getDownload(entry.getKey());
                    downloadsCopy.add(download);
                    final boolean statusChanged = previous == null || previous.downloadStatus != download.downloadStatus;
                    final boolean progressChanged = previous == null || previous.downloadedBytes != download.downloadedBytes;
                    if (statusChanged || progressChanged) {
                        report(entry.getKey(), download, statusChanged);
                    }
                    // An ended download leaves the active set only after its final report, so it
                    // is polled no more; its last state stays in downloads until clearDownload.
                    if (!DownloadHelper.isDownloadPending(download)) {
                        synchronized (downloadManager) {
                            activeRequests.remove(entry.getKey());
                        }
                        ended = true;
                    }
                }
                // A request whose download Android no longer knows has ended too.
                final Set<AddDownloadRequest> unknown = new HashSet<>(requests);
                // Requests sent to the query but missing from its result.
                unknown.removeAll(current.keySet());
                if (!unknown.isEmpty()) {
                    synchronized (downloadManager) {
                        activeRequests.removeAll(unknown);
                    }
                    ended = true;
                }
                // The persisted list is rewritten only on passes where something ended, not on
                // every poll.
                if (ended) {
                    persistActiveRequests();
                }
                // Every download read in this pass, including those that just ended, goes to the
                // notification thread.
                notificationExecutor.execute(new QueryStatusTaskRunnable(this, downloadsCopy));
            } catch (RuntimeException e) {
                DLog.e(e, "Download status query failed");
            }
        }
    }

    /**
     * Daemon threads do not hold the process's virtual machine open; each factory gives its
     * threads one name, which makes them easy to spot in thread dumps.
     */
    private static final class DaemonThreadFactory implements ThreadFactory {
        private final String name;

        DaemonThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            final Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        }
    }
}
