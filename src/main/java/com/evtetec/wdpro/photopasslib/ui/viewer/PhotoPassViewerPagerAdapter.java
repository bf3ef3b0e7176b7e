/*
 * Supplies ViewPager pages from a CombinedMediaList, with one page per entry in its linear list.
 * Each page is inflated fresh and chosen by state: a bare image layout while the list is loading,
 * a missing-image page for unloaded items when the list has errors, a placeholder that triggers a
 * fetch for other unloaded items, a video card for loaded videos, and a zoomable image for loaded
 * photos. Image loads report back through ImageLoadCallback, which records per-item network load
 * times and passes the item to the last-cached-media updater. getItemPosition answers
 * POSITION_NONE, so a data change makes the pager rebuild its pages.
 */
package com.evtetec.wdpro.photopasslib.ui.viewer;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.PhotoPassLastCachedMediaUpdater;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;
import com.evtetec.wdpro.photopasslib.service.CombinedMediaList;
import com.evtetec.wdpro.photopasslib.service.MediaListManager;
import com.evtetec.wdpro.photopasslib.ui.ErrorBannerDelegate;
import com.evtetec.wdpro.photopasslib.ui.MediaInfoResolver;
import com.evtetec.wdpro.photopasslib.ui.accessibility.AccessibilityHelper;
import com.evtetec.wdpro.photopasslib.ui.gallery.MediaListItemViewCallback;
import com.evtetec.wdpro.photopasslib.ui.view.ScalableImageView;
import com.evtetec.wdpro.photopasslib.ui.view.VideoCardView;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.Locale;
import java.util.Map;

/**
 * Adapter for ViewPager used in the viewer. This manages the data model and the viewer layout for the pager.
 */
public final class PhotoPassViewerPagerAdapter extends PagerAdapter {

  final MediaListItemViewCallback mediaListItemViewCallback;
  private final MediaListManager mediaListManager;
  private final ImageProvider imageProvider;

  final CombinedMediaList combinedMediaList;
  final PhotoPassLastCachedMediaUpdater ppLastCachedMediaUpdater;
  /**
   * Zoom listener handed to every photo page's ScalableImageView. The constructor does not
   * null-check it.
   */
  private final ScalableImageView.ImageZoomInListener imageZoomIn;
  private GestureDetector gestureDetector;
  /**
   * Set through setErrorBannerDelegate and read when a video page is built. A page built before it
   * is set keeps the value in effect at that time.
   */
  ErrorBannerDelegate errorBannerDelegate;

  /**
   * Load time of each media image, keyed by media type and media id. The value is absent unless the image was loaded
   * from the network.
   */
  Map<String, Optional<String>> loadMediaTimeTakenMap;

  /**
   * The constructor null-checks mediaListManager, combinedMediaList, callback and imageProvider.
   * scaleDetector and ppLastCachedMediaUpdater are stored without checks.
   */
  public PhotoPassViewerPagerAdapter(MediaListManager mediaListManager, CombinedMediaList combinedMediaList,
      MediaListItemViewCallback callback, ScalableImageView.ImageZoomInListener scaleDetector,
      ImageProvider imageProvider, PhotoPassLastCachedMediaUpdater ppLastCachedMediaUpdater) {
    Preconditions.checkNotNull(mediaListManager);
    Preconditions.checkNotNull(combinedMediaList);
    Preconditions.checkNotNull(callback, "callback cannot be null");
    Preconditions.checkNotNull(imageProvider, "imageProvider cannot be null");

    this.mediaListManager = mediaListManager;
    this.combinedMediaList = combinedMediaList;
    mediaListItemViewCallback = callback;
    imageZoomIn = scaleDetector;
    this.imageProvider = imageProvider;
    this.ppLastCachedMediaUpdater = ppLastCachedMediaUpdater;
    loadMediaTimeTakenMap = Maps.newHashMap();
  }

  @Override
  public int getCount() {

    // The count is read from the linear list on every call rather than cached, so it tracks the
    // list's current size.
    return combinedMediaList.asLinearList().size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    DLog.i("PhotoPassViewerPagerAdapter:instantiateItem(position=%d)", position);
    // position indexes the same linear list whose size getCount reports.
    final MediaListItem item = combinedMediaList.asLinearList().get(position);
    final LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    ViewGroup layout;

    // While the list as a whole is still loading, every page is an empty image layout. Once
    // loading is done, the item's own state selects one of four layouts.
    if (!combinedMediaList.isLoaded()) {
      layout = (ViewGroup) inflater.inflate(R.layout.viewer_imagepager_item, null);
    } else {
      try {
        // List errors take priority. An unloaded item then shows the missing-image picture and no
        // fetch is started.
        if (combinedMediaList.hasErrors() && !item.isLoaded()) {
          layout = (ViewGroup) inflater.inflate(R.layout.viewer_imagepager_item, null);
          ScalableImageView imageView = (ScalableImageView) layout.findViewById(R.id.media_image_item);

          imageProvider.setImageMissing(imageView, ImageProvider.TransformType.SQUARE);

        } else if (!item.isLoaded()) {
          layout = (ViewGroup) inflater.inflate(R.layout.viewer_imagepager_item, null);
          ScalableImageView imageView = (ScalableImageView) layout.findViewById(R.id.media_image_item);

          // The linear position is mapped back to its encounter and to its index within that
          // encounter, which is how MediaListManager locates the item to fetch.
          CombinedMediaList.EncounterIndex ei = combinedMediaList.getEncounterIndex(position);
          mediaListManager.fetchUnloadedMediaItem(combinedMediaList, ei.encounterIndex, ei.mediaItemIndex);

          imageProvider.setImagePlaceholder(imageView, ImageProvider.TransformType.ZOOMABLE);
          imageView.setEnabled(false);
        } else if (item.isType("VIDEO")) {
          layout = (ViewGroup) inflater.inflate(R.layout.viewer_videopager_item, null);
          VideoCardView videoCardView = (VideoCardView) layout.findViewById(R.id.media_video_item);

          videoCardView.setVideoURI(Uri.parse(MediaInfoResolver.getVideoPlaybackUrl(item)));
          videoCardView.setErrorBannerDelegate(errorBannerDelegate);

          videoCardView.setContentDescription(container.getContext().getString(
              R.string.viewer_show_full_video_accessibility));

          // The start time is taken when the load is requested, so the measured time covers
          // everything from this call until onSuccess.
          imageProvider.loadImage(videoCardView.getArtCardView(), item, MediaInfoResolver.ImageUseType.VIEWER,
              ImageProvider.TransformType.FIT_CENTER,
              Optional.of(new ImageLoadCallback(item, System.currentTimeMillis())));

        } else {
          layout = (ViewGroup) inflater.inflate(R.layout.viewer_imagepager_item, null);
          ScalableImageView imageView = (ScalableImageView) layout.findViewById(R.id.media_image_item);

          imageView.setImageZoomInListener(imageZoomIn);
          imageView.setFocusable(true);

          AccessibilityHelper.removeClickableHint(imageView);

          imageView.setContentDescription(container.getContext().getString(
              R.string.viewer_show_full_photo_accessibility));

          imageProvider.loadImage(imageView, item, MediaInfoResolver.ImageUseType.VIEWER,
              ImageProvider.TransformType.ZOOMABLE,
              Optional.of(new ImageLoadCallback(item, System.currentTimeMillis())));
          // Zoom is enabled in both branches, which differ only in click handling. An entitled
          // item gets no position tag and no listener. Any other item stores its position in the
          // tag so mediaItemOnClickListener can look it up.
          if (item.guestEntitledToMedia) {
            imageView.setScaleEnabled(true);
            imageView.setTag(R.id.media_item_position, null);
            imageView.setOnClickListener(null);
          } else {
            imageView.setScaleEnabled(true);
            imageView.setTag(R.id.media_item_position, position);
            imageView.setOnClickListener(mediaItemOnClickListener);
          }
        }

      } catch (Exception e) {
        // Any exception, not only a ClassCastException, is logged and replaced by an empty image
        // page, so a failure while building one item still yields a page.
        DLog.e(e, "ClassCastException");
        layout = (ViewGroup) inflater.inflate(R.layout.viewer_imagepager_item, null);
      }
    }

    // The layout is both the view added to the container and the key object returned.
    // isViewFromObject and destroyItem match pages by this identity.
    container.addView(layout);
    layout.setTag(position);

    return layout;
  }

  private final View.OnClickListener mediaItemOnClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {

      Object object = v.getTag(R.id.media_item_position);

      // Views without an integer position tag, such as entitled photo pages, ignore the click.
      if (object instanceof Integer) {
        int position = (Integer) object;
        // Only a view whose id is the video play badge reports an item click, with its encounter
        // indexes. Any other tagged view toggles the metadata display.
        if (v.getId() == R.id.video_badge_play_item) {
          MediaListItem item = combinedMediaList.asLinearList().get(position);
          CombinedMediaList.EncounterIndex ei = combinedMediaList.getEncounterIndex(position);
          mediaListItemViewCallback.onItemClicked(item, ei.encounterIndex, ei.mediaItemIndex);
        } else {
          mediaListItemViewCallback.toggleMetaData();
        }

      }

    }
  };

  /**
   * object is the layout returned by instantiateItem. The cast assumes the container is a
   * ViewPager.
   */
  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    ((ViewPager) container).removeView((View) object);
  }

  @Override
  public int getItemPosition(Object object) {
    // Reporting every page as gone makes the pager destroy and re-instantiate all pages on a data
    // change. Placeholder pages are therefore rebuilt from the item's current state.
    return POSITION_NONE;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == (View) object;
  }

  @Override
  public Parcelable saveState() {
    // No pager state is saved, so after a restore the pages depend only on what combinedMediaList
    // holds.
    return null;
  }

  public void setErrorBannerDelegate(ErrorBannerDelegate errorBannerDelegate) {
    this.errorBannerDelegate = errorBannerDelegate;
  }

  /**
   * @return the load time recorded for the item, absent when none is
   */
  public Optional<String> getMediaItemLoadTime(String mediaType, String mediaId) {
    // Keys are the media type and id joined by a colon. For example, type IMAGE and id 42 give
    // IMAGE:42, the same key that setMediaItemLoadTime and ImageLoadCallback write.
    final Optional<String> loadTime = loadMediaTimeTakenMap.get(mediaType + ":" + mediaId);
    // A missing key and a stored absent value both come back as absent, so callers cannot tell a
    // non-network load from an item never loaded.
    return loadTime == null ? Optional.<String>absent() : loadTime;
  }

  public void setMediaItemLoadTime(String mediaType, String mediaId, Optional<String> loadTime) {
    // Overwrites any earlier value stored for the same type and id.
    loadMediaTimeTakenMap.put(mediaType + ":" + mediaId, loadTime);
  }

  /**
   * One instance is created per image load request, holding the item and the time the request was
   * made.
   */
  private final class ImageLoadCallback implements ImageProvider.Callback {
    private final MediaListItem mediaListItem;
    private final long startTime;

    /**
     * A failed load leaves both the time map and the cached-media updater untouched.
     */
    @Override
    public void onError() {
      // no-op
    }

    public ImageLoadCallback(MediaListItem mediaListItem, long startTime) {
      this.mediaListItem = mediaListItem;
      this.startTime = startTime;
    }

    @Override
    public void onSuccess(ImageProvider.LoadedFrom from) {
      // A load from any source other than the network stores absent, replacing any earlier network
      // time recorded for the item.
      Optional<String> timeTakenFormat = Optional.<String> absent();
      if (from == ImageProvider.LoadedFrom.NETWORK) {
        long timeTaken = System.currentTimeMillis() - startTime;
        // Milliseconds are converted to seconds with three decimals. For example, 1234 ms gives
        // 1.234, with the decimal separator taken from the default locale.
        timeTakenFormat = Optional.<String> of(String.format(Locale.getDefault(), "%.3f", (float) timeTaken / 1000));
        DLog.d("ViewerPager image loaded in %s secs=" + timeTakenFormat.get());
      }
      loadMediaTimeTakenMap.put(mediaListItem.mediaType + ":" + mediaListItem.getMediaId(), timeTakenFormat);
      // The updater receives the item after every successful load, whatever the load source.
      ppLastCachedMediaUpdater.update(mediaListItem);
    }

  }
}
