/*
 * Announces a row's position within its group when the row receives accessibility focus. On that
 * action, with accessibility enabled, it asks the provider for the position and group size of its
 * view type and formats them with AccessibilityUtils. It then sends the result as an announcement
 * event whose source is the host. Every action, focus included, is then passed to the default
 * delegate.
 */
package com.evtetec.wdpro.family_and_friends_ui.util;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.family_and_friends_ui.R;

public final class PositionAccessibilityDelegate extends View.AccessibilityDelegate {

  final AccessibilityUtils.AccessibilityPositionAwareProvider provider;
  final RecyclerViewType viewType;
  final String textToAppend;

  public PositionAccessibilityDelegate(AccessibilityUtils.AccessibilityPositionAwareProvider adapter, RecyclerViewType viewType, String textToAppend) {
    super();
    this.provider = adapter;
    this.viewType = viewType;
    this.textToAppend = textToAppend;
  }

  @Override
  public final boolean performAccessibilityAction(View host, int action, Bundle arguments) {
    final int eventType;
    // TYPE_ANNOUNCEMENT exists only from Jelly Bean (API 16) onward, so older versions send a
    // focus event instead.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      eventType = AccessibilityEvent.TYPE_VIEW_FOCUSED;
    } else {
      eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT;
    }

    final Context context = host.getContext();
    final AccessibilityManager accessibilityManager =
        (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    // Other actions, and focus while accessibility is off, go straight to the default handling.
    if (accessibilityManager.isEnabled() && AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS == action) {

      String invitationTitle = context.getString(R.string.fnf_accessibility_invitation);
      String contentDescription = AccessibilityUtils.
          getContentPositionInSection(context, invitationTitle, provider.positionInGroup(viewType),
              provider.sizeGroup(viewType), textToAppend);
      // Announce the item's position in its group when it gains accessibility focus
      AccessibilityEvent event = AccessibilityEvent.obtain();
      event.setEventType(eventType);
      event.setClassName(getClass().getName());
      event.setPackageName(context.getPackageName());
      event.getText().add(0, contentDescription);
      // The compat record sets the host as the event's source, so the announcement belongs to this
      // row.
      AccessibilityRecordCompat recordCompat = AccessibilityEventCompat.asRecord(event);
      recordCompat.setSource(host);

      accessibilityManager.sendAccessibilityEvent(event);
    }

    // The announcement is an addition; the return value is always the default delegate's.
    return super.performAccessibilityAction(host, action, arguments);
  }
}
