/*
 * Robolectric tests of SyncAdapter running a SyncOperationsGroup. Each nested operation counts its
 * runs or throws, so a test can see which operations a call to onPerformSync ran and how failures
 * land in the SyncResult. The extras Bundle chooses between foreground and background operations.
 * Retry state is kept outside the operation objects, since a new adapter with new objects on the
 * same context still skips an operation that already failed three times.
 */
package com.evtetec.wdpro.commons.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.Application;
import android.content.ContentResolver;
import android.content.SyncResult;
import android.os.Bundle;

import com.evtetec.wdpro.commons.utils.SharedPreferenceUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

/**
 * The sync adapter runs the foreground operations on a manual expedited sync and the background
 * ones otherwise; each operation keeps its status between runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncAdapterTest {

    private static final long ONE_HOUR = 60 * 60 * 1000L;

    static final class ForegroundOperation extends SyncOperation {
        int runs;

        @Override
        public void performSync() {
            runs++;
        }
    }

    static final class BackgroundOperation extends SyncOperation {
        int runs;

        @Override
        public void performSync() {
            runs++;
        }
    }

    /**
     * Counts the run, then throws an IOException every time; the test expects at most three runs
     * over four syncs.
     */
    static final class FailingOperation extends SyncOperation {
        int runs;

        FailingOperation() {
            super(ONE_HOUR);
        }

        @Override
        public void performSync() throws IOException {
            runs++;
            throw new IOException("service down");
        }
    }

    /**
     * Fails with a runtime exception rather than an IOException, to check that the adapter still
     * marks the result as failed.
     */
    static final class UnreadableAnswerOperation extends SyncOperation {
        @Override
        public void performSync() {
            throw new IllegalStateException("unreadable answer");
        }
    }

    private final Account account = new Account("guest", "com.evtetec.mdx.wdw.google");
    private Application context;
    private SyncOperationsGroup group;
    private SyncAdapter adapter;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        group = new SyncOperationsGroup();
        adapter = new SyncAdapter(context, group);
    }

    @Test
    public void manualSyncRunsTheForegroundOperationsAndOtherSyncsTheBackgroundOnes() {
        ForegroundOperation foreground = new ForegroundOperation();
        BackgroundOperation background = new BackgroundOperation();
        group.addForegroundOperation(foreground);
        group.addBackgroundOperation(background);
        Bundle manual = new Bundle();
        manual.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        manual.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);

        // Manual plus expedited extras: only the foreground operation is expected to run.
        adapter.onPerformSync(account, manual, "com.evtetec.wdpro.wdw.sync", null, new SyncResult());
        assertEquals(1, foreground.runs);
        assertEquals(0, background.runs);

        // An empty bundle is an ordinary sync: only the background operation runs, and a value is
        // then expected under SYNC_ADAPTER_EXECUTION_KEY.
        adapter.onPerformSync(account, new Bundle(), "com.evtetec.wdpro.wdw.sync", null, new SyncResult());
        assertEquals(1, foreground.runs);
        assertEquals(1, background.runs);
        assertNotNull(SharedPreferenceUtility.getString(context, SyncAdapter.SYNC_ADAPTER_EXECUTION_KEY, null));
    }

    @Test
    public void failingOperationIsCountedAndTriedThreeTimesAtMost() {
        FailingOperation failing = new FailingOperation();
        BackgroundOperation next = new BackgroundOperation();
        group.addBackgroundOperation(failing);
        group.addBackgroundOperation(next);
        // One SyncResult is shared by all four calls, so its IOException count adds up across
        // them.
        SyncResult syncResult = new SyncResult();

        // The failing operation runs on the first three syncs and is skipped on the fourth, while
        // the operation after it runs all four times, so a failure doesn't stop the rest of the
        // group.
        for (int i = 0; i < 4; i++) {
            adapter.onPerformSync(account, new Bundle(), "com.evtetec.wdpro.wdw.sync", null, syncResult);
        }
        assertEquals(3, failing.runs);
        assertEquals(3, syncResult.stats.numIoExceptions);
        assertEquals(4, next.runs);

        // A new instance, as after a restart, reads the stored retries and does not try again.
        FailingOperation afterRestart = new FailingOperation();
        SyncOperationsGroup restartedGroup = new SyncOperationsGroup();
        restartedGroup.addBackgroundOperation(afterRestart);
        // Same context as before, so the stored retry count is visible to the new adapter.
        new SyncAdapter(context, restartedGroup).onPerformSync(account, new Bundle(), "com.evtetec.wdpro.wdw.sync",
                null, new SyncResult());
        assertEquals(0, afterRestart.runs);
    }

    @Test
    public void operationFailingWithARuntimeExceptionMarksTheSyncAsFailed() {
        group.addBackgroundOperation(new UnreadableAnswerOperation());
        SyncResult syncResult = new SyncResult();

        adapter.onPerformSync(account, new Bundle(), "com.evtetec.wdpro.wdw.sync", null, syncResult);
        assertTrue(syncResult.hasError());
    }
}
