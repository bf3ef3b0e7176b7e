package com.evtetec.messaging.mobile.android.lib.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the tasks clients request on one background thread, one after the other in the order they
 * were handed in. The order matters: a guest task queued behind the one that selects the guest
 * runs only once the guest is selected.
 */
public class TaskExecutor {

    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    public final void runTask(Task task) {
        executorService.execute(task);
    }
}
