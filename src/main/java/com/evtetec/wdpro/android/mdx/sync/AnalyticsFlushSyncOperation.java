/*
 * Flushes the Adobe Analytics hit queue as a sync job. startSync queues an intent whose action is
 * this class's name, and SyncOperationIntentService later builds the class through its Context
 * constructor and runs it on its worker thread; performSync sends queued hits only when some are
 * waiting.
 */
package com.evtetec.wdpro.android.mdx.sync;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.adobe.mobile.Analytics;
import com.evtetec.wdpro.android.mdx.service.SyncOperationIntentService;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;

/**
 * <p>
 * Do on an interval sync of the internal Adobe analytics queue.
 */

public class AnalyticsFlushSyncOperation extends SyncOperation {

  private static final long UPDATE_PERIOD = TimeUtility.hours(12);

  /**
   * Start the synchronization operation
   * 
   * @param context
   */
  public static void startSync(final Context context) {
    DLog.i("AnalyticsFlushSyncOperation startSync");
    Intent intent = new Intent(context, SyncOperationIntentService.class);
    intent.setAction(AnalyticsFlushSyncOperation.class.getName());
    context.startService(intent);
  }

  /**
   * @param context
   */
  public AnalyticsFlushSyncOperation(Context context) {
    super(context);
    // ttl is set to the twelve-hour update period; this class only stores it and never checks it.
    ttl = UPDATE_PERIOD;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.evtetec.wdpro.android.mdx.sync.SyncOperation#performSync(android.content.Intent)
   */
  @Override
  public void performSync(Intent intent) {
    DLog.i("AnalyticsSyncOperation performSync");

    long queueSize = Analytics.getQueueSize();

    DLog.i("   analytics queue size:" + queueSize);

    // The last-modified time below is stamped even when the queue is empty, so an empty queue
    // still counts as a finished flush.
    if (queueSize > 0) {
      Analytics.sendQueuedHits();
    }

    // Update Last Modified
    cacheInfo.setLastModified(SystemClock.elapsedRealtime());
  }
}
