/*
 * Hosts a PPRecyclerView that shows the media list either as a list with one row per encounter or
 * as a two-column grid, and animates switches between the two. displayGallery picks the layout
 * manager and adapter. When it leaves the other layout, it calls calcAndSetScrollPosition to carry
 * the scroll position across, records where visible items sit in a PreviousPositions, installs a
 * grid or list item animator and marks every item as inserted. A GallerySwitchFinishListener
 * blocks touches until that animator reports completion. imageProvider, galleryBusyListener,
 * mediaList and both adapters must be set before scrolling or switching, because they are used
 * without null checks.
 */
package com.evtetec.wdpro.photopasslib.ui.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.v4.util.LruCache;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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

/**
 * PPGalleryView contains the Photopass gallery view, either linear or grid.
 */
public final class PPGalleryView extends FrameLayout implements DirectionalInterceptView{

    /**
     * Set only when the direct parent supports directional intercept requests; while it is null,
     * forwarded requests are dropped.
     */
    private DirectionalInterceptView directionalInterceptParent;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent is known only once this view has been added, so it is captured on attach
        // rather than in the constructor.
        if (getParent() instanceof DirectionalInterceptView) {
            directionalInterceptParent = (DirectionalInterceptView) getParent();
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean upDownDisallow, boolean leftRightDisallow) {
        // passes the call on to our parent
        if (directionalInterceptParent != null) {
            directionalInterceptParent.requestDisallowInterceptTouchEvent(upDownDisallow, leftRightDisallow);
        }
    }

    /**
     * Receives busy when a drag starts or a switch begins, and idle when scrolling comes to rest
     * or the switch animation finishes.
     */
    public interface GalleryBusyListener {
        void onGalleryBusy();

        void onGalleryIdle();
    }

    /**
     * The inner list that every layout, adapter and animator change acts on; it is the only child
     * this frame adds.
     */
    public PPRecyclerView galleryView;
    private Context activityContext;

    /**
     * Put back by GallerySwitchFinishListener after each switch, replacing the grid or list switch
     * animator.
     */
    public final RecyclerView.ItemAnimator defaultAnimator = new DefaultItemAnimator();

    public LinearLayoutManager linearLayoutManager;
    /**
     * Two columns. Positions here are linear media indices, while the list manager's positions are
     * encounter indices; mediaList converts between them.
     */
    private GridLayoutManager gridLayoutManager;

    public PhotoPassGalleryListAdapter listAdapter;
    public PhotoPassGalleryGridAdapter gridAdapter;
    public CombinedMediaList mediaList;
    public MediaListManager mediaListManager;
    public ImageProvider imageProvider;

    /**
     * Optional outside listener; the internal scroll listener forwards both callbacks to it.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public GalleryBusyListener galleryBusyListener;

    /**
     * Builds the recycler and both layout managers but attaches neither manager nor adapter; the
     * first displayGallery call does that.
     */
    private PPGalleryView(final Context context) {
        super(context, null, 0);

        activityContext = context;

        galleryView = new PPRecyclerView(context);
        addView(galleryView);

        linearLayoutManager = new LinearLayoutManager(context);
        gridLayoutManager = new GridLayoutManager(context, 2);

        galleryView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Makes the next grid-to-list switch derive its position from the visible grid
                // cells instead of lastLinearEncounterIndex.
                isScrolled = true;

                if (scrollListener != null) {
                    scrollListener.onScrolled(recyclerView, dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(recyclerView, newState);
                }

                // Image loading pauses while a finger drags and resumes only at idle; the settling
                // state changes neither loading nor the busy state.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    imageProvider.pauseImageLoad();
                    galleryBusyListener.onGalleryBusy();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    imageProvider.resumeImageLoad();
                    galleryBusyListener.onGalleryIdle();
                }
            }
        });

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so yOffset is measured once, at
                // the first layout.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int[] location = new int[2];
                getLocationOnScreen(location);
                yOffset = location[1];
            }
        });
    }

    public PPGalleryView(final Context context, final char c) {
        this(context);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return galleryView.canScrollVertically(direction);
    }

    public void setOnScrollListener(final RecyclerView.OnScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * After the full change, every position from 0 to itemCount - 1 is reported as inserted, so
     * the item animator just installed gets an insert event for each item.
     */
    private static void notifyWithAnimateAll(final RecyclerView.Adapter adapter, final int itemCount) {
        adapter.notifyDataSetChanged();
        adapter.notifyItemRangeInserted(0, itemCount);
    }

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
     * Returns 0 when nothing is visible, when the list is not loaded or when it holds no
     * encounters. In the grid, the visible adapter position is mapped to its encounter. In the
     * list each row is one encounter, so the position is already the answer.
     */
    public int getCurrentEncounterIndexOfVisibleItem() {
        return galleryView.getCurrentIndexOfVisibleItem() < 0
                || !mediaList.isLoaded()
                || mediaList.mediaListSnapShot.encounterCount == 0
                ? 0
                : currentView.equals(SelectedGallery.GRID)
                        ? mediaList.getEncounterIndex(galleryView.getCurrentIndexOfVisibleItem()).encounterIndex
                        : galleryView.getCurrentIndexOfVisibleItem();
    }

    /**
     * Same guards as above. In the grid the media index comes from mapping the position; in the
     * list it is the page that listAdapter tracks as selected for that row.
     */
    public int getCurrentMediaIndexOfVisibleItem() {
        return galleryView.getCurrentIndexOfVisibleItem() < 0
                || !mediaList.isLoaded()
                || mediaList.mediaListSnapShot.encounterCount == 0
                ? 0
                : currentView.equals(SelectedGallery.GRID)
                        ? mediaList.getEncounterIndex(galleryView.getCurrentIndexOfVisibleItem()).mediaItemIndex
                        : listAdapter.getIndexOfSelectedPageInEncounter(galleryView.getCurrentIndexOfVisibleItem());
    }

    /**
     * Takes the child under the recycler's top-left corner and returns its y, which is at most
     * zero because the child covers that point; returns 0 when no child is there.
     */
    public int getYOfFirstChild() {
        final View v = galleryView.findChildViewUnder(0.0f, 0.0f);
        return v != null
                ? (int) v.getY()
                : 0;
    }

    /**
     * Scrolls by a relative amount, not to an absolute position.
     */
    public void setScrollYOfGallery(final int offset) {
        galleryView.scrollBy(0, offset);
    }

    /**
     * The stored value is also subtracted from child y values when a list row offset is saved for
     * the next grid-to-list switch.
     */
    public void setTopPadding(final int padding) {
        topPadding = padding;
        galleryView.setPadding(0, padding, 0, 0);
    }

    @Override
    public void setEnabled(final boolean enable) {
        super.setEnabled(enable);
        galleryView.setEnabled(enable);
    }

    /**
     * Used for list-to-grid switches. It records where up to five list rows sit, starting at the
     * first visible one, and keeps only rows whose selected page is loaded. Rows are taken as
     * equal height, so row k sits at firstY + k * (height + bottom margin); for example firstY
     * -30, height 400 and margin 20 give 810 for k = 2.
     */
    PreviousPositions createPreviousPositionsOfVisibleItems() {
        final PreviousPositions previousPositions = new PreviousPositions();

        final RecyclerView.ViewHolder firstVisibleItemViewHolder = galleryView.getViewHolderOfFirstItem();
        final int numItemsLoadedForAnimation = 5;

        // When the first visible holder is missing or of another type, an empty set is returned
        // and the grid animator gets no starting points.
        if (firstVisibleItemViewHolder != null
                && firstVisibleItemViewHolder instanceof GalleryItemViewHolder) {

            // Get the previous position of the first item in the view
            final int viewPosition = firstVisibleItemViewHolder.getPosition();
            final View mainView = firstVisibleItemViewHolder.itemView;

            int viewHeight = mainView.getHeight();

            final ViewGroup.LayoutParams layoutParams = mainView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                viewHeight += marginLayoutParams.bottomMargin;
            }

            final int viewWidth = firstVisibleItemViewHolder.itemView.getWidth();
            final float xPositionOffset = firstVisibleItemViewHolder.itemView.getX();
            final float yPositionOffset = firstVisibleItemViewHolder.itemView.getY();

            // Load the next N items into the previous positions so the load
            // animation looks better
            final int numItems = mediaList.mediaListSnapShot.encounterCount;
            // Stops after five rows or at the encounter count, whichever comes first; in list mode
            // adapter positions match encounter indices.
            for (int currentIndex = viewPosition;
                 currentIndex < viewPosition + numItemsLoadedForAnimation
                         && currentIndex < numItems;
                 ++currentIndex) {

                // The child index is relative to the first visible row, so child 0 is the row at
                // viewPosition.
                final View childView = galleryView.getChildAt(currentIndex - viewPosition);
                if (childView != null) {
                    final PhotoPassGalleryListAdapter.ListItemViewHolder listItemViewHolder =
                            (PhotoPassGalleryListAdapter.ListItemViewHolder) galleryView.getChildViewHolder(childView);
                    // The row's pager page decides which media item of the encounter is shown, and
                    // so which item the grid animation starts from.
                    final int selectedPosition = listItemViewHolder.viewPager.getCurrentItem();
                    final MediaListItem mediaItem = listItemViewHolder.encounter.getMediaItem(selectedPosition);

                    // Only add positions for images that are cached and loaded
                    if (mediaItem != null && mediaItem.isLoaded()) {
                        previousPositions.add(firstVisibleItemViewHolder.itemView,
                                mediaItem,
                                xPositionOffset,
                                yPositionOffset + ((currentIndex - viewPosition) * viewHeight),
                                viewWidth,
                                viewHeight);
                    }
                }
            }
        }
        return previousPositions;
    }

    public AnimatorSet dismissGridViewAnimator;

    /**
     * Last value passed to setTopPadding; subtracted from row tops when a list offset is saved.
     */
    public int topPadding;

    /**
     * Screen y of this view's top, measured at first layout; children whose top lies above it are
     * treated as hidden.
     */
    public int yOffset;
    /**
     * Set by every onScrolled call and cleared at the end of each displayGallery call.
     */
    public boolean isScrolled = false;

    /**
     * NOT_SET until the first displayGallery call, so the first call never animates.
     */
    public SelectedGallery currentView = SelectedGallery.NOT_SET;

   /**
    * Switches to the requested layout; any value other than GRID means LIST. It animates only when
    * coming from the opposite layout. Otherwise it jumps to initialEncounterIndex and
    * initialMediaIndexInEncounter when they are set. The listener has already blocked touches and
    * reported busy when it was created, so it should be created just before this call.
    */
   public void displayGallery(final SelectedGallery gallery, final GallerySwitchFinishListener galleryItemAnimationFinishedListener) {
        boolean animating = false;
        switch (gallery) {
            case GRID:
                if(currentView == SelectedGallery.LIST) {
                    // The argument names the target layout: the current list row is read and the
                    // grid manager is scrolled to that row's selected media item.
                    calcAndSetScrollPosition(SelectedGallery.GRID);
                    PPRecyclerView galleryView = this.galleryView;

                    // Captured while the list is still attached, because the positions come from
                    // its current children.
                    PreviousPositions previousPositions = createPreviousPositionsOfVisibleItems();
                    galleryView.setItemAnimator(new GridItemAnimator(galleryView, previousPositions, listAdapter.lruSelectedPages));
                    ((GridItemAnimator) galleryView.getItemAnimator()).itemAnimatorFinishedListener = galleryItemAnimationFinishedListener;
                    animating = true;
                    // The list adapter is still attached here, so the insert events are raised
                    // before the grid adapter is swapped in below.
                    notifyWithAnimateAll(listAdapter, listAdapter.getItemCount());
                } else {
                    if (initialEncounterIndex >= 0
                            && initialMediaIndexInEncounter >= 0
                            && mediaList.isLoaded()
                            && mediaList.mediaListSnapShot.encounterCount > 0) {
                        // A result of -1 is not scrolled to.
                        int index = mediaList.getLinearIndex(initialEncounterIndex, initialMediaIndexInEncounter);
                        if (index != -1) gridLayoutManager.scrollToPositionWithOffset(index, 0);
                    }
                }
                galleryView.setLayoutManager(gridLayoutManager);
                // Passing false leaves the existing item views in place instead of recycling them
                // at once.
                galleryView.swapAdapter(gridAdapter, false);
                // currentView is updated last, so the checks above still see the layout being
                // left.
                currentView = SelectedGallery.GRID;
                break;

            case LIST:
            default:
                if(currentView == SelectedGallery.GRID) {
                    calcAndSetScrollPosition(SelectedGallery.LIST);
                    PPRecyclerView galleryView = this.galleryView;
                    PreviousPositions previousPositions = null;
                    ImageProvider imageProvider = this.imageProvider;
                    boolean isScrolled = this.isScrolled;
                    LruCache<String, Integer> selectedPageCache = listAdapter.lruSelectedPages;
                    int yOffset = this.yOffset;

                    // Filled by one of two strategies, depending on whether the grid moved since
                    // the last switch.
                    previousPositions = new PreviousPositions();
                    // if the gallery wasn't scrolled, put the visible items that show the selected
                    // page of their encounter into the previousPositions for list position transfer
                    if ( !isScrolled && selectedPageCache.size() != 0) {
                        // Grid not scrolled and selected pages known: only cells showing their
                        // encounter's selected page are kept. For example, if the cache holds page
                        // 2 for an encounter, its cell at position 2 is added and its other cells
                        // are ignored.
                        for (int childIndex = 0; childIndex < galleryView.getChildCount(); ++childIndex) {
                            final View mainGridView = galleryView.getChildAt(childIndex);
                            final PhotoPassGalleryGridAdapter.GridItemViewHolder galleryItemViewHolder
                                    = (PhotoPassGalleryGridAdapter.GridItemViewHolder) galleryView.getChildViewHolder(mainGridView);
                            // Cells whose top lies above yOffset count as hidden and are skipped.
                            if (galleryItemViewHolder.itemView.getY() < yOffset) continue;

                            final MediaListItem mediaItem = galleryItemViewHolder.mediaListItem;
                            final Encounter encounter = mediaItem.encounterParent;
                            final Integer selectedPageOfEncounter = selectedPageCache.get(encounter.encounterId);
                            // An encounter with no cached page is treated as showing page 0.
                            final int currentMedia = selectedPageOfEncounter != null ? selectedPageOfEncounter : 0;
                            final int mediaPositionInEncounter = encounter.dbgGetCurrentPositionInEncounter(mediaItem);
                            // only add media items that the user was viewing in the grid view
                            if (currentMedia == mediaPositionInEncounter) {

                                previousPositions.add(galleryItemViewHolder.itemView,
                                        mediaItem,
                                        galleryItemViewHolder.itemView.getX(),
                                        galleryItemViewHolder.itemView.getY(),
                                        galleryItemViewHolder.itemView.getWidth(),
                                        galleryItemViewHolder.itemView.getHeight());
                            }
                        }

                    } else {
                        // Tracks whether the first visible grid row has been found; children
                        // before it are never added.
                        boolean pastFirstRow = false;
                        // for the rest of the grid view create the previous positions,
                        // update the cache and offer the view to the imageProvider
                        for (int childIndex = 0; childIndex < galleryView.getChildCount(); ++childIndex) {
                            final View mainGridView = galleryView.getChildAt(childIndex);
                            final PhotoPassGalleryGridAdapter.GridItemViewHolder galleryItemViewHolder
                                    = (PhotoPassGalleryGridAdapter.GridItemViewHolder) galleryView.getChildViewHolder(mainGridView);
                            // The first child whose top is below yOffset starts the list's first
                            // row; after that, only the first media item of each encounter starts
                            // a new list row. For example, with yOffset 100 and tops 0, 0, 260,
                            // 260, the first two are skipped, the third is taken, and the fourth
                            // is taken only if it is its encounter's item 0.
                            final boolean willBeFirstOnScreenWhenInList;
                            if (!pastFirstRow){
                                if (galleryItemViewHolder.itemView.getY() > yOffset) {
                                    pastFirstRow = true;
                                    willBeFirstOnScreenWhenInList = true;
                                } else {
                                    willBeFirstOnScreenWhenInList = false;
                                }
                            } else {
                                if (galleryItemViewHolder instanceof GalleryItemViewHolder) {
                                    PhotoPassGalleryGridAdapter.GridItemViewHolder grid = (PhotoPassGalleryGridAdapter.GridItemViewHolder) galleryItemViewHolder;
                                    MediaListItem mediaItem = grid.mediaListItem;
                                    // Identity comparison with the encounter's item 0, not
                                    // equals().
                                    if (mediaItem != null && mediaItem.encounterParent != null && mediaItem == mediaItem.encounterParent.getMediaItem(0)) {

                                        willBeFirstOnScreenWhenInList = true;
                                    } else {
                                        willBeFirstOnScreenWhenInList = false;
                                    }
                                } else {
                                    willBeFirstOnScreenWhenInList = false;
                                }
                            }

                            if (willBeFirstOnScreenWhenInList) {

                                final MediaListItem mediaItem = galleryItemViewHolder.mediaListItem;
                                final Encounter encounter = mediaItem.encounterParent;


                                previousPositions.add(galleryItemViewHolder.itemView,
                                        mediaItem,
                                        galleryItemViewHolder.itemView.getX(),
                                        galleryItemViewHolder.itemView.getY(),
                                        galleryItemViewHolder.itemView.getWidth(),
                                        galleryItemViewHolder.itemView.getHeight());
                                // Records this item's position as its encounter's selected page
                                // and hands the cell's image to the provider's cache.
                                final int mediaPositionInEncounter = encounter.dbgGetCurrentPositionInEncounter(mediaItem);
                                selectedPageCache.put(encounter.encounterId, mediaPositionInEncounter);
                                imageProvider.offerImageToCache(galleryItemViewHolder.gridItemImage);
                            }
                        }
                    }
                    // The insert events below are raised on the grid adapter while it is still
                    // attached; the list adapter is swapped in afterwards.
                    galleryView.setItemAnimator(new ListItemAnimator(galleryView, previousPositions));
                    ((ListItemAnimator) galleryView.getItemAnimator()).itemAnimatorFinishedListener = galleryItemAnimationFinishedListener;
                    animating = true;
                    notifyWithAnimateAll(gridAdapter, gridAdapter.getItemCount());
                } else {
                    // Without a transition only the initial indices apply, and the encounter row
                    // is placed at the top with zero offset.
                    if (initialEncounterIndex >= 0) {
                        linearLayoutManager.scrollToPositionWithOffset(initialEncounterIndex, 0);
                        if (initialMediaIndexInEncounter >= 0
                                && mediaList.isLoaded()
                                && mediaList.mediaListSnapShot.encounterCount > 0) {
                            // Seeds the selected-page cache with the initial media index for that
                            // encounter; this needs a loaded list with at least one encounter.
                            final Encounter encounter = mediaList.getEncounter(initialEncounterIndex);
                            listAdapter.lruSelectedPages.put(encounter.encounterId, initialMediaIndexInEncounter);
                        }
                    }
                }
                galleryView.setLayoutManager(linearLayoutManager);
                galleryView.swapAdapter(listAdapter, false);
                currentView = SelectedGallery.LIST;
                break;
        }

        // Cleared after every switch, animated or not, so only scrolling in the new layout affects
        // the next switch.
        isScrolled = false;
        // Without an animation no animator would call the listener, so it is finished here to
        // remove the touch blocker and report idle.
        if (!animating) {
            galleryItemAnimationFinishedListener.onAnimationsFinished();
        }
    }

    /**
     * Guards a layout switch. Constructing it starts swallowing every touch on the recycler and
     * reports busy, and onAnimationsFinished undoes both and restores defaultAnimator.
     * galleryBusyListener must be set before construction.
     */
    public final class GallerySwitchFinishListener implements
            RecyclerView.ItemAnimator.ItemAnimatorFinishedListener, RecyclerView.OnItemTouchListener {

        public GallerySwitchFinishListener() {
            galleryView.addOnItemTouchListener(this);
            galleryBusyListener.onGalleryBusy();
        }

        @Override
        public boolean onInterceptTouchEvent(final RecyclerView rv, final MotionEvent e) {
            // Returning true routes every touch to onTouchEvent below, which drops it.
            return true;
        }

        @Override
        public void onTouchEvent(final RecyclerView rv, final MotionEvent e) {
            // Ignore all touch events while animation in progress
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(final boolean disallowIntercept) {
        }

        @Override
        public void onAnimationsFinished() {
            galleryView.removeOnItemTouchListener(this);
            galleryView.setItemAnimator(defaultAnimator);
            galleryBusyListener.onGalleryIdle();
        }
    }

    /**
     * Encounter index and row offset saved on the last list-to-grid switch. -1 means nothing has
     * been saved, and the grid-to-list switch then falls back to the top child.
     */
    public int lastLinearEncounterIndex = -1;
    public int lastLinearEncounterYOffset = -1;

    /**
     * The argument is the layout being switched to. LIST scrolls the list manager to an encounter
     * taken from the grid. GRID saves the current list row and its offset, then scrolls the grid
     * manager to that row's selected media item.
     */
    private void calcAndSetScrollPosition(SelectedGallery from) {
        int pos = -1;
        switch (from) {
            case LIST:
                // After grid scrolling, the first cell below yOffset decides the encounter. Its
                // media index is stored as that encounter's selected page, and the row goes to the
                // top with offset 0.
                if (isScrolled){
                    // get the first encounter that is not obscured by the custom navbar
                    for (int childIndex = 0; childIndex < galleryView.getChildCount(); ++childIndex) {

                        final View mainGridView = galleryView.getChildAt(childIndex);

                        final PhotoPassGalleryGridAdapter.GridItemViewHolder galleryItemViewHolder
                                = (PhotoPassGalleryGridAdapter.GridItemViewHolder) galleryView.getChildViewHolder(mainGridView);
                        if (mainGridView.getY() > yOffset) {
                            final int itemPosition = galleryItemViewHolder.getPosition();
                            pos = mediaList.getEncounterIndex(itemPosition).encounterIndex;
                            int mediaLoc = mediaList.getEncounterIndex(itemPosition).mediaItemIndex;
                            listAdapter.lruSelectedPages.put(galleryItemViewHolder.mediaListItem.encounterParent.encounterId,mediaLoc);
                            break;
                        }
                    }
                    lastLinearEncounterYOffset = 0;
                } else if (lastLinearEncounterIndex != -1){
                    // Grid not scrolled: reuse the encounter and offset saved on the way into the
                    // grid.
                    pos = lastLinearEncounterIndex;
                } else {
                    // fall back to the top child
                    final View view = galleryView.getChildAt(0);
                    if (view != null) {
                        final PhotoPassGalleryGridAdapter.GridItemViewHolder galleryItemViewHolder
                                = (PhotoPassGalleryGridAdapter.GridItemViewHolder) galleryView.getChildViewHolder(view);
                        final int itemPosition = galleryItemViewHolder.getPosition();
                        pos = mediaList.getEncounterIndex(itemPosition).encounterIndex;
                    }
                }
                linearLayoutManager.scrollToPositionWithOffset(pos, lastLinearEncounterYOffset);
                break;
            case GRID:
                // index of the currently visible encounter
                int selected = galleryView.getCurrentIndexOfVisibleItem();
                 // calculate if we need to move to the next one
                if (galleryView.getChildCount() > 1 && galleryView.getChildAt(0).getY() < yOffset) {
                    // When the first row's top is above yOffset it counts as hidden, so the next
                    // row is used. For example, tops 40 and 520 with yOffset 100 and topPadding
                    // 150 select the next encounter with offset 370.
                    selected += 1;
                    // recalc offset in case top of screen has a navbar or something
                    View currentView = galleryView.getChildAt(1);
                    lastLinearEncounterYOffset = (int) currentView.getY() - topPadding;
                } else if (galleryView.getChildCount() > 0) {
                    View currentView = galleryView.getChildAt(0);
                    lastLinearEncounterYOffset = (int) currentView.getY() - topPadding;
                }

                if (listAdapter != null) {
                    // The row's selected page and the encounter index together give the grid's
                    // linear index; a negative value from either leaves pos at -1, and the grid is
                    // not scrolled.
                    int viewPagerCenter = listAdapter.getIndexOfSelectedPageInEncounter(selected);
                    // Saved whether or not the grid scroll happens, for the return switch to the
                    // list.
                    lastLinearEncounterIndex = selected;
                    if (selected >= 0 && viewPagerCenter >= 0) {
                        pos = mediaList.getLinearIndex(selected, viewPagerCenter);
                    }
                }

                if (pos != -1) {
                    gridLayoutManager.scrollToPositionWithOffset(pos, 0);
                }
                break;
            default:
                // NOT_SET and any other value only log a warning.
                DLog.w("Unexpected state");
        }
    }

    public boolean initialized = false;

    /**
     * Encounter to show when a layout is entered without a switch animation; -1 means unset.
     */
    public int initialEncounterIndex = -1;

    /**
     * Page within that encounter; -1 means unset, and it is applied only together with a valid
     * encounter index.
     */
    public int initialMediaIndexInEncounter = -1;
}
