package com.evtetec.wdpro.android.mdx.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.android.mdx.broadcastreceiver.SyncOperationCompletedReceiver;
import com.evtetec.wdpro.android.mdx.sync.SyncOperation;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * <p>
 * An IntentService used for processing "pseudo-transaction" like jobs. Intents are added to the thread queue and
 * processed serially. Intent's indicate what job is required by the action. The action should satisfy the condition:
 * {@code !Strings.isNullOrEmpty(action) && Class.forName(action) != null}.
 */

public class SyncOperationIntentService extends IntentService {

  /**
   * Intent extra for the name of the class implementing the SyncType of interest
   */
  public static final String EXTRA_SYNC_TYPE_CLASS_NAME = "com.evtetec.wdpro.android.mdx.extra.SyncType";

  /**
   * A copy of the action string used in the current intent; to be used in onDestroy debugging and any other areas that
   * try to determine what is still running
   */
  private String mAction;

  /**
   * IntentService uses this name for its single worker thread.
   */
  public SyncOperationIntentService() {
    super("SyncOperationIntentService");
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.app.IntentService#onHandleIntent(android.content.Intent)
   */
  @Override
  protected void onHandleIntent(Intent intent) {
    DLog.d("SyncOperationIntentService onHandleIntent");

    if ((intent != null) && !Strings.isNullOrEmpty(intent.getAction())) {
      Class<?> syncOpClass = null;

      // The action is kept in a field so onDestroy can log it. Intents are handled one at a time,
      // so this holds the most recently handled action.
      mAction = intent.getAction();
      DLog.i("SyncOperationIntentService %s is being processed in PID:%s and ThreadID:%s ThreadName:%s", mAction,
          android.os.Process.myPid(), Thread.currentThread().getId(), Thread.currentThread().getName());
      // 1) Determine what class of sync operation we're going to implement
      try {
        // The action is read as a fully qualified class name. If the class cannot be loaded, the
        // error is logged and the method returns before any completion broadcast is sent.
        syncOpClass = Class.forName(mAction);
      } catch (Exception e) {
        DLog.e(e, "Unknown action (sync type), unable to process");
        return;
      }

      // 2) Perform the sync operation
      handleSyncOperation(syncOpClass, intent);

      // 3) Send a broadcast that the sync operation is complete
      sendCompleteBroadcast(syncOpClass);

    } else {
      DLog.e("Intent or action is missing");
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.app.IntentService#onDestroy()
   */
  @Override
  public void onDestroy() {
    DLog.d("Destroying sync operation %s in PID: %s and ThreadID: %s ThreadName: %s", mAction,
        android.os.Process.myPid(), Thread.currentThread().getId(), Thread.currentThread().getName());
    super.onDestroy();
  }

  /**
   * Perform the necessary steps to implement a synchronization operation as requested by the intent
   * 
   * @param syncOpClass
   */
  private void handleSyncOperation(Class<?> syncOpClass, Intent intent) {
    SyncOperation syncOperation = null;

    Preconditions.checkNotNull(syncOpClass);

    try {
      // Every sync operation class needs a public constructor that takes a single Context, because
      // getConstructor only finds public constructors.
      Constructor<?> ctor = syncOpClass.getConstructor(Context.class);
      syncOperation = (SyncOperation) ctor.newInstance(getApplicationContext());
    } catch (NoSuchMethodException e) {
      DLog.e(e, "Cannot create syncOperation constructor, cannot process:" + syncOpClass);
    } catch (InstantiationException e) {
      DLog.e(e, "Cannot instantiate syncOperation instance, cannot process:" + syncOpClass);
    } catch (InvocationTargetException e) {
      DLog.e(e, "Cannot create syncOperation, wrapper exception, cannot process:" + syncOpClass);
    } catch (IllegalAccessException e) {
      DLog.e(e, "Cannot access syncOperation constructor, cannot process:" + syncOpClass);
    }

    // Construction failures are logged here, not thrown. onHandleIntent therefore still sends the
    // completion broadcast even though no sync ran.
    if (syncOperation == null) {
      DLog.e("Cannot create sync type class from name (" + syncOpClass.getName() + "), unable to process");
    } else {
      syncOperation.performSyncAndSaveMetaData(intent);
    }
  }

  /**
   * Send a broadcast indicating that the sync operation is complete
   * 
   * @param syncOpClass
   */
  private void sendCompleteBroadcast(Class<?> syncOpClass) {
    Intent broadcastIntent = new Intent();
    // Listeners match on the receiver's class name as the action. The extra tells them which sync
    // type finished.
    broadcastIntent.setAction(SyncOperationCompletedReceiver.class.getName());
    broadcastIntent.putExtra(EXTRA_SYNC_TYPE_CLASS_NAME, syncOpClass.getName());
    sendBroadcast(broadcastIntent);
  }
}
