package com.evtetec.wdpro.photopasslib.service;

/**
 * Provides lists of media for queries and refreshes them when requested.
 */
public interface MediaListManager {

  // Returns the {@link CombinedMediaList} for the given request.
  public abstract CombinedMediaList getMediaList(MediaApiQuery request);

  /**
   * Selects where refreshContent takes its content from.
   */
  public enum RefreshRequest {
    FROM_CACHE_IF_VALID,
    FROM_SERVER;
  }

  /**
   * Refreshes the content of the given list.
   */
  public abstract void refreshContent(CombinedMediaList cMediaList, RefreshRequest request);
  
  /**
   * Takes the list position of the first visible item.
   */
  public abstract void fetchUnloadedEncounter(final CombinedMediaList cMediaList, int firstVisibleItemPosition);
  
  public void fetchUnloadedMediaItem(final CombinedMediaList cMediaList, int encounterIndex, int mediaItemPosition);
}
