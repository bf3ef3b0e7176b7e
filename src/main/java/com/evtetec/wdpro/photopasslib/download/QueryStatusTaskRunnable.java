package com.evtetec.wdpro.photopasslib.download;

import java.util.List;

/*
 * Runnable that shows the custom download notification for a QueryStatusTask
 */
final class QueryStatusTaskRunnable implements Runnable {

    /*
     * The QueryStatusTask that posted this Runnable
     */
    final DownloadManagerImpl.QueryStatusTask queryStatusTask;

    /*
     * Downloads Copy
     */
    final List downloadsCopy;

    /**
     * Create an instance of a QueryStatusTaskRunnable using the referenced QueryStatusTask object
     * @param queryStatusTask the current QueryStatusTask for the Runnable
     * @param downloadsCopy the downloads copy
     */
    QueryStatusTaskRunnable(DownloadManagerImpl.QueryStatusTask queryStatusTask, List downloadsCopy) {
        // The task gives access to its DownloadManagerImpl, whose helper and context are used in
        // run().
        this.queryStatusTask = queryStatusTask;
        // Stored exactly as passed; this class does not copy it.
        this.downloadsCopy = downloadsCopy;
    }

    /**
     * Runs this operation.
     */
    @Override
    public final void run() {

        // Show the custom download notification for the copied downloads
        this.queryStatusTask
                .downloadManager
                .downloadHelper
                .showCustomDownloadNotification(this.queryStatusTask
                                .downloadManager
                                .context,
                        this.downloadsCopy);
    }
}
