package com.evtetec.wdpro.photopasslib.download;

import com.evtetec.wdpro.photopasslib.data.MediaFileData;
import com.google.common.base.Preconditions;

/**
 * A request to remove a photo from the Download Manager.
 */
public final class RemoveDownloadRequest extends DownloadRequest {

    /**
     * Private, so instances come only from buildFromDownloadRequest, which copies every field from
     * an existing request.
     */
    private RemoveDownloadRequest(final String mediaId, final String guestMediaId, final MediaFileData.MediaType mediaType,
                          final String mimeType, final MediaFileData.Resolution resolution,
                          final String downloadUrl, final DownloadManager.DownloadLocation downloadLocation,
                          String downloadNotificationUrl) {
        super(mediaId, guestMediaId, mediaType, mimeType, resolution, downloadUrl, downloadLocation, downloadNotificationUrl);
    }

    /**
     * The remove request is built from a known download request by copying values into remove request.
     *
     * @param request The download request that needes to be removed.
     * @return The newly built remove download request.
     */
    public static RemoveDownloadRequest buildFromDownloadRequest(final DownloadRequest request) {
        // Fails fast with a NullPointerException before any field of the request is read.
        Preconditions.checkNotNull(request, "request cannot be null");

        // All eight fields are copied unchanged, including the notification URL, so the remove
        // request carries the same values as the request it targets.
        return new RemoveDownloadRequest(request.mediaId, request.guestMediaId, request.mediaType,
                request.mimeType, request.resolution,
                request.downloadUrl, request.downloadLocation, request.downloadNotificationUrl);
    }
}
