/*
 * Wraps an Invocation in a Callable whose behaviour is chosen from the invocation's flags: a
 * cached lookup through a CacheManager region, cache eviction followed by the real call, or a
 * plain call. Async calls that return a value and are not preloads get a second wrapper, which
 * posts their result on the Otto bus from the main thread instead of returning it. Every callable
 * this singleton creates shares the same cache manager, bus and main-looper handler.
 */
package com.evtetec.wdpro.android.mdx.apiclient;

import android.os.Handler;
import android.os.Looper;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Preconditions;
import com.google.common.cache.LoadingCache;
import com.squareup.otto.Bus;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class InvocationCallableFactory {
	private CacheManager cacheManager;
	private Bus bus;
	private Handler handler;

	@Inject
	public InvocationCallableFactory(CacheManager cacheManager, Bus bus) {
		this.cacheManager = cacheManager;
		this.bus = bus;
		// Binding the handler to the main looper means bus events reach subscribers on the main
		// thread, whatever thread runs the callable.
		this.handler = new Handler(Looper.getMainLooper());
	}

	public Callable create(Invocation invocation, boolean noCache, boolean preload) {
		Callable callable;
		Preconditions.checkNotNull(invocation, "The invocation cannot be null");
		// The cacheable check comes first, so an invocation flagged both cacheable and evicting
		// only takes the caching path.
		if (invocation.isCacheable()) {
			callable = new CachingInvocationCallable(invocation, noCache);
		} else if (invocation.isCacheEvict()) {
			callable = new EvictInvocationCallable(invocation);
		} else {
			callable = new SimpleInvocationCallable(invocation);
		}
		// For example, an async, non-preload call with a return value is posted as an event, while
		// a preload or a void call keeps the unwrapped callable.
		if (invocation.isAsync() && !preload && !invocation.isReturningVoid()) {
			callable = new CallAndPost(callable);
		}
		return callable;
	}
	
	private void postEvent(final Object event) {
		// posts the event on the bus from the main thread
		handler.post(new Runnable() {
            @Override
            public void run() {
                bus.post(event);
            }
        });
	}

	private class CallAndPost implements Callable {
		private Callable callable;

		public CallAndPost(Callable callable) {
			this.callable = callable;
		}

		@Override
		public Object call() throws Exception {
			// Anything thrown is logged and swallowed, and call always returns null. Callers never
			// see the result or the error, which reach listeners only as a bus event.
			try {
				Object event = callable.call();
                postEvent(event);
			} catch (Throwable e) {
				DLog.e(e, "Executing callable");
			}
			return null;
		}
	}

	private class EvictInvocationCallable implements Callable<Object> {
		private Invocation invocation;

		public EvictInvocationCallable(Invocation invocation) {
			this.invocation = invocation;
		}

		@Override
		public Object call() throws Exception {
			// Regions are cleared before invoke runs, so they stay cleared even if the invocation
			// then throws.
			if (invocation.isCacheEvictAll()) {
				cacheManager.invalidateAll();
			} else {
				String[] evictRegions = invocation.getEvictCacheRegions();
				cacheManager.invalidateRegions(evictRegions);
			}
			return invocation.invoke();
		}
	}

	private class CachingInvocationCallable implements Callable<Object> {
		private Invocation invocation;

		private boolean noCache;

		public CachingInvocationCallable(Invocation invocation, boolean noCache) {
			this.invocation = invocation;
			this.noCache = noCache;
		}

		@Override
		public Object call() throws Exception {
			String regionName = invocation.getCacheRegion();
			LoadingCache<Invocation, Object> cache = cacheManager
					.getRegion(regionName);

			// Dropping the stored entry forces the following get to reload through the cache
			// loader and store the fresh result.
			if (noCache) {
				cache.invalidate(invocation);
			}

			try {
				Object response = cache.get(invocation);
				// unsuccessful responses are not kept in the cache
				if (response instanceof ResponseEvent) {
					ResponseEvent event = (ResponseEvent) response;
					// A failed event is still returned to the caller but is removed from the
					// region, so the next identical call loads again instead of reusing the
					// failure.
					if (!event.isSuccess()) {
						cache.invalidate(invocation);
					}
				}
				return response;
			} catch (ExecutionException e) {
				// we need to unpack the Error or Exception
				Throwable cause = e.getCause();
				// Rethrowing the cause lets callers see the error the loader raised rather than
				// the ExecutionException wrapper.
				if (cause instanceof Error) {
					throw (Error) cause;
				} else {
					throw (Exception) cause;
				}
			}
		}
	}

	private class SimpleInvocationCallable implements Callable<Object> {
		private Invocation invocation;

		private SimpleInvocationCallable(Invocation invocation) {
			this.invocation = invocation;
		}

		@Override
		public Object call() throws Exception {
			return invocation.invoke();
		}
	}
}
