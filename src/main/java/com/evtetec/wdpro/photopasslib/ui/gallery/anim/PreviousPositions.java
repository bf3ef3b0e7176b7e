/*
 * Holds snapshots of where item views sat, together with their MediaListItem, so the item
 * animators can start a newly added view from that spot.
 */
package com.evtetec.wdpro.photopasslib.ui.gallery.anim;

import android.view.View;

import com.evtetec.wdpro.photopasslib.data.MediaListItem;

import java.util.ArrayList;

/**
 * This Class is used to save interesting positions and create an animation based on it later
 */
public final class PreviousPositions {
    /**
     * Read, searched and cleared directly by the item animators in this package.
     */
    final ArrayList<ViewPosition> viewPositions = new ArrayList<>();

    public void add(View oldView, MediaListItem mediaListItem, float x, float y, int width, int height) {
        viewPositions.add(new ViewPosition(oldView, mediaListItem, x, y, width, height));
    }

    /**
     * ViewPosition does not override equals, so this removes that exact instance.
     */
    public void removeViewPosition(ViewPosition viewPosition) {
        viewPositions.remove(viewPosition);
    }

    public static final class ViewPosition {
        final View oldView;
        final MediaListItem mediaListItem;
        final float viewX;
        final float viewY;
        final int viewWidth;
        final int viewHeight;

        public ViewPosition(View oldView, MediaListItem mediaListItem, float viewX, float viewY, int viewWidth, int viewHeight) {
            this.oldView = oldView;
            this.mediaListItem = mediaListItem;
            this.viewX = viewX;
            this.viewY = viewY;
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
        }
    }
}
