package com.evtetec.wdpro.android.mdx.apiclient;

import com.evtetec.wdpro.android.mdx.apiclient.annotations.AsyncMethod;
import com.evtetec.wdpro.android.mdx.apiclient.annotations.CacheEvict;
import com.evtetec.wdpro.android.mdx.apiclient.annotations.Cacheable;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * One call of an api client method through its proxy: the target, the interface method and the
 * arguments. Two invocations of the same method with equal arguments are equal, so an invocation
 * is the key of its result in a {@link CacheManager} region.
 */
public final class Invocation {

	private final Object target;
	private final Method method;
	private final Object[] args;
	private final AsyncMethod asyncMethod;
	private final Cacheable cacheable;
	private final CacheEvict cacheEvict;

	public Invocation(Object target, Method method, Object[] args) {
		this.target = target;
		this.method = method;
		this.args = args != null ? args : new Object[0];
		this.asyncMethod = findAnnotation(AsyncMethod.class);
		this.cacheable = findAnnotation(Cacheable.class);
		this.cacheEvict = findAnnotation(CacheEvict.class);
	}

	/**
	 * The annotation on the interface method, else on the target's implementation of it.
	 */
	private <A extends Annotation> A findAnnotation(Class<A> type) {
		A annotation = method.getAnnotation(type);
		if (annotation == null) {
			try {
				annotation = target.getClass().getMethod(method.getName(), method.getParameterTypes()).getAnnotation(type);
			} catch (NoSuchMethodException e) {
				annotation = null;
			}
		}
		return annotation;
	}

	/**
	 * Calls the method on the target.
	 *
	 * @return what the method returned
	 * @throws Exception what the method threw
	 */
	public Object invoke() throws Exception {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw (Exception) cause;
		}
	}

	public Method getMethod() {
		return method;
	}

	public boolean isAsync() {
		return asyncMethod != null;
	}

	public boolean isCacheable() {
		return cacheable != null;
	}

	public boolean isCacheEvict() {
		return cacheEvict != null;
	}

	/**
	 * A {@link CacheEvict} that names no region clears every region.
	 */
	public boolean isCacheEvictAll() {
		return cacheEvict != null && cacheEvict.regions().length == 0;
	}

	public boolean isReturningVoid() {
		return method.getReturnType() == void.class;
	}

	/**
	 * @return the region named by {@link Cacheable#region()}, else the one named after the
	 * interface that declares the method
	 */
	public String getCacheRegion() {
		return cacheable != null && cacheable.region().length() > 0
				? cacheable.region() : method.getDeclaringClass().getName();
	}

	/**
	 * @return the regions named by {@link CacheEvict#regions()}
	 */
	public String[] getEvictCacheRegions() {
		return cacheEvict != null ? cacheEvict.regions() : new String[0];
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Invocation)) {
			return false;
		}
		Invocation other = (Invocation) o;
		return target == other.target && method.equals(other.method) && Arrays.deepEquals(args, other.args);
	}

	@Override
	public int hashCode() {
		return 31 * method.hashCode() + Arrays.deepHashCode(args);
	}

	@Override
	public String toString() {
		return method.getDeclaringClass().getSimpleName() + "." + method.getName() + Arrays.deepToString(args);
	}
}
