/*
 * Builds a DownloadRequest from fixed constants alone: "unknown" media and guest media IDs,
 * INVALID media type and resolution, a JPEG MIME type and the CACHE location.
 */
package com.evtetec.wdpro.photopasslib.download;

import com.evtetec.wdpro.photopasslib.data.MediaFileData;

public final class ShutdownDownloadRequest extends DownloadRequest {

    private static final String DUMMY_DOWNLOAD_URL = "http://dummy.example";
    private static final String DUMMY_MIME_TYPE = "image/jpeg";
    private static final DownloadManager.DownloadLocation DUMMY_DOWNLOAD_LOCATION = DownloadManager.DownloadLocation.CACHE;

    /**
     * The same URL constant is passed as both the download URL and the notification URL.
     */
    public ShutdownDownloadRequest() {
        // Dummy values
        super("unknown", "unknown", MediaFileData.MediaType.INVALID,
                DUMMY_MIME_TYPE, MediaFileData.Resolution.INVALID, DUMMY_DOWNLOAD_URL,
                DUMMY_DOWNLOAD_LOCATION, DUMMY_DOWNLOAD_URL);
    }
}
