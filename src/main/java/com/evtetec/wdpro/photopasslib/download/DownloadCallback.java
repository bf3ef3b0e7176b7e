package com.evtetec.wdpro.photopasslib.download;

/**
 * Download callback interface, notifies about communication and other status updates
 */
public interface DownloadCallback {

    /**
     * Called when the Download Status of a MSL changes to one of the following status {@link com.evtetec.wdpro.photopasslib.download.DownloadManager.DownloadStatus}
     * @param download the download entity with MSL information
     */
    void onDownloadStatusChanged(Download download);

    /**
     * Called when the total number of down-loaded bytes for the requested url is changed.
     * @param download the download entity with MSL information
     */
    void onDownloadProgressChanged(Download download);

}
