package com.evtetec.wdpro.photopasslib.download;

import android.text.TextUtils;

import com.evtetec.wdpro.photopasslib.data.MediaFileData;
import com.evtetec.wdpro.photopasslib.data.MediaFileData.MediaType;
import com.evtetec.wdpro.photopasslib.data.MediaFileData.Resolution;
import com.evtetec.wdpro.photopasslib.util.UrlUtils;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Since;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The base class for AddDownloadRequest and RemoveDownloadRequest requests which hold the data necessary to download
 * or remove a specified Item, respectively
 *
 * Equality and hash code consider mediaId, guestMediaId, mediaType, mimeType, resolution and
 * downloadLocation only.
 */
public abstract class DownloadRequest implements Serializable {

// ------------------------------------------>> Constants

    // Gson constants - for deserialization
    protected static final double GSON_VERSION = 1.1;
    /**
     * Set in the static block at the end of the class with version GSON_VERSION.
     */
    protected static final Gson GSON_INSTANCE;

    private static final long serialVersionUID = 2L;

// ------------------------------------------>> Members

    public final String mediaId;        // The ID of the photopass media - taken from MediaFileData
    /**
     * Written only by a Gson set to version 1.1 or higher; GSON_INSTANCE qualifies.
     */
    @Since(1.1)
    public final String guestMediaId;
    /**
     * Not part of equals or hashCode.
     */
    final String downloadNotificationUrl;
    public final MediaFileData.Resolution resolution;
    public final String downloadUrl;
    public final DownloadManager.DownloadLocation downloadLocation;
    /**
     * Mutable and left out of equals/hashCode, so assigning a real id does not change equality.
     */
    long downloadId = Download.DOWNLOAD_ID_UNKNOWN; // The ID that Android's download manager uses
    public final MediaType mediaType;
    public final String mimeType;

// ------------------------------------------>> Constructors

    /**
     * @param mediaId the media Id
     * @param guestMediaId the guest media Id
     * @param mediaType the media type
     * @param mimeType the mime type
     * @param resolution the download resolution
     * @param downloadUrl the download url
     * @param downloadLocation the download location
     * @param downloadNotificationUrl the download notification url
     */
    public DownloadRequest(String mediaId,
                           String guestMediaId,
                           MediaType mediaType,
                           String mimeType,
                           Resolution resolution,
                           String downloadUrl,
                           DownloadManager.DownloadLocation downloadLocation,
                           String downloadNotificationUrl) {

        // Ensure that all required data is present; Throw an exception otherwise
        Preconditions.checkArgument(!TextUtils.isEmpty(mediaId), "mediaId[title] is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(guestMediaId), "guestMediaId is invalid");
        Preconditions.checkNotNull(mediaType, "mediaType cannot null");
        Preconditions.checkArgument(!TextUtils.isEmpty(mimeType), "mimeType is invalid");
        Preconditions.checkNotNull(resolution, "resolution cannot be null");
        Preconditions.checkArgument(UrlUtils.verifyNetworkMediaUrl(downloadUrl), "downloadUrl is invalid");
        Preconditions.checkNotNull(downloadLocation, "downloadLocation cannot be null");
        Preconditions.checkArgument(UrlUtils.verifyNetworkMediaUrl(downloadNotificationUrl),
                "downloadNotificationUrl is invalid");

        this.downloadId = Download.DOWNLOAD_ID_UNKNOWN;
        this.mediaId = mediaId;
        this.guestMediaId = guestMediaId;
        this.mediaType = mediaType;
        this.mimeType = mimeType;
        this.resolution = resolution;
        this.downloadUrl = downloadUrl;
        this.downloadLocation = downloadLocation;
        this.downloadNotificationUrl = downloadNotificationUrl;
    }

// ------------------------------------------>> Overrides

    /**
     * Two DownloadRequests are <i>equal</i> if their mediaId, guestMediaId, mediaType, mimeType,
     * resolution and downloadLocation are the same
     * @param downloadRequest the object to check for Equality
     * @return the boolean value (if they are equal or not)
     */
    @Override
    public boolean equals(Object downloadRequest) {
        boolean result = false;
        // Uses instanceof, not a class check, so an AddDownloadRequest and a RemoveDownloadRequest
        // for the same media compare equal.
        if ((downloadRequest != null) && (downloadRequest instanceof DownloadRequest)) {
            DownloadRequest mrk = (DownloadRequest)downloadRequest;
                // downloadUrl, downloadNotificationUrl and downloadId are ignored, so requests
                // that differ only in those are the same key.
                result = (Objects.equal(mediaId, mrk.mediaId)) &&
                        (Objects.equal(guestMediaId, mrk.guestMediaId)) &&
                        (Objects.equal(mediaType, mrk.mediaType)) &&
                        (Objects.equal(mimeType, mrk.mimeType)) &&
                        (Objects.equal(resolution, mrk.resolution)) &&
                        (Objects.equal(downloadLocation, mrk.downloadLocation));

        }
        return result;

    }

    /**
     * Returns a deterministic hash code for this object
     * @return the hash code of the fields compared in {@link #equals(Object)}
     */
    @Override
    public int hashCode() {
        // Hashes the same six fields as equals, so equal requests hash alike. Enum fields hash by
        // identity, so results can change between runs; never persist them.
        return Arrays.hashCode(new Object[]{mediaId, guestMediaId, mediaType, mimeType, resolution, downloadLocation});
    }

    static {
        // Runs at class initialization. GSON_VERSION is a compile-time constant, so it is already
        // set here.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setVersion(GSON_VERSION);
        GSON_INSTANCE = gsonBuilder.create();
    }
}
