/*
 * Binds a vertical list with one row per encounter. Each row holds a ViewPager that pages through
 * that encounter's media items through a per-holder GalleryItemViewPagerAdapter. A bind either
 * fills the row from a loaded encounter or shows a placeholder and asks the media list manager to
 * fetch the encounter. Each holder's CustomOnPageChangeListener stores the selected page in an LRU
 * cache keyed by encounter id, which lets a recycled row restore its page. The listener also
 * refreshes the count, date and arrow views, fetches unloaded items while scrolling, and fades the
 * arrows. The holder's encounter and the listener's encounterIndex are shared state that each bind
 * resets before any paging callback reads them.
 */
package com.evtetec.wdpro.photopasslib.ui.gallery;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.support.v4.util.LruCache;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.photopasslib.PhotoPassLastCachedMediaUpdater;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.data.Encounter;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;
import com.evtetec.wdpro.photopasslib.service.CombinedMediaList;
import com.evtetec.wdpro.photopasslib.service.MediaListManager;
import com.evtetec.wdpro.photopasslib.ui.gallery.anim.ArrowsFadeAnimationManager;
import com.evtetec.wdpro.photopasslib.ui.util.DateTimeFormatUtils;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public final class PhotoPassGalleryListAdapter extends RecyclerView.Adapter {
    private static final int PP_LIST_ITEM_VIEW_TYPE = 1;

    /**
     * The cache holds at most 50 encounters; once the least recently used one is evicted, its row
     * opens again at page 0.
     */
    private static final int MAX_VIEW_PAGERS_TO_TRACK = 50;

    final MediaListManager mediaListManager;
    public CombinedMediaList mediaList;
    /**
     * Public flag; this adapter only clears it, when a loaded encounter with media is bound.
     */
    public boolean holdPositionUntilInitialization = false;
    /**
     * Maps an encounter id to the last page selected in that encounter's pager.
     */
    public final LruCache<String, Integer> lruSelectedPages;
    private final ImageProvider imageProvider;
    private final AnalyticsHelper analyticsHelper;
    private final int encounterCountFormatResId;
    public MediaListItemViewCallback mediaListItemViewCallback;
    private PhotoPassLastCachedMediaUpdater ppLastCachedMediaUpdater;
    private PhotoPassHostContext.Park parkAffiliation;

    public PhotoPassGalleryListAdapter(final MediaListManager mediaListManager, final CombinedMediaList mediaList,
                                       final ImageProvider imageProvider, final AnalyticsHelper analyticsHelper,
                                       final PhotoPassLastCachedMediaUpdater ppLastCachedMediaUpdater,
                                       final PhotoPassHostContext hostContext) {
        this.mediaListManager = mediaListManager;
        this.mediaList = mediaList;
        this.imageProvider = imageProvider;
        this.analyticsHelper = analyticsHelper;
        this.ppLastCachedMediaUpdater = ppLastCachedMediaUpdater;
        parkAffiliation = hostContext.photoPassHostConfig.park;
        setHasStableIds(true);
        lruSelectedPages = new LruCache<>(MAX_VIEW_PAGERS_TO_TRACK);
        // Picked once from the host config's park: one park value selects the first count format,
        // and every other park selects the second.
        encounterCountFormatResId = parkAffiliation == PhotoPassHostContext.Park.WDW
                ? R.string.pp_mdx_encounter_count_format
                : R.string.pp_dlr_encounter_count_format;
    }

    @Override
    public int getItemViewType(final int position) {
        return PP_LIST_ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_list_item, parent, false);
        return new ListItemViewHolder(v);
    }

    /**
     * A non-static inner class, because its listener and arrow updates use the adapter's media
     * list and cache.
     */
    public final class ListItemViewHolder extends RecyclerView.ViewHolder implements GalleryItemViewHolder {
        public final ViewPager viewPager;
        GalleryItemViewPagerAdapter pagerAdapter;
        /**
         * Created once in the constructor and kept for the holder's lifetime; each bind only
         * retargets its encounterIndex.
         */
        CustomOnPageChangeListener pageChangeListener;

        private final View rootView;
        private final ImageView loadingPlaceholder;
        private final TextView encounterNameView;
        private final TextView encounterCount;
        private final TextView encounterDate;
        private final View prevArrow;
        private final View nextArrow;
        private final ArrowsFadeAnimationManager arrowsFadeAnimationManager;

        public Encounter encounter;

        private ListItemViewHolder(final View v) {
            super(v);

            rootView = v;
            loadingPlaceholder = (ImageView) rootView.findViewById(R.id.loading_placeholder);
            viewPager = (ViewPager) rootView.findViewById(R.id.media_viewpager);
            encounterNameView = (TextView) rootView.findViewById(R.id.encounter_name);
            encounterCount = (TextView) rootView.findViewById(R.id.encounter_count);
            encounterDate = (TextView) rootView.findViewById(R.id.encounter_date);
            prevArrow = rootView.findViewById(R.id.arrow_previous);
            nextArrow = rootView.findViewById(R.id.arrow_next);
            // Drives both arrow views as one group, so they fade in and out together.
            arrowsFadeAnimationManager = new ArrowsFadeAnimationManager(ImmutableList.of(prevArrow, nextArrow));

            pageChangeListener = new CustomOnPageChangeListener(this);
            viewPager.setOnPageChangeListener(pageChangeListener);
        }

        @Override
        public Encounter getEncounter() {
            return encounter;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int encounterIndex) {
        final ListItemViewHolder listHolder = (ListItemViewHolder) holder;

        final Encounter encounter = mediaList.getEncounter(encounterIndex);
        listHolder.encounter = encounter;
        // Created on the holder's first bind and reused afterwards, with updateEncounterData
        // retargeting it. The callback is captured at creation, so mediaListItemViewCallback must
        // already be set by then.
        if (listHolder.pagerAdapter == null) {
            listHolder.pagerAdapter = new GalleryItemViewPagerAdapter(mediaListManager, mediaList, encounterIndex,
                    mediaListItemViewCallback, imageProvider, analyticsHelper, ppLastCachedMediaUpdater);
        }

        // Stays 0 for an encounter that is unloaded or has no items, which sends the bind to the
        // reset block below.
        int mediaItemsCount = 0;
        if (encounter.isLoaded()) {
            mediaItemsCount = encounter.getNumOfMediaItems();
            if (mediaItemsCount > 0) {
                // encounter views
                listHolder.loadingPlaceholder.setVisibility(View.GONE);
                // adapter data
                listHolder.pagerAdapter.updateEncounterData(mediaList, encounterIndex);
                // holder update #1, additional data for the holder typically used during callbacks
                listHolder.encounter = mediaList.getEncounter(encounterIndex);
                // encounter views
                listHolder.encounterNameView.setText(listHolder.encounter.encounterName);
                listHolder.viewPager.setAdapter(listHolder.pagerAdapter);
                listHolder.pagerAdapter.notifyDataSetChanged(); // must be forced, merely resetting PagerAdapter may not do it
                // holder update #2, update the page change listener with the appropriate info
                listHolder.pageChangeListener.encounterIndex = encounterIndex;
                // restore the page position cached for this encounter
                Integer cachedIdx = lruSelectedPages.get(listHolder.encounter.encounterId);
                // A cached value of 3 reopens the row at page 3; with no cached value the page
                // index is 0 and the pager is not moved.
                final int selectedPageIdx = (cachedIdx != null ? cachedIdx : 0);
                if (cachedIdx != null) {
                    // must be called after the adapter has been assigned to the view pager
                    listHolder.viewPager.setCurrentItem(selectedPageIdx);
                }
                updateEncounterPositionText(listHolder, listHolder.encounter, selectedPageIdx);
                // Passes page 0, and updatePrevNextArrowViews returns early unless the pager's
                // current item is 0.
                updatePrevNextArrowViews(listHolder, 0);
                updateDateText(listHolder, selectedPageIdx);
                holdPositionUntilInitialization = false;
            }
        } else {
            // Starts the fetch for the encounter; mediaItemsCount stays 0, so the placeholder
            // state below is applied for now.
            mediaListManager.fetchUnloadedEncounter(mediaList, encounterIndex);
        }

        // Handles both an unloaded encounter and a loaded one with no media items.
        if (mediaItemsCount == 0) {
            // Reset to defaults so other views with the same viewholder type aren't artifacted
            if(mediaList.hasErrors()) {
                imageProvider.setImageMissing(listHolder.loadingPlaceholder, ImageProvider.TransformType.SQUARE);
            } else {
                imageProvider.setImagePlaceholder(listHolder.loadingPlaceholder, ImageProvider.TransformType.SQUARE);
            }
            // adapter data
            listHolder.loadingPlaceholder.setVisibility(View.VISIBLE);
            // The pager adapter is retargeted here too, so a recycled row does not keep paging the
            // previous encounter's items.
            listHolder.pagerAdapter.updateEncounterData(mediaList, encounterIndex);
            // holder update #1, additional data for the holder typically used during callbacks
            listHolder.encounter = mediaList.getEncounter(encounterIndex);
            // encounter views
            listHolder.encounterNameView.setText(null);
            listHolder.viewPager.setAdapter(listHolder.pagerAdapter);
            listHolder.pagerAdapter.notifyDataSetChanged(); // must be forced, merely resetting PagerAdapter may not do it
            // holder update #2, update the page change listener with the appropriate info
            listHolder.pageChangeListener.encounterIndex = encounterIndex;
            // The count and date are cleared because this bind has no page to describe.
            listHolder.encounterCount.setText(null);
            listHolder.encounterDate.setText(null);
            updatePrevNextArrowViews(listHolder, 0);
        }
    }

    /**
     * Formats the count with a 1-based page; for example, page index 2 of 5 items passes 3 and 5
     * to the format string.
     */
    final void updateEncounterPositionText(final ListItemViewHolder holder, final Encounter encounter, final int currentPosition) {
        final Context context = holder.rootView.getContext();
        int numOfItems = encounter.getNumOfMediaItems();
        // With 0 or 1 items there is no position to show, so the count text is blanked.
        if (numOfItems < 2) {
            // Hide position numbers if only 1 media item exists in this encounter
            holder.encounterCount.setText("");
        } else {
            holder.encounterCount.setText(context.getString(encounterCountFormatResId, currentPosition + 1, numOfItems));
        }
    }

    /**
     * Needs holder.encounter to be set and currentPosition to be a valid item index. When the
     * capture date is null, the date view is left unchanged.
     */
    static void updateDateText(final ListItemViewHolder holder, final int currentPosition) {
        final String captureDate = holder.encounter.getMediaItem(currentPosition).captureDate;
        final String dateText;
        if (captureDate != null) {
            dateText = DateTimeFormatUtils.formatDate(captureDate);
            holder.encounterDate.setText(dateText);
        }
    }

    @Override
    public int getItemCount() {
        // One row per encounter, read from the media list's current snapshot.
        return mediaList.mediaListSnapShot.encounterCount;
    }

    @Override
    public long getItemId(final int position) {
        // use the encounter id hashcode for stable ids
        return mediaList.getEncounter(position).encounterId.hashCode();
    }

    /**
     * Returns the cached page for an encounter, or 0 when the index is negative, the list is not
     * loaded, no encounters exist or nothing is cached.
     */
    public final int getIndexOfSelectedPageInEncounter(final int encounterIndex) {
        int selectedPageIdx = 0;
        if (encounterIndex >= 0 && mediaList.isLoaded() && mediaList.mediaListSnapShot.encounterCount != 0) {
            final Encounter encounter = mediaList.getEncounter(encounterIndex);
            final Integer cachedIdx = lruSelectedPages.get(encounter.encounterId);
            if (cachedIdx != null) {
                selectedPageIdx = cachedIdx;
            }
        }
        return selectedPageIdx;
    }

    /**
     * Position is the page whose arrow state is being applied; nothing changes unless it matches
     * the pager's current item.
     */
    final void updatePrevNextArrowViews(final ListItemViewHolder holder, final int position) {
        // Only update the arrows when the selected page is the one for whom this is being called
        if (holder.viewPager.getCurrentItem() != position) {
            return;
        }
        final int mediaItemsCount = holder.encounter.getNumOfMediaItems();
        // Both arrows are hidden while the encounter is unloaded or has at most one item.
        if (!holder.encounter.isLoaded() || mediaItemsCount <= 1) {
            holder.prevArrow.setVisibility(View.GONE);
            holder.nextArrow.setVisibility(View.GONE);
        } else {
            // With 3 items: page 0 shows only next, page 1 shows both, and page 2 shows only prev.
            final boolean showPrevArrow = (position > 0 &&
                    position <= mediaItemsCount - 1);

            // keeps the next arrow within the media items of this encounter
            final boolean showNextArrow = (position >= 0 &&
                    position < mediaItemsCount - 1);

            holder.prevArrow.setVisibility(showPrevArrow ? View.VISIBLE : View.GONE);
            holder.prevArrow.setClickable(showPrevArrow);
            // Listeners are replaced on every call and capture this position, so a tap moves
            // exactly one page from it. A hidden arrow is also made non-clickable.
            holder.prevArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    holder.viewPager.setCurrentItem(position - 1);
                }
            });

            holder.nextArrow.setVisibility(showNextArrow ? View.VISIBLE : View.GONE);
            holder.nextArrow.setClickable(showNextArrow);
            holder.nextArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    holder.viewPager.setCurrentItem(position + 1);
                }
            });
        }
    }

    private final class CustomOnPageChangeListener implements ViewPager.OnPageChangeListener {
        final ListItemViewHolder holder;
        /**
         * Set by each bind, so paging callbacks read the encounter the row currently shows rather
         * than the one it was created for.
         */
        int encounterIndex = 0;

        CustomOnPageChangeListener(final ListItemViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onPageScrolled(final int viewPagerPosition, final float positionOffset, final int positionOffsetPixels) {
            final Encounter encounter = mediaList.getEncounter(encounterIndex);
            final int numOfMediaItems = encounter.getNumOfMediaItems();

            // An encounter with no items, for example one not loaded yet, is skipped.
            if (numOfMediaItems != 0) {
                // Clamps the page to the last item index; for example, with 4 items a position of
                // 5 becomes 3.
                final int goodPositionOffset = Math.min(viewPagerPosition, numOfMediaItems - 1);
                if (encounter.getMediaItem(goodPositionOffset).isLoaded()) {
                    holder.encounterNameView.setText(encounter.encounterName);
                } else {
                    holder.encounterNameView.setText(encounter.encounterName);
                    // Requests the media item scrolled into view if it has not been loaded yet.
                    mediaListManager.fetchUnloadedMediaItem(mediaList, encounterIndex, goodPositionOffset);
                }
            }
        }

        @Override
        public void onPageSelected(final int viewPagerPosition) {
            // Cache the user's page movements per encounter
            lruSelectedPages.put(holder.encounter.encounterId, viewPagerPosition);
            // Refreshes the count, arrows and date for the newly selected page, using the same
            // helpers as a bind.
            updateEncounterPositionText(holder, holder.encounter, viewPagerPosition);
            updatePrevNextArrowViews(holder, viewPagerPosition);
            updateDateText(holder, viewPagerPosition);
        }

        @Override
        public void onPageScrollStateChanged(final int currState) {
            final int currentItemPos = holder.viewPager.getCurrentItem();
            // When paging settles on the first or last page, the arrows fade back in; with 4 items
            // this happens at page 0 or page 3.
            if (currState == ViewPager.SCROLL_STATE_IDLE) {
                final int numMediaItems = holder.encounter.getNumOfMediaItems();
                if (currentItemPos == 0 || currentItemPos == numMediaItems - 1) {
                    // fade the arrows back in once paging settles at either end
                    final ArrowsFadeAnimationManager manager = holder.arrowsFadeAnimationManager;
                    // Any running arrow animation is cancelled first so two animators never drive
                    // the same views.
                    manager.cancelArrowsAnimation();
                    manager.arrowsAnimator = manager.buildArrowsFadeInAnimator(manager.arrowViews, false);
                    manager.arrowsState = ArrowsFadeAnimationManager.ArrowsState.FADING_IN;
                    manager.arrowsAnimator.start();
                }
            } else if (currState == ViewPager.SCROLL_STATE_DRAGGING) {
                final ArrowsFadeAnimationManager manager = holder.arrowsFadeAnimationManager;
                // A drag starts a fade-out only if the arrows are not already fading or faded out,
                // so repeated drags do not restart it.
                if (manager.arrowsState != ArrowsFadeAnimationManager.ArrowsState.FADING_OUT
                        && manager.arrowsState != ArrowsFadeAnimationManager.ArrowsState.FADED_OUT) {
                    manager.cancelArrowsAnimation();
                    final List<View> arrowViews = manager.arrowViews;
                    // Builds one fade-out animator per arrow from its current state and plays them
                    // together, with the manager's listener attached.
                    final List<Animator> animators = new ArrayList<>(arrowViews.size());
                    for (View arrowView : arrowViews) {
                        animators.add(ArrowsFadeAnimationManager.buildCurrentFadeOutAnimator(arrowView));
                    }
                    final AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(animators);
                    animatorSet.addListener(manager.fadeOutAnimatorListener);
                    manager.arrowsAnimator = animatorSet;
                    // The state is set before start, so later drag events see FADING_OUT and skip.
                    manager.arrowsState = ArrowsFadeAnimationManager.ArrowsState.FADING_OUT;
                    manager.arrowsAnimator.start();
                }
            }
        }
    }
}
