package com.evtetec.wdpro.midichlorian;

import com.evtetec.wdpro.midichlorian.annotations.CacheEvict;
import com.evtetec.wdpro.midichlorian.annotations.Cacheable;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * One call of a method of a proxied object: the target, the interface method and the arguments.
 * Two invocations of the same method with equal arguments are equal, so an invocation is the key
 * of its result in the {@link InvocationCache}.
 */
public final class Invocation {

    private final Object target;
    private final Method method;
    private final Object[] args;
    private final UIEvent uiEvent;
    private final Cacheable cacheable;
    private final CacheEvict cacheEvict;

    Invocation(final Object target, final Method method, final Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args != null ? args : new Object[0];
        this.uiEvent = findAnnotation(UIEvent.class);
        this.cacheable = findAnnotation(Cacheable.class);
        this.cacheEvict = findAnnotation(CacheEvict.class);
    }

    /**
     * The annotation on the interface method, else on the target's implementation of it.
     */
    private <A extends Annotation> A findAnnotation(final Class<A> type) {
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
            final Throwable cause = e.getCause();
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw (Exception) cause;
        }
    }

    public Method getMethod() {
        return method;
    }

    public boolean isUIEvent() {
        return uiEvent != null;
    }

    public boolean isCacheable() {
        return cacheable != null;
    }

    public boolean isCacheEvict() {
        return cacheEvict != null;
    }

    public boolean isBlockingRefresh() {
        return cacheable != null && cacheable.blockingRefresh();
    }

    public boolean isReturningVoid() {
        return method.getReturnType() == void.class;
    }

    /**
     * @return the region named by {@link Cacheable#region()}, else the default region of the
     * interface that declares the method
     */
    public String getCacheRegion() {
        return cacheable != null && !cacheable.region().isEmpty() ? cacheable.region() : getDefaultRegion();
    }

    /**
     * @return the regions named by {@link CacheEvict#regions()}, else the default region of the
     * interface that declares the method
     */
    public String[] getEvictCacheRegions() {
        return cacheEvict != null && cacheEvict.regions().length > 0
                ? cacheEvict.regions() : new String[] {getDefaultRegion()};
    }

    /**
     * The default region of an interface is named after it.
     */
    private String getDefaultRegion() {
        return CacheSpec.defaultRegionName(method.getDeclaringClass());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Invocation)) {
            return false;
        }
        final Invocation other = (Invocation) o;
        return method.equals(other.method) && Arrays.deepEquals(args, other.args);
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
