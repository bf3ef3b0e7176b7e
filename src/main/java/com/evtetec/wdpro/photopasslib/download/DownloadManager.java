package com.evtetec.wdpro.photopasslib.download;

import android.content.Context;

public interface DownloadManager {

    // Dummy requests - used with the other register/unregister requests
    DownloadRequest REQUEST_NONE = DownloadHelper.newDummyDownloadRequest("REQUEST_NONE");
    DownloadRequest REQUEST_ALL = DownloadHelper.newDummyDownloadRequest("REQUEST_ALL");

    /**
     * Adds a download to the photopass download manager relative to a photopass media file data
     * @param addDownloadRequest the add download request object
     * @return value representing whether add was successful
     */
    boolean addDownload(AddDownloadRequest addDownloadRequest);

    /**
     * Clears a download that has been started (or queued for download).
     * @param downloadRequest the request object identifying the download
     * @return value representing whether the clear download was successful
     */
    boolean clearDownload(DownloadRequest downloadRequest);

    /**
     * removes (cancel or delete) a download that has been started (or queued for download) or completed downloading
     * @param removeDownloadRequest the remove download request object
     * @return value representing whether the remove download was successful
     */
    boolean removeDownload(RemoveDownloadRequest removeDownloadRequest);

    /**
     * Registers clients/downloadrequestCallbacks to receive callback from the <code>DownloadManager</code>
     * @param downloadCallback the callback that gets called by the <code>DownloadManager</code> {@link DownloadCallback}
     * @param requestKey the DownloadRequest used as a key for a DownloadCallback/Request pair;
     */
    void registerDownloadRequestForCallbacks(DownloadCallback downloadCallback, DownloadRequest requestKey);

    /**
     * Unregisters <code>downloadrequestCallbacks</code> from receiving callback from the <code>DownloadManager</code> using the same {@link DownloadCallback} that
     * was used during registration
     * @param downloadCallback the callback that gets called by the <code>DownloadManager</code>
     * @param requestKey the DownloadRequest used as a key for a DownloadCallback/Request pair;
     */
    void unregisterDownloadRequestForCallbacks(DownloadCallback downloadCallback, DownloadRequest requestKey);

    /**
     * Unregisters <code>downloadrequestCallbacks</code> from receiving callback from the <code>DownloadManager</code> using the same {@link DownloadCallback} that
     * was used during registration. Unlike {@link #unregisterDownloadRequestForCallbacks(DownloadCallback, DownloadRequest)},
     * this is a convenience API for clients:
     * This method unregisters the clients/<code>downloadrequestCallbacks</code> from receiving callbacks about all
     * the downloads they are subscribed to...so use judiciously.
     * @param downloadCallback the callback that gets called by the <code>DownloadManager</code>
     */
    void unregisterForAllCallbacks(DownloadCallback downloadCallback);

    /**
     * Gets download via the supplied download request
     * @param downloadRequest the DownloadRequest used as a key for a DownloadCallback/Request pair;
     * @return the Download that is currently being held for this download request.
     */
    Download getDownload(DownloadRequest downloadRequest);

    /**
     * Gets the mimeType associated with the download. This is derived from the {@code download.mimeType}
     * if available, otherwise, this is derived from the {@code download.mediaType}
     * @param download the Download
     * @return the media type MIME type
     */
    String getMimeTypeForDownload(Download download);

    /**
     * Shows a notification for the image or video associated with the download request, using the
     * file previously downloaded to the cache.
     * @param context the Context
     * @param addDownloadRequest the AddDownloadRequest holding the information about the file downloaded
     *                                 from the network on a previous PhotoPass media download attempt
     */
    void showNotificationForDownloadFromCache(final Context context, final AddDownloadRequest addDownloadRequest);

    /**
     * DownloadStatuses
     */
    public static enum DownloadStatus {
        /**
         * New Download objects and Builders start at UNKNOWN, not NOT_STARTED.
         */
        NOT_STARTED,
        ADD_SUCCESS,
        /**
         * The ADD_* statuses report the outcome of an addDownload attempt.
         */
        ADD_FAILED_QUEUED, // ADD was not started for possibly some reason
        ADD_FAILED_ADM, // From Download Manager (Internal/Unknown error)
        DOWNLOADING,
        PAUSED,
        COMPLETED,
        CANCELLED,
        FAILED, // (Failed - General/Unknown error from ADM)
        /**
         * The REMOVE_* statuses report the outcome of a removeDownload attempt.
         */
        REMOVE_SUCCESS,
        REMOVE_FAILED_NOT_QUEUED,
        REMOVE_FAILED_ADM, // ADM = AndroidDownloadManager
        UNKNOWN;
    }

    /**
     * The location of downloaded files:
     * REGULAR - a regular, semi-permanent location for files
     * CACHE   - a location for a transient file
     * INVALID - not a valid location
     */
    public static enum DownloadLocation {
        /**
         * The short code in value is package-visible; changing it changes whatever reads that
         * code.
         */
        REGULAR("reg"),
        CACHE("tmp"),
        INVALID("inv");

        final String value;
        DownloadLocation(String value) {
            this.value = value;
        }
    }
}
