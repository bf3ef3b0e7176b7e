/*
 * Binds a flat, two-column grid of media thumbnails in which each adapter position is one entry of
 * the combined media list's linear view, spanning every encounter. Binding takes one of two paths.
 * For an item that is not loaded yet, it shows a placeholder or a missing image and asks the media
 * list manager to fetch that item. For a loaded item, it loads the thumbnail and sets the video
 * badge, click listener and accessibility text. Clicks go out through the public
 * mediaListItemViewCallback with the item's encounter and media indexes. Each successful thumbnail
 * load reports its item to the last-cached-media updater.
 */
package com.evtetec.wdpro.photopasslib.ui.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.photopasslib.PhotoPassLastCachedMediaUpdater;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.data.Encounter;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;
import com.evtetec.wdpro.photopasslib.service.CombinedMediaList;
import com.evtetec.wdpro.photopasslib.service.MediaListManager;
import com.evtetec.wdpro.photopasslib.ui.MediaInfoResolver;
import com.evtetec.wdpro.photopasslib.ui.accessibility.AccessibilityHelper;
import com.evtetec.wdpro.photopasslib.ui.view.SquareFrameLayout;
import com.google.common.base.Optional;

public final class PhotoPassGalleryGridAdapter extends RecyclerView.Adapter {
    /**
     * There is only one view type, so any recycled holder can be bound to any position.
     */
    private static final int GRID_ITEM_VIEW_TYPE = 0;

    /**
     * Assigned by the owner after construction; it must be set before a loaded item is tapped,
     * because the click listener calls it directly.
     */
    public MediaListItemViewCallback mediaListItemViewCallback;
    private final ImageProvider imageProvider;
    /**
     * Public and non-final, so the owner can replace it; every bind and getItemCount read it at
     * call time.
     */
    public CombinedMediaList mediaList;
    private final MediaListManager mediaListManager;
    PhotoPassLastCachedMediaUpdater ppLastCachedMediaUpdater;

    public PhotoPassGalleryGridAdapter(final MediaListManager mediaListManager, final CombinedMediaList mediaList,
                                       final ImageProvider imageProvider,
                                       final PhotoPassLastCachedMediaUpdater ppLastCachedMediaUpdater) {
        this.mediaList = mediaList;
        this.mediaListManager = mediaListManager;
        this.imageProvider = imageProvider;
        this.ppLastCachedMediaUpdater = ppLastCachedMediaUpdater;
        // Ids come from getItemId, which returns the position itself.
        setHasStableIds(true);
    }

    @Override
    public int getItemViewType(final int position) {
        return GRID_ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_grid_item, parent, false);
        return new GridItemViewHolder(v);
    }

    /**
     * Implements GalleryItemViewHolder so callers can ask a grid cell for its encounter, the same
     * way they ask a list row.
     */
    public static final class GridItemViewHolder extends RecyclerView.ViewHolder implements GalleryItemViewHolder {
        public final ImageView gridItemImage;
        private final ImageView videoBadge;
        private final SquareFrameLayout gridItemSquareFrame;
        private final TextView positionText;

        /**
         * Reassigned on every bind, loaded or not, so getEncounter follows the most recently bound
         * item; it is null until the first bind.
         */
        public MediaListItem mediaListItem;

        private GridItemViewHolder(final View v) {
            super(v);
            gridItemImage = (ImageView) v.findViewById(R.id.gallery_grid_item_image);
            videoBadge = (ImageView) v.findViewById(R.id.gallery_grid_video_badge);
            gridItemSquareFrame = (SquareFrameLayout) v.findViewById(R.id.gallery_squareframe_grid_item);
            positionText = (TextView) v.findViewById(R.id.txt_position);
        }

        @Override
        public Encounter getEncounter() {
            return mediaListItem.encounterParent;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        GridItemViewHolder gridItemHolder = (GridItemViewHolder) holder;
        // The position indexes the flat linear list, not an encounter.
        final MediaListItem item = mediaList.asLinearList().get(position);

        if (!item.isLoaded()) {
            gridItemHolder.mediaListItem = item;
            gridItemHolder.positionText.setText("U");
            gridItemHolder.videoBadge.setVisibility(View.GONE);
            // When the media list reports errors, the cell shows the missing-image drawable
            // instead of the loading placeholder.
            if (mediaList.hasErrors()) {
                imageProvider.setImageMissing(gridItemHolder.gridItemImage, ImageProvider.TransformType.SQUARE);
            } else {
                imageProvider.setImagePlaceholder(gridItemHolder.gridItemImage, ImageProvider.TransformType.SQUARE);
            }
            // Clears any listener left by a previous bind of this recycled holder, so an unloaded
            // cell does not open the previous item.
            gridItemHolder.gridItemImage.setOnClickListener(null);

            // Converts the flat position into an encounter index plus an item index within that
            // encounter, which the fetch call needs.
            final CombinedMediaList.EncounterIndex encounterIndex = mediaList.getEncounterIndex(position);
            mediaListManager.fetchUnloadedMediaItem(mediaList, encounterIndex.encounterIndex, encounterIndex.mediaItemIndex);
        } else {
            gridItemHolder.mediaListItem = item;
            // The label shows the item's position inside its encounter instead of the unloaded
            // marker text.
            gridItemHolder.positionText.setText(String.valueOf(item.encounterParent.dbgGetCurrentPositionInEncounter(item)));
            // The callback is tied to this item, so a successful load updates the
            // last-cached-media record for exactly this item.
            imageProvider.loadImage(gridItemHolder.gridItemImage, item, MediaInfoResolver.ImageUseType.GALLERY, ImageProvider.TransformType.RESIZED_SQUARE, Optional.of(new ImageLoadCallback(item)));

            if (item.isType("VIDEO")) {
                gridItemHolder.videoBadge.setVisibility(View.VISIBLE);
            } else {
                gridItemHolder.videoBadge.setVisibility(View.GONE);
            }

            // The indexes are captured as finals, so the click listener reports the values from
            // this bind even after the list scrolls.
            final CombinedMediaList.EncounterIndex encounterIndex = mediaList.getEncounterIndex(position);
            final int encounterPos = encounterIndex.encounterIndex;
            final int mediaItemIndex = encounterIndex.mediaItemIndex;
            gridItemHolder.gridItemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mediaListItemViewCallback.onItemClicked(item, encounterPos, mediaItemIndex);
                }
            });

            // First, set the defaults based on the item
            String itemContentDescription = AccessibilityHelper.getDefaultMediaItemContentDescription(
                    gridItemHolder.gridItemImage.getContext(), item, position + 1, mediaList.asLinearList().size(), "thumb");
            // The description uses a 1-based position over the total count; for example, position
            // 0 in a list of 10 items becomes item 1 of 10.
            gridItemHolder.gridItemImage.setContentDescription(itemContentDescription);
        }

        // Alternating padding for grid padding, so there are equal left and right gutters;
        // the first row gets no top padding
        int topPadding = (int) gridItemHolder.gridItemSquareFrame.getResources().getDimension(R.dimen.gallery_grid_paddingTop);
        // The cast truncates the dimension's pixel value to a whole number.
        final int sidePadding = (int) gridItemHolder.gridItemSquareFrame.getResources().getDimension(R.dimen.gallery_grid_lateral_padding);
        // Assumes two columns: positions 0 and 1 form the first row, and even positions are in
        // the left column. For example, position 4 gets only right padding and position 5 only
        // left padding. Padding is set for loaded and unloaded items.
        if (position < 2) topPadding = 0;
        if (position % 2 == 0) {
            gridItemHolder.gridItemSquareFrame.setPadding(0, topPadding, sidePadding, 0);
        } else {
            gridItemHolder.gridItemSquareFrame.setPadding(sidePadding, topPadding, 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        // The grid is a flat layout, so the count is the number of items in the linear list,
        // which spans all encounters and their media items
        return mediaList.asLinearList().size();
    }

    @Override
    public long getItemId(final int position) {
        // Uses the adapter position as the item id.
        return position;
    }

    /**
     * Receives the image provider's result for one thumbnail load; only success has an effect.
     */
    private final class ImageLoadCallback implements ImageProvider.Callback {
        private final MediaListItem mediaListItem;

        public ImageLoadCallback(final MediaListItem mediaListItem) {
            this.mediaListItem = mediaListItem;
        }

        @Override
        public void onSuccess(final ImageProvider.LoadedFrom loadedFrom) {
            // Records this item with the last-cached-media updater once its image has loaded.
            ppLastCachedMediaUpdater.update(mediaListItem);
        }

        @Override
        public void onError() {
            // no-op
        }
    }
}
