/*
 * Creates its base refresh layout with no attributes and a true flag.
 */
package com.evtetec.wdpro.pulltorefresh;

import android.content.Context;

public final class DLRStyleSwipeRefreshLayout extends BaseStyleSwipeRefreshLayout {
  public DLRStyleSwipeRefreshLayout(Context context) {
    super(context, null, true);
  }
}
