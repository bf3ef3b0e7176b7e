package com.evtetec.wdpro.midichlorian;

import android.os.Looper;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Keeps work off the UI thread: work handed over on the UI thread runs on a background thread,
 * work handed over on any other thread runs there at once.
 */
public class UIThreadEnforcer {

    private final Executor executor = Executors.newCachedThreadPool(
            new ThreadFactoryBuilder().setDaemon(true).setNameFormat("midichlorian-%d").build());

    /**
     * @return true on the main (UI) thread
     */
    public boolean isUIThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Runs the task off the UI thread.
     */
    public void enforce(final Runnable task) {
        if (isUIThread()) {
            executor.execute(task);
        } else {
            task.run();
        }
    }
}
