package com.evtetec.wdpro.photopasslib.util;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.AbstractQueuedSynchronizer;

/**
 * A count down latch that can be armed again through {@link Sync#reset()}, so one waiter can wait
 * for several steps in a row.
 */
public final class ResettableCountDownLatch {

    /**
     * How many units of the unit given to {@link #await(TimeUnit)} a waiter waits at most.
     */
    public static final long DEFAULT_TIMEOUT = 30;

    public final Sync sync;
    private final long timeout;

    /**
     * A latch of count 1 whose waits last at most {@link #DEFAULT_TIMEOUT} units.
     */
    public ResettableCountDownLatch() {
        this(1, DEFAULT_TIMEOUT);
    }

    public ResettableCountDownLatch(int count, long timeout) {
        if (count < 0) {
            throw new IllegalArgumentException("count < 0");
        }
        this.sync = new Sync(count);
        this.timeout = timeout;
    }

    /**
     * Waits until the count reached zero, or for the latch's timeout in the given unit.
     *
     * @return true when the count reached zero, false when the wait timed out
     */
    public boolean await(TimeUnit unit) throws InterruptedException {
        return sync.tryAcquireSharedNanos(1, unit.toNanos(timeout));
    }

    public void countDown() {
        sync.releaseShared(1);
    }

    public long getCount() {
        return sync.getCount();
    }

    public static final class Sync extends AbstractQueuedSynchronizer {
        private final int startCount;

        Sync(int count) {
            this.startCount = count;
            setState(count);
        }

        int getCount() {
            return getState();
        }

        /**
         * Sets the count back to the one the latch was made with.
         */
        public void reset() {
            setState(startCount);
        }

        @Override
        protected int tryAcquireShared(int acquires) {
            return getState() == 0 ? 1 : -1;
        }

        @Override
        protected boolean tryReleaseShared(int releases) {
            for (;;) {
                int c = getState();
                if (c == 0) {
                    return false;
                }
                int next = c - 1;
                if (compareAndSetState(c, next)) {
                    return next == 0;
                }
            }
        }
    }
}
