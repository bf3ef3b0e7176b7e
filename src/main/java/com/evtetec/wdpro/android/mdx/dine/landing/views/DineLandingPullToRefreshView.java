/*
 * Header view for a pull-to-refresh container that shows a "last updated" line. The constructor
 * inflates the layout once and keeps its text view. The text is hidden while a refresh is
 * prepared. When the refresh begins, the text is filled with the current date and time and shown.
 * The reset, complete and position callbacks do nothing.
 */
package com.evtetec.wdpro.android.mdx.dine.landing.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.pulltorefresh.handler.PtrUIHandler;
import com.evtetec.wdpro.android.mdx.views.pulltorefresh.indicator.PtrIndicator;
import com.evtetec.wdpro.android.mdx.views.pulltorefresh.view.PtrBaseContainer;
import com.evtetec.wdpro.park.R;

import java.util.Date;

public final class DineLandingPullToRefreshView extends FrameLayout implements PtrUIHandler {

  private TextView mUpdatingTextView;

  public DineLandingPullToRefreshView(Context context) {
    super(context);
    // Inflating with no parent and then calling addView attaches the header to this FrameLayout.
    View header = inflate(getContext(), R.layout.view_pull_to_refresh_landing_header, null);
    mUpdatingTextView =
        (TextView) header.findViewById(R.id.tv_dine_pull_to_refresh_last_update);
    addView(header);
  }

  @Override
  public void onUIRefreshPrepare(PtrBaseContainer frame) {
    mUpdatingTextView.setVisibility(View.GONE);
  }

  @Override
  public void onUIReset(PtrBaseContainer frame) {
    // Not needed
  }

  @Override
  public void onUIRefreshBegin(PtrBaseContainer frame) {
    // The date and time come from two separate Date instances, formatted by different TimeUtility
    // formatters.
    String shortDate = TimeUtility.getShortMonthDateFormatter().format(new Date());
    String shortTime = TimeUtility.getLastUpdatedTimeFormatter().format(new Date());
    String format = getContext().getResources().getString(R.string.dine_pull_to_refresh_last_updated);
    // The resource format takes the date first and the time second.
    String text = String.format(format, shortDate, shortTime);
    mUpdatingTextView.setText(text);
    mUpdatingTextView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onUIRefreshComplete(PtrBaseContainer frame) {
    // Not needed
  }

  @Override
  public void onUIPositionChange(PtrBaseContainer frame,
      boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
    // Not needed
  }
}
