package com.evtetec.wdpro.midichlorian;

import android.os.Handler;
import android.os.Looper;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Preconditions;
import com.google.common.cache.LoadingCache;
import com.google.common.util.concurrent.UncheckedExecutionException;
import com.squareup.otto.Bus;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Builds the Callable for one call of a proxied object: caching, evicting or plain, and for a
 * {@link com.evtetec.wdpro.midichlorian.annotations.UIEvent} method wrapped to post the event it
 * returns on the bus.
 */
public class InvocationCallableFactory {

    private final Bus bus;
    private final InvocationCache invocationCache;
    private final Handler handler;

    public InvocationCallableFactory(final Bus bus, final InvocationCache invocationCache) {
        this.bus = bus;
        this.invocationCache = invocationCache;
        // Bound to the main looper, so events are posted on the main thread whatever thread runs
        // the callable.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * @param noCache true to skip a cached result (and store the fresh one)
     * @param preload true when the call only fills the cache, so no event is posted
     */
    public Callable<Object> create(final Invocation invocation, final boolean noCache, final boolean preload) {
        Preconditions.checkNotNull(invocation, "The invocation cannot be null");
        Callable<Object> callable;
        // Cacheable is checked first, so an invocation that is both only goes through the cache.
        if (invocation.isCacheable()) {
            callable = new CachingInvocationCallable(invocation, noCache);
        } else if (invocation.isCacheEvict()) {
            callable = new EvictInvocationCallable(invocation);
        } else {
            callable = new SimpleInvocationCallable(invocation);
        }
        if (invocation.isUIEvent() && !preload && !invocation.isReturningVoid()) {
            callable = new CallAndPost(invocation, callable);
        }
        return callable;
    }

    private void postEvent(final Object event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                bus.post(event);
            }
        });
    }

    /**
     * @return a new event of the method's return type holding the failure, or null when that type
     * is no {@link ExceptionAwareEvent} that can be made
     */
    private static Object failureEvent(final Invocation invocation, final Throwable failure) {
        final Class<?> eventType = invocation.getMethod().getReturnType();
        if (!ExceptionAwareEvent.class.isAssignableFrom(eventType) || eventType.isInterface()
                || Modifier.isAbstract(eventType.getModifiers())) {
            return null;
        }
        try {
            final Constructor<?> constructor = eventType.getDeclaredConstructor();
            constructor.setAccessible(true);
            final ExceptionAwareEvent event = (ExceptionAwareEvent) constructor.newInstance();
            event.setException(failure);
            return event;
        } catch (ReflectiveOperationException e) {
            DLog.e(e, "Cannot create the failure event %s", eventType.getName());
            return null;
        }
    }

    /**
     * Posts the event that the call returns, or on failure an event holding the exception; it
     * returns nothing itself.
     */
    private class CallAndPost implements Callable<Object> {
        private final Invocation invocation;
        private final Callable<Object> callable;

        CallAndPost(final Invocation invocation, final Callable<Object> callable) {
            this.invocation = invocation;
            this.callable = callable;
        }

        @Override
        public Object call() {
            Object event;
            try {
                event = callable.call();
            } catch (Throwable e) {
                DLog.e(e, "Executing %s", invocation);
                event = failureEvent(invocation, e);
            }
            if (event != null) {
                postEvent(event);
            }
            return null;
        }
    }

    private class EvictInvocationCallable implements Callable<Object> {
        private final Invocation invocation;

        EvictInvocationCallable(final Invocation invocation) {
            this.invocation = invocation;
        }

        @Override
        public Object call() throws Exception {
            // Regions are cleared before the call, so they are cleared even if it then throws.
            invocationCache.invalidateRegions(invocation.getEvictCacheRegions());
            return invocation.invoke();
        }
    }

    private class CachingInvocationCallable implements Callable<Object> {
        private final Invocation invocation;
        private final boolean noCache;

        CachingInvocationCallable(final Invocation invocation, final boolean noCache) {
            this.invocation = invocation;
            this.noCache = noCache;
        }

        @Override
        public Object call() throws Exception {
            final LoadingCache<Invocation, Object> cache = invocationCache.getRegion(invocation.getCacheRegion());
            // Dropping the entry first makes get() load a fresh result and store it.
            if (noCache) {
                cache.invalidate(invocation);
            }
            try {
                final Object response = cache.get(invocation);
                // unsuccessful responses are returned but not kept, so the next call loads again
                if (response instanceof ExceptionAwareEvent && !((ExceptionAwareEvent) response).isSuccess()) {
                    cache.invalidate(invocation);
                }
                return response;
            } catch (ExecutionException | UncheckedExecutionException e) {
                // the cache wraps what the call threw; callers get the original
                final Throwable cause = e.getCause();
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw (Exception) cause;
            }
        }
    }

    private static class SimpleInvocationCallable implements Callable<Object> {
        private final Invocation invocation;

        SimpleInvocationCallable(final Invocation invocation) {
            this.invocation = invocation;
        }

        @Override
        public Object call() throws Exception {
            return invocation.invoke();
        }
    }
}
