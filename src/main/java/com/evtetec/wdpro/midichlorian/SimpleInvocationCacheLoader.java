package com.evtetec.wdpro.midichlorian;

import com.google.common.cache.CacheLoader;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Loads a cache entry by making the call. A refresh (regions with refreshAfterWrite) makes the call
 * again in the background and keeps answering with the old result meanwhile, unless the method asks
 * for a blocking refresh.
 */
public class SimpleInvocationCacheLoader extends CacheLoader<Invocation, Object> {

    private final Executor refreshExecutor = Executors.newCachedThreadPool(
            new ThreadFactoryBuilder().setDaemon(true).setNameFormat("invocation-cache-refresh-%d").build());

    @Override
    public Object load(final Invocation invocation) throws Exception {
        return invocation.invoke();
    }

    @Override
    public ListenableFuture<Object> reload(final Invocation invocation, final Object oldValue) throws Exception {
        if (invocation.isBlockingRefresh()) {
            return Futures.immediateFuture(load(invocation));
        }
        final ListenableFutureTask<Object> task = ListenableFutureTask.create(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return load(invocation);
            }
        });
        refreshExecutor.execute(task);
        return task;
    }
}
