/*
 * Binds the media items of one encounter from a CombinedMediaList to ViewPager pages.
 * instantiateItem reuses a ViewHolder from the queue that destroyItem fills, or inflates a new
 * one. It then shows a missing-image marker, or a placeholder while asking MediaListManager for
 * the item, or the loaded image. For valid loaded items an image callback times network loads, and
 * the timing is reported through AnalyticsReportingHelper, either at once if the page is already
 * primary or later from setPrimaryItem. updateEncounterData can swap the encounter at any time, so
 * callbacks compare encounter ids and drop results for an earlier encounter.
 */
package com.evtetec.wdpro.photopasslib.ui.gallery;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.PhotoPassLastCachedMediaUpdater;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.data.Encounter;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;
import com.evtetec.wdpro.photopasslib.service.CombinedMediaList;
import com.evtetec.wdpro.photopasslib.service.MediaListManager;
import com.evtetec.wdpro.photopasslib.ui.MediaInfoResolver;
import com.evtetec.wdpro.photopasslib.ui.accessibility.AccessibilityHelper;
import com.evtetec.wdpro.photopasslib.util.AnalyticsReportingUtil;
import com.google.common.base.Optional;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkPositionIndex;

public final class GalleryItemViewPagerAdapter extends PagerAdapter {

    MediaListItemViewCallback mediaListItemViewCallback;
    PhotoPassLastCachedMediaUpdater ppLastCachedMediaUpdater;
    private MediaListManager mediaListManager;
    private ImageProvider imageProvider;
    /**
     * encounter, mediaList and encounterIndex are replaced together by updateEncounterData, and
     * getCount, every page binding and every callback read their current values.
     */
    Encounter encounter;
    private CombinedMediaList mediaList;
    int encounterIndex;
    AnalyticsReportingHelper analyticsReportingHelper;

    //Recycled view holders, reused by instantiateItem
    private Queue<ViewHolder> destroyedItems = new LinkedList<ViewHolder>();

    /**
     * Checks every argument before storing anything. Wrapping analyticsHelper here means the
     * duplicate-suppression state lasts as long as this adapter does.
     */
    GalleryItemViewPagerAdapter(MediaListManager mediaListManager, CombinedMediaList mediaList, int encounterIndex,
                                MediaListItemViewCallback mediaListItemViewCallback, ImageProvider imageProvider,
                                AnalyticsHelper analyticsHelper, PhotoPassLastCachedMediaUpdater ppLastCachedMediaUpdater) {
        checkNotNull(mediaListManager, "MediaListManager cannot be null");
        checkNotNull(mediaList, "MediaList cannot be null");
        // Guava throws IndexOutOfBoundsException when encounterIndex is negative or greater than
        // encounterCount.
        checkPositionIndex(encounterIndex, mediaList.mediaListSnapShot.encounterCount, "encounterIndex is out of range");
        checkNotNull(mediaListItemViewCallback, "callback cannot be null");
        checkNotNull(imageProvider, "imageProvider cannot be null");
        checkNotNull(analyticsHelper, "analyticsHelper cannot be null");
        checkNotNull(ppLastCachedMediaUpdater, "ppLastCachedMediaProvider cannot be null");

        this.mediaListManager = mediaListManager;
        this.mediaListItemViewCallback = mediaListItemViewCallback;
        this.imageProvider = imageProvider;
        this.analyticsReportingHelper = new AnalyticsReportingHelper(analyticsHelper);
        this.ppLastCachedMediaUpdater = ppLastCachedMediaUpdater;

        // Resolves the starting Encounter through the same method that later swaps use.
        updateEncounterData(mediaList, encounterIndex);
    }

    /**
     * Does not notify the pager. Callers must call notifyDataSetChanged so the pages are rebuilt,
     * which getItemPosition makes happen for every page.
     */
    public final void updateEncounterData(CombinedMediaList mediaList, int encounterIndex) {
        this.mediaList = mediaList;
        this.encounterIndex = encounterIndex;
        this.encounter = mediaList.getEncounter(encounterIndex);
    }

    @Override
    public int getCount() {
        // There is one page per media item of the current encounter, so an encounter with zero
        // items shows no pages.
        return encounter.getNumOfMediaItems();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        final ViewHolder viewHolder = (ViewHolder)object;
        viewHolder.isImageVisible = true;
        // null means no load callback has finished since this holder was bound. Present or absent
        // means one has, and its result is consumed here and replaced by absent so it is not sent
        // twice.
        if (viewHolder.timeTakenIfLoadedFromNetwork != null) {
            if (encounter.isLoaded()) {
                analyticsReportingHelper.trackActionEncounterUpdated(encounter, viewHolder.mediaItemPosition,
                        viewHolder.timeTakenIfLoadedFromNetwork);
            }
            viewHolder.timeTakenIfLoadedFromNetwork = Optional.absent();
        }
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // poll returns null when no recycled holder is waiting, and only then is a new layout
        // inflated.
        ViewHolder viewHolder = destroyedItems.poll();
        if (viewHolder == null) {
            LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; the layout is attached to the container only after
            // binding, at the end of this method.
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.media_viewpager_item, null);
            viewHolder = new ViewHolder(layout);
        }

        // A recycled holder still carries state from its previous page. Resetting it stops a stale
        // timing, a stale visibility flag, an old click target or an old video badge from leaking
        // into this page.
        viewHolder.isImageVisible = false;
        viewHolder.timeTakenIfLoadedFromNetwork = null;
        viewHolder.mediaItemPosition = position;
        viewHolder.imageView.setOnClickListener(null);
        viewHolder.videoBadge.setVisibility(View.GONE);

        final MediaListItem mediaItem = encounter.getMediaItem(position);
        // There are three cases: an unloaded item with list errors shows the missing image; an
        // unloaded item with no errors shows a placeholder and triggers a fetch; a loaded item has
        // its image drawn.
        if (mediaList.hasErrors() && !mediaItem.isLoaded()) {
            imageProvider.setImageMissing(viewHolder.imageView, ImageProvider.TransformType.SQUARE);
        } else if (!mediaItem.isLoaded()) {
            imageProvider.setImagePlaceholder(viewHolder.imageView, ImageProvider.TransformType.SQUARE);
            // The image is not redrawn from here. The loaded item appears only when this page is
            // instantiated again.
            mediaListManager.fetchUnloadedMediaItem(mediaList, encounterIndex, position);
        } else {
            Optional<ImageProvider.Callback> providerCallback = Optional.absent();
            //only track load timing for valid media items
            if (mediaList.getEncounter(encounterIndex).getMediaItem(position).isValid()) {
                // The start time is taken just before loadImage, so the callback measures only
                // this load.
                providerCallback = Optional.of(new Callback(viewHolder, position, encounter.encounterId, System.currentTimeMillis()));
            }

            // With an absent callback no timing is measured and no analytics event comes from the
            // load.
            imageProvider.loadImage(viewHolder.imageView, mediaItem, MediaInfoResolver.ImageUseType.GALLERY,
                    ImageProvider.TransformType.FIT_CENTER, providerCallback);

            //forward clicks to the item callback
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mediaItem and position are fixed when the page is bound. encounterIndex is
                    // read from the field at click time, so it reflects any later
                    // updateEncounterData.
                    mediaListItemViewCallback.onItemClicked(mediaItem, encounterIndex, position);
                }
            });

            // Passes a 1-based index and the item total; for example, the first of five items
            // passes 1 and 5.
            String imageContentDescription = AccessibilityHelper.getDefaultMediaItemContentDescription(
                    (container.getContext()), mediaItem, position + 1, mediaItem.encounterParent.getNumOfMediaItems(),
                    "thumb");
            viewHolder.imageView.setContentDescription(imageContentDescription);

            if (mediaItem.isType("VIDEO")) {
                viewHolder.videoBadge.setVisibility(View.VISIBLE);
            } else {
                viewHolder.videoBadge.setVisibility(View.GONE);
            }
        }
        container.addView(viewHolder.layout);
        return viewHolder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The detached holder is queued for reuse by the next instantiateItem instead of being
        // discarded.
        container.removeView(((ViewHolder)object).layout);
        destroyedItems.add(((ViewHolder)object));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by reference to the holder's root layout.
        return view == ((ViewHolder)object).layout;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes ViewPager treat every page as changed on notifyDataSetChanged, so all pages are
        // destroyed and rebuilt against the current encounter.
        return POSITION_NONE;
    }

    /**
     * Sends the PhotoPassExperienceView action, with two layers of suppression. A call for the
     * same encounter id and position as the previous call is ignored. An item reported within the
     * last 4 seconds is also skipped, even after other items were viewed in between.
     */
    private static final class AnalyticsReportingHelper {

        private static final String CURRENT_VIEW = "1Up";
        private static final Long MIN_REPORTING_INTERVAL = TimeUnit.SECONDS.toMillis(4L);
        private final AnalyticsHelper analyticsHelper;
        private String lastEncounterId;
        /**
         * -1 matches no real position, and lastEncounterId starts null, so equals returns false
         * and the first call always passes.
         */
        private int lastMediaItemPosition = -1;
        private Map<String, Long> reportedHashMap = new HashMap<String, Long>();

        public AnalyticsReportingHelper(AnalyticsHelper analyticsHelper) {
            this.analyticsHelper = analyticsHelper;
        }

        public void trackActionEncounterUpdated(Encounter encounter, int mediaItemPosition,
                                                       Optional<String> timeTaken) {

            //skip if this is the same item as the last one reported
            if (!encounter.encounterId.equals(lastEncounterId) || lastMediaItemPosition != mediaItemPosition) {
                // These are updated even when the interval check below suppresses sending, so an
                // immediate repeat of this item is ignored as well.
                lastEncounterId = encounter.encounterId;
                lastMediaItemPosition = mediaItemPosition;

                //prevent sending this data multiple times within the MIN_REPORTING_INTERVAL
                String uniqueId = lastEncounterId + lastMediaItemPosition;
                Long lastReportedTimestamp = reportedHashMap.get(uniqueId);
                // Example: if the item was reported at 10000 ms, a call at 13000 is skipped
                // because 10000 + 4000 > 13000, while a call at 14000 sends again and stores
                // 14000.
                if (lastReportedTimestamp == null || lastReportedTimestamp + MIN_REPORTING_INTERVAL <= System.currentTimeMillis()) {
                    reportedHashMap.put(uniqueId, System.currentTimeMillis());

                    Map<String, Object> context = analyticsHelper.getDefaultContext();

                    MediaListItem mediaListItem = encounter.getMediaItem(mediaItemPosition);

                    // The view type is built from "1Up", a count of 1 and the thumb orientation of
                    // the item.
                    String viewType = AnalyticsReportingUtil.generateViewType(CURRENT_VIEW, 1,
                            mediaListItem.getMediaOrientationFor("thumb"));
                    context.put("view.type", viewType);

                    Map<String, Object> mediaItemContext = AnalyticsReportingUtil.generateDataForMediaListItem(
                            mediaListItem, encounter.encounterName, encounter.location, encounter.encounterId,
                            mediaItemPosition, encounter.getNumOfMediaItems(), true);
                    context.putAll(mediaItemContext);

                    // The load time is attached only for network loads that have not already been
                    // reported.
                    if (timeTaken.isPresent()) {
                        context.put("photo.loadtime", timeTaken.get());
                    }

                    analyticsHelper.trackAction("PhotoPassExperienceView", context);
                }
            }
        }
    }

    /**
     * Holds a page's views plus per-binding state that is shared between instantiateItem,
     * setPrimaryItem and the image Callback.
     */
    private static final class ViewHolder {
        ViewGroup layout;
        ImageView imageView;
        ImageView videoBadge;
        /**
         * This is a tri-state: null means no load result yet, absent means the result is settled,
         * and present means a network time is waiting for setPrimaryItem.
         */
        Optional<String> timeTakenIfLoadedFromNetwork = null;
        /**
         * Set true by setPrimaryItem and cleared only when the holder is bound again.
         */
        boolean isImageVisible = false;
        int mediaItemPosition;

        ViewHolder(ViewGroup layout) {
            this.layout = layout;
            imageView = (ImageView) layout.findViewById(R.id.media_image_item);
            videoBadge = (ImageView) layout.findViewById(R.id.video_badge_play_item);
        }
    }

    /**
     * An inner class, so it reads the adapter's current encounter, not the one at load start, and
     * checks the stored encounterId against it.
     */
    private final class Callback implements ImageProvider.Callback {

        private final ViewHolder viewHolder;
        private final int mediaItemPosition;
        private final long startTime; // time in milliseconds
        private final String encounterId;

        public Callback(ViewHolder viewHolder, int mediaItemPosition, String encouterId, long startTime) {
            this.viewHolder = viewHolder;
            this.mediaItemPosition = mediaItemPosition;
            this.startTime = startTime;
            this.encounterId = encouterId;
        }

        @Override
        public void onSuccess(ImageProvider.LoadedFrom from) {
            Optional<String> timeTaken = Optional.absent();
            if (from == ImageProvider.LoadedFrom.NETWORK) {
                // Elapsed milliseconds become seconds with three decimals; for example, 1234 ms
                // gives "1.234", with the default locale's decimal separator.
                String seconds = String.format(Locale.getDefault(), "%.3f", (System.currentTimeMillis() - startTime) / 1000f);
                DLog.d("Gallery image loaded in %s secs", seconds);
                timeTaken = Optional.of(seconds);
            }

            //make sure that this callback refers to the current main Encounter here ,
            //otherwise this needs to be ignored
            if (encounter.isLoaded() && encounterId.equals(encounter.encounterId)) {
                ppLastCachedMediaUpdater.update(encounter.getMediaItem(mediaItemPosition));

                // A visible page reports now and clears the time, so setPrimaryItem only finds
                // absent and cannot send the load time twice. An off-screen page keeps the time
                // for setPrimaryItem to report.
                if (viewHolder.isImageVisible) {
                    analyticsReportingHelper.trackActionEncounterUpdated(encounter, mediaItemPosition, timeTaken);

                    if (timeTaken.isPresent()) {
                        timeTaken = Optional.absent();
                    }
                }
                viewHolder.timeTakenIfLoadedFromNetwork = timeTaken;
            }
        }

        @Override
        public void onError() {
            // A failed load is still reported, without a load time, under the same
            // current-encounter check.
            if (encounter.isLoaded() && encounterId.equals(encounter.encounterId)) {
                analyticsReportingHelper.trackActionEncounterUpdated(encounter, mediaItemPosition, Optional.<String>absent());
            }
        }
    }
}
