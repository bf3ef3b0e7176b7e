package com.evtetec.wdpro.android.mdx.apiclient;

import android.os.Looper;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Defaults;
import com.google.common.base.Preconditions;
import com.google.common.reflect.TypeToken;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Wraps an api client or manager in a proxy of all its public interfaces. Through the proxy an
 * {@link com.evtetec.wdpro.android.mdx.apiclient.annotations.AsyncMethod} runs off the UI thread
 * and returns null at once, its result being posted on the bus; any other method runs on the
 * calling thread. {@link ApiClient#noCache()} and {@link ApiClient#preload()} give a proxy whose
 * calls skip the cached results, or only fill the cache off the UI thread.
 */
@Singleton
public class ApiClientProxyBuilder {

	private final InvocationCallableFactory invocationCallableFactory;
	private final Executor executor = Executors.newCachedThreadPool(
			new ThreadFactoryBuilder().setDaemon(true).setNameFormat("apiclient-%d").build());

	@Inject
	public ApiClientProxyBuilder(InvocationCallableFactory invocationCallableFactory) {
		this.invocationCallableFactory = invocationCallableFactory;
	}

	/**
	 * @param target the api client to wrap
	 * @param <T> one of the interfaces of the target
	 * @return the proxy
	 */
	public <T> T createProxy(Object target) {
		return createProxy(target, false, false);
	}

	@SuppressWarnings("unchecked")
	private <T> T createProxy(Object target, boolean noCache, boolean preload) {
		Preconditions.checkNotNull(target, "The target cannot be null");
		List<Class<?>> interfaces = new ArrayList<Class<?>>();
		for (Class<?> type : TypeToken.of(target.getClass()).getTypes().interfaces().rawTypes()) {
			if (Modifier.isPublic(type.getModifiers())) {
				interfaces.add(type);
			}
		}
		return (T) Proxy.newProxyInstance(target.getClass().getClassLoader(),
				interfaces.toArray(new Class<?>[interfaces.size()]),
				new ApiClientInvocationHandler(target, noCache, preload));
	}

	/**
	 * Runs the task on a background thread when called on the UI thread, else at once.
	 */
	private void runOffUiThread(Runnable task) {
		if (Looper.getMainLooper() != null && Looper.getMainLooper().getThread() == Thread.currentThread()) {
			executor.execute(task);
		} else {
			task.run();
		}
	}

	private final class ApiClientInvocationHandler implements InvocationHandler {
		private final Object target;
		private final boolean noCache;
		private final boolean preload;

		ApiClientInvocationHandler(Object target, boolean noCache, boolean preload) {
			this.target = target;
			this.noCache = noCache;
			this.preload = preload;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			if (method.getDeclaringClass() == Object.class) {
				try {
					return method.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
			if (method.getDeclaringClass() == ApiClient.class) {
				if ("noCache".equals(method.getName())) {
					return createProxy(target, true, preload);
				} else if ("preload".equals(method.getName())) {
					return createProxy(target, noCache, true);
				}
			}

			final Invocation invocation = new Invocation(target, method, args);
			final Callable<?> callable = invocationCallableFactory.create(invocation, noCache, preload);
			if (preload || invocation.isAsync()) {
				runOffUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							callable.call();
						} catch (Exception e) {
							DLog.e(e, "Executing %s", invocation);
						}
					}
				});
				return Defaults.defaultValue(method.getReturnType());
			}
			return callable.call();
		}
	}
}
