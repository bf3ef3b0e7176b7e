/*
 * Holds one media download. Its fixed part identifies what is fetched: ids, media and MIME type,
 * resolution, source URL, location and notification URL. Its changeable part tracks status, the
 * Android download id, byte counts and the local file URI. The private constructor is called only
 * by Builder, whose constructor validates the identifying values and whose other values start at
 * defaults that may be changed before build(). AddDownloadRequest.buildFromDownload reads these
 * fields, including getMimeType, to rebuild a request.
 */
package com.evtetec.wdpro.photopasslib.download;

import android.text.TextUtils;

import com.evtetec.wdpro.photopasslib.data.MediaFileData.MediaType;
import com.evtetec.wdpro.photopasslib.data.MediaFileData.Resolution;
import com.evtetec.wdpro.photopasslib.download.DownloadManager.DownloadLocation;
import com.evtetec.wdpro.photopasslib.download.DownloadManager.DownloadStatus;
import com.evtetec.wdpro.photopasslib.util.UrlUtils;
import com.google.common.base.Preconditions;

import java.io.Serializable;

/**
 * Download - A representation of a single media download - its details, current status, results and
 * other data.
 */
public final class Download implements Serializable {

// ------------------------------------------>> Constants

    public static final long DOWNLOAD_ID_UNKNOWN = -2147483648L;
    public static final String DOWNLOAD_URL_UNKNOWN = "http://media.example/unknown";
    public static final String GUEST_MEDIA_ID_UNKNOWN = "unknown";
    public static final String MEDIA_ID_UNKNOWN = GUEST_MEDIA_ID_UNKNOWN;
    private static final String MIME_TYPE_JPEG = "image/jpeg";
    private static final String MIME_TYPE_MP4 = "video/mp4";
    /**
     * Changing this value makes Download objects serialized under the previous value unreadable,
     * failing with InvalidClassException.
     */
    private static final long serialVersionUID = 2L;

// ------------------------------------------>> Members

    public DownloadManager.DownloadStatus downloadStatus = DownloadStatus.UNKNOWN;
	final MediaType mediaType;

    public final String mediaId;        // The ID of the photopass media - taken from MediaFileData
    final String guestMediaId;
    /**
     * Starts at DOWNLOAD_ID_UNKNOWN until an id is assigned; it is neither final nor public, so
     * only code in this package can change it.
     */
    long downloadId = DOWNLOAD_ID_UNKNOWN; // The ID that Android's download manager uses
    /**
     * Both byte counts are int, so neither can hold a size above 2,147,483,647 bytes; both start
     * at 0 unless set on the Builder.
     */
    public int downloadedBytes;         // Number of bytes downloaded at the current time in the download
    public int totalBytes;                   // TOTAL_SIZE_BYTES

    final Resolution resolution;
    public final String downloadUrl;
    /**
     * Private so callers go through getMimeType, which can fill in a default.
     */
    private final String mimeType;
    public final DownloadLocation downloadLocation;

    /**
     * Null unless set on the Builder or assigned afterwards.
     */
    public String localFileUri;
    final String downloadNotification;
// -------------------------------------------------------->>

    /**
     * Returns the mediaType MIME type (Multipurpose Internet Mail Extensions) - if it is empty, it's
     * set based on mediaType. If mediatype cannot be used to determine the MimeType, it is returned
     * as is.
     * @return the field mediaType, set to a default value if needed
     */
    public final String getLocalFileUri() {
        // Returns the field as is, with no default, so it may be null.
        return localFileUri;
    }

    /**
     * For example, an empty stored value returns image/jpeg with mediaType IMAGE, video/mp4 with
     * VIDEO, and the empty or null value itself with any other type. The Builder rejects an empty
     * mimeType, so a Download made through it returns its stored value unchanged.
     */
    public final String getMimeType() {
        String initialMimeType = mimeType;

        if (TextUtils.isEmpty(initialMimeType)) {
            if (mediaType == MediaType.IMAGE) {
                initialMimeType = MIME_TYPE_JPEG;
            } else if (mediaType == MediaType.VIDEO) {
                initialMimeType = MIME_TYPE_MP4;
            }
        }
        return initialMimeType;
    }

    // PRIVATE Constructor - used exclusively by the Builder
    private Download(long downloadId,
                     String mediaId,
                     String guestMediaId,
                     MediaType mediaType,
                     String mimeType,
                     Resolution resolution,
                     String downloadUrl,
                     DownloadLocation downloadLocation,
                     String localFileUri,
                     DownloadStatus downloadStatus,
                     int totalBytes,
                     int downloadedBytes,
                     String downloadNotification) {

        // Copies every value without checks, since the Builder has already validated the
        // identifying ones.
        this.downloadId = downloadId;
        this.mediaId = mediaId;
        this.guestMediaId = guestMediaId;
        this.mediaType = mediaType;
        this.mimeType = mimeType;
        this.resolution = resolution;
        this.downloadUrl = downloadUrl;
        this.downloadLocation = downloadLocation;
        this.localFileUri = localFileUri;
        this.downloadStatus = downloadStatus;
        this.totalBytes = totalBytes;
        this.downloadedBytes = downloadedBytes;
        this.downloadNotification = downloadNotification;
    }
// -------------------------------------------------------->>

    public static final class Builder {
        // Defaults
        private DownloadStatus downloadStatus = DownloadStatus.UNKNOWN;
        /**
         * Package-private, so code in this package can set progress values directly before
         * build(). downloadStatus instead has its own setter, which refuses null.
         */
        int downloadedBytes;
        int totalBytes;
        long downloadId = DOWNLOAD_ID_UNKNOWN;
        String localFileUri;

        // Defaults not-Editable in this Builder
        private final String mediaId;
        private final MediaType mediaType;
        private final String guestMediaId;
        private final String mimeType;
        private final Resolution resolution;
        private final String downloadUrl;
        private final DownloadLocation downloadLocation;
        private String downloadNotification;

// -------------------------------------------------------->>

        public Builder(String mediaId,
                       String guestMediaId,
                       MediaType mediaType,
                       String mimeType,
                       Resolution resolution,
                       String downloadUrl,
                       DownloadLocation downloadLocation,
                       String downloadNotification) {

            // Ensure that all required data is present; Throw an exception otherwise
            Preconditions.checkArgument(!TextUtils.isEmpty(mediaId), "mediaId is invalid");
            // Each check throws before any field is set: IllegalArgumentException for empty
            // strings and failed URL checks, NullPointerException for null enums.
            Preconditions.checkArgument(!TextUtils.isEmpty(guestMediaId), "guestMediaId is invalid");
            Preconditions.checkNotNull(mediaType, "mediaType cannot be null");
            Preconditions.checkArgument(!TextUtils.isEmpty(mimeType), "mimeType is invalid");
            Preconditions.checkNotNull(resolution, "resolution cannot be null");
            Preconditions.checkArgument(UrlUtils.verifyNetworkMediaUrl(downloadUrl), "downloadUrl is invalid");
            Preconditions.checkNotNull(downloadLocation, "downloadLocation cannot be null");
            // The notification URL must pass the same network media URL check as the download URL.
            Preconditions.checkArgument(UrlUtils.verifyNetworkMediaUrl(downloadNotification),
                    "downloadNotification is invalid");

            this.mediaId = mediaId;
            this.guestMediaId = guestMediaId;
            this.mediaType = mediaType;
            this.mimeType = mimeType;
            this.resolution = resolution;
            this.downloadUrl = downloadUrl;
            this.downloadLocation = downloadLocation;
            this.downloadNotification = downloadNotification;
        }

// -------------------------------------------------------->>

        public final Builder downloadStatus(DownloadStatus status) {
            // Refusing null here keeps build() from producing a Download with a null status.
            Preconditions.checkNotNull(status, "status is null");
            downloadStatus = status;

            return this;
        }

        /**
         * Each call makes a new Download from the builder's current values, so one Builder can
         * produce several downloads that differ only in the values changed between calls.
         */
        public final Download build() {
            return new Download(downloadId,
                    mediaId,
                    guestMediaId,
                    mediaType,
                    mimeType,
                    resolution,
                    downloadUrl,
                    downloadLocation,
                    localFileUri,
                    downloadStatus,
                    totalBytes,
                    downloadedBytes,
                    downloadNotification);
        }
    }
}
