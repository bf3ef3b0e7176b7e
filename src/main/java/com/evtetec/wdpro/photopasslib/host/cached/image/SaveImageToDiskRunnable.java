/*
 * Saves the bitmap from the reader's latest media metadata to a file on disk as PNG, then writes
 * that metadata to preferences, unless another thread has cancelled the task. The constructor
 * reads the metadata once, to expose its url and entitlement flag. run reads it again, so the
 * image that gets saved is whatever the reader returns at run time. The finally block releases the
 * context and reader, so any later run returns at its first check without doing work.
 */
package com.evtetec.wdpro.photopasslib.host.cached.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.evtetec.wdpro.dlog.DLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;

/**
 * A runnable class for saving bitmap to disk; it can be cancelled while being executed.
 */
final class SaveImageToDiskRunnable implements Runnable {
    private Context applicationContext;
    private RecentMediaDataReader recentMediaDataReader;

    /**
     * volatile so that a cancel() call from another thread is seen by run, both before the work
     * starts and between the disk write and the preferences write.
     */
    private volatile boolean isCancelled;

    /**
     * Set on each return path of run, so other threads can poll whether the task has finished.
     */
    volatile boolean isDone;

    String imageUrl;
    final boolean isImageEntitled;

    public SaveImageToDiskRunnable(final Context applicationContext, final RecentMediaDataReader recentMediaDataReader) {
        this.applicationContext = applicationContext;
        this.recentMediaDataReader = recentMediaDataReader;
        final MediaMetadata mediaMetadata = recentMediaDataReader.readMediaData();
        this.imageUrl = mediaMetadata != null ? mediaMetadata.imageUrl : null;
        this.isImageEntitled = mediaMetadata != null && mediaMetadata.isEntitled;
    }

    /**
     * Sets isCancelled to true so that we don't save the image bitmap to disk and shared preferences.
     */
    public final void cancel() {
        isCancelled = true;
        DLog.i("Cancelling this runnable of save bitmap to disk!");
    }

    @Override
    public final void run() {
        // A null reader means an earlier run already cleared it in its finally block, so the task
        // never saves twice.
        if (isCancelled || recentMediaDataReader == null) {
            isDone = true;
            return;
        }
        final MediaMetadata mediaMetadata = recentMediaDataReader.readMediaData();
        if (mediaMetadata == null) {
            isDone = true;
            return;
        }
        final Bitmap bitmap = mediaMetadata.bitmap;
        if (bitmap == null) {
            isDone = true;
            return;
        }
        FileOutputStream fos = null;
        try {
            final File fileOnDisk = RecentCachedImageUpdater.getSavedImagePathOnDisk(applicationContext);
            fos = new FileOutputStream(fileOnDisk);
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            DLog.i("Bitmap has been successfully saved to disk!");

            // Only write the current image metadata to preferences if this runnable hasn't been cancelled.
            if (!isCancelled) {
                // Cancellation can arrive during compress; in that case the file is still written,
                // but the preferences keep the previous metadata.
                RecentCachedImageUpdater.writeMetadataToPreference(applicationContext, mediaMetadata);
                DLog.i("Most recent image metadata has been saved to sharedPreferences!");
            }
        } catch (Exception e) {
            DLog.e(e, "IO error!");
        } finally {
            closeQuietly(fos);
            // Dropping these references stops the task from holding the context after it ends, and
            // makes any later run exit early.
            applicationContext = null;
            recentMediaDataReader = null;
        }
        isDone = true;
    }

    /**
     * Runtime exceptions from close are rethrown; checked exceptions are swallowed, because the
     * write has already finished or failed by then.
     */
    private static void closeQuietly(final Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }
}
