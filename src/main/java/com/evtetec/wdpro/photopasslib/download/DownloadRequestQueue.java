/*
 * Bounded FIFO of pending download requests. enqueueRequest adds at the tail and fails once 20 are
 * waiting, and dequeueRequestOrWait takes from the head and blocks while the queue is empty.
 */
package com.evtetec.wdpro.photopasslib.download;

import com.evtetec.wdpro.dlog.DLog;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Download Request Queue to enqueue download requests
 */
final class DownloadRequestQueue {

// ------------------------------------------>> Constants

    private static final int MAX_QUEUED_DOWNLOAD = 20;

// ------------------------------------------>> Members

    private final BlockingDeque<DownloadRequest> downloadRequestQueue =
            new LinkedBlockingDeque<>(MAX_QUEUED_DOWNLOAD);

// ------------------------------------------>> Methods

    final boolean enqueueRequest(DownloadRequest downloadRequest) throws Exception {
        try {
            // add throws IllegalStateException when 20 requests are already queued; the exception
            // is logged and rethrown, so callers see the failure rather than a false return.
            downloadRequestQueue.add(downloadRequest);
            return true; // If successful, true is always returned: See documentation for LinkedBlockingDeque
        } catch (Exception e) {
            DLog.e("DownloadRequestQueue enqueueRequest failed: %s", e.getMessage());
            throw e;
        }
    }

    final DownloadRequest dequeueRequestOrWait() throws InterruptedException {
        try {
            return downloadRequestQueue.take();    // If the queue is empty, this blocks too
        } catch (InterruptedException e) {
            DLog.i("Interrupted while waiting to dequeue a download request");
            // On interrupt, every pending request is dropped before the InterruptedException is
            // passed on.
            clearRequests();             // Clear all requests
            throw e;
        }
    }

// ------------------------------------------>> Getters / Setters

    final boolean clearRequests() {
        // Returns true once clear completes, and false only if clearing throws, which is logged.
        boolean result = false;
        try {
            downloadRequestQueue.clear();
            result = true;
        } catch (Exception e) {
            DLog.e(e, "Failed to clear all the download-request from the queue");
        }
        return result;
    }

// ------------------------------------------>> Inner Classes

    static final class Factory {
    }
}
