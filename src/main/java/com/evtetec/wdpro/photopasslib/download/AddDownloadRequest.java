/*
 * Describes a request to add a media download, built from either a MediaFileData or an existing
 * Download, and turned to and from JSON so it can be persisted. Both factories hand every value to
 * the DownloadRequest constructor. That constructor rejects empty ids or MIME type, null enums,
 * and URLs that fail UrlUtils.verifyNetworkMediaUrl. getAsString writes with the shared versioned
 * Gson instance, while fromString reads with a plain Gson and returns null instead of throwing.
 */
package com.evtetec.wdpro.photopasslib.download;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.data.MediaFileData;
import com.evtetec.wdpro.photopasslib.data.MediaFileData.MediaType;
import com.evtetec.wdpro.photopasslib.data.MediaFileData.Resolution;
import com.evtetec.wdpro.photopasslib.download.DownloadManager.DownloadLocation;
import com.evtetec.wdpro.photopasslib.util.StringUtils;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

/**
 * AddDownloadRequest - A concrete implementation of DownloadRequest.
 */
public class AddDownloadRequest extends DownloadRequest {

// ------------------------------------------>> Constructors

    private AddDownloadRequest(String mediaId,
                               String guestMediaId,
                               MediaType mediaType,
                               String mimeType,
                               Resolution resolution,
                               String downloadUrl,
                               DownloadLocation downloadLocation,
                               String downloadNotificationUrl) {

        super(mediaId, guestMediaId, mediaType, mimeType, resolution, downloadUrl, downloadLocation, downloadNotificationUrl);
    }

// ------------------------------------------>> Static Constructors

    public static AddDownloadRequest buildFromMediaFileData(MediaFileData mediaFileData,
                                                            DownloadLocation downloadLocation,
                                                            String downloadNotification) {
        // Checked up front so a null input fails with a NullPointerException carrying a clear
        // message; the remaining fields are validated by the DownloadRequest constructor.
        Preconditions.checkNotNull(mediaFileData, "mediaFileData cannot be null");
        Preconditions.checkNotNull(downloadLocation, "downloadLocation cannot be null");

        return new AddDownloadRequest(mediaFileData.mediaId,
                                        mediaFileData.guestMediaId,
                                        mediaFileData.mediaType,
                                        mediaFileData.mimeType,
                                        mediaFileData.resolution,
                                        mediaFileData.url,
                                        downloadLocation,
                                        downloadNotification);
    }

    public static AddDownloadRequest buildFromDownload(Download download) {
        // The MIME type comes from getMimeType, so a Download with no stored type still builds
        // when its media type is image or video. Any other media type leaves it empty, and the
        // DownloadRequest constructor throws IllegalArgumentException.
        Preconditions.checkNotNull(download, "Cannot build AddDownloadRequest from a null download");

        return new AddDownloadRequest(download.mediaId,
                                        download.guestMediaId,
                                        download.mediaType,
                                        download.getMimeType(),
                                        download.resolution,
                                        download.downloadUrl,
                                        download.downloadLocation,
                                        download.downloadNotification);
    }

    /**
     * Converts a String, previously obtained via {@code addDownloadRequest.getAsString}
     * @param addDownloadReqAsJsonString the String
     * @return the AddDownloadRequest, or null if couldn't be parsed
     */
    public static AddDownloadRequest fromString(String addDownloadReqAsJsonString) {
        AddDownloadRequest addDownloadReq = null;
        // Null or empty input skips parsing and returns null.
        if (!StringUtils.isEmpty(addDownloadReqAsJsonString)) {
            Gson gson = new Gson();
            try {
                // Gson fills the fields without running the private constructor, so the
                // precondition checks are not applied to a parsed request.
                addDownloadReq = gson.fromJson(addDownloadReqAsJsonString, AddDownloadRequest.class);
            } catch (Throwable t) {
                // Any failure, including malformed JSON, is logged as a warning and leaves the
                // result null rather than propagating.
                DLog.w(t, "Couldn't parse AddDownloadRequest from storage");
            }
        }
        return addDownloadReq;
    }

    /**
     * Convert this AddDownload request to a String so it can be persisted in persistent storage and
     * restored to an AddDownloadRequest. @see {@link #fromString(String)}
     * @return the String representation of this AddDownloadRequest
     */
    public final String getAsString() {
        // The shared instance is versioned at 1.1, so guestMediaId, marked as since 1.1, is
        // written, and fields marked with a higher version would be left out.
        return GSON_INSTANCE.toJson(this);
    }
}
