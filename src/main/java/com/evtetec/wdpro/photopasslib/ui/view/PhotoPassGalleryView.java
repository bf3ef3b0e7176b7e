/*
 * Hosts one RecyclerView that shows the same combined media list either as a list of encounters or
 * as a two-column grid of media items, and displayGallery swaps the layout manager and adapter
 * between them. Each switch first aligns the target layout's scroll position with what is on
 * screen. It then records the screen positions of the items that will move and hands them to a
 * custom item animator, while a GallerySwitchFinishListener swallows touches until that animator
 * reports completion. yOffset, captured on the first layout, and isScrolled, set by the scroll
 * listener and cleared after each switch, decide which visible items anchor the transition. The
 * public fields mediaList, the adapters, imageProvider and galleryBusyListener are dereferenced
 * directly, so they must be assigned before scrolling or switching.
 */
package com.evtetec.wdpro.photopasslib.ui.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.data.Encounter;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;
import com.evtetec.wdpro.photopasslib.service.CombinedMediaList;
import com.evtetec.wdpro.photopasslib.service.MediaListManager;
import com.evtetec.wdpro.photopasslib.ui.gallery.GalleryItemViewHolder;
import com.evtetec.wdpro.photopasslib.ui.gallery.PhotoPassGalleryGridAdapter;
import com.evtetec.wdpro.photopasslib.ui.gallery.PhotoPassGalleryListAdapter;
import com.evtetec.wdpro.photopasslib.ui.gallery.SelectedGallery;
import com.evtetec.wdpro.photopasslib.ui.gallery.anim.GridItemAnimator;
import com.evtetec.wdpro.photopasslib.ui.gallery.anim.ListItemAnimator;
import com.evtetec.wdpro.photopasslib.ui.gallery.anim.PreviousPositions;
import com.evtetec.wdpro.pulltorefresh.DirectionalInterceptView;

public final class PhotoPassGalleryView extends FrameLayout implements DirectionalInterceptView {

    /**
     * Told busy or idle when a drag starts or scrolling stops, and around each animated switch; it
     * is called directly, so it must be set first.
     */
    public GalleryBusyListener galleryBusyListener;

    /**
     * Put back on the RecyclerView after each switch animation, replacing the temporary grid or
     * list animator.
     */
    public final RecyclerView.ItemAnimator defaultAnimator = new DefaultItemAnimator();

    public PhotoPassRecyclerView galleryView;
    /**
     * Starts as NOT_SET, so the first displayGallery call takes the initial-position branch
     * instead of animating from another layout.
     */
    public SelectedGallery currentView = SelectedGallery.NOT_SET;
    public int topPadding;
    public boolean initialized = false;
    // Y position of this view on screen
    public int yOffset;
    /**
     * True once any scroll happens after the last switch; displayGallery resets it, so on a
     * grid-to-list switch it tells whether the user moved the grid since arriving there.
     */
    public boolean isScrolled = false;
    /**
     * When set, setTopPadding applies the top space as a margin rather than padding, and
     * calcAndSetScrollPosition then skips subtracting topPadding.
     */
    public boolean isAccessibilityEnabled = false;
    /**
     * Together with the next field, holds the encounter index and its child Y (less top padding)
     * recorded when leaving the list for the grid, so an unscrolled return can restore the same
     * spot; -1 means not recorded.
     */
    public int lastLinearEncounterIndex = -1;
    public int lastLinearEncounterYOffset = -1;

    public PhotoPassGalleryGridAdapter gridAdapter;
    public PhotoPassGalleryListAdapter listAdapter;

    public PhotoPassGalleryLayoutManager linearLayoutManager;
    /**
     * Two spans, so the grid shows two media items per row in the default vertical orientation.
     */
    public GridLayoutManager gridLayoutManager;

    public AnimatorSet dismissGridViewAnimator;
    public ImageProvider imageProvider;

    public CombinedMediaList mediaList;
    public MediaListManager mediaListManager;

    /**
     * Encounter index to scroll to when the gallery is first displayed
     */
    private int initialEncounterIndex = -1;

    /**
     * Media index within that encounter
     */
    private int initialMediaIndexInEncounter = -1;

    private final Context activityContext;
    /**
     * Optional outside listener; the internal listener set in the constructor forwards every
     * scroll event to it.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public int getGalleryChildCount() {
        return galleryView.getChildCount();
    }

    public RecyclerView.ViewHolder getViewHolderOfFirstItem() {
        return galleryView.getViewHolderOfFirstItem();
    }

    public View getFirstChild() {
        return galleryView.getChildAt(0);
    }

    /**
     * @return current encounter index if in list, or encounter of media item being displayed if in grid view
     */
    public int getCurrentEncounterIndexOfVisibleItem() {
        // Returns 0 rather than a negative index whenever nothing is visible or the list is
        // unloaded or empty, so callers always get a usable index.
        if (galleryView.getCurrentIndexOfVisibleItem() < 0 || !mediaList.isLoaded()
                || mediaList.mediaListSnapShot.encounterCount == 0) {
            // We have no data to give yet
            return 0;
        }

        // In grid mode the visible index is a media position that must be mapped to its encounter,
        // e.g. grid position 7 yields getEncounterIndex(7).encounterIndex; in list mode each row
        // already is an encounter.
        if (currentView.equals(SelectedGallery.GRID)) {
            return mediaList.getEncounterIndex(galleryView.getCurrentIndexOfVisibleItem()).encounterIndex;
        }
        return (galleryView.getCurrentIndexOfVisibleItem());
    }

    /**
     * @return current media item index in currently visible encounter if in list, or index in
     * encounter of the visible media item if in grid view
     */
    public int getCurrentMediaIndexOfVisibleItem() {
        if (galleryView.getCurrentIndexOfVisibleItem() < 0 || !mediaList.isLoaded()
                || mediaList.mediaListSnapShot.encounterCount == 0) {
            // We have no data to give yet
            return 0;
        }

        if (currentView.equals(SelectedGallery.GRID)) {
            return mediaList.getEncounterIndex(galleryView.getCurrentIndexOfVisibleItem()).mediaItemIndex;
        }
        // In list mode each row is one encounter, so the media index is whichever page the list
        // adapter reports as selected for that row.
        return listAdapter.getIndexOfSelectedPageInEncounter(galleryView.getCurrentIndexOfVisibleItem());
    }

    public int getYOfFirstChild() {
        // Takes the child covering the RecyclerView's top-left point; 0 when no child is there,
        // e.g. before the first layout.
        View firstView = galleryView.findChildViewUnder(0, 0);
        return firstView != null ? (int) firstView.getY() : 0;
    }

    public void setScrollYOfGallery(int galleryScrollY) {
        // Relative scroll: the value is added to the current position, not treated as an absolute
        // Y.
        galleryView.scrollBy(0, galleryScrollY);
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
        MarginLayoutParams layoutParams = (MarginLayoutParams) galleryView.getLayoutParams();

        // Accessibility mode moves the whole RecyclerView down with a margin; otherwise the space
        // is padding inside it. Only one of the two is non-zero, which matches
        // calcAndSetScrollPosition subtracting topPadding only in the padding case.
        if (isAccessibilityEnabled) {
            galleryView.setPadding(0, 0, 0, 0);
            layoutParams.topMargin = topPadding;
        } else {
            galleryView.setPadding(0, topPadding, 0, 0);
            layoutParams.topMargin = 0;
        }

        // Setting the params again is what makes the changed margin apply on the next layout.
        galleryView.setLayoutParams(layoutParams);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Mirrors the enabled state onto the inner RecyclerView, the child that actually shows the
        // content.
        galleryView.setEnabled(enabled);
    }

    // The second parameter is unused
    public PhotoPassGalleryView(final Context context, char unused) {
        this(context);
    }

    public PhotoPassGalleryView(final Context context) {
        super(context, null, 0);
        activityContext = context;
        // The RecyclerView and both layout managers are built up front, but no layout manager or
        // adapter is attached until displayGallery picks one.
        galleryView = new PhotoPassRecyclerView(context);
        addView(galleryView);

        linearLayoutManager = new PhotoPassGalleryLayoutManager(context);
        gridLayoutManager = new GridLayoutManager(context, 2);

        galleryView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dX, final int dY) {
                super.onScrolled(recyclerView, dX, dY);
                // Set before forwarding, so the outside listener already sees the flag.
                isScrolled = true;

                if (scrollListener != null) {
                    scrollListener.onScrolled(recyclerView, dX, dY);
                }
            }

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(recyclerView, newState);
                }

                // Image loading pauses when a drag begins and resumes only on IDLE; SETTLING
                // changes nothing, so loading stays paused through a fling.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    imageProvider.pauseImageLoad();
                    galleryBusyListener.onGalleryBusy();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    imageProvider.resumeImageLoad();
                    galleryBusyListener.onGalleryIdle();
                }
            }
        });

        final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed on its first call, so yOffset is captured once, from the first
                        // layout; later moves of this view do not update it.
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int[] PhotoPassGalleryViewLocation = new int[2];
                        getLocationOnScreen(PhotoPassGalleryViewLocation);
                        // Index 1 of the array filled by getLocationOnScreen is the Y coordinate.
                        yOffset = PhotoPassGalleryViewLocation[1];
                    }
                };
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private DirectionalInterceptView directionalInterceptParent;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a parent that implements the directional interface is cached; otherwise the field
        // keeps its earlier value, null if never attached to such a parent.
        if(getParent() instanceof DirectionalInterceptView) {
            directionalInterceptParent = (DirectionalInterceptView) getParent();
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean upDownConflict, boolean leftRightConflict) {
        // Without a directional parent the request is dropped.
        if(directionalInterceptParent != null) {
            directionalInterceptParent.requestDisallowInterceptTouchEvent(upDownConflict, leftRightConflict);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Delegates to the RecyclerView, since its content is what scrolls inside this frame.
        return galleryView.canScrollVertically(direction);
    }

    private static void notifyWithAnimateAll(RecyclerView.Adapter adapter, int newSize) {
        // Reporting a full change and then every position as inserted makes the current item
        // animator run add animations for all items; callers install the switch animator just
        // before calling this.
        adapter.notifyDataSetChanged();
        adapter.notifyItemRangeInserted(0, newSize);
    }

    /**
     * Completion reaches gallerySwitchFinishListener either directly at the end or later through
     * the switch animator. Re-selecting the current view, or switching from NOT_SET, takes the
     * non-animated branch, which only applies the initial encounter and media indexes when they
     * are set.
     */
    public void displayGallery(SelectedGallery selectedView,
                        GallerySwitchFinishListener gallerySwitchFinishListener) {
        boolean needToWaitForAnimations = false;

        switch (selectedView) {
            case GRID:
                if (currentView == SelectedGallery.LIST) {
                    // Animated list-to-grid path: scroll the grid first so the target items sit
                    // where the animation will move the list rows.
                    calcAndSetScrollPosition(SelectedGallery.GRID);

                    // Record the currently shown page of the first few visible encounters
                    PreviousPositions positionsMap = new PreviousPositions();
                    RecyclerView.ViewHolder firstViewHolder = galleryView.getViewHolderOfFirstItem();
                    if (firstViewHolder != null && firstViewHolder instanceof GalleryItemViewHolder) {
                        int firstPosition = firstViewHolder.getPosition();
                        View firstItemView = firstViewHolder.itemView;
                        // The row height includes the bottom margin, so rows below can be placed
                        // by stepping one height at a time.
                        int itemHeight = firstItemView.getHeight();
                        ViewGroup.LayoutParams itemLayoutParams = firstItemView.getLayoutParams();
                        if (itemLayoutParams instanceof MarginLayoutParams) {
                            itemHeight += ((MarginLayoutParams) itemLayoutParams).bottomMargin;
                        }
                        int itemWidth = firstViewHolder.itemView.getWidth();
                        float itemX = firstViewHolder.itemView.getX();
                        float itemY = firstViewHolder.itemView.getY();
                        int encounterCount = mediaList.mediaListSnapShot.encounterCount;
                        // Records at most five rows and never goes past the last encounter. Each
                        // row's Y is estimated from the first row, not read from the child: with
                        // itemY 40, height 300 and margin 20, the third row (i - firstPosition =
                        // 2) is placed at 40 + 2 * 320 = 680.
                        for (int i = firstPosition; i < firstPosition + 5 && i < encounterCount; i++) {
                            View child = galleryView.getChildAt(i - firstPosition);
                            if (child != null) {
                                PhotoPassGalleryListAdapter.ListItemViewHolder listHolder =
                                        (PhotoPassGalleryListAdapter.ListItemViewHolder) galleryView.getChildViewHolder(child);
                                int currentPage = listHolder.viewPager.getCurrentItem();
                                MediaListItem mediaItem = listHolder.encounter.getMediaItem(currentPage);
                                // Only the page shown in each row's pager becomes an animation
                                // source, and only once it is loaded.
                                if (mediaItem != null && mediaItem.isLoaded()) {
                                    positionsMap.add(child, mediaItem, itemX,
                                            itemY + (i - firstPosition) * itemHeight, itemWidth, itemHeight);
                                }
                            }
                        }
                    }

                    // The grid animator gets the recorded rows and each encounter's selected page,
                    // and it reports completion to the listener, so the direct call at the end is
                    // skipped.
                    GridItemAnimator gridItemAnimator = new GridItemAnimator(galleryView, positionsMap,
                            listAdapter.lruSelectedPages);
                    gridItemAnimator.itemAnimatorFinishedListener = gallerySwitchFinishListener;

                    needToWaitForAnimations = true;

                    galleryView.setItemAnimator(gridItemAnimator);

                    // The outgoing list adapter's items are animated before the grid adapter is
                    // swapped in.
                    notifyWithAnimateAll(listAdapter, listAdapter.getItemCount());
                } else {
                    // Non-animated path: applies only when both initial indexes are set and
                    // encounters are loaded. A -1 from getLinearIndex means there is no matching
                    // grid position, and scrolling is skipped.
                    if (initialEncounterIndex >= 0 && initialMediaIndexInEncounter >= 0 &&
                            mediaList.isLoaded() && mediaList.mediaListSnapShot.encounterCount > 0) {
                        final int globalIndex =
                                mediaList.getLinearIndex(initialEncounterIndex, initialMediaIndexInEncounter);
                        if (globalIndex != -1) {
                            gridLayoutManager.scrollToPositionWithOffset(globalIndex, 0);
                        }
                    }
                }

                galleryView.setLayoutManager(gridLayoutManager);
                // With false, the existing views are not removed and recycled during the swap.
                galleryView.swapAdapter(gridAdapter, false);
                currentView = SelectedGallery.GRID;
                break;
            default: // LIST
                if (currentView == SelectedGallery.GRID) {
                    // Animated grid-to-list path: scroll the list to the encounter matching the
                    // grid position before recording the sources.
                    calcAndSetScrollPosition(SelectedGallery.LIST);

                    PreviousPositions positionsMap = new PreviousPositions();
                    LruCache<String, Integer> lruSelectedPages = listAdapter.lruSelectedPages;
                    // If the grid was not scrolled since the switch and the list has remembered
                    // pages, only visible grid items that are their encounter's selected page are
                    // recorded.
                    if (!isScrolled && lruSelectedPages.size() != 0) {
                        // Record the visible grid items that are the selected page of their encounter
                        for (int i = 0; i < galleryView.getChildCount(); i++) {
                            PhotoPassGalleryGridAdapter.GridItemViewHolder gridHolder =
                                    (PhotoPassGalleryGridAdapter.GridItemViewHolder) galleryView.getChildViewHolder(galleryView.getChildAt(i));
                            // Items whose Y equals yOffset pass this test; only those above it are
                            // skipped.
                            if (!(gridHolder.itemView.getY() < yOffset)) {
                                MediaListItem mediaListItem = gridHolder.mediaListItem;
                                Encounter encounterParent = mediaListItem.encounterParent;
                                Integer selectedPage = lruSelectedPages.get(encounterParent.encounterId);
                                // An encounter with no remembered page counts as page 0.
                                if (selectedPage == null) {
                                    selectedPage = 0;
                                }
                                int positionInEncounter = encounterParent.dbgGetCurrentPositionInEncounter(mediaListItem);
                                if (selectedPage.intValue() == positionInEncounter) {
                                    positionsMap.add(gridHolder.itemView, mediaListItem,
                                            gridHolder.itemView.getX(), gridHolder.itemView.getY(),
                                            gridHolder.itemView.getWidth(), gridHolder.itemView.getHeight());
                                }
                            }
                        }
                    } else {
                        // Record the first item below the offset, then the first item of each following encounter
                        boolean foundFirstVisible = false;
                        // Otherwise the first item strictly below yOffset is recorded, then every
                        // later child that is media item 0 of its encounter. For example, with
                        // yOffset 200 and children at Y 150, 350, 350, the first is skipped, the
                        // second is recorded, and the third is recorded only if it opens an
                        // encounter.
                        for (int i = 0; i < galleryView.getChildCount(); i++) {
                            PhotoPassGalleryGridAdapter.GridItemViewHolder gridHolder =
                                    (PhotoPassGalleryGridAdapter.GridItemViewHolder) galleryView.getChildViewHolder(galleryView.getChildAt(i));
                            boolean recordItem = false;
                            if (!foundFirstVisible) {
                                if (gridHolder.itemView.getY() > yOffset) {
                                    foundFirstVisible = true;
                                    recordItem = true;
                                }
                            } else if (gridHolder instanceof GalleryItemViewHolder) {
                                MediaListItem mediaListItem = gridHolder.mediaListItem;
                                recordItem = mediaListItem != null && mediaListItem.encounterParent != null
                                        && mediaListItem == mediaListItem.encounterParent.getMediaItem(0);
                            }
                            if (recordItem) {
                                MediaListItem mediaListItem = gridHolder.mediaListItem;
                                Encounter encounterParent = mediaListItem.encounterParent;
                                positionsMap.add(gridHolder.itemView, mediaListItem, gridHolder.itemView.getX(),
                                        gridHolder.itemView.getY(), gridHolder.itemView.getWidth(),
                                        gridHolder.itemView.getHeight());
                                int positionInEncounter = encounterParent.dbgGetCurrentPositionInEncounter(mediaListItem);
                                // Each recorded item is stored as its encounter's selected page in
                                // the list adapter's cache, and its image is offered to the image
                                // cache.
                                lruSelectedPages.put(encounterParent.encounterId, positionInEncounter);
                                imageProvider.offerImageToCache(gridHolder.gridItemImage);
                            }
                        }
                    }

                    // Same completion hand-off as the grid animator: the listener is called from
                    // the animator, not below.
                    ListItemAnimator listItemAnimator = new ListItemAnimator(galleryView, positionsMap);
                    listItemAnimator.itemAnimatorFinishedListener = gallerySwitchFinishListener;

                    needToWaitForAnimations = true;

                    galleryView.setItemAnimator(listItemAnimator);

                    notifyWithAnimateAll(gridAdapter, gridAdapter.getItemCount());
                } else {
                    // Non-animated list path: jump to the initial encounter, and preselect its
                    // page only when a media index is set and data is loaded.
                    if (initialEncounterIndex >= 0) {
                        linearLayoutManager.scrollToPositionWithOffset(initialEncounterIndex, 0);
                        if (initialMediaIndexInEncounter >= 0 && mediaList.isLoaded() && mediaList.mediaListSnapShot.encounterCount > 0) {
                            Encounter encounter = mediaList.getEncounter(initialEncounterIndex);
                            listAdapter.lruSelectedPages.put(encounter.encounterId, initialMediaIndexInEncounter);
                        }
                    }
                }

                galleryView.setLayoutManager(linearLayoutManager);

                galleryView.swapAdapter(listAdapter, false);
                currentView = SelectedGallery.LIST;
                break;
        }

        // Cleared after every switch so the next switch knows whether the user scrolled in
        // between.
        isScrolled = false;
        // With no animator, nothing else would call the listener, so touches would stay blocked
        // and the busy state would not end.
        if (!needToWaitForAnimations) {
            gallerySwitchFinishListener.onAnimationsFinished();
        }
    }

    /**
     * Calculate and set the scroll position in the gallery view.  Essentially synchronize scrolling
     * that has already been done on one gallery view to the other to provide a deterministic
     * location for our transition to run from.
     */
    private void calcAndSetScrollPosition(final SelectedGallery viewToScrollTo) {

        // Stays -1 when no target is found.
        int indexToScrollTo = -1;

        switch (viewToScrollTo) {
            case GRID:

                // Starts from the encounter index of the first visible list row.
                int encounterIndexOfVisibleItem =
                        galleryView.getCurrentIndexOfVisibleItem();

                // The first list item may start above the offset; in that case scroll to the next list item.
                View firstView = galleryView.getChildAt(0);
                // For example, with yOffset 200, the first child at Y 150, the second at 500 and
                // topPadding 100, the next encounter is used and lastLinearEncounterYOffset
                // becomes 400. The offset is measured from the padded top, hence the subtraction
                // outside accessibility mode.
                if (firstView != null && firstView.getY() < yOffset
                        && galleryView.getChildAt(1) != null) {
                    // We are currently off screen but we still have an item after it, move to the next item
                    encounterIndexOfVisibleItem++;

                    // We want to scroll to the position of the item after this one
                    lastLinearEncounterYOffset = (int) galleryView.getChildAt(1).getY() - (isAccessibilityEnabled ? 0 : topPadding);
                } else {
                    lastLinearEncounterYOffset = (firstView != null ? (int) firstView.getY() : 0) - (isAccessibilityEnabled ? 0 : topPadding);
                }

                // The offset above is recorded even when there is no list adapter yet; the index
                // is not.
                if (listAdapter == null) {
                    break;
                }
                final int imageIndexOfSelectedPageInEncounter =
                        listAdapter.getIndexOfSelectedPageInEncounter(
                                encounterIndexOfVisibleItem);

                lastLinearEncounterIndex = encounterIndexOfVisibleItem;

                // A negative encounter or page index leaves the grid where it is.
                if (encounterIndexOfVisibleItem < 0 || imageIndexOfSelectedPageInEncounter < 0) {
                    break;
                }

                final int globalIndex =
                        mediaList.getLinearIndex(encounterIndexOfVisibleItem,
                                imageIndexOfSelectedPageInEncounter);
                indexToScrollTo = globalIndex;

                if (indexToScrollTo != -1) {
                    // Puts the grid item for that encounter's selected page at the top edge.
                    gridLayoutManager.scrollToPositionWithOffset(indexToScrollTo, 0);
                }

                break;
            case LIST:

                // After a grid scroll the recorded list position is stale. The first grid child
                // below yOffset decides the encounter, its media index is remembered as the
                // selected page, and the encounter is placed at the top with offset 0.
                if (isScrolled) {
                    // We need to find the first encounter that is below the yOffset
                    for (int i = 0; i < galleryView.getChildCount(); i++) {
                        View view = galleryView.getChildAt(i);
                        PhotoPassGalleryGridAdapter.GridItemViewHolder holder = (PhotoPassGalleryGridAdapter.GridItemViewHolder) galleryView.getChildViewHolder(view);
                        if (view.getY() > yOffset) {
                            int gridPosition = holder.getPosition();
                            indexToScrollTo = mediaList.getEncounterIndex(gridPosition).encounterIndex;

                            int mediaIndexInEncounter =
                                    mediaList.getEncounterIndex(gridPosition).mediaItemIndex;
                            listAdapter.lruSelectedPages.put(holder.mediaListItem.encounterParent.encounterId, mediaIndexInEncounter);

                            break;
                        }
                    }
                    lastLinearEncounterYOffset = 0;
                } else {
                    // Unscrolled grid: return to the encounter and offset recorded when leaving
                    // the list.
                    if (lastLinearEncounterIndex != -1) {
                        // Encounter index stored when switching to the grid
                        indexToScrollTo = lastLinearEncounterIndex;
                    } else {
                        // Just scroll to the position of the element at the top of the gallery view
                        View firstGridView = galleryView.getChildAt(0);
                        PhotoPassGalleryGridAdapter.GridItemViewHolder holder = (PhotoPassGalleryGridAdapter.GridItemViewHolder) galleryView.getChildViewHolder(firstGridView);
                        indexToScrollTo = mediaList.getEncounterIndex(
                                holder.getPosition()).encounterIndex;
                    }
                }

                // The offset is the pixel distance from the list's top edge to the encounter row's
                // top.
                linearLayoutManager.scrollToPositionWithOffset(indexToScrollTo, lastLinearEncounterYOffset);
                break;
            default:
                // Reached for any value other than GRID or LIST, such as NOT_SET; nothing is
                // scrolled.
                DLog.w("Unexpected state");
        }
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        // Only the list layout manager reads this; grid scrolling is not affected.
        linearLayoutManager.scrollEnabled = scrollEnabled;
    }

    /**
     * Given a view id pass it down to the recycler view, so that accessibility traversal
     * visits the recycler view after that view.
     *
     * Note: This does nothing for pre-api 22
     *
     * @param afterViewId The resource id of the view the recycler view should follow in traversal
     */
    public void setGalleryViewAccessibilityTraversalAfter(final int afterViewId) {
        if (this.galleryView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            this.galleryView.setAccessibilityTraversalAfter(afterViewId);
        }
    }

    /**
     * Read only by displayGallery's non-animated branches; -1 disables it.
     */
    public void setInitialEncounterIndex(int initialEncounterIndex) {
        this.initialEncounterIndex = initialEncounterIndex;
    }

    public void setInitialMediaIndexInEncounter(int initialMediaIndexInEncounter) {
        this.initialMediaIndexInEncounter = initialMediaIndexInEncounter;
    }

    /**
     * Notified when the gallery becomes busy or idle.
     */
    public interface GalleryBusyListener {
        void onGalleryBusy();

        void onGalleryIdle();
    }

    /**
     * Listener used to block a user input while the gallery view is switching
     */
    public final class GallerySwitchFinishListener implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener, RecyclerView.OnItemTouchListener {

        /**
         * Constructing one already blocks input and signals busy, and input stays blocked until
         * onAnimationsFinished runs; galleryView and galleryBusyListener must be set first.
         */
        public GallerySwitchFinishListener() {
            galleryView.addOnItemTouchListener(this);
            galleryBusyListener.onGalleryBusy();
        }

        @Override
        public void onAnimationsFinished() {
            // Undoes the constructor: touches reach the RecyclerView again and the temporary
            // switch animator is replaced by the default one.
            galleryView.removeOnItemTouchListener(this);
            galleryView.setItemAnimator(defaultAnimator);

            galleryBusyListener.onGalleryIdle();
        }

        @Override
        public boolean onInterceptTouchEvent(final RecyclerView rv, final MotionEvent e) {
            // Intercepting every event routes it to onTouchEvent below, which ignores it, so taps
            // and scrolls are swallowed during the switch.
            return true;
        }

        @Override
        public void onTouchEvent(final RecyclerView rv, final MotionEvent e) {
            // Nothing
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(final boolean disallowIntercept) {
            // Nothing
        }
    }
}
