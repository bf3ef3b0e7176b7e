package com.evtetec.wdpro.pulltorefresh;

/**
 * Common contract for pull-to-refresh layouts, so callers can drive refresh state, colors and
 * listener without a concrete class.
 */
public interface DisneySwipeRefreshLayout {

  /**
   * Called when the swipe gesture triggers a refresh.
   */
  public interface OnRefreshListener {
    void onRefresh();
  }

  /**
   * Notify the widget that refresh state has changed.
   * 
   * @param refreshing Whether or not the view should show refresh progress.
   */
  void setRefreshing(boolean refreshing);

  /**
   * Sets the colors of the refresh indicator.
   * 
   * @param color1 first RGB color
   * @param color2 second RGB color
   * @param color3 third RGB color
   * @param color4 fourth RGB color
   */
  void setColorScheme(int color1, int color2, int color3, int color4);

  /**
   * Set the listener to be notified when a refresh is triggered via the swipe gesture
   * 
   * @param listener The listener that will be notified
   */
  void setOnRefreshListener(final OnRefreshListener listener);

	void setEnabled(boolean enabled);

  void setDisplayText(String text);
  
  void setTopOffset(int offset);
}
