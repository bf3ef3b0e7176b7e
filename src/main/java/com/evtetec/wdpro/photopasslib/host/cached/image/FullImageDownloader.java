package com.evtetec.wdpro.photopasslib.host.cached.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;

import java.io.IOException;

/**
 * Loads the image of the most recent media item and, unless it was cancelled meanwhile, publishes
 * the item's metadata together with the bitmap.
 */
final class FullImageDownloader extends AsyncTask<Void, Void, Bitmap> {

    private final ImageProvider imageProvider;
    private final RecentMediaDataUpdater recentMediaDataUpdater;
    private final MediaMetadata mediaMetadata;

    /**
     * The item being loaded, so a newer update can tell whether to replace this download.
     */
    final String captureDate;
    final String imageUrl;

    FullImageDownloader(Context appContext, ImageProvider imageProvider,
                        RecentMediaDataUpdater recentMediaDataUpdater, MediaMetadata mediaMetadata) {
        this.imageProvider = imageProvider;
        this.recentMediaDataUpdater = recentMediaDataUpdater;
        this.mediaMetadata = mediaMetadata;
        this.captureDate = mediaMetadata.captureDate;
        this.imageUrl = mediaMetadata.imageUrl;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        if (isCancelled()) {
            return null;
        }
        try {
            return imageProvider.getImageSynchronously(imageUrl);
        } catch (IOException e) {
            DLog.w(e, "Couldn't load the most recent image");
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // No bitmap under low memory or on a failed load; the previous item stays.
        if (bitmap != null && !isCancelled()) {
            recentMediaDataUpdater.updateMediaData(new MediaMetadata(mediaMetadata, bitmap));
        }
    }
}
