package com.evtetec.wdpro.photopasslib.download;

/**
 * Interface for tasks that can be cancelled.
 */
public interface CancellableTask extends Runnable {

    /**
     * Exception thrown when a task is cancelled.
     */
    final class CancelledException extends Exception {
        @Override
        public final String getMessage() {
            // Always the same text, however the exception was created.
            return "The task was cancelled";
        }
    }
}
